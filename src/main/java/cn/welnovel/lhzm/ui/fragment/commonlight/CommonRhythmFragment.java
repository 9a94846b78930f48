/*
 * Runs music-rhythm mode for a light through CommonLightClient, using the mesh address parsed in
 * initImpl. Phone-driven rhythm maps to startMike and stopMike, and controller-driven rhythm to
 * startControlRhythm; leaving controller mode sets brightness to 100. Other devices in
 * mSynchDeviceInfos can be started or stopped together. The state is passed on by broadcast and to
 * CommonRhythmDetailsActivity.
 */
package cn.welnovel.lhzm.ui.fragment.commonlight;

import android.content.Intent;
import android.os.Bundle;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.ui.activity.mesh.CommonRhythmDetailsActivity;
import cn.welnovel.lhzm.ui.fragment.base.BaseRhythmFragment;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.library.utils.StringUtil;

public class CommonRhythmFragment extends BaseRhythmFragment {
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
        // The mike calls pass false for both online flags instead of the device's own state.
        CommonLightClient.getInstance().startMike(mSettingMeshAddress,false,false);
    }

    @Override
    public void stopBroadcast() {
        CommonLightClient.getInstance().stopMike(mSettingMeshAddress,false,false);
    }

    @Override
    public void startControlRhythm() {
        CommonLightClient.getInstance().startControlRhythm(mSettingMeshAddress,false,false);
    }

    @Override
    public void stopControlRhythm() {
        // Controller rhythm is left by setting brightness 100 on the light.
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, 100,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openLightRGB() {
        // Pending panel commands are cleared before the mode is switched.
        PanelClient.getInstance().clearQueue();
        CommonLightClient.getInstance().openRGB(mSettingMeshAddress,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openLightCCT() {
        PanelClient.getInstance().clearQueue();
        CommonLightClient.getInstance().openCCT(mSettingMeshAddress,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void sendBroadcastStart(String action, boolean isSupportRgb) {
        // Receivers get the device code, RGB support and a fixed type of 1 under these extra keys.
        mContext.sendBroadcast(new Intent(action)
                .putExtra("rhythm_maindevicecode", MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto))
                .putExtra("support_rgb_device", isSupportRgb)
                .putExtra("rhythm_device_type", 1));
    }

    @Override
    public int synchDeviceListRhythm(boolean isSatrt) {
        int index = 0;
        // Devices without a mesh address are skipped and not counted; for example, three devices
        // with one empty address send two commands and return 2. A non-numeric address throws
        // NumberFormatException midway, after the earlier devices have already been sent.
        for (DevicelistInfo.DeviceInfo deviceInfo : mSynchDeviceInfos) {
            if (StringUtil.isEmpty(deviceInfo.getMeshAddress())) continue;
            if (isSatrt){
                CommonLightClient.getInstance().startMike(Integer.parseInt(deviceInfo.getMeshAddress()),false,false);
            }else {
                CommonLightClient.getInstance().stopMike(Integer.parseInt(deviceInfo.getMeshAddress()),false,false);
            }
            index++;
        }
        return index;
    }

    @Override
    public void switchRhythActivity() {
        Bundle bundle = new Bundle();
        // The current animation state and RGB support travel to the details screen in the bundle.
        bundle.putBoolean("rhythm_state",rhythmAnimation.getRhythmState());
        bundle.putBoolean("is_support_rgb",isSupportRgb);
        startActivity(bundle, CommonRhythmDetailsActivity.class);
    }

    @Override
    protected void initChooseMicrophone() {
        // The phone microphone is the initial selection.
        chooseMicrophone(true);
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_common_rhythm;
    }

    @Override
    protected void setMicrophoneUI(boolean isPhone) {
        // The phone and controller icons are kept mutually exclusive.
        if (isPhone) {
            ivPhone.setImageResource(R.mipmap.icon_checked_black);
            ivController.setImageResource(R.mipmap.icon_uncheck);
        } else {
            ivPhone.setImageResource(R.mipmap.icon_uncheck);
            ivController.setImageResource(R.mipmap.icon_checked_black);
        }
    }
}
