/*
 * Handles InitActivity's message 1000. On a first launch it shows the guide pages; otherwise it
 * finishes all tracked activities through MApplication and starts MainActivity instead.
 */
package com.ixsazo.base.master;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * 初始化界面Handler
 */
class InitHandler extends Handler {
	final InitActivity activity;

	InitHandler(InitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			if (activity.isFirstIn) {
				activity.showGuide();
			} else {
				// 如果为非第一次登陆则直接跳转到主页面不显示导航页面
				MApplication.finishActivities();
				Intent intent = new Intent(activity, MainActivity.class);
				activity.startActivity(intent);
			}
			break;
		}
	}

}
