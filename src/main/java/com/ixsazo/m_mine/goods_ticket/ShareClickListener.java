/*
 * Builds a share payload for the ticket shown in TicketDetailsActivity and hands it to ShareUtils.
 * The link carries the ticket's voucher ID and the current user ID, and it serves as title link,
 * page link and site link. The content starts with the user's nickname, and the site name comes
 * from the app_name string.
 */
package com.ixsazo.m_mine.goods_ticket;

import android.view.View;

import com.ixsazo.entity.ShareInfo;
import com.ixsazo.m.R;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.LogUtils;
import com.ixsazo.utils.ShareUtils;

class ShareClickListener implements View.OnClickListener {
	final TicketDetailsActivity activity;

	ShareClickListener(TicketDetailsActivity activity1) {
		activity = activity1;
	}

	@Override
	public void onClick(View v) {
		ShareInfo shareInfo = new ShareInfo();
		// activity.ticket is set only after a successful details reply, and showTicket attaches
		// this listener only after that point.
		String url = "http://w.shop.example/user/voucherdetail?vid=" + activity.ticket.getVoucherID() + "&uid=" + AccountManager.getInstance().getUser().getUserID()
				+ "&uid=" + AccountManager.getInstance().getUser().getUserID();
		LogUtils.logError(url);
		shareInfo.setTitle("");// 分享标题
		shareInfo.setTitleUrl(url);
		shareInfo.setContent(AccountManager.getInstance().getUser().getNick()
				+ " 分享了一张示例商店的实物兑换券，点击即可兑换商品");// 分享内容
		shareInfo.setImgUrl("http://img06.shop.example/upload/goods/1468035877.png");// 分享图片
		shareInfo.setUrl(url);
		// The site name comes from resources, so it follows the app's localized name.
		shareInfo.setSite(activity.getResources().getString(R.string.app_name));// 分享的站点名字
		shareInfo.setSiteUrl(url);
		ShareUtils.showShare(activity, shareInfo);
	}
}
