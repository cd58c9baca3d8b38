/*
 * Records which goods cart row's quantity field was touched. It does so at most once per second,
 * throttled through the fragment's startTime.
 */
package com.ixsazo.shopping;

import android.view.MotionEvent;
import android.view.View;

/**
 * Listener for the clicking action on the text edit view
 */
class GoodsCartTouchListener implements View.OnTouchListener {
    final GoodsCartFragment.GoodsCartHolder itemHolder;

    GoodsCartTouchListener(GoodsCartFragment.GoodsCartHolder itemHolder) {
        this.itemHolder = itemHolder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // Example: with startTime 5000 and now 6200, 1200 > 1000, so startTime and
            // focusedPosition are updated. A startTime of 0 skips the update entirely.
            if (itemHolder.fragment.startTime != 0 &&
                    (System.currentTimeMillis() - itemHolder.fragment.startTime) > 1000) {
                itemHolder.fragment.startTime = System.currentTimeMillis();
                itemHolder.fragment.focusedPosition = itemHolder.getPosition();
            }
        }
        // Returning false leaves the touch unconsumed, so the EditText still handles it as usual.
        return false;
    }
}
