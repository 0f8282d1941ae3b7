package com.talvemex.fqgamesdk.init;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.talvemex.fqgamesdk.app.FqApplication;
import com.talvemex.fqgamesdk.bean.cp.PaymentInfo;
import com.talvemex.fqgamesdk.bean.cp.RoleInfo;
import com.talvemex.fqgamesdk.common.FqGame;

class FqApiWebViewClient extends WebViewClient {

    final WebGameActivity activity;

    FqApiWebViewClient(WebGameActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Starts as true so every branch handled here stops the WebView from loading the link
        // itself; only the final else replaces it with the default answer.
        boolean overrideUrlLoading = true;
        // This is an exact match, so a login link with a query or trailing text is not treated as
        // login and falls through to the later branches.
        if(url.equals("fqapi://login")) {
            Log.i("WebGameActivity", "login了");

            // Only a warning: the SDK login below is started even when the service is missing.
            if(!FqApplication.isInstallHWS) {
                Toast.makeText(activity,"未安装华为移动服务",Toast.LENGTH_SHORT).show();
            }
            FqGame.login(activity, new LoginResultCallback(this));
        } else if (url.startsWith("fqapi://setExtData?")) {
            Uri uri = Uri.parse(url);
            String roleName = uri.getQueryParameter("roleName");
            String roleLevel = uri.getQueryParameter("roleLevel");
            String serverId = uri.getQueryParameter("serverId");
            if (serverId == null) {
                serverId = uri.getQueryParameter("serverld");
            }

            RoleInfo roleInfo = new RoleInfo();
            // The uid comes from the activity, where LoginResultCallback stores it after a
            // successful login.
            roleInfo.setUid(activity.uid);
            roleInfo.setGameServerId(serverId);
            roleInfo.setRoleLev(roleLevel);
            roleInfo.setRoleName(roleName);

            FqGame.commitRoleInfo(roleInfo);
        } else if (url.equals("fqapi://switchAccount")) {
            FqGame.switchAccount();
        } else if (url.startsWith("fqapi://onLogout")) {
            FqGame.logout();
        } else if (url.startsWith("fqapi://exit")) {
            FqGame.exit(activity,new ExitResultCallback(this));
        } else if (url.startsWith("fqapi://pay")) {
            // Query names differ from the PaymentInfo fields: billno goes to cpBillNo, amount to
            // orderAmount and productName to subject, and every value stays the string read from
            // the link.
            Uri uri = Uri.parse(url);
            String billNo = uri.getQueryParameter("billno");
            String orderAmount = uri.getQueryParameter("amount");
            String extInfo = uri.getQueryParameter("extraInfo");
            String subject = uri.getQueryParameter("productName");

            uri.getQueryParameter("code");
            String roleName = uri.getQueryParameter("roleName");
            String roleLevel = uri.getQueryParameter("roleLevel");
            String serverId = uri.getQueryParameter("serverId");

            PaymentInfo paymentInfo = new PaymentInfo();
            paymentInfo.setOrderAmount(orderAmount);
            paymentInfo.setSubject(subject);
            paymentInfo.setRoleName(roleName);
            paymentInfo.setCpBillNo(billNo);
            paymentInfo.setUid(activity.uid);
            paymentInfo.setServerId(serverId);
            paymentInfo.setExtraInfo(extInfo);
            paymentInfo.setRoleLevel(roleLevel);

            FqGame.pay(activity,paymentInfo,new PayResultCallback(this));
        } else if (url.startsWith("weixin:") || url.startsWith("alipays:") ||
                url.startsWith("alipay")) {
            try {
                // ACTION_VIEW with the raw link lets an installed app that handles the scheme take
                // over. If no app does, startActivity throws and a toast asks the user to check
                // that the client is installed. The link is consumed either way.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, "请检查是否安装客户端",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            // Other links get the default WebViewClient answer, so the WebView loads them itself.
            overrideUrlLoading = super.shouldOverrideUrlLoading(view, url);
        }

        return overrideUrlLoading;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
}
