/*
 * Base screen for choosing a bulb's RGB colour and brightness. Subclasses supply the layout, the
 * picker's current colour and the device commands (open RGB, set RGB, set brightness, seek bar
 * sync). init reads the current device from the application; only when one exists does it run the
 * subclass setup, wire the listeners and fill the views. Colours from the picker wheel, the arc
 * seek bar and tapped colour blocks all reach sendColor. sendColor opens RGB mode when the device
 * is not in it or is at zero brightness, then calls setRGB. The user-editable colour row is cached
 * by the host activity under key 3, so the host must be a BaseBulbLightWifiActivity.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.fragment;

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
import cn.welnovel.lhzm.products.bulb_light.wifi.activity.BaseBulbLightWifiActivity;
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

public abstract class BaseBulbLightWifiRGBFragment extends BaseFragment implements ColorObserver, ColorBlockListView.ColorBlockListener, View.OnTouchListener, ArcSeekBar.OnProgressChangeListener {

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

    protected abstract int getLayout();

    @Override
    protected void init(Bundle bundle) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no device held, init returns early: no listeners are registered, and the picker,
        // seek bar and colour rows keep their layout defaults.
        if (mDeviceDto == null) {
            return;
        }
        initImpl();
        initListener();
        initData();
    }

    private void initData() {
        setSeekbarUI(mDeviceDto.getLightBrightness());
        // The picker starts at the device's stored RGB only while the device is in RGB state;
        // otherwise it starts at a fixed resource colour.
        colorPickerView.setInitialColor(mDeviceDto.isRGBState() ? mDeviceDto.getDownLightRgb() : getResources().getColor(R.color.color_FFF8F6));

        //固定颜色
        List<ColorInfo> colorArray = new ArrayList();
        // Seven fixed presets are built from RGB components: red, orange (255,128,0), yellow,
        // green, cyan, blue and purple (128,0,255).
        colorArray.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 0, 0)));
        colorArray.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 128, 0)));
        colorArray.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 255, 0)));

        colorArray.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 255, 0)));
        colorArray.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 255, 255)));
        colorArray.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 0, 255)));

        colorArray.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(128, 0, 255)));
        colorBlockListViewFix.addColorInfos(colorArray);

        //变化的颜色
        List<ColorInfo> colorLists3 = ((BaseBulbLightWifiActivity) getActivity()).getCacheRgbColorsList(3);
        // When the host activity has no cached list, the editable row stays empty.
        if (colorLists3 != null) {
            colorBlockListViewVary.addColorInfos(colorLists3);
        }
    }

    public void initListener() {
        colorPickerView.subscribe(this);
        colorBlockListViewFix.setColorBlockListener(this);
        colorBlockListViewVary.setColorBlockListener(this);
        // Touching the content area clears delete mode on both rows; onTouch returns false, so the
        // touch still reaches other handlers.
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
     * 打开取色页面（需要相机权限）
     */
    public void onPickColor() {
        // If the camera permission is held, the picker opens with request code 1. If the user was
        // asked before, a dialog guides them to settings. Otherwise the request is marked as made,
        // and the picker opens only if the permission is granted.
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
    public void onColor(int color, boolean fromUser, boolean shouldPropagate) {
        LogUtil.e("-onColora-" + Color.red(color) + "-" + Color.green(color) + "-" + Color.blue(color));
        onColorChange(color, fromUser, shouldPropagate);
    }

    /**
     * 添加颜色
     */
    @Override
    public void addColor() {
        // A colour is added only when the device is controllable and the editable row is below its
        // maximum; at the limit a toast is shown and nothing changes.
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        if (colorBlockListViewVary.getColorInfos().size() >= colorBlockListViewVary.getMaxNum()) {
            showToast(R.string.downlight008);
            return;
        }
        clearDeleteStatus();
        // The added colour is whatever the subclass reports as the picker's current colour.
        int colorValue = getPickerColor();
        colorBlockListViewVary.addColor(new ColorInfo(colorValue));
    }

    protected abstract int getPickerColor();

    /**
     * 添加颜色完成
     */
    @Override
    public void addColorComplete(List<ColorInfo> lists) {
        ((BaseBulbLightWifiActivity) getActivity()).updateCacheColors(lists, 3);
    }

    /**
     * 删除颜色完成
     */
    @Override
    public void deleteColorComplete(List<ColorInfo> lists) {
        ((BaseBulbLightWifiActivity) getActivity()).updateCacheColors(lists, 3);
    }

    /**
     * 颜色块被点击了
     *
     * @param colorInfo 颜色数据
     * @param view      View
     */
    @Override
    public void colorClick(ColorInfo colorInfo, View view) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }

        // Selecting a block in one row clears the selection in the other row, so at most one block
        // across both rows shows as selected.
        switch (view.getId()) {
            case R.id.colorBlockListViewFix:
                colorBlockListViewVary.setSelectColor(null);
                break;
            case R.id.colorBlockListViewVary:
                colorBlockListViewFix.setSelectColor(null);
                break;
        }

        // A null colorInfo still clears the other row's selection but sends nothing.
        if (colorInfo != null) {
            sendColor(colorInfo.colorValue, true);
        }
    }

    public synchronized void sendColor(int colorValue, boolean fromUser) {
        // Here fromUser is the caller's flag. onColorChange passes shouldPropagate, so seek bar
        // drags arrive as false and are dropped whenever isCanSendCommand(500L) returns false,
        // while block taps and touch starts pass true and are never dropped.
        if (!fromUser && !MeshLightUtils.isCanSendCommand(500L)) {
            return;
        }
        // Sending a colour to a light that is off or in another mode first switches it to RGB, so
        // the colour is applied to a lit light.
        if (!mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0) {
            openLightRGB();
        }
        setRGB(colorValue);
    }

    public void sendBrightness(int brightness, boolean sendOpenCmd, boolean fromUser) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // With sendOpenCmd set, queued panel commands are discarded before the open command, so
        // that older commands do not follow it.
        if (sendOpenCmd) {
            PanelClient.getInstance().clearQueue();
            openLightRGB();
        }
        setBrightness(brightness, fromUser);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        clearDeleteStatus();
        return false;
    }

    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (mDestroy) {
            return;
        }
        // Only the seek bar display is updated here: the event's brightness is converted through
        // MeshLightUtils.getBrightness and no command is sent.
        int brightness = MeshLightUtils.getBrightness(event.getBrightness());
        setSeekbarUI(brightness);
    }

    public void iotLightStateResponse(WiFiLightDeviceInfo lightDeviceInfo) {
        if (mDestroy) {
            return;
        }
        // The brightness shown comes from the held device, not from the lightDeviceInfo argument.
        setSeekbarUI(mDeviceDto.getLightBrightness());
    }

    public abstract void initImpl();

    public abstract void setBrightness(int brightness, boolean fromUser);

    public void clearSeletedStatus() {
        colorBlockListViewFix.setUnselectedStatus();
        colorBlockListViewVary.setUnselectedStatus();
    }

    public void clearDeleteStatus() {
        colorBlockListViewFix.setUnDeleteStatus();
        colorBlockListViewVary.setUnDeleteStatus();
    }

    public abstract void openLightRGB();

    public abstract void openAndSetRGB(int rgb, int brightness);

    public abstract void setRGB(int rgb);

    protected abstract void setSeekbarUI(int brightness);

    protected abstract int getSeekbarProgress();

    @Override
    public void onProgressChanged(ArcSeekBar seekBar, int progress, int color, boolean fromUser) {
        // Progress changes pass shouldPropagate false, so drag colours go through the 500 ms gate
        // in sendColor.
        onColorChange(color, fromUser, false);
    }

    @Override
    public void onStartTrackingTouch(ArcSeekBar seekBar) {
        // At the start of a touch, the seek bar's current colour is sent at once, bypassing the
        // gate.
        onColorChange(seekBar.getColor(), true, true);
    }

    @Override
    public void onStopTrackingTouch(ArcSeekBar seekBar) {

    }

    /**
     * This is the common path for the picker and the seek bar. Changes on a non-controllable
     * device are ignored. Programmatic changes (fromUser false) are logged but not sent.
     */
    private void onColorChange(int color, boolean fromUser, boolean shouldPropagate) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        LogUtil.e("-onColor-" + Color.red(color) + "-" + Color.green(color) + "-" + Color.blue(color) + "-" + fromUser + "-" + shouldPropagate);
        if (!fromUser) {
            return;
        }

        // For example, a picker drag with shouldPropagate false calls sendColor(color, false).
        // Afterwards both rows lose their selection and delete state, since the colour sent no
        // longer matches a block.
        sendColor(color, shouldPropagate);
        clearSeletedStatus();
        clearDeleteStatus();
    }
}
