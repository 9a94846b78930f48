/*
 * Controls the colour temperature of a Telink flood light with an arc slider whose progress is a
 * percentage between the device's minimum and maximum Kelvin, plus two colour-block lists: a fixed
 * list of default temperatures and a user-editable list cached by the host activity. init runs the
 * rest only when a current device exists: subclass setup, listener wiring, then range, cached
 * colours, brightness and current temperature. Every user action ends in sendTemperature, which
 * converts Kelvin to slider progress when needed and either reopens the light in CCT mode or sends
 * a plain temperature change. setTemperatureValue turns progress back into the Kelvin label and
 * prefers the exact defaults recorded by setDefaultColors.
 */
package cn.welnovel.lhzm.products.flood_light.telink.fragment;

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
import cn.welnovel.lhzm.products.flood_light.telink.activity.BaseFloodLightTelinkActivity;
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

public abstract class BaseFloodLightTelinkCCTFragment extends BaseFragment implements ArcSeekBar.OnProgressChangeListener, ColorBlockListView.ColorBlockListener, View.OnTouchListener {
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
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public boolean isWarmBlueLamp;
    /**
     * Kelvin bounds from the device's temperature range. They stay 0 when the range is not a
     * two-element list, so every progress-to-Kelvin step below then yields 0 K per percent.
     */
    private int mCctValueMin;
    private int mCctValueMax;

    /**
     * Maps slider percent (0–100) to the exact Kelvin of each default block, so the label shows
     * the default value instead of the linear estimate. It is null until setDefaultColors runs.
     */
    private Map<Integer, Integer> mDefaultTempValues;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    protected abstract int getLayout();

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a current device no listeners are set and nothing is loaded, so the fragment
        // stays inert.
        if (mDeviceDto == null) {
            return;
        }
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
        if (temperatureRange != null && temperatureRange.size() == 2) {
            setTemperatureRange(temperatureRange.get(0), temperatureRange.get(1));
        }
        // The host must be a BaseFloodLightTelinkActivity; with any other activity this cast
        // throws.
        List<ColorInfo> cacheCctList = ((BaseFloodLightTelinkActivity) getActivity()).getCacheCctColorsList();
        if (colorBlockListViewVary != null && cacheCctList != null) {
            colorBlockListViewVary.addColorInfos(cacheCctList);
        }
        setSeekbarUI(MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness()));
        // The stored temperature is used as slider progress, not Kelvin, and is converted to
        // Kelvin only for the label.
        int temperature = mDeviceDto.getTemperature();
        arcSeekBar.setProgress(temperature);
        setTemperatureValue(temperature, true);
    }

    private void setTemperatureRange(int min, int max) {
        LogUtil.e("-setTemperatureRange---min:" + min + ",max:" + max);
        this.mCctValueMin = min;
        this.mCctValueMax = max;
        setDefaultColors();
    }

    public void setDefaultColors() {
        mDefaultTempValues = new HashMap<>();
        List<Integer> cctValues = MeshLightUtils.getDefaultCctValues(mCctValueMax, mCctValueMin, isWarmBlueLamp);
        // Float Kelvin per percent. For example, 2700–6500 K gives 38.0, so 4600 K becomes
        // (4600−2700)/38/100 = 0.5 and is stored under key 50.
        float cctSpace = (mCctValueMax - mCctValueMin) / 100.0f;
        List<ColorInfo> colorInfos = new ArrayList<>();
        for (int temp : cctValues) {
            float percent;
            // The endpoints are set to exactly 0 and 1 rather than computed, so float rounding
            // cannot move them off the ends of the arc.
            if (temp == mCctValueMin) {
                percent = 0;
            } else if (temp == mCctValueMax) {
                percent = 1.0f;
            } else {
                percent = (temp - mCctValueMin) / cctSpace / 100;
            }
            colorInfos.add(new ColorInfo(arcSeekBar.getColor(percent), temp, 100, isWarmBlueLamp));
            // percent*100 is truncated, so two defaults less than one percent apart share a key
            // and the later one wins.
            mDefaultTempValues.put((int) (percent * 100), temp);
        }
        if (colorBlockListViewFix != null) {
            colorBlockListViewFix.addColorInfos(colorInfos);
        }
    }

    @Override
    public void onProgressChanged(ArcSeekBar seekBar, int tempProgress, int maxProgress, boolean isInitiative) {
        // Only user-initiated changes send. During a drag, commands go out without clearing the
        // queue and unpublished; the release handler below sends the final value.
        if (!isInitiative) {
            return;
        }

        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        setTemperatureValue(tempProgress, true);
        sendTemperature(tempProgress, false, false, false);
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
        // On release the pending queue is dropped, and the final value is sent with publish set.
        PanelClient.getInstance().clearQueue();
        setTemperatureValue(seekBar.getProgress(), true);
        sendTemperature(seekBar.getProgress(), false, true, true);
    }

    @Override
    public void addColor() {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // The user list is capped at its own maximum. At the cap a toast is shown and nothing is
        // added.
        if (colorBlockListViewVary.getColorInfos().size() >= colorBlockListViewVary.getMaxNum()) {
            showToast(R.string.downlight008);
            return;
        }
        clearDeleteStatus();
        int itemColor = arcSeekBar.getColor();

        // This step is an integer, unlike in setDefaultColors. With 2700–6500 K the step is 38, so
        // progress 50 gives 2700 + 50*38 = 4600 K.
        int cctSpace = (mCctValueMax - mCctValueMin) / 100;
        int temp = mCctValueMin + (arcSeekBar.getProgress() * cctSpace);
        colorBlockListViewVary.addColor(new ColorInfo(itemColor, temp, 100, isWarmBlueLamp));
    }

    /**
     * Both add and delete pass the whole updated user list to the activity with type 2.
     */
    @Override
    public void addColorComplete(List<ColorInfo> colorInfos) {
        ((BaseFloodLightTelinkActivity) getActivity()).updateCacheColors(colorInfos, 2);
    }

    @Override
    public void deleteColorComplete(List<ColorInfo> colorInfos) {
        ((BaseFloodLightTelinkActivity) getActivity()).updateCacheColors(colorInfos, 2);
    }

    @Override
    public void colorClick(ColorInfo colorInfo, View view) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // Selecting a block in one list clears the selection in the other, so at most one block is
        // highlighted across both.
        switch (view.getId()) {
            case R.id.colorBlockListViewFix:
                colorBlockListViewVary.setSelectColor(null);
                break;
            case R.id.colorBlockListViewVary:
                colorBlockListViewFix.setSelectColor(null);
                break;
        }

        if (colorInfo != null) {
            // Block values are Kelvin, so they are converted to progress (isHexValue true) before
            // sending. The label takes the Kelvin value unchanged.
            sendTemperature(colorInfo.tempValue, true, true, true);
            setTemperatureValue(colorInfo.tempValue, false);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        clearDeleteStatus();
        // Returns false so the touch still goes through the content's normal handling after delete
        // mode is cleared.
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

    protected abstract void setSeekbarUI(int brightness);

    public abstract void setBrightness(int value, boolean publish);

    public abstract void setTemperature(int value, boolean publish);

    public abstract void openLightCCT();

    public abstract void openLightCCT(int brightness, int temperature);

    public void senBrightness(int value, boolean openLightCct, boolean publish) {
        // With openLightCct the queue is cleared and CCT mode is opened before the brightness is
        // set.
        if (openLightCct) {
            PanelClient.getInstance().clearQueue();
            openLightCCT();
        }
        setBrightness(value, publish);
    }

    /**
     * value is slider progress unless isHexValue is set, in which case it is Kelvin. With
     * 2700–6500 K, 4600 becomes (4600−2700)/38 = 50. A value equal to the minimum, or a range
     * narrower than 100 K, gives 0.
     */
    private void sendTemperature(int value, boolean isHexValue, boolean clearQueue, boolean publish) {
        if (clearQueue) {
            PanelClient.getInstance().clearQueue();
        }
        int temperature = value;
        if (isHexValue) {
            temperature = value - mCctValueMin;
            int cctSpace = (mCctValueMax - mCctValueMin) / 100;
            temperature = (temperature == 0 || cctSpace == 0) ? 0 : temperature / cctSpace;
        }

        // In RGB mode or at brightness 0, the light is reopened in CCT mode with the brightness
        // slider's progress and the new temperature. Otherwise only the temperature is sent.
        if (mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0) {
            openLightCCT(seekbarBrig.getProgress(), temperature);
        } else {
            setTemperature(temperature, publish);
        }
        // The arc is moved to the progress value in both branches, so block clicks also move the
        // slider.
        arcSeekBar.setProgress(temperature);
    }

    /**
     * When isInitiative is true, value is slider progress to be turned into Kelvin; when false, it
     * is already Kelvin. With 2700–6500 K, progress 50 hits the default entry 4600, and progress
     * 30 falls back to 30*38+2700 = 3840.
     */
    private void setTemperatureValue(int value, boolean isInitiative) {
        if (isInitiative) {
            if (mDefaultTempValues != null && mDefaultTempValues.containsKey(value)) {
                value = mDefaultTempValues.get(value);
            } else {
                int cctSpace = (mCctValueMax - mCctValueMin) / 100;
                value = (value * cctSpace) + mCctValueMin;
            }
        }

        tvCctTips.setText(value + "K");
    }

    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (mDestroy) return;
        // Brightness reports above 100 are dropped and not shown on the slider.
        if (event.getBrightness() > 100) return;
        setSeekbarUI(MeshLightUtils.getBrightness(event.getBrightness()));
    }

    public void iotLightStateResponse(WiFiLightDeviceInfo deviceInfo) {
        if (mDestroy) {
            return;
        }
        // Refreshes from the stored device brightness; the incoming deviceInfo is not read.
        setSeekbarUI(MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness()));
    }
}
