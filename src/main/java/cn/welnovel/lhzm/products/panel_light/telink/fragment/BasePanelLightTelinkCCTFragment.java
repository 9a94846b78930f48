/*
 * Drives a colour-temperature panel: an arc seek bar picks a 0–100 position that is mapped
 * linearly onto the device's Kelvin range, a fixed list shows preset temperatures and a second
 * list holds user-saved ones. init loads the device from the application, lets the subclass
 * prepare itself, wires the listeners and then fills the views from the device's stored range,
 * temperature and brightness. Drags, releases and block taps all go through sendTemperature. It
 * converts the value to the 0–100 scale and passes it to the subclass's setTemperature or
 * openLightCCT, depending on the device state. Subclasses supply the layout and every device
 * command.
 */
package cn.welnovel.lhzm.products.panel_light.telink.fragment;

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
import cn.welnovel.lhzm.products.panel_light.telink.activity.BasePanelLightTelinkActivity;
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

public abstract class BasePanelLightTelinkCCTFragment extends BaseFragment implements ArcSeekBar.OnProgressChangeListener, ColorBlockListView.ColorBlockListener, View.OnTouchListener {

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

    public DevicelistInfo.DeviceInfo mDeviceDto;
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    /**
     * Kelvin bounds of the device; they stay 0 when no two-element range is found, and then every
     * Kelvin-per-step computation below yields 0.
     */
    private int mCctValueMin;
    private int mCctValueMax;
    /**
     * Read when building colour blocks; initImpl runs before initData, so a subclass can set it
     * there and the preset blocks will use it.
     */
    public boolean isWarmBlueLamp;

    /**
     * Maps an arc position (0–100) to the exact Kelvin of a preset block, so the label shows the
     * preset value rather than the truncated linear estimate; null until a range has been set.
     */
    private Map<Integer, Integer> mDefaultTempValues;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Without a device nothing is wired up: listeners stay unset and the views keep their
        // layout defaults.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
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


    private void initData() {
        List<Integer> temperatureRange = MeshLightUtils.getTemperatureRange(mDeviceDto);
        // A range is applied only when exactly two values (min, max) come back; otherwise the
        // preset blocks are never built.
        if (temperatureRange != null && temperatureRange.size() == 2) {
            setTemperatureRange(temperatureRange.get(0), temperatureRange.get(1));
        }
        // User-saved temperatures come from the activity's cache, the same list that
        // addColorComplete and deleteColorComplete write back.
        List<ColorInfo> cacheCctColorsList = ((BasePanelLightTelinkActivity) getActivity()).getCacheCctColorsList();
        if (colorBlockListViewVary != null && cacheCctColorsList != null) {
            colorBlockListViewVary.addColorInfos(cacheCctColorsList);
        }
        setSeekbarUI(MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness()));
        // The device temperature is used directly as an arc position, and the label converts it to
        // Kelvin.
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
        mDefaultTempValues = new HashMap<>();
        List<Integer> defaultTempList = MeshLightUtils.getDefaultCctValues(mCctValueMax, mCctValueMin, isWarmBlueLamp);
        // Kelvin per percent of arc, kept as a float so that presets between the ends land on
        // accurate fractions; for example 2700–6500 K gives 38.
        float sumTemp = (float) (mCctValueMax - mCctValueMin) / 100;
        List<ColorInfo> colorList = new ArrayList<>();
        for (int temp : defaultTempList) {
            float p = 0f;
            if (temp == mCctValueMin) {
                // the minimum temperature sits at the start of the arc
            } else if (temp == mCctValueMax) {
                p = 1f;
            } else {
                // Fraction along the arc: for 2700–6500 K a preset of 4600 K gives (1900 / 38) /
                // 100 = 0.5, stored under key 50.
                p = ((float) (temp - mCctValueMin) / sumTemp) / 100;
            }
            colorList.add(new ColorInfo(arcSeekBar.getColor(p), temp, 100, isWarmBlueLamp));
            // The key is truncated to an int percent, so two presets falling in the same percent
            // keep only the later one.
            mDefaultTempValues.put((int) (p * 100), temp);
        }
        if (colorBlockListViewFix != null) {
            colorBlockListViewFix.addColorInfos(colorList);
        }
    }

    @Override
    public void onProgressChanged(ArcSeekBar seekBar, int progress, int color, boolean fromUser) {
        // Only user drags send commands; progress changes made from code are ignored here.
        if (!fromUser) {
            return;
        }
        if (!HomeUtil.isControllable(mDeviceDto, mContext))
            return;
        setTemperatureValue(progress, true);
        // Intermediate drag values are sent without clearing the panel queue and without the
        // finish flag; the release handler sends the final one.
        sendTemperature(progress, false, false, false);
    }

    @Override
    public void onStartTrackingTouch(ArcSeekBar seekBar) {
        clearSeletedStatus();
        clearDeleteStatus();
    }

    @Override
    public void onStopTrackingTouch(ArcSeekBar seekBar) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext, false))
            return;
        // Pending commands from the drag are dropped so the released position is what reaches the
        // device last.
        PanelClient.getInstance().clearQueue();
        setTemperatureValue(seekBar.getProgress(), true);
        sendTemperature(seekBar.getProgress(), false, true, true);
    }

    @Override
    public void addColor() {
        if (!HomeUtil.isControllable(mDeviceDto, mContext))
            return;
        // The capacity check uses the list's own maximum; at the limit a message is shown and
        // nothing is added.
        if (colorBlockListViewVary.getColorInfos().size() >= colorBlockListViewVary.getMaxNum()) {
            showToast(R.string.downlight008);
            return;
        }
        clearDeleteStatus();
        int color = arcSeekBar.getColor();
        // Integer Kelvin per step, so the saved value can fall below the linear position when the
        // range is not a multiple of 100; for 2700–6500 K and progress 25 this gives 2700 + 25 ×
        // 38 = 3650 K.
        int sumTemp = (mCctValueMax - mCctValueMin) / 100;
        int temperature = mCctValueMin + arcSeekBar.getProgress() * sumTemp;
        colorBlockListViewVary.addColor(new ColorInfo(color, temperature, 100, isWarmBlueLamp));
    }

    @Override
    public void addColorComplete(List<ColorInfo> colorInfos) {
        ((BasePanelLightTelinkActivity) getActivity()).updateCacheColors(colorInfos, 2);
    }

    @Override
    public void deleteColorComplete(List<ColorInfo> colorInfos) {
        ((BasePanelLightTelinkActivity) getActivity()).updateCacheColors(colorInfos, 2);
    }

    @Override
    public void colorClick(final ColorInfo colorINfo, View v) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext))
            return;
        // Picking a block in one list clears the selection in the other list.
        switch (v.getId()) {
            case R.id.colorBlockListViewFix:
                colorBlockListViewVary.setSelectColor(null);
                break;
            case R.id.colorBlockListViewVary:
                colorBlockListViewFix.setSelectColor(null);
                break;
        }
        if (colorINfo != null) {
            // Blocks hold Kelvin, so isFixedStatus tells sendTemperature to convert to an arc
            // position; the label shows the Kelvin unchanged.
            sendTemperature(colorINfo.tempValue, true, true, true);
            setTemperatureValue(colorINfo.tempValue, false);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        clearDeleteStatus();
        // Returning false leaves the touch unconsumed so other handlers still receive it; here the
        // touch only cancels delete mode.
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

    /**
     * When key is set, queued commands are discarded and the light is switched into CCT mode
     * before the brightness is sent.
     */
    public void senBrightness(int value, boolean key, boolean isFinish) {
        if (key) {
            PanelClient.getInstance().clearQueue();
            openLightCCT();
        }
        setBrightness(value, isFinish);
    }


    private void sendTemperature(int progress, boolean isFixedStatus, boolean clearQueue, boolean isFinish) {
        if (clearQueue) {
            PanelClient.getInstance().clearQueue();
        }
        if (isFixedStatus) {
            // a color block holds a Kelvin value; convert it to the 0-100 progress scale
            int p = progress - mCctValueMin;
            int sumTemp = (mCctValueMax - mCctValueMin) / 100;
            // Converts Kelvin to 0–100: 4600 K in 2700–6500 K gives 1900 / 38 = 50; a zero offset
            // or an unset range gives 0.
            progress = p == 0 || sumTemp == 0 ? 0 : p / sumTemp;
        }
        // In RGB state or at zero brightness a plain temperature change is not used; the light is
        // opened in CCT with the slider's current brightness instead.
        if (!mDeviceDto.isRGBState() && mDeviceDto.getLightBrightness() != 0) {
            setTemperature(progress, isFinish);
        } else {
            openLightCCT(seekbarBrig.getProgress(), progress);
        }
        // The arc is moved to the sent position, which matters for block taps, where the arc did
        // not move by itself.
        arcSeekBar.setProgress(progress);
    }

    /**
     * isMove means progress is an arc position to turn into Kelvin; otherwise it is already Kelvin
     * and is shown as is.
     */
    private void setTemperatureValue(int progress, boolean isMove) {
        if (isMove) {
            if (mDefaultTempValues != null && mDefaultTempValues.containsKey(progress)) {
                progress = mDefaultTempValues.get(progress);
            } else {
                // Linear fallback with integer Kelvin per step: progress 50 in 2700–6500 K shows
                // 4600K.
                int sumTemp = (mCctValueMax - mCctValueMin) / 100;
                progress = progress * sumTemp + mCctValueMin;
            }
        }
        tvCctTips.setText(progress + "K");
    }

    public abstract void initImpl();

    public abstract void setTemperature(int progress, boolean isFinish);

    public abstract void setBrightness(int value, boolean isFinish);

    public abstract void openLightCCT(int brightness, int temperatureValue);

    public abstract void openLightCCT();

    protected abstract int getLayout();

    public void onlineStatusEvent(OnlineStatusEvent event) {
        // Events that arrive after the fragment is destroyed are ignored.
        if (mDestroy) {
            return;
        }
        setSeekbarUI(MeshLightUtils.getBrightness(event.getBrightness()));
    }

    public void iotLightStateResponse(WiFiLightDeviceInfo wiFiLightDeviceInfo) {
        if (mDestroy)
            return;
        // The passed info is not read; the brightness comes from the shared device record instead.
        setSeekbarUI(MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness()));
    }

    protected abstract void setSeekbarUI(int lightBrightness);

}
