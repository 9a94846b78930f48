/*
 * Shows a fixed informational dialog from its own layout, with a single button that only closes
 * it; no result is reported to any caller.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.welnovel.lhzm.R;

public class CommonCenterDialog2 extends CenterDialogBase implements View.OnClickListener {

    public CommonCenterDialog2(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_common_center2);
        TextView ikonw = findViewById(R.id.ikonw);
        ikonw.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Any other view id falls through to the default case and does nothing.
            case R.id.ikonw:
                cancel();
                break;
            default:
                break;
        }
    }
}
