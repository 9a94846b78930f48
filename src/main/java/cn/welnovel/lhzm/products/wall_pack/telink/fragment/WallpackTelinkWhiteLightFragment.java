/*
 * White light tab of the wall pack screen: it sends CCT-mode and brightness commands to the
 * device's mesh address through CommonLightClient.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;

import com.library.utils.StringUtil;

public class WallpackTelinkWhiteLightFragment extends BaseWallpackTelinkWhiteLightFragment {
    
    @Override
    protected int getLayout() {
        return R.layout.fragment_wallpack_telink_white_light;
    }
    
    
    /**
     * Stays 0 when the device has no mesh address. parseInt throws if the address is not an
     * integer.
     */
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
        CommonLightClient.getInstance().openCCT(mSettingMeshAddress,
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }
    
    @Override
    public void setBrightness(int progress, boolean isFinal) {
        // Every progress value is sent the same way, whether isFinal is true or false.
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, progress,
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }
}
