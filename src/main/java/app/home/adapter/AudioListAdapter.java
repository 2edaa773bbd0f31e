/*
 * Shows a recycler list of audio items in which one row, chosen by index, is marked as the current
 * one. The adapter keeps that index, and each AudioViewHolder reads it along with the item at its
 * own position when bound. Moving the marker therefore only needs setSelectedPosition, which
 * stores the index and refreshes the list. Each row hides its cover, listen-count and duration
 * areas when the item has no value for them.
 */
package app.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.glide.GlideImageLoader;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.linker.hbyt.R;

public class AudioListAdapter extends BaseRecyclerViewAdapter<NewItem> {
    /**
     * Index in the item list of the marked row; a value that matches no row, such as -1, leaves
     * every row unmarked.
     */
    private int selectedPosition;

    public AudioListAdapter(Context context, int selectedPosition) {
        super(context);
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row, because both the old and the new selected rows must change their icon
        // and title color.
        notifyDataSetChanged();
    }

    @Override
    public void onBindHolder(RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position) {
        // Binding is delegated to the holder, which looks the item up itself in the shared item
        // list.
        holder.bindItem(position);
    }

    @Override
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_audio_list, parent, false);
        return new AudioViewHolder(v);
    }

    private class AudioViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
        private ImageView coverView, playingIcon, shareIcon;
        private TextView titleView, listenNumView, durationView, publishTimeView;

        private LinearLayout listenLayout, playtimeLayout;
        public AudioViewHolder(View view) {
            super(view);
            coverView = view.findViewById(R.id.iv_audio_cover);
            playingIcon = view.findViewById(R.id.iv_playing);
            shareIcon = view.findViewById(R.id.iv_audio_share);

            titleView = view.findViewById(R.id.tv_audio_title);
            listenNumView = view.findViewById(R.id.tv_listen_num);
            durationView = view.findViewById(R.id.tv_audio_duration);
            publishTimeView = view.findViewById(R.id.tv_publish_time);

            listenLayout = view.findViewById(R.id.ll_listen_num);
            playtimeLayout = view.findViewById(R.id.ll_playtime);
        }

        @Override
        public void bindItem(int position) {
            NewItem audioItem = items.get(position);
            // Example: with selectedPosition 2, only the row at position 2 shows the playing icon
            // and the highlight title color. Every other row hides the icon and resets the color,
            // which also clears what a recycled holder showed before.
            if (selectedPosition == position) { // 选中的条目
                playingIcon.setVisibility(View.VISIBLE);
                titleView.setTextColor(context.getResources().getColor(R.color.color_0062ff));

            } else { // 未选中的条目
                playingIcon.setVisibility(View.GONE);
                titleView.setTextColor(context.getResources().getColor(R.color.color_222222));
            }

            titleView.setText(audioItem.getTitle()); // 标题
            String thumbUrl = audioItem.getThumb();
            // An empty or null thumb hides the cover view entirely, so the row keeps no stale
            // image from an earlier binding.
            if (thumbUrl == null || TextUtils.isEmpty(thumbUrl)) {
                coverView.setVisibility(View.GONE);
            } else {
                coverView.setVisibility(View.VISIBLE);
                GlideImageLoader.getInstance(context).displayImage(thumbUrl, coverView,ImageOptionsUtils.getGlideOptions(7));
            }
            int listenNum = audioItem.getPv();
            // A count of zero or below hides the whole listen area rather than showing 0.
            if (listenNum > 0) {
                listenLayout.setVisibility(View.VISIBLE);
                listenNumView.setText("" + listenNum);
            } else {
                listenLayout.setVisibility(View.GONE);
            }

            String duration = audioItem.getPalytime();
            // Items without a play time hide the duration area; the string is shown as given, with
            // no formatting.
            if (duration == null || TextUtils.isEmpty(duration)) {
                playtimeLayout.setVisibility(View.GONE);
            } else {
                playtimeLayout.setVisibility(View.VISIBLE);
                durationView.setText(duration);
            }
        }
    }
}
