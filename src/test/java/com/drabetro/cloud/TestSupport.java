package com.drabetro.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cmstopcloud.librarys.utils.FileUtlis;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.AccountEntity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: waiting for the main thread, signing a member in, dragging a view, the screen opened, the
 * pictures folder's storage.
 */
public final class TestSupport {

    /** Runs the main looper until the condition holds (answers from the CMS stand-in arrive on it). */
    public static void settle(BooleanSupplier condition) {
        // The deadline is wall-clock time: 10 seconds, whatever the looper's clock does.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // idleFor moves the paused looper's clock 20 ms on, so delayed main-thread tasks run
            // as well as posted ones.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked before the deadline, so a success on the last pass still
            // counts.
            assertTrue("timed out", System.currentTimeMillis() < end);
            SystemClock.sleep(0);
            try {
                // A real sleep gives other threads time to post their results to the main looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The screen the activity started last, which must be that one. */
    public static Intent opened(Activity from, Class<?> screen) {
        // getNextStartedActivity takes the intent off the queue, so a second call sees the next
        // one. With none started it returns null and getComponent throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The screen the activity starts next, waited for (a start that follows an answer of the CMS stand-in). */
    public static Intent startedNext(Activity from) {
        Intent[] started = new Intent[1];
        // The intent is taken off the queue inside the condition. The array keeps it, because a
        // lambda can't assign a local.
        settle(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * Only the member id is set on the account.
     */
    public static void signIn(String memberId) {
        AccountEntity member = new AccountEntity();
        member.setMemberid(memberId);
        AccountUtils.setAccountEntity(RuntimeEnvironment.getApplication(), member);
    }

    public static void signOut() {
        AccountUtils.setAccountEntity(RuntimeEnvironment.getApplication(), null);
    }

    /** A finger put down in the middle of the view and dragged by dy pixels (down when positive), then lifted. */
    public static void drag(View view, int dy) {
        // Halves of width and height. Before layout both are 0, and the finger goes down at (0,
        // 0).
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Four moves of a quarter of dy each, 10 ms apart, then the lift at 50 ms. For dy = -600
        // the moves reach y-150, y-300, y-450 and y-600.
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 4f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /**
     * FileUtlis names its pictures folder once, under the storage of the test that first loaded it, while the host gives
     * each test its own: this test's storage is put back there, so a camera's file (through the FileProvider) is under it.
     */
    public static void keepStorageOfThePicturesFolder() {
        // The pictures folder is taken as two levels below the storage root, hence the parent of
        // its parent.
        File folder = new File(FileUtlis.IMAGE_FLODER_PATH);
        // Created so the folder exists when a file is written under it.
        folder.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(folder.getParentFile().getParentFile().toPath());
    }
}
