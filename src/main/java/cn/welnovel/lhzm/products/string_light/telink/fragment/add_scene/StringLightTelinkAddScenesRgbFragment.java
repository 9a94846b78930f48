/*
 * Makes the RGB scene fragment send its commands to the current device's mesh address. addScenes
 * chooses a colour and a brightness of at least 1, records them in the scene as type 3, sends them
 * as one scene, and asks for that scene to be read back. The other overrides send live colour and
 * brightness changes to the light.
 */
package cn.welnovel.lhzm.products.string_light.telink.fragment.add_scene;

import android.graphics.Color;

import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.products.string_light.telink.activity.StringLightTelinkAddScenesActivity;

import com.library.utils.StringUtil;

public class StringLightTelinkAddScenesRgbFragment extends BaseStringLightTelinkAddScenesRgbFragment{

    /**
     * Stays 0 when the device's mesh address is empty.
     */
    public int mSettingMeshAddress;

    @Override
    public void initImpl() {
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) return;
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    public void addScenes(int addrScene, CommonLightScenesInfo.PackageSceneInfo mPackageSceneinfo) {
        int color;
        // When editing, the colour already stored in the scene is used and the picker's current
        // colour is ignored.
        if (mEditScenesInfo == null)
            color = colorPiclerRgb.getColor();
        else
            color = mEditScenesInfo.getRgb();

        int bri;
        // A slider at 0 is stored and sent as 1, so an RGB scene never gets zero brightness; any
        // other value is used as is.
        if (seekbarBrig.getProgress() == 0) bri = 1;
        else bri = seekbarBrig.getProgress();

        // scene type 3: RGB
        mPackageSceneinfo.setSceneType(3);
        mPackageSceneinfo.setRgbBri(bri);
        mPackageSceneinfo.setRgb(color);
        // The colour is sent as separate channels, e.g. 0xFFFF8000 gives 255, 128, 0, with
        // temperature and the last value at 0.
        CommonLightClient.getInstance().addScenes(mSettingMeshAddress, addrScene, bri, Color.red(color), Color.green(color), Color.blue(color), 0, 0,
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());

        // The cast requires StringLightTelinkAddScenesActivity as host; the read-back goes to its
        // mReadMeshAddress.
        int mReadMeshAddress = ((StringLightTelinkAddScenesActivity)getActivity()).mReadMeshAddress;
        CommonLightClient.getInstance().getScenesById(mReadMeshAddress, addrScene, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());

    }

    @Override
    public void setBrightness(int brightness, boolean isFinal) {
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, brightness,
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openLightRGB() {
        CommonLightClient.getInstance().openRGB(mSettingMeshAddress,
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setRGB(int color) {
        CommonLightClient.getInstance().setRGB(mSettingMeshAddress, color,
                mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }
}
