/*
 * Colour-temperature scene page that sends every command to the device's mesh address, parsed once
 * in initImpl. addScenes records type 2 with brightness and temperature from the two seek bars
 * into the scene object. It stores the scene on the device with zeroed RGB and secondary
 * temperature, then asks the host activity's read address for that scene. Each command carries the
 * device's online and gateway-online flags.
 */
package cn.welnovel.lhzm.products.flood_light.telink.fragment.add_scene;

import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.products.flood_light.telink.activity.FloodLightAddScenesActivity;

import com.library.utils.StringUtil;

public class FloodLightAddScenesCctFragment extends BaseFloodLightAddScenesCctFragment {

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
        //亮度
        int brig = seekbarBrig.getProgress();

        //主色温
        int mainTemp = seekbarTemp.getProgress();
        // Scene type 2 marks a CCT scene; the RGB page uses 3 and the white-light page 4.
        info.setSceneType(2);
        info.setCctBri(brig);
        info.setCct(mainTemp);

        // CCT scenes carry no colour, so the three channels and the secondary temperature are sent
        // as 0.
        int redValue = 0x00;
        int greenValue = 0x00;
        int blueValue = 0x00;
        int secTemp = 0x00;

        CommonLightClient.getInstance().addScenes(mSettingMeshAddress, sceneId, brig, redValue, greenValue, blueValue, mainTemp, secTemp, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());

        // The cast requires FloodLightAddScenesActivity as host; the scene is read back from that
        // activity's read address, not the setting address.
        int addScenesAdd = ((FloodLightAddScenesActivity) getActivity()).mReadMeshAddress;
        CommonLightClient.getInstance().getScenesById(addScenesAdd, sceneId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int progress, boolean b) {
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, progress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setTemperature(int progress, boolean b) {
        CommonLightClient.getInstance().setTemperature(mSettingMeshAddress, progress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openLightCCT() {
        CommonLightClient.getInstance().openCCT(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }
}
