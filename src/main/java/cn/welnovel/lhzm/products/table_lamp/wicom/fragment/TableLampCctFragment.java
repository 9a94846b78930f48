/*
 * Controls a table lamp's colour temperature and brightness from an arc bar, a list of fixed
 * preset blocks, a list of saved blocks and a brightness bar, showing the result in Kelvin and
 * sending it through SigmeshClient. Arc progress 0 to 100 maps linearly onto [mCctValueMin,
 * mCctValueMax] with an integer step of one hundredth of the range. mDefaultTempValues maps a
 * preset's percent back to its exact Kelvin for the label. init must run initView before initData,
 * because initView sets isWarmBlueLamp and recolours the arc that setDefaultColors reads. The
 * owning activity holds the light's on state and the saved-block cache.
 */
package cn.welnovel.lhzm.products.table_lamp.wicom.fragment;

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
import cn.welnovel.lhzm.products.table_lamp.wicom.activity.TableLampActivity;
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

public class TableLampCctFragment extends SigMeshBaseFragment implements View.OnTouchListener {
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
     * Kelvin bounds; they stay 0 when the device range is not a two-element list, and then every
     * step is 0 and every label reads 0K.
     */
    private int mCctValueMin;
    private int mCctValueMax;
    /**
     * True while the brightness bar is dragged, so onStateChange does not move the bar under the
     * user's finger.
     */
    public boolean onTouchIn;
    public boolean isWarmBlueLamp;//是否是暖蓝灯
    /**
     * Keyed by preset position in percent, valued by the preset's Kelvin; null until a range is
     * set.
     */
    private Map<Integer, Integer> mDefaultTempValues;

    @Override
    protected int getViewId() {
        return R.layout.fragment_table_lamp_cct;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        initView();
        initListener();
        initData();
    }

    private void initView() {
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
        llContent.setOnTouchListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        List<Integer> range = MeshLightUtils.getTemperatureRange(mDeviceDto);
        // A missing or malformed range skips setTemperatureRange, leaving the bounds at 0 and
        // adding no preset blocks.
        if (range != null && range.size() == 2) {
            setTemperatureRange(range.get(0), range.get(1));
        }

        List<ColorInfo> cacheColors = ((TableLampActivity) getActivity()).getCacheCctColorsList();
        if (colorBlockListViewVary != null && cacheColors != null) {
            colorBlockListViewVary.addColorInfos(cacheColors);
        }
        seekbarBrig.setProgress(MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness()));
        // The device's stored temperature is applied as an arc progress, and the label is derived
        // from it as progress too.
        arcSeekBar.setProgress(mDeviceDto.getTemperature());
        setTemperatureValue(mDeviceDto.getTemperature(), true);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        clearDeleteStatus();
        // Returning false leaves the touch unconsumed; the listener only clears delete marks on
        // both block lists.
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

    private ArcSeekBar.OnProgressChangeListener changeListener = new ArcSeekBar.OnProgressChangeListener() {
        @Override
        public void onProgressChanged(ArcSeekBar seekBar, int progress, int max, boolean fromUser) {
            // Each drag update is sent without clearing the panel queue; onStopTrackingTouch
            // clears it and sends the final value.
            if (!fromUser) {
                return;
            }
            if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
                return;
            }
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
            if (!HomeUtil.isControllable(mDeviceDto, mContext, false)) {
                return;
            }
            PanelClient.getInstance().clearQueue();
            setTemperatureValue(seekBar.getProgress(), true);
            sendTemperature(seekBar.getProgress(), false, true, true);
        }
    };

    private void setTemperatureRange(int min, int max) {
        LogUtil.e("-setTemperatureRange---min:" + min + ",max:" + max);
        mCctValueMin = min;
        mCctValueMax = max;
        setDefaultColors();
    }

    public void setDefaultColors() {
        mDefaultTempValues = new HashMap<>();
        List<Integer> list = MeshLightUtils.getDefaultCctValues(mCctValueMax, mCctValueMin, isWarmBlueLamp);
        // Example with 2700 to 6500 K: stepF is 38, and a 4000 K preset gives 1300 / 38 = 34.2,
        // then 0.342, coloured from the arc at that fraction and stored under key 34.
        float stepF = (mCctValueMax - mCctValueMin) / 100f;
        List<ColorInfo> defaultColors = new ArrayList<>();
        float progressD = 0;
        for (int temp : list) {
            // Endpoints are fixed at exactly 0 and 1 so float rounding cannot truncate the maximum
            // preset to key 99.
            if (temp == mCctValueMin) {
                progressD = 0;
            } else if (temp == mCctValueMax) {
                progressD = 1;
            } else {
                progressD = (temp - mCctValueMin) / stepF;//除以总的步进值，得到0-100之间的进度
                progressD = progressD / 100;
            }
            defaultColors.add(new ColorInfo(arcSeekBar.getColor(progressD), temp, 100, isWarmBlueLamp));
            // Truncating to an int key means two presets in the same percent share a key, and the
            // later one wins.
            mDefaultTempValues.put((int) (progressD * 100), temp);
        }
        if (colorBlockListViewFix != null) {
            colorBlockListViewFix.addColorInfos(defaultColors);
        }
    }

    private ColorBlockListView.ColorBlockListener colorBlockListener = new ColorBlockListView.ColorBlockListener() {
        @Override
        public void addColor() {
            if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
                return;
            }
            // The saved list is capped at its own maximum; at the cap a toast is shown and nothing
            // is added.
            if (colorBlockListViewVary.getColorInfos().size() >= colorBlockListViewVary.getMaxNum()) {
                showToast(R.string.downlight008);
                return;
            }
            clearDeleteStatus();
            int color = arcSeekBar.getColor();
            // The integer step truncates: for 2700 to 6450 K it is 37, so progress 100 gives 6400
            // K, not 6450.
            int step = (mCctValueMax - mCctValueMin) / 100;
            int value = mCctValueMin + arcSeekBar.getProgress() * step;
            colorBlockListViewVary.addColor(new ColorInfo(color, value, 100));
        }

        // Both add and delete hand the whole saved list back to the activity's cache.
        @Override
        public void addColorComplete(List<ColorInfo> list) {
            ((TableLampActivity) getActivity()).updateCacheColors(list, 2);
        }

        @Override
        public void deleteColorComplete(List<ColorInfo> list) {
            ((TableLampActivity) getActivity()).updateCacheColors(list, 2);
        }

        @Override
        public void colorClick(ColorInfo info, View view) {
            if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
                return;
            }
            // Tapping a block in one list clears the selection in the other list.
            switch (view.getId()) {
                case R.id.colorBlockListViewFix:
                    colorBlockListViewVary.setSelectColor(null);
                    break;
                case R.id.colorBlockListViewVary:
                    colorBlockListViewFix.setSelectColor(null);
                    break;
            }
            // Block values are Kelvin, so the label uses them as they are and the send converts
            // them to progress after clearing the queue.
            if (info != null) {
                setTemperatureValue(info.tempValue, false);
                sendTemperature(info.tempValue, true, true, true);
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
        public void onBrigChanged(SeekBar seekBar, boolean fromUser) {
        }

        @Override
        public void onBrigStop(SeekBar seekBar) {
            // Brightness is sent only on release, after onTouchIn is reset so device reports can
            // update the bar again.
            onTouchIn = false;
            // setNode is called with this device before every SigmeshClient command in this
            // fragment.
            SigmeshUtils.setNode(mDeviceDto);
            SigmeshClient.getInstance().setLightCtLum(seekBar.getProgress());
            ((TableLampActivity) getActivity()).setSwitchBySeekbar(seekBar.getProgress());
        }
    };


    //发送指令
    private void sendTemperature(int progress, boolean frommColor, boolean clear, boolean sendSnap) {
        if (clear) {
            // Drag updates pass clear as false; release and block taps clear the panel queue
            // before sending.
            PanelClient.getInstance().clearQueue();
        }
        if (frommColor) {
            int step = (mCctValueMax - mCctValueMin) / 100;
            // Kelvin to progress: (4600 - 2700) / 38 = 50. A value equal to min, or a range under
            // 100 K, returns 0 without dividing.
            int value = ((progress - mCctValueMin) == 0 || step == 0) ? 0 : (progress - mCctValueMin) / step;
            progress = value;
        }
        arcSeekBar.setProgress(progress);//外面可能是颜色过来进度的，这里再设置一次
        SigmeshUtils.setNode(mDeviceDto);
        // When the activity reports the light off, brightness is forced to 100 so the command
        // carries full brightness, and the activity's switch is then set on.
        if (!((TableLampActivity) getActivity()).isLightOpen) {
            seekbarBrig.setProgress(100);
        }
        SigmeshClient.getInstance().setLightCt(progress, seekbarBrig.getProgress());
        ((TableLampActivity) getActivity()).setSwitch(true, false);
    }

    //设置色温显示，fromArc为true时传入的是进度，为false时传入的是色温值
    private void setTemperatureValue(int progress, boolean fromArc) {
        int ct = progress;
        if (!fromArc) {
            ct = progress;
        } else {
            // A preset's exact Kelvin wins over the formula: with 2700 to 6500 K, progress 34
            // shows 4000 K instead of 2700 + 34 * 38 = 3992 K.
            if (mDefaultTempValues != null && mDefaultTempValues.containsKey(progress)) {
                ct = mDefaultTempValues.get(progress);
            } else {
                int step = (mCctValueMax - mCctValueMin) / 100;
                ct = mCctValueMin + progress * step;
            }
        }
        tvCctTips.setText(ct + "K");
    }

    /**
     * 更改亮度
     */
    public void onStateChange(final int emitterGain) {
        // Device reports are ignored after destroy and while the user drags the brightness bar.
        if (isDestroy) {
            return;
        }
        if (onTouchIn) {
            return;
        }
        //控制灯的亮度
        if (seekbarBrig != null) {
            // Reached only when seekbarBrig is non-null; unbind in the view binding sets it to
            // null.
            seekbarBrig.setProgress(emitterGain);
        }
    }

}
