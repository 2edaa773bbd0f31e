/*
 * Draws a horizontal bar split into a filled progress part and a remaining part, and can animate
 * progress from 0 to 100 over a given number of seconds. start resets progress and schedules a
 * ProgressTask on a Timer every 100 ms. Each tick posts advance to the UI thread, which adds a
 * fixed step and stops the timer once 100 is reached. onDraw rebuilds both rectangles from the
 * current width and progress, and setIsClockwise swaps which color fills each part.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.linker.hbyt.R;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class SlidePointProgressBar extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Percentage from 0 to 100; the filled width is this fraction of the view width.
     */
    private float progress = 0.0f;//进度
    private int progressColor;
    private int remainColor;
    private int unselectedColor;
    private int selectedColor;

    private RectF progressRect = new RectF();
    private RectF remainRect = new RectF();

    private ProgressTask progressTask;//计时任务
    private Timer timer;

    public SlidePointProgressBar(Context context) {
        this(context, null);
    }

    public SlidePointProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public SlidePointProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        selectedColor = getResources().getColor(R.color.color_fefefe);
        unselectedColor = getResources().getColor(R.color.color_33fefefe);
        remainColor = unselectedColor;
        progressColor = selectedColor;
        paint.setStyle(Paint.Style.FILL);
    }

    public void stop() {
        stopTimer();
    }

    /**
     * Cancels any earlier run first, so only one timer drives the bar at a time.
     */
    public void start(float seconds) {
        stopTimer();
        setProgress(0);
        progress = 0;
        progressTask = new ProgressTask(this, seconds * 1000);
        timer = new Timer();
        // Zero delay and a 100 ms period: the first tick runs at once, and each tick adds one
        // step.
        timer.schedule(progressTask, 0, 100);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateRects();
        paint.setColor(progressColor);
        canvas.drawRect(progressRect, paint);
        paint.setColor(remainColor);
        canvas.drawRect(remainRect, paint);
    }

    private void updateRects() {
        int w = getWidth();
        int h = getHeight();

        progressRect.top = 0;
        progressRect.bottom = h;
        progressRect.left = 0;
        // With a 300-pixel width and progress 40, the filled part spans 0 to 120 and the remaining
        // part 120 to 300.
        progressRect.right = w * (progress / 100);

        remainRect.top = 0;
        remainRect.bottom = h;
        remainRect.left = progressRect.right;
        remainRect.right = w;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        progressColor = color;
        invalidate();
    }

    public void setUnSelectedColor(int color) {
        unselectedColor = color;
        remainColor = color;
        invalidate();
    }

    /**
     * Swaps which color fills the progress part and which fills the remaining part; the new colors
     * show on the next draw.
     */
    public void setIsClockwise(boolean isClockwise) {
        if (isClockwise) {
            remainColor = unselectedColor;
            progressColor = selectedColor;
        } else {
            remainColor = selectedColor;
            progressColor = unselectedColor;
        }
    }

    private void advance(final float duration) {
        post(new Runnable() {
            @Override
            public void run() {
                // Each 100 ms tick adds 10000/duration: for a 5-second run, duration is 5000, the
                // step is 2, and 100 is reached after 50 ticks, about 5 seconds.
                progress += (10f * 1000) / duration;
                if (progress >= 100) {
                    setProgress(100);
                    stopTimer();
                }
                setProgress(progress);
            }
        });
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            // purge removes the cancelled tasks from the timer's queue.
            timer.purge();
        }
        if (progressTask != null) {
            progressTask.cancel();
        }
    }

    // 此处将自身view作为弱引用传进任务,view被回收后任务不再更新进度
    class ProgressTask extends TimerTask {
        WeakReference<SlidePointProgressBar> barRef;
        float duration;

        ProgressTask(SlidePointProgressBar bar, float duration) {
            this.barRef = new WeakReference<>(bar);
            this.duration = duration;
        }

        @Override
        public void run() {
            SlidePointProgressBar bar = barRef.get();
            if (bar != null) {
                bar.advance(duration);
            }
        }
    }

}
