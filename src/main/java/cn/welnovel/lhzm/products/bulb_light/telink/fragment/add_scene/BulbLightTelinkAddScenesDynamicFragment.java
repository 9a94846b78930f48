/*
 * Builds a dynamic scene for a mesh light from a list of at least two colors, each either RGB or
 * color temperature. addScenes checks the list, sends each color into its indexed slot, then the
 * mode (switch style, color count and delay), then the scene itself, and finally requests the
 * scene back. Live slider and picker callbacks send brightness, temperature, RGB and on commands
 * to the same parsed mesh address. Firmware version only affects the mode command.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.fragment.add_scene;

import android.graphics.Color;
import android.view.View;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.products.bulb_light.telink.activity.BulbLightTelinkAddScenesActivity;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.library.utils.StringUtil;

import java.util.List;

public class BulbLightTelinkAddScenesDynamicFragment extends BaseBulbLightTelinkAddScenesDynamicFragment{
    private int mSettingMeshAddress;


    @Override
    public void initImpl() {
        // The speed control is made visible before the address check, so it appears even when no
        // address is set.
        switchSpeed.setVisibility(View.VISIBLE);
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    public void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo info) {
        boolean isNewFirmware = MeshLightUtils.isNewFirmwareVersion(mDeviceDto);
        int switchStyle = this.switchStyle.getSwitchStyle();
        colorBlockListView.setUnDeleteStatus();
        // The on command is sent before the color count is checked, so it is sent even when the
        // scene is then rejected.
        CommonLightClient.getInstance().openLight(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        List<ColorInfo> colorInfos = colorBlockListView.getColorInfos();
        // a dynamic scene needs at least two colors
        if (colorInfos == null || colorInfos.size() < 2) {
            showToast(R.string.strip0022);
            return;
        }
        if (colorInfos != null) {
            // Colors are sent before setDynamicMode, and the mode receives the list size as its
            // color count, so slots 0 to size-1 are filled first.
            setDynamicColors(colorInfos, sceneId);
        }
        packageSceneinfo(info, sceneId, colorInfos);
        CommonLightClient.getInstance().setDynamicMode(mSettingMeshAddress, sceneId, switchStyle, colorInfos.size(), switchSpeed.getDelayTime(), isNewFirmware, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        // Here the scene id is also passed in the last value slot, where the other scene types
        // pass 0.
        CommonLightClient.getInstance().addScenes(mSettingMeshAddress, sceneId, seekbarBrig.getProgress(), 0, 0, 0, 0, sceneId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        int readMeshAddress = ((BulbLightTelinkAddScenesActivity) getActivity()).mReadMeshAddress;
        CommonLightClient.getInstance().getScenesById(readMeshAddress, sceneId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    public void setDynamicColors(List<ColorInfo> colorList, int sceneId) {
        // The loop index is the slot number on the device, so list order sets the order in which
        // colors play.
        for (int i = 0; i < colorList.size(); i++) {
            ColorInfo colorInfo = colorList.get(i);
            // In the DYNAMIC_WHITE style each color keeps its own brightness. Otherwise every
            // color uses the current slider value.
            int brig = mColorStyle != null && mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE ? colorInfo.brigValue : seekbarBrig.getProgress();
            if (colorInfo.colorType == 1) { //rgb color
                // The color int is split into channels. For example, 0xFFFF8040 gives red 255,
                // green 128 and blue 64.
                int red = Color.red(colorInfo.colorValue);
                int green = Color.green(colorInfo.colorValue);
                int blue = Color.blue(colorInfo.colorValue);
                CommonLightClient.getInstance().setDynamicRgbColor(mSettingMeshAddress, sceneId, i, red, green, blue, brig, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            } else { //cct color
                int temp = colorInfo.tempValue;
                CommonLightClient.getInstance().setDynamicCctColor(mSettingMeshAddress, sceneId, i, temp, brig, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            }
        }
    }


    @Override
    public void openLightCCT() {
        CommonLightClient.getInstance().openCCT(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openLightRGB() {
        CommonLightClient.getInstance().openRGB(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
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
    public void setRGB(int mProgress) {
        CommonLightClient.getInstance().setRGB(mSettingMeshAddress, mProgress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

}
