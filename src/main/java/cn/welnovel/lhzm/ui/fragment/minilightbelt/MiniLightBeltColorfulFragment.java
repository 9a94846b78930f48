/*
 * Tab host for the mini light belt colour pages. getTabFragment builds one page per tab position.
 * switchChoosePage and chooseDynamicPage find a page by its type in mFragments and move viewPage
 * to it. The choice in switchChoosePage depends on the device's scene mode and brightness.
 */
package cn.welnovel.lhzm.ui.fragment.minilightbelt;

import androidx.fragment.app.Fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.ui.fragment.base.BaseColorfulFragment;

import com.library.activity.BaseFragment;

public class MiniLightBeltColorfulFragment extends BaseColorfulFragment {

    @Override
    public void initImpl() {

    }

    @Override
    protected BaseFragment getTabFragment(int position) {
        // Positions 0 and 1 both yield a dynamic page, and any position outside 0–4 falls to
        // default, also a dynamic page.
        switch (position) {
            case 0:
            default:
                return new MiniLightBeltDynamicFragment();
            case 1:
                return new MiniLightBeltDynamicFragment();
            case 2:
                return new MiniLightBeltCCTFragment();
            case 3:
                return new MiniLightBeltRGBFragment();
            case 4:
                return new MiniLightBeltWhiteLightFragment();
        }
    }

    @Override
    protected void switchChoosePage() {
        // Index starts at -1, so after the loop it equals the position of the first matching page.
        // If no page matches, it ends at the last position, or stays -1 when the list is empty.
        int index = -1;
        for (Fragment fragment : mFragments) {
            index++;
            // Scene mode 200 selects the dynamic page, brightness above 100 the RGB page, and
            // anything else the CCT page. For example, brightness 150 with another scene mode
            // stops at the first MiniLightBeltRGBFragment.
            if (mDeviceDto.getSceneMode() == 200) {
                if (fragment instanceof MiniLightBeltDynamicFragment) {
                    break;
                }
            } else if (mDeviceDto.getLightBrightness() > 100) { //rgb
                if (fragment instanceof MiniLightBeltRGBFragment) {
                    break;
                }
            } else {
                if (fragment instanceof MiniLightBeltCCTFragment) {
                    break;
                }
            }
        }
        viewPage.setCurrentItem(index);
        setBottomButtonState(index);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_mini_lightbelt_colorful;
    }

    @Override
    public void chooseDynamicPage() {
        super.chooseDynamicPage();
        // The pages may not exist yet when this is called, so they are built before the search.
        if (mFragments == null) {
            initFunctionPage();
        }
        int index = -1;
        for (Fragment fragment : mFragments) {
            index++;
            if (fragment instanceof MiniLightBeltDynamicFragment) {
                break;
            }
        }
        viewPage.setCurrentItem(index);
    }
}
