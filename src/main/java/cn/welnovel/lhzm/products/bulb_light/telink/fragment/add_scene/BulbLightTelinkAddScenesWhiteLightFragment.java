/*
 * Sends the white-light scene step to one mesh light, using the mesh address parsed in initImpl.
 * Slider callbacks from the base class switch the light on and send brightness. addScenes records
 * the brightness in the scene, writes it to the device with all color slots at 0, then requests
 * the scene back.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.fragment.add_scene;

import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.products.bulb_light.telink.activity.BulbLightTelinkAddScenesActivity;

import com.library.utils.StringUtil;

public class BulbLightTelinkAddScenesWhiteLightFragment extends BaseBulbLightTelinkAddScenesWhiteLightFragment{

    private int mSettingMeshAddress;

    @Override
    public void initImpl() {
        // An empty address leaves the target at 0. A non-numeric one makes parseInt throw during
        // init.
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress()))
            return;
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    public void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo info) {
        int brig = seekbarBrig.getProgress();
        // scene type 4: white light
        info.setSceneType(4);
        info.setWhiteLightBri(brig);
        CommonLightClient.getInstance().addScenes(mSettingMeshAddress, sceneId, brig, 0, 0, 0, 0, 0, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        // The scene is read back from the host activity's mReadMeshAddress, which can differ from
        // the address just written to.
        int readMeshAddress = ((BulbLightTelinkAddScenesActivity) getActivity()).mReadMeshAddress;
        CommonLightClient.getInstance().getScenesById(readMeshAddress, sceneId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openLight() {
        CommonLightClient.getInstance().openLight(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int mProgress,boolean isEnd) {
        // isEnd is not used, so drag updates and the final value send the same command.
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, mProgress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

}
