/*
 * Abstract base fragment for a strip light's colour-temperature screen. An arc seek bar gives a
 * progress value, which the code scales by one hundredth of the device's kelvin range. A label
 * shows the kelvin value, and two colour-block lists hold fixed default temperatures and
 * user-saved ones. init reads the current device, runs the subclass's initImpl, wires the
 * listeners, then loads the range, the blocks and the current state. User input goes through
 * sendTemperature to the subclass hooks openLightCCT and setTemperature; brightness goes through
 * senBrightness to setBrightness.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.fragment;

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
import cn.welnovel.lhzm.products.stripe_light.pro.activity.BaseStripeLightProActivity;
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

public abstract class BaseStripeLightProCCTFragment extends BaseFragment implements ArcSeekBar.OnProgressChangeListener, ColorBlockListView.ColorBlockListener, View.OnTouchListener {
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

    protected abstract int getLayout();

    /**
     * Device being controlled, taken from the application in init; when it is null, init returns
     * before any listener, range or block is set up.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * 克尔文最小值
     */
    private int mCctValueMin;
    /**
     * 克尔文的最大值
     */
    private int mCctValueMax;
    /**
     * Maps the integer progress of each default temperature block to its exact kelvin value, so
     * the label shows that value instead of the linear estimate; filled in setDefaultColors.
     */
    private Map<Integer, Integer> mDefaultTempValues;
    /**
     * Passed to the default-temperature lookup and to every ColorInfo built here; initImpl runs
     * before initData, so a value must be set by then for the default blocks to use it.
     */
    public boolean isWarmBlueLamp;

    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        // initImpl runs first so subclass setup is in place before listeners are attached and data
        // is loaded.
        initImpl();
        initListener();
        initData();
    }

    public void initListener() {

        arcSeekBar.setOnProgressChangeListener(this);
        colorBlockListViewFix.setColorBlockListener(this);
        colorBlockListViewVary.setColorBlockListener(this);

        // Touching the content area only cancels delete mode; onTouch returns false, so the touch
        // is not consumed.
        llContent.setOnTouchListener(this);
    }

    /**
     * 初始化控件impl
     */
    public abstract void initImpl();

    /**
     * 初始颜色值
     */
    private void initData() {
        List<Integer> colorInfos = MeshLightUtils.getTemperatureRange(mDeviceDto);
        // Only an exactly two-element result sets the range; otherwise min and max stay 0 and no
        // default blocks are built.
        if (colorInfos != null && colorInfos.size() == 2) {
            setTemperatureRange(colorInfos.get(0), colorInfos.get(1));
        }
        //初始化色温颜色列表
        List<ColorInfo> mCctColorList = ((BaseStripeLightProActivity) getActivity()).getCacheCctColorsList();
        if (null != colorBlockListViewVary && null != mCctColorList) {
            colorBlockListViewVary.addColorInfos(mCctColorList);
        }

        int brightness = MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness());
        setSeekbarUI(brightness);
        // The stored temperature is used directly as arc progress, and the label converts it to
        // kelvin.
        arcSeekBar.setProgress(mDeviceDto.getTemperature());
        setTemperatureValue(mDeviceDto.getTemperature(), true);
    }

    /**
     * 设置色温范围
     */
    private void setTemperatureRange(int min, int max) {
        LogUtil.e("-setTemperatureRange---min:" + min + ",max:" + max);
        this.mCctValueMin = min;
        this.mCctValueMax = max;
        //初始化默认的色温颜色列表
        setDefaultColors();
    }

    public void setDefaultColors() {
        mDefaultTempValues = new HashMap<Integer, Integer>();
        int max = mCctValueMax; //克尔文最大值
        int min = mCctValueMin; //克尔文最小值

        List<Integer> defaultCctValues = MeshLightUtils.getDefaultCctValues(max, min, isWarmBlueLamp);

        // Kelvin per one percent of progress, as a float: 2700–6500 K gives 38.0, so a default of
        // 4000 K becomes (1300 / 38.0) / 100 ≈ 0.342 and is stored under key 34.
        float spaceTemp = (max - min) / 100f;
        float spaceProgress;

        List<ColorInfo> defaultCctList = new ArrayList<>();
        for (int cct : defaultCctValues) {
            // The endpoints are pinned to exactly 0 and 1 rather than computed.
            if (cct == mCctValueMin) {
                spaceProgress = 0;
            } else if (cct == mCctValueMax) {
                spaceProgress = 1;
            } else {
                spaceProgress = (cct - mCctValueMin);
                spaceProgress = spaceProgress / spaceTemp / 100;
            }
            defaultCctList.add(new ColorInfo(arcSeekBar.getColor(spaceProgress), cct, 100, isWarmBlueLamp));
            // Keys are truncated, so two defaults in the same percent share a key and the later
            // one wins.
            mDefaultTempValues.put((int) (spaceProgress * 100), cct);
        }

        if (null != colorBlockListViewFix) {
            colorBlockListViewFix.addColorInfos(defaultCctList);
        }
    }

    @Override
    public void onProgressChanged(ArcSeekBar seekBar, int progress, int maxProgress, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        setTemperatureValue(progress, true);
        // While dragging, the value goes out with send false and the queue kept; the release in
        // onStopTrackingTouch sends the final value with send true.
        sendTemperature(progress, false, false, false);
    }

    @Override
    public void onStartTrackingTouch(ArcSeekBar seekBar) {
        // Starting a drag deselects blocks in both lists and leaves delete mode.
        clearSeletedStatus();
        clearDeleteStatus();
    }

    @Override
    public void onStopTrackingTouch(ArcSeekBar seekBar) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext, false)) {
            return;
        }
        // The queue is cleared here and again inside sendTemperature, because clearMessage is
        // true.
        PanelClient.getInstance().clearQueue();
        setTemperatureValue(seekBar.getProgress(), true);
        sendTemperature(seekBar.getProgress(), false, true, true);
    }

    @Override
    public void addColor() {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        if (colorBlockListViewVary.getColorInfos().size() >= colorBlockListViewVary.getMaxNum()) {
            showToast(R.string.downlight008);
            return;
        }

        clearDeleteStatus();

        int currentTmp = arcSeekBar.getColor();
        // Same linear mapping as the fallback in setTemperatureValue, without the default lookup:
        // with 2700–6500 K and progress 34, this saves 34 * 38 + 2700 = 3992 K.
        int space = (mCctValueMax - mCctValueMin) / 100;
        int tempValue = space * arcSeekBar.getProgress() + mCctValueMin;

        colorBlockListViewVary.addColor(new ColorInfo(currentTmp, tempValue, 100, isWarmBlueLamp));
    }

    /**
     * After the editable list changes, its full contents go back to the host activity's cache;
     * deleteColorComplete does the same.
     */
    @Override
    public void addColorComplete(List<ColorInfo> colors) {
        //缓存颜色
        ((BaseStripeLightProActivity) getActivity()).updateCacheColors(colors, 2);
    }

    @Override
    public void deleteColorComplete(List<ColorInfo> colors) {
        ((BaseStripeLightProActivity) getActivity()).updateCacheColors(colors, 2);
    }

    @Override
    public void colorClick(ColorInfo colorInfo, View view) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // The view id tells which list was tapped; the selection in the other list is cleared so
        // only one block stays selected.
        switch (view.getId()) {
            case R.id.colorBlockListViewFix:
                colorBlockListViewVary.setSelectColor(null);
                break;
            case R.id.colorBlockListViewVary:
                colorBlockListViewFix.setSelectColor(null);
                break;
        }
        if (colorInfo != null) {
            // Block values are kelvin, so isProgress true converts them to progress, while the
            // label gets the exact kelvin with isProgress false.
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
     * 清空选中状态
     */
    public void clearSeletedStatus() {
        colorBlockListViewFix.setUnselectedStatus();
        colorBlockListViewVary.setUnselectedStatus();
    }

    /**
     * 清空删除的状态
     */
    public void clearDeleteStatus() {
        colorBlockListViewFix.setUnDeleteStatus();
        colorBlockListViewVary.setUnDeleteStatus();
    }

    /**
     * 设置亮度
     * progress：亮度值
     * clearMessage：bool 是否删除缓存未发到设备队列的消息
     * send:bool 是否直接发送给设备
     */
    public void senBrightness(int progress, boolean clearMessage, boolean send) {
        // With clearMessage, the light is also switched to colour-temperature mode through
        // openLightCCT before the brightness is set.
        if (clearMessage) {
            PanelClient.getInstance().clearQueue();
            openLightCCT();
        }
        setBrightness(progress, send);
    }

    public abstract void setBrightness(int progress, boolean send);

    /**
     * 设置色温
     * progress：进度值或色温值
     * isProgress：bool 为true时传入的是色温值，需换算成进度值
     * clearMessage：bool 是否删除缓存未发到设备队列的消息
     * send:bool 是否直接发送给设备
     */
    private void sendTemperature(int progress, boolean isProgress, boolean clearMessage, boolean send) {
        if (clearMessage) {
            PanelClient.getInstance().clearQueue();
        }

        // isProgress true means the input is kelvin: 4000 K in a 2700–6500 K range gives (4000 -
        // 2700) / 38 = 34 by integer division. A zero space, from a range under 100 K or an unset
        // range, yields progress 0 instead of dividing by zero.
        if (isProgress) {
            int temp = progress - mCctValueMin;
            int space = (mCctValueMax - mCctValueMin) / 100;
            if (temp == 0 || space == 0) {
                progress = 0;
            } else {
                progress = temp / space;
            }
        }

        // A device in RGB mode or at zero brightness is switched to colour-temperature mode
        // through openLightCCT before the temperature is applied.
        if (mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0) {
            openLightCCT();
        }

        arcSeekBar.setProgress(progress);
        setTemperature(progress, send);
    }

    public abstract void openLightCCT();

    public abstract void setTemperature(int progress, boolean send);


    private void setTemperatureValue(int progress, boolean isProgress) {

        // With isProgress true the value is progress and must be turned into kelvin; otherwise it
        // is shown as given.
        if (isProgress) {
            if (mDefaultTempValues != null && mDefaultTempValues.containsKey(progress)) {
                progress = mDefaultTempValues.get(progress);
            } else {
                //计算RealValue
                int space = (mCctValueMax - mCctValueMin) / 100;
                // For example, progress 50 in a 2700–6500 K range shows 50 * 38 + 2700 = 4600 K.
                progress = progress * space + mCctValueMin;
            }
        }

        tvCctTips.setText(progress + "K");
    }

    protected abstract void setSeekbarUI(int brightness);

    /**
     * 在线状态回调
     *
     * @param event
     */
    public void onlineStatusEvent(OnlineStatusEvent event) {
        // Events that arrive after the fragment is destroyed are dropped.
        if (mDestroy) {
            return;
        }
        int brightness = MeshLightUtils.getBrightness(event.getBrightness());
        setSeekbarUI(brightness);
    }

    /**
     * 直连设备的状态回调
     *
     * @param infoDTO
     */
    public void iotLightStateResponse(WiFiLightDeviceInfo infoDTO) {
        if (mDestroy) {
            return;
        }
        // The argument is not read; brightness is refreshed from mDeviceDto.
        setSeekbarUI(MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness()));
    }

}
