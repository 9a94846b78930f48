/*
 * Sends the RGB scene step to one mesh light. The mesh address is parsed once in initImpl. Picker
 * and slider callbacks turn the light to RGB and send live color and brightness. addScenes stores
 * color and brightness in the scene, writes them to the device, then requests the scene back.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.fragment.add_scene;

import android.graphics.Color;

import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.products.bulb_light.telink.activity.BulbLightTelinkAddScenesActivity;

import com.library.utils.StringUtil;

public class BulbLightTelinkAddScenesRgbFragment extends BaseBulbLightTelinkAddScenesRgbFragment {

    public int mSettingMeshAddress;


    @Override
    public void initImpl() {
        // With an empty address, mSettingMeshAddress stays 0, and this field is public, so other
        // code can read that value.
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    public void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo info)  {
        int rgb;
        // When editing, the color saved in the scene being edited is sent again, not the picker's
        // current color.
        if (mEditScenesInfo==null){
            rgb = colorPiclerRgb.getColor();
        }else {
            rgb = mEditScenesInfo.getRgb();
        }
        // brightness 0 is stored as 1
        int brig = seekbarBrig.getProgress() == 0 ? 1 : seekbarBrig.getProgress();
        // scene type 3: RGB
        info.setSceneType(3);
        info.setRgbBri(brig);
        info.setRgb(rgb);
        // The color is split into red, green and blue in the fourth to sixth arguments. The
        // temperature slot and the last slot are left at 0.
        CommonLightClient.getInstance().addScenes(mSettingMeshAddress, sceneId, brig, Color.red(rgb), Color.green(rgb), Color.blue(rgb), 0, 0, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        int readMeshAddress = ((BulbLightTelinkAddScenesActivity) getActivity()).mReadMeshAddress;
        CommonLightClient.getInstance().getScenesById(readMeshAddress, sceneId, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());

    }

    @Override
    public void setBrightness(int mProgress, boolean isEnd) {
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, mProgress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openLightRGB() {
        CommonLightClient.getInstance().openRGB(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setRGB(int mProgress) {
        CommonLightClient.getInstance().setRGB(mSettingMeshAddress, mProgress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

}
