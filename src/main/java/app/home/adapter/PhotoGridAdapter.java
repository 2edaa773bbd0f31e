/*
 * Shows items as icon-and-name tiles in a grid. Each tile's width is the screen width, less 15dp
 * padding on each side, divided by the column count given to the constructor. As in the other
 * ItemAdapter subclasses here, context and clickListener come from the base adapter and must be
 * set before views are created.
 */
package app.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.DeviceUtils2;
import com.linker.hbyt.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PhotoGridAdapter extends ItemAdapter<NewItem> {

    private int columns;

    public PhotoGridAdapter(int columns) {
        // Must not be zero, because onCreateViewHolder divides by it and would throw an
        // ArithmeticException.
        this.columns = columns;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        PhotoGridHolder gridHolder = (PhotoGridHolder) holder;
        NewItem item = items.get(position);
        // Reads the public name field rather than the title getter.
        gridHolder.name.setText(item.name);
        ImageLoader.getInstance().displayImage(item.getIcon(), gridHolder.cover, ImageOptionsUtils.getListOptions(7));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_one_lines, null);
        int listPaddingWidth = context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP);
        int screenWidth = DeviceUtils2.getScreenWidth(context) - listPaddingWidth * 2;
        ViewGroup.MarginLayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        // For example, on a 1080px screen where 15dp is 45px with 4 columns: 1080 - 90 = 990, and
        // 990 / 4 = 247, truncated from 247.5.
        params.width = screenWidth / columns;
        inflate.setLayoutParams(params);

        return new PhotoGridHolder(inflate, clickListener);
    }


    private class PhotoGridHolder extends ItemViewHolder {
        private ImageView cover;
        private TextView name;

        public PhotoGridHolder(View itemView, OnItemClickListener clickListener) {
            super(itemView, clickListener);
            cover = itemView.findViewById(R.id.iv_cover);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
