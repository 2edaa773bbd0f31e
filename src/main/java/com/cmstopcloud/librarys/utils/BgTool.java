package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Icons drawn as text (the app's icon font glyphs): the glyph and its colour.
 */
public class BgTool {

    /** The glyph of the weather whose code is given (string txicon_<code>; none for a code without one), in the colour resource. */
    public static void setWeatherIcon(Context context, TextView view, int colorRes, String icon) {
        int iconRes = context.getResources().getIdentifier("txicon_" + icon, "string", context.getPackageName());
        view.setText(iconRes == 0 ? "" : context.getString(iconRes));
        view.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    public static void setTextColorAndIcon(Context context, TextView view, int iconRes, int colorRes) {
        setTextColorAndIcon(context, view, iconRes, colorRes, true);
    }

    /** The glyph as the view's text, in the colour resource (the channel editor's "more" mark). */
    public static void setTextBgIcon(Context context, TextView view, int iconRes, int colorRes) {
        setTextColorAndIcon(context, view, iconRes, colorRes);
    }

    /** The colour given as a colour resource (colorIsRes) or as the colour itself. */
    public static void setTextColorAndIcon(Context context, TextView view, int iconRes, int color, boolean colorIsRes) {
        view.setText(iconRes);
        view.setTextColor(colorIsRes ? ContextCompat.getColor(context, color) : color);
    }

    /** The typeface of the icon glyphs (either set): the system's, which holds the symbols they are. */
    public static Typeface getTypeFace(Context context, boolean newIcons) {
        return Typeface.DEFAULT;
    }
}
