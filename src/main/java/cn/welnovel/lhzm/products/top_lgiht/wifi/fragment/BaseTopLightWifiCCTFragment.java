/*
 * Shared base for the colour-temperature tab of a Wi-Fi top light. An arc seek bar picks a
 * progress from 0 to 100, which is mapped linearly onto the device's Kelvin range, shown as text
 * and sent through subclass hooks. Two colour-block lists sit beside it: one holds fixed preset
 * temperatures and the other holds the user's saved ones. init reads the current device and runs
 * the subclass initImpl before the listeners and data are set up, so the range and presets exist
 * before any callback converts values. Every conversion between progress and Kelvin reads
 * mCctValueMin, mCctValueMax and mDefaultTempValues, and subclasses supply the layout and the real
 * brightness, temperature and CCT-mode commands.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.fragment;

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
import cn.welnovel.lhzm.products.top_lgiht.wifi.activity.BaseTopLightWifiActivity;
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
 * Listens to the seek bar, to both colour-block lists and to touches on the content area, so using
 * any control can clear the selection or delete state of the blocks.
 */
public abstract class BaseTopLightWifiCCTFragment extends BaseFragment implements ArcSeekBar.OnProgressChangeListener, ColorBlockListView.ColorBlockListener, View.OnTouchListener {
    @BindView(R.id.arc_seek_bar)
    public ArcSeekBar arcSeekBar;
    @BindView(R.id.colorBlockListViewFix)
    public ColorBlockListView colorBlockListViewFix;
    @BindView(R.id.colorBlockListViewVary)
    public ColorBlockListView colorBlockListViewVary;
    @BindView(R.id.bottom_module)
    public LinearLayout bottomModule;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.iv_light_bulb)
    public ImageView ivLightBulb;
    @BindView(R.id.tv_cct_tips)
    public TextView tvCctTips;
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Goes into the preset list and into each ColorInfo built here; a subclass must set it in
     * initImpl for it to affect the presets built by initData.
     */
    public boolean isWarmBlueLamp;//是否是暖蓝灯
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Kelvin bounds of the device; both stay 0 when no two-element range is reported, and then
     * every progress without a preset maps to 0 K.
     */
    private int mCctValueMin;
    private int mCctValueMax;
    /**
     * Maps a whole progress to the exact Kelvin value of a preset, so a preset shows its own value
     * rather than the truncated linear result; null until a range is set.
     */
    private Map<Integer, Integer> mDefaultTempValues;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        // initImpl runs first so a subclass can set fields such as isWarmBlueLamp before initData
        // builds the presets.
        initImpl();
        initListener();
        initData();
    }

    public void initListener() {
        arcSeekBar.setOnProgressChangeListener(this);
        colorBlockListViewFix.setColorBlockListener(this);
        colorBlockListViewVary.setColorBlockListener(this);
        llContent.setOnTouchListener(this);
    }

    private void initData() {
        // A range is applied only when exactly two values (min, max) come back; otherwise the
        // bounds stay 0 and no presets are built.
        List<Integer> temperatureRange = MeshLightUtils.getTemperatureRange(mDeviceDto);
        if (temperatureRange != null && temperatureRange.size() == 2) {
            setTemperatureRange(temperatureRange.get(0), temperatureRange.get(1));
        }
        // The user's saved blocks come from the hosting activity's cache, which addColorComplete
        // and deleteColorComplete keep updated.
        List<ColorInfo> cctColorsList = ((BaseTopLightWifiActivity) getActivity()).getCacheCctColorsList();//从缓存拿取颜色列表信息
        if (colorBlockListViewVary != null && cctColorsList != null) {
            colorBlockListViewVary.addColorInfos(cctColorsList);
        }
        int brightness = MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness());
        setSeekbarUI(brightness);
        // The stored temperature is treated as a seek-bar progress, not Kelvin, both for the bar
        // and for the label.
        arcSeekBar.setProgress(mDeviceDto.getTemperature());//设置色温值
        setTemperatureValue(mDeviceDto.getTemperature(), true);
    }

    //设置色温范围
    private void setTemperatureRange(int min, int max) {
        LogUtil.e("-setTemperatureRange---min:" + min + ",max:" + max);
        mCctValueMin = min;
        mCctValueMax = max;
        setDefaultColors();
    }

    public void setDefaultColors() {
        mDefaultTempValues = new HashMap<>();
        List<Integer> temperatures = MeshLightUtils.getDefaultCctValues(mCctValueMax, mCctValueMin, isWarmBlueLamp);
        // end is one percent of the range in Kelvin: for 2700–6500 K it is 38.0, so a 4000 K
        // preset lands at (4000-2700)/38/100 ≈ 0.342 on the arc, and its block colour is sampled
        // there.
        float end = (mCctValueMax - mCctValueMin) / 100f;
        List<ColorInfo> colorInfoList = new ArrayList<>();
        for (int temp : temperatures) {
            float position;
            // The exact bounds are pinned to 0 and 1 so they land on the ends of the arc.
            if (temp == mCctValueMin) {
                position = 0;
            } else if (temp == mCctValueMax) {
                position = 1;
            } else {
                position = (temp - mCctValueMin) / end / 100;
            }
            colorInfoList.add(new ColorInfo(arcSeekBar.getColor(position), temp, 100, isWarmBlueLamp));
            // The key truncates the position to a whole progress, so 0.342 is stored under 34; two
            // presets in the same percent share a key, and the later one wins.
            mDefaultTempValues.put((int) (position * 100), temp);
        }
        if (colorBlockListViewFix != null) {
            colorBlockListViewFix.addColorInfos(colorInfoList);
        }
    }

    @Override
    public void onProgressChanged(ArcSeekBar ArcSeekBar, int progress, int maskProgress, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // While dragging, each step is sent without clearing the panel queue and without the alert
        // flag; the final value is sent again with both in onStopTrackingTouch.
        setTemperatureValue(progress, true);//设置色温值
        sendTemperature(progress, false, false, false);
    }

    @Override
    public void onStartTrackingTouch(ArcSeekBar ArcSeekBar) {
        clearSeletedStatus();//清除颜色块的选中状态
        clearDeleteStatus();//清除颜色块的删除状态
    }

    @Override
    public void onStopTrackingTouch(ArcSeekBar ArcSeekBar) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext, false)) {
            return;
        }
        // Pending drag commands are dropped so that the released value is not queued behind them.
        PanelClient.getInstance().clearQueue();//清除队列
        setTemperatureValue(ArcSeekBar.getProgress(), true);//设置色温值
        sendTemperature(ArcSeekBar.getProgress(), false, true, true);
    }

    @Override
    public void addColor() {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }

        // Adding is refused with a toast once the user list holds getMaxNum blocks.
        if (colorBlockListViewVary.getColorInfos().size() >= colorBlockListViewVary.getMaxNum()) {
            showToast(R.string.downlight008);
            return;
        }
        clearDeleteStatus();//清除颜色块的删除状态
        int color = arcSeekBar.getColor();//获取颜色值 并切换选中的颜色块
        // unit uses integer division, so for 2700–6500 K it is 38, and progress 34 saves
        // 34*38+2700 = 3992 K rather than a preset value.
        int unit = (mCctValueMax - mCctValueMin) / 100;
        int tempValue = arcSeekBar.getProgress() * unit + mCctValueMin;
        colorBlockListViewVary.addColor(new ColorInfo(color, tempValue, 100, isWarmBlueLamp));
    }

    @Override
    public void addColorComplete(List<ColorInfo> colorInfos) {
        ((BaseTopLightWifiActivity) getActivity()).updateCacheColors(colorInfos, 2);//更新颜色列表信息到缓存
    }

    @Override
    public void deleteColorComplete(List<ColorInfo> colorInfos) {
        ((BaseTopLightWifiActivity) getActivity()).updateCacheColors(colorInfos, 2);//更新颜色列表信息到缓存
    }

    @Override
    public void colorClick(ColorInfo colorInfo, View view) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // Clicking in one list clears the selection in the other, so only the clicked list keeps a
        // highlighted block.
        switch (view.getId()) {
            case R.id.colorBlockListViewFix:
                colorBlockListViewVary.setSelectColor(null);
                break;
            case R.id.colorBlockListViewVary:
                colorBlockListViewFix.setSelectColor(null);
                break;
            default:
                break;
        }
        if (colorInfo != null) {
            // The block's Kelvin value is converted to a progress inside sendTemperature, while
            // the label shows the Kelvin value unchanged.
            sendTemperature(colorInfo.tempValue, true, true, true);
            setTemperatureValue(colorInfo.tempValue, false);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        clearDeleteStatus();//清除颜色块的删除状态
        // Returning false does not consume the touch, so the content layout and its children still
        // handle it.
        return false;
    }

    public void clearSeletedStatus() {
        colorBlockListViewFix.setUnselectedStatus();//清除选中的颜色块
        colorBlockListViewVary.setUnselectedStatus();//清除选中的颜色块
    }

    public void clearDeleteStatus() {
        colorBlockListViewFix.setUnDeleteStatus();//清除颜色块的删除状态
        colorBlockListViewVary.setUnDeleteStatus();//清除颜色块的删除状态
    }

    public void senBrightness(int progress, boolean isCctLightState, boolean isCanSend) {
        // In CCT state the queue is cleared and CCT mode is reopened before the subclass sets the
        // brightness.
        if (isCctLightState) {
            PanelClient.getInstance().clearQueue();//清除队列
            openLightCCT();
        }
        setBrightness(progress, isCanSend);
    }

    private void sendTemperature(int progress, boolean isUseTempValue, boolean clearQueue, boolean isAlert) {
        if (clearQueue) {
            PanelClient.getInstance().clearQueue();//清除队列
        }

        if (isUseTempValue) {//是否是色温值
            // Turns Kelvin back into a progress: for 2700–6500 K, 4000 K gives offset 1300, unit
            // 38 and progress 34. A range under 100 K gives unit 0, and the guard returns 0
            // instead of dividing by zero.
            int offset = progress - mCctValueMin;
            int unit = (mCctValueMax - mCctValueMin) / 100;
            progress = offset == 0 || unit == 0 ? 0 : offset / unit;
        }

        // A light in RGB mode or at zero brightness is switched into CCT mode by the subclass
        // before the temperature is applied.
        if (mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0) {
            openLightCCT();
        }

        arcSeekBar.setProgress(progress);
        setTemperature(progress, isAlert);
    }

    private void setTemperatureValue(int temperature, boolean isUseProgress) {
        int tempValue;
        if (isUseProgress) {
            // A progress that is a preset key shows that preset's exact value; any other progress
            // uses the linear formula, e.g. 50 on 2700–6500 K gives 38*50+2700 = 4600 K.
            if (mDefaultTempValues != null && mDefaultTempValues.containsKey(temperature)) {
                tempValue = mDefaultTempValues.get(temperature);
            } else {
                tempValue = (mCctValueMax - mCctValueMin) / 100 * temperature + mCctValueMin;//计算出色温值
            }
        } else {
            tempValue = temperature;
        }
        tvCctTips.setText(tempValue + "K");
    }

    protected abstract void setSeekbarUI(int progress);

    public void onlineStatusEvent(OnlineStatusEvent onlineStatusEvent) {
        // Events arriving once mDestroy is set are ignored.
        if (mDestroy) {
            return;
        }
        int brightness = MeshLightUtils.getBrightness(onlineStatusEvent.getBrightness());
        setSeekbarUI(brightness);
    }

    //设备本地状态更新接收到消息我们进行设置UI
    public void iotLightStateResponse(WiFiLightDeviceInfo wiFiLightDeviceInfo) {
        if (mDestroy) {
            return;
        }
        // The passed state is not read; the brightness comes from mDeviceDto.
        setSeekbarUI(MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness()));//设置亮度值
    }

    protected abstract int getLayout();

    public abstract void initImpl();

    /**
     * progress is always the 0–100 seek-bar value here, never Kelvin, because sendTemperature
     * converts it before calling.
     */
    public abstract void setTemperature(int progress, boolean isAlert);

    public abstract void setBrightness(int progress, boolean isCanSend);

    public abstract void openLightCCT();
}
