/*
 * Lets the user set the RGB color and brightness of a sigmesh light and sends the changes to the
 * device. Colors come from the ColorPickerView (this class observes it), a fixed list of seven
 * preset blocks, and a variable list of saved blocks that the host HighVoltageWicomActivity caches
 * under key 3. Every color send goes through sendColor, which selects the node and then calls
 * SigmeshClient.setLightRgb. Brightness is sent only when a drag on the brightness bar ends, and
 * onTouchIn blocks state updates from onStateChange during a drag. The code casts getActivity() to
 * HighVoltageWicomActivity, so the fragment must be hosted there.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.activity.HighVoltageWicomActivity;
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

public class HighVoltageWicomRgbFragment extends SigMeshBaseFragment implements View.OnTouchListener, ColorObserver {

    @BindView(R.id.colorPickerView)
    public ColorPickerView colorPickerView;
    @BindView(R.id.colorBlockListViewFix)
    public ColorBlockListView colorBlockListViewFix;
    @BindView(R.id.colorBlockListViewVary)
    public ColorBlockListView colorBlockListViewVary;
    @BindView(R.id.arc_seek_bar)
    public ArcSeekBar arcSeekBar;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.test_rgb)
    public TextView test_rgb;
    @BindView(R.id.iv_pick_color)
    public ImageView ivPickColor;

    public DevicelistInfo.DeviceInfo mDeviceDto;


    @Override
    protected int getViewId() {
        return R.layout.fragment_highvoltage_wicom_rgb;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Read before initData, which reads brightness, RGB state and color from it.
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

    /**
     * Brightness comes from the device. The picker starts at the device's stored RGB only when
     * isRGBState is true; otherwise it starts at the color_FFF8F6 resource color.
     */
    private void initData() {
        seekbarBrig.setProgress(mDeviceDto.getLightBrightness());
        colorPickerView.setInitialColor(mDeviceDto.isRGBState() ? mDeviceDto.getDownLightRgb() : getResources().getColor(R.color.color_FFF8F6));
        List<ColorInfo> list = new ArrayList<>();
        // Preset blocks are built from fixed RGB triples, for example 255,0,0 for red and 0,0,255
        // for blue.
        list.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 0, 0)));
        list.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 109, 3)));
        list.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 255, 0)));
        list.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 255, 0)));
        list.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 255, 255)));
        list.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 0, 255)));
        list.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(128, 0, 255)));
        colorBlockListViewFix.addColorInfos(list);

        // Key 3 must match the key passed to updateCacheColors in colorBlockListener. A null cache
        // leaves the variable list empty.
        List<ColorInfo> addColorsList = ((HighVoltageWicomActivity) getActivity()).getCacheRgbColorsList(3);
        if (addColorsList != null) {
            colorBlockListViewVary.addColorInfos(addColorsList);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the content area leaves delete mode in both lists. Returning false means
        // the listener does not consume the event, so the layout's normal handling continues.
        clearDeleteStatus();
        return false;
    }

    @Override
    public void onColor(int color, boolean fromUser, boolean shouldPropagate) {
        onColorChange(color, fromUser, shouldPropagate);
        // The text preview updates on every change, including programmatic ones such as
        // setInitialColor. Only the device send is filtered below.
        ColorUtils.setTransformColorValue(test_rgb, color);
    }

    /**
     * Handles a color change from the picker; only user changes are sent to the device.
     */
    private void onColorChange(int color, boolean fromUser, boolean shouldPropagate) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        LogUtil.e("-onColor-" + Color.red(color) + "-" + Color.green(color) + "-" + Color.blue(color) + "-" + fromUser + "-" + shouldPropagate);
        // Programmatic changes are logged but never sent. shouldPropagate then decides in
        // sendColor whether a user change bypasses the throttle.
        if (!fromUser) {
            return;
        }
        sendColor(color, shouldPropagate);
        clearSeletedStatus();
        clearDeleteStatus();
    }

    /**
     * One listener serves both lists. colorClick tells them apart by the id of the view passed in.
     */
    private ColorBlockListView.ColorBlockListener colorBlockListener = new ColorBlockListView.ColorBlockListener() {
        @Override
        public void addColor() {
            if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
                return;
            }
            // When the variable list is already at getMaxNum, a toast is shown and nothing is
            // added. Otherwise the picker's current color is appended.
            if (colorBlockListViewVary.getColorInfos().size() >= colorBlockListViewVary.getMaxNum()) {
                showToast(R.string.downlight008);
                return;
            }
            clearDeleteStatus();
            int color = colorPickerView.getColor();
            colorBlockListViewVary.addColor(new ColorInfo(color));
        }

        @Override
        public void addColorComplete(List<ColorInfo> colorInfos) {
            ((HighVoltageWicomActivity) getActivity()).updateCacheColors(colorInfos, 3);
        }

        @Override
        public void deleteColorComplete(List<ColorInfo> colorInfos) {
            ((HighVoltageWicomActivity) getActivity()).updateCacheColors(colorInfos, 3);
        }

        @Override
        public void colorClick(ColorInfo colorInfo, View v) {
            if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
                return;
            }
            // A click in one list clears the selection in the other, so at most one block across
            // both lists is selected. Other ids clear nothing.
            switch (v.getId()) {
                case R.id.colorBlockListViewFix: {
                    colorBlockListViewVary.setSelectColor(null);
                }
                break;
                case R.id.colorBlockListViewVary: {
                    colorBlockListViewFix.setSelectColor(null);
                }
                break;

            }
            // A tapped block is sent unthrottled, with cmd set to true.
            if (colorInfo != null) {
                sendColor(colorInfo.colorValue, true);
            }
        }
    };

    /**
     * Clears the selection in both color block lists.
     */
    public void clearSeletedStatus() {
        colorBlockListViewFix.setUnselectedStatus();
        colorBlockListViewVary.setUnselectedStatus();
    }

    /**
     * Leaves delete mode in both color block lists.
     */
    public void clearDeleteStatus() {
        colorBlockListViewFix.setUnDeleteStatus();
        colorBlockListViewVary.setUnDeleteStatus();
    }

    /**
     * Sends an RGB color to the device; without {@code cmd} the send is throttled.
     */
    public void sendColor(int color, boolean cmd) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // When cmd is true the color is sent at once. Otherwise it is sent only if
        // MeshLightUtils.isCanSendCommand(500L) returns true, and a skipped color is not retried.
        // setSwitch(true, false) runs in both cases, even when the send was skipped.
        if (cmd) {
            // The node is set before each command so the shared client addresses this device.
            SigmeshUtils.setNode(mDeviceDto);
            SigmeshClient.getInstance().setLightRgb(color);
        } else {
            if (MeshLightUtils.isCanSendCommand(500L)) {
                SigmeshUtils.setNode(mDeviceDto);
                SigmeshClient.getInstance().setLightRgb(color);
            }
        }
        ((HighVoltageWicomActivity) getActivity()).setSwitch(true, false);
    }

    /**
     * Follows the same immediate-or-throttled pattern as sendColor but sends RGB luminance, then
     * passes the progress on to the activity's setSwitchBySeekbar.
     */
    public void senBrightness(int progress, boolean cmd) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        if (cmd) {
            SigmeshUtils.setNode(mDeviceDto);
            SigmeshClient.getInstance().setLightRGBLum(progress);
        } else {
            if (MeshLightUtils.isCanSendCommand(500L)) {
                SigmeshUtils.setNode(mDeviceDto);
                SigmeshClient.getInstance().setLightRGBLum(progress);
            }
        }
        ((HighVoltageWicomActivity) getActivity()).setSwitchBySeekbar(progress);
    }

    private ArcSeekBar.OnProgressChangeListener onProgressChangeListener = new ArcSeekBar.OnProgressChangeListener() {
        @Override
        public void onStartTrackingTouch(ArcSeekBar arcSeekBar_) {
        }

        @Override
        public void onStopTrackingTouch(ArcSeekBar arcSeekBar) {
        }

        @Override
        public void onProgressChanged(ArcSeekBar arcSeekBar, int lightBrightness, int number, boolean fromUser) {
        }
    };

    /**
     * Nothing is sent while the bar moves, because onBrigChanged is empty. onBrigStart marks the
     * drag as active, and onBrigStop clears the flag and sends the final progress once,
     * unthrottled.
     */
    private LightBrightnessSeekBarView.ProgressChangedListener changedListener = new LightBrightnessSeekBarView.ProgressChangedListener() {
        @Override
        public void onBrigStart(SeekBar seekBar) {
            onTouchIn = true;
            clearDeleteStatus();
        }

        @Override
        public void onBrigChanged(SeekBar seekBar, boolean fromUser) {
        }

        @Override
        public void onBrigStop(SeekBar seekBar) {
            onTouchIn = false;
            senBrightness(seekBar.getProgress(), true);
        }
    };

    /**
     * True only between onBrigStart and onBrigStop. onStateChange reads it.
     */
    public boolean onTouchIn;

    /**
     * Opens the color pickup screen, asking for the camera permission first if needed.
     */
    public void onPickColor() {
        PermissionsManager permissionsManager = PermissionsManager.getInstance(getActivity());
        // There are three paths. If the permission is granted, the pickup screen opens with
        // request code 1. If it was already requested once, a dialog guides the user to the
        // settings. On the first request, the flag is recorded before the system request is made.
        if (permissionsManager.checkPermission(PermType.CAMERA)) {
            startForResult(null, 1, DownLightColorPickupActivity.class);
        } else {
            if (PermissionsUtils.isRequestedCamera()) {
                PermissionUtils.guideSetPermissionDialog(getActivity(), getResources().getString(R.string.common_mix_1009));
            } else {
                PermissionsUtils.setRequestedCamera();
                permissionsManager.requestPermission((permissions, allPermissionsGranted) -> {
                    // A denial does not open the screen. The next call then takes the
                    // settings-dialog path, since the request flag is already set.
                    if (allPermissionsGranted) {
                        startForResult(null, 1, DownLightColorPickupActivity.class);
                    }
                }, PermType.CAMERA);
            }
        }
    }

    /**
     * Updates the brightness bar from the device state unless the user is dragging it.
     */
    public void onStateChange(int statusx) {
        if (isDestroy) {
            return;
        }
        // Skipping updates during a drag keeps device reports from moving the bar under the user's
        // finger.
        if (onTouchIn) {
            return;
        }
        // The null check covers calls that arrive before views are bound or after unbind has
        // cleared them.
        if (seekbarBrig != null) {
            seekbarBrig.setProgress(statusx);
        }
    }
}
