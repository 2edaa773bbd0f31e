package com.drabetro.cloud.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;

/**
 * A spinner of the entries given in its layout (android:entries), each shown in the subclass's item layout (a TextView)
 * and text colour.
 */
public abstract class CmsSpinner extends AppCompatSpinner {

    public CmsSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr == 0 ? androidx.appcompat.R.attr.spinnerStyle : defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] entries = a.getTextArray(0);
        a.recycle();
        if (entries != null) {
            setAdapter(new ArrayAdapter<CharSequence>(context, getLayoutId(), entries) {
                @NonNull
                @Override
                public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                    TextView view = (TextView) super.getView(position, convertView, parent);
                    view.setTextColor(ContextCompat.getColor(getContext(), getTextColor()));
                    return view;
                }
            });
        }
    }

    protected abstract int getLayoutId();

    protected abstract int getTextColor();
}
