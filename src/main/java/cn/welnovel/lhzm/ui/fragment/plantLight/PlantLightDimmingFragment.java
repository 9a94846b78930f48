/*
 * Shows four brightness sliders for white, warm, 600 nm red and 730 nm infrared light on a plant
 * light. It fills the sliders from the host activity's last reported device state, and each user
 * drag sends a single-channel command through GrowLightManager.
 */
package cn.welnovel.lhzm.ui.fragment.plantLight;

import android.os.Bundle;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.ui.activity.mesh.plant.PlantLightActivity;
import cn.welnovel.lhzm.util.growlight.GrowLightManager;
import cn.welnovel.lhzm.util.growlight.GrowWIFiIotBean;
import cn.welnovel.lhzm.widget.ProgressBarBrightnessView;

import com.library.activity.BaseFragment;
import com.library.utils.LogUtil;

public class PlantLightDimmingFragment extends BaseFragment {
    @BindView(R.id.ProgressBarBrightness)
    ProgressBarBrightnessView ProgressBarBrightness;
    private PlantLightActivity mActivity;
    private GrowWIFiIotBean mGrowLightData;
    private String mDeviceCode;

    @Override
    protected void init(Bundle savedInstanceState) {
        initData();
        initListener();
    }
    private void initData(){
        // The host must be a PlantLightActivity, because its device data and command code feed
        // every slider and every send.
        mActivity = (PlantLightActivity) getActivity();
        mGrowLightData =mActivity.getOnlineData();
        // Without reported data the sliders keep the values the layout gives them.
        if(mGrowLightData==null){
            return;
        }
        setSeenkBar(mGrowLightData.getState().getReported().state);

    }


    /**
     * Each channel of the reported state goes to its own slider, with ir730nm set as the second
     * red.
     */
    public void setSeenkBar(GrowWIFiIotBean.StateBeanX.ReportedBean.StateBean tempState) {
        ProgressBarBrightness.setSeekBarWhite(tempState.white);
        ProgressBarBrightness.setSeekBarOrange(tempState.warm);
        ProgressBarBrightness.setSeekBarRed1(tempState.r600nm);
        ProgressBarBrightness.setSeekBarRed2(tempState.ir730nm);


    }

    private void initListener() {
        // The listener is attached after the initial values are set. Only changes flagged as
        // coming from the user send a command, so programmatic updates reach no device.
        ProgressBarBrightness.setOnSeekBarChangeListener(new ProgressBarBrightnessView.OnSeekBarChangeListener() {
            @Override
            public void onWhiteChanged(int progress,boolean formUser) {
                LogUtil.e("========正白========"+" progress："+progress +formUser);
                if(formUser){
                    // Each send changes a single channel, with the chosen value in its own slot
                    // and -1 in the other three.
                    GrowLightManager.getInstance().switchLed(mActivity.getCmdCode(),progress,-1,-1,-1);
                }
            }

            @Override
            public void onOrangeChanged(int progress,boolean formUser) {
                LogUtil.e("========暖白========"+" progress："+progress);
                if(formUser){
                    GrowLightManager.getInstance().switchLed(mActivity.getCmdCode(),-1,progress,-1,-1);
                }
            }

            @Override
            public void onPlantRedChanged(int progress,boolean formUser) {
                LogUtil.e("========植物红========"+" progress："+progress);
                if(formUser){
                    int red1 =progress;
                    GrowLightManager.getInstance().switchLed(mActivity.getCmdCode(),-1,-1,red1,-1);
                }
            }

            @Override
            public void onFarRedChanged(int progress,boolean formUser) {
                LogUtil.e("========远红外========"+" progress："+progress);
                if(formUser){
                    int red2 =progress;
                    GrowLightManager.getInstance().switchLed(mActivity.getCmdCode(),-1,-1,-1,red2);
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_plantlight_dimming;
    }
}
