/*
 * Builds a centered two-button confirm dialog whose title, message and button labels come from one
 * of several constructors. They are stored in fields until onCreate inflates the layout and pushes
 * them into the views. A tap on either button closes the dialog through cancel() and then reports
 * to the OnClickListener, except that setDismiss(true) keeps it open after confirm. The public
 * setters check each view for null, so called before onCreate they do nothing, and apart from
 * setForse and setDismiss they store nothing for later either.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import cn.welnovel.lhzm.R;

import com.library.utils.StringUtil;

public class CommonCenterDialog extends CenterDialogBase implements View.OnClickListener, DialogInterface.OnDismissListener {

    private TextView tvTitle, tvContent, tvConfirm, tvCancel;
    private View line;
    /**
     * When true, the confirm button reports to the listener but leaves the dialog open; it is set
     * through setDismiss.
     */
    private boolean onConfirmNotDismiss;

    private String content;
    private String confirm;
    private String cancel;
    private String title;
    /**
     * When true, onCreate calls setForse, which hides the cancel button and its divider; only the
     * last constructor sets it.
     */
    private boolean isForse;

    private OnClickListener listener;

    /**
     * @param context
     * @param content  文字内容
     * @param confirm  确定按钮文字
     * @param cancel   取消按钮文字
     * @param listener 监听器
     */

    public CommonCenterDialog(Context context, String content, String confirm, String cancel, OnClickListener listener) {
        super(context);
        this.listener = listener;
        this.content = content;
        this.confirm = confirm;
        this.cancel = cancel;
    }

    public CommonCenterDialog(Context context, String title, String content, String confirm, String cancel, OnClickListener listener) {
        super(context);
        this.listener = listener;
        this.title = title;
        this.content = content;
        this.confirm = confirm;
        this.cancel = cancel;
    }

    public CommonCenterDialog(Context context, String title, String content, OnClickListener listener) {
        super(context);
        this.listener = listener;
        this.title = title;
        this.content = content;
    }

    public CommonCenterDialog(Context context, String content, OnClickListener listener) {
        super(context);
        this.listener = listener;
        this.content = content;
    }

    /**
     * Single-button variant: the cancel label keeps the layout's text, and that button is hidden
     * when isForse is true.
     */
    public CommonCenterDialog(Context context, String content, String confirm, boolean isForse, OnClickListener listener) {
        super(context);
        this.listener = listener;
        this.content = content;
        this.confirm = confirm;
        this.isForse = isForse;
    }

    /**
     * Views are looked up before the setters run because each setter skips a view that is still
     * null; the stored fields are applied here in that order.
     */
    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_common_center);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvConfirm = findViewById(R.id.confirm_but);
        tvCancel = findViewById(R.id.cancel_but);
        line = findViewById(R.id.line);
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        setOnDismissListener(this);

        setTitle(title);
        setContent(content);
        setButContent(confirm, cancel);
        if (isForse) {
            setForse();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_but:
                // The dialog is closed before onConfirm runs, so the listener sees it already
                // cancelled.
                if (!onConfirmNotDismiss) {
                    cancel();
                }
                listener.onConfirm();
                break;
            case R.id.cancel_but:
                cancel();
                listener.onCancel();
                break;
        }
    }

    /**
     * Also turns off closing by an outside touch; the view hiding only has an effect once onCreate
     * has found the views.
     */
    public void setForse() {
        setCanceledOnTouchOutside(false);
        if (tvCancel != null) {
            tvCancel.setVisibility(View.GONE);
        }
        if (line != null) {
            line.setVisibility(View.GONE);
        }
    }

    public void setDismiss(boolean onConfirmNotDismiss) {
        this.onConfirmNotDismiss = onConfirmNotDismiss;
    }

    /**
     * A null or empty title leaves the title view at whatever visibility the layout gives it, so
     * this method cannot hide a title again.
     */
    public void setTitle(String title) {
        if (tvTitle != null) {
            if (!StringUtil.isEmpty(title)) {
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Null or empty content clears the message, unlike the button labels, which keep the layout's
     * text.
     */
    public void setContent(String content) {
        if (tvContent != null && !StringUtil.isEmpty(content)) {
            tvContent.setText(content);
        } else if (tvContent != null) {
            tvContent.setText("");
        }
    }

    /**
     * Each label is replaced only when non-empty; for example setButContent("OK", null) changes
     * the confirm text and keeps the layout's cancel label.
     */
    public void setButContent(String confirm, String cancel) {
        if (tvConfirm != null && !StringUtil.isEmpty(confirm)) {
            tvConfirm.setText(confirm);
        }
        if (tvCancel != null && !StringUtil.isEmpty(cancel)) {
            tvCancel.setText(cancel);
        }
    }

    /**
     * Colors both buttons, while setConfirmButColor below colors only the confirm one.
     */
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
     * Overload with no argument that always disables closing by an outside touch.
     */
    public void setCanceledOnTouchOutside() {
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    /**
     * Within this class, onConfirm is called only from the confirm button and onCancel only from
     * the cancel button's click handler.
     */
    public interface OnClickListener {
        void onConfirm();

        void onCancel();
    }
}
