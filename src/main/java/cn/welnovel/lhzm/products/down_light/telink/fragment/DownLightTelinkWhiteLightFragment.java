/*
 * White-light tab: initImpl parses the device's mesh address, and each control sends its CCT-on or
 * brightness command to that address through CommonLightClient.
 */
package cn.welnovel.lhzm.products.down_light.telink.fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;

import com.library.utils.StringUtil;

public class DownLightTelinkWhiteLightFragment extends BaseDownLightTelinkWhiteLightFragment {
    private int mSettingMeshAddress;

    @Override
    public void initImpl() {
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        // Stays 0 when the address is empty; a non-numeric address throws NumberFormatException.
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    public void openLightCCT() {
        CommonLightClient.getInstance().openCCT(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }
    @Override
    public void setBrightness(int percentage, boolean isStop) {
        // The percentage is sent on every call; isStop does not change what is sent.
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, percentage, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }
    @Override
    protected int getLayout() {
        return R.layout.fragment_downlight_telink_white_light;
    }
}
