/*
 * Shows a centred two-button dialog with a details line that can carry clickable spans. Either
 * button first cancels the dialog and then calls onCancel or onConfirm on the listener given to
 * the constructor. setDetails fills the details line once onCreate has found it.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import cn.welnovel.lhzm.R;

public class CommonCenterDialog6 extends CenterDialogBase implements View.OnClickListener {

    private TextView tvContent, tvSee, confirn, cancel;

    public CommonCenterDialog6(Context context, OnClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate() {

        setContentView(R.layout.dialog_common_center6);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvSee = (TextView) findViewById(R.id.tv_see);

        confirn = (TextView) findViewById(R.id.confirm_but);
        cancel = (TextView) findViewById(R.id.cancel_but);

        confirn.setOnClickListener(this);
        cancel.setOnClickListener(this);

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
     * Ignored before onCreate or for null input. LinkMovementMethod is what lets ClickableSpans
     * inside the builder react to taps.
     */
    public void setDetails(SpannableStringBuilder stringBuilder) {
        if (tvSee != null && stringBuilder != null) {
            tvSee.setText(stringBuilder);
            tvSee.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Must be non-null, because both button branches in onClick call it directly.
     */
    private OnClickListener listener;

    public interface OnClickListener {
        void onCancel();

        void onConfirm();
    }
}
