/*
 * Concrete RGB scene editor. It previews colour and brightness on the device through the shadow
 * and saves the scene as type 3, with the colour split into red, green and blue. It uses the
 * colour picker, brightness bar, device and edited scene from BaseScenesRgbFragment.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.fragment.add_scene;

import android.graphics.Color;

import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.db.WiFiLightScene;
import cn.welnovel.lhzm.ui.fragment.base.BaseScenesRgbFragment;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

import com.library.utils.LogUtil;

public class TopLightWifiAddScenesRgbFragment extends BaseScenesRgbFragment {

    private WiFiLightCountdown mEditModel;

    @Override
    public void initImpl() {

    }

    @Override
    public void openLightRGB() {

    }

    @Override
    public void setRGB(int color) {
        setLightRGB("rgb", color, seekbarBrig.getProgress());
    }

    @Override
    public void addScenes(int index, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        int color;
        // When an existing scene is being edited, its stored colour is saved rather than the
        // picker's current colour.
        if (null == mEditScenesInfo) {
            color = colorPiclerRgb.getColor();
        } else {
            color = mEditScenesInfo.getRgb();
        }
        // A progress of 0 is raised to 1, so the saved brightness is at least 1: progress 0 saves
        // 1, and progress 40 saves 40.
        int brig = seekbarBrig.getProgress() == 0 ? 1 : seekbarBrig.getProgress();

        packageSceneInfo.setSceneType(3);
        packageSceneInfo.setRgbBri(brig);
        packageSceneInfo.setRgb(color);

        WiFiLightScene wiFiLightScene = new WiFiLightScene();
        wiFiLightScene.setSceneId(index);
        wiFiLightScene.setSceneName(packageSceneInfo.getSceneName());
        wiFiLightScene.setPictureId(packageSceneInfo.getIconId());
        wiFiLightScene.setRed(Color.red(color));
        wiFiLightScene.setGreen(Color.green(color));
        wiFiLightScene.setBlue(Color.blue(color));
        // Reads back the brightness just stored, so the shadow gets the raised value.
        wiFiLightScene.setLum(packageSceneInfo.getRgbBri());
        LogUtil.e("-updateShadow-addScenes-" + wiFiLightScene.toString());
        WiFiLightManager.getInstance().addSceneShadow(mDeviceDto, wiFiLightScene, null, true);
    }

    public void setBrightness(int progress, boolean isStop) {
        if (isStop) {
            // The release sends the picker's current colour with the new brightness.
            setLightRGB("rgb", colorPiclerRgb.getColor(), progress);
        }
    }

    /**
     * 设置灯光状态
     */
    private void setLightRGB(String type, int color, int lum) {
        if (mEditModel == null) {
            mEditModel = new WiFiLightCountdown();
        }
        mEditModel.setType(type);
        mEditModel.setRed(Color.red(color));
        mEditModel.setGreen(Color.green(color));
        mEditModel.setBlue(Color.blue(color));
        mEditModel.setLum(lum);
        WiFiLightManager.getInstance().switchDeviceShadow(mDeviceDto, mEditModel);
    }
}
