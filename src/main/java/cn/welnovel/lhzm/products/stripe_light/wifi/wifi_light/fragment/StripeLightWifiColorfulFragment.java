/*
 * Tab container for a multi-colour WiFi light that builds its child pages by tab position.
 * switchChoosePage reads the type in the activity's device state and moves the ViewPager to the
 * matching child page. Light-state replies are passed to each child page that exists, and
 * dynamic-effect replies only to the dynamic page.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment;

import androidx.fragment.app.Fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.db.WiFiLightDeviceInfo;
import cn.welnovel.lhzm.db.WiFiLightEffect;
import cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.activity.StripeLightWifiActivity;

import com.library.activity.BaseFragment;
import com.library.utils.StringUtil;

/**
 * Wifi调光，多彩设备，页面
 */
public class StripeLightWifiColorfulFragment extends BaseStripeLightWifiColorfulFragment {

    @Override
    protected int getLayout() {
        return R.layout.fragment_stripelight_wifi_colorful;
    }

    @Override
    public void initImpl() {
    }

    @Override
    protected BaseFragment getTabFragment(int position) {
        // Positions 1 to 4 map to the dynamic, colour-temperature, RGB and white-light pages; any
        // other position returns null.
        switch (position) {
            case 1://动态界面
                return new StripeLightWifiDynamicFragment();
            case 2://色温界面
                return new StripeLightWifiCCTFragment();
            case 3://RGB界面
                return new StripeLightWifiRGBFragment();
            case 4:
                return new StripeLightWifiWhiteLightFragment();
        }
        return null;
    }

    /**
     * 切换选中项
     */
    @Override
    protected void switchChoosePage() {
        WiFiLightDeviceInfo wiFiLightDeviceInfo = ((StripeLightWifiActivity) getActivity()).getDeviceStateInfo();

        //获取设备当前模式，选中相关模式页面
        if (wiFiLightDeviceInfo == null) {
            // Without device state, the bottom button state is set to 0 and the page is left
            // alone.
            setBottomButtonState(0);
            return;
        }
        String type = wiFiLightDeviceInfo.getType();
        // An empty type also returns, leaving the current page selected.
        if (StringUtil.isEmpty(type)) return;

        // position counts up from -1, so after the break it holds the index of the matching
        // fragment in mFragments. Example: type "ct" with the CCT page at index 1 gives 0 with no
        // match, then 1 with a match and a break, so 1 is selected. An unknown type runs the whole
        // loop and ends on the last index.
        int position = -1;
        for (Fragment f : mFragments) {
            position++;
            if (type.equals("eft")) {
                if (f instanceof StripeLightWifiDynamicFragment)
                    break;
            } else if (type.equals("red")) {
                if (f instanceof StripeLightWifiRGBFragment)
                    break;
            } else if (type.equals("tmr") || type.equals("ct")) {
                if (f instanceof StripeLightWifiCCTFragment)
                    break;
            } else if (type.equals("nor")) {
                if (f instanceof StripeLightWifiWhiteLightFragment)
                    break;
            }
        }
        viewPage.setCurrentItem(position);
    }

    /**
     * Each child page that is non-null gets the same state object.
     */
    public void iotLightStateResponse(WiFiLightDeviceInfo wiFiLightDeviceInfo) {
        if (dynamicFragment != null) {
            dynamicFragment.iotLightStateResponse(wiFiLightDeviceInfo);
        }
        if (rgbFragment != null) {
            rgbFragment.iotLightStateResponse(wiFiLightDeviceInfo);
        }
        if (cctFragment != null) {
            cctFragment.iotLightStateResponse(wiFiLightDeviceInfo);
        }
        if (whiteLightFragment != null) {
            whiteLightFragment.iotLightStateResponse(wiFiLightDeviceInfo);
        }
    }

    /**
     * Only the dynamic page uses effect replies.
     */
    public void iotLightDynamicResponse(WiFiLightEffect wiFiLightEffect) {
        if (dynamicFragment != null) {
            dynamicFragment.iotLightDynamicResponse(wiFiLightEffect);
        }
    }
}
