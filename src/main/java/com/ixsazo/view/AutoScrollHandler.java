/*
 * Moves the owning AdvertView's pager one page past currentIndex when a message with what 1001
 * arrives. All other messages are ignored.
 */
package com.ixsazo.view;

import android.os.Handler;
import android.os.Message;

 class  AutoScrollHandler extends  Handler{
    final AdvertView advertView;
    AutoScrollHandler(AdvertView advertView) {
        this.advertView = advertView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                advertView.viewPager.setCurrentItem(advertView.currentIndex + 1);//切换到下一页
                break;
            default:
                break;
        }
    }
}
