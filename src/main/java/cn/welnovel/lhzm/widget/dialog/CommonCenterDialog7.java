/*
 * Shows a centred confirm/cancel dialog whose title, body and button labels come from the
 * constructor. The strings are kept in fields and copied onto the views in onCreate. Either button
 * cancels the dialog and then reports onCancel or onConfirm to the listener.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.welnovel.lhzm.R;

import com.library.utils.StringUtil;

public class CommonCenterDialog7 extends CenterDialogBase implements View.OnClickListener {

    private TextView tvContent, tvConfirm, tvCancel, tvTitle;
    private String mContent, mConfirm, mCancel, mTitle;

    /**
     * Any of the four strings may be null or empty; the matching view then keeps the text from the
     * layout.
     */
    public CommonCenterDialog7(Context context, String title, String content, String confirm, String cancel, OnClickListener listener) {
        super(context);
        this.listener = listener;
        mTitle = title;
        mContent = content;
        mConfirm = confirm;
        mCancel = cancel;
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_common_center7);
        tvTitle = (TextView) findViewById(R.id.title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvConfirm = (TextView) findViewById(R.id.confirm_but);
        tvCancel = (TextView) findViewById(R.id.cancel_but);
        if (!StringUtil.isEmpty(mTitle)) {
            tvTitle.setText(mTitle);
        }
        if (!StringUtil.isEmpty(mContent)) {
            tvContent.setText(mContent);
        }
        if (!StringUtil.isEmpty(mConfirm)) {
            tvConfirm.setText(mConfirm);
        }
        if (!StringUtil.isEmpty(mCancel)) {
            tvCancel.setText(mCancel);
        }
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // Only outside taps are blocked; this call does not change whether the back key can
        // cancel.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_but:
                this.cancel();
                listener.onCancel();
                break;
            case R.id.confirm_but:
                this.cancel();
                listener.onConfirm();
                break;
        }

    }

    /**
     * Must be non-null, because both button branches call it directly.
     */
    private OnClickListener listener;

    public interface OnClickListener {
        void onCancel();

        void onConfirm();
    }
}
