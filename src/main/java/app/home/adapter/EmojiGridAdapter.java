/*
 * Fills a fixed-size emoji page. getCount is always columns + 1, so the grid has the same number
 * of cells however many codes setItems supplies. Cells below items.size() show an emoji, the cell
 * at index columns shows the delete icon, and cells in between are blank. setItems must run before
 * the grid asks for cells, because items starts out null.
 */
package app.home.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatTextView;

import com.drabetro.cloud.base.EmojiUtils;
import com.cmstopcloud.librarys.utils.BgTool;
import com.linker.hbyt.R;

import java.util.ArrayList;
import java.util.List;

public class EmojiGridAdapter extends BaseAdapter {

    private final Context context;
    private final int columns;
    private List<Integer> items;

    public EmojiGridAdapter(Context context, int columns) {
        this.context = context;
        this.columns = columns;
    }

    public void setItems(List<Integer> items) {
        // A null list becomes an empty one, so every cell except the delete key draws blank.
        this.items = items == null ? new ArrayList<Integer>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return columns + 1;
    }

    @Override
    public Object getItem(int position) {
        // For example, with columns 20 and 15 codes, positions 0-14 return codes, 15-19 return -2
        // and position 20 returns -1.
        if (position < items.size()) {
            return items.get(position);
        } else if (position == columns) {
            return -1;
        } else {
            return -2;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.emoji_gridview_item, null);
            holder = new ViewHolder();
            holder.emojiView = convertView.findViewById(R.id.emoji);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset on every bind because a recycled delete cell still has the larger 26dp size.
        holder.emojiView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        if (position < items.size()) {
            holder.emojiView.setText(EmojiUtils
                    .getEmojiStringByUnicode(items.get(position)));
        } else if (position == columns) {
            holder.emojiView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
            BgTool.setTextColorAndIcon(context, holder.emojiView, R.string.text_icon_comment_delete_emoji, R.color.color_666666, true);
        } else {
            holder.emojiView.setText("");
        }
        return convertView;
    }

    private class ViewHolder {
        private AppCompatTextView emojiView;
    }
}
