/*
 * Hosts a colourful-mode pager for the Wi-Fi panel light. Tab positions 1 to 4 map to the dynamic,
 * colour-temperature, RGB and white-light fragments, and any other position gets null.
 * switchChoosePage reads the activity's device state, picks the page whose fragment matches the
 * reported type, then syncs the pager and the bottom buttons. iotLightStateResponse fans a state
 * update out to each inherited child-fragment reference that is set, while effect updates go only
 * to the dynamic page.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.fragment;

import androidx.fragment.app.Fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.db.WiFiLightDeviceInfo;
import cn.welnovel.lhzm.db.WiFiLightEffect;
import cn.welnovel.lhzm.products.panel_light.wifi.activity.PanelLightWifiActivity;

import com.library.activity.BaseFragment;
import com.library.utils.StringUtil;

public class PanelLightWifiColorfulFragment extends BasePanelLightWifiColorfulFragment {


    @Override
    protected int getLayout() {
        return R.layout.fragment_panellight_wifi_colorful;
    }

    @Override
    public void initImpl() {

    }

    @Override
    protected BaseFragment getTabFragment(int position) {
        switch (position) {
            case 1:
                return new PanelLightWifiDynamicFragment();
            case 2:
                return new PanelLightWifiCCTFragment();
            case 3:
                return new PanelLightWifiRGBFragment();
            case 4:
                return new PanelLightWifiWhiteLightFragment();
            default:
                return null;
        }
    }

    @Override
    protected void switchChoosePage() {
        // Starts at -1 and is incremented before each check, so it stops on the matching
        // fragment's index in mFragments; e.g. type "red" with the RGB fragment third gives 2.
        // With a type that matches nothing, no break happens and target ends at the last index.
        int target = -1;
        PanelLightWifiActivity activity = (PanelLightWifiActivity) getActivity();
        WiFiLightDeviceInfo deviceInfo = activity.getDeviceStateInfo();
        if (deviceInfo == null) {
            // With no device state yet, only the first bottom button is selected and the pager is
            // not moved.
            setBottomButtonState(0);
            return;
        }
        String type = deviceInfo.getType();
        if (StringUtil.isEmpty(type)) {
            // An empty type leaves both the pager and the buttons as they are.
            return;
        }
        for (Fragment fragment : mFragments) {
            target++;
            if(type.equals("eft")){
                if (fragment instanceof PanelLightWifiDynamicFragment) {
                    break;
                }
            }else if(type.equals("red")){
                if (fragment instanceof PanelLightWifiRGBFragment) {
                    break;
                }
            }else if(type.equals("tmr") || type.equals("ct")){
                if (fragment instanceof PanelLightWifiCCTFragment) {
                    break;
                }
            }else if(type.equals("nor")){
                if (fragment instanceof PanelLightWifiWhiteLightFragment) {
                    break;
                }
            }
        }
        viewPage.setCurrentItem(target);
        setBottomButtonState(target);
    }

    public void iotLightStateResponse(WiFiLightDeviceInfo info) {
        if (dynamicFragment != null){
            dynamicFragment.iotLightStateResponse(info);
        }
        if (rgbFragment != null) {
            rgbFragment.iotLightStateResponse(info);
        }
        if(cctFragment != null){
            cctFragment.iotLightStateResponse(info);
        }
        if(whiteLightFragment != null){
            whiteLightFragment.iotLightStateResponse(info);
        }
    }

    public void iotLightDynamicResponse(WiFiLightEffect effect) {
        if (dynamicFragment != null) {
            dynamicFragment.iotLightDynamicResponse(effect);
        }
    }
}
