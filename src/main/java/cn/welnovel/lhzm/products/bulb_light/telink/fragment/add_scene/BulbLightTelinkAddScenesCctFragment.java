/*
 * Sends the CCT (brightness plus color temperature) scene step to one mesh light. The device's
 * mesh address is parsed once in initImpl, and slider callbacks send live brightness, temperature
 * and CCT-on commands to it. addScenes stores both slider values in the scene, writes them to the
 * device, then asks for the scene back.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.fragment.add_scene;

import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.products.bulb_light.telink.activity.BulbLightTelinkAddScenesActivity;

import com.library.utils.StringUtil;

public class BulbLightTelinkAddScenesCctFragment extends BaseBulbLightTelinkAddScenesCctFragment {

    private int mSettingMeshAddress;


    @Override
    public void initImpl() {
        // An empty address leaves mSettingMeshAddress at 0, so later commands go to address 0. A
        // non-numeric address makes parseInt throw.
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    public void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo info) {
        int brig = seekbarBrig.getProgress();
        int temp = seekbarTemp.getProgress();
        // scene type 2: CCT
        info.setSceneType(2);
        info.setCctBri(brig);
        info.setCct(temp);
        // The brightness goes in the third argument and the temperature in the seventh, with the
        // other value slots left at 0.
        CommonLightClient.getInstance().addScenes(mSettingMeshAddress, sceneId, brig, 0, 0, 0, temp, 0, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        // The read-back address comes from the host activity, so this cast fails if the fragment
        // is hosted elsewhere.
        int readMeshAddress = ((BulbLightTelinkAddScenesActivity) getActivity()).mReadMeshAddress;
        CommonLightClient.getInstance().getScenesById(readMeshAddress, sceneId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int mProgress,boolean isEnd) {
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, mProgress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setTemperature(int mProgress,boolean isEnd) {
        CommonLightClient.getInstance().setTemperature(mSettingMeshAddress, mProgress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openLightCCT() {
        CommonLightClient.getInstance().openCCT(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

}
