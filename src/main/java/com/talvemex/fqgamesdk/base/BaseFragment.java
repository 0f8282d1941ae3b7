/*
 * Base fragment for the SDK's screens that wires shared views and watches the soft keyboard. Once
 * the activity is created, it binds an optional back button to popping the back stack and fills an
 * optional service phone label from SdkConfig.linkTel. Between onResume and onPause it listens to
 * global layout passes and compares the window's visible bottom edge with the last one, calling
 * onKeyboardShown when the edge moves up. The show and hide helpers commit a transaction only when
 * the visibility actually changes.
 */
package com.talvemex.fqgamesdk.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvemex.fqgamesdk.config.SdkConfig;
import com.talvemex.fqgamesdk.utils.ResourceUtils;
import com.talvemex.fqgamesdk.utils.ToastUtils;

public class BaseFragment extends Fragment implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Last seen visible bottom edge in pixels; zero marks that no layout pass has been recorded
     * yet.
     */
    private int previousVisibleBottom = 0;
    private int currentVisibleBottom = 0;

    public Handler handler = new Handler();
    public Activity activity;
    public ImageView backImageView;
    public TextView customerServicePhoneView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast to Activity, so attaching to any other kind of context throws
        // ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both views are found by resource name, so layouts without them yield null and the wiring
        // below is skipped.
        backImageView = getView().findViewById(ResourceUtils.getResourceId("back_iv", "id"));
        customerServicePhoneView = getView().findViewById(ResourceUtils.getResourceId("customer_service_phone_tv", "id"));

        if (backImageView != null) {
            backImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
        }

        if (customerServicePhoneView != null) {
            // With no configured phone the label is blanked rather than formatted with an empty
            // value.
            if (TextUtils.isEmpty(SdkConfig.linkTel)) {
                customerServicePhoneView.setText("");
            } else {
                String text = ResourceUtils.getString(ResourceUtils.getResourceId("customer_service_phone", "string"),
                        new Object[]{SdkConfig.linkTel});
                customerServicePhoneView.setText(text);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Added on every resume and removed in onPause, so the listener stays registered only
        // while the fragment is resumed.
        getView().getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Below API 16 only removeGlobalOnLayoutListener is available.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    public void goBack() {
        getFragmentManager().popBackStack();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 消费触摸事件，防止点击穿透到下层fragment
        return true;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        getView().getWindowVisibleDisplayFrame(r);

        currentVisibleBottom = r.bottom;

        // Example: the first pass sees bottom 1920 and just records it. A later pass at 1100 is
        // below 1920, so onKeyboardShown fires. A return to 1920 only updates the stored value.
        if (previousVisibleBottom == 0) {
            previousVisibleBottom = currentVisibleBottom;
        } else {
            if (currentVisibleBottom < previousVisibleBottom) {
                onKeyboardShown();
            }
            previousVisibleBottom = currentVisibleBottom;
        }
    }

    // 可见区域底部上移时回调，子类按需覆盖
    protected void onKeyboardShown() {

    }

    public void showToast(String text) {
        ToastUtils.showToast(text);
    }

    public void showFragment() {
        // Guarded by isHidden so repeated calls do not queue redundant show transactions.
        if (isHidden()) {
            getFragmentManager().beginTransaction().show(this).commit();
        }
    }

    public void hideFragment() {
        if (!isHidden()) {
            getFragmentManager().beginTransaction().hide(this).commit();
        }
    }
}
