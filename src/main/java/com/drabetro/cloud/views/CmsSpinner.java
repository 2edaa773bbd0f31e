package com.drabetro.cloud.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

import app.home.adapter.GenericSpinnerAdapter;

import java.util.Arrays;

/**
 * A spinner of the entries given in its layout (android:entries), shown through GenericSpinnerAdapter in the item
 * layout and text colour it gives (spinner_item, color_333333), the same as the subclass names.
 */
public abstract class CmsSpinner extends AppCompatSpinner {

    public CmsSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr == 0 ? androidx.appcompat.R.attr.spinnerStyle : defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] entries = a.getTextArray(0);
        a.recycle();
        if (entries != null) {
            GenericSpinnerAdapter<CharSequence> adapter = new GenericSpinnerAdapter<>();
            adapter.setContextAndItems(context, Arrays.asList(entries));
            setAdapter(adapter);
        }
    }

    protected abstract int getLayoutId();

    protected abstract int getTextColor();
}
