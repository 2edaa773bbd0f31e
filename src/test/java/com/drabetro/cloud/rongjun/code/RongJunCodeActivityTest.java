/*
 * Checks that the code screen shows its failure view when loading fails for one member. Tapping
 * that view retries, and for another member it fills in the code picture, name and number.
 */
package com.drabetro.cloud.rongjun.code;

import static com.drabetro.cloud.TestSupport.settle;
import static com.drabetro.cloud.TestSupport.signIn;
import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.linker.hbyt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cms.standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
public class RongJunCodeActivityTest {

    @Test
    public void showsTheMembersCodeAndRetriesAfterAFailure() throws Exception {
        CmsServer.start();
        signIn("1902");
        RongJunCodeActivity activity = Robolectric.buildActivity(RongJunCodeActivity.class).setup().get();
        View failed = activity.findViewById(R.id.loading_failed);
        settle(failed::isShown);

        // Signing in as 1901 before the tap makes the retry load that member, whose code the
        // server provides.
        signIn("1901");
        failed.performClick();
        ImageView code = activity.findViewById(R.id.codeIV);
        // A BitmapDrawable in the image view marks that the code picture has been drawn.
        settle(() -> code.getDrawable() instanceof BitmapDrawable);
        assertEquals("姓名：  江卫国", ((TextView) activity.findViewById(R.id.nameView)).getText().toString());
        assertEquals("编号：  RJ4201000019", ((TextView) activity.findViewById(R.id.numView)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.loadingView).getVisibility());
    }
}
