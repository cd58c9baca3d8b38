package com.ixdarix.m_luck;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {

    final LuckyTimeAdapter adapter;

    RefreshTimerTask(LuckyTimeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // Runs on the Timer thread. Posting moves the work onto the adapter's handler thread.
        adapter.mHandler.post(adapter.mRefreshTimeRunnable);
    }
}
