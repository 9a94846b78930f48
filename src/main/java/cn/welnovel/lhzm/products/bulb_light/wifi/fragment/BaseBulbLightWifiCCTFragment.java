/*
 * Drives a color-temperature (CCT) control page for a Wi-Fi bulb: an arc seek bar sets temperature
 * as a 0–100 progress value, and two color-block lists hold preset and user-added temperatures.
 * Kelvin and progress are converted back and forth using the device's min/max range, and presets
 * keep their exact Kelvin through a progress-to-Kelvin map. User drags send progress continuously
 * without clearing the command queue; releasing the bar or tapping a block clears the queue first.
 * Subclasses supply the layout, the actual send calls (setTemperature, setBrightness,
 * openLightCCT) and extra setup in initImpl.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.WiFiLightDeviceInfo;
import cn.welnovel.lhzm.event.OnlineStatusEvent;
import cn.welnovel.lhzm.products.bulb_light.wifi.activity.BaseBulbLightWifiActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.widget.ArcSeekBar;
import cn.welnovel.lhzm.widget.ColorBlockListView;

import com.library.activity.BaseFragment;
import com.library.http.Http;
import com.library.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseBulbLightWifiCCTFragment extends BaseFragment implements ArcSeekBar.OnProgressChangeListener, ColorBlockListView.ColorBlockListener, View.OnTouchListener {

    @BindView(R.id.arc_seek_bar)    public ArcSeekBar arcSeekBar;
    @BindView(R.id.colorBlockListViewFix)   public ColorBlockListView colorBlockListViewFix;
    @BindView(R.id.colorBlockListViewVary)   public ColorBlockListView colorBlockListViewVary;
    @BindView(R.id.bottom_module)   public LinearLayout bottomModule;
    @BindView(R.id.ll_content)  public LinearLayout llContent;
    @BindView(R.id.iv_light_bulb)   public ImageView ivLightBulb;
    @BindView(R.id.tv_cct_tips)  public TextView tvCctTips;
    public DevicelistInfo.DeviceInfo mDeviceDto;

    protected abstract int getLayout();

    /**
     * Kelvin bounds from the device's temperature range; they stay 0 when the range isn't exactly
     * two entries, so every progress then converts to 0 K.
     */
    private int mCctValueMin,mCctValueMax;//最小最大值
    /**
     * Maps a preset's progress percent to its exact Kelvin, so the label shows the preset value
     * rather than the rounded linear conversion.
     */
    private Map<Integer, Integer> mDefaultTempValues;

    public boolean isWarmBlueLamp;    //暖蓝、标准灯
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Returning here leaves the views without listeners or data.
        if (mDeviceDto == null) {
            return;
        }
        // Runs before initData, so any field it sets is already in place when the default color
        // blocks are built.
        initImpl();

        initListener();

        initData();
    }

    public void initListener(){
        arcSeekBar.setOnProgressChangeListener(this);
        colorBlockListViewFix.setColorBlockListener(this);
        colorBlockListViewVary.setColorBlockListener(this);
        llContent.setOnTouchListener(this);
    }

    private void initData(){
        List<Integer> ranges = MeshLightUtils.getTemperatureRange(mDeviceDto);
        // The range is applied only with exactly two entries (min, max); otherwise the bounds stay
        // 0.
        if (ranges != null && ranges.size() == 2) {
            setTemperatureRange(ranges.get(0), ranges.get(1));
        }
        List<ColorInfo> cacheData = ((BaseBulbLightWifiActivity) getActivity()).getCacheCctColorsList();
        if (colorBlockListViewVary != null && cacheData != null) {
            colorBlockListViewVary.addColorInfos(cacheData);
        }

        // Brightness goes to the subclass UI before the temperature is shown.
        setSeekbarUI(MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness()));

        //刷新色温显示
        arcSeekBar.setProgress(mDeviceDto.getTemperature());
        // The stored temperature is treated as a 0–100 progress value, both for the bar and for
        // the Kelvin label.
        setTemperatureValue(mDeviceDto.getTemperature(), true);
    }

    protected abstract void setSeekbarUI(int lightBrightness);

    private void setTemperatureRange(int min, int max){
        LogUtil.e("-setTemperatureRange---min:" + min + ",max:" + max);
        mCctValueMin = min;
        mCctValueMax = max;

        setDefaultColors();
    }



    public void setDefaultColors() {
        mDefaultTempValues = new HashMap<>();
        List<Integer> defaultTemps = MeshLightUtils.getDefaultCctValues(mCctValueMax,mCctValueMin,isWarmBlueLamp);
        // Kelvin per percent of progress as a float, e.g. 2700–6500 K gives 38.0.
        float mTempTimes = (mCctValueMax - mCctValueMin) / 100f;
        List<ColorInfo> data = new ArrayList<>();
        for (int defaultTemp : defaultTemps){
            float p = 0;
            // The exact ends are set directly, so the bar's first and last colors are used without
            // any float rounding.
            if(defaultTemp == mCctValueMin) {
                p = 0;
            } else if(defaultTemp == mCctValueMax){
                p = 1f;
            } else {
                // Fraction 0..1 along the bar, e.g. 4000 K in 2700–6000 K: 1300 / 33 / 100 ≈
                // 0.394.
                p = (defaultTemp - mCctValueMin) / mTempTimes / 100;
            }
            int color = arcSeekBar.getColor(p);
            ColorInfo colorInfo = new ColorInfo(color,defaultTemp,100,isWarmBlueLamp);
            data.add(colorInfo);
            // The key is truncated, so 0.394 becomes 39; progress 39 then shows 4000 K instead of
            // 39*33+2700 = 3987 K.
            mDefaultTempValues.put((int) (p * 100), defaultTemp);
        }
        if (colorBlockListViewFix != null) {
            colorBlockListViewFix.addColorInfos(data);
        }
    }

    @Override
    public void onProgressChanged(ArcSeekBar seekBar, int progress, int max, boolean fromUser) {
        // Progress set in code (e.g. from sendTemperature) is ignored here, so it never sends
        // twice.
        if (!fromUser) {
            return;
        }
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        setTemperatureValue(progress, true);
        // During a drag, values are sent without clearing the queue and with send false; the final
        // value is sent on release.
        sendTemperature(progress, false, false, false);
    }

    @Override
    public void onStartTrackingTouch(ArcSeekBar seekBar) {
        clearSeletedStatus();
        clearDeleteStatus();
    }

    @Override
    public void onStopTrackingTouch(ArcSeekBar seekBar) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext, false)) {
            return;
        }
        // Clears pending commands so the release value isn't queued behind drag updates.
        PanelClient.getInstance().clearQueue();

        setTemperatureValue(seekBar.getProgress(), true);
        sendTemperature(seekBar.getProgress(), false, true, true);
    }

    @Override
    public void addColor() {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }

        // Past the list's maximum size only a toast is shown and nothing is added.
        if (colorBlockListViewVary.getColorInfos().size() >= colorBlockListViewVary.getMaxNum()) {
            showToast(R.string.downlight008);
            return;
        }
        clearDeleteStatus();

        int color = arcSeekBar.getColor();

        // Integer Kelvin per progress step, e.g. (6500-2700)/100 = 38, so progress 50 stores
        // 50*38+2700 = 4600 K.
        int step = (mCctValueMax - mCctValueMin)/100;
        int progress = arcSeekBar.getProgress();
        int temp = progress * step + mCctValueMin;
        colorBlockListViewVary.addColor(new ColorInfo(color, temp, 100, isWarmBlueLamp));
    }

    @Override
    public void addColorComplete(List<ColorInfo> colorList) {
        ((BaseBulbLightWifiActivity)getActivity()).updateCacheColors(colorList, 2);
    }

    @Override
    public void deleteColorComplete(List<ColorInfo> colorList) {
        ((BaseBulbLightWifiActivity)getActivity()).updateCacheColors(colorList, 2);
    }

    @Override
    public void colorClick(ColorInfo colorInfo, View view) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // Selection is exclusive across the two lists: picking in one clears the other.
        switch (view.getId()){
            case R.id.colorBlockListViewFix:
                colorBlockListViewVary.setSelectColor(null);
                break;
            case R.id.colorBlockListViewVary:
                colorBlockListViewFix.setSelectColor(null);
                break;
        }

        // A null block still clears the other list's selection before returning.
        if(colorInfo ==null) return;

        sendTemperature(colorInfo.tempValue, true, true, true);
        setTemperatureValue(colorInfo.tempValue, false);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        clearDeleteStatus();
        // Returning false lets the touch continue to the content's children.
        return false;
    }

    public void clearSeletedStatus() {
        colorBlockListViewFix.setUnselectedStatus();
        colorBlockListViewVary.setUnselectedStatus();
    }

    public void clearDeleteStatus() {
        colorBlockListViewFix.setUnDeleteStatus();
        colorBlockListViewVary.setUnDeleteStatus();
    }

    //发送亮度
    public void senBrightness(int brightness, boolean clearQueue, boolean send) {
        if(clearQueue) {
            PanelClient.getInstance().clearQueue();
            // A queue-clearing brightness send also switches the light into CCT mode first.
            openLightCCT();
        }

        setBrightness(brightness, send);
    }

    public abstract void setBrightness(int brightness, boolean send);

    //发送色温
    private void sendTemperature(int temp, boolean clickColorBlock, boolean clearQueue, boolean send) {
        if(clearQueue) {
            PanelClient.getInstance().clearQueue();
        }

        if (clickColorBlock) {
            // Block values are Kelvin and become progress, e.g. 4600 K in 2700–6500 K: 1900 / 38 =
            // 50; a zero step gives 0 instead of dividing by zero.
            int t = temp - mCctValueMin;
            int step = (mCctValueMax - mCctValueMin) / 100;
            int value = t == 0 || step == 0 ? 0 : t / step;
            temp = value;
        }

        // A light in RGB mode or at zero brightness is switched to CCT before the temperature is
        // applied.
        if(mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0) {
            openLightCCT();
        }
        arcSeekBar.setProgress(temp);
        // The subclass always receives a 0–100 progress value, never Kelvin.
        setTemperature(temp, send);
    }

    public abstract void openLightCCT();

    public abstract void setTemperature(int temp, boolean send);

    private void setTemperatureValue(int temp, boolean isProgress) {
        if(isProgress) {
            // Preset positions show their exact Kelvin; any other progress is converted linearly
            // with the integer step.
            if (mDefaultTempValues != null && mDefaultTempValues.containsKey(temp)) {
                temp = mDefaultTempValues.get(temp);
            } else {
                int step = (mCctValueMax - mCctValueMin) / 100;
                temp = temp * step + mCctValueMin;
            }
        }

        tvCctTips.setText(temp + "K");
    }

    public void onlineStatusEvent(OnlineStatusEvent event) {
        if(mDestroy) {
            return;
        }
        // The event's own brightness is shown here, not the cached device value.
        setSeekbarUI(MeshLightUtils.getBrightness(event.getBrightness()));
    }

    public void iotLightStateResponse(WiFiLightDeviceInfo deviceInfo) {
        if(mDestroy) {
            return;
        }
        // Reads brightness from mDeviceDto; the deviceInfo argument is not used.
        setSeekbarUI(MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness()));
    }

    public abstract void initImpl();
}
