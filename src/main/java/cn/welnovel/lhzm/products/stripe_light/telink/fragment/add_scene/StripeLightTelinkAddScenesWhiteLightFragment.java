/*
 * Sends white-light scene and brightness commands for a strip light through the shared
 * CommonLightClient, addressed by the device's mesh address. initImpl must run first, because
 * every command uses the address it parses; if the device has no mesh address, the commands go to
 * address 0. addScenes writes the scene, then asks for it back from the host activity's read
 * address.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.fragment.add_scene;

import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.products.stripe_light.telink.activity.StripeLightTelinkAddScenesActivity;

import com.library.utils.StringUtil;

public class StripeLightTelinkAddScenesWhiteLightFragment extends BaseStripeLightTelinkAddScenesWhiteLightFragment {

    /**
     * Set in initImpl by parsing the device's mesh address as an int; a non-numeric value makes
     * parseInt throw NumberFormatException.
     */
    private int mSettingMeshAddress;

    @Override
    public void initImpl() {
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) return;
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    public void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo bean) {
        // The same slider value goes into the bean and the mesh command, so the saved scene
        // matches what is sent.
        int progress = seekbarBrig.getProgress();
        bean.setSceneType(4);
        bean.setWhiteLightBri(progress);

        // Only the brightness carries data here; the five other parameters are zero.
        CommonLightClient.getInstance().addScenes(mSettingMeshAddress,
                sceneId,
                progress,
                0,
                0,
                0,
                0,
                0,
                mDeviceDto.isDeviceOnLine(),
                mDeviceDto.isGatewayOnLine());

        // The read-back goes to the activity's read address, which can differ from the setting
        // address; the cast fails if another activity hosts this fragment.
        int mReadMeshAddress = ((StripeLightTelinkAddScenesActivity) getActivity()).mReadMeshAddress;
        CommonLightClient.getInstance().getScenesById(mReadMeshAddress, sceneId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openLight() {
        CommonLightClient.getInstance().openLight(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int progress, boolean fromUser) {
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, progress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

}
