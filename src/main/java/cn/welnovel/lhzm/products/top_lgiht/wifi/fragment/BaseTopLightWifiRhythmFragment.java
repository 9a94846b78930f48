/*
 * Drives a light's music rhythm from either the phone microphone or a controller microphone;
 * subclasses supply the layout and the actual start, stop, broadcast and sync operations. init
 * takes the current device from the application, reads its cached light info to decide whether the
 * controller option is shown and whether the light is RGB, registers a receiver for the start and
 * stop rhythm actions, and loads the stored list of synced devices. Clicks and the
 * RhythmAnimationView callbacks go through setPhoneMikeRhythm or setControllerMikeRhythm, which
 * return a step count that sizes loading delays in multiples of PanelClient.CODE_SEND_INTERVAL.
 * Online status events record brightness and scene mode, then a debounced runnable brings the
 * animation and microphone choice in line with that state.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.fragment;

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
import cn.welnovel.lhzm.products.top_lgiht.wifi.activity.BaseTopLightWifiActivity;
import cn.welnovel.lhzm.products.top_lgiht.wifi.activity.TopLightWifiActivity;
import cn.welnovel.lhzm.products.top_lgiht.wifi.activity.TopLightWifiFirmwareUpdateActivity;
import cn.welnovel.lhzm.products.top_lgiht.wifi.activity.TopLightWifiUpgradeListActivity;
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
 * 节奏界面（包含麦克风和遥控器）
 */
public abstract class BaseTopLightWifiRhythmFragment extends BaseFragment implements RhythmAnimationView.RhythmClickListener, View.OnTouchListener {


    @BindView(R.id.iv_controller)
    public ImageView ivController;
    @BindView(R.id.iv_phone)
    public ImageView ivPhone;
    @BindView(R.id.iv_arrow)
    public ImageView ivArrow;


    @BindView(R.id.ll_selector)
    public LinearLayout llSelector;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.tv_hythm_number)
    public TextView tvHythmNumber;
    @BindView(R.id.tv_rhythmic_cues)
    public TextView tvRhythmicCues;
    @BindView(R.id.iv_description)
    public ImageView ivDescription;
    @BindView(R.id.rhythm_animation)
    public RhythmAnimationView rhythmAnimation;


    protected abstract int getLayout();

    /**
     * 设置麦克风UI
     */
    protected abstract void setMicrophoneUI(boolean isPhoneMike);

    protected abstract void initChooseMicrophone();

    /**
     * 手机开启节奏
     */
    protected abstract void startPhoneRhythm();

    /**
     * 停止手机节奏
     */
    protected abstract void stopPhoneRhythm();

    /**
     * 开启遥控器节奏
     */
    public abstract void startControlRhythm();

    /**
     * 停止遥控器节奏
     */
    public abstract void stopControlRhythm();

    /**
     * 开启广播
     */
    public abstract void startBroadcast();

    /**
     * 关闭广播
     */
    public abstract void stopBroadcast();

    /**
     * 同步节奏列表到选择列表
     */
    public abstract int synchDeviceListRhythm(boolean isOpen);

    public abstract void initImpl();

    /**
     * Set in init from MyApplication; when it is null init returns at once, so no listener,
     * receiver or synced list is set up for this fragment.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;


    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);

    /**
     * True when the phone microphone is the rhythm source. initView sets it, then chooseMicrophone
     * and the online status runnable change it; rhythmStart, rhythmStop and both closeAllRhythm
     * methods read it to pick which source to drive.
     */
    public boolean isPhoneMicrophone;

    /**
     * True only for the six RGB page styles tested in initView; rhythmStart uses it to choose
     * openLightRGB over openLightCCT, and it is passed on to sendBroadcastStart.
     */
    public boolean isSupportRgb;

    /**
     * Fetched from DeviceInfoManager on the first call to getSynchDeviceInfos and reused on later
     * calls.
     */
    public List<DeviceListMultipleItem> mDevicesWithGroupList;
    public TooltipWindow mTooltipWindow;
    /**
     * Carries the delayed loading dismissals, the follow-up actions of closeAllRhythm and the
     * debounced online status runnable; onDestroyView clears all of them.
     */
    public Handler mHandler = new Handler();
    public CommonLightInfo commonLightInfo;
    /**
     * Devices from mDevicesWithGroupList whose code is in the stored synced code list; its size is
     * the number shown in tvHythmNumber.
     */
    public List<DevicelistInfo.DeviceInfo> mSynchDeviceInfos;

    /**
     * Latest brightness and scene mode from onlineStatusEvent, read later by mOnlineStatusRunnable
     * rather than at the moment the event arrives.
     */
    public int mLightBrightness;
    public int mLightSceneMode;

    /**
     * Registered in initRhythm and unregistered in onDestroy.
     */
    private ControlRhythmReceiver rhythmReceiver;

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
        rhythmAnimation.setRhythmClickListener(this);
        // initView must run before initRhythm, because initRhythm calls initChooseMicrophone and
        // that runs only after isPhoneMicrophone and isSupportRgb have been set from the light
        // info.
        initView();
        initListener();
        initRhythm();
        getCacheSynchDevices();
    }

    /**
     * Only when the light info exists and has a non-empty colorful page code does this set
     * selector visibility, isPhoneMicrophone and isSupportRgb; otherwise both flags keep their
     * default of false.
     */
    private synchronized void initView() {
        rhythmAnimation.setHandler(mHandler);
        String deviceCodeByDeviceInfo = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        commonLightInfo = DBHelper.getInstance().getCommonLightInfo(deviceCodeByDeviceInfo);
        if (commonLightInfo != null && !StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())) {
            boolean isSupportControllerMike = commonLightInfo.getIsSupportControllerMike();
            llSelector.setVisibility(isSupportControllerMike ? View.VISIBLE : View.GONE);
            // When the controller microphone is supported the controller becomes the default
            // source; when it is not, the selector is hidden and the phone is forced.
            isPhoneMicrophone = !isSupportControllerMike;
            String colorfulPageCode = commonLightInfo.getColorfulPageCode();

            // The comma-separated code, for example "a,b", becomes the list ["a","b"] that
            // getPageStyle maps to a single page style.
            String[] split = colorfulPageCode.split(",");
            List<String> colorfulPageCodeList = Arrays.asList(split);
            if (colorfulPageCodeList != null) {
                ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(colorfulPageCodeList);

                if (split != null) {
                    isSupportRgb = pageStyle == ColorfulPageStyle.DYNAMIC_RGB ||
                            pageStyle == ColorfulPageStyle.RGB ||
                            pageStyle == ColorfulPageStyle.DYNAMIC_RGB_CCT ||
                            pageStyle == ColorfulPageStyle.RGB_CCT ||
                            pageStyle == ColorfulPageStyle.DYNAMIC_RGB_WHITE ||
                            pageStyle == ColorfulPageStyle.RGB_WHITE;
                }
            }
        }
    }

    private void initListener() {
        llContent.setOnTouchListener(this);
    }

    /**
     * 缓存同步过的设备
     */
    private void getCacheSynchDevices() {
        // The list is created before the early return, so a device with no stored codes leaves an
        // empty list, not null.
        mSynchDeviceInfos = new ArrayList<>();

        String deviceCodeByDeviceInfo = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        RhythmDeviceCodesInfo rhythmDeviceCodesInfo = DBHelper.getInstance().getRhythmDeviceCodesInfo(deviceCodeByDeviceInfo);
        if (rhythmDeviceCodesInfo == null || StringUtil.isEmpty(rhythmDeviceCodesInfo.getSynchDeviceCodes())) {
            return;
        }
        String synchDeviceCodes = rhythmDeviceCodesInfo.getSynchDeviceCodes();
        LogUtil.e("-synchDeviceCodes-" + synchDeviceCodes);
        // The stored codes are a JSON array of strings, for example ["c1","c2"]; Gson throws a
        // JsonSyntaxException if the text is not valid JSON.
        List<String> codes = new Gson().fromJson(synchDeviceCodes, new TypeToken<List<String>>() {
        }.getType());
        getSynchDeviceInfos(codes);
    }

    private void initRhythm() {
        String deviceCodeByDeviceInfo = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(deviceCodeByDeviceInfo);
        if (commonLightInfo != null) {
            // The static device version is set on LightRhythmService before setPhoneMikeRhythm can
            // start the service.
            LightRhythmService.deviceVersion = commonLightInfo.getDeviceVersion();
        }
        initChooseMicrophone();

        IntentFilter rhythmFilter = new IntentFilter();
        rhythmFilter.addAction("broadcast_action_start_rhythm");
        rhythmFilter.addAction("broadcast_action_stop_rhythm");
        rhythmReceiver = new ControlRhythmReceiver();
        // The receiver handles the same two action strings that setPhoneMikeRhythm sends on stop
        // and passes to sendBroadcastStart on start.
        AppUtils.registerBroadcast(mContext, rhythmReceiver, rhythmFilter);
    }

    /**
     * Rebuilds the synced list from scratch each time by scanning every item of the device and
     * group list. Items with no DeviceInfo are skipped, and a DeviceInfo already in the list (by
     * equals) is added only once, so the count shown matches distinct devices.
     */
    private void getSynchDeviceInfos(List<String> deviceCodes) {
        if (mDevicesWithGroupList == null) {
            mDevicesWithGroupList = DeviceInfoManager.getInstance().getCurrentAllDevicesWithGroup();
        }
        mSynchDeviceInfos.clear();

        for (DeviceListMultipleItem deviceListMultipleItem : mDevicesWithGroupList) {
            DevicelistInfo.DeviceInfo deviceInfo = deviceListMultipleItem.getDeviceInfo();
            if (deviceInfo != null) {
                String deviceCodeByDeviceInfo = MeshLightUtils.getDeviceCodeByDeviceInfo(deviceInfo);
                if (deviceCodes.contains(deviceCodeByDeviceInfo)) {
                    if (!mSynchDeviceInfos.contains(deviceInfo)) {
                        mSynchDeviceInfos.add(deviceInfo);
                    }
                }
            }
        }
        setSynchDeviceNumUI(mSynchDeviceInfos.size());
    }


    @OnClick({R.id.ll_phone,
            R.id.rl_rhythm_details,
            R.id.ll_controller,
            R.id.iv_description})
    public void onViewClicked(View view) {
        // All four clicks are ignored while HomeUtil reports that the device can't be controlled.
        if (!HomeUtil.isControllable(mDeviceDto, getActivity())) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_phone:
                // The phone option passes through the RECORD_AUDIO check with isUserClick true, so
                // a granted permission ends in chooseMicrophone(true) rather than starting the
                // rhythm directly.
                checkPermission(true, false);
                break;
            case R.id.rl_rhythm_details:
                switchRhythActivity();
                break;
            case R.id.ll_controller:
                chooseMicrophone(false);
                break;
            case R.id.iv_description:
                // The tooltip is built once, and its show and dismiss callbacks toggle the cue
                // text; each later click shows or hides the same window.
                if (null == mTooltipWindow) {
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

    /**
     * 切换音频
     */
    public void chooseMicrophone(boolean isPhoneMike) {
        // The flag and UI always change, but commands are sent only while the rhythm animation is
        // running.
        isPhoneMicrophone = isPhoneMike;
        setMicrophoneUI(isPhoneMike);

        if (rhythmAnimation.getRhythmState()) {
            showLoading();
            int synchTime1 = 0;
            int synchTime2 = 0;
            // The old source is stopped without sync first, then the new one is started with sync
            // and a toast. Example: switching to the phone, the controller stop returns 2 and the
            // phone start returns 1 plus the sync count; with a sync count of 3, loading stays up
            // for (2 + 4) × CODE_SEND_INTERVAL milliseconds.
            if (isPhoneMike) {
                synchTime1 = setControllerMikeRhythm(false, false, false);
                synchTime2 = setPhoneMikeRhythm(true, false, true);
            } else {
                synchTime1 = setPhoneMikeRhythm(false, false, false);
                synchTime2 = setControllerMikeRhythm(true, false, true);
            }

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                }
            }, (synchTime1 + synchTime2) * PanelClient.CODE_SEND_INTERVAL);
        }
    }

    /**
     * 开启节奏
     */
    @Override
    public void rhythmStart() {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // A Telink lamp on old firmware gets the update dialog instead, and the animation is not
        // started.
        if (HomeUtil.isTelinkLamp(mDeviceDto.getMeshAddress(), mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())
                && !MeshLightUtils.isNewFirmwareVersion(mDeviceDto)) {
            showUpdateFirmwareDialog();
            return;
        }
        rhythmAnimation.start();

        // The light is switched to RGB or CCT mode before the rhythm source is started.
        if (isSupportRgb) {
            openLightRGB();
        } else {
            openLightCCT();
        }

        // The phone path first asks for RECORD_AUDIO, with isSynch true and isUserClick false, so
        // the synced devices are included and no toast is shown.
        if (isPhoneMicrophone) {
            checkPermission(false, true);
        } else {
            setControllerMikeRhythm(true, true, false);
        }
    }

    /**
     * 停止节奏
     */
    @Override
    public void rhythmStop() {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // Stops whichever source is active and includes the synced devices.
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


    private void checkPermission(boolean isUserClick, boolean isSynch) {
        // Below API 23 the audio permission needs no runtime request, so the same two branches run
        // directly.
        if (Build.VERSION.SDK_INT < 23) {
            if (isUserClick) {
                chooseMicrophone(true);
            } else {
                setPhoneMikeRhythm(true, isSynch, isUserClick);
            }
            return;
        }

        RxPermissions rxPermissions = new RxPermissions(getActivity());
        // requestEach emits one Permission per requested name; a denied permission does nothing,
        // so neither the microphone switch nor the phone rhythm happens.
        rxPermissions.requestEach("android.permission.RECORD_AUDIO").subscribe(new Action1<Permission>() {
            @Override
            public void call(Permission permission) {
                if (!permission.granted) {
                    return;
                }
                switch (permission.name) {
                    case "android.permission.RECORD_AUDIO":
                        if (isUserClick) {
                            chooseMicrophone(true);
                        } else {
                            setPhoneMikeRhythm(true, isSynch, isUserClick);
                        }
                        break;
                }
            }
        });
    }

    /**
     * UI上开启或关闭手机音乐节奏
     */
    public int setPhoneMikeRhythm(boolean isOpen, boolean isSynch, boolean isUserClick) {
        // The toast appears only when the user switches source, not when rhythm starts from the
        // animation or a status update.
        if (isOpen && isUserClick) {
            showToast(R.string.strip085);
        }
        if (isOpen) {
            startPhoneRhythm();
            mContext.startService(new Intent(mContext, LightRhythmService.class));
            sendBroadcastStart("broadcast_action_start_rhythm", isSupportRgb);

        } else {
            // The PanelClient queue is cleared before stopping, so commands still waiting in it
            // are dropped.
            PanelClient.getInstance().clearQueue();
            stopPhoneRhythm();
            mContext.sendBroadcast(new Intent("broadcast_action_stop_rhythm"));
        }
        // One step for this source, plus whatever synchDeviceListRhythm reports when syncing; for
        // example a sync count of 3 gives 4.
        return isSynch ? 1 + synchDeviceListRhythm(isOpen) : 1;
    }

    /**
     * UI上开启或关闭遥控器节奏
     */
    public int setControllerMikeRhythm(boolean isOpen, boolean isSynch, boolean isUserClick) {
        if (isOpen && isUserClick) {
            showToast(R.string.strip086);
        }
        if (isOpen) {
            startControlRhythm();
            startBroadcast();
        } else {
            stopControlRhythm();
            stopBroadcast();
        }
        // Same contract as setPhoneMikeRhythm but with a base of 2 steps, so a sync count of 3
        // gives 5.
        return isSynch ? 2 + synchDeviceListRhythm(isOpen) : 2;
    }

    /**
     * 关闭同步设备的节奏
     */
    public void closeAllRhythm(int actionType, int choosePage) {
        // Stops the active source with sync, then waits for the returned step count ×
        // CODE_SEND_INTERVAL before dismissing loading and running the follow-up: 1 finishes
        // TopLightWifiActivity, 2 switches to tab choosePage, 3 calls onSwitchLight and 4 calls
        // switchSetActivity; any other value only dismisses loading. Example: the controller with
        // 3 synced devices waits 5 intervals.
        showLoading();
        int synchDeviceNum;
        if (isPhoneMicrophone) {
            synchDeviceNum = setPhoneMikeRhythm(false, true, false);
        } else {
            synchDeviceNum = setControllerMikeRhythm(false, true, false);
        }

        if (rhythmAnimation != null) {
            rhythmAnimation.stop();
        }

        long actionTime = synchDeviceNum * PanelClient.CODE_SEND_INTERVAL;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                switch (actionType) {
                    case 1:
                        AppManager.getAppManager().finishActivity(TopLightWifiActivity.class);
                        break;
                    case 2:
                        ((BaseTopLightWifiActivity) getActivity()).chooseTabPage(choosePage);
                        break;
                    case 3:
                        ((BaseTopLightWifiActivity) getActivity()).onSwitchLight();
                        break;
                    case 4:
                        ((BaseTopLightWifiActivity) getActivity()).switchSetActivity();
                        break;
                }
            }
        }, actionTime);
    }

    /**
     * 关闭所有节奏（包括同步设备的节奏）
     */
    public void closeAllRhythm() {
        // Same stop as the overload above, but with no loading indicator, delay or follow-up
        // action.
        if (isPhoneMicrophone) {
            setPhoneMikeRhythm(false, true, false);
        } else {
            setControllerMikeRhythm(false, true, false);
        }

        if (rhythmAnimation != null) {
            rhythmAnimation.stop();
        }
    }

    public boolean getRhythmState() {
        // Returns false when the view is not bound, so callers don't need a null check.
        if (rhythmAnimation != null) {
            return rhythmAnimation.isRhythmOpen;
        }
        return false;
    }

    /**
     * 发送广播，打开节奏
     */
    public abstract void sendBroadcastStart(String rhythmAction, boolean isRgbLight);

    /**
     * 去节奏界面
     */
    public abstract void switchRhythActivity();

    public abstract void openLightCCT();

    public abstract void openLightRGB();

    /**
     * 监听同步设备列表的更改
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rhythmListChangeEvent(RhythmListChangeEvent event) {
        getSynchDeviceInfos(event.getEviceCodes());
    }

    /**
     * 设置同步设备个数
     */
    private void setSynchDeviceNumUI(int deviceNumber) {
        // A positive count is formatted into the HTML string resource; zero clears the text
        // instead of showing a count.
        if (deviceNumber > 0) {
            tvHythmNumber.setText(StringUtil.getFromHtmlString(String.format(getResources().getString(R.string.strip081), deviceNumber)));
        } else {
            tvHythmNumber.setText("");
        }
    }

    CommonCenterDialog commonCenterDialog;

    private void showUpdateFirmwareDialog() {
        // The dialog is created once and reused. On confirm a group opens the upgrade list with an
        // empty bundle, and a single device opens the firmware update screen with the device and
        // the activity's firmware info.
        if (commonCenterDialog == null) {
            commonCenterDialog = new CommonCenterDialog(mContext, getResources().getString(R.string.strip102), getResources().getString(R.string.common_mix_305), null, new CommonCenterDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    Bundle bundle = new Bundle();
                    if (mDeviceDto.isGroup()) {
                        startActivity(bundle, TopLightWifiUpgradeListActivity.class);
                    } else {
                        bundle.putSerializable("bundle_key_device_item_info", mDeviceDto);
                        bundle.putSerializable("bundle_key_firmware_info", ((BaseTopLightWifiActivity) getActivity()).mDeviceFirmwareInfo);
                        startActivity(bundle, TopLightWifiFirmwareUpdateActivity.class);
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
        // the receiver is only registered when init() found a device
        if (rhythmReceiver != null) {
            mContext.unregisterReceiver(rhythmReceiver);
        }
    }

    /**
     * Checks the last recorded state in this order: zero brightness with rhythm running only stops
     * the animation; scene mode 0x00f7 with nonzero brightness selects the phone; 0x00f9 selects
     * the controller and also starts its broadcast; each of those two starts sync and the
     * animation only if they are not already running. Any other state with rhythm running stops
     * the phone rhythm if it is the source, stops the broadcast and sync, and stops the animation.
     * Example: brightness 0 with rhythm off changes nothing.
     */
    private Runnable mOnlineStatusRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------mOnlineStatusRunnable---------");
            // The runnable can still fire after the fragment is destroyed, so it returns without
            // touching views.
            if (mDestroy) {
                return;
            }
            if (mLightBrightness == 0 && rhythmAnimation.getRhythmState()) {
                rhythmAnimation.stop();
            } else if (mLightSceneMode == 0x00f7 && mLightBrightness != 0) {
                setMicrophoneUI(true);
                isPhoneMicrophone = true;
                if (!rhythmAnimation.getRhythmState()) {
                    synchDeviceListRhythm(true);
                    rhythmAnimation.start();
                }
            } else if (mLightSceneMode == 0x00f9 && mLightBrightness != 0) {
                setMicrophoneUI(false);
                isPhoneMicrophone = false;
                if (!rhythmAnimation.getRhythmState()) {
                    startBroadcast();
                    synchDeviceListRhythm(true);
                    rhythmAnimation.start();
                }
            } else if (rhythmAnimation.getRhythmState()) {
                if (isPhoneMicrophone) {
                    setPhoneMikeRhythm(false, false, false);
                }
                stopBroadcast();
                synchDeviceListRhythm(false);
                rhythmAnimation.stop();
            }
        }
    };


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        tvRhythmicCues.setVisibility(View.GONE);
        // Returning false lets the touch carry on to other handlers after the cue text is hidden.
        return false;
    }


    public synchronized void onlineStatusEvent(OnlineStatusEvent event) {
        if (mDestroy) {
            return;
        }
        mLightBrightness = event.getBrightness();
        mLightSceneMode = event.getSceneMode();

        // Removing before reposting debounces bursts: events at 0 s and 2 s give one run at 5 s,
        // using the values from the second event.
        mHandler.removeCallbacks(mOnlineStatusRunnable);
        mHandler.postDelayed(mOnlineStatusRunnable, 3 * 1000);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending callback and message, including the loading
        // dismissals and the online status runnable, so none of them run against views that are
        // gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}
