/*
 * RGB scene page that sends commands to the device's mesh address, parsed once in initImpl.
 * addScenes takes the colour from the edited scene when there is one, or from the picker
 * otherwise. It clamps brightness to at least 1 and records type 3 with brightness and colour in
 * the scene object. It then stores the scene on the device with the colour split into channels and
 * reads it back through the host activity. The remaining overrides pass single commands straight
 * to CommonLightClient.
 */
package cn.welnovel.lhzm.products.flood_light.telink.fragment.add_scene;

import android.graphics.Color;

import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.products.flood_light.telink.activity.FloodLightAddScenesActivity;

import com.library.utils.StringUtil;

public class FloodLightAddScenesRgbFragment extends BaseFloodLightAddScenesRgbFragment {

    /**
     * Stays 0 when the device has no mesh address.
     */
    public int mSettingMeshAddress;

    @Override
    public void initImpl() {

        if (!StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        }
    }

    @Override
    public void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo info) {

        int rgb;
        // In edit mode the base class copies every picker change into mEditScenesInfo, so this
        // holds the latest chosen colour.
        if (mEditScenesInfo != null) {
            rgb = mEditScenesInfo.getRgb();
        } else {
            rgb = colorPiclerRgb.getColor();
        }

        int brig;

        // A zero progress is saved as 1. For example, progress 0 gives 1 and progress 40 stays 40.
        if (seekbarBrig.getProgress() == 0) {
            brig = 1;
        } else {
            brig = seekbarBrig.getProgress();
        }

        info.setSceneType(3);
        info.setRgbBri(brig);
        info.setRgb(rgb);

        // Channels come from the packed colour, for example 0xFFFF8000 gives 255, 128, 0. Both
        // temperature slots are 0.
        CommonLightClient.getInstance().addScenes(mSettingMeshAddress, sceneId, brig, Color.red(rgb), Color.green(rgb), Color.blue(rgb), 0, 0, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        // The cast requires FloodLightAddScenesActivity; the read-back uses its read address.
        int addScenesAdd = ((FloodLightAddScenesActivity) getActivity()).mReadMeshAddress;
        CommonLightClient.getInstance().getScenesById(addScenesAdd, sceneId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int progress, boolean b) {
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, progress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openLightRGB() {
        CommonLightClient.getInstance().openRGB(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setRGB(int rgb) {
        CommonLightClient.getInstance().setRGB(mSettingMeshAddress, rgb, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }
}
