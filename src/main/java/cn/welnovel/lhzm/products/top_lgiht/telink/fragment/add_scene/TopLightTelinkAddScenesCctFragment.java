/*
 * Concrete CCT page: commands go to the mesh address parsed from the current device. addScenes
 * reads the saved scene back through the host activity's separate read address.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.fragment.add_scene;

import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.products.top_lgiht.telink.activity.TopLightTelinkAddScenesActivity;

import com.library.utils.StringUtil;

public class TopLightTelinkAddScenesCctFragment extends BaseTopLightTelinkAddScenesCctFragment {
    private int mSettingMeshAddress;


    @Override
    public void initImpl() {
        // An empty address returns early and leaves mSettingMeshAddress at 0; a non-numeric one
        // makes parseInt throw NumberFormatException.
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    public void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        int brightness = seekbarBrig.getProgress();
        int progress = seekbarTemp.getProgress();
        // Type 2 marks a CCT scene. In the device call below, red, green and blue are 0 and the
        // temperature progress fills the slot after them, following the RGB fragment's argument
        // layout.
        packageSceneInfo.setSceneType(2);
        packageSceneInfo.setCctBri(brightness);
        packageSceneInfo.setCct(progress);
        //1.修改灯
        CommonLightClient.getInstance().addScenes(mSettingMeshAddress, sceneId, brightness, 0, 0, 0, progress, 0,
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        //2.获取最新的灯珠认为是编辑场景（UI改变必须反回最新改变）
        int mReadMeshAddress = ((TopLightTelinkAddScenesActivity) getActivity()).mReadMeshAddress;
        // Read-back uses the host's mReadMeshAddress, so the host must be
        // TopLightTelinkAddScenesActivity or the cast above fails.
        CommonLightClient.getInstance().getScenesById(mReadMeshAddress, sceneId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int progress,boolean isStop) {
        // isStop is not used, so every slider change is sent at once.
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, progress,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setTemperature(int progress, boolean isStop) {
        CommonLightClient.getInstance().setTemperature(mSettingMeshAddress,progress,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openLightCCT() {
        CommonLightClient.getInstance().openCCT(mSettingMeshAddress,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }
}
