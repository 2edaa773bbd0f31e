package com.cmstopcloud.librarys.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimerUtils {

    /** The "last updated" label of a list: the month, day and time, or empty when it never was. */
    public static String formatFreshDateTime(long millis) {
        return millis <= 0 ? "" : new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
