package cn.welnovel.lhzm.products.bulb_light.wifi.fragment;

import cn.welnovel.lhzm.products.panel_light.wifi.fragment.BasePanelLightWifiCountdownFragment;

/** This family's countdown page is the same as the Wi-Fi panel light's. */
public abstract class BaseBulbLightWifiCountdownFragment extends BasePanelLightWifiCountdownFragment {
}
