/*
 * Shows a full-width, centered notice with a prompt line, a body text and a single confirm button.
 * The constructor runs init, which requests no title, inflates the layout through onCreate and
 * then sizes and styles the window; the listener is stored last. Tapping confirm dismisses the
 * dialog and then calls onConfirm.
 */
package com.library.widget.diaglog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.library.R;
import com.library.utils.StringUtil;

/**
 *服务器升级弹窗
 */
public class ServerUpgradeDialog extends Dialog implements View.OnClickListener {

    private OnClickListener listener;
    private TextView tvContent;
    private TextView confirm;
    private TextView tvPrompt;


    public ServerUpgradeDialog(Context context, OnClickListener listener) {
        super(context);
        init();
        this.listener = listener;
    }

    protected void init() {
        Window dialogWindow = getWindow();
        // Requested before onCreate sets the content, as Android requires for window features.
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        onCreate();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full width (MATCH_PARENT) and height wrapped to the content (WRAP_CONTENT).
        lp.width = -1;
        lp.height = -2;
        lp.windowAnimations = R.style.ActionSheetDialogAnimation;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }

    protected void onCreate() {
        setContentView(R.layout.dialog_server_upgrade);
        tvContent = findViewById(R.id.tv_content);
        // The prompt text lives in the view with id tv_call.
        tvPrompt = findViewById(R.id.tv_call);
        confirm = findViewById(R.id.confirm_but);
        confirm.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only the confirm button is wired to this method; the dialog closes before onConfirm is
        // called.
        cancel();
        int id = v.getId();
        if (id == R.id.confirm_but) {
            listener.onConfirm();
        }
    }

    /**
     * Note the order: prompt goes to the prompt view, content to the content view. Null or empty keeps the
     * layout text.
     */
    public void setContent(String prompt,String content) {
        if (tvPrompt != null &&  !StringUtil.isEmpty(prompt)){
            tvPrompt.setText(prompt);
        }if (tvContent != null &&  !StringUtil.isEmpty(content)){
            tvContent.setText(content);
        }
    }



    public interface OnClickListener {
        void onConfirm();
    }
}
