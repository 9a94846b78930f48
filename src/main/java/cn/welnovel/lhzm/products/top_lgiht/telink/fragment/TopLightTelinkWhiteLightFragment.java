/*
 * Sends white-light commands for the current device to its mesh address through CommonLightClient,
 * passing the device and gateway online flags with each call.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;

import com.library.utils.StringUtil;

public class TopLightTelinkWhiteLightFragment extends BaseTopLightTelinkWhiteLightFragment {

    private int mSettingMeshAddress;

    @Override
    public void initImpl() {
        // Without a mesh address the target address stays 0.
        if(StringUtil.isEmpty(mDeviceDto.getMeshAddress()))
            return;
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    public void openLightCCT() {
        CommonLightClient.getInstance().openCCT(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int progress, boolean isStop) {
        // isStop is not used, so the final value is sent like every other update.
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, progress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_toplight_telink_white_light;
    }

}
