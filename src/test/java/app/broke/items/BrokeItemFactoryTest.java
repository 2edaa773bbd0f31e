package app.broke.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.broken.activities.BrokeDetailActivity;
import com.drabetro.cloud.broken.entities.BrokeItem;
import com.drabetro.cloud.broken.entities.NewsBrokeSettingItem;
import com.linker.hbyt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Arrays;

import cms.standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
public class BrokeItemFactoryTest {

    private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

    private static BrokeItem report(String title, int status, String... thumbs) {
        BrokeItem item = new BrokeItem();
        item.setTitle(title);
        item.setStatus(status);
        item.setTopic_name("城市积水");
        item.setCreated("2026-11-20 08:30");
        item.setThumbs(Arrays.asList(thumbs));
        return item;
    }

    private static String pic(String name) {
        try {
            return CmsServer.start().picUrl(name);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    private static int visibility(View item, int id) {
        return item.findViewById(id).getVisibility();
    }

    @Test
    public void bindsEachReportInTheRightPictureLayout() {
        NewsBrokeSettingItem settings = new NewsBrokeSettingItem();
        settings.setShow_status(true);
        BrokeItem item = report("雄楚大道积水严重", 4, pic("news.png"));
        int type = BrokeItemFactory.getItemViewType(item);
        assertTrue(BrokeItemFactory.isRightPicType(type));
        RecyclerViewWithHeaderFooter.ViewHolder holder = BrokeItemFactory.createViewHolder(parent, type);
        View view = holder.itemView;

        BrokeItemFactory.bindItem(holder, item, settings, false);
        assertEquals("雄楚大道积水严重", text(view, R.id.broke_news_item_top));
        assertEquals("已处理", text(view, R.id.broke_item_status));
        assertEquals("#城市积水#", text(view, R.id.broke_item_topic));
        assertEquals("2026-11-20 08:30", text(view, R.id.broke_item_time));
        assertEquals(View.VISIBLE, visibility(view, R.id.broke_news_item_right_pic));
        assertEquals(View.VISIBLE, visibility(view, R.id.bottom_line));
        int[] rules = ((RelativeLayout.LayoutParams) view.findViewById(R.id.broke_news_item_bottom).getLayoutParams()).getRules();
        assertEquals(R.id.broke_news_item_right_pic, rules[RelativeLayout.LEFT_OF]);
        assertEquals(R.id.broke_news_item_right_pic, rules[RelativeLayout.ALIGN_BOTTOM]);

        // without a picture the foot goes under the title; with the topic hidden and no settings, only the time shows
        BrokeItemFactory.bindItem(holder, report("光谷路灯不亮", 5), null, true);
        assertEquals(View.GONE, visibility(view, R.id.broke_news_item_right_pic));
        RelativeLayout.LayoutParams foot = (RelativeLayout.LayoutParams) view.findViewById(R.id.broke_news_item_bottom).getLayoutParams();
        assertEquals(R.id.broke_news_item_top, foot.getRules()[RelativeLayout.BELOW]);
        assertEquals(0, foot.getRules()[RelativeLayout.LEFT_OF]);
        assertEquals(view.getResources().getDimensionPixelSize(R.dimen.DIMEN_25DP), foot.topMargin);
        assertEquals(View.GONE, visibility(view, R.id.broke_item_status));
        assertEquals(View.GONE, visibility(view, R.id.broke_item_topic));
    }

    @Test
    public void bindsTheBigPictureAndTheGalleryLayouts() {
        BrokeItem item = report("江滩公园落叶", 2, pic("news.png"), pic("cover.jpg"));

        BrokeItemFactory.SingleImageHolder single = (BrokeItemFactory.SingleImageHolder) BrokeItemFactory.createViewHolder(parent, 101);
        single.bind(item, null, false);
        assertEquals("江滩公园落叶", text(single.itemView, R.id.broke_news_item_top));
        assertEquals(View.VISIBLE, visibility(single.itemView, R.id.broke_news_item_big_pic));

        BrokeItemFactory.MultiImageHolder gallery = (BrokeItemFactory.MultiImageHolder) BrokeItemFactory.createViewHolder(parent, 102);
        gallery.bind(item, null, false);
        assertEquals(View.VISIBLE, gallery.galleryView1.getVisibility());
        assertEquals(View.VISIBLE, gallery.galleryView2.getVisibility());
        assertEquals(View.GONE, gallery.galleryView3.getVisibility());
    }

    @Test
    public void opensTheReportsDetail() {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        BrokeItemFactory.openDetail(list, report("沙湖公园施工噪音", 1));

        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(BrokeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("沙湖公园施工噪音", ((BrokeItem) detail.getSerializableExtra("entity")).getTitle());
        BrokeDetailActivity screen = Robolectric.buildActivity(BrokeDetailActivity.class, detail).setup().get();
        assertEquals("爆料详情", text(screen.getWindow().getDecorView(), R.id.title_middle));
    }

    @Test
    public void stylesEachStatus() {
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        TextView label = new TextView(context);
        Object[][] styles = {{0, "置顶", R.color.color_d83a3a}, {1, "未通过", R.color.color_a9a9a9},
                {2, "处理中", R.color.color_d83a3a}, {3, "处理中", R.color.color_d83a3a}, {4, "已处理", R.color.color_34d95e},
                {5, "审核中", R.color.color_f5a623}, {9, "未知状态", R.color.color_999999}};
        for (Object[] style : styles) {
            BrokeStatusBinder.applyStatusStyle(context, (int) style[0], label, false);
            assertEquals(style[1], label.getText().toString());
            assertEquals(ContextCompat.getColor(context, (int) style[2]), label.getCurrentTextColor());
        }
    }
}
