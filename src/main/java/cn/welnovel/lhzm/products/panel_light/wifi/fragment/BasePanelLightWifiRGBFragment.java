/*
 * Abstract base for the RGB control screen of a Wi-Fi panel light. It takes the current device
 * from the application, seeds a color picker, a fixed seven-color palette and a user palette
 * cached by the host activity, and routes picker, palette and arc seek bar input into sendColor.
 * Subclasses supply the layout, the actual setRGB, openLightRGB and setBrightness commands, the
 * current picker color and the seek bar rendering. Each user-driven path first checks
 * HomeUtil.isControllable, and the host activity must be a BasePanelLightWifiActivity because
 * several callbacks cast getActivity() to it.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.WiFiLightDeviceInfo;
import cn.welnovel.lhzm.event.OnlineStatusEvent;
import cn.welnovel.lhzm.products.panel_light.wifi.activity.BasePanelLightWifiActivity;
import cn.welnovel.lhzm.ui.activity.mesh.DownLightColorPickupActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.permissions.PermType;
import cn.welnovel.lhzm.util.permissions.PermissionsManager;
import cn.welnovel.lhzm.util.permissions.PermissionsUtils;
import cn.welnovel.lhzm.util.rhythm.ColorUtils;
import cn.welnovel.lhzm.widget.ArcSeekBar;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.colorpicker.ColorObserver;
import cn.welnovel.lhzm.widget.colorpicker.ColorPickerView;

import com.library.activity.BaseFragment;
import com.library.utils.LogUtil;
import com.library.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePanelLightWifiRGBFragment extends BaseFragment implements ColorObserver, ColorBlockListView.ColorBlockListener, View.OnTouchListener, ArcSeekBar.OnProgressChangeListener {

    @BindView(R.id.iv_pick_color)
    public ImageView ivPickColor;
    @BindView(R.id.colorBlockListViewFix)
    public ColorBlockListView colorBlockListViewFix;
    @BindView(R.id.colorBlockListViewVary)
    public ColorBlockListView colorBlockListViewVary;
    @BindView(R.id.colorPickerView)
    public ColorPickerView colorPickerView;
    @BindView(R.id.arc_seek_bar)
    public ArcSeekBar arcSeekBar;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;

    /**
     * Set once in init and read by every send path. When it is null, init stops before any setup,
     * so no listeners are attached and no data is loaded.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    protected abstract int getLayout();

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if(mDeviceDto == null) return;


        // The subclass hook runs before listeners are attached and before initData calls
        // setSeekbarUI, so subclass views are ready before any callback can fire.
        initImpl();

        initListener();

        initData();
    }

    private void initData() {
        setSeekbarUI(mDeviceDto.getLightBrightness());

        // The picker starts at the device's stored RGB only when the device is in RGB mode;
        // otherwise it starts at a fixed color resource.
        int initialColor = mDeviceDto.isRGBState() ? mDeviceDto.getDownLightRgb() : getResources().getColor(R.color.color_FFF8F6);
        colorPickerView.setInitialColor(initialColor);

        // Fixed palette of seven swatches built from 0–255 channel values, for example (255, 128,
        // 0) for the second block.
        List<ColorInfo> colorInfos2 = new ArrayList<>();
        colorInfos2.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 0, 0))); //红、橙、黄、绿、青、蓝、紫
        colorInfos2.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 128, 0)));
        colorInfos2.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 255, 0)));
        colorInfos2.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 255, 0)));
        colorInfos2.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 255, 255)));
        colorInfos2.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 0, 255)));
        colorInfos2.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(128, 0, 255)));

        colorBlockListViewFix.addColorInfos(colorInfos2);

        // The user palette is restored from the host activity's cache, using the same argument 3
        // that addColorComplete and deleteColorComplete write back with; a null result leaves the
        // palette empty.
        List<ColorInfo> activityCacheColors = ((BasePanelLightWifiActivity)getActivity()).getCacheRgbColorsList(3);
        if(activityCacheColors != null) {
            colorBlockListViewVary.addColorInfos(activityCacheColors); //自定义
        }
    }

    public void initListener() {
        colorPickerView.subscribe(this);
        colorBlockListViewFix.setColorBlockListener(this);
        colorBlockListViewVary.setColorBlockListener(this);
        // Touching the content area exits delete mode on both palettes. onTouch returns false, so
        // the touch still reaches the views.
        llContent.setOnTouchListener(this);
        arcSeekBar.setOnProgressChangeListener(this);
    }


    @OnClick(R.id.iv_pick_color)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_pick_color:
                onPickColor();
                break;
            default:
                break;
        }
    }

    /**
     * There are three outcomes: permission already held opens the picker activity, a previous
     * request shows a dialog pointing to settings, and otherwise permission is requested once.
     */
    public void onPickColor() {
            PermissionsManager instance = PermissionsManager.getInstance(getActivity());

            if (instance.checkPermission(PermType.CAMERA)) {
                startForResult(null, 1, DownLightColorPickupActivity.class);
                return;
            }
            if (PermissionsUtils.isRequestedCamera()) {
                //已经请求过权限，引导去设置权限
                PermissionUtils.guideSetPermissionDialog(getActivity(), getResources().getString(R.string.common_mix_1009));
            } else {
                // The flag is stored before asking, so a later attempt after a denial takes the
                // settings-dialog branch instead of asking again.
                PermissionsUtils.setRequestedCamera();

                // The picker opens only when every requested permission is granted; a denial does
                // nothing.
                instance.requestPermission((permissions, allPermissionGranted) -> {
                    if (allPermissionGranted) {
                        startForResult(null, 1, DownLightColorPickupActivity.class);
                    }
                }, PermType.CAMERA);
            }

    }

    /**
     * RGB全彩
     *
     * @param color
     * @param fromUser
     * @param immediate
     */
    @Override
    public void onColor(int color, boolean fromUser, boolean immediate) {
        LogUtil.e("-onColora-" + Color.red(color) + "-" + Color.green(color) + "-" + Color.blue(color));
        onColorChange(color, fromUser, immediate);
    }

    /**
     * 新增色块
     */
    @Override
    public void addColor() {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }

        // When the user palette is full, it shows a toast and adds nothing.
        if (colorBlockListViewVary.getColorInfos().size() >= colorBlockListViewVary.getMaxNum()) {
            showToast(R.string.downlight008);
            return;
        }

        clearDeleteStatus();
        // The new swatch copies the color the subclass reports as currently picked.
        int pickerColor = getPickerColor();
        colorBlockListViewVary.addColor(new ColorInfo(pickerColor));
    }

    @Override
    public void addColorComplete(List<ColorInfo> colorInfoList) {
        ((BasePanelLightWifiActivity)getActivity()).updateCacheColors(colorInfoList, 3);
    }

    @Override
    public void deleteColorComplete(List<ColorInfo> colorInfos) {
        ((BasePanelLightWifiActivity) getActivity()).updateCacheColors(colorInfos, 3);
    }

    protected abstract int getPickerColor();

    @Override
    public void colorClick(ColorInfo colorInfo, View colorBlock) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // The switch runs on the id of the view passed in. Selecting in one palette clears the
        // selection in the other, so at most one swatch stays marked.
        switch (colorBlock.getId()) {
            case R.id.colorBlockListViewFix:
                colorBlockListViewVary.setSelectColor(null);
                break;
            case R.id.colorBlockListViewVary:
                colorBlockListViewFix.setSelectColor(null);
                break;
        }

        if (colorInfo != null) {
            // Palette taps pass immediate = true, so they bypass the send throttle in sendColor.
            sendColor(colorInfo.colorValue, true);
        }
    }

    /**
     * Non-immediate calls, such as continuous picker drags, are dropped whenever
     * MeshLightUtils.isCanSendCommand(500L) returns false. The method is synchronized so checks
     * and sends from different threads do not interleave.
     */
    public synchronized void sendColor(int colorValue, boolean immediate) {
        if (!immediate && !MeshLightUtils.isCanSendCommand(500L)) {
            return;
        }


        // Example: a device in RGB mode with brightness 0 first gets openLightRGB and then setRGB
        // with the new color.
        if(!mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0) {
            openLightRGB();
        }

        setRGB(colorValue);
    }

    public abstract void setRGB(int colorValue);

    public abstract void openAndSetRGB(int rgb, int brightness);

    public abstract void openLightRGB();

    public void sendBrightness(int brightness, boolean autoOpen, boolean single) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }

        if(autoOpen) {
            // Queued panel commands are cleared before the open command when autoOpen is set.
            PanelClient.getInstance().clearQueue();
            openLightRGB();
        }

        setBrightness(brightness, single);
    }

    public abstract void setBrightness(int brightness, boolean single);


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        clearDeleteStatus();
        return false;
    }

    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (mDestroy) {
            return;
        }

        // The event's raw brightness is converted by MeshLightUtils.getBrightness before it drives
        // the seek bar.
        int brightness = MeshLightUtils.getBrightness(event.getBrightness());

        setSeekbarUI(brightness);
    }

    public void iotLightStateResponse(WiFiLightDeviceInfo mWifiLightDeviceInfo) {
        if(mDestroy) return;

        // The seek bar is refreshed from mDeviceDto; the passed device info is not read.
        setSeekbarUI(mDeviceDto.getLightBrightness());
    }

    protected abstract void setSeekbarUI(int brightness);

    public void clearSeletedStatus() {
        colorBlockListViewFix.setUnselectedStatus();
        colorBlockListViewVary.setUnselectedStatus();
    }

    public void clearDeleteStatus() {
        colorBlockListViewFix.setUnDeleteStatus();
        colorBlockListViewVary.setUnDeleteStatus();
    }


    @Override
    public void onProgressChanged(ArcSeekBar seekBar, int curValue, int mappingValue, boolean fromUser) {
        // The arc bar's mapped value goes through the same path as a picker color. The send is
        // non-immediate, so it is throttled.
        onColorChange(mappingValue, fromUser, false);
    }

    @Override
    public void onStartTrackingTouch(ArcSeekBar seekBar) {
        // At the start of a drag, the seek bar's current color is sent immediately, ahead of the
        // throttled progress updates.
        onColorChange(seekBar.getColor(), true, true);
    }

    @Override
    public void onStopTrackingTouch(ArcSeekBar seekBar) {
    }

    /**
     * Changes not made by the user are only logged. User changes are sent, and then palette
     * selection and delete mode are cleared because the light no longer matches a swatch.
     */
    private void onColorChange(int mappingValue, boolean fromUser, boolean immediate) {
        if(!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }

        LogUtil.e("-onColor-" + Color.red(mappingValue) + "-" + Color.green(mappingValue) + "-" + Color.blue(mappingValue) + "-" + fromUser + "-" + immediate);

        if(!fromUser) return;

        sendColor(mappingValue, immediate);
        clearSeletedStatus();
        clearDeleteStatus();

    }

    protected abstract int getSeekbarProgress();

    /**
     * Called from init before listeners are attached and before initial data is set.
     */
    public abstract void initImpl();

}
