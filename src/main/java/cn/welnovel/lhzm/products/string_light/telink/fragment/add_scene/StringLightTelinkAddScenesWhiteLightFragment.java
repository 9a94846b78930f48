/*
 * Makes the white-light scene fragment send its commands to the current device's mesh address.
 * addScenes records the slider brightness as a type-4 scene, sends it with every colour and
 * temperature value at 0, and then asks for the scene to be read back. openLight and setBrightness
 * serve the base class's drag sequence.
 */
package cn.welnovel.lhzm.products.string_light.telink.fragment.add_scene;

import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.products.string_light.telink.activity.StringLightTelinkAddScenesActivity;

import com.library.utils.StringUtil;

public class StringLightTelinkAddScenesWhiteLightFragment extends BaseStringLightTelinkAddScenesWhiteLightFragment{

    private int mSettingMeshAddress;

    @Override
    public void initImpl() {
        // An empty address leaves mSettingMeshAddress at 0, and a non-numeric one makes parseInt
        // throw.
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) return;
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    public void addScenes(int addrScene, CommonLightScenesInfo.PackageSceneInfo mPackageSceneinfo) {
        // Unlike the RGB fragment, a slider at 0 is stored and sent as 0.
        int bri = seekbarBrig.getProgress();

        // scene type 4: white light
        mPackageSceneinfo.setSceneType(4);
        mPackageSceneinfo.setWhiteLightBri(bri);

        CommonLightClient.getInstance().addScenes(mSettingMeshAddress, addrScene, bri, 0, 0, 0, 0, 0,
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());


        // The read-back uses the hosting StringLightTelinkAddScenesActivity's mReadMeshAddress,
        // and the cast fails under any other activity.
        int mReadMeshAddress = ((StringLightTelinkAddScenesActivity)getActivity()).mReadMeshAddress;
        CommonLightClient.getInstance().getScenesById(mReadMeshAddress, addrScene, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());

    }

    @Override
    public void openLight() {
        CommonLightClient.getInstance().openLight(mSettingMeshAddress,
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int brightness, boolean isFinal) {
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, brightness,
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }
}
