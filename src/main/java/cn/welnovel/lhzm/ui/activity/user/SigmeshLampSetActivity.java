/*
 * Screen that starts a firmware upgrade for a mesh lamp. Tapping the continue button, or the link
 * inside the step text, starts a BLE scan with a 20-second timeout. The scan callback takes the
 * first device whose advertised name contains "OTA" and derives a query address from its MAC. It
 * then asks the device API for that device's info and opens the network upgrade screen with the
 * firmware version and device details. A check box saves the "lan_add_device" preference, which is
 * restored when the screen opens. The flag field and the shared handler coordinate the scan
 * result, the timeout and the teardown in onDestroy.
 */
package cn.welnovel.lhzm.ui.activity.user;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.bean.DevicelightInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.products.down_light.sigmesh.activity.BandUtil;
import cn.welnovel.lhzm.products.down_light.sigmesh.activity.BleCallBack;
import cn.welnovel.lhzm.products.down_light.sigmesh.activity.DownLightSigmeshNetworkUpgradeActivity;
import cn.welnovel.lhzm.util.ToastUtils;

import com.blankj.utilcode.util.SPUtils;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

public class SigmeshLampSetActivity extends BaseActivity {

    @BindView(R.id.cb_lan)
    CheckBox cbLan;
    @BindView(R.id.tv_step)
    TextView tv_step;

    @Override
    protected int getViewId() {
        return R.layout.activity_sigmeshlamp_set;
    }

    /**
     * Carries only the scan timeout runnable. Both a found device and onDestroy clear it with
     * removeCallbacksAndMessages(null).
     */
    public Handler handler = new Handler();
    /**
     * Set once a matching device is handled, so later scan results are ignored until
     * continueUpgrade resets it.
     */
    boolean flag = false;
    BleCallBack callBack = new BleCallBack() {

        @Override
        public void onScanDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // A scan record without a name field yields null here, and the check below then skips
            // it.
            String deviceName = parseDeviceName(scanRecord);
            Log.e("device=", device.getAddress() + ",name=" + deviceName);

            if (!flag && deviceName != null && deviceName.contains("OTA")) {
                // Set before anything else so that results arriving before the scan actually stops
                // are ignored.
                flag = true;
                BandUtil.getBandUtil(getApplicationContext()).stopScanDevice();

                dismissLoading();
                handler.removeCallbacksAndMessages(null);

                String macAdd1 = device.getAddress();
                // Takes the text after the last colon, which is the last octet of the address.
                String macAdd = macAdd1.substring(macAdd1.lastIndexOf(":") + 1, macAdd1.length());

                // The last octet is lowered by one and masked to a byte, so 00 wraps to FF. For
                // example, AA:BB:CC:DD:EE:10 gives 0x10 - 1 = 15, which becomes hex "F", is padded
                // to "0F", and yields the query address AA:BB:CC:DD:EE:0F.
                int decimalD = (Integer.parseInt(macAdd, 16) - 1) & 0xFF;
                String value = decimalToHex(decimalD);
                if (value.length() == 1) value = "0" + value;
                String add = device.getAddress();
                String add1 = add.substring(0, add.lastIndexOf(":") + 1) + value;
                // The lookup uses the derived address, but the bundle below stores the scanned
                // device's own address as its MAC.
                mDeviceApi.returnDeviceInfo(null, 2, add1, Http.getUserCode()).enqueue(new CallBack<DevicelightInfo>() {

                    @Override
                    public void success(DevicelightInfo result) {
                        dismissLoading();
                        List<DevicelightInfo.ResultBean> data = result.getResult();
                        // With an empty result nothing further happens and the user stays on this
                        // screen; the loading dialog has already been dismissed.
                        if (!data.isEmpty()) {
                            Bundle bundle = new Bundle();
                            DevicelightInfo.ResultBean resultBean = data.get(0);
                            bundle.putString("device_version", resultBean.getDeviceInfo().getFirmwareVersion());
                            // DeviceInfo is an inner class of DevicelistInfo, so an enclosing
                            // instance is created just to build it.
                            DevicelistInfo.DeviceInfo deviceInfo = new DevicelistInfo().new DeviceInfo();
                            DevicelightInfo.ResultBean.DeviceInfoBean deviceInfo1 = resultBean.getDeviceInfo();
                            deviceInfo.setDeviceName(deviceInfo1.getName());
                            deviceInfo.setLogo(deviceInfo1.getLogo());
                            deviceInfo.setDeviceCode(deviceInfo1.getOnlyCode());
                            deviceInfo.setDeviceMac(device.getAddress());
                            deviceInfo.setConnectModel(deviceInfo1.getConnectModel());
                            // The upgrade screen receives the firmware version under
                            // "device_version" and this DeviceInfo under "device_code".
                            bundle.putSerializable("device_code", deviceInfo);
                            startActivity(bundle, DownLightSigmeshNetworkUpgradeActivity.class);
                        }
                    }

                    @Override
                    public void fail(int code) {
                        ToastUtils.showToast(mContext, code);
                    }
                });

            }
        }

        @Override
        public void onConnectDevice(boolean isSuccess) {
            Log.e("MainActivity", "connect change");
        }
    };


    DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.w_sigmesh029);
        // Restores the check box from the saved preference, and leaves it unchecked when the
        // preference was never saved.
        boolean lan_add_device = SPUtils.getInstance().getBoolean("lan_add_device", false);
        cbLan.setChecked(lan_add_device);
        // The step text is HTML. LinkMovementMethod makes its links tappable, and setStepClick
        // then swaps those links for spans that start the upgrade.
        Spanned spanned = StringUtil.getFromHtmlString(String.format(this.getResources().getString(R.string.w_sigmesh027)));
        tv_step.setText(spanned);
        tv_step.setMovementMethod(LinkMovementMethod.getInstance());
        setStepClick();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the scan and drops any pending timeout, so neither acts on this screen after it is
        // gone.
        BandUtil.getBandUtil(getApplicationContext()).stopScanDevice();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }


    private void setStepClick() {
        CharSequence text = tv_step.getText();
        // Only Spannable text can carry URL spans; plain text is left unchanged.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable spannableString = (Spannable) tv_step.getText();
            URLSpan[] urlSpans = spannableString.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // clearSpans removes every span from the copy, including the original URL spans, so a
            // tap no longer opens a link. Each link's range then gets a MyClickableSpans in its
            // place.
            style.clearSpans();
            for (URLSpan span : urlSpans) {
                MyClickableSpans mySpan = new MyClickableSpans();
                //使下划线无效
                style.setSpan(mySpan, spannableString.getSpanStart(span), spannableString.getSpanEnd(span),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv_step.setText(style);
        }
    }

    //自定义ClickableSpan
    private class MyClickableSpans extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // A tap on any former link in the step text does the same as the continue button.
            continueUpgrade();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
            super.updateDrawState(ds);
        }
    }

    @OnClick({R.id.continue_upgrade_button, R.id.cb_lan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.continue_upgrade_button:
                continueUpgrade();
                break;
            case R.id.cb_lan:
                // The check box has already toggled by the time the click arrives, so its new
                // state is what gets saved.
                boolean isCheck = cbLan.isChecked();
                SPUtils.getInstance().put("lan_add_device", isCheck);
                cbLan.setChecked(isCheck);
                break;
            default:
        }
    }

    public void continueUpgrade() {
        // Clears the flag so a new scan can accept a device again, even after an earlier attempt
        // found one.
        flag = false;
        showLoading();
        // If no OTA device is found within 20 seconds, the loading dialog closes and a message is
        // shown. The scan itself is not stopped here.
        handler.postDelayed(() -> {
            dismissLoading();
            showToast(R.string.w_sigmesh030);
        }, 20000);
        BandUtil.getBandUtil(getApplicationContext()).scanDevice();
        BandUtil.setBleCallBack(callBack);
    }


    /**
     * 十进制转换为十六进制
     */
    private static String decimalToHex(int decimal) {
        // Builds the hex digits from the lowest nibble up, prepending each one, in upper case and
        // without padding. The do-while makes 0 give "0". For 254: 254 & 0xF = 14 gives "E", then
        // 15 gives "FE". The unsigned shift also ends the loop for negative input.
        String hex = "";
        do {
            int hexValue = decimal & 0X0F;
            hex = toHexChar(hexValue) + hex;
            decimal = decimal >>> 4;
        } while (decimal != 0);
        return hex;
    }

    private static char toHexChar(int hexValue) {
        // Maps 0-9 to '0'-'9' and 10-15 to 'A'-'F'. The caller only passes a nibble masked with
        // 0x0F.
        if (hexValue <= 9 && hexValue >= 0)
            return (char) (hexValue + '0');
        else
            return (char) (hexValue - 10 + 'A');
    }

    /**
     * Walks the advertising data as Bluetooth AD structures, each made of a length byte, a type
     * byte and data. Returns the first short or complete local name, trimmed, or null when none is
     * found or the input is null.
     */
    public static String parseDeviceName(byte[] scanRecord) {

        if (scanRecord == null)
            return null;

        ByteBuffer buffer = ByteBuffer.wrap(scanRecord).order(ByteOrder.LITTLE_ENDIAN);

        // Stops when fewer than three bytes remain, too few for a structure with data, or at a
        // zero length, which marks padding at the end.
        while (buffer.remaining() > 2) {
            byte length = buffer.get();
            if (length == 0)
                break;

            byte type = buffer.get();
            // the length byte also counts the type byte
            length -= 1;
            // Known types have their fields read one by one, with length reduced as they go.
            // Whatever length is left is skipped after the switch.
            switch (type) {
                case 0x01:
                    buffer.get();
                    length -= 1;
                    break;
                case 0x02: // Partial list of 16-bit UUIDs
                case 0x03: // Complete list of 16-bit UUIDs
                case 0x14: // List of 16-bit service solicitation UUIDs
                    while (length >= 2) {
                        buffer.getShort();
                        length -= 2;
                    }
                    break;
                case 0x04: // Partial list of 32 bit service UUIDs
                case 0x05: // Complete list of 32 bit service UUIDs
                    while (length >= 4) {
                        buffer.getInt();
                        length -= 4;
                    }
                    break;
                case 0x06: // Partial list of 128-bit UUIDs
                case 0x07: // Complete list of 128-bit UUIDs
                case 0x15: // List of 128-bit service solicitation UUIDs
                    while (length >= 16) {
                        long lsb = buffer.getLong();
                        long msb = buffer.getLong();
                        length -= 16;
                    }
                    break;
                case 0x08: // Short local device name
                case 0x09: // Complete local device name
                    // The name bytes are decoded with the platform default charset.
                    byte sb[] = new byte[length];
                    buffer.get(sb, 0, length);
                    return new String(sb).trim();
                // Only the two-byte company identifier is read; the rest of the data is skipped
                // below.
                case (byte) 0xff: // Manufacturer Specific data
                    buffer.getShort();
                    length -= 2;
                    break;
                default:
            }

            if (length > 0) {
                buffer.position(buffer.position() + length);
            }
        }
        return null;
    }

}
