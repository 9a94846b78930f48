/*
 * Runs a down light's music-rhythm mode from a fragment, where the sound source is either the
 * phone's microphone or the controller's microphone. `init` reads the current device and checks
 * the local database for RGB support and controller-mike support. It then registers a receiver for
 * the start and stop rhythm broadcasts and loads the codes of devices kept in sync. Subclasses
 * supply the layout and the real work: starting and stopping each microphone path, broadcasting,
 * and syncing the other devices. Each start or stop helper returns a count of send intervals, and
 * callers multiply it by `PanelClient.CODE_SEND_INTERVAL` to decide how long the loading view
 * stays up. Status reports from the light are debounced for three seconds and then reconciled with
 * the animation and microphone state.
 */
package cn.welnovel.lhzm.products.down_light.telink.fragment;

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
import cn.welnovel.lhzm.products.down_light.telink.activity.BaseDownLightTelinkActivity;
import cn.welnovel.lhzm.products.down_light.telink.activity.DownLightTelinkActivity;
import cn.welnovel.lhzm.receiver.ControlRhythmReceiver;
import cn.welnovel.lhzm.service.LightRhythmService;
import cn.welnovel.lhzm.ui.activity.home.MeshFirmwareUpdateActivity;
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
 * Subclasses fill in the abstract hooks; this base class decides when each hook runs and in what
 * order.
 */
public abstract class BaseDownLightTelinkRhythmFragment extends BaseFragment implements RhythmAnimationView.RhythmClickListener, View.OnTouchListener {
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    public DevicelistInfo.DeviceInfo mDeviceDto;
    CommonCenterDialog commonCenterDialog;
    /**
     * Set in `initView` from the page style; `rhythmStart` uses it to pick `openLightRGB` or
     * `openLightCCT`, and it is passed on to `sendBroadcastStart`.
     */
    public boolean isSupportRgb;
    @BindView(R.id.ll_selector)
    public LinearLayout llSelector;

    @BindView(R.id.iv_phone)
    public ImageView ivPhone;
    @BindView(R.id.iv_controller)
    public ImageView ivController;
    @BindView(R.id.rhythm_animation)
    public RhythmAnimationView rhythmAnimation;
    @BindView(R.id.tv_hythm_number)
    public TextView tvHythmNumber;
    @BindView(R.id.tv_rhythmic_cues)
    public TextView tvRhythmicCues;
    @BindView(R.id.iv_description)
    public ImageView ivDescription;
    public TooltipWindow mTooltipWindow;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;

    public Handler mHandler = new Handler();
    @BindView(R.id.iv_arrow)
    public ImageView ivArrow;
    /**
     * True when the phone microphone is the sound source. It starts false and is later written by
     * `initView`, `chooseMicrophone` and the status runnable.
     */
    public boolean isPhoneMicrophone;
    public CommonLightInfo commonLightInfo;
    private ControlRhythmReceiver rhythmReceiver;
    /**
     * Created in `getCacheSynchDevices` and refilled by `getSynchDeviceInfos`; its size is what
     * the synced-device label shows.
     */
    public List<DevicelistInfo.DeviceInfo> mSynchDeviceInfos;
    /**
     * Fetched from `DeviceInfoManager` only the first time it is needed, then reused for every
     * later lookup.
     */
    public List<DeviceListMultipleItem> mDevicesWithGroupList;

    @Override
    protected int getViewId() {
        return getLayout();
    }



    @Override
    protected void init(Bundle savedInstanceState) {
        // With no current device nothing below runs, so the listeners, the receiver and the synced
        // list all stay unset.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();

        if (mDeviceDto == null) {
            return;
        }
        // `initImpl` runs before the views and the rhythm setup, so subclass state is ready when
        // `initChooseMicrophone` is called from `initRhythm`.
        initImpl();
        rhythmAnimation.setRhythmClickListener(this);

        initView();

        initListener();

        initRhythm();

        // Loaded last because it fills the synced-device label, which is a bound view.
        getCacheSynchDevices();
    }

    protected abstract int getLayout();

    protected abstract void initChooseMicrophone();

    private synchronized void initView() {

        rhythmAnimation.setHandler(this.mHandler);


        commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null) {
            // An empty page code returns early, leaving the selector visibility,
            // `isPhoneMicrophone` (false) and `isSupportRgb` (false) at their earlier values.
            if (StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())) {
                return;
            }
            boolean isSupportControllerMike = commonLightInfo.getIsSupportControllerMike();
            llSelector.setVisibility(isSupportControllerMike ? View.VISIBLE : View.GONE);
            // Without controller-mike support the selector is hidden, so the phone microphone is
            // the only choice.
            isPhoneMicrophone = !isSupportControllerMike;
            //获取彩灯页面切换的key
            String colorfulPageCode = commonLightInfo.getColorfulPageCode();
            // The stored code is a comma-separated list; `"a,b"` becomes `["a","b"]` before it is
            // mapped to a single page style.
            String[] pageCodes = colorfulPageCode.split(",");
            List<String> pageCodeList = Arrays.asList(pageCodes);
            if (pageCodeList != null) {
                //获取当前产品的能力
                ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(pageCodeList);
                if (pageCodes != null) {
                    // RGB counts as supported for six styles: the plain and dynamic variants of
                    // RGB, RGB_CCT and RGB_WHITE. Any other style falls back to the CCT path.
                    isSupportRgb = (pageStyle == ColorfulPageStyle.DYNAMIC_RGB || pageStyle == ColorfulPageStyle.RGB
                            || pageStyle == ColorfulPageStyle.DYNAMIC_RGB_CCT || pageStyle == ColorfulPageStyle.RGB_CCT
                            || pageStyle == ColorfulPageStyle.DYNAMIC_RGB_WHITE || pageStyle == ColorfulPageStyle.RGB_WHITE);
                }

            }
        }


    }

    private void initListener() {
        llContent.setOnTouchListener(this);
    }


    private void getCacheSynchDevices() {

        mSynchDeviceInfos = new ArrayList<>();
        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        RhythmDeviceCodesInfo rhythmDeviceCodesInfo = DBHelper.getInstance().getRhythmDeviceCodesInfo(deviceCode);
        if (rhythmDeviceCodesInfo != null) {
            // An empty stored value returns before the lookup, so the count label is never set and
            // stays as laid out.
            if (StringUtil.isEmpty(rhythmDeviceCodesInfo.getSynchDeviceCodes())) {
                return;
            }
            String synchDeviceCodes = rhythmDeviceCodesInfo.getSynchDeviceCodes();
            LogUtil.e("-synchDeviceCodes-" + synchDeviceCodes);
            Gson gson = new Gson();
            // The stored value is a JSON array of device codes, such as `["c1","c2"]`.
            List<String> deviceCodes = gson.fromJson(synchDeviceCodes, new TypeToken<List<String>>() {
            }.getType());
            getSynchDeviceInfos(deviceCodes);
        }
    }

    private void initRhythm() {

        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null) {
            // Copies the device version into a static field of `LightRhythmService`, so the
            // service sees the version of the device opened most recently.
            LightRhythmService.deviceVersion = commonLightInfo.getDeviceVersion();
        }

        // Lets the subclass set up the microphone choice before the receiver for the start and
        // stop broadcasts is registered.
        initChooseMicrophone();
        //加入接收启动、停止灯律广播的接收器
        IntentFilter filter = new IntentFilter();
        //启动灯律
        filter.addAction("broadcast_action_start_rhythm");
        //关闭灯律
        filter.addAction("broadcast_action_stop_rhythm");

        rhythmReceiver = new ControlRhythmReceiver();
        // Unregistered in `onDestroy`; both action strings must match the ones sent by
        // `setPhoneMikeRhythm` and `sendBroadcastStart`.
        AppUtils.registerBroadcast(mContext, rhythmReceiver, filter);
    }

    /**
     * Rebuilds the synced list from all known devices and groups, keeping those whose code appears
     * in `deviceCodes`. Entries without device info are skipped.
     */
    private void getSynchDeviceInfos(List<String> deviceCodes) {
        if (mDevicesWithGroupList == null) {
            mDevicesWithGroupList = DeviceInfoManager.getInstance().getCurrentAllDevicesWithGroup();
        }
        mSynchDeviceInfos.clear();
        for (DeviceListMultipleItem model : mDevicesWithGroupList) {
            DevicelistInfo.DeviceInfo deviceInfo = model.getDeviceInfo();
            if (deviceInfo != null) {
                String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(deviceInfo);
                if (deviceCodes.contains(deviceCode)) {
                    // Two list items that carry an equal device info object count only once.
                    if (!mSynchDeviceInfos.contains(deviceInfo)) {
                        mSynchDeviceInfos.add(deviceInfo);
                    }
                }
            }
        }
        // For example, codes `["c1","c2"]` that match two known devices show a count of 2.
        setSynchDeviceNumUI(mSynchDeviceInfos.size());

    }

    protected abstract void setMicrophoneUI(boolean isPhone);

    /**
     * The latest brightness and scene mode from `onlineStatusEvent`, read later by
     * `mOnlineStatusRunnable`.
     */
    public int mLightBrightness;
    public int mLightSceneMode;

    @OnClick({R.id.iv_description, R.id.ll_phone, R.id.rl_rhythm_details, R.id.ll_controller})
    public void onViewClicked(View view) {
        // Every click, including the help tooltip, is ignored when the device is not controllable.
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity()))
            return;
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
                // The tooltip window is built once and then toggled; its show and dismiss
                // callbacks also toggle the rhythm cue text.
                if (mTooltipWindow.isTooltipShown()) {
                    mTooltipWindow.dismissTooltip();
                } else {
                    mTooltipWindow.showToolTip(ivDescription);
                }

                break;
            case R.id.ll_phone:
                //手机
                checkPermission(true, false);
                break;
            case R.id.rl_rhythm_details:
                //跳转灯律详情
                switchRhythActivity();
                break;
            case R.id.ll_controller:
                //蓝牙
                chooseMicrophone(false);
                break;

            default:
                break;
        }
    }

    /**
     * 选择mic
     */
    public void chooseMicrophone(boolean isPhone) {
        isPhoneMicrophone = isPhone;
        setMicrophoneUI(isPhone);
        boolean rhythmState = rhythmAnimation.getRhythmState();
        if (rhythmState) {
            showLoading();
            int delayInterval;
            if (isPhone) {
                // Example: switching to the phone gives 2 (controller stop) + 1 (phone start) = 3
                // intervals of loading. Switching back gives 1 + 2, also 3.
                delayInterval = setControllerMikeRhythm(false, false, false) + setPhoneMikeRhythm(true, false, true);
            } else {
                delayInterval = setPhoneMikeRhythm(false, false, false) + setControllerMikeRhythm(true, false, true);
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                }
            }, delayInterval * PanelClient.CODE_SEND_INTERVAL);
        }
    }

    @Override
    public void rhythmStart() {
        if (!HomeUtil.isControllable(mDeviceDto, mContext))
            return;
        if (HomeUtil.isTelinkLamp(mDeviceDto.getMeshAddress(), mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()) && !MeshLightUtils.isNewFirmwareVersion(mDeviceDto)) {
            showUpdateFirmwareDialog();
            return;
        }
        // The animation starts before the light is set to its color mode and the chosen microphone
        // path is opened.
        rhythmAnimation.start();

        if (isSupportRgb) {
            openLightRGB();
        } else {
            openLightCCT();
        }

        if (isPhoneMicrophone) {
            // The phone path waits for the permission result, so the start with syncing
            // (`isNeedSynch` true) only happens once it is granted.
            checkPermission(false, true);
        } else {
            setControllerMikeRhythm(true, true, false);
        }

    }


    @Override
    public void rhythmStop() {
        if (!HomeUtil.isControllable(mDeviceDto, mContext))
            return;


        // Stops whichever source is active and syncs the other devices. The animation itself is
        // not stopped here.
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
     * `isClickPhotoMike` true means the user picked the phone microphone, which switches the
     * source. False means rhythm is being started on the phone path, using `isNeedSynch`.
     */
    private void checkPermission(boolean isClickPhotoMike, boolean isNeedSynch) {

        // Below API 23 the permission is granted at install time, so both branches run at once.
        if (Build.VERSION.SDK_INT < 23) {
            if (isClickPhotoMike) {
                chooseMicrophone(true);
            } else {
                setPhoneMikeRhythm(true, isNeedSynch, isClickPhotoMike);
            }
        } else {
            RxPermissions rxPermissions = new RxPermissions(getActivity());
            rxPermissions.requestEach(Manifest.permission.RECORD_AUDIO).subscribe(new Action1<Permission>() {
                @Override
                public void call(Permission permission) {
                    // A denied permission does nothing, so the source and the rhythm stay as they
                    // were.
                    if (permission.granted) {
                        switch (permission.name) {
                            case Manifest.permission.RECORD_AUDIO:
                                if (isClickPhotoMike) {
                                    chooseMicrophone(true);
                                } else {
                                    setPhoneMikeRhythm(true, isNeedSynch, isClickPhotoMike);
                                }

                                break;
                            default:
                                break;
                        }
                    }
                }
            });

        }

    }


    /**
     * Returns the send intervals needed: 1 for the phone command, plus whatever
     * `synchDeviceListRhythm` reports when syncing.
     */
    public int setPhoneMikeRhythm(boolean isOpen, boolean isNeedSynch, boolean isClickPhotoMike) {
        if (isOpen) {
            if (isClickPhotoMike) {
                showToast(R.string.strip085);
            }
            startPhoneRhythm();
            mContext.startService(new Intent(mContext, LightRhythmService.class));
            //发送广播,更新UI
            sendBroadcastStart("broadcast_action_start_rhythm", isSupportRgb);
        } else {

            // Pending panel commands are cleared before the phone rhythm stops, so queued sends
            // are not delivered after it ends.
            PanelClient.getInstance().clearQueue();
            stopPhoneRhythm();
            //发送广播,更新UI
            Intent intent = new Intent("broadcast_action_stop_rhythm");
            mContext.sendBroadcast(intent);
        }
        int delayInterval = 1;
        if (isNeedSynch) {
            delayInterval += synchDeviceListRhythm(isOpen);
        }

        return delayInterval;
    }


    /**
     * Same contract as the phone path, but with a base of 2 intervals: the controller start or
     * stop plus the matching broadcast start or stop.
     */
    public int setControllerMikeRhythm(boolean isStart, boolean isNeedSynch, boolean isClickMike) {

        if (isStart) {
            //开始接收蓝牙数据
            if (isClickMike) {
                showToast(R.string.strip086);
            }

            startControlRhythm();
            startBroadcast();
        } else {
            stopControlRhythm();
            stopBroadcast();
        }

        int delayInterval = 2;

        if (isNeedSynch) {
            delayInterval += synchDeviceListRhythm(isStart);
        }
        return delayInterval;
    }

    /**
     * Stops all rhythm with syncing, keeps loading up for the returned intervals, then acts. 1
     * finishes `DownLightTelinkActivity`, 2 switches the tab to `choosePage`, 3 toggles the light,
     * 4 opens the settings screen. Any other value only hides loading.
     */
    public void closeAllRhythm(final int actionType, final int choosePage) {
        showLoading();
        int delayInterval;
        if (isPhoneMicrophone) {
            delayInterval = setPhoneMikeRhythm(false, true, false);
        } else {
            delayInterval = setControllerMikeRhythm(false, true, false);
        }

        if (rhythmAnimation != null)
            rhythmAnimation.stop();

        // Example: controller mode with `synchDeviceListRhythm` returning 3 waits (2 + 3) ×
        // `CODE_SEND_INTERVAL` before acting.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                switch (actionType) {
                    case 1:
                        AppManager.getAppManager().finishActivity(DownLightTelinkActivity.class);
                        break;
                    case 2:
                        ((BaseDownLightTelinkActivity) getActivity()).chooseTabPage(choosePage);
                        break;
                    case 3:
                        ((BaseDownLightTelinkActivity) getActivity()).onSwitchLight();
                        break;
                    case 4:
                        ((BaseDownLightTelinkActivity) getActivity()).switchSetActivity();
                        break;
                    default:
                        break;
                }
            }
        }, delayInterval * PanelClient.CODE_SEND_INTERVAL);
    }

    /**
     * Same stop as the overload above, but without loading or a follow-up action.
     */
    public void closeAllRhythm() {
        if (isPhoneMicrophone) {
            setPhoneMikeRhythm(false, true, false);
        } else {
            setControllerMikeRhythm(false, true, false);
        }

        if (rhythmAnimation != null)
            rhythmAnimation.stop();
    }

    public boolean getRhythmState() {
        // A missing animation view counts as rhythm being off.
        return rhythmAnimation != null ? rhythmAnimation.isRhythmOpen : false;
    }

    public abstract void switchRhythActivity();

    protected abstract void startPhoneRhythm();


    protected abstract void stopPhoneRhythm();


    public abstract void openLightRGB();

    public abstract void openLightCCT();

    public abstract void startControlRhythm();

    public abstract void stopControlRhythm();

    public abstract void startBroadcast();

    public abstract void stopBroadcast();

    public abstract void sendBroadcastStart(String action, boolean isSupportRgb);

    public abstract void initImpl();

    /**
     * Must return the number of send intervals the sync takes; the callers add it into their
     * loading delay.
     */
    public abstract int synchDeviceListRhythm(boolean isOpen);


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rhythmListChangeEvent(final RhythmListChangeEvent event) {
        // Rebuilds the synced list and its label from the new code list carried by the event.
        getSynchDeviceInfos(event.getEviceCodes());
    }

    private void setSynchDeviceNumUI(int size) {
        // With a size of 0 the label is cleared; otherwise the count is put into the `strip081`
        // format string and shown as HTML.
        if (size > 0) {
            String number = String.format(getResources().getString(R.string.strip081), size);
            tvHythmNumber.setText(StringUtil.getFromHtmlString(number));
        } else {
            tvHythmNumber.setText("");
        }
    }

    private void showUpdateFirmwareDialog() {
        // The dialog is built once and reused. For a group, confirming opens the device upgrade
        // list; for a single device it passes the device and the activity's firmware info to the
        // update screen.
        if (commonCenterDialog == null) {
            commonCenterDialog = new CommonCenterDialog(mContext, getResources().getString(R.string.strip102), getResources().getString(R.string.common_mix_305), null, new CommonCenterDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    Bundle bundle = new Bundle();
                    if (mDeviceDto.isGroup()) {
                        startActivity(bundle, DeviceUpgradeListActivity.class);
                    } else {
                        bundle.putSerializable("bundle_key_device_item_info", mDeviceDto);
                        bundle.putSerializable("bundle_key_firmware_info", ((BaseDownLightTelinkActivity) getActivity()).mDeviceFirmwareInfo);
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when `init` returned early, in which case no receiver was registered.
        if (rhythmReceiver != null) {
            mContext.unregisterReceiver(rhythmReceiver);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        tvRhythmicCues.setVisibility(View.GONE);
        // Returning false lets the touch go on to the content's other handlers; it only hides the
        // cue text.
        return false;
    }

    private Runnable mOnlineStatusRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------mOnlineStatusRunnable---------");
            // The runnable can still fire after teardown, so it checks `mDestroy` first.
            if (mDestroy) {
                return;
            }
            //亮度为0  手机没有开开关时
            if (mLightBrightness == 0 && rhythmAnimation.getRhythmState()) {
                rhythmAnimation.stop();
            } else {
                //麦克风模式
                if (mLightSceneMode == 0x0F7 && mLightBrightness != 0) {
                    setMicrophoneUI(true);
                    isPhoneMicrophone = true;
                    if (!rhythmAnimation.getRhythmState()) {
                        synchDeviceListRhythm(true);
                        rhythmAnimation.start();
                    }
                } else if (mLightSceneMode == 0x0F9 && mLightBrightness != 0) {
                    setMicrophoneUI(false);
                    isPhoneMicrophone = false;
                    if (!rhythmAnimation.getRhythmState()) {
                        //开始广播
                        startBroadcast();
                        synchDeviceListRhythm(true);
                        rhythmAnimation.start();
                    }
                } else if (rhythmAnimation.getRhythmState()) {
                    if (isPhoneMicrophone) {
                        setPhoneMikeRhythm(false, false, false);
                    }
                    //停止广播
                    stopBroadcast();
                    synchDeviceListRhythm(false);
                    rhythmAnimation.stop();
                }


            }

        }
    };

    public synchronized void onlineStatusEvent(final OnlineStatusEvent onlineStatusEvent) {
        if (mDestroy) {
            return;
        }
        mLightBrightness = onlineStatusEvent.getBrightness();
        mLightSceneMode = onlineStatusEvent.getSceneMode();
        // Debounces the reports: each new event restarts the 3000 ms wait, so only the last of a
        // quick burst is acted on.
        mHandler.removeCallbacks(mOnlineStatusRunnable);
        mHandler.postDelayed(mOnlineStatusRunnable, 3000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending status runnable and the delayed loading and action callbacks once the
        // view is gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}
