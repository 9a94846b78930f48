/*
 * Hosts the colour-mode pages of a Wi-Fi bulb as tabs and chooses which tab to show from the
 * device's reported state. getTabFragment creates the page for each tab position. switchChoosePage
 * reads the activity's device state and moves the pager to the page that matches its type string.
 * Device-state replies are passed to every child page the base holds; effect replies go only to
 * the dynamic page.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.fragment;

import androidx.fragment.app.Fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.db.WiFiLightDeviceInfo;
import cn.welnovel.lhzm.db.WiFiLightEffect;
import cn.welnovel.lhzm.products.bulb_light.wifi.activity.BulbLightWifiActivity;

import com.library.activity.BaseFragment;
import com.library.utils.StringUtil;

public class BulbLightWifiColorfulFragment extends BaseBulbLightWifiColorfulFragment {

    @Override
    protected int getLayout() {
        return R.layout.fragment_bulblight_wifi_colorful;
    }

    @Override
    public void initImpl() {
    }

    @Override
    protected BaseFragment getTabFragment(int tabPosition) {
        // Positions 1 to 4 map to the dynamic, CCT, RGB and white-light pages. Position 0 and any
        // other value return null.
        BaseFragment fragment = null;
        switch (tabPosition) {
            case 1:
                fragment = new BulbLightWifiDynamicFragment();
                break;
            case 2:
                fragment = new BulbLightWifiCCTFragment();
                break;
            case 3:
                fragment = new BulbLightWifiRGBFragment();
                break;
            case 4:
                fragment = new BulbLightWifiWhiteLightFragment();
                break;
        }
        return fragment;
    }

    @Override
    protected void switchChoosePage() {
        WiFiLightDeviceInfo deviceShadow = ((BulbLightWifiActivity)getActivity()).getDeviceStateInfo();
        // With no device state yet, the first bottom button is selected and the pager is not
        // moved.
        if (deviceShadow == null) {
            setBottomButtonState(0);
            return;
        }
        String type = deviceShadow.getType();
        // An empty type leaves both pager and buttons as they are.
        if (StringUtil.isEmpty(type)) {
            return;
        }
        // without a match the last page stays selected
        int i = -1;
        // i ends at the index of the first matching page. Example: with mFragments ordered
        // dynamic, CCT, RGB, white and type "ct", the loop breaks at index 1.
        for (Fragment fragment : mFragments) {
            i++;
            // Mapping used: "eft" to dynamic, "red" to RGB, "tmr" or "ct" to CCT, "nor" to white
            // light. Any other type matches no page.
            if (type.equals("eft")) {
                if (fragment instanceof BulbLightWifiDynamicFragment) {
                    break;
                }
            } else if (type.equals("red")) {
                if (fragment instanceof BulbLightWifiRGBFragment) {
                    break;
                }
            } else if (type.equals("tmr") || type.equals("ct")) {
                if (fragment instanceof BulbLightWifiCCTFragment) {
                    break;
                }
            } else if (type.equals("nor")) {
                if (fragment instanceof BulbLightWifiWhiteLightFragment) {
                    break;
                }
            }
        }
        viewPage.setCurrentItem(i);
        setBottomButtonState(i);
    }


    /**
     * Each page reference that is still null is skipped, so only pages that have been created get
     * the state.
     */
    public void iotLightStateResponse(WiFiLightDeviceInfo shadow) {
        if (dynamicFragment != null) {
            dynamicFragment.iotLightStateResponse(shadow);
        }
        if (rgbFragment != null) {
            rgbFragment.iotLightStateResponse(shadow);
        }
        if (cctFragment != null) {
            cctFragment.iotLightStateResponse(shadow);
        }
        if (whiteLightFragment != null) {
            whiteLightFragment.iotLightStateResponse(shadow);
        }
    }

    /**
     * Only the dynamic page handles effect replies.
     */
    public void iotLightDynamicResponse(WiFiLightEffect wiFiLightEffect) {
        if (dynamicFragment != null) {
            dynamicFragment.iotLightDynamicResponse(wiFiLightEffect);
        }
    }
}
