/*
 * Shows a ranked list of hot search words; each row has a rank badge and the word.
 */
package app.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.linker.hbyt.R;

public class HotSearchAdapter extends BaseListAdapter<String> {

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        HotSearchViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.hot_search_item, null);
            holder = new HotSearchViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HotSearchViewHolder) convertView.getTag();
        }
        // Positions 0 to 2 get the red badge and all later ones the gray badge. Both branches set
        // a background, so a recycled row never keeps the old color. Example: position 2 shows
        // rank 3 in red, and position 3 shows rank 4 in gray.
        if (position <= 2) {
            holder.rankView.setBackgroundResource(R.drawable.hot_num_shape_red);
        } else {
            holder.rankView.setBackgroundResource(R.drawable.hot_num_shape_gray);
        }
        holder.rankView.setText((position + 1) + "");
        holder.wordView.setText(items.get(position));
        return convertView;
    }

    class HotSearchViewHolder {
        TextView wordView;
        TextView rankView;

        public HotSearchViewHolder(View view) {
            rankView = view.findViewById(R.id.hot_word_num);
            wordView = view.findViewById(R.id.hot_word_text);
        }

    }
}
