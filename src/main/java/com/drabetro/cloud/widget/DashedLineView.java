/*
 * Draws a vertical dashed line down the left edge of the view, from the top to its full height.
 * Color and stroke width come from resources, and dashes and gaps are each 3dp long.
 */
package com.drabetro.cloud.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.linker.hbyt.R;

public class DashedLineView extends View {
    private Paint paint;
    private Path path;

    /**
     * Only the XML-inflation constructors exist, so the view is meant to be created from a layout.
     */
    public DashedLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public DashedLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.color_a3c2f2));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_D5P));
        // The intervals are dash length then gap length; phase 0 starts the line with a dash at
        // the top.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{
                getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_3DP),
                getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_3DP)}, 0);
        paint.setPathEffect(dashPathEffect);
        path = new Path();
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centered on x = 0, so half of its width falls outside the view's bounds.
        path.moveTo(0,0);
        path.lineTo(0,getHeight());
        canvas.drawPath(path,paint);
    }
}
