/*
 * Dialog button handler that sends the confirmed withdrawal, passing its stored whole-number
 * amount and the callback's usid to the activity's requestWithdraw.
 */
package com.ixsazo.m_mine.my_money_related;

import android.content.DialogInterface;

class ConfirmWithdrawListener implements DialogInterface.OnClickListener {
    final WithdrawAmountCallback parent;
    final int amount;

    ConfirmWithdrawListener(WithdrawAmountCallback parent, int amount) {
        this.parent = parent;
        this.amount = amount;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.outer.requestWithdraw(amount, parent.usid);
    }
}
