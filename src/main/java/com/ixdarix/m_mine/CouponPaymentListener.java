/*
 * Handles the confirm button of a payment dialog by showing a toast for whichever amount check box
 * on the activity is ticked. The boxes are checked in the order 200, 100, 50, 500, and the first
 * ticked one wins.
 */
package com.ixdarix.m_mine;

import com.ixdarix.utils.DialogUtils;
import com.ixdarix.utils.ToastUtils;

/** 支付 */
class CouponPaymentListener implements DialogUtils.DialogCallback {

	private final CouponsRechargeActivity activity;

	CouponPaymentListener(CouponsRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(int which) {
		if (activity.checkBoxAmount200.isChecked()) {
			ToastUtils.showToast("乐邻现金券");
		} else if (activity.checkBoxAmount100.isChecked()) {
			ToastUtils.showToast("乐邻余额");
		} else if (activity.checkBoxAmount50.isChecked()) {
			ToastUtils.showToast("微信支付");
		} else if (activity.checkBoxAmount500.isChecked()) {
			ToastUtils.showToast("宅购通宝");
		}
		// Calls the empty cancel handler after the toast; if no box is ticked, no toast is shown.
		onCancel(0);
	}

	@Override
	public void onCancel(int which) {
	}
}
