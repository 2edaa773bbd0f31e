/*
 * appendToList flattens each incoming page into display rows. getItemViewType then picks the
 * recommendation view or the article layout for each row, and onCreateItemViewHolder builds a
 * holder whose bindItem reads the row's item from the adapter's data at its current position when
 * bound. The recommendation holder hands the whole item to PlatformRecommendView, and the article
 * holder fills title, account and cover itself.
 */
package com.drabetro.cloud.changjiangahao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter.BaseViewHolder;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.officialaccount.entity.PlatformItem;
import com.drabetro.cloud.utils.glide.GlideImageLoader;
import com.drabetro.cloud.views.PlatformRecommendView;
import com.linker.hbyt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The platform home's rows: the recommended accounts ("platrec") as one row, and each article of a page ("flow")
 * as a row of its own (title, account, picture; the title greyed once read).
 */
public class PlatformListAdapter extends BaseRecyclerViewAdapter<PlatformItem> {

    /**
     * View type of "platrec" rows; every other appstyle maps to 0, the article row.
     */
    private static final int RECOMMEND = 1;

    public PlatformListAdapter(Context context, RecyclerViewWithHeaderFooter recyclerView) {
        super(context);
    }

    /** Appends the rows, a page of articles ("flow") as its articles. */
    @Override
    public void appendToList(List<PlatformItem> list) {
        // Example: a page of [platrec item, flow item with 3 articles] becomes 4 rows: the platrec
        // item, then the 3 articles in their order.
        List<PlatformItem> rows = new ArrayList<>();
        for (PlatformItem item : list) {
            if ("flow".equals(item.getAppstyle())) {
                // The flow item itself is not added, only its contents; getPlatformContents must
                // not return null here, since ArrayList.addAll throws on a null collection.
                rows.addAll(item.getPlatformContents());
            } else {
                rows.add(item);
            }
        }
        appendDataList(rows);
    }

    @Override
    public int getItemViewType(int position) {
        // The constant is compared first, so an item with a null appstyle becomes an article row.
        return "platrec".equals(getItem(position).getAppstyle()) ? RECOMMEND : 0;
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == RECOMMEND) {
            PlatformRecommendView view = new PlatformRecommendView(context);
            // Created in code rather than inflated against the parent, so it gets recycler layout
            // params here: full width, as high as its content.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(view) {
                @Override
                public void bindItem(int position) {
                    view.bindItem(getItem(position));
                }
            };
        }
        // Inflated with the parent but not attached, so the row gets the recycler's layout params
        // and the recycler attaches it itself.
        View row = LayoutInflater.from(context).inflate(R.layout.platform_list_item, parent, false);
        return new BaseViewHolder(row) {
            @Override
            public void bindItem(int position) {
                PlatformItem item = getItem(position);
                TextView title = row.findViewById(R.id.tv_title);
                title.setText(item.getTitle());
                // Only isReaded 1 gives the light grey title; any other value gives the dark one,
                // which also resets a recycled row.
                title.setTextColor(ContextCompat.getColor(context, item.getIsReaded() == 1 ? R.color.color_999999 : R.color.color_333333));
                ((TextView) row.findViewById(R.id.tv_account)).setText(item.getAccount_name());
                ImageView cover = row.findViewById(R.id.iv_cover);
                // An empty or null thumb hides the cover view; the loader below is still called
                // with that address.
                cover.setVisibility(TextUtils.isEmpty(item.getThumb()) ? View.GONE : View.VISIBLE);
                GlideImageLoader.getInstance(context).displayImage(item.getThumb(), cover, ImageOptionsUtils.getGlideOptions(7));
            }
        };
    }
}
