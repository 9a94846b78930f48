/*
 * Drives the music-rhythm screen for a WiFi light by turning the base fragment's phone and
 * controller rhythm callbacks into WiFiLightManager topic and shadow commands. The current device
 * comes from the inherited mDeviceDto, and every command method returns early while it is null.
 * The isControlRhythm flag links the controller calls to the phone broadcast calls: a controller
 * start or stop sets it, and the next phone broadcast start or stop clears it and sends nothing.
 * Sync devices are first switched into RGB or CCT mode and then subscribed to the main device's
 * rhythm topic.
 */
package cn.welnovel.lhzm.ui.fragment.wifilight;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.db.WiFiLightDeviceInfo;
import cn.welnovel.lhzm.ui.activity.mesh.WifiRhythmDetailsActivity;
import cn.welnovel.lhzm.ui.activity.wifilight.WifiLightActivity;
import cn.welnovel.lhzm.ui.fragment.base.BaseRhythmFragment;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

public class WifiLightRhythmFragment extends BaseRhythmFragment {


    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The host activity must be a WifiLightActivity or this cast throws ClassCastException;
        // the state it returns is only logged here.
        final WiFiLightDeviceInfo deviceStateInfo = ((WifiLightActivity) getActivity()).getDeviceStateInfo();
        if (deviceStateInfo == null) {
          return;
        }
        LogUtil.e("--------deviceStateInfo-----"+deviceStateInfo);
    }


    @Override
    protected void startPhoneRhythm() {
        startBroadcast();
    }

    @Override
    protected void stopPhoneRhythm() {
        stopBroadcast();
    }

    /**
     * Set by the controller rhythm methods so that exactly one following startBroadcast or
     * stopBroadcast call is absorbed instead of sending its own topic command.
     */
    public boolean isControlRhythm;

    @Override
    public void startBroadcast() {
        // Without a device there is nothing to address, so the call does nothing and the flag is
        // left untouched.
        if (mDeviceDto == null) {
            return;
        }
        // A pending controller action consumes this call: the flag is reset and no topic is set,
        // so the controller's setting is not replaced.
        if (isControlRhythm) {
            isControlRhythm = false;
            return;
        }
        // The main device is passed as both source and target, so it follows its own rhythm topic.
        WiFiLightManager.getInstance().setDeviceRhythmTopic(mDeviceDto, mDeviceDto);
    }

    @Override
    public void stopBroadcast() {
        if (mDeviceDto == null) {
            return;
        }
        // Same one-shot suppression as startBroadcast, so a controller action is not immediately
        // undone by a phone-side clear.
        if (isControlRhythm) {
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
        // Raised before the command so the base class's following phone broadcast call is skipped.
        isControlRhythm = true;
        WiFiLightManager.getInstance().setControllerRhythm(mDeviceDto);
    }

    @Override
    public void stopControlRhythm() {
        if (mDeviceDto == null) {
            return;
        }
        // Clearing the topic on the controller path also raises the flag, so the next phone
        // broadcast call does nothing.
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

    /**
     * Uses the device's stored downlight colour and falls back to Color.BLUE when it is 0, so an
     * unset colour still gives a visible RGB value.
     */
    private int getDefaultColor(){
        int downLightRgb = mDeviceDto.getDownLightRgb();
        if (downLightRgb==0){
            downLightRgb= Color.BLUE;
        }
        return downLightRgb;
    }


    @Override
    public void sendBroadcastStart(String action, boolean isSupportRgb) {
        // The extras carry the main device code, whether RGB is supported, and a fixed device type
        // of 2 for receivers of this action.
        mContext.sendBroadcast(new Intent(action)
                .putExtra("rhythm_maindevicecode", MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto))
                .putExtra("support_rgb_device", isSupportRgb)
                .putExtra("rhythm_device_type", 2));
    }



    @Override
    public int synchDeviceListRhythm(boolean isOpen) {
        // Devices without a device code are skipped. When opening, each device is first switched
        // to RGB or CCT according to the inherited isSupportRgb flag and then subscribed to the
        // main device's rhythm topic. When closing, only its topic is cleared. The result is
        // always 0.
        for (DevicelistInfo.DeviceInfo info : mSynchDeviceInfos) {
            if (StringUtil.isEmpty(MeshLightUtils.getDeviceCodeByDeviceInfo(info))) continue;

            if (isOpen) {
                if (isSupportRgb) {
                    openLightRGB(info);
                } else {
                    openLightCCT(info);
                }
                WiFiLightManager.getInstance().setDeviceRhythmTopic(mDeviceDto, info);
            } else {
                WiFiLightManager.getInstance().clearRhythmTopic(info);
            }
        }
        return 0;
    }

    @Override
    public void switchRhythActivity() {
        Bundle mBundle=new Bundle();
        // The details screen gets the current animation state and RGB support so it can open in
        // the same mode.
        mBundle.putBoolean("rhythm_state",rhythmAnimation.getRhythmState());
        mBundle.putBoolean("is_support_rgb",isSupportRgb);
        startActivity(mBundle,WifiRhythmDetailsActivity.class);

    }

    @Override
    protected void initChooseMicrophone() {
        if (commonLightInfo != null && commonLightInfo.getIsSupportControllerMike()) {
            chooseMicrophone(false);
        }
    }

    /**
     * Builds an "rgb" shadow command from getDefaultColor at brightness 100. For example, the
     * Color.BLUE fallback splits into red 0, green 0, blue 255.
     */
    public void openLightRGB(DevicelistInfo.DeviceInfo deviceInfo) {
        WiFiLightCountdown info = new WiFiLightCountdown();
        info.setType("rgb");
        int color = getDefaultColor();
        info.setRed(Color.red(color));
        info.setGreen(Color.green(color));
        info.setBlue(Color.blue(color));
        info.setLum(100);
        WiFiLightManager.getInstance().switchDeviceShadow(deviceInfo, info);
    }

    /**
     * Builds a "cw" shadow command with the fixed values 100 and 50 in its red and green fields;
     * no blue or brightness is set.
     */
    public void openLightCCT(DevicelistInfo.DeviceInfo deviceInfo) {
        WiFiLightCountdown info = new WiFiLightCountdown();
        info.setType("cw");
        info.setRed(100);
        info.setGreen(50);
        WiFiLightManager.getInstance().switchDeviceShadow(deviceInfo, info);
    }

    @Override
    public void initImpl() {

    }

    @Override
    protected void setMicrophoneUI(boolean isCheckPhone) {
        // Exactly one of the two icons shows as checked: the phone icon when isCheckPhone is true,
        // otherwise the controller icon.
        if (isCheckPhone) {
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
