/*
 * Full-screen host for the H5 game in a WebView. onCreate starts the platform and game hooks,
 * keeps the screen on, configures the WebView and loads a URL chosen by SdkConfig.serverStatus.
 * Status 1 uses the server's H5 URL, status 0 a fixed address, and any other status the URL
 * InitActivity saved in preferences, or else the fixed address. Lifecycle callbacks are forwarded
 * to FqGame, and resume and stop also notify the page through enterBackground. Back walks the
 * WebView history and, at its start, asks FqGame to exit.
 */
package com.talvemex.fqgamesdk.init;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.talvemex.fqgamesdk.app.FqApplication;
import com.talvemex.fqgamesdk.base.BaseActivity;
import com.talvemex.fqgamesdk.common.FqGame;
import com.talvemex.fqgamesdk.config.SdkConfig;
import com.talvemex.fqgamesdk.utils.KeyboardAdjuster;
import com.talvemex.fqgamesdk.utils.ResourceUtils;

public class WebGameActivity extends BaseActivity {
    /**
     * Static so reloadWebView can reach the page without an instance; it holds the view of the
     * most recently created activity.
     */
    static WebView webView;

    private String gameUrl;
    String uid;
    String token;
    Window window;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FqApplication.hmsAgentInit();
        FqGame.onCreate(this);
        setContentView(ResourceUtils.getResId("activity_web_game", "layout"));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setupWebView();

        loadGameUrl();
        KeyboardAdjuster.attach(this);
    }


    private void setupWebView() {
        window = getWindow();
        hideSystemUi(window);
        webView = findViewById(ResourceUtils.getResId("web_game_view", "id"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollContainer(true);//设置能够进行滚动
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.requestFocus(View.FOCUS_DOWN);

        Log.i("WebGameActivity","AppConfig.sServerStatus:"+ SdkConfig.serverStatus);

        // Status 1 with a null h5GameUrl fails this test and the next one, so it ends in the
        // preference branch.
        if (SdkConfig.serverStatus.equals("1") && SdkConfig.h5GameUrl != null)
        {
            gameUrl = SdkConfig.h5GameUrl;
        }else if(SdkConfig.serverStatus.equals("0") )
            gameUrl="http://api.h5portal.example/channel/H5/login/chn_gid/451/source/hnlg_fq";
        else
        {
            // A saved value shorter than 10 characters, including the empty default, counts as
            // unset and is replaced by the fixed address.
            SharedPreferences sharedPreferences=getSharedPreferences("data", Context.MODE_PRIVATE);
            //获取SharedPreferences对象
            String h5url=sharedPreferences.getString("sH5GameUrl", "");
            //通过贴map类提供的方法获取数据
            if((h5url==null)||(h5url.length()<10))
            {
                gameUrl="http://api.h5portal.example/channel/H5/login/chn_gid/451/source/hnlg_fq";
            }
            else
            {
                gameUrl=h5url;
            }

        }
        // Status 0 gets FqApiWebViewClient. Every other status, including the preference fallback,
        // gets UrlRedirectWebViewClient.
        if(SdkConfig.serverStatus.equals("0") )
            webView.setWebViewClient(new FqApiWebViewClient(this));
        else
            webView.setWebViewClient(new UrlRedirectWebViewClient(this));
    }

    private void loadGameUrl() {
        webView.loadUrl(gameUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first walks the page history. Only at the first page does it re-hide the system
            // UI after 500 ms and ask FqGame to exit. It returns false without calling super.
            if (webView.canGoBack()) {
                webView.goBack();//返回上一页面
                return true;
            } else {
                new Handler().postDelayed(new HideSystemUiTask(this), 500);
                FqGame.exit(WebGameActivity.this, new ExitFinishListener(this));
            }
        }
        return false;
    }

    //    根据系统的版本选择隐藏的方式
    public void hideSystemUi(Window window) {
        // The visibility value depends on the API level, with one value for KITKAT and above and
        // another below it; a null window is skipped.
        int i = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? 5894 : 1799;
        if (window != null) {
            window.getDecorView().setSystemUiVisibility(i);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        FqGame.onResume(this);
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
            // The page's enterBackground function is called with false on resume and with true in
            // onStop, so the page is expected to define it.
            webView.loadUrl("javascript:enterBackground(false)");
            hideSystemUi(window);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
            webView.pauseTimers();
        }
        Log.i("","onPause");
        FqGame.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // Unlike onKeyDown, this skips the WebView history and asks FqGame to exit straight away.
        FqGame.exit(this, new ExitFinishListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        FqGame.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        FqGame.onRestart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FqGame.onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FqGame.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        FqGame.onNewIntent(this, intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (webView != null) {
            webView.loadUrl("javascript:enterBackground(true)");
        }
        FqGame.onStop(this);
    }

    /**
     * This reloads whatever page the static webView holds; calling it before any WebGameActivity
     * has been created throws NullPointerException.
     */
    public static void reloadWebView() {
        webView.reload();
    }
}
