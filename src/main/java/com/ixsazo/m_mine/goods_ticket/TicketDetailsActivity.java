/*
 * Shows one ticket's details. onCreate reads the ticket ID from the PUT_TICKETID extra, using 0 if
 * it is absent, and requests that ticket for the current user. handleMessage stores the reply in
 * ticket and calls showTicket. showTicket looks up the views and wires the share button and the
 * button leading to CashingAreaActivity, so nothing is bound before a successful reply.
 */
package com.ixsazo.m_mine.goods_ticket;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.base.BaseActivity;
import com.ixsazo.entity.VoucherBase;
import com.ixsazo.m.R;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.ImageLoadUtils;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.utils.nav.TopBarUtils;
import com.ixsazo.view.HalfCircleView;

/**
 * 礼包详情页面
 * 
 */
public class TicketDetailsActivity extends BaseActivity {
	private HalfCircleView halfCircleView;
	private SimpleDraweeView headImage;
	private TextView nameText;
	private TextView timeText;
	private View goButton;
	private final int requestCode = 0x0031;
	private int ticketId;
	/**
	 * Package-visible so ShareClickListener can read the voucher ID; it stays null until the
	 * request succeeds.
	 */
	VoucherBase ticket;

	@Override
	protected void handleMessage(Message msg) {
		switch (msg.what) {
		case requestCode:
			// The ticket is shown only when arg1 is 1001 and obj is non-null; otherwise obj is
			// toasted as a string, or an empty toast appears when obj is null.
			if (msg.arg1 == 1001 && msg.obj != null) {
				ticket = (VoucherBase) msg.obj;
				showTicket();
			} else {
				ToastUtils.show(msg.obj == null ? "" : (String) msg.obj);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ticket_details);
		ticketId = getIntent().getIntExtra("PUT_TICKETID", 0);
		loadTicket();
	}

	private void showTicket() {
		TopBarUtils.setTitle(this, "");
		TopBarUtils.setRightImageButton(this, R.drawable.ic_goodsdetail_share, new ShareClickListener(this));
		halfCircleView = (HalfCircleView) findViewById(R.id.hc_ticket);
		headImage = (SimpleDraweeView) findViewById(R.id.img_ticket_head);
		nameText = (TextView) findViewById(R.id.tv_ticket_name);
		timeText = (TextView) findViewById(R.id.tv_ticket_time);
		goButton = findViewById(R.id.bt_go);

		// The half-circle view is initialised before the text and image are set.
		halfCircleView.init();
		nameText.setText(ticket.isShare() ? ("" + ticket.getUserNick() + "") : (ticket.getUserNick() + ""));
		ImageLoadUtils.displayFrescoWithDefault(ticket.getUserImage(), headImage);
		timeText.setText(ticket.getExpired());
		goButton.setOnClickListener(new TicketDetailsCashingListener(this));
	}

	private void loadTicket() {
		// The ticket ID goes in the URL path and the user ID in the query; the reply is decoded
		// into VoucherBase and tagged with requestCode.
		ApiRequestHelper.request("api/User/GetVoucherById/" + ticketId + "?userId=" + AccountManager.getInstance().getUser().getUserID(), handler, requestCode, VoucherBase.class, toString());
	}


}
