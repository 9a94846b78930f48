/*
 * Drives a colour-temperature control page: an arc slider picks a 0–100 position, a label shows
 * the matching Kelvin value, and subclasses send the value to the light. Setup in init reads the
 * current device and lets the subclass prepare. It then wires listeners, loads the device's Kelvin
 * range, builds fixed preset blocks, and restores user-added blocks cached by the host activity.
 * Slider drags, preset clicks and the add button all end in sendTemperature, which turns Kelvin
 * into a position when needed and chooses between changing the temperature and switching the light
 * on in CCT mode. mCctValueMin and mCctValueMax are shared by every conversion.
 */
package cn.welnovel.lhzm.products.string_light.telink.fragment;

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
import cn.welnovel.lhzm.products.string_light.telink.activity.BaseStringLightTelinkActivity;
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

public abstract class BaseStringLightTelinkCCTFragment extends BaseFragment implements ArcSeekBar.OnProgressChangeListener,
        ColorBlockListView.ColorBlockListener, View.OnTouchListener {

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


    /**
     * Passed to MeshLightUtils.getDefaultCctValues and to every ColorInfo built here, so it must
     * be set before initData runs for the preset blocks to use it.
     */
    public boolean isWarmBlueLamp;

    /**
     * Kelvin bounds of the device, set only by setTemperatureRange; they stay 0 when the device
     * range is not available, which makes every range step below 0.
     */
    private int mCctValueMax;

    private int mCctValueMin;

    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    public DevicelistInfo.DeviceInfo mDeviceDto;


    /**
     * Keys are slider positions 0–100, truncated from each preset's exact position, and values are
     * the preset's Kelvin, so a slider landing on a preset shows its exact value instead of the
     * linear estimate.
     */
    private Map<Integer,Integer>  mDefaultTempValues;  //用于缓存默认的色温值

    @Override
    protected int getViewId() {
        return getLayout();
    }

    protected abstract int getLayout();

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without device info the fragment returns before listeners and data are set, so the
        // controls stay inert.
        if (mDeviceDto == null) {
            return;
        }
        // initImpl runs before initData so that anything the subclass assigns, such as
        // isWarmBlueLamp, is in place when the presets are built.
        initImpl();
        initListener();
        initData();
    }

    public abstract void initImpl();

    public void initListener() {
        arcSeekBar.setOnProgressChangeListener(this);
        colorBlockListViewFix.setColorBlockListener(this);
        colorBlockListViewVary.setColorBlockListener(this);
        llContent.setOnTouchListener(this);
    }

    private void initData() {
        List<Integer> temps = MeshLightUtils.getTemperatureRange(mDeviceDto);
        // Only an exact min/max pair is used; otherwise the range stays 0 and no presets or
        // position map are built.
        if (temps != null && temps.size() == 2) {
            setTemperatureRange(temps.get(0), temps.get(1));
        }
        // Restores the user-added blocks that the host activity keeps, so they reappear when this
        // page is built again.
        List<ColorInfo> cacheCctColorsList = ((BaseStringLightTelinkActivity) getActivity()).getCacheCctColorsList();
        if(colorBlockListViewVary!= null && cacheCctColorsList !=null){
            colorBlockListViewVary.addColorInfos(cacheCctColorsList);
        }
        setSeekbarUI(MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness()));
        // The stored temperature is treated as a 0–100 slider position here and converted to
        // Kelvin only for the label.
        arcSeekBar.setProgress(mDeviceDto.getTemperature());
        setTemperatureValue(mDeviceDto.getTemperature(), true);

    }

    /**
     * 设置色温的范围
     *
     */
    private void setTemperatureRange(int min, int max) {
        LogUtil.e("-setTemperatureRange---min:" + min + ",max:" + max);
        this.mCctValueMin = min;
        this.mCctValueMax = max;
        setDefaultColors();
    }

    /**
     * 设置默认的颜色
     */
    public void setDefaultColors() {
        // A fresh map on each call, so presets from an earlier range do not linger.
        mDefaultTempValues=new HashMap<>();
        List<Integer> temperatures = MeshLightUtils.getDefaultCctValues(mCctValueMax, mCctValueMin, isWarmBlueLamp);
        // Kelvin per slider step; with a 2700–6500 range this is 38.0.
        float tempRange = (mCctValueMax - mCctValueMin) / (float) 100;

        List<ColorInfo> colorInfos = new ArrayList<>();
        for (int temperature : temperatures) {
            float progress = 0.0f;
            // The ends are set exactly so that float rounding cannot push them off the colour arc.
            if (temperature == mCctValueMin) {
                progress = 0;
            } else if (temperature == mCctValueMax) {
                progress = 1.0f;
            } else {
                // Example with 2700–6500: 4000 K gives 1300 / 38 = 34.21, then 0.3421 as the
                // fraction getColor takes, and the map key becomes 34.
                progress = (temperature - mCctValueMin) / tempRange;
                progress = progress / 100;
            }
            int color = arcSeekBar.getColor(progress);
            ColorInfo colorInfo = new ColorInfo(color, temperature, 100, isWarmBlueLamp);
            colorInfos.add(colorInfo);
            // Truncation means two presets less than one step apart share a key, and the later one
            // wins.
            mDefaultTempValues.put((int) (progress*100),temperature);
        }
        if(colorBlockListViewFix!=null){
            colorBlockListViewFix.addColorInfos(colorInfos);
        }
    }


    /**
     * 色温发生改变
     */
    @Override
    public void onProgressChanged(ArcSeekBar arcSeekBar, int progress, int max, boolean fromUser) {
        // Only user-driven changes are sent; the progress is already a slider position, so no
        // conversion is asked for.
        if (!fromUser) {
            return;
        }
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        setTemperatureValue(progress, true);
        // During a drag the queue is not cleared, so intermediate values are not discarded.
        sendTemperature(progress, false, false, false);
    }

    /**
     * 手动调节开始
     */
    @Override
    public void onStartTrackingTouch(ArcSeekBar arcSeekBar) {
        // A drag starts a new choice, so any highlighted or delete-mode block is reset.
        clearSeletedStatus();
        clearDeleteStatus();
    }

    /**
     * 手动调节结束
     */
    @Override
    public void onStopTrackingTouch(ArcSeekBar arcSeekBar) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext, false)) {
            return;
        }
        // Clearing pending panel commands first makes the final position the one that reaches the
        // light after a drag.
        PanelClient.getInstance().clearQueue();
        setTemperatureValue(arcSeekBar.getProgress(), true);
        sendTemperature(arcSeekBar.getProgress(), false, true, true);
    }

    /**
     * 添加颜色的事件
     */
    @Override
    public void addColor() {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // Refuses the add with a toast once the custom list is full.
        if (colorBlockListViewVary.getColorInfos().size() >= colorBlockListViewVary.getMaxNum()) {
            showToast(R.string.downlight008);
            return;
        }
        clearDeleteStatus();
        int color = arcSeekBar.getColor();
        // Integer Kelvin per step: 2700–6500 gives 38, so position 34 stores 3992 K; a range under
        // 100 K gives 0, and every added block then stores the minimum.
        int valueRang = (mCctValueMax - mCctValueMin) / 100;
        int tempValue = mCctValueMin + arcSeekBar.getProgress() * valueRang;
        ColorInfo colorInfo = new ColorInfo(color, tempValue, 100, isWarmBlueLamp);
        colorBlockListViewVary.addColor(colorInfo);
    }


    /**
     * 添加颜色完毕
     *
     * @param colorInfos 添加完颜色后的集合
     */
    @Override
    public void addColorComplete(List<ColorInfo> colorInfos) {
        ((BaseStringLightTelinkActivity) getActivity()).updateCacheColors(colorInfos, 2);
    }

    /**
     * 删除颜色完毕
     *
     * @param colorInfos 删除完颜色后的集合
     */
    @Override
    public void deleteColorComplete(List<ColorInfo> colorInfos) {
        ((BaseStringLightTelinkActivity) getActivity()).updateCacheColors(colorInfos, 2);
    }

    /**
     * 颜色点击
     *
     * @param colorInfo 点击色块的颜色信息
     * @param view      点击的块
     */
    @Override
    public void colorClick(ColorInfo colorInfo, View view) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // Selecting in one list clears the selection in the other, so only one block is
        // highlighted across both.
        switch (view.getId()) {
            case R.id.colorBlockListViewFix:
                colorBlockListViewVary.setSelectColor(null);
                break;
            case R.id.colorBlockListViewVary:
                colorBlockListViewFix.setSelectColor(null);
                break;
        }
        if (colorInfo != null) {
            // Block values are Kelvin, so the send converts them to a position, while the label
            // shows the Kelvin as is.
            sendTemperature(colorInfo.tempValue, true, true, true);
            setTemperatureValue(colorInfo.tempValue, false);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        clearDeleteStatus();
        // Returning false leaves the touch unconsumed, so the content still handles it after
        // delete mode is cleared.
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


    protected abstract void setSeekbarUI(int val);

    public abstract void setBrightness(int brightVal, boolean isNeedClearQueue);

    /**
     * When isNeedToast is true, the queue is cleared and the light is switched on in CCT mode
     * before the brightness is set.
     */
    public void senBrightness(int brightVal, boolean isNeedToast, boolean isNeedClearQueue) {
        if (isNeedToast) {
            PanelClient.getInstance().clearQueue();
            openLightCCT();
        }
        setBrightness(brightVal, isNeedClearQueue);
    }


    private void sendTemperature(int temperature, boolean isConvert, boolean isNeedClearQueue, boolean isNeedToast) {
        if (isNeedClearQueue) {
            PanelClient.getInstance().clearQueue();
        }
        int progress = 0;

        if (isConvert) {
            int subValue = temperature - mCctValueMin;
            // Example with 2700–6500: 4000 K gives 1300 / 38 = 34; a zero step avoids dividing by
            // zero and maps to 0.
            int tempRangeInt = (mCctValueMax - mCctValueMin) / 100;
            if (subValue == 0 || tempRangeInt == 0) {
                progress = 0;
            } else {
                progress = subValue / tempRangeInt;
            }
        } else {
            progress = temperature;
        }
        // A light in RGB state or at zero brightness is switched on in CCT mode with the current
        // brightness slider value; otherwise only the temperature changes.
        if (!mDeviceDto.isRGBState() && mDeviceDto.getLightBrightness() != 0) {
            setTemperature(progress, isNeedToast);
        } else {
            openLightCCT(seekbarBrig.getProgress(), progress);
        }
        // Keeps the arc in step with what was sent, which matters when the value came from a block
        // click.
        arcSeekBar.setProgress(progress);
    }

    public abstract void openLightCCT(int val, int tempVal);

    public abstract void openLightCCT();

    public abstract void setTemperature(int val, boolean flag);


    /**
     * 设置温度值
     */
    private void setTemperatureValue(int value, boolean isConvert) {
        // Exact preset values win; otherwise the value is position × step + min, e.g. 34 × 38 +
        // 2700 = 3992 K.
        if (isConvert) {//如果是转换 需要从集合中取
            if(mDefaultTempValues!=null && mDefaultTempValues.containsKey(value)){
                value=mDefaultTempValues.get(value);
            }else {
                int valueRang = (mCctValueMax - mCctValueMin) / 100;
                value = value * valueRang + mCctValueMin;
            }
        }
        tvCctTips.setText(value + "K");
    }

    public void onlineStatusEvent(OnlineStatusEvent event) {
        // Events that arrive after the fragment is destroyed are dropped.
        if (mDestroy) {
            return;
        }
        setSeekbarUI(MeshLightUtils.getBrightness(event.getBrightness()));
    }

    public void iotLightStateResponse(WiFiLightDeviceInfo iotBean) {
        if (mDestroy) {
            return;
        }
        // The response object is not read; brightness comes from mDeviceDto.
        setSeekbarUI(MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness()));
    }
}
