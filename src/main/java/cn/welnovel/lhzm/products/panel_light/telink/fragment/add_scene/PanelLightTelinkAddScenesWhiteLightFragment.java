/*
 * White-light scene page: it sends brightness-only commands to the current device's mesh address.
 * The base class calls openLight() at drag start and setBrightness() while dragging. addScenes()
 * stores the brightness in the scene record as type 4, writes a scene whose colour and temperature
 * slots are all 0, and reads it back by ID.
 */
package cn.welnovel.lhzm.products.panel_light.telink.fragment.add_scene;

import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.products.panel_light.telink.activity.PanelLightTelinkAddScenesActivity;

import com.library.utils.StringUtil;

public class PanelLightTelinkAddScenesWhiteLightFragment extends BasePanelLightTelinkAddScenesWhiteLightFragment {

    private int mSettingMeshAddress;

    @Override
    public void initImpl() {
        // An empty address leaves mSettingMeshAddress at 0, and parseInt below throws on
        // non-numeric text.
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    public void addScenes(int sceneID, CommonLightScenesInfo.PackageSceneInfo sceneInfo) {
        int brig = seekbarBrig.getProgress();
        // Type 4 marks a white-light scene, and only whiteLightBri is filled in the record.
        sceneInfo.setSceneType(4);
        sceneInfo.setWhiteLightBri(brig);
        // Brightness is the only non-zero value; RGB, temperature and the final slot are all 0.
        CommonLightClient.getInstance().addScenes(mSettingMeshAddress, sceneID, brig, 0, 0, 0, 0, 0,
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        // The read-back goes to the host activity's read address; the cast requires
        // PanelLightTelinkAddScenesActivity.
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
    public void openLight() {
        CommonLightClient.getInstance().openLight(mSettingMeshAddress,
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }
}
