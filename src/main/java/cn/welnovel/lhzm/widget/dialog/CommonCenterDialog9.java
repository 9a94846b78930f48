/*
 * Shows a centred confirm/cancel dialog with HTML body text and holds a static helper that resets
 * a per-device flag in Hawk storage. Either button cancels the dialog and then reports onCancel or
 * onConfirm. The no-argument setCanceledOnTouchOutside turns off closing by outside taps.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.util.LKLog;

import com.library.utils.StringUtil;
import com.orhanobut.hawk.Hawk;

public class CommonCenterDialog9 extends CenterDialogBase implements View.OnClickListener {

    private TextView tvContent2;

    /**
     * Writes false under "isShowedDialog" followed by the device code, so code "X" gives the key
     * "isShowedDialogX". No dialog instance is needed.
     */
    public static void cleanShowingWifiConfigFlag(String deviceCode) {
        LKLog.debug("lk_wificonfig => clean mDeviceDto.getDeviceCode() => " + deviceCode);
        Hawk.put("isShowedDialog" + deviceCode, false);
    }

    private OnClickListener listener;

    public CommonCenterDialog9(Context context, OnClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_common_center9);

        tvContent2 = (TextView) findViewById(R.id.tv_content2);

        // Passed through String.format with no arguments, so escapes such as %% become literal
        // before the HTML is parsed.
        String htmlString2 = String.format(mContext.getString(R.string.wicom_106));
        Spanned helpContent2 = StringUtil.getFromHtmlString(htmlString2);
        tvContent2.setText(helpContent2);

        TextView tvConfirm = (TextView) findViewById(R.id.confirm_but);
        TextView tvCancel = (TextView) findViewById(R.id.cancel_but);
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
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
     * Must be called explicitly, because onCreate leaves the touch-outside setting as it is.
     */
    public void setCanceledOnTouchOutside() {
        setCanceledOnTouchOutside(false);
    }

    public interface OnClickListener {
        void onCancel();

        void onConfirm();
    }
}
