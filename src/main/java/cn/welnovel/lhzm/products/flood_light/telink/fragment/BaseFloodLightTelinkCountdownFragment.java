package cn.welnovel.lhzm.products.flood_light.telink.fragment;

import cn.welnovel.lhzm.products.bulb_light.telink.fragment.BaseBulbLightTelinkCountdownFragment;

/** This family's countdown page is the same as the Telink bulb light's. */
public abstract class BaseFloodLightTelinkCountdownFragment extends BaseBulbLightTelinkCountdownFragment {
}
