/*
 * Binds recommended platform accounts into a RecyclerView, loading each avatar through Glide and
 * showing the account name. The click listener is kept in this class and handed to each ViewHolder
 * when it is created. It must therefore be set before the list first builds its holders.
 */
package app.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.cloud.utils.glide.GlideImageLoader;
import com.linker.hbyt.R;

public class PlatformRecommendAdapter extends ItemAdapter<PlatformDetailEntity> {

    private OnItemClickListener listener;

    /**
     * Holders built earlier keep the listener they were given; a new listener reaches only holders
     * created after this call.
     */
    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The cast works because onCreateViewHolder in this class only returns this ViewHolder
        // type.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bind(items.get(position));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_platform_recommend_item, parent, false);
        return new ViewHolder(view, listener);
    }

    private class ViewHolder extends ItemViewHolder {

        private ImageView avatarView;
        private TextView nameView;
        private PlatformDetailEntity platform;
        private TextView focusView;

        public ViewHolder(View view, OnItemClickListener listener) {
            super(view, listener);
            this.avatarView = view.findViewById(R.id.iv_avatar);
            this.nameView = view.findViewById(R.id.tv_name);
            this.focusView = view.findViewById(R.id.tv_focus);
        }

        public void bind(PlatformDetailEntity item) {
            this.platform = item;
            GlideImageLoader.getInstance(context).displayImage(item.getAvatar(), avatarView, ImageOptionsUtils.getGlideOptions(16));
            nameView.setText(item.getAccountName());
        }
    }
}
