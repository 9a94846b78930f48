/*
 * Controls the colour and brightness of one mesh light. A colour wheel, a fixed palette and a
 * user-editable palette choose the RGB colour, and a brightness slider sets luminance. Each
 * command goes through SigmeshClient after SigmeshUtils.setNode has targeted the device. init
 * stores the device taken from the application before wiring listeners, because every handler
 * reads mDeviceDto. The editable palette is loaded from, and saved back to, the hosting
 * SigMeshActivity's cache under key 3, and onStateChange copies reported brightness onto the
 * slider unless the user is dragging it.
 */
package cn.welnovel.lhzm.ui.fragment.sigmesh;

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
import cn.welnovel.lhzm.ui.activity.mesh.DownLightColorPickupActivity;
import cn.welnovel.lhzm.ui.activity.mesh.sigmesh.SigMeshActivity;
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

public class SigMeshRgbFragment extends SigMeshBaseFragment implements View.OnTouchListener, ColorObserver {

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
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * True while the brightness slider is being dragged, so that incoming state reports cannot
     * move the thumb under the user's finger.
     */
    public boolean onTouchIn;

    @Override
    protected void init(Bundle savedInstanceState) {
        // Must be set before initListener and initData, since both the listeners and the initial
        // values depend on this device.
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
        seekbarBrig.setProgress(mDeviceDto.getLightBrightness());
        // Shows the device's stored RGB colour only when its RGB state is on; otherwise the wheel
        // starts at a fixed colour resource.
        colorPickerView.setInitialColor(mDeviceDto.isRGBState() ? mDeviceDto.getDownLightRgb() : getResources().getColor(R.color.color_FFF8F6));
        // Fixed palette of seven colours, from red (255,0,0) through orange, yellow, green, cyan
        // and blue to violet (128,0,255).
        ArrayList<ColorInfo> colors = new ArrayList<>();
        colors.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 0, 0)));
        colors.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 128, 0)));
        colors.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 255, 0)));
        colors.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 255, 0)));
        colors.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 255, 255)));
        colors.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 0, 255)));
        colors.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(128, 0, 255)));
        colorBlockListViewFix.addColorInfos(colors);
        // Restores the user's own palette from the activity cache under key 3, the same key that
        // addColorComplete and deleteColorComplete write; a null result leaves the list empty.
        List<ColorInfo> tData = ((SigMeshActivity) getActivity()).getCacheRgbColorsList(3);
        if (tData != null) {
            colorBlockListViewVary.addColorInfos(tData);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch in the content area leaves delete mode on both palettes; returning false lets
        // the touch carry on to the children.
        clearDeleteStatus();
        return false;
    }

    @Override
    public void onColor(int newColor, boolean finished, boolean fromUser) {
        onColorChange(newColor, finished, fromUser);
    }

    private void onColorChange(int newColor, boolean finished, boolean fromUser) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        LogUtil.e("-onColor-" + Color.red(newColor) + "-" + Color.green(newColor) + "-" + Color.blue(newColor) + "-" + finished + "-" + fromUser);
        // Intermediate colours sent during a drag are only logged; just the final colour is sent
        // to the light.
        if (!finished) {
            return;
        }
        sendColor(newColor, fromUser);
        // After a wheel colour is sent, no palette block matches it any more, so the selection and
        // delete mode are cleared on both lists.
        clearSeletedStatus();
        clearDeleteStatus();
    }


    public void clearSeletedStatus() {
        colorBlockListViewFix.setUnselectedStatus();
        colorBlockListViewVary.setUnselectedStatus();
    }


    public void clearDeleteStatus() {
        colorBlockListViewFix.setUnDeleteStatus();
        colorBlockListViewVary.setUnDeleteStatus();
    }

    public void sendColor(int newColor, boolean fromUser) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // User actions always send. Other updates are sent only when
        // MeshLightUtils.isCanSendCommand(500L) allows, and are otherwise dropped rather than
        // queued.
        if (fromUser) {
            // Selects this device as the target before each command, so the command reaches this
            // light.
            SigmeshUtils.setNode(mDeviceDto);
            SigmeshClient.getInstance().setLightRgb(newColor);
        } else {
            if (MeshLightUtils.isCanSendCommand(500L)) {
                SigmeshUtils.setNode(mDeviceDto);
                SigmeshClient.getInstance().setLightRgb(newColor);
            }
        }
    }

    /**
     * Mirrors sendColor but sends luminance through setLightRGBLum, under the same fromUser and
     * 500 gating.
     */
    public void senBrightness(int brightness, boolean fromUser) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        if (fromUser) {
            SigmeshUtils.setNode(mDeviceDto);
            SigmeshClient.getInstance().setLightRGBLum(brightness);
        } else {
            if (MeshLightUtils.isCanSendCommand(500L)) {
                SigmeshUtils.setNode(mDeviceDto);
                SigmeshClient.getInstance().setLightRGBLum(brightness);
            }
        }

    }

    public void onPickColor() {
        PermissionsManager mPermissionsManager = PermissionsManager.getInstance(getActivity());
        // With camera permission already granted, it opens the colour pick-up screen with request
        // code 1.
        if (mPermissionsManager.checkPermission(PermType.CAMERA)) {
            startForResult(null, 1, DownLightColorPickupActivity.class);
        } else {
            // If permission was asked for before, it shows a dialog that guides the user to the
            // settings instead of asking again; otherwise it records the request and asks, opening
            // the screen only if every requested permission is granted.
            if (PermissionsUtils.isRequestedCamera()) {
                PermissionUtils.guideSetPermissionDialog(getActivity(), getResources().getString(R.string.common_mix_1009));

            } else {
                PermissionsUtils.setRequestedCamera();
                mPermissionsManager.requestPermission((permissions, isAllGranted) -> {
                    if (isAllGranted) {
                        startForResult(null, 1, DownLightColorPickupActivity.class);
                    }
                }, PermType.CAMERA);
            }

        }
    }


    private ColorBlockListView.ColorBlockListener colorBlockListener = new ColorBlockListView.ColorBlockListener() {
        @Override
        public void addColor() {
            if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
                return;
            }
            // The editable palette refuses new blocks once it holds getMaxNum entries and shows a
            // toast instead.
            if (colorBlockListViewVary.getColorInfos().size() >= colorBlockListViewVary.getMaxNum()) {
                showToast(R.string.downlight008);
                return;
            }
            clearDeleteStatus();
            // A new block stores the wheel's current colour, not the last colour sent.
            int newColor = colorPickerView.getColor();
            colorBlockListViewVary.addColor(new ColorInfo(newColor));
        }

        @Override
        public void addColorComplete(List<ColorInfo> tData) {
            ((SigMeshActivity) getActivity()).updateCacheColors(tData, 3);
        }

        @Override
        public void deleteColorComplete(List<ColorInfo> tData) {
            ((SigMeshActivity) getActivity()).updateCacheColors(tData, 3);

        }

        @Override
        public void colorClick(ColorInfo colorInfo, View view) {
            if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
                return;
            }
            // Clears the selection in the other palette so that only one block is selected across
            // both lists.
            switch (view.getId()) {
                case R.id.colorBlockListViewFix:
                    colorBlockListViewVary.setSelectColor(null);
                    break;
                case R.id.colorBlockListViewVary:
                    colorBlockListViewFix.setSelectColor(null);
                    break;
            }
            // A null colorInfo sends nothing; palette clicks count as user actions and so bypass
            // the send gating.
            if (colorInfo != null) sendColor(colorInfo.colorValue, true);
        }
    };
    private ArcSeekBar.OnProgressChangeListener onProgressChangeListener = new ArcSeekBar.OnProgressChangeListener() {
        @Override
        public void onProgressChanged(ArcSeekBar arcSeekBar, int progress, int max, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(ArcSeekBar arcSeekBar) {

        }

        @Override
        public void onStopTrackingTouch(ArcSeekBar arcSeekBar) {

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
            // Clears the drag flag before sending, then sends the final progress once; progress
            // changes during the drag send nothing.
            onTouchIn = false;
            senBrightness(seekBar.getProgress(), true);
        }

        @Override
        public void onBrigChanged(SeekBar seekBar, boolean fromUser) {

        }
    };

    public void onStateChange(SigmeshLightStateEvent event) {
        // Ignores reports after the fragment is destroyed and while the user is dragging the
        // slider.
        if (isDestroy) return;
        if (onTouchIn) return;
        // Brightness shows 0 unless the reported state says the light is open, so a light reported
        // off moves the slider to 0.
        byte lum=0;
        if (SigmeshUtils.sigmeshLightOpen(event.light_state.stat)) {
            lum = event.light_state.lum;
        }
        // For these reports the slider follows only messages whose destination equals this
        // device's MAC in upper case, or a group that matches the device's small group code. Other
        // reports always update the slider.
        if (event.light_state.isWiCom) {
            if (TextUtils.equals(event.light_state.dst, mDeviceDto.getDeviceMac().toUpperCase())) {
                if (seekbarBrig != null)
                    seekbarBrig.setProgress(lum);
            } else {
                // The destination is lower-cased here, while the direct device match above
                // compares in upper case.
                if (HomeUtil.groupMessage(event.light_state.dst.toLowerCase(), mDeviceDto.getSmallGroupCode())) {
                    if (seekbarBrig != null)
                        seekbarBrig.setProgress(lum);
                }

            }
        } else {
            if (seekbarBrig != null)
                seekbarBrig.setProgress(lum);
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_common_rgb;
    }

}
