/*
 * Button handler of the open-shop dialog on CouponsRechargeActivity. Dismissing does nothing;
 * confirming shows the loading view and posts a recharge order for the current user.
 */
package com.ixsazo.m_mine.shop;

import com.ixsazo.shopping.OrderRequests;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.DialogUtils;
import com.ixsazo.utils.HttpHelper;

import java.util.HashMap;

class OpenShopListener implements DialogUtils.DialogActionListener {
    final CouponsRechargeActivity activity;

    OpenShopListener(CouponsRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissAction(int dialogSeq) {
    }

    /**
     * Creates the recharge order that opens the shop, with the chosen pay method; the reply (what
     * 15) is then paid through PostPayOrder.
     */
    @Override
    public void onConfirm(int dialogSeq) {
        HttpHelper.showLoading(activity);
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserId", AccountManager.getInstance().getUser().getUserID());
        // payMethod is read when the user confirms, so the method chosen on the screen before
        // confirming is the one sent.
        params.put("PayMethod", activity.payMethod);
        OrderRequests.requestRechargeOrder("api/Order/PostRechargeOrder", activity.handler, activity.orderMsg, params, activity.toString());
    }
}
