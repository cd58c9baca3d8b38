/*
 * A small filled triangle is rebuilt from the view's current size on every draw. The three state
 * methods only swap the paint color and ask for a redraw. The direction is read from the view's id
 * at each draw, so it can never lag behind the color state.
 */
package com.ixsazo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.ixsazo.m.R;

/**
 * Small sort arrow. The ones with the ids av_bootom, av_bootom_1 and av_bootom_2 point down, all
 * others up. reset() is the plain state, highlight() the chosen order, dim() the other one.
 */
public class ArrowView extends View {

    /**
     * One paint serves all three states; only its color ever changes.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public ArrowView(Context context) {
        this(context, null);
    }

    public ArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts in the plain state, so an arrow drawn before any call still has a color to paint
        // with.
        reset();
    }

    public void reset() {
        setColor(0xFF999999);
    }

    public void highlight() {
        setColor(0xFFE8383D);
    }

    public void dim() {
        setColor(0xFFDDDDDD);
    }

    private void setColor(int color) {
        paint.setColor(color);
        // The path is painted only in onDraw, so without invalidate() a new color would show only
        // at some later redraw.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 8 by 5 dp, for example 16 by 10 pixels at density 2. resolveSize lets an exact
        // parent size, or a smaller at-most limit, win over it.
        setMeasuredDimension(resolveSize((int) (8 * density), widthMeasureSpec), resolveSize((int) (5 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int id = getId();
        // The id is checked on every draw, so a view whose id changes flips direction on its next
        // draw.
        boolean down = id == R.id.av_bootom || id == R.id.av_bootom_1 || id == R.id.av_bootom_2;
        int w = getWidth(), h = getHeight();
        path.reset();
        // Pointing down, the base runs along the top edge from (0,0) to (w,0) and the tip sits at
        // the bottom center (w/2,h). Pointing up mirrors this, with the base on the bottom edge
        // and the tip at the top center.
        path.moveTo(0, down ? 0 : h);
        path.lineTo(w, down ? 0 : h);
        path.lineTo(w / 2f, down ? h : 0);
        path.close();
        canvas.drawPath(path, paint);
    }
}
