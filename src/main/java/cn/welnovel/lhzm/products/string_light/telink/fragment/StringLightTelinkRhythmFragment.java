/*
 * Runs the rhythm page of a string light: it starts and stops microphone-driven rhythm, controller
 * rhythm and colour modes through CommonLightClient, sending each command to the mesh address
 * parsed in initImpl. The phone-rhythm hooks delegate to the broadcast hooks, which send the start
 * and stop mike commands. The page can repeat those commands for every device in
 * mSynchDeviceInfos, send a broadcast Intent describing the main device, and open the rhythm
 * details activity with the current state.
 */
package cn.welnovel.lhzm.products.string_light.telink.fragment;

import android.content.Intent;
import android.os.Bundle;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.ui.activity.mesh.CommonRhythmDetailsActivity;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.library.utils.StringUtil;

public class StringLightTelinkRhythmFragment extends BaseStringLightTelinkRhythmFragment {
    /**
     * Stays 0 if the device has no mesh address, because initImpl returns before parsing it.
     */
    private int mSettingMeshAddress;

    @Override
    public void initImpl() {
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) return;
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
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
        // The mike and controller-rhythm commands pass false for both status flags, while the
        // brightness and open commands pass the device's live online state.
        CommonLightClient.getInstance().startMike(mSettingMeshAddress, false, false);
    }

    @Override
    public void stopBroadcast() {
        CommonLightClient.getInstance().stopMike(mSettingMeshAddress, false, false);
    }

    @Override
    public void startControlRhythm() {
        CommonLightClient.getInstance().startControlRhythm(mSettingMeshAddress, false, false);
    }

    @Override
    public void stopControlRhythm() {
        // Stopping the controller rhythm restores full brightness
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, 100, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openLightRGB() {
        // Clears any queued panel commands before the switch to RGB mode is sent; openLightCCT
        // does the same for CCT.
        PanelClient.getInstance().clearQueue();
        CommonLightClient.getInstance().openRGB(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openLightCCT() {
        PanelClient.getInstance().clearQueue();
        CommonLightClient.getInstance().openCCT(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void sendBroadcastStart(String action, boolean isSupportRgb) {
        // Carries the main device code, RGB support and a fixed rhythm_device_type of 1 to
        // receivers of the given action.
        mContext.sendBroadcast(new Intent(action).putExtra("rhythm_maindevicecode", MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto)).putExtra("support_rgb_device", isSupportRgb).putExtra
                ("rhythm_device_type", 1));
    }

    @Override
    public int synchDeviceListRhythm(boolean isSelect) {
        // Counts only devices that have a mesh address; for example, three synced devices, one
        // with an empty address, send two commands and return 2.
        int synCount = 0;
        for (DevicelistInfo.DeviceInfo deviceInfo : mSynchDeviceInfos) {
            if (StringUtil.isEmpty(deviceInfo.getMeshAddress())) continue;
            if (isSelect) {
                CommonLightClient.getInstance().startMike(Integer.parseInt(deviceInfo.getMeshAddress()), false, false);
            } else {
                CommonLightClient.getInstance().stopMike(Integer.parseInt(deviceInfo.getMeshAddress()), false, false);
            }
            synCount++;
        }
        return synCount;
    }

    @Override
    public void switchRhythActivity() {
        Bundle bundle = new Bundle();
        // Passes the current rhythm animation state and RGB support to the details activity, which
        // reads them under these keys.
        bundle.putBoolean("rhythm_state", rhythmAnimation.getRhythmState());
        bundle.putBoolean("is_support_rgb", isSupportRgb);
        startActivity(bundle, CommonRhythmDetailsActivity.class);
    }

    @Override
    protected void initChooseMicrophone() {
        // Passes true to chooseMicrophone, so the page starts with the microphone as its source.
        chooseMicrophone(true);
    }

    @Override
    protected void setMicrophoneUI(boolean isPhoneBroadcast) {
        // When true, the phone icon is checked and the controller icon unchecked; when false, the
        // reverse, so exactly one icon is checked.
        if (isPhoneBroadcast) {
            ivPhone.setImageResource(R.mipmap.icon_checked_black);
            ivController.setImageResource(R.mipmap.icon_uncheck);
        } else {
            ivPhone.setImageResource(R.mipmap.icon_uncheck);
            ivController.setImageResource(R.mipmap.icon_checked_black);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_stringlight_telink_rhythm;
    }
}
