/*
 * Drives an RGB colour-control screen for a string light. The colour picker, the arc seek bar and
 * two rows of colour blocks all lead to onColorChange or colorClick. Those check that the device
 * can be controlled, then call sendColor, which hands off to the subclass's setRGB or
 * openAndSetRGB. Subclasses supply the layout, how the seek bar reads and shows brightness, and
 * the device commands themselves. The hosting activity must be a BaseStringLightTelinkActivity,
 * which loads and stores the user's custom colours with the argument 3.
 */
package cn.welnovel.lhzm.products.string_light.telink.fragment;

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
import cn.welnovel.lhzm.products.string_light.telink.activity.BaseStringLightTelinkActivity;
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

public abstract class BaseStringLightTelinkRGBFragment extends BaseFragment implements ColorObserver, ColorBlockListView.ColorBlockListener, View.OnTouchListener, ArcSeekBar.OnProgressChangeListener {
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
     * The device being controlled, read from the application in init. The methods below use it
     * without null checks, so they depend on init having found one.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;


    protected abstract int getLayout();

    @Override
    protected int getViewId() {
        return getLayout();
    }

    public abstract void initImpl();
    protected abstract void setSeekbarUI(int brightness);
    protected abstract int getSeekbarProgress();
    protected abstract int getPickerColor();

    public abstract void setRGB(int color);
    public abstract void setBrightness(int brightness, boolean isForce);
    public abstract void openLightRGB();//打开灯
    public abstract void openAndSetRGB(int brightness,int color);//打开灯并设置rgb

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no device, init returns before listeners or data are set up, so no user input can
        // reach sendColor.
        if (mDeviceDto == null) {
            return;
        }
        initImpl();
        initListener();
        initData();
    }

    private void initData() {
        setSeekbarUI(mDeviceDto.getLightBrightness());
        // The picker starts on the device's stored colour when the device is in RGB state;
        // otherwise it starts on a fixed resource colour.
        colorPickerView.setInitialColor(mDeviceDto.isRGBState() ? mDeviceDto.getDownLightRgb() : getResources().getColor(R.color.color_FFF8F6));
        List<ColorInfo> colorInfos = new ArrayList<>();
        // Seven fixed presets fill the first row: red, orange, yellow, green, cyan, blue and
        // violet.
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 0, 0)));
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 128, 0)));
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 255, 0)));
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 255, 0)));
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 255, 255)));
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 0, 255)));
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(128, 0, 255)));
        colorBlockListViewFix.addColorInfos(colorInfos);

        // The second row is the user-editable one and is restored from the activity's cache; a
        // null cache leaves it empty. The cast throws ClassCastException if the host is any other
        // activity.
        List<ColorInfo> cacheRgbColorsList = ((BaseStringLightTelinkActivity) getActivity()).getCacheRgbColorsList(3);
        if (cacheRgbColorsList != null) {
            colorBlockListViewVary.addColorInfos(cacheRgbColorsList);
        }
    }

    public void initListener() {
        colorPickerView.subscribe(this);
        colorBlockListViewFix.setColorBlockListener(this);
        colorBlockListViewVary.setColorBlockListener(this);
        // onTouch returns false, so touches on the content area only leave delete mode and are not
        // consumed.
        llContent.setOnTouchListener(this);
        arcSeekBar.setOnProgressChangeListener(this);
    }
    @OnClick({R.id.iv_pick_color})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_pick_color:
                onPickColor();
                break;
            default:
        }
    }

    /**
     * With camera permission held, this opens the colour pickup screen with request code 1.
     * Without it, the stored "already asked" flag decides what happens. After an earlier request,
     * a dialog guides the user to settings. On the first request, the flag is set and permission
     * is requested, and the screen opens only if it is granted.
     */
    public void onPickColor() {
        PermissionsManager manager = PermissionsManager.getInstance(getActivity());
        boolean permission = manager.checkPermission(PermType.CAMERA);
        if (permission) {
            startForResult(null, 1, DownLightColorPickupActivity.class);
            return;
        }
        boolean isRequestedCamera = PermissionsUtils.isRequestedCamera();
        if (isRequestedCamera) {
            PermissionUtils.guideSetPermissionDialog(getActivity(), getResources().getString(R.string.common_mix_1009));
        } else {
            PermissionsUtils.setRequestedCamera();
            // 判断权限列表是否有授权
            manager
                    .requestPermission((list, isAllGranted) -> {
                        if (isAllGranted) {
                            startForResult(null, 1, DownLightColorPickupActivity.class);
                        }

                    }, PermType.CAMERA);
        }
    }

    @Override
    public void onColor(int color, boolean end, boolean curr) {
        // Logs the picker colour's red, green and blue channels, then forwards all three arguments
        // unchanged.
        LogUtil.e("-onColora-" + Color.red(color) + "-" + Color.green(color) + "-" + Color.blue(color));
        onColorChange(color, end, curr);
    }

    @Override
    public void addColor() {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // Once the custom row holds its maximum, a toast is shown and nothing is added. Otherwise
        // the picker's current colour is appended and reaches the cache through addColorComplete.
        if (colorBlockListViewVary.getColorInfos().size() >= colorBlockListViewVary.getMaxNum()) {
            showToast(R.string.downlight008);
            return;
        }

        clearDeleteStatus();

        int color = getPickerColor();
        colorBlockListViewVary.addColor(new ColorInfo(color));
    }

    @Override
    public void addColorComplete(List<ColorInfo> addColorInfos) {
        ((BaseStringLightTelinkActivity) getActivity()).updateCacheColors(addColorInfos, 3);
    }

    @Override
    public void deleteColorComplete(List<ColorInfo> deleteColorInfos) {
        ((BaseStringLightTelinkActivity) getActivity()).updateCacheColors(deleteColorInfos, 3);
    }

    @Override
    public void colorClick(ColorInfo colorInfo, View view) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // Picking a block in one row clears the selection in the other row. The colour is then
        // sent forced, so it skips the 500 ms throttle.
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
     * Commands are sent only in RGB mode with nonzero brightness. Otherwise the light is opened
     * with this colour via openAndSetRGB instead of setRGB. Unforced calls also have to pass the
     * MeshLightUtils.isCanSendCommand(500) check, so rapid picker or arc updates get dropped.
     * Forced calls always go through.
     */
    public synchronized void sendColor(final int color, boolean isForce) {
        if (isForce || MeshLightUtils.isCanSendCommand(500)) {
            if (mDeviceDto.isRGBState() && mDeviceDto.getLightBrightness() != 0) {
                setRGB(color);
            } else {
                openAndSetRGB(color, getSeekbarProgress());
            }
        }
    }

    public void sendBrightness(final int brightness, final boolean open, boolean isForce) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // When open is true, the panel command queue is cleared and the open command is sent
        // before the brightness. The force flag is passed straight through to the subclass.
        if (open) {
            PanelClient.getInstance().clearQueue();
            openLightRGB();
        }

        setBrightness(brightness, isForce);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        clearDeleteStatus();
        return false;
    }

    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (mDestroy) {//判断页面是否被销毁
            return;
        }
        // The event's raw brightness is converted by MeshLightUtils.getBrightness before the seek
        // bar shows it.
        setSeekbarUI(MeshLightUtils.getBrightness(event.getBrightness()));
    }

    public void iotLightStateResponse(WiFiLightDeviceInfo wiFiLightDeviceInfo) {
        if (mDestroy) {//判断页面是否被销毁
            return;
        }
        // The argument is ignored and the seek bar is redrawn from mDeviceDto, so the stored
        // device must already hold the new brightness.
        setSeekbarUI(mDeviceDto.getLightBrightness());
    }

    public void clearSeletedStatus() {
        colorBlockListViewFix.setUnselectedStatus();//取消选中
        colorBlockListViewVary.setUnselectedStatus();//取消选中
    }

    public void clearDeleteStatus() {
        colorBlockListViewFix.setUnDeleteStatus();//取消删除状态
        colorBlockListViewVary.setUnDeleteStatus();//取消删除状态
    }

    @Override
    public void onProgressChanged(ArcSeekBar circularSeekBar, int progress, int rgb, boolean isUp) {
        // Arc moves pass isUp as end and false as curr. While dragging nothing is sent; on release
        // the colour is sent but must still pass the 500 ms throttle.
        onColorChange(rgb, isUp, false);
    }

    @Override
    public void onStartTrackingTouch(ArcSeekBar circularSeekBar) {
        // Touching the arc at the start sends its current colour at once, forced.
        onColorChange(circularSeekBar.getColor(), true, true);
    }

    @Override
    public void onStopTrackingTouch(ArcSeekBar circularSeekBar) {

    }


    /**
     * Shared path for the picker and the arc. Values with end false are only logged. A final value
     * is sent with curr as the force flag, and then selection and delete mode are cleared in both
     * rows. Example: an arc drag reports isUp false until release, so only the released colour
     * goes out, and only if 500 ms have passed since the last allowed command.
     */
    private void onColorChange(int rgb, boolean end, boolean curr) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }

        LogUtil.e("-onColor-" + Color.red(rgb) + "-" + Color.green(rgb) + "-" + Color.blue(rgb) + "-" + end + "-" + curr);
        if (!end) {//是否完成
            return;
        }
        sendColor(rgb, curr);
        clearSeletedStatus();
        clearDeleteStatus();
    }

}
