package com.talvemex.fqgamesdk.init;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.huawei.android.hms.agent.HMSAgent;
import com.talvemex.fqgamesdk.AppHost;
import com.talvemex.fqgamesdk.common.FqGame;
import com.talvemex.fqgamesdk.pay.PayActivity;
import com.talvemex.fqgamesdk.pay.web.WebPayFragment;
import com.talvemex.fqgamesdk.utils.ResourceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.util.Locale;

import static com.talvemex.fqgamesdk.AppHost.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 5: fqapi://pay from the game page.
 */
@RunWith(RobolectricTestRunner.class)
public class PagePayTest {
    /**
     * productName is percent-encoded UTF-8 and arrives decoded as 60钻石, as the HMS request check
     * shows.
     */
    private static final String PAY = "fqapi://pay?billno=B100&amount=6&extraInfo=gems&productName=60%E9%92%BB%E7%9F%B3"
            + "&roleName=hero&roleLevel=3&serverId=s1";

    @Before
    public void setUp() {
        AppHost.reset();
    }

    private static PayActivity payFromLoggedInPage(String url) {
        WebGameActivity game = AppHost.openGame();
        AppHost.loginInPage(game);
        AppHost.callPage(game, url);
        Intent intent = AppHost.nextStarted();
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        return (PayActivity) AppHost.launch(intent);
    }

    @Test
    public void hmsPayOfTheServersOrderAnswersUnpaidToThePage() {
        Locale usual = Locale.getDefault();
        // A German locale writes decimals with a comma, so if the amount were formatted with the
        // default locale, 6 would become 6,00 and the 6.00 check would fail.
        Locale.setDefault(Locale.GERMANY);
        try {
            hmsPayAnswersUnpaid();
        } finally {
            Locale.setDefault(usual);
        }
    }

    private static void hmsPayAnswersUnpaid() {
        PayActivity pay = payFromLoggedInPage(PAY);
        // The HMS request carries the server's order id and the amount with two decimals; HMS
        // answers unpaid, so PayActivity toasts the failure and finishes.
        assertTrue(AppHost.waitUntil(() -> HMSAgent.Pay.lastPayReq != null && "支付失败".equals(AppHost.latestToast())));
        assertTrue(pay.isFinishing());
        assertTrue(server.orders.containsKey(HMSAgent.Pay.lastPayReq.requestId));
        assertEquals("6.00", HMSAgent.Pay.lastPayReq.amount);
        assertEquals("60钻石", HMSAgent.Pay.lastPayReq.productName);
    }

    @Test
    public void payIsRefusedWhenNotLoggedInOrFieldsAreMissing() {
        WebGameActivity game = AppHost.openGame();
        // Before login the call only toasts please_login_first and starts no activity.
        AppHost.callPage(game, PAY);
        assertEquals(AppHost.string("please_login_first"), AppHost.latestToast());
        assertNull(AppHost.nextStarted());

        AppHost.loginInPage(game);
        // Without billno and the role fields PayActivity still starts, but it toasts
        // fill_in_completely, finishes and leaves no pay-init callback behind.
        AppHost.callPage(game, "fqapi://pay?amount=6&productName=x");
        PayActivity pay = (PayActivity) AppHost.launch(AppHost.nextStarted());
        assertTrue(pay.isFinishing());
        assertTrue(AppHost.toastTexts().contains(AppHost.string("fill_in_completely")));
        AppHost.settle();
        assertNull(FqGame.sIResultHwSdkPayInit);
    }

    @Test
    public void webPayOpensThePayPageWithTheOrderAndClosesOnReturnToGame() throws Exception {
        // A changePayUrl from the server switches PayActivity to WebPayFragment.
        server.changePayUrl = "http://pay.game.example/web";
        PayActivity pay = payFromLoggedInPage(PAY);
        assertTrue(AppHost.waitUntil(() -> currentFragment(pay) instanceof WebPayFragment));
        WebView payPage = (WebView) pay.findViewById(ResourceUtils.getResId("pay_wv", "id"));
        String url = shadowOf(payPage).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://pay.game.example/web?jsonData="));
        // The order is sent as URL-encoded JSON in the jsonData parameter and is decoded here to
        // check the bill number and amount.
        String json = URLDecoder.decode(Uri.parse(url).getEncodedQuery().substring("jsonData=".length()), "UTF-8");
        assertTrue(json, json.contains("\"cpBillNo\":\"B100\"") && json.contains("\"orderAmount\":\"6\""));

        // checkActivities(true) makes an intent with no matching app fail, so the weixin link
        // gives the install toast and the pay page stays open.
        shadowOf(AppHost.app()).checkActivities(true);
        assertTrue(shadowOf(payPage).getWebViewClient().shouldOverrideUrlLoading(payPage, "weixin://wap/pay?prepay=1"));
        assertEquals("请检查是否安装客户端", AppHost.latestToast());
        assertFalse(pay.isFinishing());
        // The client catches returnGame and closes the pay activity.
        assertTrue(shadowOf(payPage).getWebViewClient().shouldOverrideUrlLoading(payPage, "returnGame"));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void webPayCloseButtonClosesThePayPage() {
        server.changePayUrl = "http://pay.game.example/web";
        PayActivity pay = payFromLoggedInPage(PAY);
        assertTrue(AppHost.waitUntil(() -> currentFragment(pay) instanceof WebPayFragment));
        pay.findViewById(ResourceUtils.getResId("close_btn", "id")).performClick();
        assertTrue(pay.isFinishing());
    }

    private static Fragment currentFragment(PayActivity pay) {
        // The visible pay step is whatever fragment sits in the content_fl container.
        return pay.getSupportFragmentManager().findFragmentById(ResourceUtils.getResId("content_fl", "id"));
    }
}
