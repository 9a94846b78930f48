/*
 * RGB scene page. The colour and brightness controls preview live through setLightRgb and
 * setLightRGBLum. addScenes stores them as scene type 3 and sends addRGBScene.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.fragment;

import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;

/**
 *
 * RGB
 */

public class DownLightSigmeshAddScenesRgbFragment extends BaseDownLightSigmeshAddScenesRgbFragment {


    @Override
    public void openLightRGB() {

    }

    @Override
    public void initImpl() {

    }

    @Override
    public void addScenes(int id, CommonLightScenesInfo.PackageSceneInfo sceneInfo) {

        // When editing an existing scene, its stored colour is used and the picker's current
        // colour is ignored.
        int rgb = mEditScenesInfo == null ? colorPiclerRgb.getColor() : mEditScenesInfo.getRgb();
        // A brightness of 0 is raised to 1 and other values pass through; for example, 0 becomes 1
        // and 45 stays 45.
        int brightness = seekbarBrig.getProgress() == 0 ? 1 : seekbarBrig.getProgress();
        sceneInfo.setSceneType(3);
        sceneInfo.setRgbBri(brightness);
        sceneInfo.setRgb(rgb);
        SigmeshClient.getInstance().addRGBScene(id, sceneInfo.getRgb(), sceneInfo.getRgbBri(), true);
    }

    @Override
    public void setBrightness(int progress, boolean fromUser) {
        SigmeshClient.getInstance().setLightRGBLum(progress);
    }


    @Override
    public void setRGB(int rgbInt) {
        SigmeshClient.getInstance().setLightRgb(rgbInt);
    }


}
