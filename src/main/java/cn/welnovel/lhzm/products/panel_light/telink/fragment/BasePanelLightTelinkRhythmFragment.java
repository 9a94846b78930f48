/*
 * Abstract base for a panel light's music-rhythm screen. On init it takes the current device from
 * the application and reads the device's cached capability record, which decides whether the
 * microphone selector is shown and whether the light runs in colour mode. It then registers a
 * receiver for the start and stop rhythm broadcasts and loads the cached list of devices that
 * follow this one. Taps on the RhythmAnimationView arrive at rhythmStart and rhythmStop, which
 * take either the phone-microphone or the controller-microphone path, and subclasses send the real
 * commands through the abstract hooks. Each path returns a command count, which is multiplied by
 * PanelClient.CODE_SEND_INTERVAL to decide how long the loading indicator stays up. Device status
 * events are debounced through mHandler so that the animation and the microphone choice follow the
 * lamp's reported state.
 */
package cn.welnovel.lhzm.products.panel_light.telink.fragment;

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
import cn.welnovel.lhzm.products.panel_light.telink.activity.BasePanelLightTelinkActivity;
import cn.welnovel.lhzm.products.panel_light.telink.activity.PanelLightTelinkActivity;
import cn.welnovel.lhzm.products.panel_light.telink.activity.PanelLightTelinkNetworkUpgradeActivity;
import cn.welnovel.lhzm.products.panel_light.telink.activity.PanelLightTelinkUpgradeListActivity;
import cn.welnovel.lhzm.receiver.ControlRhythmReceiver;
import cn.welnovel.lhzm.service.LightRhythmService;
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
 * Listens for rhythm start and stop taps from the animation view, and for touches on the content
 * area, where a touch hides the rhythm cue text.
 */
public abstract class BasePanelLightTelinkRhythmFragment extends BaseFragment implements RhythmAnimationView.RhythmClickListener, View.OnTouchListener {

    @BindView(R.id.rhythm_animation)
    public RhythmAnimationView rhythmAnimation;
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
    @BindView(R.id.iv_description)
    public ImageView ivDescription;
    @BindView(R.id.tv_rhythmic_cues)
    public TextView tvRhythmicCues;
    @BindView(R.id.tv_hythm_number)
    public TextView tvHythmNumber;

    /**
     * Created on the first tap of the description icon and reused after that.
     */
    public TooltipWindow mTooltipWindow;
    /**
     * Capability record for the current device, looked up by its device code in initView.
     */
    public CommonLightInfo commonLightInfo;

    /**
     * Taken from the application in init; when it is null, init returns before any listener, view
     * setup or receiver is wired.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    private ControlRhythmReceiver rhythmReceiver;
    /**
     * Filled by getSynchDeviceInfos; its size drives the follower count label, and subclasses use
     * it for synchronized commands.
     */
    public List<DevicelistInfo.DeviceInfo> mSynchDeviceInfos;//需要同步的设备集合
    /**
     * True when the phone microphone is the source; initView sets it to true whenever the record
     * says the controller has no microphone.
     */
    public boolean isPhoneMicrophone = false;
    /**
     * Decides whether rhythmStart calls openLightRGB or openLightCCT, and it is passed to the
     * start broadcast.
     */
    public boolean isSupportRgb = false;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    protected abstract int getLayout();

    /**
     * The order matters: mDeviceDto must be set before every later step, because each one reads
     * it. initImpl runs first so subclasses can prepare before the views and the receiver are set
     * up.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) return;
        initImpl();
        rhythmAnimation.setRhythmClickListener(this);
        initView();
        initListener();
        initRhythm();
        getCacheSynchDevices();
    }

    protected abstract void setMicrophoneUI(boolean isPhoneMicrophone);

    /**
     * Splits the comma-separated page code, so "a,b" becomes [a, b], and hands it to getPageStyle;
     * any of the six RGB-bearing styles sets isSupportRgb. With no record or an empty code, the
     * selector keeps its layout visibility and isPhoneMicrophone stays false.
     */
    private synchronized void initView() {
        // The animation gets this fragment's handler, so anything it posts is cleared together
        // with the fragment's own posts in onDestroyView.
        rhythmAnimation.setHandler(mHandler);

        commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null && !StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())) {
            boolean isSupportControllerMike = commonLightInfo.getIsSupportControllerMike();
            llSelector.setVisibility(isSupportControllerMike ? View.VISIBLE : View.GONE);
            isPhoneMicrophone = !isSupportControllerMike;
            String colorfulPageCode = commonLightInfo.getColorfulPageCode();
            String[] codes = colorfulPageCode.split(",");
            List<String> stringList = Arrays.asList(codes);
            if (stringList != null) {
                ColorfulPageStyle colorfulPageStyle = MeshLightUtils.getPageStyle(stringList);
                if (codes != null) {
                    isSupportRgb = colorfulPageStyle == ColorfulPageStyle.DYNAMIC_RGB
                            || colorfulPageStyle == ColorfulPageStyle.RGB
                            || colorfulPageStyle == ColorfulPageStyle.DYNAMIC_RGB_CCT
                            || colorfulPageStyle == ColorfulPageStyle.RGB_CCT
                            || colorfulPageStyle == ColorfulPageStyle.DYNAMIC_RGB_WHITE
                            || colorfulPageStyle == ColorfulPageStyle.RGB_WHITE;
                }
            }
        }
    }

    private void initListener() {
        llContent.setOnTouchListener(this);
    }

    /**
     * The list is always created here, so later clear and size calls never meet null even when
     * nothing is cached.
     */
    private void getCacheSynchDevices() {
        mSynchDeviceInfos = new ArrayList<>();
        RhythmDeviceCodesInfo rhythmDeviceCodesInfo = DBHelper.getInstance().getRhythmDeviceCodesInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (rhythmDeviceCodesInfo != null && !StringUtil.isEmpty(rhythmDeviceCodesInfo.getSynchDeviceCodes())) {
            String synchDeviceCodes = rhythmDeviceCodesInfo.getSynchDeviceCodes();
            LogUtil.e("-synchDeviceCodes-" + synchDeviceCodes);
            // The stored codes are a JSON array of strings, for example ["c1","c2"], which Gson
            // turns into a List<String>.
            List<String> synchCodeList = new Gson().fromJson(synchDeviceCodes, new TypeToken<List<String>>() {
            }.getType());
            getSynchDeviceInfos(synchCodeList);
        }
    }

    /**
     * Publishes the device version on LightRhythmService's static field before the service can be
     * started, then registers the receiver that onDestroy unregisters.
     */
    private void initRhythm() {
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null) {
            LightRhythmService.deviceVersion = commonLightInfo.getDeviceVersion();
        }

        initChooseMicrophone();

        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcast_action_start_rhythm");
        filter.addAction("broadcast_action_stop_rhythm");
        rhythmReceiver = new ControlRhythmReceiver();
        AppUtils.registerBroadcast(mContext, rhythmReceiver, filter);
    }

    public abstract void initImpl();

    protected abstract void initChooseMicrophone();

    /**
     * Full device and group list from DeviceInfoManager; it is fetched on the first lookup only
     * and reused after that.
     */
    public List<DeviceListMultipleItem> mDevicesWithGroupList;

    /**
     * Rebuilds the follower list from codes by matching each item's device code. For example,
     * codes [A, C] against items A, B, A, C give two devices, because the contains check skips the
     * repeated A, and the label then shows 2.
     */
    private void getSynchDeviceInfos(List<String> groupCodes) {
        if (mDevicesWithGroupList == null) {
            mDevicesWithGroupList = DeviceInfoManager.getInstance().getCurrentAllDevicesWithGroup();
        }
        mSynchDeviceInfos.clear();
        for (DeviceListMultipleItem multipleItem : mDevicesWithGroupList) {
            DevicelistInfo.DeviceInfo deviceInfo = multipleItem.getDeviceInfo();
            if (deviceInfo != null && groupCodes.contains(MeshLightUtils.getDeviceCodeByDeviceInfo(deviceInfo)) && !mSynchDeviceInfos.contains(deviceInfo)) {
                mSynchDeviceInfos.add(deviceInfo);
            }
        }
        setSynchDeviceNumUI(mSynchDeviceInfos.size());
    }

    @OnClick({R.id.rl_rhythm_details, R.id.ll_phone, R.id.ll_controller, R.id.iv_description})
    public void onViewClicked(View view) {
        // Every click first has to pass the controllability check; if it fails, nothing happens.
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_rhythm_details:
                switchRhythActivity();
                break;
            case R.id.ll_phone://手机麦克风
                // The phone microphone needs the record-audio permission, so this goes through
                // checkPermission, which ends in chooseMicrophone(true) once the permission is
                // granted.
                checkPermission(true, false);
                break;
            case R.id.ll_controller://控制器麦克风
                chooseMicrophone(false);
                break;
            case R.id.iv_description:
                if (mTooltipWindow == null) {
                    // The tooltip's show and dismiss callbacks toggle the cue text, so the text is
                    // visible only while the tooltip is open.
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
            default:
                break;
        }
    }

    public abstract void switchRhythActivity();

    protected abstract void startPhoneRhythm();

    protected abstract void stopPhoneRhythm();

    /**
     * The flag and the UI are always updated. Commands are sent only while the rhythm is running:
     * the old source is stopped without synchronizing followers, then the new source is started
     * with a toast. For example, switching to the phone gives 2 from the controller stop plus 1
     * from the phone start, so loading lasts 3 intervals.
     */
    public void chooseMicrophone(boolean isPhoneMicrophone) {
        this.isPhoneMicrophone = isPhoneMicrophone;
        setMicrophoneUI(isPhoneMicrophone);
        if (rhythmAnimation.getRhythmState()) {
            showLoading();
            int sendCount;
            if (isPhoneMicrophone) {
                sendCount = setControllerMikeRhythm(false, false, false);
                sendCount += setPhoneMikeRhythm(true, false, true);
            } else {
                sendCount = setPhoneMikeRhythm(false, false, false);
                sendCount += setControllerMikeRhythm(true, false, true);
            }

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                }
            }, sendCount * PanelClient.CODE_SEND_INTERVAL);
        }
    }

    /**
     * Lamps that the HomeUtil check flags and whose firmware is not new enough get the upgrade
     * dialog instead of a start. Otherwise the animation starts, the light mode is set, and the
     * rhythm is started on the chosen source together with its followers.
     */
    @Override
    public void rhythmStart() {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        if (HomeUtil.isTelinkLamp(mDeviceDto.getMeshAddress(), mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()) && !MeshLightUtils.isNewFirmwareVersion(mDeviceDto)) {
            showUpdateFirmwareDialog();
            return;
        }
        rhythmAnimation.start();
        if (isSupportRgb) {
            openLightRGB();
        } else {
            openLightCCT();
        }

        // The phone path waits for the permission result; if the permission is denied, no start
        // command is sent, even though the animation is already running.
        if (isPhoneMicrophone) {
            checkPermission(false, true);
        } else {
            setControllerMikeRhythm(true, true, false);
        }
    }

    /**
     * 打开灯的彩光模式
     */
    public abstract void openLightRGB();

    /**
     * 打开灯的C+W模式
     */
    public abstract void openLightCCT();

    /**
     * Sends the stop for whichever source is current and synchronizes the followers.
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
     * Below API 23 the permission is granted at install time, so the request is skipped. Otherwise
     * RxPermissions emits one Permission per requested name; a denial does nothing.
     */
    private void checkPermission(boolean isClickPhotoMike, boolean isNeedSynch) {
        //判断当前Android版本
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (isClickPhotoMike) {
                chooseMicrophone(true);
            } else {
                setPhoneMikeRhythm(true, isNeedSynch, isClickPhotoMike);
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
                                    if (isClickPhotoMike) {
                                        chooseMicrophone(true);
                                    } else {
                                        setPhoneMikeRhythm(true, isNeedSynch, isClickPhotoMike);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            return;
                        }
                    }

                });
    }

    /**
     * Returns 1 for this device's own command plus whatever synchDeviceListRhythm reports, when
     * synchronization is asked for. The toast is shown only when the phone microphone is opened by
     * the user's choice.
     */
    public int setPhoneMikeRhythm(boolean isOpen, boolean isNeedSynch, boolean isClickPhotoMike) {
        if (isOpen && isClickPhotoMike) {
            showToast(R.string.strip085);
        }
        if (isOpen) {
            startPhoneRhythm();
            // Starting, LightRhythmService runs alongside the subclass hook, and the start
            // broadcast carries the colour flag.
            mContext.startService(new Intent(mContext, LightRhythmService.class));
            sendBroadcastStart("broadcast_action_start_rhythm", isSupportRgb);
        } else {
            // The PanelClient queue is cleared before stopping, so commands still queued are not
            // sent after the stop.
            PanelClient.getInstance().clearQueue();
            stopPhoneRhythm();
            mContext.sendBroadcast(new Intent("broadcast_action_stop_rhythm"));
        }
        int sendCount = 1;
        if (isNeedSynch) {
            sendCount += synchDeviceListRhythm(isOpen);
        }
        return sendCount;
    }

    /**
     * 广播方式开启节奏
     */
    public abstract void sendBroadcastStart(String action, boolean isRgb);

    public abstract int synchDeviceListRhythm(boolean isOpen);

    public abstract void startBroadcast();

    public abstract void startControlRhythm();


    /**
     * Counts 2 for this device because both branches make two calls, the rhythm call and the
     * broadcast call; follower commands from synchronization are added to that.
     */
    public int setControllerMikeRhythm(boolean isOpen, boolean isNeedSynch, boolean isClickPhotoMike) {
        if (isOpen && isClickPhotoMike) {
            showToast(R.string.strip086);
        }
        if (isOpen) {
            startControlRhythm();
            startBroadcast();
        } else {
            stopControlRhythm();
            stopBroadcast();
        }
        int sendCount = 2;
        if (isNeedSynch) {
            sendCount += synchDeviceListRhythm(isOpen);
        }
        return sendCount;
    }

    public abstract void stopBroadcast();

    public abstract void stopControlRhythm();


    /**
     * 关闭所有的节奏效果
     */
    public void closeAllRhythm(int actionType, int choosePage) {
        showLoading();

        int sendCount = isPhoneMicrophone ? setPhoneMikeRhythm(false, true, false) : setControllerMikeRhythm(false, true, false);
        if (rhythmAnimation != null) {
            rhythmAnimation.stop();
        }
        long time = sendCount * PanelClient.CODE_SEND_INTERVAL;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                switch (actionType) {
                    case 1:
                        AppManager.getAppManager().finishActivity(PanelLightTelinkActivity.class);
                        break;
                    case 2:
                        ((BasePanelLightTelinkActivity) getActivity()).chooseTabPage(choosePage);
                        break;
                    case 3:
                        ((BasePanelLightTelinkActivity) getActivity()).onSwitchLight();
                        break;
                    case 4:
                        ((BasePanelLightTelinkActivity) getActivity()).switchSetActivity();
                        break;
                    default:
                        break;
                }
            }
        }, time);

    }

    /**
     * Same stop as above but without the loading indicator, the delay or a follow-up action.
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
     * Reports false while the animation view is not bound.
     */
    public boolean getRhythmState() {
        return rhythmAnimation != null ? rhythmAnimation.isRhythmOpen : false;
    }

    /**
     * Runs on the main thread and replaces the follower list with the codes carried by the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rhythmListChangeEvent(RhythmListChangeEvent event) {
        getSynchDeviceInfos(event.getEviceCodes());
    }

    /**
     * An empty label is shown when there are no followers; otherwise the count is formatted into
     * the HTML string resource.
     */
    private void setSynchDeviceNumUI(int size) {
        if (size > 0) {
            tvHythmNumber.setText(StringUtil.getFromHtmlString(String.format(getResources().getString(R.string.strip081), size)));
        } else {
            tvHythmNumber.setText("");
        }
    }


    /**
     * Last brightness and scene mode from a status event, read later by mOnlineStatusRunnable.
     */
    public int mLightSceneMode;
    public int mLightBrightness;


    CommonCenterDialog commonCenterDialog;

    /**
     * The dialog is built once. Confirm opens the upgrade list for a group; for a single device it
     * opens the network upgrade screen with the device and the host's firmware info. Cancel does
     * nothing.
     */
    private void showUpdateFirmwareDialog() {
        if (commonCenterDialog == null) {
            commonCenterDialog = new CommonCenterDialog(mContext, getResources().getString(R.string.strip102), getResources().getString(R.string.common_mix_305), null, new CommonCenterDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    Bundle bundle = new Bundle();
                    if (mDeviceDto.isGroup()) {
                        startActivity(bundle, PanelLightTelinkUpgradeListActivity.class);
                    } else {
                        bundle.putSerializable("bundle_key_device_item_info", mDeviceDto);
                        bundle.putSerializable("bundle_key_firmware_info", ((BasePanelLightTelinkActivity) getActivity()).mDeviceFirmwareInfo);
                        startActivity(bundle, PanelLightTelinkNetworkUpgradeActivity.class);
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
        // Null when init returned early because there was no device, in which case no receiver was
        // registered.
        if (rhythmReceiver != null) {
            mContext.unregisterReceiver(rhythmReceiver);
        }
    }

    /**
     * Returns false so the touch is not consumed and the content's own handling still runs.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        tvRhythmicCues.setVisibility(View.GONE);
        return false;
    }

    /**
     * Bound to the looper of the thread that builds the fragment, and shared by the animation, the
     * loading timers and the status debounce.
     */
    public Handler mHandler = new Handler();

    /**
     * Keeps the screen in line with the lamp's last reported state. Zero brightness during a
     * rhythm only stops the animation. Scene 0xf7 with brightness selects the phone microphone,
     * and scene 0xf9 also restarts the broadcast. In both cases, if no rhythm is running,
     * followers are synchronized and the animation is started. Any other state stops a running
     * rhythm.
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
                return;
            }
            if (mLightSceneMode == 0xf7 && mLightBrightness != 0) {
                setMicrophoneUI(true);
                isPhoneMicrophone = true;
                if (!rhythmAnimation.getRhythmState()) {
                    synchDeviceListRhythm(true);
                    rhythmAnimation.start();
                }
            } else if (mLightSceneMode == 0xf9 && mLightBrightness != 0) {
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
    };


    /**
     * Debounces status updates: each event stores its values and restarts a 3-second timer, so a
     * burst of events within 3 seconds applies only the last state once.
     */
    synchronized public void onlineStatusEvent(OnlineStatusEvent onlineStatusEvent) {
        if (mDestroy) {
            return;
        }
        mLightBrightness = onlineStatusEvent.getBrightness();
        mLightSceneMode = onlineStatusEvent.getSceneMode();
        mHandler.removeCallbacks(mOnlineStatusRunnable);
        mHandler.postDelayed(mOnlineStatusRunnable, 3 * 1000);
    }

    /**
     * Drops every pending post, including loading dismissals, their follow-up actions and the
     * status runnable, so none of them touches views that are already destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHandler.removeCallbacksAndMessages(null);
    }
}
