package cn.welnovel.lhzm.products.stripe_light.wifi.plant_light.fragment;

import cn.welnovel.lhzm.ui.fragment.plantLight.PlantLightCountdownFragment;

/**
 * Countdown page of the Wi-Fi plant light: the plant light's countdown, sent through GrowLightManager
 * for the device MyApplication holds.
 */
public class PlantLightWifiCountdownFragment extends PlantLightCountdownFragment {
}
