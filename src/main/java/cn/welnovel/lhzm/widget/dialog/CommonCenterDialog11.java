/*
 * Centered two-button dialog with an upgrade-now and a talk-later button. Its constructors store
 * the title, message and labels, and onCreate inflates its layout, wires both buttons and applies
 * the stored values. Upgrade-now closes the dialog unless setDismiss(true) was called and then
 * reports onConfirm; talk-later always closes it and reports onCancel. The setters skip views that
 * are still null, so before onCreate they have no effect and keep nothing.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import cn.welnovel.lhzm.R;

import com.library.utils.StringUtil;

public class CommonCenterDialog11 extends CenterDialogBase implements View.OnClickListener, DialogInterface.OnDismissListener {

    private TextView tvTitle, tvContent, tvUpgradeNow, tvTalkLater;
    /**
     * False by default, so the upgrade-now button closes the dialog before calling onConfirm.
     */
    private boolean onConfirmNotDismiss;

    private String content;
    private String upgradeNow;
    private String talkLater;
    private String title;

    private OnClickListener listener;

    /**
     * @param context
     * @param content    文字内容
     * @param upgradeNow 确定按钮文字
     * @param talkLater  取消按钮文字
     * @param listener   监听器
     */

    public CommonCenterDialog11(Context context, String content, String upgradeNow, String talkLater, OnClickListener listener) {
        super(context);
        this.listener = listener;
        this.content = content;
        this.upgradeNow = upgradeNow;
        this.talkLater = talkLater;
    }

    public CommonCenterDialog11(Context context, String title, String content, String upgradeNow, String talkLater, OnClickListener listener) {
        super(context);
        this.listener = listener;
        this.title = title;
        this.content = content;
        this.upgradeNow = upgradeNow;
        this.talkLater = talkLater;
    }

    public CommonCenterDialog11(Context context, String title, String content, OnClickListener listener) {
        super(context);
        this.listener = listener;
        this.title = title;
        this.content = content;
    }

    /**
     * With only a message, both buttons keep the labels from the layout, because setButContent
     * ignores null text.
     */
    public CommonCenterDialog11(Context context, String content, OnClickListener listener) {
        super(context);
        this.listener = listener;
        this.content = content;
    }

    /**
     * Views are looked up first because each setter does nothing while its view is null.
     */
    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_nineteen_s_upgrades);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvUpgradeNow = findViewById(R.id.tv_upgrade_now);
        tvTalkLater = findViewById(R.id.tv_talk_later);
        tvUpgradeNow.setOnClickListener(this);
        tvTalkLater.setOnClickListener(this);
        setOnDismissListener(this);

        setTitle(title);
        setContent(content);
        setButContent(upgradeNow, talkLater);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_upgrade_now:
                // cancel() runs before the listener, so onConfirm sees the dialog already closing.
                if (!onConfirmNotDismiss) {
                    cancel();
                }
                listener.onConfirm();
                break;
            case R.id.tv_talk_later:
                cancel();
                listener.onCancel();
                break;
        }
    }

    public void setDismiss(boolean onConfirmNotDismiss) {
        this.onConfirmNotDismiss = onConfirmNotDismiss;
    }

    /**
     * Shows the title only when it is non-empty; an empty title leaves the layout's own
     * visibility, and nothing here hides the title later.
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
     * Null or empty content blanks the message rather than keeping the layout's text.
     */
    public void setContent(String content) {
        if (tvContent != null && !StringUtil.isEmpty(content)) {
            tvContent.setText(content);
        } else if (tvContent != null) {
            tvContent.setText("");
        }
    }

    /**
     * A null or empty label keeps the layout's text for that button; for example
     * setButContent("Upgrade", "") sets only the upgrade-now label.
     */
    public void setButContent(String upgradeNow, String talkLater) {
        if (tvUpgradeNow != null && !StringUtil.isEmpty(upgradeNow)) {
            tvUpgradeNow.setText(upgradeNow);
        }
        if (tvUpgradeNow != null && !StringUtil.isEmpty(talkLater)) {
            tvTalkLater.setText(talkLater);
        }
    }

    /**
     * Colors both buttons; setConfirmButColor below colors only the upgrade-now button.
     */
    public void setButColor(int color) {
        if (tvUpgradeNow != null) {
            tvUpgradeNow.setTextColor(color);
        }

        if (tvTalkLater != null) {
            tvTalkLater.setTextColor(color);
        }

    }

    public void setConfirmButColor(int color) {
        if (tvUpgradeNow != null) {
            tvUpgradeNow.setTextColor(color);
        }
    }

    /**
     * Overload with no argument that disables closing by a touch outside.
     */
    public void setCanceledOnTouchOutside() {
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    /**
     * onConfirm is called from the upgrade-now button and onCancel from the talk-later button.
     */
    public interface OnClickListener {
        void onConfirm();

        void onCancel();
    }
}
