/*
 * Bottom guide overlay around an apply button, using the pro layout when isProLight is true.
 * Tapping the button or the background dismisses it and calls onGuide. Cancelling by outside touch
 * or back press reaches onGuide through onCancel instead.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnovel.lhzm.R;

public class GuidePageApplyDialog extends BottomDialogBase implements View.OnClickListener, DialogInterface.OnCancelListener {

    private GuideListener listener;
    private boolean isProLight;

    /**
     * isProLight stays false here, so the standard layout is used.
     */
    public GuidePageApplyDialog(Context context, GuideListener listener) {
        super(context);
        this.listener = listener;
    }

    public GuidePageApplyDialog(Context context, GuideListener listener, boolean isProLight) {
        super(context);
        this.listener = listener;
        this.isProLight = isProLight;
    }

    @Override
    protected void onCreate() {
        setContentView(isProLight ? R.layout.dialog_guide_apply_page_pro : R.layout.dialog_guide_apply_page);
        TextView primaryColor = (TextView) findViewById(R.id.but_apply);
        LinearLayout rlContent = (LinearLayout) findViewById(R.id.rl_content);
        primaryColor.setOnClickListener(this);
        rlContent.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        setOnCancelListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_apply:
            case R.id.rl_content:
                // dismiss does not fire onCancel, so a tap triggers onGuide exactly once.
                dismiss();
                if (listener != null) {
                    listener.onGuide();
                }
                break;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (listener != null) {
            listener.onGuide();
        }
    }

    public interface GuideListener {
        void onGuide();
    }
}
