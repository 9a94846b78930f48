/*
 * Base fragment for a wall-pack light's colour screen, turning picks from a colour wheel, two
 * swatch lists, a camera colour pickup and an arc seek bar into light commands. The device
 * commands themselves (setRGB, openAndSetRGB, openLightRGB, setBrightness) and the seek bar UI are
 * left to subclasses. init takes the current device from the application, and every later decision
 * reads its RGB state and brightness. Picker and seek bar changes go through onColorChange to
 * sendColor, which picks a command by device state. The hosting activity must be a
 * BaseWallpackTelinkActivity, which stores the user's own swatches.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.fragment;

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
import cn.welnovel.lhzm.products.wall_pack.telink.activity.BaseWallpackTelinkActivity;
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

public abstract class BaseWallpackTelinkRGBFragment extends BaseFragment
        implements ColorObserver, ColorBlockListView.ColorBlockListener, View.OnTouchListener, ArcSeekBar.OnProgressChangeListener{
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
        // The layout comes from the subclass, so each product variant can supply its own view with
        // the same bound ids.
        return getLayout();
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no current device the method returns before any listener is attached, so none of
        // the callbacks that read mDeviceDto can fire.
        if (mDeviceDto == null) {
            return;
        }
        // initImpl runs before initData because initData calls subclass hooks such as setSeekbarUI
        // that may depend on that setup.
        initImpl();
        initListener();
        initData();
    }

    protected abstract int getLayout();

    private void initData() {
        setSeekbarUI(mDeviceDto.getLightBrightness());//灯的亮度，所有的灯都有

        // The wheel starts at the device's stored colour only in RGB state; otherwise it starts at
        // a fixed resource colour.
        if (mDeviceDto.isRGBState()){
            colorPickerView.setInitialColor(mDeviceDto.getDownLightRgb());
        }else {
            colorPickerView.setInitialColor(getResources().getColor(R.color.color_FFF8F6));
        }

        // Seven preset colours for the fixed list, built from RGB triples.
        List<ColorInfo> colorInfos = new ArrayList<>();
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 0, 0)));
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 128, 0)));
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 255, 0)));
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 255, 0)));
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 255, 255)));
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 0, 255)));
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(128, 0, 255)));
        colorBlockListViewFix.addColorInfos(colorInfos);
        // Slot 3 is the same key that addColorComplete and deleteColorComplete write to; a null
        // result leaves the editable list empty.
        List<ColorInfo> colors = ((BaseWallpackTelinkActivity) getActivity()).getCacheRgbColorsList(3);
        if (colors != null) {
            colorBlockListViewVary.addColorInfos(colors);
        }
    }

    protected abstract void setSeekbarUI(int brightness);

    public abstract void initImpl();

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
            default:
                break;
        }
    }

    public void onPickColor() {
        // With camera permission, the pickup screen opens with request code 1. If it was already
        // asked for once, a dialog sends the user to settings instead of asking again. Otherwise
        // the flag is set and the pickup opens only if the grant succeeds.
        PermissionsManager permissionsManager = PermissionsManager.getInstance(getActivity());
        boolean isGranted = permissionsManager.checkPermission(PermType.CAMERA);
        if (isGranted) {
            startForResult(null, 1, DownLightColorPickupActivity.class);
        } else {
            if (PermissionsUtils.isRequestedCamera()) {
                PermissionUtils.guideSetPermissionDialog(getActivity(),getResources().getString(R.string.common_mix_1009));
            } else {
                PermissionsUtils.setRequestedCamera();
                permissionsManager
                        .requestPermission((permissions, allGranted) -> {
                            if (allGranted) {
                                startForResult(null, 1, DownLightColorPickupActivity.class);
                            }
                        }, PermType.CAMERA);
            }

        }
    }

    @Override
    public void onColor(int argbColor, boolean isFromPicker, boolean forceSendCommand) {
        LogUtil.e("-onColora-"+Color.red(argbColor)+"-"+Color.green(argbColor)+"-"+Color.blue(argbColor));
        onColorChange(argbColor, isFromPicker, forceSendCommand);
    }


    @Override
    public void addColor() {
        // Adding fails with a toast once the editable list holds getMaxNum entries; the colour
        // added is whatever the subclass reports from its picker.
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;
        if (colorBlockListViewVary.getColorInfos().size() >= colorBlockListViewVary.getMaxNum()) {
            showToast(R.string.downlight008);
            return;
        }
        // Any swatch left in delete mode is reset before the new one is appended.
        clearDeleteStatus();
        int rgb = getPickerColor();
        colorBlockListViewVary.addColor(new ColorInfo(rgb));
    }

    protected abstract int getPickerColor();

    @Override
    public void addColorComplete(List<ColorInfo> colorInfos) {
        ((BaseWallpackTelinkActivity) getActivity()).updateCacheColors(colorInfos, 3);
    }

    @Override
    public void deleteColorComplete(List<ColorInfo> colorInfos) {
        ((BaseWallpackTelinkActivity) getActivity()).updateCacheColors(colorInfos, 3);
    }

    @Override
    public void colorClick(ColorInfo colorInfo, View view) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;
        // The list view that was clicked clears the other list's selection, so only one swatch
        // stays highlighted across both lists.
        switch (view.getId()) {
            case R.id.colorBlockListViewFix:
                colorBlockListViewVary.setSelectColor(null);
                break;
            case R.id.colorBlockListViewVary:
                colorBlockListViewFix.setSelectColor(null);
                break;
            default:
                break;
        }

        if (colorInfo != null) {
            // Passing true skips the 500 ms throttle in sendColor, so each swatch click is sent at
            // once.
            sendColor(colorInfo.colorValue, true);
        }
    }

    public synchronized void sendColor(int rgb, boolean checkTime) {
        // checkTime false means rate-limited, dropping the call if the last command was under 500
        // ms ago; true sends at once.
        if (!checkTime) {
            if (!MeshLightUtils.isCanSendCommand(500L)) return;
        }
        // Only a light already in colour mode with nonzero brightness gets a plain colour change;
        // at brightness 0 or outside RGB state it is switched on with the seek bar's current
        // progress.
        if (mDeviceDto.isRGBState() && mDeviceDto.getLightBrightness() != 0) {
            setRGB(rgb);
        } else {
            openAndSetRGB(rgb, getSeekbarProgress());
        }
    }
    //灯已经是开着并且是颜色状态了
    public abstract void setRGB(int rgb);
    //灯处于关闭状态或者非颜色状态
    public abstract void openAndSetRGB(int rgb,int brightness);

    protected abstract int getSeekbarProgress();

    public void sendBrightness(int progress, boolean checkTime, boolean onlyReport) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;
        // Pending panel commands are discarded and the light is put into colour mode before the
        // brightness is applied.
        if (checkTime){//清空当前命令队列，再打开彩色模式
            PanelClient.getInstance().clearQueue();
            openLightRGB();
        }
        setBrightness(progress, onlyReport);
    }

    //打开灯并切换到彩色模式
    public abstract void openLightRGB();
    //调节亮度
    public abstract void setBrightness(int brightness, boolean onlyReport);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the content area leaves delete mode; returning false lets the touch still
        // reach child views.
        clearDeleteStatus();
        return false;
    }
    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (mDestroy){
            return;
        }
        // The raw brightness from the event is converted by MeshLightUtils.getBrightness before it
        // is shown.
        setSeekbarUI(MeshLightUtils.getBrightness(event.getBrightness()));
    }

    public void iotLightStateResponse(WiFiLightDeviceInfo info) {
        if (mDestroy) return;
        // The info argument is not read; the seek bar is refreshed from mDeviceDto.
        setSeekbarUI(mDeviceDto.getLightBrightness());
    }

    //清空选中状态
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
        //用户调节seekbar时，按发送间隔限制发送消息
        onColorChange(color, fromUser, false);
    }

    @Override
    public void onStartTrackingTouch(ArcSeekBar seekBar) {
        //强制进行发送消息
        onColorChange(seekBar.getColor(), true, true);
    }

    @Override
    public void onStopTrackingTouch(ArcSeekBar seekBar) {

    }

    private void onColorChange(int argbColor, boolean isFromPicker, boolean forceSendCommand) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;
        LogUtil.e("-onColor-"+Color.red(argbColor)+"-"+Color.green(argbColor)+"-"+Color.blue(argbColor)+"-"
                +isFromPicker+"-"+forceSendCommand);

        // Programmatic colour changes are ignored; after a user change both lists lose selection
        // and delete mode, since the colour no longer matches a swatch.
        if (isFromPicker) {
            sendColor(argbColor, forceSendCommand);
            clearSeletedStatus();
            clearDeleteStatus();
        }
    }

}
