/*
 * Fills a grid of personal services, each shown as an icon and a title through a view holder that
 * binds one service at a time. An item flagged isLast is shown as a fixed "more" entry instead of
 * its own data.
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
import com.drabetro.cloud.entities.PersonalServiceItemEntity;
import com.linker.hbyt.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PersonalServiceAdapter2 extends BaseAdapter {
    private Context context;
    private List<PersonalServiceItemEntity> items;

    public PersonalServiceAdapter2(Context context, List<PersonalServiceItemEntity> items) {
        this.context = context;
        this.items = items;
    }

    public PersonalServiceItemEntity getItem(int position) {
        return items.get(position);
    }

    public int getCount() {
        // A null list counts as empty, so the grid shows nothing instead of throwing.
        return items == null ? 0 : items.size();
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ServiceViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.personal_gridview_item, parent, false);
            holder = new ServiceViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ServiceViewHolder) convertView.getTag();
        }

        holder.bind(items.get(position));

        return convertView;
    }

    static class ServiceViewHolder {
        ImageView iconView;
        TextView titleView;

        public ServiceViewHolder(View v) {
            iconView = v.findViewById(androidx.core.R.id.icon);
            titleView = v.findViewById(androidx.core.R.id.title);
        }

        private void bind(PersonalServiceItemEntity item) {
            // The isLast entry shows the bundled more icon and string and ignores the item's own
            // name and icon. Every other entry loads its icon URL through the shared ImageLoader
            // with option set 17. Both branches set the text and the image, so a recycled cell
            // never shows stale data.
            if (item.isLast) {
                iconView.setImageResource(R.drawable.more);
                titleView.setText(R.string.more);
            } else {
                titleView.setText(item.getName());
                ImageLoader.getInstance().displayImage(item.getIco(), iconView, ImageOptionsUtils.getListOptions(17));
            }
        }
    }
}
