/*
 * White-light tab for the panel light: it sends CCT-mode and brightness commands to
 * mSettingMeshAddress, which initImpl parses from the device record. If that record has no mesh
 * address, the field stays at 0.
 */
package cn.welnovel.lhzm.products.panel_light.telink.fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;

import com.library.utils.StringUtil;

public class PanelLightTelinkWhiteLightFragment extends BasePanelLightTelinkWhiteLightFragment {

    private int mSettingMeshAddress;

    @Override
    protected int getLayout() {
        return R.layout.fragment_panellight_telink_white_light;
    }

    @Override
    public void initImpl() {
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress()))
            return;
        this.mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());

    }

    @Override
    public void openLightCCT() {
        CommonLightClient.getInstance().openCCT(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int brightness, boolean openCCT) {
        // The openCCT argument is not used here; only the brightness command is sent.
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, brightness,
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }
}
