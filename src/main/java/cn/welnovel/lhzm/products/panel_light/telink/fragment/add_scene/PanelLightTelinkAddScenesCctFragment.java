/*
 * Colour-temperature scene page that sends its commands to the mesh address of the current device.
 * Seek-bar callbacks from the base class become live brightness and temperature commands.
 * addScenes() stores brightness and temperature in the scene record as type 2, writes the scene to
 * the device, and then asks for it back by ID.
 */
package cn.welnovel.lhzm.products.panel_light.telink.fragment.add_scene;

import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.products.panel_light.telink.activity.PanelLightTelinkAddScenesActivity;

import com.library.utils.StringUtil;

public class PanelLightTelinkAddScenesCctFragment extends BasePanelLightTelinkAddScenesCctFragment {

    private int mSettingMeshAddress;

    @Override
    public void initImpl() {
        // With an empty address, mSettingMeshAddress keeps its default of 0.
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        // parseInt throws NumberFormatException if the address text is not a decimal number.
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    public void addScenes(int sceneID, CommonLightScenesInfo.PackageSceneInfo sceneInfo) {
        int brig = seekbarBrig.getProgress();
        int cct = seekbarTemp.getProgress();
        sceneInfo.setSceneType(2);
        sceneInfo.setCctBri(brig);
        sceneInfo.setCct(cct);
        // Only brightness and the temperature slot are set; the RGB slots are 0. The last argument
        // is 0 here, while the dynamic page passes the scene ID in that slot.
        CommonLightClient.getInstance().addScenes(mSettingMeshAddress, sceneID, brig, 0, 0, 0, cct, 0,
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        // The read-back goes to the host activity's read address, not the setting address, so the
        // host must be PanelLightTelinkAddScenesActivity or the cast fails.
        int readMeshAddress = ((PanelLightTelinkAddScenesActivity) getActivity()).mReadMeshAddress;
        CommonLightClient.getInstance().getScenesById(readMeshAddress, sceneID,
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int brightness, boolean isSave) {
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, brightness,
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setTemperature(int temp, boolean isSave) {
        CommonLightClient.getInstance().setTemperature(mSettingMeshAddress, temp,
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openLightCCT() {
        CommonLightClient.getInstance().openCCT(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }
}
