/*
 * Saves a multi-color dynamic scene to one mesh light and forwards live color, temperature and
 * brightness changes to it through CommonLightClient. addScenes turns the light on, sends each
 * color block under its index, records the scene info, and sets the dynamic mode with the block
 * count and the speed bar's delay. It then stores the scene and requests it back from the host
 * activity's read address. All writes go to mSettingMeshAddress, parsed once in initImpl, and
 * every command carries the device and gateway online flags.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.fragment.add_scene;

import android.graphics.Color;
import android.view.View;

import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.products.wall_pack.telink.activity.WallpackAddScenesActivity;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.library.utils.StringUtil;

import java.util.List;

public class WallpackAddScenesDynamicFragment extends BaseWallpackAddScenesDynamicFragment {

    /**
     * Stays 0 when the device has no mesh address.
     */
    private int mSettingMeshAddress;

    @Override
    public void initImpl() {
        // Shows the LightSwitchSpeedSeekBarView whose delay addScenes sends along with the dynamic
        // mode.
        switchSpeed.setVisibility(View.VISIBLE);
        String meshAddressStr = mDeviceDto.getMeshAddress();
        if (StringUtil.isEmpty(meshAddressStr)) return;
        mSettingMeshAddress = Integer.parseInt(meshAddressStr);
    }

    @Override
    public void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo packageSceneinfo) {
        boolean newFirmwareVersion = MeshLightUtils.isNewFirmwareVersion(mDeviceDto);
        int dynamicType = switchStyle.getSwitchStyle();
        colorBlockListView.setUnDeleteStatus();
        CommonLightClient.getInstance().openLight(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        List<ColorInfo> list = colorBlockListView.getColorInfos();
        if (list != null) {
            setDynamicColors(list, sceneId);
        }
        packageSceneinfo(packageSceneinfo, sceneId, list);
        // The count sent is the number of color blocks, matching the indexes 0 to size-1 that
        // setDynamicColors used.
        CommonLightClient.getInstance().setDynamicMode(mSettingMeshAddress, sceneId, dynamicType, list.size(),
                switchSpeed.getDelayTime(), newFirmwareVersion, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        // Unlike the other scene types, sceneId is passed again in the argument slot they leave at
        // 0, and all color arguments are 0.
        CommonLightClient.getInstance().addScenes(mSettingMeshAddress, sceneId, seekbarBrig.getProgress(), 0, 0, 0, 0, sceneId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        // Requires the host activity to be WallpackAddScenesActivity, or the cast fails.
        int readMeshAddress = ((WallpackAddScenesActivity) getActivity()).mReadMeshAddress;
        CommonLightClient.getInstance().getScenesById(readMeshAddress, sceneId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    /**
     * Sends each block as one dynamic color of the scene, indexed by its list position. RGB blocks
     * (colorType 1) are split into channels, so 0xFF3366CC gives 51, 102 and 204, while any other
     * type sends its tempValue as a color temperature.
     */
    public void setDynamicColors(List<ColorInfo> list, int sceneId) {
        for (int i = 0; i < list.size(); i++) {
            ColorInfo colorInfo = list.get(i);
            int progress = seekbarBrig.getProgress();
            // By default every block uses the brightness bar's value; in the DYNAMIC_WHITE style
            // each block uses its own brigValue.
            if (mColorStyle != null && mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE) {
                progress = colorInfo.brigValue;
            }
            if (colorInfo.colorType == 1) {
                int rValue = Color.red(colorInfo.colorValue);
                int gValue = Color.green(colorInfo.colorValue);
                int bValue = Color.blue(colorInfo.colorValue);
                CommonLightClient.getInstance().setDynamicRgbColor(mSettingMeshAddress, sceneId, i, rValue, gValue, bValue, progress,
                        mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());

            } else {
                int cct = colorInfo.tempValue;
                CommonLightClient.getInstance().setDynamicCctColor(mSettingMeshAddress, sceneId, i, cct, progress,
                        mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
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
    public void setBrightness(int progress, boolean finish) {
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, progress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setTemperature(int temperatureProgress, boolean finish) {
        CommonLightClient.getInstance().setTemperature(mSettingMeshAddress, temperatureProgress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setRGB(int color) {
        CommonLightClient.getInstance().setRGB(mSettingMeshAddress, color, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }


}
