/*
 * Connects SYSafetyLampSetActivity's annotated view fields and its click handler to the inflated
 * layout, and later detaches them. The constructor looks up each required view by id under the
 * source view and casts it to the field's type. It gives each clickable view a debouncing listener
 * that forwards to UIClick. The same ten clickable views are also kept here so that unbind can
 * remove their listeners. unbind must follow construction and runs at most once, since it clears
 * the target reference first and throws on a second call.
 */
package cn.welnovel.lhzm.ui.activity.shangyun;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class SYSafetyLampSetActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private SYSafetyLampSetActivity target;

    /**
     * Clickable views are kept only so unbind can remove their listeners; views without click
     * handling are not stored here.
     */
    private View viewCameraSet;
    private View viewCameraSetMotionDetection;
    private View viewAreaMotionDetection;
    private View viewInfoPushSet;
    private View viewToolbarBack;
    private View viewDeviceNameSet;
    private View viewFormatSdcard;
    private View viewDeviceInfo;
    private View viewFirmwareUpgrade;
    private View viewRemoveDevice;

    /**
     * Uses the window's decor view as the search root, so any view in the activity's content can
     * be found.
     */
    public SYSafetyLampSetActivity_ViewBinding(SYSafetyLampSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is stored first so that unbind can later tell whether this binding is still live.
     */
    public SYSafetyLampSetActivity_ViewBinding(final SYSafetyLampSetActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the field when the id is missing or
        // has the wrong type, so a layout change fails here and not later as a null.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.tvPushTime = Utils.findRequiredViewAsType(source, R.id.tv_push_time, "field 'tvPushTime'", TextView.class);
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        target.tvSdcardStatus = Utils.findRequiredViewAsType(source, R.id.tv_sdcard_status, "field 'tvSdcardStatus'", TextView.class);
        target.firmwareUpgrade = Utils.findRequiredView(source, R.id.firmware_upgrade, "field 'firmwareUpgrade'");
        // One lookup serves both the field and the click hook; the description names both for the
        // error message.
        view = Utils.findRequiredView(source, R.id.camera_set_btn, "field 'cameraSetBtn' and method 'UIClick'");
        target.cameraSetBtn = Utils.castView(view, R.id.camera_set_btn, "field 'cameraSetBtn'", RelativeLayout.class);
        viewCameraSet = view;
        // Every listener routes to the same UIClick, which tells buttons apart by view id; the
        // debouncing base class ignores repeated clicks in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        // Dividers and plain text views are simple lookups with no listener attached.
        target.line0 = Utils.findRequiredView(source, R.id.line0, "field 'line0'");
        view = Utils.findRequiredView(source, R.id.camera_set_motion_detection_btn, "field 'cameraSetMotionDetectionBtn' and method 'UIClick'");
        target.cameraSetMotionDetectionBtn = Utils.castView(view, R.id.camera_set_motion_detection_btn, "field 'cameraSetMotionDetectionBtn'", RelativeLayout.class);
        viewCameraSetMotionDetection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
        view = Utils.findRequiredView(source, R.id.area_motion_detection_btn, "field 'areaMotionDetectionBtn' and method 'UIClick'");
        target.areaMotionDetectionBtn = Utils.castView(view, R.id.area_motion_detection_btn, "field 'areaMotionDetectionBtn'", RelativeLayout.class);
        viewAreaMotionDetection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
        view = Utils.findRequiredView(source, R.id.info_push_set_btn, "field 'infoPushSetBtn' and method 'UIClick'");
        target.infoPushSetBtn = Utils.castView(view, R.id.info_push_set_btn, "field 'infoPushSetBtn'", RelativeLayout.class);
        viewInfoPushSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
        target.llyDeviceOnlineShow = Utils.findRequiredViewAsType(source, R.id.lly_device_online_show, "field 'llyDeviceOnlineShow'", LinearLayout.class);
        target.tvDeviceNotOnlineHint = Utils.findRequiredViewAsType(source, R.id.tv_device_not_online_hint, "field 'tvDeviceNotOnlineHint'", TextView.class);
        target.tvDeviceConnectWifi = Utils.findRequiredViewAsType(source, R.id.tv_device_connect_wifi, "field 'tvDeviceConnectWifi'", TextView.class);
        target.tvSetMotionDetection = Utils.findRequiredViewAsType(source, R.id.tv_set_motion_detection, "field 'tvSetMotionDetection'", TextView.class);
        // These six ids have click handling only, so no activity field is assigned for them.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
        viewToolbarBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.device_name_set_btn, "method 'UIClick'");
        viewDeviceNameSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.format_sdcard_btn, "method 'UIClick'");
        viewFormatSdcard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.device_info_btn, "method 'UIClick'");
        viewDeviceInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.firmware_upgrade_btn, "method 'UIClick'");
        viewFirmwareUpgrade = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.remove_device_btn, "method 'UIClick'");
        viewRemoveDevice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SYSafetyLampSetActivity target = this.target;
        // A second call throws, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Code in the activity that touches these fields after unbind gets null.
        target.toolbarTitle = null;
        target.tvPushTime = null;
        target.tvDeviceName = null;
        target.tvSdcardStatus = null;
        target.firmwareUpgrade = null;
        target.cameraSetBtn = null;
        target.line0 = null;
        target.cameraSetMotionDetectionBtn = null;
        target.line1 = null;
        target.areaMotionDetectionBtn = null;
        target.line2 = null;
        target.infoPushSetBtn = null;
        target.line3 = null;
        target.llyDeviceOnlineShow = null;
        target.tvDeviceNotOnlineHint = null;
        target.tvDeviceConnectWifi = null;
        target.tvSetMotionDetection = null;

        // Each kept view has its listener removed, so it no longer holds a callback that reaches
        // the activity.
        viewCameraSet.setOnClickListener(null);
        viewCameraSet = null;
        viewCameraSetMotionDetection.setOnClickListener(null);
        viewCameraSetMotionDetection = null;
        viewAreaMotionDetection.setOnClickListener(null);
        viewAreaMotionDetection = null;
        viewInfoPushSet.setOnClickListener(null);
        viewInfoPushSet = null;
        viewToolbarBack.setOnClickListener(null);
        viewToolbarBack = null;
        viewDeviceNameSet.setOnClickListener(null);
        viewDeviceNameSet = null;
        viewFormatSdcard.setOnClickListener(null);
        viewFormatSdcard = null;
        viewDeviceInfo.setOnClickListener(null);
        viewDeviceInfo = null;
        viewFirmwareUpgrade.setOnClickListener(null);
        viewFirmwareUpgrade = null;
        viewRemoveDevice.setOnClickListener(null);
        viewRemoveDevice = null;
    }
}
