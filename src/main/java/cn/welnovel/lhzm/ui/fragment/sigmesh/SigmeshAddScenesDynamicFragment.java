/*
 * Scene editor for dynamic, multi-color scenes on Sigmesh lights. Saving first stores the color
 * sequence as a dynamic effect on the device. One second later it sends a second command that
 * binds the scene id to that effect. Live brightness, temperature and color changes go straight to
 * the light.
 */
package cn.welnovel.lhzm.ui.fragment.sigmesh;

import android.view.View;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.ui.fragment.base.BaseScenesDynamicFragment;
import cn.welnovel.lhzm.util.HomeUtil;

import java.util.List;

public class SigmeshAddScenesDynamicFragment extends BaseScenesDynamicFragment {

    @Override
    public void initImpl() {
        // Only one speed control is shown. Which one is chosen here must match the one addScenes
        // reads the delay from.
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            switchspeedCommon.setVisibility(View.VISIBLE);
        } else {
            switchSpeed.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo sceneInfo) {

        List<ColorInfo> list = colorBlockListView.getColorInfos();
        // A dynamic scene needs at least two colors. With fewer, or no list at all, only a toast
        // is shown.
        if (list == null || list.size() < 2) {
            showToast(R.string.strip0022);
            return;
        }
        packageSceneinfo(sceneInfo, sceneId, list);
        sceneInfo.setDynamicBri(seekbarBrig.getProgress());
        sceneInfo.setSwitchMode(switchStyle.getSwitchStyle());
        sceneInfo.setSwitchSpeed(HomeUtil.isWicomLamp(mDeviceDto.getConnectModel()) ? switchspeedCommon.getDelayTime() : switchSpeed.getDelayTime());
        // Non-WiCom devices offset the effect id by 127. For example, scene 3 gives effect 130 on
        // such a device and 3 on a WiCom device.
        int dynamicId = (HomeUtil.isWiCom(mDeviceDto.getConnectModel()) ? 0 : 127) + sceneId;
        SigmeshClient.getInstance().addDynamic(dynamicId, sceneInfo.getSwitchSpeed(), sceneInfo.getSwitchMode(), sceneInfo.getDynamicBri(), sceneInfo.getColors(), true);
        // The binding waits one second after addDynamic, so the effect is sent before the scene
        // refers to it.
        mHandler.postDelayed(() -> {
            SigmeshClient.getInstance().addDynamicScene(sceneId, dynamicId, true);
        }, 1000);
    }

    @Override
    public void setBrightness(int brightness, boolean fromUser) {
        SigmeshClient.getInstance().setLightRGBLum(brightness);
    }

    @Override
    public void setTemperature(int temperature, boolean fromUser) {
        SigmeshClient.getInstance().setLightCt(temperature);
    }

    @Override
    public void setRGB(int color) {
        SigmeshClient.getInstance().setLightRgb(color);
    }

    @Override
    public void openLightCCT() {

    }

    @Override
    public void openLightRGB() {
    }
}
