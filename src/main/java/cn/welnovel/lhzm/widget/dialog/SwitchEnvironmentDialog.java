/*
 * Centered picker for four backend environments; a tap closes it and passes the chosen fixed base
 * address string to OnClickListener.onSwitch.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.welnovel.lhzm.R;

public class SwitchEnvironmentDialog extends CenterDialogBase implements View.OnClickListener {
    private OnClickListener listener;
    private TextView tvContent2;

    public SwitchEnvironmentDialog(Context context, OnClickListener listener) {
        super(context);
        this.listener = listener;
    }


    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_switch_environment);

        TextView chinaDevelop = findViewById(R.id.china_develop);
        TextView chinaProduce = findViewById(R.id.china_produce);
        TextView usaDevelop = findViewById(R.id.usa_develop);
        TextView usaProduce = findViewById(R.id.usa_produce);
        chinaDevelop.setOnClickListener(this);
        chinaProduce.setOnClickListener(this);
        usaDevelop.setOnClickListener(this);
        usaProduce.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The dialog closes before the id check, so the listener is always called after the dialog
        // is gone; the listener must be non-null because it is called without a check.
        cancel();
        switch (v.getId()) {
            case R.id.china_develop:
                // Each case maps one button to one fixed address string; there is no default case,
                // so any other id only closes the dialog.
                listener.onSwitch("http://192.168.3.52:9010");
                break;
            case R.id.china_produce:
                listener.onSwitch("https://api.alpha.example");
                break;
            case R.id.usa_develop:
                listener.onSwitch("https://staging.beta.example");
                break;
            case R.id.usa_produce:
                listener.onSwitch("https://api.beta.example");
                break;
        }
    }

    public interface OnClickListener {
        void onSwitch(String url);
    }

    /**
     * No-argument helper that only turns off closing by outside taps; unless a caller invokes it,
     * outside taps keep the base class default.
     */
    public void setCanceledOnTouchOutside() {
        setCanceledOnTouchOutside(false);
    }
}
