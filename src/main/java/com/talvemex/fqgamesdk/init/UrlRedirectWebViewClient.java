package com.talvemex.fqgamesdk.init;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class UrlRedirectWebViewClient extends WebViewClient {

    final WebGameActivity activity;

    UrlRedirectWebViewClient(WebGameActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i("WebGameActivity", "AppConfig.sServerStatus.!equals(0) url:"+url);
        // Returning true after this load stops the WebView from also loading the link by itself,
        // so each link is loaded once.
        WebGameActivity.webView.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
}
