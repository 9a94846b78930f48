/*
 * Fits the shared white-light page to the mini light belt: brightness goes straight to the mesh
 * client as CCT brightness, and switching on or off resets the shown level to 100% or 0%.
 */
package cn.welnovel.lhzm.ui.fragment.minilightbelt;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.ui.fragment.base.BaseWhiteLightFragment;

public class MiniLightBeltWhiteLightFragment extends BaseWhiteLightFragment {

    @Override
    public void setBrightness(int brightness, boolean isReport) {
        // isReport is ignored; every call sends the value.
        MiniLightBeltClient.getInstance().setDeviceCctBrightness(brightness);
    }


    @Override
    public void openLightCCT() {

    }

    @Override
    public void setLightState(boolean isOpen) {
        super.setLightState(isOpen);
        // 改变亮度
        if (tvProgress != null && scrollLightView != null) {
            if (isOpen) {
                tvProgress.setText(String.format("%d%%", 100));
                scrollLightView.setBrogress(100);
            } else {
                tvProgress.setText(String.format("%d%%", 0));
                scrollLightView.setBrogress(0);
            }
        }
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_mini_ligthbelt_white_light;
    }

    @Override
    public void initImpl() {

    }
}
