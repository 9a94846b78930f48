/*
 * Base fragment for a light strip's colour-temperature screen. An arc seek bar picks a value as
 * 0–100 progress, one swatch row holds default temperatures, a second holds the user's saved ones,
 * and a label shows the value in K. init loads the current device from the application. If one
 * exists, it runs subclass setup, wires listeners, then fills the range, swatches, brightness and
 * current temperature. Drags and swatch taps end in sendTemperature, which may clear the
 * PanelClient queue, switch the light to colour-temperature mode, move the bar, and hand progress
 * to the subclass's setTemperature. Progress and kelvin convert linearly across
 * mCctValueMin–mCctValueMax in steps of one hundredth of the range.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment;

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
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.activity.BaseStripeLightWicomActivity;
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

public abstract class BaseStripeLightWicomCCTFragment extends BaseFragment implements ArcSeekBar.OnProgressChangeListener, ColorBlockListView.ColorBlockListener, View.OnTouchListener {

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

    /**
     * Passed to getDefaultCctValues and to every ColorInfo created here. initImpl runs before
     * initData, so a subclass can set it there and still affect the default swatches.
     */
    public boolean isWarmBlueLamp = false;
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Both bounds stay 0 unless getTemperatureRange returns exactly two values.
     */
    private int mCctValueMin;//色温最小值
    private int mCctValueMax;//色温最大值
    /**
     * Maps each default swatch's progress percent to its exact kelvin value, so
     * setTemperatureValue can show that exact value instead of the linear estimate.
     */
    private Map<Integer, Integer> mDefaultTempValues;
    public DevicelistInfo.DeviceInfo mDeviceDto;

    protected abstract int getLayout();

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Without a device the method returns before any listener or data setup, and the screen
        // stays inert.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null){
            return;
        }
        // Order matters: subclass setup, then listeners, then data that reads what the subclass
        // set.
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
        List<Integer> list = MeshLightUtils.getTemperatureRange(mDeviceDto);
        if (list != null && list.size() == 2) {
            setTemperatureRange(list.get(0), list.get(1));
        }
        // Restores the user's saved swatches from the hosting activity, which must be a
        // BaseStripeLightWicomActivity or the cast throws.
        List<ColorInfo> cacheList = ((BaseStripeLightWicomActivity) getActivity()).getCacheCctColorsList();
        if (colorBlockListViewVary != null && cacheList != null) {
            colorBlockListViewVary.addColorInfos(cacheList);
        }
        int brightness = MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness());
        setSeekbarUI(brightness);
        // The stored temperature is treated as 0–100 progress, both for the bar and for the label
        // conversion.
        arcSeekBar.setProgress(mDeviceDto.getTemperature());
        setTemperatureValue(mDeviceDto.getTemperature(), true);
    }

    /**
     * 设置色温范围
     */
    private void setTemperatureRange(int min, int max) {
        LogUtil.e("-setTemperatureRange---" + "min:" + min + ",max:" + max);
        mCctValueMin = min;
        mCctValueMax = max;
        setDefaultColors();
    }

    /**
     * 设置默认颜色
     */
    public void setDefaultColors() {
        mDefaultTempValues = new HashMap<>();
        List<ColorInfo> colorInfos = new ArrayList<>();
        List<Integer> defaultCctList = MeshLightUtils.getDefaultCctValues(mCctValueMax, mCctValueMin, isWarmBlueLamp);
        // Kelvin per progress step as a float. Example: with a range of 2700–6500, v100 is 38, and
        // a default of 4600 gives (4600-2700)/38/100 = 0.5, stored as key 50 mapped to 4600.
        float v100 = (mCctValueMax - mCctValueMin) / 100f;
        for (int i : defaultCctList) {
            // The range ends are pinned to exactly 0 and 1 so float rounding cannot move them.
            float process = i == mCctValueMin ? 0 : (i == mCctValueMax ? 1.0f : (i - mCctValueMin) / v100 / 100f);
            ColorInfo colorInfo = new ColorInfo(arcSeekBar.getColor(process), i, 100, isWarmBlueLamp);
            colorInfos.add(colorInfo);
            // The cast truncates, so two defaults less than one percent apart share a key, and the
            // later one wins.
            mDefaultTempValues.put((int) (process * 100), i);
        }
        if (colorBlockListViewFix != null) {
            colorBlockListViewFix.addColorInfos(colorInfos);
        }
    }

    /**
     * 滑动色温滑条，进度改变
     */
    @Override
    public void onProgressChanged(ArcSeekBar seekBar, int progress, int max, boolean fromUser) {
        // Only user drags are handled here, so programmatic setProgress calls do not resend.
        if (!fromUser) {
            return;
        }
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        setTemperatureValue(progress, true);
        // Intermediate drag values go out without clearing the queue, and with queue false.
        // onStopTrackingTouch then clears the queue and sends the final value.
        sendTemperature(progress, false, false, false);
    }

    /**
     * 开始滑动
     *
     * @param seekBar ArcSeekBar
     */
    @Override
    public void onStartTrackingTouch(ArcSeekBar seekBar) {
        // A drag leaves any chosen swatch, so selection and delete mode are cleared in both rows.
        clearSeletedStatus();
        clearDeleteStatus();
    }

    /**
     * 停止滑动
     *
     * @param seekBar ArcSeekBar
     */
    @Override
    public void onStopTrackingTouch(ArcSeekBar seekBar) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext, false)) {
            return;
        }
        PanelClient.getInstance().clearQueue();
        setTemperatureValue(seekBar.getProgress(), true);
        sendTemperature(seekBar.getProgress(), false, true, true);
    }

    /**
     * 添加颜色
     */
    @Override
    public void addColor() {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // At the row's limit the swatch is refused with a toast.
        if (colorBlockListViewVary.getColorInfos().size() >= colorBlockListViewVary.getMaxNum()) {
            showToast(R.string.downlight008);
        } else {
            clearDeleteStatus();
            int color = arcSeekBar.getColor();
            // Converts the bar's progress to kelvin. For example, 2700–6500 gives a step of 38,
            // and progress 50 becomes 4600.
            int tempValueInterval = (mCctValueMax - mCctValueMin) / 100;
            int tempValue = arcSeekBar.getProgress() * tempValueInterval + mCctValueMin;
            colorBlockListViewVary.addColor(new ColorInfo(color, tempValue, 100, isWarmBlueLamp));
        }
    }

    /**
     * Each add or delete hands the new list to the hosting activity's colour cache, which initData
     * reads back on the next start.
     */
    @Override
    public void addColorComplete(List<ColorInfo> list) {
        ((BaseStripeLightWicomActivity) getActivity()).updateCacheColors(list, 2);
    }

    @Override
    public void deleteColorComplete(List<ColorInfo> list) {
        ((BaseStripeLightWicomActivity) getActivity()).updateCacheColors(list, 2);
    }

    /**
     * 颜色选中
     *
     * @param colorInfo ColorInfo
     * @param view      View
     */
    @Override
    public void colorClick(ColorInfo colorInfo, View view) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // Selecting in one row clears the other row's selection, so only one swatch shows as
        // selected.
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
            // The swatch holds kelvin, so fromTemperature is true and sendTemperature converts it
            // to progress. The label then shows the exact kelvin without conversion.
            sendTemperature(colorInfo.tempValue, true, true, true);
            setTemperatureValue(colorInfo.tempValue, false);
        }
    }

    /**
     * 触摸时，隐藏colorBlockListView的删除button
     *
     * @param v     View
     * @param event MotionEvent
     * @return boolean
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so the touch still reaches the content's children and scrolling.
        clearDeleteStatus();
        return false;
    }

    /**
     * 清除触摸选中状态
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

    public abstract void openLightCCT();

    //下发亮度到灯带
    public void senBrightness(int brightness, boolean send,boolean isto) {
        if (send == true) {
            PanelClient.getInstance().clearQueue();
            openLightCCT();
        }
        setBrightness(brightness,isto);
    }
    public abstract void setBrightness(int brightness, boolean isto);

    public abstract void setTemperature(int progress, boolean queue);

    /**
     * 发送色温包
     *
     * @param progress        进度
     * @param fromTemperature 是否从colorBlockListView选择的色温
     * @param clearQueue      是否清空队列
     */
    private void sendTemperature(int progress, boolean fromTemperature, boolean clearQueue, boolean queue) {
        // Clearing first drops queued intermediate packets so the new value is not delayed behind
        // them.
        if (clearQueue) {
            PanelClient.getInstance().clearQueue();
        }
        if (fromTemperature) {
            // Converts kelvin to progress. Example: 4600 in 2700–6500 gives offset 1900 and v100
            // 38, which is progress 50. An offset of 0 maps to 0 directly.
            int offset = progress - mCctValueMin;
            int v100 = (mCctValueMax - mCctValueMin) / 100;
            progress = offset == 0 ? 0 : offset / v100;
        }
        // In RGB mode, or at brightness 0, a temperature alone would not show, so
        // colour-temperature mode is turned on first.
        if (mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0) {
            openLightCCT();
        }
        arcSeekBar.setProgress(progress);
        setTemperature(progress, queue);
    }

    protected abstract void setSeekbarUI(int brightness);

    /**
     * @param tempValue  值
     * @param isProgress 是否是进度 0-100，否则为实际色温值
     */
    private void setTemperatureValue(int tempValue, boolean isProgress) {
        // Progress first tries the exact default map, then falls back to linear. For example,
        // progress 25 in 2700–6500 gives 25*38+2700 = 3650.
        if (isProgress) {
            if (mDefaultTempValues != null && mDefaultTempValues.containsKey(tempValue)) {
                tempValue = mDefaultTempValues.get(tempValue);
            } else {
                int v100 = (mCctValueMax - mCctValueMin) / 100;
                tempValue = tempValue * v100 + mCctValueMin;
            }
        }
        tvCctTips.setText(tempValue + "K");
    }

    /**
     * 接收到在线亮度回调
     *
     * @param event OnlineStatusEvent
     */
    public void onlineStatusEvent(OnlineStatusEvent event) {
        // Returns once mDestroy is set, so a late event does not touch the views.
        if (mDestroy) {
            return;
        }
        int brightness = MeshLightUtils.getBrightness(event.getBrightness());
        setSeekbarUI(brightness);
    }

    /**
     * 收到灯状态回调，刷新亮度UI
     */
    public void iotLightStateResponse(WiFiLightDeviceInfo deviceInfo) {
        if (mDestroy) {
            return;
        }
        // Ignores the deviceInfo argument and reads brightness from mDeviceDto instead.
        setSeekbarUI(MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness()));
    }
}
