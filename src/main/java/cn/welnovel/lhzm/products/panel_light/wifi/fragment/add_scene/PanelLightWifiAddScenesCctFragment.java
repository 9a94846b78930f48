/*
 * CCT scene editor for Wi-Fi panel lights. When either seek bar is released, the current
 * brightness and color temperature are pushed to the device shadow through one reused
 * WiFiLightCountdown. addScenes reads both bars at save time, writes them into the scene info with
 * type 2 and stores a scene shadow whose red, green and blue are zero.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.fragment.add_scene;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.db.WiFiLightScene;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;

import com.library.utils.LogUtil;

public class PanelLightWifiAddScenesCctFragment extends BasePanelLightWifiAddScenesCctFragment{

    private WiFiLightCountdown mEditModel;
    @Override
    public void initImpl() {
        // 　暖蓝灯设置颜色渐变
        if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(),mDeviceDto.getSeriesCategory())){
            seekbarTemp.seekBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_gradient_yellow_blue));
            // Warm-blue lamps also switch the temperature bar's description to style 2, alongside
            // the yellow-to-blue gradient.
            seekbarTemp.setDescContentStyle(2);
        }
    }

    @Override
    public void addScenes(int index, CommonLightScenesInfo.PackageSceneInfo info) {
        int brig = seekbarBrig.getProgress();
        int temp = seekbarTemp.getProgress();
        // Type 2 marks a CCT scene. Brightness and temperature are read from the two bars at the
        // moment of saving, not from the last preview.
        info.setSceneType(2);
        info.setCctBri(brig);
        info.setCct(temp);

        //模式2（cw）情景存储shadow
        WiFiLightScene scene = new WiFiLightScene();
        scene.setSceneId(index);
        scene.setSceneName(info.getSceneName());
        scene.setPictureId(info.getIconId());
//       模式2（cw）
        scene.setRed(0);
        scene.setGreen(0);
        scene.setBlue(0);
        // In this scene, lum carries brightness and cct carries temperature, while the color
        // channels stay 0.
        scene.setLum(brig);
        scene.setCct(temp);
        LogUtil.e("-updateShadow-addScenes-" +  scene.toString());
        WiFiLightManager.getInstance().addSceneShadow(mDeviceDto,scene,null,true);
    }

    @Override
    public void openLightCCT() {

    }

    @Override
    public void setBrightness(int progress, boolean isStop) {
        // Only the final value is sent. Intermediate drags (isStop false) send nothing to the
        // device.
        if (isStop){
            setLightState("cw",progress,seekbarTemp.getProgress());
        }
    }

    @Override
    public void setTemperature(int progress, boolean isStop) {
        if (isStop){
            setLightState("cw", seekbarBrig.getProgress(),progress);
        }
    }

    /**
     * mEditModel is created on first use and then reused. Under type cw, red carries brightness,
     * green carries temperature and blue is 0. For example, brightness 80 and temperature 30 give
     * red 80, green 30, blue 0.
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
