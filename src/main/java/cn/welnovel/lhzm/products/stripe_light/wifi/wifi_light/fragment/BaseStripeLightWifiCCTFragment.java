/*
 * Drives the colour-temperature page of a Wi-Fi light strip. An arc seek bar picks a 0–100
 * progress that is mapped in steps onto the device's kelvin range. A fixed list shows preset
 * temperatures and a variable list holds colours the user saved. init reads the current device,
 * lets the subclass run initImpl, wires the listeners, then loads the range, presets, cached
 * colours and current temperature. User actions end in sendTemperature, which turns kelvin back
 * into progress when needed, opens CCT mode first if the light is in RGB or at zero brightness,
 * and hands the value to the subclass's setTemperature.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment;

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
import cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.activity.BaseStripeLightWifiActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.widget.ArcSeekBar;
import cn.welnovel.lhzm.widget.ColorBlockListView;

import com.library.activity.BaseFragment;
import com.library.http.Http;
import com.library.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:灯带色温基类
 *
 */
public abstract class BaseStripeLightWifiCCTFragment extends BaseFragment implements ArcSeekBar.OnProgressChangeListener, ColorBlockListView.ColorBlockListener, View.OnTouchListener {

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

    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Kelvin bounds taken from MeshLightUtils.getTemperatureRange; both stay 0 when no valid range
     * arrives.
     */
    private int mCctValueMin;//色温最小值
    private int mCctValueMax; //色温最大值
    /**
     * Read whenever preset or added colour blocks are built, so it has to be set before initData
     * runs.
     */
    public boolean isWarmBlueLamp;//是否暖蓝灯
    /**
     * Maps a preset's progress percent (0–100) to its exact kelvin, so a bar resting on a preset
     * shows that preset instead of the stepped estimate; null until a valid range is loaded.
     */
    private Map<Integer, Integer> mDefaultTempValues;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a current device, no listeners are wired and nothing is filled in; every later
        // handler reads mDeviceDto.
        if (mDeviceDto == null) return;
        // initImpl runs before initData, so any value the subclass gives isWarmBlueLamp is in
        // place when the presets are built.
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

    protected abstract int getLayout();

    private void initData() {

        List<Integer> temperatureRange = MeshLightUtils.getTemperatureRange(mDeviceDto);
        // The range is applied only when exactly two values come back; otherwise min and max stay
        // 0 and no presets are built.
        if (temperatureRange != null && temperatureRange.size() == 2) {
            setTemperatureRange(temperatureRange.get(0), temperatureRange.get(1));
        }

        //可变范围数据获取
        BaseStripeLightWifiActivity act = (BaseStripeLightWifiActivity) getActivity();
        // Casts the host activity, so this fragment only works inside a
        // BaseStripeLightWifiActivity; the variable list is refilled from the colours it cached.
        List<ColorInfo> cacheCctColorsList = act.getCacheCctColorsList();

        if (colorBlockListViewVary != null && cacheCctColorsList != null) {
            colorBlockListViewVary.addColorInfos(cacheCctColorsList);
        }

        setSeekbarUI(MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness()));
        // The stored temperature is a progress value, so it sets the arc directly and is converted
        // to kelvin only for the label.
        arcSeekBar.setProgress(mDeviceDto.getTemperature());
        setTemperatureValue(mDeviceDto.getTemperature(), true);

    }

    private void setTemperatureRange(int min, int max) {
        LogUtil.e("-setTemperatureRange---min:" + min + ",max:" + max);
        mCctValueMin = min;
        mCctValueMax = max;

        setDefaultColors();
    }

    public void setDefaultColors() {
        // Rebuilt on each call, so presets from an earlier range do not linger.
        mDefaultTempValues = new HashMap<>();
        List<Integer> defaultCctValues = MeshLightUtils.getDefaultCctValues(mCctValueMax, mCctValueMin, isWarmBlueLamp);
        // Kelvin per one percent of progress, as a float; for 2700–6500 this is 38.
        float temp = (mCctValueMax - mCctValueMin) / 100f;
        float cctTemp;
        List<ColorInfo> colorInfos = new ArrayList<>();
        for (int value : defaultCctValues) {
            if (value == mCctValueMin) {
                cctTemp = 0;
            } else if (value == mCctValueMax) {
                cctTemp = 1f;
            } else {
                // Fraction of the range from 0 to 1: for 2700–6500 and a preset of 4600,
                // (4600-2700)/38/100 = 0.5, so the block takes the arc's colour at its midpoint.
                cctTemp = (value - mCctValueMin) / temp / 100;
            }
            colorInfos.add(new ColorInfo(arcSeekBar.getColor(cctTemp), value, 100, isWarmBlueLamp));
            // Truncates to a whole percent, so 0.5 is stored under key 50; two presets that land
            // on the same percent keep only the later one.
            int i = (int) (cctTemp * 100);
            mDefaultTempValues.put(i, value);
        }

        if (null != colorBlockListViewFix) {
            colorBlockListViewFix.addColorInfos(colorInfos);
        }
    }

    @Override
    public void onProgressChanged(ArcSeekBar seekBar, int progress, int max, boolean fromUser) {
        if (!fromUser) return;
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;
        setTemperatureValue(progress, true);
        // While dragging, the queue is not cleared, so intermediate values queue up;
        // onStopTrackingTouch clears it and sends the final value.
        sendTemperature(progress, false, false, false);

    }

    @Override
    public void onStartTrackingTouch(ArcSeekBar seekBar) {
        // Starting a drag drops any selected block in either list, since the bar no longer matches
        // it.
        clearSeletedStatus();
        clearDeleteStatus();
    }

    @Override
    public void onStopTrackingTouch(ArcSeekBar seekBar) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext, false)) return;
        // Pending sends from the drag are discarded before the final progress goes out with
        // clearQueue and clearTempState both true.
        PanelClient.getInstance().clearQueue();
        setTemperatureValue(seekBar.getProgress(), true);
        sendTemperature(seekBar.getProgress(), false, true, true);
    }

    @Override
    public void addColor() {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;
        // Once the variable list holds its maximum, no block is added and a toast is shown.
        if (colorBlockListViewVary.getColorInfos().size() >= colorBlockListViewVary.getMaxNum()) {
            showToast(R.string.downlight008);
            return;
        }
        clearDeleteStatus();

        int color = arcSeekBar.getColor();
        /**
         * 刻度间的刻度,160-100 / 100  ,是里面的单位刻度;单位刻度乘以当前seekbar的进度,等于min刻度开始的位置,故min+里面刻度=当前刻度
         */
        int temp = (mCctValueMax - mCctValueMin) / 100;
        // Uses an integer kelvin step: with 2700–6500 the step is 38, and progress 50 gives
        // 50*38+2700 = 4600K; any remainder from the division is dropped.
        int colorTemp = arcSeekBar.getProgress() * temp + mCctValueMin;
        colorBlockListViewVary.addColor(new ColorInfo(color, colorTemp, 100, isWarmBlueLamp));
    }

    @Override
    public void addColorComplete(List<ColorInfo> infos) {
        //可变的,直接返回会,保存。
        BaseStripeLightWifiActivity act = (BaseStripeLightWifiActivity) getActivity();
        // Added and deleted colours are both written back to the activity cache with the same
        // code, and initData reads them back through getCacheCctColorsList.
        act.updateCacheColors(infos, 2);
    }

    @Override
    public void deleteColorComplete(List<ColorInfo> infos) {
        BaseStripeLightWifiActivity act = (BaseStripeLightWifiActivity) getActivity();
        act.updateCacheColors(infos, 2);
    }

    @Override
    public void colorClick(ColorInfo colorInfo, View view) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;
        // Selecting a block in one list clears the selection in the other; the two are told apart
        // by the id of the list view that reported the click.
        switch (view.getId()) {
            case R.id.colorBlockListViewFix:
                colorBlockListViewVary.setSelectColor(null);
                break;
            case R.id.colorBlockListViewVary:
                colorBlockListViewFix.setSelectColor(null);
                break;
        }

        if (null != colorInfo) {
            // tempValue is kelvin, so type is true and it is converted to progress for the device,
            // while the label shows the kelvin unchanged.
            sendTemperature(colorInfo.tempValue, true, true, true);
            setTemperatureValue(colorInfo.tempValue, false);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        clearDeleteStatus();
        // Returns false so the touch is not consumed and the content layout still handles it after
        // delete marks are cleared.
        return false;
    }

    public void clearSeletedStatus() {//去固定和可变里面找到当前选中并清空
        colorBlockListViewFix.setUnselectedStatus();
        colorBlockListViewVary.setUnselectedStatus();
    }

    public void clearDeleteStatus() {//去固定和可变里面找到当前删除清空
        colorBlockListViewFix.setUnDeleteStatus();
        colorBlockListViewVary.setUnDeleteStatus();
    }

    /**
     * 子类实现
     */
    public abstract void initImpl();

    public abstract void openLightCCT();

    public void senBrightness(int progress, boolean isOpenCCT, boolean clearTempState) {
        // When isOpenCCT is set, the queue is cleared and openLightCCT is called before
        // setBrightness runs.
        if (isOpenCCT) {
            PanelClient.getInstance().clearQueue();
            openLightCCT();
        }
        setBrightness(progress, clearTempState);
    }

    /**
     * @param progress       进度值或色温值
     * @param type           true表示progress是色温值,需换算成进度
     * @param clearQueue     是否先清空发送队列
     * @param clearTempState 传给setTemperature的状态参数
     */
    private void sendTemperature(int progress, boolean type, boolean clearQueue, boolean clearTempState) {
        //发送色温要先打开开关
        if (clearQueue) {
            PanelClient.getInstance().clearQueue();
        }
        int temperature = 0;
        if (type) {
            if (progress - mCctValueMin == 0) {
                temperature = 0;
            } else {
                // Kelvin to progress with the same integer step as addColor: 4600 in 2700–6500
                // gives 1900/38 = 50; a value equal to min goes straight to 0.
                temperature = (progress - mCctValueMin) / ((mCctValueMax - mCctValueMin) / 100);
            }
        } else {
            temperature = progress;
        }
        // A light in RGB state or at zero brightness is switched through openLightCCT before the
        // temperature is set.
        if (mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0) {
            openLightCCT();
        }
        // The arc is moved here as well, which matters when the value came from a colour block
        // rather than from the bar.
        arcSeekBar.setProgress(temperature);
        setTemperature(temperature, clearTempState);
    }

    public abstract void setBrightness(int brightness, boolean isOperCCT);

    public abstract void setTemperature(int temperature, boolean isOperCCT);

    private void setTemperatureValue(int temperature, boolean isProgress) {
        if (isProgress) {//判断是否是直接的色温值
            // A progress that hits a preset's percent shows that preset's exact kelvin; others are
            // computed as progress*step+min, e.g. 51 in 2700–6500 shows 4638K.
            if (mDefaultTempValues != null && mDefaultTempValues.containsKey(temperature)) {
                temperature = mDefaultTempValues.get(temperature);
            } else {
                temperature = temperature * ((mCctValueMax - mCctValueMin) / 100) + mCctValueMin;
            }
        }
        tvCctTips.setText(temperature + "K");
    }

    public void onlineStatusEvent(OnlineStatusEvent event) {
        // Skipped once mDestroy is set.
        if (mDestroy) return;
        setSeekbarUI(MeshLightUtils.getBrightness(event.getBrightness()));
    }

    public void iotLightStateResponse(WiFiLightDeviceInfo deviceInfo) {
        if (mDestroy) return;
        // Ignores its argument and re-reads the brightness from mDeviceDto, whereas
        // onlineStatusEvent takes it from the event.
        setSeekbarUI(MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness()));
    }

    protected abstract void setSeekbarUI(int brightness);
}
