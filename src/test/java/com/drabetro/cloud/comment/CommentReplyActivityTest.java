/*
 * Checks the reply screen's emoji keyboard: its pages and cells, that a tapped emoji is appended
 * to the draft passed in, and that the delete key removes whole characters.
 */
package com.drabetro.cloud.comment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.linker.hbyt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommentReplyActivityTest {

    @Test
    public void emojiPagesPutEmojisInAndTheDeleteKeyTakesTheLastCharacterOut() {
        CommentReplyActivity activity = Robolectric.buildActivity(CommentReplyActivity.class,
                new Intent().putExtra("draft", "好")).setup().get();
        ViewPager pages = activity.findViewById(R.id.reply_emoji);
        assertEquals(4, pages.getAdapter().getCount());
        GridView page = (GridView) pages.getChildAt(0);
        // Each page has 21 cells: emojis at positions 0 to 19 and the delete key at 20.
        assertEquals(21, page.getCount());
        assertEquals("😀", ((TextView) page.getAdapter().getView(0, null, page)).getText().toString());
        assertEquals("⌫", ((TextView) page.getAdapter().getView(20, null, page)).getText().toString());

        EditText input = activity.findViewById(R.id.reply_input);
        page.performItemClick(null, 0, 0);
        page.performItemClick(null, 1, 1);
        assertEquals("好😀😁", input.getText().toString());
        page.performItemClick(null, 20, 20);
        // Each emoji here is two UTF-16 chars, so one delete must remove both. For example, 好😀😁
        // loses the whole of 😁, not half of it.
        assertEquals("好😀", input.getText().toString());
        page.performItemClick(null, 20, 20);
        page.performItemClick(null, 20, 20);
        page.performItemClick(null, 20, 20);
        // The three deletes remove 😀, then 好, and the last one, on an empty input, leaves it
        // empty.
        assertEquals("", input.getText().toString());
    }
}
