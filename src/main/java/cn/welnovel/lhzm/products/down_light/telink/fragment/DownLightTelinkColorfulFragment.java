/*
 * Hosts the dynamic, CCT, RGB and white-light tabs for a colorful down light. It creates the
 * fragment for each tab position and picks the tab to open from the device's current state.
 * switchChoosePage picks the dynamic tab when the scene mode is 200, the RGB tab when the stored
 * brightness is above 100, and the CCT tab otherwise. Online-status events go to each child
 * fragment that is not null.
 */
package cn.welnovel.lhzm.products.down_light.telink.fragment;

import androidx.fragment.app.Fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.event.OnlineStatusEvent;
import cn.welnovel.lhzm.ui.fragment.commonlight.CommonDynamicFragment;

import com.library.activity.BaseFragment;

public class DownLightTelinkColorfulFragment extends BaseDownLightTelinkColorfulFragment{

    @Override
    protected int getLayout() {
        return R.layout.fragment_downlight_telink_colorful;
    }

    @Override
    protected BaseFragment getTabFragment(int position) {
        // Positions 1 to 4 map to the four tabs. Any other position, 0 included, gets a
        // CommonDynamicFragment.
        switch (position) {
            case 1:
                return new DownLightTelinkDynamicFragment();
            case 2:
                return new DownLightTelinkCCTFragment();
            case 3:
                return new DownLightTelinkRGBFragment();
            case 4:
                return new DownLightTelinkWhiteLightFragment();
        }

        return new CommonDynamicFragment();
    }

    @Override
    public void initImpl() {

    }


    @Override
    protected void switchChoosePage() {
        // pst starts at -1 and grows before each check, so on break it holds the matching index.
        // For example, with [dynamic, CCT, RGB, white] and scene mode 200 it breaks at 0. If
        // nothing matches it ends at the last index, and with an empty list it stays -1.
        int pst = -1;
        for (Fragment item : mFragments) {
            pst++;
            if (mDeviceDto.getSceneMode() == 200) {
                if (item instanceof DownLightTelinkDynamicFragment) {
                    break;
                }
            } else {
                // Brightness above 100 selects the RGB tab. For example, 150 gives RGB and 80
                // gives CCT.
                if (mDeviceDto.getLightBrightness() > 100) {
                    if (item instanceof DownLightTelinkRGBFragment) {
                        break;
                    }
                } else {
                    if (item instanceof DownLightTelinkCCTFragment) {
                        break;
                    }
                }

            }
        }
        viewPage.setCurrentItem(pst);
        setBottomButtonState(pst);
    }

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
