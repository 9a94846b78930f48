/*
 * Sends white-light commands for a flood light, opening colour-temperature mode and setting
 * brightness, both to the mesh address parsed in initImpl. The clickLightColor flag is not used.
 */
package cn.welnovel.lhzm.products.flood_light.telink.fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;

import com.library.utils.StringUtil;

public class FloodLightTelinkWhiteLightFragment extends BaseFloodLightTelinkWhiteLightFragment {

    private int mSettingMeshAddress;

    @Override
    public void initImpl() {
        // An empty mesh address leaves the target address at 0.
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) return;
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    public void openLightCCT() {
        CommonLightClient.getInstance().openCCT(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int brightness,boolean clickLightColor) {
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, brightness,mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_floodlight_telink_white_light;
    }
}
