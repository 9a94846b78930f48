/*
 * Supplies the page fragments for a panel light's colour screen and chooses which page to open.
 * getTabFragment maps a tab position to a new fragment. switchChoosePage picks a page from the
 * device's scene mode and brightness value. onlineStatusEvent passes an online-status event on to
 * the child pages.
 */
package cn.welnovel.lhzm.products.panel_light.telink.fragment;

import androidx.fragment.app.Fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.event.OnlineStatusEvent;

import com.library.activity.BaseFragment;

public class PanelLightTelinkColorfulFragment extends BasePanelLightTelinkColorfulFragment {


    @Override
    protected BaseFragment getTabFragment(int position) {
        // Positions 1 to 4 each map to their own page, and any other position, 0 included, also
        // gets a dynamic page.
        switch (position){
            case 1:
                return new PanelLightTelinkDynamicFragment();
            case 2:
                return new PanelLightTelinkCCTFragment();
            case 3:
                return new PanelLightTelinkRGBFragment();
            case 4:
                return new PanelLightTelinkWhiteLightFragment();
            default:
                return new PanelLightTelinkDynamicFragment();
        }
    }

    @Override
    protected void switchChoosePage() {
        // Starting at -1 and incrementing before each test leaves i on the index of the matching
        // fragment when the loop breaks. If nothing matches, i ends on the last index, and an
        // empty list leaves -1.
        int i=-1;
        for (Fragment fragment:mFragments){
            i++;
            // Scene mode 200 selects the dynamic page. Otherwise brightness decides: 150 gives the
            // RGB page and 100 or less gives the CCT page, so the white light page is never chosen
            // here.
            if (mDeviceDto.getSceneMode()==200){
                if (fragment instanceof PanelLightTelinkDynamicFragment){
                    break;
                }

            }else {
                if (mDeviceDto.getLightBrightness()>100){
                    if (fragment instanceof PanelLightTelinkRGBFragment){
                        break;
                    }

                }else {
                    if (fragment instanceof PanelLightTelinkCCTFragment){
                        break;
                    }

                }
            }
        }
        viewPage.setCurrentItem(i);
        setBottomButtonState(i);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_panellight_telink_colorful;
    }


    @Override
    public void initImpl() {
    }

    /**
     * Each null check skips a page that has not been created yet.
     */
    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (dynamicFragment!=null){
            dynamicFragment.onlineStatusEvent(event);

        }
        if (rgbFragment!=null){
            rgbFragment.onlineStatusEvent(event);

        }
        if (cctFragment!=null){
            cctFragment.onlineStatusEvent(event);

        }
        if (whiteLightFragment!=null){
            whiteLightFragment.onlineStatusEvent(event);
        }
    }
}
