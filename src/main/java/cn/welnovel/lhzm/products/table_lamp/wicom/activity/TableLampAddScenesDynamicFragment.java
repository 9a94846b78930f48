/*
 * Builds and sends a dynamic lamp scene from this tab's controls, and sends brightness, color
 * temperature and RGB changes straight to the SigmeshClient singleton. addScenes first rejects
 * fewer than two color blocks, then fills the scene info, sends the dynamic effect under a
 * computed dynamic id, and one second later sends the command that links the scene id to that
 * dynamic id.
 */
package cn.welnovel.lhzm.products.table_lamp.wicom.activity;

import android.view.View;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;

import java.util.List;

public class TableLampAddScenesDynamicFragment extends TableLampBaseScenesDynamicFragment {

    @Override
    public void addScenes(int scenesId, CommonLightScenesInfo.PackageSceneInfo scenesInfo) {
        LKLog.debug("TableLampAddScenesDynamicFragment 111 ==> " + switchSpeed.getProgress());
        List<ColorInfo> colorsList = colorBlockListView.getColorInfos();
        //首先判断颜色块数是否不小于2
        if (colorsList == null || colorsList.size() < 2) {
            showToast(R.string.strip0022);
            return;
        }

        packageSceneinfo(scenesInfo, scenesId, colorsList);
        scenesInfo.setDynamicBri(seekbarBrig.getProgress());
        scenesInfo.setSwitchMode(switchStyle.getSwitchStyle());
        scenesInfo.setSwitchSpeed(switchSpeed.getProgress());

        // WiCom connect models reuse the scene id; others offset it, e.g. scene id 3 becomes 0x7F
        // + 3 = 130.
        int dynamicId = HomeUtil.isWiCom(mDeviceDto.getConnectModel())? scenesId : 0x7F + scenesId;
        LKLog.debug("TableLampAddScenesDynamicFragment 222 ==> " + switchSpeed.getProgress());
        SigmeshClient.getInstance().addDynamic(dynamicId, scenesInfo.getSwitchSpeed(), scenesInfo.getSwitchMode(), scenesInfo
                .getDynamicBri(), scenesInfo.getColors(), true);
        // Posted 1000 ms later on mHandler, after the addDynamic command has been sent.
        mHandler.postDelayed(() -> SigmeshClient.getInstance().addDynamicScene(scenesId, dynamicId, true), 1000);
    }

    @Override
    public void setBrightness(int brightness, boolean init) {
        SigmeshClient.getInstance().setLightRGBLum(brightness);
    }

    @Override
    public void setTemperature(int temperature, boolean init) {
        SigmeshClient.getInstance().setLightCt(temperature);
    }

    @Override
    public void setRGB(int rgb) {
        SigmeshClient.getInstance().setLightRgb(rgb);
    }

    @Override
    public void openLightCCT() {

    }

    @Override
    public void openLightRGB() {

    }

    @Override
    public void initImpl() {
        if (HomeUtil.isWicomLamp(this.mDeviceDto.getConnectModel())) {//wicom
            switchSpeed.setVisibility(View.VISIBLE);
        } else {
            switchSpeed.setVisibility(View.VISIBLE);
        }
    }
}
