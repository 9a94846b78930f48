/*
 * Drives the colour-temperature page of a down light. An arc slider sets temperature as a 0–100
 * progress. A fixed list of preset swatches and a user-editable list of saved swatches send stored
 * Kelvin values, and a bottom slider shows brightness. init reads the current device, lets the
 * subclass prepare, wires the listeners, then loads the device's Kelvin range; that range builds
 * the presets and a progress-to-Kelvin lookup that the label also uses. Light commands go through
 * abstract hooks that subclasses implement, and PanelClient's queue is cleared before final or
 * combined sends.
 */
package cn.welnovel.lhzm.products.down_light.telink.fragment;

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
import cn.welnovel.lhzm.products.down_light.telink.activity.BaseDownLightTelinkActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.widget.ArcSeekBar;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

import com.library.activity.BaseFragment;
import com.library.http.Http;
import com.library.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply the layout, initImpl, the brightness display and the actual light commands.
 * This class owns the slider, swatch and label logic and is the listener for the arc, both swatch
 * lists and the content touch.
 */
public abstract class BaseDownLightTelinkCCTFragment extends BaseFragment implements ArcSeekBar.OnProgressChangeListener, ColorBlockListView.ColorBlockListener, View.OnTouchListener {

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
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;

    /**
     * Device being controlled, taken from the application in init; if it is null there, none of
     * the setup runs.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    /**
     * Maps a truncated percent progress to the exact Kelvin of a preset, so the label can show
     * e.g. 4000K instead of the linear estimate; null until setDefaultColors runs.
     */
    private Map<Integer, Integer> mDefaultTempValues;
    /**
     * Kelvin range of the lamp, set only by setTemperatureRange; both stay 0 if the device reports
     * no two-element range.
     */
    private int mCctValueMax;
    private int mCctValueMin;

    /**
     * Read by setDefaultColors and stored in each new ColorInfo, so it has to be set before
     * initData builds the presets.
     */
    public boolean isWarmBlueLamp;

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

        // initImpl runs before initData so a subclass can set fields such as isWarmBlueLamp that
        // the preset build reads.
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

    private void initData() {
        List<Integer> temperatureRange = MeshLightUtils.getTemperatureRange(mDeviceDto);
        // Only a two-element list is used, taken as min then max; otherwise the range and presets
        // stay unset.
        if (temperatureRange != null && temperatureRange.size() == 2) {
            setTemperatureRange(temperatureRange.get(0), temperatureRange.get(1));
        }

        // Restores swatches cached on the host activity, which must be a
        // BaseDownLightTelinkActivity or the cast fails.
        List<ColorInfo> cacheCctColorsList = ((BaseDownLightTelinkActivity) getActivity()).getCacheCctColorsList();
        if (colorBlockListViewVary != null && cacheCctColorsList != null)
            colorBlockListViewVary.addColorInfos(cacheCctColorsList);

        setSeekbarUI(MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness()));

        // The stored temperature is used directly as arc progress and is shown through the
        // progress path of setTemperatureValue.
        arcSeekBar.setProgress(mDeviceDto.getTemperature());
        setTemperatureValue(mDeviceDto.getTemperature(), true);
    }

    protected abstract void setSeekbarUI(int lightBrightness);

    /**
     * 设置该灯具色温范围
     */
    private void setTemperatureRange(int tempMin, int tempMax) {
        LogUtil.e("-setTemperatureRange---min:" + tempMin + ",max:" + tempMax);
        mCctValueMin = tempMin;
        mCctValueMax = tempMax;

        setDefaultColors();
    }


    public void setDefaultColors() {
        mDefaultTempValues = new HashMap<>();

        List<Integer> defaultCctValues = MeshLightUtils.getDefaultCctValues(mCctValueMax, mCctValueMin, isWarmBlueLamp);

        // Kelvin per 1% of progress, kept as a float here; for a 2700–6500 range it is 38.0.
        float minus = (mCctValueMax - mCctValueMin) / 100f;

        List<ColorInfo> colorInfos = new ArrayList<>();
        for (int cctValue : defaultCctValues) {
            float percent;

            // Endpoints are pinned to exactly 0 and 1; in between, 4000 in 2700–6500 gives 1300 /
            // 38 / 100 ≈ 0.342.
            if (cctValue == mCctValueMin) {
                percent = 0f;
            } else if (cctValue == mCctValueMax) {
                percent = 1f;
            } else {
                percent = (cctValue - mCctValueMin) / minus / 100f;
            }
            colorInfos.add(new ColorInfo(arcSeekBar.getColor(percent), cctValue, 100, isWarmBlueLamp));
            // Key is the truncated percent, 34 in that example; two presets that truncate to the
            // same key leave only the later one.
            mDefaultTempValues.put((int) (percent * 100), cctValue);
        }

        if (colorBlockListViewFix != null) colorBlockListViewFix.addColorInfos(colorInfos);
    }


    @Override
    public void onProgressChanged(ArcSeekBar seekBar, int progress, int maxProgress, boolean fromUser) {
        // Programmatic moves are ignored, so only user drags send commands from here.
        if (!fromUser) {
            return;
        }

        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }

        setTemperatureValue(progress, true);
        // Intermediate drag values are sent without clearing the queue and with isFinishTouch
        // false; the final value is sent on release.
        sendTemperature(progress, false, false, false);
    }

    @Override
    public void onStartTrackingTouch(ArcSeekBar seekBar) {
        // Starting a drag drops any swatch selection, since the arc no longer matches a saved
        // colour.
        clearSeletedStatus();
        clearDeleteStatus();
    }

    @Override
    public void onStopTrackingTouch(ArcSeekBar seekBar) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext, false)) {
            return;
        }

        // Clearing pending commands first lets the release value replace queued drag updates
        // instead of following them.
        PanelClient.getInstance().clearQueue();
        setTemperatureValue(seekBar.getProgress(), true);
        sendTemperature(seekBar.getProgress(), false, true, true);
    }

    /**
     * 添加一个色块
     */
    @Override
    public void addColor() {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }

        // Refuses with a toast once the editable list holds getMaxNum entries.
        if (colorBlockListViewVary.getColorInfos().size() >= colorBlockListViewVary.getMaxNum()) {
            showToast(R.string.downlight008);
            return;
        }

        clearDeleteStatus();

        int color = arcSeekBar.getColor();

        // Integer step here, so for 2700–6500 the step is 38 and progress 50 saves 50 * 38 + 2700
        // = 4600K.
        int temperatureInterval = (mCctValueMax - mCctValueMin) / 100;
        int temperature = arcSeekBar.getProgress() * temperatureInterval + mCctValueMin;

        colorBlockListViewVary.addColor(new ColorInfo(color, temperature, 100, isWarmBlueLamp));
    }

    /**
     * The activity's cache is refreshed after each add or delete, so initData can restore the list
     * later.
     */
    @Override
    public void addColorComplete(List<ColorInfo> colorInfos) {
        ((BaseDownLightTelinkActivity) getActivity()).updateCacheColors(colorInfos, 2);
    }

    @Override
    public void deleteColorComplete(List<ColorInfo> colorInfos) {
        ((BaseDownLightTelinkActivity) getActivity()).updateCacheColors(colorInfos, 2);
    }

    /**
     * 色块的点击事件回调
     */
    @Override
    public void colorClick(ColorInfo colorInfo, View view) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }

        // Keeps at most one selection across the two lists by clearing the other list.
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
            // Swatches hold Kelvin, so sendTemperature converts it to progress, while the label
            // gets the Kelvin value unchanged.
            sendTemperature(colorInfo.tempValue, true, true, true);
            setTemperatureValue(colorInfo.tempValue, false);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch to the content's normal handling; only delete mode is
        // dismissed.
        clearDeleteStatus();
        return false;
    }

    //清除 选中状态
    public void clearSeletedStatus() {
        colorBlockListViewFix.setUnselectedStatus();
        colorBlockListViewVary.setUnselectedStatus();
    }

    //清除 删除状态
    public void clearDeleteStatus() {
        colorBlockListViewFix.setUnDeleteStatus();
        colorBlockListViewVary.setUnDeleteStatus();
    }

    public abstract void openLightCCT(int brightness, int temperature);

    public abstract void openLightCCT();

    public abstract void setBrightness(int progress, boolean isFinishTouch);

    /**
     * 底部亮度调节
     */
    public void senBrightness(int progress, boolean openLight, boolean isFinishTouch) {
        // When openLight is set, the queue is cleared and the CCT light is opened before the
        // brightness command.
        if (openLight){
            PanelClient.getInstance().clearQueue();
            openLightCCT();
        }
        setBrightness(progress, isFinishTouch);
    }

    public abstract void setTemperature(int progress, boolean isFinishTouch);

    /**
     * Here isDefaultValue true means temperatureValue is Kelvin, the opposite sense of the flag in
     * setTemperatureValue; togetherSendBrightness only controls clearing the queue.
     */
    private void sendTemperature(int temperatureValue, boolean isDefaultValue, boolean togetherSendBrightness, boolean isFinishTouch) {
        if (togetherSendBrightness) {
            PanelClient.getInstance().clearQueue();
        }

        if (isDefaultValue) {
            int value = temperatureValue - mCctValueMin;
            int i = (mCctValueMax - mCctValueMin) / 100;
            // With 2700–6500, 4000K gives (4000 - 2700) / 38 = 34; a range under 100K makes i
            // zero, so 0 is used instead of dividing by zero.
            if (value == 0 || i == 0) {
                temperatureValue = 0;
            } else {
                temperatureValue = value / i;
            }
        }

        //彩光状态或已关灯时需先打开色温灯
        if (mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0) {
            // The open call carries the current brightness slider value together with the
            // temperature.
            openLightCCT(seekbarBrig.getProgress(), temperatureValue);
        } else {
            setTemperature(temperatureValue, isFinishTouch);
        }
        // The arc is synced to the progress that was sent, including when a swatch was tapped.
        arcSeekBar.setProgress(temperatureValue);
    }

    /**
     * isDefaultValue 为 true 时 temperatureValue 为进度 0-100，否则直接为色温值
     */
    private void setTemperatureValue(int temperatureValue, boolean isDefaultValue) {
        int temperatureHumanValue = temperatureValue;
        if (isDefaultValue) {
            // A progress that hits a preset key shows that preset's exact Kelvin; otherwise it
            // falls back to min + progress * integer step, e.g. 50 shows 4600K.
            if (mDefaultTempValues != null && mDefaultTempValues.containsKey(temperatureValue)) {
                //默认的 temp 值指定
                temperatureHumanValue = mDefaultTempValues.get(temperatureValue);
            } else {
                int temperatureInterval = (mCctValueMax - mCctValueMin) / 100;
                temperatureHumanValue = mCctValueMin + temperatureValue * temperatureInterval;
            }
        }
        tvCctTips.setText(temperatureHumanValue + "K");
    }


    /**
     * 在线灯
     */
    public void onlineStatusEvent(OnlineStatusEvent event) {
        // Skips UI updates once the fragment is destroyed.
        if (mDestroy) {
            return;
        }

        setSeekbarUI(MeshLightUtils.getBrightness(event.getBrightness()));

    }

    /**
     * 物联网灯具
     */
    public void iotLightStateResponse(WiFiLightDeviceInfo deviceInfo) {
        if (mDestroy) {
            return;
        }

        // Brightness is read from mDeviceDto, not from the deviceInfo argument.
        setSeekbarUI(MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness()));
    }

    protected abstract int getLayout();
}
