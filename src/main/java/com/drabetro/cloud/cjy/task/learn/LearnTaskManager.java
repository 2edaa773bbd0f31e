package com.drabetro.cloud.cjy.task.learn;

import android.content.Context;
import android.os.SystemClock;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * Times a learning task (an item with a task_id): the time the page is shown counts while the member is there, that
 * is up to a minute after the last touch; stop reports the seconds learned to the CMS.
 */
public class LearnTaskManager {

    private static final long IDLE_MS = 60_000;

    private boolean started;
    private long since = -1;
    private long lastTouch;
    private long learnedMs;

    public void start() {
        started = true;
        lastTouch = SystemClock.elapsedRealtime();
        since = lastTouch;
    }

    public void resume() {
        if (started && since < 0) {
            start();
        }
    }

    public void pause() {
        count();
        since = -1;
    }

    public void onTouchDown() {
        if (since >= 0) {
            count();
            since = SystemClock.elapsedRealtime();
        }
        lastTouch = SystemClock.elapsedRealtime();
    }

    private void count() {
        if (since >= 0) {
            learnedMs += Math.max(0, Math.min(SystemClock.elapsedRealtime(), lastTouch + IDLE_MS) - since);
        }
    }

    public void stop(Context context, NewItem item) {
        pause();
        if (learnedMs < 1000 || !AccountUtils.isLogin(context)) {
            return;
        }
        CTMediaCloudRequest.getInstance().submitLearnTime(AccountUtils.getMemberId(context), item.getTask_id(),
                item.getContentid(), learnedMs / 1000, String.class, new CmsSubscriber<String>(context.getApplicationContext()) {
                    @Override
                    public void onSuccess(String answer) {
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                });
    }
}
