/*
 * Concrete white-light scene editor. On save it records type 4 with the bar's brightness and sends
 * WiFiLightManager a WiFiLightScene with zero colour channels and that brightness. When the bar is
 * released it sends a cw state to the device shadow. openLight and initImpl do nothing here.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.fragment.add_scene;

import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.db.WiFiLightScene;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

import com.library.utils.LogUtil;

public class TopLightWifiAddScenesWhiteLightFragment extends BaseTopLightWifiAddScenesWhiteLightFragment {

    private WiFiLightCountdown mEditModel;

    @Override
    public void initImpl() {

    }

    @Override
    public void openLight() {

    }

    @Override
    public void addScenes(int index, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        int cctBri = seekbarBrig.getProgress();
        packageSceneInfo.setSceneType(4);
        packageSceneInfo.setWhiteLightBri(cctBri);

        WiFiLightScene wiFiLightScene = new WiFiLightScene();
        wiFiLightScene.setSceneId(index);
        wiFiLightScene.setSceneName(packageSceneInfo.getSceneName());
        wiFiLightScene.setPictureId(packageSceneInfo.getIconId());
        wiFiLightScene.setRed(0);
        wiFiLightScene.setGreen(0);
        wiFiLightScene.setBlue(0);
        wiFiLightScene.setLum(cctBri);
        LogUtil.e("-updateShadow-addScenes-" + wiFiLightScene.toString());
        WiFiLightManager.getInstance().addSceneShadow(mDeviceDto, wiFiLightScene, null, true);
    }

    public void setBrightness(int progress, boolean isStop) {
        if (isStop) {
            // Both the red and green slots are filled from brightness: the released progress and
            // the bar's own current progress.
            setLightState("cw", progress, seekbarBrig.getProgress());
        }
    }

    /**
     * 设置灯光状态
     */
    private void setLightState(String type, int red, int green) {
        // mEditModel is created on the first send and reused afterwards, with type and channels
        // overwritten each time.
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
