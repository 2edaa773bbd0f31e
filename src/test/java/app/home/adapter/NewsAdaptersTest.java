/*
 * Checks that the news list adapter marks rows for items that have already been opened. Opening
 * the first item's detail screen records it. A new adapter, built over freshly parsed copies of
 * the same two items, then shows the mark on row 0 only. Because the adapter gets new instances,
 * the mark follows the item data rather than the object that was opened.
 */
package app.home.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.ctmediacloud.util.FastJsonTools;
import com.linker.hbyt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The news adapters' rows, made and bound as their lists do. */
@RunWith(RobolectricTestRunner.class)
public class NewsAdaptersTest {

    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    private static List<NewItem> items(String json) {
        // Wraps the array under "lists" so it parses as a NewsItemEntity, whose list is returned.
        return FastJsonTools.createJsonBean("{\"lists\":" + json + "}", NewsItemEntity.class).getLists();
    }

    @Test
    public void newsListsMarkTheItemsOpened() {
        String json = "[{\"contentid\":\"65001\",\"title\":\"甲\"},{\"contentid\":\"65002\",\"title\":\"乙\"}]";
        List<NewItem> opened = items(json);
        ActivityUtils.startNewsDetailActivity(host, opened.get(0));
        ListView listView = new ListView(host);
        // A second parse means the adapter never sees the instance that was opened.
        NewsListAdapter news = new NewsListAdapter(host, items(json), listView);
        assertEquals(View.VISIBLE, news.getView(0, null, listView).findViewById(R.id.news_item_mark).getVisibility());
        assertEquals(View.GONE, news.getView(1, null, listView).findViewById(R.id.news_item_mark).getVisibility());
    }
}
