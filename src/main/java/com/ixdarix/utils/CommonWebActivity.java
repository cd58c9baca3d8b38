/*
 * Web screen that loads the URL from the EXTRA_DATA extra once the web view is ready; if the extra
 * is missing or empty, nothing is loaded.
 */
package com.ixdarix.utils;

import android.webkit.WebView;

import com.ixdarix.base.BaseWebActivity;

public class CommonWebActivity extends BaseWebActivity {


    @Override
    protected void onWebViewReady(WebView webView) {
        String web = getIntent().getStringExtra("EXTRA_DATA");
        if (!StringUtils.isEmpty(web))
            webView.loadUrl(web);
    }
}
