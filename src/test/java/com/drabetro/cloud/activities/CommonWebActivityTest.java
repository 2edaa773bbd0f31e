package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.linker.hbyt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {

    private static final String PAGE = "https://m.newsapp.example/topic/1";

    private <T extends Activity> T open(Class<T> screen, Intent extras) {
        return Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void pageLoadsItsUrlAndBackWalksHistoryThenCloses() {
        CommonWebActivity activity = open(CommonWebActivity.class, new Intent().putExtra("url", PAGE));
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());

        shadowOf(webView).pushEntryToHistory(PAGE);
        shadowOf(webView).pushEntryToHistory(PAGE + "/comments");
        back(activity);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertEquals(PAGE, webView.getOriginalUrl());
        assertFalse(activity.isFinishing());

        back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linkPageShowsItsTitleAndSharesUnlessTold() {
        LinkActivity link = open(LinkActivity.class, new Intent().putExtra("url", PAGE).putExtra("title", "专题"));
        assertEquals(PAGE, shadowOf((WebView) link.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("专题", ((TextView) link.findViewById(R.id.title_middle)).getText().toString());
        link.findViewById(R.id.title_right).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        LinkActivity noShare = open(LinkActivity.class, new Intent().putExtra("url", PAGE).putExtra("isShareVisi", false));
        assertTrue(noShare.findViewById(R.id.title_right).getVisibility() != View.VISIBLE);
    }
}
