/*
 * Shows and controls one inductor lamp's on/off state, brightness and colour temperature, and
 * keeps a saved list of custom colour-temperature blocks. init reads the Kelvin range from the
 * current device and wires the brightness SeekBar, the ArcSeekBar and both ColorBlockListViews. It
 * then fills the fixed blocks from default values and the custom blocks from the database. User
 * gestures end in InductorLampWiComClient.sendSwitchCommand with the device MAC, a switch value of
 * 255 or 0, lumpValue and colorTemperature. Device reports arrive on the main thread as
 * WiComInductorLampEvent, overwrite those fields and redraw the controls. Arc progress maps
 * linearly onto the Kelvin range in integer steps of (max - min) / 100.
 */
package cn.welnovel.lhzm.products.inductor_lamp;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.products.inductor_lamp.wicom.InductorLampWiComClient;
import cn.welnovel.lhzm.products.inductor_lamp.wicom.SMVM_MLO_PIR;
import cn.welnovel.lhzm.products.inductor_lamp.wicom.event.WiComInductorLampEvent;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.widget.ArcSeekBar;
import cn.welnovel.lhzm.widget.ColorBlockListView;

import com.library.activity.BaseFragment;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InductorLampLightFragment extends BaseFragment {

    @BindView(R.id.brightness_value)
    public TextView brightness_value;

    @BindView(R.id.birghtness_seekbar)
    public SeekBar birghtness_seekbar;

    @BindView(R.id.arc_seek_bar)
    public ArcSeekBar arcSeekBar;

    @BindView(R.id.tv_cct_tips)
    public TextView tvCctTips;

    @BindView(R.id.light_open)
    public LinearLayout light_open;

    @BindView(R.id.colorBlockListViewFix)
    public ColorBlockListView colorBlockListViewFix;

    @BindView(R.id.colorBlockListViewVary)
    public ColorBlockListView colorBlockListViewVary;

    /**
     * Whether the lamp is shown as switched on; while false, the brightness listener forces the
     * SeekBar back to 0.
     */
    private boolean isOpen = false;
    /**
     * Brightness percentage sent with every switch command and restored to the SeekBar when the
     * lamp is turned on.
     */
    private int lumpValue = 0;
    /**
     * Holds arc progress when sent after a drag or a block tap, but the device callback first
     * stores a Kelvin value here before updateDataToView converts it back to progress.
     */
    private int colorTemperature = 0;


    @Override
    protected int getViewId() {
        return R.layout.fragment_inductor_lamp_light;
    }

    // 取当前APP里面绑定的设备
    private DevicelistInfo.DeviceInfo mDeviceDto;

    //默认固定色块
    private Map<Integer, Integer> mDefaultTempValues;

    /**
     * Shared by both block lists; colorClick uses the view id to tell which list was tapped so the
     * other list's selection can be cleared.
     */
    private ColorBlockListView.ColorBlockListener colorBlockListener = new ColorBlockListView.ColorBlockListener() {
        @Override
        public void addColor() {
            if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
                return;
            }

            // Refuses a new custom block once the list holds getMaxNum entries and shows a toast
            // instead.
            if (colorBlockListViewVary.getColorInfos().size() >= colorBlockListViewVary.getMaxNum()) {
                showToast(R.string.downlight008);
                return;
            }
            clearDeleteStatus();
            int curColor = arcSeekBar.getColor();
            // Converts the arc position to Kelvin: with 3000-5000K the step is 20, so progress 40
            // gives 3000 + 20*40 = 3800K, stored with the block's colour.
            int changeColorStep = (mCctValueMax - mCctValueMin) / 100;
            int curTempValue = mCctValueMin + changeColorStep * arcSeekBar.getProgress();
            colorBlockListViewVary.addColor(new ColorInfo(curColor, curTempValue,100));
        }

        @Override
        public void addColorComplete(List<ColorInfo> colorInfos) {
            // Both add and delete persist the whole custom list with dataType 2, so colours and
            // Kelvin values are saved together.
            updateCacheColors(colorInfos, 2);
        }

        @Override
        public void deleteColorComplete(List<ColorInfo> colorInfos) {
            updateCacheColors(colorInfos, 2);
        }

        @Override
        public void colorClick(ColorInfo colorInfo, View view) {
            if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
                return;
            }
            switch (view.getId()) {
                case R.id.colorBlockListViewFix:
                    colorBlockListViewVary.setSelectColor(null);
                    break;
                case R.id.colorBlockListViewVary:
                    colorBlockListViewFix.setSelectColor(null);
                    break;
            }

            // The block's Kelvin value is sent with calCulate true so sendTemperature turns it
            // into arc progress, then the label shows the Kelvin value itself.
            if (colorInfo != null) {
                sendTemperature(colorInfo.tempValue, true,true,true);
                setTemperatureValue(colorInfo.tempValue, false);
            }
        }
    };

    //色温
    private ArcSeekBar.OnProgressChangeListener changeListener = new ArcSeekBar.OnProgressChangeListener() {
        @Override
        public void onProgressChanged(ArcSeekBar arcSeekBar, int progress, int max, boolean isByUser) {
            // Only updates the label while dragging; the command goes out in onStopTrackingTouch.
            colorTemperature = progress;
            setTemperatureValue(progress, true);
        }

        @Override
        public void onStartTrackingTouch(ArcSeekBar arcSeekBar) {
            // Starting a drag drops any block selection and delete mode.
            clearSeletedStatus();
            clearDeleteStatus();
        }

        @Override
        public void onStopTrackingTouch(ArcSeekBar arcSeekBar) {
            colorTemperature = arcSeekBar.getProgress();
            setTemperatureValue(arcSeekBar.getProgress(), true);
            LKLog.debug("lk_dev_wicom_pir_InductorLampLightFragment ==> " + colorTemperature);
            // Changing colour temperature also switches the lamp on, so the switch button gets its
            // on background.
            isOpen = true;
            light_open.setBackgroundResource(R.drawable.shape_427bff_r21);
            InductorLampWiComClient.getInstance().sendSwitchCommand(mDeviceDto.getDeviceMac(), 255, lumpValue, colorTemperature);
        }
    };
    /**
     * Default Kelvin range, used for groups and when the device gives no range.
     */
    private int mCctValueMin = 3000;
    private int mCctValueMax = 5000;

    @Override
    protected void init(Bundle savedInstanceState) {
        LKLog.debug("lk_dev_wicom_pir --- InductorLampLightFragment ---");
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Parses a range string such as "2700K-6500K" into min 2700 and max 6500; the string must
        // contain '-' with a number on each side once K is removed.
        if(mDeviceDto.getColorTemperature() != null) {
            mCctValueMin = Integer.parseInt(mDeviceDto.getColorTemperature().split("-")[0].replace("K", ""));
            mCctValueMax = Integer.parseInt(mDeviceDto.getColorTemperature().split("-")[1].replace("K", ""));
        }
        // Groups always use 3000-5000K, overriding any parsed range.
        if(mDeviceDto.isGroup()) {
            mCctValueMin = 3000;
            mCctValueMax = 5000;
        }
        //亮度
        birghtness_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While off, any move snaps the bar back to 0 and leaves lumpValue unchanged.
                if (!isOpen) {
                    birghtness_seekbar.setProgress(0);
                    return;
                }
                brightness_value.setText(progress + "%");
                lumpValue = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!isOpen) {
                    birghtness_seekbar.setProgress(0);
                    return;
                }
                // 滑动结束
                brightness_value.setText(seekBar.getProgress()+"%");
                lumpValue = seekBar.getProgress();
                isOpen = true;
                light_open.setBackgroundResource(R.drawable.shape_427bff_r21);
                // Brightness is sent only when the finger lifts, with switch value 255 and the
                // current colour temperature.
                InductorLampWiComClient.getInstance().sendSwitchCommand(mDeviceDto.getDeviceMac(), 255, lumpValue, colorTemperature);
            }
        });
        // initData must run before the arc listener and setDefaultValueIntoView, because it fills
        // mDefaultTempValues, which setTemperatureValue looks up.
        initData();
        arcSeekBar.setOnProgressChangeListener(changeListener);
        colorBlockListViewFix.setColorBlockListener(colorBlockListener);
        colorBlockListViewVary.setColorBlockListener(colorBlockListener);
        setDefaultValueIntoView();
    }

    /**
     * Loads saved custom blocks, then sets the range, which also builds the fixed blocks.
     */
    private void initData() {
        List<ColorInfo> cacheCctColorsList = getCacheCctColorsList();
        if (colorBlockListViewVary != null && cacheCctColorsList != null) {
            colorBlockListViewVary.addColorInfos(cacheCctColorsList);
        }
        setTemperatureRange(mCctValueMin, mCctValueMax);
    }
    /**
     * Rebuilds custom blocks from two comma-separated strings stored per device code. Returns null
     * when there is no record, when either string is empty, or when the counts differ. Trailing
     * commas written by updateCacheColors are dropped by split, so "3000,4000," yields two
     * entries.
     */
    public List<ColorInfo> getCacheCctColorsList() {
        CommonLightInfo commonLightInfo = DBHelper.getInstance()
                .getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null) {
            return null;
        }
        String cctColors = commonLightInfo.getCctColors();
        String cctValues = commonLightInfo.getCctValues();

        if (StringUtil.isEmpty(cctColors) || StringUtil.isEmpty(cctValues)) {
            return null;
        }
        String[] cctArray1 = cctColors.split(",");
        String[] cctArray2 = cctValues.split(",");
        if (cctArray1 == null || cctArray2 == null) {
            return null;
        }
        if (cctArray1.length != cctArray2.length) {
            return null;
        }
        List<String> cctList1 = Arrays.asList(cctArray1);
        List<String> cctList2 = Arrays.asList(cctArray2);
        List<ColorInfo> cctList = new ArrayList<>();
        for (int i = 0; i < cctList1.size(); i++) {
            // Integer.valueOf throws NumberFormatException on any non-numeric entry.
            cctList.add(new ColorInfo(Integer.valueOf(cctList1.get(i)), Integer.valueOf(cctList2.get(i)),100));
        }
        return cctList;
    }
    /**
     * 设置固定的色温值
     */
    public void setDefaultColors() {
        // Builds the fixed blocks and a map from arc progress to the exact default Kelvin value,
        // so landing on that progress shows the default value rather than the stepped estimate.
        mDefaultTempValues = new HashMap<>();
        List<Integer> values = MeshLightUtils.getDefaultCctValues(mCctValueMax, mCctValueMin, false);
        // The float step avoids integer truncation: with 2700-6500K it is 38.0, so 4600K gives
        // divide (4600-2700)/38/100 = 0.5 and map key 50.
        float preStep = (mCctValueMax - mCctValueMin) / 100F;
        List<ColorInfo> cctList = new ArrayList<>();
        for (Integer value : values) {
            float divide;
            if (value == mCctValueMin) {
                divide = 0F;
            } else if (value == mCctValueMax) {
                divide = 1F;
            } else {
                divide = (value - mCctValueMin) / preStep / 100F;
            }

            cctList.add(new ColorInfo(arcSeekBar.getColor(divide), value, 100, false));
            // Casting truncates, so values between steps share the key of the lower step and a
            // later value replaces an earlier one.
            mDefaultTempValues.put((int) (divide * 100F), value);
        }
        LKLog.debug("lk_dev_wicom_pir_InductorLampLightFragment --- " + cctList.size());
        if (colorBlockListViewFix != null) {
            colorBlockListViewFix.addColorInfos(cctList);
        }
    }
    /**
     * 把色块和色温列表2个都保存到了数据库
     *
     * @param dataType   2，色温.
     */
    public void updateCacheColors(List<ColorInfo> colorInfos, int dataType) {
        // A null list is ignored; an empty list writes two empty strings.
        if (colorInfos == null) {
            return;
        }
        StringBuilder colorBuilder = new StringBuilder();
        StringBuilder cctBuilder = new StringBuilder();
        for (ColorInfo colorInfo : colorInfos) {
            colorBuilder.append(colorInfo.colorValue);
            colorBuilder.append(",");
            // 只有色温，改变色块的时候，要改变色温的色块的值
            if (dataType == 2) {
                cctBuilder.append(colorInfo.tempValue);
                cctBuilder.append(",");
            }
        }

        DBHelper.getInstance().updateCommonLightColors(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto), colorBuilder.toString(), cctBuilder.toString(), dataType);
    }
    /**
     * 清除所有已选中颜色块
     */
    public void clearSeletedStatus() {
        colorBlockListViewFix.setUnselectedStatus();
        colorBlockListViewVary.setUnselectedStatus();
    }
    /**
     * 清除所有删除状态
     */
    public void clearDeleteStatus() {
        colorBlockListViewFix.setUnDeleteStatus();
        colorBlockListViewVary.setUnDeleteStatus();
    }


    /**
     * 发送色温
     *
     * @param temperature  当前色调
     * @param calCulate    是否需要计算
     * @param isClearQueue 时候需要清除队列命令
     * @param isSave       未使用
     */
    private void sendTemperature(int temperature, boolean calCulate, boolean isClearQueue, boolean isSave) {

        // Clears pending PanelClient commands before this one is applied.
        if (isClearQueue) {
            PanelClient.getInstance().clearQueue();
        }

        // Converts Kelvin to arc progress: with 3000-5000K, 3800K gives (3800-3000)/20 = 40; a
        // zero step gives 0 instead of dividing by zero.
        if (calCulate) {
            int endAdd = temperature - mCctValueMin;
            int price = (mCctValueMax - mCctValueMin) / 100;
            temperature = (endAdd) == 0 || price == 0 ? 0 : endAdd / price;
        }

        arcSeekBar.setProgress(temperature);
        LKLog.debug("lk_dev_wicom_pir_InductorLampLightFragment sendTemperature ==> " + temperature);
        colorTemperature = temperature;
        LKLog.debug("lk_dev_wicom_pir_InductorLampLightFragment ==> " + colorTemperature + " | " + lumpValue);
        isOpen = true;
        light_open.setBackgroundResource(R.drawable.shape_427bff_r21);
        InductorLampWiComClient.getInstance().sendSwitchCommand(mDeviceDto.getDeviceMac(), 255, lumpValue, colorTemperature);
    }

    /**
     * 色温范围
     */
    private void setTemperatureRange(int min, int max) {
        LogUtil.e("-setTemperatureRange---min:" + min + ",max:" + max);
        this.mCctValueMin = min;
        this.mCctValueMax = max;
        // Rebuilds mDefaultTempValues and the fixed blocks for the new range.
        setDefaultColors();
    }

    /**
     * Shows the starting field values before any device report: brightness 0, and progress 0,
     * which labels the minimum Kelvin.
     */
    private void setDefaultValueIntoView() {
        birghtness_seekbar.setProgress(lumpValue);
        setTemperatureValue(colorTemperature, true);
    }
    /**
     * Handles device reports on the main thread; only sensor.cmd 2 or 3 changes state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInductorLampWiComCallback(WiComInductorLampEvent event) {
        LKLog.debug("lk_dev_wicom_pir --- onInductorLampWiComCallback -- " + event.toString());
        SMVM_MLO_PIR sensor = event.smvm_mlo_pir;
        if (sensor != null) {
            if (sensor.cmd == 2 || sensor.cmd == 3) {
                LKLog.debug("lk_dev_wicom_pir_MLO_SUBCMD_PL_MAN_GET_onInductorLampWiComCallback --- ");
                LKLog.debug("test_pir_call_back => " + (int) sensor.on);
                isOpen = sensor.on == 1;
                lumpValue = sensor.lum;
                int changeColorStep = (mCctValueMax - mCctValueMin) / 100;
                // sensor.ct is a progress step, so with 3000-5000K a ct of 40 becomes 3800K here.
                colorTemperature = mCctValueMin + changeColorStep * sensor.ct;
                updateDataToView();
            }
        }
    }
    /**
     * Redraws from the current fields, expecting colorTemperature in Kelvin and leaving it as arc
     * progress, the unit the send paths use.
     */
    void updateDataToView() {
        birghtness_seekbar.setProgress(lumpValue);
        setTemperatureValue(colorTemperature, false);
        LKLog.debug("lk_dev_wicom_pir_MLO_SUBCMD_PL_MAN_GET_onInductorLampWiComCallback ct--- " + colorTemperature);
        int endAdd = colorTemperature - mCctValueMin;
        int price = (mCctValueMax - mCctValueMin) / 100;
        // Turns Kelvin back to progress; for example, 3800K in 3000-5000K gives 40.
        int arcProgress = (endAdd) == 0 ? 0 : endAdd / price;
        arcSeekBar.setProgress(arcProgress);
        colorTemperature = arcProgress;
        // When off, the bar and label show 0, while lumpValue keeps the reported brightness for
        // the next switch-on.
        if (!isOpen) {
            light_open.setBackgroundResource(R.drawable.shape_979797_r21);
            birghtness_seekbar.setProgress(0);
            brightness_value.setText("0%");
        } else {
            light_open.setBackgroundResource(R.drawable.shape_427bff_r21);
            birghtness_seekbar.setProgress(lumpValue);
            brightness_value.setText(lumpValue+"%");
        }
    }

    /**
     * 设置色温到界面
     *
     * @param value  对于固定色块1-100的值，对应色温范围值
     * @param isStep true:value 是进度值，需要换算成色温
     */
    private void setTemperatureValue(int value, boolean isStep) {
        // Progress that hits a fixed-block key shows that block's exact Kelvin, and other progress
        // uses the integer step, so progress 40 at 3000-5000K shows 3800K. With isStep false the
        // value is shown as Kelvin unchanged.
        if (isStep && mDefaultTempValues != null && mDefaultTempValues.containsKey(value)) {
            value = mDefaultTempValues.get(value);
        } else if (isStep) {
            value = mCctValueMin + value * ((mCctValueMax - mCctValueMin) / 100);

        }
        tvCctTips.setText(value + "K");
    }
    /**
     * Toggles the lamp: off sends switch value 0 with the kept brightness and colour, and on sends
     * 255.
     */
    @OnClick({R.id.light_open})
    public void onButtonClick(View view) {

        LKLog.debug("test_switch_state_for_pir ===> " + isOpen);
        if(isOpen) {
            InductorLampWiComClient.getInstance().sendSwitchCommand(mDeviceDto.getDeviceMac(), 0, lumpValue, colorTemperature);
            // isOpen must be cleared before setProgress(0); otherwise the SeekBar listener would
            // overwrite lumpValue with 0 and the next switch-on would send zero brightness.
            isOpen = false;
            light_open.setBackgroundResource(R.drawable.shape_979797_r21);
            birghtness_seekbar.setProgress(0);
            brightness_value.setText("0%");
        }else{
            InductorLampWiComClient.getInstance().sendSwitchCommand(mDeviceDto.getDeviceMac(), 255, lumpValue, colorTemperature);
            // isOpen is set before restoring the bar so the listener accepts the progress instead
            // of snapping it to 0.
            isOpen = true;
            light_open.setBackgroundResource(R.drawable.shape_427bff_r21);
            birghtness_seekbar.setProgress(lumpValue);
            brightness_value.setText(lumpValue+"%");
        }
    }
}
