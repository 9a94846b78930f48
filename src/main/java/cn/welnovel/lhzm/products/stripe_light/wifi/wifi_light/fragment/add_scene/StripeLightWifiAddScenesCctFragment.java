/*
 * Colour-temperature variant of the add-scene screen for WiFi strip lights. When a slider hook is
 * called with isSendCmd true, it previews on the device through one reused WiFiLightCountdown,
 * with brightness in its red field and temperature in its green field. addScenes records both
 * slider values in the shared scene info and in a new WiFiLightScene passed to WiFiLightManager.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment.add_scene;

import android.graphics.drawable.Drawable;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.db.WiFiLightScene;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

import com.library.utils.LogUtil;

public class StripeLightWifiAddScenesCctFragment extends BaseStripeLightWifiAddScenesCctFragment {

    private WiFiLightCountdown mEditModel;

    @Override
    public void initImpl() {
        // Warm/blue lamps get a yellow-to-blue gradient track and description style 2 on the
        // temperature slider. Other lamps keep the layout's look.
        if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.progressbar_gradient_yellow_blue);
            seekbarTemp.seekBar.setProgressDrawable(drawable);
            seekbarTemp.setDescContentStyle(2);
        }
    }

    @Override
    public void addScenes(int num, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        int brightProgress = seekbarBrig.getProgress();
        int tempProgress = seekbarTemp.getProgress();
        // Scene type 2 carries the CCT values, and the stored scene zeroes its RGB channels. For
        // example, brightness 60 and temperature 30 give cctBri and lum 60, cct 30.
        packageSceneInfo.setSceneType(2);
        packageSceneInfo.setCctBri(brightProgress);
        packageSceneInfo.setCct(tempProgress);
        WiFiLightScene scene = new WiFiLightScene();
        scene.setSceneId(num);
        scene.setSceneName(packageSceneInfo.getSceneName());
        scene.setPictureId(packageSceneInfo.getIconId());
        scene.setRed(0);
        scene.setGreen(0);
        scene.setBlue(0);
        scene.setLum(brightProgress);
        scene.setCct(tempProgress);
        LogUtil.e("-updateShadow-addScenes-" + scene.toString());
        WiFiLightManager.getInstance().addSceneShadow(mDeviceDto, scene, null, true);
    }

    @Override
    public void setBrightness(int progress, boolean isSendCmd) {
        if (isSendCmd) {
            // The current temperature is sent with the new brightness, so the other slider's value
            // is kept.
            setLightState("cw", progress, seekbarTemp.getProgress());
        }
    }

    @Override
    public void setTemperature(int progress, boolean isSendCmd) {
        if (isSendCmd) {
            setLightState("cw", seekbarBrig.getProgress(), progress);
        }
    }

    @Override
    public void openLightCCT() {

    }

    private void setLightState(String type, int red, int green) {
        // The model is created lazily once and mutated on every send, so each call overwrites the
        // previous type and channel values.
        if (mEditModel == null) {
            mEditModel = new WiFiLightCountdown();
        }
        mEditModel.setType(type);
        mEditModel.setRed(red);
        mEditModel.setGreen(green);
        mEditModel.setBlue(0);
        WiFiLightManager.getInstance().switchDeviceShadow(mDeviceDto, mEditModel);
    }
}
