/*
 * Hosts a colourful bulb's control tabs and picks the tab that matches the device state.
 * getTabFragment maps positions 1 to 4 to the dynamic, CCT, RGB and white-light pages, and any
 * other position falls back to dynamic. switchChoosePage finds the created page that fits the
 * current scene and brightness, then selects it in both the pager and the bottom buttons.
 * onlineStatusEvent passes online changes to whichever of the four page references is non-null.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.fragment;

import androidx.fragment.app.Fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.event.OnlineStatusEvent;

import com.library.activity.BaseFragment;

public class BulbLightTelinkColorfulFragment extends BaseBulbLightTelinkColorfulFragment {

    @Override
    protected int getLayout() {
        return R.layout.fragment_bulblight_telink_colorful;
    }

    @Override
    public void initImpl() {
    }

    @Override
    protected BaseFragment getTabFragment(int positon) {
        BaseFragment fragment = null;
        switch (positon) {
            case 1:
                fragment = new BulbLightTelinkDynamicFragment();
                break;
            case 2:
                fragment = new BulbLightTelinkCCTFragment();
                break;
            case 3:
                fragment = new BulbLightTelinkRGBFragment();
                break;
            case 4:
                fragment = new BulbLightTelinkWhiteLightFragment();
                break;
            default:
                fragment = new BulbLightTelinkDynamicFragment();
                break;
        }
        return fragment;
    }

    @Override
    protected void switchChoosePage() {
        // i starts at -1 so that after the increment it equals the index of the page being
        // checked; if no page matches, the loop ends with i at the last index, and an empty list
        // leaves it at -1.
        int i = -1;
        for (Fragment fragment : mFragments) {
            i++;
            boolean isCurrentShowing = false;
            // Scene mode 200 selects the dynamic page. Otherwise brightness above 100 selects RGB
            // and anything up to 100 selects CCT; for example, brightness 150 shows the RGB tab.
            if (mDeviceDto.getSceneMode() == 200) {
                isCurrentShowing = fragment instanceof BulbLightTelinkDynamicFragment;
            } else {
                if (mDeviceDto.getLightBrightness()> 100) {
                    isCurrentShowing = fragment instanceof BulbLightTelinkRGBFragment;
                } else {
                    isCurrentShowing = fragment instanceof BulbLightTelinkCCTFragment;
                }
            }
            if (isCurrentShowing) {
                break;
            }
        }
        viewPage.setCurrentItem(i);
        setBottomButtonState(i);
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
        if(whiteLightFragment != null){
            whiteLightFragment.onlineStatusEvent(event);
        }
    }

}
