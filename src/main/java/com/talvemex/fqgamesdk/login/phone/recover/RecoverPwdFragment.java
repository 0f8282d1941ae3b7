/*
 * Shows a two-step forgot-password form inside one fragment: first phone and code, then a new
 * password. It switches steps by changing layout visibility rather than swapping fragments. Button
 * clicks go to the presenter set through setPresenter. The presenter reads the inputs back through
 * the getters and drives showPwdStep, startCountDown and showToast. isPhoneStep records which step
 * is on screen and decides whether back leaves the fragment or returns to the first step.
 */
package com.talvemex.fqgamesdk.login.phone.recover;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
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

public class RecoverPwdFragment extends BaseFragment implements View.OnClickListener, RecoverPwdContract.RecoverPwdView {

    private TextView titleTv;
    private LinearLayout enterPhoneLayout;
    private LinearLayout enterCodeLayout;
    private LinearLayout enterPwdLayout;
    private Button nextStepBtn;
    private Button finishBtn;
    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText newPwdEdit;
    /**
     * Package-private so RecoverPwdCountDownTimer can write the remaining seconds into its label.
     */
    Button getCodeBtn;
    private View splitLine;

    private RecoverPwdContract.RecoverPwdPresenter presenter;
    /**
     * True while the phone and code step is visible. Only showPhoneStep and showPwdStep change it.
     */
    boolean isPhoneStep;
    private String phoneNum;

    public static RecoverPwdFragment newInstance() {
        return new RecoverPwdFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The bundle key is a string resource, so a caller must store the number under the
            // same resolved key_phone_num text.
            phoneNum = args.getString(ResourceUtils.getString(ResourceUtils.getIdentifier("key_phone_num", "string")));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtils.getIdentifier("fragment_recover_pwd", "layout"), container, false);
        view.setOnTouchListener(this);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so the views found in initViews already exist. Each
        // activity creation starts at the phone step.
        titleTv.setText(getString(ResourceUtils.getIdentifier("recover_pwd", "string")));
        if(!TextUtils.isEmpty(phoneNum)) {
            phoneEdit.setText(phoneNum);
        }
        showPhoneStep();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events; without this the back
        // listener below never fires.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed on both key down and key up, so the host does not also act on
                // it. goBack runs only once, on the up event.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    //监听到返回按钮点击事件，抬起时处理一次
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        goBack();
                    }
                    return true;//已处理该事件
                }
                return false;//未处理
            }
        });
    }

    /**
     * Views are looked up by resource name rather than generated ids. If a view is missing from
     * the layout, findViewById returns null and the listener calls below throw
     * NullPointerException.
     */
    private void initViews(View rootView) {
        titleTv = rootView.findViewById(ResourceUtils.getIdentifier("title_tv", "id"));
        enterPhoneLayout = rootView.findViewById(ResourceUtils.getIdentifier("enter_phone_num_ll", "id"));
        enterCodeLayout = rootView.findViewById(ResourceUtils.getIdentifier("enter_verification_code_ll", "id"));
        enterPwdLayout = rootView.findViewById(ResourceUtils.getIdentifier("enter_pwd_ll", "id"));
        finishBtn = rootView.findViewById(ResourceUtils.getIdentifier("finish_btn", "id"));
        phoneEdit = rootView.findViewById(ResourceUtils.getIdentifier("phone_num_et", "id"));
        codeEdit = rootView.findViewById(ResourceUtils.getIdentifier("verification_code_et", "id"));
        newPwdEdit = rootView.findViewById(ResourceUtils.getIdentifier("new_pwd_et", "id"));
        getCodeBtn = rootView.findViewById(ResourceUtils.getIdentifier("get_verification_code_btn", "id"));
        splitLine = rootView.findViewById(ResourceUtils.getIdentifier("split_line_view", "id"));
        nextStepBtn = rootView.findViewById(ResourceUtils.getIdentifier("next_step_btn", "id"));
        nextStepBtn.setOnClickListener(this);
        finishBtn.setOnClickListener(this);
        getCodeBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids are resolved by name on each click and compared with the clicked view's id.
        if(v.getId() == ResourceUtils.getIdentifier("next_step_btn", "id")) {//下一步
            presenter.goToNextStep();
        } else if(v.getId() == ResourceUtils.getIdentifier("finish_btn","id")) {//重置密码
            presenter.resetPassword();
        } else if(v.getId() == ResourceUtils.getIdentifier("get_verification_code_btn","id")) {//获取验证码
            presenter.requestVerificationCode();
        }
    }

    @Override
    public void goBack() {
        // On the phone step, back pops the back stack. On the password step, it only returns to
        // the first step and keeps the phone and code already typed.
        if(isPhoneStep) {
            getFragmentManager().popBackStack();
        } else {
            showPhoneStep();
        }
    }

    /**
     * The input is trimmed, so a code made only of spaces reads as empty.
     */
    @Override
    public String getCode() {
        //获取验证码
        return codeEdit.getText().toString().trim();
    }

    @Override
    public String getPhone() {
        return phoneEdit.getText().toString().trim();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public String getNewPwd() {
        return newPwdEdit.getText().toString().trim();
    }

    @Override
    public void startCountDown() {
        // The button is disabled so a second request cannot start during the countdown. Its
        // current layout width is saved before the countdown width is applied, so the timer can
        // hand the original width back to resetCodeButton.
        splitLine.setVisibility(View.VISIBLE);
        getCodeBtn.setEnabled(false);
        getCodeBtn.setTextColor(Color.BLACK);
        getCodeBtn.setBackgroundColor(Color.WHITE);
        getCodeBtn.setText("" + ResourceUtils.getInteger(ResourceUtils.getIdentifier("sms_count_down", "integer")));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getCodeBtn.getLayoutParams();
        int buttonWidth = params.width;
        params.width = (int) ResourceUtils.getDimension(ResourceUtils.getIdentifier("btn_count_down_width", "dimen"));
        getCodeBtn.requestLayout();

        // The timer runs sms_count_down seconds with 1000 ms ticks. With a value of 60 it lasts
        // 60000 ms, and its first tick, just under that, shows 59.
        RecoverPwdCountDownTimer timer = new RecoverPwdCountDownTimer(this, ResourceUtils.getInteger(ResourceUtils.getIdentifier("sms_count_down", "integer")) * 1000, 1000L, buttonWidth);
        timer.start();
    }

    /**
     * Called from the timer's onFinish with the width saved in startCountDown. It undoes each
     * change that startCountDown made.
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

    @Override
    public void setPresenter(RecoverPwdContract.RecoverPwdPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 显示输入手机号码界面
     */
    final void showPhoneStep() {
        isPhoneStep = true;
        nextStepBtn.setVisibility(View.VISIBLE);
        enterPhoneLayout.setVisibility(View.VISIBLE);
        enterCodeLayout.setVisibility(View.VISIBLE);
        finishBtn.setVisibility(View.GONE);
        enterPwdLayout.setVisibility(View.GONE);
    }

    /**
     * 显示输入新密码界面
     */
    @Override
    public void showPwdStep() {
        isPhoneStep = false;
        nextStepBtn.setVisibility(View.GONE);
        enterPhoneLayout.setVisibility(View.GONE);
        enterCodeLayout.setVisibility(View.GONE);
        finishBtn.setVisibility(View.VISIBLE);
        enterPwdLayout.setVisibility(View.VISIBLE);
        // Clears any earlier new password each time the password step is shown.
        newPwdEdit.setText("");
    }
}
