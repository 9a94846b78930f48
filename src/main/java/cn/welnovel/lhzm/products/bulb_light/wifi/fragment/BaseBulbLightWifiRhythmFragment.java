/*
 * Drives the music-rhythm page of a Wi-Fi bulb: it starts and stops rhythm mode from either the
 * phone microphone or the controller microphone, and mirrors the change on a stored list of synced
 * devices. init reads the current device, works out RGB support and microphone defaults from the
 * cached light info, registers the rhythm broadcast receiver and loads the saved sync list.
 * Subclasses supply the device-specific commands, such as start and stop of each microphone
 * source, light opening, broadcasting and sync, while this class decides the order of calls. Each
 * start or stop returns a command count, and callers multiply it by PanelClient.CODE_SEND_INTERVAL
 * to time how long the loading indicator stays up. Status events are debounced on the shared
 * handler before the page reconciles its state.
 */
package cn.welnovel.lhzm.products.bulb_light.wifi.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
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
import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.RhythmDeviceCodesInfo;
import cn.welnovel.lhzm.event.OnlineStatusEvent;
import cn.welnovel.lhzm.event.RhythmListChangeEvent;
import cn.welnovel.lhzm.manger.DeviceInfoManager;
import cn.welnovel.lhzm.products.bulb_light.wifi.activity.BaseBulbLightWifiActivity;
import cn.welnovel.lhzm.products.bulb_light.wifi.activity.BulbLightWifiActivity;
import cn.welnovel.lhzm.products.bulb_light.wifi.activity.BulbLightWifiFirmwareUpdateActivity;
import cn.welnovel.lhzm.products.bulb_light.wifi.activity.BulbLightWifiUpgradeListActivity;
import cn.welnovel.lhzm.receiver.ControlRhythmReceiver;
import cn.welnovel.lhzm.service.LightRhythmService;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.widget.RhythmAnimationView;
import cn.welnovel.lhzm.widget.TooltipWindow;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.activity.BaseFragment;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.AppUtils;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * Base fragment for the rhythm page; the host activity must be a BaseBulbLightWifiActivity,
 * because several paths cast getActivity() to it.
 */
public abstract class BaseBulbLightWifiRhythmFragment extends BaseFragment
        implements RhythmAnimationView.RhythmClickListener, View.OnTouchListener {
    @BindView(R.id.iv_description)
    public ImageView ivDescription;
    @BindView(R.id.tv_rhythmic_cues)
    public TextView tvRhythmicCues;
    @BindView(R.id.rhythm_animation)
    public RhythmAnimationView rhythmAnimation;
    @BindView(R.id.iv_phone)
    public ImageView ivPhone;
    @BindView(R.id.iv_controller)
    public ImageView ivController;
    @BindView(R.id.tv_hythm_number)
    public TextView tvHythmNumber;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.ll_selector)
    public LinearLayout llSelector;//麦克风切换布局
    @BindView(R.id.iv_arrow)
    public ImageView ivArrow;
    /**
     * Set in initView from the page style; it decides whether a start opens the light as RGB or
     * CCT.
     */
    public boolean isSupportRgb;
    /**
     * True when the phone microphone is the rhythm source; every start and stop path branches on
     * it.
     */
    public boolean isPhoneMicrophone;
    public int mLightBrightness;//亮度值
    public int mLightSceneMode;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public CommonLightInfo commonLightInfo;
    public List<DeviceListMultipleItem> mDevicesWithGroupList;
    /**
     * Resolved device objects for the saved sync codes; null until getCacheSynchDevices runs,
     * which only happens when init finds a device.
     */
    public List<DevicelistInfo.DeviceInfo> mSynchDeviceInfos;//同步节奏的灯集合
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    public TooltipWindow mTooltipWindow;
    CommonCenterDialog commonCenterDialog;
    private ControlRhythmReceiver rhythmReceiver;
    /**
     * Main-thread handler shared with rhythmAnimation; it runs the delayed loading dismissals and
     * the debounced status runnable.
     */
    public Handler mHandler = new Handler();

    @Override
    protected int getViewId() {
        return getLayout();
    }

    protected abstract int getLayout();

    @Override
    protected void init(Bundle savedInstanceState) {
        // Without a current device, init returns before any view or receiver setup, so
        // rhythmReceiver and mSynchDeviceInfos stay null.
        if ((mDeviceDto = MyApplication.getApp().getDeviceInfo()) == null) {
            return;
        }
        // initImpl runs first so a subclass can prepare its own state before the listener is set
        // and the shared setup starts.
        initImpl();
        rhythmAnimation.setRhythmClickListener(this);
        initView();
        initListener();
        initRhythm();
        getCacheSynchDevices();
    }

    public abstract void initImpl();

    private synchronized void initView() {
        rhythmAnimation.setHandler(mHandler);
        // Light info is looked up by device code; when it is missing or has no page code, both
        // flags keep their default false.
        commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (null != commonLightInfo && !StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())) {
            boolean isSupportMicrophoneSwitch = commonLightInfo.getIsSupportControllerMike();
            llSelector.setVisibility(isSupportMicrophoneSwitch ? View.VISIBLE : View.GONE);
            // A light without controller microphone support hides the selector and falls back to
            // the phone microphone.
            isPhoneMicrophone = !isSupportMicrophoneSwitch;
            String strVersion = commonLightInfo.getColorfulPageCode();
            // The page code is a comma-separated list, and MeshLightUtils.getPageStyle maps the
            // whole list to a single style.
            String[] colorfulPageCodes = strVersion.split(",");
            List<String> codeList = Arrays.asList(colorfulPageCodes);
            if (null != codeList) {
                ColorfulPageStyle colorfulPageStyle = MeshLightUtils.getPageStyle(codeList);
                if (colorfulPageCodes != null) {
                    //是否rgb
                    isSupportRgb = (colorfulPageStyle == ColorfulPageStyle.DYNAMIC_RGB || colorfulPageStyle == ColorfulPageStyle.RGB
                            || colorfulPageStyle == ColorfulPageStyle.DYNAMIC_RGB_CCT || colorfulPageStyle == ColorfulPageStyle.RGB_CCT
                            || colorfulPageStyle == ColorfulPageStyle.DYNAMIC_RGB_WHITE || colorfulPageStyle == ColorfulPageStyle.RGB_WHITE);
                }
            }
        }
    }

    private void initListener() {
        llContent.setOnTouchListener(this);
    }

    /**
     * 获取已选的同步设备
     */
    private void getCacheSynchDevices() {
        mSynchDeviceInfos = new ArrayList<>();
        RhythmDeviceCodesInfo rhythmDeviceCodesInfo = DBHelper.getInstance().getRhythmDeviceCodesInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (rhythmDeviceCodesInfo != null && !StringUtil.isEmpty(rhythmDeviceCodesInfo.getSynchDeviceCodes())) {
            String synchDeviceCodes = rhythmDeviceCodesInfo.getSynchDeviceCodes();
            LogUtil.e("-synchDeviceCodes-" + synchDeviceCodes);
            // The sync codes are stored as a JSON array of device code strings and are parsed back
            // with Gson.
            List<String> deviceList = new Gson().fromJson(synchDeviceCodes, new TypeToken<List<String>>() {
            }.getType());
            getSynchDeviceInfos(deviceList);
        }
    }


    private void initRhythm() {
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null) {
            // Stores the firmware version in a static field on the service, so the service can
            // read it once started.
            LightRhythmService.deviceVersion = commonLightInfo.getDeviceVersion();
        }
        initChooseMicrophone();

        IntentFilter filter = new IntentFilter();
        // The receiver handles the same two action strings that setPhoneMikeRhythm sends when it
        // starts or stops.
        filter.addAction("broadcast_action_start_rhythm");
        filter.addAction("broadcast_action_stop_rhythm");
        rhythmReceiver = new ControlRhythmReceiver();
        // The receiver is unregistered in onDestroy only when it was created here.
        AppUtils.registerBroadcast(mContext, rhythmReceiver, filter);
    }

    protected abstract void initChooseMicrophone();

    /**
     * 获取已选的同步设备
     */
    private void getSynchDeviceInfos(List<String> deviceCodes) {
        // The full device list is fetched once and reused on later event-driven refreshes.
        if (mDevicesWithGroupList == null) {
            mDevicesWithGroupList = DeviceInfoManager.getInstance().getCurrentAllDevicesWithGroup();
        }
        // The list is rebuilt on each call; a device enters only if its code is in deviceCodes,
        // and a contains check stops duplicates when two entries resolve to the same device.
        mSynchDeviceInfos.clear();
        for (DeviceListMultipleItem item : mDevicesWithGroupList) {
            DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
            if (deviceInfo != null) {
                if (deviceCodes.contains(MeshLightUtils.getDeviceCodeByDeviceInfo(deviceInfo))) {
                    if (!mSynchDeviceInfos.contains(deviceInfo)) {
                        mSynchDeviceInfos.add(deviceInfo);
                    }
                }
            }
        }
        // The label shows the matched count, so codes with no matching device in the current list
        // are not counted.
        setSynchDeviceNumUI(mSynchDeviceInfos.size());
    }

    /**
     * 点击
     */
    @OnClick({R.id.iv_description, R.id.ll_controller, R.id.ll_phone, R.id.rl_rhythm_details})
    public void onViewClicked(View view) {
        // None of the clicks act on a device that HomeUtil reports as not controllable.
        if (!HomeUtil.isControllable(mDeviceDto, getActivity())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_description:
                // The tooltip is built once and then toggled; its show and dismiss callbacks show
                // and hide the rhythmic cue text.
                if (mTooltipWindow == null) {
                    mTooltipWindow = new TooltipWindow(mContext, getResources().getString(R.string.strip073),
                            new TooltipWindow.TooltipListener() {
                                @Override
                                public void show() {
                                    tvRhythmicCues.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void dismiss() {
                                    tvRhythmicCues.setVisibility(View.GONE);
                                }
                            });
                }
                if (mTooltipWindow.isTooltipShown()) {
                    mTooltipWindow.dismissTooltip();
                } else {
                    mTooltipWindow.showToolTip(ivDescription);
                }
                break;
            case R.id.ll_controller:
                // The controller microphone needs no permission, so it switches at once.
                chooseMicrophone(false);
                break;

            case R.id.ll_phone:
                // The phone microphone switch first asks for RECORD_AUDIO; isClickPhotoMike true
                // makes a grant call chooseMicrophone(true).
                checkPermission(true, false);
                break;
            case R.id.rl_rhythm_details:
                switchRhythActivity();
                break;
        }
    }

    /**
     * 切换麦克风选择
     *
     * @param isPhone true 手机麦克风
     */
    public void chooseMicrophone(boolean isPhone) {
        // The flag and UI change even when rhythm is off; commands are sent only while the
        // animation reports rhythm running.
        isPhoneMicrophone = isPhone;
        setMicrophoneUI(isPhone);
        if (rhythmAnimation.getRhythmState()) {
            showLoading();
            int lightCount;
            int lightCount2;
            // The old source is stopped and the new one started, both without sync, so synced
            // devices are not re-commanded; isSwitchMicrophone true shows the switch toast on the
            // start call only.
            if (isPhone) {
                //切换到电脑/手机
                lightCount = setControllerMikeRhythm(false, false, false);
                lightCount2 = setPhoneMikeRhythm(true, false, true);
            } else {
                //切换到遥控器
                lightCount = setPhoneMikeRhythm(false, false, false);
                lightCount2 = setControllerMikeRhythm(true, false, true);
            }
            // The delay covers every queued command, for example controller off returns 2 and
            // phone on returns 1, so switching to the phone waits 3 intervals.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                }
            }, (lightCount + lightCount2) * PanelClient.CODE_SEND_INTERVAL);
        }
    }

    @Override
    public void rhythmStart() {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // A Telink lamp on old firmware gets the upgrade dialog instead, and the animation is
        // never started.
        if (HomeUtil.isTelinkLamp(mDeviceDto.getMeshAddress(), mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()) && !MeshLightUtils.isNewFirmwareVersion(mDeviceDto)) {
            showUpdateFirmwareDialog();
            return;
        }
        // The animation starts before the permission result, so a denied permission has to stop it
        // again.
        rhythmAnimation.start();
        if (isSupportRgb) {
            //给灯发送打开灯的指令
            openLightRGB();
        } else {
          openLightCCT();
        }
        if (isPhoneMicrophone) {
            // isNeedSynch true makes the phone start after a grant also start the synced devices.
            checkPermission(false, true);
        } else {
            //开启遥控器麦克风,启动节奏
            setControllerMikeRhythm(true, true, false);
        }
    }

    @Override
    public void rhythmStop() {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // Stops only the active source, with sync, so the synced devices stop too.
        if (isPhoneMicrophone) {
            // 停止手机/电脑节奏
            setPhoneMikeRhythm(false, true, false);
        } else {
            //停止遥控器节奏
            setControllerMikeRhythm(false, true, false);
        }
    }

    @Override
    public void startLoading() {
        showLoading();
    }

    @Override
    public void stopLoading() {
        dismissLoading();
    }

    /**
     * 检测麦克风权限
     *
     * @param isClickPhotoMike 点击手机/电脑麦克风
     * @param isNeedSynch      是否需要同步设备节奏
     */
    private void checkPermission(boolean isClickPhotoMike, boolean isNeedSynch) {
        // Below Android 6.0 there are no runtime permissions, so the action runs at once with the
        // same arguments a grant would use.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (isClickPhotoMike) {
                chooseMicrophone(true);
            } else {
                setPhoneMikeRhythm(true, isNeedSynch, isClickPhotoMike);
            }
            return;
        }
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        // requestEach emits one Permission per requested name, and here only RECORD_AUDIO is
        // requested.
        rxPermissions.requestEach("android.permission.RECORD_AUDIO").subscribe(new Action1<Permission>() {
            @Override
            public void call(Permission permission) {
                // If the permission is denied, nothing is started and the microphone choice is
                // left unchanged. A start from the rhythm button also stops the animation again.
                if (!permission.granted) {
                    if (!isClickPhotoMike) {
                        rhythmAnimation.stop();
                    }
                    return;
                }
                switch (permission.name) {
                    case "android.permission.RECORD_AUDIO":
                        if (isClickPhotoMike) {
                            chooseMicrophone(true);
                        } else {
                            setPhoneMikeRhythm(true, isNeedSynch, isClickPhotoMike);
                        }
                        break;
                }
            }
        });
    }

    /**
     * 设置手机麦克风 状态
     *
     * @param open              true 开启
     * @param needSynch         需要同步设备节奏
     * @param isSwitchMicrophone 是否切换麦克风
     */
    public int setPhoneMikeRhythm(boolean open, boolean needSynch, boolean isSwitchMicrophone) {
        // The toast appears only when opening is part of a microphone switch, not on a plain
        // start.
        if (open && isSwitchMicrophone) {
            showToast(R.string.strip085);
        }
        int syncDeviceSize = 0;
        if (open) {
            // Start order: subclass phone rhythm, then the rhythm service, then the start
            // broadcast with the RGB flag.
            startPhoneRhythm();
            mContext.startService(new Intent(mContext, LightRhythmService.class));
            sendBroadcastStart("broadcast_action_start_rhythm", isSupportRgb);
        } else {
            // Pending panel commands are cleared before stopping so queued start commands do not
            // go out after the stop.
            PanelClient.getInstance().clearQueue();
            stopPhoneRhythm();
            mContext.sendBroadcast(new Intent("broadcast_action_stop_rhythm"));
        }
        // The own device counts as one command interval for the phone path; sync adds what
        // synchDeviceListRhythm returns.
        syncDeviceSize += 1;
        if (needSynch) {
            syncDeviceSize += synchDeviceListRhythm(open);
        }
        return syncDeviceSize;
    }

    protected abstract void startPhoneRhythm();

    protected abstract void stopPhoneRhythm();

    protected abstract void setMicrophoneUI(boolean isPhoneStyle);

    /**
     * 设置控制器麦克风 节奏状态
     *
     * @param open               true 开启
     * @param needSynch          需要同步设备节奏
     * @param isSwitchMicrophone 切换麦克风
     */
    public int setControllerMikeRhythm(boolean open, boolean needSynch, boolean isSwitchMicrophone) {
        if (open && isSwitchMicrophone) {
            showToast(R.string.strip086);
        }
        int syncDeviceSize = 0;
        if (open) {
            startControlRhythm();
            startBroadcast();
        } else {
            stopControlRhythm();
            stopBroadcast();
        }
        // The controller path counts two intervals for the own device, so with sync returning 3
        // the total is 5.
        syncDeviceSize += 2;
        if (needSynch) {
            syncDeviceSize += synchDeviceListRhythm(open);
        }
        return syncDeviceSize;
    }

    /**
     * 停止遥控器节奏
     */
    public abstract void stopControlRhythm();

    /**
     * 开启遥控器节奏
     */
    public abstract void startControlRhythm();


    /**
     * 同步设备
     */
    public abstract int synchDeviceListRhythm(boolean open);

    /**
     * 发送广播
     */
    public abstract void startBroadcast();

    /**
     * 停止广播
     */
    public abstract void stopBroadcast();

    public abstract void sendBroadcastStart(String broadcast, boolean isSupportRgb);

    public abstract void openLightRGB();

    public abstract void openLightCCT();


    public abstract void switchRhythActivity();

    /**
     * 关闭节奏后执行指定操作
     */
    public void closeAllRhythm(int actionType, int page) {
        // The loading indicator stays up until the delayed action runs, and that action dismisses
        // it.
        showLoading();
        int lightSize = 0;
        if (isPhoneMicrophone) {
            lightSize = setPhoneMikeRhythm(false, true, false);
        } else {
            lightSize = setControllerMikeRhythm(false, true, false);
        }
        if (rhythmAnimation != null) {
            rhythmAnimation.stop();
        }
        // If the sync returns 3 in phone mode, lightSize is 1 + 3 = 4 and the wait is 4 send
        // intervals.
        long delayMillis = lightSize * PanelClient.CODE_SEND_INTERVAL;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                // Action 1 finishes the bulb activity, 2 opens tab page, 3 switches the light and
                // 4 opens settings; any other value only dismisses loading.
                switch (actionType) {
                    case 1://finish
                        AppManager.getAppManager().finishActivity(BulbLightWifiActivity.class);
                        break;
                    case 2://切换page
                        ((BaseBulbLightWifiActivity) getActivity()).chooseTabPage(page);
                        break;
                    case 3://onSwitchLight
                        ((BaseBulbLightWifiActivity) getActivity()).onSwitchLight();
                        break;
                    case 4://switchSetActivity
                        ((BaseBulbLightWifiActivity) getActivity()).switchSetActivity();
                        break;
                }
            }
        }, delayMillis);
    }

    /**
     * Same stop as the two-argument version, but with no loading indicator and no follow-up
     * action.
     */
    public void closeAllRhythm() {
        if (isPhoneMicrophone) {
            // 停止手机/电脑节奏
            setPhoneMikeRhythm(false, true, false);
        } else {
            //停止遥控器节奏
            setControllerMikeRhythm(false, true, false);
        }
        if (rhythmAnimation != null) {
            rhythmAnimation.stop();
        }
    }


    /**
     * 获取节奏状态是 开启/关闭
     */
    public boolean getRhythmState() {
        // Returns false when the animation view is not bound.
        return rhythmAnimation != null ? rhythmAnimation.isRhythmOpen : false;
    }

    /**
     * 获取  同步节奏事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rhythmListChangeEvent(RhythmListChangeEvent event) {
        // The event carries the newly chosen sync codes, and the list and count label are rebuilt
        // from them.
        List<String> eviceCodes = event.getEviceCodes();
        getSynchDeviceInfos(eviceCodes);
    }

    private void setSynchDeviceNumUI(int size) {
        if (size > 0) {
            // The count is formatted into an HTML string resource and rendered as styled text;
            // zero clears the label.
            tvHythmNumber.setText(StringUtil.getFromHtmlString(String.format(getResources().getString(R.string.strip081), size)));
        } else {
            tvHythmNumber.setText("");
        }
    }

    /**
     * 显示固件升级对话框
     */
    private void showUpdateFirmwareDialog() {
        // The dialog is created once and reused on later firmware checks.
        if (commonCenterDialog == null) {
            commonCenterDialog = new CommonCenterDialog(mContext, getResources().getString(R.string.strip102),
                    getResources().getString(R.string.common_mix_305), null, new CommonCenterDialog.OnClickListener() {

                @Override
                public void onConfirm() {
                    Bundle bundle = new Bundle();
                    // A group goes to the upgrade list; a single device passes itself and the host
                    // activity's firmware info to the update screen.
                    if (mDeviceDto.isGroup()) {
                        startActivity(bundle, BulbLightWifiUpgradeListActivity.class);
                    } else {
                        bundle.putSerializable("bundle_key_device_item_info", mDeviceDto);
                        bundle.putSerializable("bundle_key_firmware_info", ((BaseBulbLightWifiActivity) getActivity()).mDeviceFirmwareInfo);
                        startActivity(bundle, BulbLightWifiFirmwareUpdateActivity.class);
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        }
        commonCenterDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 无设备信息时 init 提前返回，接收器未注册
        if (rhythmReceiver != null) {
            mContext.unregisterReceiver(rhythmReceiver);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the content hides the cue text; returning false leaves the event
        // unconsumed, so other handling still runs.
        tvRhythmicCues.setVisibility(View.GONE);
        return false;
    }

    /**
     * Reconciles the page with the last reported brightness and scene mode; it changes only the
     * UI, flags, broadcast and synced devices, and sends no start or stop for the own device.
     */
    private Runnable mOnlineStatusRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------mOnlineStatusRunnable---------");
            if (mDestroy) {
                return;
            }
            // Zero brightness stops a running animation first, before the scene mode is checked.
            if (mLightBrightness == 0 && rhythmAnimation.getRhythmState()) {//亮度为0
                rhythmAnimation.stop();
            } else if (mLightSceneMode == 247 && mLightBrightness != 0) {//切换到APP麦克风
                setMicrophoneUI(true);
                isPhoneMicrophone = true;
                // Sync and the animation start only if rhythm is not already running, so repeated
                // status reports do not restart it.
                if (!rhythmAnimation.getRhythmState()) {
                    synchDeviceListRhythm(true);
                    rhythmAnimation.start();
                }
            } else if (mLightSceneMode == 249 && mLightBrightness != 0) {//切换到遥控器麦克风
                setMicrophoneUI(false);
                isPhoneMicrophone = false;
                if (!rhythmAnimation.getRhythmState()) {
                    // Unlike the phone branch, the controller branch also restarts broadcasting
                    // before syncing.
                    startBroadcast();
                    synchDeviceListRhythm(true);
                    rhythmAnimation.start();
                }
            } else {
                // Any other mode with nonzero brightness ends a running rhythm: broadcast, synced
                // devices, then the animation.
                if (rhythmAnimation.getRhythmState()) {
                    stopBroadcast();
                    synchDeviceListRhythm(false);
                    rhythmAnimation.stop();
                }
            }
        }
    };

    /**
     * Debounces status reports: each call keeps the latest brightness and scene mode and pushes
     * the runnable 3000 ms out, so a burst of reports leads to a single run with the final values.
     */
    public synchronized void onlineStatusEvent(OnlineStatusEvent event) {
        if (mDestroy) return;
        mLightBrightness = event.getBrightness();
        mLightSceneMode = event.getSceneMode();
        mHandler.removeCallbacks(mOnlineStatusRunnable);
        mHandler.postDelayed(mOnlineStatusRunnable, 3000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes every pending callback on the shared handler, including loading dismissals and
        // the status runnable, so none runs against destroyed views.
        mHandler.removeCallbacksAndMessages(null);
    }
}
