/*
 * Concrete dynamic page: a scene is written as a list of color blocks, followed by a mode command
 * that gives the number of blocks, and is then saved and read back. Each block carries either RGB
 * or a color temperature. Its brightness comes from the slider or, in the dynamic-white style,
 * from the block itself. Live preview commands all go to the mesh address parsed from the current
 * device.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.fragment.add_scene;

import android.graphics.Color;
import android.view.View;

import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.products.top_lgiht.telink.activity.TopLightTelinkAddScenesActivity;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.library.utils.StringUtil;

import java.util.List;

public class TopLightTelinkAddScenesDynamicFragment extends BaseTopLightTelinkAddScenesDynamicFragment {
    private int mSettingMeshAddress;

    @Override
    public void initImpl() {
        // The speed slider is shown before the address check, so it appears even when no address
        // is set.
        switchSpeed.setVisibility(View.VISIBLE);
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    public void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        boolean newFirmwareVersion = MeshLightUtils.isNewFirmwareVersion(mDeviceDto);//是否是新版本固件
        int switchStyle = this.switchStyle.getSwitchStyle();
        colorBlockListView.setUnDeleteStatus();
        // The light is switched on before any block or mode command is sent.
        CommonLightClient.getInstance().openLight(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        // With two blocks, indices 0 and 1 are sent and the mode command below carries a count of
        // 2.
        List<ColorInfo> colorInfos = colorBlockListView.getColorInfos();
        if (colorInfos != null) {
            setDynamicColors(colorInfos, sceneId);
        }
        //创建场景
        packageSceneinfo(packageSceneInfo, sceneId, colorInfos);
        //进入动态步骤
        CommonLightClient.getInstance().setDynamicMode(mSettingMeshAddress, sceneId, switchStyle, colorInfos.size(), switchSpeed.getDelayTime(),
                newFirmwareVersion, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        //4.保存场景
        CommonLightClient.getInstance().addScenes(mSettingMeshAddress, sceneId, seekbarBrig.getProgress(), 0, 0, 0, 0, sceneId,
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());

        //5.获取最新的灯珠认为是编辑场景（UI改变必须反回最新改变）
        int mReadMeshAddress = ((TopLightTelinkAddScenesActivity) getActivity()).mReadMeshAddress;
        // The save call above passes sceneId again in its last slot and zeros for color and
        // temperature. The read-back uses the host's mReadMeshAddress, so the host must be
        // TopLightTelinkAddScenesActivity.
        CommonLightClient.getInstance().getScenesById(mReadMeshAddress, sceneId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    public void setDynamicColors(List<ColorInfo> mColorInfos, int sceneID) {
        //编辑模式先发颜色,再发模式.创建模存在解析结果有先后问题,所以先配置颜色块,然后进行配置动态
        for (int i = 0; i < mColorInfos.size(); i++) {
            // The list index i is sent as the block's slot number.
            ColorInfo colorInfo = mColorInfos.get(i);
            int value = seekbarBrig.getProgress();
            // By default every block takes the slider's brightness; in the DYNAMIC_WHITE style
            // each block uses its own brigValue.
            if (mColorStyle != null && mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE) {
                value = colorInfo.brigValue;
            }
            //RGB模式
            if (colorInfo.colorType == 1) {
                // Example: colorValue 0xFF3366CC splits into red 51, green 102 and blue 204.
                int red = Color.red(colorInfo.colorValue);
                int green = Color.green(colorInfo.colorValue);
                int blue = Color.blue(colorInfo.colorValue);
                CommonLightClient.getInstance().setDynamicRgbColor(mSettingMeshAddress, sceneID, i, red, green, blue, value,
                        mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            } else {
                int tempValue = colorInfo.tempValue;
                CommonLightClient.getInstance().setDynamicCctColor(mSettingMeshAddress, sceneID, i, tempValue, value,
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
    public void setBrightness(int brightness, boolean isStop) {
        // isStop is ignored here and in setTemperature, so each slider change is sent directly.
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, brightness,
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setTemperature(int progress, boolean isStop) {
        CommonLightClient.getInstance().setTemperature(mSettingMeshAddress, progress,
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setRGB(int lastRgb) {
        CommonLightClient.getInstance().setRGB(mSettingMeshAddress, lastRgb,
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }
}
