package com.ixsazo.sliding_menu.play;

class RefreshRunnable implements Runnable {

    final PlayAdapter adapter;

    RefreshRunnable(PlayAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        //*如果没有存储倒计时的ViewHolder，直接返回
        if (adapter.mCountdownVHList.size() == 0) {
            return;
        }

        synchronized (adapter.mCountdownVHList) {
            //*获取当前时间
            final long currentTime = System.currentTimeMillis();

            //*遍历查找需要更新的holder
            for (int i = 0; i < adapter.mCountdownVHList.size(); i++) {
                int key = adapter.mCountdownVHList.keyAt(i);
                PlayAdapter.CountdownViewHolder vh = adapter.mCountdownVHList.get(key);

                // When a countdown is done, it is zeroed so the holder counts as
                // stopped. The holder is removed and a refresh requested only when a callback is
                // set; otherwise it is checked again on every tick.
                if (currentTime >= vh.getTimeInfo().getEndTime()) {
                    vh.getTimeInfo().setCountdown(0);
                    if (adapter.luckyTimeCallBack != null) {
                        //倒计时完成主动下拉刷新
                        adapter.mCountdownVHList.remove(key);
                        adapter.luckyTimeCallBack.onComplete();
                    }
                } else {
                    vh.updateCountdown(currentTime);
                }
            }
        }

    }
}
