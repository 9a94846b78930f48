/*
 * Drives the plant light's four-channel slider view. init reads the hosting activity's last online
 * data to place the sliders, then attaches a listener. Each listener callback sends one channel
 * through the GrowLightManager singleton, together with the activity's command code. Both the data
 * and the code come from PlantLightWifiActivity, and init uses ProgressBarBrightness, so it must
 * run after the view is bound.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.plant_light.fragment;

import android.os.Bundle;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.products.stripe_light.wifi.plant_light.activity.PlantLightWifiActivity;
import cn.welnovel.lhzm.util.growlight.GrowLightManager;
import cn.welnovel.lhzm.util.growlight.GrowWIFiIotBean;
import cn.welnovel.lhzm.widget.ProgressBarBrightnessView;

import com.library.activity.BaseFragment;

/**
 * Four channel sliders of a Wi-Fi plant light: white, warm, 600 nm red and 730 nm far red. They start
 * from the device's reported state, and each user drag sends that one channel.
 */
public class PlantLightWifiDimmingFragment extends BaseFragment {
    /**
     * ButterKnife fills this view from the layout. It is null before binding and after unbinding.
     */
    @BindView(R.id.ProgressBarBrightness)
    ProgressBarBrightnessView ProgressBarBrightness;
    private PlantLightWifiActivity mActivity;

    @Override
    protected void init(Bundle savedInstanceState) {
        // This fragment must be hosted by PlantLightWifiActivity, or the cast throws.
        mActivity = (PlantLightWifiActivity) getActivity();
        // When no online data has arrived yet, the sliders keep the positions the view starts
        // with.
        GrowWIFiIotBean growLightData = mActivity.getOnlineData();
        if (growLightData != null) {
            setSeenkBar(growLightData.getState().getReported().state);
        }
        // The listener is attached after the sliders are set, so the initial values from the
        // device are never sent back to it.
        initListener();
    }

    /**
     * Copies the reported state into the four sliders in the order white, warm, 600 nm and 730 nm.
     */
    public void setSeenkBar(GrowWIFiIotBean.StateBeanX.ReportedBean.StateBean tempState) {
        ProgressBarBrightness.setSeekBarWhite(tempState.white);
        ProgressBarBrightness.setSeekBarOrange(tempState.warm);
        ProgressBarBrightness.setSeekBarRed1(tempState.r600nm);
        ProgressBarBrightness.setSeekBarRed2(tempState.ir730nm);
    }

    private void initListener() {
        ProgressBarBrightness.setOnSeekBarChangeListener(new ProgressBarBrightnessView.OnSeekBarChangeListener() {
            @Override
            public void onWhiteChanged(int progress, boolean formUser) {
                // Changes the code makes itself arrive with formUser false and are not sent. For
                // example, dragging white to 80 calls switchLed(code, 80, -1, -1, -1), with -1
                // filling the three other channel slots.
                if (formUser) GrowLightManager.getInstance().switchLed(mActivity.getCmdCode(), progress, -1, -1, -1);
            }

            @Override
            public void onOrangeChanged(int progress, boolean formUser) {
                // The warm value goes in the second slot and the rest are -1. The two red
                // callbacks below follow the same pattern with the third and fourth slots.
                if (formUser) GrowLightManager.getInstance().switchLed(mActivity.getCmdCode(), -1, progress, -1, -1);
            }

            @Override
            public void onPlantRedChanged(int progress, boolean formUser) {
                if (formUser) GrowLightManager.getInstance().switchLed(mActivity.getCmdCode(), -1, -1, progress, -1);
            }

            @Override
            public void onFarRedChanged(int progress, boolean formUser) {
                if (formUser) GrowLightManager.getInstance().switchLed(mActivity.getCmdCode(), -1, -1, -1, progress);
            }
        });
    }

    @Override
    protected int getViewId() {
        // Layout that contains the ProgressBarBrightness view bound above.
        return R.layout.fragment_plantlight_dimming;
    }
}
