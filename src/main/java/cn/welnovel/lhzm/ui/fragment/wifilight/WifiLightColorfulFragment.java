/*
 * Wi-Fi colourful control page holding the dynamic, CCT, RGB and white-light tabs. getTabFragment
 * creates a tab for a position, and switchChoosePage selects the tab that matches the device's
 * reported mode type. The two response methods forward device state and effect updates to
 * whichever child fragments exist.
 */
package cn.welnovel.lhzm.ui.fragment.wifilight;

import androidx.fragment.app.Fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.db.WiFiLightDeviceInfo;
import cn.welnovel.lhzm.db.WiFiLightEffect;
import cn.welnovel.lhzm.ui.activity.wifilight.WifiLightActivity;
import cn.welnovel.lhzm.ui.fragment.base.BaseColorfulFragment;

import com.library.activity.BaseFragment;
import com.library.utils.StringUtil;

/**
 * Wifi灯-幻彩Fragment
 */
public class WifiLightColorfulFragment extends BaseColorfulFragment  {


    @Override
    protected int getLayout() {
        return R.layout.fragment_common_colorful;
    }

    @Override
    protected BaseFragment getTabFragment(int positon) {
        // Positions 1 to 4 map to dynamic, CCT, RGB and white light; any other position returns
        // null.
        switch (positon) {
            case 1:
                return new WifiLightDynamicFragment();
            case 2:
                return new WifiLightCCTFragment();
            case 3:
                return new WifiLightRGBFragment();
            case 4:
                return new WifiLightWhiteLightFragment();
        }
        return null;
    }

    @Override
    public void initImpl() {

    }

    @Override
    protected void switchChoosePage() {
        // The host must be a WifiLightActivity; without device info or a type, the page is left
        // unchanged.
        WiFiLightDeviceInfo deviceStateInfo = ((WifiLightActivity) getActivity()).getDeviceStateInfo();
        if (deviceStateInfo == null) {
            return;
        }
        String type = deviceStateInfo.getType();
        if (StringUtil.isEmpty(type)) {
            return;
        }
        int typeTemp = -1;
        // typeTemp ends as the index of the first fragment matching the type, e.g. 2 for "red" if
        // the RGB tab is third. With no match, including an unknown type, it ends at the last
        // index, and with no fragments it stays -1.
        for (Fragment fragment : mFragments) {
            typeTemp++;
            if (type.equals("eft")) {
                if (fragment instanceof WifiLightDynamicFragment) {
                    break;
                }
            } else if (type.equals("red")) {
                if (fragment instanceof WifiLightRGBFragment) {
                    break;
                }
            } else if (type.equals("tmr") || type.equals("ct")) {
                if (fragment instanceof WifiLightCCTFragment) {
                    break;
                }
            } else if (type.equals("nor")) {
                if (fragment instanceof WifiLightWhiteLightFragment) {
                    break;
                }
            }
        }
        viewPage.setCurrentItem(typeTemp);
        setBottomButtonState(typeTemp);
    }

    /**
     * 监听到wifi灯的状态返回
     */
    public void iotLightStateResponse(WiFiLightDeviceInfo wiFiLightDeviceInfo) {
        // Child fields may be null, so each is checked before forwarding.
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
     * 监听到iot灯动态返回
     */
    public void iotLightDynamicResponse(WiFiLightEffect wiFiLightEffect) {
        // Effect updates go only to the dynamic tab.
        if (dynamicFragment != null) {
            dynamicFragment.iotLightDynamicResponse(wiFiLightEffect);
        }
    }
}
