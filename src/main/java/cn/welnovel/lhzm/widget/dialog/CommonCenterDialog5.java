/*
 * Shows a one-button centred confirmation whose body text is set through setContent. Tapping the
 * button calls onConfirm but does not dismiss the dialog, so closing it is up to the listener.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.welnovel.lhzm.R;
import com.library.utils.StringUtil;

public class CommonCenterDialog5 extends CenterDialogBase implements View.OnClickListener {

    private TextView tv_content;

    private OnClickListener listener;

    public CommonCenterDialog5(Context context, OnClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        setCanceledOnTouchOutside(false);

        setContentView(R.layout.dialog_normal_confirm_white);
        tv_content = (TextView) findViewById(R.id.tv_content);
        TextView tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        // The label from the layout is replaced with the common_group_024 string.
        tv_confirm.setText(getContext().getResources().getString(R.string.common_group_024));
        tv_confirm.setOnClickListener(this);
    }

    /**
     * Takes effect only after onCreate has found tv_content; null or empty content keeps the
     * current text.
     */
    public void setContent(String content) {
        if (tv_content != null && StringUtil.unEmpty(content)) {
            tv_content.setText(content);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }
    }

    public interface OnClickListener {
        void onConfirm();
    }
}
