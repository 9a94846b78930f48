/*
 * Base fragment for the colour page used when adding or editing a panel light scene. After reading
 * the device and running subclass setup, it restores a passed scene's brightness and then wires
 * the linear colour picker and the brightness slider. Colour changes update the edited scene's rgb
 * and go through setSendRGB, which throttles sends unless mustSend is true. Brightness changes go
 * to the abstract setBrightness. Starting either drag clears the panel client's queue and switches
 * the light to RGB mode.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.fragment.add_scene;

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

public abstract class BasePanelLightWifiAddScenesRgbFragment extends BaseFragment implements LinearColorPicker.OnColorPickerChangeListener, LightBrightnessSeekBarView.ProgressChangedListener {
    @BindView(R.id.colorPicler_rgb)
    public LinearColorPicker colorPiclerRgb;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;

    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo; // 正在编辑的场景
    public DevicelistInfo.DeviceInfo mDeviceDto;

    @Override
    protected int getViewId() {
        return R.layout.fragment_panellightwifi_add_scenes_rgb;
    }


    private long mLastSetTime;
    /**
     * Base gap in milliseconds between throttled colour sends; init raises it when the host
     * activity matches.
     */
    private long mDelayTime = 300;
    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null){
            return;
        }

        initImpl();

        if (getActivity() instanceof WifiLightAddScenesActivity){
            // Inside WifiLightAddScenesActivity the gap becomes 300 + 300 = 600 ms.
            mDelayTime += 300;
        }


        Bundle arguments = getArguments();
        //获取需要编辑的场景信息
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) arguments.getSerializable("common_light_edit_scene");
        // Only brightness is restored from the scene here, taken from getRgbBri.
        setEditScenesView(mEditScenesInfo);


        // Listeners are registered after the scene is restored, so restoring it sends nothing to
        // the light.
        colorPiclerRgb.setOnColorPickerChangeListener(this);
        seekbarBrig.setProgressChangedListener(this);
    }

    @Override
    public void onColorChanged(LinearColorPicker view, int i) {
        // The edited scene's rgb follows every picker change, including changes the interval keeps
        // from being sent.
        if (mEditScenesInfo != null){
            mEditScenesInfo.setRgb(i);
        }
        setSendRGB(i, false);
    }

    @Override
    public void onStartTrackingTouch(LinearColorPicker view) {
        PanelClient.getInstance().clearQueue();
        openLightRGB();
    }

    @Override
    public void onStopTrackingTouch(LinearColorPicker view) {
        // Release sends the picker's current colour with mustSend true, so the final colour is not
        // dropped by the interval.
        setSendRGB(view.getColor(), true);
    }


    @Override
    public void onBrigStart(SeekBar seekBar) {
        PanelClient.getInstance().clearQueue();
        openLightRGB();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean fromUser) {
        // Only user drags are forwarded during the change; release forwards unconditionally.
        if (fromUser)
            setBrightness(seekBar.getProgress(), false);
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        setBrightness(seekBar.getProgress(), true);
    }

    /**定义初始化的详细方法*/
    public abstract void initImpl();

    public abstract void openLightRGB();

    public abstract void setRGB(int RGB);

    public abstract void addScenes(int position, CommonLightScenesInfo.PackageSceneInfo sceneInfo);


    public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo sceneInfo){
        if (sceneInfo != null){
            //1.设置亮度
            seekbarBrig.setProgress(sceneInfo.getRgbBri());
        }
    }

    public abstract void setBrightness(int brightness, boolean mustSend);


    /**
     * When mustSend is true, as on release, the colour is sent without the interval check. Other
     * calls go through the interval check.
     */
    public void setSendRGB(int rgb,boolean mustSend){

        long currentTimeMillis = System.currentTimeMillis();
        // With 300 ms, calls at 0, 100 and 350 send at 0 and 350. A call with mustSend true is always sent.
        if (!mustSend && currentTimeMillis - mLastSetTime < mDelayTime){
            return; // 距上次发送未到间隔时间，不发送
        }

        LogUtil.e("-sendColor-");
        // Every send, forced or not, restarts the interval.
        mLastSetTime = currentTimeMillis;

        // The cached device state decides the mode switch: if it is not in RGB mode or its
        // brightness is 0, the light is switched before the colour is sent.
        if (!mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0){
            openLightRGB();
        }

        setRGB(rgb);
    }

}
