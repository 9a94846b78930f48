/*
 * Sends CCT-mode and brightness commands to the mesh address parsed in initImpl; if the device has
 * no mesh address, commands go to address 0.
 */
package cn.welnovel.lhzm.products.string_light.telink.fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;

import com.library.utils.StringUtil;

public class StringLightTelinkWhiteLightFragment extends BaseStringLightTelinkWhiteLightFragment {

    private int mSettingMeshAddress;

    @Override
    public void initImpl() {
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    public void openLightCCT() {
        CommonLightClient.getInstance().openCCT(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int brightness, boolean isTouch) {
        // isTouch is not used, so every call sends a brightness command.
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, brightness, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_stringlight_telink_white_light;
    }
}
