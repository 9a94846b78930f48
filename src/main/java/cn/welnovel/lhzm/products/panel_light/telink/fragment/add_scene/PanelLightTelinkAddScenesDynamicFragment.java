/*
 * Dynamic scene page: it turns a list of colour blocks into per-block RGB or CCT commands for one
 * scene. addScenes() turns the light on and sends each block under the scene ID. It then sends the
 * mode with style, block count and speed, writes the scene with the scene ID in its final slot,
 * and reads it back. Live seek-bar and picker changes go straight to the device as brightness,
 * temperature or RGB commands.
 */
package cn.welnovel.lhzm.products.panel_light.telink.fragment.add_scene;

import android.graphics.Color;
import android.view.View;

import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.products.panel_light.telink.activity.PanelLightTelinkAddScenesActivity;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.library.utils.StringUtil;

import java.util.List;

public class PanelLightTelinkAddScenesDynamicFragment extends BasePanelLightTelinkAddScenesDynamicFragment {

    private int mSettingMeshAddress;

    @Override
    public void initImpl() {
        // Only this page shows the speed switch, because the speed's delay time goes into
        // setDynamicMode.
        switchSpeed.setVisibility(View.VISIBLE);
        // If the address is empty, the switch is still shown but the address stays 0.
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    public void addScenes(int sceneID, CommonLightScenesInfo.PackageSceneInfo sceneInfo) {
        // The firmware check is passed to setDynamicMode, so the mode command can differ by device
        // firmware.
        boolean newVersion = MeshLightUtils.isNewFirmwareVersion(mDeviceDto);
        int style = switchStyle.getSwitchStyle();
        // The block list leaves delete mode before its colours are read.
        colorBlockListView.setUnDeleteStatus();
        // The light is turned on before any colour or mode command is sent for the scene.
        CommonLightClient.getInstance().openLight(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        List<ColorInfo> colorsList = colorBlockListView.getColorInfos();
        // With no block list, no colour commands are sent and the mode command carries a count of
        // 0.
        if (colorsList != null) {
            setDynamicColors(colorsList, sceneID);
        }
        packageSceneinfo(sceneInfo, sceneID, colorsList);
        // The block count tells the device how many indexed colours were just sent for this scene.
        CommonLightClient.getInstance().setDynamicMode(mSettingMeshAddress, sceneID, style,
                colorsList == null ? 0 : colorsList.size(), switchSpeed.getDelayTime(), newVersion, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        // RGB and temperature slots are 0 and the scene ID goes in the final slot, so the stored
        // scene points at the dynamic mode set above.
        CommonLightClient.getInstance().addScenes(mSettingMeshAddress, sceneID, seekbarBrig.getProgress(), 0, 0, 0, 0, sceneID,
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());

        // Reads the scene back through the host activity's read address, as the other scene pages
        // do.
        int readMeshAddress = ((PanelLightTelinkAddScenesActivity) getActivity()).mReadMeshAddress;
        CommonLightClient.getInstance().getScenesById(readMeshAddress, sceneID,
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    /**
     * Sends one command per block, using the block's list position as its index: block 0 goes
     * first, then 1, and so on.
     */
    public void setDynamicColors(List<ColorInfo> colorsList, int sceneID) {
        for (int i = 0; i < colorsList.size(); i++) {
            ColorInfo info = colorsList.get(i);
            // By default every block shares the seek-bar brightness.
            int brig = seekbarBrig.getProgress();
            // dynamic white style keeps a brightness per color block
            if (mColorStyle != null && mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE) {
                brig = info.brigValue;
            }
            // colorType 1 is an RGB block; any other value is sent as a colour-temperature block
            // using tempValue.
            if (info.colorType == 1) {
                // The channels are split from the packed colour; for example 0xFFFF3366 gives r
                // 255, g 51, b 102.
                int r = Color.red(info.colorValue);
                int g = Color.green(info.colorValue);
                int b = Color.blue(info.colorValue);
                CommonLightClient.getInstance().setDynamicRgbColor(mSettingMeshAddress, sceneID, i, r, g, b, brig,
                        mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            } else {
                int temp = info.tempValue;
                CommonLightClient.getInstance().setDynamicCctColor(mSettingMeshAddress, sceneID, i, temp, brig,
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
    public void setRGB(int color) {
        CommonLightClient.getInstance().setRGB(mSettingMeshAddress, color,
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }
}
