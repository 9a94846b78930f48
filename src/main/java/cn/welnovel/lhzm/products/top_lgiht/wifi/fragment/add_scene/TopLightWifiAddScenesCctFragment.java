/*
 * Concrete colour-temperature scene editor for the Wi-Fi top light. It tints the temperature bar
 * for warm-blue lamps and sends brightness and temperature to the device shadow when a slider is
 * released. On save, addScenes writes type 2 with brightness and temperature into the package
 * info, then builds a WiFiLightScene with zero RGB and hands it to WiFiLightManager.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.fragment.add_scene;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.db.WiFiLightScene;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

import com.library.utils.LogUtil;

public class TopLightWifiAddScenesCctFragment extends BaseTopLightWifiAddScenesCctFragment {

    /**
     * One WiFiLightCountdown is created lazily and then overwritten on each send.
     */
    private WiFiLightCountdown mEditModel;

    public void initImpl() {
        if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
            seekbarTemp.seekBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_gradient_yellow_blue));
            seekbarTemp.setDescContentStyle(2);
        }
    }

    @Override
    public void openLightCCT() {

    }

    @Override
    public void addScenes(int index, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        int cctBri = seekbarBrig.getProgress();
        int cct = seekbarTemp.getProgress();

        packageSceneInfo.setSceneType(2);
        packageSceneInfo.setCctBri(cctBri);
        packageSceneInfo.setCct(cct);

        WiFiLightScene wiFiLightScene = new WiFiLightScene();
        wiFiLightScene.setSceneId(index);
        wiFiLightScene.setSceneName(packageSceneInfo.getSceneName());
        wiFiLightScene.setPictureId(packageSceneInfo.getIconId());
        wiFiLightScene.setRed(0);
        wiFiLightScene.setGreen(0);
        wiFiLightScene.setBlue(0);
        wiFiLightScene.setLum(cctBri);
        wiFiLightScene.setCct(cct);
        LogUtil.e("-updateShadow-addScenes-" + wiFiLightScene.toString());
        WiFiLightManager.getInstance().addSceneShadow(mDeviceDto, wiFiLightScene, null, true);
    }

    public void setBrightness(int progress, boolean isStop) {
        if (isStop) {
            // Only the release sends a command. The pair is brightness then temperature, with the
            // other value read from the other bar.
            setLightState("cw", progress, seekbarTemp.getProgress());
        }
    }

    public void setTemperature(int progress, boolean isStop) {
        if (isStop) {
            setLightState("cw", seekbarBrig.getProgress(), progress);
        }
    }

    /**
     * 设置灯光状态
     */
    private void setLightState(String type, int red, int green) {
        // For type cw the red and green slots carry brightness and temperature, and blue is fixed
        // to 0.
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
