/*
 * Supplies grid cells for a list of extra service apps, each showing a name and an icon loaded
 * from its ico value. Views are recycled through a holder kept as the cell's tag. The icon is
 * loaded into every bound cell through the shared ImageLoader instance. The list given to the
 * constructor is used as is and never replaced, so it must be non-null.
 */
package app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.PersonalServiceMoreListEntity;
import com.linker.hbyt.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 个人中心-更多应用
 */
public class PersonalMoreGridAdapter extends BaseAdapter {

    /**
     * getCount and getView read this directly, so a null list throws on the first layout pass.
     */
    private List<PersonalServiceMoreListEntity> items;
    private Context context;

    public PersonalMoreGridAdapter(Context context, List<PersonalServiceMoreListEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridItemViewHolder gridItemViewHolder;

        // A new cell is inflated without a parent, and its holder is stored as the tag; later
        // binds reuse both.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.personalmore_gridview_item, null);
            gridItemViewHolder = new GridItemViewHolder(convertView);
            convertView.setTag(gridItemViewHolder);

        } else {
            gridItemViewHolder = (GridItemViewHolder) convertView.getTag();
        }


        gridItemViewHolder.nameLabel.setText(items.get(position).getName());

        // Loading on every bind replaces whatever icon a recycled cell showed before; the display
        // options come from ImageOptionsUtils with argument 0.
        ImageLoader.getInstance().displayImage(items.get(position).getIco(),
                gridItemViewHolder.iconView, ImageOptionsUtils.getListOptions(0));
        return convertView;
    }

    class GridItemViewHolder {
        private ImageView iconView;
        private TextView nameLabel;

        public GridItemViewHolder(View convertView) {
            nameLabel = convertView.findViewById(R.id.text);
            iconView = convertView.findViewById(R.id.image);
        }
    }


}
