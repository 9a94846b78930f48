/*
 * Collects a Wi-Fi network name and password before a connect step. It prefills both from the
 * current connection and from an SSID-to-password map cached under the key wifi_data_map. onCreate
 * builds the views and calls setWifiInfoView, and setWifiInfo can later replace the network shown.
 * On the next button, prepareConnect checks the input; the dialog then closes, passes SSID, BSSID
 * and password to the listener, and stores the password for that SSID so a later opening fills it
 * in.
 */
package cn.welnovel.lhzm.widget.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.util.DeviceUtil;
import cn.welnovel.lhzm.util.NetUtils;

import com.blankj.utilcode.util.CacheUtils;
import com.library.utils.StringUtil;
import com.library.widget.PasswordEditText;

import java.util.HashMap;

public class EnterWifiDialog extends CenterDialogBase implements View.OnClickListener {

    private OnClickListener listener;
    private TextView manualDdd;
    private TextView tvWifiName;
    private PasswordEditText etWifiPassword;

    private TextView switchWifi;

    /**
     * Held with wifiSsid so next() reports the network that was read or set, together with the
     * name shown.
     */
    private String wifiBssid;

    private String wifiSsid;

    public EnterWifiDialog(Context context, OnClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_enter_wifi);
        TextView next = (TextView) findViewById(R.id.next);
        tvWifiName = (TextView) findViewById(R.id.wifi_name);
        switchWifi = (TextView) findViewById(R.id.switch_wifi);
        etWifiPassword = (PasswordEditText) findViewById(R.id.wifi_password);
        manualDdd = (TextView) findViewById(R.id.manual_add);
        ImageView ivCancel = (ImageView) findViewById(R.id.tv_cancel);
        switchWifi.setText(StringUtil.getFromHtmlString(String.format(getContext().getResources().getString(R.string.safe283))));
        manualDdd.setText(StringUtil.getFromHtmlString(String.format(getContext().getResources().getString(R.string.wicom_012))));

        etWifiPassword.setTypeface(Typeface.DEFAULT);
        //设置密码框默认隐藏
        etWifiPassword.setTransformationMethod(new PasswordTransformationMethod());
        tvWifiName.setOnClickListener(this);
        switchWifi.setOnClickListener(this);
        manualDdd.setOnClickListener(this);
        next.setOnClickListener(this);
        ivCancel.setOnClickListener(this);

        setWifiInfoView();
    }


    public void setWifiInfoView() {
        wifiBssid = NetUtils.getWiFiBssid(getContext());
        // Every double quote is removed, so a name reported as "Home" is shown, looked up and
        // saved as Home.
        wifiSsid = NetUtils.getWiFiSSID(getContext()).replaceAll("\"", "");
        // With no SSID, both the name and the password fields keep their layout defaults.
        if (StringUtil.isEmpty(wifiSsid)) {
            return;
        }
        tvWifiName.setText(wifiSsid);
        String wifiPwd = getWifiPwd(wifiSsid);
        // A missing or empty cached password leaves the field untouched rather than clearing it.
        if (StringUtil.isEmpty(wifiPwd)) {
            return;
        }
        etWifiPassword.setText(wifiPwd);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switch_wifi:
                // Opens the system Wi-Fi settings through DeviceUtil, then tells the listener.
                DeviceUtil.switchWifiSettings(getContext());
                (listener).switchWifi();
                break;
            case R.id.next:
                if (prepareConnect()) {
                    cancel();
                    // Trimmed the same way prepareConnect checked it, so a password of only spaces
                    // never reaches this point.
                    String wifiPwd = etWifiPassword.getText().toString().trim();
                    (listener).next(wifiSsid, wifiBssid, wifiPwd);
                    // Saving runs after the listener call and stores the trimmed password against
                    // the current SSID.
                    savaWifiData(wifiSsid, wifiPwd);
                }
                break;
            case R.id.manual_add:
                if (listener != null) {
                    // Manual adding only closes the dialog when a listener exists to receive
                    // onManual.
                    cancel();
                    (listener).onManual();
                }
                break;
            case R.id.tv_cancel:
                cancel();
                break;
        }
    }


    /**
     * Reads the whole map from CacheUtils, adds or replaces this SSID's entry and writes the map
     * back, so a repeated SSID overwrites its old password. The key wifi_ssid separately records
     * the last SSID saved.
     */
    public void savaWifiData(String wifiSsid, String wifiPwd) {
        Object serializable = CacheUtils.getInstance().getSerializable("wifi_data_map");
        HashMap<String, String> map = null;
        if (serializable != null) {
            map = (HashMap<String, String>) serializable;
        } else {
            map = new HashMap<>();
        }
        map.put(wifiSsid, wifiPwd);
        CacheUtils.getInstance().put("wifi_data_map", map);

        CacheUtils.getInstance().put("wifi_ssid", wifiSsid);
    }

    /**
     * Returns the cached password for the SSID. The result is null when the map exists but has no
     * entry, and an empty string when no map has been cached yet.
     */
    public String getWifiPwd(String wifiSsid) {
        Object serializable = CacheUtils.getInstance().getSerializable("wifi_data_map");
        HashMap<String, String> map = null;
        if (serializable != null) {
            map = (HashMap<String, String>) serializable;
            return map.get(wifiSsid);
        }
        return "";
    }

    /**
     * Runs three checks in order: the network is not 5 GHz per NetUtils.isWifi5G, a network name
     * is shown, and the trimmed password is not empty. The first failing check shows its toast and
     * returns false.
     */
    private boolean prepareConnect() {

        if (NetUtils.isWifi5G(getContext())) {
            Toast.makeText(getContext(), getContext().getResources().getString(R.string.safe026), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(tvWifiName.getText().toString().trim())) {
            Toast.makeText(getContext(), getContext().getResources().getString(R.string.common_mix_151), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(etWifiPassword.getText().toString().trim())) {
            Toast.makeText(getContext(), getContext().getResources().getString(R.string.AutoAdd019), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;

    }


    /**
     * Switches the dialog to another network after it is shown. It does nothing before onCreate
     * has found the views, or when either value is empty.
     */
    public void setWifiInfo(String wifiSsid, String wifiBssid){

        if(tvWifiName == null || StringUtil.isEmpty(wifiSsid) || StringUtil.isEmpty(wifiBssid)){
            return;
        }

        // A different SSID clears the typed password first, so one network's password is not
        // carried to another. The field is then refilled only if the cache holds a password for
        // the new SSID.
        if(!this.wifiSsid.equals(wifiSsid)){
            etWifiPassword.setText("");
        }

        this.wifiSsid = wifiSsid;
        this.wifiBssid = wifiBssid;
        if(tvWifiName != null){
            tvWifiName.setText(wifiSsid);
        }
        String wifiPwd = null;
        // Same lookup as getWifiPwd, except that a missing map leaves wifiPwd null.
        Object serializable = CacheUtils.getInstance().getSerializable("wifi_data_map");
        HashMap<String, String> map = null;
        if (serializable != null) {
            map = (HashMap<String, String>) serializable;
            wifiPwd = map.get(wifiSsid);
        }

        if(etWifiPassword == null || StringUtil.isEmpty(wifiPwd)){
            return;
        }
        etWifiPassword.setText(wifiPwd);
    }

    public interface OnClickListener {
        void switchWifi();

        void next(String wifiName, String wifiBssid, String wifiPwd);

        void onManual();
    }
}
