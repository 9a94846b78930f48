/*
 * Controls colour temperature and brightness for one SIG mesh light. The arc slider, the preset
 * and custom colour blocks, and the brightness slider each call SigmeshUtils.setNode and then
 * SigmeshClient, and a label shows the resulting kelvin. Arc progress counts steps of one
 * hundredth of the device's kelvin span, converted both ways with integer division, and
 * setDefaultColors stores exact kelvin for the preset positions. init must run initView before
 * initData, because the warm-blue flag shapes the presets and the span must be set before the
 * label is drawn. Custom blocks are loaded from and saved back to SigMeshActivity's cache, and
 * onStateChange copies reported brightness into the slider.
 */
package cn.welnovel.lhzm.ui.fragment.sigmesh;

import android.os.Bundle;
import android.text.TextUtils;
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
import cn.welnovel.lhzm.ui.activity.mesh.sigmesh.SigMeshActivity;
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

public class SigMeshCctFragment extends SigMeshBaseFragment implements View.OnTouchListener {
    //自定义colorview
    @BindView(R.id.arc_seek_bar)
    public ArcSeekBar arcSeekBar;
    @BindView(R.id.colorBlockListViewFix)
    public ColorBlockListView colorBlockListViewFix;//固定colorview
    @BindView(R.id.colorBlockListViewVary)
    public ColorBlockListView colorBlockListViewVary;//可增加colorview
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.tv_cct_tips)
    public TextView tvCctTips;
    @BindView(R.id.bottom_module)
    public LinearLayout bottomModule;//底部固定块

    @BindView(R.id.ll_temp_center)
    public LinearLayout llTempCenter;
    @BindView(R.id.iv_light_bulb)
    public ImageView ivLightBulb;

    /**
     * Read from MyApplication in init; every command and every state check uses this device.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;//选中的设备


    /**
     * Set only in initView. It switches the arc colours, hides llTempCenter, and is passed to
     * getDefaultCctValues and to each preset ColorInfo.
     */
    public boolean isWarmBlueLamp;

    /**
     * True while the brightness slider is held. onStateChange skips reports during that time, so
     * the thumb is not moved under the user's finger.
     */
    public boolean onTouchIn;

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        initView();
        initListener();
        initData();
    }

    private void initView() {
        //暖蓝光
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
        // Any touch on the content area clears the delete marks through onTouch.
        llContent.setOnTouchListener(this);
    }

    private void initData() {
        //色温区间
        List<Integer> range = MeshLightUtils.getTemperatureRange(mDeviceDto);
        // The range must contain exactly [min, max]. Otherwise mCctValueMin and mCctValueMax stay
        // 0, no presets are built, and the label computes position*0+0, which gives 0K.
        if (range != null && range.size() == 2) {
            setTemperatureRange(range.get(0), range.get(1));
        }

        // This cast requires SigMeshActivity as the host; the custom blocks cached there are
        // restored into the variable list.
        List<ColorInfo> list = ((SigMeshActivity) getActivity()).getCacheCctColorsList();
        if (colorBlockListViewVary != null && list != null) {
            colorBlockListViewVary.addColorInfos(list);
        }
        seekbarBrig.setProgress(MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness()));
        // The stored temperature is used directly as arc progress, so the label converts it with
        // isTemperature true.
        arcSeekBar.setProgress(mDeviceDto.getTemperature());
        setTemperatureValue(mDeviceDto.getTemperature(), true);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        clearDeleteStatus();
        // Returns false so llContent and its children still receive the touch.
        return false;
    }

    /**
     * 清除可增加颜色view的选中状态
     */
    public void clearSeletedStatus() {
        colorBlockListViewFix.setUnselectedStatus();
        colorBlockListViewVary.setUnselectedStatus();
    }

    /**
     * 清除可以增加颜色块的删除状态
     */
    public void clearDeleteStatus() {
        colorBlockListViewFix.setUnDeleteStatus();
        colorBlockListViewVary.setUnDeleteStatus();
    }

    //色温进度条滑动监听
    private ArcSeekBar.OnProgressChangeListener changeListener = new ArcSeekBar.OnProgressChangeListener() {
        @Override
        public void onProgressChanged(ArcSeekBar arcSeekBar, int progress, int maxProgress, boolean fromUser) {
            //手动滑动
            if (!fromUser) {
                return;
            }

            boolean controllable = HomeUtil.isControllable(mDeviceDto, mContext);
            if (!controllable) {
                return;
            }
            setTemperatureValue(progress, true);
            // While dragging, each change sends setLightCt without clearing the PanelClient queue;
            // releasing the slider clears the queue and sends the final progress.
            sendTemperature(progress, false, false, false);
        }

        @Override
        public void onStartTrackingTouch(ArcSeekBar arcSeekBar) {
            //按下seekbar
            clearSeletedStatus();
            clearDeleteStatus();
        }

        @Override
        public void onStopTrackingTouch(ArcSeekBar arcSeekBar) {
            boolean controllable = HomeUtil.isControllable(mDeviceDto, mContext, false);
            if (!controllable) {
                return;
            }
            PanelClient.getInstance().clearQueue();
            //松开seekbar
            setTemperatureValue(arcSeekBar.getProgress(), true);
            sendTemperature(arcSeekBar.getProgress(), false, true, true);
        }
    };

    //色温对应颜色块的监听
    private ColorBlockListView.ColorBlockListener colorBlockListener = new ColorBlockListView.ColorBlockListener() {
        @Override
        public void addColor() {
            if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
                return;
            }

            // When the variable list already holds getMaxNum() blocks, the user gets a toast
            // instead of a new block.
            if (colorBlockListViewVary.getColorInfos().size() >= colorBlockListViewVary.getMaxNum()) {
                showToast(R.string.downlight008);
                return;
            }
            //添加颜色的时候
            clearDeleteStatus();
            int color = arcSeekBar.getColor();

            // The current step is converted to kelvin for the new block. For example, min 2700 and
            // max 6500 give range 38, so progress 50 becomes 50*38+2700 = 4600K.
            int range = mCctValueMax - mCctValueMin;
            range /= 100;
            int progress;
            progress = arcSeekBar.getProgress() * range + mCctValueMin;
            ColorInfo colorInfo = new ColorInfo(color, progress, 100);
            colorBlockListViewVary.addColor(colorInfo);
        }

        @Override
        public void addColorComplete(List<ColorInfo> list) {
            ((SigMeshActivity) getActivity()).updateCacheColors(list, 2);
        }


        @Override
        public void deleteColorComplete(List<ColorInfo> list) {
            ((SigMeshActivity) getActivity()).updateCacheColors(list, 2);
        }

        @Override
        public void colorClick(ColorInfo colorInfo, View view) {
            if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
                return;
            }
            switch (view.getId()) {
                case R.id.colorBlockListViewFix:
                    // Choosing a block in one list clears the selection in the other, so at most
                    // one block is selected across both lists.
                    colorBlockListViewVary.setSelectColor(null);
                    break;
                case R.id.colorBlockListViewVary:
                    colorBlockListViewFix.setSelectColor(null);
                    break;
                default:
                    break;
            }
            if (colorInfo == null) {
                return;
            }
            // tempValue is in kelvin. sendTemperature converts it to arc progress and clears the
            // queue, while the label shows the block's exact kelvin because isTemperature is
            // false.
            sendTemperature(colorInfo.tempValue, true, true, true);
            setTemperatureValue(colorInfo.tempValue, false);
        }
    };

    private int mCctValueMin;
    private int mCctValueMax;
    private Map<Integer, Integer> mDefaultTempValues;

    /**
     * 设置一个设备色温的最大和最小值
     */
    private void setTemperatureRange(int min, int max) {
        LogUtil.e("-setTemperatureRange---min:" + min + ",max:" + max);
        mCctValueMin = min;
        mCctValueMax = max;
        setDefaultColors();
    }

    /**
     * Each preset kelvin is mapped to a fraction move of the span. The arc colour is sampled at
     * move, and the kelvin is stored under key (int)(move*100). For min 2700 and max 6500,
     * lastColor is 38.0, and 4000 gives 1300/38/100 ≈ 0.342, so key 34 maps to 4000 and the label
     * shows 4000K at step 34 instead of 34*38+2700 = 3992K. The endpoints are set to exactly 0 and
     * 1.
     */
    public void setDefaultColors() {
        mDefaultTempValues = new HashMap<>();
        List<Integer> colors = MeshLightUtils.getDefaultCctValues(mCctValueMax, mCctValueMin, isWarmBlueLamp);
        float lastColor = (float) (mCctValueMax - mCctValueMin) / 100;
        List<ColorInfo> list = new ArrayList<>();
        for (Integer color : colors) {
            float move;
            if (color == mCctValueMin) {
                move = 0;
            } else if (color == mCctValueMax) {
                move = 1;
            } else {
                move = (color - mCctValueMin) / lastColor / 100;
            }
            list.add(new ColorInfo(arcSeekBar.getColor(move), color, 100, isWarmBlueLamp));
            mDefaultTempValues.put((int) (move * 100), color);
        }
        if (colorBlockListViewFix != null) {
            colorBlockListViewFix.addColorInfos(list);
        }
    }

    /**
     * 发送色温
     *
     * @param position
     */
    private void sendTemperature(int position, boolean isTemperature, boolean isClearQueue, boolean isSend) {
        // Only the release of the arc and block taps clear the PanelClient queue before sending.
        if (isClearQueue) {
            PanelClient.getInstance().clearQueue();
        }

        // Converts kelvin to arc progress as (k−min)/range with integer division; with 2700–6500,
        // 4000 becomes 1300/38 = 34.
        if (isTemperature) {
            position -= mCctValueMin;
            int range = mCctValueMax - mCctValueMin;
            range /= 100;
            if (position == 0) {
                position = 0;
            } else {
                position /= range;
            }
        }

        // The arc moves to the sent step, and setLightCt receives that step, not kelvin.
        arcSeekBar.setProgress(position);

        // The target node is set before every client call so the command reaches mDeviceDto.
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().setLightCt(position);
    }

    private void setTemperatureValue(int position, boolean isTemperature) {
        // position is arc progress when isTemperature is true, and kelvin otherwise.
        if (isTemperature) {
            // A preset position shows its exact stored kelvin; any other step uses the step
            // formula, for example 50 becomes 4600K with 2700–6500.
            if (mDefaultTempValues != null && mDefaultTempValues.containsKey(position)) {
                position = mDefaultTempValues.get(position);
            } else {
                int range = mCctValueMax - mCctValueMin;
                range /= 100;
                //百分比转色温度值
                position = position * range;
                position += mCctValueMin;
            }
        }
        tvCctTips.setText(position + "K");
    }

    //亮度变化监听
    private LightBrightnessSeekBarView.ProgressChangedListener changedListener = new LightBrightnessSeekBarView.ProgressChangedListener() {
        @Override
        public void onBrigChanged(SeekBar seekBar, boolean fromUser) {
        }

        @Override
        public void onBrigStart(SeekBar seekBar) {
            onTouchIn = true;
            clearDeleteStatus();
        }

        @Override
        public void onBrigStop(SeekBar seekBar) {
            onTouchIn = false;
            //亮度
            SigmeshUtils.setNode(mDeviceDto);
            // The slider's progress is sent as the brightness value.
            SigmeshClient.getInstance().setLightCtLum(seekBar.getProgress());
        }
    };


    /**
     * Reports are ignored after the view is destroyed and during a brightness drag. lum is taken
     * from the report only when sigmeshLightOpen accepts its stat; otherwise the slider drops to
     * 0.
     */
    public void onStateChange(SigmeshLightStateEvent event) {
        if (isDestroy) {
            return;
        }

        if (onTouchIn) {
            return;
        }

        int lum = 0;
        boolean isSigmeshOnline = SigmeshUtils.sigmeshLightOpen(event.light_state.stat);
        if (isSigmeshOnline) {
            lum = event.light_state.lum;
        }
        if (event.light_state.isWiCom && TextUtils.equals(event.light_state.dst, mDeviceDto.getDeviceMac().
                toUpperCase())) {
            if (seekbarBrig != null) {
                seekbarBrig.setProgress(lum);
            }
        } else {
            if (seekbarBrig != null) {
                seekbarBrig.setProgress(lum);
            }
        }
    }

    @Override
    protected int getViewId() {
        // This fragment uses the fragment_common_cct layout.
        return R.layout.fragment_common_cct;
    }

}
