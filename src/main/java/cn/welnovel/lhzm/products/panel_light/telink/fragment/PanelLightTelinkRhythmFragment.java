/*
 * Music-rhythm screen for one panel light, turning the base fragment's rhythm callbacks into mesh
 * commands sent to an address parsed once in `initImpl`. Phone rhythm maps to the light's
 * microphone mode, and stopping controller rhythm sets brightness to 100. The fragment also
 * broadcasts the rhythm state as an `Intent`, applies microphone commands to every address in
 * `mSynchDeviceInfos`, and opens a detail activity with the current rhythm state.
 */
package cn.welnovel.lhzm.products.panel_light.telink.fragment;

import android.content.Intent;
import android.os.Bundle;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.ui.activity.mesh.CommonRhythmDetailsActivity;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.library.utils.StringUtil;

public class PanelLightTelinkRhythmFragment extends BasePanelLightTelinkRhythmFragment {

    /**
     * Stays 0 if the device has no mesh address; `parseInt` throws on a non-numeric one.
     */
    private int mSettingMeshAddress;

    @Override
    public void initImpl() {
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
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

    protected int getLayout() {
        return R.layout.fragment_panellight_telink_rhythm;
    }

    /**
     * The microphone and control-rhythm commands pass false for both online flags, while the RGB,
     * CCT and brightness commands pass the device's real status.
     */
    @Override
    public void startBroadcast() {
        CommonLightClient.getInstance().
                startMike(mSettingMeshAddress, false, false);
    }

    @Override
    public void stopBroadcast() {
        CommonLightClient.getInstance().
                stopMike(mSettingMeshAddress, false, false);
    }

    @Override
    public void startControlRhythm() {
        CommonLightClient.getInstance().
                startControlRhythm(mSettingMeshAddress, false, false);
    }

    /**
     * Stopping is done by setting brightness to 100 rather than by a dedicated stop command.
     */
    @Override
    public void stopControlRhythm() {
        CommonLightClient.getInstance().
                setBrightness(mSettingMeshAddress, 100, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openLightRGB() {
        // Pending panel commands are cleared first, so the mode switch is not delayed behind
        // queued ones.
        PanelClient.getInstance().clearQueue();
        CommonLightClient.getInstance().
                openRGB(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openLightCCT() {
        PanelClient.getInstance().clearQueue();
        CommonLightClient.getInstance().
                openCCT(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void sendBroadcastStart(String action, boolean isSupportRgb) {
        // The receiver reads the device code, the RGB support flag and a device-type value of 1
        // from these extras.
        mContext.sendBroadcast(new Intent(action)
                .putExtra("rhythm_maindevicecode", MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto))
                .putExtra("support_rgb_device", isSupportRgb)
                .putExtra("rhythm_device_type", 1));
    }

    /**
     * Returns how many devices were sent a command. Entries with an empty address are skipped and
     * not counted: for three devices where one has no address, two commands are sent and 2 is
     * returned.
     */
    @Override
    public int synchDeviceListRhythm(boolean isStart) {
        int count = 0;
        for (DevicelistInfo.DeviceInfo deviceInfo : mSynchDeviceInfos) {
            if (StringUtil.isEmpty(deviceInfo.getMeshAddress())) {
                continue;
            }
            if (isStart) {
                CommonLightClient.getInstance().startMike(Integer.parseInt(deviceInfo.getMeshAddress()), false, false);
            } else {
                CommonLightClient.getInstance().stopMike(Integer.parseInt(deviceInfo.getMeshAddress()), false, false);
            }
            count++;
        }
        return count;
    }

    @Override
    public void switchRhythActivity() {
        Bundle bundle = new Bundle();
        // Passes the animation's current on/off state and RGB support to
        // `CommonRhythmDetailsActivity`.
        bundle.putBoolean("rhythm_state", rhythmAnimation.getRhythmState());
        bundle.putBoolean("is_support_rgb", isSupportRgb);
        startActivity(bundle, CommonRhythmDetailsActivity.class);
    }


    @Override
    protected void initChooseMicrophone() {
        // The microphone source is selected by default when this screen starts.
        chooseMicrophone(true);
    }

    @Override
    protected void setMicrophoneUI(boolean isMicrophone) {
        // Exactly one of the two icons is shown as checked, so the phone and controller choices
        // always display as mutually exclusive.
        if (isMicrophone) {
            ivPhone.setImageResource(R.mipmap.icon_checked_black);
            ivController.setImageResource(R.mipmap.icon_uncheck);
        } else {
            ivPhone.setImageResource(R.mipmap.icon_uncheck);
            ivController.setImageResource(R.mipmap.icon_checked_black);
        }
    }

}
