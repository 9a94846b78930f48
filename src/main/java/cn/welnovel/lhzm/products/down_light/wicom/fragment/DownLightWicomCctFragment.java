/*
 * Drives the colour-temperature and brightness screen for one mesh downlight. init takes the
 * current device from the application, then runs initView, initListener and initData in that
 * order. initData loads the Kelvin range, which builds the fixed preset blocks and the
 * percent-to-Kelvin map. It then restores the cached custom blocks, brightness and temperature.
 * Arc drags and block taps go through sendTemperature, which sends a percent to the light and
 * tells the activity it is on. The label is derived by setTemperatureValue from the shared range
 * fields, and the activity can push brightness through onStateChange.
 */
package cn.welnovel.lhzm.products.down_light.wicom.fragment;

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
import cn.welnovel.lhzm.products.down_light.wicom.activity.DownLightWicomActivity;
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

public class DownLightWicomCctFragment extends SigMeshBaseFragment implements View.OnTouchListener {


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

    @BindView(R.id.ll_temp_center)
    public LinearLayout llTempCenter;

    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Kelvin range of the lamp. Both stay 0 when initData gets no two-entry range, so every
     * computed label becomes 0K.
     */
    private int mCctValueMax;
    private int mCctValueMin;
    /**
     * Maps a preset's arc percent (0–100) to its exact Kelvin value. It is null until
     * setDefaultColors runs, and it is rebuilt on each call.
     */
    private Map<Integer, Integer> mDefaultTempValues;
    // 记录灯是否暖蓝灯
    public boolean isWarmBlueLamp;
    // 亮度条是否正在被拖动
    public boolean onTouchIn;


    @Override
    protected void init(Bundle savedInstanceState) {
        // mDeviceDto must be set before initView and initData, since both read it.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();

        initView();
        initListener();
        initData();
    }

    private void initView() {
        int connectModel = mDeviceDto.getConnectModel();
        int uid = mDeviceDto.getSeriesCategory();
        // The flag is set here, before initData, because setDefaultColors passes isWarmBlueLamp on
        // to the preset values and block colours.
        boolean warmBlueLamp = HomeUtil.isWarmBlueLamp(connectModel, uid);
        if (warmBlueLamp) {
            isWarmBlueLamp = true;
            arcSeekBar.setArcColors(R.array.arc_colors_warm_blue);
            llTempCenter.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_downlight_wicom_cct;
    }


    public void initListener() {
        arcSeekBar.setOnProgressChangeListener(changeListener);
        colorBlockListViewFix.setColorBlockListener(colorBlockListener);
        colorBlockListViewVary.setColorBlockListener(colorBlockListener);
        seekbarBrig.setProgressChangedListener(changedListener);
        llContent.setOnTouchListener(this);
    }

    /**
     * 温度调节监听
     */
    private ArcSeekBar.OnProgressChangeListener changeListener = new ArcSeekBar.OnProgressChangeListener() {
        @Override
        public void onProgressChanged(ArcSeekBar seekBar, int progress, int angle, boolean isFromUser) {
            // Only changes flagged as user input go further, so progress set from code does not
            // send a command.
            if (!isFromUser) {
                return;
            }
            if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
                return;
            }
            // While dragging, the label and the light follow each step without clearing the
            // command queue.
            setTemperatureValue(progress, true);
            sendTemperature(progress, false, false, false);
        }

        @Override
        public void onStartTrackingTouch(ArcSeekBar seekBar) {
            clearSeletedStatus();
            clearDeleteStatus();
        }

        @Override
        public void onStopTrackingTouch(ArcSeekBar seekBar) {

            if (!HomeUtil.isControllable(mDeviceDto, mContext,false)) {
                return;
            }
            // Drops intermediate drag commands still queued, so the final position is not sent
            // behind stale ones.
            PanelClient.getInstance().clearQueue();
            setTemperatureValue(seekBar.getProgress(), true);
            sendTemperature(seekBar.getProgress(), false, true, true);
        }
    };

    /**
     * 颜色块基础监听
     */
    private ColorBlockListView.ColorBlockListener colorBlockListener = new ColorBlockListView.ColorBlockListener() {
        @Override
        public void addColor() {

            if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
                return;
            }


            int size = colorBlockListViewVary.getColorInfos().size();
            // Custom blocks are capped at the list's maximum; past it the user only sees a toast.
            if (size >= colorBlockListViewVary.getMaxNum()) {
                showToast(R.string.downlight008);
                return;
            }
            clearDeleteStatus();
            int color = arcSeekBar.getColor();
            // Integer step in Kelvin per percent. For 2700–6550K it is 3850/100 = 38, so progress
            // 100 gives 100*38+2700 = 6500K, not 6550K.
            int stepVal = (mCctValueMax - mCctValueMin) / (100);
            int tempValue = arcSeekBar.getProgress();
            int temp = tempValue * stepVal + mCctValueMin;
            ColorInfo colorInfo = new ColorInfo(color, temp, 100);
            colorBlockListViewVary.addColor(colorInfo);
        }

        @Override
        public void addColorComplete(List<ColorInfo> colorInfos) {

            ((DownLightWicomActivity) getActivity()).updateCacheColors(colorInfos, 2);
        }

        @Override
        public void deleteColorComplete(List<ColorInfo> colorInfos) {
            ((DownLightWicomActivity) getActivity()).updateCacheColors(colorInfos, 2);
        }

        @Override
        public void colorClick(ColorInfo colorInfo, View v) {

            if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
                return;
            }

            // Picking a block in one list clears the selection in the other, so at most one block
            // shows as selected.
            switch (v.getId()) {
                case R.id.colorBlockListViewFix:
                    colorBlockListViewVary.setSelectColor(null);
                    break;
                case R.id.colorBlockListViewVary:
                    colorBlockListViewFix.setSelectColor(null);
                    break;
            }
            if (colorInfo != null) {
                // Blocks hold Kelvin, so the value is sent as absolute and turned into a percent.
                // The label is given the raw Kelvin (isProgress false).
                sendTemperature(colorInfo.tempValue,true,true,true);
                setTemperatureValue(colorInfo.tempValue, false);
            }
        }
    };


    /**
     * seekbar 监听
     */
    private LightBrightnessSeekBarView.ProgressChangedListener changedListener = new LightBrightnessSeekBarView.ProgressChangedListener() {
        @Override
        public void onBrigChanged(SeekBar seekBar, boolean fromUser) {

        }

        @Override
        public void onBrigStart(SeekBar seekBar) {
            // While set, onStateChange leaves the bar alone so remote updates don't fight the
            // drag.
            onTouchIn = true;

            clearDeleteStatus();
        }

        @Override
        public void onBrigStop(SeekBar seekBar) {
            onTouchIn = false;

            // The node is set before each mesh command to target this device. Brightness is sent
            // only on release, since onBrigChanged does nothing.
            SigmeshUtils.setNode(mDeviceDto);
            SigmeshClient.getInstance().setLightCtLum(seekBar.getProgress());

            ((DownLightWicomActivity) getActivity()).setSwitchBySeekbar(seekBar.getProgress());

        }
    };


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        clearDeleteStatus();
        // Returning false does not consume the touch; it only closes any block delete state.
        return false;
    }

    /**
     * 清除选中状态
     */
    public void clearSeletedStatus() {
        colorBlockListViewFix.setUnselectedStatus();
        colorBlockListViewVary.setUnselectedStatus();
    }

    /**
     * 清除删除状态
     */
    public void clearDeleteStatus() {
        colorBlockListViewFix.setUnDeleteStatus();
        colorBlockListViewVary.setUnDeleteStatus();
    }

    /**
     * 设置灯具色温值范围
     */
    private void setTemperatureRange(int min, int max) {

        LogUtil.e("-setTemperatureRange---min:" + min + ",max:" + max);

        mCctValueMin = min;
        mCctValueMax = max;

        // Preset blocks depend on the range, so they are rebuilt whenever it is set.
        setDefaultColors();

    }

    /**
     * 设置默认色温值
     */
    public void setDefaultColors() {
        mDefaultTempValues = new HashMap<>();
        List<Integer> defaultTemps = MeshLightUtils.getDefaultCctValues(mCctValueMax, mCctValueMin, isWarmBlueLamp);
        // Float step, so a preset maps to a fraction without rounding. For 2700–6500K the step is
        // 38, so 4600K gives 1900/38/100 = 0.5, which is key 50.
        float mStepWhite = (mCctValueMax - mCctValueMin) / 100.0f;
        List<ColorInfo> list = new ArrayList<>();
        for (int temp : defaultTemps) {
            float mValYw;
            // Endpoints are pinned to exactly 0 and 1, so the ends of the arc map to min and max.
            if (temp == mCctValueMin) {
                mValYw = 0.0f;
            } else if (temp == mCctValueMax) {
                mValYw = 1.0f;
            } else {
                mValYw = (temp - mCctValueMin) / mStepWhite / 100.0f;
            }
            ColorInfo info = new ColorInfo(arcSeekBar.getColor(mValYw), temp, 100, isWarmBlueLamp);
            list.add(info);
            // The key is truncated to a whole percent, matching the arc progress that
            // setTemperatureValue looks up.
            mDefaultTempValues.put((int) (mValYw * 100.0f), temp);
        }
        if (colorBlockListViewFix != null) {
            colorBlockListViewFix.addColorInfos(list);
        }
    }


    /**
     * 发送色温指令
     */
    private void sendTemperature(int value, boolean isAbsoluteValue, boolean clearQueue, boolean installCache) {
        if (clearQueue) {
            PanelClient.getInstance().clearQueue();
        }
        if (isAbsoluteValue) {
            value = value - mCctValueMin;
            int spanVal = mCctValueMax - mCctValueMin;
            // Kelvin back to percent, e.g. (4600 - 2700) * 100 / 3800 = 50. Zero, or an empty
            // range, skips the division.
            value = (value == 0 || spanVal == 0) ? 0 : (value * 100 / spanVal);
        }
        // The arc is moved to the percent actually sent, so a block tap also repositions it.
        arcSeekBar.setProgress(value);

        SigmeshUtils.setNode(mDeviceDto);

        SigmeshClient.getInstance().setLightCt(value);
        ((DownLightWicomActivity) getActivity()).setSwitch(true, false);
    }

    /**
     * 设置色温值
     */
    private void setTemperatureValue(int progress, boolean isProgress) {

        int temperature;
        // isProgress true means progress is an arc percent; false means it is already Kelvin.
        if (isProgress) {
            // 100 百分百
            if (mDefaultTempValues != null && mDefaultTempValues.containsKey(progress)) {
                // On a preset position the exact preset Kelvin is shown instead of the truncated
                // step estimate. For 2700–6550K, key 100 gives 6550K rather than 6500K.
                temperature = mDefaultTempValues.get(progress);
            } else {
                int stepVal = (mCctValueMax - mCctValueMin) / (100);
                temperature = progress * stepVal + mCctValueMin;
            }

        } else {
            temperature = progress;
        }

        tvCctTips.setText(temperature + "K");

    }


    private void initData() {

        List<Integer> temperatureRange = MeshLightUtils.getTemperatureRange(mDeviceDto);

        // The range must hold exactly min then max; otherwise the range stays 0..0 and no preset
        // blocks are added.
        if (temperatureRange != null && temperatureRange.size() == 2) {
            // 设置色温范围
            setTemperatureRange((int) temperatureRange.get(0), (int) temperatureRange.get(1));
        }

        List<ColorInfo> cacheCctColorsList = ((DownLightWicomActivity) getActivity()).getCacheCctColorsList();

        // 初始化添加点击的色温
        if (colorBlockListViewVary != null && cacheCctColorsList != null) {
            colorBlockListViewVary.addColorInfos(cacheCctColorsList);
        }

        boolean deviceCacheState = MeshLightUtils.getDeviceCacheState(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        int deviceCacheLum = MeshLightUtils.getDeviceCacheLum(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));

        // 更新seekbar亮度
        seekbarBrig.setProgress(deviceCacheState ? deviceCacheLum : 0);

        // The stored device temperature is treated as an arc percent, both for the arc and for the
        // label.
        int standardTemp = mDeviceDto.getTemperature();

        arcSeekBar.setProgress(standardTemp);
        setTemperatureValue(standardTemp, true);

    }


    public void onStateChange(int progress) {

        // Updates can arrive after the fragment is destroyed; they are ignored so bound views
        // aren't touched.
        if (isDestroy) {
            return;
        }

        // Skipped while the user drags the brightness bar; onBrigStop sends the final value
        // instead.
        if (onTouchIn) {
            return;
        }

        if (seekbarBrig != null) {

            seekbarBrig.setProgress(progress);

        }

    }

}
