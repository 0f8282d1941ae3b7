/*
 * Hosts the web payment page. onCreate builds payUrl from the fragment arguments, and onCreateView
 * inflates the layout and binds the WebView and close button. onActivityCreated then configures
 * the WebView and loads payUrl, so both earlier steps must have run first. The WebView's client is
 * a PayWebViewClient that calls back into closePage, which, like the close button, finishes the
 * hosting Activity.
 */
package com.talvemex.fqgamesdk.pay.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.talvemex.fqgamesdk.base.BaseFragment;
import com.talvemex.fqgamesdk.bean.cp.PaymentInfo;
import com.talvemex.fqgamesdk.utils.RequestBuilder;
import com.talvemex.fqgamesdk.utils.ResourceUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * @ClassName: WebPayFragment
 * @Description: 网页支付页面
 */
public class WebPayFragment extends BaseFragment implements View.OnClickListener {

    private WebView webView; // 支付WebView
    private Button closeButton; // 关闭按钮
    private PaymentInfo paymentInfo; // 支付信息
    private String payUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments must be non-null here, and newInstance sets none, so arguments have to be
        // attached before the fragment is created. For a bank-card payment the pay URL argument is
        // loaded as is. Otherwise paymentInfo is serialised by RequestBuilder and appended
        // URL-encoded: a payload {"a":1} gives payUrl?jsonData=%7B%22a%22%3A1%7D.
        if (bundle.getBoolean(ResourceUtils.getString(ResourceUtils.getResId("key_is_bank_card_web_pay", "string")), false)) {
            payUrl = getArguments().getString(ResourceUtils.getString(ResourceUtils.getResId("key_pay_url", "string")));
        } else {
            paymentInfo = bundle.getParcelable("paymentInfo");
            payUrl = getArguments().getString(ResourceUtils.getString(ResourceUtils.getResId("key_pay_url", "string"))) + "?jsonData=" + urlEncode(RequestBuilder.getInstance().toJson(paymentInfo));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtils.getResId("fragment_web_pay", "layout"), container, false);
        view.setOnTouchListener(this);
        initViews(view);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initWebView needs both the views bound in onCreateView and the payUrl from onCreate, and
        // both have run by this point.
        initWebView();
    }

    public static WebPayFragment newInstance() {
        return new WebPayFragment();
    }

    /**
     * 初始化View
     */
    private void initViews(View view) {
        webView = view.findViewById(ResourceUtils.getResId("pay_wv", "id"));
        closeButton = view.findViewById(ResourceUtils.getResId("close_btn", "id"));
        closeButton.setOnClickListener(this);
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);// 允许JS
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 允许JS弹窗
        webView.getSettings().setDomStorageEnabled(true);// 打开本地缓存提供JS调用
        webView.requestFocus(View.FOCUS_DOWN);// 获取Focus防止输入无响应
        webView.setWebViewClient(new PayWebViewClient(this));
        webView.loadUrl(payUrl);
    }

    /**
     * 按钮点击事件
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getResId("close_btn", "id")) {
            closePage();
        }
    }

    /**
     * 关闭页面所在的Activity
     */
    final void closePage() {
        // getActivity is null once the fragment is detached, so the close button and
        // PayWebViewClient must call this while it is attached.
        getActivity().finish();
    }

    /**
     * URL编码，失败时返回空串
     *
     * @param str
     * @return
     */
    private String urlEncode(String str) {
        String encoderStr = "";
        try {
            // If encoding fails the empty default stays, and the URL ends in a bare ?jsonData=
            // with no value.
            encoderStr = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encoderStr;
    }
}
