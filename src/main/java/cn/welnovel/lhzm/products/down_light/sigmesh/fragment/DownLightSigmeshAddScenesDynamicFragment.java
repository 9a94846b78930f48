/*
 * Dynamic (flowing colour) scene page. initImpl shows one of two speed controls, depending on
 * whether the lamp is a Wicom lamp. addScenes needs at least two colour blocks. It fills sceneInfo
 * and sends addDynamic for a strip ID, then one second later sends addDynamicScene, which ties the
 * scene ID to that strip. setRGB, setTemperature and setBrightness preview changes on the light
 * live.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.fragment;

import android.view.View;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.util.HomeUtil;

import java.util.List;

public class DownLightSigmeshAddScenesDynamicFragment extends BaseDownLightSigmeshAddScenesDynamicFragment {

    @Override
    public void openLightRGB() {

    }

    @Override
    public void openLightCCT() {

    }


    @Override
    public void setRGB(int rgbInt) {
        SigmeshClient.getInstance().setLightRgb(rgbInt);
    }

    @Override
    public void initImpl() {

        // Wicom lamps show the common speed control and others the standard one. addScenes reads
        // the visible one.
        if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
            switchspeedCommon.setVisibility(View.VISIBLE);
        } else {
            switchSpeed.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void addScenes(int ids, CommonLightScenesInfo.PackageSceneInfo sceneInfo) {
        List<ColorInfo> listColor = colorBlockListView.getColorInfos();

        // With a null list or fewer than two colours, only the toast is shown and no command is
        // sent.
        if (listColor != null && listColor.size() >= 2) {
            packageSceneinfo(sceneInfo, ids, listColor);
            sceneInfo.setDynamicBri(seekbarBrig.getProgress());
            sceneInfo.setSwitchMode(switchStyle.getSwitchStyle());
            int speed = HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())
                    ? switchspeedCommon.getDelayTime() : switchSpeed.getProgress();
            sceneInfo.setSwitchSpeed(speed);
            // Speed percent takes the raw value of the standard slider.
            sceneInfo.setSwitchSpeedPercent(switchSpeed.getProgress());
            //设置流水灯ID
            int stripID = (HomeUtil.isWiCom(mDeviceDto.getConnectModel()) ? 0 : 127) + ids;
            // 新流水灯设置属性+添加场景
            SigmeshClient.getInstance().addDynamic(stripID, sceneInfo.getSwitchSpeed(), sceneInfo.getSwitchMode()
                    , sceneInfo.getDynamicBri(), sceneInfo.getColors(), true);
            // The save runs 1000 ms after addDynamic. It reads the speed from sceneInfo at that
            // time and uses the stripID captured here.
            mHandler.postDelayed(() ->
                    // 保存流水灯
                    SigmeshClient.getInstance().addDynamicScene(ids, sceneInfo.getSwitchSpeed(), stripID, true)
                    , 1000);
        } else {
            showToast(R.string.strip0022);
        }

    }

    @Override
    public void setTemperature(int progress, boolean fromUser) {

        SigmeshClient.getInstance().setLightCt(progress);
    }

    @Override
    public void setBrightness(int progress, boolean fromUser) {
        SigmeshClient.getInstance().setLightRGBLum(progress);
    }


}
