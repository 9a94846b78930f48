/*
 * RGB scene page: it sends colour and brightness commands to the current device's mesh address.
 * Picker and seek-bar callbacks from the base class become live RGB and brightness commands.
 * addScenes() stores colour and brightness in the scene record as type 3, writes the scene with
 * the colour split into red, green and blue, and then reads it back by ID.
 */
package cn.welnovel.lhzm.products.panel_light.telink.fragment.add_scene;

import android.graphics.Color;

import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.products.panel_light.telink.activity.PanelLightTelinkAddScenesActivity;

import com.library.utils.StringUtil;

public class PanelLightTelinkAddScenesRgbFragment extends BasePanelLightTelinkAddScenesRgbFragment {

    /**
     * Stays 0 when the device has no mesh address.
     */
    public int mSettingMeshAddress;

    @Override
    public void initImpl() {
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    public void addScenes(int sceneID, CommonLightScenesInfo.PackageSceneInfo sceneInfo) {
        // When editing, the scene keeps its stored colour; the picker's colour is used only for a
        // new scene.
        int rgb = mEditScenesInfo == null ? colorPiclerRgb.getColor() : mEditScenesInfo.getRgb();
        // a brightness of 0 is stored as 1
        int brig = seekbarBrig.getProgress() == 0 ? 1 : seekbarBrig.getProgress();
        // Type 3 marks an RGB scene; the CCT page uses 2 and the white-light page uses 4.
        sceneInfo.setSceneType(3);
        sceneInfo.setRgbBri(brig);
        sceneInfo.setRgb(rgb);
        // Only the RGB slots and brightness are filled. For example, 0xFF00FF80 gives r 0, g 255,
        // b 128, and the temperature and final slots stay 0.
        CommonLightClient.getInstance().addScenes(mSettingMeshAddress, sceneID, brig,
                Color.red(rgb), Color.green(rgb), Color.blue(rgb), 0, 0,
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        // The host activity must be PanelLightTelinkAddScenesActivity for this cast; the read-back
        // uses its read address.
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
    public void openLightRGB() {
        CommonLightClient.getInstance().openRGB(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setRGB(int color) {
        CommonLightClient.getInstance().setRGB(mSettingMeshAddress, color,
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }
}
