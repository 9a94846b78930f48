/*
 * Saves a dynamic scene for a stripe light over the mesh. addScenes fills the scene package from
 * the colour blocks, the brightness bar, the switch style and the speed bar, and sends it with
 * addDynamic. One second later it binds the scene id to the resulting group id. The other
 * overrides forward live slider and colour changes straight to the mesh client so the lamp
 * previews them.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment.add_scene;

import android.view.View;

import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.util.HomeUtil;

public class StripeLightWicomAddScenesDynamicFragment extends BaseStripeLightWicomAddScenesDynamicFragment {

    @Override
    public void initImpl() {
        // The speed bar is shown here because addScenes reads its progress as the switch speed.
        switchspeedCommon.setVisibility(View.VISIBLE);
    }

    @Override
    public void addScenes(final int scensId,
                             CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        colorBlockListView.setUnDeleteStatus();
        packageSceneinfo(packageSceneInfo, scensId, colorBlockListView.getColorInfos());

        packageSceneInfo.setDynamicBri(seekbarBrig.getProgress());

        packageSceneInfo.setSwitchMode(switchStyle.getSwitchStyle());
        packageSceneInfo.setSwitchSpeed(switchspeedCommon.getProgress());
        // WiCom connections use the scene id as the group id, while other connections shift it by
        // 0x7f, so scene 3 becomes group 130.
        int groudId = scensId + (HomeUtil.isWiCom(mDeviceDto.getConnectModel()) ? 0 : 0x7f);
        SigmeshClient.getInstance().addDynamic(groudId, packageSceneInfo.getSwitchSpeed(),
                packageSceneInfo.getSwitchMode(), packageSceneInfo.getDynamicBri(),
                packageSceneInfo.getColors(), true);

        final int finalGroudId = groudId;
        // The scene-to-group binding goes out one second after addDynamic through the handler, so
        // it always follows the dynamic data.
        mHandler.postDelayed(() -> SigmeshClient.getInstance().addDynamicScene(scensId, finalGroudId, true), 1000);
    }

    @Override
    public void setBrightness(int value, boolean isLast) {
        SigmeshClient.getInstance().setLightRGBLum(value);
    }

    @Override
    public void setTemperature(int value, boolean isLast) {
        SigmeshClient.getInstance().setLightCt(value);
    }

    @Override
    public void setRGB(final int color) {
        SigmeshClient.getInstance().setLightRgb(color);
    }

    @Override
    public void openLightCCT() {
    }

    @Override
    public void openLightRGB() {
    }

}
