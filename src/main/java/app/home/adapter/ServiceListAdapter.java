/*
 * Lists service categories, each row a title above a grid of that category's services. Every bind
 * creates a fresh ServiceGridAdapter for the row's services and sets a new click listener on the
 * grid. A click on a real service opens it through MiniProgramOpener with the label "Service". A
 * null list yields zero rows.
 */
package app.home.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import app.share.FontUtils;
import app.share.MiniProgramOpener;
import com.drabetro.cloud.entities.ServiceNameEntity;
import com.linker.hbyt.R;

import java.util.List;

public class ServiceListAdapter extends BaseAdapter {
    private List<ServiceNameEntity> items;
    private Activity activity;

    public ServiceListAdapter(List<ServiceNameEntity> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row and never indexes null.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ServiceRowHolder holder;
        if (convertView == null) {
            holder = new ServiceRowHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.service_listview_item, null);
            holder.title = convertView.findViewById(R.id.tv_live);
            holder.gridView = convertView.findViewById(R.id.gv);
            convertView.setTag(holder);
        } else {
            holder = (ServiceRowHolder) convertView.getTag();
        }
        holder.title.setTypeface(FontUtils.getTypeface(activity));
        holder.title.setText(items.get(position).getName());
        // A new grid adapter is built on each bind, so a reused row always shows its current
        // category's services.
        ServiceGridAdapter adapter = new ServiceGridAdapter(activity, items.get(position).getServices());
        holder.gridView.setAdapter(adapter);
        // A transparent selector removes the default press highlight on grid cells.
        holder.gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        //设置二级菜单中的每个棋盘的点击事件
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int servicePosition, long id) {
                // Ignores the blank filler cell that ServiceGridAdapter adds to odd lists. For
                // example, with 3 services, a click on cell 3 returns here.
                if (servicePosition >= items.get(position).getServices().size()) {
                    return;
                }
                // Uses the final row position captured from this getView call. The listener is
                // replaced on every bind, so it always matches the row shown.
                MiniProgramOpener.openService(activity, items.get(position).getServices().get(servicePosition), "Service");
            }
        });
        return convertView;
    }

    class ServiceRowHolder {
        private TextView title;
        private GridView gridView;
    }
}
