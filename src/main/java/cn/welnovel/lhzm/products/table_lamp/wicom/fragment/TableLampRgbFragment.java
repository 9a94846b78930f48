/*
 * Drives the table lamp's colour-light screen, sending RGB and brightness commands to the selected
 * mesh device through SigmeshClient. init reads the device from the application, wires the
 * listeners, then restores the brightness, the picker colour, seven preset blocks and the custom
 * blocks that the hosting TableLampActivity caches under key 3. Colours come either from the
 * picker (sent only once a pick is finished) or from a clicked block (sent at once). Brightness is
 * sent when the slider is released. Each send first checks HomeUtil.isControllable. The onTouchIn
 * flag keeps device-reported brightness from moving the slider while the user is dragging it.
 */
package cn.welnovel.lhzm.products.table_lamp.wicom.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.products.table_lamp.wicom.activity.TableLampActivity;
import cn.welnovel.lhzm.ui.activity.mesh.DownLightColorPickupActivity;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigMeshBaseFragment;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.permissions.PermType;
import cn.welnovel.lhzm.util.permissions.PermissionsManager;
import cn.welnovel.lhzm.util.permissions.PermissionsUtils;
import cn.welnovel.lhzm.util.rhythm.ColorUtils;
import cn.welnovel.lhzm.widget.ArcSeekBar;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.colorpicker.ColorObserver;
import cn.welnovel.lhzm.widget.colorpicker.ColorPickerView;

import com.library.utils.LogUtil;
import com.library.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 台灯彩光
 */
public class TableLampRgbFragment extends SigMeshBaseFragment implements View.OnTouchListener, ColorObserver {


    @BindView(R.id.iv_pick_color)
    public ImageView ivPickColor;
    @BindView(R.id.colorBlockListViewFix)
    public ColorBlockListView colorBlockListViewFix;//预置
    @BindView(R.id.colorBlockListViewVary)
    public ColorBlockListView colorBlockListViewVary;//可变的
    @BindView(R.id.colorPickerView)
    public ColorPickerView colorPickerView;
    @BindView(R.id.arc_seek_bar)
    public ArcSeekBar arcSeekBar;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;


    /**
     * The device every command targets; it is set in init and every send method checks it with
     * HomeUtil.isControllable before acting.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;


    @Override
    protected int getViewId() {
        return R.layout.fragment_table_lamp_rgb;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Must run before initListener and initData, because initData reads brightness and RGB
        // state from this object.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        initListener();
        initData();
    }


    public void initListener() {
        colorPickerView.subscribe(this);
        llContent.setOnTouchListener(this);
        colorBlockListViewFix.setColorBlockListener(colorBlockListener);
        colorBlockListViewVary.setColorBlockListener(colorBlockListener);
        arcSeekBar.setOnProgressChangeListener(onProgressChangeListener);
        seekbarBrig.setProgressChangedListener(changedListener);
    }

    private void initData() {
        //初始化亮度
        seekbarBrig.setProgress(mDeviceDto.getLightBrightness());
        //取色器
        colorPickerView.setInitialColor(mDeviceDto.isRGBState() ? mDeviceDto.getDownLightRgb() : getResources().getColor(R.color.color_FFF8F6));

        // Seven fixed preset blocks built from RGB triples, e.g. (255, 0, 0) for pure red, packed
        // by ColorUtils.getRgbToColorHighZero.
        List<ColorInfo> fixList = new ArrayList<>();
        fixList.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 0, 0)));
        fixList.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 109, 3)));
        fixList.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 255, 0)));
        fixList.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 255, 0)));
        fixList.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 255, 255)));
        fixList.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 0, 255)));
        fixList.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(128, 0, 255)));
        colorBlockListViewFix.addColorInfos(fixList);


        // The custom colours are read from the hosting activity under key 3, the same key the
        // block listener writes back with updateCacheColors; a null list leaves the variable list
        // empty. The cast requires the host to be TableLampActivity.
        List<ColorInfo> cacheRgbColorsList = ((TableLampActivity) getActivity()).getCacheRgbColorsList(3);
        if (cacheRgbColorsList != null) {
            colorBlockListViewVary.addColorInfos(cacheRgbColorsList);
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        clearDeleteStatus();
        return false;
    }

    @Override
    public void onColor(int rgb, boolean finished, boolean immediate) {
        onColorChange(rgb, finished, immediate);
    }


    /**
     * Every picker update is logged, but only a finished one is sent, so intermediate drag values
     * never reach the lamp. After sending, both block lists lose their selection because the
     * picked colour no longer matches a block.
     */
    private void onColorChange(int rgb, boolean finished, boolean immediate) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        LogUtil.e("-onColor-" + Color.red(rgb) + "-" + Color.green(rgb) + "-" + Color.blue(rgb) + "-" + finished + "-" + immediate);
        if (!finished) {
            return;
        }
        sendColor(rgb, immediate);
        clearSeletedStatus();
        clearDeleteStatus();
    }


    /**
     * 清理选中状态
     */
    public void clearSeletedStatus() {
        colorBlockListViewFix.setUnselectedStatus();
        colorBlockListViewVary.setUnselectedStatus();
    }

    /**
     * 清理删除状态
     */
    public void clearDeleteStatus() {
        colorBlockListViewFix.setUnDeleteStatus();
        colorBlockListViewVary.setUnDeleteStatus();
    }

    /**
     * If the activity reports the light as off, the slider is first forced to 100, so the colour
     * goes out at full brightness. An immediate send skips the throttle. Otherwise
     * MeshLightUtils.isCanSendCommand(300) may drop the command. The activity's switch is set on
     * either way, even when the command was dropped.
     */
    public void sendColor(int rgb, boolean immediate) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        if(!((TableLampActivity) getActivity()).isLightOpen){
            seekbarBrig.setProgress(100);
        }
        if (immediate) {
            // The node is selected right before each command so the client addresses this device.
            SigmeshUtils.setNode(mDeviceDto);
            SigmeshClient.getInstance().setLightRgb(rgb, seekbarBrig.getProgress());
        } else {
            if (MeshLightUtils.isCanSendCommand(300)) {
                SigmeshUtils.setNode(mDeviceDto);
                SigmeshClient.getInstance().setLightRgb(rgb, seekbarBrig.getProgress());
            }
        }
        ((TableLampActivity) getActivity()).setSwitch(true, false);
    }

    /**
     * Follows sendColor but sends only luminance, with a 500 throttle window, and lets the
     * activity derive its switch state from the progress value.
     */
    public void senBrightness(int progress, boolean immediate) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        if (immediate) {
            SigmeshUtils.setNode(mDeviceDto);
            SigmeshClient.getInstance().setLightRGBLum(progress);
        } else {
            if (MeshLightUtils.isCanSendCommand(500)) {
                SigmeshUtils.setNode(mDeviceDto);
                SigmeshClient.getInstance().setLightRGBLum(progress);
            }
        }
        ((TableLampActivity) getActivity()).setSwitchBySeekbar(progress);
    }

    /**
     * Shared by the preset and custom lists. addColor checks the custom list's capacity, showing a
     * toast when it is full, and then stores the picker's current colour as a new block.
     */
    private ColorBlockListView.ColorBlockListener colorBlockListener = new ColorBlockListView.ColorBlockListener() {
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
            int color = colorPickerView.getColor();
            colorBlockListViewVary.addColor(new ColorInfo(color));
        }

        // After an add or a delete, the whole custom list is saved back to the activity under key
        // 3, so it is restored on the next initData.
        @Override
        public void addColorComplete(List<ColorInfo> colorInfos) {
            ((TableLampActivity) getActivity()).updateCacheColors(colorInfos, 3);
        }

        @Override
        public void deleteColorComplete(List<ColorInfo> colorInfos) {
            ((TableLampActivity) getActivity()).updateCacheColors(colorInfos, 3);
        }

        // Clicking a block in one list clears the selection in the other, so at most one block is
        // selected across both. A null colorInfo sends nothing. A click always sends immediately,
        // with no throttle.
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
    };


    /**
     * With camera permission the colour pickup screen opens with request code 1. If camera
     * permission was asked for before and is still missing, a dialog guides the user to settings.
     * Otherwise the request is recorded and made, and the screen opens only on success.
     */
    public void onPickColor() {
        PermissionsManager manager = PermissionsManager.getInstance(getActivity());
        if (manager.checkPermission(PermType.CAMERA)) {
            startForResult(null, 1, DownLightColorPickupActivity.class);
        } else {
            if (PermissionsUtils.isRequestedCamera()) {
                String rationale = getResources().getString(R.string.common_mix_1009);
                PermissionUtils.guideSetPermissionDialog(getActivity(), rationale);
            } else {
                PermissionsUtils.setRequestedCamera();
                manager.requestPermission((list, isSuccess) -> {
                    if (isSuccess) {
                        startForResult(null, 1, DownLightColorPickupActivity.class);
                    }
                }, PermType.CAMERA);
            }
        }
    }

    /**
     * True from onBrigStart until onBrigStop; while it is set, onStateChange leaves the slider
     * alone, so device reports don't move the thumb under the user's finger.
     */
    public boolean onTouchIn;
    private ArcSeekBar.OnProgressChangeListener onProgressChangeListener = new ArcSeekBar.OnProgressChangeListener() {
        @Override
        public void onProgressChanged(ArcSeekBar seekBar, int progress, int max, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(ArcSeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(ArcSeekBar seekBar) {


        }
    };
    private LightBrightnessSeekBarView.ProgressChangedListener changedListener = new LightBrightnessSeekBarView.ProgressChangedListener() {
        @Override
        public void onBrigStart(SeekBar seekBar) {
            onTouchIn = true;
            clearDeleteStatus();
        }

        @Override
        public void onBrigStop(SeekBar seekBar) {
            onTouchIn = false;
            // Brightness is sent only on release and as immediate, so the final value is never
            // dropped by the throttle.
            senBrightness(seekBar.getProgress(), true);
        }

        @Override
        public void onBrigChanged(SeekBar seekBar, boolean fromUser) {

        }
    };

    /**
     * Applies a brightness reported from outside. It is skipped once the fragment is destroyed or
     * while the user drags the slider. The null check guards against unbind having already cleared
     * the view field.
     */
    public void onStateChange(int brig) {
        if (isDestroy) {
            return;
        }
        if (onTouchIn) {
            return;
        }
        if (seekbarBrig != null) {
            seekbarBrig.setProgress(brig);
        }
    }
}
