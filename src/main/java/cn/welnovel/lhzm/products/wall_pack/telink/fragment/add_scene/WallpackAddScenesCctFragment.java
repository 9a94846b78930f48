/*
 * Sends the commands of a color-temperature scene to one mesh light through CommonLightClient,
 * using the address parsed once in initImpl. addScenes records brightness and temperature in the
 * scene info as scene type 2, stores the scene on the device, then asks the address held by the
 * host activity to report the scene back. Each command carries the device and gateway online flags
 * from the current device info.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.fragment.add_scene;

import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.products.wall_pack.telink.activity.WallpackAddScenesActivity;

import com.library.utils.StringUtil;

public class WallpackAddScenesCctFragment extends BaseWallpackAddScenesCctFragment {

    /**
     * Target of every write; it stays 0 if the device has no mesh address, and a non-numeric
     * address makes initImpl throw NumberFormatException.
     */
    private int mSettingMeshAddress;

    @Override
    public void initImpl() {
        String meshAddressStr = mDeviceDto.getMeshAddress();
        if (StringUtil.isEmpty(meshAddressStr)) return;
        mSettingMeshAddress = Integer.parseInt(meshAddressStr);
    }

    @Override
    public void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo sceneInfo) {
        int brightness = seekbarBrig.getProgress();
        int cct = seekbarTemp.getProgress();
        sceneInfo.setSceneType(2);
        sceneInfo.setCctBri(brightness);
        sceneInfo.setCct(cct);
        // Red, green, blue and the last numeric argument are 0 here; only brightness and
        // temperature carry values.
        CommonLightClient.getInstance().addScenes(mSettingMeshAddress, sceneId, brightness,
                0, 0, 0, cct, 0, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        int readMeshAddress = ((WallpackAddScenesActivity) getActivity()).mReadMeshAddress;
        CommonLightClient.getInstance().getScenesById(readMeshAddress, sceneId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int progress, boolean finish) {
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, progress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setTemperature(int temperatureProgress, boolean finish) {
        CommonLightClient.getInstance().setTemperature(mSettingMeshAddress, temperatureProgress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }


    @Override
    public void openLightCCT() {
        CommonLightClient.getInstance().openCCT(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }


}
