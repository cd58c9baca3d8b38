/*
 * Chrome client for a BaseWebActivity's WebView: progress updates are handed to the activity's
 * thread pool as ProgressRunnable tasks, and received page titles are shown in the top bar.
 */
package com.ixsazo.base;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ixsazo.utils.StringUtils;
import com.ixsazo.utils.nav.TopBarUtils;

class WebProgressClient extends WebChromeClient {
    final BaseWebActivity activity;

    WebProgressClient(BaseWebActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(WebView view, int newProgress) {
        // Progress is forwarded only while the bar exists and is shown, so updates that arrive
        // after it has been hidden are dropped.
        if (this.activity.progressBar != null && this.activity.progressBar.isShown()) {
            this.activity.threadPool.execute(this.activity.new ProgressRunnable(newProgress));
        }
    }

    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // An empty page title falls back to the title passed in the launching intent; no title is
        // set while the activity's loadError flag is on.
        String extraTitle = this.activity.getIntent().getStringExtra("EXTRA_TITLE");
        if (!this.activity.loadError) {
            TopBarUtils.setTitle(this.activity, StringUtils.isEmpty(title) ? extraTitle : title);
        }
    }
}
