/*
 * Builds the colourful-mode tab pages for a Wicom strip light and moves the pager to a chosen
 * page. getTabFragment turns a page code into a new fragment. The two page-switching methods
 * search the mFragments list for a matching fragment and select its index on viewPage.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment;

import androidx.fragment.app.Fragment;

import cn.welnovel.lhzm.R;

import com.library.activity.BaseFragment;

public class StripeLightWicomColorfulFragment extends BaseStripeLightWicomColorfulFragment {

    protected int getLayout() {
        return R.layout.fragment_stripelight_wicom_colorful;
    }

    public void initImpl() {

    }


    protected BaseFragment getTabFragment(int position) {
        BaseFragment fragment = null;
        // Codes 1, 2, 3, 21 and 4 map to dynamic, CCT, RGB, custom dynamic and white light; any
        // other code falls back to a dynamic page.
        switch (position) {
            case 1:
                fragment = new StripeLightWicomDynamicFragment();
                break;
            case 2:
                fragment = new StripeLightWicomCCTFragment();
                break;
            case 3:
                fragment = new StripeLightWicomRGBFragment();
                break;
            case 21:
                fragment = new StripeLightWicomCustomDynamicFragment();
                break;
            case 4:
                fragment = new StripeLightWicomWhiteLightFragment();
                break;
            default:
                fragment = new StripeLightWicomDynamicFragment();
                break;
        }
        return fragment;
    }


    @Override
    public void chooseDynamicPage() {
        super.chooseDynamicPage();
        // Pages are built on demand so the search below has a list to walk. If neither dynamic
        // type is present, the loop ends at the last index; for example, three pages with no
        // dynamic page give 2.
        if (mFragments == null) initFunctionPage();
        int index = -1;
        for (Fragment fragment : mFragments) {
            index++;
            if (fragment instanceof StripeLightWicomDynamicFragment ||
                    fragment instanceof StripeLightWicomCustomDynamicFragment) {
                break;
            }
        }
        viewPage.setCurrentItem(index);
    }

    @Override
    protected void switchChoosePage() {
        // The preference order is RGB, then CCT, then white light. The bottom buttons get the same
        // index as the pager, so both stay in step.
        BaseFragment chooseFragment = whiteLightFragment;
        if (mFragments.contains(rgbFragment)) {
            chooseFragment = rgbFragment;
        } else if (mFragments.contains(cctFragment)) {
            chooseFragment = cctFragment;
        }
        int index = -1;
        for (Fragment fragment : mFragments) {
            index++;
            if (chooseFragment == fragment) {
                break;
            }
        }
        viewPage.setCurrentItem(index);
        setBottomButtonState(index);
    }

}
