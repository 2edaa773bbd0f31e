/*
 * Fills a ListView of menu entries; each row shows the entry's name and an icon set by
 * ActivityUtils.setMenuIcon.
 */
package app.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.MenuEntity;
import com.linker.hbyt.R;

public class RightMenuAdapter extends BaseListAdapter<MenuEntity> {
    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        MenuViewHolder holder = null;
        // Views are looked up once per inflated row and cached in the tag holder, so recycled rows
        // only rebind the text and icon.
        if (convertView == null) {
            holder = new MenuViewHolder();
            // Inflated without a parent, so the layout params of the row's XML root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.adp_right_menu, null);
            holder.nameView = convertView.findViewById(R.id.item_right_menu_name);
            holder.iconView = convertView.findViewById(R.id.item_right_menu_icon);
            convertView.setTag(holder);
        } else {
            holder = (MenuViewHolder) convertView.getTag();
        }
        holder.nameView.setText(items.get(position).getName());
        ActivityUtils.setMenuIcon(holder.iconView, items.get(position), context);
        return convertView;
    }

    private class MenuViewHolder {
        private TextView nameView;
        private ImageView iconView;
    }
}
