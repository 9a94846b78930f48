/*
 * Scene editor for color-temperature (CCT) scenes on Sigmesh lights. Brightness and temperature
 * changes are sent live to the light, and saving stores the current seekbar values as a type-2
 * scene on the device.
 */
package cn.welnovel.lhzm.ui.fragment.sigmesh;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.ui.fragment.base.BaseScenesCctFragment;
import cn.welnovel.lhzm.util.HomeUtil;

public class SigmeshAddScenesCctFragment extends BaseScenesCctFragment {

    @Override
    public void initImpl() {
        // Warm-blue lamps get a yellow-to-blue gradient on the temperature bar. Other lamps keep
        // the default drawable.
        if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
            seekbarTemp.seekBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_gradient_yellow_blue));
        }
    }

    @Override
    public void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo sceneInfo) {
        // Both values are read from the seekbars at save time and written into sceneInfo before
        // the command is sent, so the stored scene and the sent command match.
        int lum = seekbarBrig.getProgress();
        int cct = seekbarTemp.getProgress();
        sceneInfo.setSceneType(2);
        sceneInfo.setCctBri(lum);
        sceneInfo.setCct(cct);
        SigmeshClient.getInstance().addCTScene(sceneId, sceneInfo.getCctBri(), sceneInfo.getCct(), true);
    }

    @Override
    public void setBrightness(int brightness, boolean fromUser) {
        SigmeshClient.getInstance().setLightCtLum(brightness);
    }

    @Override
    public void setTemperature(int temperature, boolean fromUser) {
        SigmeshClient.getInstance().setLightCt(temperature);
    }
    @Override
    public void openLightCCT() {
    }
}
