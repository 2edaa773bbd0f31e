/*
 * Differs from the personal list adapter only in how each news row is built: it delegates to
 * CardNewsItemUtils with the row's item, the full item list and the list view.
 */
package app.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.drabetro.cloud.base.CardNewsItemUtils;

public class ListCardAdapter extends PersonalListAdapter2 {

    public ListCardAdapter(Context context, ListView listView, int column) {
        super(context, listView, column);
    }

    @Override
    protected View getNewsItemView(int position, View convertView, ViewGroup parent) {
        return CardNewsItemUtils.getNewsItemView(context, getNewsItem(position), convertView, parent, position, getNewsItems(), listView);
    }
}
