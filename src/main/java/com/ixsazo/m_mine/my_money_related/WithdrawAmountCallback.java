/*
 * Checks the amount picked in the withdraw popup against the activity's minWithdraw, using the
 * stored amount instead when in fixed mode. Type 14 requests the withdrawal at once; other types
 * ask for confirmation in a fee dialog first.
 */
package com.ixsazo.m_mine.my_money_related;

import com.ixsazo.callbacks.OnIntResultListener;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.DialogUtils;
import com.ixsazo.utils.ToastUtils;

class WithdrawAmountCallback implements OnIntResultListener {
    final MoneyRelatedActivity outer;
    final int isFixedAmount;
    final double amount;
    final int usid;

    WithdrawAmountCallback(MoneyRelatedActivity activity, int isFix, double am, int id) {
        outer = activity;
        isFixedAmount = isFix;
        amount = am;
        usid = id;
    }

    @Override
    public void onResult(int value) {
        // The cast truncates, so a fixed 75.8 becomes 75.
        if (isFixedAmount != 0) {
            // 固定提现金额，规定的提现数量
            value = (int) amount;
        }
        if (value >= outer.minWithdraw) {
            //提现请求
            if (outer.relatedType == 14) {
                outer.requestWithdraw(value, usid);
            } else {
                // Payout is value less the fee percent: 100 at a fee of 5 shows 95.0.
                DialogUtils.showConfirmDialog(outer, "", "" + value + "元货款吗？,我们将收取" + AccountManager.getInstance().getUser().getTechnicalFee()
                        + "%的技术服务费,您的到帐金额为" + (value * (1 - AccountManager.getInstance().getUser().getTechnicalFee() / 100.0)) + "",
                        new ConfirmWithdrawListener(this, value));
            }
            // Closes before the dialog is answered.
            outer.withdrawPopup.dismiss();
        } else {
            ToastUtils.show("提现金额不能小于" + outer.minWithdraw);
        }
    }
}
