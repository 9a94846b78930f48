/*
 * Drives a color-temperature control screen for a wall-pack light. The screen has an arc slider, a
 * fixed row of preset temperature swatches, a user-editable row of saved swatches and a brightness
 * bar. On init it reads the current device from the application, lets the subclass set up and
 * wires listeners. It then loads the device's Kelvin range, builds the presets and restores the
 * slider and label. Slider drags and swatch taps become temperature commands through
 * sendTemperature, and the label is refreshed through setTemperatureValue. Both convert between
 * slider progress and Kelvin using the stored min and max, and subclasses supply the layout and
 * the device commands.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.fragment;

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
import cn.welnovel.lhzm.products.wall_pack.telink.activity.BaseWallpackTelinkActivity;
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
 * Listens to its own slider, both swatch lists and the content area; every callback routes into
 * the conversion helpers below.
 */
public abstract class BaseWallpackTelinkCCTFragment extends BaseFragment implements ArcSeekBar.OnProgressChangeListener, ColorBlockListView.ColorBlockListener, View.OnTouchListener {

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
    public DevicelistInfo.DeviceInfo mDeviceDto;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    /**
     * Passed to the default-value lookup and to every ColorInfo built here; only a subclass can
     * set it, and initImpl runs before initData builds the presets.
     */
    public boolean isWarmBlueLamp;
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Kelvin bounds of the device; both stay 0 until setTemperatureRange runs.
     */
    private int mCctValueMin;
    private int mCctValueMax;
    /**
     * Maps a preset's slider progress (0–100, truncated to int) to its exact Kelvin value, so the
     * label shows the preset value rather than one rebuilt from the integer step.
     */
    private Map<Integer, Integer> mDefaultTempValues;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // A null device ends init before any listener is set, leaving the screen without handlers.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) return;
        initImpl();
        initListener();
        initData();
    }

    protected abstract int getLayout();

    public abstract void initImpl();

    public void initListener() {
        arcSeekBar.setOnProgressChangeListener(this);
        colorBlockListViewFix.setColorBlockListener(this);
        colorBlockListViewVary.setColorBlockListener(this);
        llContent.setOnTouchListener(this);
    }

    private void initData() {
        // The range is used only when exactly two values come back, read as min then max.
        List<Integer> temperatureRange = MeshLightUtils.getTemperatureRange(mDeviceDto);
        if (temperatureRange != null && temperatureRange.size() == 2) {
            setTemperatureRange(temperatureRange.get(0), temperatureRange.get(1));
        }

        // Restores saved swatches kept by the host activity, so the fragment must be attached to a
        // BaseWallpackTelinkActivity.
        List<ColorInfo> changeColorInfoList = ((BaseWallpackTelinkActivity) getActivity()).getCacheCctColorsList();
        if (colorBlockListViewVary != null && changeColorInfoList != null) {
            colorBlockListViewVary.addColorInfos(changeColorInfoList);
        }

        setSeekbarUI(MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness()));
        // The stored device temperature is treated as a slider progress, both for the arc and for
        // the Kelvin label.
        arcSeekBar.setProgress(mDeviceDto.getTemperature());
        setTemperatureValue(mDeviceDto.getTemperature(), true);
    }

    private void setTemperatureRange(int min, int max) {
        LogUtil.e("-setTemperatureRange---min:" + min + ",max:" + max);
        mCctValueMin = min;
        mCctValueMax = max;
        setDefaultColors();
    }

    /**
     * Set Default CCT Colors
     */
    public void setDefaultColors() {
        // Rebuilt on each call, so presets from an older range do not linger.
        mDefaultTempValues = new HashMap<>();
        List<Integer> tempDefaultValues = MeshLightUtils.getDefaultCctValues(mCctValueMax, mCctValueMin, isWarmBlueLamp);
        // Kelvin per 1% of slider travel, kept as a float for the preset positions.
        float cctValueSplit = ((float) (mCctValueMax - mCctValueMin)) / 100F;
        List<ColorInfo> colorInfos = new ArrayList<>();
        for (int value : tempDefaultValues) {
            float progress = 0;
            if (value == mCctValueMin) {
                progress = 0;
            } else if (value == mCctValueMax) {
                progress = 1;
            } else {
                // Example with min 2700 and max 6500: the step is 38, so a preset of 4600 gives
                // 1900 / 38 / 100 = 0.5, the midpoint color, and is stored under key 50.
                progress = (float) (value - mCctValueMin) / cctValueSplit / 100F;
            }
            // The swatch color is sampled from the arc's gradient at the same position, so each
            // swatch matches the slider color for its value.
            int defColor = arcSeekBar.getColor(progress);
            colorInfos.add(new ColorInfo(defColor, value, 100, isWarmBlueLamp));
            mDefaultTempValues.put((int) (progress * 100F), value);
        }
        if (colorBlockListViewFix != null) colorBlockListViewFix.addColorInfos(colorInfos);
    }

    @Override
    public void onProgressChanged(ArcSeekBar seekBar, int progress, int maxProgress, boolean isFromUser) {
        // Programmatic setProgress calls also reach this callback; ignoring them keeps slider
        // updates from echoing commands back to the device.
        if (!isFromUser) return;
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;
        setTemperatureValue(progress, true);
        // Values during a drag go out without clearing the queue or saving; the final value is
        // sent and saved on release.
        sendTemperature(progress, false, false, false);
    }

    @Override
    public void onStartTrackingTouch(ArcSeekBar seekBar) {
        // Starting a drag drops any swatch highlight and delete mode, since the slider now sets
        // the temperature.
        clearSeletedStatus();
        clearDeleteStatus();
    }

    @Override
    public void onStopTrackingTouch(ArcSeekBar seekBar) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext, false)) return;
        // Pending drag commands are dropped so the release value is not queued behind them.
        PanelClient.getInstance().clearQueue();
        setTemperatureValue(seekBar.getProgress(), true);
        sendTemperature(seekBar.getProgress(), false, true, true);
    }

    @Override
    public void addColor() {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;
        // Stops with a toast once the saved list is at its capacity.
        if (colorBlockListViewVary.getColorInfos().size() >= colorBlockListViewVary.getMaxNum()) {
            showToast(R.string.downlight008);
            return;
        }
        clearDeleteStatus();
        int color = arcSeekBar.getColor();
        // Integer step: with min 2700, max 6500 and progress 50 the saved value is 2700 + 50 × 38
        // = 4600.
        int cctValueSplit = (mCctValueMax - mCctValueMin) / 100;
        int tempValue = mCctValueMin + arcSeekBar.getProgress() * cctValueSplit;
        colorBlockListViewVary.addColor(new ColorInfo(color, tempValue, 100, isWarmBlueLamp));
    }

    /**
     * The saved list is pushed back to the activity cache after both adding and deleting, with the
     * same argument 2.
     */
    @Override
    public void addColorComplete(List<ColorInfo> colorInfos) {
        ((BaseWallpackTelinkActivity) getActivity()).updateCacheColors(colorInfos, 2);
    }

    @Override
    public void deleteColorComplete(List<ColorInfo> colorInfos) {
        ((BaseWallpackTelinkActivity) getActivity()).updateCacheColors(colorInfos, 2);
    }

    @Override
    public void colorClick(ColorInfo color, View view) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;
        switch (view.getId()) {
            case R.id.colorBlockListViewFix:
                // Only one list keeps a selection: tapping a swatch in one list clears the
                // selection in the other.
                colorBlockListViewVary.setSelectColor(null);
                break;
            case R.id.colorBlockListViewVary:
                colorBlockListViewFix.setSelectColor(null);
                break;
            default:
                break;
        }

        if (color == null) return;
        // Swatches hold Kelvin, so sendTemperature converts it to progress, while the label shows
        // the Kelvin value unchanged.
        sendTemperature(color.tempValue, true, true, true);
        setTemperatureValue(color.tempValue, false);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the content area leaves delete mode; returning false leaves the event to
        // other handlers.
        clearDeleteStatus();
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

    /**
     * Set brightness
     *
     * @param progress   Brightness value
     * @param isTurnOnLight Whether to turn on the light
     * @param isSave     Whether to turn on saving data
     */
    public void senBrightness(int progress, boolean isTurnOnLight, boolean isSave) {
        // Queued commands are cleared and the light switched on before the brightness is set.
        if (isTurnOnLight) {
            PanelClient.getInstance().clearQueue();
            openLightCCT();
        }
        setBrightness(progress, isSave);
    }

    /**
     * @param temp       temperature
     * @param isProgress temp value or progress
     * @param isClearCmd Whether to clear the queued commands first
     * @param isSave     Whether to turn on saving data
     */
    private void sendTemperature(int temp, boolean isProgress, boolean isClearCmd, boolean isSave) {
        if (isClearCmd) PanelClient.getInstance().clearQueue();

        if (isProgress) {
            // Kelvin to progress: with min 2700 and max 6500, 4600 gives 1900 / 38 = 50, and the
            // minimum gives 0 directly.
            int sub = temp - mCctValueMin;
            int splitVaule = (mCctValueMax - mCctValueMin) / 100;
            temp = (sub == 0 ? 0 : (sub / splitVaule));
        }

        // In RGB mode or at zero brightness, the light is switched into CCT with the brightness
        // bar's current value plus the temperature; otherwise only the temperature is sent.
        if (mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0) {
            openLightCCT(seekbarBrig.getProgress(), temp);
        } else {
            setTemperature(temp, isSave);
        }

        // The arc moves to the converted progress; this call is not from the user, so
        // onProgressChanged ignores it.
        arcSeekBar.setProgress(temp);
    }

    private void setTemperatureValue(int temp, boolean isProgress) {
        if (isProgress) {
            // Preset positions are checked first, so exact preset values show instead of min +
            // progress × step.
            if (mDefaultTempValues != null && mDefaultTempValues.containsKey(temp)) {
                temp = mDefaultTempValues.get(temp);
            } else {
                int cctValueSplit = (mCctValueMax - mCctValueMin) / 100;
                temp = mCctValueMin + temp * cctValueSplit;
            }
        }
        tvCctTips.setText(temp + "K");
    }

    /**
     * Refreshes the brightness bar from the brightness in the event
     * @param event
     */
    public void onlineStatusEvent(OnlineStatusEvent event) {
        // Ignored once the fragment is destroyed.
        if (mDestroy) return;
        setSeekbarUI(MeshLightUtils.getBrightness(event.getBrightness()));
    }

    /**
     * Refreshes the brightness bar from the device's current brightness
     * @param iotEvent
     */
    public void iotLightStateResponse(WiFiLightDeviceInfo iotEvent) {
        if (mDestroy) return;
        // Reads the brightness from the shared device object, not from the passed-in state.
        setSeekbarUI(MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness()));
    }

    public abstract void openLightCCT();

    /**
     * Turns the light on in CCT mode with the given brightness and temperature
     *
     * @param brightness
     * @param temperature
     */
    public abstract void openLightCCT(int brightness, int temperature);

    /**
     * Receives a bar progress already converted by MeshLightUtils.getBrightness.
     */
    protected abstract void setSeekbarUI(int progress);

    public abstract void setBrightness(int progress, boolean isSave);

    /**
     * When called from sendTemperature, temp is a slider progress, not Kelvin.
     */
    public abstract void setTemperature(int temp, boolean isSave);

}
