/*
 * Builds a list of service groups, each row a title, a theme-colored divider and a grid of that
 * group's services. Every bind gives the row's GridView a new PersonalMoreGridAdapter and a new
 * click listener, so a recycled row shows and opens only the services of its current position.
 * Tapping a grid cell opens that service through MiniProgramOpener.
 */
package app.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.PersonalMoreItemEntity;
import com.linker.hbyt.R;

import app.share.MiniProgramOpener;

import java.util.List;

public class PersonalMoreAdapter extends BaseAdapter {
    private Context context;
    private List<PersonalMoreItemEntity> items;

    public PersonalMoreAdapter(Context context, List<PersonalMoreItemEntity> items) {
        this.context = context;
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        PersonalMoreViewHolder holder;
        if (convertView == null) {
            holder = new PersonalMoreViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.personal_more_item, null);
            holder.titleView = convertView.findViewById(R.id.tv_live);
            holder.gridView = convertView.findViewById(R.id.personal_more_gridview);
            holder.dividerLine = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (PersonalMoreViewHolder) convertView.getTag();
        }

        holder.titleView.setText(items.get(position).getName());

        // A new grid adapter is built on every getView call, not kept in the holder.
        PersonalMoreGridAdapter gridAdapter = new PersonalMoreGridAdapter(context, items.get(position).getServices());
        holder.gridView.setAdapter(gridAdapter);
        holder.dividerLine.setBackgroundColor(ActivityUtils.getThemeColor(context));
        // A transparent selector hides the grid's pressed-cell highlight.
        holder.gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int servicePosition, long id) {
                // position is the outer row and servicePosition the tapped cell in that row's
                // grid. Both are looked up in items at click time, so the list must still hold
                // them then.
                MiniProgramOpener.openService(context, items.get(position).getServices().get(servicePosition), "Service");
            }
        });
        return convertView;



    }

    class PersonalMoreViewHolder {
        private TextView titleView;
        private GridView gridView;
        private LinearLayout dividerLine;
    }
}
