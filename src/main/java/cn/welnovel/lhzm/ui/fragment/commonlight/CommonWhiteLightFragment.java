/*
 * White-light tab of a mesh light that sends CCT-on and brightness commands to the device's mesh
 * address through CommonLightClient, passing the device and gateway online flags.
 */
package cn.welnovel.lhzm.ui.fragment.commonlight;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.ui.fragment.base.BaseWhiteLightFragment;

import com.library.utils.StringUtil;

/**
 * 适配-新版普通灯（白光）
 */
public class CommonWhiteLightFragment extends BaseWhiteLightFragment {


    /**
     * Parsed in initImpl and left at 0 when the device has no mesh address, in which case commands
     * go to address 0.
     */
    private int mSettingMeshAddress;

    @Override
    protected int getLayout() {
        return R.layout.fragment_common_white_light;
    }


    @Override
    public void initImpl() {
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress()))
            return;
        // Integer.parseInt throws NumberFormatException if the mesh address is not a decimal
        // number.
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());

    }

    @Override
    public void openLightCCT() {
        CommonLightClient.getInstance().openCCT(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int brightPercent, boolean saveVersion) {
        // Only the brightness percentage is sent; saveVersion is not passed to the client.
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, brightPercent, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }
}
