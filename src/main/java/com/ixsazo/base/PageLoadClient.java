/*
 * Forwards each finished page load to the owning BaseWebActivity, passing the loaded WebView to
 * its onWebViewCreated after the default handling.
 */
package com.ixsazo.base;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageLoadClient extends WebViewClient {
    final BaseWebActivity activity;

    PageLoadClient(BaseWebActivity activity) {
        this.activity = activity;
    }

    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.activity.onWebViewCreated(view);
    }
}
