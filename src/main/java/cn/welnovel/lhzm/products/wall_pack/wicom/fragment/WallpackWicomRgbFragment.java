/*
 * Lets the user pick an RGB colour and a brightness for the current mesh light, and sends each
 * choice to the device. init() loads the device record from the application and wires the colour
 * wheel, both colour-block rows, the content area and the brightness bar. It then seeds them from
 * the device state, seven preset colours, and a custom list cached by the host activity under key
 * 3. User changes pass HomeUtil.isControllable, then go to SigmeshClient right after
 * SigmeshUtils.setNode. Block clicks and brightness releases are sent at once, while wheel events
 * with shouldPropagate false are gated by MeshLightUtils.isCanSendCommand(500L). getActivity() is
 * cast to WallpackWicomActivity in several places, so the fragment expects that host.
 */
package cn.welnovel.lhzm.products.wall_pack.wicom.fragment;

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
import cn.welnovel.lhzm.products.wall_pack.wicom.activity.WallpackWicomActivity;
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
 * Implements OnTouchListener for llContent and ColorObserver for colorPickerView; initListener()
 * registers both.
 */
public class WallpackWicomRgbFragment extends SigMeshBaseFragment implements View.OnTouchListener, ColorObserver {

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

    /**
     * The device being controlled. It is read in init(), and every controllability check and mesh
     * send uses it.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;

    @Override
    protected int getViewId() {
        return R.layout.fragment_wallpack_wicom_rgb;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Must be set before initListener() and initData(), because seeding and every callback
        // read it.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        initListener();
        initData();
    }

    public void initListener() {
        colorPickerView.subscribe(this);
        // Touches on the content area only clear delete mode; see onTouch.
        llContent.setOnTouchListener(this);

        colorBlockListViewFix.setColorBlockListener(colorBlockListener);
        colorBlockListViewVary.setColorBlockListener(colorBlockListener);

        arcSeekBar.setOnProgressChangeListener(onProgressChangeListener);
        seekbarBrig.setProgressChangedListener(changedListener);
    }

    private void initData() {
        seekbarBrig.setProgress(mDeviceDto.getLightBrightness());
        // When the device is not in RGB state, the wheel starts at a fixed resource colour instead
        // of the stored RGB value.
        if (mDeviceDto.isRGBState()) {
            colorPickerView.setInitialColor(mDeviceDto.getDownLightRgb());
        } else {
            colorPickerView.setInitialColor(getResources().getColor(R.color.color_FFF8F6));
        }
        // Fixed row of red, orange, yellow, green, cyan, blue and purple, built from 0–255 channel
        // triples.
        List<ColorInfo> infos = new ArrayList<>();
        infos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 0, 0)));
        infos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 128, 0)));
        infos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 255, 0)));
        infos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 255, 0)));
        infos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 255, 255)));
        infos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 0, 255)));
        infos.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(128, 0, 255)));
        colorBlockListViewFix.addColorInfos(infos);

        // The custom row is read from the activity cache under key 3, the same key
        // addColorComplete and deleteColorComplete write. A null result leaves the row empty.
        List<ColorInfo> colorsList = ((WallpackWicomActivity) getActivity()).getCacheRgbColorsList(3);
        if (colorsList != null) {
            colorBlockListViewVary.addColorInfos(colorsList);
        }
    }

    /**
     * Shared by both block rows; colorClick tells the rows apart by the view id.
     */
    private ColorBlockListView.ColorBlockListener colorBlockListener = new ColorBlockListView.ColorBlockListener() {
        @Override
        public void addColor() {
            if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;
            // Adding is refused with a toast once the custom row holds getMaxNum() entries. For
            // example, if getMaxNum() returns 8, the ninth add stops here.
            if (colorBlockListViewVary.getColorInfos().size() >= colorBlockListViewVary.getMaxNum()) {
                showToast(R.string.downlight008);
                return;
            }
            clearDeleteStatus();
            // The new block takes the wheel's current colour.
            int color = colorPickerView.getColor();
            colorBlockListViewVary.addColor(new ColorInfo(color));
        }

        // Writes the custom row back under key 3, the key initData reads.
        @Override
        public void addColorComplete(List<ColorInfo> colors) {
            ((WallpackWicomActivity) getActivity()).updateCacheColors(colors, 3);
        }

        @Override
        public void deleteColorComplete(List<ColorInfo> colors) {
            ((WallpackWicomActivity) getActivity()).updateCacheColors(colors, 3);
        }

        @Override
        public void colorClick(ColorInfo info, View view) {
            if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;
            // Selecting a block in one row clears the selection in the other, so at most one row
            // shows a selection.
            switch (view.getId()) {
                case R.id.colorBlockListViewFix:
                    colorBlockListViewVary.setSelectColor(null);
                    break;
                case R.id.colorBlockListViewVary:
                    colorBlockListViewFix.setSelectColor(null);
                    break;
            }
            // Block picks use shouldPropagate true and so skip the send gate. A null info only
            // clears the other row's selection.
            if (info != null)
                sendColor(info.colorValue, true);
        }
    };

    /**
     * All three callbacks are empty, so moving the arc bar sends nothing.
     */
    private ArcSeekBar.OnProgressChangeListener onProgressChangeListener = new ArcSeekBar.OnProgressChangeListener() {
        @Override
        public void onStartTrackingTouch(ArcSeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(ArcSeekBar seekBar, int progress, int value, boolean fromUser) {
        }

        @Override
        public void onStopTrackingTouch(ArcSeekBar seekBar) {
        }
    };


    /**
     * Returns false, so the touch is not consumed and normal handling continues.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        clearDeleteStatus();
        return false;
    }

    @Override
    public void onColor(int color, boolean fromUser, boolean shouldPropagate) {
        onColorChange(color, fromUser, shouldPropagate);

    }

    /**
     * Events not marked fromUser are logged but never sent, so colours set from code do not reach
     * the device.
     */
    private void onColorChange(int color, boolean fromUser, boolean shouldPropagate) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;
        LogUtil.e("-onColor-" + Color.red(color) + "-" + Color.green(color) + "-" + Color.blue(color) + "-" + fromUser + "-" + shouldPropagate);
        if (!fromUser)
            return;

        // After sending, block selection and delete mode are cleared, because the wheel colour no
        // longer matches a block.
        sendColor(color, shouldPropagate);
        clearSeletedStatus();
        clearDeleteStatus();
    }

    //监听亮度
    private LightBrightnessSeekBarView.ProgressChangedListener changedListener = new LightBrightnessSeekBarView.ProgressChangedListener() {
        @Override
        public void onBrigStart(SeekBar seekBar) {
            // Raised while the thumb is held, so onStateChange leaves the bar alone.
            onTouchIn = true;

            clearDeleteStatus();
        }

        @Override
        public void onBrigStop(SeekBar seekBar) {
            onTouchIn = false;

            // Brightness goes out only on release, with shouldPropagate true; onBrigChanged is
            // empty, so intermediate positions are never sent.
            senBrightness(seekBar.getProgress(), true);
        }

        @Override
        public void onBrigChanged(SeekBar seekBar, boolean fromUser) {
        }
    };

    /**
     * Applies an externally reported brightness. It is ignored after destroy or during a drag, and
     * seekbarBrig is null-checked because unbind clears it.
     */
    public void onStateChange(int state) {
        if (isDestroy)
            return;
        if (onTouchIn)//按下不能更新
            return;
        if (seekbarBrig != null)
            seekbarBrig.setProgress(state);
    }

    public void clearSeletedStatus() {
        colorBlockListViewFix.setUnselectedStatus();
        colorBlockListViewVary.setUnselectedStatus();
    }

    public void clearDeleteStatus() {
        colorBlockListViewFix.setUnDeleteStatus();
        colorBlockListViewVary.setUnDeleteStatus();
    }

    /**
     * Set by onBrigStart and cleared by onBrigStop.
     */
    public boolean onTouchIn = false;

    /**
     * With shouldPropagate true the colour is always sent. Otherwise it is sent only when
     * MeshLightUtils.isCanSendCommand(500L) returns true. setNode is called with mDeviceDto before
     * each setLightRgb.
     */
    public void sendColor(int color, boolean shouldPropagate) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;
        if (shouldPropagate) {
            SigmeshUtils.setNode(mDeviceDto);
            SigmeshClient.getInstance().setLightRgb(color);
        } else if (MeshLightUtils.isCanSendCommand(500L)) {
            SigmeshUtils.setNode(mDeviceDto);
            SigmeshClient.getInstance().setLightRgb(color);
        }
        //发送完修改开关状态
        ((WallpackWicomActivity) getActivity()).setSwitch(true, false);
    }

    /**
     * Same structure as sendColor, using setLightRGBLum. Afterwards progress is passed to
     * setSwitchBySeekbar whether or not the command was sent.
     */
    public void senBrightness(int progress, boolean shouldPropagate) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;
        if (shouldPropagate) {
            SigmeshUtils.setNode(mDeviceDto);
            SigmeshClient.getInstance().setLightRGBLum(progress);
        } else if (MeshLightUtils.isCanSendCommand(500L)) {
            SigmeshUtils.setNode(mDeviceDto);
            SigmeshClient.getInstance().setLightRGBLum(progress);
        }
        //发送完修改开关状态
        ((WallpackWicomActivity) getActivity()).setSwitchBySeekbar(progress);
    }

    /**
     * Opens the colour pickup screen with request code 1 when camera permission is held. Without
     * it, the system prompt is shown only on the first attempt, which setRequestedCamera records;
     * later attempts show the dialog from guideSetPermissionDialog. After the prompt, the screen
     * opens only if every requested permission was granted.
     */
    public void onPickColor() {
        PermissionsManager manager = PermissionsManager.getInstance(getActivity());
        if (manager.checkPermission(PermType.CAMERA)) {
            startForResult(null, 1, DownLightColorPickupActivity.class);
        } else {
            if (PermissionsUtils.isRequestedCamera()) {
                PermissionUtils.guideSetPermissionDialog(getActivity(), getResources().getString(R.string.common_mix_1009));
            } else {
                PermissionsUtils.setRequestedCamera();
                manager.requestPermission((objects, isAllGranted) -> {
                    if (isAllGranted) {
                        startForResult(null, 1, DownLightColorPickupActivity.class);
                    }
                }, PermType.CAMERA);
            }
        }
    }

}
