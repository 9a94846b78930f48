/*
 * Sends the commands of an RGB scene to one mesh light through CommonLightClient, filling in the
 * hooks of BaseScenesRgbFragment. addScenes picks the color and records type 3 with brightness and
 * color in the scene info. It then stores the scene with the color split into red, green and blue,
 * and asks the host activity's read address to report it back.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.fragment.add_scene;

import android.graphics.Color;

import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.products.wall_pack.telink.activity.WallpackAddScenesActivity;
import cn.welnovel.lhzm.ui.fragment.base.BaseScenesRgbFragment;

import com.library.utils.StringUtil;

public class WallpackAddScenesRgbFragment extends BaseScenesRgbFragment {

    /**
     * Write target parsed in initImpl; left at 0 when the device has no mesh address.
     */
    public int mSettingMeshAddress;

    @Override
    public void initImpl() {
        String meshAddressStr = mDeviceDto.getMeshAddress();
        if (StringUtil.isEmpty(meshAddressStr)) return;
        mSettingMeshAddress = Integer.parseInt(meshAddressStr);
    }

    @Override
    public void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo packageInfo) {
        int rgb = 0;
        // A new scene takes the picker's color, while an edited scene keeps the color stored in
        // its info.
        if (mEditScenesInfo == null) {
            rgb = colorPiclerRgb.getColor();
        } else {
            rgb = mEditScenesInfo.getRgb();
        }
        // A brightness of 0 is raised to 1, so progress 0 is stored and sent as 1 while 57 stays
        // 57.
        int rgbBright = seekbarBrig.getProgress() == 0 ? 1 : seekbarBrig.getProgress();
        packageInfo.setSceneType(3);
        packageInfo.setRgbBri(rgbBright);
        packageInfo.setRgb(rgb);
        int red = Color.red(rgb);
        int green = Color.green(rgb);
        int blue = Color.blue(rgb);
        CommonLightClient.getInstance().addScenes(mSettingMeshAddress, sceneId, rgbBright, red, green, blue, 0, 0, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        // The read-back goes to the host activity's address rather than mSettingMeshAddress; the
        // host must be WallpackAddScenesActivity.
        int readMeshAddress = ((WallpackAddScenesActivity) getActivity()).mReadMeshAddress;
        CommonLightClient.getInstance().getScenesById(readMeshAddress, sceneId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int progress, boolean finish) {
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, progress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openLightRGB() {
        CommonLightClient.getInstance().openRGB(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setRGB(int color) {
        CommonLightClient.getInstance().setRGB(mSettingMeshAddress, color, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }


}
