/*
 * Both touch callbacks feed track, which shares downY, dragState and pull with them. Once a drag
 * passes the touch slop toward an allowed end that the child cannot scroll further toward, the
 * layout takes the gesture and measures the pull from that point. An up with at least 64dp of pull
 * sets refreshing and calls the listener with that end. dispatchDraw draws the circle from the
 * pull, or while refreshing keeps requesting frames so its arc spins.
 */
package com.ixsazo.view.swipy_refresh_layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * Pull to refresh at the top and pull to load more at the bottom of its first child (a list, grid,
 * recycler or scroll view). A pull past 64dp at an end that the direction allows reports that end
 * to the listener and shows a spinning indicator there until setRefreshing(false).
 */
public class SwipyRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh(SwipyRefreshLayoutDirection direction);
    }

    /**
     * The indicator moves half as far as the finger, so the 64dp threshold needs 128dp of finger
     * travel.
     */
    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private OnRefreshListener listener;
    private SwipyRefreshLayoutDirection direction = SwipyRefreshLayoutDirection.BOTH;
    // the end the indicator shows at: TOP or BOTTOM
    private SwipyRefreshLayoutDirection side = SwipyRefreshLayoutDirection.TOP;
    private boolean refreshing;
    // 0 undecided, 1 pulling, -1 left to the child for this gesture
    private int dragState;
    /**
     * downY is moved to the finger when a pull starts, so pull (pixels, never negative) counts
     * from there and does not jump by the slop.
     */
    private float downY, pull;

    public SwipyRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        density = getResources().getDisplayMetrics().density;
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Starts from a clean state: enabled, not refreshing, nothing pulled.
     */
    public void init() {
        setEnabled(true);
        refreshing = false;
        dragState = 0;
        pull = 0;
        invalidate();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setDirection(SwipyRefreshLayoutDirection direction) {
        this.direction = direction;
    }

    public SwipyRefreshLayoutDirection getDirection() {
        return direction;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Set from code (not from a pull), the indicator shows at the bottom when the child is
     * scrolled to its end, otherwise at the top.
     */
    public void setRefreshing(boolean refreshing) {
        // Only a refresh started from code picks the side here: during a pull the side is already
        // set, and a pull sets refreshing before its listener runs. A child at its end (it can
        // scroll up but not down) gets BOTTOM, and one that cannot scroll at all gets TOP.
        if (refreshing && !this.refreshing && dragState != 1) {
            side = canScroll(-1) && !canScroll(1) ? SwipyRefreshLayoutDirection.BOTTOM : SwipyRefreshLayoutDirection.TOP;
        }
        this.refreshing = refreshing;
        invalidate();
    }

    private boolean canScroll(int dir) {
        View target = getChildAt(0);
        if (target instanceof AbsListView) {
            return ((AbsListView) target).canScrollList(dir);
        }
        return target != null && target.canScrollVertically(dir);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returns true once the gesture is a pull, which takes the rest of it from the child.
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return isEnabled();
    }

    private boolean track(MotionEvent ev) {
        if (!isEnabled() || refreshing || getChildCount() == 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragState = 0;
                pull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dragState == 0 && Math.abs(dy) > touchSlop) {
                    SwipyRefreshLayoutDirection end = dy > 0 ? SwipyRefreshLayoutDirection.TOP : SwipyRefreshLayoutDirection.BOTTOM;
                    boolean allowed = direction == SwipyRefreshLayoutDirection.BOTH || direction == end;
                    // Pulls only if the end is allowed and the child cannot scroll toward it;
                    // otherwise -1 leaves the rest of the gesture to the child. With direction
                    // TOP, a 20px upward move against a 16px slop picks BOTTOM, which is not
                    // allowed, so the result is -1.
                    dragState = allowed && !canScroll(dy > 0 ? -1 : 1) ? 1 : -1;
                    if (dragState == 1) {
                        side = end;
                        downY = ev.getY();
                        dy = 0;
                    }
                }
                if (dragState == 1) {
                    // Moving back past the start clamps to zero; for example, 200px down at the
                    // top gives a pull of 100px.
                    pull = Math.max(0, (side == SwipyRefreshLayoutDirection.TOP ? dy : -dy) * DRAG_RATE);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean pulled = dragState == 1;
                // A cancel never starts a refresh, and the listener is called before dragState is
                // cleared.
                if (pulled && ev.getActionMasked() == MotionEvent.ACTION_UP && pull >= 64 * density) {
                    refreshing = true;
                    if (listener != null) {
                        listener.onRefresh(side);
                    }
                }
                dragState = 0;
                pull = 0;
                invalidate();
                // Tells the intercept whether this up ended a pull, so the up is consumed only
                // then.
                return pulled;
        }
        return dragState == 1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!refreshing && pull == 0) {
            return;
        }
        float r = 18 * density;
        // How far the circle's far edge sits from its end: fixed at 64dp while refreshing, up to
        // 96dp while pulling. At density 2 while refreshing, r is 36 and cy is 92 at the top.
        float travel = refreshing ? 64 * density : Math.min(pull, 96 * density);
        float cx = getWidth() / 2f;
        float cy = side == SwipyRefreshLayoutDirection.BOTTOM ? getHeight() + r - travel : travel - r;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(0xFFDDDDDD);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setStrokeWidth(2.5f * density);
        paint.setColor(0xFFE8383D);
        oval.set(cx - r / 2, cy - r / 2, cx + r / 2, cy + r / 2);
        if (refreshing) {
            // The start angle turns once per second (0.36 degrees per ms), and
            // postInvalidateOnAnimation asks for the next frame so the spin continues until
            // refreshing ends.
            canvas.drawArc(oval, (SystemClock.uptimeMillis() % 1000) * 0.36f, 270, false, paint);
            postInvalidateOnAnimation();
        } else {
            // While pulling, the arc turns 3 degrees per dp and grows to 300 degrees at the 64dp
            // threshold: 32dp of pull gives a start of 96 and a sweep of 150.
            canvas.drawArc(oval, pull / density * 3, 300 * Math.min(1f, pull / (64 * density)), false, paint);
        }
    }
}
