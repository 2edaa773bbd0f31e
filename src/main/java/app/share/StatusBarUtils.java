package app.share;

import android.app.Activity;
import android.view.View;
import android.view.Window;

/**
 * The status bar's colour and icons: dark icons when darkIcons, else light ones.
 */
public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int color, boolean darkIcons) {
        Window window = activity.getWindow();
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** The colour and icons; with underStatusBar the content is laid out under it too (setStatusBar). */
    public static void setStatusBarColor(Activity activity, int color, boolean darkIcons, boolean underStatusBar) {
        if (underStatusBar) {
            setStatusBar(activity, color, darkIcons);
        } else {
            setStatusBarColor(activity, color, darkIcons);
        }
    }

    /** The status bar's height in pixels. */
    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : activity.getResources().getDimensionPixelSize(id);
    }

    /** The screen's content is laid out under the status bar, which takes the colour. */
    public static void setStatusBar(Activity activity, int color, boolean darkIcons) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setStatusBarColor(activity, color, darkIcons);
    }
}
