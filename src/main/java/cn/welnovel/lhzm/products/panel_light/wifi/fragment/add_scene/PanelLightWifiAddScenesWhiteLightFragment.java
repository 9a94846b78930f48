/*
 * White-light scene editor for Wi-Fi panel lights. Releasing the brightness bar sends a cw state
 * to the device shadow. addScenes saves the bar's brightness into the scene info with type 4 and
 * stores a scene shadow that carries that brightness in lum.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.fragment.add_scene;

import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.db.WiFiLightScene;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

import com.library.utils.LogUtil;

public class PanelLightWifiAddScenesWhiteLightFragment extends BasePanelLightWifiAddScenesWhiteLightFragment {
    private WiFiLightCountdown mEditModel;
    @Override
    public void initImpl() {

    }

    @Override
    public void openLight() {

    }

    @Override
    public void setBrightness(int progress,boolean isStop) {
        if (isStop){
            // Both slots get brightness here: progress fills the brightness slot and the bar's own
            // progress fills the cct slot. From the base onBrigStop they are the same value, so 60
            // gives red 60, green 60.
            setLightState("cw",progress,seekbarBrig.getProgress());
        }
    }

    @Override
    public void addScenes(int index, CommonLightScenesInfo.PackageSceneInfo info) {
        int brig = seekbarBrig.getProgress();
        // Type 4 marks a white-light scene. Only brightness is stored in the info.
        info.setSceneType(4);
        info.setWhiteLightBri(brig);

        //模式4（ww）情景存储shadow
        WiFiLightScene scene = new WiFiLightScene();
        scene.setSceneId(index);
        scene.setSceneName(info.getSceneName());
        scene.setPictureId(info.getIconId());
//       模式4（ww）
        scene.setRed(0);
        scene.setRed(0);
        scene.setRed(0);
        // lum carries the brightness read from the bar at save time.
        scene.setLum(brig);
        LogUtil.e("-updateShadow-addScenes-" +  scene.toString());
        WiFiLightManager.getInstance().addSceneShadow(mDeviceDto,scene,null,true);
    }

    /**
     * mEditModel is created on first use and then reused. Under cw, red takes brig, green takes
     * cct and blue is 0.
     */
    private void setLightState(String type, int brig, int cct) {
        if (mEditModel == null) {
            mEditModel = new WiFiLightCountdown();
        }
        mEditModel.setType(type);
        mEditModel.setRed(brig);
        mEditModel.setGreen(cct);
        mEditModel.setBlue(0);
        WiFiLightManager.getInstance().switchDeviceShadow(mDeviceDto, mEditModel);
    }
}
