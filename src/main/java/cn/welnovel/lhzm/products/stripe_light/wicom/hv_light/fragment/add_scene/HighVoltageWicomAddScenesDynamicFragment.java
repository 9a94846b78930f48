/*
 * Builds a dynamic color scene for a sigmesh light. initImpl shows one of two speed controls
 * depending on the lamp type, and addScenes fills the scene from the color blocks, brightness,
 * switch style and the visible speed control. It then sends the dynamic program first and links
 * the scene to it afterwards.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.fragment.add_scene;

import android.view.View;

import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.util.HomeUtil;

public class HighVoltageWicomAddScenesDynamicFragment extends BaseHighVoltageWicomAddScenesDynamicFragment {
    @Override
    public void openLightCCT() {
    }

    @Override
    public void openLightRGB() {
    }

    @Override
    public void setBrightness(int progress, boolean stopTrackingTouch) {
        SigmeshClient.getInstance().setLightRGBLum(progress);
    }

    @Override
    public void setTemperature(int progress, boolean stopTrackingTouch) {
        SigmeshClient.getInstance().setLightCt(progress);
    }

    @Override
    public void setRGB(int color) {
        SigmeshClient.getInstance().setLightRgb(color);
    }

    @Override
    public void initImpl() {
        // addScenes reads the speed from the same control chosen here, so the two checks must stay
        // in step.
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            switchspeedCommon.setVisibility(View.VISIBLE);
        } else {
            switchSpeed.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo packageScene) {
        // The color block entries and the scene id are handed to the base helper before
        // brightness, mode and speed are set on packageScene.
        packageSceneinfo(packageScene,sceneId,colorBlockListView.getColorInfos());
        int bri = seekbarBrig.getProgress();
        packageScene.setDynamicBri(bri);
        packageScene.setSwitchMode(switchStyle.getSwitchStyle());
        packageScene.setSwitchSpeed(HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())
                ? switchspeedCommon.getDelayTime() : switchSpeed.getDelayTime());
        // Non-WiCom devices store the dynamic program at sceneId offset by 0x7f
        int dynamicId = (HomeUtil.isWiCom(mDeviceDto.getConnectModel()) ? 0 : 0x7f) + sceneId;
        SigmeshClient.getInstance().addDynamic(dynamicId, packageScene.getSwitchSpeed(), packageScene.getSwitchMode(), packageScene.getDynamicBri(), packageScene.getColors(),true);
        // The scene-to-program link is posted 1000 ms later, so it is sent after the program
        // itself.
        mHandler.postDelayed(() -> SigmeshClient.getInstance().addDynamicScene(sceneId, dynamicId,true),1000);

    }
}
