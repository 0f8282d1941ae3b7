/*
 * Decides, for each URL the payment WebView is about to open, whether the page loads normally, is
 * handed to an external payment app, or ends the payment flow. It holds the WebPayFragment that
 * created it and uses that fragment's activity and closePage. The page and error callbacks only
 * forward to the default WebViewClient behaviour.
 */
package com.talvemex.fqgamesdk.pay.web;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.talvemex.fqgamesdk.utils.ResourceUtils;

/**
 * @ClassName: PayWebViewClient
 * @Description: 支付WebView自定义客户端
 */
class PayWebViewClient extends WebViewClient {
    final WebPayFragment fragment;

    PayWebViewClient(WebPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean overrideUrlLoading;

        // The return_game string resource is tested for ending with the requested URL, so the URL
        // must equal a trailing part of that resource; returning true stops the WebView from
        // loading it.
        if (ResourceUtils.getString(ResourceUtils.getResId("return_game", "string")).endsWith(url)) {
            fragment.closePage();
            overrideUrlLoading = true;
        } else if (url.startsWith("weixin:") || url.startsWith("alipays:") || url.startsWith("alipay")) {
            // 交给微信/支付宝客户端处理
            try {
                // An ACTION_VIEW intent hands the scheme URL to whichever app claims it; if none
                // does, a toast asks the user to check the client is installed, and the URL is
                // consumed either way.
                fragment.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(fragment.activity, "请检查是否安装客户端", Toast.LENGTH_SHORT).show();
            }
            overrideUrlLoading = true;
        } else {
            // Any other URL falls back to the default handling, which lets the WebView load it
            // itself.
            overrideUrlLoading = super.shouldOverrideUrlLoading(view, url);
        }

        return overrideUrlLoading;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    /**
     * 网络请求错误回调
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    /**
     * Http请求错误回调
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
    }
}
