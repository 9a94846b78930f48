/*
 * Shows and changes a sigmesh light's colour temperature and brightness. The arc seek bar's 0–100
 * progress maps linearly onto the device's Kelvin range, and the tip label shows the Kelvin value.
 * The mesh is sent the progress, not Kelvin. Arc drags, preset blocks and custom blocks all go
 * through sendTemperature, and custom blocks are cached in the host activity. The brightness
 * slider sends on release, and onStateChange applies outside brightness reports unless that slider
 * is being dragged.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.fragment;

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
import cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.activity.HighVoltageWicomActivity;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigMeshBaseFragment;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.widget.ArcSeekBar;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

import com.library.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HighVoltageWicomCctFragment extends SigMeshBaseFragment implements View.OnTouchListener {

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
    /**
     * True while the brightness slider is held, so onStateChange does not move the thumb under the
     * user's finger.
     */
    public boolean onTouchIn;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    private int mCctValueMax;
    private int mCctValueMin;
    /**
     * Keys are each preset's truncated progress, so setTemperatureValue can show the preset's
     * exact Kelvin instead of the linear estimate.
     */
    private Map<Integer, Integer> mDefaultTempValues;//默认颜色列表<progress,cctValue>
    public boolean isWarmBlueLamp;//是否黄蓝灯
    private ArcSeekBar.OnProgressChangeListener changeListener = new ArcSeekBar.OnProgressChangeListener() {

        @Override
        public void onProgressChanged(ArcSeekBar seekBar, int progress, int softPogress, boolean fromUser) {
            // Only user drags are handled; other progress changes are skipped here.
            if (!fromUser) {
                return;
            }
            //判断是否可操作
            if (!HomeUtil.isControllable(mDeviceDto, mContext))
                return;
            setTemperatureValue(progress, true);
            // During a drag isStop is false, so the queue is not cleared and intermediate values
            // are sent in order.
            sendTemperature(progress, false, false, false);
        }

        @Override
        public void onStartTrackingTouch(ArcSeekBar seekBar) {
            clearSeletedStatus();
            clearDeleteStatus();
        }

        @Override
        public void onStopTrackingTouch(ArcSeekBar seekBar) {
            //判断是否可操作
            if (!HomeUtil.isControllable(mDeviceDto, mContext, false))
                return;
            // On release the pending queue is dropped and the final progress is sent with isStop
            // true, so the device ends on the released value.
            PanelClient.getInstance().clearQueue();
            setTemperatureValue(seekBar.getProgress(), true);
            sendTemperature(seekBar.getProgress(), false, true, true);
        }
    };

    @Override
    protected int getViewId() {
        return R.layout.fragment_highvoltage_wicom_cct;
    }
    @Override
    protected void init(Bundle bundle) {
        LKLog.debug("lk_open_button = 3 -- 1");
        // Every method below reads this device record, so it must be set before initView and
        // initData.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // initView must run first because it sets isWarmBlueLamp, which setDefaultColors reads
        // during initData.
        initView();
        initListener();
        initData();
    }

    private void initView() {

        // Warm-blue lamps get their own arc colours and hide the centre temperature layout.
        if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(),mDeviceDto.getSeriesCategory())) {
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
        llContent.setOnTouchListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {

        List<Integer> ranges = MeshLightUtils.getTemperatureRange(mDeviceDto);

        // With any other range, min and max stay 0, so intervals are 0, labels read 0K and no
        // preset blocks are built.
        if (ranges != null && ranges.size() == 2) {
            setTemperatureRange(ranges.get(0), ranges.get(1));
        }

        //添加缓存中的自定义颜色
        List<ColorInfo> list = ((HighVoltageWicomActivity) getActivity()).getCacheCctColorsList();
        // Custom blocks come from the host activity's cache; the cast requires the host to be
        // HighVoltageWicomActivity.
        if (colorBlockListViewVary != null && list != null) {
            colorBlockListViewVary.addColorInfos(list);
        }

        seekbarBrig.setProgress(MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness()));
        // The stored temperature is used as a 0–100 progress, which is why setTemperatureValue
        // gets isProgress true.
        arcSeekBar.setProgress(mDeviceDto.getTemperature());
        setTemperatureValue(mDeviceDto.getTemperature(), true);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        clearDeleteStatus();
        // Returning false leaves the touch unconsumed, so child views still receive it.
        return false;
    }

    //清空固定颜色和自定义颜色的选中状态
    public void clearSeletedStatus() {
        colorBlockListViewFix.setUnselectedStatus();
        colorBlockListViewVary.setUnselectedStatus();
    }

    //清空固定颜色和自定义颜色删除的状态
    public void clearDeleteStatus() {
        colorBlockListViewFix.setUnDeleteStatus();
        colorBlockListViewVary.setUnDeleteStatus();
    }

    //添加色块按钮监听事件
    private ColorBlockListView.ColorBlockListener colorBlockListener = new ColorBlockListView.ColorBlockListener() {
        @Override
        public void addColor() {
            //判断是否可操作
            if (!HomeUtil.isControllable(mDeviceDto, mContext))
                return;
            int currentSize = colorBlockListViewVary.getColorInfos().size();
            //当前颜色超过最大
            if (currentSize >= colorBlockListViewVary.getMaxNum()) {
                showToast(R.string.downlight008);
                return;
            }
            clearDeleteStatus();
            int color = arcSeekBar.getColor();
            // Integer interval; for 2700–6500K it is 38, so progress 50 stores 2700 + 50 × 38 =
            // 4600K.
            int interval = (mCctValueMax - mCctValueMin) / 100;
            int cctValue = mCctValueMin + arcSeekBar.getProgress() * interval;
            colorBlockListViewVary.addColor(new ColorInfo(color, cctValue, 100));
        }

        // Both add and delete push the whole custom list to the activity cache with type 2.
        @Override
        public void addColorComplete(List<ColorInfo> colorInfos) {
            ((HighVoltageWicomActivity) getActivity()).updateCacheColors(colorInfos, 2);
        }

        @Override
        public void deleteColorComplete(List<ColorInfo> colorInfos) {
            ((HighVoltageWicomActivity) getActivity()).updateCacheColors(colorInfos, 2);
        }

        @Override
        public void colorClick(ColorInfo colorInfo, View view) {
            //判断是否可操作
            if (!HomeUtil.isControllable(mDeviceDto, mContext))
                return;
            // Selecting in one list clears the selection in the other, so at most one block is
            // highlighted.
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
                // Blocks hold Kelvin, so isKelvin converts to progress before sending, and the
                // label takes the Kelvin as is.
                sendTemperature(colorInfo.tempValue, true, true, true);
                setTemperatureValue(colorInfo.tempValue, false);
            }
        }
    };

    private LightBrightnessSeekBarView.ProgressChangedListener changedListener = new LightBrightnessSeekBarView.ProgressChangedListener() {
        @Override
        public void onBrigStart(SeekBar seekBar) {
            onTouchIn = true;
            clearDeleteStatus();
        }

        @Override
        public void onBrigStop(SeekBar seekBar) {
            onTouchIn = false;
            // The node is set before each mesh command so it targets this device.
            SigmeshUtils.setNode( mDeviceDto);
            SigmeshClient.getInstance().setLightCtLum(seekBar.getProgress());
            LKLog.debug("lk_open_button = 3 -- 33 = " + seekBar.getProgress());
            ((HighVoltageWicomActivity) getActivity()).setSwitchBySeekbar(seekBar.getProgress());
        }

        @Override
        public void onBrigChanged(SeekBar seekBar, boolean fromUser) {

        }
    };

    //设置色温范围值
    private void setTemperatureRange(int min, int max) {
        LogUtil.e("-setTemperatureRange---min:" + min + ",max:" + max);
        mCctValueMin = min;
        mCctValueMax = max;
        setDefaultColors();
    }

    //设置固定颜色色块列表
    public void setDefaultColors() {
        mDefaultTempValues = new HashMap<>();
        List<Integer> values = MeshLightUtils.getDefaultCctValues(mCctValueMax, mCctValueMin, isWarmBlueLamp);
        // Float interval keeps fractional steps; for 2700–6500K it is 38.0.
        float progressInterval = (float) (mCctValueMax - mCctValueMin) / 100;
        List<ColorInfo> colorSet = new ArrayList<>();
        for (int cctValue : values) {
            float progress;
            // Endpoints are pinned to exactly 0 and 1 so float rounding cannot move them off the
            // arc ends.
            if (cctValue == mCctValueMin) {
                progress = 0;
            } else if (cctValue == mCctValueMax) {
                progress = 1;
            } else {
                // For 4600K: (4600 − 2700) / 38.0 / 100 = 0.5, stored under key 50.
                progress = (cctValue - mCctValueMin) / progressInterval / 100;
            }
            colorSet.add(new ColorInfo(arcSeekBar.getColor(progress), cctValue, 100, isWarmBlueLamp));
            // Keys are truncated to int; two presets that truncate to the same progress keep only
            // the later one.
            mDefaultTempValues.put(((int) (progress * 100)), cctValue);
        }
        if (colorBlockListViewFix != null) {
            colorBlockListViewFix.addColorInfos(colorSet);
        }
    }

    //发送色温值
    private void sendTemperature(int progress, boolean isKelvin, boolean isStop, boolean isTouchUp) {
        // Dropping queued commands lets this value go out next instead of waiting behind older
        // ones.
        if (isStop) {
            PanelClient.getInstance().clearQueue();
        }
        if (isKelvin) {
            int interval = (mCctValueMax - mCctValueMin) / 100;
            // Kelvin to progress: 4600K → (4600 − 2700) / 38 = 50. A zero interval, when the range
            // is under 100K, maps to 0 to avoid dividing by zero.
            progress = progress == mCctValueMin || interval == 0 ? 0 : (progress - mCctValueMin) / interval;
        }
        arcSeekBar.setProgress(progress);
        SigmeshUtils.setNode( mDeviceDto);
        // The mesh command carries the 0–100 progress, not Kelvin.
        SigmeshClient.getInstance().setLightCt(progress);
        ((HighVoltageWicomActivity) getActivity()).setSwitch(true, false);
    }

    //设置色温值
    private void setTemperatureValue(int progress, boolean isProgress) {

        if (isProgress) {
            //判断是否为固定色块列表中的值
            if (mDefaultTempValues != null && mDefaultTempValues.containsKey(progress)) {
                progress = mDefaultTempValues.get(progress);
            } else {
                int interval = (mCctValueMax - mCctValueMin) / 100;
                progress = progress * interval + mCctValueMin;
            }
        }
        tvCctTips.setText(progress + "K");
    }

    /**
     * 更新亮度状态
     *
     * @param brightness
     */
    public void onStateChange(int brightness) {
        // Ignores reports that arrive after the fragment is destroyed.
        if (isDestroy)
            return;
        // Skips device reports while the user drags, so the thumb does not jump back.
        if (onTouchIn)
            return;

        if (seekbarBrig != null)
            seekbarBrig.setProgress(brightness);

    }

}
