package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Icons drawn as text (the app's icon font glyphs): the glyph and its colour.
 */
public class BgTool {

    public static void setTextColorAndIcon(Context context, TextView view, int iconRes, int colorRes) {
        view.setText(iconRes);
        view.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    /** The glyph in the colour: a colour resource when isColorRes, else the colour itself. */
    public static void setTextColorAndIcon(Context context, TextView view, int iconRes, int color, boolean isColorRes) {
        view.setText(iconRes);
        view.setTextColor(isColorRes ? ContextCompat.getColor(context, color) : color);
    }
}
