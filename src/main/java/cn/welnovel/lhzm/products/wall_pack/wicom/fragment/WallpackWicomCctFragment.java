/*
 * Runs a color-temperature screen for a mesh light: an arc seek bar, a row of fixed default color
 * blocks, a row of user-added blocks, and a brightness slider. init reads the device from the
 * application, adjusts the view for warm-blue lamps, attaches listeners, and then loads the
 * temperature range, cached blocks and current values. User actions either update the Kelvin label
 * or go through sendTemperature, which moves the arc and sends progress through SigmeshClient. The
 * progress/Kelvin conversions all depend on mCctValueMin, mCctValueMax and mDefaultTempValues,
 * which are filled only when initData receives a two-value range.
 */
package cn.welnovel.lhzm.products.wall_pack.wicom.fragment;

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
import cn.welnovel.lhzm.products.wall_pack.wicom.activity.WallpackWicomActivity;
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

public class WallpackWicomCctFragment extends SigMeshBaseFragment implements View.OnTouchListener{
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
    // progress (0-100) of each default color block -> its temperature in K
    private Map<Integer,Integer> mDefaultTempValues;
    /**
     * Kelvin bounds of the device, set only in setTemperatureRange; both stay 0 without a valid
     * range, so every step computed from them is 0.
     */
    private int mCctValueMin;
    private int mCctValueMax;
    public boolean isWarmBlueLamp;
    /**
     * True while the brightness slider is being dragged, so onStateChange does not move the thumb
     * under the user's finger.
     */
    public boolean onTouchIn;
    /**
     * While dragging, each progress is sent without clearing the queue; on release, the queue is
     * cleared and the final position is sent with isStopChange set.
     */
    private ArcSeekBar.OnProgressChangeListener changeListener = new ArcSeekBar.OnProgressChangeListener() {
        @Override
        public void onProgressChanged(ArcSeekBar seekBar, int progress, int stage, boolean fromUser) {
            // Only changes reported as coming from the user update the label and send commands.
            if (!fromUser) return;
            if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;
            setTemperatureValue(progress,true);
            sendTemperature(progress, false,false,false);
        }

        @Override
        public void onStartTrackingTouch(ArcSeekBar seekBar) {
            clearSeletedStatus();
            clearDeleteStatus();
        }

        @Override
        public void onStopTrackingTouch(ArcSeekBar seekBar) {
            if (!HomeUtil.isControllable(mDeviceDto, mContext,false)) return;
            // Commands queued during the drag are dropped so that the release position is the one
            // that reaches the device.
            PanelClient.getInstance().clearQueue();

            setTemperatureValue(seekBar.getProgress(),true);
            sendTemperature(seekBar.getProgress(),false,true,true);
        }
    };
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Shared by both block lists; colorClick uses the clicked view's id to tell them apart.
     */
    private ColorBlockListView.ColorBlockListener colorBlockListener = new ColorBlockListView.ColorBlockListener() {

        @Override
        public void addColor() {
            if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;
            // Once the user list reaches its maximum size, a toast is shown and nothing is added.
            if (colorBlockListViewVary.getColorInfos().size() >= colorBlockListViewVary.getMaxNum()) {
                showToast(R.string.downlight008);
                return;
            }
            clearDeleteStatus();
            int color = arcSeekBar.getColor();
            // With a range of 2700–6500 K the step is 3800/100 = 38, so progress 50 stores
            // 50*38+2700 = 4600 K. Integer division truncates, so ranges that are not multiples of
            // 100 lose a little at the top.
            int stepValue = (mCctValueMax - mCctValueMin)/100;
            int tempValue = arcSeekBar.getProgress()* stepValue + mCctValueMin;
            colorBlockListViewVary.addColor(new ColorInfo(color, tempValue, 100));
        }

        @Override
        public void addColorComplete(List<ColorInfo> colorInfos) {
            ((WallpackWicomActivity) getActivity()).updateCacheColors(colorInfos,2);
        }

        @Override
        public void deleteColorComplete(List<ColorInfo> colorInfos) {
            ((WallpackWicomActivity) getActivity()).updateCacheColors(colorInfos,2);
        }

        @Override
        public void colorClick(ColorInfo info, View v) {
            if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;
            switch (v.getId()){
                case R.id.colorBlockListViewFix:
                    // Clearing the other list's selection keeps only one block selected across
                    // both rows.
                    colorBlockListViewVary.setSelectColor(null);
                    break;
                case R.id.colorBlockListViewVary:
                    colorBlockListViewFix.setSelectColor(null);
                    break;
            }
            if (info!=null){
                // tempValue is in Kelvin, so sendTemperature converts it to progress, while the
                // label shows the Kelvin value directly (isProgress false).
                sendTemperature(info.tempValue,true,true,true);
                setTemperatureValue(info.tempValue,false);
            }
        }
    };
    /**
     * Brightness is sent only when the drag ends; intermediate changes are ignored.
     */
    private LightBrightnessSeekBarView.ProgressChangedListener changedListener = new LightBrightnessSeekBarView.ProgressChangedListener() {
        @Override
        public void onBrigStart(SeekBar seekBar) {
            onTouchIn = true;
            clearDeleteStatus();
        }

        @Override
        public void onBrigStop(SeekBar seekBar) {
            onTouchIn = false;
            // The node is set before every mesh command so that the command reaches this device.
            SigmeshUtils.setNode(mDeviceDto);
            SigmeshClient.getInstance().setLightCtLum(seekBar.getProgress());
            ((WallpackWicomActivity)getActivity()).setSwitchBySeekbar(seekBar.getProgress());

        }

        @Override
        public void onBrigChanged(SeekBar seekBar, boolean fromUser) {

        }
    };

    @Override
    protected void init(Bundle savedInstanceState) {
        // mDeviceDto must be set first because the following three methods all read it. initView
        // must also run before initData, because setDefaultColors depends on isWarmBlueLamp and on
        // the arc colors set in initView.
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

    private void initData() {
        List<Integer> temperatureRangeValues = MeshLightUtils.getTemperatureRange(mDeviceDto);
        // Any result other than exactly two values leaves the range at 0 and adds no default
        // blocks.
        if (temperatureRangeValues != null && temperatureRangeValues.size() == 2) {
            setTemperatureRange(temperatureRangeValues.get(0), temperatureRangeValues.get(1));
        }
        List<ColorInfo> list = ((WallpackWicomActivity) getActivity()).getCacheCctColorsList();
        if (colorBlockListViewVary != null && list != null) {
            colorBlockListViewVary.addColorInfos(list);
        }
        seekbarBrig.setProgress(MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness()));
        // The stored device temperature is treated as arc progress, which is why the label
        // converts it with isProgress true.
        arcSeekBar.setProgress(mDeviceDto.getTemperature());
        setTemperatureValue(mDeviceDto.getTemperature(),true);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        clearDeleteStatus();
        // Returning false leaves the touch unconsumed, so it still reaches other views after
        // delete mode is cleared.
        return false;
    }

    public void  clearSeletedStatus(){
        colorBlockListViewFix.setUnselectedStatus();
        colorBlockListViewVary.setUnselectedStatus();
    }

    public void  clearDeleteStatus(){
        colorBlockListViewFix.setUnDeleteStatus();
        colorBlockListViewVary.setUnDeleteStatus();
    }

    private void setTemperatureRange(int minValue,int maxValue){
        LogUtil.e("-setTemperatureRange---min:" + minValue + ",max:" + maxValue);
        mCctValueMin = minValue;
        mCctValueMax = maxValue;
        setDefaultColors();
    }

        /**
         * Each default Kelvin value is mapped to a 0–1 arc fraction to pick its color, and its
         * truncated percent is recorded as a key. For example, with 2700–6500 K, rangeValue is 38,
         * so 4600 K gives (1900/38)/100 = 0.5, and 3000 K gives about 0.0789, which becomes key 7.
         * The endpoints are pinned to 0 and 1 so they get the exact ends of the arc.
         */
        public void setDefaultColors() {
        mDefaultTempValues = new HashMap<>();
        List<Integer> defaultTempValues = MeshLightUtils.getDefaultCctValues(mCctValueMax, mCctValueMin,isWarmBlueLamp);
        float rangeValue = (mCctValueMax - mCctValueMin) / 100f;
        List<ColorInfo> colorInfoList = new ArrayList<>();
        for (int value : defaultTempValues){
            float progress = value==mCctValueMin ? 0 : value==mCctValueMax ? 1 : ((value - mCctValueMin)/rangeValue)/100;
            colorInfoList.add(new ColorInfo(arcSeekBar.getColor(progress),value,100,isWarmBlueLamp));
            mDefaultTempValues.put((int) (progress *100),value);
        }
        if (colorBlockListViewFix != null) {
            colorBlockListViewFix.addColorInfos(colorInfoList);
        }
    }

    /**
     * value is arc progress unless isColor is set, in which case it is Kelvin and is converted
     * first. The arc and the device both receive the progress value.
     */
    private void sendTemperature(int value,boolean isColor,boolean needClearQueue,boolean isStopChange) {
        if (needClearQueue) {
            PanelClient.getInstance().clearQueue();
        }
        if (isColor) {
            // convert a temperature in K into seek bar progress
            int x = value - mCctValueMin;
            int stepValue = (mCctValueMax - mCctValueMin)/100;
            // For example, 4600 K in 2700–6500 gives x = 1900 and step = 38, so progress is 50. A
            // step of 0, from a range under 100 K or an unset range, maps everything to 0 instead
            // of dividing by zero.
            value = (x == 0 || stepValue == 0) ? 0 : x / stepValue;

        }
        arcSeekBar.setProgress(value);
        SigmeshUtils.setNode(mDeviceDto);
        SigmeshClient.getInstance().setLightCt(value);
        ((WallpackWicomActivity)getActivity()).setSwitch(true,false);
    }

    /**
     * Updates the Kelvin label. Progress that matches a default block's key shows that block's
     * exact Kelvin; for 3000 K at key 7 this gives 3000 rather than the linear 7*38+2700 = 2966.
     */
    private void setTemperatureValue(int sourceValue,boolean isProgress) {
        int realValue = sourceValue;
        if (isProgress){
            if (mDefaultTempValues!=null && mDefaultTempValues.containsKey(sourceValue)){
                sourceValue = mDefaultTempValues.get(sourceValue);
            }else{
                sourceValue = (mCctValueMax - mCctValueMin)/100;
                sourceValue = realValue*sourceValue+ mCctValueMin;
            }
        }
        tvCctTips.setText(sourceValue+"K");
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_wallpack_wicom_cct;
    }

    public void onStateChange(int brightness) {
        // Updates from device state are skipped once the fragment is destroyed or while the user
        // is dragging brightness.
        if (isDestroy) return;

        if (onTouchIn) return;
        if (seekbarBrig!=null) seekbarBrig.setProgress(brightness);
    }
}
