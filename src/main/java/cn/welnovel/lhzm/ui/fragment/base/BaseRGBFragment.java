/*
 * Drives an RGB light-control screen: a color picker, an arc slider, a fixed row of preset colors
 * and an editable row of saved colors all feed one path, onColorChange or colorClick, into
 * sendColor. Subclasses supply the layout, the slider UI and the actual light commands through the
 * abstract hooks. The device comes from the application-wide current device; without one, init
 * stops before any listener is attached. The saved-color row is loaded from, and written back to,
 * slot 3 of the host activity's color cache, so the host must be a BaseCommonLightActivity.
 */
package cn.welnovel.lhzm.ui.fragment.base;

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
import cn.welnovel.lhzm.ui.activity.mesh.BaseCommonLightActivity;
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

public abstract class BaseRGBFragment extends BaseFragment implements ColorObserver, ColorBlockListView.ColorBlockListener, View.OnTouchListener, ArcSeekBar.OnProgressChangeListener {


    @BindView(R.id.colorPickerView)
    public ColorPickerView colorPickerView;
    @BindView(R.id.arc_seek_bar)
    public ArcSeekBar arcSeekBar;

    @BindView(R.id.iv_pick_color)
    public ImageView ivPickColor;

    @BindView(R.id.colorBlockListViewFix)
    public ColorBlockListView colorBlockListViewFix;

    @BindView(R.id.ll_content)
    public LinearLayout llContent;

    @BindView(R.id.colorBlockListViewVary)
    public ColorBlockListView colorBlockListViewVary;
    /**
     * Current device taken from the application in init; null until then. Later methods read its
     * RGB state and brightness without a null check, so they assume init found a device.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // If no device is set, the fragment stays unwired: no listeners, no initial data.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        // Subclass setup runs first, so its views and state exist before listeners are attached
        // and before initData calls the setSeekbarUI and picker hooks.
        initImpl();
        initListener();
        initData();
    }

    protected abstract int getLayout();

    public abstract void initImpl();


    private void initData() {

        //设置滑动条
        setSeekbarUI(mDeviceDto.getLightBrightness());

        //设置选色
        int color = mDeviceDto.isRGBState() ? mDeviceDto.getDownLightRgb() : getResources().getColor(R.color.color_FFF8F6);
        // When the light is not in RGB mode, the picker starts on the fixed color resource instead
        // of the device's stored RGB value.
        colorPickerView.setInitialColor(color);

        //初始化定色
        List<ColorInfo> colorInfos = new ArrayList<>();
        // Seven preset colors for the fixed row, built from 0–255 RGB components.
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 0, 0)));
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 128, 0)));
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255,
                255, 0)));
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 255, 0)));
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 255,
                255)));
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 0, 255)));
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(128, 0,
                255)));
        colorBlockListViewFix.addColorInfos(colorInfos);

        //初始化变色
        List<ColorInfo> colorInfoList = ((BaseCommonLightActivity) getActivity()).getCacheRgbColorsList(3);
        if (colorInfoList != null) {
            // A null cache result leaves the saved row empty.
            colorBlockListViewVary.addColorInfos(colorInfoList);
        }
    }


    public void initListener() {

        colorPickerView.subscribe(this);
        colorBlockListViewFix.setColorBlockListener(this);
        colorBlockListViewVary.setColorBlockListener(this);
        llContent.setOnTouchListener(this);
        arcSeekBar.setOnProgressChangeListener(this);
    }


    @OnClick({R.id.iv_pick_color})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_pick_color:
                onPickColor();
                break;

        }
    }

    public void onPickColor() {
        PermissionsManager permissionsManager = PermissionsManager.getInstance(getActivity());
        // With camera permission the picker activity opens at once. Otherwise, after an earlier
        // request, only the settings-guide dialog is shown; on the first attempt the request is
        // recorded, then the permission is asked for.
        if (permissionsManager.checkPermission(PermType.CAMERA)) {
            startForResult(null, 0x01, DownLightColorPickupActivity.class);
        } else {
            if (PermissionsUtils.isRequestedCamera()) {
                PermissionUtils.guideSetPermissionDialog(getActivity(), getResources().getString(R.string.common_mix_1009));
            } else {
                PermissionsUtils.setRequestedCamera();
                permissionsManager.requestPermission((list, isLimit) -> {
                    if (isLimit) {
                        // The picker opens only when the callback's isLimit flag is true.
                        startForResult(null, 0x01, DownLightColorPickupActivity.class);
                    }
                }, PermType.CAMERA);
            }
        }
    }

    @Override
    public void onColor(int color, boolean fromUser, boolean isImmediately) {
        LogUtil.e("-onColora-" + Color.red(color) + "-" + Color.green(color) + "-" + Color.blue(color));
        onColorChange(color, fromUser, isImmediately);
    }

    @Override
    public void addColor() {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // Adding stops at the row's capacity and shows a toast instead.
        if (colorBlockListViewVary.getColorInfos().size() >= colorBlockListViewVary.getMaxNum()) {
            showToast(R.string.downlight008);
            return;
        }
        clearDeleteStatus();
        // The new saved color is whatever the picker currently shows.
        int pickerColor = getPickerColor();
        ColorInfo colorInfo = new ColorInfo(pickerColor);
        colorBlockListViewVary.addColor(colorInfo);

    }

    @Override
    public void addColorComplete(List<ColorInfo> colorInfos) {
        ((BaseCommonLightActivity)getActivity()).updateCacheColors(colorInfos, 3);
    }

    @Override
    public void deleteColorComplete(List<ColorInfo> colorInfos) {
        ((BaseCommonLightActivity)getActivity()).updateCacheColors(colorInfos, 3);
    }

    @Override
    public void colorClick(ColorInfo colorInfo, View view) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        switch (view.getId()) {

            case R.id.colorBlockListViewFix:
                // Selecting in one row clears the other row's selection, so at most one preset or
                // saved block is selected at a time.
                colorBlockListViewVary.setSelectColor(null);
                break;
            case R.id.colorBlockListViewVary:
                colorBlockListViewFix.setSelectColor(null);
                break;
        }

        if (colorInfo != null) {
            // A block tap is sent immediately, bypassing the 500 ms throttle in sendColor.
            sendColor(colorInfo.colorValue, true);
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        clearDeleteStatus();
        // Returning false leaves the touch to normal handling; this only ends delete mode when the
        // content area is touched.
        return false;
    }


    public abstract void setRGB(int color);

    public abstract void openAndSetRGB(int color, int progress);

    /**
     * Synchronized so concurrent color sends do not interleave. If the light is off in RGB terms
     * (RGB state false or brightness 0), it is first switched on at the slider's current progress,
     * and the color is then still set. Non-immediate sends are dropped rather than queued when
     * MeshLightUtils reports that less than the 500 ms interval has passed, so a stream of drag
     * updates yields roughly one command per half second.
     */
    public synchronized void sendColor(int color, boolean isImmediately) {
        //判断当前灯是开还是关
        if (!mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0) {
            //获取滑动条的位置并设置灯
            openAndSetRGB(color, getSeekbarProgress());
        }
        if (isImmediately) {
            setRGB(color);
        } else {
            if (MeshLightUtils.isCanSendCommand(500L)) {
                setRGB(color);
            }
        }

    }

    public abstract void openLightRGB();

    public abstract void setBrightness(int progress, boolean isImmediately);

    public void sendBrightness(int progress, boolean isStartTrackingTouch, boolean isImmediately) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        if (isStartTrackingTouch) {
            // At drag start, pending panel commands are discarded and the light is switched to RGB
            // before brightness is sent.
            PanelClient.getInstance().clearQueue();
            openLightRGB();
        }
        setBrightness(progress, isImmediately);
    }


    public void onlineStatusEvent(OnlineStatusEvent onlineStatusEvent) {

        if (mDestroy) {
            return;
        }
        int brightness = onlineStatusEvent.getBrightness();
        // The event's raw brightness is converted to a slider progress before the UI is updated.
        int progress= MeshLightUtils.getBrightness(brightness);
        setSeekbarUI(progress);
    }

    public void iotLightStateResponse(WiFiLightDeviceInfo deviceInfo) {

        if (mDestroy) {
            return;
        }
        // Reads the stored device brightness, not the passed deviceInfo.
        setSeekbarUI(mDeviceDto.getLightBrightness());
    }

    protected abstract void setSeekbarUI(int progress);

    protected abstract int getSeekbarProgress();

    protected abstract int getPickerColor();

    /**
     * Clears the selected block in both rows; called after any user color change so no block
     * appears to match a custom color.
     */
    public void clearSeletedStatus() {
        colorBlockListViewFix.setUnselectedStatus();
        colorBlockListViewVary.setUnselectedStatus();
    }

    public void clearDeleteStatus() {
        colorBlockListViewFix.setUnDeleteStatus();
        colorBlockListViewVary.setUnDeleteStatus();
    }

    @Override
    public void onStartTrackingTouch(ArcSeekBar arcSeekBar) {
        // Drag start and end send the slider color immediately; intermediate changes in
        // onProgressChanged go through the throttle.
        onColorChange(arcSeekBar.getColor(), true, true);
    }


    @Override
    public void onStopTrackingTouch(ArcSeekBar arcSeekBar) {
        onColorChange(arcSeekBar.getColor(), true, true);
    }

    @Override
    public void onProgressChanged(ArcSeekBar arcSeekBar, int progress, int color, boolean fromUser) {
        onColorChange(color, fromUser, false);
    }


    private void onColorChange(int color, boolean fromUser, boolean isImmediately) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        LogUtil.e("-onColor-" + Color.red(color) + "-" + Color.green(color) + "-" + Color.blue(color) + "-" + fromUser + "-" + isImmediately);
        // Programmatic changes, such as setInitialColor in initData, are logged but never sent to
        // the light.
        if (!fromUser) {
            return;
        }

        //设置光到指定颜色
        sendColor(color, isImmediately);

        //设置UI状态
        clearSeletedStatus();
        clearDeleteStatus();
    }
}
