/*
 * Saves a single-color RGB scene on a mesh light and forwards color and brightness previews to it.
 * initImpl resolves mSettingMeshAddress from the device record. addScenes records the scene in
 * packageSceneinfo as type 3, sends it, and then requests a read-back at the activity's read
 * address. The other overrides relay live changes to the light client.
 */
package cn.welnovel.lhzm.products.down_light.telink.fragment.add_scene;

import android.graphics.Color;

import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.products.down_light.telink.activity.DownLightTelinkAddScenesActivity;

import com.library.utils.StringUtil;

public class DownLightTelinkAddScenesRgbFragment extends BaseDownLightTelinkAddScenesRgbFragment {

    /**
     * Stays 0 until initImpl parses a non-empty mesh address.
     */
    public int mSettingMeshAddress;

    @Override
    public void initImpl() {
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())){
            return;
        }
        mSettingMeshAddress=Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    public void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo packageSceneinfo) {
        // When an existing scene is being edited, its stored color is reused instead of the
        // picker's current color.
        int rgb = mEditScenesInfo == null ? colorPiclerRgb.getColor() : mEditScenesInfo.getRgb();
        // A progress of 0 is raised to 1, so the stored brightness is at least 1; for example, 0
        // becomes 1 and 40 stays 40.
        int brightness = seekbarBrig.getProgress() == 0 ? 1 : seekbarBrig.getProgress();
        packageSceneinfo.setSceneType(3);
        packageSceneinfo.setRgbBri(brightness);
        packageSceneinfo.setRgb(rgb);
        // addScenes receives the brightness first, then the red, green and blue channels; for
        // example, rgb 0xFF336699 at brightness 40 sends 40, 51, 102, 153.
        int r = brightness;
        int g = Color.red(rgb);
        int b = Color.green(rgb);
        int w = Color.blue(rgb);
        CommonLightClient.getInstance().addScenes(mSettingMeshAddress,sceneId,r,g,b,w,0,0, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        // The read-back goes to the host activity's read address, which requires the host to be
        // DownLightTelinkAddScenesActivity.
        int readMeshAddress=((DownLightTelinkAddScenesActivity) getActivity()).mReadMeshAddress;
        CommonLightClient.getInstance().getScenesById(readMeshAddress,sceneId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int value, boolean isVisibal) {
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress,value, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openLightRGB() {
        CommonLightClient.getInstance().openRGB(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setRGB(int rgb) {
        CommonLightClient.getInstance().setRGB(mSettingMeshAddress,rgb, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }
}
