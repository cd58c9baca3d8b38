/*
 * Opens the lucky-notes list for the user id stored on the holder when its price text is tapped.
 */
package com.ixdarix.m_home;

import android.content.Intent;
import android.view.View;

import com.ixdarix.m_mine.goodsorindiana.LuckyNotesActiivity;

class LuckyNotesClickListener implements View.OnClickListener {
    final AdvertPagerHolder advertHolder;

    LuckyNotesClickListener(AdvertPagerHolder advertPagerHolder) {
        advertHolder = advertPagerHolder;
    }

    @Override // OnClickListener
    public void onClick(View v) {
        // Ignored until bindLuckyInfo has set a non-negative id; the default is -1.
        if(advertHolder.userId >= 0) {
            Intent intent = new Intent(advertHolder.activity, LuckyNotesActiivity.class);
            intent.putExtra("PUT_USERID", advertHolder.userId);
            advertHolder.activity.startActivity(intent);
        }
    }
}
