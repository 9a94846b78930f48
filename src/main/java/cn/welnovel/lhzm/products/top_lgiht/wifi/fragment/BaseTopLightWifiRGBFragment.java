/*
 * Abstract fragment for the colour page of a WiFi top light, where a colour picker, a row of
 * preset colour blocks, a row of user-saved colour blocks and an arc seek bar all drive the same
 * device. Subclasses supply the layout, the current picker colour and the commands (setRGB,
 * setBrightness, openLightRGB), so this class only decides when and in what order to call them.
 * Picker and seek bar input both pass through onColorChange and then sendColor, while block taps
 * call sendColor directly. Everything reads the mDeviceDto snapshot loaded in init; if it is null,
 * no listeners are attached and the page stays inert. The saved-colour row is loaded from and
 * written back to the host activity, which must be a BaseTopLightWifiActivity.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.fragment;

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
import cn.welnovel.lhzm.products.top_lgiht.wifi.activity.BaseTopLightWifiActivity;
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

public abstract class BaseTopLightWifiRGBFragment extends BaseFragment implements ColorObserver, ColorBlockListView.ColorBlockListener, View.OnTouchListener, ArcSeekBar.OnProgressChangeListener {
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
     * Device snapshot shared by every control path; HomeUtil.isControllable checks it before any
     * user-driven command is sent.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Returning here skips initImpl, the listeners and the initial data, so no callback below
        // can run with a null device.
        if (mDeviceDto == null) {
            return;
        }
        // The subclass hook runs after the device is known and before the listeners are attached.
        initImpl();

        initListener();
        initData();
    }

    private void initData() {
        setSeekbarUI(mDeviceDto.getLightBrightness());

        // Shows the device's own RGB value only when it is in RGB state; otherwise the picker
        // starts from a fixed resource colour.
        colorPickerView.setInitialColor(mDeviceDto.isRGBState() ? mDeviceDto.getDownLightRgb() : getResources().getColor(R.color.color_FFF8F6));
        List<ColorInfo> colorInfos = new ArrayList<>();
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 0, 0)));
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 128, 0)));
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 255, 0)));
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 255, 0)));
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 255, 255)));
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 0, 255)));
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(128, 0, 255)));
        colorBlockListViewFix.addColorInfos(colorInfos);

        // Saved colours come from the host activity under key 3, the same key that
        // addColorComplete and deleteColorComplete write to; a null result leaves the row empty.
        colorInfos = ((BaseTopLightWifiActivity) getActivity()).getCacheRgbColorsList(3);
        if (colorInfos != null) {
            colorBlockListViewVary.addColorInfos(colorInfos);
        }
    }


    public void initListener() {
        colorPickerView.subscribe(this);

        colorBlockListViewFix.setColorBlockListener(this);
        colorBlockListViewVary.setColorBlockListener(this);
        llContent.setOnTouchListener(this);

        arcSeekBar.setOnProgressChangeListener(this);
    }

    public abstract void initImpl();

    protected abstract int getLayout();

    @OnClick({R.id.iv_pick_color})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_pick_color:
                onPickColor();
                break;
        }
    }

    /**
     * Opens the camera colour-pickup screen with request code 1 once the camera permission is
     * granted. If the permission was asked for before, it shows a dialog that guides the user to
     * settings instead; otherwise it marks the permission as requested and asks, opening the
     * screen only when the grant succeeds.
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
                permissionsManager.requestPermission((list, flag) -> {
                    if (flag) {
                        startForResult(null, 1, DownLightColorPickupActivity.class);
                    }
                }, PermType.CAMERA);
            }
        }
    }

    @Override
    public void onColor(int color, boolean fromUser, boolean isForce) {
        LogUtil.e("-onColora-" + Color.red(color) + "-" + Color.green(color) + "-" + Color.blue(color));
        onColorChange(color, fromUser, isForce);
    }

    protected abstract int getPickerColor();

    @Override
    public void addColor() {
        // Refuses to add when the saved row is already at getMaxNum and shows a toast; otherwise
        // it appends the subclass's current picker colour.
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;

        if (colorBlockListViewVary.getColorInfos().size() >= colorBlockListViewVary.getMaxNum()) {
            showToast(R.string.downlight008);
            return;
        }

        clearDeleteStatus();
        int pickerColor = getPickerColor();
        colorBlockListViewVary.addColor(new ColorInfo(pickerColor));
    }

    @Override
    public void addColorComplete(List<ColorInfo> list) {
        ((BaseTopLightWifiActivity) getActivity()).updateCacheColors(list, 3);
    }

    @Override
    public void deleteColorComplete(List<ColorInfo> list) {
        ((BaseTopLightWifiActivity) getActivity()).updateCacheColors(list, 3);
    }

    @Override
    public void colorClick(ColorInfo colorInfo, View view) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;

        // Selecting a block in one row clears the selection in the other row, so at most one block
        // across both rows appears selected.
        switch (view.getId()) {
            case R.id.colorBlockListViewFix:
                colorBlockListViewVary.setSelectColor(null);
                break;
            case R.id.colorBlockListViewVary:
                colorBlockListViewFix.setSelectColor(null);
                break;
        }
        if (colorInfo != null) {
            // Block taps are always forced, so they are sent whatever isCanSendCommand would
            // return.
            sendColor(colorInfo.colorValue, true);
        }
    }

    /**
     * Non-forced colours go out only when MeshLightUtils.isCanSendCommand(500L) returns true. If
     * the device is not in RGB state or its brightness is 0, openLightRGB is called before setRGB
     * so the colour is applied to a lit RGB channel.
     */
    public synchronized void sendColor(int color, boolean isForce) {
        if (isForce || MeshLightUtils.isCanSendCommand(500L)) {
            if (!mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0) {
                openLightRGB();
            }
            setRGB(color);
        }
    }

    public void sendBrightness(int brightness, boolean isSeekbar, boolean isForce) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;

        // Only the seek bar path clears the PanelClient queue and opens the RGB light before
        // setBrightness; other callers just pass brightness and isForce through.
        if (isSeekbar) {
            PanelClient.getInstance().clearQueue();
        }
        if (isSeekbar) {
            openLightRGB();
        }
        setBrightness(brightness, isForce);
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        clearDeleteStatus();
        return false;
    }

    /**
     * Ignored after destroy; otherwise it converts the event's raw brightness with
     * MeshLightUtils.getBrightness before showing it.
     */
    public void onlineStatusEvent(OnlineStatusEvent onlineStatusEvent) {
        if (mDestroy) {
            return;
        }
        setSeekbarUI(MeshLightUtils.getBrightness(onlineStatusEvent.getBrightness()));
    }

    public void iotLightStateResponse(WiFiLightDeviceInfo info) {
        if (mDestroy) {
            return;
        }
        // The info argument is not read; the seek bar is redrawn from mDeviceDto's brightness.
        setSeekbarUI(mDeviceDto.getLightBrightness());
    }

    protected abstract void setSeekbarUI(int brightness);

    public abstract void setRGB(int color);
    public abstract void setBrightness(int brightness, boolean isForce);
    public abstract void openAndSetRGB(int color, int brightness);
    public abstract void openLightRGB();


    public void clearSeletedStatus() {
        colorBlockListViewFix.setUnselectedStatus();
        colorBlockListViewVary.setUnselectedStatus();
    }

    public void clearDeleteStatus() {
        colorBlockListViewFix.setUnDeleteStatus();
        colorBlockListViewVary.setUnDeleteStatus();
    }


    @Override
    public void onProgressChanged(ArcSeekBar seekBar, int progress, int color, boolean fromUser) {
        onColorChange(color, fromUser, false);
    }

    @Override
    public void onStartTrackingTouch(ArcSeekBar seekBar) {
        onColorChange(seekBar.getColor(), true, true);
    }

    @Override
    public void onStopTrackingTouch(ArcSeekBar seekBar) {
        onColorChange(seekBar.getColor(), true, true);
    }

    protected abstract int getSeekbarProgress();

    /**
     * Shared path for picker and seek bar colours. Programmatic changes (fromUser false) are
     * logged but never sent. After a user colour is sent, the selection and delete mode are
     * cleared in both rows, because the new colour need not match any block.
     */
    private void onColorChange(int color, boolean fromUser, boolean isForce) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;

        LogUtil.e("-onColor-" + Color.red(color) + "-" + Color.green(color) + "-" + Color.blue(color) + "-" + fromUser + "-" + isForce);
        if (!fromUser) {
            return;
        }
        sendColor(color, isForce);
        clearSeletedStatus();
        clearDeleteStatus();
    }
}
