/*
 * Drives an RGB control screen for one device. A color wheel, a fixed palette, an editable palette
 * and an arc seek bar all feed shared paths that check the device is controllable and then send a
 * color or a brightness. The device record comes from the application in init, and nothing is
 * wired if it is absent. Subclasses supply the layout, the seek bar reading and drawing, and the
 * commands that open the light, set its color and set its brightness; this class decides which of
 * them to call. The editable palette is loaded from, and saved back to, the hosting activity's
 * cache.
 */
package cn.welnovel.lhzm.products.flood_light.telink.fragment;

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
import cn.welnovel.lhzm.products.flood_light.telink.activity.BaseFloodLightTelinkActivity;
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

public abstract class BaseFloodLightTelinkRGBFragment extends BaseFragment
        implements ColorObserver, ColorBlockListView.ColorBlockListener, View.OnTouchListener, ArcSeekBar.OnProgressChangeListener {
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
     * Device record read in init; every send path reads its RGB state and brightness, so it must
     * be set before any listener fires.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // With no device record, this returns before subclass setup, listeners and data, so the
        // views stay inert.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        // Subclass setup runs before listeners are attached and before initData calls setSeekbarUI
        // and fills the palettes.
        initImpl();
        initListener();
        initData();

    }

    private void initData() {
        setSeekbarUI(mDeviceDto.getLightBrightness());
        // The wheel starts on the device's stored RGB only in RGB mode; otherwise it starts on a
        // fixed resource color.
        colorPickerView.setInitialColor(mDeviceDto.isRGBState() ? mDeviceDto.getDownLightRgb() : getResources().getColor(R.color.color_FFF8F6));
        // Seven fixed swatches built from literal RGB components.
        List<ColorInfo> colorFixList = new ArrayList<>();
        colorFixList.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0xff, 0, 0)));
        colorFixList.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0xff, 128, 0)));
        colorFixList.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0xff, 255, 0)));
        colorFixList.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0x00, 255, 0)));
        colorFixList.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0x00, 255, 255)));
        colorFixList.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0x00, 0, 255)));
        colorFixList.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0x80, 0x00, 255)));
        colorBlockListViewFix.addColorInfos(colorFixList);

        // The cast assumes the host is a BaseFloodLightTelinkActivity; the same key 3 is used when
        // the list is saved in addColorComplete and deleteColorComplete, and a null result leaves
        // the editable palette empty.
        List<ColorInfo> cacheRgbColorsList = ((BaseFloodLightTelinkActivity) getActivity()).getCacheRgbColorsList(3);
        if (cacheRgbColorsList != null) {
            colorBlockListViewVary.addColorInfos(cacheRgbColorsList);
        }
    }

    public void initListener() {
        // Registers this fragment for wheel colors, taps in either palette, touches on the content
        // area and arc seek bar changes.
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
     * With the camera permission held, opens the color pickup screen with request code 1. If the
     * permission was already asked for once, a dialog points to settings instead of asking again.
     * Otherwise the request is recorded, and the screen opens only when it is granted.
     */
    public void onPickColor() {
        PermissionsManager manager = PermissionsManager.getInstance(getActivity());
        if (manager.checkPermission(PermType.CAMERA)) {
            startForResult(null, 1, DownLightColorPickupActivity.class);
        } else {
            if (PermissionsUtils.isRequestedCamera()) {
                PermissionUtils.guideSetPermissionDialog(getActivity(), getResources().getString(R.string.common_mix_1009));
            } else {
                PermissionsUtils.setRequestedCamera();
                manager.requestPermission((permTypes, granted) -> {
                    if (granted) {
                        startForResult(null, 1, DownLightColorPickupActivity.class);
                    }
                }, PermType.CAMERA);
            }
        }
    }


    @Override
    public void onColor(int color, boolean picker, boolean fromUser) {
        LogUtil.e("-onColora-" + Color.red(color) + "-" + Color.green(color) + "-" + Color.blue(color));
        onColorChange(color, picker, fromUser);
    }

    @Override
    public void addColor() {
        // Adds the wheel's current color to the editable palette. Once the palette holds getMaxNum
        // entries, it shows a toast and leaves the list unchanged.
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        if (colorBlockListViewVary.getColorInfos().size() >= colorBlockListViewVary.getMaxNum()) {
            showToast(R.string.downlight008);
            return;
        }
        clearDeleteStatus();
        int color = getPickerColor();
        colorBlockListViewVary.addColor(new ColorInfo(color));
    }

    @Override
    public void addColorComplete(List<ColorInfo> colorInfos) {
        ((BaseFloodLightTelinkActivity) getActivity()).updateCacheColors(colorInfos, 3);
    }

    @Override
    public void deleteColorComplete(List<ColorInfo> colorInfos) {
        ((BaseFloodLightTelinkActivity) getActivity()).updateCacheColors(colorInfos, 3);
    }


    @Override
    public void colorClick(ColorInfo colorInfo, View view) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        switch (view.getId()) {
            case R.id.colorBlockListViewFix:
                colorBlockListViewVary.setSelectColor(null);
                break;
            case R.id.colorBlockListViewVary:
                colorBlockListViewFix.setSelectColor(null);
                break;
        }
        if (colorInfo != null) {
            sendColor(colorInfo.colorValue, true);
        }
    }


    /**
     * Synchronized so overlapping callbacks send one color at a time. Non-user sends are dropped
     * when MeshLightUtils.isCanSendCommand(500L) is false; user sends always go out. If the device
     * is not in RGB mode or its brightness is 0, the color goes out through openAndSetRGB with the
     * current seek bar progress; otherwise only setRGB is called.
     */
    public synchronized void sendColor(final int color, boolean fromUser) {
        if (!fromUser && !MeshLightUtils.isCanSendCommand(500L)) {
            return;
        }
        if (!mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0) {
            openAndSetRGB(color, getSeekbarProgress());
        } else {
            setRGB(color);
        }
    }


    /**
     * With enable set, queued panel commands are cleared and openLightRGB runs before the
     * brightness is sent, so the brightness follows the open command.
     */
    public void sendBrightness(int progress, boolean enable, boolean fromUser) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        if (enable) {
            PanelClient.getInstance().clearQueue();
            openLightRGB();
        }
        setBrightness(progress, fromUser);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        clearDeleteStatus();
        return false;
    }

    /**
     * Ignored once the fragment is destroyed; the event's brightness goes through
     * MeshLightUtils.getBrightness before it moves the seek bar.
     */
    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (mDestroy) {
            return;
        }
        int brightnessState = event.getBrightness();
        int brightness100State = MeshLightUtils.getBrightness(brightnessState);
        setSeekbarUI(brightness100State);
    }

    /**
     * Ignored once the fragment is destroyed; otherwise redraws the seek bar from the device
     * record's brightness.
     */
    public void iotLightStateResponse(WiFiLightDeviceInfo mWiFiLightDeviceInfo) {
        if (mDestroy) {
            return;
        }
        setSeekbarUI(mDeviceDto.getLightBrightness());
    }


    protected abstract void setSeekbarUI(int progress);

    public abstract void initImpl();

    protected abstract int getLayout();

    protected abstract int getSeekbarProgress();

    protected abstract int getPickerColor();

    public abstract void openLightRGB();

    /**
     * lightness receives the seek bar progress read in sendColor.
     */
    public abstract void openAndSetRGB(int color, int lightness);

    public abstract void setRGB(int color);

    public abstract void setBrightness(int progress, boolean isDrag);

    public void clearSeletedStatus() {
        colorBlockListViewFix.setUnselectedStatus();
        colorBlockListViewVary.setUnselectedStatus();
    }

    public void clearDeleteStatus() {
        colorBlockListViewFix.setUnDeleteStatus();
        colorBlockListViewVary.setUnDeleteStatus();
    }

    @Override
    public void onProgressChanged(ArcSeekBar seekBar, int precent, int colour, boolean fromUser) {
        onColorChange(colour, fromUser, false);
    }

    @Override
    public void onStartTrackingTouch(ArcSeekBar seekBar) {
        onColorChange(seekBar.getColor(), true, true);
    }

    @Override
    public void onStopTrackingTouch(ArcSeekBar seekBar) {
    }

    /**
     * Shared gate for wheel and seek bar colors: nothing is sent when the device is not
     * controllable or picker is false. After a send, both palettes drop their selection and delete
     * mode.
     */
    private void onColorChange(int color, boolean picker, boolean fromUser) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        LogUtil.e("-onColor-" + Color.red(color) + "-" + Color.green(color) + "-" + Color.blue(color) + "-" + picker + "-" + fromUser);
        if (!picker) {
            return;
        }

        sendColor(color, fromUser);
        clearSeletedStatus();
        clearDeleteStatus();
    }
}
