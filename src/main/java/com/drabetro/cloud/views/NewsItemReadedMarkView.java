package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.drabetro.cloud.entities.NewItem;
import com.linker.hbyt.R;

/**
 * The "read" mark of a news row: shown while the item has been opened.
 */
public class NewsItemReadedMarkView extends AppCompatTextView {

    public NewsItemReadedMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.news_readed);
    }

    public void bindData(NewItem item) {
        setVisibility(item.getIsReaded() == 1 ? VISIBLE : GONE);
    }
}
