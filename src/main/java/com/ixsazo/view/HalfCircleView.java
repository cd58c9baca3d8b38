/*
 * Both paints are created in init(), so calling it again just replaces them. The notch radius and
 * the line length are worked out from the current size at each draw, so they follow any resize.
 */
package com.ixsazo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The tear-off line of a ticket: a half-circle notch at each side and a dashed line between them.
 * It draws once init() has set it up.
 */
public class HalfCircleView extends View {

    private Paint notchPaint;
    private Paint linePaint;

    public HalfCircleView(Context context) {
        super(context);
    }

    public HalfCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        float density = getResources().getDisplayMetrics().density;
        notchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        notchPaint.setColor(0xFFF2F2F2);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(density);
        // Dashes are 4 dp on and 3 dp off, scaled by density; for example, 8 and 6 pixels at
        // density 2.
        linePaint.setPathEffect(new DashPathEffect(new float[]{4 * density, 3 * density}, 0));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width comes from the parent, and the height defaults to 16 dp unless the parent
        // decides it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (16 * getResources().getDisplayMetrics().density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (notchPaint == null) {
            return;
        }
        // The radius is half the height. Each circle is centered on a side edge, so only its inner
        // half lies inside the view.
        float r = getHeight() / 2f;
        canvas.drawCircle(0, r, r, notchPaint);
        canvas.drawCircle(getWidth(), r, r, notchPaint);
        // The line stops half a radius short of each notch's edge. For example, a height of 32
        // gives r=16, so the line runs from 24 to width-24.
        canvas.drawLine(r * 1.5f, r, getWidth() - r * 1.5f, r, linePaint);
    }
}
