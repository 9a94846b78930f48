/*
 * Supplies the pages and the starting page for the Telink top light's multi-page color screen.
 * getTabFragment builds a new page for each tab position. switchChoosePage scans the base class's
 * mFragments list for the page that matches the device's current mode, then moves both the pager
 * and the bottom buttons to it. onlineStatusEvent forwards online-status changes to whichever
 * child pages the base class currently holds.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.fragment;

import androidx.fragment.app.Fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.event.OnlineStatusEvent;

import com.library.activity.BaseFragment;

public class TopLightTelinkColorfulFragment extends BaseTopLightTelinkColorfulFragment {
    /**
     * Maps a tab position to the fragment shown on that tab.
     */
    @Override
    protected BaseFragment getTabFragment(int position) {
        // Positions 1 to 4 give the dynamic, CCT, RGB and white-light pages. Every other position,
        // including 0, falls back to a new dynamic page.
        switch (position) {
            case 1:
                return new TopLightTelinkDynamicFragment();
            case 2:
                return new TopLightTelinkCCTFragment();
            case 3:
                return new TopLightTelinkRGBFragment();
            case 4:
                return new TopLightTelinkWhiteLightFragment();
            default:
                return new TopLightTelinkDynamicFragment();
        }
    }

    @Override
    protected void switchChoosePage() {
        // The index starts at -1 and is raised before each test, so at a break it holds the
        // matching fragment's position. If nothing matches, the loop ends on the last page. With
        // an empty list it stays -1.
        int index = -1;
        for (Fragment fragment : mFragments) {
            index++;
            // Scene mode 200 selects the dynamic page. Otherwise a brightness above 100 picks the
            // RGB page and anything else picks the CCT page. For example, scene 0 with brightness
            // 150 stops at the first TopLightTelinkRGBFragment.
            if (mDeviceDto.getSceneMode() == 200) {
                if (fragment instanceof TopLightTelinkDynamicFragment) {
                    break;
                }
            } else {
                //-当前为单色模式
                if (mDeviceDto.getLightBrightness() > 100) { //RGB模式
                    if (fragment instanceof TopLightTelinkRGBFragment) {
                        break;
                    }
                } else { //cct模式
                    if (fragment instanceof TopLightTelinkCCTFragment) {
                        break;
                    }
                }
            }
        }

        // The pager and the bottom buttons get the same index, so the highlighted button matches
        // the visible page.
        viewPage.setCurrentItem(index);
        setBottomButtonState(index);
    }

    @Override
    public void initImpl() {

    }

    /**
     * Each child page is null-checked because the base class may not have created it yet.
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

    @Override
    protected int getLayout() {
        return R.layout.fragment_toplight_telink_colorful;
    }
}
