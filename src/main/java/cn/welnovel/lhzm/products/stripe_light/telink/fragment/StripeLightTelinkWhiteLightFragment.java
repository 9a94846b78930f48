/*
 * Maps the stripe light's white-light controls to CommonLightClient commands. Both commands go to
 * the mesh address parsed from the device record in initImpl.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;

import com.library.utils.StringUtil;

public class StripeLightTelinkWhiteLightFragment extends BaseStripeLightTelinkWhiteLightFragment {

    /**
     * Stays 0 if the device record has no mesh address, because initImpl returns before parsing.
     */
    private int mSettingMeshAddress;
    @Override
    protected int getLayout() {
        return R.layout.fragment_stripelight_telink_white_light;
    }

    @Override
    public void initImpl() {
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())){
            return;
        }
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    public void openLightCCT() {
        CommonLightClient.getInstance().openCCT(mSettingMeshAddress,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int progress, boolean isStop) {
        // isStop does not change what is sent: intermediate and final values go out alike.
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, progress,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }
}
