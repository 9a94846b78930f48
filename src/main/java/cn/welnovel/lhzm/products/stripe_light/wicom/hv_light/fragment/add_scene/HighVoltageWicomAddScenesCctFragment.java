/*
 * Builds a color-temperature scene for a sigmesh light. Brightness and temperature seek-bar
 * changes go straight to SigmeshClient, and addScenes copies both values into the scene and sends
 * them as a CT scene.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.fragment.add_scene;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.util.HomeUtil;

public class HighVoltageWicomAddScenesCctFragment extends BaseHighVoltageWicomAddScenesCctFragment {

    @Override
    public void initImpl() {
        // Warm-blue lamps get a yellow-to-blue gradient on the temperature bar instead of the
        // default drawable.
        if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
            seekbarTemp.seekBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_gradient_yellow_blue));
        }
    }

    @Override
    public void openLightCCT() {
    }

    @Override
    public void setBrightness(int progress, boolean stopTrackingTouch) {
        SigmeshClient.getInstance().setLightCtLum(progress);
    }

    @Override
    public void setTemperature(int progress, boolean stopTrackingTouch) {
        SigmeshClient.getInstance().setLightCt(progress);
    }

    @Override
    public void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo packageScene) {
        int brig = seekbarBrig.getProgress();
        int temp = seekbarTemp.getProgress();

        // Scene type 2 marks this scene as color temperature, alongside RGB (3) and white light
        // (4) in the sibling fragments.
        packageScene.setSceneType(2);
        packageScene.setCctBri(brig);
        packageScene.setCct(temp);

        // The sent values are read back from packageScene, so the stored scene and the device
        // command stay identical.
        SigmeshClient.getInstance().addCTScene(sceneId,packageScene.getCctBri(),packageScene.getCct(),true);
    }
}
