/*
 * Shows each spinner item as one text row made from its toString(), and reuses rows through a view
 * holder.
 */
package app.home.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.linker.hbyt.R;

/**
 * 通用Spinner adapter
 */
public class GenericSpinnerAdapter<T> extends BaseListAdapter {

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        SpinnerViewHolder holder;
        if (convertView == null) {
            holder = new SpinnerViewHolder();
            // The holder keeps the text1 view, so recycled rows skip the lookup.
            convertView = LayoutInflater.from(context).inflate(R.layout.spinner_item, null);
            holder.textView = convertView.findViewById(R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (SpinnerViewHolder) convertView.getTag();
        }
        holder.textView.setText(getItem(position).toString());
        // Size and color are set on every bind, so new and recycled rows look the same.
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
        holder.textView.setTextColor(context.getResources().getColor(R.color.color_333333));
        return convertView;
    }

    class SpinnerViewHolder {
        private TextView textView;
    }
}
