/*
 * Receives WeChat callbacks for the app: onNewIntent passes each new intent to the WeChat API,
 * which calls back onReq or onResp. Responses are shown as a toast with a success, cancel, deny or
 * unknown message. ShareSDK's hooks either reopen the app's launch screen or toast extension info.
 */
package com.ixsazo.m.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.ixsazo.m.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {
	
	private IWXAPI wxApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created with a null app id; onNewIntent uses it, so onCreate must have run first.
		wxApi = WXAPIFactory.createWXAPI(this, null);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent makes getIntent return the new intent before it is dispatched.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
		super.onNewIntent(intent);
	}
	
	@Override
	public void onReq(BaseReq req) {
		// Only request type 4, cast to a ShowMessageFromWX request, is handled; other types are
		// ignored.
		switch (req.getType()) {
		case 4:	// 微信发来的显示消息请求
			showMessageDetails((ShowMessageFromWX.Req) req);
			break;

		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		int result = 0;
		// Any error code other than the three listed maps to the unknown message.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = R.string.errcode_success;
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}

		Toast.makeText(this, result,
				Toast.LENGTH_LONG).show();
	}

	private void showMessageDetails(ShowMessageFromWX.Req showReq) {
		WXMediaMessage wxMsg = showReq.message;
		// The cast requires the message's media object to be a WXAppExtendObject.
		WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;

		StringBuffer msg = new StringBuffer();
		msg.append("description: ");
		msg.append(wxMsg.description);
		msg.append("\n");
		msg.append("extInfo: ");
		msg.append(obj.extInfo);
		msg.append("\n");
		msg.append("filePath: ");
		msg.append(obj.filePath);
	}

	@Override
	public void onGetMessageFromWXReq(cn.sharesdk.wechat.utils.WXMediaMessage msg) {
		// Only a non-null message starts the app's own launch intent.
		if (msg != null) {
			// 启动本应用主界面
			startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
		}
	}
	
	@Override
	public void onShowMessageFromWXReq(cn.sharesdk.wechat.utils.WXMediaMessage msg) {
		// The instanceof check guards the cast below; other media types are ignored.
		if (msg != null && msg.mediaObject != null
				&& (msg.mediaObject instanceof cn.sharesdk.wechat.utils.WXAppExtendObject)) {
			cn.sharesdk.wechat.utils.WXAppExtendObject obj = (cn.sharesdk.wechat.utils.WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
		}
	}
	
}
