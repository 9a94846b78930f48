/*
 * Shows a permission prompt with a title, body text and confirm and cancel buttons whose texts
 * come from the constructor. onCreate inflates the layout, copies each non-empty stored string
 * over the layout's default text, and wires both buttons to dismiss the dialog before calling the
 * matching listener method.
 */
package com.library.widget.diaglog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.library.R;
import com.library.utils.StringUtil;

/**
 * 获取权限 dialog
 */
public class PermissionDialog extends CenterDialogBase {

    /**
     * Called on every button click without a null check, so it must be non-null by the time a
     * button is tapped.
     */
    private OnClickListener listener;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvConfirm;
    private TextView tvCancel;

    /**
     * Held until onCreate runs; a null or empty value leaves that view's layout text in place.
     */
    private String mTitle;
    private String mContent;
    private String mConfirm;
    private String mCancel;

    public PermissionDialog(Context context, String title,String content,String confirm,String cancel,
                            OnClickListener listener) {
        super(context);
        this.listener = listener;
        mTitle = title;
        mContent = content;
        mConfirm = confirm;
        mCancel = cancel;
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_permission);
        tvTitle = findViewById(R.id.title);
        tvContent = findViewById(R.id.tv_content);
        tvConfirm = findViewById(R.id.confirm_but);
        tvCancel = findViewById(R.id.cancel_but);

        if (!StringUtil.isEmpty(mTitle)) {
            tvTitle.setText(mTitle);
        }
        if (!StringUtil.isEmpty(mContent)) {
            tvContent.setText(mContent);
        }
        if (!StringUtil.isEmpty(mConfirm)) {
            tvConfirm.setText(mConfirm);
        }

        if (!StringUtil.isEmpty(mCancel)) {
            tvCancel.setText(mCancel);
        }

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling first means the dialog is already closing when the callback runs, so
                // the callback can open another screen or dialog.
                cancel();
                listener.onConfirm();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
                listener.onCancel();
            }
        });


    }

    public interface OnClickListener {
        void onConfirm();

        void onCancel();
    }
}
