/*
 * Centered confirm/cancel dialog. Its title, message and button labels come from one of four
 * constructors and are pushed into the views only in onCreate. Until then the public setters do
 * nothing, because each returns when its view is still null. Clicks go to the OnClickListener:
 * cancel always closes the dialog and then reports. Confirm closes the dialog unless
 * setDismiss(true) was called, then reports.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.welnovel.lhzm.R;

import com.library.utils.StringUtil;

/**
 * 升级遥控器
 */
public class UpgradeRemoteControlDialog extends CenterDialogBase implements View.OnClickListener {
    private OnClickListener listener;
    private TextView tvTitle, tvContent, tvConfirm, tvCancel;

    private String title;
    private String content;
    private String confirm;
    private String cancel;
    /**
     * Set through setDismiss. It is false by default, so confirm closes the dialog.
     */
    private boolean onConfirmNotDismiss;

    /**
     * Fields a constructor does not take stay null. onCreate treats null as empty, which keeps the
     * layout's own title visibility and button labels.
     */
    public UpgradeRemoteControlDialog(Context context, String content, OnClickListener listener) {
        super(context);
        this.listener = listener;
        this.content = content;
    }

    public UpgradeRemoteControlDialog(Context context, String content, String confirm, String cancel, OnClickListener listener) {
        super(context);
        this.listener = listener;
        this.content = content;
        this.confirm = confirm;
        this.cancel = cancel;
    }

    public UpgradeRemoteControlDialog(Context context, String title, String content, String confirm, String cancel, OnClickListener listener) {
        super(context);
        this.title = title;
        this.listener = listener;
        this.content = content;
        this.confirm = confirm;
        this.cancel = cancel;
    }

    public UpgradeRemoteControlDialog(Context context, String title, String content, OnClickListener listener) {
        super(context);
        this.listener = listener;
        this.title = title;
        this.content = content;
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_common_center);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvConfirm = findViewById(R.id.confirm_but);
        tvCancel = findViewById(R.id.cancel_but);
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // Runs only after the views are found, since the setters skip their work while the views
        // are null.
        setTitle(title);
        setContent(content);
        setButContent(confirm, cancel);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_but:
                cancel();
                // In this branch cancel() runs before onCancel is delivered.
                listener.onCancel();
                break;
            case R.id.confirm_but:
                if (!onConfirmNotDismiss){//True持有对话,等待状态关闭
                    cancel();
                }
                // onConfirm runs after the optional close in both cases. The listener has no null
                // check, so every constructor needs a real one.
                listener.onConfirm();
                break;
        }
    }
    public void setDismiss(boolean off){
        onConfirmNotDismiss = off;
    }
    public void setTitle(String title) {
        if (tvTitle == null)return;
        // An empty title leaves the view's visibility as it is, and nothing here hides the title
        // again once it has been shown.
        if (!StringUtil.isEmpty(title)){
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
    }

    public void setContent(String content) {
        if (tvContent == null)return;
        // Unlike the title, an empty or null message clears the text rather than keeping the
        // previous one.
        if (StringUtil.isEmpty(content)){
            tvContent.setText("");
        }else{
            tvContent.setText(content);
        }
    }

    /**
     * An empty label keeps whatever text that button already has, so passing null for one label
     * changes only the other.
     */
    public void setButContent(String confirm, String cancel) {
        if (tvConfirm != null) {
            if (!StringUtil.isEmpty(confirm)) {
                tvConfirm.setText(confirm);
            }
        }
        if (tvCancel != null) {
            if (!StringUtil.isEmpty(cancel)) {
                tvCancel.setText(cancel);
            }
        }
    }

    public void setButColor(int color) {
        if (tvConfirm != null) {
            tvConfirm.setTextColor(color);
        }
        if (tvCancel != null) {
            tvCancel.setTextColor(color);
        }
    }

    public void setConfirmButColor(int color) {
        if (tvConfirm != null) {
            tvConfirm.setTextColor(color);
        }
    }

    /**
     * Takes no flag: it always turns off closing the dialog by a touch outside it.
     */
    public void setCanceledOnTouchOutside() {
        setCanceledOnTouchOutside(false);
    }

    public interface OnClickListener {
        void onConfirm();

        void onCancel();
    }
}
