/*
 * Sends RGB scene commands to the device's mesh address. addScenes takes the colour from the
 * edited scene if there is one, otherwise from the picker. It raises a brightness of 0 to 1 and
 * stores both values in the scene object with type 3. It then sends the add command with the
 * colour split into channels, and asks the activity's read address for the scene. The other
 * methods forward brightness, RGB on and colour through CommonLightClient.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.fragment.add_scene;

import android.graphics.Color;

import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.products.stripe_light.telink.activity.StripeLightTelinkAddScenesActivity;

import com.library.utils.StringUtil;

public class StripeLightTelinkAddScenesRgbFragment extends BaseStripeLightTelinkAddScenesRgbFragment {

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
    public void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        // When editing, the stored colour is used. onColorChanged keeps it equal to the last
        // picked colour.
        int color = mEditScenesInfo == null ? colorPiclerRgb.getColor() : mEditScenesInfo.getRgb();
        // A brightness of 0 is saved as 1, while 40 stays 40, so the scene never stores zero RGB
        // brightness.
        int brig = seekbarBrig.getProgress() == 0 ? 1 : seekbarBrig.getProgress();
        packageSceneInfo.setSceneType(3);
        packageSceneInfo.setRgbBri(brig);
        packageSceneInfo.setRgb(color);
        // Color.red, green and blue split the ARGB colour into channels. Temperature and the last
        // slot are 0.
        CommonLightClient.getInstance().addScenes(mSettingMeshAddress, sceneId, brig, Color.red(color), Color.green(color), Color.blue(color), 0, 0, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        // Needs StripeLightTelinkAddScenesActivity as host, or the cast throws.
        int nightAddress = ((StripeLightTelinkAddScenesActivity) getActivity()).mReadMeshAddress;
        CommonLightClient.getInstance().getScenesById(nightAddress, sceneId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int progress, boolean panelClear) {
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, progress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openLightRGB() {
        CommonLightClient.getInstance().openRGB(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setRGB(int color) {
        CommonLightClient.getInstance().setRGB(mSettingMeshAddress, color, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }
}
