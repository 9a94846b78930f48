/*
 * Shows a centered, modal dialog explaining a permission request, with confirm and cancel buttons.
 * The constructor stores the message, the refused flag and one listener; onCreate fills in the
 * layout and wires both buttons to onClick, which closes the dialog and then notifies the
 * listener.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.easeui.R;
import com.library.utils.StringUtil;
import com.library.widget.diaglog.CenterDialogBase;

public class PermissionsDialog extends CenterDialogBase implements View.OnClickListener {

    private TextView     tvTitle;

    private TextView     tvContent;

    private TextView     tvConfirm;

    private TextView     tvCancel;

    /**
     * Each constructor sets exactly one of these two listeners, leaving the other null.
     */
    private OnClickListener listener;
    private OnClickMoreListener listener2;

    private String mContent;

    private boolean isRefused;

    public PermissionsDialog(Context context, String content, boolean isRefused, OnClickListener listener) {
        super(context);
        this.listener = listener;
        mContent = content;
        this.isRefused = isRefused;
    }

    public PermissionsDialog(Context context, String content, boolean isRefused, OnClickMoreListener listener) {
        super(context);
        this.listener2 = listener;
        mContent = content;
        this.isRefused = isRefused;
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_permssions);
        tvTitle = findViewById(R.id.title);
        tvContent = findViewById(R.id.tv_content);
        tvConfirm = findViewById(R.id.confirm_but);
        tvCancel = findViewById(R.id.cancel_but);

        // When StringUtil treats mContent as empty, the layout's own text stays.
        if(!StringUtil.isEmpty(mContent)){
            tvContent.setText(mContent);
        }

        // Permission was denied before: show the alternate confirm text
        if (isRefused){
            tvConfirm.setText(getContext().getResources().getString(R.string.easeim_permission_004));
        }

        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // Outside taps don't close the dialog, so the user must press one of the two buttons.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.confirm_but){
            // The dialog is closed before any callback runs, so listeners act with it already
            // dismissed.
            cancel();

            if(listener != null) listener.onConfirm();
            if( listener2 != null)  listener2.onConfirm();

        } else if (v.getId() == R.id.cancel_but) {
            cancel();
            // A plain OnClickListener gets no notice of cancel.
            if(listener2 != null)  listener2.onCancel();
        }
    }

    public interface OnClickListener{
        void onConfirm();
    }

    public interface OnClickMoreListener {
        void onConfirm();

        void onCancel();
    }
}
