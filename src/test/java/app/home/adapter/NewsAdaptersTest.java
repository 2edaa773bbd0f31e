package app.home.adapter;

import static com.drabetro.cloud.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.activities.TwentyFourMoreActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.entities.PersonalNewItem;
import com.drabetro.cloud.utils.DeviceUtils2;
import com.drabetro.cloud.views.PersonalView;
import com.drabetro.ctmediacloud.util.FastJsonTools;
import com.linker.hbyt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The news adapters' rows, made and bound as their lists do. */
@RunWith(RobolectricTestRunner.class)
public class NewsAdaptersTest {

    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    private static List<NewItem> items(String json) {
        return FastJsonTools.createJsonBean("{\"lists\":" + json + "}", NewsItemEntity.class).getLists();
    }

    /** The adapter's row at the position, made and bound as its list does. */
    private <H extends RecyclerView.ViewHolder> View row(RecyclerView.Adapter<H> adapter, int position) {
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        H holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void newsAndCardListsMarkTheItemsOpened() {
        String json = "[{\"contentid\":\"65001\",\"title\":\"甲\"},{\"contentid\":\"65002\",\"title\":\"乙\"}]";
        List<NewItem> opened = items(json);
        ActivityUtils.startNewsDetailActivity(host, opened.get(0));
        ListView listView = new ListView(host);
        NewsListAdapter news = new NewsListAdapter(host, items(json), listView);
        assertEquals(View.VISIBLE, news.getView(0, null, listView).findViewById(R.id.news_item_mark).getVisibility());
        assertEquals(View.GONE, news.getView(1, null, listView).findViewById(R.id.news_item_mark).getVisibility());

        List<PersonalNewItem> rows = new ArrayList<>();
        for (NewItem item : opened) {
            rows.add(new PersonalNewItem());
            rows.get(rows.size() - 1).newItem = item;
        }
        ListCardAdapter cards = new ListCardAdapter(host, listView, 0);
        cards.setData(host, rows);
        assertEquals(View.VISIBLE, cards.getView(0, null, listView).findViewById(R.id.news_item_mark).getVisibility());
        assertEquals("乙", text(cards.getView(1, null, listView), R.id.news_title));
    }

    @Test
    public void thePersonalFeedShowsItsPartsServicesAndNews() {
        RecyclerViewWithHeaderFooter list = new RecyclerViewWithHeaderFooter(host);
        host.setContentView(list);
        list.setLayoutManager(new LinearLayoutManager(host));
        PersonalListAdapter adapter = new PersonalListAdapter(host, list);
        list.setAdapter(adapter);
        List<PersonalNewItem> rows = new ArrayList<>();
        for (String json : new String[]{"{\"part_name\":\"部门动态\",\"contentlistid\":\"6002\",\"siteid\":\"1\"}",
                "{\"service\":{\"services\":{\"showServices\":[{\"title\":\"社保查询\",\"url\":\"http://127.0.0.1/s\"}]}}}",
                "{\"newItem\":{\"contentid\":\"65101\",\"title\":\"本地新闻\"}}"}) {
            rows.add(FastJsonTools.createJsonBean(json, PersonalNewItem.class));
        }
        adapter.setList(rows);
        settle(() -> list.getChildCount() == 3);
        assertEquals("本地新闻", text(list.getChildAt(2), R.id.news_title));
        ((ViewGroup) ((ViewGroup) list.getChildAt(1)).getChildAt(0)).getChildAt(0).performClick();
        Intent service = shadowOf(host).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), service.getComponent().getClassName());
        assertEquals("社保查询", service.getStringExtra("title"));
        assertEquals("部门动态", text(list.getChildAt(0), R.id.title));
        list.getChildAt(0).findViewById(R.id.category_more).performClick();
        Intent more = shadowOf(host).getNextStartedActivity();
        assertEquals(TwentyFourMoreActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("6002", more.getStringExtra("contentId"));
    }

    @Test
    public void slidesTagTheirKindAndTakeTheLayoutOfTheirSlideType() {
        SlideAdapter slides = new SlideAdapter(host);
        slides.setContextAndItems(host, items("[{\"appid\":11,\"title\":\"直播\"},{\"appid\":1,\"poster_id\":3,\"has_ident\":true},"
                + "{\"appid\":1,\"poster_id\":3},{\"appid\":1,\"source\":\"长江日报\"}]"));
        String[] tags = {"直播", "广告", null, "热文"};
        for (int i = 0; i < tags.length; i++) {
            TextView tag = row(slides, i).findViewById(R.id.five_slide_tag);
            assertEquals(tags[i], tag.getVisibility() == View.VISIBLE ? tag.getText().toString() : null);
        }
        assertEquals("编辑推荐", text(row(slides, 0), R.id.five_slide_source));
        assertEquals("长江日报", text(row(slides, 3), R.id.five_slide_source));
        slides.setSlideType(6);
        assertEquals(host.getResources().getDisplayMetrics().density * 300, row(slides, 0).getLayoutParams().width, 1);
    }

    @Test
    public void theOrganisationStripPoliticianCardsAndCirclePostsShowTheirItems() {
        List<Integer> taps = new ArrayList<>();
        OrganizationAdapter organizations = new OrganizationAdapter();
        organizations.setContextAndItems(host, items("[{\"title\":\"团市委\"}]"));
        View organization = row(organizations, 0);
        assertEquals("团市委", text(organization, R.id.tv_name));
        int padding = host.getResources().getDimensionPixelSize(R.dimen.DIMEN_10DP);
        assertEquals((DeviceUtils2.getScreenWidth(host) - padding * 2) / 5, organization.getLayoutParams().width);

        PoliticianSlideAdapter politicians = new PoliticianSlideAdapter(host);
        politicians.setContextAndItems(host, items("[{\"appid\":11,\"title\":\"代表履职\"},{\"appid\":1}]"));
        politicians.setOnLocationClickListener((v, position) -> taps.add(position));
        View card = row(politicians, 1);
        assertEquals("直播", text(row(politicians, 0), R.id.tv_tag_card_slide));
        card.findViewById(R.id.politician_location).performClick();
        assertEquals(List.of(1), taps);

        CircleTagPostAdapter posts = new CircleTagPostAdapter();
        posts.setContextAndItems(host, items("[{\"content\":\"江滩晨跑\",\"attachment\":[{\"thumb\":\"/p.png\"}]},{\"content\":\"无图\"}]"));
        View withPicture = row(posts, 0);
        View last = row(posts, 1);
        assertEquals(View.VISIBLE, withPicture.findViewById(R.id.iv_post_cover).getVisibility());
        assertEquals(View.VISIBLE, withPicture.findViewById(R.id.line_bot).getVisibility());
        assertEquals(View.GONE, last.findViewById(R.id.iv_post_cover).getVisibility());
        assertEquals(View.GONE, last.findViewById(R.id.line_bot).getVisibility());
    }
}
