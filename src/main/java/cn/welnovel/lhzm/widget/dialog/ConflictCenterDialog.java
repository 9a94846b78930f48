/*
 * Shows a centred confirm/cancel dialog with body text supplied by the caller. The constructor
 * stores the text and onCreate applies it, keeping the layout text when it is null or empty.
 * Either button cancels the dialog before calling onCancel or onConfirm.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.welnovel.lhzm.R;

import com.library.utils.StringUtil;

public class ConflictCenterDialog extends CenterDialogBase implements View.OnClickListener {

    private TextView tvContent;

    private String content;

    public ConflictCenterDialog(Context context, String content, OnClickListener listener) {
        super(context);
        this.listener = listener;
        this.content = content;
        // Called in the constructor, before onCreate, so outside taps never close this dialog.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_conflict_center);
        tvContent = (TextView) findViewById(R.id.tv_content);
        TextView tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        TextView tv_cancel = (TextView) findViewById(R.id.tv_cancel);

        if (!StringUtil.isEmpty(content)) {
            tvContent.setText(content);
        }
        tv_confirm.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                this.cancel();
                listener.onCancel();
                break;
            case R.id.tv_confirm:
                this.cancel();
                listener.onConfirm();
                break;
        }

    }

    /**
     * Must be non-null, because onClick calls it directly.
     */
    private OnClickListener listener;

    public interface OnClickListener {
        void onCancel();

        void onConfirm();
    }
}
