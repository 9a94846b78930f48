/*
 * RGB variant of the add-scene screen: brightness and colour-picker hooks preview the colour on
 * the device through one reused WiFiLightCountdown. addScenes stores the colour and brightness in
 * the scene info and in a WiFiLightScene split into red, green and blue channels.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment.add_scene;

import android.graphics.Color;

import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.db.WiFiLightScene;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

import com.library.utils.LogUtil;

public class StripeLightWifiAddScenesRgbFragment extends BaseStripeLightWifiAddScenesRgbFragment {

    private WiFiLightCountdown mEditModel;

    @Override
    public void initImpl() {

    }

    @Override
    public void openLightRGB() {

    }

    @Override
    public void addScenes(int num, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        int rgb;
        // When a scene is being edited, its saved colour is used instead of the picker's current
        // colour.
        if (mEditScenesInfo == null) {
            rgb = colorPiclerRgb.getColor();
        } else {
            rgb = mEditScenesInfo.getRgb();
        }
        int bri = seekbarBrig.getProgress();
        // Brightness 0 is raised to 1, so the stored brightness is at least 1. Slider 0 saves
        // rgbBri 1, while slider 40 stays 40.
        if (bri == 0) {
            bri = 1;
        }
        packageSceneInfo.setSceneType(3);
        packageSceneInfo.setRgbBri(bri);
        packageSceneInfo.setRgb(rgb);
        WiFiLightScene scene = new WiFiLightScene();
        scene.setSceneId(num);
        scene.setSceneName((packageSceneInfo.getSceneName()));
        scene.setPictureId(packageSceneInfo.getIconId());
        scene.setRed(Color.red(rgb));
        scene.setGreen(Color.green(rgb));
        scene.setBlue(Color.blue(rgb));
        // Lum is read back from the scene info, so it holds the raised value.
        scene.setLum(packageSceneInfo.getRgbBri());
        LogUtil.e("-updateShadow-addScenes-" + scene.toString());
        WiFiLightManager.getInstance().addSceneShadow(mDeviceDto, scene, null, true);
    }

    @Override
    public void setBrightness(int progress, boolean isSendCmd) {
        if (isSendCmd) {
            // The preview uses the picker's current colour, even while an edited scene is open.
            setLightRGB("rgb", colorPiclerRgb.getColor(), progress);
        }
    }

    @Override
    public void setRGB(int color) {
        setLightRGB("rgb",color,seekbarBrig.getProgress());
    }

    private void setLightRGB(String type, int color, int blue) {
        if (mEditModel == null) {
            mEditModel = new WiFiLightCountdown();
        }
        mEditModel.setType(type);
        mEditModel.setRed(Color.red(color));
        mEditModel.setGreen(Color.green(color));
        mEditModel.setBlue(Color.blue(color));
        mEditModel.setLum(blue);
        WiFiLightManager.getInstance().switchDeviceShadow(mDeviceDto, mEditModel);
    }
}
