/*
 * Hosts the colourful-mode tabs of a Wi-Fi top light: dynamic, colour temperature, RGB and white
 * light. Tab fragments come from getTabFragment by position, and switchChoosePage picks the tab
 * that matches the mode type the device last reported. Device state and effect reports are passed
 * to whichever child fragments exist.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.fragment;

import androidx.fragment.app.Fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.db.WiFiLightDeviceInfo;
import cn.welnovel.lhzm.db.WiFiLightEffect;
import cn.welnovel.lhzm.products.top_lgiht.wifi.activity.TopLightWifiActivity;

import com.library.activity.BaseFragment;
import com.library.utils.StringUtil;

public class TopLightWifiColorfulFragment extends BaseTopLightWifiColorfulFragment {

    @Override
    protected int getLayout() {
        return R.layout.fragment_toplight_wifi_colorful;
    }

    @Override
    public void initImpl() {

    }

    @Override
    protected BaseFragment getTabFragment(int position) {
        // Positions 1 to 4 map to tabs; any other position, including 0, returns null.
        switch (position) {
            case 1:
                return new TopLightWifiDynamicFragment();
            case 2:
                return new TopLightWifiCCTFragment();
            case 3:
                return new TopLightWifiRGBFragment();
            case 4:
                return new TopLightWifiWhiteLightFragment();
        }
        return null;
    }

    @Override
    protected void switchChoosePage() {
        TopLightWifiActivity activity = (TopLightWifiActivity) getActivity();
        WiFiLightDeviceInfo deviceStateInfo = activity.getDeviceStateInfo();
        // With no device state yet, the first button is marked and the page is not changed.
        if (deviceStateInfo == null) {
            setBottomButtonState(0);
            return;
        }
        String type = deviceStateInfo.getType();
        // An empty type leaves page and buttons as they are.
        if (StringUtil.isEmpty(type)) {
            return;
        }
        // j counts up to the first fragment that matches the type. If none matches, the loop runs
        // out and j ends at the last index; for example, with 4 fragments and an unknown type, j
        // is 3. With no fragments, j stays -1.
        int j = -1;
        for (Fragment fragment : mFragments) {
            j++;
            if (type.equals("eft")) {
                if (fragment instanceof TopLightWifiDynamicFragment) {
                    break;
                }
            } else if (type.equals("red")) {
                if (fragment instanceof TopLightWifiRGBFragment) {
                    break;
                }
            } else if (type.equals("tmr") || type.equals("ct")) {
                if (fragment instanceof TopLightWifiCCTFragment) {
                    break;
                }
            } else if (type.equals("nor")) {
                if (fragment instanceof TopLightWifiWhiteLightFragment) {
                    break;
                }
            }
        }
        viewPage.setCurrentItem(j);
        setBottomButtonState(j);
    }

    public void iotLightStateResponse(WiFiLightDeviceInfo deviceStateInfo) {
        // Each child is null-checked, so reports arriving before a tab is created are dropped for
        // that tab.
        if (dynamicFragment != null) {
            dynamicFragment.iotLightStateResponse(deviceStateInfo);
        }
        if (rgbFragment != null) {
            rgbFragment.iotLightStateResponse(deviceStateInfo);
        }
        if (cctFragment != null) {
            cctFragment.iotLightStateResponse(deviceStateInfo);
        }
        if (whiteLightFragment != null) {
            whiteLightFragment.iotLightStateResponse(deviceStateInfo);
        }
    }

    //返回的动态信息
    public void iotLightDynamicResponse(WiFiLightEffect mEffectModel) {
        if (dynamicFragment != null) {
            dynamicFragment.iotLightDynamicResponse(mEffectModel);
        }
    }
}
