/*
 * Abstract base for a light's music-rhythm page, with subclasses supplying the layout and the
 * actual start, stop and sync commands through the abstract hooks. On init it loads the current
 * device, reads its stored light info to decide whether the controller-microphone selector is
 * shown and whether RGB is supported, registers a receiver for the start/stop rhythm actions, and
 * loads the saved list of devices that follow the rhythm. Clicks and animation-view callbacks go
 * through setPhoneMikeRhythm or setControllerMikeRhythm. Those return a command count used to
 * delay hiding the loading indicator by count × PanelClient.CODE_SEND_INTERVAL. The shared flag
 * isPhoneMicrophone decides which of the two paths start, stop and close take, and device status
 * reports can change it.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.fragment;

import android.Manifest;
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
import cn.welnovel.lhzm.products.stripe_light.telink.activity.BaseStripeLightTelinkActivity;
import cn.welnovel.lhzm.products.stripe_light.telink.activity.StripeLightTelinkActivity;
import cn.welnovel.lhzm.receiver.ControlRhythmReceiver;
import cn.welnovel.lhzm.service.LightRhythmService;
import cn.welnovel.lhzm.ui.activity.home.MeshFirmwareUpdateActivity;
import cn.welnovel.lhzm.ui.activity.mesh.BaseCommonLightActivity;
import cn.welnovel.lhzm.ui.activity.mesh.DeviceUpgradeListActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.widget.RhythmAnimationView;
import cn.welnovel.lhzm.widget.TooltipWindow;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.activity.BaseActivity;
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
 * Receives start, stop and loading callbacks from RhythmAnimationView, and touch events from the
 * content area to hide the cue text.
 */
public abstract class BaseStripeLightTelinkRhythmFragment extends BaseFragment implements RhythmAnimationView.RhythmClickListener , View.OnTouchListener {


    @BindView(R.id.tv_rhythmic_cues)
    public TextView tvRhythmicCues;
    @BindView(R.id.iv_description)
    public ImageView ivDescription;
    @BindView(R.id.rhythm_animation)
    public RhythmAnimationView rhythmAnimation;
    @BindView(R.id.tv_hythm_number)
    public TextView tvHythmNumber;

    @BindView(R.id.iv_phone)
    public ImageView ivPhone;
    @BindView(R.id.iv_controller)
    public ImageView ivController;
    @BindView(R.id.ll_selector)
    public LinearLayout llSelector;

    @BindView(R.id.iv_arrow)
    public ImageView ivArrow;

    @BindView(R.id.ll_content)
    public LinearLayout llContent;


    /**
     * Created on the first description click and reused afterwards; its show and dismiss callbacks
     * toggle tvRhythmicCues.
     */
    public TooltipWindow mTooltipWindow;

    public DevicelistInfo.DeviceInfo mDeviceDto;


    /**
     * Loaded from DeviceInfoManager the first time getSynchDeviceInfos runs, then reused, so later
     * rhythm-list events filter against that same snapshot.
     */
    public List<DeviceListMultipleItem> mDevicesWithGroupList;
    /**
     * Devices whose codes are in the saved sync list, with no duplicates; its size is shown in
     * tvHythmNumber. Created in getCacheSynchDevices during init, and getSynchDeviceInfos relies
     * on that.
     */
    public List<DevicelistInfo.DeviceInfo> mSynchDeviceInfos;

    /**
     * Loaded in initView and may stay null when the database has no entry for this device.
     */
    public CommonLightInfo commonLightInfo;
    /**
     * 是否使用手机麦克
     */
    public boolean isPhoneMicrophone;

    /**
     * Chooses openLightRGB over openLightCCT in rhythmStart and is passed along with the
     * start-rhythm broadcast.
     */
    public boolean isSupportRgb;

    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);

    protected abstract void startPhoneRhythm();


    protected abstract void stopPhoneRhythm();

    protected abstract void initChooseMicrophone();

    protected abstract void setMicrophoneUI(boolean isPhone);

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle bundle) {

        // With no current device, init returns before wiring views, listeners or the receiver, so
        // rhythmReceiver stays null and onDestroy skips unregistering.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }

        // initView runs before initRhythm so that initChooseMicrophone, called from initRhythm,
        // sees isPhoneMicrophone already set from the stored light info.
        initImpl();
        rhythmAnimation.setRhythmClickListener(this);
        initView();
        initListener();
        initRhythm();
        getCacheSynchDevices();
    }

    public abstract int synchDeviceListRhythm(boolean isClick);

    public abstract void openLightRGB();

    public abstract void openLightCCT();


    public abstract void switchRhythActivity();


    public abstract void startControlRhythm();

    public abstract void stopControlRhythm();
    /**
     * 控制器开启节奏
     */
    public abstract void startBroadcast();


    /**
     * 控制器关闭节奏
     */
    public abstract void stopBroadcast();


    public abstract void initImpl();

    public abstract void sendBroadcastStart(String action, boolean isRGB);


    protected abstract int getLayout();

    /**
     * Returns early when the light info or its page code is missing, leaving isPhoneMicrophone and
     * isSupportRgb false and the selector at its layout visibility.
     */
    private synchronized void initView() {
        rhythmAnimation.setHandler(mHandler);
        commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null || StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())) {
            return;
        }
        // 判断是否支持控制器控制
        boolean isSupportControllerMike = commonLightInfo.getIsSupportControllerMike();
        llSelector.setVisibility(isSupportControllerMike ? View.VISIBLE : View.GONE);
        //判断是否启用手机麦克
        isPhoneMicrophone = !isSupportControllerMike;
        String code = commonLightInfo.getColorfulPageCode();
        // The page code is a comma-separated list, e.g. "a,b" becomes ["a","b"] for getPageStyle;
        // any of the six RGB-bearing styles enables RGB, and any other style falls back to CCT.
        String[] split = code.split(",");
        List<String> pageCodes = Arrays.asList(split);
        if (pageCodes != null) {
            ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(pageCodes);
            if (split != null) {
                isSupportRgb = pageStyle == ColorfulPageStyle.DYNAMIC_RGB || pageStyle == ColorfulPageStyle.RGB || pageStyle == ColorfulPageStyle.DYNAMIC_RGB_CCT || pageStyle == ColorfulPageStyle.RGB_CCT || pageStyle == ColorfulPageStyle.DYNAMIC_RGB_WHITE || pageStyle == ColorfulPageStyle.RGB_WHITE;
            }
        }

    }


    private void initListener() {
        llContent.setOnTouchListener(this);
    }

    /**
     * The saved codes are a JSON array of strings, e.g. ["A","B"], parsed with Gson; when nothing
     * is stored the list stays empty and the count label is not touched.
     */
    private void getCacheSynchDevices() {
        mSynchDeviceInfos = new ArrayList<>();
        RhythmDeviceCodesInfo rhythmDeviceCodesInfo = DBHelper.getInstance().getRhythmDeviceCodesInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (rhythmDeviceCodesInfo != null && !StringUtil.isEmpty(rhythmDeviceCodesInfo.getSynchDeviceCodes())) {
            String synchDeviceCodes = rhythmDeviceCodesInfo.getSynchDeviceCodes();
            LogUtil.e("-synchDeviceCodes-" + synchDeviceCodes);
            List<String> devicecodes = new Gson().fromJson(synchDeviceCodes, new TypeToken<List<String>>() {
            }.getType());
            getSynchDeviceInfos(devicecodes);
        }
    }

    /**
     * Copies the device version into the static LightRhythmService field before the service can be
     * started, then registers for the same two action strings that setPhoneMikeRhythm broadcasts.
     */
    private void initRhythm() {
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null) {
            LightRhythmService.deviceVersion = commonLightInfo.getDeviceVersion();
        }
        initChooseMicrophone();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("broadcast_action_start_rhythm");
        intentFilter.addAction("broadcast_action_stop_rhythm");
        rhythmReceiver = new ControlRhythmReceiver();
        AppUtils.registerBroadcast(mContext, rhythmReceiver, intentFilter);
    }

    /**
     * Rebuilds the list from scratch: keeps each entry whose device info is non-null and whose
     * code is in devicecodes, skipping repeats. For example, codes [A,C] over items A, B, A give
     * [A], and the label shows 1.
     */
    private void getSynchDeviceInfos(List<String> devicecodes) {
        if (mDevicesWithGroupList == null) {
            mDevicesWithGroupList = DeviceInfoManager.getInstance().getCurrentAllDevicesWithGroup();
        }

        mSynchDeviceInfos.clear();
        for (DeviceListMultipleItem item : mDevicesWithGroupList) {
            DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
            if (deviceInfo != null && devicecodes.contains(MeshLightUtils.getDeviceCodeByDeviceInfo(deviceInfo)) && !mSynchDeviceInfos.contains(deviceInfo)) {
                mSynchDeviceInfos.add(deviceInfo);
            }
        }
        setSynchDeviceNumUI(mSynchDeviceInfos.size());
    }

    /**
     * Every click is gated by HomeUtil.isControllable. The phone option goes through the
     * RECORD_AUDIO check, so the switch happens only after permission is granted; the controller
     * option switches directly.
     */
    @OnClick({R.id.iv_description, R.id.ll_controller, R.id.ll_phone, R.id.rl_rhythm_details})
    public void onViewClicked(View view) {
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_description:
                if (mTooltipWindow == null) {
                    mTooltipWindow = new TooltipWindow(mContext, getResources().getString(R.string.strip073), new TooltipWindow.TooltipListener() {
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
            case R.id.rl_rhythm_details:
                switchRhythActivity();
                break;
            case R.id.ll_controller:
                chooseMicrophone(false);
                break;
            case R.id.ll_phone:
                checkPermission(true, false);
                break;
        }

    }

    /**
     * Always stores the choice and updates the UI, but sends commands only while the rhythm runs.
     * It stops the old source and starts the new one without list sync, and only the started
     * source shows its toast. Phone plus controller counts give 1 + 2 = 3, so loading hides after
     * 3 intervals.
     */
    public void chooseMicrophone(boolean userPhone) {
        isPhoneMicrophone = userPhone;
        setMicrophoneUI(userPhone);
        int i;
        if (rhythmAnimation.getRhythmState()) {
            showLoading();
            if (userPhone) {
                i = setControllerMikeRhythm(false, false, false);
                i += setPhoneMikeRhythm(true, false, true);
            } else {
                i = setPhoneMikeRhythm(false, false, false);
                i += setControllerMikeRhythm(true, false, true);

            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                }
            }, i * PanelClient.CODE_SEND_INTERVAL);
        }
    }


    /**
     * A Telink lamp on old firmware gets the update dialog and the animation does not start.
     * Otherwise the light is switched to RGB or CCT and the chosen source is started with list
     * sync; the phone path runs only once the audio permission is granted.
     */
    @Override
    public void rhythmStart() {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        if (HomeUtil.isTelinkLamp(mDeviceDto.getMeshAddress(), mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            if (!MeshLightUtils.isNewFirmwareVersion(mDeviceDto)) {
                showUpdateFirmwareDialog();
                return;
            }
        }
        rhythmAnimation.start();
        if (isSupportRgb) {
            openLightRGB();
        } else {
            openLightCCT();
        }
        if (isPhoneMicrophone) {
            checkPermission(false, true);
        } else {
            setControllerMikeRhythm(true, true, false);
        }
    }

    /**
     * Stops whichever source isPhoneMicrophone selects and also turns rhythm off on the synced
     * devices.
     */
    @Override
    public void rhythmStop() {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        if (isPhoneMicrophone) {
            setPhoneMikeRhythm(false, true, false);
        } else {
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
     * 检验权限
     */
    private void checkPermission(boolean clickPhoneRhythm, boolean synchData) {
        if (Build.VERSION.SDK_INT < 23) {
            // 版本不够则直接开关和同步数据
            if (clickPhoneRhythm) {
                chooseMicrophone(true);
            } else {
                setPhoneMikeRhythm(true, synchData, clickPhoneRhythm);
            }
            return;
        }
        new RxPermissions(getActivity())
                .requestEach(Manifest.permission.RECORD_AUDIO)
                .subscribe(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        if (permission.granted) {
                            switch (permission.name) {
                                case Manifest.permission.RECORD_AUDIO:
                                    if (clickPhoneRhythm) {
                                        chooseMicrophone(true);
                                    } else {
                                        setPhoneMikeRhythm(true, synchData, clickPhoneRhythm);
                                    }
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * 开关手机麦克风的节奏，返回发送的指令数
     */
    public int setPhoneMikeRhythm(boolean clickPhoneRhythm, boolean synchData, boolean isClick) {
        int i = 1;
        if (clickPhoneRhythm && isClick) {
            showToast(R.string.strip085);
        }
        if (clickPhoneRhythm) {
            startPhoneRhythm();
            mContext.startService(new Intent(mContext, LightRhythmService.class));
            sendBroadcastStart("broadcast_action_start_rhythm", isSupportRgb);
        } else {
            PanelClient.getInstance().clearQueue();
            stopPhoneRhythm();
            mContext.sendBroadcast(new Intent("broadcast_action_stop_rhythm"));
        }
        if (synchData) {
            i += synchDeviceListRhythm(clickPhoneRhythm);
        }

        return i;
    }

    /**
     * 开关控制器麦克风的节奏，返回发送的指令数
     */
    public int setControllerMikeRhythm(boolean clickPhoneRhythm, boolean synchData, boolean isClick) {
        int i = 2;
        if (clickPhoneRhythm && isClick) {
            showToast(R.string.strip086);
        }
        if (clickPhoneRhythm) {
            startControlRhythm();
            startBroadcast();
        } else {
            stopControlRhythm();
            stopBroadcast();
        }
        if (synchData) {
            i += synchDeviceListRhythm(clickPhoneRhythm);
        }

        return i;
    }

    /**
     * Stops the current source with sync and stops the animation. After i × CODE_SEND_INTERVAL it
     * hides loading and runs the follow-up: 1 finishes StripeLightTelinkActivity, 2 selects tab
     * selectPageIndex, 3 toggles the light, 4 opens settings. Any other type only hides loading.
     * The host must be a BaseStripeLightTelinkActivity for the casts.
     */
    public void closeAllRhythm(int type, int selectPageIndex) {
        int i;
        showLoading();
        if (isPhoneMicrophone) {
            i = setPhoneMikeRhythm(false, true, false);
        } else {
            i = setControllerMikeRhythm(false, true, false);
        }
        if (rhythmAnimation != null) {
            rhythmAnimation.stop();
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                switch (type) {
                    case 1:
                        AppManager.getAppManager().finishActivity(StripeLightTelinkActivity.class);
                        break;
                    case 2:
                        ((BaseStripeLightTelinkActivity) getActivity()).chooseTabPage(selectPageIndex);
                        break;
                    case 3:
                        ((BaseStripeLightTelinkActivity) getActivity()).onSwitchLight();
                        break;
                    case 4:
                        ((BaseStripeLightTelinkActivity) getActivity()).switchSetActivity();
                        break;
                }
            }
        }, i * PanelClient.CODE_SEND_INTERVAL);
    }

    /**
     * Same shutdown without the loading indicator or a delayed follow-up action.
     */
    public void closeAllRhythm() {
        if (isPhoneMicrophone) {
            setPhoneMikeRhythm(false, true, false);
        } else {
            setControllerMikeRhythm(false, true, false);
        }
        if (rhythmAnimation != null) {
            rhythmAnimation.stop();
        }
    }

    /**
     * Reads the view's isRhythmOpen field, and is false before the view is bound.
     */
    public boolean getRhythmState(){
        if (rhythmAnimation!=null){
            return rhythmAnimation.isRhythmOpen;
        }
        return false;
    }



    private ControlRhythmReceiver rhythmReceiver;


    /**
     * Delivered on the main thread; rebuilds the synced list from the new codes, which needs
     * mSynchDeviceInfos created during init.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rhythmListChangeEvent(RhythmListChangeEvent event) {
        getSynchDeviceInfos(event.getEviceCodes());
    }

    /**
     * strip081 is formatted with the count, e.g. 3, and rendered as HTML; a count of 0 clears the
     * label.
     */
    private void setSynchDeviceNumUI(int size) {
        if (size > 0) {
            tvHythmNumber.setText(StringUtil.getFromHtmlString(String.format(getResources().getString(R.string.strip081), size)));
        } else {
            tvHythmNumber.setText("");
        }
    }

    CommonCenterDialog commonCenterDialog;

    /**
     * 显示更新固件的提示
     */
    private void showUpdateFirmwareDialog() {
        if (commonCenterDialog == null) {
            commonCenterDialog = new CommonCenterDialog(mContext, getResources().getString(R.string.strip102), getResources().getString(R.string.common_mix_305), null, new CommonCenterDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    Bundle bundle = new Bundle();
                    if (mDeviceDto.isGroup()) {
                        startActivity(bundle, DeviceUpgradeListActivity.class);
                    } else {
                        bundle.putSerializable("bundle_key_device_item_info", mDeviceDto);
                        bundle.putSerializable("bundle_key_firmware_info", ((BaseCommonLightActivity) getActivity()).mDeviceFirmwareInfo);
                        startActivity(bundle, MeshFirmwareUpdateActivity.class);
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
        commonCenterDialog.show();
    }

    /**
     * Unregisters only when initRhythm registered the receiver.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rhythmReceiver != null) {
            mContext.unregisterReceiver(rhythmReceiver);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        tvRhythmicCues.setVisibility(View.GONE);
        return false;
    }

    /**
     * 设备在线情况监控变化
     */
    public synchronized void onlineStatusEvent(OnlineStatusEvent onlineStatusEvent) {
        if (mDestroy) {
            return;
        }
        mLightBrightness = onlineStatusEvent.getBrightness();
        mLightSceneMode = onlineStatusEvent.getSceneMode();
        mHandler.removeCallbacks(mOnlineStatusRunnable);
        mHandler.postDelayed(mOnlineStatusRunnable, 3 * 1000);
    }

    public int mLightBrightness;
    public int mLightSceneMode;

    /**
     * Shared by the animation view, the delayed loading dismissals and the status runnable.
     */
    public Handler mHandler = new Handler();
    /**
     * Brightness 0 with rhythm on only stops the animation. With nonzero brightness, a reported
     * rhythm mode sets the microphone choice and, if the animation is idle, syncs devices on and
     * starts it; controller mode also starts the broadcast. Any other mode with rhythm on stops
     * the broadcast, syncs off and stops the animation.
     */
    private Runnable mOnlineStatusRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------mOnlineStatusRunnable---------");
            if (mDestroy) {
                return;
            }
            if (mLightBrightness == 0 && rhythmAnimation.getRhythmState()) {
                rhythmAnimation.stop();
            } else {
                // 247：手机麦克节奏模式，249：控制器麦克节奏模式
                if (mLightSceneMode == 247 && mLightBrightness != 0) {
                    setMicrophoneUI(true);
                    isPhoneMicrophone = true;
                    if (!rhythmAnimation.getRhythmState()) {
                        synchDeviceListRhythm(true);
                        rhythmAnimation.start();
                    }
                } else if (mLightSceneMode == 249 && mLightBrightness != 0) {
                    setMicrophoneUI(false);
                    isPhoneMicrophone = false;
                    if (!rhythmAnimation.getRhythmState()) {
                        startBroadcast();
                        synchDeviceListRhythm(true);
                        rhythmAnimation.start();
                    }
                } else {
                    if (rhythmAnimation.getRhythmState()) {
                        stopBroadcast();
                        synchDeviceListRhythm(false);
                        rhythmAnimation.stop();
                    }
                }
            }
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every pending callback, so delayed dismissals, follow-up actions and status runs
        // cannot touch views after they are destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
