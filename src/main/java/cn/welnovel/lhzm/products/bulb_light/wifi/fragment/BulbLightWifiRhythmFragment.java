/*
 * Music-rhythm screen for a Wi-Fi bulb: it turns rhythm syncing on and off through
 * WiFiLightManager, either as the phone-driven rhythm topic or as the controller-driven rhythm.
 * Before syncing, each light being synced is switched to a default RGB color at full brightness,
 * or to a fixed CCT setting when RGB is not supported. The isControlRhythm flag links the
 * controller calls and the broadcast calls: a controller start or stop makes the next
 * startBroadcast or stopBroadcast return early once. The screen also reports rhythm start through
 * a system broadcast and opens a details activity carrying the current rhythm state.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.db.WiFiLightDeviceInfo;
import cn.welnovel.lhzm.products.bulb_light.wifi.activity.BulbLightWifiActivity;
import cn.welnovel.lhzm.ui.activity.mesh.WifiRhythmDetailsActivity;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

public class BulbLightWifiRhythmFragment extends BaseBulbLightWifiRhythmFragment {

    /**
     * Set by startControlRhythm and stopControlRhythm, then cleared by the next startBroadcast or
     * stopBroadcast, which skips its own WiFiLightManager call that one time.
     */
    public boolean isControlRhythm;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The host must be a BulbLightWifiActivity or the cast throws; when it has no device state
        // yet, nothing more happens here.
        WiFiLightDeviceInfo deviceStateInfo = ((BulbLightWifiActivity)getActivity()).getDeviceStateInfo();
        if (deviceStateInfo == null) return;
        LogUtil.e("--------deviceStateInfo-----" + deviceStateInfo);
    }

    @Override
    public void initImpl() {
    }

    @Override
    public void openLightRGB(){
        openLightRGB(mDeviceDto);
    }

    @Override
    public void openLightCCT(){
        openLightCCT(mDeviceDto);
    }

    @Override
    protected void startPhoneRhythm() {
        startBroadcast();
    }

    @Override
    protected void stopPhoneRhythm() {
        stopBroadcast();
    }

    @Override
    public void startBroadcast() {
        if (mDeviceDto == null) {
            return;
        }
        // Example: startControlRhythm sets the flag, so a following startBroadcast only clears it
        // and sets no rhythm topic; the call after that works normally.
        if (isControlRhythm){
            isControlRhythm = false;
            return;
        }
        WiFiLightManager.getInstance().setDeviceRhythmTopic(mDeviceDto, mDeviceDto);
    }


    @Override
    public void stopBroadcast() {
        if (mDeviceDto == null) {
            return;
        }
        if (isControlRhythm){
            isControlRhythm = false;
            return;
        }
        WiFiLightManager.getInstance().clearRhythmTopic(mDeviceDto);
    }

    @Override
    public void startControlRhythm() {
        if (mDeviceDto == null) {
            return;
        }
        isControlRhythm = true;
        WiFiLightManager.getInstance().setControllerRhythm(mDeviceDto);
    }

    @Override
    public void stopControlRhythm() {
        if (mDeviceDto == null) {
            return;
        }
        isControlRhythm = true;
        WiFiLightManager.getInstance().clearRhythmTopic(mDeviceDto);
    }


    private int getDefaultColor() {
        int color = mDeviceDto.getDownLightRgb();
        if (color == 0) {
            color = Color.BLUE;
        }
        return color;
    }


    @Override
    public void sendBroadcastStart(String action, boolean supportRgb) {
        // Carries the main device code, whether RGB is supported, and the device type value 2 to
        // broadcast receivers registered for action.
        Intent intent = new Intent(action)
                .putExtra("rhythm_maindevicecode", MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto))
                .putExtra("support_rgb_device", supportRgb)
                .putExtra("rhythm_device_type", 2);
        mContext.sendBroadcast(intent);
    }


    @Override
    public int synchDeviceListRhythm(boolean isOpen) {
        // Devices with no device code are skipped. When opening, each device gets its light mode
        // first and then the rhythm topic, with mDeviceDto as the main device; when closing, its
        // topic is cleared. The method returns 0 whatever the outcome.
        for (DevicelistInfo.DeviceInfo deviceInfo : mSynchDeviceInfos) {
            String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(deviceInfo);
            if (StringUtil.isEmpty(deviceCode)) {
                continue;
            }
            if (isOpen) {
                if (isSupportRgb) {   //是否支持RGB，如果支持打开RGB，否则打开CCT
                    openLightRGB(deviceInfo);
                } else {
                    openLightCCT(deviceInfo);
                }
                WiFiLightManager.getInstance().setDeviceRhythmTopic(mDeviceDto, deviceInfo);
            } else {
                WiFiLightManager.getInstance().clearRhythmTopic(deviceInfo);
            }
        }
        return 0;
    }


    @Override
    public void switchRhythActivity() {
        Bundle bundle = new Bundle();
        // The details screen receives the animation's current on/off state and RGB support, so it
        // can show the same state.
        bundle.putBoolean("rhythm_state", rhythmAnimation.getRhythmState());
        bundle.putBoolean("is_support_rgb", isSupportRgb);
        startActivity(bundle, WifiRhythmDetailsActivity.class);
    }



    @Override
    protected void initChooseMicrophone() {
        // The controller microphone is chosen only when the light info is present and supports a
        // controller microphone; otherwise nothing is chosen here.
        if (commonLightInfo != null) {
            if (commonLightInfo.getIsSupportControllerMike()) {
                chooseMicrophone(false);
            }
        }
    }


    public void openLightRGB(DevicelistInfo.DeviceInfo deviceInfo){
        WiFiLightCountdown editModel = new WiFiLightCountdown();
        editModel.setType("rgb");
        // Uses the main device's stored color, or blue if none is stored, at brightness 100, even
        // when deviceInfo is another synced device.
        int color = getDefaultColor();
        editModel.setRed(Color.red(color));
        editModel.setGreen(Color.green(color));
        editModel.setBlue(Color.blue(color));
        editModel.setLum(100);
        WiFiLightManager.getInstance().switchDeviceShadow(deviceInfo, editModel);
    }

    public void openLightCCT(DevicelistInfo.DeviceInfo deviceInfo){
        WiFiLightCountdown editModel = new WiFiLightCountdown();
        // CCT mode uses the "cw" type with fixed values 100 and 50 set on the red and green
        // fields; blue and lum are not set.
        editModel.setType("cw");
        editModel.setRed(100);
        editModel.setGreen(50);
        WiFiLightManager.getInstance().switchDeviceShadow(deviceInfo, editModel);
    }

    @Override
    protected void setMicrophoneUI(boolean isUseLocal){
        // Shows which microphone source is active: true checks the phone icon, false checks the
        // controller icon, and the other icon is always unchecked.
        if (isUseLocal){
            ivPhone.setImageResource(R.mipmap.icon_checked_black);
            ivController.setImageResource(R.mipmap.icon_uncheck);
        }else {
            ivPhone.setImageResource(R.mipmap.icon_uncheck);
            ivController.setImageResource(R.mipmap.icon_checked_black);
        }

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_bulblight_wifi_rhythm;
    }

}
