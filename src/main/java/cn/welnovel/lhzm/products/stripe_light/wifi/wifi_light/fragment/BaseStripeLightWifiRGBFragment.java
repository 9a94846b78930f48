/*
 * Drives the color and brightness screen of a Wi-Fi strip light, leaving the layout, seek bar
 * drawing and the actual light commands to subclasses. init reads the current device from
 * MyApplication and stops if there is none; otherwise it runs the subclass setup, registers this
 * fragment as listener on all five widgets, then fills the views from the device state. Color
 * input from the picker wheel, the arc seek bar and the two color-block lists all ends in
 * sendColor, which first opens the light in RGB mode when needed. The custom color list is stored
 * through the host activity, which must be a BaseStripeLightWifiActivity because it is cast to
 * that type.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment;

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
import cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.activity.BaseStripeLightWifiActivity;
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

public abstract class BaseStripeLightWifiRGBFragment extends BaseFragment implements ColorObserver, ColorBlockListView.ColorBlockListener, View.OnTouchListener, ArcSeekBar.OnProgressChangeListener {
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
     * Device being controlled, taken from the application in init; every control path reads its
     * RGB state and brightness from it.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (null == mDeviceDto) {
            return;
        }
        initImpl();
        initListener();
        initData();
    }

    private void initData() {
        int brightValue = mDeviceDto.getLightBrightness();
        setSeekbarUI(brightValue);
        // Starts the wheel on the device's stored RGB value only when it is in RGB state,
        // otherwise on a fixed resource color.
        colorPickerView.setInitialColor(mDeviceDto.isRGBState() ? mDeviceDto.getDownLightRgb() : getResources().getColor(R.color.color_FFF8F6));
        //初始化固定颜色
        List<ColorInfo> fixColors = new ArrayList<>();
        //红橙黄绿青蓝紫
        fixColors.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255,0,0)));
        fixColors.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255,128,0)));
        fixColors.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255,255,0)));
        fixColors.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0,255,0)));
        fixColors.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0,255,255)));
        fixColors.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0,0,255)));
        fixColors.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(128,0,255)));
        // The fixed list always holds these seven colors.
        colorBlockListViewFix.addColorInfos(fixColors);
        //初始化自定义颜色
        List<ColorInfo> userColors = ((BaseStripeLightWifiActivity) getActivity()).getCacheRgbColorsList(3);
        // When the activity has no cached colors, the custom list is left empty.
        if (null != userColors) {
            colorBlockListViewVary.addColorInfos(userColors);
        }
    }

    /**
     * Must run after the views are bound, since it registers this fragment on each bound widget.
     */
    public void initListener() {
        colorPickerView.subscribe(this);
        colorBlockListViewFix.setColorBlockListener(this);
        colorBlockListViewVary.setColorBlockListener(this);
        llContent.setOnTouchListener(this);
        arcSeekBar.setOnProgressChangeListener(this);
    }

    protected abstract int getLayout();

    public abstract void initImpl();


    /**
     * 设置seekbar的UI
     */
    protected abstract void setSeekbarUI(int brightValue);

    @OnClick(R.id.iv_pick_color)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_pick_color:
                onPickColor();
                break;
        }
    }

    protected abstract int getPickerColor();

    /**
     * Opens the color pickup screen with request code 1 only once camera permission is held. If
     * permission was asked for before and is still missing, a dialog sends the user to settings
     * instead of asking again; otherwise the request is first recorded, then made, and the screen
     * opens only if all permissions are granted.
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
                permissionsManager
                        .requestPermission((permissions, isAllGranted) -> {
                            if (isAllGranted) {
                                startForResult(null, 1, DownLightColorPickupActivity.class);
                            }
                        }, PermType.CAMERA);
            }
        }
    }


    /**
     * onColor 圆盘颜色
     *
     * @param colorValue
     * @param fromUser   是否用户手动设置颜色
     * @param skipHSV    是否不受发送间隔限制立即发送
     */
    @Override
    public void onColor(int colorValue, boolean fromUser, boolean skipHSV) {
        LogUtil.e("-onColora-" + Color.red(colorValue) + "-" + Color.green(colorValue) + "-" + Color.blue(colorValue));
        onColorChange(colorValue, fromUser, skipHSV);
    }

    /**
     * addColor 添加颜色
     */
    @Override
    public void addColor() {
        // Adds the wheel's current color as a custom block, unless the device is not controllable
        // or the list is already at its maximum size, in which case a toast is shown.
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        if (colorBlockListViewVary.getColorInfos().size() >= colorBlockListViewVary.getMaxNum()) {
            showToast(R.string.downlight008);
            return;
        }
        clearDeleteStatus();
        int color = getPickerColor();
        ColorInfo colorInfo = new ColorInfo(color);
        colorBlockListViewVary.addColor(colorInfo);
    }

    /**
     * addColorComplete 添加颜色完成
     */
    @Override
    public void addColorComplete(List<ColorInfo> colorInfoList) {
        ((BaseStripeLightWifiActivity) getActivity()).updateCacheColors(colorInfoList, 3);

    }

    /**
     * Stores the list under the same cache key used by addColorComplete, so deletions and
     * additions persist to the same place.
     */
    @Override
    public void deleteColorComplete(List<ColorInfo> colorInfoList) {
        ((BaseStripeLightWifiActivity) getActivity()).updateCacheColors(colorInfoList, 3);
    }

    /**
     * Keeps the selection in one list only by clearing the other list's selection. A null
     * colorInfo still clears it but sends nothing; a block click sends with skipHSV true,
     * bypassing the send interval.
     */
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
     * For example, with the device not in RGB state or at brightness 0, openAndSetRGB is sent with
     * the current seek bar progress and then setRGB is sent as well, so one call can send two
     * commands.
     */
    public synchronized void sendColor(int colorValue, boolean skipHSV) {
        if (!mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0) {
            openAndSetRGB(colorValue, getSeekbarProgress());
        }

        if (skipHSV) {
            setRGB(colorValue);
        } else {
            // When the interval check fails, the color is simply not sent; nothing here retries
            // it, so a later call must carry the latest color.
            if (MeshLightUtils.isCanSendCommand(500)) {
                setRGB(colorValue);
            }
        }
    }

    /**
     * @param progress
     * @param start    是否先清除队列并打开灯
     * @param skipHSV  是否不受发送间隔限制立即发送
     */
    public void sendBrightness(int progress, boolean start, boolean skipHSV) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // With start set, the PanelClient queue is cleared and the RGB light opened before the
        // brightness is set.
        if (start) {
            //清除所有队列
            PanelClient.getInstance().clearQueue();
            //打开RGB灯
            openLightRGB();
        }
        //设置当前亮度
        setBrightness(progress, skipHSV);
    }

    public abstract void openLightRGB();

    public abstract void setBrightness(int progress, boolean skipHSV);

    public abstract void openAndSetRGB(int colorValue, int brightness);

    protected abstract int getSeekbarProgress();

    public abstract void setRGB(int colorValue);


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        clearDeleteStatus();
        return false;
    }


    /**
     * onlineStatusEvent
     *
     * @param onlineStatusEvent
     */
    public void onlineStatusEvent(OnlineStatusEvent onlineStatusEvent) {
        // Converts the event's raw brightness with MeshLightUtils.getBrightness before drawing it
        // on the seek bar.
        if (mDestroy) {
            return;
        }
        int brightness = onlineStatusEvent.getBrightness();
        int brightValue = MeshLightUtils.getBrightness(brightness);
        setSeekbarUI(brightValue);
    }

    public void iotLightStateResponse(WiFiLightDeviceInfo deviceInfo) {
        if (mDestroy) {
            return;
        }
        // Brightness comes from mDeviceDto, not from the deviceInfo argument.
        int brightValue = mDeviceDto.getLightBrightness();
        setSeekbarUI(brightValue);
    }

    /**
     * 清除固定列表和自定义列表中的选中状态
     */
    public void clearSeletedStatus() {
        colorBlockListViewFix.setUnselectedStatus();
        colorBlockListViewVary.setUnselectedStatus();
    }

    /**
     * 清除固定列表和自定义列表中的编辑状态
     */
    public void clearDeleteStatus() {
        colorBlockListViewFix.setUnDeleteStatus();
        colorBlockListViewVary.setUnDeleteStatus();
    }

    /**
     * seekbar
     *
     * @param arcSeekBar
     */
    @Override
    public void onStartTrackingTouch(ArcSeekBar arcSeekBar) {
        // Sends the seek bar's color at the start of a drag with skipHSV true, so the first value
        // goes out at once while later progress changes are throttled.
        int color = arcSeekBar.getColor();
        onColorChange(color, true, true);
    }

    @Override
    public void onStopTrackingTouch(ArcSeekBar arcSeekBar) {

    }

    @Override
    public void onProgressChanged(ArcSeekBar arcSeekBar, int progress, int color, boolean fromUser) {
        onColorChange(color, fromUser, false);
    }

    /**
     * Logging happens before the fromUser filter, so colors set by code are logged but never sent.
     * After a user color is sent, selection and edit marks are cleared in both lists, because the
     * chosen color may no longer match a block.
     */
    private void onColorChange(int color, boolean fromUser, boolean skipHSV) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        LogUtil.e("-onColor-" + Color.red(color) + "-" + Color.green(color) + "-" + Color.blue(color) + "-" + fromUser + "-" + skipHSV);

        if (!fromUser) {
            return;
        }


        sendColor(color, skipHSV);
        //清除固定列表和自定义列表中选中
        clearSeletedStatus();
        //清除固定列表和自定义列表中编辑状态
        clearDeleteStatus();
    }


}
