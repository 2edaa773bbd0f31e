/*
 * Shows a live-broadcast message feed in a RecyclerView. Each row builds a fresh LiveItemView that
 * shows the author, publish time, text with clickable link titles added after it, an image grid or
 * single image, a video thumbnail or an audio player, and an optional nested reply. Audio state
 * (playingUrl, playing, playPosition) lives in the adapter and is shared by every row. Clicks post
 * EventBus commands to an audio service, and updateAudioState clears that state when the service
 * reports the end. Likes go through a network call into likedMap, and likedMap and played audio
 * URLs are saved through LiveStatsUtils. The constructor registers on EventBus, so the owner must
 * call unregisterEventBus when done.
 */
package app.home.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.drabetro.cloud.activities.DetailLiveActivity;
import com.drabetro.cloud.activities.LiveReplyCommentActivity;
import com.drabetro.cloud.activities.LiveVideoPalyActivity;
import com.drabetro.cloud.activities.PicPreviewActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.EBAudioItemEntity;
import com.drabetro.cloud.entities.EBAudioServiceEntity;
import com.drabetro.cloud.entities.EBAudioUIEntity;
import com.drabetro.cloud.entities.EBLiveShareEntity;
import com.drabetro.cloud.entities.EBLiveStateEntity;
import com.drabetro.cloud.entities.LiveCommonEntity;
import com.drabetro.cloud.entities.LiveMetaDataEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.listener.AudioPlayerType;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.utils.DeviceUtils2;
import com.drabetro.cloud.views.CircularCoverView;
import com.drabetro.cloud.views.CustomTypefaceSpan;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.linker.hbyt.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import app.share.LiveStatsUtils;
import androidx.collection.ArrayMap;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveStudioAdapter extends BaseRecyclerAdapter<LiveMetaDataEntity> {
    /**
     * URL of the clip a row last started. bindAudio compares each row's URL with it to choose
     * which row shows the stored position and play state. It is reset to null when the service
     * reports the audio is over.
     */
    private String playingUrl = null;
    /**
     * True while the clip in playingUrl is playing rather than paused. Clicks on that same row
     * flip it.
     */
    private boolean playing = false;

    /**
     * Binding reads the base class's dataList, not this list. This one is only stored and returned
     * through setItems and getItems.
     */
    private List<LiveMetaDataEntity> items = new ArrayList<>();

    /**  记录内容区域的宽度  **/
    private int contentWidth;
    /**  记录三等分时候的宽度  **/
    private int thumbWidthThree;
    /**  记录二等分时候的宽度  **/
    private int thumbWidthTwo;
    /** 记录间距  **/
    private int spacing;

    /**
     * URLs the user has started. It is created on first use or replaced by setPlayedUrls. While it
     * is null, every audio row shows its unplayed indicator.
     */
    private ArrayList<String> playedUrls;
    /** 正在播放音频的时长  **/
    private int playPosition;
    /**
     * Keyed by data.getId(true). A missing or null entry counts as not liked. markLiked creates
     * the map on first use.
     */
    private HashMap<Integer, Boolean> likedMap;
    /** 记录赞的数量  **/
    private int likeTotal;
    /** 记录分享次数  **/
    private int shareTotal;
    /** 直播间的id  **/
    private int liveId;
    /**  直播间的名字  **/
    private String title;
    /**  当前app的key  **/
    private String appKey;
    /**  当前app的id  **/
    private String appId;
    /** 头像 **/
    private DisplayImageOptions avatarOptions;
    /**
     * Regular rows whose getId(true) is a key here are collapsed to zero height in bindContent.
     * Pinned and reply bindings ignore this cache.
     */
    private ArrayMap<Integer, LiveMetaDataEntity> entityCache;

    /**
     * Used to start activities and to show dialogs and toasts, and passed to network subscribers.
     * openReply casts it to DetailLiveActivity, so the cast fails with ClassCastException if the
     * adapter was built with any other Activity.
     */
    private Activity activity;

    public LiveStudioAdapter(Activity activity, final int liveId,final String title,final String appKey,final String appId) {
        super(activity);

        //评论直播间头像参数
        avatarOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_comment)
                .showImageForEmptyUri(R.drawable.icon_comment)
                .showImageOnFail(R.drawable.icon_comment)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(false)
                .displayer(new SimpleBitmapDisplayer())
                .build();

        this.activity=activity;
        // Passes null to the base class's item click listener. Clicks here are handled by
        // listeners that each LiveItemView sets on its own child views.
        setOnItemClickListener(null);
        this.liveId = liveId;
        this.title = title;
        this.appKey=appKey;
        this.appId=appId;
        // Must run after this.activity is assigned, because calculateWidths reads the screen width
        // and dimensions through it.
        calculateWidths();
        // Registers for audio UI events. unregisterEventBus must be called to undo this, or
        // EventBus keeps a reference to the adapter.
        registerEventBus();
    }

    /**
     * 计算图片的宽度和间距的值
     */
    private void calculateWidths() {
        // Content width is the screen width minus a 40dp margin. For example, a 1080px screen at
        // 3x density gives 1080 - 120 = 960.
        contentWidth = DeviceUtils2.getScreenWidth(activity) - activity.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_40DP);
        spacing = activity.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_10DP);

        // Leaves room for two gaps between three cells and one gap between two. With width 960 and
        // spacing 30: three columns give (960 - 60) / 3 = 300, and two columns give (960 - 30) / 2
        // = 465.
        thumbWidthThree = (contentWidth - spacing * 2) / 3;
        thumbWidthTwo = (contentWidth - spacing) / 2;
    }

    private void registerEventBus() {
        //注册updateAudioState()，用来处理直播中的播放和停止的状态
        EventBus.getDefault().register(this, "updateAudioState", EBAudioUIEntity.class);
    }

    /**  记录播放过的音频地址  **/
    private void addPlayedUrl(String url) {
        if (playedUrls == null) {
            playedUrls = new ArrayList<>();
        }
        // The list is appended before saving, so the persisted list always includes the clip just
        // started.
        playedUrls.add(url);
        // Saves the whole list under appId and appKey on every call, not only the new entry.
        LiveStatsUtils.savePlayedAudioUrls(context,appId,appKey, playedUrls);
    }

    /**
     * 格式化播放时
     *
     * @param duration 总时长
     * @return 00:04:23
     */
    public static String formatDuration(int duration) {
        int second; //秒
        int minute; //分钟
        int hour; //小时
        // Hours are not wrapped, so 90000 seconds gives 25:00:00.
        hour = duration / 3600;
        minute = duration / 60;
        second = duration % 60;
        // Example: 3863 seconds gives hour 1, minute 64 % 60 = 4, second 23, which formats as
        // 01:04:23.
        minute = minute % 60;

        return String.format("%02d:%02d:%02d", hour, minute, second);
    }

    /**
     * 判断是否缓存过
     */
    private boolean containsEntity(LiveMetaDataEntity data) {
        // A null cache means no item has been cached, so nothing is hidden.
        if (entityCache != null) {
            return entityCache.containsKey(data.getId(true));
        }
        return false;
    }

    /**
     * 图片的覆盖层
     */
    private CircularCoverView createCoverView(ViewGroup.LayoutParams params) {
        int corner = context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_2DP);
        // The cover gets the same layout params as the image it covers, so its white, 2dp-radius
        // corners sit on the image's corners.
        CircularCoverView coverView = new CircularCoverView(context);
        coverView.setCoverColor(Color.WHITE);
        coverView.setRadius(corner, corner, corner, corner);
        coverView.setLayoutParams(params);
        return coverView;
    }

    /**
     * 格式化发布时间
     */
    private String formatPublishTime(String timestamp) {
        long time;
        try {
            // The timestamp is in seconds and is multiplied by 1000 for the formatter. A value
            // that is not numeric, including null (Long.parseLong throws NumberFormatException),
            // is shown as it came.
            time = Long.parseLong(timestamp);
        } catch (Exception e) {
            return timestamp;
        }
        return TimerUtils.friendly_time_live(context, time * 1000);
    }

    public ArrayMap<Integer, LiveMetaDataEntity> getEntityCache() {
        // Returns the adapter's own reference, so changes the caller makes affect which rows are
        // hidden on the next bind.
        return entityCache;
    }

    public List<LiveMetaDataEntity> getItems() {
        return items;
    }

    public void setLikedMap(HashMap<Integer, Boolean> likedMap) {
        // Replaces the whole map and rebinds every row, so like icons follow the new map.
        this.likedMap = likedMap;
        notifyDataSetChanged();
    }

    public void setPlayedUrls(ArrayList<String> playedUrls) {
        this.playedUrls = playedUrls;
        notifyDataSetChanged();
    }

    public void setItems(List<LiveMetaDataEntity> items) {
        // Does not notify the RecyclerView and does not touch dataList, which is what rows bind
        // from.
        this.items = items;
    }

    /**  取消注册EventBus  **/
    public void unregisterEventBus() {
        // Pairs with the registration made in the constructor.
        EventBus.getDefault().unregister(this);
    }

    public void setEntityCache(ArrayMap<Integer, LiveMetaDataEntity> entityCache) {
        this.entityCache = entityCache;
    }

    /**
     * Every item holder comes from onCreateItemViewHolder, so the cast to ItemHolder holds.
     */
    @Override
    public void onBindItemViewHolder(RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position) {
        ((ItemHolder) holder).bindItem(position);
    }

    @Override
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int type) {
        // The inflated item only provides a container. Each bind fills it with a new LiveItemView.
        View view = LayoutInflater.from(context).inflate(R.layout.live_chat_studio_item, parent, false);
        return new ItemHolder(view);
    }

    /**
     * Called by EventBus for EBAudioUIEntity events. Only SERVICE_AUDIO_OVER is handled: state is
     * cleared and every row rebinds to show its own duration and the stopped icon. Other command
     * types are ignored.
     */
    public void updateAudioState(EBAudioUIEntity event) {
        /** 服务结束接收  **/
        if (event.cmdType == AudioPlayerType.SERVICE_AUDIO_OVER) {
            playingUrl = null;
            playing = false;
            notifyDataSetChanged();
        }
    }

    /**
     * New items go to the front of the base class's dataList. If needRearrange reports true, the
     * list is replaced by rearrange's result before the insert is announced. A null list changes
     * nothing.
     */
    public void prependItems(List<LiveMetaDataEntity> items) {
        if (items == null) {
            return;
        }
        this.dataList.addAll(0, items);
        if (needRearrange()) {
            this.dataList = rearrange(this.dataList);
        }
        // Announces items.size() insertions at position 0. An empty list announces zero.
        notifyItemRangeInserted(0, items.size());
    }

    /**
     * holder
     */
    private class ItemHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {

        private final LinearLayout itemRoot;

        public ItemHolder(View itemView) {
            super(itemView);

            // Container in live_chat_studio_item that holds the LiveItemView built on each bind.
            itemRoot = itemView.findViewById(R.id.item_root);
        }

        @Override
        public void bindItem(int position) {
            // A new LiveItemView is built on every bind and the old one is removed, so no view
            // state carries over between positions. For the same reason the tag checks in
            // bindContent start with no tag and load each image.
            LiveItemView itemView = new LiveItemView(context);
            itemRoot.removeAllViews();
            itemRoot.addView(itemView);
            itemView.bindPosition(position);
        }
    }

    /**
     * One message card inflated from live_studio_layout. It is used both for a top-level row and,
     * with isReply true, nested inside another card's reply area.
     */
    public class LiveItemView extends LinearLayout {
        private ImageView avatarView;
        private TextView userName;
        private View countLayout;
        private TextView likeIcon;
        private TextView likeCount;
        private TextView shareIcon;
        private TextView shareCount;
        private TextView commentIcon;
        private TextView commentCount;
        private TextView publishedTime;
        private ImageView markIcon;
        private TextView content;
        private LinearLayout imageLayout;
        private ImageView videoThumb;
        private RelativeLayout videoLayout;
        private RelativeLayout audioLayout;
        private TextView audioLength;
        private TextView audioPlay;
        private FrameLayout replyLayout;
        private LinearLayout itemRoot;

        private TextView dayText;
        private TextView audioIndicator;
        private View timeLayout;
        private View timelineLine;
        private View timelineShortLine;
        private View contentCardLayout;
        private View contentLayout;

        public LiveItemView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.live_studio_layout, this);

            avatarView = findViewById(R.id.live_item_avatar);
            userName = findViewById(R.id.live_item_user_name);
            countLayout = findViewById(R.id.live_item_count_layout);
            likeIcon = findViewById(R.id.live_like_icon);
            likeCount = findViewById(R.id.live_like_count);
            shareIcon = findViewById(R.id.live_share_icon);
            // The share and comment glyphs are the same for every item, so they are set once here.
            // The like and audio glyphs depend on state and are set while binding.
            BgTool.setTextColorAndIcon(LiveStudioAdapter.this.context, shareIcon, R.string.text_icon_share2, R.color.color_666666, true);
            shareCount = findViewById(R.id.live_share_count);
            commentIcon = findViewById(R.id.live_comment_icon);
            BgTool.setTextColorAndIcon(LiveStudioAdapter.this.context, commentIcon, R.string.text_icon_comment2, R.color.color_666666, true);
            commentCount = findViewById(R.id.live_comment_count);
            publishedTime = findViewById(R.id.live_item_published);
            markIcon = findViewById(R.id.live_item_mark);
            content = findViewById(R.id.live_item_content);
            imageLayout = findViewById(R.id.live_item_image_layout);
            videoThumb = findViewById(R.id.live_item_video_thumb);
            videoLayout = findViewById(R.id.live_item_video_layout);
            audioLayout = findViewById(R.id.live_item_audio_layout);
            audioLength = findViewById(R.id.live_item_audio_length);
            audioPlay = findViewById(R.id.live_audio_play);
            replyLayout = findViewById(R.id.live_item_reply);
            itemRoot = findViewById(R.id.live_item_root);

            dayText = findViewById(R.id.live_message_time_day);
            audioIndicator = findViewById(R.id.live_audio_indicator);
            timeLayout = findViewById(R.id.live_time_layout);
            timelineLine = findViewById(R.id.live_timeline_line);
            timelineShortLine = findViewById(R.id.live_timeline_short_line);
            contentCardLayout = findViewById(R.id.live_content_card_layout);
            contentLayout = findViewById(R.id.live_content_layout);
        }

        /**
         * Records the like only in memory. digg's success path saves the map afterwards.
         */
        private void markLiked(LiveMetaDataEntity data) {
            if (likedMap == null) {
                likedMap = new HashMap<>();
            }
            likedMap.put(data.getId(true), true);
        }

        private void bindAudio(final LiveCommonEntity audio) {
            // The unplayed indicator stays visible unless the clip's URL is in playedUrls. A null
            // list means nothing counts as played.
            if (playedUrls == null) {
                audioIndicator.setVisibility(VISIBLE);
            } else {
                if (playedUrls.contains(audio.getUrl())) {
                    audioIndicator.setVisibility(GONE);
                } else {
                    audioIndicator.setVisibility(VISIBLE);
                }
            }

            // getUrl() is not null here because bindContent only calls this after checking the URL
            // is not empty. The row whose URL matches playingUrl shows playPosition and the shared
            // play state. Every other row shows its own duration and the stopped icon.
            if (audio.getUrl().equals(playingUrl)) {
                audioLength.setText(formatDuration(playPosition));
                setAudioIcon(playing);
            } else {
                audioLength.setText(formatDuration(audio.getDuration()));
                setAudioIcon(false);
            }
            audioLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the clip that is already current toggles between pause and resume.
                    // Clicking any other clip starts it, which takes over playingUrl.
                    if (audio.getUrl().equals(playingUrl)) {
                        if (playing) {
                            EventBus.getDefault().post(new EBAudioServiceEntity(AudioPlayerType.SERVICE_PAUSE));
                            setAudioIcon(true);
                        } else {
                            EventBus.getDefault().post(new EBAudioServiceEntity(AudioPlayerType.SERVICE_RESUME_PLAYING));
                            //发送直播状态
                            EventBus.getDefault().post(new EBLiveStateEntity(1));
                            setAudioIcon(false);
                        }
                        // Flips the shared flag after the command is posted. The rebind at the end
                        // of this handler redraws rows from this value.
                        playing = !playing;
                    } else {
                        //开始播放音频
                        EventBus.getDefault().post(new EBAudioServiceEntity(AudioPlayerType.SERVICE_PLAY_ENTRY,
                                new EBAudioItemEntity(audio.getUrl(), audio.getDuration() + "")));
                        //发送直播状态
                        EventBus.getDefault().post(new EBLiveStateEntity(1));
                        //набор текущей цели  воспроизведения
                        playingUrl = audio.getUrl();
                        // playPosition is only assigned here, to the clip's full duration, so the
                        // playing row keeps showing its total length.
                        playPosition = audio.getDuration();
                        playing = true;
                        setAudioIcon(false);
                        // Hides the unplayed indicator at once. addPlayedUrl then records the URL
                        // so later binds keep it hidden.
                        audioIndicator.setVisibility(GONE);

                        //记录播放过的音频
                        addPlayedUrl(audio.getUrl());
                    }
                    // Rebinds every row so that a row that was playing before goes back to its own
                    // duration and icon.
                    notifyDataSetChanged();
                }
            });
        }


        /**
         * 处理图片的加载，包含一张图和多张图片
         */
        private void bindImages(final LinearLayout imageLayout, List<LiveCommonEntity> images, final boolean isReply) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageLayout.getLayoutParams();
            imageLayout.setLayoutParams(layoutParams);

            // A single image uses a separate layout that scales to its real width and loads the
            // full URL instead of the thumbnail.
            if(images.size() == 1){
                bindSingleImage(imageLayout, images.get(0));
                return;
            }
            // The preview gets full-size URLs, while the grid cells below load getThumb() images.
            List<String> imageUrls = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) {
                LiveCommonEntity liveImage = images.get(i);
                imageUrls.add(liveImage.getUrl());
            }
            // 清空其中的View
            imageLayout.removeAllViews();

            LinearLayout row = null;
            // 行数，2列还是3列
            boolean flag = false;

            int surfaceWidth;
            int count = 3;
            // 长宽
            if (images.size() == 2 || images.size() == 4) {
                flag = true;
                if (isReply) {
                    // A reply card is narrower, so cells shrink. With spacing 30: two columns give
                    // 465 - 30 = 435, and three columns give 300 - 60 / 3 = 280, where spacing * 2
                    // is computed before dividing by 3.
                    surfaceWidth = thumbWidthTwo - spacing;
                } else {
                    surfaceWidth = thumbWidthTwo;
                }
            } else {
                if (isReply) {
                    surfaceWidth = thumbWidthThree - spacing * 2 / 3;
                } else {
                    surfaceWidth = thumbWidthThree;
                }
            }

            if (flag) {
                count = 2;
            }
            for (int i = 0; i < images.size(); i++) {
                // A new row starts every count images. Each row is as tall as a cell, and every
                // row after the first gets a top margin of spacing.
                if (i % count == 0) {
                    // 按列数换行
                    row = new LinearLayout(activity);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    // Layout for row
                    LinearLayout.LayoutParams rowParma = new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, surfaceWidth);
                    if (i == 0) {
                        rowParma.setMargins(0, 0, 0, 0);
                    } else {
                        rowParma.setMargins(0, spacing, 0, 0);
                    }
                    row.setLayoutParams(rowParma);
                    imageLayout.addView(row);
                }
                // 单张图外赋的层
                RelativeLayout layout = new RelativeLayout(context);
                LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
                        surfaceWidth, surfaceWidth);
                // In two columns the second cell gets a left gap. Indices 0 and 2 never match i %
                // 3 == 1, so they get none. In three columns the middle cell (1, 4, 7 and so on)
                // gets gaps on both sides, giving 3 cells plus 2 gaps per row.
                if (flag && i % 2 == 1) {
                    parms.setMargins(spacing, 0, 0, 0);
                } else if (i % 3 == 1) {
                    parms.setMargins(spacing, 0, spacing, 0);
                } else {
                    parms.setMargins(0, 0, 0, 0);
                }
                layout.setLayoutParams(parms);
                // 图
                final ImageView imageView = new ImageView(activity);
                RelativeLayout.LayoutParams imageParms = new RelativeLayout.LayoutParams(surfaceWidth, surfaceWidth);
                imageView.setLayoutParams(imageParms);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                layout.addView(imageView);
                // 覆盖层
                CircularCoverView coverView = createCoverView(imageParms);
                layout.addView(coverView);
                // 把层包括到最后要显示的row中
                if (row != null) {
                    row.addView(layout);
                }
                String imageUrl = images.get(i).getThumb();
                String url = (String) imageView.getTag();
                // Skips reloading when the view already shows this thumbnail URL.
                if (url == null || !url.equals(imageUrl)) {
                    // 加载图片
                    ImageLoader.getInstance().displayImage(imageUrl, imageView, ImageOptionsUtils.getListOptions(2));
                    imageView.setTag(imageUrl);
                }

                // Captured so the preview opens at the image that was tapped.
                final int position = i;
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PicPreviewActivity.class);
                        // imageUrls is created as an ArrayList, so the cast succeeds.
                        intent.putStringArrayListExtra("photoList", (ArrayList<String>) imageUrls);
                        intent.putExtra("index", position);
                        intent.putExtra("appid",11);
                        // Sets the transition animation before the preview activity starts.
                        AnimationUtil.setActivityAnimation(activity, 0);
                        context.startActivity(intent);
                    }
                });
            }
        }

        /**
         * 再有回复的情况下，需要单独处理
         */
        private void bindReply(FrameLayout layout, LiveMetaDataEntity data) {
            // With null nothing changes. bindContent only calls this with a non-null reply.
            if (data == null) {
                return;
            }
            layout.setVisibility(VISIBLE);
            layout.removeAllViews();
            // The nested card is bound with isReply true. That skips the entityCache check and
            // hides its own reply area, so replies nest only one level deep.
            LiveItemView itemView = new LiveItemView(context);
            itemView.bindContent(data, false, true);
            layout.addView(itemView);
        }

        /**
         * 只显示一张图片的情况
         */
        private void bindSingleImage(LinearLayout layout, final LiveCommonEntity liveImage) {
            // The same full-size URL is loaded here and passed to the preview.
            final List<String> urls = new ArrayList<>();
            urls.add(liveImage.getUrl());

            layout.removeAllViews();

            LinearLayout.LayoutParams layoutParms = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            RelativeLayout rl = new RelativeLayout(context);
            rl.setLayoutParams(layoutParms);

            // Two candidate views share one cell: a non-zooming subsampling view at full width for
            // wide bitmaps, and a plain ImageView limited to contentWidth for narrow ones. The
            // Glide callback shows only one of them.
            RelativeLayout.LayoutParams bigParms = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            final SubsamplingScaleImageView bigImageView = new SubsamplingScaleImageView(activity);
            bigImageView.setZoomEnabled(false);
            bigImageView.setLayoutParams(bigParms);
            rl.addView(bigImageView);

            final ImageView smallImageView = new ImageView(activity);
            RelativeLayout.LayoutParams smallParms = new RelativeLayout.LayoutParams(
                    contentWidth, LayoutParams.WRAP_CONTENT);
            smallImageView.setLayoutParams(smallParms);
            smallImageView.setAdjustViewBounds(true);
            rl.addView(smallImageView);

            CircularCoverView coverView = createCoverView(bigParms);
            coverView.setLayoutParams(bigParms);

            rl.addView(coverView);

            layout.addView(rl);
            // Picks the view once the bitmap arrives. With contentWidth 960, an 800px-wide bitmap
            // goes to the small ImageView, while bitmaps 960px or wider go to the subsampling
            // view.
            Glide.with(activity).asBitmap().load(liveImage.getUrl()).placeholder(R.drawable.loading_more_default_bg).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    if (contentWidth > bitmap.getWidth()) {
                        bigImageView.setVisibility(GONE);
                        smallImageView.setVisibility(VISIBLE);
                        smallImageView.setImageBitmap(bitmap);
                    } else {
                        bigImageView.setVisibility(VISIBLE);
                        smallImageView.setVisibility(GONE);
                        bigImageView.setImage(ImageSource.bitmap(Bitmap.createBitmap(bitmap)));
                    }
                }
            });

            // One listener serves both views, so a tap opens the preview at index 0 whichever view
            // is showing.
            OnClickListener clickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PicPreviewActivity.class);
                    intent.putStringArrayListExtra("photoList", (ArrayList<String>) urls);
                    intent.putExtra("index", 0);
                    intent.putExtra("appid",11);
                    AnimationUtil.setActivityAnimation(activity, 0);
                    context.startActivity(intent);
                }
            };
            bigImageView.setOnClickListener(clickListener);
            smallImageView.setOnClickListener(clickListener);
        }

        /**
         * Sends a like for this item under the member id and the live room. The reply's statistics
         * URL decides whether the like counts as accepted.
         */
        private void digg(LiveMetaDataEntity data) {
            int id = data.getId(true);
            CTMediaCloudRequest.getInstance().liveDigg(appId, appKey, liveId,
                    AccountUtils.getMemberId(activity), "" + id, true, LiveCommonEntity.class,
                    new CmsSubscriber<LiveCommonEntity>(activity) {
                        @Override
                        public void onSuccess(LiveCommonEntity entity) {
                            // A reply without a statistics URL changes nothing, so the item stays
                            // unliked.
                            if (entity == null || StringUtils.isEmpty(entity.getStaturl())) {
                                return;
                            }
                            data.setLiked(true);
                            markLiked(data);
                            // Saves the whole map under appId, member id, appKey and liveId. It
                            // then rebinds rows and fires the statistics request on the returned
                            // URL.
                            LiveStatsUtils.saveLikedMap(context, appId, AccountUtils.getMemberId(activity),appKey, liveId, likedMap);
                            notifyDataSetChanged();
                            CTMediaCloudRequest.getInstance().requestStartTJ(entity.getStaturl());
                            //发送点赞状态
                            EventBus.getDefault().post(new EBLiveStateEntity(3));
                        }

                        @Override
                        public void onFailure(String code) {
                            // The server says the item was already liked, so it is marked liked
                            // locally and rebound. This path does not save the map. Any other code
                            // is shown as a toast.
                            if ("can not digg again".equals(code)) {
                                data.setLiked(true);
                                markLiked(data);
                                notifyDataSetChanged();
                                return;
                            }
                            ToastUtils.show(activity, code);
                        }
                    });
        }

        private boolean isLiked(LiveMetaDataEntity data) {

            if (likedMap == null) {
                return false;
            }
            // Guards against unboxing a missing entry, which reads as false.
            return likedMap.get(data.getId(true)) != null ? likedMap.get(data.getId(true)) : false;
        }

        /**
         * 设置播放图标
         */
        private void setAudioIcon(boolean playing) {
            // true selects the text_icon_video_play glyph and false selects text_icon_video_stop,
            // both in the same red.
            if (playing) {
                BgTool.setTextColorAndIcon(context, audioPlay, R.string.text_icon_video_play, R.color.color_cf0505, true);
            } else {
                BgTool.setTextColorAndIcon(context, audioPlay, R.string.text_icon_video_stop, R.color.color_cf0505, true);
            }
        }

        /**
         * 提示登陆dialog
         */
        private void showLoginDialog() {
            // No title and no negative label are passed. Only the positive button goes on to the
            // login screen.
            DialogUtils.getInstance(activity).createAlertDialog(null,
                    activity.getString(R.string.please_login), activity.getString(R.string.login), null, new DialogUtils.OnAlertDialogListener() {
                        @Override
                        public void onNegativeClick(Dialog dialog, View v) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onPositiveClick(Dialog dialog, View v) {
                            dialog.dismiss();
                            ActivityUtils.startLoginActivity(activity, LoginType.LOGIN);
                        }
                    }).show();
        }

        /**
         * 设置赞的背景
         */
        private void setLikeIcon(TextView textView, boolean isLiked) {
            // Returns without effect when no view is given.
            if (textView == null) {
                return;
            }
            if (isLiked) {
                BgTool.setTextColorAndIcon(context, textView, R.string.text_icon_like_checked, R.color.color_d92f44, true);
            } else {
                BgTool.setTextColorAndIcon(context, textView, R.string.text_icon_like_unchecked, R.color.color_666666, true);
            }
        }

        /**
         * 文字评论直播
         */
        private void openReply(LiveMetaDataEntity data) {
            // Reply ids use getId(false), while like keys and the cache use getId(true). The
            // activity's draft is passed along, and the result comes back to that activity with
            // request code 500.
            Intent intent = new Intent(activity, LiveReplyCommentActivity.class);
            intent.putExtra("liveid", liveId);
            intent.putExtra("rtype", "post");
            intent.putExtra("rid", data.getId(false));
            intent.putExtra("reply_nick", data.getName());
            intent.putExtra("draft", ((DetailLiveActivity)activity).getDraft());
            activity.startActivityForResult(intent, 500);
        }

        /**
         * Binds the item at this position in the base class's dataList as a regular, non-pinned
         * row.
         */
        public void bindPosition(int position) {
            LiveMetaDataEntity data = dataList.get(position);
            bind(data, false);
        }

        /**
         * Public entry for binding one item. isTop true shows the pinned mark and skips cache
         * hiding.
         */
        public void bind(LiveMetaDataEntity data, boolean isTop) {
            bindContent(data, isTop, false);
        }

        /**
         *  对数据进行绑定，可想让复杂的数据展示在一个view中
         * @param data  数据源类
         * @param isTop 是否指定置顶操作
         * @param isReply   是否作为回复显示
         */
        public void bindContent(final LiveMetaDataEntity data, boolean isTop,boolean isReply) {
            // With null data the card keeps the inflated layout's defaults.
            if (data == null) {
                return;
            }

            // A regular row whose item is already cached gets zero height and a hidden root. The
            // RecyclerView slot remains but shows nothing.
            if ((!isTop && !isReply) && containsEntity(data)) {
                setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
                itemRoot.setVisibility(GONE);
            } else {
                setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                itemRoot.setVisibility(VISIBLE);
            }

            // Replies drop the avatar and timeline and use the reply card background. The
            // top-level branch restores those views and loads the avatar.
            if(isReply){
                avatarView.setVisibility(GONE);
                dayText.setVisibility(GONE);
                timeLayout.setVisibility(GONE);
                timelineLine.setVisibility(GONE);
                contentCardLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.live_reply_shape));
                contentLayout.setBackgroundColor(Color.WHITE);
                contentLayout.setPadding(0, 0, 0, 0);
            }else{
                avatarView.setVisibility(VISIBLE);
                dayText.setVisibility(VISIBLE);
                timeLayout.setVisibility(VISIBLE);
                timelineLine.setVisibility(VISIBLE);
                contentCardLayout.setBackgroundColor(Color.WHITE);
                contentLayout.setBackgroundColor(context.getResources().getColor(R.color.color_f0f0f0));
                contentLayout.setPadding(0, 0, spacing, 0);

                String url = (String) avatarView.getTag(R.id.live_item_avatar);
                // Loads the avatar only when the tag under live_item_avatar differs from this URL.
                if (url == null || !url.equals(data.getAvatar())) {
                    ImageLoader.getInstance().displayImage(data.getAvatar(), avatarView, avatarOptions);
                    avatarView.setTag(R.id.live_item_avatar, data.getAvatar());
                }
            }

            // 处理UI上date和timelineLine的显示
            if (TextUtils.isEmpty(data.date)) {
                dayText.setVisibility(View.GONE);
                timelineShortLine.setVisibility(View.VISIBLE);
            } else {
                dayText.setText(data.date);
                timelineShortLine.setVisibility(View.GONE);
            }

            String typeName = TextUtils.isEmpty(data.getType_name()) ? "" :  data.getType_name();
            // Appends the type in brackets when there is one. For example, name "host" with type
            // "editor" shows "host[editor]", and an empty type shows just the name.
            typeName = TextUtils.isEmpty(typeName) ? data.getName() : data.getName() + "[" + typeName + "]";
            userName.setText(typeName);

            if (shareTotal > 0) {
                shareCount.setVisibility(View.GONE);
                shareCount.setText("" + shareTotal);
            } else {
                shareCount.setVisibility(View.GONE);
            }
            // Posts the item's text as a share request for a subscriber to handle.
            shareIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new EBLiveShareEntity(data.getText()));
                }
            });

            // 点赞
            if (likeTotal > 0) {
                likeCount.setVisibility(View.GONE);
                likeCount.setText("" + likeTotal);
            } else {
                likeCount.setVisibility(View.GONE);
            }
            // An item already liked keeps the checked icon and shows a toast. A logged-in user
            // sends the like. Otherwise the item is marked unliked and the login prompt appears.
            likeIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isLiked(data)) {
                        setLikeIcon(likeIcon, true);
                        ToastUtils.show(activity, getResources().getString(R.string.live_no_more_digg));
                    } else {
                        if (ActivityUtils.isLogin(activity)) {
                            digg(data);
                        } else {
                            data.setLiked(false);
                            setLikeIcon(likeIcon, false);
                            showLoginDialog();
                        }
                    }
                }
            });
            // Initial icon state comes from likedMap, not from the entity's own liked flag.
            setLikeIcon(likeIcon, isLiked(data));

            //评论,目前没有设置
            commentCount.setVisibility(GONE);
            // Tapping the comment icon opens the reply screen, the same as tapping the card.
            commentIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openReply(data);
                }
            });
            publishedTime.setText(formatPublishTime(data.getPublished_ts()));

            // 置顶和回复的Mark
            if (isReply) {
                markIcon.setVisibility(View.GONE);
                replyLayout.setVisibility(View.GONE);
            } else {
                // 评论直播
                if (data.getReplied() != null) {
                    markIcon.setVisibility(View.VISIBLE);
                    markIcon.setImageResource(R.drawable.all_media_live_ranking);
                    bindReply(replyLayout, data.getReplied());
                } else {
                    replyLayout.setVisibility(GONE);
                }
                // 表示置顶
                if (isTop) {
                    // Set after the reply mark, so a pinned item with a reply shows the pinned
                    // image.
                    markIcon.setVisibility(View.VISIBLE);
                    markIcon.setImageResource(R.drawable.all_media_live_top);
                }
                // Hides the mark when the item is neither pinned nor replied to.
                if (!isTop && data.getReplied() == null) {
                    markIcon.setVisibility(View.GONE);
                }
            }

            // The text view is hidden only when there is no text and no link.
            if (TextUtils.isEmpty(data.getText()) && (data.getLink() == null || data.getLink().size() == 0)) {
                content.setVisibility(GONE);
            } else {
                content.setVisibility(VISIBLE);
                String textStr = data.getText();
                List<NewItem> links = data.getLink();
                // Builds one string from the text followed by, for each link, the link glyph and
                // the link title, and records where each glyph starts. With text length 5, glyph
                // length g and titles "A" and "BC", the links begin at 5 and 5 + g + 1.
                if (links != null && links.size() != 0) {
                    String textStrTmp = textStr == null ? "" : textStr;
                    int textLength = textStrTmp.length();
                    List<Integer> linkBeginTemp = new ArrayList<>();
                    for (int i = 0; i < links.size(); i++) {
                        String linkTag = context.getString(R.string.text_icon_link_content);
                        String linkText = links.get(i).getTitle();
                        linkBeginTemp.add(textStrTmp.length());
                        textStrTmp += linkTag + linkText;
                    }
                    SpannableString ss = new SpannableString(textStrTmp);

                    TypefaceSpan redSpan = new TypefaceSpan("default");

                    ClickableSpan[] linkSpans = new ClickableSpan[links.size()];

                    for (int i = 0; i < linkBeginTemp.size(); i++) {
                        String linkTag = context.getString(R.string.text_icon_link_content);
                        String linkText = links.get(i).getTitle();
                        int begin = linkBeginTemp.get(i);
                        int end = begin + linkTag.length();
                        // The custom typeface covers only the glyph characters, so they render as
                        // an icon.
                        CustomTypefaceSpan linkSpan = new CustomTypefaceSpan("custom", BgTool.getTypeFace(getContext(), true));
                        ss.setSpan(linkSpan, begin, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                        end += linkText.length();
                        final int index = i;
                        // Each clickable span covers its glyph and title. A tap opens the news
                        // detail for that link's index within the full link list.
                        linkSpans[i] = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                ActivityUtils.startNewsDetailActivity(context, index, links);
                            }
                        };
                        ss.setSpan(linkSpans[i], begin, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    // Everything after the original text gets the link color. The original text
                    // keeps the default typeface.
                    ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_3d70b2)), textLength, textStrTmp.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    ss.setSpan(redSpan, 0, textLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    // Without LinkMovementMethod the ClickableSpans would not receive taps.
                    content.setMovementMethod(LinkMovementMethod.getInstance());
                    content.setText(ss);
                } else {
                    content.setText(textStr);
                }
            }

            // 处理Image和Video和audio
            if ("image".equals(data.getMediatype()) && data.getImages() != null && data.getImages().size() != 0) {
                imageLayout.setVisibility(VISIBLE);
                bindImages(imageLayout, data.getImages(),isReply);
            } else {
                imageLayout.setVisibility(GONE);
            }

            // A video row needs a non-empty media URL. The thumbnail is reloaded only when the tag
            // on videoLayout differs, and a tap opens the player with the URL and the room title.
            if ("video".equals(data.getMediatype()) && data.getMdaddr() != null && !TextUtils.isEmpty(data.getMdaddr().getUrl())) {
                videoLayout.setVisibility(VISIBLE);
                String thumbUrl = (String) videoLayout.getTag();
                if (thumbUrl == null || !thumbUrl.equals(data.getMdaddr().getThumb())) {
                    ImageLoader.getInstance().displayImage(data.getMdaddr().getThumb(), videoThumb, ImageOptionsUtils.getListOptions(2));
                    videoLayout.setTag(data.getMdaddr().getThumb());
                }
                videoLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, LiveVideoPalyActivity.class);
                        intent.putExtra("url", data.getMdaddr().getUrl());
                        intent.putExtra("title", title);
                        context.startActivity(intent);
                    }
                });
            } else {
                videoLayout.setVisibility(GONE);
            }

            // An audio row needs a non-empty media URL, which bindAudio relies on when it compares
            // URLs.
            if ("audio".equals(data.getMediatype()) && data.getMdaddr() != null && !TextUtils.isEmpty(data.getMdaddr().getUrl())) {
                audioLayout.setVisibility(VISIBLE);
                bindAudio(data.getMdaddr());
            } else {
                audioLayout.setVisibility(GONE);
            }
            // White for a nested reply, light grey for a top-level row.
            if (isReply) {
                itemRoot.setBackgroundColor(Color.WHITE);
            } else {
                itemRoot.setBackgroundColor(getResources().getColor(R.color.color_f0f0f0));
            }

            // Tapping anywhere on the card opens the reply screen for this item.
            itemRoot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openReply(data);
                }
            });
        }
    }

}
