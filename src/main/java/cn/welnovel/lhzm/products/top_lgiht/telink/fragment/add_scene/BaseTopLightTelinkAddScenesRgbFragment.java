/*
 * Base for the RGB page of the scene editor: init takes the current device, lets the subclass
 * resolve its address, restores brightness from any scene under edit, and then attaches the picker
 * and slider listeners. A touch start clears PanelClient's queue and switches the light to RGB.
 * Color moves pass through the throttle in setSendRGB, and the release sends unthrottled.
 * Subclasses supply the device commands and addScenes.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.fragment.add_scene;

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

public abstract class BaseTopLightTelinkAddScenesRgbFragment extends BaseFragment implements LinearColorPicker.OnColorPickerChangeListener,
        LightBrightnessSeekBarView.ProgressChangedListener {
    @BindView(R.id.colorPicler_rgb)
    public LinearColorPicker colorPiclerRgb;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Time of the last color actually sent; starting at 0 lets the first call pass the gap check.
     */
    private long mLastSetTime;
    private long mDelayTime = 300;

    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Returning here leaves the listeners unattached, so no callback can reach the mDeviceDto
        // uses below or in subclasses.
        if (mDeviceDto == null) {
            return;
        }
        initImpl();

        if (getActivity() instanceof WifiLightAddScenesActivity) {//需要延迟点~
            mDelayTime = mDelayTime + 300;
        }
        // Needs an arguments Bundle; a missing key yields null, which means a new scene rather
        // than an edit.
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) getArguments()
                .getSerializable("common_light_edit_scene");
        setEditScenesView(mEditScenesInfo);
        // Listeners are attached after the slider is preset, so restoring an edited scene sends
        // nothing to the light.
        colorPiclerRgb.setOnColorPickerChangeListener(this);
        seekbarBrig.setProgressChangedListener(this);
    }

    @Override
    public void onColorChanged(LinearColorPicker picker, int color) {
        // Keeps the scene under edit in step with the picker; the concrete addScenes takes its
        // color from here when editing.
        if (mEditScenesInfo != null) {
            mEditScenesInfo.setRgb(color);
        }
        setSendRGB(color, false);
    }

    @Override
    public void onStartTrackingTouch(LinearColorPicker picker) {
        // Drops commands still queued from earlier moves before switching to RGB, so the new drag
        // starts from an empty queue.
        PanelClient.getInstance().clearQueue();
        openLightRGB();
    }

    @Override
    public void onStopTrackingTouch(LinearColorPicker picker) {//这个有回调~应该发送
        //先开灯,然后内部开始发送数据
        setSendRGB(picker.getColor(), true);
    }

    @Override
    public void onBrigStart(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        openLightRGB();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {
        if (fromUser) {
            setBrightness(seekBar.getProgress(), false);
        }
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        setBrightness(seekBar.getProgress(), true);
    }

    public abstract void openLightRGB();
    public abstract void setBrightness(int progress,boolean isStop);
    public abstract void setRGB(int color);


    @Override
    protected int getViewId() {
        return R.layout.fragment_toplight_telink_add_scenes_rgb;
    }

    public abstract void initImpl();
    public abstract void addScenes(int sceneId, CommonLightScenesInfo.PackageSceneInfo packageSceneInfo);

    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo editScenesInfo) {
        if (null != editScenesInfo) {
            seekbarBrig.setProgress(editScenesInfo.getRgbBri());
        }
    }


    /**
     * Throttle example with mDelayTime 300: calls at 0, 120 and 310 ms send only the first and the
     * third. A call with isStop true skips the gap.
     */
    public void setSendRGB(final int lastRgb, boolean isStop) {
        // 限制发送频率: 距上次发送不足 mDelayTime 毫秒则丢弃
        long currentTimeMillis = System.currentTimeMillis();
        if (isStop || currentTimeMillis - mLastSetTime >= mDelayTime) {
            LogUtil.e("-sendColor-");
            // Updated only when a send happens, so dropped calls never push the window forward.
            mLastSetTime = currentTimeMillis;
            // Switches to RGB first when the device is not in RGB state or its brightness is 0.
            if (!mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0) {
                openLightRGB();
            }
            setRGB(lastRgb);
        }
    }

}
