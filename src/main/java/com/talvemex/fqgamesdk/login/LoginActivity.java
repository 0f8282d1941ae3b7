/*
 * Hosts the login flow in one screen whose content_fl frame is swapped between fragments: first
 * login, phone login, Fq account login, bind phone and switch account. onCreate builds
 * LoginPresenterImpl, which registers itself through setPresenter, then asks it through handleBack
 * which page to start with. While a stored account is logging in, a LoggingInDialog is shown and
 * delayedLoginTask is posted on the handler. Stopping the dialog or destroying the activity
 * removes that task. The observers and the presenter call the show methods here to move between
 * pages.
 */
package com.talvemex.fqgamesdk.login;

import android.os.Bundle;
import android.os.Handler;

import com.talvemex.fqgamesdk.base.BaseActivity;
import com.talvemex.fqgamesdk.bean.AccountInfo;
import com.talvemex.fqgamesdk.login.first.FirstLoginModel;
import com.talvemex.fqgamesdk.login.first.FirstLoginFragment;
import com.talvemex.fqgamesdk.login.first.FirstLoginPresenter;
import com.talvemex.fqgamesdk.login.fqaccount.FqAccountLoginModel;
import com.talvemex.fqgamesdk.login.fqaccount.FqAccountPresenter;
import com.talvemex.fqgamesdk.login.fqaccount.FqAccountRegisterOrLoginFragment;
import com.talvemex.fqgamesdk.login.phone.PhoneLoginFragment;
import com.talvemex.fqgamesdk.login.phone.PhoneLoginPresenter;
import com.talvemex.fqgamesdk.login.phone.PhoneUserCheckModel;
import com.talvemex.fqgamesdk.login.phone.bind.AskBindPhoneFragment;
import com.talvemex.fqgamesdk.login.second.select.LocalAccountDataSource;
import com.talvemex.fqgamesdk.login.second.select.SwitchAccountPresenterImpl;
import com.talvemex.fqgamesdk.login.second.select.SwitchLoggedinAccountFragment;
import com.talvemex.fqgamesdk.utils.FragmentUtils;
import com.talvemex.fqgamesdk.utils.ResourceUtils;
import com.talvemex.fqgamesdk.utils.ToastUtils;
import com.talvemex.fqgamesdk.view.LoggingInDialog;

/**
 * Description:登录界面
 */

public class LoginActivity extends BaseActivity implements LoginContract.LoginView {
    //登录的Presenter
    LoginContract.LoginPresenter presenter;
    //正在登录的加载框
    private LoggingInDialog loadingDialog;
    //处理异步的Handler
    Handler handler = new Handler();
    //处理登录
    Runnable delayedLoginTask = new DelayedLoginTask(this);

    //上次登录的是否是切换账号进入的登录界面
    private boolean isSwitchAccount = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getResId("activity_login", "layout"));

        isSwitchAccount = getIntent().getBooleanExtra("isSwitchAccount",false);

        LoginContract.LoginModel model = new LoginModelImpl();
        // The instance is not kept here: its constructor calls setPresenter(this), which fills
        // presenter before the next line uses it.
        new LoginPresenterImpl(this, model);
        // Picks the first page: the first-login page when the local database holds no account,
        // otherwise the logging-in dialog.
        presenter.handleBack();
    }

    /**
     * 设置p
     * @param presenter
     */
    @Override
    public void setPresenter(LoginContract.LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoggingIn() {
        // A new dialog is made on each call and replaces loadingDialog, so hideLoggingIn closes
        // only the latest one.
        loadingDialog = new LoggingInDialog(this, new LoggingInDialog.ProgressStopListener() {
            @Override
            //加载过程中停止登录，改为展示切换账号界面
            public void stopProgress() {
                // Removing the pending task keeps the delayed login from running once the user has
                // stopped it; the switch page for the last account is shown instead.
                handler.removeCallbacks(delayedLoginTask);
                presenter.onSwitchAccount();
            }
        });
        loadingDialog.show();
        // The delay is the integer resource delayed_login_duration, taken in milliseconds as
        // postDelayed expects.
        handler.postDelayed(delayedLoginTask,
                ResourceUtils.getInteger(ResourceUtils.getResId("delayed_login_duration", "integer")));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending task so it does not run against a destroyed activity.
        handler.removeCallbacks(delayedLoginTask);
    }

    /**
     * 展示注册登录页
     */
    @Override
    public void showFirstLoginPage() {
        FirstLoginFragment selectLoginModeFragment = FirstLoginFragment.newInstance();
        FirstLoginModel model = new FirstLoginModel();
        // Each page gets a new presenter wired to its fragment and a new model, and the fragment
        // then replaces whatever page content_fl held.
        new FirstLoginPresenter(selectLoginModeFragment, model);
        FragmentUtils.replaceFragment(getSupportFragmentManager(), selectLoginModeFragment,
                ResourceUtils.getResId("content_fl", "id"));
    }

    /**
     * 展示手机登录
     * @param accountInfo
     */
    @Override
    public void showPhoneLoginPage(AccountInfo accountInfo) {
        // The switch-account page is put into content_fl first and then replaced by the phone
        // login page in the same frame.
        showSwitchAccountPage(accountInfo);
        PhoneLoginFragment phoneLoginFragment = PhoneLoginFragment.newInstance();
        Bundle bundle = new Bundle();
        // The bundle key is itself read from a string resource, so the fragment has to read its
        // argument through the same resource.
        bundle.putString(ResourceUtils.getString(ResourceUtils.getResId("key_phone_num", "string")),
                accountInfo.getPhone());
        phoneLoginFragment.setArguments(bundle);
        PhoneUserCheckModel model = new PhoneUserCheckModel();
        new PhoneLoginPresenter(phoneLoginFragment, model);
        FragmentUtils.replaceFragment(getSupportFragmentManager(), phoneLoginFragment,
                ResourceUtils.getResId("content_fl", "id"));
    }

    /**
     * 展示FqAccount登录
     * @param accountInfo
     */
    @Override
    public void showFqAccountLoginPage(AccountInfo accountInfo) {
        showSwitchAccountPage(accountInfo);
        FqAccountRegisterOrLoginFragment registerOrLoginFragment = FqAccountRegisterOrLoginFragment.newInstance();
        Bundle bundle = new Bundle();
        // The boolean flag opens the shared register-or-login fragment as a login view, and the
        // stored account name is passed with it.
        bundle.putBoolean(ResourceUtils.getString(ResourceUtils.getResId("key_is_login_view", "string")), true);
        bundle.putString(ResourceUtils.getString(ResourceUtils.getResId("key_fq_account", "string")),
                accountInfo.getAccount());
        registerOrLoginFragment.setArguments(bundle);
        FqAccountLoginModel model = new FqAccountLoginModel();
        new FqAccountPresenter(registerOrLoginFragment, model);
        FragmentUtils.replaceFragment(getSupportFragmentManager(),
                registerOrLoginFragment, ResourceUtils.getResId("content_fl", "id"));
    }

    /**
     * 展示绑定手机号
     * @param accountInfo
     */
    @Override
    public void showBindPhonePage(AccountInfo accountInfo) {
        // Unlike the other pages, no presenter is created here; the fragment receives only the
        // AccountInfo as a Parcelable.
        AskBindPhoneFragment askBindPhoneFragment = new AskBindPhoneFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ResourceUtils.getString(ResourceUtils.getResId("key_account_info", "string")),
                accountInfo);
        askBindPhoneFragment.setArguments(bundle);
        FragmentUtils.replaceFragment(getSupportFragmentManager(), askBindPhoneFragment,
                ResourceUtils.getResId("content_fl", "id"));
    }

    /**
     * 展示切换账号，也就是显示Logo Loading
     * @param accountInfo
     */
    @Override
    public void showSwitchAccountPage(AccountInfo accountInfo) {
        // The page reads saved accounts through a LocalAccountDataSource and receives the current
        // account as a Parcelable argument.
        SwitchLoggedinAccountFragment switchAccountFragment = SwitchLoggedinAccountFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ResourceUtils.getString(ResourceUtils.getResId("key_account_info", "string")),
                accountInfo);
        switchAccountFragment.setArguments(bundle);
        LocalAccountDataSource dataSource = new LocalAccountDataSource();
        new SwitchAccountPresenterImpl(switchAccountFragment, dataSource);
        FragmentUtils.replaceFragment(getSupportFragmentManager(), switchAccountFragment,
                ResourceUtils.getResId("content_fl", "id"));
    }

    /**
     * 展示Toast
     * @param content
     */
    @Override
    public void showToast(String content) {
        ToastUtils.show(content);
    }

    /**
     * 关闭加载框
     */
    @Override
    public void hideLoggingIn() {
        // Does nothing when no dialog was ever created or it is already closed, so observers can
        // call it on every path.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 关闭当前登录界面
     */
    @Override
    public void finishView() {
        // When reached from onLoginSuccess, the presenter has already passed the login result to
        // the caller before the screen closes.
        finish();
    }
}
