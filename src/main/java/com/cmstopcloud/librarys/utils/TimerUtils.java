package com.cmstopcloud.librarys.utils;

import android.content.Context;

import com.linker.hbyt.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimerUtils {

    /** The "last updated" label of a list: the month, day and time, or empty when it never was. */
    public static String formatFreshDateTime(long millis) {
        return millis <= 0 ? "" : new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /** A live message's time: "just now" within a minute, minutes ago within an hour, else the time of day. */
    public static String friendly_time_live(Context context, long millis) {
        long minutes = (System.currentTimeMillis() - millis) / 60000;
        if (minutes >= 0 && minutes < 60) {
            return minutes == 0 ? context.getString(R.string.live_time_just_now)
                    : context.getString(R.string.live_time_minutes_ago, minutes);
        }
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
