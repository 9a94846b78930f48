/*
 * Hosts the colorful string light's tabbed pages and opens the tab that matches the device state.
 * switchChoosePage walks the built fragments, picks one from the scene mode or brightness, and
 * syncs the pager and bottom buttons; onlineStatusEvent passes connectivity changes to each child
 * page that exists.
 */
package cn.welnovel.lhzm.products.string_light.telink.fragment;

import androidx.fragment.app.Fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.event.OnlineStatusEvent;

import com.library.activity.BaseFragment;

/**
 * - 炫彩灯首页Fragment（主要区分页面）
 */
public class StringLightTelinkColorfulFragment extends BaseStringLightTelinkColorfulFragment {

    @Override
    protected int getLayout() {
        return R.layout.fragment_stringlight_telink_colorful;
    }

    @Override
    public void initImpl() {

    }

    @Override
    protected BaseFragment getTabFragment(int position) {
        // Positions 0 and 1 both get a dynamic page, and any position outside 0 to 4 falls to the
        // default, also a dynamic page.
        switch (position) {
            case 0:
            default:
                return new StringLightTelinkDynamicFragment();
            case 1:
                return new StringLightTelinkDynamicFragment();
            case 2:
                return new StringLightTelinkCCTFragment();
            case 3:
                return new StringLightTelinkRGBFragment();
            case 4:
                return new StringLightTelinkWhiteLightFragment();
        }
    }

    /**
     * 根据不同的类型切换到不同子页面
     *
     */
    @Override
    protected void switchChoosePage() {

        //跳转到当前设备所在的Fragment
        int index = -1;
        for (Fragment fragment : mFragments) {
            index++;
            boolean b;
            // Scene mode 200 selects the dynamic page; otherwise brightness above 100 selects the
            // RGB page and up to 100 the CCT page, so 150 picks RGB and 80 picks CCT.
            if (mDeviceDto.getSceneMode() == 200) {
                b = fragment instanceof StringLightTelinkDynamicFragment;
            } else {
                b = mDeviceDto.getLightBrightness() > 100 ? fragment instanceof StringLightTelinkRGBFragment : fragment instanceof StringLightTelinkCCTFragment;
            }
            if (b) {
                break;
            }
        }
        // With no match, index ends at the last position; with no fragments it stays -1.
        viewPage.setCurrentItem(index);
        setBottomButtonState(index);

    }

    /**
     * Each child reference is checked for null because that page may not have been created yet.
     */
    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (dynamicFragment != null) {
            dynamicFragment.onlineStatusEvent(event);
        }
        if (rgbFragment != null) {
            rgbFragment.onlineStatusEvent(event);
        }
        if (cctFragment != null) {
            cctFragment.onlineStatusEvent(event);
        }
        if (whiteLightFragment != null) {
            whiteLightFragment.onlineStatusEvent(event);
        }
    }
}
