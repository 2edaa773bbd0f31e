package com.drabetro.cloud.utils.wheelview.adapter;

import android.content.Context;
import android.graphics.Color;

/**
 * A wheel's items from an array, shown as their text in one colour and size (sp).
 */
public class ArrayWheelAdapter<T> {

    private final Context context;
    private final T[] items;
    private int textColor = Color.BLACK;
    private int textSize = 18;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    public int getItemsCount() {
        return items.length;
    }

    public CharSequence getItemText(int index) {
        return String.valueOf(items[index]);
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /** The text size in pixels. */
    public float getTextSize() {
        return textSize * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
