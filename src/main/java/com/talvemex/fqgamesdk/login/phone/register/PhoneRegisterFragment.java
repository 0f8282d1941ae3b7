/*
 * Shows the code-login screen for the phone number passed in the arguments, with a get-code button
 * that counts down and a login button. A login click lets the presenter check the code and call
 * showLoggingIn. That shows a LoggingInDialog, hides this fragment, and posts loginDelayRunnable
 * after delayed_login_duration milliseconds. Only that runnable starts the network login. Stopping
 * the dialog before the delay removes the runnable, so no request is sent.
 */
package com.talvemex.fqgamesdk.login.phone.register;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvemex.fqgamesdk.base.BaseFragment;
import com.talvemex.fqgamesdk.utils.ResourceUtils;
import com.talvemex.fqgamesdk.utils.ToastUtils;
import com.talvemex.fqgamesdk.view.LoggingInDialog;

public class PhoneRegisterFragment extends BaseFragment implements View.OnClickListener,
        PhoneRegisterContract.PhoneRegisterView {

    PhoneRegisterContract.PhoneRegisterPresenter presenter;

    private TextView titleTv;
    private TextView phoneNumTv;
    private Button loginBtn;
    Button getCodeBtn;
    private View splitLine;
    private EditText codeEdit;
    private LoggingInDialog loggingInDialog;

    /**
     * Read from the arguments in onCreateView and passed to each presenter call. The screen has no
     * field for changing it.
     */
    String phoneNum;

    public static PhoneRegisterFragment newInstance() {
        return new PhoneRegisterFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A missing arguments bundle leaves phoneNum null.
        Bundle args = getArguments();
        if(args != null) {
            phoneNum = args.getString(ResourceUtils.getString(ResourceUtils.getIdentifier("key_phone_num", "string")));
        }
        View rootView = inflater.inflate(ResourceUtils.getIdentifier("fragment_phone_register", "layout"), container, false);
        rootView.setOnTouchListener(this);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setText with an int treats the value as a string resource id and displays that
        // resource's text.
        titleTv.setText(ResourceUtils.getIdentifier("verification_login", "string"));
        phoneNumTv.setText(ResourceUtils.getString(ResourceUtils.getIdentifier("the_account_number_to_be_logged_in", "string")) + phoneNum);
    }

    private void initViews(View rootView) {
        titleTv = rootView.findViewById(ResourceUtils.getIdentifier("title_tv", "id"));
        phoneNumTv = rootView.findViewById(ResourceUtils.getIdentifier("phone_num_tv", "id"));
        getCodeBtn = rootView.findViewById(ResourceUtils.getIdentifier("get_verification_code_btn", "id"));
        splitLine = rootView.findViewById(ResourceUtils.getIdentifier("split_line_view", "id"));
        loginBtn = rootView.findViewById(ResourceUtils.getIdentifier("login_btn", "id"));
        codeEdit = rootView.findViewById(ResourceUtils.getIdentifier("verification_code_et", "id"));
        getCodeBtn.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == ResourceUtils.getIdentifier("get_verification_code_btn", "id")) {
            //点击获取验证码按钮
            presenter.requestVerificationCode(phoneNum);
        } else if(v.getId() == ResourceUtils.getIdentifier("login_btn", "id")) {
            //登录按钮
            presenter.onLoginClick();
        }
    }

    @Override
    public void showLoggingIn() {
        // Each call creates a new dialog. Its stop listener dismisses it, cancels the pending
        // login runnable, and shows the fragment again.
        loggingInDialog = new LoggingInDialog(activity, new LoggingInDialog.ProgressStopListener() {
            @Override
            public void stopProgress() {
                if(loggingInDialog != null) {
                    loggingInDialog.dismiss();
                }
                // Removing the callback matters only before the delay ends. Once loginWithCode has
                // run, the request continues and its observer handles the reply.
                handler.removeCallbacks(loginDelayRunnable);
                //显示fragment
                showFragment();
            }
        });
        loggingInDialog.show();
        //隐藏fragment
        hideFragment();
        // The delay is in milliseconds; for example, 2000 waits two seconds before the login
        // request.
        handler.postDelayed(loginDelayRunnable, ResourceUtils.getInteger(ResourceUtils.getIdentifier("delayed_login_duration", "integer")));
    }

    @Override
    public void hideLoggingIn() {
        // The isShowing check means repeated calls, as from onLoginSuccess and then the observer,
        // dismiss the dialog only once.
        if(loggingInDialog != null && loggingInDialog.isShowing()) {
            loggingInDialog.dismiss();
        }
        //显示fragment
        showFragment();
    }

    @Override
    public String getCode() {
        //获取验证码
        return codeEdit.getText().toString().trim();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void closeView() {
        // Finishes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void setPresenter(PhoneRegisterContract.PhoneRegisterPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Reads phoneNum when it runs, not when it is posted.
     */
    Runnable loginDelayRunnable = new Runnable() {
        @Override
        public void run() {
            presenter.loginWithCode(phoneNum);
        }
    };

    /**
     * The button is disabled so no second request starts during the countdown. Its current layout
     * width is saved before the countdown width is applied, so onFinish can restore it.
     */
    @Override
    public void startCountDown() {
        splitLine.setVisibility(View.VISIBLE);
        getCodeBtn.setEnabled(false);
        getCodeBtn.setTextColor(Color.BLACK);
        getCodeBtn.setBackgroundColor(Color.WHITE);
        getCodeBtn.setText("" + ResourceUtils.getInteger(ResourceUtils.getIdentifier("sms_count_down", "integer")));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getCodeBtn.getLayoutParams();
        int buttonWidth = params.width;
        params.width = (int) ResourceUtils.getDimension(ResourceUtils.getIdentifier("btn_count_down_width", "dimen"));
        getCodeBtn.requestLayout();

        // Lasts sms_count_down seconds with 1000 ms ticks. With 60, it runs 60000 ms and the first
        // tick, just under that, shows 59.
        PhoneRegisterCountDownTimer timer = new PhoneRegisterCountDownTimer(this, ResourceUtils.getInteger(ResourceUtils.getIdentifier("sms_count_down", "integer")) * 1000, 1000L, buttonWidth);
        timer.start();
    }

    /**
     * Restores each property that startCountDown changed, using the width the timer carried.
     */
    void resetCodeButton(int buttonWidth) {
        getCodeBtn.setEnabled(true);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getCodeBtn.getLayoutParams();
        params.width = buttonWidth;
        getCodeBtn.setBackgroundColor(ResourceUtils.getColor(ResourceUtils.getIdentifier("orange", "color")));
        getCodeBtn.setTextColor(Color.WHITE);
        getCodeBtn.requestLayout();
        getCodeBtn.setText(ResourceUtils.getString(ResourceUtils.getIdentifier("get_verification_code", "string")));
        splitLine.setVisibility(View.GONE);
    }
}
