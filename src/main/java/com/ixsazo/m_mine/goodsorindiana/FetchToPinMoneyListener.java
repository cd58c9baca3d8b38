/*
 * Shows the loading indicator and requests GetToPinMoney for the AccountManager user and the row's
 * LuckID, asking for a String result with the fragment's handler and exchangeWhat. The tag is the
 * activity's toString(), not the fragment's. Example: userId 8 and LuckID 31 give
 * "api/User/GetToPinMoney?userId=8&LuckID=31".
 */
package com.ixsazo.m_mine.goodsorindiana;

import android.view.View;

import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.HttpHelper;

class FetchToPinMoneyListener implements View.OnClickListener {
    final IndianaFragment.IndianaHolder holder;

    FetchToPinMoneyListener(IndianaFragment.IndianaHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        HttpHelper.showLoading(holder.fragment.getActivity());
        ApiRequestHelper.request("api/User/GetToPinMoney?userId=" + AccountManager.getInstance().getUser().getUserID() + "&LuckID=" + holder.getData().getLuckID(),
                holder.fragment.handler, holder.fragment.exchangeWhat, String.class, holder.fragment.getActivity().toString());
    }
}
