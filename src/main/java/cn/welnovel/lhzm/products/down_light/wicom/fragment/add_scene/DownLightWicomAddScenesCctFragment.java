/*
 * Fills the colour-temperature scene editor's hooks with sigmesh calls. Brightness and temperature
 * changes are sent at once, whatever isSend is, and openLightCCT does nothing. addScenes reads
 * both bars, stores them in the bean as scene type 2 and asks the mesh client to add a CT scene
 * from the bean's values.
 */
package cn.welnovel.lhzm.products.down_light.wicom.fragment.add_scene;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.util.HomeUtil;

public class DownLightWicomAddScenesCctFragment extends BaseDownLightWicomAddScenesCctFragment {

    @Override
    public void initImpl() {
        // Warm/blue lamps get a yellow-to-blue track on the temperature bar instead of the
        // layout's default drawable.
        if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
            seekbarTemp.seekBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progressbar_gradient_yellow_blue));
        }
    }

    @Override
    public void openLightCCT() {

    }

    @Override
    public void setBrightness(int value, boolean isSend) {
        SigmeshClient.getInstance().setLightCtLum(value);
    }

    @Override
    public void setTemperature(int value, boolean isSend) {
        SigmeshClient.getInstance().setLightCt(value);
    }


    @Override
    public void addScenes(int scenesId, CommonLightScenesInfo.PackageSceneInfo packageSceneInfoBean) {
        int brig = seekbarBrig.getProgress();
        int temp = seekbarTemp.getProgress();
        packageSceneInfoBean.setSceneType(2);
        packageSceneInfoBean.setCctBri(brig);
        packageSceneInfoBean.setCct(temp);
        // Uses the values just stored in the bean, so the mesh command and the saved scene carry
        // the same numbers.
        SigmeshClient.getInstance().addCTScene(scenesId, packageSceneInfoBean.getCctBri(), packageSceneInfoBean.getCct(), true);
    }
}
