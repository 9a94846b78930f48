/*
 * Supplies the tab pages of the stripe light colour screen and picks the one to open from the
 * device state. getTabFragment builds a page for each adapter position. switchChoosePage walks the
 * built list mFragments to find the page that matches the current mode, then moves the pager and
 * the bottom buttons to it. onlineStatusEvent passes connection changes on to whichever sub-pages
 * exist.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.fragment;

import androidx.fragment.app.Fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.event.OnlineStatusEvent;
import cn.welnovel.lhzm.ui.fragment.commonlight.CommonCCTFragment;
import cn.welnovel.lhzm.ui.fragment.commonlight.CommonDynamicFragment;
import cn.welnovel.lhzm.ui.fragment.commonlight.CommonRGBFragment;

import com.library.activity.BaseFragment;

public class StripeLightTelinkColorfulFragment extends BaseStripeLightTelinkColorfulFragment {
    @Override
    protected BaseFragment getTabFragment(int adapterPosition) {
        // Position 0 and any out-of-range position both produce a CommonDynamicFragment, so an
        // unexpected index still yields a page rather than null.
        BaseFragment fragment;
        switch (adapterPosition){
            case 0:
                fragment = new CommonDynamicFragment();
                break;
            case 1:
                fragment = new StripeLightTelinkDynamicFragment();
                break;
            case 2:
                fragment = new StripeLightTelinkCCTFragment();
                break;
            case 3:
                fragment = new StripeLightTelinkRGBFragment();
                break;
            case 4:
                fragment = new StripeLightTelinkWhiteLightFragment();
                break;
            default:
                fragment = new CommonDynamicFragment();
                break;
        }
        return fragment;
    }

    @Override
    protected void switchChoosePage() {
        // Starts at -1 so the first increment makes it the index of the fragment being tested. The
        // loop stops on the first match, and if nothing matches it ends on the last index.
        int position = -1;
        for (Fragment fragment: mFragments){
            position++;
            // Scene mode 200 selects the dynamic page. Otherwise a brightness above 100 selects
            // the RGB page and anything else the CCT page: 150 goes to RGB and 80 goes to CCT.
            if (mDeviceDto.getSceneMode() == 200){
                if (fragment instanceof CommonDynamicFragment){
                    break;
                }
            }else if (mDeviceDto.getLightBrightness() > 100){
                if (fragment instanceof CommonRGBFragment){
                    break;
                }
            }else {
                if (fragment instanceof CommonCCTFragment){
                    break;
                }
            }
        }
        // The pager and the bottom buttons get the same index, so the highlighted button matches
        // the page shown.
        viewPage.setCurrentItem(position);
        setBottomButtonState(position);
    }

    public void onlineStatusEvent(OnlineStatusEvent event){
        // Each sub-page field may still be null, so only pages that have been created are
        // notified.
        if (dynamicFragment!=null) {
            dynamicFragment.onlineStatusEvent(event);
        }
        if (rgbFragment!=null) {
            rgbFragment.onlineStatusEvent(event);
        }
        if (cctFragment!=null) {
            cctFragment.onlineStatusEvent(event);
        }
        if (whiteLightFragment!=null) {
            whiteLightFragment.onlineStatusEvent(event);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_stripelight_telink_colorful;
    }

    @Override
    public void initImpl() {

    }
}
