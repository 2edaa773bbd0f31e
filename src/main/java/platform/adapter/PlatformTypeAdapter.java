/*
 * Shows a list of category names with one position highlighted. selectedPosition starts at the
 * first row and decides each row's colors in getItemView. setSelectedPosition stores a new index
 * and redraws every row, which clears the old highlight.
 */
package platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.home.adapter.BaseListAdapter;

import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.officialaccount.entity.PlatformTypeListEntity;
import com.linker.hbyt.R;

import java.util.List;

public class PlatformTypeAdapter extends BaseListAdapter<PlatformTypeListEntity.PlatformTypeEntity> {

    private int selectedPosition = 0 ;
    public PlatformTypeAdapter(Context context, List<PlatformTypeListEntity.PlatformTypeEntity> list) {
        setContextAndItems(context, list);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        PlatformTypeViewHolder holder = null;
        // The holder sits in the untagged setTag slot, so any view passed in is expected to carry
        // this holder.
        if (convertView == null){
            holder = new PlatformTypeViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.platform_type_item,null);
            holder.titleText = convertView.findViewById(R.id.tv_type_title);
            convertView.setTag(holder);
        }else{
            holder = (PlatformTypeViewHolder) convertView.getTag();
        }
        holder.titleText.setText(items.get(position).getName());
        // The selected row gets the second theme gradient color on white, and the others get dark
        // grey text on light grey. Both branches set both colors, so recycled rows never keep a
        // stale highlight.
        if (selectedPosition == position){
            holder.titleText.setTextColor(TemplateManager.getGradientThemeColor(context)[1]);
            convertView.setBackgroundColor(context.getResources().getColor(R.color.color_ffffff));
        }else{
            holder.titleText.setTextColor(context.getResources().getColor(R.color.color_333333));
            convertView.setBackgroundColor(context.getResources().getColor(R.color.color_f5f5f5));
        }
        return convertView;
    }

    /**
     * An index outside the list highlights nothing, since no row position matches it.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    private class PlatformTypeViewHolder{
        private TextView titleText;
    }
}
