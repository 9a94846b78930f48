/*
 * Builds a dynamic scene from a list of colour blocks and sends it to the device's mesh address.
 * addScenes turns the light on, requires at least two blocks, then sends each block as an indexed
 * colour of the scene. After that it saves the mode with its style, block count and speed, sends
 * the add command with the scene id in its last slot, and asks the activity's read address for the
 * scene. The remaining methods forward single brightness, temperature, RGB or mode commands
 * through CommonLightClient.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.fragment.add_scene;

import android.graphics.Color;
import android.view.View;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.products.stripe_light.telink.activity.StripeLightTelinkAddScenesActivity;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.library.utils.StringUtil;

import java.util.List;

public class StripeLightTelinkAddScenesDynamicFragment extends BaseStripeLightTelinkAddScenesDynamicFragment {


    /**
     * Parsed from the device address in initImpl. It stays 0 when the address is empty.
     */
    private int mSettingMeshAddress;

    @Override
    public void initImpl() {
        // The speed bar is shown before the address check, so it is visible even when no address
        // is set.
        switchSpeed.setVisibility(View.VISIBLE);
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    public void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        boolean isNew = MeshLightUtils.isNewFirmwareVersion(mDeviceDto);
        int switchStyle = this.switchStyle.getSwitchStyle();
        // setUnDeleteStatus is called on the block list before the scene is built.
        colorBlockListView.setUnDeleteStatus();
        // The light is turned on before the list is checked, so this command is sent even when the
        // scene is then rejected.
        CommonLightClient.getInstance().openLight(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        List<ColorInfo> list = colorBlockListView.getColorInfos();
        // A dynamic scene needs at least two blocks. With fewer, a toast is shown and nothing is
        // saved or sent.
        if (list == null || list.size() < 2) {
            showToast(R.string.strip0022);
            return;
        }
        if (list != null) {
            setDynamicColors(list, sceneId);
        }
        packageSceneinfo(packageSceneInfo, sceneId, list);
        //保存动态模式
        CommonLightClient.getInstance().setDynamicMode(mSettingMeshAddress, sceneId, switchStyle, list.size(), switchSpeed.getDelayTime(), isNew, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        //发送add通知面板
        CommonLightClient.getInstance().addScenes(mSettingMeshAddress, sceneId, seekbarBrig.getProgress(), 0, 0, 0, 0, sceneId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        //发送读取指令更新数据
        int nightAddress = ((StripeLightTelinkAddScenesActivity) getActivity()).mReadMeshAddress;
        CommonLightClient.getInstance().getScenesById(nightAddress, sceneId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    /**
     * Sends one command per block, using the block's index i as its slot and groupId (the scene
     * id) as the scene. For example, the list [red RGB block, CCT block] sends setDynamicRgbColor
     * for slot 0 and setDynamicCctColor for slot 1.
     */
    public void setDynamicColors(List<ColorInfo> colorInfos, int groupId) {
        for (int i = 0; i < colorInfos.size(); i++) {
            ColorInfo colorInfo = colorInfos.get(i);
            // Every block takes the bar's brightness, except in DYNAMIC_WHITE style, where each
            // block carries its own brigValue.
            int brig = seekbarBrig.getProgress();
            if (mColorStyle != null && mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE) {
                brig = colorInfo.brigValue;
            }
            // Any colorType other than 1 is sent through the temperature branch.
            if (colorInfo.colorType == 1) {//颜色
                // The ARGB int is split into 0–255 channels. For example, 0xFF3366CC gives r 51, g
                // 102, b 204, and alpha is dropped.
                int r = Color.red(colorInfo.colorValue);
                int g = Color.green(colorInfo.colorValue);
                int b = Color.blue(colorInfo.colorValue);
                CommonLightClient.getInstance().setDynamicRgbColor(mSettingMeshAddress, groupId, i, r, g, b, brig, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            } else {//色温
                int colorValue = colorInfo.tempValue;
                CommonLightClient.getInstance().setDynamicCctColor(mSettingMeshAddress, groupId, i, colorValue, brig, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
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
    public void setBrightness(int progress, boolean panelClear) {
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, progress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setTemperature(int temperature, boolean panelClear) {
        CommonLightClient.getInstance().setTemperature(mSettingMeshAddress, temperature, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setRGB(int color) {
        CommonLightClient.getInstance().setRGB(mSettingMeshAddress, color, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }
}
