/*
 * Base screen for choosing an RGB colour and brightness for a scene on a Wi-Fi bulb; subclasses
 * supply the device commands and scene saving. init loads the current device, runs subclass setup,
 * sets the send gap and restores the brightness of a scene being edited. Only then does it attach
 * the colour picker and brightness slider listeners. Dragging either control clears the panel
 * queue and opens RGB mode. Intermediate colours are throttled through setSendRGB, and releasing
 * sends the final value.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.fragment.add_scene;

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

public abstract class BaseBulbLightWifiAddScenesRgbFragment extends BaseFragment
        implements LinearColorPicker.OnColorPickerChangeListener, LightBrightnessSeekBarView.ProgressChangedListener {

    @BindView(R.id.colorPicler_rgb)
    public LinearColorPicker colorPiclerRgb;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;

    public DevicelistInfo.DeviceInfo mDeviceDto;
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;
    private long mLastSetTime;
    /**
     * Minimum gap in milliseconds between colour sends; init raises it to 600 when the host is
     * WifiLightAddScenesActivity.
     */
    private long mDelayTime = 300;

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a current device nothing is set up and no listeners are attached.
        if (mDeviceDto == null) {
            return;
        }
        initImpl();
        if (getActivity() instanceof WifiLightAddScenesActivity) {
            mDelayTime = 600;
        }
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) getArguments().getSerializable("common_light_edit_scene");
        setEditScenesView(mEditScenesInfo);
        colorPiclerRgb.setOnColorPickerChangeListener(this);
        seekbarBrig.setProgressChangedListener(this);
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_bulblight_wifi_add_scenes_rgb;
    }

    public abstract void initImpl();

    @Override
    public void onColorChanged(LinearColorPicker picker, int color) {
        if (mEditScenesInfo != null) {
            // When editing, the scene object itself takes each picked colour, even one the
            // throttle does not send.
            mEditScenesInfo.setRgb(color);
        }
        setSendRGB(color, false);
    }

    @Override
    public void onStartTrackingTouch(LinearColorPicker picker) {
        PanelClient.getInstance().clearQueue(); // 清空队列, 即时发送
        openLightRGB();
    }

    @Override
    public void onStopTrackingTouch(LinearColorPicker picker) {
        setSendRGB(picker.getColor(), true);
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue(); // 清空队列, 即时发送
        openLightRGB();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {
        // Only user drags are forwarded while moving; the release sends the final brightness with
        // isClear true.
        if (fromUser) {
            setBrightness(seekBar.getProgress(), false);
        }
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        setBrightness(seekBar.getProgress(), true);
    }

    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo item) {
        if (item != null) {
            // Only brightness is restored from the saved scene; arguments must be supplied, and a
            // null scene leaves the slider as it is.
            seekbarBrig.setProgress(item.getRgbBri());
        }
    }

    public abstract void openLightRGB();

    public abstract void setRGB(int rgb);

    public abstract void setBrightness(int brig, boolean isClear);

    public abstract void addScenes(int position, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo);

    public void setSendRGB(int color, boolean isStop) {
        long curTimeMillis = System.currentTimeMillis();
        // Every call except the stop call goes through the same gap, so at most one colour is sent
        // per mDelayTime milliseconds; the stop call always sends.
        if (isStop || curTimeMillis - mLastSetTime >= mDelayTime) {
            LogUtil.e("-sendColor-");
            // The stop call also resets this timer, so the first change of a new drag within
            // mDelayTime of the release is skipped.
            mLastSetTime = curTimeMillis;
            if (!mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0) {
                openLightRGB();
            }
            setRGB(color);
        }
    }

}
