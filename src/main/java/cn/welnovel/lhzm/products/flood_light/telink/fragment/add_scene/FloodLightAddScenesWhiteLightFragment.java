/*
 * White-light scene page that sends commands to the device's mesh address, parsed once in
 * initImpl. addScenes records type 4 with the seek bar brightness in the scene object. It then
 * stores the scene on the device with every colour and temperature slot set to 0, and reads it
 * back through the host activity's read address. openLight and setBrightness forward single
 * commands for the base class's drag handling.
 */
package cn.welnovel.lhzm.products.flood_light.telink.fragment.add_scene;

import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.products.flood_light.telink.activity.FloodLightAddScenesActivity;

import com.library.utils.StringUtil;

public class FloodLightAddScenesWhiteLightFragment extends BaseFloodLightAddScenesWhiteLightFragment {

    /**
     * Stays 0 when the device has no mesh address string.
     */
    private int mSettingMeshAddress;

    @Override
    public void initImpl() {
        if (!StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        }
    }

    @Override
    public void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo info) {
        // Unlike the RGB page, a brightness of 0 is stored as is.
        int brig = seekbarBrig.getProgress();
        //默认，没有对应的数据，只是占位
        int defaultNum = 0x00;

        // Type 4 marks a white-light scene, next to 2 for CCT and 3 for RGB.
        info.setSceneType(4);
        info.setWhiteLightBri(brig);

        CommonLightClient.getInstance().addScenes(mSettingMeshAddress, sceneId, brig, defaultNum, defaultNum, defaultNum, defaultNum, defaultNum, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        // The host must be FloodLightAddScenesActivity; its read address is used to fetch the
        // stored scene.
        int addScenesAdd = ((FloodLightAddScenesActivity) getActivity()).mReadMeshAddress;
        CommonLightClient.getInstance().getScenesById(addScenesAdd, sceneId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openLight() {
        CommonLightClient.getInstance().openLight(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int progress, boolean b) {
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, progress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }
}
