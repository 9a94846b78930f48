/*
 * Saves a single-colour scene of type 3 for a stripe light and forwards live brightness and colour
 * changes to the mesh client for preview.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment.add_scene;

import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;

public class StripeLightWicomAddScenesRgbFragment extends BaseStripeLightWicomAddScenesRgbFragment {

    @Override
    public void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        // When editing, the stored colour is kept instead of the picker's colour.
        int color = mEditScenesInfo == null ? colorPiclerRgb.getColor() : mEditScenesInfo.getRgb();
        // A brightness of 0 is raised to 1, so a saved RGB scene never stores zero, while 40 stays
        // 40.
        int rgb = seekbarBrig.getProgress() == 0 ? 1 : seekbarBrig.getProgress();
        packageSceneInfo.setSceneType(3);
        packageSceneInfo.setRgbBri(rgb);
        packageSceneInfo.setRgb(color);
        SigmeshClient.getInstance().addRGBScene(sceneId, packageSceneInfo.getRgb(), packageSceneInfo.getRgbBri(), true);
    }

    @Override
    public void initImpl() {
    }

    @Override
    public void setBrightness(int value, boolean isLast) {
        SigmeshClient.getInstance().setLightRGBLum(value);
    }

    @Override
    public void setRGB(final int color) {
        SigmeshClient.getInstance().setLightRgb(color);
    }

    @Override
    public void openLightRGB() {
    }

}
