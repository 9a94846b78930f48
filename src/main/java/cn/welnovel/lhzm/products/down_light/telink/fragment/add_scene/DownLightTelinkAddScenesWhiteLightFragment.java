/*
 * Saves a white-light scene that holds only a brightness level, and relays brightness and power-on
 * commands for preview. initImpl sets mSettingMeshAddress. addScenes records the scene as type 4,
 * sends it, and then requests a read-back at the activity's read address.
 */
package cn.welnovel.lhzm.products.down_light.telink.fragment.add_scene;

import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.products.down_light.telink.activity.DownLightTelinkAddScenesActivity;
import cn.welnovel.lhzm.products.down_light.telink.fragment.BaseDownLightTelinkAddScenesWhiteLightFragment;

import com.library.utils.StringUtil;

public class DownLightTelinkAddScenesWhiteLightFragment extends BaseDownLightTelinkAddScenesWhiteLightFragment {

    /**
     * Stays 0 until initImpl parses a non-empty mesh address.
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
    public void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo packageSceneinfo) {
        // Unlike the RGB scene, a progress of 0 is stored as 0 here.
        int brightness = seekbarBrig.getProgress();
        packageSceneinfo.setSceneType(4);
        packageSceneinfo.setWhiteLightBri(brightness);
        // Only the brightness is non-zero; every color slot and the trailing value are sent as 0.
        CommonLightClient.getInstance().addScenes(mSettingMeshAddress, sceneId, brightness, 0, 0, 0, 0, 0, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        // The cast assumes DownLightTelinkAddScenesActivity is the host, and the read uses its
        // mReadMeshAddress.
        int readMeshAddress = ((DownLightTelinkAddScenesActivity) getActivity()).mReadMeshAddress;
        CommonLightClient.getInstance().getScenesById(readMeshAddress, sceneId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int value, boolean isVisibal) {
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, value, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openLight() {
        CommonLightClient.getInstance().openLight(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

}
