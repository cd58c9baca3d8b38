/*
 * Opens the user's show list. No row data is used, only the fragment's activity as the starting
 * context.
 */
package com.ixsazo.m_mine.goodsorindiana;

import android.view.View;

class OpenMyShowListListener implements View.OnClickListener {
    final IndianaFragment.IndianaHolder holder;

    OpenMyShowListListener(IndianaFragment.IndianaHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        IntentNavigator.openMyShowList(holder.fragment.getActivity());
    }
}
