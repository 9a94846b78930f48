/*
 * Shows a dialog holding a RotateLoading spinner, starting the spinner once the window is up and
 * closing the window only when the spinner calls back. dismiss() just asks the spinner to stop.
 * The onDismissed callback, registered in the constructor, then closes the dialog. The context
 * must be an Activity, because every UI step casts it and runs through runOnUiThread.
 */
package com.library.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.library.R;

public class DialogLoading extends Dialog implements RotateLoading.OnDismissedListener {

    private RotateLoading rlLoading;
    private Context mContext;

    public DialogLoading(Context context) {
        super(context, R.style.Dialog);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading_layout, null);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        rlLoading = (RotateLoading) view.findViewById(R.id.rl_loading);
        rlLoading.setOnDismissedListener(this);
    }

    @Override
    public void show() {
        super.show();
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rlLoading != null) {
                    rlLoading.start();
                }
            }
        });
    }

    /**
     * The flag decides whether the back key may cancel the dialog; touches outside it never cancel
     * it.
     */
    public void show(boolean flag) {
        setCancelable(flag);
        show();
    }

    /**
     * Calls Dialog.dismiss directly, skipping the overridden dismiss, so the window closes at once
     * without stopping the spinner.
     */
    public void dismissMyDialog() {
        super.dismiss();
    }

    /**
     * Stops the loading animation; the dialog itself is closed in {@link #onDismissed()}.
     */
    @Override
    public void dismiss() {
        // A hidden dialog has nothing to stop, so the spinner is left alone.
        if (!isShowing()) {
            return;
        }
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rlLoading != null) {
                    rlLoading.stop();
                }
            }
        });
    }

    @Override
    public void onDismissed() {
        // Skipped while the Activity is finishing, so the window is not closed from here then.
        if (!((Activity) mContext).isFinishing()) {
            dismissMyDialog();
        }
    }
}
