/*
 * A vertical module with an optional header, an optional bottom divider and a horizontal strip of
 * items from HorizontalSpecialAdapter; tapping an item opens the news detail. init sets a
 * horizontal layout manager and spacing decoration and creates one adapter. bind sets the
 * adapter's item style, flattens the card, and copies the module's menu ids onto each child before
 * handing the children to the adapter. Clicks pass the adapter's current list and the tapped
 * position to ActivityUtils.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.adapter.HorizontalSpecialAdapter;
import app.home.adapter.ItemAdapter;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.linker.hbyt.R;

import java.util.List;

public class HorizontalSpecialModuleView extends LinearLayout implements ItemAdapter.OnItemClickListener, View.OnClickListener {

    private HorizontalSpecialAdapter adapter;
    private RecyclerView recyclerView;
    private CardView rootCard;
    private NewItem item;
    private ModuleHeaderView header;
    private View bottomLine;

    public HorizontalSpecialModuleView(Context context) {
        this(context, null);
    }

    public HorizontalSpecialModuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalSpecialModuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_horizontal_special_layout, this);
        header = findViewById(R.id.module_header);
        bottomLine = findViewById(R.id.bottom_line);
        recyclerView = findViewById(R.id.horiziontal_recycler_view);
        rootCard = findViewById(R.id.rootCard);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        final int leftPadding = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP);
        final int rightPadding = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP);
        final int itemSpacing = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_7D5P);
        // This 5dp value is applied to both the top and the bottom of every item.
        final int vItemSpacing = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_5DP);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getAdapter() == null) {
                    return;
                }
                int position = parent.getChildLayoutPosition(view);
                int itemCount = parent.getAdapter().getItemCount() - 1;
                //首项另加左边距，末项右边距为边缘间距，其余为项间距
                if (position == 0) {
                    outRect.left = leftPadding;
                    // A lone item is both first and last, so it gets edge padding on both sides.
                    // Example: with 3 items, position 0 gets 15dp left and 7.5dp right, position 1
                    // gets 7.5dp right, and position 2 gets 15dp right.
                    outRect.right = position == itemCount ? rightPadding : itemSpacing;
                } else if (position == itemCount) {
                    outRect.right = rightPadding;
                } else {
                    outRect.right = itemSpacing;
                }
                outRect.bottom = outRect.top = vItemSpacing;

            }
        });

        adapter = new HorizontalSpecialAdapter(context);
        adapter.setItemClickListener(this);
    }

    public void bind(NewItem item, int itemStyle) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rootCard.getLayoutParams();
        FrameLayout.LayoutParams fm = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();

        // The style is set before the items and adapter are attached in this call.
        adapter.setItemStyle(itemStyle);
        bottomLine.setVisibility(item.isBottomVisible() ? View.VISIBLE : View.GONE);

        rootCard.setRadius(0);
        rootCard.setUseCompatPadding(false);
        rootCard.setCardBackgroundColor(Color.TRANSPARENT);
        rootCard.setCardElevation(0);
        lp.setMargins(0, 0, 0, 0);
        // Unlike the other zeroed margins, the list keeps a 12dp bottom margin.
        fm.setMargins(0, 0, 0, getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_12DP));

        // This also stores the item in the field. It runs before setItems so the adapter receives
        // children that already carry the module's menu ids.
        propagateMenuIds(item);
        if (item.isIs_head_show()) {
            header.setVisibility(VISIBLE);
            header.bind(item);
        } else {
            header.setVisibility(GONE);
        }
        adapter.setItems(item.getContents());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(View view, int position) {
        // The detail screen gets the adapter's list, not the stored item's contents.
        ActivityUtils.startNewsDetailActivity(getContext(), position, adapter.getItems());
    }

    private void propagateMenuIds(NewItem item) {
        this.item = item;
        // Null or empty contents are skipped. Otherwise each child is changed in place,
        // overwriting whatever menu ids it had.
        if (item.getContents() != null && item.getContents().size() != 0) {
            List<NewItem> items = item.getContents();
            int menuid = item.getMenuid();
            int rootMenuId = item.getRootMenuId();
            for (NewItem contentsBean : items) {
                contentsBean.setMenuid(menuid);
                contentsBean.setRootMenuId(rootMenuId);
            }
        }
    }
}
