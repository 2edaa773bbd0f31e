/*
 * Checks, under Robolectric, that the recommended-accounts view and the account search header open
 * the right screens when tapped. Each view is bound from a FastJson-parsed sample and attached to
 * a plain activity. The main looper is then idled so the lists lay out their rows, and the test
 * clicks rows and the more button, reading the intent that opened gives for each target screen. It
 * also checks that the search keyword is coloured in a found account's name.
 */
package com.drabetro.cloud.views;

import static com.drabetro.cloud.TestSupport.opened;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.officialaccount.activity.OfficalAccountDetailActivity;
import com.drabetro.cloud.officialaccount.activity.PlatformMoreActivity;
import com.drabetro.cloud.officialaccount.entity.PlatformItem;
import com.drabetro.cloud.officialaccount.entity.PlatformListEntity;
import com.drabetro.ctmediacloud.util.FastJsonTools;
import com.linker.hbyt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cms.standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
public class PlatformViewsTest {

    private Activity activity;

    @Before
    public void open() throws Exception {
        CmsServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void recommendedAndFoundAccountsOpenAccountsAndMore() {
        PlatformRecommendView recommend = new PlatformRecommendView(activity);
        recommend.bindItem(FastJsonTools.createJsonBean("{title:'推荐关注',recommends:[{accountId:'801'},{accountId:'806'}]}",
                PlatformItem.class));
        PlatformSearchHeaderView found = new PlatformSearchHeaderView(activity);
        found.bindData(FastJsonTools.createJsonBean("{data:[{accountId:'808',accountName:'黄石发布',highlightKeys:['黄石']}]}",
                PlatformListEntity.class).getData(), "黄石");
        activity.setContentView(recommend);
        activity.addContentView(found, new ViewGroup.LayoutParams(-1, -2));
        // Runs the pending layout passes, so the RecyclerViews have child rows for getChildAt to
        // return; without this the clicks below would have no rows to hit.
        shadowOf(Looper.getMainLooper()).idle();

        ((RecyclerView) recommend.findViewById(R.id.recycler_recommend)).getChildAt(1).performClick();
        // Child 1 is the second recommend, so tapping it should open the detail screen with
        // accountid 806, not 801.
        assertEquals("806", opened(activity, OfficalAccountDetailActivity.class).getStringExtra("accountid"));
        RecyclerView foundList = found.findViewById(R.id.recycler_platform);
        Spanned name = (Spanned) ((TextView) foundList.getChildAt(0).findViewById(R.id.tv_name)).getText();
        // The highlight key 黄石 is two characters long and starts the name 黄石发布, so the first
        // ForegroundColorSpan ends at index 2.
        assertEquals(2, name.getSpanEnd(name.getSpans(0, name.length(), ForegroundColorSpan.class)[0]));
        foundList.getChildAt(0).performClick();
        assertEquals("808", opened(activity, OfficalAccountDetailActivity.class).getStringExtra("accountid"));
        // The more button should carry the search keyword, and the fromSearch flag set to true, to
        // the more-accounts screen.
        found.findViewById(R.id.iv_more_platform).performClick();
        Intent more = opened(activity, PlatformMoreActivity.class);
        assertEquals("黄石", more.getStringExtra("keyword"));
        assertEquals(true, more.getBooleanExtra("fromSearch", false));
    }
}
