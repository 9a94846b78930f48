/*
 * Drives the RGB colour screen of a mesh down light. It reads the current device from the
 * application, restores the brightness slider and picker colour from caches, fills a fixed preset
 * swatch list and a user swatch list, then turns user actions into SigMesh commands. Picker moves,
 * swatch taps and the test R/G/B entry all end in `sendColor`, and the brightness slider ends in
 * `senBrightness`. Both first check `HomeUtil.isControllable`, then select the device node before
 * sending, then update the host `DownLightWicomActivity`'s switch. The host activity must be a
 * `DownLightWicomActivity`, because several methods cast to it.
 */
package cn.welnovel.lhzm.products.down_light.wicom.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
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
import cn.welnovel.lhzm.products.down_light.wicom.activity.DownLightWicomActivity;
import cn.welnovel.lhzm.ui.activity.mesh.DownLightColorPickupActivity;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigMeshBaseFragment;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import com.library.utils.StringUtil;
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
 * Acts as a colour picker observer and a touch listener on the content area, in addition to being
 * a mesh fragment.
 */
public class DownLightWicomRgbFragment extends SigMeshBaseFragment implements View.OnTouchListener, ColorObserver {

    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.colorPickerView)
    public ColorPickerView colorPickerView;
    @BindView(R.id.seekbarBrig)
    public LightBrightnessSeekBarView seekbarBrig;
    @BindView(R.id.iv_pick_color)
    public ImageView ivPickColor;
    @BindView(R.id.colorBlockListViewFix)
    public ColorBlockListView colorBlockListViewFix;
    @BindView(R.id.colorBlockListViewVary)
    public ColorBlockListView colorBlockListViewVary;
    @BindView(R.id.arc_seek_bar)
    public ArcSeekBar arcSeekBar;
    @BindView(R.id.test_rgb)
    public TextView test_rgb;
    @BindView(R.id.ll_test)
    public View llTest;
    @BindView(R.id.edit_r)
    public EditText editR;
    @BindView(R.id.edit_g)
    public EditText editG;
    @BindView(R.id.edit_b)
    public EditText editB;


    /**
     * Assigned in `init` and passed to every controllability check and to `SigmeshUtils.setNode`
     * before each command.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * True between `onBrigStart` and `onBrigStop`; while set, `onStateChange` leaves the slider
     * alone so it does not jump under the user's finger.
     */
    public boolean onTouchIn;


    @Override
    protected void init(Bundle bundle) {

        // The device must be read before `initListener` and `initData`, since `initData` reads its
        // cache keys and colour state from it.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        initListener();
        initData();

        test_rgb.setVisibility(View.GONE);
        llTest.setVisibility(View.GONE);
        // The run button is looked up in the host activity's view tree rather than in this
        // fragment's layout.
        getActivity().findViewById(R.id.tv_run).setOnClickListener(view -> {
            String r = editR.getText().toString().trim();
            String g = editG.getText().toString().trim();
            String b = editB.getText().toString().trim();
            // If any of the three fields is blank, nothing is sent.
            if (StringUtil.isEmpty(r) || StringUtil.isEmpty(g) || StringUtil.isEmpty(b)) {
                return;
            }
            // Each field is parsed as a decimal channel; for example "12", "34" and "56" give
            // 0xFF0C2238, which is sent immediately.
            int m_color = Color.rgb(Integer.parseInt(r, 10), Integer.parseInt(g, 10), Integer.parseInt(b, 10));
            sendColor(m_color, true);
        });
    }

    public void initListener() {
        // Subscribing routes picker changes into `onColor`.
        colorPickerView.subscribe(this);
        // Returning false from `onTouch` lets the touch continue to child views while still
        // clearing delete mode on the swatches.
        llContent.setOnTouchListener(this);/*捕捉其他区域的TouchListener*/
        // Both swatch lists share one listener; `colorClick` tells them apart by the view id.
        colorBlockListViewFix.setColorBlockListener(colorBlockListener);
        colorBlockListViewVary.setColorBlockListener(colorBlockListener);
        arcSeekBar.setOnProgressChangeListener(onProgressChangeListener);
        seekbarBrig.setProgressChangedListener(changedListener);

    }

    private void initData() {

        // The slider shows 0 when the cached state is off, otherwise the cached brightness; for
        // example off with a cached 80 gives 0, on with 80 gives 80.
        boolean is_bright = MeshLightUtils.getDeviceCacheState(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        int cache_l = MeshLightUtils.getDeviceCacheLum(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        int progress = (!is_bright ? 0 : cache_l);
        seekbarBrig.setProgress(progress);
        // 初始化颜色
        colorPickerView.setInitialColor(mDeviceDto.isRGBState()
                ? mDeviceDto.getDownLightRgb() : getResources().getColor(R.color.color_FFF8F6));

        List<ColorInfo> fixColors = new ArrayList<>();// 固定颜色
        // Devices with customized code "10" get only the three primaries; all other codes get
        // seven presets.
        if (mDeviceDto.getCustomizedCode().equalsIgnoreCase("10")) {
            fixColors.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 0, 0)));
            fixColors.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 255, 0)));
            fixColors.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 0, 255)));
        } else {
            fixColors.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 0, 0)));
            fixColors.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 128, 0)));
            fixColors.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 255, 0)));
            fixColors.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 255, 0)));
            fixColors.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 255, 255)));
            fixColors.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 0, 255)));
            fixColors.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(128, 0, 255)));
        }

        colorBlockListViewFix.addColorInfos(fixColors);

        // User swatches are read from the activity cache under key 3, the same key the add and
        // delete callbacks write back to; null leaves the list empty.
        List<ColorInfo> colorInfos = ((DownLightWicomActivity) getActivity()).getCacheRgbColorsList(3);
        if (colorInfos != null)
            colorBlockListViewVary.addColorInfos(colorInfos);
    }

    //色盘，彩灯的区域点击
    private ColorBlockListView.ColorBlockListener colorBlockListener = new ColorBlockListView.ColorBlockListener() {
        @Override
        public void addColor() {
            // Adding is refused when the device is not controllable, and also when the list has
            // reached its maximum, which shows a toast instead.
            if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
                return;
            }
            if(colorBlockListViewVary.getColorInfos().size() >= colorBlockListViewVary.getMaxNum()){
                /*个数已经满了*/
                showToast(R.string.downlight008);
                return;
            }
            clearDeleteStatus();
            // A new swatch captures the picker's current colour, not the last colour sent.
            int color = colorPickerView.getColor();
            colorBlockListViewVary.addColor(new ColorInfo(color));
        }

        @Override
        public void addColorComplete(List<ColorInfo> colorInfos) {
            ((DownLightWicomActivity) getActivity()).updateCacheColors(colorInfos, 3);
        }

        @Override
        public void deleteColorComplete(List<ColorInfo> colorInfos) {
            ((DownLightWicomActivity) getActivity()).updateCacheColors(colorInfos, 3);

        }

        @Override
        public void colorClick(ColorInfo colorInfoTmp, View view) {
            if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
                return;
            }
            // `colorInfo` stays null, so the list that was not clicked gets
            // `setSelectColor(null)`.
            ColorInfo colorInfo = null;
            switch (view.getId()) {
                case R.id.colorBlockListViewFix:
                    colorBlockListViewVary.setSelectColor(colorInfo);
                    break;
                case R.id.colorBlockListViewVary:
                    colorBlockListViewFix.setSelectColor(colorInfo);
                    break;
            }
            // A tapped swatch is always sent at once, with no throttling.
            if (colorInfoTmp != null) {
                sendColor(colorInfoTmp.colorValue, true);
            }
        }
    };

    //外圈弧的
    private ArcSeekBar.OnProgressChangeListener onProgressChangeListener = new ArcSeekBar.OnProgressChangeListener() {
        @Override
        public void onProgressChanged(ArcSeekBar seekBar, int curprogress, int curangle, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(ArcSeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(ArcSeekBar seekBar) {

        }
    };

    //底部盘的亮度
    private LightBrightnessSeekBarView.ProgressChangedListener changedListener = new LightBrightnessSeekBarView.ProgressChangedListener() {
        @Override
        public void onBrigStart(SeekBar seekBar) {
            // Marking the drag as active blocks `onStateChange` from overwriting the slider
            // mid-drag.
            onTouchIn = true;
            clearDeleteStatus();
        }

        @Override
        public void onBrigStop(SeekBar seekBar) {
            onTouchIn = false;
            // Brightness is sent only when the drag ends, and sent immediately; intermediate
            // positions are not sent because `onBrigChanged` does nothing.
            senBrightness(seekBar.getProgress(), true);
        }

        @Override
        public void onBrigChanged(SeekBar seekBar, boolean fromUser) {

        }
    };

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        clearDeleteStatus();
        return false;
    }

    @Override
    public void onColor(int color, boolean fromUser, boolean shouldPropagate) {
        LogUtil.e("onColor ,color: R:" + Integer.toHexString(Color.red(color)) + "  G:" + Integer.toHexString(Color.green(color)) + "  B:" + Integer.toHexString(Color.blue(color)));
        onColorChange(color, fromUser, shouldPropagate);

        ColorUtils.setTransformColorValue(test_rgb, color);
    }

    private void onColorChange(int color, boolean fromUser, boolean shouldPropagate) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        LogUtil.e("-onColor-" + Color.red(color) + "-" + Color.green(color) + "-" + Color.blue(color) + "-" + fromUser + "-" + shouldPropagate);
        // Colour changes that did not come from the user produce no command.
        if (!fromUser) {
            return;
        }
        // After sending, swatch selection is cleared because the picked colour no longer matches a
        // preset, and delete mode is dropped.
        sendColor(color, shouldPropagate);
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


    /**
     * @param shouldPropagate 是否立即 发送
     */
    public void sendColor(int color, boolean shouldPropagate) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // With `shouldPropagate` true the colour is always sent; otherwise it is sent only when
        // `MeshLightUtils.isCanSendCommand(300)` allows it.
        if (shouldPropagate) {
            SigmeshUtils.setNode(mDeviceDto);
            SigmeshClient.getInstance().setLightRgb(color);
        } else if (MeshLightUtils.isCanSendCommand(300)) {
            SigmeshUtils.setNode(mDeviceDto);
            SigmeshClient.getInstance().setLightRgb(color);
        }
        ((DownLightWicomActivity) getActivity()).setSwitch(true, false);

    }

    /**
     * @param shouldPropagate 是否立即 发送
     */
    public void senBrightness(int progress, boolean shouldPropagate) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // Follows the same pattern as `sendColor`, but the non-immediate path uses
        // `isCanSendCommand(500)`.
        if (shouldPropagate) {
            SigmeshUtils.setNode(mDeviceDto);
            SigmeshClient.getInstance().setLightRGBLum(progress);
        } else if (MeshLightUtils.isCanSendCommand(500)) {
            SigmeshUtils.setNode(mDeviceDto);
            SigmeshClient.getInstance().setLightRGBLum(progress);
        }
        ((DownLightWicomActivity) getActivity()).setSwitchBySeekbar(progress);

    }

    //取色
    public void onPickColor() {
        // With camera permission the pickup activity starts with request code 1. Without it, a
        // previous request leads to a dialog pointing to settings; otherwise the app asks now and
        // starts the pickup only if every permission is granted.
        PermissionsManager instance = PermissionsManager.getInstance(getActivity());
        boolean hasCamraPermission = instance.checkPermission(PermType.CAMERA);
        if (hasCamraPermission) {
            startForResult(null, 1, DownLightColorPickupActivity.class);
        } else {
            if (PermissionsUtils.isRequestedCamera()) {
                PermissionUtils.guideSetPermissionDialog(getActivity(), getResources().getString(R.string.common_mix_1009));
            } else {
                // The request is recorded before asking, so a later call after refusal goes to the
                // settings dialog instead of prompting again.
                PermissionsUtils.setRequestedCamera();
                instance.requestPermission((allGranteds, grantedAll) -> {
                    if (grantedAll) {
                        startForResult(null, 1, DownLightColorPickupActivity.class);
                    }
                }, PermType.CAMERA);
            }
        }
    }


    /**
     * Applies a brightness value pushed from outside the slider; it is ignored after destruction
     * and during a user drag.
     */
    public void onStateChange(int listenerState) {
        if (isDestroy)
            return;
        if (onTouchIn)
            return;
        if (seekbarBrig != null) {
            seekbarBrig.setProgress(listenerState);
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_downlight_wicom_rgb;
    }


}
