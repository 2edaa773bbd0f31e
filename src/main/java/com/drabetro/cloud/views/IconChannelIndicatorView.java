/*
 * Draws a horizontal page indicator: a full-width rounded track in a light color, with one rounded
 * segment in the theme color covering slot current out of total equal slots. setCurrent redraws
 * right away. setTotal only stores the value, so the new count shows on the next draw.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.drabetro.cloud.base.ActivityUtils;
import com.zt.player.R;

public class IconChannelIndicatorView extends View {

    private Paint paint;
    private RectF rect = new RectF();
    private int current;
    /**
     * total starts at 1 so onDraw divides by a nonzero value before setTotal is called. Zero would
     * throw ArithmeticException.
     */
    private int total = 1;
    private int radius;
    private int normalColor;
    private int selectedColor;

    public IconChannelIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IconChannelIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        radius = getResources().getDimensionPixelSize(R.dimen.DIMEN_20DP);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalColor = getResources().getColor(com.linker.hbyt.R.color.color_f4f4f4);
        selectedColor = ActivityUtils.getThemeColor(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        rect.set(0, 0, width, height);
        paint.setColor(normalColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Multiplying before dividing keeps integer precision. Example: width 300, total 3,
        // current 1 gives left 100 and right 200.
        int left = width * current / total;
        int right = width * (current + 1) / total;
        rect.set(left, 0, right, height);
        paint.setColor(selectedColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    public void setCurrent(int current) {
        this.current = current;
        invalidate();
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
