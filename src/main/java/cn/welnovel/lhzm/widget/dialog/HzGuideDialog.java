/*
 * Top guide overlay that closes on a tap on any of four marked views or outside it, with no
 * callback.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.content.Context;
import android.view.View;

import cn.welnovel.lhzm.R;

public class HzGuideDialog extends TopDialogBase implements View.OnClickListener {

    public HzGuideDialog(Context context ) {
        super(context);
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_guide_hz);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.iv_edit).setOnClickListener(this);
        findViewById(R.id.iv_arrow).setOnClickListener(this);
        findViewById(R.id.tv_arrow).setOnClickListener(this);
        findViewById(R.id.rl_mode).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Every registered view closes it the same way, so the view id is not checked.
        this.cancel();
    }
}
