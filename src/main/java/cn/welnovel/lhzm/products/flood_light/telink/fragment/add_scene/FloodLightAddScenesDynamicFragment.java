/*
 * Dynamic scene page that turns a list of colour blocks into a multi-step effect on one mesh
 * address. addScenes rejects lists with fewer than two colours. Otherwise it writes each colour
 * into its own indexed slot, fills the scene object, and sets the mode, step count and speed. It
 * then stores the scene with the current brightness and reads it back through the host activity.
 * The order matters: the slots are filled before setDynamicMode announces their count, and the
 * scene is stored after both. The single-colour helpers at the end send one value directly to the
 * light.
 */
package cn.welnovel.lhzm.products.flood_light.telink.fragment.add_scene;

import android.graphics.Color;
import android.view.View;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.products.flood_light.telink.activity.FloodLightAddScenesActivity;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.library.utils.StringUtil;

import java.util.List;

public class FloodLightAddScenesDynamicFragment extends BaseFloodLightAddScenesDynamicFragment {

    private int mSettingMeshAddress;

    @Override
    public void initImpl() {
        // Shows the speed control that addScenes reads through getDelayTime.
        switchSpeed.setVisibility(View.VISIBLE);
        if (!StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        }
    }

    @Override
    public void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo info) {

        // Computed first, since setDynamicMode needs it to choose the firmware format.
        boolean isNewLightFirmware = MeshLightUtils.isNewFirmwareVersion(mDeviceDto);

        //模式
        int mode = switchStyle.getSwitchStyle();

        // Ends colour-block delete mode before the list is read.
        colorBlockListView.setUnDeleteStatus();

        // Runs before the size check, so the light is switched on even when the list is then
        // rejected.
        CommonLightClient.getInstance().openLight(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());

        List<ColorInfo> allColorInfo = colorBlockListView.getColorInfos();
        // With fewer than two colours nothing more is sent and only a toast is shown.
        if (allColorInfo == null || allColorInfo.size() < 2) {
            
            showToast(R.string.strip0022);
        } else {
            if (allColorInfo != null) {
                setDynamicColors(allColorInfo, sceneId);
            }

            packageSceneinfo(info, sceneId, allColorInfo);


            // The step count passed is the list size, matching the slots 0 to size-1 written just
            // above.
            CommonLightClient.getInstance().setDynamicMode(mSettingMeshAddress, sceneId, mode, allColorInfo.size(), switchSpeed.getDelayTime(), isNewLightFirmware,  mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());

            //亮度
            int brig = seekbarBrig.getProgress();

            // Colour and main temperature are 0. The slot that carries secondary temperature on
            // the CCT page holds sceneId here.
            CommonLightClient.getInstance().addScenes(mSettingMeshAddress, sceneId, brig, 0, 0, 0, 0, sceneId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());

            // The host must be FloodLightAddScenesActivity; its read address is used for the
            // read-back.
            int addScenesAdd = ((FloodLightAddScenesActivity) getActivity()).mReadMeshAddress;
            CommonLightClient.getInstance().getScenesById(addScenesAdd, sceneId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }
    }

    /**
     * Sends one command per colour, with its list index as the slot number.
     */
    public void setDynamicColors(List<ColorInfo> colors, int sceneId) {
        for (int i = 0; i < colors.size(); i++) {
            ColorInfo colorInfo = colors.get(i);

            int brightness;
            // On the dynamic-white style each block's own brightness is used; any other style,
            // including a null one, uses the shared seek bar value.
            if (mColorStyle != null && mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE) {
                brightness = colorInfo.brigValue;
            } else {
                brightness = seekbarBrig.getProgress();
            }

            // colorType 1 is an RGB color, anything else a color temperature
            if (colorInfo.colorType == 1) {

                // Splits the packed ARGB int into 0–255 channels. For example, 0xFF3366CC gives r
                // 51, g 102, b 204, and alpha is dropped.
                int r = Color.red(colorInfo.colorValue);
                int g = Color.green(colorInfo.colorValue);
                int b = Color.blue(colorInfo.colorValue);

                CommonLightClient.getInstance().setDynamicRgbColor(mSettingMeshAddress, sceneId, i, r,g,b, brightness, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            } else {

                // Non-RGB blocks send only their temperature value and ignore colorValue.
                int temp = colorInfo.tempValue;

                CommonLightClient.getInstance().setDynamicCctColor(mSettingMeshAddress, sceneId, i, temp, brightness, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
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
    public void setBrightness(int progress, boolean b) {
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, progress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setTemperature(int progress, boolean b) {
        CommonLightClient.getInstance().setTemperature(mSettingMeshAddress, progress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setRGB(int rgb) {
        CommonLightClient.getInstance().setRGB(mSettingMeshAddress, rgb, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }
}
