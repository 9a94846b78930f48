/*
 * Provides the shared logic for color-temperature control of a strip light, leaving the layout,
 * the brightness UI and the device commands to subclasses. `init` loads the current device, lets
 * the subclass prepare, attaches listeners, then fills the screen. Filling it means setting the
 * Kelvin range, building the fixed default color blocks, restoring the user's saved blocks from
 * the activity and showing the current brightness and temperature. The arc seek bar runs in
 * progress steps of 0–100. These are mapped linearly onto the device's minimum and maximum Kelvin
 * values. Default block positions are remembered so that their exact Kelvin value is shown. Drags,
 * block taps and added or deleted blocks all go through `sendTemperature` or the activity's color
 * cache.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.fragment;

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
import cn.welnovel.lhzm.products.stripe_light.telink.activity.BaseStripeLightTelinkActivity;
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

public abstract class BaseStripeLightTelinkCCTFragment extends BaseFragment
        implements ArcSeekBar.OnProgressChangeListener, ColorBlockListView.ColorBlockListener, View.OnTouchListener {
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

    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * The API instance is created when the fragment is constructed, before `init` runs.
     */
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private int mCctValueMin;
    private int mCctValueMax;
    public boolean isWarmBlueLamp;
    /**
     * Maps an arc progress key (0–100) to the exact Kelvin value of a default block. It stays null
     * until a valid range arrives.
     */
    private Map<Integer, Integer> mDefaultTempValues;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if(mDeviceDto == null){
            return;
        }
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
        // The range is used only when exactly two values, min then max, come back. Otherwise both
        // bounds stay 0 and no default blocks are built.
        List<Integer> list = MeshLightUtils.getTemperatureRange(mDeviceDto);
        if (list != null && list.size() == 2) {
            setTemperatureRange(list.get(0), list.get(1));
        }
        //加载当前灯泡颜色列表
        List<ColorInfo> list2 = ((BaseStripeLightTelinkActivity) getActivity()).getCacheCctColorsList();
        if (colorBlockListViewVary != null && list2 != null) {
            colorBlockListViewVary.addColorInfos(list2);
        }

        //设置灯泡亮度
        int brightness = mDeviceDto.getLightBrightness();
        setSeekbarUI(MeshLightUtils.getBrightness(brightness));

        // The stored temperature is treated as a 0–100 progress here. The label converts it to
        // Kelvin.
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
     * Turns each default Kelvin value into a 0–1 fraction along the arc, takes the arc color at
     * that fraction, and records the progress key for the label. With min 2700 and max 6500,
     * `offset` is 38.0. For 4600 the fraction is 1900 / 38 / 100 = 0.5, so key 50 maps to 4600.
     * The endpoints are set to exactly 0 and 1 so that float rounding cannot move them.
     */
    public void setDefaultColors() {
        mDefaultTempValues = new HashMap<>();
        List<Integer> list = MeshLightUtils.getDefaultCctValues(mCctValueMax, mCctValueMin, isWarmBlueLamp);
        float offset = (mCctValueMax - mCctValueMin) / 100f;
        List<ColorInfo> list2 = new ArrayList<>();
        ColorInfo colorInfo;
        float f = 0;
        for (int i : list) {
            if (i == mCctValueMin) {
                f = 0;
            } else if (i == mCctValueMax) {
                f = 1f;
            } else {
                f = ((float) (i - mCctValueMin) / offset / 100f);
            }
            colorInfo = new ColorInfo(arcSeekBar.getColor(f), i, 100, isWarmBlueLamp);
            list2.add(colorInfo);
            // `(int)` truncates toward zero. Two defaults within one progress step of each other
            // would share a key, and the later one would win.
            mDefaultTempValues.put((int) (f * 100), i);
        }
        if (colorBlockListViewFix != null) {
            colorBlockListViewFix.addColorInfos(list2);
        }
    }

    protected abstract int getLayout();
    protected abstract void setSeekbarUI(int progress);
    public abstract void initImpl();
    public abstract void setBrightness(int progress, boolean clearQueue);
    public abstract void setTemperature(int progress, boolean clearQueue);
    public abstract void openLightCCT();
    public abstract void openLightCCT(int bri, int temp);
    @Override
    public void onProgressChanged(ArcSeekBar arcSeekBar, int progress, int max, boolean fromUser) {
        // Only user drags send anything. Each step during the drag sends without clearing the
        // command queue or switching the light on. `onStopTrackingTouch` sends the final value
        // with both.
        if (!fromUser) return;
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        setTemperatureValue(progress, true);
        sendTemperature(progress, false, false, false);
    }

    @Override
    public void onStartTrackingTouch(ArcSeekBar arcSeekBar) {
        clearSeletedStatus();
        clearDeleteStatus();
    }

    @Override
    public void onStopTrackingTouch(ArcSeekBar arcSeekBar) {
        // Clearing the queue before the last send drops intermediate drag values still waiting, so
        // the final temperature reaches the light without backlog.
        if (!HomeUtil.isControllable(mDeviceDto, mContext, false)) {
            return;
        }
        PanelClient.getInstance().clearQueue();
        setTemperatureValue(arcSeekBar.getProgress(), true);
        sendTemperature(arcSeekBar.getProgress(), false, true, true);
    }

    @Override
    public void addColor() {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // Once the user list holds `getMaxNum` blocks, a toast is shown and nothing is added.
        if (colorBlockListViewVary.getColorInfos().size() >= colorBlockListViewVary.getMaxNum()) {
            showToast(R.string.downlight008);
            return;
        }
        clearDeleteStatus();
        int color = arcSeekBar.getColor();
        // This is integer division, so the step is truncated. With 2700–6500 the step is 38, and
        // progress 50 gives 2700 + 50 × 38 = 4600 K. With 2700–6050 the step is 33, so progress
        // 100 gives 6000 K, not 6050.
        int tempOffset = (mCctValueMax - mCctValueMin) / 100;
        int temp = mCctValueMin + arcSeekBar.getProgress() * tempOffset;
        ColorInfo colorInfo = new ColorInfo(color, temp, 100, isWarmBlueLamp);
        colorBlockListViewVary.addColor(colorInfo);
    }

    @Override
    public void addColorComplete(List<ColorInfo> list) {
        ((BaseStripeLightTelinkActivity) getActivity()).updateCacheColors(list, 2);
    }

    @Override
    public void deleteColorComplete(List<ColorInfo> list) {
        ((BaseStripeLightTelinkActivity) getActivity()).updateCacheColors(list, 2);
    }

    @Override
    public void colorClick(ColorInfo colorInfo, View v) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // `v` is the list that was tapped. Its selection is kept and the other list is deselected,
        // so only one block appears selected across both lists. A null `colorInfo` only performs
        // this deselection.
        switch (v.getId()) {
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
            sendTemperature(colorInfo.tempValue, true, true, true);
            setTemperatureValue(colorInfo.tempValue, false);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the content area leaves delete mode. Returning false lets the touch carry
        // on to normal handling.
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
     * @param open     是否是打开灯光
     */
    public void senBrightness(int progress, boolean open, boolean send1) {
        // When opening, queued commands are dropped and the light is switched to color-temperature
        // mode before the brightness is sent.
        if (open) {
            PanelClient.getInstance().clearQueue();
            openLightCCT();
        }
        setBrightness(progress, send1);
    }

    /**
     * @param isKelvin        true 传入的是K值(temp)的值
     *                        false 传入的是色温拖动条进度值 0-100
     */
    private void sendTemperature(int progress, boolean isKelvin, boolean clearColorQueue, boolean openLightAndBri) {
        if (clearColorQueue) {
            PanelClient.getInstance().clearQueue();
        }
        // This converts Kelvin back to progress with the same truncated step. For 4600 with
        // 2700–6500: 1900 / 38 = 50. A range under 100 K gives a step of 0. That case and the
        // minimum itself both map to progress 0, which avoids division by zero.
        if (isKelvin) { //传入的是K值,把K值转换为进度值
            int offset = progress - mCctValueMin;
            int tempOffset = (mCctValueMax - mCctValueMin) / 100;
            if (offset == 0 || tempOffset == 0) {
                progress = 0;
            } else {
                progress = offset / tempOffset;
            }
        }
        // A plain temperature command is sent only when the light is in white mode with nonzero
        // brightness. Otherwise the light is opened in color-temperature mode at the brightness
        // slider's current level.
        if (!mDeviceDto.isRGBState() && mDeviceDto.getLightBrightness() != 0) {
            setTemperature(progress, openLightAndBri);
        } else {
            int bri = seekbarBrig.getProgress();
            openLightCCT(bri, progress);
        }
        arcSeekBar.setProgress(progress);
    }

    private void setTemperatureValue(int progress, boolean isProgress) {
        // When `isProgress` is true, a default block's key shows its exact Kelvin value and other
        // progress values use the linear mapping. When it is false, the value is already Kelvin
        // and is shown as is.
        if (isProgress) {
            if (mDefaultTempValues != null && mDefaultTempValues.containsKey(progress)) {
                progress = mDefaultTempValues.get(progress);
            } else {
                int offset = (mCctValueMax - mCctValueMin) / 100;
                progress = mCctValueMin + progress * offset;
            }
        }
        tvCctTips.setText(progress + "K");
    }

    /**
     * 设备数据变化
     */
    public void onlineStatusEvent(OnlineStatusEvent event) {
        // Events that arrive after the fragment is destroyed are ignored, so the UI is not touched
        // once the view is gone.
        if (mDestroy) {
            return;
        }
        int brightness = event.getBrightness();
        setSeekbarUI(MeshLightUtils.getBrightness((brightness)));
    }

    /**
     * 设备数据变化
     */
    public void iotLightStateResponse(WiFiLightDeviceInfo deviceInfo) {
        if (mDestroy) {
            return;
        }
        // The brightness shown comes from `mDeviceDto`, not from the `deviceInfo` argument.
        int brightness = mDeviceDto.getLightBrightness();
        setSeekbarUI(MeshLightUtils.getBrightness(brightness));
    }

}
