/*
 * When run, starts the web activity's progress animator, reaching it through the enclosing
 * ProgressRunnable's activity reference.
 */
package com.ixsazo.base;

class StartProgressRunnable implements Runnable {
    final BaseWebActivity.ProgressRunnable owner;

    StartProgressRunnable(BaseWebActivity.ProgressRunnable owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.webActivity.progressAnimator.start();
    }
}
