/*
 * Builds a RongJunSpinner from an attribute set alone, taking its entries from a string array. It
 * checks the adapter the spinner installs and how a row is drawn.
 */
package com.drabetro.cloud.rongjun.code;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.linker.hbyt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.home.adapter.GenericSpinnerAdapter;

@RunWith(RobolectricTestRunner.class)
public class RongJunSpinnerTest {

    @Test
    public void showsItsEntriesThroughTheGenericAdapter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RongJunSpinner spinner = new RongJunSpinner(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.entries, "@array/text_sizes").build());
        assertEquals(GenericSpinnerAdapter.class, spinner.getAdapter().getClass());
        assertEquals(4, spinner.getCount());
        spinner.setSelection(2);
        // The row comes from the adapter with no recycled view, so its text and colour are set by
        // the adapter itself for position 2, the third of the four entries.
        TextView shown = (TextView) spinner.getAdapter().getView(2, null, spinner);
        assertEquals("大", shown.getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.color_333333), shown.getCurrentTextColor());
    }
}
