/*
 * Builds a dynamic scene that steps through a list of colours for the current device. addScenes
 * switches the light on and then requires at least two colour blocks. It sends each block to its
 * own slot, records the scene, sends the mode with switch style, block count and speed, stores the
 * scene itself, and asks for it to be read back. The other overrides send live preview commands to
 * the same mesh address.
 */
package cn.welnovel.lhzm.products.string_light.telink.fragment.add_scene;

import android.graphics.Color;
import android.view.View;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.products.string_light.telink.activity.StringLightTelinkAddScenesActivity;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.library.utils.StringUtil;

import java.util.List;

public class StringLightTelinkAddScenesDynamicFragment extends BaseStringLightTelinkAddScenesDynamicFragment{

    private int mSettingMeshAddress;

    @Override
    public void initImpl() {
        // The speed control is made visible before the address check, so it shows even when the
        // address is empty.
        switchSpeed.setVisibility(View.VISIBLE);
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) return;
        // An empty address leaves mSettingMeshAddress at 0, and a non-numeric one makes parseInt
        // throw.
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    public void addScenes(int addrScene, CommonLightScenesInfo.PackageSceneInfo mPackageSceneinfo) {
        // The firmware check is passed to setDynamicMode only.
        boolean newVersion = MeshLightUtils.isNewFirmwareVersion(mDeviceDto);

        int switchType = switchStyle.getSwitchStyle();

        // The colour list leaves delete mode before its entries are read.
        colorBlockListView.setUnDeleteStatus();
        // The light is switched on before the colour count is checked, so this command is sent
        // even when the scene is then rejected.
        CommonLightClient.getInstance().openLight(mSettingMeshAddress,
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());

        List<ColorInfo> infos = colorBlockListView.getColorInfos();
        // Fewer than two blocks, or no list, shows a toast and stops before any colour, mode or
        // scene is sent or recorded.
        if (infos == null || infos.size() < 2) {
            showToast(R.string.strip0022);
            return;
        }
        if (infos != null) {
            setDynamicColors(infos, addrScene);
        }
        packageSceneinfo(mPackageSceneinfo, addrScene, infos);

        // Sent after all the colour slots, with infos.size() as the number of slots the mode uses.
        CommonLightClient.getInstance().setDynamicMode(mSettingMeshAddress, addrScene,
                switchType, infos.size(),
                switchSpeed.getDelayTime(),
                newVersion,
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());

        // addrScene is passed again as the last value before the online flags, where the static
        // scene fragments pass 0. Only the slider brightness is sent, and the colour and
        // temperature slots stay 0.
        CommonLightClient.getInstance().addScenes(mSettingMeshAddress, addrScene,
                seekbarBrig.getProgress(), 0, 0, 0,
                0, addrScene,
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());

        int mReadMeshAddress = ((StringLightTelinkAddScenesActivity)getActivity()).mReadMeshAddress;
        CommonLightClient.getInstance().getScenesById(mReadMeshAddress, addrScene,
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    /**
     * The list index is the slot number, so block 0 goes to slot 0, block 1 to slot 1, and so on.
     * Each block is sent as RGB when its colorType is 1 and as CCT for any other type.
     */
    public void setDynamicColors(List<ColorInfo> infos, int addrScene) {
        for (int i = 0; i < infos.size(); i++) {
            ColorInfo colorInfo = infos.get(i);
            int ww;
            // A null style or any style other than DYNAMIC_WHITE uses the one slider brightness
            // for every block; DYNAMIC_WHITE uses each block's own brigValue.
            if (mColorStyle == null || mColorStyle != ColorfulPageStyle.DYNAMIC_WHITE) {
                ww = seekbarBrig.getProgress();
            } else {
                ww = colorInfo.brigValue;
            }
            if (colorInfo.colorType == 1) {
                // The packed ARGB int is split into 0–255 channels, e.g. 0xFF3366CC gives r 51, g
                // 102, b 204, and alpha is dropped.
                int r = Color.red(colorInfo.colorValue);
                int g = Color.green(colorInfo.colorValue);
                int b = Color.blue(colorInfo.colorValue);
                CommonLightClient.getInstance().setDynamicRgbColor(mSettingMeshAddress, addrScene, i, r, g, b,
                        ww, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            } else {
                int cc = colorInfo.tempValue;

                CommonLightClient.getInstance().setDynamicCctColor(mSettingMeshAddress, addrScene, i,
                        cc, ww, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            }
        }
    }

    @Override
    public void openLightCCT() {
        CommonLightClient.getInstance().openCCT(mSettingMeshAddress,
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openLightRGB() {
        CommonLightClient.getInstance().openRGB(mSettingMeshAddress,
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int brightness, boolean isFinal) {
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, brightness,
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setTemperature(int temperature, boolean isFinal) {
        CommonLightClient.getInstance().setTemperature(mSettingMeshAddress, temperature,
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setRGB(int color) {
        CommonLightClient.getInstance().setRGB(mSettingMeshAddress, color,
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }
}
