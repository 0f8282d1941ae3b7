/*
 * Shows the account to log in with and lets the user pick another stored account from a drop-down
 * list, open another login method, or start logging in. The presenter, injected through
 * setPresenter, calls back into the View methods: loadAccounts ends in showAccounts, which builds
 * the popup on the first open, and the observers call hideLoggingIn, the navigate methods or
 * finishActivity. Pressing login shows a progress dialog, hides this fragment and schedules
 * presenter.login after a configured delay; stopping the dialog cancels that task and shows the
 * fragment again. FragmentAccountListener reads and writes accountInfo, adapter and presenter
 * directly.
 */
package com.talvemex.fqgamesdk.login.second.select;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvemex.fqgamesdk.base.BaseFragment;
import com.talvemex.fqgamesdk.bean.AccountInfo;
import com.talvemex.fqgamesdk.login.fqaccount.FqAccountLoginModel;
import com.talvemex.fqgamesdk.login.fqaccount.FqAccountPresenter;
import com.talvemex.fqgamesdk.login.fqaccount.FqAccountRegisterOrLoginFragment;
import com.talvemex.fqgamesdk.login.phone.PhoneLoginFragment;
import com.talvemex.fqgamesdk.login.phone.PhoneLoginPresenter;
import com.talvemex.fqgamesdk.login.phone.PhoneUserCheckModel;
import com.talvemex.fqgamesdk.login.second.other.OtherLoginMethodFragment;
import com.talvemex.fqgamesdk.utils.FragmentUtils;
import com.talvemex.fqgamesdk.utils.ResourceUtils;
import com.talvemex.fqgamesdk.utils.ToastUtils;
import com.talvemex.fqgamesdk.view.LoggingInDialog;
import com.talvemex.fqgamesdk.view.RecyclerViewDivider;

import java.util.List;

/**
 * 切换登录账号界面
 */
public class SwitchLoggedinAccountFragment extends BaseFragment implements View.OnClickListener, SwitchAccountContract.View {

    private TextView titleTv;
    private LinearLayout switchAccountLl;
    private TextView accountTv;
    private ImageView accountTypeIconIv;
    private ImageView otherLoginWayIv;
    private Button loginBtn;

    private RecyclerView accountRecyclerView;
    /**
     * Set in showAccounts and read by FragmentAccountListener to refresh the list after a delete.
     */
    AccountAdapter adapter;

    /**
     * Null until the account list is opened for the first time; after that the same popup is only
     * shown or hidden.
     */
    private PopupWindow popupWindow;

    /**
     * The account the login button will use. It comes from the arguments and is replaced by
     * selections in the popup; it stays null if the arguments carry none.
     */
    AccountInfo accountInfo;

    SwitchAccountContract.Presenter presenter;

    private LoggingInDialog loggingInDialog;
    /**
     * Posted on BaseFragment's handler; it reads accountInfo only when it runs, not when it was
     * posted.
     */
    Runnable delayedLoginTask = new Runnable() {
        @Override
        public void run() {
            //登录
            presenter.login(accountInfo);
        }
    };

    /**
     * The account is not set here; callers supply it in the arguments under key_account_info.
     */
    public static SwitchLoggedinAccountFragment newInstance() {
        return new SwitchLoggedinAccountFragment();
    }

    @Override
    public void setPresenter(SwitchAccountContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key name comes from the key_account_info string resource, and without arguments
        // accountInfo stays null.
        Bundle bundle = getArguments();
        if(bundle!=null) {
            accountInfo = bundle.getParcelable(ResourceUtils.getString(ResourceUtils.getResourceId("key_account_info","string")));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtils.getResourceId("fragment_switch_loggedin_account","layout"), container, false);
        // The fragment itself is the touch listener, inherited from BaseFragment, until onResume
        // replaces the listener.
        view.setOnTouchListener(this);
        initViews(view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // updateAccountView needs the views from initViews, which onCreateView has already run;
        // setText is given a resource id.
        titleTv.setText(ResourceUtils.getResourceId("login_game","string"));

        updateAccountView();
    }

    private void initViews(View view) {
        titleTv = view.findViewById(ResourceUtils.getResourceId("title_tv","id"));
        switchAccountLl = view.findViewById(ResourceUtils.getResourceId("switch_account_ll","id"));
        accountTv = view.findViewById(ResourceUtils.getResourceId("account_tv","id"));
        accountTypeIconIv = view.findViewById(ResourceUtils.getResourceId("account_type_icon_iv","id"));
        otherLoginWayIv = view.findViewById(ResourceUtils.getResourceId("other_login_way_iv","id"));
        loginBtn = view.findViewById(ResourceUtils.getResourceId("login_btn","id"));

        switchAccountLl.setOnClickListener(this);
        otherLoginWayIv.setOnClickListener(this);
        loginBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Ids are looked up by name on every click, and other views are ignored.
        if (view.getId() == ResourceUtils.getResourceId("switch_account_ll","id")) {//切换账号

            togglePopupWindow();

        } else if (view.getId() == ResourceUtils.getResourceId("other_login_way_iv","id")) {//点击其他登录方式

            openOtherLoginMethod();

        } else if (view.getId() == ResourceUtils.getResourceId("login_btn","id")) {//登录

            startLogin();
        }
    }

    final void updateAccountView() {
        // With no account, the header keeps whatever the layout inflated.
        if (accountInfo != null) {
            accountTv.setText(accountInfo.getAccount());

            String loginType = accountInfo.getLoginType();
            // Uses the same icon choice as AccountViewHolder.bind: a null or unknown type gets the
            // phone icon.
            if (ResourceUtils.getString(ResourceUtils.getResourceId("login_type_visitor","string")).equals(loginType)) {
                accountTypeIconIv.setImageResource(ResourceUtils.getResourceId("iv_visitor_login_small","drawable"));
            } else if (ResourceUtils.getString(ResourceUtils.getResourceId("login_type_fq_account","string")).equals(loginType)) {
                accountTypeIconIv.setImageResource(ResourceUtils.getResourceId("iv_fq_account_login_small","drawable"));
            } else {
                accountTypeIconIv.setImageResource(ResourceUtils.getResourceId("iv_phone_login_small","drawable"));
            }
        }
    }

    /**
     * The first tap asks the presenter for accounts, and showAccounts both builds and shows the
     * popup; later taps only toggle the existing popup, so the list is not reloaded.
     */
    private void togglePopupWindow() {
        if (this.popupWindow != null) {
            if (this.popupWindow.isShowing()) {
                this.popupWindow.dismiss();
            } else {
                // The popup drops below switchAccountLl, offset vertically by the
                // popup_window_drop_distance dimension converted to int.
                this.popupWindow.showAsDropDown(switchAccountLl, 0, (int) ResourceUtils.getDimension(ResourceUtils.getResourceId("popup_window_drop_distance","dimen")));
            }
        } else {

            presenter.loadAccounts();//加载显示所有账号

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Uses BaseFragment's activity field; a touch on the first child of the content frame
        // closes the popup, and returning false lets the touch continue to normal handling.
        FrameLayout contentFl = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        contentFl.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //点击界面时收起账号列表
                dismissPopupWindow();
                return false;
            }
        });

        // Replaces the listener set in onCreateView, so touches on this fragment's root close the
        // popup as well.
        getView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismissPopupWindow();
                return false;
            }
        });

        // The root is made focusable in touch mode and given focus so the key listener below
        // receives the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //屏蔽返回键
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                }
                return false;
            }

        });

    }

    private void openOtherLoginMethod() {
        OtherLoginMethodFragment otherLoginMethodFragment = OtherLoginMethodFragment.newInstance();
        // Replaces this fragment in content_fl; onDestroyView then closes any open popup.
        FragmentUtils.replaceFragment(getFragmentManager(), otherLoginMethodFragment, ResourceUtils.getResourceId("content_fl","id"));
    }

    private void startLogin() {

        // A new dialog is created on every press; its stop listener removes the pending login task
        // and shows the fragment again.
        loggingInDialog = new LoggingInDialog(activity, new LoggingInDialog.ProgressStopListener() {
            @Override
            public void stopProgress() {
                //取消延时登录
                handler.removeCallbacks(delayedLoginTask);
                //界面显示
                showFragment();
            }
        });

        //显示
        loggingInDialog.show();

        //隐藏fragment界面
        hideFragment();

        //延时登录
        handler.postDelayed(delayedLoginTask, ResourceUtils.getInteger(ResourceUtils.getResourceId("delayed_login_duration","integer")));

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The popup is anchored to a view of this fragment, so it is closed when that view is
        // destroyed.
        dismissPopupWindow();
    }

    @Override
    public void showAccounts(List<AccountInfo> accounts) {
        // The adapter and the listener receive the same list, so deletions made through the
        // listener are what the adapter shows after notifyDataSetChanged.
        adapter = new AccountAdapter(accounts, new FragmentAccountListener(this,accounts));

        // The list view is built in code, with the popup background and the rv_padding dimension
        // applied on all four sides.
        accountRecyclerView = new RecyclerView(ResourceUtils.getContext());
        accountRecyclerView.setBackgroundResource(ResourceUtils.getResourceId("shape_popup_window","drawable"));
        accountRecyclerView.setPadding((int) ResourceUtils.getDimension(ResourceUtils.getResourceId("rv_padding","dimen")), (int) ResourceUtils.getDimension(ResourceUtils.getResourceId("rv_padding","dimen")),
                (int) ResourceUtils.getDimension(ResourceUtils.getResourceId("rv_padding","dimen")), (int) ResourceUtils.getDimension(ResourceUtils.getResourceId("rv_padding","dimen")));
        accountRecyclerView.setLayoutManager(new LinearLayoutManager(ResourceUtils.getContext()));
        accountRecyclerView.setAdapter(adapter);
        accountRecyclerView.setItemAnimator(new DefaultItemAnimator());

        RecyclerViewDivider itemDecoration = new RecyclerViewDivider(LinearLayoutManager.VERTICAL);
        itemDecoration.setSize(1);
        itemDecoration.setColor(0xffdddddd);
        accountRecyclerView.addItemDecoration(itemDecoration);

        // Width comes from right_common_width and height wraps the list; showing the popup here
        // completes the first toggle.
        this.popupWindow = new PopupWindow(accountRecyclerView, (int) ResourceUtils.getDimension(ResourceUtils.getResourceId("right_common_width","dimen")), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAsDropDown(switchAccountLl, 0, (int) ResourceUtils.getDimension(ResourceUtils.getResourceId("popup_window_drop_distance","dimen")));
    }

    /**
     * Nothing happens when the popup was never created or is already hidden;
     * FragmentAccountListener calls this after a selection.
     */
    public void dismissPopupWindow() {
        if (popupWindow != null) {
            if (popupWindow.isShowing())
                popupWindow.dismiss();
        }
    }

    @Override
    public void navigateToPhoneLogin(String phoneNum) {
        // Called by CheckTokenObserver for its phone-login codes, after hideLoggingIn.
        PhoneLoginFragment phoneLoginFragment = PhoneLoginFragment.newInstance();
        Bundle bundle = new Bundle();
        // The phone number goes in under the key named by key_phone_num, and a new
        // PhoneLoginPresenter is created for the fragment.
        bundle.putString(ResourceUtils.getString(ResourceUtils.getResourceId("key_phone_num","string")), phoneNum);
        phoneLoginFragment.setArguments(bundle);
        PhoneUserCheckModel phoneUserCheckModel = new PhoneUserCheckModel();
        new PhoneLoginPresenter(phoneLoginFragment, phoneUserCheckModel);
        FragmentUtils.replaceFragment(getFragmentManager(), phoneLoginFragment, ResourceUtils.getResourceId("content_fl","id"));
    }

    @Override
    public void navigateToFqAccountLogin(String fqAccount) {
        FqAccountRegisterOrLoginFragment fqAccountRegisterOrLoginFragment = FqAccountRegisterOrLoginFragment.newInstance();
        Bundle bundle = new Bundle();
        // The register-or-login screen opens in login mode with the account name under
        // key_fq_account; LoginObserver calls this on its wrong account or password code.
        bundle.putBoolean(ResourceUtils.getString(ResourceUtils.getResourceId("key_is_login_view","string")), true);
        bundle.putString(ResourceUtils.getString(ResourceUtils.getResourceId("key_fq_account","string")), fqAccount);
        fqAccountRegisterOrLoginFragment.setArguments(bundle);
        FqAccountLoginModel fqAccountLoginModel = new FqAccountLoginModel();
        new FqAccountPresenter(fqAccountRegisterOrLoginFragment, fqAccountLoginModel);
        FragmentUtils.replaceFragment(getFragmentManager(), fqAccountRegisterOrLoginFragment, ResourceUtils.getResourceId("content_fl","id"));
    }

    @Override
    public void showError(String s) {
        // Every message, including login success, is shown as a toast.
        ToastUtils.showToast(s);
    }


    @Override
    public void hideLoggingIn() {
        if (loggingInDialog != null) {
            if (loggingInDialog.isShowing()) {
                loggingInDialog.dismiss();
            }
        }
        showFragment();
    }

    @Override
    public void finishActivity() {
        // getActivity() returns null once the fragment is detached, so this must only be called
        // while the fragment is attached.
        getActivity().finish();
    }

}
