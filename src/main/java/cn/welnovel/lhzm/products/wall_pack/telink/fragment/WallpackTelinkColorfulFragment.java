/*
 * Hosts the wall pack light's colour pages as tabs and picks the tab to show from the device's
 * current state. The base class builds the pages through getTabFragment and calls switchChoosePage
 * to move the ViewPager and the bottom buttons together. Online-status events reach the child
 * pages through onlineStatusEvent.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.fragment;

import androidx.fragment.app.Fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.event.OnlineStatusEvent;

import com.library.activity.BaseFragment;

/**
 * 壁包灯彩色界面
 */

public class WallpackTelinkColorfulFragment extends BaseWallpackTelinkColorfulFragment {
    @Override
    public void initImpl() {

    }

    @Override
    protected BaseFragment getTabFragment(int position) {
        // Positions 1 to 4 map to the dynamic, CCT, RGB and white-light pages. Any other position,
        // including 0, also gets a new dynamic page.
        switch (position) {
            case 1:
                return new WallpackTelinkDynamicFragment();
            case 2:
                return new WallpackTelinkCCTFragment();
            case 3:
                return new WallpackTelinkRGBFragment();
            case 4:
                return new WallpackTelinkWhiteLightFragment();
            default:
                return new WallpackTelinkDynamicFragment();
        }
    }

    @Override
    protected void switchChoosePage() {
        // 未匹配时停在最后一页
        int index = -1;
        // The index counts up until the wanted page is found. With sceneMode 0 and brightness 150
        // it stops on the RGB page, and with brightness 80 on the CCT page. If nothing matches, it
        // ends on the last index. An empty list leaves it at -1.
        for (Fragment fragment : mFragments) {
            index++;
            if (mDeviceDto.getSceneMode() == 200) {
                if (fragment instanceof WallpackTelinkDynamicFragment) {
                    break;
                }

            } else {
                if (mDeviceDto.getLightBrightness() > 100) {
                    if (fragment instanceof WallpackTelinkRGBFragment) {
                        break;
                    }
                } else {
                    if (fragment instanceof WallpackTelinkCCTFragment) {
                        break;
                    }
                }
            }
        }
        viewPage.setCurrentItem(index);
        setBottomButtonState(index);
    }

    /**
     * Passes the event to each of the four child pages that is not null, so pages that were never
     * created are skipped.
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
        return R.layout.fragment_wallpack_telink_colorful;
    }
}
