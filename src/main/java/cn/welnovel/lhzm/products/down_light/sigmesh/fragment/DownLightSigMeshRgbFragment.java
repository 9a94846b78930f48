/*
 * Drives the RGB colour page of a SIG Mesh down light. It has a colour wheel, a fixed row of seven
 * preset colours, a user-editable row of saved colours and a brightness bar, and each of these
 * sends commands through SigmeshClient after checking HomeUtil.isControllable. init wires the
 * listeners, then fills the colour rows and the picker, then restores the brightness bar from the
 * cache keyed by the host activity's cacheCode. Nearly every path casts getActivity() to
 * DownLightSigMeshActivity to read cacheCode, use its saved-colour slot 3 and call switchLight or
 * updateLightLumUI. Incoming light state events move the brightness bar unless the user is
 * dragging it.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import cn.welnovel.lhzm.event.SigmeshLightStateEvent;
import cn.welnovel.lhzm.products.down_light.sigmesh.activity.DownLightSigMeshActivity;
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
 * Acts as the touch listener of the content layout and as the ColorObserver of the colour wheel.
 */
public class DownLightSigMeshRgbFragment extends SigMeshBaseFragment implements View.OnTouchListener, ColorObserver {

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

    @BindView(R.id.rgb_seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;

    /**
     * Device being controlled, read from the application in init; initData returns early when it
     * is null, which leaves both colour rows empty.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * True between onBrigStart and onBrigStop, so onStateChange drops incoming events while a
     * finger is on the brightness bar and the bar is not moved under the user.
     */
    public boolean onTouchIn;


    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        initListener();
        initData();
        initView();
    }

    private void initView() {
        // The bar shows the cached brightness only when the cached switch state is on. For
        // example, a cached lum of 60 with the state off shows 0.
        String cacheCode = ((DownLightSigMeshActivity)getActivity()).cacheCode;
        boolean switchState = MeshLightUtils.getDeviceCacheState(cacheCode);
        int brightness = MeshLightUtils.getDeviceCacheLum(cacheCode);
        seekbarBrig.setProgress(switchState ? brightness : 0);
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_downlight_sigmesh_rgb;
    }

    public void initListener() {
        // Registers this fragment with the picker so wheel moves arrive in onColor.
        colorPickerView.subscribe(this);

        // Touches on the content area reach onTouch, which ends delete mode in both colour rows.
        llContent.setOnTouchListener(this);

        // Both rows share one listener, and colorClick tells them apart by view id.
        colorBlockListViewFix.setColorBlockListener(colorBlockListener);

        colorBlockListViewVary.setColorBlockListener(colorBlockListener);

        arcSeekBar.setOnProgressChangeListener(onProgressChangeListener);

        seekbarBrig.setProgressChangedListener(changedListener);

    }

    private void initData() {
        if (mDeviceDto == null) {
            return;
        }

        // The picker starts at the device's stored RGB colour when it is in RGB mode, and
        // otherwise at R.color.color_FFF8F6.
        colorPickerView.setInitialColor(mDeviceDto.isRGBState() ? mDeviceDto.getDownLightRgb() : getResources().getColor(R.color.color_FFF8F6));

        // Seven fixed presets built from 0-255 channel values: red, orange, yellow, green, cyan,
        // blue and magenta.
        List<ColorInfo> colorInfos = new ArrayList<>();
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 0, 0)));
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 128, 0)));
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 255, 0)));
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 255, 0)));
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 255, 255)));
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 0, 255)));
        colorInfos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 0, 255)));
        colorBlockListViewFix.addColorInfos(colorInfos);

        // User colours come from the activity's cache slot 3, the same slot that addColorComplete
        // and deleteColorComplete write back to; a null list leaves the row empty.
        List<ColorInfo> vaColors = ((DownLightSigMeshActivity) getActivity()).getCacheRgbColorsList(3);
        if (vaColors != null) {
            colorBlockListViewVary.addColorInfos(vaColors);
        }

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning false leaves the event unconsumed, so the layout's children still receive it.
        clearDeleteStatus();
        return false;
    }

    @Override
    public void onColor(int color, boolean fromUser, boolean shouldPropagate) {
        onColorChange(color, fromUser, shouldPropagate);
    }

    private void onColorChange(int color, boolean isFromUser, boolean isTouchUp) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        LogUtil.e("onColorChange ,color red：" + Color.red(color) + " ," + "green：" + Color.green(color) + " ," + "blue:" + Color.blue(color)
                + " ," + "isFromUser:" + isFromUser + " ," + "isTouchUp:" + isTouchUp);
        // Colours set by code rather than by the user's finger are logged but not sent.
        if (!isFromUser)
            return;
        // After a wheel colour is sent, the highlight is cleared in both rows because the lamp no
        // longer shows one of the blocks.
        sendColor(color, isTouchUp);
        clearSeletedStatus();
        clearDeleteStatus();
    }

    private ColorBlockListView.ColorBlockListener colorBlockListener = new ColorBlockListView.ColorBlockListener() {

        @Override
        public void addColor() {
            if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
                return;
            }
            // Once the user row holds getMaxNum colours, a toast is shown and nothing is added;
            // otherwise the picker's current colour is appended.
            if (colorBlockListViewVary.getColorInfos().size() >= colorBlockListViewVary.getMaxNum()) {
                showToast(R.string.downlight008);
                return;
            }
            clearDeleteStatus();
            int color = colorPickerView.getColor();
            colorBlockListViewVary.addColor(new ColorInfo(color));
        }

        @Override
        public void addColorComplete(List<ColorInfo> datas) {
            ((DownLightSigMeshActivity) getActivity()).updateCacheColors(datas, 3);
        }

        @Override
        public void deleteColorComplete(List<ColorInfo> datas) {
            ((DownLightSigMeshActivity) getActivity()).updateCacheColors(datas, 3);
        }

        @Override
        public void colorClick(ColorInfo colorInfo, View view) {
            if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
                return;
            }
            // Only one row keeps a selection, so a tap in one row clears the other row's
            // selection.
            switch (view.getId()) {
                case R.id.colorBlockListViewFix:
                    //点击了非自定义颜色，需要清除自定义选中的颜色
                    colorBlockListViewVary.setSelectColor(null);
                    break;
                case R.id.colorBlockListViewVary:
                    //点击了自定义颜色，需要清除非自定义选中的颜色
                    colorBlockListViewFix.setSelectColor(null);
                    break;
            }
            if (colorInfo != null) {
                // Block taps are always forced sends and never pass through the throttle.
                sendColor(colorInfo.colorValue, true);
            }
        }
    };

    public void clearSeletedStatus() {
        colorBlockListViewFix.setUnselectedStatus();
        colorBlockListViewVary.setUnselectedStatus();
    }

    public void clearDeleteStatus() {
        colorBlockListViewFix.setUnDeleteStatus();
        colorBlockListViewVary.setUnDeleteStatus();
    }

    private ArcSeekBar.OnProgressChangeListener onProgressChangeListener = new ArcSeekBar.OnProgressChangeListener() {

        @Override
        public void onProgressChanged(ArcSeekBar seekArc, int progressPct, int progressColor, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(ArcSeekBar seekArc) {
        }

        @Override
        public void onStopTrackingTouch(ArcSeekBar seekArc) {
        }
    };

    /**
     * Sends the colour at the brightness bar's real progress, replacing 0 with 100: progress 0
     * sends brightness 100, while progress 40 sends 40. SigmeshUtils.setNode is called with the
     * device before either send. Forced sends go out directly. Other sends go only when
     * MeshLightUtils.isCanSendCommand(500) returns true, so a fast wheel drag sends only some of
     * its colours, while the touch-up colour arrives forced.
     */
    public void sendColor(int color, boolean isForce) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        ((DownLightSigMeshActivity) getActivity()).switchLight(false, false);
        int brightness = seekbarBrig.getRealProgress();
        if (brightness == 0) {
            brightness = 100;
        }

        SigmeshUtils.setNode(mDeviceDto);
        if (isForce) {
            SigmeshClient.getInstance().setLightRgb(color, brightness);
        } else {
            boolean iscanSend = MeshLightUtils.isCanSendCommand(500);
            if (iscanSend) {
                SigmeshClient.getInstance().setLightRgb(color, brightness);
            }
        }
    }


    private LightBrightnessSeekBarView.ProgressChangedListener changedListener = new LightBrightnessSeekBarView.ProgressChangedListener() {
        @Override
        public void onBrigStart(SeekBar seekBar) {
            // Also ends delete mode in both rows when a drag begins.
            onTouchIn = true;
            clearDeleteStatus();
        }

        @Override
        public void onBrigStop(SeekBar seekBar) {
            onTouchIn = false;
            // On release, the bar's final progress is sent forced, so the last value always
            // reaches the lamp.
            int progress = seekBar.getProgress();
            senBrightness(progress, true);
        }

        @Override
        public void onBrigChanged(SeekBar seekBar, boolean fromUser) {

        }
    };

    /**
     * Updates the host activity's brightness UI and calls switchLight(false, true) before sending;
     * a non-forced send goes only when isCanSendCommand(300) returns true. Once past the
     * isControllable check, the value is always cached under cacheCode, even when a throttled send
     * is skipped, and initView later restores the bar from that cache.
     */
    public void senBrightness(int value, boolean isForce) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        ((DownLightSigMeshActivity) getActivity()).updateLightLumUI(value);
        ((DownLightSigMeshActivity) getActivity()).switchLight(false, true);
        if (isForce) {
            SigmeshClient.getInstance().setLightRGBLum(value);
        } else {
            boolean iscanSend = MeshLightUtils.isCanSendCommand(300);
            if (iscanSend) {
                SigmeshClient.getInstance().setLightRGBLum(value);
            }
        }
        MeshLightUtils.setDeviceCacheLum(((DownLightSigMeshActivity) getActivity()).cacheCode,value);
    }


    /**
     * Opens the camera colour pickup screen with request code 1 when camera permission is held,
     * then turns the light on. If the permission was asked for before and is not held, a dialog
     * guides the user to settings instead of asking again. Otherwise the request is marked as
     * made, and the screen opens only if every requested permission is granted.
     */
    public void onPickColor() {
        PermissionsManager mPermissionsManager = PermissionsManager.getInstance(getActivity());
        boolean checkCameraPermission = mPermissionsManager.checkPermission(PermType.CAMERA);
        if (checkCameraPermission) {
            startForResult(null, 1, DownLightColorPickupActivity.class);
            openLight();
        } else if (PermissionsUtils.isRequestedCamera()) {
            PermissionUtils.guideSetPermissionDialog(getActivity(), getResources().getString(R.string.common_mix_1009));
        } else {
            PermissionsUtils.setRequestedCamera();
            mPermissionsManager.requestPermission((permissions, isAllGranted) -> {
                if (isAllGranted) {
                    startForResult(null, 1, DownLightColorPickupActivity.class);
                    openLight();
                }
            }, PermType.CAMERA);
        }
    }

    /**
     * Acts only when the cached switch state for cacheCode is off: it then sets the activity's
     * brightness UI to 100 and calls switchLight(false, true).
     */
    public void openLight() {
        if (!MeshLightUtils.getDeviceCacheState(((DownLightSigMeshActivity) getActivity()).cacheCode)) {
            ((DownLightSigMeshActivity) getActivity()).updateLightLumUI(100);
            ((DownLightSigMeshActivity) getActivity()).switchLight(false, true);
        }
    }

    public void onStateChange(SigmeshLightStateEvent event) {
        if (isDestroy) {
            return;
        }
        if (onTouchIn) {
            return;
        }
        // Runs with the event's stat for every event that passes the two checks above, before any
        // filtering by destination.
        SigmeshUtils.sigmeshLightOpen(event.light_state.stat);
        byte lum = event.light_state.lum;
        // With isWiCom set, the bar is updated only if dst equals the device MAC in upper case, or
        // if HomeUtil.groupMessage matches the lower-cased dst against the device's small group
        // code; other destinations are ignored. Without isWiCom the luminance is applied
        // unconditionally.
        if (event.light_state.isWiCom) {
            if (mDeviceDto == null) {
                return;
            }
            String s = event.light_state.dst;
            if (TextUtils.equals(s, mDeviceDto.getDeviceMac().toUpperCase())) {
                if (seekbarBrig != null) {
                    seekbarBrig.setProgress(lum);
                }
            } else if (HomeUtil.groupMessage(event.light_state.dst.toLowerCase(), mDeviceDto.getSmallGroupCode())) {
                if (seekbarBrig != null) {
                    seekbarBrig.setProgress(lum);
                }
            }
        } else {
            if (seekbarBrig != null) {
                seekbarBrig.setProgress(lum);
            }
        }
    }
}
