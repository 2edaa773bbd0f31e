package app.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cmstopcloud.librarys.utils.AppUtil;
import com.drabetro.cloud.base.ActivityUtils;
import com.linker.hbyt.R;

import java.util.List;

/** Marks text: the words a search matched, in the theme colour; an opened item's title, as read. */
public class TextHighlighter {

    /** Shows the text with each occurrence of the keys in the theme colour. */
    public static void setHighlightText(TextView view, String text, List<String> keys) {
        if (text == null || keys == null) {
            view.setText(text);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        int color = ActivityUtils.getThemeColor(view.getContext());
        for (String key : keys) {
            for (int at = key.isEmpty() ? -1 : text.indexOf(key); at >= 0; at = text.indexOf(key, at + key.length())) {
                spannable.setSpan(new ForegroundColorSpan(color), at, at + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        view.setText(spannable);
    }

    /** Remembers the content (its key) as read on this device and greys the title (tv_title) of its row. */
    public static void markAsRead(Context context, View row, String key) {
        AppUtil.markReaded(context, key);
        TextView title = row.findViewById(R.id.tv_title);
        if (title != null) {
            title.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
        }
    }
}
