/*
 * Drives RongJunViewUtils.applyTag over one shared layout, tag and icon. For several positions it
 * checks which of them is shown, and with what text and colour.
 */
package com.drabetro.cloud.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drabetro.cloud.base.ActivityUtils;
import com.linker.hbyt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RongJunViewUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The three views are reused across calls, so each case also shows what a call does to state
     * left by the one before.
     */
    private final LinearLayout layout = new LinearLayout(app);
    private final TextView tag = new TextView(app);
    private final TextView icon = new TextView(app);

    private void apply(int position, int color, boolean nonDefaultLogo) {
        // A fresh GradientDrawable background is set before every call.
        tag.setBackground(new GradientDrawable());
        RongJunViewUtils.applyTag(app, layout, tag, icon, position, color, nonDefaultLogo);
    }

    @Test
    public void eachTagShowsItsTextOrGlyphInItsColour() {
        // A colour of -1 gives the theme colour, while a colour resource gives that colour, as the
        // next case shows.
        apply(11, -1, false);
        assertEquals("直播", tag.getText().toString());
        assertEquals(ActivityUtils.getThemeColor(app), tag.getCurrentTextColor());
        assertEquals(View.GONE, icon.getVisibility());

        apply(308, R.color.color_59a5ff, false);
        assertEquals("长江号", tag.getText().toString());
        assertEquals(ContextCompat.getColor(app, R.color.color_59a5ff), tag.getCurrentTextColor());

        // Position 5 hides the tag and shows a glyph in the icon view, coloured color_59a5ff even
        // though -1 was passed.
        apply(5, -1, false);
        assertEquals(View.GONE, tag.getVisibility());
        assertEquals("♪", icon.getText().toString());
        assertEquals(ContextCompat.getColor(app, R.color.color_59a5ff), icon.getCurrentTextColor());

        // Position 4 depends on the last flag: true shows its tag text, false hides the whole
        // layout.
        apply(4, -1, true);
        assertEquals("问政", tag.getText().toString());
        apply(4, -1, false);
        assertEquals(View.GONE, layout.getVisibility());

        // An unknown position hides all three views.
        apply(99, -1, false);
        assertEquals(View.GONE, layout.getVisibility());
        assertEquals(View.GONE, tag.getVisibility());
        assertEquals(View.GONE, icon.getVisibility());
    }
}
