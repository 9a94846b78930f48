/*
 * CCT scene page for the down light. initImpl swaps the temperature bar to a yellow-blue gradient
 * for warm-blue lamps. The brightness and temperature sliders preview live through setLightCtLum
 * and setLightCt. addScenes stores both values as scene type 2 and sends addCTScene for the given
 * position.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.util.HomeUtil;

/**
 * 新增场景
 * Cct
 */

public class DownLightSigmeshAddScenesCctFragment extends BaseDownLightSigmeshAddScenesCctFragment {


    @Override
    public void openLightCCT() {

    }

    @Override
    public void initImpl() {
        //温暖蓝色灯
        if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
            seekbarTemp.seekBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_gradient_yellow_blue));
        }
    }

    @Override
    public void addScenes(int position, CommonLightScenesInfo.PackageSceneInfo sceneInfo) {
        int brightness = seekbarBrig.getProgress();
        int temperature = seekbarTemp.getProgress();
        // Scene type 2 marks a CCT scene; the RGB page uses 3 and the white-light page uses 4.
        sceneInfo.setSceneType(2);
        sceneInfo.setCctBri(brightness);
        sceneInfo.setCct(temperature);
        SigmeshClient.getInstance().addCTScene(position, sceneInfo.getCctBri(), sceneInfo.getCct(), true);
    }

    @Override
    public void setBrightness(int progress, boolean fromUser) {
        SigmeshClient.getInstance().setLightCtLum(progress);
    }

    @Override
    public void setTemperature(int progress, boolean fromUser) {

        SigmeshClient.getInstance().setLightCt(progress);
    }
}
