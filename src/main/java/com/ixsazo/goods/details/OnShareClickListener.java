/*
 * Countdown-completion callback for LuckDetailsActivity. recreate is skipped once the activity is
 * finishing, so a closing screen is not rebuilt.
 */
package com.ixsazo.goods.details;

import com.ixsazo.callbacks.OnCompleteListener;

class OnShareClickListener implements OnCompleteListener {
    final LuckDetailsActivity activity;

    OnShareClickListener(LuckDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * The round's countdown ended: the screen is built again, so that it shows the drawn result.
     */
    @Override
    public void onComplete() {
        if (!activity.isFinishing()) {
            activity.recreate();
        }
    }
}
