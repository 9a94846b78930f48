/*
 * Concrete white-light page: brightness commands go to the mesh address parsed from the current
 * device. addScenes saves a type 4 scene holding only brightness, then reads it back through the
 * host activity's read address.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.fragment.add_scene;

import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.products.top_lgiht.telink.activity.TopLightTelinkAddScenesActivity;

import com.library.utils.StringUtil;

public class TopLightTelinkAddScenesWhiteLightFragment extends BaseTopLightTelinkAddScenesWhiteLightFragment {
    private int mSettingMeshAddress;


    @Override
    public void initImpl() {
        // An empty address returns early and leaves mSettingMeshAddress at 0.
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    public void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        // Unlike the RGB page, a brightness of 0 is saved unchanged.
        int brightness = seekbarBrig.getProgress();
        packageSceneInfo.setSceneType(4);
        packageSceneInfo.setWhiteLightBri(brightness);
        //1.修改灯
        CommonLightClient.getInstance().addScenes(mSettingMeshAddress, sceneId, brightness, 0, 0, 0, 0, 0,
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        //2.获取最新的灯珠认为是编辑场景（UI改变必须反回最新改变）
        int mReadMeshAddress = ((TopLightTelinkAddScenesActivity) getActivity()).mReadMeshAddress;
        // Requires the host to be TopLightTelinkAddScenesActivity for the cast above.
        CommonLightClient.getInstance().getScenesById(mReadMeshAddress, sceneId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openLight() {
        // Sends the generic on command, not an RGB or CCT mode switch.
        CommonLightClient.getInstance().openLight(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int progress, boolean isStop) {
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, progress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }
}
