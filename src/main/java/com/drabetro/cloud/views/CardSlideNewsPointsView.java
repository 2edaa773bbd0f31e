/*
 * Builds one plain View per pager page and restyles every one of them on each page change reported
 * by the pager. The selected view becomes a selectedSize-wide bar in selectedColor, and the rest
 * become itemSize squares in unselectedColor, all with one corner radius and a right margin. Sizes
 * and colours come from styled attributes, falling back to the DIMEN_5DP dimension and the theme
 * colour. Subclasses can change the views through the protected create and styling hooks.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.linker.hbyt.R;
import com.recyclerviewpager.LoopRecyclerViewPager;

/**
 * The dots of a LoopRecyclerViewPager's pages: the page shown is drawn selected (a wider bar), the others as dots;
 * a single page shows none. Attributes (CardSlideNewsPointsView): where the dots sit, their size, spacing, corner
 * radius and colours, and the width of the selected one.
 */
public class CardSlideNewsPointsView extends LinearLayout {

    protected int itemSize;
    protected int itemMargin;
    protected int selectedSize;
    protected int selectedColor;
    protected int unselectedColor;
    private float radius;

    public CardSlideNewsPointsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardSlideNewsPointsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        initAttributes(attrs);
    }

    protected void initAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CardSlideNewsPointsView);
        // Base for the defaults: size and margin are one dot, the selected width is three dots and
        // the radius half a dot, so a 5 dp dot gives a 15 dp bar.
        int dot = getResources().getDimensionPixelSize(R.dimen.DIMEN_5DP);
        setGravity(a.getInt(R.styleable.CardSlideNewsPointsView_pointGravity, Gravity.CENTER));
        itemSize = a.getDimensionPixelSize(R.styleable.CardSlideNewsPointsView_pointSize, dot);
        selectedColor = a.getColor(R.styleable.CardSlideNewsPointsView_pointSelectedColor, ActivityUtils.getThemeColor(getContext()));
        itemMargin = a.getDimensionPixelSize(R.styleable.CardSlideNewsPointsView_pointMargin, dot);
        selectedSize = a.getDimensionPixelSize(R.styleable.CardSlideNewsPointsView_pointSelectedWidth, dot * 3);
        radius = a.getDimension(R.styleable.CardSlideNewsPointsView_pointRadius, dot / 2f);
        unselectedColor = a.getColor(R.styleable.CardSlideNewsPointsView_pointUnselectedColor, getResources().getColor(R.color.color_c7c7c7));
        // The TypedArray is recycled once every value has been read, since none is used after
        // this.
        a.recycle();
    }

    /** One dot per page of the pager, following the page it shows. */
    public void setRecyclerViewPager(LoopRecyclerViewPager pager) {
        removeAllViews();
        int count = pager.getActualItemCount();
        for (int i = 0; i < count; i++) {
            addView(createIndicatorView());
        }
        // Zero or one page hides the row, as a single dot carries no information.
        setVisibility(count > 1 ? VISIBLE : GONE);
        // Uses the actual position, not the loop-padded one, so it indexes the dots built from
        // getActualItemCount.
        select(pager.getActualCurrentPosition());
        pager.addOnPageChangedListener(this::select);
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // A position outside the children leaves every dot unselected.
            if (i == position) {
                setSelectorView(getChildAt(i));
            } else {
                setUnSelectorView(getChildAt(i));
            }
        }
    }

    protected View createIndicatorView() {
        // Hook: the styling methods set the background and layout params, so a bare View is enough
        // here.
        return new View(getContext());
    }

    protected void setSelectorView(View view) {
        if (view == null) {
            return;
        }
        view.setSelected(true);
        view.setBackground(ShapeUtils.createRectangleGradientDrawable(radius, selectedColor));
        // Fresh params each time, since selection changes the width. With a 10 px dot: selected
        // 30×10, others 10×10, each followed by a 10 px margin.
        LayoutParams params = new LayoutParams(selectedSize, itemSize);
        params.setMargins(0, 0, itemMargin, 0);
        view.setLayoutParams(params);
    }

    protected void setUnSelectorView(View view) {
        if (view == null) {
            return;
        }
        view.setSelected(false);
        view.setBackground(ShapeUtils.createRectangleGradientDrawable(radius, unselectedColor));
        // Square: itemSize is used for both width and height.
        LayoutParams params = new LayoutParams(itemSize, itemSize);
        params.setMargins(0, 0, itemMargin, 0);
        view.setLayoutParams(params);
    }
}
