/*
 * Full-screen centered dialog with a remind toggle and Confirm and Cancel buttons; Confirm stores
 * a per-device flag when the toggle is on, calls the listener and closes.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welnovel.lhzm.R;

import com.blankj.utilcode.util.SPUtils;

public class CameraAlarmRemindDialog extends CenterDialogBase implements View.OnClickListener {
    /**
     * Suffix joined to deviceCode to form the SPUtils key, e.g. device code X1 gives the key
     * X1AlarmRemind.
     */
    public static final String KEY_ALARM_REMIND = "AlarmRemind";
    private TextView tvCancel;
    private TextView tvConfirm;
    private CameraAlarmRemindDialog.OnClickListener listener;
    private TextView tvRemind;
    private String deviceCode;


    public CameraAlarmRemindDialog(Context context, String deviceCode, CameraAlarmRemindDialog.OnClickListener listener) {
        super(context);
        this.listener = listener;
        this.deviceCode = deviceCode;
    }

    @Override
    protected void onCreate() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.dialog_camera_alarm_remind);
        tvRemind = findViewById(R.id.tv_remind);
        tvConfirm = findViewById(R.id.confirm_but);
        tvCancel = findViewById(R.id.cancel_but);
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvRemind.setOnClickListener(this);
    }

    @Override
    public void updateWindowSet() {
        super.updateWindowSet();
        // Reapplied after super.updateWindowSet so the full-screen size is the last one set.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_remind:
                // tv_remind acts as a checkbox through its selected state.
                tvRemind.setSelected(!tvRemind.isSelected());
                break;
            case R.id.cancel_but:
                cancel();
                break;
            case R.id.confirm_but:
                // Only true is ever written, so leaving the toggle off does not clear a flag
                // stored earlier.
                if (tvRemind.isSelected()) {
                    SPUtils.getInstance().put(deviceCode + KEY_ALARM_REMIND, true);
                }
                // listener is called without a null check, so one must be given.
                listener.onConfirm();
                cancel();
                break;


        }
    }

    public interface OnClickListener {
        void onConfirm();
    }
}
