/*
 * Shows one tab page of colour controls for a Telink flood light, picked from the device's current
 * scene mode and brightness, and passes online-status changes on to its child pages. Pages come
 * from getTabFragment by position, switchChoosePage finds the page to show in mFragments and moves
 * the pager and bottom buttons to it, and onlineStatusEvent forwards the event to each child page
 * that exists.
 */
package cn.welnovel.lhzm.products.flood_light.telink.fragment;

import androidx.fragment.app.Fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.event.OnlineStatusEvent;

import com.library.activity.BaseFragment;

public class FloodLightTelinkColorfulFragment extends BaseFloodLightTelinkColorfulFragment {
    @Override
    public void initImpl() {

    }

    @Override
    protected void switchChoosePage() {
        // The index starts at -1 and is raised before each test, so it stays 0-based. If no page
        // matches, it ends on the last page. If mFragments is empty, -1 goes to the pager.
        int index = -1;
        for (Fragment fragment : mFragments) {
            index++;
            // The device state does not change inside the loop, so the same branch is taken on
            // every pass. For example, a scene mode of 200 stops at the first dynamic page,
            // whatever the brightness.
            if (mDeviceDto.getSceneMode() == 200) {
                if (fragment instanceof FloodLightTelinkDynamicFragment) {
                    break;
                }
            } else if (mDeviceDto.getLightBrightness() > 100) {
                if (fragment instanceof FloodLightTelinkRGBFragment) {
                    break;
                }
            } else {
                if (fragment instanceof FloodLightTelinkCCTFragment) {
                    break;
                }
            }

        }
        viewPage.setCurrentItem(index);
        setBottomButtonState(index);
    }

    /**
     * Each child reference is checked for null, so only child pages that exist get the event.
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
    protected BaseFragment getTabFragment(int position) {
        switch (position) {
            case 1:
                return new FloodLightTelinkDynamicFragment();
            case 2:
                return new FloodLightTelinkCCTFragment();
            case 3:
                return new FloodLightTelinkRGBFragment();
            case 4:
                return new FloodLightTelinkWhiteLightFragment();
        }
        // Position 0 and any position outside 1 to 4 also get a dynamic page.
        return new FloodLightTelinkDynamicFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_floodlight_telink_colorful;
    }
}
