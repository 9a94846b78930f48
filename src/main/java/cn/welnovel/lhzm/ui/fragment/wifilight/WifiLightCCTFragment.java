/*
 * Wi-Fi colour-temperature control page. Brightness-bar drags go out through senBrightness. The
 * temperature and brightness callbacks send a "cw" state through WiFiLightManager, using the arc
 * seek bar's progress as temperature. Each brightness-bar listener callback first checks
 * HomeUtil.isControllable and returns if the check fails.
 */
package cn.welnovel.lhzm.ui.fragment.wifilight;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.db.WiFiLightCountdown;
import cn.welnovel.lhzm.ui.activity.mesh.BaseCommonLightActivity;
import cn.welnovel.lhzm.ui.fragment.base.BaseCCTFragment;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

/**
 * wifi灯色温Fragment
 */
public class WifiLightCCTFragment extends BaseCCTFragment implements LightBrightnessSeekBarView
        .ProgressChangedListener {

    /**
     * Created on the first setLightState call and reused afterwards; blue is never set here.
     */
    private WiFiLightCountdown mEditModel;

    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    @BindView(R.id.ll_temp_center)
    public LinearLayout llTempCenter;

    @Override
    public void initListener() {
        super.initListener();
        // Registered after the base listeners, so this fragment receives the brightness bar's
        // start, change and stop events.
        seekbarBrig.setProgressChangedListener(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_common_cct;
    }

    @Override
    public void initImpl() {
        if(HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(),mDeviceDto.getSeriesCategory())){
            // Warm-blue lamps switch the arc to warm-blue colours and hide the centre temperature
            // row.
            isWarmBlueLamp = true;
            arcSeekBar.setArcColors(R.array.arc_colors_warm_blue);
            llTempCenter.setVisibility(View.GONE);
        }
    }

    @Override
    public void openLightCCT() {

    }

    /**
     * 亮度模式调光返回
     */
    @Override
    public void setBrightness(int brightness, boolean isTouch) {
        if (isTouch) {
            setLightState("cw", brightness, arcSeekBar.getProgress());
        }
    }

    /**
     * 自然光的色温调光返回
     */
    @Override
    public void setTemperature(int temperature, boolean isTouch) {
        // The host activity must be a BaseCommonLightActivity; any other host causes a
        // ClassCastException.
        int natBrightness = ((BaseCommonLightActivity) getActivity()).mDeviceDto
                .getLightBrightness();
        int bright = 100;
        // Brightness is 100 when the device reports 0 or less, and also when the slider reads 0;
        // e.g. device 40 with slider 60 gives 60, and device 0 gives 100.
        if (natBrightness > 0) {
            bright = seekbarBrig.getProgress();
        } else {
            bright = 100;
        }

        if (isTouch) {
            setLightState("cw", bright == 0 ? 100 : bright, temperature);
        }
    }

    /**
     * 设置灯的状态
     */
    private void setLightState(String type, int red, int green) {
        if (mEditModel == null) {
            mEditModel = new WiFiLightCountdown();
        }
        mEditModel.setType(type);
        mEditModel.setRed(red);
        mEditModel.setGreen(green);
        WiFiLightManager.getInstance().switchDeviceShadow(mDeviceDto, mEditModel);
    }


    /**
     * 设置SeekBar状态
     *
     * @param brightness 灯泡当前的亮度值
     */
    @Override
    protected void setSeekbarUI(int brightness) {
        // Skipped while the user is dragging, so device updates do not move the bar under the
        // finger.
        if (seekbarBrig != null && !seekbarBrig.isTouch()) {
            seekbarBrig.setProgress(brightness);
        }
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        if(!HomeUtil.isControllable(mDeviceDto,mContext,false)){
            return;
        }
        openLightCCT();
        clearDeleteStatus();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean isTouch) {
        if(!HomeUtil.isControllable(mDeviceDto,mContext,false)){
            return;
        }
        if (isTouch) {
            // Intermediate values go out only for touch moves; onBrigStop sends the final value.
            senBrightness(seekBar.getProgress(), false, false);
        }
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        if(!HomeUtil.isControllable(mDeviceDto,mContext,false)){
            return;
        }
        senBrightness(seekBar.getProgress(), true, true);
    }
}
