/*
 * Binds NewItem news entries into ListView rows. Every load path (the constructor through
 * initData, replaceData and appendData) first passes the list through AppUtil.setReadedProperty
 * before the base adapter stores it. Each row view is then built by NewsItemUtils.getNewsItemView
 * with the stored display style and list view.
 */
package app.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.drabetro.cloud.base.NewsItemUtils;
import com.drabetro.cloud.entities.NewItem;
import com.cmstopcloud.librarys.utils.AppUtil;

import java.util.List;

public class NewsListAdapter extends BaseListAdapter<NewItem> {
    /**
     * Keeps Integer.MAX_VALUE when the three-argument constructor is used, and that value is
     * passed on to every row build.
     */
    protected int displayStyle = Integer.MAX_VALUE;
    protected final ListView listView;

    public NewsListAdapter(Context context, List<NewItem> items, int displayStyle, ListView listView) {
        this.displayStyle = displayStyle;
        // initData is overridden below, so the read-state marking also runs here, before listView
        // is assigned.
        initData(context, items);
        this.listView = listView;
    }

    @Override
    public void replaceData(List<NewItem> items) {
        super.replaceData(AppUtil.setReadedProperty(context, items));
    }

    @Override
    public void appendData(List<NewItem> items) {
        super.appendData(AppUtil.setReadedProperty(context, items));
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        return buildItemView(position, convertView, parent);
    }

    @Override
    protected boolean isSingleStyle() {
        return true;
    }

    @Override
    public void initData(Context context, List<NewItem> list) {
        super.initData(context, AppUtil.setReadedProperty(context, list));
    }

    protected View buildItemView(int position, View convertView, ViewGroup parent) {

        return NewsItemUtils.getNewsItemView(context, items.get(position), position, displayStyle, convertView,
                parent, listView);
    }

    public NewsListAdapter(Context context, List<NewItem> items, ListView listView) {
        initData(context, items);
        this.listView = listView;
    }
}
