/*
 * Fills in the light-location and rhythm-sync commands for the rhythm details screen. Each command
 * goes through the WiCom downlight client when mDeviceDto's connect model is WiCom. Otherwise it
 * picks the target node with SigmeshUtils.setNode and then calls SigmeshClient. The two colour
 * callbacks are left empty.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;

import com.cyvelia.sigmeshlib.SigMeshManager;
import com.library.utils.StringUtil;

import java.util.List;

public class SigmeshRhythmDetailsActivity extends BaseRhythmDetailsActivity {

    @Override
    public void lightLocation(DevicelistInfo.DeviceInfo sdk, DevicelistInfo.DeviceInfo deviceInfo) {
        // WiCom locates by the device's MAC. The mesh path needs a Sigmesh address and sends
        // nothing when that address is empty.
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            DownLightWIComClient.getInstance().setLocation(deviceInfo.getDeviceMac());
        } else {
            if (StringUtil.isEmpty(deviceInfo.getSigmeshAddress())) {
                return;
            }
            // The node has to be set first because SigmeshClient.setLocation takes no target.
            SigmeshUtils.setNode(deviceInfo);
            SigmeshClient.getInstance().setLocation();
        }
    }

    @Override
    public void synchRhythm(DevicelistInfo.DeviceInfo csdk, DevicelistInfo.DeviceInfo ldi, boolean isSelected) {
        // ldi is the light being commanded; unless the phone microphone is the source, csdk
        // supplies the address it syncs with.
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            if (isSelected) {
                DownLightWIComClient.getInstance().startDeviceRhythm(ldi.getDeviceMac(), true);
                if (isPhoneMicrophone) {
                    // With the phone microphone as the source, 0 is passed instead of a device
                    // MAC.
                    DownLightWIComClient.getInstance().startSyncDeviceRhythm(ldi.getDeviceMac(), 0);
                } else {
                    if (csdk.isGroup()) {
                        // For a group, the first online member's MAC is used; if no member is
                        // online, startDeviceRhythm has already been sent but no sync target is
                        // set.
                        List<DeviceListMultipleItem> list = HomeUtil.getDevicesByGroupcode(csdk.getSmallGroupCode());
                        for (DeviceListMultipleItem deviceListMutipleItem : list) {
                            DevicelistInfo.DeviceInfo deviceInfo = deviceListMutipleItem.getDeviceInfo();
                            if (!deviceInfo.isDeviceOnLine()) continue;
                            DownLightWIComClient.getInstance().startSyncDeviceRhythm(ldi.getDeviceMac(), deviceInfo.getDeviceMac());
                            break;
                        }
                    } else {
                        DownLightWIComClient.getInstance().startSyncDeviceRhythm(ldi.getDeviceMac(), csdk.getDeviceMac());
                    }
                }
            } else {
                DownLightWIComClient.getInstance().stopRhythm(ldi.getDeviceMac());
            }
        } else {
            // Selecting ldi here also makes the stopRhythm call below act on that node.
            SigmeshUtils.setNode(ldi);
            if (isSelected) {
                if (isPhoneMicrophone) {
                    // The phone's own provisioner address is used as the sync source.
                    Integer phoneAddress = SigMeshManager.getInstance().provisionerAddress();
                    SigmeshUtils.setNode(ldi);
                    LKLog.debug("lk_sigmeshlib_rhythm_startSyncDeviceRhythm() ==>1");
                    SigmeshClient.getInstance().startSyncDeviceRhythm(phoneAddress);
                } else {
                    // Without csdk's Sigmesh address there is nothing to sync with, so no command
                    // is sent; a non-numeric address would make parseInt throw.
                    if (StringUtil.isEmpty(csdk.getSigmeshAddress())) {
                        return;
                    }
                    SigmeshUtils.setNode(ldi);
                    LKLog.debug("lk_sigmeshlib_rhythm_startSyncDeviceRhythm() ==>2");
                    SigmeshClient.getInstance().startSyncDeviceRhythm(Integer.parseInt(csdk.getSigmeshAddress()));
                }
            } else {
                // Stops the rhythm on the node selected by setNode(ldi) above.
                SigmeshClient.getInstance().stopRhythm();
            }
        }
    }

    @Override
    public void openLightCCT(int color) {

    }

    @Override
    public void openLightRGB(int color, DevicelistInfo.DeviceInfo deviceInfo) {

    }
}
