/*
 * Widens an ImageSpan by two fixed pixel margins.
 */
package com.drabetro.cloud.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * A picture in a text with room left and right of it.
 */
public class MarginImageSpan extends ImageSpan {

    private final int marginLeft;
    private final int marginRight;

    public MarginImageSpan(Drawable drawable, int marginLeft, int marginRight) {
        super(drawable);
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The reported width includes both margins, so the text after the span starts marginRight
        // past the picture. For example, a 40px drawable with margins of 8 and 4 takes 52px.
        return marginLeft + super.getSize(paint, text, start, end, fm) + marginRight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Only x is shifted, by marginLeft, so the right margin stays blank space inside the
        // reserved width.
        super.draw(canvas, text, start, end, x + marginLeft, top, y, bottom, paint);
    }
}
