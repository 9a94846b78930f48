/*
 * Drives the colour-temperature page of a Sigmesh down light. An arc seek bar picks temperature as
 * a 0..100 progress, which is converted to Kelvin for the label. That progress is sent through
 * SigmeshClient together with the current brightness. A separate brightness bar sends CT luminance
 * and caches it under the host activity's cacheCode. Two colour-block lists hold fixed default
 * temperatures built from the device range and user-added ones saved back to the activity. Drags
 * are throttled with MeshLightUtils.isCanSendCommand, while releases and block clicks send at
 * once. The host must be DownLightSigMeshActivity, since it is cast throughout.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.event.SigmeshLightStateEvent;
import cn.welnovel.lhzm.products.down_light.sigmesh.activity.DownLightSigMeshActivity;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigMeshBaseFragment;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.widget.ArcSeekBar;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

import com.library.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownLightSigMeshCctFragment extends SigMeshBaseFragment implements View.OnTouchListener {

    @BindView(R.id.ll_temp_center)
    public LinearLayout llTempCenter;

    @BindView(R.id.colorBlockListViewFix)
    public ColorBlockListView colorBlockListViewFix;
    @BindView(R.id.colorBlockListViewVary)
    public ColorBlockListView colorBlockListViewVary;
    @BindView(R.id.tv_cct_tips)
    public TextView tvCctTips;
    @BindView(R.id.arc_seek_bar)
    public ArcSeekBar arcSeekBar;
    @BindView(R.id.bottom_module)
    public LinearLayout bottomModule;
    @BindView(R.id.cct_seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.iv_light_bulb)
    public ImageView ivLightBulb;

    /**
     * True while the brightness bar is being dragged; onStateChange ignores device reports
     * meanwhile so they do not move the thumb under the finger.
     */
    public boolean onTouchIn;
    public DevicelistInfo.DeviceInfo mDeviceDto;

    private ArcSeekBar.OnProgressChangeListener changeListener = new ArcSeekBar.OnProgressChangeListener() {

        @Override
        public void onProgressChanged(ArcSeekBar arcSeekBar, int progress, int fromUserProgress, boolean fromUser) {
            // Only user drags send; changes reported with fromUser false are ignored.
            if (!fromUser) {
                return;
            }
            if (!HomeUtil.isControllable(mDeviceDto,mContext)) {
                return;
            }
            setTemperatureValue(progress, true);
            // needSendDelay false puts intermediate drag values through the 500 ms send throttle.
            sendTemperature(progress, false, false, false);

        }

        @Override
        public void onStartTrackingTouch(ArcSeekBar bar) {
            clearSeletedStatus();
            clearDeleteStatus();
        }

        @Override
        public void onStopTrackingTouch(ArcSeekBar bar) {
            if (!HomeUtil.isControllable(mDeviceDto,mContext,false)) {
                return;
            }
            // Flushes queued panel commands so stale drag values are not sent after the final
            // temperature, which then goes out unthrottled.
            PanelClient.getInstance().clearQueue();
            setTemperatureValue(bar.getProgress(), true);
            sendTemperature(bar.getProgress(), false, true, true);
        }
    };
    /**
     * Device range in Kelvin from initData. Both stay 0 if no two-value range was found, and then
     * every conversion below yields 0.
     */
    private int mCctValueMin;
    private int mCctValueMax;
    private ColorBlockListView.ColorBlockListener colorBlockListener = new ColorBlockListView.ColorBlockListener() {
        @Override
        public void addColor() {
            if (!HomeUtil.isControllable(mDeviceDto,mContext)) {
                return;
            }
            // Refuses to add once the user list holds its maximum number of blocks.
            if (colorBlockListViewVary.getColorInfos().size() >= colorBlockListViewVary.getMaxNum()) {
                showToast(R.string.downlight008);
                return;
            }
            clearDeleteStatus();
            int color = arcSeekBar.getColor();
            // Integer step, truncated: 2700..6500 gives 3800 / 100 = 38 K per step, so progress 50
            // stores 38 * 50 + 2700 = 4600 K.
            int tempPerValue = (mCctValueMax - mCctValueMin) / 100;
            int arcseekValue = tempPerValue * arcSeekBar.getProgress()+mCctValueMin;
            colorBlockListViewVary.addColor(new ColorInfo(color, arcseekValue, 100));
        }

        @Override
        public void addColorComplete(List<ColorInfo> colorInfos) {
            ((DownLightSigMeshActivity) getActivity()).updateCacheColors(colorInfos,2);

        }

        @Override
        public void deleteColorComplete(List<ColorInfo> colorInfos) {
            ((DownLightSigMeshActivity) getActivity()).updateCacheColors(colorInfos,2);
        }

        @Override
        public void colorClick(ColorInfo colorInfo, View clickView) {
            if (!HomeUtil.isControllable(mDeviceDto,mContext)) {
                return;
            }
            // Selecting a block in one list clears the selection in the other list.
            switch (clickView.getId()) {
                case R.id.colorBlockListViewFix:
                    colorBlockListViewVary.setSelectColor(null);
                    break;
                case R.id.colorBlockListViewVary:
                    colorBlockListViewFix.setSelectColor(null);
                    break;
                default:
            }
            if (colorInfo != null) {
                // Block values are Kelvin, so fromValue true converts them to progress and the
                // send skips the throttle; the label shows the Kelvin value as is.
                sendTemperature(colorInfo.tempValue, true, true, true);
                setTemperatureValue(colorInfo.tempValue, false);
            }

        }
    };

    private LightBrightnessSeekBarView.ProgressChangedListener changedListener = new LightBrightnessSeekBarView.ProgressChangedListener() {


        @Override
        public void onBrigStart(SeekBar seekBar) {
            // onBrigChanged does nothing, so brightness is sent only on release.
            onTouchIn = true;
            clearDeleteStatus();
        }

        @Override
        public void onBrigChanged(SeekBar seekBar, boolean fromUser) {

        }

        @Override
        public void onBrigStop(SeekBar seekBar) {
            onTouchIn = false;
            senBrightness(seekBar.getProgress(), true);
        }
    };
    public boolean isWarmBlueLamp;
    private Map<Integer, Integer> mDefaultTempValues;

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        initView();
        initListener();
        initData();
    }

    private void initView() {
        // The cached on state and luminance are keyed by the activity's cacheCode; the bar shows 0
        // when the cached state is off. This runs before the device null check.
        String cacheCode = ((DownLightSigMeshActivity) getActivity()).cacheCode;
        boolean deviceCacheState = MeshLightUtils.getDeviceCacheState(cacheCode);
        int deviceCacheLum = MeshLightUtils.getDeviceCacheLum(cacheCode);
        seekbarBrig.setProgress(deviceCacheState ? deviceCacheLum : 0);
        if (mDeviceDto == null) {
            return;
        }
        // Runs before initData, so this flag is already set when setDefaultColors reads it to pick
        // the default CCT values.
        if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
            isWarmBlueLamp = true;
            arcSeekBar.setArcColors(R.array.arc_colors_warm_blue);
            llTempCenter.setVisibility(View.GONE);
        }
    }

    public void initListener() {
        arcSeekBar.setOnProgressChangeListener(changeListener);
        colorBlockListViewFix.setColorBlockListener(colorBlockListener);
        colorBlockListViewVary.setColorBlockListener(colorBlockListener);
        seekbarBrig.setProgressChangedListener(changedListener);
        // Any touch on the content area takes both lists out of delete mode; returning false from
        // onTouch leaves the touch unconsumed.
        llContent.setOnTouchListener(this);
    }

    private void initData() {
        if (mDeviceDto == null) {
            return;
        }
        List<Integer> temperatureRange = MeshLightUtils.getTemperatureRange(mDeviceDto);
        // The range is applied only when exactly two values come back, taken as min then max.
        if (temperatureRange != null && temperatureRange.size() == 2) {
            setTemperatureRange(temperatureRange.get(0), temperatureRange.get(1));
        }
        List<ColorInfo> cacheCctColorsList = ((DownLightSigMeshActivity) getActivity()).getCacheCctColorsList();
        if (colorBlockListViewVary != null && cacheCctColorsList != null) {
            colorBlockListViewVary.addColorInfos(cacheCctColorsList);
        }
        // The stored temperature is treated as a 0..100 progress, both for the arc and for the
        // label conversion.
        arcSeekBar.setProgress(mDeviceDto.getTemperature());
        setTemperatureValue(mDeviceDto.getTemperature(), true);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        clearDeleteStatus();
        return false;
    }

    public void senBrightness(final int brightness, boolean finish) {
        if (!HomeUtil.isControllable(mDeviceDto,mContext)) {
            return;
        }
        ((DownLightSigMeshActivity) getActivity()).updateLightLumUI(brightness);
        ((DownLightSigMeshActivity) getActivity()).switchLight(false,true);
        // Release sends at once; during a drag a value is sent only if the 300 ms throttle allows.
        if (finish) {
            SigmeshClient.getInstance().setLightCtLum(brightness);
        } else if (MeshLightUtils.isCanSendCommand(300)) {
            SigmeshClient.getInstance().setLightCtLum(brightness);
        }
        // Cached even when the throttle skipped the send.
        MeshLightUtils.setDeviceCacheLum(((DownLightSigMeshActivity)getActivity()).cacheCode, brightness);

    }

    public void clearSeletedStatus() {
        colorBlockListViewFix.setUnselectedStatus();
        colorBlockListViewVary.setUnselectedStatus();
    }

    public void clearDeleteStatus() {
        colorBlockListViewFix.setUnDeleteStatus();
        colorBlockListViewVary.setUnDeleteStatus();
    }


    @Override
    protected int getViewId() {
        return R.layout.fragment_downlight_sigmesh_cct;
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
        // Float step keeps fractions: on 2700..6500 it is 38.0, so 4000 K gives (1300 / 38) / 100,
        // about 0.342.
        float stepCctValue = (float) (mCctValueMax - mCctValueMin) / 100;
        List<ColorInfo> colorInfos = new ArrayList<>();
        for (int cctValue : defaultCctValues) {
            float percent;
            // Endpoints are set to exactly 0 and 1 rather than computed.
            if (cctValue == mCctValueMin) {
                percent = 0;
            } else if (cctValue == mCctValueMax) {
                percent = 1;
            } else {
                percent = (float) (cctValue - mCctValueMin) / stepCctValue;
                percent = percent / 100;
            }

            ColorInfo colorInfo = new ColorInfo(arcSeekBar.getColor(percent), cctValue, 100, isWarmBlueLamp);
            colorInfos.add(colorInfo);
            // Keys are truncated percents: 0.342 becomes 34. A drag landing on 34 then shows the
            // exact 4000 K instead of the linear 38 * 34 + 2700 = 3992 K. Later values with the
            // same key overwrite earlier ones.
            mDefaultTempValues.put((int) (percent * 100), cctValue);
        }
        if (colorBlockListViewFix != null) {
            colorBlockListViewFix.addColorInfos(colorInfos);
        }
    }

    /**
     * @param progress       当前进度条 || 温度值
     * @param fromValue      progress 为温度值时需换算成进度
     * @param needSendDelay  立即发送，不做发送间隔限制
     * @param needSendCancel
     */
    private void sendTemperature(int progress, boolean fromValue, boolean needSendDelay, boolean needSendCancel) {
        ((DownLightSigMeshActivity) getActivity()).switchLight(false, false);
        // Whichever form progress arrives in, cctValue ends as a 0..100 progress.
        int cctValue, cctVal = progress;
        if (fromValue) {
            int spanCctValue = mCctValueMax - mCctValueMin;
            int temp = cctVal - mCctValueMin;
            // Kelvin to progress. For example, 4000 on 2700..6500 gives 1300*100/3800 = 34. A value at
            // the minimum, or an empty range, maps to 0 directly.
            cctValue = (temp == 0 || spanCctValue == 0) ? 0 : temp * 100 / spanCctValue;
        } else {
            cctValue = progress;
        }
        arcSeekBar.setProgress(cctValue);
        int progressBri = seekbarBrig.getRealProgress();
        // Selects the device node before the SigmeshClient command is issued.
        SigmeshUtils.setNode(mDeviceDto);

        if (needSendDelay) {
            // A brightness of 0 is sent as 100, so the temperature command never carries zero
            // luminance.
            SigmeshClient.getInstance().setLightCt(cctValue, progressBri == 0 ? 100 : progressBri);

        } else {
            if (MeshLightUtils.isCanSendCommand(500)) {
                SigmeshClient.getInstance().setLightCt(cctValue, progressBri == 0 ? 100 : progressBri);
            }
        }
    }

    /**
     * 赋值色温值
     *
     * @param fromProgress progress 为进度时需换算成温度值
     */
    private void setTemperatureValue(int progress, boolean fromProgress) {
        int tempValue = progress;
        if (fromProgress) {
            // Default-block temperatures take precedence, so the label matches the preset exactly
            // when the progress hits one of its keys.
            if (mDefaultTempValues != null && mDefaultTempValues.containsKey(progress)) {
                tempValue = mDefaultTempValues.get(progress);
            } else {
                // Linear fallback with a truncated integer step: on 2700..6500, progress 50 gives
                // 4600 K.
                int tempPerValue = (mCctValueMax - mCctValueMin) / 100;

                tempValue = tempPerValue * progress+mCctValueMin;
            }
        }
        tvCctTips.setText(tempValue + "K");
    }

    public void onStateChange(SigmeshLightStateEvent event) {
        if (isDestroy) {
            return;
        }
        // Skipped while the brightness bar is dragged, so the device state does not move the thumb
        // mid-gesture.
        if (onTouchIn) {
            return;
        }
        // Applies the reported on/off state through SigmeshUtils before updating the brightness
        // bar.
        SigmeshUtils.sigmeshLightOpen(event.light_state.stat);
        byte bright = event.light_state.lum;
        if (seekbarBrig != null) {
            seekbarBrig.setProgress(bright);
        }

    }

}
