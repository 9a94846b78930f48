/*
 * Base fragment for the RGB page of a Telink down light. It reads the current device from the
 * application, fills the color picker, brightness arc and two color-block lists, and turns user
 * input from these widgets into color and brightness commands. Picker, arc and block taps all
 * reach sendColor; picker and arc input first pass through onColorChange, which checks that the
 * device is controllable. Subclasses supply the layout, the picker color, the seekbar reading and
 * the actual commands. The host activity must be a BaseDownLightTelinkActivity, which stores the
 * custom colors, with 3 passed on every read and write.
 */
package cn.welnovel.lhzm.products.down_light.telink.fragment;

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
import cn.welnovel.lhzm.products.down_light.telink.activity.BaseDownLightTelinkActivity;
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

public abstract class BaseDownLightTelinkRGBFragment extends BaseFragment implements ColorObserver, ColorBlockListView.ColorBlockListener, View.OnTouchListener, ArcSeekBar.OnProgressChangeListener {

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
    public DevicelistInfo.DeviceInfo mDeviceDto;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no device, init stops before subclass setup, listeners and data, so the widgets
        // never report to this fragment.
        if (mDeviceDto == null) return;
        // The subclass sets up first, then listeners are registered, then the widgets are filled
        // with data.
        initImpl();
        initListener();
        initData();
    }

    private void initData() {
        setSeekbarUI(mDeviceDto.getLightBrightness());
        // The picker starts at the device's stored RGB color only when RGB mode is on; otherwise
        // it shows a fixed resource color.
        colorPickerView.setInitialColor(mDeviceDto.isRGBState() ? mDeviceDto.getDownLightRgb() : getResources().getColor(R.color.color_FFF8F6));
        // Seven fixed presets, in hue order: red, orange, yellow, green, cyan, blue and purple.
        List<ColorInfo> colorInfos = new ArrayList<>();
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 0, 0)));
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 128, 0)));
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 255, 0)));
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 255, 0)));
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 255, 255)));
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 0, 255)));
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(128, 0, 255)));
        colorBlockListViewFix.addColorInfos(colorInfos);
        // User-saved colors come from the host activity's cache, and a null result leaves the
        // variable list empty. The cast throws ClassCastException if the host is not a
        // BaseDownLightTelinkActivity.
        List<ColorInfo> colorInfoList = ((BaseDownLightTelinkActivity) getActivity()).getCacheRgbColorsList(3);
        if (colorInfoList != null)
            colorBlockListViewVary.addColorInfos(colorInfoList);
    }

    protected abstract int getLayout();

    public abstract void initImpl();

    /**
     * Registers this fragment as the callback for the picker, both block lists, touches on the
     * content area and the arc seek bar.
     */
    public void initListener() {
        colorPickerView.subscribe(this);
        colorBlockListViewFix.setColorBlockListener(this);
        colorBlockListViewVary.setColorBlockListener(this);
        llContent.setOnTouchListener(this);
        arcSeekBar.setOnProgressChangeListener(this);
    }

    @OnClick(R.id.iv_pick_color)
    public void onViewClicked(View view) {

        if (view.getId() == R.id.iv_pick_color) {
            onPickColor();
        }
    }

    /**
     * With camera permission already held, this opens the camera color pickup screen with request
     * code 1. On the first attempt without permission it asks the system and opens the screen only
     * if access is granted. After a request has been recorded, later taps show a dialog that
     * guides the user to the settings instead.
     */
    public void onPickColor() {
        PermissionsManager permissionsManager = PermissionsManager.getInstance(getActivity());
        if (permissionsManager.checkPermission(PermType.CAMERA)) {
            startForResult(null, 1, DownLightColorPickupActivity.class);
            return;
        }
        if (PermissionsUtils.isRequestedCamera()) {
            PermissionUtils.guideSetPermissionDialog(getActivity(), getResources().getString(R.string.common_mix_1009));
        } else {
            // The request is marked before it is made, so if the user denies it, the next tap
            // shows the settings dialog instead of asking again.
            PermissionsUtils.setRequestedCamera();
            permissionsManager.requestPermission((permissions, isGranted) -> {
                if (isGranted) {
                    startForResult(null, 1, DownLightColorPickupActivity.class);
                }
            }, PermType.CAMERA);
        }
    }

    @Override
    public void onColor(int color, boolean fromUser, boolean none) {
        LogUtil.e("-onColora-" + Color.red(color) + "-" + Color.green(color) + "-" + Color.blue(color));
        onColorChange(color, fromUser, none);
    }

    @Override
    public void addColor() {
        // If the max were 5 and the custom list already held 5 colors, the toast would show and
        // nothing would be added.
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;
        if (colorBlockListViewVary.getColorInfos().size()>=colorBlockListViewVary.getMaxNum()) {
            showToast(R.string.downlight008);
            return;
        }
        // Delete mode on both lists is cleared before the picker's current color is added as a new
        // custom block.
        clearDeleteStatus();
        int colorInt = getPickerColor();
        colorBlockListViewVary.addColor(new ColorInfo(colorInt));
    }

    @Override
    public void addColorComplete(List<ColorInfo> data) {
        ((BaseDownLightTelinkActivity) getActivity()).updateCacheColors(data, 3);
    }

    @Override
    public void deleteColorComplete(List<ColorInfo> data) {
        ((BaseDownLightTelinkActivity) getActivity()).updateCacheColors(data, 3);
    }

    @Override
    public void colorClick(ColorInfo colorInfo, View view) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;
        // A tap in one list clears the selection in the other list.
        switch (view.getId()) {
            case R.id.colorBlockListViewFix:
                colorBlockListViewVary.setSelectColor(null);
                break;
            case R.id.colorBlockListViewVary:
                colorBlockListViewFix.setSelectColor(null);
                break;
        }
        if (colorInfo != null) {
            // Block taps pass needSend as true, so they always send and skip the 500 ms throttle.
            sendColor(colorInfo.colorValue, true);
        }
    }

    /**
     * A needSend of true always sends. If the light is not in RGB mode or its brightness is 0, the
     * color goes out together with the seekbar brightness through openAndSetRGB; otherwise only
     * the color is changed. The method is synchronized, so callers on this fragment send one at a
     * time.
     */
    public synchronized void sendColor(int color, boolean needSend) {
        // Throttle non-forced sends to one per 500ms
        if (!needSend && !MeshLightUtils.isCanSendCommand(500L))
            return;
        // For example, RGB mode on at brightness 0 still goes through openAndSetRGB, so the light
        // is switched on at the seekbar's level.
        if (!mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0) {
            openAndSetRGB(color, getSeekbarProgress());
        } else {
            setRGB(color);
        }
    }

    protected abstract int getPickerColor();

    public abstract void openAndSetRGB(int color, int brightness);

    public abstract void setRGB(int color);

    /**
     * 只设置亮度
     *
     * @param delay    是否需要延时发送
     */
    public void sendBrightness(int progress, boolean needOpen, boolean delay) {
        // When needOpen is set, the PanelClient queue is cleared and the light is opened in RGB
        // mode before the brightness is applied. The delay flag is passed straight to
        // setBrightness.
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;
        if (needOpen) {
            PanelClient.getInstance().clearQueue();
            openLightRGB();
        }
        setBrightness(progress, delay);
    }

    protected abstract int getSeekbarProgress();

    public abstract void setBrightness(int progress, boolean delay);

    public abstract void openLightRGB();

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        // Any touch on the content area leaves delete mode, and returning false lets the touch
        // reach other handlers.
        clearDeleteStatus();
        return false;
    }

    /**
     * Status events only update the seekbar, converting the event's raw brightness through
     * MeshLightUtils. They are ignored once the fragment is destroyed.
     */
    public void onlineStatusEvent(OnlineStatusEvent e) {
        if (mDestroy)return;
        setSeekbarUI(MeshLightUtils.getBrightness(e.getBrightness()));
    }

    public void iotLightStateResponse(WiFiLightDeviceInfo event) {
        if (mDestroy) return;
        // Uses the brightness already stored on mDeviceDto rather than any value from the event.
        setSeekbarUI(mDeviceDto.getLightBrightness());
    }

    @Override
    public void onProgressChanged(ArcSeekBar seekBar, int progress, int color, boolean fromUser) {
        // Arc movement sends the bar's color with none set to false, so during a drag the sends
        // are throttled.
        onColorChange(color, fromUser, false);
    }

    @Override
    public void onStartTrackingTouch(ArcSeekBar seekBar) {
        // Touching the arc sends its current color at once (none set to true), so the first value
        // is not lost to the throttle.
        onColorChange(seekBar.getColor(), true, true);
    }

    @Override
    public void onStopTrackingTouch(ArcSeekBar seekBar) {

    }

    protected abstract void setSeekbarUI(int brightness);

    public void clearSeletedStatus() {
        // Clears the selection in both block lists.
        colorBlockListViewFix.setUnselectedStatus();
        colorBlockListViewVary.setUnselectedStatus();
    }

    public void clearDeleteStatus() {
        colorBlockListViewFix.setUnDeleteStatus();
        colorBlockListViewVary.setUnDeleteStatus();
    }

    /**
     * Only user-made changes send; changes with fromUser false are ignored. The none flag becomes
     * sendColor's needSend, so true forces the send. After a send, selection and delete mode are
     * cleared in both lists.
     */
    private void onColorChange(int color, boolean fromUser, boolean none) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;
        LogUtil.e("-onColor-" + Color.red(color) + "-" + Color.green(color) + "-" + Color.blue(color) + "-" + fromUser+ "-" +none);
        if (fromUser) {
            sendColor(color, none);
            clearSeletedStatus();
            clearDeleteStatus();
        }
    }
}
