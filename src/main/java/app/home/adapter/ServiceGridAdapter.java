/*
 * Shows services in a grid whose cell count is padded to an even number. With an odd list, one
 * trailing cell is left blank. getView uses the view-holder pattern and fills a reused cell either
 * with a service or as the blank filler. getItem returns the position itself, not a service.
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
import com.drabetro.cloud.entities.BaseServiceEntity;
import com.drabetro.cloud.utils.glide.GlideImageLoader;
import com.linker.hbyt.R;

import java.util.List;

public class ServiceGridAdapter extends BaseAdapter {
    private Context context;
    private List<BaseServiceEntity> services;

    public ServiceGridAdapter(Context context, List<BaseServiceEntity> services) {
        this.context = context;
        this.services = services;
    }

    @Override
    public int getCount() {
        if (services.size() % 2 == 0)
            return services.size();
        // For example, 5 services give 6 cells, 4 give 4, and an empty list gives 0.
        return services.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position. Callers that need the service must index the list
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ServiceGridHolder holder;
        // A new row is inflated only when there is nothing to reuse. Its views are looked up once
        // and cached in the tag.
        if (convertView == null) {
            holder = new ServiceGridHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.service_gridview_item, null);
            holder.icon = convertView.findViewById(R.id.gd_iv);
            holder.title = convertView.findViewById(R.id.gd_title);
            holder.keywords = convertView.findViewById(R.id.gd_neirong);
            convertView.setTag(holder);
        } else {
            holder = (ServiceGridHolder) convertView.getTag();
        }
        // Reset on every bind, because a reused cell may have been the blank filler with its icon
        // hidden.
        holder.icon.setVisibility(View.VISIBLE);
        // The filler cell is the index just past the last service. It exists only when the count
        // is odd, so services.get is never called with that index.
        if (position == services.size() && services.size() % 2 > 0) {
            holder.icon.setVisibility(View.GONE);
            holder.title.setText("");
            holder.keywords.setText("");
        } else {
            GlideImageLoader.getInstance(context).displayImage(services.get(position).getIco(), holder.icon, ImageOptionsUtils.getGlideOptions(17));
            holder.title.setText(services.get(position).getName());
            holder.keywords.setText(services.get(position).getKeywords());
        }
        return convertView;
    }

    class ServiceGridHolder {
        private ImageView icon;
        private TextView title;
        private TextView keywords;
    }
}
