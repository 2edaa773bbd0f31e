/*
 * A vertical module with an optional header, an optional top divider and a horizontal strip of
 * short-video items; tapping an item opens a player activity. init inflates the layout once, sets
 * a horizontal layout manager and spacing decoration, and creates one ShortVideoAdapter that is
 * reused on every bind. bind(NewItem) stores the item, fills the header, flattens the card styling
 * and hands the video list to the adapter. onItemClick builds its Intent from that stored item, so
 * bind must have run before any click.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.content.Intent;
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

import app.home.adapter.ItemAdapter;
import app.home.adapter.ShortVideoAdapter;

import com.drabetro.cloud.activities.HorizontalTikTokVideoActivity;
import com.drabetro.cloud.entities.NewItem;
import com.linker.hbyt.R;

import java.io.Serializable;
import java.util.ArrayList;

public class HorizontalShortModuleView extends LinearLayout implements ItemAdapter.OnItemClickListener, View.OnClickListener {

    private ShortVideoAdapter adapter;
    private RecyclerView recyclerView;
    private CardView rootCard;
    private NewItem item;
    private ModuleHeaderView header;
    private View topLine;


    public HorizontalShortModuleView(Context context) {
        this(context, null);
    }

    public HorizontalShortModuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalShortModuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_horizontal_short_video_layout, this);
        topLine = findViewById(R.id.top_line);
        header = findViewById(R.id.module_header);
        recyclerView = findViewById(R.id.horiziontal_recycler_view);
        rootCard = findViewById(R.id.rootCard);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Left and right edge padding read the same dimension but are kept as separate values.
        final int leftPadding = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP);
        final int rightPadding = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP);
        final int itemSpacing = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_7D5P);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getAdapter() == null) {
                    return;
                }
                int position = parent.getChildLayoutPosition(view);
                // This is the last index, not the count. Example: with 5 items, position 0 gets
                // 15dp left and 7.5dp right, positions 1–3 get 7.5dp right, and position 4 gets
                // 15dp right. With a single item, position 0 takes the first branch, so its right
                // side gets the item spacing.
                int itemCount = parent.getAdapter().getItemCount() - 1;
                //首项另加左边距，末项右边距为边缘间距，其余为项间距
                if (position == 0) {
                    outRect.left = leftPadding;
                    outRect.right = itemSpacing;
                } else if (position == itemCount) {
                    outRect.right = rightPadding;
                } else {
                    outRect.right = itemSpacing;
                }
                // Vertical offsets are set explicitly to zero on every pass.
                outRect.top = 0;
                outRect.bottom = 0;
            }
        });

        adapter = new ShortVideoAdapter(context);
        adapter.setListener(this);
    }

    public void bind(NewItem item) {
        this.item = item;
        if (item.isIs_head_show()) {
            header.setVisibility(VISIBLE);
            header.bind(item);
        } else {
            header.setVisibility(GONE);
        }
        // The casts assume the inflated layout puts rootCard in a LinearLayout and the list in a
        // FrameLayout. Any other parent type throws ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rootCard.getLayoutParams();
        FrameLayout.LayoutParams fm = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();

        // The card is made flat and transparent with zero margins on every bind, so the list
        // renders edge to edge.
        rootCard.setRadius(0);
        rootCard.setUseCompatPadding(false);
        rootCard.setCardBackgroundColor(Color.TRANSPARENT);
        rootCard.setCardElevation(0);
        lp.setMargins(0, 0, 0, 0);
        fm.setMargins(0, 0, 0, 0);

        topLine.setVisibility(item.isTopVisible() ? View.VISIBLE : View.GONE);
        // Items are replaced and the adapter is attached again on every bind.
        adapter.setItems(item.getVideos());
        recyclerView.setAdapter(adapter);
    }


    /**
     * Clicks are handled only by onItemClick, so this listener method does nothing.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(getContext(), HorizontalTikTokVideoActivity.class);
        // A null video list is sent as an empty ArrayList. A non-null list is cast to
        // Serializable, which throws if its runtime type is not serializable.
        intent.putExtra("list", (Serializable) (item.getVideos() == null ? new ArrayList<>() : item.getVideos()));
        intent.putExtra("position", position);
        intent.putExtra("page", 2);
        intent.putExtra("contentId", item.getContentid());
        intent.putExtra("menuId", item.getMenuid());
        intent.putExtra("siteid", item.getSiteid());
        getContext().startActivity(intent);
    }
}
