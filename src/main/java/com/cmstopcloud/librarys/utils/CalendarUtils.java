/*
 * Gives the current year, read from the default calendar, as decimal text.
 */
package com.cmstopcloud.librarys.utils;

import java.util.Calendar;

public class CalendarUtils {

    /** This year, e.g. "2024". */
    public static String getAskYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }
}
