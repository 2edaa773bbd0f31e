/*
 * Supplies an expandable list of city groups, each with a name and a list of cities, to a tree
 * view whose group header stays pinned at the top. The tree view asks the adapter for the pinned
 * header's state and label, and stores a per-group value through saveGroupStatus that
 * getSavedGroupStatus returns later. Every getter tolerates a null list, out-of-range positions
 * and missing names or city lists. In those cases it returns 0, null, "#" or an empty string
 * instead of throwing.
 */
package app.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.drabetro.cloud.entities.CityEntity;
import com.drabetro.cloud.views.IphoneTreeView;
import com.zt.player.R;

import java.util.HashMap;
import java.util.List;

/**
 * 展开的列表adpater
 */
public class CityListAdapter extends BaseExpandableListAdapter implements IphoneTreeView.TreeHeaderAdapter {
    private Context context;

    private List<CityEntity.CityGroup> groups;

    /**
     * Maps a group position to the value given to saveGroupStatus; groups never saved read back as
     * 0.
     */
    private HashMap<Integer, Integer> positionMap;

    /**
     * Used only by getHeaderState to learn whether a group is collapsed.
     */
    private IphoneTreeView treeView;

    /**
     * The suppression silences the lint hint about Integer-keyed HashMaps. groups may be null,
     * which every getter treats as an empty list.
     */
    @SuppressLint("UseSparseArrays")
    public CityListAdapter(Context context, List<CityEntity.CityGroup> groups, IphoneTreeView treeView) {
        this.context = context;
        this.groups = groups;
        this.treeView = treeView;
        positionMap = new HashMap<>();
    }

    @Override
    public int getSavedGroupStatus(int groupPosition) {
        if (positionMap.containsKey(groupPosition)) {
            return positionMap.get(groupPosition);
        }
        return 0;
    }

    @Override
    public void configureHeader(View view, int groupPosition, int childPosition, int alpha) {
        // "#" is the fallback label when the list, the group or its name is missing, or the
        // position is past the end.
        String name = "#";
        if (groups != null && groups.size() > groupPosition &&
                groups.get(groupPosition) != null &&
                groups.get(groupPosition).getName() != null) {
            name = groups.get(groupPosition).getName();
        }
        ((TextView) view).setText(name);
    }

    @Override
    public void saveGroupStatus(int groupPosition, int firstVisibleGroupPos) {
        positionMap.put(groupPosition, firstVisibleGroupPos);
    }

    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        // Order matters. A group with 3 cities puts child 2 into the pushed-up state, and
        // childPosition -1 (the group row) hides the header only when the group is collapsed. For
        // an empty group, count minus one is -1, so its group row takes the first branch.
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            // last child of the group
            return PINNED_HEADER_PUSHED_UP;
        } else if (childPosition == -1
                && !treeView.isGroupExpanded(groupPosition)) {// group is collapsed
            return PINNED_HEADER_GONE;
        } else {
            return PINNED_HEADER_VISIBLE;
        }
    }

    /**
     * A null list is ignored, so the previous groups stay displayed.
     */
    public void setGroups(List<CityEntity.CityGroup> groups) {
        if (groups == null) return;
        this.groups = groups;
        notifyDataSetChanged();
    }

    /**
     * Builds the group row label: full width, 30dp tall, 10dp left padding, 14dip grey text on a
     * light grey background.
     */
    public TextView createGroupView(Context context) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.DIMEN_30DP)));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding((int) context.getResources().getDimension(R.dimen.DIMEN_10DP),
                0,
                0,
                0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setTextColor(context.getResources().getColor(com.linker.hbyt.R.color.color_666666));
        textView.setBackgroundColor(context.getResources().getColor(com.linker.hbyt.R.color.color_e5e5e5));
        return textView;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null rather than throwing when the group list, the city list or the index is
        // missing or out of range.
        if (groups == null ||
                groups.size() <= groupPosition ||
                groups.get(groupPosition).getCitys() == null ||
                groups.get(groupPosition).getCitys().size() <= childPosition) {
            return null;
        }
        return groups.get(groupPosition).getCitys().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is its position inside the group, so children of different groups share
        // ids.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        TextView childName;

        // The name TextView itself is the tag, so a recycled row skips findViewById.
        if (convertView == null) {
            // Inflated without a parent, so the list supplies the row layout parameters.
            convertView = LayoutInflater.from(context).inflate(com.linker.hbyt.R.layout.adp_change_city, null);
            childName = convertView.findViewById(com.linker.hbyt.R.id.item_changecity_name);
            convertView.setTag(childName);
        } else {
            childName = (TextView) convertView.getTag();
        }
        String name = "";
        // Each step in the chain is checked, so an incomplete group or city shows empty text.
        if (groups != null &&
                groups.size() > groupPosition &&
                groups.get(groupPosition).getCitys() != null &&
                groups.get(groupPosition).getCitys().size() > childPosition &&
                groups.get(groupPosition).getCitys().get(childPosition) != null &&
                groups.get(groupPosition).getCitys().get(childPosition).getName() != null) {

            name = groups.get(groupPosition).getCitys().get(childPosition).getName();
        }

        childName.setText(name);


        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returning 0 for a missing group or city list also feeds getHeaderState's last-child
        // comparison.
        if (groups == null ||
                groups.size() <= groupPosition ||
                groups.get(groupPosition) == null ||
                groups.get(groupPosition).getCitys() == null) {
            return 0;
        }
        return groups.get(groupPosition).getCitys().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (groups == null || groups.size() <= groupPosition) {
            return null;
        }
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        if (groups == null) {
            return 0;
        }
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        TextView textView;

        // Group rows are plain TextViews built in code, so a recycled convertView is cast
        // directly.
        if (convertView == null) {
            textView = createGroupView(context);
            convertView = textView;
        } else {
            textView = (TextView) convertView;
        }
        String name = "#";
        if (groups != null &&
                groups.size() > groupPosition &&
                groups.get(groupPosition) != null &&
                groups.get(groupPosition).getName() != null) {
            name = groups.get(groupPosition).getName();
        }
        textView.setText(name);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
