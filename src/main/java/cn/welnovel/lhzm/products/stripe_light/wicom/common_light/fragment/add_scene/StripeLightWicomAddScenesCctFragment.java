/*
 * Concrete CCT scene screen that sends its temperature and brightness over the sig mesh client,
 * using the bars defined by its parent.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment.add_scene;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.util.HomeUtil;

public class StripeLightWicomAddScenesCctFragment extends BaseStripeLightWicomAddScenesCctFragment {
    @Override
    public void initImpl() {
        // Warm-blue lamps get a yellow-to-blue track on the temperature bar.
        if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
            seekbarTemp.seekBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_gradient_yellow_blue));
        }
    }

    @Override
    public void openLightCCT() {
    }

    @Override
    public void setBrightness(int progress, boolean isStopTracking) {
        // The stop flag is ignored, so each change is sent the same way.
        SigmeshClient.getInstance().setLightCtLum(progress);
    }

    @Override
    public void setTemperature(int progress, boolean isStopTracking) {
        SigmeshClient.getInstance().setLightCt(progress);
    }

    @Override
    public void addScenes(int scenesID, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        int brig = seekbarBrig.getProgress();
        int temp = seekbarTemp.getProgress();
        // Scene type 2 marks a CCT scene; the values sent are read back from the scene object
        // after being stored.
        packageSceneInfo.setSceneType(2);
        packageSceneInfo.setCctBri(brig);
        packageSceneInfo.setCct(temp);
        SigmeshClient.getInstance().addCTScene(scenesID, packageSceneInfo.getCctBri(), packageSceneInfo.getCct(), true);
    }


}
