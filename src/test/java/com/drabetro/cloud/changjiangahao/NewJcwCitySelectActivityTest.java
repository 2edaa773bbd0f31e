/*
 * Opens the city picker with a current city passed in. It checks that the loaded cities come in
 * non-decreasing sort-letter order, that the letter index lists only the letters in use, and that
 * tapping a letter scrolls the list to the first city under it.
 */
package com.drabetro.cloud.changjiangahao;

import static com.drabetro.cloud.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.cloud.changjiangahao.activity.NewJcwCitySelectActivity;
import com.drabetro.cloud.entities.CityModel;
import com.linker.hbyt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cms.standin.CmsServer;

@RunWith(RobolectricTestRunner.class)
public class NewJcwCitySelectActivityTest {

    @Test
    public void citiesFromAToZAndTheIndexJumpsToALetter() throws Exception {
        CmsServer.start();
        Activity activity = Robolectric.buildActivity(NewJcwCitySelectActivity.class, new Intent().putExtra("tittle", "武汉"))
                .setup().get();
        ListView list = activity.findViewById(R.id.lv_city_list);
        // Every later check reads the list, so the test goes on only once the condition holds that
        // all 24 cities are in it.
        settle(() -> list.getCount() == 24);
        assertEquals("武汉", ((TextView) activity.findViewById(R.id.city_select)).getText().toString());
        for (int i = 1; i < list.getCount(); i++) {
            String letter = ((CityModel) list.getItemAtPosition(i)).getSortLetters();
            assertTrue(letter.compareTo(((CityModel) list.getItemAtPosition(i - 1)).getSortLetters()) >= 0);
        }

        LinearLayout index = activity.findViewById(R.id.city_index);
        StringBuilder letters = new StringBuilder();
        for (int i = 0; i < index.getChildCount(); i++) {
            letters.append(((TextView) index.getChildAt(i)).getText());
        }
        assertEquals("CEHJNQSTWXYZ", letters.toString());
        // Counting C as 0, child 6 of CEHJNQSTWXYZ is S, and the first S city sits at list
        // position 10, which is 十堰.
        index.getChildAt(6).performClick();
        settle(() -> list.getFirstVisiblePosition() == 10);
        assertEquals("十堰", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }
}
