package com.ixsazo.m.wxapi;

import android.widget.Toast;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/**
 * 微信分享回调：微信按本应用包名找到 .wxapi.WXEntryActivity，ShareSDK 的 WechatHandlerActivity
 * 处理回调后，微信发来的消息请求转到这里的两个方法。
 */
public class WXEntryActivity extends WechatHandlerActivity {

	@Override
	public void onGetMessageFromWXReq(cn.sharesdk.wechat.utils.WXMediaMessage msg) {
		// A null message does nothing; any non-null message brings up this app's launch activity.
		if (msg != null) {
			// 启动本应用主界面
			startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
		}
	}
	
	@Override
	public void onShowMessageFromWXReq(cn.sharesdk.wechat.utils.WXMediaMessage msg) {
		// The instanceof test also guards the cast below; other media types are ignored without
		// feedback.
		if (msg != null && msg.mediaObject != null
				&& (msg.mediaObject instanceof cn.sharesdk.wechat.utils.WXAppExtendObject)) {
			cn.sharesdk.wechat.utils.WXAppExtendObject obj = (cn.sharesdk.wechat.utils.WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
		}
	}
	
}
