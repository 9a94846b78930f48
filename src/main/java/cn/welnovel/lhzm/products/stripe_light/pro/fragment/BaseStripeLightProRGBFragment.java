/*
 * Drives the RGB colour screen of a stripe light. The colour wheel, the brightness arc, a fixed
 * palette and an editable palette all lead to sendColor, which first turns the light on in RGB
 * mode when needed and then calls the subclass's setRGB. init must find a device in MyApplication
 * first; if there is none, no listeners are registered and no data is loaded. Subclasses supply
 * the layout, the device commands and how the arc is redrawn. The host BaseStripeLightProActivity
 * stores the editable palette under key 3.
 */
package cn.welnovel.lhzm.products.stripe_light.pro.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import cn.welnovel.lhzm.products.stripe_light.pro.activity.BaseStripeLightProActivity;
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

/**
 * One object receives picker, palette, touch and arc events; initListener registers it with each
 * view.
 */
public abstract class BaseStripeLightProRGBFragment extends BaseFragment implements ColorObserver, ColorBlockListView.ColorBlockListener, View.OnTouchListener, ArcSeekBar.OnProgressChangeListener {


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
     * Device snapshot read in init; every control path reads its RGB state and brightness, so init
     * returns early when it is null rather than wiring listeners.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;

    public Handler handler = new Handler();
    public int selectColor;


    public abstract void initImpl();

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }

        // The subclass hook runs before listeners are attached and data is loaded.
        // setColorBlockUI(false) runs last, so the fixed palette is shown by default.
        initImpl();
        initListener();
        initData();

        setColorBlockUI(false);
    }

    private void initData() {
        int brightness = mDeviceDto.getLightBrightness();
        setSeekbarUI(brightness);
        // The wheel starts on the device's stored colour only in RGB mode; otherwise it starts on
        // a fixed resource colour.
        int curRgb = mDeviceDto.isRGBState() ? mDeviceDto.getDownLightRgb() : getContext().getResources().getColor(R.color.color_FFF8F6);
        colorPickerView.setInitialColor(curRgb);

        // Seven preset swatches in hue order. The third is white for lamps matched by
        // HomeUtil.isSevenProLamp and yellow (255,255,0) otherwise.
        List<ColorInfo> infos = new ArrayList<>();
        infos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 0, 0)));
        infos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 128, 0)));
        if (HomeUtil.isSevenProLamp(mDeviceDto.getSeriesCategory())){
            infos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 255, 255)));
        }else {
            infos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 255, 0)));
        }
        infos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 255, 0)));
        infos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 255, 255)));
        infos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 0, 255)));
        infos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(128, 0, 255)));
        colorBlockListViewFix.addColorInfos(infos);
        // The editable palette is restored from the activity cache under key 3, the same key
        // written back by addColorComplete and deleteColorComplete; a null cache adds nothing.
        List<ColorInfo> cacheRgbColorsList = ((BaseStripeLightProActivity) getActivity()).getCacheRgbColorsList(3);
        if (cacheRgbColorsList != null) {
            colorBlockListViewVary.addColorInfos(cacheRgbColorsList);
        }
    }

    public void initListener() {
        colorPickerView.subscribe(this);
        colorBlockListViewFix.setColorBlockListener(this);
        colorBlockListViewVary.setColorBlockListener(this);
        llContent.setOnTouchListener(this);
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
        }
    }

    /**
     * Toggles the two tabs. For example, showDIY=true selects the DIY label with white text, greys
     * the other label and shows only colorBlockListViewVary.
     */
    public void setColorBlockUI(boolean showDIY) {
        tvColorDiy.setSelected(showDIY);
        tvColorCommon.setSelected(!showDIY);
        tvColorDiy.setTextColor(getResources().getColor(showDIY ? R.color.white : R.color.color_696E89));
        tvColorCommon.setTextColor(getResources().getColor(showDIY ? R.color.color_696E89 : R.color.white));
        colorBlockListViewFix.setVisibility(showDIY ? View.GONE : View.VISIBLE);
        colorBlockListViewVary.setVisibility(showDIY ? View.VISIBLE : View.GONE);
    }

    /**
     * Camera permission flow. If permission is granted, it opens the colour-pickup activity with
     * request code 1. If it was already requested once, it shows a dialog guiding the user to
     * settings instead of asking again. Otherwise it records the request, asks, and opens the
     * picker only when all permissions are granted.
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
                permissionsManager.requestPermission((permType, isAllPermissionOk) -> {
                    if (isAllPermissionOk) {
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
     * Adds the picker's current colour to the editable palette. It refuses when the device is not
     * controllable, and shows a toast once the palette holds getMaxNum entries. Delete marks are
     * cleared first.
     */
    @Override
    public void addColor() {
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
        ((BaseStripeLightProActivity) getActivity()).updateCacheColors(colorInfos, 3);
    }

    @Override
    public void deleteColorComplete(List<ColorInfo> colorInfos) {
        ((BaseStripeLightProActivity) getActivity()).updateCacheColors(colorInfos, 3);
    }

    /**
     * Picking in one palette clears the other palette's selection. The colour is then sent with
     * fromUser true, which skips the 500 ms throttle.
     */
    @Override
    public void colorClick(ColorInfo info, View view) {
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
        if (info != null) {
            sendColor(info.colorValue, true);
        }
    }

    protected abstract int getPickerColor();

    protected abstract int getLayout();


    /**
     * Here fromUser works as a force flag. colorClick passes true, while onColorChange passes its
     * shouldPropagate value, so wheel and arc changes are throttled unless they propagate.
     */
    public synchronized void sendColor(int color, boolean fromUser) {
        // throttle commands unless forced
        if (!fromUser && !MeshLightUtils.isCanSendCommand(500L)) {
            return;
        }
        // light is off or not in RGB mode: switch it on first
        if (!mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0) {
            // Sent before setRGB so the colour reaches a light already on in RGB mode; brightness
            // 0 triggers it even when the RGB state is set.
            openLightRGB();
        }
        setRGB(color);
    }


    public void sendBrightness(int progress, boolean needOpen, boolean fromUser) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        if (needOpen) {
            // Pending panel commands are dropped before the open command, so queued ones cannot
            // follow it.
            PanelClient.getInstance().clearQueue();
            openLightRGB();
        }
        setBrightness(progress, fromUser);
    }


    /**
     * Any touch on the content area clears delete marks in both palettes; returning false leaves
     * the touch to normal handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        clearDeleteStatus();
        return false;
    }


    /**
     * Redraws the arc from the event's brightness after MeshLightUtils.getBrightness converts it;
     * ignored once the fragment is destroyed.
     */
    public void onlineStatusEvent(OnlineStatusEvent onlineStatusEvent) {
        if (mDestroy) {
            return;
        }
        setSeekbarUI(MeshLightUtils.getBrightness(onlineStatusEvent.getBrightness()));
    }

    /**
     * The response's own fields are not read; the arc is redrawn from mDeviceDto's stored
     * brightness.
     */
    public void iotLightStateResponse(WiFiLightDeviceInfo iotDeviceInfo) {
        if (mDestroy) {
            return;
        }
        setSeekbarUI(mDeviceDto.getLightBrightness());
    }


    protected abstract void setSeekbarUI(int progress);

    public void clearSeletedStatus() {
        colorBlockListViewFix.setUnselectedStatus();
        colorBlockListViewVary.setUnselectedStatus();
    }

    public void clearDeleteStatus() {
        colorBlockListViewFix.setUnDeleteStatus();
        colorBlockListViewVary.setUnDeleteStatus();
    }

    @Override
    public void onStartTrackingTouch(ArcSeekBar arcSeekBar) {

    }

    @Override
    public void onStopTrackingTouch(ArcSeekBar arcSeekBar) {

    }

    public abstract void openAndSetRGB(int color, int brightness);

    public abstract void openLightRGB();

    public abstract void setBrightness(int progress, boolean fromUser);

    public abstract void setRGB(int color);

    protected abstract int getSeekbarProgress();

    /**
     * Arc changes forward the arc's colour with shouldPropagate false, so even user drags pass
     * through the 500 ms gate in sendColor.
     */
    @Override
    public void onProgressChanged(ArcSeekBar arcSeekBar, int progress, int color, boolean fromUser) {
        onColorChange(color, fromUser, false);
    }

    /**
     * Shared path for wheel and arc. It ignores non-controllable devices and changes not made by
     * the user. After sending, it clears selection and delete marks in both palettes, because the
     * new colour no longer matches a chosen swatch.
     */
    private void onColorChange(int color, boolean fromUser, boolean shouldPropagate) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        LogUtil.e("-onColor-" + Color.red(color) + "-" + Color.green(color) + "-" + Color.blue(color) + "-" + fromUser + "-" + shouldPropagate);
        if (!fromUser){
            return;
        }
        sendColor(color, shouldPropagate);
        clearSeletedStatus();
        clearDeleteStatus();
    }


}
