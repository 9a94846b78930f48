/*
 * Drives a colour-temperature screen for a mesh bulb: an arc slider, a brightness slider, a fixed
 * list of default temperature blocks and a user list of saved blocks. init reads the current
 * device from the application; then the subclass builds its UI, listeners are attached, and
 * initData loads the device's Kelvin range, cached blocks, brightness and temperature. Slider
 * progress is a 0–100 position within mCctValueMin..mCctValueMax. setTemperatureValue turns that
 * position into a Kelvin label, and sendTemperature turns Kelvin from a block back into a position
 * before passing it to the abstract send methods. Drag updates go out without clearing the
 * PanelClient queue, while releases and block taps clear it first and ask to save.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.WiFiLightDeviceInfo;
import cn.welnovel.lhzm.event.OnlineStatusEvent;
import cn.welnovel.lhzm.products.bulb_light.telink.activity.BaseBulbLightTelinkActivity;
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

public abstract class BaseBulbLightTelinkCCTFragment extends BaseFragment implements ArcSeekBar.OnProgressChangeListener, ColorBlockListView.ColorBlockListener
        , View.OnTouchListener{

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

    private int mCctValueMax; // 根据新增加的色温区间值设置的最大值
    private int mCctValueMin;// 根据新增加的色温区间值设置的最小值
    /**
     * Maps each default block's slider position (0–100) to its exact Kelvin, so the label shows
     * that value when the arc lands on a default block; null until setDefaultColors runs.
     */
    private Map<Integer, Integer> mDefaultTempValues;

    public boolean isWarmBlueLamp; // warm blue lamp
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    public DevicelistInfo.DeviceInfo mDeviceDto;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        // Without a current device nothing is initialised: no listeners are attached and no data
        // is loaded.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) return;
        initImpl();
        initListener();
        initData();
    }

    protected abstract int getLayout();

    public abstract void initImpl();

    public void initListener() {
        arcSeekBar.setOnProgressChangeListener(this);
        colorBlockListViewFix.setColorBlockListener(this);
        colorBlockListViewVary.setColorBlockListener(this);
        llContent.setOnTouchListener(this);
    }

    private void initData() {
        List<Integer> range = MeshLightUtils.getTemperatureRange(mDeviceDto);
        // A range applies only when the list holds exactly two values; otherwise min and max stay
        // 0 and no default blocks are built here.
        if (range != null && range.size() == 2) {
            setTemperatureRange(range.get(0), range.get(1));
        }
        List<ColorInfo> colorInfos = ((BaseBulbLightTelinkActivity) getActivity()).getCacheCctColorsList();
        if (colorBlockListViewVary != null && colorInfos != null) {
            colorBlockListViewVary.addColorInfos(colorInfos);
        }
        setSeekbarUI(MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness()));
        // The device temperature is used as slider progress here, and setTemperatureValue converts
        // it to Kelvin for the label.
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
     * 设置可调范围的默认色块
     */
    public void setDefaultColors() {
        mDefaultTempValues = new HashMap<>();
        List<Integer> defaultValues = MeshLightUtils.getDefaultCctValues(mCctValueMax, mCctValueMin, isWarmBlueLamp);
        // Kelvin per progress step as a float; for example, 2700–6500 gives 38.0.
        float baseTemperature = (mCctValueMax - mCctValueMin) / (float) 100.0;
        List<ColorInfo> colorInfos = new ArrayList<>();
        for (int i : defaultValues) {
            int temp = i;
            // The ends are pinned to 0 and 1; otherwise, for example, 4600K gives
            // (4600-2700)/38/100 = 0.5.
            float pro = i == mCctValueMin ? 0 : (i == mCctValueMax ? 1 : (temp - mCctValueMin) / baseTemperature / 100);
            colorInfos.add(new ColorInfo(arcSeekBar.getColor(pro), temp, 100, isWarmBlueLamp));
            // The key is the truncated percent, so 0.5 becomes 50; two defaults with the same key
            // keep the later Kelvin.
            mDefaultTempValues.put((int) (pro * 100), temp);
        }

        if (colorBlockListViewFix != null) {
            colorBlockListViewFix.addColorInfos(colorInfos);
        }
    }

    @Override
    public void onProgressChanged(ArcSeekBar arcSeekBar, int progress, int max, boolean fromUser) {
        // Only user drags send; setProgress calls from sendTemperature and initData are ignored
        // here.
        if (!fromUser) return;
        if (!HomeUtil.isControllable(mDeviceDto, mContext))
            return;
        setTemperatureValue(progress, true);
        // During a drag, values are queued without clearing or saving; onStopTrackingTouch sends
        // the final one.
        sendTemperature(progress, false, false, false);
    }

    @Override
    public void onStartTrackingTouch(ArcSeekBar arcSeekBar) {
        clearSeletedStatus();//切换选中状态时清除删除状态
        clearDeleteStatus();
    }

    @Override
    public void onStopTrackingTouch(ArcSeekBar arcSeekBar) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext, false))
            return;
        // Pending drag commands are dropped so none can follow the release value, which is then
        // sent and saved.
        PanelClient.getInstance().clearQueue();
        setTemperatureValue(arcSeekBar.getProgress(), true);
        sendTemperature(arcSeekBar.getProgress(), false, true, true);
    }

    @Override
    public void addColor() {
        if (!HomeUtil.isControllable(mDeviceDto, mContext))
            return;
        if (colorBlockListViewVary.getColorInfos().size() >= colorBlockListViewVary.getMaxNum()) {//添加色块数量不超过最大数量
            showToast(R.string.downlight008);
            return;
        }
        clearDeleteStatus();
        int color = arcSeekBar.getColor();//根据当前滑动的位置进行颜色相应的获取
        // Integer step: 2700–6500 gives 38, so progress 50 stores 50*38+2700 = 4600K in the new
        // block.
        int baseTemperature = (mCctValueMax - mCctValueMin) / 100;
        int i = arcSeekBar.getProgress() * baseTemperature + mCctValueMin;
        ColorInfo colorInfo = new ColorInfo(color, i, 100, isWarmBlueLamp);
        colorBlockListViewVary.addColor(colorInfo);
    }

    /**
     * Adding and deleting both push the whole user list to the activity cache with the same
     * argument, 2.
     */
    @Override
    public void addColorComplete(List<ColorInfo> colorInfos) {
        ((BaseBulbLightTelinkActivity) getActivity()).updateCacheColors(colorInfos, 2);
    }

    @Override
    public void deleteColorComplete(List<ColorInfo> colorInfos) {
        ((BaseBulbLightTelinkActivity) getActivity()).updateCacheColors(colorInfos, 2);

    }

    @Override
    public void colorClick(ColorInfo colorInfo, View view) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext))
            return;
        // Selecting in one list clears the selection in the other, so at most one block is marked.
        switch (view.getId()) {
            case R.id.colorBlockListViewFix:
                colorBlockListViewVary.setSelectColor(null);
                break;
            case R.id.colorBlockListViewVary:
                colorBlockListViewFix.setSelectColor(null);
                break;
        }
        if (colorInfo != null) {
            // Blocks hold Kelvin, so sendTemperature converts it to progress (isIndex true) while
            // the label shows the Kelvin as is (isIndex false).
            sendTemperature(colorInfo.tempValue, true, true, true);
            setTemperatureValue(colorInfo.tempValue, false);
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        clearDeleteStatus();//点击其他地方清除删除状态
        // Returning false lets the touch carry on to the content's children and other handlers.
        return false;
    }


    /**
     * 清除色块选中状态
     */
    public void clearSeletedStatus() {
        colorBlockListViewFix.setUnselectedStatus();
        colorBlockListViewVary.setUnselectedStatus();
    }

    /**
     * 清除色块删除状态
     */
    public void clearDeleteStatus() {
        colorBlockListViewFix.setUnDeleteStatus();
        colorBlockListViewVary.setUnDeleteStatus();
    }

    public abstract void openLightCCT();

    /**
     * When openLight is set, pending commands are dropped and the light is switched on in CCT mode
     * before brightness is set.
     */
    public void senBrightness(int brightness, boolean openLight, boolean sendQueue) {
        if (openLight) {
            PanelClient.getInstance().clearQueue();
            openLightCCT();
        }
        setBrightness(brightness, sendQueue);
    }

    public abstract void setBrightness(int brightness, boolean sendQueue);

    private void sendTemperature(int temperature, boolean isIndex, boolean isClear, boolean save) {
        if (isClear) PanelClient.getInstance().clearQueue();
        int cctValue = temperature;
        // With 2700–6500, 4600K gives 1900*100/3800 = 50; an equal min and max gives 0 instead of
        // dividing by zero.
        if (isIndex) {
            // 色温值换算为进度
            cctValue = mCctValueMax == mCctValueMin ? 0 : (temperature - mCctValueMin) * 100 / (mCctValueMax - mCctValueMin);
        }
        // A plain temperature change is enough when the light is on and not in RGB mode; otherwise
        // the light is opened in CCT mode with the brightness slider's value.
        if ((!mDeviceDto.isRGBState()) && mDeviceDto.getLightBrightness() != 0) {
            setTemperature(cctValue, save);
        } else {
            openLightCCT(seekbarBrig.getProgress(), cctValue);
        }
        // This moves the arc without sending again, because onProgressChanged ignores changes that
        // are not from the user.
        arcSeekBar.setProgress(cctValue);
    }

    public abstract void openLightCCT(int brightness, int temperature);

    public abstract void setTemperature(int temperature, boolean sendQueue);


    private void setTemperatureValue(int value, boolean isIndex) {
        int temperatureValue = value;
        // Positions of default blocks show their stored Kelvin; other positions use the value
        // times the integer step plus min, for example 20 on 2700–6500 gives 20*38+2700 = 3460K.
        if (isIndex) {
            //如果是选择的默认色块
            if ((mDefaultTempValues != null) && mDefaultTempValues.containsKey(value))
                temperatureValue = mDefaultTempValues.get(value);
            else temperatureValue = value * ((mCctValueMax - mCctValueMin) / 100) + mCctValueMin;
        }
        tvCctTips.setText(temperatureValue + "K");
    }

    protected abstract void setSeekbarUI(int brightness);

    public void onlineStatusEvent(OnlineStatusEvent event) {
        // Skipped once mDestroy is set; otherwise the brightness UI is refreshed from the event's
        // value.
        if (mDestroy) return;
        setSeekbarUI(MeshLightUtils.getBrightness(event.getBrightness()));
    }


    public void iotLightStateResponse(WiFiLightDeviceInfo deviceDto) {
        if (mDestroy) return;
        // Refreshes from the brightness stored in mDeviceDto.
        setSeekbarUI(MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness()));
    }
}
