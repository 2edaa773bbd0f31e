package com.drabetro.cloud.officialaccount;

import static com.drabetro.cloud.TestSupport.settle;
import static com.drabetro.cloud.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.drabetro.cloud.officialaccount.activity.PlatformQaHomeActivity;
import com.linker.hbyt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cms.standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
public class OfficialAccountScreensTest {

    @Before
    public void startServer() throws Exception {
        CmsServer.start();
    }

    @Test
    public void questionsOfTheAccount() {
        signIn("1001");
        PlatformQaHomeActivity qa = Robolectric.buildActivity(PlatformQaHomeActivity.class,
                new Intent().putExtra("accountid", "801")).setup().get();
        ListView list = ((PullToRefreshListView) qa.findViewById(R.id.lv_platform_my_answer)).getRefreshableView();
        settle(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
    }
}
