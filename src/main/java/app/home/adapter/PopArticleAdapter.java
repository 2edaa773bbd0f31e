/*
 * Supplies the entries of an article action menu as a plain list adapter, each entry being a name
 * and an icon resource. Without a supplied list it builds a default set, shaped by whether
 * comments are allowed and whether font size or download is offered. setCollected then swaps the
 * label of the entry at index 1.
 */
package app.home.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.PopArticleItemEntity;
import com.linker.hbyt.R;

import java.util.ArrayList;
import java.util.List;

public class PopArticleAdapter extends BaseListAdapter<PopArticleItemEntity> {
    private boolean canComment;
    private boolean showFontSize;

    public PopArticleAdapter(Context context, List<PopArticleItemEntity> items, boolean showFontSize) {
        this.showFontSize = showFontSize;
        // Must be read before createDefaultItems runs, since that method checks it.
        this.canComment = ActivityUtils.isCanComment(context);
        if (items == null) {
            setContextAndItems(context, createDefaultItems(context));
        } else{
            setContextAndItems(context, items);
        }
    }

    /**
     * Example: with canComment false and showFontSize true, the list is like, collect, text size
     * and screen light, four entries whose third arguments are 0, 1, 4 and 5. The third argument
     * is therefore not the list index.
     */
    private List<PopArticleItemEntity> createDefaultItems(Context context){
        List<PopArticleItemEntity> items = new ArrayList<>();

        items.add(new PopArticleItemEntity(context.getString(R.string.zan),  R.drawable.pop_good, 0));
        items.add(new PopArticleItemEntity(context.getString(R.string.collect), R.drawable.pop_favorites, 1));
        if (canComment) {
            items.add(new PopArticleItemEntity(context.getString(R.string.share), R.drawable.pop_share, 2));
            items.add(new PopArticleItemEntity(context.getString(R.string.comment), R.drawable.pop_comment, 3));
        }
        if (showFontSize){
            items.add(new PopArticleItemEntity(context.getString(R.string.change_textsize), R.drawable.pop_fontsize, 4));
        } else  {
            items.add(new PopArticleItemEntity(context.getString(R.string.change_download), R.drawable.pop_down, 4));
        }

        items.add(new PopArticleItemEntity(context.getString(R.string.change_screen_light), R.drawable.pop_light, 5));

        return items;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        PopItemViewHolder holder;
        View  root;

        if (convertView == null) {
            holder = new PopItemViewHolder();
            // Inflated with no parent, and the holder is kept in the view's tag so reused views
            // skip the lookups.
            root = LayoutInflater.from(context).inflate(R.layout.ppw_comment_item, null);
            holder.iconView = root.findViewById(R.id.ivAppIcon);
            holder.nameView = root.findViewById(R.id.tvAppName);

            root.setTag(holder);
        } else {
            holder = (PopItemViewHolder) convertView.getTag();
            root = convertView;
        }

        holder.nameView.setText(items.get(position).getName());
        // The entity's id holds the drawable resource, which is decoded into a bitmap on each
        // bind.
        holder.iconView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), items.get(position).getId()));

        return root;
    }

    public void setCollected(boolean collected) {
        // Relies on index 1 being the collect entry, as in the default list; a supplied list needs
        // at least two entries laid out the same way.
        if (collected)
            this.items.set(1, new PopArticleItemEntity(context.getString(R.string.uncollect),   R.drawable.pop_favorites, 1));
        else
            this.items.set(1, new PopArticleItemEntity(context.getString(R.string.collect),  R.drawable.pop_favorites, 1));

        notifyDataSetChanged();
    }

    class PopItemViewHolder {
        ImageView iconView;
        TextView nameView;
    }
}
