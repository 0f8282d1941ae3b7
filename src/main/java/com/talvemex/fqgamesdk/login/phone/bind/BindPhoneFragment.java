/*
 * Serves as the view of the phone-binding screen: it reads the phone and code fields, forwards the
 * finish and get-code buttons to its presenter, and shows toasts or finishes the activity on
 * request. The presenter is not created here; it arrives through setPresenter, which the
 * presenter's constructor calls, so it must be built before any click. Requesting a code starts a
 * countdown that disables and resizes the get-code button. A GetCodeTimer then updates the
 * button's label each second and restores the button when the countdown ends.
 */
package com.talvemex.fqgamesdk.login.phone.bind;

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
import com.talvemex.fqgamesdk.bean.AccountInfo;
import com.talvemex.fqgamesdk.utils.ResourceUtils;
import com.talvemex.fqgamesdk.utils.ToastUtils;

public class BindPhoneFragment extends BaseFragment implements View.OnClickListener, BindPhoneContract.BindPhoneView {

    private TextView titleTv;
    /**
     * Package-private so GetCodeTimer can rewrite the button label on each tick.
     */
    Button getCodeBtn;
    private Button finishBtn;
    private View splitLine;
    private EditText phoneEt;
    private EditText codeEt;
    private ImageView backIv;
    private BindPhoneContract.BindPhonePresenter presenter;
    private AccountInfo accountInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            accountInfo = getArguments().getParcelable(ResourceUtils.getString(ResourceUtils.getResourceId("key_account_info", "string")));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(ResourceUtils.getResourceId("fragment_bind_phone", "layout"), container, false);
        rootView.setOnTouchListener(this);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is required for key events to reach the view, letting BackKeyListener consume the
        // back-key release.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new BackKeyListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passing a resource id selects the setText(int) overload, which loads the string
        // resource.
        titleTv.setText(ResourceUtils.getResourceId("bind_phone", "string"));
        // The back icon is only looked up and given no listener, and it is hidden whenever the
        // layout contains it.
        if (backIv != null) {
            backIv.setVisibility(View.GONE);
        }
    }

    private void initViews(View rootView) {
        titleTv = rootView.findViewById(ResourceUtils.getResourceId("title_tv", "id"));
        getCodeBtn = rootView.findViewById(ResourceUtils.getResourceId("get_verification_code_btn", "id"));
        finishBtn = rootView.findViewById(ResourceUtils.getResourceId("finish_btn", "id"));
        splitLine = rootView.findViewById(ResourceUtils.getResourceId("split_line_view", "id"));
        phoneEt = rootView.findViewById(ResourceUtils.getResourceId("phone_num_et", "id"));
        codeEt = rootView.findViewById(ResourceUtils.getResourceId("verification_code_et", "id"));

        finishBtn.setOnClickListener(this);
        getCodeBtn.setOnClickListener(this);

        backIv = rootView.findViewById(ResourceUtils.getResourceId("back_iv", "id"));

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == (ResourceUtils.getResourceId("finish_btn", "id"))) {
            // The saved account's name is the account that the phone is bound to.
            presenter.submitBind(accountInfo.getAccount());
        } else if (v.getId() == (ResourceUtils.getResourceId("get_verification_code_btn", "id"))) {
            presenter.requestCode();
        }
    }

    @Override
    public void closePage() {
        getActivity().finish();
    }

    @Override
    public void setPresenter(BindPhoneContract.BindPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public String getPhone() {
        // Trimmed so surrounding spaces neither break the presenter's phone check nor reach the
        // request.
        return phoneEt.getText().toString().trim();
    }

    @Override
    public String getCode() {
        return codeEt.getText().toString().trim();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showToast(message);
    }

    public static BindPhoneFragment newInstance() {
        return new BindPhoneFragment();
    }

    @Override
    public void startCountDown() {
        splitLine.setVisibility(View.VISIBLE);
        getCodeBtn.setEnabled(false);
        getCodeBtn.setTextColor(Color.BLACK);
        getCodeBtn.setBackgroundColor(Color.WHITE);
        getCodeBtn.setText(ResourceUtils.getInteger(ResourceUtils.getResourceId("sms_count_down", "integer")) + "");
        // The cast requires the button's parent to be a LinearLayout; otherwise a
        // ClassCastException is thrown.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)getCodeBtn.getLayoutParams();
        // The original width is kept and handed to the timer so restoreGetCodeBtn can put it back.
        int width = param.width;
        param.width = (int)ResourceUtils.getDimension(ResourceUtils.getResourceId("btn_count_down_width", "dimen"));
        getCodeBtn.requestLayout();
        // Duration is the sms_count_down integer in seconds times 1000, with a one-second tick; a
        // value of 60 would give a 60000 ms timer ticking every 1000 ms.
        GetCodeTimer timer = new GetCodeTimer(this, ResourceUtils.getInteger(ResourceUtils.getResourceId("sms_count_down", "integer")) * 1000, 1000, width);
        timer.start();
    }

    /**
     * Reverses startCountDown: re-enables the button and restores its saved width, orange
     * background, white text and default label, then hides the split line again.
     */
    void restoreGetCodeBtn(int width) {
        getCodeBtn.setEnabled(true);
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)getCodeBtn.getLayoutParams();
        param.width = width;
        getCodeBtn.setBackgroundColor(ResourceUtils.getColor(ResourceUtils.getResourceId("orange", "color")));
        getCodeBtn.setTextColor(Color.WHITE);
        getCodeBtn.requestLayout();
        getCodeBtn.setText(ResourceUtils.getString(ResourceUtils.getResourceId("get_verification_code", "string")));
        splitLine.setVisibility(View.GONE);
    }

}
