/*
 * Supplies a ViewPager with one page per album item, showing the album title, subtitle and a
 * blurred cover, plus up to three tracks from the album's first tag. instantiateItem inflates a
 * new page, bindAlbumPage fills it, and destroyItem removes it, so no page view is reused. Tapping
 * the header opens the album detail screen. Tapping a track cover puts the tag's whole track list
 * into the shared PlaylistState and then starts the player at that track's index.
 */
package app.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.drabetro.cloud.activities.AudioAlbumDetailActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.BitmapBlurUtils;
import com.drabetro.cloud.utils.DeviceUtils2;
import com.drabetro.cloud.utils.glide.GlideImageLoader;
import com.linker.hbyt.R;

import app.audio.play.PlaylistState;

import java.util.List;

public class AudioAlbumPagerAdapter extends PagerAdapter {

    /**
     * Album items, one page per element, read by index in bindAlbumPage; the list reference is
     * stored as passed.
     */
    private List<NewItem> items;
    private Context context;

    public AudioAlbumPagerAdapter(Context context, List<NewItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page is keyed by its own root view, which is what instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with no parent, so the root's XML layout attributes are dropped; a fresh view
        // is built every time a page is instantiated.
        View view = LayoutInflater.from(context).inflate(R.layout.item_sound_calendar, null);
        bindAlbumPage(view, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Nothing is cached, so a page that comes back into range is inflated and bound again.
        container.removeView((View) object);
    }

    /**
     * Looks up all sub-views, then fills the header. The header click, the track rows and the
     * cover clicks are wired only when the first tag has at least one track, because both early
     * returns below skip everything after them.
     */
    private void bindAlbumPage(View view, int position) {
        RelativeLayout rela_special_top = view.findViewById(R.id.rela_special_top);
        TextView tv_special_title = view.findViewById(R.id.tv_special_title);
        TextView tv_special_sub = view.findViewById(R.id.tv_special_sub);
        LinearLayout ll_first_audio = view.findViewById(R.id.ll_first_audio);
        LinearLayout ll_second_audio = view.findViewById(R.id.ll_second_audio);
        LinearLayout ll_third_audio = view.findViewById(R.id.ll_third_audio);
        TextView tv_first_title = view.findViewById(R.id.tv_first_title);
        TextView tv_second_title = view.findViewById(R.id.tv_second_title);
        TextView tv_third_title = view.findViewById(R.id.tv_third_title);
        ImageView iv_first_cover = view.findViewById(R.id.iv_first_cover);
        ImageView iv_second_cover = view.findViewById(R.id.iv_second_cover);
        ImageView iv_third_cover = view.findViewById(R.id.iv_third_cover);
        ImageView iv_special_cover = view.findViewById(R.id.iv_special_cover);

        final NewItem entity = items.get(position);
        tv_special_title.setText(entity.getTitle());
        tv_special_sub.setText(entity.getShort_title());
        // Loads the thumbnail asynchronously as a Bitmap; once it is ready, a blurred copy from
        // BitmapBlurUtils becomes the header background.
        Glide.with(context).asBitmap().load(entity.getThumb())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        Bitmap resultBitmap = BitmapBlurUtils.blurBitmap(context, bitmap, 25f);
                        iv_special_cover.setImageBitmap(resultBitmap);
                    }
                });

        List<NewItem.TagInfo> taglist = entity.getTaginfo();

        // With no tags, the page keeps only its title, subtitle and blurred cover; the header gets
        // no click listener and no track row is made visible.
        if (taglist == null || taglist.size() == 0)
            return;
        // Only the first tag feeds the header link and the track rows; any later tags are ignored.
        final NewItem.TagInfo taginfo = taglist.get(0);

        if (taginfo.getLists() == null || taginfo.getLists().size() == 0)
            return;

        // Passes the tag id as a String, the album's site and content ids, and the whole album
        // item. putExtra with an object requires NewItem to be Serializable or Parcelable.
        rela_special_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AudioAlbumDetailActivity.class);
                intent.putExtra("tagid", taginfo.getTagid() + "");
                intent.putExtra("siteid", entity.getSiteid());
                intent.putExtra("contentid", entity.getContentid());
                intent.putExtra("entity", entity);
                context.startActivity(intent);
            }
        });


        // Each cover is a square one third of the screen width left after subtracting DIMEN_97DP.
        // For example, a 1080 px screen where that dimen is 291 px gives width 789 and, by integer
        // division, covers of 263 px.
        int screenWidth = DeviceUtils2.getScreenWidth(context);
        int width = screenWidth - context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_97DP);
        int cornerWidth = width / 3;
        // This value is used only as the left margin of each track row.
        final int radius = context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP);

        List<NewItem> audioList = taginfo.getLists();
        // Only indices 0 to 2 fill a row, and tracks after the third are not shown. They still
        // stay in audioList, so a cover tap puts them in the playlist too.
        for (int i = 0; i < audioList.size(); i++) {
            final NewItem audioEntity = audioList.get(i);
            if (i == 0) {
                // Rows are only ever set VISIBLE here, so a row with no track keeps the visibility
                // given by the layout.
                ll_first_audio.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayout.width = cornerWidth;
                linearLayout.leftMargin = radius;
                ll_first_audio.setLayoutParams(linearLayout);
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                imageParams.height = cornerWidth;
                imageParams.width = cornerWidth;
                iv_first_cover.setLayoutParams(imageParams);
                GlideImageLoader.getInstance(context).displayImage(audioEntity.getThumb(), iv_first_cover, ImageOptionsUtils.getGlideOptions(22));
                tv_first_title.setText(audioEntity.getTitle());
            } else if (i == 1) {
                ll_second_audio.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayout.width = cornerWidth;
                linearLayout.leftMargin = radius;
                ll_second_audio.setLayoutParams(linearLayout);
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                imageParams.height = cornerWidth;
                imageParams.width = cornerWidth;
                iv_second_cover.setLayoutParams(imageParams);
                GlideImageLoader.getInstance(context).displayImage(audioEntity.getThumb(), iv_second_cover, ImageOptionsUtils.getGlideOptions(22));
                tv_second_title.setText(audioEntity.getTitle());
            } else if (i == 2) {
                ll_third_audio.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayout.width = cornerWidth;
                linearLayout.leftMargin = radius;
                ll_third_audio.setLayoutParams(linearLayout);
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                imageParams.height = cornerWidth;
                imageParams.width = cornerWidth;
                iv_third_cover.setLayoutParams(imageParams);
                GlideImageLoader.getInstance(context).displayImage(audioEntity.getThumb(), iv_third_cover, ImageOptionsUtils.getGlideOptions(22));
                tv_third_title.setText(audioEntity.getTitle());
            }
        }
        // Each cover tap replaces the playlist with audioList first. It then starts the player
        // with the album's content and site ids, the tag id as a String, the fixed argument 1, the
        // cover's index and the track at that index.
        iv_first_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlaylistState.getInstance().replacePlaylist(audioList);
                ActivityUtils.startAudioPlayingActivity(context, entity.getContentid(), entity.getSiteid(), taginfo.getTagid() + "", 1, 0, audioList.get(0));
            }
        });

        // Same as the first cover, with index 1 and the second track.
        iv_second_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlaylistState.getInstance().replacePlaylist(audioList);
                ActivityUtils.startAudioPlayingActivity(context, entity.getContentid(), entity.getSiteid(), taginfo.getTagid() + "", 1, 1, audioList.get(1));
            }
        });

        // Same again, with index 2 and the third track.
        iv_third_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlaylistState.getInstance().replacePlaylist(audioList);
                ActivityUtils.startAudioPlayingActivity(context, entity.getContentid(), entity.getSiteid(), taginfo.getTagid() + "", 1, 2, audioList.get(2));
            }
        });
    }
}
