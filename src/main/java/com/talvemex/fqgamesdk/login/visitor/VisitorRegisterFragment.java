/*
 * Shows a newly registered visitor's credentials and steers the flow on to the game login. The
 * presenter must be injected through setPresenter before onActivityCreated, because that callback
 * starts the registration request; results come back through the view methods. uid, token and two
 * text views are package-private because VisitorCountDownTimer reads them when it ticks and
 * finishes.
 */
package com.talvemex.fqgamesdk.login.visitor;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvemex.fqgamesdk.base.BaseFragment;
import com.talvemex.fqgamesdk.utils.ResourceUtils;
import com.talvemex.fqgamesdk.utils.ScreenshotUtils;
import com.talvemex.fqgamesdk.utils.ToastUtils;

/**
 * This fragment shows the registered visitor account and password,
 * saves a screenshot of them and counts down before entering the game.
 * <p>
 * 游客账号注册流程
 * 1. 注册成功后调用 {@link #showCredentials(String, String)} 去申请权限并 {@link #saveScreenshot()}
 * 2. 保存好图片或拒绝保存图片后, {@link #onRequestPermissionsResult(int, String[], int[])} 调用到 {@link #startCountDown()}
 * 3. 然后调用 {@link VisitorCountDownTimer#onFinish()} 返回登录成功结果
 */
public class VisitorRegisterFragment extends BaseFragment implements VisitorRegisterContract.VisitorRegisterView {

    TextView accountText;
    private LinearLayout rootLayout;
    private TextView tipsText;
    private VisitorRegisterContract.VisitorRegisterPresenter presenter;
    private TextView passwordText;
    TextView countDownText;
    private ProgressBar progressBar;
    private VisitorCountDownTimer countDownTimer;
    /**
     * Set by showCredentials and null until registration succeeds; the countdown reads them to
     * build the LoginInfo.
     */
    String uid;
    String token;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(
                ResourceUtils.getResourceId("fragment_visitor_register", "layout"), container, false);
        root.setOnTouchListener(this);
        initViews(root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // backImageView is inherited and may be absent, hence the null check; hiding it leaves no
        // on-screen way back.
        if (backImageView != null) {
            backImageView.setVisibility(View.GONE);
        }

        // Throws NullPointerException if setPresenter was not called first.
        presenter.register();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The root view must be focusable and focused to receive key events; otherwise the
        // listener below is never called.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the down event is consumed; key-up events and all other keys still pass
                // through.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_HOME:
                        case KeyEvent.KEYCODE_BACK:
                            return true;
                    }
                }
                return false;
            }
        });
    }

    private void initViews(View root) {
        rootLayout = root.findViewById(
                ResourceUtils.getResourceId("root_ll", "id"));
        accountText = root.findViewById(
                ResourceUtils.getResourceId("account_tv", "id"));
        passwordText = root.findViewById(
                ResourceUtils.getResourceId("pwd_tv", "id"));
        tipsText = root.findViewById(
                ResourceUtils.getResourceId("tips_tv", "id"));
        countDownText = root.findViewById(
                ResourceUtils.getResourceId("count_down_tv", "id")
        );
        progressBar = root.findViewById(
                ResourceUtils.getResourceId("count_down_pb", "id")
        );
    }

    public static VisitorRegisterFragment newInstance() {
        return new VisitorRegisterFragment();
    }

    @Override
    public void setPresenter(VisitorRegisterContract.VisitorRegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showAccount(String account) {
        accountText.setTextColor(Color.RED);
        accountText.setText(account);
    }

    @Override
    public void showPassword(String password) {
        passwordText.setTextColor(Color.RED);
        passwordText.setText(password);
    }

    @Override
    public void showCredentials(String uid, String token) {
        // Stored first so the countdown can build the LoginInfo on either path below.
        this.uid = uid;
        this.token = token;
        // When permission is missing, the user is asked with request code 1, and both the
        // screenshot and the countdown wait for onRequestPermissionsResult.
        int permissionCheck = ActivityCompat.checkSelfPermission(ResourceUtils.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

            requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        } else {
            saveScreenshot();
            startCountDown();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only request code 1 is handled, and any other code is ignored; a denial only skips
            // the screenshot.
            case 1: {
                // If request is cancelled, the result arrays are empty.

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveScreenshot();
                } else {
                    // The int overload of setText treats the value as a string resource id.
                    tipsText.setText(ResourceUtils.getResourceId("insufficient_permissions", "string"));
                }

                startCountDown();
                return;
            }
        }
    }

    private void saveScreenshot() {
        // The tip is hidden so it does not appear in the saved image; it is shown again only when
        // saving succeeds, so a failed save leaves it hidden.
        tipsText.setVisibility(View.GONE);
        rootLayout.setDrawingCacheEnabled(true);
        // The bitmap is created while the drawing cache is on, because turning the cache off
        // releases it.
        Bitmap bitmap = Bitmap.createBitmap(rootLayout.getDrawingCache());
        rootLayout.setDrawingCacheEnabled(false);
        if (ScreenshotUtils.saveScreenshot(bitmap)) {
            tipsText.setVisibility(View.VISIBLE);
            String tips = ResourceUtils.getString(ResourceUtils.getResourceId("capture_saved", "string"));
            tipsText.setText(tips);
        }
    }

    /**
     * Errors are shown only as toasts; the screen stays open and no countdown starts.
     */
    @Override
    public void showError(String errorMessage) {
        ToastUtils.showToast(errorMessage);
    }

    /**
     * Empty, so a back request routed here has no effect.
     */
    @Override
    public void goBack() {
    }

    /**
     * The duration is the visitor_count_down integer in seconds times 1000, with one tick per
     * second. For example, 5 gives 5000 ms. The countdown ends with the fragment.
     */
    public void startCountDown() {
        progressBar.setVisibility(View.VISIBLE);
        // Kept in a field so onDestroy can reach it.
        countDownTimer = new VisitorCountDownTimer(this, ResourceUtils.getInteger(ResourceUtils.getResourceId("visitor_count_down", "integer")) * 1000, 1000);
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without the cancel, onFinish could run after the fragment is gone and touch its views
        // and activity; the null check covers a countdown that never started, for example after a
        // failed registration.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
