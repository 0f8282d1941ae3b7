/*
 * Shows the re-login screen for a phone number passed in the fragment arguments, where the user
 * chooses password or SMS-code login. Clicks go to the presenter, which checks the input and calls
 * back doLogin. doLogin shows a logging-in dialog and posts DelayedLoginTask, which reads phoneNum
 * and pwdLoginMode and calls performLogin. The subscribers then call hideLoading, showToast or
 * finishActivity. The get-code button runs a countdown through SmsCountDownTimer, whose finish
 * calls resetGetCodeButton. countingDown records whether that countdown is running, so mode
 * switches can show the split line correctly.
 */
package com.talvemex.fqgamesdk.login.phone.again;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvemex.fqgamesdk.base.BaseFragment;
import com.talvemex.fqgamesdk.login.phone.recover.RecoverPwdFragment;
import com.talvemex.fqgamesdk.login.phone.recover.RecoverPwdPresenterImpl;
import com.talvemex.fqgamesdk.login.phone.recover.RecoverPwdRemoteModel;
import com.talvemex.fqgamesdk.utils.FragmentUtils;
import com.talvemex.fqgamesdk.utils.ResourceUtils;
import com.talvemex.fqgamesdk.utils.ToastUtils;
import com.talvemex.fqgamesdk.view.LoggingInDialog;

public class PhoneLoginAgainFragment extends BaseFragment implements View.OnClickListener, PhoneLoginAgainContract.View {

    private TextView verificationCodeTab;
    private TextView pwdTab;
    private TextView phoneNumTv;
    private LinearLayout enterPwdLayout;
    private LinearLayout enterVerificationCodeLayout;
    private ImageView forgetPwdIcon;
    private View splitLine;
    private ImageView showStatusIcon;
    /**
     * Package-private so that SmsCountDownTimer can write the remaining seconds into its text.
     */
    Button getVerificationCodeButton;
    private EditText verificationCodeInput;
    private EditText pwdInput;
    private Button loginButton;

    /**
     * This is true from startCountDown until resetGetCodeButton, and showVerificationCodeLoginMode
     * reads it to decide whether to show the split line.
     */
    private boolean countingDown = false;
    /**
     * It is read by DelayedLoginTask when the delayed login fires, and passed on to the recover
     * screen.
     */
    String phoneNum;
    /**
     * The screen starts in password mode, and only showPwdLoginMode and
     * showVerificationCodeLoginMode change this value.
     */
    boolean pwdLoginMode = true;

    /**
     * This is set through setPresenter, which the PhoneLoginPresenter constructor calls, so it
     * must be set before the first click or delayed login.
     */
    PhoneLoginAgainContract.Presenter presenter;

    public PhoneLoginAgainFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if(args != null)
            phoneNum = args.getString(ResourceUtils.getString(ResourceUtils.getResourceId("key_phone_num", "string")));
        View view = inflater.inflate(ResourceUtils.getResourceId("fragment_phone_login_again", "layout"), container, false);
        view.setOnTouchListener(this);
        bindViews(view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The views are bound in onCreateView, so setting their text and mode here is done after
        // they exist.
        phoneNumTv.setText(ResourceUtils.getString(ResourceUtils.getResourceId("the_account_number_to_be_logged_in", "string")) + phoneNum);
        showPwdLoginMode();

    }

    private void bindViews(View view){
        verificationCodeTab = view.findViewById(ResourceUtils.getResourceId("verification_code_login_tv", "id"));
        pwdTab = view.findViewById(ResourceUtils.getResourceId("pwd_login_tv", "id"));
        phoneNumTv = view.findViewById(ResourceUtils.getResourceId("phone_num_tv", "id"));
        enterPwdLayout = view.findViewById(ResourceUtils.getResourceId("enter_pwd_ll", "id"));
        enterVerificationCodeLayout = view.findViewById(ResourceUtils.getResourceId("enter_verification_code_ll", "id"));
        forgetPwdIcon = view.findViewById(ResourceUtils.getResourceId("forget_pwd_iv", "id"));
        splitLine = view.findViewById(ResourceUtils.getResourceId("split_line_view", "id"));
        showStatusIcon = view.findViewById(ResourceUtils.getResourceId("show_status_iv", "id"));
        getVerificationCodeButton = view.findViewById(ResourceUtils.getResourceId("get_verification_code_btn", "id"));
        verificationCodeInput = view.findViewById(ResourceUtils.getResourceId("verification_code_et", "id"));
        pwdInput = view.findViewById(ResourceUtils.getResourceId("pwd_et", "id"));
        loginButton = view.findViewById(ResourceUtils.getResourceId("login_btn", "id"));

        verificationCodeTab.setOnClickListener(this);
        pwdTab.setOnClickListener(this);

        getVerificationCodeButton.setOnClickListener(this);

        loginButton.setOnClickListener(this);

        forgetPwdIcon.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // Ids are resolved by resource name at run time, so each branch compares against the same
        // lookup that bindViews used.
        if(v.getId() == ResourceUtils.getResourceId("verification_code_login_tv", "id")){
            presenter.onCodeModeClick();
        }else if(v.getId() == ResourceUtils.getResourceId("pwd_login_tv", "id")){
            presenter.onPwdModeClick();
        }else if(v.getId() == ResourceUtils.getResourceId("get_verification_code_btn", "id")){
            presenter.requestVerificationCode(phoneNum);
        }else if(v.getId() == ResourceUtils.getResourceId("login_btn", "id")){
            // The presenter checks the field for this mode and only then calls doLogin.
            presenter.onLoginClick(pwdLoginMode);
        }else if(v.getId() == ResourceUtils.getResourceId("forget_pwd_iv", "id")){
            openRecoverPwd();
        }

    }

    public static PhoneLoginAgainFragment newInstance(){
        return new PhoneLoginAgainFragment();
    }

    /**
     * Opens the password recovery screen for the same phone number, with its own presenter and
     * remote model, in place of this fragment in content_fl.
     */
    private void openRecoverPwd(){
        Bundle args = new Bundle();
        args.putString(ResourceUtils.getString(ResourceUtils.getResourceId("key_phone_num", "string")), phoneNum);
        RecoverPwdFragment recoverPwdFragment = RecoverPwdFragment.newInstance();
        recoverPwdFragment.setArguments(args);

        RecoverPwdRemoteModel recoverPwdRemoteModel = new RecoverPwdRemoteModel();
        new RecoverPwdPresenterImpl(recoverPwdFragment, recoverPwdRemoteModel);
        FragmentUtils.replaceFragment(getFragmentManager(), recoverPwdFragment, ResourceUtils.getResourceId("content_fl", "id"));
    }


    /**
     * This is null whenever no dialog is open, and the dialog's stop listener clears it.
     */
    private LoggingInDialog loggingInDialog;

    @Override
    public void doLogin() {
        // If the user stops the dialog, the pending login is removed before it runs, the form is
        // shown again, and the presenter's handleBack is called.
        loggingInDialog = new LoggingInDialog(activity, new LoggingInDialog.ProgressStopListener() {
            @Override
            public void stopProgress() {
                loggingInDialog = null;
                handler.removeCallbacks(delayedLoginTask);
                showFragment();
                presenter.handleBack();
            }
        });
        loggingInDialog.show();
        hideFragment();
        // The login request starts only after the delay, in milliseconds, read from the integer
        // resource delayed_login_duration.
        handler.postDelayed(delayedLoginTask, ResourceUtils.getInteger(ResourceUtils.getResourceId("delayed_login_duration", "integer")));
    }

    @Override
    public void hideLoading() {
        // The checks let this run when no dialog was ever shown, and also when it has already been
        // closed.
        if(loggingInDialog != null && loggingInDialog.isShowing())
            loggingInDialog.dismiss();
        showFragment();
    }

    /**
     * A single instance is used, so that removeCallbacks in the stop listener can cancel the exact
     * task that postDelayed scheduled.
     */
    Runnable delayedLoginTask = new DelayedLoginTask(this);


    @Override
    public void setPresenter(PhoneLoginAgainContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public String getPwd() {
        // The value is trimmed, so input made only of spaces counts as empty in the presenter's
        // check.
        return pwdInput.getText().toString().trim();
    }

    @Override
    public String getVerificationCode() {
        return verificationCodeInput.getText().toString().trim();
    }

    @Override
    public void finishActivity() {
        getActivity().finish();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showPwdLoginMode() {
        pwdLoginMode = true;
        verificationCodeTab.setTextColor(ResourceUtils.getColor(ResourceUtils.getResourceId("grey_text_color", "color")));
        pwdTab.setTextColor(ResourceUtils.getColor(ResourceUtils.getResourceId("green_text_color", "color")));
        showStatusIcon.setBackgroundResource(ResourceUtils.getResourceId("iv_pwd_login", "drawable"));
        enterPwdLayout.setVisibility(View.VISIBLE);
        enterVerificationCodeLayout.setVisibility(View.GONE);
        forgetPwdIcon.setVisibility(View.VISIBLE);
        // Password mode never shows the split line, even while a code countdown is running.
        splitLine.setVisibility(View.GONE);
    }

    @Override
    public void showVerificationCodeLoginMode() {
        pwdLoginMode = false;
        verificationCodeTab.setTextColor(ResourceUtils.getColor(ResourceUtils.getResourceId("green_text_color", "color")));
        pwdTab.setTextColor(ResourceUtils.getColor(ResourceUtils.getResourceId("grey_text_color", "color")));
        showStatusIcon.setBackgroundResource(ResourceUtils.getResourceId("iv_verification_code_login", "drawable"));
        enterVerificationCodeLayout.setVisibility(View.VISIBLE);
        enterPwdLayout.setVisibility(View.GONE);
        forgetPwdIcon.setVisibility(View.GONE);
        // The split line appears here only while a countdown runs, so the layout matches what
        // startCountDown showed.
        if(countingDown)
            splitLine.setVisibility(View.VISIBLE);

    }

    @Override
    public void startCountDown() {
        countingDown = true;
        splitLine.setVisibility(View.VISIBLE);
        getVerificationCodeButton.setEnabled(false);
        getVerificationCodeButton.setTextColor(Color.BLACK);
        getVerificationCodeButton.setBackgroundColor(Color.WHITE);

        // The button shows the full number of seconds at once. If the resource is 60, it reads 60
        // until the first tick.
        getVerificationCodeButton.setText(ResourceUtils.getInteger(ResourceUtils.getResourceId("sms_count_down", "integer")) + "");
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getVerificationCodeButton.getLayoutParams();
        // The old width is saved before the button is widened for the number, and it goes to the
        // timer so that resetGetCodeButton can restore it.
        int preWidth = layoutParams.width;
        layoutParams.width = (int)ResourceUtils.getDimension(ResourceUtils.getResourceId("btn_count_down_width", "dimen"));
        getVerificationCodeButton.requestLayout(); // Refresh

        // The total is the resource in seconds times 1000, ticking once per second. For 60, the
        // timer runs 60000 ms, and with 59500 ms left the integer division in onTick shows 59.
        new SmsCountDownTimer(this, ResourceUtils.getInteger(ResourceUtils.getResourceId("sms_count_down", "integer")) * 1000, 1000, preWidth).start();
    }

    /**
     * This is called when the countdown finishes; it restores the width saved in startCountDown
     * and lets a new code be requested.
     */
    void resetGetCodeButton(int preWidth){
        countingDown = false;
        getVerificationCodeButton.setEnabled(true);
        LinearLayout.LayoutParams layoutParams =  (LinearLayout.LayoutParams) getVerificationCodeButton.getLayoutParams();
        layoutParams.width = preWidth;

        getVerificationCodeButton.setBackgroundColor(ResourceUtils.getColor(ResourceUtils.getResourceId("orange", "color")));
        getVerificationCodeButton.setTextColor(Color.WHITE);
        getVerificationCodeButton.requestLayout();
        getVerificationCodeButton.setText(ResourceUtils.getString(ResourceUtils.getResourceId("get_verification_code", "string")));
        splitLine.setVisibility(View.GONE);
    }
}
