/*
 * Base screen for controlling an RGB top light. It reads the current device from the application
 * and only continues set-up when one exists: subclass set-up, then listeners, then the brightness
 * bar, the color wheel and two color-block lists. Colors from the wheel, the arc bar or a block
 * click all end in sendColor. sendColor either opens the light with a color and brightness or only
 * changes the color, depending on the cached RGB state and brightness. Subclasses supply the
 * layout, the picker color, the bar progress and the device commands. The hosting
 * BaseTopLightTelinkActivity stores the custom color list under key 3.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.fragment;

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
import cn.welnovel.lhzm.products.top_lgiht.telink.activity.BaseTopLightTelinkActivity;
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
 * Listens to the wheel, both block lists, the content area and the arc bar; all of these are
 * registered in initListener.
 */
public abstract class BaseTopLightTelinkRGBFragment extends BaseFragment implements ColorObserver, ColorBlockListView.ColorBlockListener, View.OnTouchListener, ArcSeekBar.OnProgressChangeListener {


    @BindView(R.id.iv_pick_color)
    public ImageView ivPickColor;
    @BindView(R.id.colorBlockListViewFix)
    public ColorBlockListView colorBlockListViewFix;
    @BindView(R.id.colorBlockListViewVary)
    public ColorBlockListView colorBlockListViewVary;
    @BindView(R.id.colorPickerView)
    public ColorPickerView colorPickerView;//彩色轮盘
    @BindView(R.id.arc_seek_bar)
    public ArcSeekBar arcSeekBar;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;


    /**
     * Device being controlled, copied from MyApplication in init; when it is null, init stops
     * early and no listener is registered, so the control methods below are never reached.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;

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

        initImpl();
        initListener();
        initData();
    }

    private void initData() {
        setSeekbarUI(mDeviceDto.getLightBrightness());

        // The wheel starts at the device's stored RGB color only when RGB mode is on; otherwise it
        // starts at the color_FFF8F6 resource.
        colorPickerView.setInitialColor(mDeviceDto.isRGBState() ? mDeviceDto.getDownLightRgb() : getResources().getColor(R.color.color_FFF8F6));

        //初始化颜色列表
        List<ColorInfo> downLightColors = new ArrayList<>();
        // Seven fixed presets built from 0 to 255 channel values, running red, orange, yellow,
        // green, cyan, blue, purple; for example (255, 128, 0) sits halfway between red and
        // yellow.
        downLightColors.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 0, 0)));
        downLightColors.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 128, 0)));
        downLightColors.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 255, 0)));
        downLightColors.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 255, 0)));
        downLightColors.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 255, 255)));
        downLightColors.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 0, 255)));
        downLightColors.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(128, 0, 255)));
        colorBlockListViewFix.addColorInfos(downLightColors);
        //初始化自定义列表
        List<ColorInfo> colorInfos = ((BaseTopLightTelinkActivity) getActivity()).getCacheRgbColorsList(3);
        // The activity may return null when nothing is cached; the custom list then stays empty.
        if (colorInfos != null) {
            colorBlockListViewVary.addColorInfos(colorInfos);
        }
    }

    public void initListener() {
        colorPickerView.subscribe(this);
        colorBlockListViewFix.setColorBlockListener(this);
        colorBlockListViewVary.setColorBlockListener(this);
        llContent.setOnTouchListener(this);
        arcSeekBar.setOnProgressChangeListener(this);
    }

    @OnClick(R.id.iv_pick_color)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_pick_color:
                onPickColor();
                break;
        }
    }

    //开始点击调用相机取色
    public void onPickColor() {
        PermissionsManager permissionsManager = PermissionsManager.getInstance(getActivity());
        // If the camera is allowed, the picker opens at once. If it was asked for before, a dialog
        // points to settings instead of asking again. Otherwise the request is recorded and the
        // picker opens only when all is granted.
        if (!permissionsManager.checkPermission(PermType.CAMERA)) {
            if (PermissionsUtils.isRequestedCamera()) {
                PermissionUtils.guideSetPermissionDialog(getActivity(), getResources().getString(R.string.common_mix_1009));
            } else {
                PermissionsUtils.setRequestedCamera();
                permissionsManager.requestPermission((permType, isAllGranted) -> {
                    if (isAllGranted) {
                        startForResult(null, 1, DownLightColorPickupActivity.class);
                    }
                }, PermType.CAMERA);
            }
        } else {
            startForResult(null, 1, DownLightColorPickupActivity.class);
        }
    }

    @Override
    public void onColor(int color, boolean fromUser, boolean ended) {
        LogUtil.e("-onColora-" + Color.red(color) + "-" + Color.green(color) + "-" + Color.blue(color));
        onColorChange(color, fromUser, ended);
    }

    /**
     * 添加颜色
     */
    @Override
    public void addColor() {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // The custom list is capped at getMaxNum(); at the cap a toast is shown and nothing is
        // added.
        if (colorBlockListViewVary.getColorInfos().size() >= colorBlockListViewVary.getMaxNum()) {
            showToast(R.string.downlight008);
            return;
        }
        clearDeleteStatus();
        // The new block takes the subclass's current picker color.
        int pickerColor = getPickerColor();
        ColorInfo colorInfo = new ColorInfo(pickerColor);
        colorBlockListViewVary.addColor(colorInfo);
    }

    /**
     * 每次进行增加和删除操作后，将列表传到activity来维护
     *
     * @param list
     */
    @Override
    public void addColorComplete(List<ColorInfo> list) {
        ((BaseTopLightTelinkActivity) getActivity()).updateCacheColors(list, 3);
    }

    /**
     * Both add and delete hand the whole list to the activity under the same key 3 that initData
     * reads, so the cache matches the list.
     */
    @Override
    public void deleteColorComplete(List<ColorInfo> list) {
        ((BaseTopLightTelinkActivity) getActivity()).updateCacheColors(list, 3);
    }

    /**
     * 颜色框单击事件
     *
     * @param colorInfo
     * @param view
     */
    @Override
    public void colorClick(ColorInfo colorInfo, View view) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // Choosing a block in one list clears the selection in the other, so at most one block
        // looks chosen across both lists.
        switch (view.getId()) {
            case R.id.colorBlockListViewFix:
                colorBlockListViewVary.setSelectColor(null);
                break;
            case R.id.colorBlockListViewVary:
                colorBlockListViewFix.setSelectColor(null);
                break;
        }

        if (null != colorInfo) {
            // force=true skips the send throttle, so every tap is sent.
            sendColor(colorInfo.colorValue, true);//发送普通控制指令
        }
    }

    //发送颜色
    public synchronized void sendColor(int colorValue, boolean force) {
        // Unforced calls pass only when MeshLightUtils.isCanSendCommand(500) allows; otherwise the
        // color is dropped. During a drag only some intermediate colors go out, while start and
        // end calls come in forced.
        if (!force && !MeshLightUtils.isCanSendCommand(500)) {
            return;
        }

        // If the light is not in RGB mode or its brightness is 0, it is opened with the color and
        // the bar's progress as brightness; otherwise only the color is changed.
        if (!mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0) {
            openAndSetRGB(colorValue, getSeekbarProgress());
        } else {
            setRGB(colorValue);
        }
    }

    public void sendBrightness(int modifyBrightness, boolean force, boolean isStart) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }

        // With force, pending panel commands are cleared and RGB mode is turned on before the
        // brightness is applied.
        if (force) {
            PanelClient.getInstance().clearQueue();
            openLightRGB();
        }
        setBrightness(modifyBrightness, isStart);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        clearDeleteStatus();
        return false;
    }

    /**
     * 状态变化通知
     *
     * @param onlineStatusEvent 在线状态事件
     */
    public void onlineStatusEvent(OnlineStatusEvent onlineStatusEvent) {
        // Events after the fragment is destroyed are ignored.
        if (mDestroy) {
            return;
        }
        // The event's raw brightness is converted by MeshLightUtils.getBrightness before it
        // reaches the bar.
        int brightness = MeshLightUtils.getBrightness(onlineStatusEvent.getBrightness());
        setSeekbarUI(brightness);
    }

    /**
     * 灯状态变化
     *
     * @param iotLightDeviceInfo wifi相关
     */
    public void iotLightStateResponse(WiFiLightDeviceInfo iotLightDeviceInfo) {
        if (mDestroy) {
            return;
        }
        // Uses the cached device brightness; the passed info object is not read.
        setSeekbarUI(mDeviceDto.getLightBrightness());
    }

    protected abstract void setSeekbarUI(int brightness);


    //去除所有列表底部单选按钮的选中状态
    public void clearSeletedStatus() {
        colorBlockListViewFix.setUnselectedStatus();
        colorBlockListViewVary.setUnselectedStatus();
    }

    //去除所有列表底部删除按钮的选中状态
    public void clearDeleteStatus() {
        colorBlockListViewFix.setUnDeleteStatus();
        colorBlockListViewVary.setUnDeleteStatus();
    }

    @Override
    public void onProgressChanged(ArcSeekBar arcSeekBar, int progress, int color, boolean fromUser) {
        // Progress changes count as not ended, so they go through the send throttle.
        onColorChange(color, fromUser, false);
    }

    @Override
    public void onStartTrackingTouch(ArcSeekBar arcSeekBar) {
        // Start and stop of a drag both send the bar's current color as forced.
        onColorChange(arcSeekBar.getColor(), true, true);
    }

    @Override
    public void onStopTrackingTouch(ArcSeekBar arcSeekBar) {
        onColorChange(arcSeekBar.getColor(), true, true);
    }

    private void onColorChange(int color, boolean fromUser, boolean ended) {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        LogUtil.e("-onColor-" + Color.red(color) + "-" + Color.green(color) + "-" + Color.blue(color) + "-" + fromUser + "-" + ended);
        // Changes not made by the user are ignored, so UI updates from device state send no
        // commands back.
        if (!fromUser)
            return;

        sendColor(color, ended);

        // A freely chosen color no longer matches any block, so selection and delete marks are
        // cleared in both lists.
        clearSeletedStatus();
        clearDeleteStatus();
    }

    protected abstract int getLayout();

    protected abstract int getPickerColor();

    protected abstract int getSeekbarProgress();

    public abstract void setBrightness(int brightness, boolean isStart);

    public abstract void setRGB(int color);

    public abstract void openAndSetRGB(int color, int brightness);

    public abstract void openLightRGB();
}
