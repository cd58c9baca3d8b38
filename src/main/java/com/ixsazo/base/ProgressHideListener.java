/*
 * Animator listener that hides the owning activity's progress bar when the animation ends or is
 * cancelled; start and repeat events do nothing.
 */
package com.ixsazo.base;

import android.animation.Animator;
import android.view.View;

class ProgressHideListener implements Animator.AnimatorListener {
    final BaseWebActivity activity;

    ProgressHideListener(BaseWebActivity activity) {
        this.activity = activity;
    }

    public void onAnimationStart(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        // The bar is checked for null because the activity may not have one; cancel is handled the
        // same way so an interrupted animation also leaves the bar hidden.
        if (this.activity.progressBar != null) {
            this.activity.progressBar.setVisibility(View.GONE);
        }
    }

    public void onAnimationCancel(Animator animator) {
        if (this.activity.progressBar != null) {
            this.activity.progressBar.setVisibility(View.GONE);
        }
    }

    public void onAnimationRepeat(Animator animator) {
    }
}
