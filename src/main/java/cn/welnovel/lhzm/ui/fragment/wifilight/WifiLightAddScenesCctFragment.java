/*
 * Wi-Fi colour-temperature scene editor. Touch-driven slider moves send a "cw" state to the device
 * through WiFiLightManager. addScenes saves the current brightness and temperature both into the
 * scene package (type 2) and into a WiFiLightScene pushed with addSceneShadow. All live previews
 * reuse one lazily created WiFiLightCountdown.
 */
package cn.welnovel.lhzm.ui.fragment.wifilight;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.db.WiFiLightScene;
import cn.welnovel.lhzm.ui.fragment.base.BaseScenesCctFragment;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

import com.library.utils.LogUtil;

/**
 * Wifi灯添加场景白光色温Fragment
 */
public class WifiLightAddScenesCctFragment extends BaseScenesCctFragment {

    /**
     * Reused for every live preview; setLightState creates it on first use.
     */
    private WiFiLightCountdown mEditModel;

    @Override
    public void initImpl() {
        // Warm-blue lamps get a yellow-to-blue temperature track and description style 2.
        if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(),mDeviceDto.getSeriesCategory())) {
            seekbarTemp.seekBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_gradient_yellow_blue));
            seekbarTemp.setDescContentStyle(2);
        }
    }

    @Override
    public void openLightCCT() {

    }

    @Override
    public void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        int whiteLightBrightness = seekbarBrig.getProgress();
        int whiteLightTemperature = seekbarTemp.getProgress();
        packageSceneInfo.setSceneType(2);
        packageSceneInfo.setCctBri(whiteLightBrightness);
        packageSceneInfo.setCct(whiteLightTemperature);
        WiFiLightScene WifiLightScene = new WiFiLightScene();
        WifiLightScene.setSceneId(sceneId);
        WifiLightScene.setSceneName(packageSceneInfo.getSceneName());
        WifiLightScene.setPictureId(packageSceneInfo.getIconId());
        // A white-light scene carries no colour, so the RGB channels are zeroed and only lum and
        // cct are set.
        WifiLightScene.setRed(0);
        WifiLightScene.setGreen(0);
        WifiLightScene.setBlue(0);
        WifiLightScene.setLum(whiteLightBrightness);
        WifiLightScene.setCct(whiteLightTemperature);
        LogUtil.e("-updateShadow-addScenes-"+ WifiLightScene.toString());
        WiFiLightManager.getInstance().addSceneShadow(mDeviceDto,WifiLightScene,null,true);
    }

    @Override
    public void setBrightness(int brightness, boolean isTouch) {
        // Only touch-driven changes are sent; calls with isTouch false do nothing.
        if (isTouch) {
            setLightState("cw", brightness,
                    seekbarTemp.getProgress());
        }
    }

    @Override
    public void setTemperature(int temperature, boolean isTouch) {
        if (isTouch) {
            setLightState("cw",
                    seekbarBrig.getProgress(), temperature);
        }
    }


    /**
     * 设置灯的状态
     */
    private void setLightState(String type, int red, int green) {
        if (mEditModel == null) {
            mEditModel = new WiFiLightCountdown();
        }
        // In the "cw" state the red slot carries brightness and the green slot carries
        // temperature; blue is forced to 0.
        mEditModel.setType(type);
        mEditModel.setRed(red);
        mEditModel.setGreen(green);
        mEditModel.setBlue(0);
        WiFiLightManager.getInstance().switchDeviceShadow(mDeviceDto, mEditModel);
    }
}
