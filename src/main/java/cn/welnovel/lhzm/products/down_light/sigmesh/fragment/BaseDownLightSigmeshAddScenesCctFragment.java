package cn.welnovel.lhzm.products.down_light.sigmesh.fragment;

import cn.welnovel.lhzm.ui.fragment.base.BaseScenesCctFragment;

/** The SIG-mesh down light's CCT scene page is the common one with brightness and colour-temperature sliders. */
public abstract class BaseDownLightSigmeshAddScenesCctFragment extends BaseScenesCctFragment {
}
