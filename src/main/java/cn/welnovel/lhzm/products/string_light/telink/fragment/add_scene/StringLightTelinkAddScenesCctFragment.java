/*
 * Makes the CCT scene fragment send its commands to the current device's mesh address. Slider
 * moves are sent straight to the light. addScenes copies the brightness and temperature sliders
 * into the scene record, sends them as a type-2 scene, and then asks for that scene to be read
 * back. Each call passes the device's and gateway's online flags along.
 */
package cn.welnovel.lhzm.products.string_light.telink.fragment.add_scene;

import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.products.string_light.telink.activity.StringLightTelinkAddScenesActivity;

import com.library.utils.StringUtil;

public class StringLightTelinkAddScenesCctFragment extends BaseStringLightTelinkAddScenesCctFragment{

    private int mSettingMeshAddress;

    @Override
    public void initImpl() {
        // An empty address leaves mSettingMeshAddress at 0, and a non-numeric one makes parseInt
        // throw NumberFormatException.
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) return;
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    public void addScenes(int addrScene, CommonLightScenesInfo.PackageSceneInfo mPackageSceneinfo) {
        // Brightness goes in the third argument and temperature in the seventh, with the three RGB
        // values and the last value at 0. For example, sliders at 80 and 30 send 80, 0, 0, 0, 30,
        // 0.
        int ww = seekbarBrig.getProgress();
        int cc = seekbarTemp.getProgress();

        // scene type 2: CCT
        mPackageSceneinfo.setSceneType(2);
        mPackageSceneinfo.setCctBri(ww);
        mPackageSceneinfo.setCct(cc);

        CommonLightClient.getInstance().addScenes(mSettingMeshAddress, addrScene, ww, 0, 0, 0, cc, 0,
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());

        // The read-back uses the activity's mReadMeshAddress, not the setting address, and the
        // cast means this fragment must be hosted by StringLightTelinkAddScenesActivity.
        int mReadMeshAddress = ((StringLightTelinkAddScenesActivity)getActivity()).mReadMeshAddress;
        CommonLightClient.getInstance().getScenesById(mReadMeshAddress, addrScene,
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());

    }

    @Override
    public void setBrightness(int brightness, boolean isFinal) {
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, brightness,
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setTemperature(int temperature, boolean isFinal) {
        CommonLightClient.getInstance().setTemperature(mSettingMeshAddress, temperature,
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openLightCCT() {
        CommonLightClient.getInstance().openCCT(mSettingMeshAddress,
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }
}
