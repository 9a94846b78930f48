/*
 * Sends the rhythm screen's light commands through the CommonLightClient singleton, each addressed
 * by a mesh address. RGB, CCT and locate commands also pass the online flags of the inherited
 * mDeviceDto. Rhythm start and stop pass false for both flags and choose between microphone and
 * rhythm control by the inherited isPhoneMicrophone flag.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.bean.DevicelistInfo;

import com.library.utils.StringUtil;

public class CommonRhythmDetailsActivity extends BaseRhythmDetailsActivity {
    @Override
    public void openLightRGB(int adress, DevicelistInfo.DeviceInfo deviceInfo) {
        CommonLightClient.getInstance().openRGB(adress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openLightCCT(int adress) {
        CommonLightClient.getInstance().openCCT(adress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void lightLocation(DevicelistInfo.DeviceInfo deviceDto, DevicelistInfo.DeviceInfo mQueryDeviceInfo) {
        // An empty mesh address would make Integer.parseInt throw, so the locate command is
        // skipped instead.
        if (StringUtil.isEmpty(mQueryDeviceInfo.getMeshAddress())) {
            return;
        }
        CommonLightClient.getInstance().sendFindLocation(Integer.parseInt(mQueryDeviceInfo.getMeshAddress()), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void synchRhythm(DevicelistInfo.DeviceInfo deviceDto, DevicelistInfo.DeviceInfo deviceInfo, boolean checked) {
        // checked starts rhythm mode and unchecked stops it; each branch then picks the phone
        // microphone path or the device rhythm path.
        if (checked) {
            if (isPhoneMicrophone) {
                CommonLightClient.getInstance().startMike(Integer.parseInt(deviceInfo.getMeshAddress()), false, false);

            } else {
                CommonLightClient.getInstance().startControlRhythm(Integer.parseInt(deviceInfo.getMeshAddress()), false, false);
            }
        } else {
            if (isPhoneMicrophone) {
                CommonLightClient.getInstance().stopMike(Integer.parseInt(deviceInfo.getMeshAddress()), false, false);
            } else {
                // Turning rhythm off without the phone microphone sends a brightness of 100 rather
                // than a separate stop command.
                CommonLightClient.getInstance().setBrightness(Integer.parseInt(deviceInfo.getMeshAddress()), 100, false, false);
            }
        }
    }

}
