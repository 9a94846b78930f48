/*
 * Base screen for an RGB strip light that turns colour-picker drags, arc seek bar moves and
 * colour-block taps into colour commands, leaving the device commands, layout and seek bar drawing
 * to subclasses. init loads the current device from the application and, only if one exists, runs
 * initImpl, initListener and initData in that order, so subclass setup happens before listeners
 * and initial values are applied. Picker and seek bar events go through onColorChange, which drops
 * events for uncontrollable devices or unfinished touches, then calls sendColor, which picks
 * setRGB or openAndSetRGB from the device's RGB state and brightness. The variable colour row is
 * loaded from and saved back to the hosting BaseStripeLightTelinkActivity with the argument 3.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.fragment;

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
import cn.welnovel.lhzm.products.stripe_light.telink.activity.BaseStripeLightTelinkActivity;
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

public abstract class BaseStripeLightTelinkRGBFragment extends BaseFragment implements ColorObserver, ColorBlockListView.ColorBlockListener, View.OnTouchListener, ArcSeekBar.OnProgressChangeListener {
    @BindView(R.id.iv_pick_color)
    public ImageView ivPickColor;
    @BindView(R.id.colorBlockListViewFix)
    public ColorBlockListView colorBlockListViewFix;//固定颜色数量一行的布局
    @BindView(R.id.colorBlockListViewVary)
    public ColorBlockListView colorBlockListViewVary;//可变颜色数量多行的布局
    @BindView(R.id.colorPickerView)
    public ColorPickerView colorPickerView;
    @BindView(R.id.arc_seek_bar)
    public ArcSeekBar arcSeekBar;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    /**
     * Device being controlled, taken from the application in init; sendColor reads its RGB state
     * and brightness, and every controllability check receives it.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;


    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();

        // With no current device, no listeners are registered and no initial values are shown, so
        // the picker, rows and seek bar stay inert.
        if (mDeviceDto == null) {
            return;
        }
        initImpl();
        initListener();
        initData();
    }

    private void initData() {
        // Seek bar and picker start from the stored state: the picker shows the saved RGB colour
        // only when the device is in RGB state, otherwise a fixed resource colour.
        setSeekbarUI(mDeviceDto.getLightBrightness());
        colorPickerView.setInitialColor(mDeviceDto.isRGBState() ? mDeviceDto.getDownLightRgb() : getResources().getColor(R.color.color_FFF8F6));

        // Seven fixed presets from red through violet, each built from RGB components, e.g. (255,
        // 128, 0) is orange.
        List<ColorInfo> colorFixInfoList = new ArrayList<>();
        colorFixInfoList.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 0, 0)));
        colorFixInfoList.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 128, 0)));
        colorFixInfoList.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 255, 0)));
        colorFixInfoList.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 255, 0)));
        colorFixInfoList.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 255, 255)));
        colorFixInfoList.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 0, 255)));
        colorFixInfoList.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(128, 0, 255)));
        colorBlockListViewFix.addColorInfos(colorFixInfoList);

        // Saved custom colours come from the host activity, so this fragment must be attached to a
        // BaseStripeLightTelinkActivity or the cast fails; a null list leaves the variable row
        // empty.
        List<ColorInfo> colorInfoList = ((BaseStripeLightTelinkActivity) getActivity()).getCacheRgbColorsList(3);
        if (colorInfoList != null) {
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

    /**
     * 初始化
     */
    public abstract void initImpl();

    @OnClick({R.id.iv_pick_color})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_pick_color) {
          onPickColor();
        }
    }

    /**
     * Opens the colour pickup screen with request code 1 once camera permission is held. If it is
     * not held and a request was made before, a dialog guides the user to settings instead of
     * asking again; otherwise the request is recorded and permission is asked for, opening the
     * screen only when all requested permissions are granted.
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
                permissionsManager.requestPermission((grantedList, allPermissionsGranted) -> {
                    if (allPermissionsGranted) {
                        startForResult(null, 1, DownLightColorPickupActivity.class);
                    }
                }, PermType.CAMERA);
            }
        }
    }

    @Override
    public void onColor(int color, boolean colorOk, boolean isAfterFalseToTrueForSeek) {
        // Logged before any check, so every picker callback is printed, even for devices that
        // cannot be controlled.
        LogUtil.e("-onColora-" + Color.red(color) + "-" + Color.green(color) + "-" + Color.blue(color));
        onColorChange(color, colorOk, isAfterFalseToTrueForSeek);
    }

    @Override
    public void addColor() {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // The variable row is capped at its getMaxNum; once full, a toast is shown and nothing is
        // added.
        if (colorBlockListViewVary.getColorInfos().size() >= colorBlockListViewVary.getMaxNum()) {
            showToast(R.string.downlight008);
            return;
        }
        clearDeleteStatus();
        // The new block takes the colour the subclass reports for the picker.
        int pixelColor = getPickerColor();
        colorBlockListViewVary.addColor(new ColorInfo(pixelColor));
    }

    /**
     * Persists the whole variable list to the activity cache with the same argument 3 used when
     * loading it.
     */
    @Override
    public void addColorComplete(List<ColorInfo> list) {
        ((BaseStripeLightTelinkActivity) getActivity()).updateCacheColors(list,3);
    }

    /**
     * Deletes are saved the same way as adds, so the cache and the row stay in step.
     */
    @Override
    public void deleteColorComplete(List<ColorInfo> list) {
        ((BaseStripeLightTelinkActivity) getActivity()).updateCacheColors(list,3);
    }

    @Override
    public void colorClick(ColorInfo colorInfo, View view) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }

        // Only one row keeps a selection: tapping a block in one row clears the selection in the
        // other.
        switch (view.getId()) {
            case R.id.colorBlockListViewFix:
                //固定
                colorBlockListViewVary.setSelectColor(null);
                break;
            case R.id.colorBlockListViewVary:
                colorBlockListViewFix.setSelectColor(null);
                break;
        }
        // A null colour still clears the other row's selection but sends nothing.
        if (colorInfo != null)
            //点击事件  发送当前颜色 并且只发送一次指令
            sendColor(colorInfo.colorValue, true);
    }

    protected abstract int getPickerColor();


    /**
     * Shared handler for picker and seek bar events. While colorOk is false it returns without
     * sending; otherwise it sends, forcing the send only when isAfterFalseToTrueForSeek is true,
     * then clears block selection and delete marks because the sent colour came from the picker or
     * seek bar rather than a block.
     */
    private void onColorChange(int color, boolean colorOk, boolean isAfterFalseToTrueForSeek) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        LogUtil.e("-onColor-" + Color.red(color) + "-" + Color.green(color) + "-" + Color.blue(color) + "-" + colorOk + "-" + isAfterFalseToTrueForSeek);
        if (!colorOk) {
            //  当手指没有离开，图标等可以显示颜色但是不发送APP
            return;
        }
        //离开控制条发送一次命令
        sendColor(color, isAfterFalseToTrueForSeek);
        clearSeletedStatus();
        clearDeleteStatus();
    }


    /**
     * 发送颜色
     */
    public synchronized void sendColor(int color, boolean colorOk) {
        // A forced send (true) always goes out. Otherwise it goes out only when
        // MeshLightUtils.isCanSendCommand(500L) allows, which limits drag updates. If the light is
        // not in RGB state or its brightness is 0, openAndSetRGB runs instead of setRGB, opening the
        // light with this colour.
        if (colorOk || MeshLightUtils.isCanSendCommand(500L)) {
            if (mDeviceDto.isRGBState() && mDeviceDto.getLightBrightness() != 0) {
                setRGB(color);
            } else {
                // The subclass seek bar progress goes along with the colour so the light is opened
                // with that value.
                openAndSetRGB(color, getSeekbarProgress());
            }
        }
    }

    /**
     * 发送亮度
     *
     * @param alpha
     */
    public void sendBrightness(int alpha, boolean needOpen, boolean checkState) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // When the light must be opened first, the PanelClient queue is cleared and openLightRGB
        // runs before setBrightness; setBrightness runs in both cases.
        if (needOpen) {
            PanelClient.getInstance().clearQueue();
            openLightRGB();
        }
        setBrightness(alpha, checkState);
    }

    public abstract void setRGB(int color);

    public abstract void setBrightness(int alpha, boolean checkState);

    public abstract void openLightRGB();

    public abstract void openAndSetRGB(int color, int progress);


    /**
     * Any touch on the content area clears delete marks on both rows; returning false lets the
     * touch continue to other handlers.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        clearDeleteStatus();
        return false;
    }


    /**
     * Converts the raw event brightness with MeshLightUtils.getBrightness before updating the seek
     * bar; ignored once the fragment is destroyed.
     */
    public void onlineStatusEvent(OnlineStatusEvent statusEvent) {
        if (mDestroy)
            return;
        int bright = statusEvent.getBrightness();
        int brightness = MeshLightUtils.getBrightness(bright);
        setSeekbarUI(brightness);
    }

    /**
     * Refreshes the seek bar from mDeviceDto, not from the passed info, so it shows whatever
     * brightness the device object already holds.
     */
    public void iotLightStateResponse(WiFiLightDeviceInfo wiFiLightDeviceInfo) {
        if (mDestroy)
            return;
        setSeekbarUI(mDeviceDto.getLightBrightness());
    }

    protected abstract void setSeekbarUI(int brightness);

    /**
     * Clears the selection on both rows together so neither keeps a highlighted block.
     */
    public void clearSeletedStatus() {
        colorBlockListViewFix.setUnselectedStatus();
        colorBlockListViewVary.setUnselectedStatus();
    }

    public void clearDeleteStatus() {
        colorBlockListViewFix.setUnDeleteStatus();
        colorBlockListViewVary.setUnDeleteStatus();
    }


    /**
     * Touching the seek bar at once sends its current colour as a forced, finished change.
     */
    @Override
    public void onStartTrackingTouch(ArcSeekBar seekBar) {
        onColorChange(seekBar.getColor(), true, true);
    }

    /**
     * Progress changes send only when isAfterTouch is true, and then only as the
     * isCanSendCommand(500L) check in sendColor allows, since the force flag is false here.
     */
    @Override
    public void onProgressChanged(ArcSeekBar seekBar, int progress, int color, boolean isAfterTouch) {
        onColorChange(color, isAfterTouch, false);
    }

    /**
     * Release does nothing here; sending happens in the start and progress callbacks.
     */
    @Override
    public void onStopTrackingTouch(ArcSeekBar seekBar) {
    }

    protected abstract int getLayout();

    /**
     * Progress handed to openAndSetRGB when a colour send must also open the light.
     */
    protected abstract int getSeekbarProgress();
}
