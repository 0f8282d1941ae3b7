/*
 * Shows a prompt that offers to bind a phone to the account passed in the arguments, or to leave.
 * Choosing to bind builds a BindPhoneFragment with the same account, wires a presenter and model
 * to it, and hands it to FragmentUtils.replaceFragment with the content_fl container. Leaving
 * finishes the host activity. A no-remind-again check toggles in memory and is saved to
 * preferences only when the fragment is destroyed. While the page is resumed, its root view holds
 * focus and a BackKeyListener consumes the back-key release.
 */
package com.talvemex.fqgamesdk.login.phone.bind;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talvemex.fqgamesdk.base.BaseFragment;
import com.talvemex.fqgamesdk.bean.AccountInfo;
import com.talvemex.fqgamesdk.utils.FragmentUtils;
import com.talvemex.fqgamesdk.utils.PreferenceHelper;
import com.talvemex.fqgamesdk.utils.ResourceUtils;

public class AskBindPhoneFragment extends BaseFragment implements View.OnClickListener {

    private ImageView noRemindAgainIv;
    private Button bindPhoneBtn;
    private Button continueLoginBtn;
    private LinearLayout noRemindAgainLl;
    /**
     * Flag behind the no-remind icon; onActivityCreated resets it and onDestroy persists it.
     */
    private boolean noRemindChecked = false;
    private AccountInfo accountInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments accountInfo stays null, and goToBindPhone forwards it to the bind
            // page unchanged.
            accountInfo = getArguments().getParcelable(ResourceUtils.getString(ResourceUtils.getResourceId("key_account_info", "string")));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(ResourceUtils.getResourceId("fragment_ask_bind_phone", "layout"), container, false);
        rootView.setOnTouchListener(this);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Resetting here means a re-created view always starts unchecked, with the icon matching
        // the flag, whatever was chosen before.
        noRemindChecked = false;
        noRemindAgainIv.setImageResource(ResourceUtils.getResourceId("iv_unselected", "drawable"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events, so the back key
        // reaches the listener set below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new BackKeyListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Written on every destroy, so an unchecked box stores false and overwrites an earlier
        // true.
        PreferenceHelper.getInstance().putBoolean(ResourceUtils.getString(ResourceUtils.getResourceId("key_no_remind_again", "string")), noRemindChecked);
    }

    private void initViews(View rootView) {
        noRemindAgainIv = rootView.findViewById(ResourceUtils.getResourceId("no_remind_again_iv", "id"));
        bindPhoneBtn = rootView.findViewById(ResourceUtils.getResourceId("bind_phone_btn", "id"));
        continueLoginBtn = rootView.findViewById(ResourceUtils.getResourceId("continue_login_btn", "id"));
        noRemindAgainLl = rootView.findViewById(ResourceUtils.getResourceId("no_remind_again_ll", "id"));

        bindPhoneBtn.setOnClickListener(this);
        continueLoginBtn.setOnClickListener(this);
        noRemindAgainLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // View ids are resolved from their names at runtime, so each branch looks up the id again
        // and compares it to the clicked view.
        if (v.getId() == (ResourceUtils.getResourceId("bind_phone_btn", "id"))) {
            goToBindPhone();
        } else if (v.getId() == (ResourceUtils.getResourceId("continue_login_btn", "id"))) {
            closeActivity();
        } else if (v.getId() == (ResourceUtils.getResourceId("no_remind_again_ll", "id"))) {
            toggleNoRemind();
        }
    }

    private void goToBindPhone() {
        BindPhoneFragment bindPhoneFragment = BindPhoneFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ResourceUtils.getString(ResourceUtils.getResourceId("key_account_info", "string")), accountInfo);
        bindPhoneFragment.setArguments(bundle);
        BindPhoneContract.BindPhoneModel model = new BindPhoneModelImpl();
        // The presenter registers itself on the fragment in its constructor
        new BindPhonePresenterImpl(bindPhoneFragment, model);
        FragmentUtils.replaceFragment(getFragmentManager(), bindPhoneFragment, ResourceUtils.getResourceId("content_fl", "id"));
    }

    private void closeActivity() {
        getActivity().finish();
    }

    /**
     * Flips the flag and swaps the icon together so the drawable always matches noRemindChecked.
     */
    private void toggleNoRemind() {
        if (noRemindChecked) {
            noRemindChecked = false;
            noRemindAgainIv.setImageResource(ResourceUtils.getResourceId("iv_unselected", "drawable"));
        } else {
            noRemindChecked = true;
            noRemindAgainIv.setImageResource(ResourceUtils.getResourceId("iv_selected", "drawable"));
        }
    }

}
