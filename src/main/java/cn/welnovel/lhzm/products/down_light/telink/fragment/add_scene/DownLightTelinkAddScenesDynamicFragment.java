/*
 * Builds a dynamic, multi-color scene on a mesh light and sends live preview changes to it.
 * initImpl parses the device's mesh address into mSettingMeshAddress, and every later command
 * targets that address (0 if initImpl has not set it). addScenes checks the color list, writes
 * each color through setDynamicColors, then sends the dynamic mode and the scene itself. It then
 * asks for the scene to be read back at the address held by the hosting activity. The other
 * overrides pass single preview values straight to the light client, along with the device and
 * gateway online flags.
 */
package cn.welnovel.lhzm.products.down_light.telink.fragment.add_scene;

import android.graphics.Color;
import android.view.View;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.products.down_light.telink.activity.DownLightTelinkAddScenesActivity;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.library.utils.StringUtil;

import java.util.List;

public class DownLightTelinkAddScenesDynamicFragment extends BaseDownLightTelinkAddScenesDynamicFragment {

    /**
     * Numeric mesh address that receives every command; it stays 0 when the device has no mesh
     * address.
     */
    private int mSettingMeshAddress;

    @Override
    public void initImpl() {
        // The speed control is made visible here because its delay time feeds setDynamicMode.
        switchSpeed.setVisibility(View.VISIBLE);
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        // parseInt throws NumberFormatException if the stored address is not a decimal integer;
        // for example, "12" gives 12.
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    public void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo packageSceneinfo) {
        boolean isNewMode = MeshLightUtils.isNewFirmwareVersion(mDeviceDto);
        int two = switchStyle.getSwitchStyle();
        colorBlockListView.setUnDeleteStatus();
        // The light is switched on before validation, so it is already on even if the scene is
        // rejected below.
        CommonLightClient.getInstance().openLight(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        List<ColorInfo> infoList = colorBlockListView.getColorInfos();
        // A dynamic scene needs at least two colors; with fewer, a toast is shown and no scene
        // commands are sent.
        if (infoList == null || infoList.size() < 2) {
            showToast(R.string.strip0022);
            return;
        }
        if (infoList != null) {
            // Each color is written to its slot before setDynamicMode reports the count; for
            // example, three colors fill slots 0, 1 and 2 and the count is 3.
            setDynamicColors(infoList, sceneId);
        }
        packageSceneinfo(packageSceneinfo, sceneId, infoList);
        // two is the switch style, the delay comes from the speed control, and isNewMode reflects
        // the device's firmware version.
        CommonLightClient.getInstance().setDynamicMode(mSettingMeshAddress, sceneId, two, infoList.size(), switchSpeed.getDelayTime(), isNewMode, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        // The scene is stored with the seekbar brightness and zeroed color channels, and sceneId
        // is passed both as the scene and in the trailing slot.
        CommonLightClient.getInstance().addScenes(mSettingMeshAddress, sceneId, seekbarBrig.getProgress(), 0, 0, 0, 0, sceneId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        // The read goes to the activity's mReadMeshAddress, not to mSettingMeshAddress; the cast
        // fails if another activity hosts this fragment.
        int readMeshAddress = ((DownLightTelinkAddScenesActivity) getActivity()).mReadMeshAddress;
        CommonLightClient.getInstance().getScenesById(readMeshAddress, sceneId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    /**
     * Sends one command per color and uses the list position as the slot index.
     */
    public void setDynamicColors(List<ColorInfo> infos, int sceneId) {
        for (int index = 0; index < infos.size(); index++) {
            ColorInfo info = infos.get(index);
            // In DYNAMIC_WHITE style each color keeps its own brigValue; otherwise every color
            // shares the seekbar brightness.
            int brightness = mColorStyle != null && mColorStyle == ColorfulPageStyle.DYNAMIC_WHITE ? info.brigValue : seekbarBrig.getProgress();
            // colorType 1 is an RGB color, otherwise a color temperature
            if (info.colorType == 1) {
                // Color.red, green and blue extract 0-255 channels; for example, 0xFF336699 gives
                // 51, 102 and 153.
                int red = Color.red(info.colorValue);
                int colorValueRed = red ;

                int green = Color.green(info.colorValue);
                int colorValueGreen = green;

                int blue = Color.blue(info.colorValue);
                int colorValueBlue = blue;

                CommonLightClient.getInstance().setDynamicRgbColor(mSettingMeshAddress, sceneId, index, colorValueRed, colorValueGreen, colorValueBlue, brightness, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            } else {
                // Non-RGB entries send only their tempValue and the brightness.
                int temp = info.tempValue;
                CommonLightClient.getInstance().setDynamicCctColor(mSettingMeshAddress, sceneId, index, temp, brightness, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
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
    public void setBrightness(int value, boolean isVisibal) {
        // isVisibal is not used here; only the value is sent.
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, value, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setTemperature(int value, boolean isVisibal) {
        CommonLightClient.getInstance().setTemperature(mSettingMeshAddress, value, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setRGB(int rgb) {
        CommonLightClient.getInstance().setRGB(mSettingMeshAddress, rgb, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

}
