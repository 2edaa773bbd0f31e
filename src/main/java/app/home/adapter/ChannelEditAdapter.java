/*
 * Backs the grid used to reorder, add and delete channel tabs. It draws each MenuChildEntity as a
 * cell, shows the entry matching currentItem in the theme colour, and shows delete badges while
 * editing. moveItem, addItem, removeAt and removeEntity change the shared items list, refresh the
 * grid and set changed, so the caller can tell whether to save. A drag sets moved and
 * dragTargetPosition, and the next draw of that cell shows an empty selected slot. setCurrentItem
 * must be called before the first draw, because getItemView and removeAt read currentItem without
 * a null check.
 */
package app.home.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.views.CustomTextView;
import com.cmstopcloud.librarys.utils.BgTool;
import com.linker.hbyt.R;

import java.util.ArrayList;
import java.util.List;

public class ChannelEditAdapter extends BaseListAdapter<MenuChildEntity> {
    /**
     * Entries are compared with this by menuid, sharesiteid and siteid together, not by reference.
     */
    private MenuChildEntity currentItem;
    private com.drabetro.cloud.listener.OnChannelEditListener listener;
    /**
     * Updated as a side effect of drawing the matching cell, so it reflects the latest getItemView
     * pass.
     */
    private int selectedIndex;

    /**
     * Set by moveItem and cleared by getItemView once it draws dragTargetPosition, so the
     * empty-slot look lasts for one draw of that cell.
     */
    private boolean moved = false;
    /**
     * When true, the empty-slot drawing after a drag is skipped even though moved is set.
     */
    private boolean suppressSelect = false;
    private  int dragTargetPosition;

    public boolean changed = false;
    /**
     * When false, the final cell is drawn as a blank selected slot instead of its channel name.
     */
    boolean showLastItem = true;
    boolean editing = false;
    private int color;
    /**
     * Built once in the constructor and shared by every cell: shape1 for blank slots, shape3 for
     * the fixed first cell and the menuid -1 entry.
     */
    private GradientDrawable normalshape1;
    private GradientDrawable normalshape2;
    private GradientDrawable normalshape3;
    private ColorStateList normalTextColor;




    public ChannelEditAdapter(Context context, List<MenuChildEntity> list) {
        color = ActivityUtils.getThemeColor(context);
        if (normalshape1 == null) {
            normalshape1 = ActivityUtils.createDragShape1(context);
        }

        if (normalshape2 == null) {
            normalshape2 = ActivityUtils.createDragShape2(context);
        }

        if (normalshape3 == null) {
            normalshape3 = ActivityUtils.createDragShape3(context);
        }


        if (normalTextColor == null) {
            normalTextColor = ActivityUtils.createDragColor(context);
        }
        setContextAndItems(context, list);

    }

    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        View view=LayoutInflater.from(context).inflate(R.layout.view_category_item, null);

        RelativeLayout rl_subscribe = view.findViewById(R.id.rl_subscribe);
        CustomTextView text_item = view.findViewById(R.id.text_item);
        ImageView deleteindicator = view.findViewById(R.id.deleteindicator);
        TextView indicator_submore = view.findViewById(R.id.indicator_submore);
        BgTool.setTextBgIcon(context, indicator_submore, R.string.txicon_heavy_snow, R.color.color_636363);

        // An entry with menuid -1 stands in for a non-channel cell: its name text is hidden and
        // the more-indicator is shown.
        if (this.items.get(position).getMenuid() == -1) {
            view.setVisibility(View.VISIBLE);
            text_item.setVisibility(View.GONE);
            indicator_submore.setVisibility(View.GONE);
            indicator_submore.setVisibility(View.VISIBLE);
            text_item.setBackgroundDrawable(normalshape3);
        }

        // The handler captures the position from this draw, so it deletes whatever entry sits
        // there when tapped.
        deleteindicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeAt(position);
            }
        });

        // The cell that matches also records its index in selectedIndex.
        if ((currentItem.getMenuid() == this.items.get(position).getMenuid()) && (currentItem.getSharesiteid().equals(this.items.get(position).getSharesiteid())) && (currentItem.getSiteid() == this.items.get(position).getSiteid())) {
            text_item.setTextColor(this.color);
            this.selectedIndex = position;
        } else {
            text_item.setTextColor(normalTextColor);
        }
        text_item.setText(getItem(position).getName());
        if (this.editing) {
            deleteindicator.setVisibility(View.VISIBLE);
            rl_subscribe.setBackgroundColor(context.getResources().getColor(R.color.color_f4f4f4));
            // In edit mode the menuid -1 cell stays in the layout but is invisible, so the grid
            // keeps its cell count.
            if (this.items.get(position).getMenuid() == -1) {
                view.setVisibility(View.INVISIBLE);
            }
        }
        // The first cell is fixed: it is disabled and never shows a delete badge.
        if (position == 0) {
            text_item.setEnabled(false);
            text_item.setBackgroundDrawable(normalshape3);
            deleteindicator.setVisibility(View.INVISIBLE);
        }
        if (this.moved && position == this.dragTargetPosition && !this.suppressSelect) {
            text_item.setText("");
            text_item.setSelected(true);
            text_item.setEnabled(true);
            text_item.setBackgroundDrawable(normalshape1);
            this.moved = false;
            deleteindicator.setVisibility(View.INVISIBLE);
            if (this.editing) {
                rl_subscribe.setBackgroundColor(context.getResources().getColor(R.color.color_f4f4f4));
            } else {
                rl_subscribe.setBackgroundColor(context.getResources().getColor(R.color.color_ffffff));
            }
        }
        if ((!this.showLastItem) && (position == this.items.size() - 1)) {
            text_item.setText("");
            text_item.setBackgroundDrawable(normalshape1);
            text_item.setSelected(true);
            text_item.setEnabled(true);
        }
        return view;
    }

    public void addItem(int position, MenuChildEntity item) {
        item.setIsuse(0);
        this.items.add(position, item);
        notifyDataSetChanged();
        this.changed = true;
    }

    /**
     * Inserts the same reference first, then removes the old slot, offset so the item lands at
     * end. For example, on [A,B,C,D,E], moveItem(1,3) adds B at 4 to give [A,B,C,D,B,E], then
     * removes index 1 to give [A,C,D,B,E]. moveItem(3,1) adds D at 1 to give [A,D,B,C,D,E], then
     * removes index 4 to give [A,D,B,C,E].
     */
    public void moveItem(int start, int end) {
        this.dragTargetPosition = end;
        MenuChildEntity item = getItem(start);
        if (start < end) {
            item.setIsuse(0);
            this.items.add(end + 1, item);
            this.items.remove(start);
        } else {
            item.setIsuse(0);
            this.items.add(end, item);
            this.items.remove(start + 1);
        }
        notifyDataSetChanged();
        this.moved = true;
        this.changed = true;
    }

    /**
     * Writes the last drawn selection index onto currentItem before returning it.
     */
    public MenuChildEntity getCurrentItem() {
        this.currentItem.setPosition(this.selectedIndex);
        return this.currentItem;
    }


    /**
     * Returns a new list without the final entry and leaves the adapter's list as it is.
     */
    public List<MenuChildEntity> getItemsWithoutLast() {
        List<MenuChildEntity> list = new ArrayList<>();
        list.addAll(this.items);
        list.remove(getCount() - 1);
        return list;
    }


    public int getSelectedIndex() {
        return selectedIndex;
    }


    public boolean isChanged() {
        return this.changed;
    }

    /**
     * Removes matching entries. When the index runs past the end, it refreshes once and marks
     * changed, even if nothing matched.
     */
    public void removeEntity(MenuChildEntity entity) {
        for (int i = 0; ; i++) {
            if (i >= this.items.size()) {
                notifyDataSetChanged();
                this.changed = true;
                return;
            }
            if ((entity.getMenuid() == this.items.get(i).getMenuid()) && (entity.getSharesiteid().equals(this.items.get(i).getSharesiteid())) && (entity.getSiteid() == this.items.get(i).getSiteid())) {
                this.items.remove(i);
            }
        }
    }

    /**
     * Forwards only a switch from non-edit into edit mode. It does not change editing itself;
     * setEditing does that.
     */
    public void onEditModeChanged(boolean editing) {
        if ((editing) && (!this.editing) && (this.listener != null)) {
            this.listener.onEditModeChanged(editing);
        }
    }

    public void setCurrentItem(MenuChildEntity item) {
        this.currentItem = item;
    }

    public void setListener(com.drabetro.cloud.listener.OnChannelEditListener listener) {
        this.listener = listener;
    }


    public void setEditing(boolean editing) {
        this.editing = editing;
        notifyDataSetChanged();
    }

    /**
     * The listener hears about the entry before it is removed. If the entry was the current item,
     * the selection falls back to the first entry. Any exception, such as a position outside the
     * list, is caught and printed.
     */
    public void removeAt(int position) {
        if ((this.items == null) || (this.items.size() == 0)) {
            return;
        }
        try {
            if ((this.listener != null)) {
                this.listener.onItemDeleted(this.items.get(position));
            }
            if ((this.items.get(position).getMenuid() == this.currentItem.getMenuid()) && (this.items.get(position).getSharesiteid().equals(this.currentItem.getSharesiteid())) && (this.items.get(position).getSiteid() == this.currentItem.getSiteid())) {
                this.currentItem = this.items.get(0);
            }
            this.items.remove(position);
            this.changed = true;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSuppressSelect(boolean suppress) {
        this.suppressSelect = suppress;
    }


}
