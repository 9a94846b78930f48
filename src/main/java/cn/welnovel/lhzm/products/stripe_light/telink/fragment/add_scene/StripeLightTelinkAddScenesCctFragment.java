/*
 * Sends CCT scene commands to the device's mesh address. Brightness, temperature and turning on
 * CCT each go straight to CommonLightClient, along with the device and gateway online flags.
 * addScenes records brightness and temperature in the scene object with type 2, sends the add
 * command, then asks the address held by the activity to read the scene back.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.fragment.add_scene;

import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.products.stripe_light.telink.activity.StripeLightTelinkAddScenesActivity;

import com.library.utils.StringUtil;

public class StripeLightTelinkAddScenesCctFragment extends BaseStripeLightTelinkAddScenesCctFragment {

    /**
     * The device address parsed in initImpl. It stays 0 when the device has no mesh address, and
     * all commands then target 0.
     */
    private int mSettingMeshAddress;

    @Override
    public void initImpl() {
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        // parseInt throws NumberFormatException if the address text is not a decimal integer.
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    public void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        int brig = seekbarBrig.getProgress();
        int temp = seekbarTemp.getProgress();
        // Type 2 marks a CCT scene. The RGB fragment uses 3.
        packageSceneInfo.setSceneType(2);
        packageSceneInfo.setCctBri(brig);
        packageSceneInfo.setCct(temp);
        // The three RGB slots are 0, temperature is passed, and the final slot before the online
        // flags is 0.
        CommonLightClient.getInstance().addScenes(mSettingMeshAddress, sceneId, brig, 0, 0, 0, temp, 0, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        // The host activity must be StripeLightTelinkAddScenesActivity, or this cast throws
        // ClassCastException.
        int nightAddress = ((StripeLightTelinkAddScenesActivity) getActivity()).mReadMeshAddress;
        CommonLightClient.getInstance().getScenesById(nightAddress, sceneId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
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
    public void openLightCCT() {
        CommonLightClient.getInstance().openCCT(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }
}
