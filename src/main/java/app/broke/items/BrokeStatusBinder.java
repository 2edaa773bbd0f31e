/*
 * Turns a numeric report status into a label and a color on a TextView. The text takes that color,
 * and the background is a white rounded rectangle with a 1dp border in the same color. A status
 * outside 0 to 5 keeps the unknown-status label in grey.
 */
package app.broke.items;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drabetro.cloud.base.ShapeUtils;
import com.zt.player.R;

public class BrokeStatusBinder {
    public static void applyStatusStyle(Context context, int status, TextView brokeStatus, boolean isDefault) {

        // These are the defaults for a status that no case matches, for example -1 or 6.
        int stringId = com.linker.hbyt.R.string.unknow_status;
        int colorTextId = R.color.color_999999;

        int strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_1DP);
        int radius = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_D5P);
        switch (status) {
            case 0:
                stringId = com.linker.hbyt.R.string.stick;
                colorTextId = com.linker.hbyt.R.color.color_d83a3a;
                break;
            case 1:
                stringId = com.linker.hbyt.R.string.not_pass;
                colorTextId = com.linker.hbyt.R.color.color_a9a9a9;
                break;
            // Statuses 2 and 3 share the in-process label and its red color.
            case 2:
            case 3:
                stringId = com.linker.hbyt.R.string.in_process;
                colorTextId = com.linker.hbyt.R.color.color_d83a3a;
                break;
            case 4:
                stringId = com.linker.hbyt.R.string.already_processed;
                colorTextId = com.linker.hbyt.R.color.color_34d95e;
                break;
            case 5:
                stringId = com.linker.hbyt.R.string.under_review;
                colorTextId = com.linker.hbyt.R.color.color_f5a623;
                break;
        }
        // The border color comes from the same resource as the text color, so the frame always
        // matches the label.
        int strokeColor = context.getResources().getColor(colorTextId);
        brokeStatus.setText(stringId);
        brokeStatus.setTextColor(ContextCompat.getColor(context, colorTextId));
        brokeStatus.setBackground(ShapeUtils.createRectangleGradientDrawableWithBorder(strokeWidth, strokeColor, Color.WHITE, radius));
    }
}
