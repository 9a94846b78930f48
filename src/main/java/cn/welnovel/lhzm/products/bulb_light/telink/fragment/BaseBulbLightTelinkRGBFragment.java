/*
 * Drives an RGB colour page for a bulb light. A colour wheel, an arc brightness bar, a row of
 * seven fixed preset colours and a row of user-saved colours all feed colour choices into
 * sendColor, which either recolours a lit RGB light or calls openAndSetRGB. init reads the current
 * device from the application and, only when one exists, runs the subclass hook initImpl, then
 * wires listeners, then fills the views. Device commands, layout, picker colour, seek bar progress
 * and seek bar drawing are abstract and supplied by subclasses. The saved row is loaded from and
 * written back to the hosting BaseBulbLightTelinkActivity cache.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.fragment;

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
import cn.welnovel.lhzm.products.bulb_light.telink.activity.BaseBulbLightTelinkActivity;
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

public abstract class BaseBulbLightTelinkRGBFragment extends BaseFragment implements ColorObserver, ColorBlockListView.ColorBlockListener, View.OnTouchListener, ArcSeekBar.OnProgressChangeListener {


    @BindView(R.id.ll_content)
    public LinearLayout llContent;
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

    /**
     * Device being controlled, taken from the application in init; the handlers below dereference
     * it, which is why init stops before wiring listeners when it is null.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;


    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no current device the fragment returns before listeners are attached and data is
        // filled, so the views stay inert.
        if (mDeviceDto == null) {
            return;
        }

        // initImpl runs first so a subclass can prepare its own state before initListener and
        // initData use the views.
        initImpl();
        initListener();
        initData();
    }


    private void initData() {
        setSeekbarUI(mDeviceDto.getLightBrightness());
        // The wheel starts on the device's stored RGB colour only while the device is in RGB
        // state; otherwise it shows a fixed resource colour.
        colorPickerView.setInitialColor(mDeviceDto.isRGBState() ? mDeviceDto.getDownLightRgb() : getResources().getColor(R.color.color_FFF8F6));

        // Seven preset blocks built from 0-255 RGB components; this row is rebuilt on every init
        // and is not written to the cache.
        List<ColorInfo> fixColorInfos = new ArrayList<>();
        fixColorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0xff, 0, 0)));
        fixColorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0xff, 0x80, 0)));
        fixColorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0xff, 0xff, 0)));
        fixColorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 0xff, 0)));
        fixColorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 0xff, 0xff)));
        fixColorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 0, 0xff)));
        fixColorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0x80, 0, 0xff)));
        colorBlockListViewFix.addColorInfos(fixColorInfos);

        // The saved row comes from the activity cache, and a null result leaves the row empty; the
        // argument 3 matches the one passed to updateCacheColors below.
        List<ColorInfo> varyColorsInfo = ((BaseBulbLightTelinkActivity) getActivity()).getCacheRgbColorsList(3);
        if (varyColorsInfo != null) {
            colorBlockListViewVary.addColorInfos(varyColorsInfo);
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

    protected abstract int getLayout();

    public abstract void initImpl();


    /**
     * Opens the camera colour picker with request code 1 when camera permission is held. If
     * permission was asked for before, it shows a dialog guiding the user to settings instead of
     * asking again. Otherwise it records that it asked, requests the permission, and opens the
     * picker only on grant.
     */
    public void onPickColor() {
        PermissionsManager permissionsManager = PermissionsManager.getInstance(getActivity());
        if (permissionsManager.checkPermission(PermType.CAMERA)) {
            startForResult(null, 1, DownLightColorPickupActivity.class);
        } else {
            if (PermissionsUtils.isRequestedCamera()) {
                PermissionUtils.guideSetPermissionDialog(getActivity(), getResources().getString(R.string.common_mix_1009));
            } else {
                PermissionsUtils.setRequestedCamera();
                permissionsManager.requestPermission((permissions, granted) -> {
                    if (granted) {
                        startForResult(null, 1, DownLightColorPickupActivity.class);
                    }
                }, PermType.CAMERA);
            }
        }


    }

    @Override
    public void onColor(int color, boolean fromUser, boolean autoUpdate) {
        LogUtil.e("-onColora-" + Color.red(color) + "-" + Color.green(color) + "-" + Color.blue(color));
        onColorChange(color, fromUser, autoUpdate);
    }

    @Override
    public void addColor() {
        // Adding does nothing for a device that is not controllable, and shows a toast instead
        // once the saved row already holds getMaxNum entries.
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        if (colorBlockListViewVary.getColorInfos().size() >= colorBlockListViewVary.getMaxNum()) {
            showToast(R.string.downlight008);
            return;
        }
        // Leaves delete mode on both rows before appending the colour returned by the subclass's
        // getPickerColor.
        clearDeleteStatus();
        int color = getPickerColor();
        colorBlockListViewVary.addColor(new ColorInfo(color));
    }

    protected abstract int getPickerColor();

    /**
     * Add and delete both hand the row's full updated list to the activity, so the cache is
     * rewritten after each change.
     */
    @Override
    public void addColorComplete(List<ColorInfo> colorInfos) {
        ((BaseBulbLightTelinkActivity) getActivity()).updateCacheColors(colorInfos, 3);
    }

    @Override
    public void deleteColorComplete(List<ColorInfo> colorInfos) {
        ((BaseBulbLightTelinkActivity) getActivity()).updateCacheColors(colorInfos, 3);
    }


    @Override
    public void colorClick(ColorInfo colorInfo, View view) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // The view id tells which row sent the click; selecting in one row clears the selection in
        // the other, so at most one block is highlighted across both rows.
        switch (view.getId()) {
            case R.id.colorBlockListViewFix:
                colorBlockListViewVary.setSelectColor(null);
                break;
            case R.id.colorBlockListViewVary:
                colorBlockListViewFix.setSelectColor(null);
                break;
        }
        if (colorInfo != null) {
            // Preset clicks pass isClick true, so they skip the send throttle in sendColor.
            sendColor(colorInfo.colorValue, true);
        }
    }

    /**
     * Synchronized so only one caller at a time runs the state check and the send.
     */
    public synchronized void sendColor(int color, boolean isClick) {

        // Continuous changes (isClick false) are dropped whenever
        // MeshLightUtils.isCanSendCommand(500) returns false, while clicks are never gated here.
        if (!isClick) {
            if (!MeshLightUtils.isCanSendCommand(500)) {
                return;
            }
        }
        // A light already in RGB state with non-zero brightness only needs its colour changed. Any
        // other light is opened with the colour plus the seek bar's current progress. For example,
        // brightness 0 takes the openAndSetRGB path even in RGB state.
        if (mDeviceDto.isRGBState() && mDeviceDto.getLightBrightness() != 0) {
            setRGB(color);
        } else {
            openAndSetRGB(color, getSeekbarProgress());
        }
    }

    public abstract void openLightRGB();

    public abstract void setBrightness(int brightness, boolean primary);

    public abstract void setRGB(int color);

    public abstract void openAndSetRGB(int color, int progress);

    protected abstract int getSeekbarProgress();

    /**
     * When OnOroff is true, PanelClient's queue is cleared before openLightRGB runs; close_bush is
     * passed on as setBrightness's primary flag.
     */
    public void sendBrightness(int brightness, boolean OnOroff, boolean close_bush) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        if (OnOroff) {
            PanelClient.getInstance().clearQueue();
            openLightRGB();
        }
        setBrightness(brightness, close_bush);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Any touch on the content area leaves delete mode; returning false lets the touch
        // continue to normal handling.
        clearDeleteStatus();
        return false;
    }

    /**
     * Status events after the fragment is destroyed are ignored; otherwise the event brightness is
     * converted by MeshLightUtils.getBrightness before the seek bar is redrawn.
     */
    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (mDestroy) {
            return;
        }
        setSeekbarUI(MeshLightUtils.getBrightness(event.getBrightness()));
    }

    /**
     * Redraws from mDeviceDto's stored brightness rather than from the response object.
     */
    public void iotLightStateResponse(WiFiLightDeviceInfo wiFiLightDeviceInfo) {
        if (mDestroy) {
            return;
        }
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
    public void onProgressChanged(ArcSeekBar arcSeekBar, int value, int color, boolean fromUser) {
        onColorChange(color, fromUser, false);
    }

    @Override
    public void onStartTrackingTouch(ArcSeekBar arcSeekBar) {
        // The first touch on the arc sends its current colour with autoUpdate true, bypassing the
        // throttle.
        onColorChange(arcSeekBar.getColor(), true, true);
    }

    @Override
    public void onStopTrackingTouch(ArcSeekBar arcSeekBar) {

    }

    /**
     * Shared path for the wheel and the arc. Changes with fromUser false are only logged. User
     * changes send the colour with autoUpdate as the click flag, then clear selection and delete
     * mode on both rows because the light no longer matches a preset block.
     */
    private void onColorChange(int color, boolean fromUser, boolean autoUpdate) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }

        LogUtil.e("-onColor-" + Color.red(color) + "-" + Color.green(color) + "-" + Color.blue(color) + "-" + fromUser + "-" + autoUpdate);

        if (!fromUser) {
            return;
        }

        sendColor(color, autoUpdate);

        clearSeletedStatus();
        clearDeleteStatus();
    }
}
