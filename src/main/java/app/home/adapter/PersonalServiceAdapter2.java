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

    public PersonalServiceItemEntity getItem(int postion) {
        return items.get(postion);
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ServiceViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.personal_gridview_item, viewGroup, false);
            holder = new ServiceViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ServiceViewHolder) view.getTag();
        }

        holder.bind(items.get(i));

        return view;
    }

    static class ServiceViewHolder {
        ImageView iconView;
        TextView titleView;

        public ServiceViewHolder(View v) {
            iconView = (ImageView) v.findViewById(androidx.core.R.id.icon);
            titleView = (TextView) v.findViewById(androidx.core.R.id.title);
        }

        private void bind(PersonalServiceItemEntity item) {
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
