package com.drabetro.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.TextView;

import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.base.CmsCloudApplication;
import com.linker.hbyt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cms.standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
public class HomeAppFiveActivityTest {

    @Test
    public void launcherStartsAndShowsItsBar() throws Exception {
        CmsServer.start();
        HomeAppFiveActivity activity = Robolectric.buildActivity(HomeAppFiveActivity.class).setup().get();
        assertSame(activity.getApplication().getApplicationContext(), CmsCloudApplication.getContext());
        assertEquals(activity.getString(R.string.app_name), ((TextView) activity.findViewById(R.id.home_title)).getText().toString());
    }
}
