/*
 * The strip is drawn at position, a page index that may hold a fraction. onPageScrolled moves it
 * between tabs as the pager scrolls, and when scrolling goes idle it snaps back to index, the last
 * page passed to onPageSelected. A tap never moves the strip itself; it asks the pager to turn,
 * and the strip follows the pager's callbacks. Taps do nothing until setViewPager has been called.
 * title() returns an empty string for pages without a title.
 */
package com.ixsazo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Row of equal-width tab titles with a strip under the selected one. Bound to a ViewPager, the
 * strip follows the paging and a tap on a title turns to its page.
 */
public class NavigationTabStrip extends View implements ViewPager.OnPageChangeListener {

    public interface OnTabStripSelectedIndexListener {
        void onStartTabSelected(String title, int index);

        void onEndTabSelected(String title, int index);
    }

    private static final int ACTIVE_COLOR = 0xFFE8383D;
    private static final int INACTIVE_COLOR = 0xFF666666;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint stripPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private String[] titles = new String[0];
    private ViewPager viewPager;
    private OnTabStripSelectedIndexListener listener;
    /**
     * The last selected page, which position snaps back to once the pager is idle.
     */
    private int index;
    // selected index plus the paging offset, where the strip is drawn
    private float position;

    public NavigationTabStrip(Context context) {
        this(context, null);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The size is 15 sp, using scaledDensity so it follows the user's font scale.
        textPaint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
        stripPaint.setColor(ACTIVE_COLOR);
    }

    public void setTitles(String... titles) {
        // Null becomes an empty array, so drawing and taps then do nothing.
        this.titles = titles == null ? new String[0] : titles;
        invalidate();
    }

    public void setStripColor(int color) {
        stripPaint.setColor(color);
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // Starts at the pager's current page with the strip already under it, without waiting for
        // a scroll event.
        index = viewPager.getCurrentItem();
        position = index;
        invalidate();
    }

    public void setOnTabStripSelectedIndexListener(OnTabStripSelectedIndexListener listener) {
        this.listener = listener;
    }

    private String title(int i) {
        return i >= 0 && i < titles.length ? titles[i] : "";
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (44 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles.length == 0) {
            return;
        }
        // Tabs share the width equally; for example, 360 pixels over 3 titles gives 120 per tab.
        float tabWidth = (float) getWidth() / titles.length;
        // Ascent is negative and descent positive, so subtracting their average from the middle
        // centers the glyphs vertically.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = 0; i < titles.length; i++) {
            // Rounding switches the active color halfway through a swipe; for example, position
            // 0.6 makes tab 1 active.
            textPaint.setColor(Math.round(position) == i ? ACTIVE_COLOR : INACTIVE_COLOR);
            canvas.drawText(title(i), tabWidth * i + tabWidth / 2, baseline, textPaint);
        }
        // The strip is inset by a sixth of a tab on each side and is 2.5 dp tall along the bottom
        // edge. With 120-pixel tabs and position 1.5, it runs from 200 to 280.
        float inset = tabWidth / 6;
        canvas.drawRect(tabWidth * position + inset, getHeight() - 2.5f * density,
                tabWidth * (position + 1) - inset, getHeight(), stripPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && viewPager != null && titles.length > 0) {
            // The tab is found from the tap's x position. For example, x=250 on a width of 360
            // with 3 tabs gives 2.08, which becomes 2. The min keeps a tap at the very right edge
            // from giving titles.length.
            viewPager.setCurrentItem(Math.min(titles.length - 1, (int) (event.getX() / getWidth() * titles.length)), true);
        }
        // Every event is consumed so that ACTION_UP is delivered; only ACTION_UP acts.
        return true;
    }

    @Override
    public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {
        position = pagePosition + positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int pagePosition) {
        index = pagePosition;
        if (listener != null) {
            // Both callbacks fire together at selection, with the same title and index.
            listener.onStartTabSelected(title(pagePosition), pagePosition);
            listener.onEndTabSelected(title(pagePosition), pagePosition);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // Snaps the strip exactly onto the selected tab, dropping any fraction left by the
            // last scroll.
            position = index;
            invalidate();
        }
    }
}
