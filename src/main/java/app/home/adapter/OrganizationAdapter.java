/*
 * Shows items as a grid of icon-and-title tiles, each one fifth of the screen width after 10dp
 * padding on each side. onCreateViewHolder reads context and clickListener, which this class never
 * assigns. Both must therefore already be set on the base adapter before any view is created.
 */
package app.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.DeviceUtils2;
import com.linker.hbyt.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class OrganizationAdapter extends ItemAdapter<NewItem> {

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        OrganizationHolder gridHolder = (OrganizationHolder) holder;
        NewItem item = items.get(position);
        gridHolder.name.setText(item.getTitle());
        // Called without display options, so the image loader's defaults apply.
        ImageLoader.getInstance().displayImage(item.getIcon(), gridHolder.cover);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root's XML layout params, so new params are built
        // and set just below.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_organization, null);
        int listPaddingWidth = context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_10DP);
        int screenWidth = DeviceUtils2.getScreenWidth(context) - listPaddingWidth * 2;
        ViewGroup.MarginLayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        // For example, on a 1080px screen where 10dp is 30px: 1080 - 60 = 1020, and 1020 / 5 =
        // 204px per tile. Any remainder is truncated.
        params.width = screenWidth / 5;
        inflate.setLayoutParams(params);

        return new OrganizationHolder(inflate, clickListener);
    }

    private class OrganizationHolder extends ItemViewHolder {
        private ImageView cover;
        private TextView name;

        public OrganizationHolder(View itemView, OnItemClickListener clickListener) {
            super(itemView, clickListener);
            cover = itemView.findViewById(R.id.iv_cover);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
