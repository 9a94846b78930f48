/*
 * Shows a centered permission prompt with confirm and cancel buttons and reports the user's choice
 * through one of two callback shapes. The constructor used decides which listener is stored:
 * OnClickListener hears only confirm, while OnClickMoreListener hears both confirm and cancel.
 * onCreate binds the views, fills in the optional content text, and changes the confirm label when
 * the prompt is for a refused permission. Both buttons close the dialog before the stored callback
 * runs.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.welnovel.lhzm.R;

import com.library.utils.StringUtil;

public class PermissionsDialog extends CenterDialogBase implements View.OnClickListener {
    /**
     * Set only by the first constructor, so it stays null when the OnClickMoreListener constructor
     * is used.
     */
    private OnClickListener listener;
    private String mContent;
    /**
     * When true, onCreate replaces the confirm label with the permission_002 string.
     */
    private boolean isRefused;
    private TextView tvCancel;
    private TextView tvConfirm;
    private TextView tvContent;
    private TextView tvTitle;
    /**
     * Set only by the second constructor, so at most one of listener and listener2 is non-null.
     */
    private OnClickMoreListener listener2;

    public PermissionsDialog(Context context, String content, boolean isrefused, OnClickListener listener) {
        super(context);
        this.listener = listener;
        this.mContent = content;
        isRefused = isrefused;
    }

    public PermissionsDialog(Context context, String content, boolean isrefused, OnClickMoreListener listener) {
        super(context);
        this.listener2 = listener;
        this.mContent = content;
        isRefused = isrefused;
    }


    protected void onCreate() {
        setContentView(R.layout.dialog_permssions);
        this.tvTitle = (TextView) findViewById(R.id.title);
        this.tvContent = (TextView) findViewById(R.id.tv_content);
        this.tvConfirm = (TextView) findViewById(R.id.confirm_but);
        this.tvCancel = (TextView) findViewById(R.id.cancel_but);
        // Null or empty content leaves the text the layout already defines.
        if (!StringUtil.isEmpty(this.mContent)) {
            this.tvContent.setText(this.mContent);
        }
        if (isRefused) {
            this.tvConfirm.setText(getContext().getResources().getString(R.string.permission_002));
        }
        this.tvConfirm.setOnClickListener(this);
        this.tvCancel.setOnClickListener(this);
        // Outside taps never close the prompt, so the user must pick one of the two buttons.
        setCanceledOnTouchOutside(false);
    }

    public interface OnClickListener {
        void onConfirm();
    }

    public interface OnClickMoreListener {
        void onCancel();

        void onConfirm();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // With the single-method listener, cancel only closes the dialog and no callback
            // fires.
            case R.id.cancel_but:
                cancel();
                if (this.listener2 != null) {
                    this.listener2.onCancel();
                    return;
                }
                return;
            case R.id.confirm_but:
                cancel();
                if (this.listener != null) {
                    this.listener.onConfirm();
                }
                if (this.listener2 != null) {
                    this.listener2.onConfirm();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
