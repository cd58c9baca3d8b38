/*
 * When the header countdowns complete, asks the fragment to reload the latest lucky list, which
 * rebuilds the hot-goods slots.
 */
package com.ixdarix.m_home;

import com.ixdarix.listener.CompleteListener;

/**
 * 刷新数据通知接口
 */
class HomeRefreshCallback implements CompleteListener {
    final HomePageFragment fragment;

    HomeRefreshCallback(HomePageFragment homePageFragment) {
        fragment = homePageFragment;
    }

    @Override // CompleteListener
    public void onComplete() {
        fragment.requestLatestLucky();
    }
}
