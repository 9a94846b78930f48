/*
 * Abstract base for a panel light's RGB colour page. It loads the current device from the
 * application and fills a colour wheel, a fixed row of seven preset swatches and an editable row
 * of cached swatches. Wheel, swatch and arc-slider events all end in sendColor, while subclasses
 * supply the layout, the slider read-back and the device commands. Most entry points first check
 * HomeUtil.isControllable. The host activity must be a BasePanelLightTelinkActivity, because
 * cached colours are read and written through it under key 3.
 */
package cn.welnovel.lhzm.products.panel_light.telink.fragment;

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
import cn.welnovel.lhzm.products.panel_light.telink.activity.BasePanelLightTelinkActivity;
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

public abstract class BasePanelLightTelinkRGBFragment extends BaseFragment implements ColorObserver, ColorBlockListView.ColorBlockListener, View.OnTouchListener, ArcSeekBar.OnProgressChangeListener {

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
     * Device state taken from the application in init; sendColor reads its RGB flag and brightness
     * to choose between a plain colour command and one that also turns the light on.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no device, init stops here, so no listeners are attached and no callback can reach
        // the null field.
        if (mDeviceDto == null) {
            return;
        }
        // initImpl runs before initData so subclass setup is done before setSeekbarUI and the
        // swatch rows are used.
        initImpl();
        initListener();
        initData();
    }

    private void initData() {
        setSeekbarUI(mDeviceDto.getLightBrightness());

        // The wheel starts at the device's stored colour only when it is already in RGB mode;
        // otherwise it starts at a fixed colour resource.
        if (mDeviceDto.isRGBState()) {
            colorPickerView.setInitialColor(mDeviceDto.getDownLightRgb());
        } else {
            colorPickerView.setInitialColor(getResources().getColor(R.color.color_FFF8F6));
        }

        // Seven preset swatches from red to violet, for example (255, 128, 0) for orange.
        List<ColorInfo> fixList = new ArrayList<>();
        fixList.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 0, 0)));
        fixList.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 128, 0)));
        fixList.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 255, 0)));
        fixList.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 255, 0)));
        fixList.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 255, 255)));
        fixList.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 0, 255)));
        fixList.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(128, 0, 255)));
        colorBlockListViewFix.addColorInfos(fixList);

        // The cast fails if the host is another activity type; a null list leaves the editable row
        // empty.
        List<ColorInfo> varyList = ((BasePanelLightTelinkActivity) getActivity()).getCacheRgbColorsList(3);
        if (varyList != null) {
            colorBlockListViewVary.addColorInfos(varyList);
        }
    }

    public void initListener() {
        colorPickerView.subscribe(this);
        colorBlockListViewFix.setColorBlockListener(this);
        colorBlockListViewVary.setColorBlockListener(this);
        llContent.setOnTouchListener(this);
        arcSeekBar.setOnProgressChangeListener(this);
    }

    @OnClick(R.id.iv_pick_color)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_pick_color:
                onPickColor();
                break;
        }
    }

    /**
     * With camera permission granted, opens the picker activity with request code 1. If the
     * permission was already requested once, shows a dialog pointing to settings; otherwise it
     * records the request and asks, opening the picker only when every permission is granted.
     */
    public void onPickColor() {
        PermissionsManager instance = PermissionsManager.getInstance(getActivity());
        if (instance.checkPermission(PermType.CAMERA)) {
            startForResult(null, 1, DownLightColorPickupActivity.class);
        } else {
            if (PermissionsUtils.isRequestedCamera()) {
                PermissionUtils.guideSetPermissionDialog(getActivity(), getResources().getString(R.string.common_mix_1009));
            } else {
                PermissionsUtils.setRequestedCamera();
                instance.requestPermission((permissions, all) -> {
                    if (all) {
                        startForResult(null, 1, DownLightColorPickupActivity.class);
                    }
                }, PermType.CAMERA);
            }
        }
    }


    @Override
    public void onColor(int color, boolean isDragging, boolean immediate) {
        LogUtil.e("-onColora-" + Color.red(color) + "-" + Color.green(color) + "-" + Color.blue(color));
        onColorChange(color, isDragging, immediate);
    }

    @Override
    public void addColor() {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }

        if (colorBlockListViewVary.getColorInfos().size() >= colorBlockListViewVary.getMaxNum()) {
            showToast(R.string.downlight008);
            return;
        }
        // Clears any delete marks before the row changes.
        clearDeleteStatus();

        int color = getPickerColor();
        colorBlockListViewVary.addColor(new ColorInfo(color));
    }

    @Override
    public void addColorComplete(List<ColorInfo> list) {
        ((BasePanelLightTelinkActivity) getActivity()).updateCacheColors(list, 3);
    }

    @Override
    public void deleteColorComplete(List<ColorInfo> list) {
        ((BasePanelLightTelinkActivity) getActivity()).updateCacheColors(list, 3);
    }

    @Override
    public void colorClick(ColorInfo colorInfo, View view) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }

        // A tap in one row clears the selection in the other row.
        switch (view.getId()) {
            case R.id.colorBlockListViewFix:
                colorBlockListViewVary.setSelectColor(null);
                break;
            case R.id.colorBlockListViewVary:
                colorBlockListViewFix.setSelectColor(null);
                break;
        }

        // Swatch taps send with immediate set, so they bypass the 500 ms throttle.
        if (colorInfo != null) {
            sendColor(colorInfo.colorValue, true);
        }
    }

    /**
     * Non-immediate sends pass only when MeshLightUtils.isCanSendCommand(500L) allows them, which
     * thins out drag updates. A light already in RGB mode with brightness above 0 gets only the
     * colour. Otherwise openAndSetRGB also sends the current slider progress.
     */
    public synchronized void sendColor(int colorValue, boolean immediate) {
        if (immediate || MeshLightUtils.isCanSendCommand(500L)) {
            if (mDeviceDto.isRGBState() && mDeviceDto.getLightBrightness() != 0) {
                setRGB(colorValue);
            } else {
                openAndSetRGB(colorValue, getSeekbarProgress());
            }
        }

    }

    protected abstract int getSeekbarProgress();

    /**
     * When isOpen is set, queued PanelClient commands are dropped before the on command, so it is
     * not delayed behind stale ones.
     */
    public void sendBrightness(int seekbarProgress, boolean isOpen, boolean immediate) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        if (isOpen) {
            PanelClient.getInstance().clearQueue();
            openLightRGB();
        }
        setBrightness(seekbarProgress, immediate);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        clearDeleteStatus();
        return false;
    }

    protected abstract int getLayout();

    public abstract void initImpl();

    protected abstract void setSeekbarUI(int lightBrightness);

    protected abstract int getPickerColor();

    public void onlineStatusEvent(OnlineStatusEvent event) {
        // Events after destroy are ignored; the event's brightness is converted through
        // MeshLightUtils.getBrightness before it reaches the slider.
        if (mDestroy) {
            return;
        }
        setSeekbarUI(MeshLightUtils.getBrightness(event.getBrightness()));
    }

    public void iotLightStateResponse(WiFiLightDeviceInfo colorDevice) {
        // Refreshes the slider from mDeviceDto's brightness.
        if (mDestroy) {
            return;
        }
        setSeekbarUI(mDeviceDto.getLightBrightness());
    }

    public void clearSeletedStatus() {
        colorBlockListViewFix.setUnselectedStatus();
        colorBlockListViewVary.setUnselectedStatus();
    }

    public void clearDeleteStatus() {
        colorBlockListViewFix.setUnDeleteStatus();
        colorBlockListViewVary.setUnDeleteStatus();
    }

    public abstract void setBrightness(int seekbarProgress, boolean immediate);

    public abstract void setRGB(int colorValue);

    public abstract void openAndSetRGB(int colorValue, int seekbarProgress);

    public abstract void openLightRGB();

    @Override
    public void onProgressChanged(ArcSeekBar seekBar, int progress, int color, boolean isByUser) {
        onColorChange(color, isByUser, false);
    }

    @Override
    public void onStartTrackingTouch(ArcSeekBar seekBar) {
        onColorChange(seekBar.getColor(), true, true);
    }

    @Override
    public void onStopTrackingTouch(ArcSeekBar seekBar) {

    }

    /**
     * Changes with isDragging false are logged and dropped. After a send, both rows lose their
     * selection and delete marks, so no swatch stays highlighted for a colour that is no longer
     * shown.
     */
    private void onColorChange(int color, boolean isDragging, boolean immediate) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        LogUtil.e("-onColor-" + Color.red(color) + "-" + Color.green(color) + "-" + Color.blue(color) + "-" + isDragging + "-" + immediate);
        if (!isDragging) {
            return;
        }

        sendColor(color, immediate);

        clearSeletedStatus();
        clearDeleteStatus();
    }

}
