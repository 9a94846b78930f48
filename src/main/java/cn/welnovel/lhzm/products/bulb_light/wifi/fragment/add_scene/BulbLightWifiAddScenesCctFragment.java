/*
 * Saves and previews a color-temperature scene on a Wi-Fi bulb. addScenes reads brightness and
 * temperature from the two seek bars, writes them into the scene info as type 2 and into a
 * WiFiLightScene with red, green and blue set to zero, then hands that to addSceneShadow. During
 * editing a "cw" command is sent only when either seek bar is released, always carrying both
 * current values.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.fragment.add_scene;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.db.WiFiLightScene;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

import com.library.utils.LogUtil;

public class BulbLightWifiAddScenesCctFragment extends BaseBulbLightWifiAddScenesCctFragment {
    /**
     * Created on first use and reused for every preview command.
     */
    private WiFiLightCountdown mEditModel;

    @Override
    public void initImpl() {
        // Warm/blue lamps get the yellow-to-blue gradient and description style 2 on the
        // temperature seek bar.
        if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
            seekbarTemp.seekBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_gradient_yellow_blue));
            seekbarTemp.setDescContentStyle(2);
        }
    }

    @Override
    public void addScenes(int id, CommonLightScenesInfo.PackageSceneInfo sceneInfo) {
        int brightness = seekbarBrig.getProgress();
        int temperature = seekbarTemp.getProgress();
        sceneInfo.setSceneType(2);
        sceneInfo.setCctBri(brightness);
        sceneInfo.setCct(temperature);
        WiFiLightScene lightScene = new WiFiLightScene();
        lightScene.setSceneId(id);
        lightScene.setSceneName(sceneInfo.getSceneName());
        lightScene.setPictureId(sceneInfo.getIconId());
        lightScene.setRed(0);
        lightScene.setGreen(0);
        lightScene.setBlue(0);
        lightScene.setLum(brightness);
        lightScene.setCct(temperature);
        LogUtil.e("-updateShadow-addScenes-" + lightScene.toString());
        WiFiLightManager.getInstance().addSceneShadow(mDeviceDto, lightScene, null, true);
    }

    @Override
    public void setBrightness(int brightness, boolean isStop) {
        if (isStop) {
            // Brightness goes in the red slot and temperature in the green slot; with brightness
            // 60 and temperature 30 the model holds red 60, green 30 and blue 0.
            setLightState("cw", brightness, seekbarTemp.getProgress());
        }
    }


    @Override
    public void openLightCCT() {
    }

    @Override
    public void setTemperature(int temp, boolean isStop) {
        if (isStop) {
            setLightState("cw", seekbarBrig.getProgress(), temp);
        }
    }


    /**
     * For type "cw" the parameters named red and green carry brightness and temperature, not color
     * channels.
     */
    private void setLightState(String type, int red, int green) {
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
