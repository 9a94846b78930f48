/*
 * Fragment that drives music rhythm for a Wi-Fi top light and its synced devices through
 * WiFiLightManager. It sets or clears a rhythm topic for the main device, and for each device in
 * mSynchDeviceInfos it turns the light on in RGB or CW mode before linking it to the main device.
 * The isControlRhythm flag links the control-rhythm calls to the broadcast calls: a control call
 * arms it, and the next start or stop broadcast call consumes it without sending.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.db.WiFiLightDeviceInfo;
import cn.welnovel.lhzm.products.top_lgiht.wifi.activity.TopLightWifiActivity;
import cn.welnovel.lhzm.ui.activity.mesh.WifiRhythmDetailsActivity;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

public class TopLightWifiRhythmFragment extends BaseTopLightWifiRhythmFragment {

    /**
     * One-shot flag set by startControlRhythm and stopControlRhythm. The next startBroadcast or
     * stopBroadcast resets it and returns early, so one phone-side topic change is skipped after a
     * controller-side change.
     */
    public boolean isControlRhythm;

    @Override
    public void initImpl() {
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Requires the host activity to be a TopLightWifiActivity. A missing device state only
        // stops the logging; nothing else depends on it here.
        WiFiLightDeviceInfo wiFiLightDeviceInfo = ((TopLightWifiActivity) getActivity()).getDeviceStateInfo();
        if (wiFiLightDeviceInfo == null) {
            return;
        }
        LogUtil.e("--------deviceStateInfo-----" + wiFiLightDeviceInfo);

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
        if (mDeviceDto == null)
            return;
        if (isControlRhythm) {
            isControlRhythm = false;
            return;
        }

        // Passes the main device as both arguments; synchDeviceListRhythm uses the same call with
        // a synced device as the second argument.
        WiFiLightManager.getInstance().setDeviceRhythmTopic(mDeviceDto, mDeviceDto);
    }

    @Override
    public void stopBroadcast() {
        if (mDeviceDto == null)
            return;
        if (isControlRhythm) {
            isControlRhythm = false;
            return;
        }


        WiFiLightManager.getInstance().clearRhythmTopic(mDeviceDto);


    }

    @Override
    public void startControlRhythm() {
        if (mDeviceDto == null)
            return;
        isControlRhythm = true;
        WiFiLightManager.getInstance().setControllerRhythm(mDeviceDto);


    }

    @Override
    public void stopControlRhythm() {
        if (mDeviceDto == null)
            return;
        isControlRhythm = true;
        WiFiLightManager.getInstance().clearRhythmTopic(mDeviceDto);


    }

    @Override
    public void openLightRGB() {
        openLightRGB(mDeviceDto);
    }

    @Override
    public void openLightCCT() {
        openLightCCT(mDeviceDto);
    }

    private int getDefaultColor() {
        int defaultColor = mDeviceDto.getDownLightRgb();
        if (defaultColor == 0) {
            return 0xff0000ff;
        }
        return defaultColor;
    }

    @Override
    public void sendBroadcastStart(String action, boolean isSupportRgb) {
        // Rhythm device type is sent as the fixed value 2. The device code is derived from
        // mDeviceDto by MeshLightUtils.
        mContext.sendBroadcast(new Intent(action)
                .putExtra("rhythm_maindevicecode", MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto))
                .putExtra("support_rgb_device", isSupportRgb)
                .putExtra("rhythm_device_type", 2));
    }

    @Override
    public int synchDeviceListRhythm(boolean on) {
        String deviceCode;
        // Devices whose code resolves to an empty string are skipped entirely, so they are neither
        // switched on nor linked or cleared.
        for (DevicelistInfo.DeviceInfo synchDevInfo : mSynchDeviceInfos) {
            deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(synchDevInfo);
            if (StringUtil.isEmpty(deviceCode))
                continue;
            if (on) {
                //开灯
                if (isSupportRgb) {
                    openLightRGB(synchDevInfo);
                } else {
                    openLightCCT(synchDevInfo);
                }
                WiFiLightManager.getInstance().setDeviceRhythmTopic(mDeviceDto, synchDevInfo);
            } else {
                WiFiLightManager.getInstance().clearRhythmTopic(synchDevInfo);
            }
        }
        // Always returns 0, whatever the outcome for individual devices.
        return 0;
    }

    @Override
    public void switchRhythActivity() {
        Bundle bundle = new Bundle();
        // Passes the current animation state and RGB support to the details screen as Bundle
        // extras.
        bundle.putBoolean("rhythm_state", rhythmAnimation.getRhythmState());
        bundle.putBoolean("is_support_rgb", isSupportRgb);
        startActivity(bundle, WifiRhythmDetailsActivity.class);
    }

    @Override
    protected void initChooseMicrophone() {
        if (commonLightInfo == null)
            return;
        // Selects the controller microphone, by calling chooseMicrophone with false, only when the
        // device info says it supports one; otherwise the current choice is left unchanged.
        if (commonLightInfo.getIsSupportControllerMike()) {
            chooseMicrophone(false);
        }
    }

    public void openLightRGB(DevicelistInfo.DeviceInfo synchDevInfo) {
        // Builds a fresh model for each call, unlike the RGB fragment's shared one, so switching
        // several synced devices does not share state. Brightness is fixed at 100, and the colour
        // comes from getDefaultColor, which falls back to opaque blue.
        WiFiLightCountdown mEditModel = new WiFiLightCountdown();
        mEditModel.setType("rgb");
        int color = getDefaultColor();
        mEditModel.setRed(Color.red(color));
        mEditModel.setGreen(Color.green(color));
        mEditModel.setBlue(Color.blue(color));
        mEditModel.setLum(100);
        WiFiLightManager.getInstance().switchDeviceShadow(synchDevInfo, mEditModel);
    }

    public void openLightCCT(DevicelistInfo.DeviceInfo synchDevInfo) {

        WiFiLightCountdown editModel = new WiFiLightCountdown();

        // In cw mode the two values are carried in the red and green fields of the model, set here
        // to 100 and 50.
        editModel.setType("cw");
        editModel.setRed(100);
        editModel.setGreen(50);
        WiFiLightManager.getInstance().switchDeviceShadow(synchDevInfo, editModel);
    }

    @Override
    protected void setMicrophoneUI(boolean isPhone) {
        // Exactly one of the two source icons shows as checked: the phone icon when isPhone is
        // true, the controller icon otherwise.
        if (isPhone) {
            ivPhone.setImageResource(R.mipmap.icon_checked_black);
            ivController.setImageResource(R.mipmap.icon_uncheck);
        } else {
            ivPhone.setImageResource(R.mipmap.icon_uncheck);
            ivController.setImageResource(R.mipmap.icon_checked_black);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_toplight_wifi_rhythm;
    }

}
