/*
 * Turns each item into a row style number, makes the row's view for a style, and fills that view
 * from the item. The style number links getNewsItemStyle, getViewHolder and bindItem. The holder
 * an item is bound into must have been made for the style getNewsItemStyle gives that item, since
 * bindItem casts the holder's view by that style. Module rows are custom views made in code; plain
 * news rows are inflated from a layout.
 */
package com.drabetro.cloud.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter.BaseViewHolder;
import com.drabetro.cloud.cjy.home.views.HomeTopView;
import com.drabetro.cloud.cjy.home.views.ListCjhNewsView;
import com.drabetro.cloud.cjy.view.OneLineThreeAdapter;
import com.drabetro.cloud.cjy.view.OneLineTwoView;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.officialaccount.activity.OfficalAccountDetailActivity;
import com.drabetro.cloud.utils.glide.GlideImageLoader;
import com.drabetro.cloud.views.CardSlideView;
import com.drabetro.cloud.views.FiveSlideNewsView;
import com.drabetro.cloud.views.HorizontalShortModuleView;
import com.drabetro.cloud.views.HorizontalSpecialModuleView;
import com.drabetro.cloud.views.HotRanksView;
import com.drabetro.cloud.views.IconChannelView;
import com.drabetro.cloud.views.LoopImageView;
import com.drabetro.cloud.views.ModuleListView;
import com.drabetro.cloud.views.NewsItemReadedMarkView;
import com.drabetro.cloud.views.OnePhotoSlideView;
import com.drabetro.cloud.views.OnePhotoView;
import com.drabetro.cloud.views.Slide24NewsView;
import com.drabetro.cloud.views.SoundCalendarView;
import com.drabetro.cloud.views.TwentyFourHotNewsView;
import com.drabetro.cloud.views.WaterfallView;
import com.drabetro.cloud.views.WideScreenSlideNewsView;
import com.linker.hbyt.R;

import java.util.Arrays;
import java.util.List;

import app.home.adapter.BaseListAdapter;
import app.home.adapter.CircleTagPostAdapter;
import app.home.adapter.OrganizationAdapter;
import app.home.adapter.PhotoGridAdapter;

/**
 * A news list's rows by their items' styles. An item naming a module (appstyle) shows as that module, any other as
 * a news row: its title, its thumb beside it and its read mark. A tap on a news row, the home top card or the single
 * photo is the list's (it opens the item); the other modules open their own items and leave the row no tap.
 */
public class FiveNewsItemUtils {

    /**
     * Style 0 is the plain news row. Any appstyle not in MODULES, including null, also lands here,
     * because indexOf gives -1.
     */
    public static final int STYLE_NEWS = 0;
    /** The modules by appstyle: a module's style is its place here plus one. */
    private static final List<String> MODULES = Arrays.asList("hometop", "onephoto", "24hot", "24slide", "onephotoslide",
            "widescreen", "waterfall", "hotranks", "hspecial", "hshort", "onelinetwo", "onelinethree", "slide", "cardslide",
            "politician", "organization", "photogrid", "circletag", "loopimage", "soundcalendar", "cjh", "iconchannel");
    /** The first style whose module opens its own items. */
    private static final int OWN_TAPS = 3;

    /**
     * Example: "onephoto" sits at index 1 and gives style 2; "hometop" gives 1; an unknown
     * appstyle gives -1 + 1 = 0.
     */
    public static int getNewsItemStyle(NewItem item) {
        return MODULES.indexOf(item.getAppstyle()) + 1;
    }

    public static BaseViewHolder getViewHolder(ViewGroup parent, int style) {
        Context context = parent.getContext();
        if (style == STYLE_NEWS) {
            return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.news_item_row, parent, false));
        }
        View view;
        // The style indexes back into MODULES, so a style outside 0 to MODULES.size() throws
        // IndexOutOfBoundsException.
        switch (MODULES.get(style - 1)) {
            case "hometop":
                view = new HomeTopView(context);
                break;
            case "onephoto":
                view = new OnePhotoView(context);
                break;
            case "24hot":
                view = new TwentyFourHotNewsView(context);
                break;
            case "24slide":
                view = new Slide24NewsView(context);
                break;
            case "onephotoslide":
                view = new OnePhotoSlideView(context);
                break;
            case "widescreen":
                view = new WideScreenSlideNewsView(context);
                break;
            case "waterfall":
                view = new WaterfallView(context);
                break;
            case "hotranks":
                view = new HotRanksView(context);
                break;
            case "hspecial":
                view = new HorizontalSpecialModuleView(context);
                break;
            case "hshort":
                view = new HorizontalShortModuleView(context);
                break;
            case "onelinetwo":
                view = new OneLineTwoView(context);
                break;
            case "slide":
                view = new FiveSlideNewsView(context);
                break;
            // Both styles share one view type; bindItem tells them apart through a flag.
            case "cardslide":
            case "politician":
                view = new CardSlideView(context);
                break;
            // All three share ModuleListView; they differ only in the adapter, layout manager and
            // list that bindItem passes in.
            case "organization":
            case "photogrid":
            case "circletag":
                view = new ModuleListView(context);
                break;
            case "loopimage":
                view = new LoopImageView(context);
                break;
            case "soundcalendar":
                view = new SoundCalendarView(context);
                break;
            case "cjh":
                view = new ListCjhNewsView(context);
                break;
            case "iconchannel":
                view = new IconChannelView(context);
                break;
            default:
                // Only "onelinethree" reaches this branch, as it is the single module without its
                // own case. It gets a OneLineTwoView with three columns and its own adapter, which
                // is why bindItem can still cast it to OneLineTwoView.
                view = new OneLineTwoView(context) {
                    @Override
                    public int getNumColumns() {
                        return 3;
                    }

                    @Override
                    public BaseListAdapter<NewItem> getAdapter() {
                        return new OneLineThreeAdapter();
                    }
                };
        }
        // These views are built in code with no parent, so without these params they would not
        // fill the list's width.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BaseViewHolder(view);
    }

    /** Shows the item in the row made for its style (the list is the one the row is in). */
    public static void bindItem(RecyclerView list, BaseViewHolder holder, NewItem item) {
        View view = holder.itemView;
        int style = getNewsItemStyle(item);
        // Example: "24hot" has style 4, which is at least OWN_TAPS (3), so its row loses any tap.
        // Styles 0, 1 and 2 (the news row, hometop and onephoto) keep theirs.
        if (style >= OWN_TAPS) {
            // Cleared on every bind, so a listener already on the holder's view does not survive
            // for these styles.
            view.setOnClickListener(null);
            view.setClickable(false);
        }
        Context context = view.getContext();
        // Style 0 maps to "", which matches no case and falls to the default branch, the news row.
        switch (style == STYLE_NEWS ? "" : MODULES.get(style - 1)) {
            case "hometop":
                ((HomeTopView) view).bindItem(item);
                break;
            case "onephoto":
                ((OnePhotoView) view).bindItem(item);
                break;
            case "24hot":
                ((TwentyFourHotNewsView) view).bindData(item);
                break;
            case "24slide":
                ((Slide24NewsView) view).bindData(item);
                break;
            case "onephotoslide":
                ((OnePhotoSlideView) view).bindData(item);
                break;
            // Both styles are bound the same way through bindSlides.
            case "widescreen":
            case "slide":
                bindSlides((FiveSlideNewsView) view, item);
                break;
            case "waterfall":
                ((WaterfallView) view).bindData(item);
                break;
            case "hotranks":
                ((HotRanksView) view).bind(item);
                break;
            case "hspecial":
                ((HorizontalSpecialModuleView) view).bind(item, item.getSlidertype());
                break;
            case "hshort":
                ((HorizontalShortModuleView) view).bind(item);
                break;
            // "onelinethree" arrives here with the anonymous subclass made in getViewHolder.
            case "onelinetwo":
            case "onelinethree":
                ((OneLineTwoView) view).bindItems(item);
                ((OneLineTwoView) view).setIsHeaderShow(item);
                break;
            case "cardslide":
            // The flag is true only for "politician", the one difference between the two styles
            // that share CardSlideView.
            case "politician":
                ((CardSlideView) view).bindData(item, "politician".equals(item.getAppstyle()));
                break;
            // A tap opens the official account screen, passing the tapped entry's contentid as
            // accountid.
            case "organization":
                ((ModuleListView) view).bind(item, new OrganizationAdapter(), new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false),
                        item.getItems(), (v, position) -> ActivityUtils.startActivity(context, new Intent(context, OfficalAccountDetailActivity.class)
                                .putExtra("accountid", item.getItems().get(position).getContentid())));
                break;
            // shownum sets both the adapter and the grid's column count; it must be at least 1,
            // because GridLayoutManager rejects a smaller span count.
            case "photogrid":
                ((ModuleListView) view).bind(item, new PhotoGridAdapter(item.getShownum()), new GridLayoutManager(context, item.getShownum()),
                        item.getItems(), (v, position) -> ActivityUtils.startNewsDetailActivity(context, position, item.getItems()));
                break;
            // Unlike the other two list modules, this one reads the item's contents rather than
            // its items, and its taps index that same list.
            case "circletag":
                ((ModuleListView) view).bind(item, new CircleTagPostAdapter(), new LinearLayoutManager(context), item.getContents(),
                        (v, position) -> ActivityUtils.startNewsDetailActivity(context, position, item.getContents()));
                break;
            case "loopimage":
                ((LoopImageView) view).bindData(item);
                break;
            case "soundcalendar":
                ((SoundCalendarView) view).bindData(item);
                break;
            case "cjh":
                ((ListCjhNewsView) view).bindAccount(item);
                break;
            case "iconchannel":
                ((IconChannelView) view).bindData(item);
                break;
            // This covers style 0 and any other name without a case above.
            default:
                bindNewsRow(view, item);
        }
    }

    /** The item's slides (lists) by its slide type, turning every qtime seconds; a tap opens the slide. */
    private static void bindSlides(FiveSlideNewsView slider, NewItem item) {
        // The slide type is set on the view before the slide data is given to it.
        slider.setSlideType(item.getSlidertype());
        SlideNewsEntity slides = new SlideNewsEntity();
        slides.setLists(item.getLists());
        slides.setQtime(item.getQtime());
        slider.setSlideData(slides);
        // The tapped position indexes item.getLists(), the same list that was handed over as the
        // slide data.
        slider.setSingleTouchListener(position -> ActivityUtils.startNewsDetailActivity(slider.getContext(), position, item.getLists()));
        // Turning starts last, once the data and the tap handler are both in place.
        slider.startTurning();
    }

    private static void bindNewsRow(View view, NewItem item) {
        ((TextView) view.findViewById(R.id.news_title)).setText(item.getTitle());
        ImageView thumb = view.findViewById(R.id.news_thumb);
        // An item with no thumb, whether empty or null, has its image hidden.
        thumb.setVisibility(TextUtils.isEmpty(item.getThumb()) ? View.GONE : View.VISIBLE);
        GlideImageLoader.getInstance(view.getContext()).displayImage(item.getThumb(), thumb, ImageOptionsUtils.getGlideOptions(0));
        ((NewsItemReadedMarkView) view.findViewById(R.id.news_item_mark)).bindData(item);
    }
}
