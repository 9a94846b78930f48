/*
 * Drives music-rhythm sync for mini light belts through DownLightWIComClient, but only when the
 * current device's connect model is WiCom; for any other model the rhythm calls do nothing.
 * Commands always target finalDto's MAC, while the WiCom check reads mDeviceDto. The CCT and RGB
 * hooks are empty.
 */
package cn.welnovel.lhzm.ui.activity.mesh.minilightbelt;

import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.ui.activity.mesh.BaseRhythmDetailsActivity;
import cn.welnovel.lhzm.util.HomeUtil;

public class MiniLightBeltRhythmDetailsActivity extends BaseRhythmDetailsActivity {


    @Override
    public void lightLocation(DevicelistInfo.DeviceInfo deviceDto, DevicelistInfo.DeviceInfo finalDto) {
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            DownLightWIComClient.getInstance().setLocation(finalDto.getDeviceMac());
        }
    }

    @Override
    public void synchRhythm(DevicelistInfo.DeviceInfo deviceDto, DevicelistInfo.DeviceInfo finalDto, boolean isStartRhythm) {
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            if (isStartRhythm) {
                DownLightWIComClient.getInstance().startDeviceRhythm(finalDto.getDeviceMac(), true);
                // With the phone microphone, sync source 0 is sent; otherwise the light follows
                // another device.
                if (isPhoneMicrophone) {
                    DownLightWIComClient.getInstance().startSyncDeviceRhythm(finalDto.getDeviceMac(), 0);

                } else {
                    //选择跟随灯控模式
                    if (deviceDto.isGroup()) {
                        //跟随组内第一个在线的设备，没有在线设备则不同步
                        for (DeviceListMultipleItem deviceListMultipleItem : HomeUtil.getDevicesByGroupcode(deviceDto.getSmallGroupCode())) {
                            DevicelistInfo.DeviceInfo openDeviceDto = deviceListMultipleItem.getDeviceInfo();
                            if (openDeviceDto.isDeviceOnLine()) {
                                DownLightWIComClient.getInstance().startSyncDeviceRhythm(finalDto.getDeviceMac(), openDeviceDto.getDeviceMac());
                                return;
                            }
                        }
                        return;
                    }

                    // A single device follows deviceDto's own MAC.
                    DownLightWIComClient.getInstance().startSyncDeviceRhythm(finalDto.getDeviceMac(), deviceDto.getDeviceMac());
                }
            } else {
                DownLightWIComClient.getInstance().stopRhythm(finalDto.getDeviceMac());
            }
        }
    }

    /**
     * Both colour hooks are no-ops for this device type.
     */
    @Override
    public void openLightCCT(int i) {

    }

    @Override
    public void openLightRGB(int color, DevicelistInfo.DeviceInfo openDeviceDto) {


    }
}
