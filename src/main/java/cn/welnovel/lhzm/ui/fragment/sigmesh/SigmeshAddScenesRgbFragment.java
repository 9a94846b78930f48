/*
 * Sigmesh RGB scene editor: addScenes stores the colour and brightness on the scene package as
 * type 3 and registers the scene through the SigmeshClient singleton. The brightness and colour
 * callbacks push live values to the light.
 */
package cn.welnovel.lhzm.ui.fragment.sigmesh;

import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.ui.fragment.base.BaseScenesRgbFragment;

public class SigmeshAddScenesRgbFragment extends BaseScenesRgbFragment {
    @Override
    public void initImpl() {

    }

    @Override
    public void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        // When an existing scene is being edited its stored colour is kept; otherwise the colour
        // picker's colour is used.
        int rgb = mEditScenesInfo == null ? colorPiclerRgb.getColor() : mEditScenesInfo.getRgb();
        // A slider at 0 is saved as 1, so a stored RGB scene never has zero brightness; e.g.
        // slider 0 gives 1 and slider 40 stays 40.
        int rgbBrightness = seekbarBrig.getProgress() == 0 ? 1 : seekbarBrig.getProgress();
        packageSceneInfo.setSceneType(3);
        packageSceneInfo.setRgbBri(rgbBrightness);
        packageSceneInfo.setRgb(rgb);
        SigmeshClient.getInstance().addRGBScene(sceneId, packageSceneInfo.getRgb(), packageSceneInfo.getRgbBri(), true);
    }

    @Override
    public void openLightRGB() {

    }

    @Override
    public void setBrightness(int brightness, boolean isTouch) {
        SigmeshClient.getInstance().setLightRGBLum(brightness);
    }

    @Override
    public void setRGB(int rgb) {
        SigmeshClient.getInstance().setLightRgb(rgb);
    }

}
