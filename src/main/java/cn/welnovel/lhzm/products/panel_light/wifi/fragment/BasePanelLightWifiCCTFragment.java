/*
 * Base fragment for a colour-temperature control panel. It reads the current device from the
 * application and maps the device's Kelvin range onto a 0–100 arc seek bar. It shows fixed preset
 * colour blocks and a user-editable block list that is cached by the host activity. Slider drags
 * and block taps both become a percentage, update the Kelvin label, and go to the subclass hooks
 * setTemperature and openLightCCT, while brightness display goes through setSeekbarUI.
 * PanelClient's queue is cleared before final or discrete sends.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.fragment;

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
import cn.welnovel.lhzm.products.panel_light.wifi.activity.BasePanelLightWifiActivity;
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

/**
 * 色温灯面板
 */
public abstract class BasePanelLightWifiCCTFragment extends BaseFragment implements ArcSeekBar.OnProgressChangeListener, ColorBlockListView.ColorBlockListener, View.OnTouchListener {

    @BindView(R.id.iv_light_bulb)
    public ImageView ivLightBulb;

    @BindView(R.id.arc_seek_bar)
    public ArcSeekBar arcSeekBar;

    @BindView(R.id.colorBlockListViewFix)
    public ColorBlockListView colorBlockListViewFix;

    @BindView(R.id.colorBlockListViewVary)
    public ColorBlockListView colorBlockListViewVary;

    @BindView(R.id.ll_content)
    public LinearLayout llContent;

    @BindView(R.id.tv_cct_tips)
    public TextView tvCctTips;

    @BindView(R.id.bottom_module)
    public LinearLayout bottomModule;

    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Maps a whole percentage (0–100) to a preset's exact Kelvin value, so the label shows the
     * preset value instead of the linear estimate.
     */
    private Map<Integer, Integer> mDefaultTempValues;  //{percentage: value}
    /**
     * Kelvin bounds of the device; both stay 0 when no two-element range is reported, which makes
     * every gap computed below 0.
     */
    private int mCctValueMin, mCctValueMax;
    /**
     * Read by setDefaultColors when it picks preset values and colours, so a subclass must set it
     * in initImpl, which runs before initData.
     */
    public boolean isWarmBlueLamp;
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    @Override
    protected int getViewId() {
        return getLayout();
    }

    protected abstract int getLayout();

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a device nothing is set up: listeners stay unregistered and the views keep their
        // layout defaults.
        if (mDeviceDto == null) return;
        // Order matters: initImpl runs first so subclass state is in place before initData builds
        // the presets and reads the device.
        initImpl();
        initListener();
        initData();
    }

    public abstract void initImpl();

    public void initListener() {
        arcSeekBar.setOnProgressChangeListener(this);
        colorBlockListViewFix.setColorBlockListener(this);
        colorBlockListViewVary.setColorBlockListener(this);
        llContent.setOnTouchListener(this);
    }

    private void initData(){
        // Expected as [min, max]; any other shape leaves both bounds at 0.
        List<Integer> cctValues = MeshLightUtils.getTemperatureRange(mDeviceDto);//[min,max]
        if (cctValues != null && cctValues.size() == 2) setTemperatureRange(cctValues.get(0), cctValues.get(1));

        // The cast requires the host to be a BasePanelLightWifiActivity, which owns the cached
        // user colour list.
        List<ColorInfo> list = ((BasePanelLightWifiActivity) getActivity()).getCacheCctColorsList();
        if (colorBlockListViewVary != null && list != null) colorBlockListViewVary.addColorInfos(list);

        int brightness = MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness());
        setSeekbarUI(brightness);
        // The stored temperature is used directly as the arc's percentage, and also shown through
        // the percentage-to-Kelvin path.
        arcSeekBar.setProgress(mDeviceDto.getTemperature());
        setTemperatureValue(mDeviceDto.getTemperature(), true);
    }

    private void setTemperatureRange(int min, int max) {
        LogUtil.e("-setTemperatureRange---min:" + min + ",max:" + max);
        mCctValueMin = min;
        mCctValueMax = max;
        setDefaultColors();
    }

    public void setDefaultColors() {
        mDefaultTempValues = new HashMap<>();
        List<Integer> defaultCctValues = MeshLightUtils.getDefaultCctValues(mCctValueMax, mCctValueMin, isWarmBlueLamp);
        // Kelvin per percent as a float, e.g. 2700–6500 gives 38.0.
        float gap = (mCctValueMax - mCctValueMin) / 100.0f;
        List<ColorInfo> list = new ArrayList<>();
        for (Integer value : defaultCctValues) {
            float percentage;
            // The ends are pinned to exactly 0 and 1 so float rounding cannot push them off the
            // arc.
            if (value == mCctValueMin) percentage = 0f;
            else if (value == mCctValueMax) percentage = 1f;
            else percentage = (value - mCctValueMin) / gap / 100;
            list.add(new ColorInfo(arcSeekBar.getColor(percentage), value, 100, isWarmBlueLamp));
            // The key is truncated, so 0.5 becomes 50; if two presets truncate to the same key,
            // the later one wins.
            mDefaultTempValues.put((int)(percentage*100), value);
        }
        if (colorBlockListViewFix != null) colorBlockListViewFix.addColorInfos(list);
    }

    @Override
    public void onProgressChanged(ArcSeekBar arcSeekBar, int progress, int total, boolean isFromUser) {
        // Only user drags are handled; each drag step is sent without clearing the queue or
        // saving, and the final value is sent by onStopTrackingTouch.
        if (!isFromUser) return;
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;
        setTemperatureValue(progress, true);
        sendTemperature(progress, false, false, false);

    }

    @Override
    public void onStartTrackingTouch(ArcSeekBar arcSeekBar) {
        // Touching the arc drops block selection and delete mode in both lists.
        clearSeletedStatus();
        clearDeleteStatus();
    }

    @Override
    public void onStopTrackingTouch(ArcSeekBar arcSeekBar) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext, false)) return;
        // Pending commands are dropped before the final value is sent with isClear and isSave set.
        PanelClient.getInstance().clearQueue();
        setTemperatureValue(arcSeekBar.getProgress(), true);
        sendTemperature(arcSeekBar.getProgress(), false, true, true);
    }

    @Override
    public void addColor() {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;
        List<ColorInfo> colorInfos = colorBlockListViewVary.getColorInfos();
        // Once the editable list is at capacity, a toast is shown and nothing is added.
        if (colorInfos.size() >= colorBlockListViewVary.getMaxNum()) {
            showToast(R.string.downlight008);
            return;
        }
        clearDeleteStatus();
        int color = arcSeekBar.getColor();
        // Integer gap, so the value is truncated: with 2700–6500, gap 38 and progress 50 give 2700
        // + 1900 = 4600; with 2700–6499, gap 37 and progress 100 give 6400.
        int gap = (mCctValueMax - mCctValueMin) / 100;
        int cctValue = mCctValueMin + arcSeekBar.getProgress()*gap;
        colorBlockListViewVary.addColor(
                new ColorInfo(color, cctValue, 100, isWarmBlueLamp));
    }

    /**
     * Add and delete both hand the whole list to the activity's cache with the same tag 2.
     */
    @Override
    public void addColorComplete(List<ColorInfo> colors) {
        ((BasePanelLightWifiActivity)getActivity()).updateCacheColors(colors, 2);
    }

    @Override
    public void deleteColorComplete(List<ColorInfo> colors) {
        ((BasePanelLightWifiActivity)getActivity()).updateCacheColors(colors, 2);
    }

    @Override
    public void colorClick(ColorInfo colorInfo, View colorBlock) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;
        // Picking a block in one list clears the selection in the other list.
        switch (colorBlock.getId()) {
            case R.id.colorBlockListViewFix:
                colorBlockListViewVary.setSelectColor(null);
                break;
            case R.id.colorBlockListViewVary:
                colorBlockListViewFix.setSelectColor(null);
                break;
        }

        if (colorInfo != null) {
            // A block carries Kelvin, so isPrcentage true converts it to a percentage before
            // sending; isClearDefault false then shows the block's own Kelvin on the label.
            sendTemperature(colorInfo.tempValue, true, true, true);
            setTemperatureValue(colorInfo.tempValue, false);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        clearDeleteStatus();
        // Returning false leaves the touch unconsumed, so other handlers still receive it.
        return false;
    }

    public void clearSeletedStatus(){
        colorBlockListViewFix.setUnselectedStatus();
        colorBlockListViewVary.setUnselectedStatus();
    }

    public void clearDeleteStatus(){
        colorBlockListViewFix.setUnDeleteStatus();
        colorBlockListViewVary.setUnDeleteStatus();
    }

    protected abstract void setSeekbarUI(int brightness);

    public void senBrightness(int progress, boolean isClear, boolean statusControl) {
        // isClear drops queued commands and switches the light to CCT mode before the brightness
        // is applied.
        if (isClear){
            PanelClient.getInstance().clearQueue();
            openLightCCT();
        }
        setBrightness(progress, statusControl);
    }

    public abstract void setBrightness(int brightness, boolean isUpdate);

    /**
     * Sends a percentage to the subclass. With isPrcentage the argument is Kelvin: 4600 in
     * 2700–6500 gives gap 38, delta 1900, 50. A gap of 0 (range under 100 K, or unset) or a value
     * equal to the minimum yields 0.
     */
    private void sendTemperature(int temperature, boolean isPrcentage, boolean isClear, boolean isSave) {
        if (isClear) PanelClient.getInstance().clearQueue();
        if (isPrcentage) {
            int gap = (mCctValueMax - mCctValueMin) / 100;
            int delta = temperature - mCctValueMin;
            temperature = (delta == 0 || gap == 0) ? 0 : delta / gap;
        }
        // Switches to CCT mode first when the device is in RGB mode or its brightness is 0.
        if (mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0) openLightCCT();
        // Keeps the arc in step with values that come from block taps.
        arcSeekBar.setProgress(temperature);
        setTemperature(temperature, isSave);
    }

    public abstract void openLightCCT();

    /**
     * With isClearDefault the argument is a percentage: a preset key gives its exact Kelvin,
     * otherwise min + percentage × integer gap, e.g. 50 in 2700–6500 gives 4600. Without it the
     * argument is shown as Kelvin unchanged.
     */
    private void setTemperatureValue(int percentage, boolean isClearDefault) {
        int cctValue = percentage;
        if (isClearDefault) cctValue = (mDefaultTempValues != null && mDefaultTempValues.containsKey(percentage)) ?
                mDefaultTempValues.get(percentage) : (mCctValueMin + percentage * ((mCctValueMax - mCctValueMin) / 100));
        tvCctTips.setText(cctValue + "K");
    }

    public abstract void setTemperature(int temperature, boolean isSave);

    /**
     * online status change
     */
    public void onlineStatusEvent(OnlineStatusEvent event) {
        // Skips events that arrive after the fragment is destroyed.
        if (mDestroy) return;
        // Brightness is taken from the event itself.
        int brightness = MeshLightUtils.getBrightness(event.getBrightness());
        setSeekbarUI(brightness);
    }

    /**
     * dp light, status change
     */
    public void iotLightStateResponse(WiFiLightDeviceInfo deviceInfo) {
        if (mDestroy) return;
        // Brightness is re-read from the shared mDeviceDto record.
        setSeekbarUI(MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness()));
    }

}
