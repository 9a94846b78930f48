/*
 * RGB scene editor for Wi-Fi panel lights. Color changes and brightness releases are previewed on
 * the device shadow as type rgb, using the current picker color and bar brightness. addScenes
 * writes color and brightness into the scene info with type 3. It then stores a scene shadow with
 * the color split into red, green and blue and lum taken back from the info.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.fragment.add_scene;

import android.graphics.Color;

import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.db.WiFiLightScene;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

import com.library.utils.LogUtil;

public class PanelLightWifiAddScenesRgbFragment extends BasePanelLightWifiAddScenesRgbFragment {

    private WiFiLightCountdown mEditModel;

    @Override
    public void initImpl() {

    }

    @Override
    public void addScenes(int index, CommonLightScenesInfo.PackageSceneInfo info) {
        int rgb;
        // A new scene takes the picker's color. When a scene is being edited, its stored rgb is
        // kept, whatever the picker now shows.
        if (mEditScenesInfo == null) {
            rgb = colorPiclerRgb.getColor();
        } else {
            rgb = mEditScenesInfo.getRgb();
        }
        // Brightness 0 is saved as 1, so 0 becomes 1 while 45 stays 45.
        int brig = (seekbarBrig.getProgress() == 0) ? 1 : seekbarBrig.getProgress();

        info.setSceneType(3);
        info.setRgbBri(brig);
        info.setRgb(rgb);

        //模式3（rgb）情景存储shadow
        WiFiLightScene scene = new WiFiLightScene();
        scene.setSceneId(index);
        scene.setSceneName(info.getSceneName());
        scene.setPictureId(info.getIconId());
//        模式3（rgb）
        scene.setRed(Color.red(rgb));
        scene.setGreen(Color.green(rgb));
        scene.setBlue(Color.blue(rgb));
        // lum is read back from info, so it equals the adjusted brig.
        scene.setLum(info.getRgbBri());
        LogUtil.e("-updateShadow-addScenes-" +  scene.toString());
        WiFiLightManager.getInstance().addSceneShadow(mDeviceDto,scene,null,true);
    }

    @Override
    public void openLightRGB() {

    }

    @Override
    public void setBrightness(int progress, boolean isStop) {
        if (isStop){
            // On release, the picker's current color is sent with the new brightness.
            setLightRGB("rgb",colorPiclerRgb.getColor(),progress);
        }
    }

    @Override
    public void setRGB(int progress) {
        // Each color change is sent immediately together with the bar's current brightness.
        setLightRGB("rgb", progress,seekbarBrig.getProgress());
    }

    /**
     * mEditModel is created once and reused. The ARGB int is split into channels and lum carries
     * brightness. For example, 0xFF00FF00 with brightness 50 gives red 0, green 255, blue 0, lum
     * 50.
     */
    private void setLightRGB(String type, int rgb, int brig) {
        if (mEditModel == null) {
            mEditModel = new WiFiLightCountdown();
        }
        mEditModel.setType(type);
        mEditModel.setRed(Color.red(rgb));
        mEditModel.setGreen(Color.green(rgb));
        mEditModel.setBlue(Color.blue(rgb));
        mEditModel.setLum(brig);
        WiFiLightManager.getInstance().switchDeviceShadow(mDeviceDto, mEditModel);
    }
}
