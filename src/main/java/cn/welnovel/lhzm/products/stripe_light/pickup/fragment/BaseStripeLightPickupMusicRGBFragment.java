/*
 * Drives an RGB colour screen for a strip light: a colour wheel, an arc seek bar and two swatch
 * lists (a fixed palette and an editable list) all feed one send path. Wheel and arc changes go
 * through onColorChange, which acts only on finished changes. Swatch taps go through colorClick
 * with a forced send. Both paths end in sendColor, which opens the light's RGB mode when needed
 * and then calls the subclass's setRGB. The device record is read from MyApplication once in init
 * and shared by every handler, and the user-driven handlers first check HomeUtil.isControllable.
 * The editable list is loaded from and saved to the host BaseStripeLightPickupMusicActivity's
 * colour cache, so the fragment must be hosted by that activity.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.WiFiLightDeviceInfo;
import cn.welnovel.lhzm.event.OnlineStatusEvent;
import cn.welnovel.lhzm.products.stripe_light.pickup.activity.BaseStripeLightPickupMusicActivity;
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

public abstract class BaseStripeLightPickupMusicRGBFragment extends BaseFragment implements ColorObserver, ColorBlockListView.ColorBlockListener, View.OnTouchListener, ArcSeekBar.OnProgressChangeListener {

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
    @BindView(R.id.tv_color_diy)
    public TextView tvColorDiy;
    @BindView(R.id.tv_color_common)
    public TextView tvColorCommon;
    /**
     * Current device record, read from MyApplication in init and used by every send path; if it is
     * null there, init returns before anything is wired.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;

    protected abstract int getLayout();

    protected abstract int getPickerColor();

    protected abstract void setSeekbarUI(int brightness);

    protected abstract int getSeekbarProgress();

    public abstract void initImpl();

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a current device nothing is set up: no listeners, no swatches, no initial colour
        // or brightness.
        if (null == mDeviceDto) {
            return;
        }
        initImpl();
        initListener();
        // The fixed (common) palette is the list shown first.
        setColorBlockUI(false);
        initData();
    }

    private void initData() {
        setSeekbarUI(mDeviceDto.getLightBrightness());
        // The wheel starts at the device's stored RGB colour when it is in RGB mode, and otherwise
        // at the color_FFF8F6 resource colour.
        colorPickerView.setInitialColor(mDeviceDto.isRGBState() ? mDeviceDto.getDownLightRgb() : getContext().getResources().getColor(R.color.color_FFF8F6));
        List<ColorInfo> testColors = new ArrayList<>();
        // The fixed palette holds seven swatches, from (255,0,0) through (128,0,255).
        testColors.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 0, 0)));
        testColors.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 128, 0)));
        testColors.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 255, 0)));
        testColors.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 255, 0)));
        testColors.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 255, 255)));
        testColors.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 0, 255)));
        testColors.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(128, 0, 255)));
        colorBlockListViewFix.addColorInfos(testColors);

        // The editable list is read from the activity cache with argument 3, the same value
        // addColorComplete and deleteColorComplete write with; a null result leaves the list
        // empty, and the cast fails under any other host activity.
        List<ColorInfo> varyColors = ((BaseStripeLightPickupMusicActivity) getActivity()).getCacheRgbColorsList(3);
        if (null != varyColors) {
            colorBlockListViewVary.addColorInfos(varyColors);
        }

    }

    public void initListener() {
        colorPickerView.subscribe(this);
        this.colorBlockListViewFix.setColorBlockListener(this);
        this.colorBlockListViewVary.setColorBlockListener(this);
        this.llContent.setOnTouchListener(this);
        arcSeekBar.setOnProgressChangeListener(this);
    }

    @OnClick({R.id.iv_pick_color, R.id.tv_color_diy, R.id.tv_color_common})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_pick_color:
                onPickColor();
                break;
            case R.id.tv_color_diy:
                setColorBlockUI(true);
                break;
            case R.id.tv_color_common:
                setColorBlockUI(false);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the tabs and lists mutually exclusive: true selects the DIY tab and shows the editable
     * list, and false selects the common tab and shows the fixed palette.
     */
    public void setColorBlockUI(boolean isDiy) {
        tvColorDiy.setSelected(isDiy);
        tvColorCommon.setSelected(!isDiy);
        tvColorDiy.setTextColor(getResources().getColor(isDiy ? R.color.white : R.color.color_696E89));
        tvColorCommon.setTextColor(getResources().getColor(isDiy ? R.color.color_696E89 : R.color.white));
        colorBlockListViewFix.setVisibility(isDiy ? View.GONE : View.VISIBLE);
        colorBlockListViewVary.setVisibility(isDiy ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens DownLightColorPickupActivity with request code 1 once camera permission is held. If
     * permission is missing and was asked for before, a dialog points the user to settings
     * instead. On the first ask the requested flag is set before requesting, so a denial sends the
     * next tap to that dialog, and the picker opens only when the callback reports camera granted.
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
                permissionsManager.requestPermission((allPermissions, isCamera) -> {
                    if (isCamera) {
                        startForResult(null, 1, DownLightColorPickupActivity.class);
                    }
                }, PermType.CAMERA);
            }
        }
    }

    /**
     * 色环选中颜色
     */
    @Override
    public void onColor(int color, boolean isEnd, boolean isForceSend) {
        LogUtil.e("-onColora-" + Color.red(color) + "-" + Color.green(color) + "-" + Color.blue(color));
        // All filtering (controllable check, end of change, forcing) happens in onColorChange.
        onColorChange(color, isEnd, isForceSend);
    }

    @Override
    public void addColor() {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // Adding is refused with a toast once the editable list holds getMaxNum colours.
        if (colorBlockListViewVary.getColorInfos().size() >= colorBlockListViewVary.getMaxNum()) {
            showToast(R.string.downlight008);
            return;
        }
        // Any delete mode is cleared first; the new swatch takes whatever colour the subclass
        // returns from getPickerColor.
        clearDeleteStatus();
        int pickerColor = getPickerColor();
        colorBlockListViewVary.addColor(new ColorInfo(pickerColor));
    }

    /**
     * Saves the editable list back to the activity cache with the same argument 3 it was loaded
     * with; deleteColorComplete does the same after a removal.
     */
    @Override
    public void addColorComplete(List<ColorInfo> colorInfos) {
        ((BaseStripeLightPickupMusicActivity) getActivity()).updateCacheColors(colorInfos, 3);
    }

    @Override
    public void deleteColorComplete(List<ColorInfo> colorInfos) {
        ((BaseStripeLightPickupMusicActivity) getActivity()).updateCacheColors(colorInfos, 3);
    }

    @Override
    public void colorClick(ColorInfo colorInfo, View view) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // Choosing a swatch in one list clears the selection in the other, so at most one swatch
        // is highlighted across both.
        switch (view.getId()) {
            case R.id.colorBlockListViewFix:
                colorBlockListViewVary.setSelectColor(null);
                break;
            case R.id.colorBlockListViewVary:
                colorBlockListViewFix.setSelectColor(null);
                break;
        }
        // A tap with no ColorInfo only clears the other list. Otherwise the colour is sent with
        // forcing on, which bypasses the send gate.
        if (null != colorInfo) {
            sendColor(colorInfo.colorValue, true);
        }
    }

    /**
     * 发送色环colorVaule 拼接RGB值
     *
     * @param color 颜色值
     * @param b     是否强制发送
     */
    public synchronized void sendColor(int color, boolean b) {
        // Unforced sends go ahead only when MeshLightUtils.isCanSendCommand(500L) returns true;
        // otherwise the colour is dropped, not queued.
        if (!b && !MeshLightUtils.isCanSendCommand(500L)) {
            return;
        }
        // If the light is out of RGB mode or at brightness 0, RGB mode is opened first. For
        // example, a device at brightness 0 receives openLightRGB and then setRGB(color).
        if (!mDeviceDto.isRGBState()
                || mDeviceDto.getLightBrightness() == 0) {
            openLightRGB();
        }
        setRGB(color);
    }

    /**
     * With isOpen, the PanelClient queue is cleared before the RGB-open command; isForceSend is
     * passed straight to setBrightness.
     */
    public void sendBrightness(int brightness, boolean isOpen, boolean isForceSend) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        if (isOpen) {
            PanelClient.getInstance().clearQueue();
            openLightRGB();
        }
        setBrightness(brightness, isForceSend);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        clearDeleteStatus();
        // Returning false leaves the touch unconsumed, so it carries on normally; any touch on the
        // content just ends delete mode on both lists.
        return false;
    }

    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (mDestroy) {
            return;
        }
        // Event brightness is converted with MeshLightUtils.getBrightness before the seek bar is
        // updated; nothing happens once mDestroy is set.
        setSeekbarUI(MeshLightUtils.getBrightness(event.getBrightness()));
    }

    public void iotLightStateResponse(WiFiLightDeviceInfo wiFiLightDeviceInfo) {
        if (mDestroy) {
            return;
        }
        // The seek bar is refreshed from mDeviceDto's brightness, not from the passed device info.
        setSeekbarUI(mDeviceDto.getLightBrightness());
    }

    /**
     * Called after a wheel or arc colour is sent, so that no swatch still appears chosen.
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
    public void onProgressChanged(ArcSeekBar arcSeekBar, int progress, int currentColor, boolean fromUser) {
        // fromUser is passed as the end flag, so arc changes the user did not make are never sent,
        // and user changes are sent unforced, through the gate.
        onColorChange(currentColor, fromUser, false);
    }

    @Override
    public void onStartTrackingTouch(ArcSeekBar arcSeekBar) {

    }

    @Override
    public void onStopTrackingTouch(ArcSeekBar arcSeekBar) {

    }

    /**
     * Shared by the wheel and the arc. After the controllable check and the log, only a finished
     * change (end true) is sent, and intermediate changes are dropped. Swatch selection and delete
     * mode are cleared after each send.
     */
    private void onColorChange(int color, boolean end, boolean sendForce) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        LogUtil.e("-onColor-" + Color.red(color) + "-" + Color.green(color) + "-" + Color.blue(color) + "-" + end + "-" + sendForce);

        if (!end) {
            return;
        }
        sendColor(color, sendForce);
        clearSeletedStatus();
        clearDeleteStatus();

    }

    public abstract void openAndSetRGB(int color, int brightness);

    public abstract void openLightRGB();

    public abstract void setBrightness(int brightness, boolean isForceSend);

    public abstract void setRGB(int color);


}
