/*
 * Binds post rows for a circle tag list: each row shows the post's creation time and text and,
 * when the post has attachments, the first attachment's thumbnail. The bottom divider is hidden on
 * the final row. onCreateViewHolder inflates the row and hands the current listener to a new
 * holder. onBindViewHolder delegates to that holder, which reads the item by position from the
 * outer adapter's items list and rearranges the divider depending on whether a cover is shown.
 */
package app.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.glide.GlideImageLoader;
import com.linker.hbyt.R;

import java.util.List;

public class CircleTagPostAdapter extends ItemAdapter<NewItem> {

    /**
     * Read only in onCreateViewHolder, so a listener set later reaches only holders created after
     * that call; holders built earlier keep the one they received.
     */
    private OnItemClickListener listener;

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this holder type.
        CircleTagPostViewHolder circleTagPostViewHolder = (CircleTagPostViewHolder) holder;
        circleTagPostViewHolder.bindPosition(position);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_circlt_tag_post,
                parent, false);
        return new CircleTagPostViewHolder(view, listener);
    }

    private class CircleTagPostViewHolder extends ItemViewHolder {
        private TextView timeView;
        private TextView contentView;
        private ImageView coverView;
        private View bottomLine;

        public CircleTagPostViewHolder(View view, OnItemClickListener listener) {
            super(view, listener);
            timeView = view.findViewById(R.id.tv_post_time);
            contentView = view.findViewById(R.id.tv_post_content);
            coverView = view.findViewById(R.id.iv_post_cover);
            bottomLine = view.findViewById(R.id.line_bot);
        }

        public void bindPosition(int position) {
            NewItem item = CircleTagPostAdapter.this.items.get(position);
            timeView.setText(item.getCreated_at());
            contentView.setText(item.getContent());
            List<NewItem.AttachmentEntity> attachment = item.getAttachment();
            // The divider's params are edited in place. Both branches set the same BELOW verb, so
            // the anchor a recycled row had last time is overwritten rather than stacked.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomLine.getLayoutParams();
            if (attachment != null && attachment.size() > 0) {
                //有图片
                layoutParams.addRule(RelativeLayout.BELOW, R.id.iv_post_cover);
                coverView.setVisibility(View.VISIBLE);
                // Only the first attachment's thumbnail is shown, loaded through the shared image
                // loader with options from ImageOptionsUtils built from 15.
                GlideImageLoader.getInstance(context).displayImage(attachment.get(0).getThumb(),
                        coverView, ImageOptionsUtils.getGlideOptions(15));
            } else {
                //无图片
                layoutParams.addRule(RelativeLayout.BELOW, R.id.tv_post_content);
                coverView.setVisibility(View.GONE);
            }
            // With 5 items, position 4 equals size minus one, so its divider is hidden while
            // positions 0 to 3 show theirs; the explicit VISIBLE resets rows that were recycled
            // from the last position.
            bottomLine.setVisibility(position == CircleTagPostAdapter.this.items.size() - 1 ? View.GONE : View.VISIBLE);
        }
    }


}
