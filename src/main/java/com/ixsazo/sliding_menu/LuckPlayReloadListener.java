/*
 * Completion callback given to the play adapter. In lucky mode it only sets pendingRefresh; in
 * play mode it shows the loading state and fetches page 1 of the play list at once.
 */
package com.ixsazo.sliding_menu;

import com.ixsazo.callbacks.OnCompleteListener;
import com.ixsazo.utils.HttpHelper;

class LuckPlayReloadListener implements OnCompleteListener {

    final LuckPlayActivity activity;

    LuckPlayReloadListener(LuckPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        if (activity.showingLucky) {
            activity.pendingRefresh = true;
        } else {
            HttpHelper.showLoadingState(activity);
            activity.fetchPage(1);
        }
    }
}
