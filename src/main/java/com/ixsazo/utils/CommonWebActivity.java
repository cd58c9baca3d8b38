/*
 * Web page activity that loads whatever URL the launching intent carries under "EXTRA_DATA". If
 * that extra is missing or empty, the WebView is left without content.
 */
package com.ixsazo.utils;

import android.content.Intent;
import android.webkit.WebView;

import com.ixsazo.base.BaseWebActivity;

/**
 * <p>Title:CommonWebActivity</p>
 * <p>Description:通用活动的Web页</p>
 */

public class CommonWebActivity extends BaseWebActivity {


    @Override
    protected void loadContent(WebView webView) {

        Intent intent = getIntent();
        String url = intent.getStringExtra("EXTRA_DATA");

        if(!StringUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
