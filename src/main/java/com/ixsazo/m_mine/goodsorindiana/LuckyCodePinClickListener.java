/*
 * Opens HpingMemberActivity for the row the LuckyCodeHolder currently shows, passing that row's
 * LuckID under PUT_HUO_PINID. The holder is read at click time, so reuse across rows is handled.
 */
package com.ixsazo.m_mine.goodsorindiana;

import android.content.Intent;
import android.view.View;

import com.ixsazo.goods.details.HpingMemberActivity;

class LuckyCodePinClickListener implements View.OnClickListener {
    final LuckyCodeFragment.LuckyCodeHolder holder;

    LuckyCodePinClickListener(LuckyCodeFragment.LuckyCodeHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(holder.fragment.getActivity(), HpingMemberActivity.class);
        intent.putExtra("PUT_HUO_PINID", holder.getData().getLuckID());
        holder.fragment.startActivity(intent);
    }
}
