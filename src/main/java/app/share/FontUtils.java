package app.share;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The typeface of the app's titles.
 */
public class FontUtils {

    public static Typeface getTypeface(Context context) {
        return Typeface.DEFAULT_BOLD;
    }
}
