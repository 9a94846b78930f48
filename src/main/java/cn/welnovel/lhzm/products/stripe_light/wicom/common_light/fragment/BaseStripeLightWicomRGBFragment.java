/*
 * Abstract fragment that drives an RGB light screen built from a color picker, a fixed list of
 * preset colors, an editable list of saved colors and an arc seek bar. On init it reads the
 * current device from the application, lets the subclass set up its views, attaches itself as the
 * listener of every control and then fills the controls from the device state. Picker drags, seek
 * bar moves and color-block taps end in sendColor, which first switches the light into RGB mode
 * when needed and then asks the subclass to send the color. Subclasses supply the layout and the
 * device commands: openLightRGB, setRGB, setBrightness and the seek bar UI. The host activity must
 * be a BaseStripeLightWicomActivity, because the saved-color list is loaded from it and written
 * back to it. Most user actions first check HomeUtil.isControllable and do nothing when it
 * refuses.
 */
package cn.welnovel.lhzm.products.stripe_light.wicom.common_light.fragment;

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
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.activity.BaseStripeLightWicomActivity;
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

public abstract class BaseStripeLightWicomRGBFragment extends BaseFragment
        implements ColorObserver, ColorBlockListView.ColorBlockListener, View.OnTouchListener, ArcSeekBar.OnProgressChangeListener {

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
     * Device shown by this screen, taken from the application in init; if it is null there, none
     * of the listeners are attached, so the control callbacks never run.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto ==null){
            return;
        }
        // initImpl runs before initListener and initData, so subclass setup is in place before
        // listeners are attached and before initData calls the abstract setSeekbarUI.
        initImpl();
        initListener();
        initData();
    }

    protected abstract int getLayout();

    public abstract void initImpl();

    private void initData() {
        setSeekbarUI(mDeviceDto.getLightBrightness());
        // The picker starts at the device's stored RGB color only while the device is in RGB
        // state; otherwise it starts at a fixed color resource.
        colorPickerView.setInitialColor(mDeviceDto.isRGBState() ? mDeviceDto.getDownLightRgb() : getContext().getResources().getColor(R.color.color_FFF8F6));

        //设置推荐固定颜色
        List<ColorInfo> lightRecomColor = new ArrayList<>();
        // Seven preset colors built from RGB components; this list is the same every time and is
        // not saved.
        lightRecomColor.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 0, 0)));
        lightRecomColor.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 109, 3)));
        lightRecomColor.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(255, 255, 0)));
        lightRecomColor.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 255, 0)));
        lightRecomColor.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 255, 255)));
        lightRecomColor.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(0, 0, 255)));
        lightRecomColor.add(new ColorInfo(ColorUtils.getRgbToColorHighZero(128, 0, 255)));
        colorBlockListViewFix.addColorInfos(lightRecomColor);

        // The cast fails unless the host activity is a BaseStripeLightWicomActivity; the argument
        // 3 matches the one passed to updateCacheColors below, so the list reads back what add and
        // delete stored.
        List<ColorInfo> cacheColors = ((BaseStripeLightWicomActivity) getActivity()).getCacheRgbColorsList(3);
        if (cacheColors !=null){
            colorBlockListViewVary.addColorInfos(cacheColors);
        }
    }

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
        }
    }

    public void onPickColor() {
        PermissionsManager permissionsManager = PermissionsManager.getInstance(getActivity());
        // If camera permission is already granted, the picker activity opens; if it was asked for
        // before and refused, a dialog points the user to settings; otherwise the request is
        // recorded and made once, and the picker opens only if every permission is granted.
        if (permissionsManager.checkPermission(PermType.CAMERA)) {
            startForResult(null, 1, DownLightColorPickupActivity.class);
        } else {
            if (PermissionsUtils.isRequestedCamera()) {
                PermissionUtils.guideSetPermissionDialog(getActivity(), getResources().getString(R.string.common_mix_1009));
            } else {
                PermissionsUtils.setRequestedCamera();
                permissionsManager.requestPermission((permissions, allGranted) -> {
                    if (allGranted) {
                        startForResult(null, 1, DownLightColorPickupActivity.class);
                    }
                }, PermType.CAMERA);
            }
        }
    }

    @Override
    public void onColor(int color, boolean fromUser, boolean ifUpAction) {
        LogUtil.e("-onColora-"+Color.red(color)+"-"+Color.green(color)+"-"+Color.blue(color));
        onColorChange(color, fromUser, ifUpAction);
    }

    @Override
    public void addColor() {
        if (!HomeUtil.isControllable(mDeviceDto,mContext)) {
            return;
        }
        // Once the editable list holds its maximum number of blocks, adding shows a toast and
        // stops.
        if (colorBlockListViewVary.getColorInfos().size()>=colorBlockListViewVary.getMaxNum()){
            showToast(R.string.downlight008);
            return;
        }
        clearDeleteStatus();
        // A new block takes the picker's current color, which the subclass provides.
        int color = getPickerColor();
        colorBlockListViewVary.addColor(new ColorInfo(color));
    }

    @Override
    public void addColorComplete(List<ColorInfo> colorInfos) {
        ((BaseStripeLightWicomActivity) getActivity()).updateCacheColors(colorInfos,3);
    }

    @Override
    public void deleteColorComplete(List<ColorInfo> colorInfos) {
        ((BaseStripeLightWicomActivity) getActivity()).updateCacheColors(colorInfos,3);
    }

    @Override
    public void colorClick(ColorInfo item, View view) {
        if (!HomeUtil.isControllable(mDeviceDto,mContext)) {
            return;
        }
        // Tapping a block in one list clears the selection in the other, so at most one block is
        // selected across both lists.
        switch (view.getId()) {
            case R.id.colorBlockListViewFix:
                colorBlockListViewVary.setSelectColor(null);
                break;
            case R.id.colorBlockListViewVary:
                colorBlockListViewFix.setSelectColor(null);
                break;
        }
        if (item != null){
            // Taps pass fromUser as true, so sendColor sends them without the rate check.
            sendColor(item.colorValue,true);
        }
    }

    /**
     * onColorChange passes ifUpAction as fromUser. Picker moves with ifUpAction false only go
     * through when MeshLightUtils.isCanSendCommand(500) allows them, while the release event with
     * true is always sent. This means the final color of a drag always reaches the light.
     */
    public synchronized void sendColor(int color, boolean fromUser) {
        if (!fromUser && !MeshLightUtils.isCanSendCommand(500)) {
            return;
        }
        // If the light is not in RGB mode or its brightness is 0, it is turned on in RGB mode
        // before the color is set.
        if (!mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness()==0){
            openLightRGB();
        }
        setRGB(color);
    }

    public void sendBrightness(int brightness, boolean fromUser, boolean ifUpAction) {
        if (!HomeUtil.isControllable(mDeviceDto,mContext)) {
            return;
        }
        // A brightness change made by the user clears the pending PanelClient queue and reopens
        // RGB mode before the new level is sent.
        if (fromUser){
            PanelClient.getInstance().clearQueue();
            openLightRGB();
        }
        setBrightness(brightness, ifUpAction);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so the touch still goes on to other handlers. Any touch in the content
        // area takes the color blocks out of delete mode.
        clearDeleteStatus();
        return false;
    }

    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (mDestroy){
            return;
        }
        // The brightness in the event is converted with MeshLightUtils.getBrightness before it
        // updates the seek bar.
        setSeekbarUI(MeshLightUtils.getBrightness(event.getBrightness()));
    }

    public void iotLightStateResponse(WiFiLightDeviceInfo event) {
        if (mDestroy){
            return;
        }
        // Only the device's stored brightness is used here, not the values in the event.
        setSeekbarUI(mDeviceDto.getLightBrightness());
    }

    public void clearSeletedStatus(){
        colorBlockListViewFix.setUnselectedStatus();
        colorBlockListViewVary.setUnselectedStatus();
    }

    public void clearDeleteStatus(){
        colorBlockListViewFix.setUnDeleteStatus();
        colorBlockListViewVary.setUnDeleteStatus();
    }

    @Override
    public void onProgressChanged(ArcSeekBar seekBar, int progress, int color, boolean fromUser) {
        // Seek bar moves are treated as color changes with ifUpAction false, so they go through
        // sendColor's rate check.
        onColorChange(color, fromUser, false);
    }

    @Override
    public void onStartTrackingTouch(ArcSeekBar seekBar) {
        // The color under the seek bar is sent at the start of a touch as an up action, so it
        // bypasses the rate check.
        onColorChange(seekBar.getColor(), true, true);
    }

    @Override
    public void onStopTrackingTouch(ArcSeekBar seekBar) {

    }

    /**
     * Only changes made by the user send a command. After sending, selection and delete mode are
     * cleared in both lists, because the light no longer matches any selected block.
     */
    private void onColorChange(int color, boolean fromUser, boolean ifUpAction) {
        if (!HomeUtil.isControllable(mDeviceDto,mContext)) {
            return;
        }
        LogUtil.e("-onColor-"+Color.red(color)+"-"+Color.green(color)+"-"+Color.blue(color)+"-"+fromUser+"-"+ifUpAction);
        if (fromUser) {
            sendColor(color,ifUpAction);
            clearSeletedStatus();
            clearDeleteStatus();
        }
    }

    public abstract void openAndSetRGB(int color, int light);

    protected abstract int getPickerColor();

    protected abstract int getSeekbarProgress();

    protected abstract void setSeekbarUI(int light);

    public abstract void openLightRGB();

    public abstract void setRGB(int color);

    public abstract void setBrightness(int light, boolean ifUpAction);
}
