/*
 * Opens the target named by an ad entry's AD_Extra3 value, using the owning adapter's activity as
 * context. ActivityAdapter attaches it per row, in home style only.
 */
package com.ixsazo.m_discovery.ay;

import android.view.View;

import com.ixsazo.entity.AdInfo;
import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;

class ActivityClickListener implements View.OnClickListener {
    final ActivityAdapter adapter;
    final AdInfo data;

    ActivityClickListener(ActivityAdapter adapter, AdInfo data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        IntentNavigator.openLinkTarget(adapter.activity, data.getAD_Extra3());
    }
}
