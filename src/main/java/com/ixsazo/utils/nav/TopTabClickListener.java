/*
 * Turns taps on a TopTabBar into selection state and a call to its listener with the sort mode,
 * the arrow button index and hasSelected. The has toggle and the filter button leave the tab
 * highlights alone. Every other tab first clears the hot, news and together highlights. Index 1 or
 * 2 names the arrow button pressed, and 0 is sent for any other tab.
 */
package com.ixsazo.utils.nav;

import android.view.View;

import com.ixsazo.m.R;

/**
 * 顶部排序栏点击事件监听
 */
class TopTabClickListener implements View.OnClickListener {

    final TopTabBar bar;

    TopTabClickListener(TopTabBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, taps are ignored entirely, including all visual state changes.
        if (bar.listener == null) return;
        switch (v.getId()) {
            case R.id.ll_has:
                bar.hasSelected = !bar.hasSelected;
                bar.hasText.setSelected(bar.hasSelected);
                bar.hasImage.setSelected(bar.hasSelected);
                // Selecting the toggle sends mode 5; unselecting it sends mode 6.
                bar.sortMode = bar.hasSelected ? 5 : 6;
                bar.listener.onSelected(bar.sortMode,0,bar.hasSelected);
                break;
            case R.id.bt_tabtop_filter:
                bar.sortMode = 8;
                bar.listener.onSelected(bar.sortMode,0,bar.hasSelected);
                break;
            default:
                bar.hotText.setSelected(false);
                bar.newsText.setSelected(false);
                bar.togetherText.setSelected(false);
                switch (v.getId()) {
                    case R.id.tv_tabtop_together:
                        bar.togetherText.setSelected(true);
                        // -1 takes the default branch of updateArrows, so the null pairs are never
                        // used and the arrow buttons go back to their start state.
                        bar.updateArrows(-1, null, null);
                        bar.sortMode = 7;
                        bar.listener.onSelected(bar.sortMode, 0, bar.hasSelected);
                        break;
                    case R.id.tv_tabtop_hot:
                        bar.hotText.setSelected(true);
                        bar.updateArrows(-1, null, null);
                        bar.sortMode = 0;
                        bar.listener.onSelected(bar.sortMode, 0, bar.hasSelected);
                        break;
                    case R.id.tv_tabtop_news:
                        bar.newsText.setSelected(true);
                        bar.updateArrows(-1, null, null);
                        bar.sortMode = 2;
                        bar.listener.onSelected(bar.sortMode, 0, bar.hasSelected);
                        break;
                    case R.id.bt_tabtop_1: {
                        bar.firstArrowUp = !bar.firstArrowUp;
                        // Pressing the first button also resets the second pair and its flag, so
                        // the next tap on the second button starts again from the bottom arrow and
                        // mode 4.
                        bar.secondArrowUp = true;
                        bar.updateArrows(bar.firstArrowUp ? 1 : 2, bar.arrowTop1, bar.arrowBottom1);
                        bar.updateArrows(0, bar.arrowTop2, bar.arrowBottom2);
                        bar.sortMode = bar.firstArrowUp ? 3 : 4;
                        bar.listener.onSelected(bar.sortMode, 1, bar.hasSelected);
                        break;
                    }
                    case R.id.bt_tabtop_2: {
                        // Only for tab type 101, where both arrow buttons are shown, does pressing
                        // the second button reset the first pair.
                        if (bar.tabType == 101) {
                            bar.updateArrows(0, bar.arrowTop1, bar.arrowBottom1);
                            bar.firstArrowUp = true;
                        }
                        // For example, from the start state one tap gives false, highlights the
                        // bottom arrow and sends mode 4 with index 2; a second tap sends mode 3.
                        bar.secondArrowUp = !bar.secondArrowUp;
                        bar.updateArrows(bar.secondArrowUp ? 1 : 2, bar.arrowTop2, bar.arrowBottom2);
                        bar.sortMode = bar.secondArrowUp ? 3 : 4;
                        bar.listener.onSelected(bar.sortMode, 2, bar.hasSelected);
                        break;
                    }
                }
                break;
        }
    }
}
