/*
 * Builds the tab pages of the colorful music screen and picks which tab to show from the device
 * state. getTabFragment maps a tab code to a new page. switchChoosePage and chooseDynamicPage walk
 * mFragments to find the index of a page of a given type, then move the ViewPager to it. Both
 * leave the index on the last page when no page matches.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.fragment;

import androidx.fragment.app.Fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.ui.fragment.minilightbelt.MiniLightBeltCCTFragment;
import cn.welnovel.lhzm.ui.fragment.minilightbelt.MiniLightBeltDynamicFragment;
import cn.welnovel.lhzm.ui.fragment.minilightbelt.MiniLightBeltRGBFragment;

import com.library.activity.BaseFragment;

public class StripeLightPickupMusicColorfulFragment extends BaseStripeLightPickupMusicColorfulFragment {

    @Override
    protected int getLayout() {
        return R.layout.fragment_stripelight_pickup_colorful;
    }

    @Override
    public void initImpl() {

    }

    @Override
    protected BaseFragment getTabFragment(int position) {
        // Codes 1, 2, 3, 4 and 21 map to their own pages, and any other code falls back to a new
        // dynamic page, so the result is never null.
        BaseFragment baseFragment = null;
        switch (position) {
            case 1:
                baseFragment = new StripeLightPickupMusicDynamicFragment();
                break;

            case 2:
                baseFragment = new StripeLightPickupMusicCCTFragment();
                break;

            case 3:
                baseFragment = new StripeLightPickupMusicRGBFragment();
                break;

            case 4:
                baseFragment = new StripeLightPickupMusicWhiteLightFragment();
                break;
            case 21:
                baseFragment = new StripeLightPickupMusicCustomDynamicFragment();
                break;
            default:
                baseFragment = new StripeLightPickupMusicDynamicFragment();
                break;
        }
        return baseFragment;
    }

    @Override
    protected void switchChoosePage() {
        // The counter starts at -1 and rises before each check, so after a break it holds the
        // matching index. Without a match it ends at size - 1, for example 2 for three pages, or
        // stays -1 for an empty list.
        int position = -1;
        for (Fragment fragment : mFragments) {
            position++;
            // Scene mode 200 selects the dynamic page. Otherwise a brightness above 100 selects
            // the RGB page, and 100 or less selects the CCT page.
            if (mDeviceDto.getSceneMode() == 200) {
                if (fragment instanceof MiniLightBeltDynamicFragment) {
                    break;
                }
            } else {
                if (mDeviceDto.getLightBrightness() > 100) {
                    if (fragment instanceof MiniLightBeltRGBFragment) {
                        break;
                    }
                } else {
                    if (fragment instanceof MiniLightBeltCCTFragment) {
                        break;
                    }
                }

            }
        }
        viewPage.setCurrentItem(position);
        setBottomButtonState(position);
    }


    @Override
    public void chooseDynamicPage() {
        super.chooseDynamicPage();
        // The pages are built on demand, so the loop below has a list to walk even if this runs
        // before the tabs were set up.
        if (mFragments == null){
            initFunctionPage();
        }
        int position = -1;
        for (Fragment fragment : mFragments) {
            position++;
            if (fragment instanceof MiniLightBeltDynamicFragment) {
                break;
            }
        }

        viewPage.setCurrentItem(position);
    }
}
