/*
 * Shows account entries with an avatar and a highlighted name, in a row sized to fit five entries
 * across the screen width. It keeps its own click listener field in place of the base one and
 * hands it to each holder it creates.
 */
package app.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.TextHighlighter;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.cloud.utils.DeviceUtils2;
import com.drabetro.cloud.utils.ImageLoaderUtils;
import com.linker.hbyt.R;

public class PlatformAdapter extends ItemAdapter<PlatformDetailEntity> {
    /**
     * Holds the listener instead of the base clickListener; only holders created after it is set
     * receive it.
     */
    private ItemAdapter.OnItemClickListener listener;

    @Override
    public void setOnItemClickListener(ItemAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        ((PlatformAdapter.PlatformViewHolder) holder).bind(items.get(position));
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_search_header, parent, false);
        return new PlatformAdapter.PlatformViewHolder(view, this.listener);
    }

    private class PlatformViewHolder extends ItemViewHolder {
        private final ImageView avatarView;
        private final TextView nameView;

        public PlatformViewHolder(View itemView, ItemAdapter.OnItemClickListener listener) {
            super(itemView, listener);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nameView = itemView.findViewById(R.id.tv_name);

            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            // Each item is one fifth of the screen width left after subtracting 22dp. Example: a
            // 1080 px screen with 22dp at 66 px gives (1080 − 66) / 5 = 202 px by integer
            // division. The adapter's context must be set before holders are created.
            params.width = (DeviceUtils2.getScreenWidth(context) - context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_22DP)) / 5;
            itemView.setLayoutParams(params);
        }

        public void bind(PlatformDetailEntity entity) {
            nameView.setText(entity.getAccountName());
            ImageLoaderUtils.displayImage(entity.getAvatar(), avatarView, ImageOptionsUtils.getListOptions(16));
            // Runs after setText and rewrites the name with the highlight keys marked.
            TextHighlighter.setHighlightText(nameView, entity.getAccountName(), entity.getHighlightKeys());
        }
    }
}
