package com.talvemex.fqgamesdk.init;

import android.widget.Toast;

import com.talvemex.fqgamesdk.bean.cp.LoginInfo;
import com.talvemex.fqgamesdk.result.IResult;

class LoginResultCallback implements IResult {

    final FqApiWebViewClient client;

    LoginResultCallback(FqApiWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onSuccess(Object loginInfo) {
        handleLoginInfo((LoginInfo) loginInfo);
    }

    public void handleLoginInfo(LoginInfo info) {
        Toast.makeText(client.activity, "登录成功", Toast.LENGTH_SHORT).show();
        // Both values are escaped and wrapped in single quotes; for uid 12 and token ab'c the
        // script is loginResult('12','ab\'c').
        String url = String.format("loginResult('%s','%s')", escapeJs(info.getUid()), escapeJs(info.getToken()));
        // Stored before the script runs, so setExtData and pay links sent later by the page read
        // this uid.
        client.activity.uid = info.getUid();
        client.activity.token = info.getToken();
        WebGameActivity.webView.evaluateJavascript(url, new LoginJsCallback(this));
    }

    // 转义反斜杠和单引号，避免拼入的值破坏 JS 字符串
    private static String escapeJs(String value) {
        // Backslashes are doubled first so the ones added in front of quotes are not doubled
        // again; a null value becomes the text null.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
    }

    @Override
    public void onFail(String info) {
        WebGameActivity.reloadWebView();
    }
}
