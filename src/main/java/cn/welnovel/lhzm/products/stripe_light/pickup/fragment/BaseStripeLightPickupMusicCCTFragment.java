/*
 * Drives a colour-temperature page for a light device: an arc seek bar picks a position from 0 to
 * 100, two colour block lists offer preset and user-saved temperatures, and a label shows the
 * chosen value in Kelvin. Progress and Kelvin are converted both ways using the device's
 * temperature range, which is read at init, and exact Kelvin values for the preset points are kept
 * in a map. Subclasses supply the layout, the brightness UI and the commands through the abstract
 * methods. The base class calls those methods after deciding whether to clear the PanelClient
 * queue or to switch the light to CCT mode first. The host activity must be a
 * BaseStripeLightPickupMusicActivity, which holds the cached user colour list.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.fragment;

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
import cn.welnovel.lhzm.products.stripe_light.pickup.activity.BaseStripeLightPickupMusicActivity;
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

public abstract class BaseStripeLightPickupMusicCCTFragment extends BaseFragment implements ArcSeekBar.OnProgressChangeListener, ColorBlockListView.ColorBlockListener, View.OnTouchListener {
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
    /**
     * Device being controlled, taken from the application at init and passed to every
     * controllability check.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Both bounds stay 0 unless initData gets a two-element range; in that case conversions give
     * progress 0 and a Kelvin value of 0.
     */
    private int mCctValueMin;
    private int mCctValueMax;
    /**
     * Never assigned in this class, so it stays false unless a subclass or caller sets it before
     * initData builds the presets.
     */
    public boolean isWarmBlueLamp;
    /**
     * Maps seek bar progress to the exact Kelvin value of each preset; it stays null until
     * setDefaultColors runs.
     */
    private Map<Integer, Integer> mDefaultTempValues;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a device, init returns before listeners and data are set up, so the views stay
        // inert.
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
        List<Integer> ints = MeshLightUtils.getTemperatureRange(mDeviceDto);
        // Only a two-element list is read as min and max; otherwise no preset blocks are built.
        if (ints != null && ints.size() == 2) {
            setTemperatureRange(ints.get(0), ints.get(1));
        }


        // User-saved blocks are loaded from the host activity's cache, the same cache that
        // addColorComplete and deleteColorComplete update.
        List<ColorInfo> colorInfos = ((BaseStripeLightPickupMusicActivity) getActivity()).getCacheCctColorsList();
        if (colorBlockListViewVary != null && colorInfos != null) {
            colorBlockListViewVary.addColorInfos(colorInfos);
        }
        int brightnessThrough = MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness());
        setSeekbarUI(brightnessThrough);
        // The stored temperature is treated as a progress value, both for the arc and for the
        // label.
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
        List<Integer> newCctModels = MeshLightUtils.getDefaultCctValues(mCctValueMax, mCctValueMin, isWarmBlueLamp);
        // Kelvin per percent, as a float; for a range of 2700 to 6500 K this is 38.0.
        float cctPercent = (float) (mCctValueMax - mCctValueMin) / 100;
        int key;
        float key2;
        List<ColorInfo> colorInfoList = new ArrayList<>();
        for (Integer color : newCctModels) {
            // position of this Kelvin value within the range, from 0 to 1
            if (color == mCctValueMin) {
                // The endpoints are set exactly rather than computed, so they land on 0 and 1
                // without float rounding.
                key2 = 0f;
            } else if (color == mCctValueMax) {
                key2 = 1f;
            } else {
                // Example with a range of 2700 to 6500 K: 4600 gives 1900 / 38 / 100 = 0.5.
                key2 = (float) (color - mCctValueMin) / cctPercent / 100f;
            }
            // The block colour is sampled from the arc at the same position, so it matches the arc
            // there.
            colorInfoList.add(new ColorInfo(arcSeekBar.getColor(key2), color, 100, isWarmBlueLamp));
            // remember the exact Kelvin value for this seek bar progress
            key = (int) (key2 * 100);
            // The cast truncates, so 0.5 becomes key 50; if two presets truncate to the same key,
            // only the later one is kept.
            mDefaultTempValues.put(key, color);
        }
        if (null != colorBlockListViewFix) {
            colorBlockListViewFix.addColorInfos(colorInfoList);
        }
    }

    @Override
    public void onProgressChanged(ArcSeekBar arcSeekBar, int progress, int maxProgress, boolean fromUser) {
        // Programmatic changes are ignored, so setting progress from code does not send a command.
        if (!fromUser) {
            return;
        }
        if (HomeUtil.isControllable(mDeviceDto, mContext)) {
            setTemperatureValue(progress, true);
            // Drag updates are sent without clearing the queue; onStopTrackingTouch clears it and
            // sends the final value with isSendSuccess true.
            sendTemperature(progress, false, false, false);
        }
    }

    @Override
    public void onStartTrackingTouch(ArcSeekBar arcSeekBar) {
        // Starting a drag deselects both lists and takes them out of delete mode.
        clearSeletedStatus();
        clearDeleteStatus();
    }

    @Override
    public void onStopTrackingTouch(ArcSeekBar arcSeekBar) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext, false)) {
            return;
        }
        PanelClient.getInstance().clearQueue();
        setTemperatureValue(arcSeekBar.getProgress(), true);
        sendTemperature(arcSeekBar.getProgress(), false, true, true);
    }

    @Override
    public void addColor() {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // The user list is capped at its view's maximum, and a toast is shown instead of adding.
        if (colorBlockListViewVary.getColorInfos().size() >= colorBlockListViewVary.getMaxNum()) {
            showToast(R.string.downlight008);
            return;
        }
        clearDeleteStatus();
        int color = arcSeekBar.getColor();
        // Integer Kelvin step per percent; for a range of 2700 to 6500 K the step is 38, so
        // progress 50 stores 4600.
        int gap = (mCctValueMax - mCctValueMin) / 100;
        int tempValue = arcSeekBar.getProgress() * gap + mCctValueMin;
        colorBlockListViewVary.addColor(new ColorInfo(color, tempValue, 100, isWarmBlueLamp));

    }

    /**
     * Hands the updated user list to the host activity for caching, with the same argument 2 that
     * deleteColorComplete passes.
     */
    @Override
    public void addColorComplete(List<ColorInfo> colorInfos) {
        ((BaseStripeLightPickupMusicActivity) getActivity()).updateCacheColors(colorInfos, 2);
    }

    @Override
    public void deleteColorComplete(List<ColorInfo> colorInfos) {
        ((BaseStripeLightPickupMusicActivity) getActivity()).updateCacheColors(colorInfos, 2);
    }

    @Override
    public void colorClick(ColorInfo colorInfo, View view) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // Choosing a block in one list clears the selection in the other list.
        switch (view.getId()) {
            case R.id.colorBlockListViewFix:
                colorBlockListViewVary.setSelectColor(null);
                break;
            case R.id.colorBlockListViewVary:
                colorBlockListViewFix.setSelectColor(null);
                break;
        }
        if (colorInfo != null) {
            // Block values are in Kelvin, so sendTemperature is asked to convert them to progress,
            // while the label shows the Kelvin unchanged.
            sendTemperature(colorInfo.tempValue, true, true, true);
            setTemperatureValue(colorInfo.tempValue, false);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        clearDeleteStatus();
        // Returning false leaves the touch unconsumed, so other handlers still receive it.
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
     * A click clears pending panel commands and switches the light to CCT mode before the
     * brightness is sent; other calls skip both steps.
     */
    public void senBrightness(int progress, boolean isClick, boolean sendSuccess) {
        if (isClick) {
            PanelClient.getInstance().clearQueue();
            openLightCCT();
        }
        setBrightness(progress, sendSuccess);
    }

    /**
     * When isProgress is true, tempValue is Kelvin and is converted; when false, it is already
     * progress. When isQueue is true, pending commands are cleared first.
     */
    private void sendTemperature(int tempValue, boolean isProgress, boolean isQueue, boolean isSendSuccess) {
        if (isQueue) {
            PanelClient.getInstance().clearQueue();
        }
        int tempProgress;
        if (isProgress) {
            // convert a Kelvin value to seek bar progress
            int tempPro = tempValue - mCctValueMin;
            int cctPercent = (mCctValueMax - mCctValueMin) / 100;
            // An unset range, or one under 100 K, gives a step of 0, and this guard avoids
            // dividing by it. Example: 4600 in a range of 2700 to 6500 K gives 1900 / 38 = 50.
            if (tempPro == 0 || cctPercent == 0) {
                tempProgress = 0;
            } else {
                tempProgress = tempPro / cctPercent;
            }
        } else {
            tempProgress = tempValue;
        }
        // A light in RGB mode or at zero brightness is first switched to CCT through the subclass.
        if (mDeviceDto.isRGBState() || (mDeviceDto.getLightBrightness() == 0)) {
            openLightCCT();
        }
        arcSeekBar.setProgress(tempProgress);
        // In this class setTemperature always receives progress, never Kelvin.
        setTemperature(tempProgress, isSendSuccess);
    }

    public abstract void initImpl();

    public abstract void setTemperature(int tempValue, boolean isSendSuccess);

    public abstract void openLightCCT();

    public abstract void setBrightness(int progress, boolean isSendSuccess);

    protected abstract int getLayout();


    protected abstract void setSeekbarUI(int brightness);

    private void setTemperatureValue(int tempValue, boolean isprogress) {
        int tempValueOld;
        if (isprogress) {
            // convert seek bar progress to a Kelvin value
            if (mDefaultTempValues != null && mDefaultTempValues.containsKey(tempValue)) {
                tempValueOld = mDefaultTempValues.get(tempValue);
            } else {
                // Other positions use the integer step: progress 25 gives 25 * 38 + 2700 = 3650.
                int cctPercent = (mCctValueMax - mCctValueMin) / 100;
                tempValueOld = tempValue * cctPercent + mCctValueMin;
            }
        } else {
            tempValueOld = tempValue;
        }
        tvCctTips.setText(tempValueOld + "K");
    }


    public void onlineStatusEvent(OnlineStatusEvent event) {
        // Events that arrive after destroy are dropped, so no views are touched.
        if (mDestroy)

            return;

        // Brightness comes from the event here, whereas iotLightStateResponse reads it from
        // mDeviceDto.
        int brightnessPickup = MeshLightUtils.getBrightness(event.getBrightness());
        setSeekbarUI(brightnessPickup);

    }

    public void iotLightStateResponse(WiFiLightDeviceInfo wiFiLightDeviceInfo) {
        if (mDestroy)
            return;

        int brightnessPickup = MeshLightUtils.getBrightness(mDeviceDto.getLightBrightness());
        setSeekbarUI(brightnessPickup);
    }
}
