/*
 * Shows a full-width, centered, untitled consent dialog with content text, a detail text that can
 * hold clickable spans, and confirm and cancel buttons. The constructor runs init, which
 * configures the window around onCreate's layout inflation, and only then stores the listener.
 * Both buttons go through onClick, which dismisses the dialog and reports the choice by view id.
 * The setters replace layout text after construction; null or empty input keeps the current text.
 */
package com.library.widget.diaglog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.library.R;
import com.library.utils.StringUtil;

/**
 *用户协议弹窗
 */
public class PrivacyPolicyDialog extends Dialog implements View.OnClickListener {

    private OnClickListener listener;
    private TextView tvContent;
    private TextView confirm;
    private TextView cancel;
    private TextView tvSee;


    /**
     * init inflates the views here, so the setters below work right after construction; the
     * listener is stored afterwards.
     */
    public PrivacyPolicyDialog(Context context, OnClickListener listener) {
        super(context);
        init();
        this.listener = listener;
    }

    protected void init() {
        Window dialogWindow = getWindow();
        // Must come before onCreate's setContentView; Android rejects window features requested
        // after content is added.
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        onCreate();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full screen width, height fitted to the
        // layout.
        lp.width = -1;
        lp.height = -2;
        lp.windowAnimations = R.style.ActionSheetDialogAnimation;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        // A transparent window background lets the layout's own background show without the
        // default dialog frame.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }

    protected void onCreate() {
        setContentView(R.layout.dialog_privacy_policydialog);
        tvContent = findViewById(R.id.tv_content);
        tvSee = findViewById(R.id.tv_see);
        confirm = findViewById(R.id.confirm_but);
        cancel = findViewById(R.id.cancel_but);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The dialog closes for either button before the listener is told which id was clicked.
        cancel();
        int id = v.getId();
        if (id == R.id.confirm_but) {
            listener.onConfirm();
        } else if (id == R.id.cancel_but) {
            listener.onCancel();
        }
    }

    public void setContent(String s) {
        if (tvContent != null &&  !StringUtil.isEmpty(s)){
            tvContent.setText(s);
        }
    }

    public void setButContent(String confirmText, String cancelText) {
        if (confirm != null &&  !StringUtil.isEmpty(confirmText)){
            confirm.setText(confirmText);
        }
        if (cancel != null &&  !StringUtil.isEmpty(cancelText)){
            cancel.setText(cancelText);
        }
    }

    public void setDetails(SpannableStringBuilder s){
        if (tvSee != null && s != null){
            tvSee.setText(s);
            // LinkMovementMethod makes ClickableSpan parts of the text respond to taps.
            tvSee.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public interface OnClickListener {
        void onConfirm();

        void onCancel();
    }
}
