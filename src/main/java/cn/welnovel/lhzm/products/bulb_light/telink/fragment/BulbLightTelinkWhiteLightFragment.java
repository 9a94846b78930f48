/*
 * Sends white-light commands for the bulb, switching to CCT and setting brightness, to the setting
 * address that initImpl parses from the device's mesh address.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;

import com.library.utils.StringUtil;

public class BulbLightTelinkWhiteLightFragment extends BaseBulbLightTelinkWhiteLightFragment{
    /**
     * 获取到设置服务的mesh 地址
     */
    private int mSettingMeshAddress;

    @Override
    public void initImpl() {
        // Without a mesh address the field stays 0, so later commands target address 0.
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_bulblight_telink_white_light;
    }

    @Override
    public void openLightCCT() {
        CommonLightClient.getInstance().openCCT(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int brightness, boolean sendToDevice) {
        // The brightness goes out whatever the value of sendToDevice.
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, brightness, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());

    }
}
