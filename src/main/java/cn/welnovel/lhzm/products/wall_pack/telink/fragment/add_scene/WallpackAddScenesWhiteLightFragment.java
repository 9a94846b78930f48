/*
 * Sends the commands of a white-light scene to one mesh light through CommonLightClient. addScenes
 * records type 4 and the brightness in the scene info, stores a scene whose only value is
 * brightness, then asks the host activity's read address to send it back. openLight and
 * setBrightness act live while the bar is in use.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.fragment.add_scene;

import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.products.wall_pack.telink.activity.WallpackAddScenesActivity;

import com.library.utils.StringUtil;

public class WallpackAddScenesWhiteLightFragment extends BaseWallpackAddScenesWhiteLightFragment {

    /**
     * Write target from initImpl; 0 if the device has no mesh address, and NumberFormatException
     * if the address is not numeric.
     */
    private int mSettingMeshAddress;

    @Override
    public void initImpl() {
        String meshAddressStr = mDeviceDto.getMeshAddress();
        if (StringUtil.isEmpty(meshAddressStr)) return;
        mSettingMeshAddress = Integer.parseInt(meshAddressStr);
    }

    @Override
    public void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo sceneInfo) {
        int brightness = seekbarBrig.getProgress();
        sceneInfo.setSceneType(4);
        sceneInfo.setWhiteLightBri(brightness);
        CommonLightClient.getInstance().addScenes(mSettingMeshAddress, sceneId, brightness,
                0, 0, 0, 0, 0, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        // Requires the host activity to be WallpackAddScenesActivity; the cast fails otherwise.
        int readMeshAddress = ((WallpackAddScenesActivity) getActivity()).mReadMeshAddress;
        CommonLightClient.getInstance().getScenesById(readMeshAddress, sceneId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int progress, boolean finish) {
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, progress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }


    @Override
    public void openLight() {
        CommonLightClient.getInstance().openLight(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }
}
