/*
 * Abstract base for an RGB scene page made of a linear colour picker and a brightness bar;
 * subclasses send the actual commands. init loads the device and stops if there is none. Otherwise
 * it runs initImpl, doubles the send interval when the page sits in WifiLightAddScenesActivity,
 * restores the brightness of an edited scene and registers the listeners. A picker drag clears the
 * PanelClient queue and switches the light to RGB. It then sends colours throttled by time while
 * moving and the exact colour on release. Brightness drags follow the same start, move and release
 * pattern.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment.add_scene;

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

public abstract class BaseStripeLightWifiAddScenesRgbFragment extends BaseFragment implements LinearColorPicker.OnColorPickerChangeListener, LightBrightnessSeekBarView.ProgressChangedListener {
    @BindView(R.id.colorPicler_rgb)
    public LinearColorPicker         colorPiclerRgb;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;
    /**
     * Time of the last colour sent while dragging. It starts at 0, so the first move is always
     * sent.
     */
    private long                     mLastSetTime;
    /**
     * Minimum gap in milliseconds between colours sent while dragging. init may raise it.
     */
    private long                     mDelayTime = 300;

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no device, init returns before initImpl and before any listener is registered.
        if (mDeviceDto == null) {
            return;
        }
        initImpl();
        if (getActivity() instanceof WifiLightAddScenesActivity) {
            // Inside WifiLightAddScenesActivity the gap becomes 300 + 300 = 600 ms, so at most one
            // colour is sent per 600 ms of dragging.
            mDelayTime = mDelayTime + 300;
        }
        Bundle extras = getArguments();
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) extras.getSerializable("common_light_edit_scene");
        // Only brightness is restored from an edited scene. The picker's colour is not set here.
        setEditScenesView(mEditScenesInfo);

        colorPiclerRgb.setOnColorPickerChangeListener(this);
        seekbarBrig.setProgressChangedListener(this);

    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_scenes_rgb;
    }

    /**
     * 当颜色值发生改变时，回调此处颜色值
     * @param picker RGB picker
     * @param color 返回回调的RGB颜色值
     */
    @Override
    public void onColorChanged(LinearColorPicker picker, int color) {
        // The edited scene records every colour the picker reports, including those the throttle
        // drops. For a new scene nothing is stored here.
        if (mEditScenesInfo != null) {
            mEditScenesInfo.setRgb(color);
        }
        setSendRGB(color, false);
    }

    /**
     * 当拖动颜色选择器开始时，回调此处，开灯
     * @param picker RGB picker
     */
    @Override
    public void onStartTrackingTouch(LinearColorPicker picker) {
        PanelClient.getInstance().clearQueue();
        openLightRGB();
    }

    /**
     * 当拖动颜色选择器停止时，回调此处，设置颜色值
     * @param picker RGB picker
     */
    @Override
    public void onStopTrackingTouch(LinearColorPicker picker) {
        // The release sends the picker's current colour at once, without the throttle.
        setSendRGB(picker.getColor(), true);

    }

    /**
     * RGB亮度 开始拖动
     * @param seekBar 自定义亮度滚动条
     */
    @Override
    public void onBrigStart(SeekBar seekBar) {
        // Brightness drags also clear the queue and switch the light to RGB before any value is
        // sent.
        PanelClient.getInstance().clearQueue();
        openLightRGB();
    }

    /**
     *
     * @param seekBar 自定义亮度滚动条
     * @param isTouchStopped 是否手指松开
     */
    @Override
    public void onBrigChanged(SeekBar seekBar, boolean isTouchStopped) {
        // Only moves flagged with isTouchStopped are sent, and they are marked as not final.
        if (isTouchStopped) {
            setBrightness(seekBar.getProgress(), false);
        }
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        setBrightness(seekBar.getProgress(), true);
    }

    /**
     * 设置亮度
     * @param progress 亮度
     * @param isFinish 是否手指松开
     */
    public abstract void setBrightness(int progress, boolean isFinish);

    /**
     * 设置RGB
     * @param rgb rgb色值
     */
    public abstract void setRGB(int rgb);



    public abstract void openLightRGB();

    public abstract void addScenes(int key, CommonLightScenesInfo.PackageSceneInfo item);

    public abstract void initImpl();

    public void setSendRGB(final int color, boolean isFinish) {
        // A release sends immediately and leaves mLastSetTime unchanged.
        if (isFinish) { //手指离开时直接设置最终颜色
            setRGB(color);
            return;
        }
        long millis = System.currentTimeMillis();
        // For example, with a 600 ms gap and the last send at 2000 ms, a move at 2400 ms is
        // dropped and one at 2600 ms is sent.
        if (millis - mLastSetTime >= mDelayTime) {
            LogUtil.e("-sendColor-");
            mLastSetTime = millis;
            // Before a throttled send, the light is switched to RGB if the device is not in RGB
            // state or its brightness is 0.
            if (!mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0) {
                openLightRGB();
            }
            setRGB(color);

        }
    }

    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo scenesInfo) {
        if (scenesInfo != null) {
            seekbarBrig.setProgress(scenesInfo.getRgbBri());
        }
    }
}
