/*
 * Backs the grid of a user's personal services, with an edit mode that shows delete badges. The
 * constructor keeps the caller's list reference, so move and removeItem change that same list.
 * setItems swaps in a new list. Each change calls notifyDataSetChanged. The listener is told about
 * removals and about requests to enter edit mode.
 */
package app.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.PersonalServiceItemEntity;
import com.drabetro.cloud.listener.ServiceListener;
import com.linker.hbyt.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PersonalServiceAdapter extends BaseAdapter {
    private List<PersonalServiceItemEntity> items;
    /**
     * Package-private and false by default. setEditMode changes it and redraws every cell.
     */
    boolean editMode = false;
    private Context context;
    private ServiceListener listener;

    public PersonalServiceAdapter(Context context, List<PersonalServiceItemEntity> list) {
        this.context = context;
        this.items = list;
    }

    /**
     * 为了完成更换位置的功能
     *
     * @param oldPosition
     * @param newPosition
     */
    public void move(int oldPosition, int newPosition) {
        PersonalServiceItemEntity item = (PersonalServiceItemEntity) getItem(oldPosition);
        // Inserts before removing, so the old index stays valid when moving forward. For example,
        // move(0,2) on [A,B,C,D] first gives [A,B,C,A,D], then [B,C,A,D], with A now at 2. Both
        // positions must be in range: newPosition + 1 may not exceed the size.
        if (oldPosition < newPosition) {
            // Setting recommend to 2 means getView no longer hides this item's delete badge in
            // edit mode, even if its recommend was 1.
            item.setRecommend(2);
            items.add(newPosition + 1, item);
            items.remove(oldPosition);
        } else {
            item.setRecommend(2);
            items.add(newPosition, item);
            // When moving backward, the insert shifts the old entry up by one. For example,
            // move(3,1) on [A,B,C,D] gives [A,D,B,C,D], and removing index 4 leaves [A,D,B,C].
            items.remove(oldPosition + 1);
        }
        notifyDataSetChanged();
    }

    public void setItems(List<PersonalServiceItemEntity> newList) {
        this.items = newList;
        notifyDataSetChanged();
    }

    public void notifyEditChanged(boolean isEditChecked) {
        // Fires only when the box is checked and edit mode is not already on. It does not set
        // editMode itself; that happens through setEditMode.
        if (!isEditChecked || this.editMode) return;
        if (listener != null) {
            listener.onEditModeChanged(true);
        }
    }

    public void setListener(ServiceListener listener) {
        this.listener = listener;
    }


    public void setEditMode(boolean edit) {
        this.editMode = edit;
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        if (items == null || items.size() == 0) {
            return;
        }
        try {
            // The listener hears about the entity before it leaves the list. An out-of-range
            // position throws at items.get first, so the listener is not called, and the exception
            // is caught and printed.
            if (listener != null) {
                listener.onServiceRemoved(items.get(position));
            }
            items.remove(position);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is not reused. The annotation
        // suppresses the lint warning for that.
        convertView = LayoutInflater.from(context).inflate(R.layout.service_manger, null);
        ImageView itemImg = convertView.findViewById(R.id.im_gridimage);
        ImageView deleteView = convertView.findViewById(R.id.deleteindicators);
        TextView textView = convertView.findViewById(R.id.tv_text);
        ImageLoader.getInstance().displayImage(items.get(position).getIco(),
                itemImg, ImageOptionsUtils.getListOptions(17));
        textView.setText(items.get(position).getName());
        // The delete badge appears only in edit mode, only for items whose recommend is not 1, and
        // only while more than one item remains.
        if (!editMode || items.get(position).getRecommend() == 1) {
            deleteView.setVisibility(View.GONE);
        } else {
            if (items.size() == 1) {
                deleteView.setVisibility(View.GONE);
            } else {
                deleteView.setVisibility(View.VISIBLE);
            }
        }
        // The click handler captures the position from this bind. Because removal calls
        // notifyDataSetChanged, every cell is rebound with current positions.
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeItem(position);
            }
        });
        return convertView;
    }
}
