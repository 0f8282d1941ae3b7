/*
 * Shows the phone-number entry screen and fills the box with a phone number passed in the
 * arguments bundle. It forwards taps on the next button to its presenter and goes back on the
 * other-login icon. The presenter is not created here; it must be attached through setPresenter
 * before any next tap. When the view is told the check result, it builds the next screen with its
 * own model and presenter, passes the number under the same key_phone_num argument key, and swaps
 * that screen into the content_fl container.
 */
package com.talvemex.fqgamesdk.login.phone;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvemex.fqgamesdk.base.BaseFragment;
import com.talvemex.fqgamesdk.login.phone.again.PhoneLoginAgainFragment;
import com.talvemex.fqgamesdk.login.phone.register.PhoneRegisterFragment;
import com.talvemex.fqgamesdk.login.phone.register.PhoneRegisterRemoteModel;
import com.talvemex.fqgamesdk.login.phone.register.PhoneRegisterPresenterImpl;
import com.talvemex.fqgamesdk.utils.FragmentUtils;
import com.talvemex.fqgamesdk.utils.ResourceUtils;
import com.talvemex.fqgamesdk.utils.ToastUtils;

import static com.talvemex.fqgamesdk.utils.ResourceUtils.getResId;

public class PhoneLoginFragment extends BaseFragment implements View.OnClickListener, PhoneLoginContract.View {
    /**
     * 标题
     */
    private TextView titleText;
    /**
     * 手机号
     */
    private EditText phoneEditText;
    /**
     * 下一步按钮
     */
    private Button nextButton;
    /**
     * 其他登录方式图标
     */
    private ImageView otherLoginIcon;

    private PhoneLoginContract.Presenter presenter;

    /**
     * 参数传入的手机号，非空时填入输入框
     */
    private String phoneNum;

    public static PhoneLoginFragment newInstance() {
        return new PhoneLoginFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (null != arguments) {
            // The argument key is read from a string resource, the same one that jumpToRegister
            // and jumpToLoginAgain use when they pass the number on.
            phoneNum = arguments.getString(ResourceUtils.getString(getResId("key_phone_num", "string")));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getResId("fragment_phone_login", "layout"), container, false);
        view.setOnTouchListener(this);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleText.setText(getString(getResId("phone_login", "string")));
        // This runs after initViews has set phoneEditText in onCreateView; an empty or missing
        // argument leaves the box untouched.
        if (!TextUtils.isEmpty(phoneNum)) {
            phoneEditText.setText(phoneNum);
        }
    }

    private void initViews(View view) {
        titleText = view.findViewById(getResId("title_tv", "id"));
        phoneEditText = view.findViewById(getResId("phone_num_et", "id"));
        nextButton = view.findViewById(getResId("next_step_btn", "id"));
        otherLoginIcon = view.findViewById(getResId("other_login_way_iv", "id"));
        nextButton.setOnClickListener(this);
        otherLoginIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids are compared to values resolved by name through getResId, so a click on any other
        // view does nothing.
        if (v.getId() == getResId("next_step_btn", "id")) {
            presenter.onNextClick();
        } else if (v.getId() == getResId("other_login_way_iv", "id")) {
            goBack();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public String getPhoneNumber() {
        // Trimmed so that surrounding spaces neither pass the presenter's empty check nor reach
        // the server.
        return phoneEditText.getText().toString().trim();
    }

    @Override
    public void setPresenter(PhoneLoginContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void jumpToRegister(String phoneNum) {
        PhoneRegisterFragment registerFragment = PhoneRegisterFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString(ResourceUtils.getString(getResId("key_phone_num", "string")), phoneNum);
        registerFragment.setArguments(bundle);
        PhoneRegisterRemoteModel registerModel = new PhoneRegisterRemoteModel();
        // Nothing here keeps a reference to the new presenter, so any link between it and
        // registerFragment has to be made inside its constructor.
        new PhoneRegisterPresenterImpl(registerFragment, registerModel);
        FragmentUtils.replaceFragment(getFragmentManager(), registerFragment, getResId("content_fl", "id"));
    }

    @Override
    public void jumpToLoginAgain(String phoneNum) {
        PhoneLoginAgainFragment againFragment = PhoneLoginAgainFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString(ResourceUtils.getString(getResId("key_phone_num", "string")), phoneNum);
        againFragment.setArguments(bundle);
        // Fully qualified names keep the again package's model and presenter apart from this
        // package's PhoneLoginPresenter; that constructor takes the model first and the fragment
        // second, the reverse of this package's order.
        com.talvemex.fqgamesdk.login.phone.again.PhoneLoginModelImpl phoneLoginModel = new com.talvemex.fqgamesdk.login.phone.again.PhoneLoginModelImpl();
        new com.talvemex.fqgamesdk.login.phone.again.PhoneLoginPresenter(phoneLoginModel, againFragment);
        FragmentUtils.replaceFragment(getFragmentManager(), againFragment, getResId("content_fl", "id"));
    }


}
