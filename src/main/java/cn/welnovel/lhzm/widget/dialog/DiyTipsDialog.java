/*
 * Shows a centered tip dialog whose single button closes it and then notifies the optional
 * callback.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.welnovel.lhzm.R;

public class DiyTipsDialog extends CenterDialogBase implements View.OnClickListener {

    public OnClickListener listener;

    public DiyTipsDialog(Context context, OnClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate() {

        setContentView(R.layout.dialog_diy_tips);
        TextView konw = (TextView) findViewById(R.id.konw);
        konw.setOnClickListener(this);
        // Outside touches are ignored, so tapping beside the dialog cannot close it without the
        // button's callback.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.konw:
                // The dialog is cancelled before the callback runs, so the callback always sees it
                // already closed.
                cancel();
                if (listener != null) {
                    (listener).onkonw();
                }
                break;
        }
    }

    public interface OnClickListener {

        void onkonw();
    }
}
