/*
 * Centered notice with one confirm button; a tap closes the dialog and then calls
 * OnClickListener.onConfirm if a listener was given.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.welnovel.lhzm.R;
import com.library.utils.StringUtil;

public class SimpleAcceptDialog extends CenterDialogBase implements View.OnClickListener {

    private OnClickListener listener;
    private String content;
    private TextView tvContent;

    public SimpleAcceptDialog(Context context, String content, OnClickListener listener) {
        super(context);
        this.listener = listener;
        this.content = content;
    }

    @Override
    protected void onCreate() {

        // Outside taps never close it, so the confirm button is the only way to close it by touch.
        setCanceledOnTouchOutside(false);

        setContentView(R.layout.dialog_simple_accept);

        tvContent = findViewById(R.id.tv_content);
        if (!StringUtil.isEmpty(content)) {
            tvContent.setText(content);
        }

        TextView tvConfirm = findViewById(R.id.tv_confirm);

        // Calls dismiss, not cancel, so any cancel listener on the dialog does not fire; the tap
        // is then forwarded to onClick, which dispatches by view id.
        tvConfirm.setOnClickListener(view -> {
            dismiss();
            onClick(view);
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                if (listener != null)
                    listener.onConfirm();
                break;
        }
    }

    public interface OnClickListener {
        void onConfirm();
    }
}
