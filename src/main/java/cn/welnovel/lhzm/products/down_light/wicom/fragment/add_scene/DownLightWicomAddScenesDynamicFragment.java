/*
 * Fills the dynamic scene editor's hooks with sigmesh calls: colour, brightness and temperature
 * changes each go to the light at once, while the open hooks and initImpl do nothing. addScenes
 * fills the bean from the colour blocks, brightness, switch style and speed, sends the dynamic
 * effect under a derived id, and one second later adds the scene that refers to that id.
 */
package cn.welnovel.lhzm.products.down_light.wicom.fragment.add_scene;

import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.util.HomeUtil;

public class DownLightWicomAddScenesDynamicFragment extends BaseDownLightWicomAddScenesDynamicFragment {

    @Override
    public void initImpl() {

    }

    @Override
    public void openLightRGB() {

    }

    @Override
    public void openLightCCT() {

    }

    @Override
    public void setRGB(int rgb) {
        SigmeshClient.getInstance().setLightRgb(rgb);
    }

    @Override
    public void setBrightness(int value, boolean isSend) {
        SigmeshClient.getInstance().setLightRGBLum(value);
    }

    @Override
    public void setTemperature(int value, boolean isSend) {
        SigmeshClient.getInstance().setLightCt(value);
    }


    @Override
    public void addScenes(int scenesId, CommonLightScenesInfo.PackageSceneInfo packageSceneInfoBean) {
        // Base helper that writes the scene id and the colour list from the block view into the
        // bean before the remaining fields are set.
        packageSceneinfo(packageSceneInfoBean, scenesId, colorBlockListView.getColorInfos());
        packageSceneInfoBean.setDynamicBri(seekbarBrig.getProgress());
        packageSceneInfoBean.setSwitchMode(switchStyle.getSwitchStyle());
        packageSceneInfoBean.setSwitchSpeed(switchSpeed.getProgress());

        // WiCom devices use the scene id as the dynamic id; others offset it by 127, so scene 3
        // becomes dynamic 130.
        int deltId = scenesId + (HomeUtil.isWiCom(mDeviceDto.getConnectModel()) ? 0 : 127);
        SigmeshClient.getInstance().addDynamic(deltId, packageSceneInfoBean.getSwitchSpeed(), packageSceneInfoBean.getSwitchMode(), packageSceneInfoBean.getDynamicBri(), packageSceneInfoBean.getColors(), true);
        // The scene is linked only after a one-second delay, giving the addDynamic command time to
        // go out first.
        mHandler.postDelayed(() -> SigmeshClient.getInstance().addDynamicScene(scenesId, deltId, true), 1000);
    }
}
