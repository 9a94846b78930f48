/*
 * Abstract RGB scene page: binds a colour picker and a brightness seek bar and turns the user's
 * gestures into light commands that subclasses supply. init loads the current device from the
 * application and returns early if there is none. Otherwise it runs initImpl, restores the
 * brightness of a scene being edited, and only then registers the two listeners. At the start of
 * each colour or brightness drag, the PanelClient queue is cleared and RGB mode is opened. Colour
 * changes then pass through the time throttle in setSendRGB, while brightness changes go straight
 * to setBrightness.
 */
package cn.welnovel.lhzm.products.flood_light.telink.fragment.add_scene;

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

public abstract class BaseFloodLightAddScenesRgbFragment extends BaseFragment implements LinearColorPicker.OnColorPickerChangeListener, LightBrightnessSeekBarView.ProgressChangedListener {

    @BindView(R.id.colorPicler_rgb)
    public LinearColorPicker colorPiclerRgb;

    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;

    public DevicelistInfo.DeviceInfo mDeviceDto;

    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;

    //时间控制
    private long mLastSetTime;
    /**
     * Minimum gap in ms between two colour sends, measured against mLastSetTime. mLastSetTime
     * starts at 0, so the first change is always sent. init raises the gap to 600 when the host is
     * WifiLightAddScenesActivity.
     */
    private long mDelayTime = 300;

    @Override
    protected int getViewId() {
        return R.layout.fragment_floodlight_add_scenes_rgb;
    }

    /**
     * Called from init only after mDeviceDto is known to be non-null, and before the arguments are
     * read.
     */
    public abstract void initImpl();

    public abstract void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo info);

    /**
     * Runs at the start of each drag, and from setSendRGB when the cached device state is not RGB
     * or its brightness is 0.
     */
    public abstract void openLightRGB();

    /**
     * The flag is false for each user change during a drag and true once on release.
     */
    public abstract void setBrightness(int progress, boolean b);

    public abstract void setRGB(int rgb);


    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no device, initImpl and listener registration are skipped, so the picker and seek
        // bar send nothing.
        if (mDeviceDto == null) return;
        initImpl();

        if (getActivity() instanceof WifiLightAddScenesActivity) {
            mDelayTime = 600;
        }

        Bundle bundle = getArguments();
        // A non-null value means an existing scene is being edited; null leaves the views at their
        // layout defaults.
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) bundle.getSerializable("common_light_edit_scene");
        setEditScenesView(mEditScenesInfo);

        colorPiclerRgb.setOnColorPickerChangeListener(this);

        seekbarBrig.setProgressChangedListener(this);
    }

    @Override
    public void onColorChanged(LinearColorPicker picker, int color) {
        // In edit mode each colour change is written into the edited scene object, which the
        // subclass's addScenes later reads back.
        if (mEditScenesInfo != null) {
            mEditScenesInfo.setRgb(color);
        }
        setSendRGB(color, false);
    }

    @Override
    public void onStartTrackingTouch(LinearColorPicker picker) {
        // Drops commands still waiting in PanelClient, then switches the light to RGB before the
        // drag's first colour goes out.
        PanelClient.getInstance().clearQueue();
        openLightRGB();
    }

    @Override
    public void onStopTrackingTouch(LinearColorPicker picker) {
        // The release colour is passed with isStop true, so it is sent even within mDelayTime of
        // the last send.
        setSendRGB(picker.getColor(), true);
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        openLightRGB();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromeUser) {
        // Only user-driven moves are sent, so progress set by code does not reach the device.
        if (fromeUser) {
            setBrightness(seekBar.getProgress(), false);
        }
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        setBrightness(seekBar.getProgress(), true);
    }

    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo info) {
        if (info == null) return;
        // Only brightness is restored here; the picker keeps its own colour.
        seekbarBrig.setProgress(info.getRgbBri());
    }

    public void setSendRGB(int color, boolean isStop) {
        long currentTimeMillis = System.currentTimeMillis();
        // Worked example: with mDelayTime 300 and the last send at 1000 ms, a change at 1200 is
        // skipped and one at 1300 is sent. A call with isStop true is always sent.
        if (isStop || (currentTimeMillis - mLastSetTime) >= mDelayTime) {
            LogUtil.e("-sendColor-");
            mLastSetTime = currentTimeMillis;
            // Checks cached device state; an RGB-off or zero-brightness light is reopened in RGB
            // before the colour is applied. mLastSetTime is already updated, so the throttle
            // counts this send.
            if (!mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0x00) {
                openLightRGB();
            }
            setRGB(color);
        }
    }
}
