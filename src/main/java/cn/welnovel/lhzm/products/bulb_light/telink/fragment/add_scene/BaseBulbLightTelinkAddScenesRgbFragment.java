/*
 * Abstract base for the RGB page of the scene editor. It restores a scene's RGB brightness, then
 * forwards colour-picker and brightness-bar gestures to abstract send hooks. A gesture start
 * clears the panel client's queue and opens RGB mode. Picker drags are rate-limited by setSendRGB
 * and also write the colour into the scene being edited, while releases send unconditionally.
 * Brightness drags by the user send with state false, and releases send with state true.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.fragment.add_scene;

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

public abstract class BaseBulbLightTelinkAddScenesRgbFragment extends BaseFragment implements LinearColorPicker.OnColorPickerChangeListener, LightBrightnessSeekBarView.ProgressChangedListener{


    @BindView(R.id.colorPicler_rgb)
    public LinearColorPicker colorPiclerRgb;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;

    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;
    public DevicelistInfo.DeviceInfo mDeviceDto;

    @Override
    protected int getViewId() {
        return R.layout.fragment_bulblight_telink_add_scenes_rgb;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no current device, init stops before any listener is attached.
        if(mDeviceDto==null)return;

        initImpl();
        if (getActivity() instanceof WifiLightAddScenesActivity) {
            // When hosted by WifiLightAddScenesActivity, the gate grows from 300 to 600 ms.
            mDelayTime+= 300;
        }

        Bundle bundle = getArguments();
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) bundle.getSerializable("common_light_edit_scene");
        // The scene is restored before the listeners are attached, so the restored brightness
        // cannot reach setBrightness.
        setEditScenesView(mEditScenesInfo);
        colorPiclerRgb.setOnColorPickerChangeListener(this);
        seekbarBrig.setProgressChangedListener(this);
    }

    public abstract void initImpl();

    @Override
    public void onColorChanged(LinearColorPicker picker, int color) {
        // When a scene is being edited, it keeps the latest picked colour, including intermediate
        // ones, whether or not the gate lets that colour through.
        if(mEditScenesInfo!=null){
            mEditScenesInfo.setRgb(color);
        }

        setSendRGB(color,false);
    }

    @Override
    public void onStartTrackingTouch(LinearColorPicker picker) {
        PanelClient.getInstance().clearQueue();
        openLightRGB();
    }

    @Override
    public void onStopTrackingTouch(LinearColorPicker picker) {
        // A release sends the picker's current colour with state true.
        setSendRGB(picker.getColor(),true);
    }
    private long mDelayTime= 300;

    /**
     * When state is true (release) the colour is sent regardless of the time gate.
     */
    public void setSendRGB(final int RGB,boolean state)
    {
        long now = System.currentTimeMillis();
        // One intermediate colour per mDelayTime at most. With 300 ms, events at 1000, 1200 and 1400 send at
        // 1000 and 1400.
        if(state || now-mLastSetTime >= mDelayTime) {
            LogUtil.e("-sendColor-");
            mLastSetTime = now;
            // Unlike on the dynamic page, this RGB-mode check also runs on release.
            if (!mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0) {
                openLightRGB();
            }
            setRGB(RGB);
        }
    }

    //指令设置全亮度颜色
    public abstract void setRGB(int rgb);

    public abstract void openLightRGB ();

    /**
     * This starts at 0, so the first picker change always passes the gate.
     */
    private long mLastSetTime;

    @Override
    public void onBrigStart(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        openLightRGB();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {
        if(fromUser)
        setBrightness(seekBar.getProgress(),false);
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        setBrightness(seekBar.getProgress(),true);
    }
    
    //指令设置亮度
    public abstract void setBrightness(int progress,boolean state);

    public abstract void addScenes(int index, CommonLightScenesInfo.PackageSceneInfo scenesInfo);

    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo info) {
        // Only the RGB brightness is restored; the picker colour is not set here.
        if (info != null) {
            seekbarBrig.setProgress(info.getRgbBri());
        }
    }
}
