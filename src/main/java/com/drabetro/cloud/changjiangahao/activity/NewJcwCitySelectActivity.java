/*
 * Reads the current city from the intent and starts with an empty adapter in initView.
 * afterViewInit then fetches the city groups, flattens and sorts them and gives them to the
 * adapter, and the side index is rebuilt from the adapter's sections. Both the list and the index
 * rely on the adapter's section lookups, which need that sorted order. A tap on a city returns its
 * name with result code 1001 and closes.
 */
package com.drabetro.cloud.changjiangahao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.CityEntity;
import com.drabetro.cloud.entities.CityModel;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.linker.hbyt.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.home.adapter.CityListAdapter2;

/**
 * The city choice of the same-city list: the CMS's cities from A to Z, with their first letters (the list's sections) as
 * an index at the side, a tap on a letter jumping to its first city. The city chosen goes back as JCWCitySelectActivity's.
 */
public class NewJcwCitySelectActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

    private CityListAdapter2 adapter;
    private ListView cityList;
    private LinearLayout indexView;
    private String selectedCity;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The extra is read under the key "tittle", spelled that way. When it is missing or empty,
        // the header keeps the city text from its layout.
        selectedCity = getIntent().getStringExtra("tittle");
    }

    @Override
    protected void initView() {
        findViewById(R.id.city_select_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tittle)).setText(R.string.choose_city);
        if (!TextUtils.isEmpty(selectedCity)) {
            ((TextView) findViewById(R.id.city_select)).setText(selectedCity);
        }
        cityList = findView(R.id.lv_city_list);
        cityList.setOnItemClickListener(this);
        adapter = new CityListAdapter2(this, new ArrayList<>());
        cityList.setAdapter(adapter);
        indexView = findView(R.id.city_index);
    }

    @Override
    protected void afterViewInit() {
        CTMediaCloudRequest.getInstance().requestCityGroups(CityEntity.class, new CmsSubscriber<CityEntity>(this) {
            @Override
            public void onSuccess(CityEntity entity) {
                List<CityModel> all = new ArrayList<>();
                for (CityEntity.CityGroup group : entity.getList()) {
                    all.addAll(group.getCitys());
                }
                // Sorting by sort letter keeps each section's cities together, and the index
                // depends on that. List.sort is stable, so cities that share a letter keep the
                // order their groups gave them.
                all.sort(Comparator.comparing(CityModel::getSortLetters));
                adapter.updateCities(all);
                showIndex();
            }

            @Override
            public void onFailure(String message) {
                // On failure only a toast shows, and the list and index stay as they were.
                showToast(message);
            }
        });
    }

    /** A letter for each section, at its first city. */
    private void showIndex() {
        // Clearing first stops a later load from adding a second set of letters.
        indexView.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            int section = adapter.getSectionForPosition(i);
            // Position i starts a section only when that section's first position is i. Sorted
            // letters A, A, B give index letters at positions 0 and 2 only.
            if (adapter.getPositionForSection(section) == i) {
                TextView letter = new TextView(this);
                // The section value is cast straight to a char, so the index shows the character
                // with that code.
                letter.setText(String.valueOf((char) section));
                letter.setGravity(Gravity.CENTER);
                letter.setPadding(20, 6, 20, 6);
                letter.setTextColor(getResources().getColor(R.color.color_666666));
                // The position is looked up again when the letter is tapped, against the adapter's
                // data at that time.
                letter.setOnClickListener(v -> cityList.setSelection(adapter.getPositionForSection(section)));
                indexView.addView(letter);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.city_list_activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.city_select_back) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The city name goes back under "result" with result code 1001, not RESULT_OK.
        setResult(1001, new Intent().putExtra("result", ((CityModel) adapter.getItem(position)).getName()));
        finish();
    }
}
