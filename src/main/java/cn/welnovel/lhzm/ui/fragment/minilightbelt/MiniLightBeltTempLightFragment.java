/*
 * Mini light belt white-light page on top of BaseWhiteLightFragment: initImpl sets the minimum of
 * scrollLightView to 0, and setBrightness sends the progress value to MiniLightBeltClient as the
 * device CCT, ignoring isUpdate; openLightCCT is empty.
 */
package cn.welnovel.lhzm.ui.fragment.minilightbelt;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.ui.fragment.base.BaseWhiteLightFragment;

public class MiniLightBeltTempLightFragment extends BaseWhiteLightFragment {

    @Override
    protected int getLayout() {
        return R.layout.fragment_mini_ligthbelt_white_light;
    }

    @Override
    public void openLightCCT() {

    }

    @Override
    public void initImpl() {
        scrollLightView.setMinProcess(0);
    }

    @Override
    public void setBrightness(int progress, boolean isUpdate) {
        MiniLightBeltClient.getInstance().setDeviceCct(progress);
    }
}
