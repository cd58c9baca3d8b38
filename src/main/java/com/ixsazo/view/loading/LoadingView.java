/*
 * Each draw paints a 270-degree arc at an angle taken from the clock and then asks for another
 * frame. The spin therefore keeps no state and needs no animator. hide() sets the view to GONE,
 * which stops the draws and so stops the loop.
 */
package com.ixsazo.view.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Spinning arc shown while something loads. It animates only while it is drawn, so a hidden one
 * costs nothing.
 */
public class LoadingView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFFE8383D);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is reduced by the stroke width so the whole stroke stays inside the view.
        float half = Math.min(getWidth(), getHeight()) / 2f - paint.getStrokeWidth();
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        canvas.drawArc(cx - half, cy - half, cx + half, cy + half,
                (SystemClock.uptimeMillis() % 1000) * 0.36f, 270, false, paint);
        // Requesting the next frame from inside onDraw is what keeps the arc turning.
        postInvalidateOnAnimation();
    }
}
