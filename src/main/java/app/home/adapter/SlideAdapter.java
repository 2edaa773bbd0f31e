/*
 * Binds news items into slide pages, each with an image, title, source and type tag, and takes the
 * list from ItemAdapter. The slide type set through setSlideType decides which layout
 * onCreateViewHolder inflates and whether the title is moved to the bottom. setTagText maps each
 * item to a label or hides the tag. Like PlatformAdapter, it keeps its own click listener and
 * passes it to every holder it creates.
 */
package app.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.share.FontUtils;

import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.glide.GlideImageLoader;
import com.zt.player.R;

public class SlideAdapter extends ItemAdapter<NewItem> {
    protected ItemAdapter.OnItemClickListener listener;
    /**
     * Must be set before holders are created. 4 picks the widescreen layout, 6 the square one and
     * anything else the default; 5 also pins the title to the bottom when binding.
     */
    private int slideType;

    public SlideAdapter(Context context) {
        this.context = context;
    }

    private void setTagText(NewItem item, TextView tagView) {
        // Made visible first, so a recycled holder hidden by an earlier item can show a tag again.
        tagView.setVisibility(View.VISIBLE);
        // Items with a non-zero poster id show the ad label only when they carry the ident flag,
        // and otherwise show no tag, whatever their app id.
        if (item.getPoster_id() != 0) {
            if (item.isHas_ident()) {
                tagView.setText(R.string.ad);
                return;
            }
            tagView.setVisibility(View.GONE);
            return;
        }
        // The order of cases does not matter in a switch. Example: app id 11 breaks out and gets
        // the live label, app id 7 matches no case and hides the tag, and app id 308 shows the
        // platform name.
        switch (item.getAppid()) {
            default:
                tagView.setVisibility(View.GONE);
                return;
            case 3:
                tagView.setText(com.linker.hbyt.R.string.link);
                return;
            case 12:
                tagView.setText(com.linker.hbyt.R.string.activity);
                return;
            case 13:
                tagView.setText(com.linker.hbyt.R.string.survey);
                return;
            case 308:
                tagView.setText(AppData.getInstance().getPlatformName(this.context));
                return;
            case 8:
                tagView.setText(com.linker.hbyt.R.string.vote);
                return;
            case 700:
                tagView.setText(com.linker.hbyt.R.string.political_official_account);
                return;
            case -9:
                tagView.setText(com.linker.hbyt.R.string.stick);
                return;
            case 1:
                tagView.setText(com.linker.hbyt.R.string.hot_article);
                return;
            case 2:
                tagView.setText(com.linker.hbyt.R.string.gallery);
                return;
            case 4:
                tagView.setText(com.linker.hbyt.R.string.video);
                return;
            case 5:
                tagView.setText(com.linker.hbyt.R.string.audio);
                return;
            case 10:
                tagView.setText(com.linker.hbyt.R.string.special);
                return;
            case 11:
                break;
        }
        tagView.setText(com.linker.hbyt.R.string.live);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
       this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        SlideViewHolder slideViewHolder = (SlideViewHolder)holder;

        NewItem item = items.get(position);
        // A null entry binds nothing.
        if (item == null) {
            return;
        }
        if (this.slideType == 5) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)slideViewHolder.titleView.getLayoutParams();
            // Only slide type 5 changes the title params, adding a 28dp bottom margin and aligning
            // the title to the parent's bottom. That type's layout must give the title
            // RelativeLayout params for the cast to hold.
            layoutParams.setMargins(0, 0, 0, this.context.getResources().getDimensionPixelSize(R.dimen.DIMEN_28DP));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        slideViewHolder.titleView.setTypeface(FontUtils.getTypeface(this.context));
        slideViewHolder.titleView.setText(item.getTitle());
        // An empty or null source falls back to the editor recommendation string.
        slideViewHolder.sourceView.setText(TextUtils.isEmpty(item.getSource()) ? this.context.getString(com.linker.hbyt.R.string.editor_recommendation) : item.getSource());
        GlideImageLoader.getInstance(this.context).
                displayImage(item.getThumb(),
                        slideViewHolder.imageView, ImageOptionsUtils.getGlideOptions(15));
        setTagText(item, slideViewHolder.tagView);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId = com.linker.hbyt.R.layout.five_slide_view_item;
        View v;
        if (this.slideType == 4) {
            layoutId = com.linker.hbyt.R.layout.widescreen_slide_item;
        } else if(this.slideType == 6) {
            layoutId = com.linker.hbyt.R.layout.square_slide_item;
        }
        v = LayoutInflater.from(this.context).inflate(layoutId, parent, false);
        // Passes the adapter's own listener field, not the base clickListener.
        return new SlideAdapter.SlideViewHolder(v, this.listener);
    }

    public void setSlideType(int slideType) {
        this.slideType = slideType;
    }

    public class SlideViewHolder extends ItemViewHolder {
        private ImageView imageView;
        private TextView titleView,tagView,sourceView;

        public SlideViewHolder(View view, OnItemClickListener listener) {
            super(view, listener);

            imageView = view.findViewById(com.linker.hbyt.R.id.five_slide_image);
            titleView = view.findViewById(com.linker.hbyt.R.id.five_slide_title);
            tagView = view.findViewById(com.linker.hbyt.R.id.five_slide_tag);
            sourceView = view.findViewById(com.linker.hbyt.R.id.five_slide_source);
        }
    }
}
