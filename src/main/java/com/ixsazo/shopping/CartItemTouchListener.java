/*
 * On a finger lift over a cart row, records the time and the row position in the fragment. Lifts
 * within 800 ms of the last recorded time are ignored.
 */
package com.ixsazo.shopping;

import android.view.MotionEvent;
import android.view.View;

class CartItemTouchListener implements View.OnTouchListener {
    final LuckyCartFragment.LuckyCartItemHolder item;

    CartItemTouchListener(LuckyCartFragment.LuckyCartItemHolder item) {
        this.item = item;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Nothing is recorded while createTime is still 0, since this branch only runs once it
            // is set.
            if (item.fragment.createTime != 0 && System.currentTimeMillis() - item.fragment.createTime > 800) {
                // 抬起时记录时间与当前项位置，800 毫秒内的重复触发不处理
                item.fragment.createTime = System.currentTimeMillis();
                item.fragment.selectedPosition = item.getPosition();
            }
        }
        // Returning false leaves the event to the row's other listeners.
        return false;
    }
}
