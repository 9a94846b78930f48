/*
 * Supplies the page fragments for the pro stripe light's colourful screen and moves its ViewPager
 * to chosen pages. getTabFragment maps a tab position to a new fragment instance. switchChoosePage
 * picks the RGB, CCT or white-light page from the base class's mFragments list, and
 * chooseDynamicPage jumps to the dynamic page, building the page list first when it does not yet
 * exist.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.fragment;

import androidx.fragment.app.Fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.ui.fragment.minilightbelt.MiniLightBeltDynamicFragment;

import com.library.activity.BaseFragment;

public class StripeLightProColorfulFragment extends BaseStripeLightProColorfulFragment {

    @Override
    protected BaseFragment getTabFragment(int position) {
        // Positions 1, 2, 3, 4 and 21 give dynamic, CCT, RGB, white-light and custom-dynamic
        // pages; any other value falls back to a new dynamic page.
        switch (position) {
            case 1:
                return new StripeLightProDynamicFragment();

            case 2: {
                return new StripeLightProCCTFragment();
            }

            case 3: {
                return new StripeLightProRGBFragment();
            }

            case 4: {
                return new StripeLightProWhiteLightFragment();
            }

            case 21: {
                return new StripeLightProCustomDynamicFragment();
            }

            default: {
                return new StripeLightProDynamicFragment();
            }
        }
    }
    /**
     * Does nothing when the RGB page has not been created; otherwise stores the colour id in that
     * page.
     */
    public void setColorPickup(int colorId)
    {
        if(rgbFragment!=null)
            rgbFragment.selectColor = colorId;
    }
    @Override
    protected int getLayout() {
        return R.layout.fragment_stripelight_pro_colorful;
    }

    @Override
    protected void switchChoosePage() {
        // The RGB page is preferred, then the CCT page, and the white-light page is used only when
        // neither is in the list.
        BaseFragment currentFragment = whiteLightFragment;
        if (mFragments.contains(rgbFragment)) {
            currentFragment = rgbFragment;
        } else if (mFragments.contains(cctFragment)) {
            currentFragment = cctFragment;
        }
        if (currentFragment != null) {
            for (int i = 0; i < mFragments.size(); i++) {
                // Pages are matched by identity, and the ViewPager and bottom buttons are moved to
                // the first match.
                if (currentFragment == mFragments.get(i)) {
                    viewPage.setCurrentItem(i);
                    setBottomButtonState(i);
                    break;
                }
            }
        }
    }

    @Override
    public void chooseDynamicPage() {
        super.chooseDynamicPage();
        if(mFragments==null)
            initFunctionPage();
        // position counts from -1, so it equals the index of the first
        // MiniLightBeltDynamicFragment; if none is found, the loop ends on the last index.
        int position=-1;
        for(Fragment each:mFragments){
            position++;
            if(each instanceof MiniLightBeltDynamicFragment)
                break;
        }
        viewPage.setCurrentItem(position);
    }

    @Override
    public void initImpl() {

    }
}
