/*
 * Builds a modal, untitled login-progress dialog from layout resources found by name. Its one
 * button closes the dialog and notifies an optional listener.
 */
package com.talvemex.fqgamesdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.talvemex.fqgamesdk.utils.ResourceUtils;

/**
 * 正在登录的加载框。
 * Only the stop button closes it: it dismisses the dialog, then tells the listener.
 */
public class LoggingInDialog extends Dialog {

    /**
     * Told when the user stops the login with the dialog's button.
     */
    public interface ProgressStopListener {
        void stopProgress();
    }

    private final ProgressStopListener listener;

    public LoggingInDialog(Context context, ProgressStopListener listener) {
        super(context);
        this.listener = listener;
        // requestWindowFeature must come before setContentView, otherwise the platform throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtils.getResId("dialog_logging_in", "layout"));
        // Neither Back nor a touch outside closes it, so the listener always hears of a stop.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // If the layout lacks this id, getResId gives 0 and findViewById returns null, so
        // setOnClickListener throws during construction.
        Button stopButton = findViewById(ResourceUtils.getResId("stop_logging_in_btn", "id"));
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so a listener that shows another
                // dialog finds this one already gone; with a null listener the button only closes
                // it.
                dismiss();
                if (LoggingInDialog.this.listener != null) {
                    LoggingInDialog.this.listener.stopProgress();
                }
            }
        });
    }
}
