/*
 * Colour-temperature page for a light: an arc slider, a fixed row of preset swatches and an
 * editable row of saved swatches send temperature commands, and a label shows the current value in
 * kelvin. Slider progress runs 0..100 and maps linearly onto the device's min..max kelvin range,
 * while swatches hold kelvin and are converted back to progress before sending. The actual
 * commands and the brightness UI are left to subclasses. getActivity() is cast to
 * BaseTopLightTelinkActivity, which also holds the cached swatch list, so the fragment must be
 * hosted by one.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.fragment;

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
import cn.welnovel.lhzm.products.top_lgiht.telink.activity.BaseTopLightTelinkActivity;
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

public abstract class BaseTopLightTelinkCCTFragment extends BaseFragment implements ArcSeekBar.OnProgressChangeListener
        , ColorBlockListView.ColorBlockListener, View.OnTouchListener {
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
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    public DevicelistInfo.DeviceInfo mDeviceDto;

    /**
     * Read when the preset swatches are built and stored in every new swatch, so it must be set
     * before initData runs, for example in initImpl.
     */
    public boolean isWarmBlueLamp;
    /**
     * Both bounds stay 0 when the device reports no two-element range; every step then computes to
     * 0 and the label reads 0K.
     */
    private int mCctValueMin;
    private int mCctValueMax;
    /**
     * Maps a progress percentage (truncated ratio times 100) to the exact kelvin of a preset, so
     * the label can show the preset's own value rather than the linear formula; null until
     * setDefaultColors runs.
     */
    private Map<Integer, Integer> mDefaultTempValues;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    protected abstract int getLayout();

    @Override
    protected void init(Bundle bundle) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a device nothing else runs: no subclass setup, no listeners and no data.
        if (mDeviceDto == null) return;
        initImpl();      // 子类实现
        initListener();
        initData();
    }

    /**
     * 子类实现
     */
    public abstract void initImpl();

    /**
     * 初始化 控件监听器
     */
    public void initListener() {
        arcSeekBar.setOnProgressChangeListener(this);
        colorBlockListViewFix.setColorBlockListener(this);
        colorBlockListViewVary.setColorBlockListener(this);
        // Touching the content area leaves delete mode on both swatch rows; onTouch returns false
        // so the touch is not consumed.
        llContent.setOnTouchListener(this);
    }

    /**
     * 解析cct 数据
     */
    private void initData() {
        // The range must be exactly [min, max]; any other shape leaves the bounds at 0 and builds
        // no presets.
        List<Integer> temperatureRange = MeshLightUtils.getTemperatureRange(mDeviceDto);
        if (temperatureRange != null && temperatureRange.size() == 2) {
            setTemperatureRange(temperatureRange.get(0), temperatureRange.get(1));
        }

        // Saved swatches come back from the activity cache; addColorComplete and
        // deleteColorComplete keep that cache in step.
        List<ColorInfo> cacheCctColorsList = ((BaseTopLightTelinkActivity) getActivity()).getCacheCctColorsList();
        if (colorBlockListViewVary != null && cacheCctColorsList != null) {
            colorBlockListViewVary.addColorInfos(cacheCctColorsList);
        }

        setSeekbarUI(MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness()));

        // The stored temperature is treated as slider progress, not kelvin: it goes straight to
        // setProgress and to the label with isPercent true.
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
     * Builds the preset swatches. With range 2700..6500 the step is 38.0, so a preset of 4600
     * gives ratio 1900 / 38 / 100 = 0.5, takes the arc colour at the midpoint and is stored under
     * key 50.
     */
    public void setDefaultColors() {
        mDefaultTempValues = new HashMap<>();
        List<Integer> defaultCctValues = MeshLightUtils.getDefaultCctValues(mCctValueMax, mCctValueMin, isWarmBlueLamp);
        float cctFrequency = (mCctValueMax - mCctValueMin) / 100f;
        List<ColorInfo> colorInfos = new ArrayList<>();
        for (int ctlTemp : defaultCctValues) {
            float ratio = 0f;
            // The endpoints are pinned to exactly 0 and 1 so keys 0 and 100 match full slider
            // positions without float error.
            if (ctlTemp == mCctValueMin) {
                ratio = 0f;
            } else if (ctlTemp == mCctValueMax) {
                ratio = 1f;
            } else {
                ratio = (ctlTemp - mCctValueMin) / cctFrequency / 100f;
            }
            colorInfos.add(new ColorInfo(arcSeekBar.getColor(ratio), ctlTemp, 100, isWarmBlueLamp));
            // The cast truncates, so a ratio of 0.499 is stored under key 49.
            mDefaultTempValues.put((int) (ratio * 100), ctlTemp);
        }

        if (colorBlockListViewFix != null) {
            colorBlockListViewFix.addColorInfos(colorInfos);
        }
    }

    @Override
    public void onProgressChanged(ArcSeekBar seekBar, int progress, int totProgress, boolean fromUser) {
        // Changes made in code, such as setProgress in sendTemperature, are ignored so they do not
        // send a command again.
        if (!fromUser) return;
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        setTemperatureValue(progress, true);
        // While dragging, the queue is kept and no selection is marked; on release the queue is
        // cleared first so the final value is not stuck behind older commands.
        sendTemperature(progress, false, false, false);
    }

    @Override
    public void onStartTrackingTouch(ArcSeekBar seekBar) {
        // A drag moves away from any swatch value, so the selection is cleared along with delete
        // mode.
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

    @Override
    public void addColor() {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // The editable row refuses new swatches once it holds getMaxNum entries and shows a toast.
        if (colorBlockListViewVary.getColorInfos().size() >= colorBlockListViewVary.getMaxNum()) {
            showToast(R.string.downlight008);
            return;
        }
        clearDeleteStatus();
        int color = arcSeekBar.getColor();
        // Integer step: with 2700..6500 the step is 38, so progress 50 stores 4600 K and progress
        // 100 stores 6500 K.
        int cctFrequency = (mCctValueMax - mCctValueMin) / 100;
        // 当前滑动的位置
        int mProgress = arcSeekBar.getProgress();
        // 对应的色温值
        int value = mProgress * cctFrequency + mCctValueMin;

        // New swatches are stored at brightness 100 with the current arc colour.
        colorBlockListViewVary.addColor(new ColorInfo(color, value, 100, isWarmBlueLamp));
    }

    /**
     * Adding and deleting both hand the full edited list back to the activity, so the cache read
     * in initData reflects the latest row.
     */
    @Override
    public void addColorComplete(List<ColorInfo> colorInfoCopys) {
        ((BaseTopLightTelinkActivity) getActivity()).updateCacheColors(colorInfoCopys, 2);
    }

    @Override
    public void deleteColorComplete(List<ColorInfo> colorInfoCopys) {
        ((BaseTopLightTelinkActivity) getActivity()).updateCacheColors(colorInfoCopys, 2);
    }

    @Override
    public void colorClick(ColorInfo colorInfo, View view) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // Clearing the other row's selection keeps at most one swatch selected across both rows.
        switch (view.getId()) {
            case R.id.colorBlockListViewFix:
                colorBlockListViewVary.setSelectColor(null);
                break;
            case R.id.colorBlockListViewVary:
                colorBlockListViewFix.setSelectColor(null);
                break;
        }
        // A null swatch sends nothing; a swatch holds kelvin, so it is converted to progress for
        // sending and shown in the label as is.
        if (colorInfo != null) {
            sendTemperature(colorInfo.tempValue, true, true, true);
            setTemperatureValue(colorInfo.tempValue, false);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        clearDeleteStatus();
        return false;
    }

    /**
     * 清除已选中状态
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
     * 设置亮度
     *
     * @param brightness 亮度值
     * @param isChange   true 清除命令队列并打开CCT
     * @param isSend     传给 setBrightness 的发送标记
     */
    public void senBrightness(int brightness, boolean isChange, boolean isSend) {
        // Clearing the queue before switching to CCT mode keeps older queued commands from running
        // after the mode change.
        if (isChange) {
            PanelClient.getInstance().clearQueue();
            openLightCCT();
        }
        setBrightness(brightness, isSend);
    }

    public abstract void openLightCCT();

    public abstract void openLightCCT(int brightness, int temperature);

    public abstract void setBrightness(int brightness, boolean isSend);

    public abstract void setTemperature(int temperature, boolean isSend);

    /**
     * 发送色温命令
     *
     * @param progress      需要发送的色温进度值
     * @param isColorBlock  滑块部分的值，需要转换成对应实际色温值
     * @param cleanQueue    是否清除LE命令队列
     * @param markSeletedId 是否标记LE选中色温值
     */
    private void sendTemperature(int progress, boolean isColorBlock, boolean cleanQueue, boolean markSeletedId) {

        if (cleanQueue) {
            PanelClient.getInstance().clearQueue();
        }

        if (isColorBlock) {
            // 滑块部分的值去除多少个色温值，就是多少的进度
            int disTemperature = progress - mCctValueMin;
            // 计算每一份的色温值
            int cctFrequency = (mCctValueMax - mCctValueMin) / 100;
            // Kelvin to progress, e.g. 4600 with 2700..6500 gives 1900/38 = 50. A range under 100 K
            // gives a step of 0, and then progress is 0.
            progress = disTemperature == 0 || cctFrequency == 0 ? 0 : disTemperature / cctFrequency;
        }

        // A light in RGB mode or switched off must first be opened in CCT mode with the brightness
        // slider value; otherwise only the temperature goes out, with markSeletedId as its send
        // flag.
        if (mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0) {
            openLightCCT(seekbarBrig.getProgress(), progress);
        }else {
            setTemperature(progress, markSeletedId);
        }

        // Keeps the slider in step when the value came from a swatch.
        arcSeekBar.setProgress(progress);
    }

    /**
     * 设置文字提示
     *
     * @param value     进度值或色温值
     * @param isPercent 是否为进度值
     */
    private void setTemperatureValue(int value, boolean isPercent) {
        // Example with 2700..6500: progress 50 hits the preset key and shows 4600K, while progress
        // 51 gives 51 * 38 + 2700 = 4638K.
        if (isPercent && mDefaultTempValues != null && mDefaultTempValues.containsKey(value)) {
            value = mDefaultTempValues.get(value);
        } else if (isPercent) {
            int cctFrequency = (mCctValueMax - mCctValueMin) / 100;
            value = value * cctFrequency + mCctValueMin;
        }
        tvCctTips.setText(value + "K");
    }

    protected abstract void setSeekbarUI(int lightBrightness);

    /**
     * Events arriving after the view is destroyed are dropped to avoid touching released views.
     */
    public void onlineStatusEvent(OnlineStatusEvent onlineStatusEvent) {
        if (mDestroy) {
            return;
        }
        setSeekbarUI(MeshLightUtils.getBrightness(onlineStatusEvent.getBrightness()));
    }

    public void iotLightStateResponse(WiFiLightDeviceInfo wiFiLightDeviceInfo) {
        if (mDestroy) {
            return;
        }
        // The brightness comes from mDeviceDto, not from the response argument.
        setSeekbarUI(MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness()));
    }
}
