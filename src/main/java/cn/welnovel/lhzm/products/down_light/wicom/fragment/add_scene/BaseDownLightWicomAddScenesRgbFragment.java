/*
 * Builds the RGB scene editor: a colour picker and a brightness bar whose changes are sent to the
 * light as the user drags, plus abstract hooks that subclasses fill with device calls. init reads
 * the current device from the application and returns early if there is none, so the hooks are
 * never called and no listeners are set. Otherwise it runs initImpl, restores the brightness of a
 * scene being edited, and then registers itself on both widgets. Colour changes pass through the
 * setSendRGB throttle before reaching setRGB. Brightness changes go straight to setBrightness,
 * with isSend false while dragging and true on release.
 */
package cn.welnovel.lhzm.products.down_light.wicom.fragment.add_scene;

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

public abstract class BaseDownLightWicomAddScenesRgbFragment extends BaseFragment implements LinearColorPicker.OnColorPickerChangeListener, LightBrightnessSeekBarView.ProgressChangedListener {
    @BindView(R.id.colorPicler_rgb)
    public LinearColorPicker colorPiclerRgb;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;
    /**
     * Time of the last accepted colour send; it starts at 0, so the first colour change always
     * passes the throttle.
     */
    private long mLastSetTime;
    /**
     * Minimum gap in milliseconds between colour sends while dragging; init raises it to 600 when
     * hosted by WifiLightAddScenesActivity.
     */
    private long mDelayTime = 300;

    @Override
    protected int getViewId() {
        return R.layout.fragment_downlight_wicom_add_scenes_rgb;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        initImpl();
        if (getActivity() instanceof WifiLightAddScenesActivity) {
            mDelayTime = 600;
        }
        // Requires the fragment to have arguments; a null value under this key means a new scene
        // rather than an edit.
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) getArguments().getSerializable("common_light_edit_scene");
        setEditScenesView(mEditScenesInfo);

        colorPiclerRgb.setOnColorPickerChangeListener(this);
        seekbarBrig.setProgressChangedListener(this);
    }

    /**
     * Only the brightness bar is restored here; the picker keeps its default colour, and the
     * edited colour lives on in mEditScenesInfo.
     */
    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo packageSceneInfo) {
        if (packageSceneInfo != null) {
            seekbarBrig.setProgress(packageSceneInfo.getRgbBri());

        }
    }


    @Override
    public void onColorChanged(LinearColorPicker picker, int color) {
        // Keeps the edited scene's colour current so a subclass's addScenes can read it from
        // mEditScenesInfo instead of the picker.
        if (mEditScenesInfo != null) {
            mEditScenesInfo.setRgb(color);
        }
        setSendRGB(color, false);
    }

    @Override
    public void onStartTrackingTouch(LinearColorPicker picker) {
        // Drops queued panel commands before the light is opened, so stale commands are not sent
        // after the new drag starts.
        PanelClient.getInstance().clearQueue();
        openLightRGB();
    }

    @Override
    public void onStopTrackingTouch(LinearColorPicker picker) {
        setSendRGB(picker.getColor(), true);
    }

    /**
     * Calls within mDelayTime of the last accepted one are dropped, except the stop call (isSend),
     * which is always sent.
     * Example: accepted at 1000 ms with a 300 ms gap, a call at 1200 ms is ignored and one at 1300
     * ms is sent.
     */
    public void setSendRGB(int colour, boolean isSend) {
        long curentTime = System.currentTimeMillis();
        if (isSend || (curentTime - mLastSetTime) >= mDelayTime) {
            LogUtil.e("-sendColor-");
            mLastSetTime = curentTime;
            // A light that is not in RGB mode, or has brightness 0, is opened first so the colour
            // that follows can take effect.
            if (!mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0) {
                openLightRGB();
            }
            setRGB(colour);
        }
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        openLightRGB();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {
        // Skips programmatic changes, such as setProgress in setEditScenesView, so only user drags
        // reach the device.
        if (fromUser) {
            int value = seekBar.getProgress();

            setBrightness(value, false);
        }
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        int value = seekBar.getProgress();
        setBrightness(value, true);
    }


    public abstract void openLightRGB();

    public abstract void initImpl();

    public abstract void setRGB(int rgb);

    public abstract void setBrightness(int value, boolean isSend);

    public abstract void addScenes(int scenesId, CommonLightScenesInfo.PackageSceneInfo packageSceneInfoBean);
}
