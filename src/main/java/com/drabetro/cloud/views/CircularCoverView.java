package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * Laid over a picture to round its corners: paints the cover colour outside a rectangle whose corners have the radii
 * given (left top, right top, right bottom, left bottom).
 */
public class CircularCoverView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float[] radii = new float[8];

    public CircularCoverView(Context context) {
        super(context);
    }

    public void setCoverColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setRadius(int leftTop, int rightTop, int rightBottom, int leftBottom) {
        radii = new float[]{leftTop, leftTop, rightTop, rightTop, rightBottom, rightBottom, leftBottom, leftBottom};
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }
}
