/*
 * Drives the keyword-search screen against CmsServer data. It waits for the hot-word list and
 * checks the first row's rank and word and the colour of two rank badges. It then has a blank
 * keyword refused with a toast and taps the first hot word. Last, it checks that the news and
 * account lists fill, the hot list hides, and the more-accounts button passes the keyword on.
 */
package com.drabetro.cloud.activities;

import static com.drabetro.cloud.TestSupport.opened;
import static com.drabetro.cloud.TestSupport.settle;
import static org.junit.Assert.assertEquals;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.officialaccount.activity.PlatformMoreActivity;
import com.linker.hbyt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cms.standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
public class NewsWithKeyWordActivityTest {

    /**
     * Builds the row with a null convertView so the adapter inflates a fresh view, then reads the
     * fill colour of the rank TextView's background, which the cast requires to be a
     * GradientDrawable.
     */
    private static int rankColor(ListView hot, int position) {
        TextView rank = hot.getAdapter().getView(position, null, hot).findViewById(R.id.hot_word_num);
        return ((GradientDrawable) rank.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void hotWordsRankedATapListsTheMatchingAccountsAndNewsAnEmptyKeywordIsRefused() throws Exception {
        CmsServer.start();
        NewsWithKeyWordActivity activity = Robolectric.buildActivity(NewsWithKeyWordActivity.class).setup().get();
        ListView hot = activity.findViewById(R.id.hot_list);
        settle(() -> hot.getCount() == 5);
        View first = hot.getAdapter().getView(0, null, hot);
        assertEquals("1 黄石", ((TextView) first.findViewById(R.id.hot_word_num)).getText() + " "
                + ((TextView) first.findViewById(R.id.hot_word_text)).getText());
        int red = ContextCompat.getColor(activity, R.color.color_theme);
        int grey = ContextCompat.getColor(activity, R.color.color_999999);
        // Position 2, the third row, still gets the theme colour and position 3 gets the grey one,
        // so the switch between the two colours falls between those rows.
        assertEquals(red, rankColor(hot, 2));
        assertEquals(grey, rankColor(hot, 3));

        EditText input = activity.findViewById(R.id.keyword_input);
        // The input is a single space, so the screen must trim it before it counts as empty. The
        // toast is awaited rather than asserted because it may be posted after the click returns.
        input.setText(" ");
        activity.findViewById(R.id.keyword_search).performClick();
        settle(() -> "请输入搜索关键词".equals(ShadowToast.getTextOfLatestToast()));

        // Tapping the first hot word copies its text into the input box, as a later assertion
        // checks, and starts the search.
        hot.performItemClick(first, 0, 0);
        ListView news = activity.findViewById(R.id.keyword_news);
        RecyclerView accounts = activity.findViewById(R.id.recycler_platform);
        settle(() -> news.getCount() == 5 && accounts.getAdapter().getItemCount() == 2);
        assertEquals("黄石", input.getText().toString());
        assertEquals(View.GONE, hot.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.keyword_platforms).getVisibility());
        activity.findViewById(R.id.iv_more_platform).performClick();
        assertEquals("黄石", opened(activity, PlatformMoreActivity.class).getStringExtra("keyword"));
    }
}
