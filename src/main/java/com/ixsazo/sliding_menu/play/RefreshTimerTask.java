/*
 * Each timer tick posts the adapter's refresh runnable to its handler, moving countdown updates
 * onto that handler's thread.
 */
package com.ixsazo.sliding_menu.play;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {

    final PlayAdapter adapter;

    RefreshTimerTask(PlayAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.mHandler.post(adapter.mRefreshTimeRunnable);
    }
}
