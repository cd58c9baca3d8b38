/*
 * A ViewPager whose swiping can be switched off with setScrollable. While it is off, touch events
 * are neither intercepted nor handled, so they pass to other views. Calls to setCurrentItem still
 * change the page.
 */
package com.ixsazo.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScrollCancelableViewPager extends ViewPager {

    private boolean scrollable = true;

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    public ScrollCancelableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.scrollable){
            return super.onTouchEvent(ev);
        }
        // Returning false here consumes nothing, so a drag never moves the pages.
        return false;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.scrollable){
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }
}
