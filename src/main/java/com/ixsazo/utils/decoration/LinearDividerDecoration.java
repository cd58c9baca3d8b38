/*
 * Draws a Drawable divider after each visible child of a list laid out by a LinearLayoutManager,
 * and reserves space for it. getItemOffsets adds the divider's intrinsic height below every item
 * in vertical mode, or its intrinsic width to the right of every item in horizontal mode. onDraw
 * paints the divider just past each child, spanning the list's width or height inside its padding.
 * Both constructors load the drawable first and then pass the orientation through setOrientation.
 */
package com.ixsazo.utils.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixsazo.m.R;

/**
 * 线性分割线ItemDecoration
 */
public class LinearDividerDecoration extends RecyclerView.ItemDecoration {

    private int orientation;
    private Drawable divider;

    private Context context;

    /**
     *定制分割线形状, 方向
     *
     * @param context {@link Context}
     * @param drawableRes 自定义分割线形状Drawable
     * @param orientation 方向
     */
    public LinearDividerDecoration(Context context, int drawableRes, int orientation) {
        this.context = context;
        divider = this.context.getResources().getDrawable(drawableRes);
        setOrientation(orientation);
    }
    /**
     *默认线性分割线, 方向
     * @param context {@link Context}
     * @param orientation 方向
     */
    public LinearDividerDecoration(Context context,  int orientation) {
        this.context = context;
        divider = this.context.getResources().getDrawable(R.drawable.shape_linear_decoration);
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        // Only the two LinearLayoutManager constants are accepted. Any other value throws before
        // the field is written, so the stored orientation is always one of the two.
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Any orientation other than HORIZONTAL draws vertical dividers, which matches the
        // VERTICAL branch of getItemOffsets.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            drawHorizontal(c, parent, state);
        } else {
            drawVertical(c, parent, state);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts below the child's bottom edge plus its bottom margin and is as
            // tall as the drawable. For example, bottom 200, margin 4 and intrinsic height 2 give
            // bounds from 204 to 206.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The horizontal case mirrors the vertical one: a child ending at x 300 with right
            // margin 0 and a 1 px wide divider gets bounds from 300 to 301, spanning the list's
            // padded height.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The offset equals the drawable's intrinsic size, so a drawable with no intrinsic size
        // (reported as -1) would give a negative gap.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
