/*
 * A city picker over a fixed list of cities. It shows the city passed in under the "tittle" extra,
 * and a tap returns the chosen name under "result" with result code 1001 before closing.
 */
package com.drabetro.cloud.changjiangahao.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.changjiangahao.adapter.CitySelectAdapter;
import com.drabetro.cloud.views.ScrollViewGridView;
import com.linker.hbyt.R;

import java.util.ArrayList;

public class JCWCitySelectActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

    private ImageView backButton;
    private TextView titleView;
    private TextView selectedCityView;
    private ScrollViewGridView cityGrid;
    /**
     * Fixed list in display order; the adapter shows it and onItemClick reads it by position, so
     * screen order and position order are the same.
     */
    private ArrayList<String> cities = new ArrayList<String>() {{
        add("武汉");
        add("黄石");
        add("十堰");
        add("宜昌");
        add("襄阳");
        add("鄂州");
        add("荆门");
        add("孝感");
        add("荆州");
        add("黄冈");
        add("咸宁");
        add("随州");
        add("恩施");
        add("仙桃");
        add("潜江");
        add("天门");
        add("神农架");
    }};
    private String selectedCity;

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Earlier choice from the caller; it stays null when the extra is absent.
            selectedCity = intent.getStringExtra("tittle");
        }
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.city_select_back);
        backButton.setOnClickListener(this);

        titleView = findViewById(R.id.tittle);
        titleView.setText("选择城市");

        selectedCityView = findViewById(R.id.city_select);
        // When no earlier city is given, the layout's default text stays in place.
        if (!TextUtils.isEmpty(selectedCity)) {
            selectedCityView.setText(selectedCity);
        }

        cityGrid = findViewById(R.id.gr_city_select);
        cityGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        cityGrid.setOnItemClickListener(this);

        CitySelectAdapter adapter = new CitySelectAdapter(activity, cities);
        cityGrid.setAdapter(adapter);
    }

    @Override
    protected void afterViewInit() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.city_select_activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.city_select_back) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String city = cities.get(position);
        Intent intent = new Intent();
        intent.putExtra("result", city);
        // Uses result code 1001 rather than RESULT_OK, so the caller has to check for 1001. For
        // example, tapping position 0 returns "武汉".
        setResult(1001, intent);
        finish();
    }
}
