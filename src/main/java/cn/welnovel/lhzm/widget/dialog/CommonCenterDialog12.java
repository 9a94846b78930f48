/*
 * Shows a confirm/cancel dialog with one message and reports the choice through a
 * ConflictCenterDialog.OnClickListener. Closing by an outside touch is disabled from construction,
 * and each button closes the dialog before calling the listener, if one was given.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.welnovel.lhzm.R;

import com.library.utils.StringUtil;

public class CommonCenterDialog12 extends CenterDialogBase implements View.OnClickListener {

    private TextView tvContent;

    private String content;

    private ConflictCenterDialog.OnClickListener listener;

    public CommonCenterDialog12(Context context, String content, ConflictCenterDialog.OnClickListener listener) {
        super(context);
        this.listener = listener;
        this.content = content;
        // Nothing in this class turns closing by an outside touch back on, so this holds for the
        // dialog's whole life.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate() {

        setContentView(R.layout.dialog_conflict_center);
        tvContent = findViewById(R.id.tv_content);

        TextView confirm = findViewById(R.id.tv_confirm);
        TextView cancel = findViewById(R.id.tv_cancel);

        // Null or empty content keeps the message text from the layout.
        if (!StringUtil.isEmpty(content)) {
            tvContent.setText(content);
        }

        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // Closing comes before the callback for both buttons, so the listener always sees
                // the dialog already cancelled.
                cancel();
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.tv_cancel:
                cancel();
                if (listener != null) {
                    listener.onCancel();
                }
                break;
        }
    }

    public interface OnClickListener {
        void onConfirm();

        void onCancel();
    }


}
