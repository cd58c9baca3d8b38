/*
 * The height is measured AT_MOST a very large size so that every item is laid out, and nested
 * scrolling is turned off so drags are not handed on to a nested-scrolling parent. The parent
 * scrolls the whole list as one block. Shifting Integer.MAX_VALUE right by 2 keeps the size clear
 * of the MeasureSpec mode bits.
 */
package com.ixsazo.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView as tall as all its items, for use inside a scrolling parent.
 */
public class NoScrollRecyclerView extends RecyclerView {

    public NoScrollRecyclerView(Context context) {
        this(context, null);
    }

    public NoScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
