/*
 * Fills the RGB scene editor's hooks with sigmesh colour and brightness commands that are sent at
 * once, ignoring isSend. addScenes stores the colour and brightness in the bean as scene type 3
 * and adds an RGB scene with them.
 */
package cn.welnovel.lhzm.products.down_light.wicom.fragment.add_scene;

import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;

public class DownLightWicomAddScenesRgbFragment extends BaseDownLightWicomAddScenesRgbFragment {
    @Override
    public void initImpl() {

    }

    @Override
    public void openLightRGB() {

    }

    @Override
    public void setRGB(int rgb) {
        SigmeshClient.getInstance().setLightRgb(rgb);
    }

    @Override
    public void setBrightness(int value, boolean isSend) {
        SigmeshClient.getInstance().setLightRGBLum(value);
    }


    @Override
    public void addScenes(int scenesId, CommonLightScenesInfo.PackageSceneInfo packageSceneInfoBean) {

        // When editing, the colour comes from mEditScenesInfo, which onColorChanged keeps up to
        // date; a new scene reads the picker.
        int color = mEditScenesInfo == null ? colorPiclerRgb.getColor() : mEditScenesInfo.getRgb();
        // A brightness of 0 is saved as 1, so 0 becomes 1 and 40 stays 40.
        int rgbBri = seekbarBrig.getProgress() == 0 ? 1 : seekbarBrig.getProgress();
        packageSceneInfoBean.setSceneType(3);
        packageSceneInfoBean.setRgbBri(rgbBri);
        packageSceneInfoBean.setRgb(color);
        SigmeshClient.getInstance().addRGBScene(scenesId, packageSceneInfoBean.getRgb(), packageSceneInfoBean.getRgbBri(), true);
    }
}
