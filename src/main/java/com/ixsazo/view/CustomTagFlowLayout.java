/*
 * Tags are placed in rows by a single walk over the children that both passes share. onMeasure
 * runs it with place false to measure every child and add up the total height. onLayout runs it
 * with place true and positions children using the sizes measured earlier. The layout pass never
 * measures, so it relies on onMeasure having run first. If the width it gets differs from the
 * measured one, the line breaks can differ too.
 */
package com.ixsazo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children (tags) out left to right, wrapping to a new line when one does not fit,
 * with each child's margins.
 */
public class CustomTagFlowLayout extends ViewGroup {

    public CustomTagFlowLayout(Context context) {
        super(context);
    }

    public CustomTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE marks "no width limit" here; with it, every tag fits on one line.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec);
        int height = layoutChildren(maxWidth, false);
        // When the width is unbounded, the reported width is 0 rather than the sum of the tag
        // widths, since resolveSize(0, UNSPECIFIED) returns 0.
        setMeasuredDimension(resolveSize(maxWidth == Integer.MAX_VALUE ? 0 : maxWidth, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren(r - l, true);
    }

    /**
     * Measures (or places) the children in lines of at most the given width; returns the height.
     */
    private int layoutChildren(int width, boolean place) {
        // The rightmost x a tag's right margin edge may reach before the tag wraps to the next
        // line.
        int right = width - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            if (!place) {
                // Each child may be as wide as the whole layout width (AT_MOST, with padding not
                // subtracted and widthUsed 0), and its height is unbounded.
                measureChildWithMargins(child, MeasureSpec.makeMeasureSpec(width, width == Integer.MAX_VALUE
                        ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST), 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            }
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A tag wraps only when it is not already at the start of a line, so a tag wider than
            // the line still gets a line of its own. For example, with right=300, x=250 and w=80,
            // the tag wraps: y grows by lineHeight and x returns to the left padding.
            if (x + w > right && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            if (place) {
                // The box width w includes the margins; the child itself is placed inside them.
                child.layout(x + lp.leftMargin, y + lp.topMargin, x + lp.leftMargin + child.getMeasuredWidth(),
                        y + lp.topMargin + child.getMeasuredHeight());
            }
            x += w;
            // A line is as tall as its tallest tag, margins included.
            lineHeight = Math.max(lineHeight, h);
        }
        // Returns the bottom of the last line plus the bottom padding. With no visible children,
        // that is just the top and bottom padding.
        return y + lineHeight + getPaddingBottom();
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // layoutChildren casts every child's params to MarginLayoutParams, so only those are
        // accepted.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Keeps existing margins when the params already carry them; otherwise the margins start
        // at zero.
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
