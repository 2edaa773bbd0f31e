package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.linker.hbyt.R;

/**
 * The time left of a flash sale (days, hh:mm:ss), counting down a second at a time to zero once started.
 */
public class TimeTextView extends AppCompatTextView {

    private long times;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            setTimes(times - 1000);
            startCountdown();
        }
    };

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The time left, in milliseconds (none when not positive); a countdown running stops. */
    public void setTimes(long times) {
        removeCallbacks(tick);
        this.times = Math.max(0, times);
        long seconds = this.times / 1000;
        setText(getContext().getString(R.string.seckill_time_left, seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60));
    }

    public void startCountdown() {
        removeCallbacks(tick);
        if (times > 0) {
            postDelayed(tick, 1000);
        }
    }
}
