/*
 * Turns a colour-temperature scene screen into mesh commands through CommonLightClient.
 * Brightness, temperature and CCT-mode changes go straight to the address parsed from the device's
 * mesh address. Saving a scene writes it to that address and then reads it back by id from the
 * address held by the hosting activity. Each call passes the device and gateway online flags.
 */
package cn.welnovel.lhzm.products.down_light.telink.fragment.add_scene;

import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.products.down_light.telink.activity.DownLightTelinkAddScenesActivity;

import com.library.utils.StringUtil;

public class DownLightTelinkAddScenesCctFragment extends BaseDownLightTelinkAddScenesCctFragment {

    private int mSettingMeshAddress;

    @Override
    public void initImpl() {
        // An empty mesh address leaves mSettingMeshAddress at its default 0.
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    public void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo info) {
        // The values go both into info, with scene type 2, and into the command; the other colour
        // arguments are sent as zeros.
        int brightness = seekbarBrig.getProgress();
        int temperature = seekbarTemp.getProgress();
        info.setSceneType(2);
        info.setCctBri(brightness);
        info.setCct(temperature);
        CommonLightClient.getInstance().addScenes(mSettingMeshAddress, sceneId, brightness, 0, 0, 0, temperature, 0, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        // The read-back uses the activity's read address, which can differ from the address the
        // scene was written to.
        int mReadMeshAddress =((DownLightTelinkAddScenesActivity)getActivity()).mReadMeshAddress;
        CommonLightClient.getInstance().getScenesById(mReadMeshAddress, sceneId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int brightness, boolean isFromUser) {
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, brightness, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setTemperature(int temperature, boolean isFromUser) {
        CommonLightClient.getInstance().setTemperature(mSettingMeshAddress, temperature, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openLightCCT() {
        CommonLightClient.getInstance().openCCT(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }
}
