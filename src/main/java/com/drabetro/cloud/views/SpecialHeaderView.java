/*
 * Each bindData call rebuilds the whole header from the topic's data: the picture, a slide view
 * made by the listener, the description, the tabs and the category grid. The grid's names and
 * selection states come from the same list as the tabs. loadData and release set the shown flag,
 * so a slide view created by a later bind starts turning only while the header is shown. selectTab
 * keeps the tab colours and the grid's states on one index. Taps only report an index; they mark
 * nothing themselves.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.home.adapter.SpecialCategoryAdapter;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.entities.SpecialItemListEntity;
import com.drabetro.cloud.utils.glide.GlideImageLoader;
import com.linker.hbyt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A special topic's header: its top picture (or the item's), its slides, its description and a tab per category.
 * With more than MAX_TABS categories a last tab opens the grid of all of them. Taps go to the HeaderListener.
 */
public class SpecialHeaderView extends LinearLayout {

    public interface HeaderListener {
        /**
         * The index is the category's position in the data's list, or tagCount for the extra "all
         * categories" tab; isCategoryTab tells the two apart.
         */
        void onTabSelected(int index);

        /**
         * Called on every bind that has slides, so each bind gets a fresh slide view.
         */
        BaseSlideNewsView createSlideNewsView();

        void onSlideItemClick(int position);
    }

    /**
     * With 4 categories there are exactly 4 tabs; with 5 there are 6, the last opening the grid.
     */
    private static final int MAX_TABS = 4;
    private final ImageView topView;
    private final FrameLayout slideLayout;
    private final TextView descView;
    private final LinearLayout tabsLayout;
    private final ScrollViewGridView categoryGrid;
    private final SpecialCategoryAdapter categoryAdapter;
    /**
     * Holds the tabs in the order they were added, including the extra tab, so a tab's position
     * here equals its index.
     */
    private final List<TextView> tabs = new ArrayList<>();
    private BaseSlideNewsView slideView;
    /**
     * The number of categories in the last bind, which is also the index of the extra tab.
     */
    private int tagCount;
    /**
     * True between loadData and release; it decides whether new slides start turning at once.
     */
    private boolean shown;

    public SpecialHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.special_header_view, this);
        topView = findViewById(R.id.special_top_thumb);
        slideLayout = findViewById(R.id.special_slide_layout);
        descView = findViewById(R.id.special_desc);
        tabsLayout = findViewById(R.id.special_tabs);
        categoryGrid = findViewById(R.id.special_category_grid);
        categoryAdapter = new SpecialCategoryAdapter(context);
        categoryGrid.setAdapter(categoryAdapter);
    }

    public void bindData(SpecialItemListEntity data, NewItem item, HeaderListener listener) {
        SpecialItemListEntity.TopareaEntity toparea = data.getToparea();
        // A non-empty top-area picture wins; with no top area, or an empty picture, the item's
        // thumb is used.
        String thumb = toparea != null && !TextUtils.isEmpty(toparea.getThumb()) ? toparea.getThumb() : item.getThumb();
        topView.setVisibility(TextUtils.isEmpty(thumb) ? GONE : VISIBLE);
        // The load is requested even when the thumb is empty and the view is hidden.
        GlideImageLoader.getInstance(getContext()).displayImage(thumb, topView, ImageOptionsUtils.getGlideOptions(0));
        slideLayout.removeAllViews();
        // The old slide view is dropped, so getSlideNewsEntity gives null until a bind with slides
        // makes a new one.
        slideView = null;
        // Slides are made only when the list exists and is not empty; otherwise the slide area
        // stays empty.
        if (toparea != null && toparea.getSlide() != null && toparea.getSlide().getLists() != null
                && !toparea.getSlide().getLists().isEmpty()) {
            slideView = listener.createSlideNewsView();
            slideView.setSlideData(toparea.getSlide());
            slideView.setSingleTouchListener(listener::onSlideItemClick);
            slideLayout.addView(slideView);
            // A bind after loadData starts turning at once; a bind before it waits for loadData.
            if (shown) {
                slideView.startTurning();
            }
        }
        descView.setVisibility(TextUtils.isEmpty(data.getDesc()) ? GONE : VISIBLE);
        descView.setText(data.getDesc());

        List<String> names = new ArrayList<>();
        if (data.getList() != null) {
            for (SpecialItemListEntity.TagListEntity tag : data.getList()) {
                names.add(tag.getName());
            }
        }
        // For example, 6 names give tagCount 6, tabs 0 to 5, then the extra tab with index 6.
        tagCount = names.size();
        tabsLayout.removeAllViews();
        tabs.clear();
        for (int i = 0; i < tagCount; i++) {
            addTab(names.get(i), i, listener);
        }
        if (tagCount > MAX_TABS) {
            addTab(getContext().getString(R.string.special_all_categories), tagCount, listener);
        }
        categoryAdapter.updateItems(names);
        // A grid tap first closes the grid, then reports the category's position.
        categoryAdapter.setOnCategoryClickListener(position -> {
            setCategoryList(false);
            listener.onTabSelected(position);
        });
        // Each bind marks the first category and closes the grid; with no categories, no tab is
        // coloured and the states list is left empty.
        selectTab(0);
    }

    private void addTab(String name, int index, HeaderListener listener) {
        TextView tab = new TextView(getContext());
        tab.setText(name);
        tab.setGravity(Gravity.CENTER);
        int padding = getResources().getDimensionPixelSize(R.dimen.DIMEN_10DP);
        tab.setPadding(padding, 0, padding, 0);
        // The index is captured per tab, so each tab reports its own position.
        tab.setOnClickListener(v -> listener.onTabSelected(index));
        tabsLayout.addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        tabs.add(tab);
    }

    /** The last tab, which opens the grid of all categories. */
    public boolean isCategoryTab(int index) {
        // This is true for any index from tagCount up, including when fewer than MAX_TABS
        // categories mean no extra tab exists.
        return index >= tagCount;
    }

    public void setCategoryList(boolean show) {
        categoryGrid.setVisibility(show ? VISIBLE : GONE);
    }

    /** Marks the category's tab and its cell in the grid, and closes the grid. */
    public void selectTab(int index) {
        for (int i = 0; i < tabs.size(); i++) {
            // Tabs are coloured over tabs.size(), so the extra tab can be marked too; the grid's
            // states cover only the categories.
            tabs.get(i).setTextColor(i == index ? ActivityUtils.getThemeColor(getContext())
                    : ContextCompat.getColor(getContext(), R.color.color_333333));
        }
        // The adapter's own list is refilled in place, and notifyDataSetChanged makes it redraw
        // from it.
        List<Boolean> states = categoryAdapter.getSelectedStates();
        states.clear();
        for (int i = 0; i < tagCount; i++) {
            states.add(i == index);
        }
        categoryAdapter.notifyDataSetChanged();
        setCategoryList(false);
    }

    public SlideNewsEntity getSlideNewsEntity() {
        // Null when the last bind had no slides.
        return slideView == null ? null : slideView.getSlideEntity();
    }

    /** The header is shown: its slides turn (from when they come). */
    public void loadData() {
        shown = true;
        if (slideView != null) {
            // Covers slides that already exist; slides made later start through the shown flag in
            // bindData.
            slideView.startTurning();
        }
    }

    /** Back to the first slide. */
    public void refresh() {
        if (slideView != null) {
            slideView.showFirst();
        }
    }

    /** The header is let go: its slides stop. */
    public void release() {
        shown = false;
        if (slideView != null) {
            // Clearing shown first stops a later bind from starting new slides.
            slideView.stopTurning();
        }
    }
}
