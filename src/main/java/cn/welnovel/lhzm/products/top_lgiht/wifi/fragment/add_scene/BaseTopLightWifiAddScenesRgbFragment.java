/*
 * Supplies the shared screen for building or editing an RGB light scene from a linear colour
 * picker and a brightness bar. `init` reads the current device, runs the subclass's `initImpl`,
 * sets the send interval, restores an edited scene's brightness and then registers this class with
 * both controls. During a colour drag, each change is written into the edited scene (when there is
 * one) and sent through the throttled `setSendRGB`, while release forces a final send. Brightness
 * follows the clear-queue, open, change and stop sequence, with device commands left to
 * subclasses.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.fragment.add_scene;

import android.os.Bundle;
import android.widget.SeekBar;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.ui.activity.wifilight.WifiLightAddScenesActivity;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LinearColorPicker;

import com.library.activity.BaseFragment;
import com.library.utils.LogUtil;

public abstract class BaseTopLightWifiAddScenesRgbFragment extends BaseFragment implements LinearColorPicker.OnColorPickerChangeListener, LightBrightnessSeekBarView.ProgressChangedListener {

    @BindView(R.id.colorPicler_rgb)
    public LinearColorPicker colorPiclerRgb;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;

    public DevicelistInfo.DeviceInfo mDeviceDto;
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;
    /**
     * Hold the time of the last colour send and the minimum gap between drag sends in
     * milliseconds; `init` may raise the gap before any send happens.
     */
    private long mLastSetTime;
    private long mDelayTime = 300;

    @Override
    protected int getViewId() {
        return R.layout.fragment_toplightwifi_add_scenes_rgb;
    }

    /**
     * With no current device the method returns before any listener is set, so the picker and bar
     * never reach this class.
     */
    @Override
    protected void init(Bundle saveInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        initImpl();
        if (getActivity() instanceof WifiLightAddScenesActivity) {
            // Longer send interval when hosted by WifiLightAddScenesActivity
            mDelayTime = mDelayTime + 300;
        }
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) getArguments().getSerializable("common_light_edit_scene");
        setEditScenesView(mEditScenesInfo);
        colorPiclerRgb.setOnColorPickerChangeListener(this);
        seekbarBrig.setProgressChangedListener(this);
    }

    public abstract void initImpl();

    public abstract void addScenes(int position, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo);

    /**
     * While editing, the colour is stored in `mEditScenesInfo` on every change, even when the
     * throttle skips the device send, so the scene keeps the latest picked colour.
     */
    @Override
    public void onColorChanged(LinearColorPicker picker, int color) {
        if (mEditScenesInfo != null) {
            mEditScenesInfo.setRgb(color);
        }
        setSendRGB(color, false);
    }

    @Override
    public void onStartTrackingTouch(LinearColorPicker picker) {
        PanelClient.getInstance().clearQueue();
        openLightRGB();
    }

    /**
     * The release colour is sent with the flag true so it bypasses the throttle and the device
     * ends on the picked colour.
     */
    @Override
    public void onStopTrackingTouch(LinearColorPicker picker) {
        setSendRGB(picker.getColor(), true);
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        openLightRGB();
    }

    /**
     * Only changes flagged true by the bar are sent; release sends the last progress with the flag
     * true.
     */
    @Override
    public void onBrigChanged(SeekBar seekBar, boolean b) {
        if (b) setBrightness(seekBar.getProgress(), false);
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        setBrightness(seekBar.getProgress(), true);
    }

    /**
     * Restores only the brightness bar from `getRgbBri`; a null scene keeps the layout defaults.
     */
    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo scenesInfo) {
        if (scenesInfo != null) {
            this.seekbarBrig.setProgress(scenesInfo.getRgbBri());
        }
    }

    public abstract void openLightRGB();

    public abstract void setRGB(int rgb);

    public abstract void setBrightness(int brig, boolean valueUpdateServer);

    public void setSendRGB(int progress, boolean isNeedUpdate) {
        long curTime = System.currentTimeMillis();
        // Drag colours take this throttled path, allowing at most one send per mDelayTime.
        // Under WifiLightAddScenesActivity that is 600 ms, so calls at 0 and 400 ms send only the
        // first. The release colour (isNeedUpdate true) is always sent.
        if (isNeedUpdate || curTime - mLastSetTime >= mDelayTime) {
            LogUtil.e("-sendColor-");
            mLastSetTime = curTime;
            if (!mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0) {
                openLightRGB();
            }
            setRGB(progress);
        }
    }
}
