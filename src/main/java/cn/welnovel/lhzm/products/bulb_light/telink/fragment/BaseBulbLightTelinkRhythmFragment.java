/*
 * Drives a bulb's rhythm (music-sync) mode, switching between the phone microphone and a
 * controller microphone and mirroring the state onto a list of linked devices. init reads the
 * current device from the application, then sets up the view from cached light info, registers the
 * start/stop receiver and loads the cached linked devices. Starts and stops from the animation
 * view go through setPhoneMikeRhythm or setControllerMikeRhythm, which return how many commands
 * they queued. Callers multiply that count by PanelClient.CODE_SEND_INTERVAL to time when loading
 * is dismissed or navigation happens. Device status events are debounced for 3 seconds before the
 * animation and source are matched to the reported brightness and scene mode, while subclasses
 * supply the layout and the actual commands, broadcasts and linked-device sync.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.fragment;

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
import cn.welnovel.lhzm.products.bulb_light.telink.activity.BaseBulbLightTelinkActivity;
import cn.welnovel.lhzm.products.bulb_light.telink.activity.BulbLightTelinkActivity;
import cn.welnovel.lhzm.products.bulb_light.telink.activity.BulbLightTelinkNetworkUpgradeActivity;
import cn.welnovel.lhzm.products.bulb_light.telink.activity.BulbLightTelinkUpgradeListActivity;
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

public abstract class BaseBulbLightTelinkRhythmFragment extends BaseFragment implements RhythmAnimationView.RhythmClickListener, View.OnTouchListener {
    @BindView(R.id.iv_arrow)
    public ImageView ivArrow;
    @BindView(R.id.rhythm_animation)
    public RhythmAnimationView rhythmAnimation;
    @BindView(R.id.tv_hythm_number)
    public TextView tvHythmNumber;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.iv_phone)
    public ImageView ivPhone;
    @BindView(R.id.iv_controller)
    public ImageView ivController;
    @BindView(R.id.ll_selector)
    public LinearLayout llSelector;
    @BindView(R.id.iv_description)
    public ImageView ivDescription;
    @BindView(R.id.tv_rhythmic_cues)
    public TextView tvRhythmicCues;


    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    /**
     * True when the phone microphone is the rhythm source. initView sets it to the opposite of
     * controller-mike support, and chooseMicrophone and the status runnable change it. rhythmStop
     * and both closeAllRhythm methods use it to decide which source to turn off.
     */
    public boolean isPhoneMicrophone;
    public TooltipWindow mTooltipWindow;
    /**
     * Shared by the animation view, the debounced status runnable and the delayed loading and
     * navigation callbacks. onDestroyView clears all of them at once.
     */
    public Handler mHandler = new Handler();
    public CommonLightInfo commonLightInfo;
    /**
     * Loaded lazily on the first getSynchDeviceInfos call and kept afterwards, so later changes to
     * the device list are not picked up here.
     */
    public List<DeviceListMultipleItem> mDevicesWithGroupList;
    /**
     * Linked devices that follow this device's rhythm. It is rebuilt from device codes at startup
     * and on RhythmListChangeEvent.
     */
    public List<DevicelistInfo.DeviceInfo> mSynchDeviceInfos;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public boolean isSupportRgb;//是否支持RGB
    /**
     * Matches the UI to the last reported status instead of sending commands for the current
     * source. Brightness 0 only stops the animation. Scene mode 247 is handled as phone-microphone
     * rhythm and 249 as controller rhythm, and 249 also starts the broadcast. Any other mode stops
     * the broadcast, turns linked devices off and stops the animation. Each start or stop branch
     * acts only when the animation state differs, so repeated identical statuses do nothing.
     */
    private Runnable mOnlineStatusRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------mOnlineStatusRunnable---------");
            if (mDestroy) {
                return;
            }
            if (mLightBrightness == 0) {
                if (rhythmAnimation.getRhythmState()) {
                    rhythmAnimation.stop();
                }
                return;
            }
            //手机平台节奏
            if (mLightSceneMode == 247) {
                setMicrophoneUI(true);
                isPhoneMicrophone = true;
                if (!rhythmAnimation.getRhythmState()) {
                    synchDeviceListRhythm(true);
                    rhythmAnimation.start();
                }
            } else if (mLightSceneMode == 249) {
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
     * Latest values from onlineStatusEvent, read later by mOnlineStatusRunnable so that only the
     * newest status is applied.
     */
    public int mLightBrightness;
    public int mLightSceneMode;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle bundle) {
        // With no current device nothing is initialised, including the receiver; onDestroy checks
        // for that case.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        initImpl();
        rhythmAnimation.setRhythmClickListener(this);
        // initView sets isPhoneMicrophone and isSupportRgb before initRhythm, so
        // initChooseMicrophone runs after both flags are known.
        initView();
        initListener();
        initRhythm();
        getCacheSynchDevices();
    }

    protected abstract int getLayout();

    protected abstract void initChooseMicrophone();

    public abstract void initImpl();

    /**
     * Does nothing unless cached light info exists with a non-empty colorful page code. If the
     * device supports a controller mike, the selector is shown and the controller becomes the
     * default source; otherwise the phone is.
     */
    private synchronized void initView() {
        rhythmAnimation.setHandler(mHandler);
        commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null) {
            if (!StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())) {
                boolean isSupportControllerMike = commonLightInfo.getIsSupportControllerMike();
                llSelector.setVisibility(isSupportControllerMike ? View.VISIBLE : View.GONE);
                isPhoneMicrophone = !isSupportControllerMike;
                String colorfulPageCode = commonLightInfo.getColorfulPageCode();
                // For example "a,b" becomes ["a","b"], which getPageStyle maps to a single style.
                // Any of the six RGB styles below marks the device as RGB-capable, so rhythm start
                // opens the light in RGB rather than CCT.
                String[] pageCodes = colorfulPageCode.split(",");
                List list = Arrays.asList(pageCodes);
                if (list != null) {
                    ColorfulPageStyle colorfulPageStyle = MeshLightUtils.getPageStyle(list);
                    if (null != pageCodes) {
                        if (colorfulPageStyle == ColorfulPageStyle.DYNAMIC_RGB
                                || colorfulPageStyle == ColorfulPageStyle.RGB
                                || colorfulPageStyle == ColorfulPageStyle.DYNAMIC_RGB_CCT
                                || colorfulPageStyle == ColorfulPageStyle.RGB_CCT
                                || colorfulPageStyle == ColorfulPageStyle.DYNAMIC_RGB_WHITE
                                || colorfulPageStyle == ColorfulPageStyle.RGB_WHITE
                        ) {
                            isSupportRgb = true;
                        } else {
                            isSupportRgb = false;
                        }
                    }
                }
            }

        }

    }

    private void initListener() {
        llContent.setOnTouchListener(this);
    }

    /**
     * The cached record holds a JSON array of device codes. If there is no record or it is empty,
     * the list stays empty and the count label is not updated.
     */
    private void getCacheSynchDevices() {
        mSynchDeviceInfos = new ArrayList<>();
        RhythmDeviceCodesInfo rhythmDeviceCodesInfo = DBHelper.getInstance().getRhythmDeviceCodesInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (rhythmDeviceCodesInfo != null && !StringUtil.isEmpty(rhythmDeviceCodesInfo.getSynchDeviceCodes())) {
            String orgeties = rhythmDeviceCodesInfo.getSynchDeviceCodes();
            LogUtil.e("-synchDeviceCodes-" + orgeties);
            // For example ["c1","c2"] becomes a two-element list, and only devices whose codes are
            // in that list are kept.
            List<String> eviceCodes = new Gson().fromJson(orgeties, new TypeToken<List<String>>() {
            }.getType());
            getSynchDeviceInfos(eviceCodes);
        }
    }

    /**
     * Publishes the firmware version through the static LightRhythmService.deviceVersion. It then
     * registers the receiver for the start/stop actions that setPhoneMikeRhythm broadcasts.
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

    private void getSynchDeviceInfos(List<String> eviceCodes) {
        if (mDevicesWithGroupList == null) {
            mDevicesWithGroupList = DeviceInfoManager.getInstance().getCurrentAllDevicesWithGroup();
        }
        // The list is rebuilt in place, and the contains check skips a device that shows up under
        // more than one list item, so the count shown is the number of distinct devices.
        mSynchDeviceInfos.clear();
        for (DeviceListMultipleItem multipleItem : mDevicesWithGroupList) {
            DevicelistInfo.DeviceInfo deviceInfo = multipleItem.getDeviceInfo();
            if (deviceInfo != null && eviceCodes.contains(MeshLightUtils.getDeviceCodeByDeviceInfo(deviceInfo))) {
                if (!mSynchDeviceInfos.contains(deviceInfo)) {
                    mSynchDeviceInfos.add(deviceInfo);
                }
            }
        }
        setSynchDeviceNumUI(mSynchDeviceInfos.size());
    }

    @OnClick({R.id.rl_rhythm_details, R.id.iv_description, R.id.ll_controller, R.id.ll_phone})
    public void onViewClicked(View view) {
        // Every click is blocked while the device is not controllable.
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_description:
                // The tooltip is created once and each click toggles it. Its show and dismiss
                // callbacks also show or hide the cue text.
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
            case R.id.ll_phone:
                // Choosing the phone first needs the record-audio permission. The controller can
                // be chosen directly.
                checkPermission(true, false);
                break;
            case R.id.ll_controller:
                chooseMicrophone(false);
                break;
            case R.id.rl_rhythm_details:
                switchRhythActivity();
                break;
        }
    }

    protected abstract void setMicrophoneUI(boolean isPhone);

    /**
     * The flag and the UI always change. Commands are sent only while the animation runs: the old
     * source is stopped and the new one started, without resending to linked devices. Switching to
     * the phone counts 2 + 1 = 3 commands, so loading lasts 3 send intervals.
     */
    public void chooseMicrophone(boolean isPhone) {
        isPhoneMicrophone = isPhone;
        setMicrophoneUI(isPhone);
        int sendNum = 0;
        if (rhythmAnimation.getRhythmState()) {
            showLoading();
            if (isPhone) {
                sendNum = setControllerMikeRhythm(false, false, false);
                sendNum += setPhoneMikeRhythm(true, false, true);
            } else {
                sendNum = setPhoneMikeRhythm(false, false, false);
                sendNum += setControllerMikeRhythm(true, false, true);
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                }
            }, sendNum * PanelClient.CODE_SEND_INTERVAL);
        }
    }

    public abstract void switchRhythActivity();

    /**
     * Telink lamps with old firmware get an upgrade prompt instead of starting. The animation
     * starts before the light is opened. The phone path goes through the permission check with
     * linked-device sync. The controller path sends directly with sync and without a toast.
     */
    @Override
    public void rhythmStart() {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        boolean telinkLamp = HomeUtil.isTelinkLamp(mDeviceDto.getMeshAddress(), mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory());
        if (telinkLamp && !MeshLightUtils.isNewFirmwareVersion(mDeviceDto)) {
            showUpdateFirmwareDialog();
            return;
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
     * Only sends stop commands, including to linked devices. The animation view is not stopped
     * here.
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

    public abstract void openLightCCT();

    public abstract void openLightRGB();

    /**
     * 检查录音权限
     */
    private void checkPermission(boolean isClickPhotoMike, boolean isNeedSandMesh) {
        // Below API 23 the permission is granted at install, so the action runs at once.
        // isClickPhotoMike chooses between switching the source and starting phone rhythm, which
        // is started without a toast.
        if (Build.VERSION.SDK_INT < 23) {
            if (isClickPhotoMike) {
                chooseMicrophone(true);
            } else {
                setPhoneMikeRhythm(true, isNeedSandMesh, isClickPhotoMike);
            }
            return;
        }
        // requestEach emits one result for each requested permission, here only RECORD_AUDIO.
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.requestEach(Manifest.permission.RECORD_AUDIO)
                .subscribe(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        // On denial no source is changed or started. A start from the rhythm
                        // button also stops the animation again.
                        if (!permission.granted) {
                            if (!isClickPhotoMike) {
                                rhythmAnimation.stop();
                            }
                            return;
                        }
                        switch (permission.name) {
                            case Manifest.permission.RECORD_AUDIO:
                                if (isClickPhotoMike) {
                                    chooseMicrophone(true);
                                } else {
                                    setPhoneMikeRhythm(true, isNeedSandMesh, isClickPhotoMike);
                                }
                                break;
                        }
                    }
                });
    }

    /**
     * Returns the number of queued commands: 1 for the phone source plus whatever
     * synchDeviceListRhythm reports when isColorful is set. A toast appears only when opening with
     * isSend.
     */
    public int setPhoneMikeRhythm(boolean isOpen, boolean isColorful, boolean isSend) {
        int sendNum = 0;
        if (isOpen && isSend) {
            showToast(R.string.strip085);
        }
        if (isOpen) {
            startPhoneRhythm();
            // Opening starts LightRhythmService and broadcasts the start action with the RGB flag
            // to the receiver registered in initRhythm.
            mContext.startService(new Intent(mContext, LightRhythmService.class));
            sendBroadcastStart("broadcast_action_start_rhythm", isSupportRgb);
        } else {
            // Pending panel commands are cleared before stopping, so queued rhythm commands are
            // not sent after the stop.
            PanelClient.getInstance().clearQueue();
            stopPhoneRhythm();
            mContext.sendBroadcast(new Intent("broadcast_action_stop_rhythm"));
        }
        sendNum += 1;
        if (isColorful) {
            sendNum += synchDeviceListRhythm(isOpen);
        }
        return sendNum;
    }

    protected abstract void startPhoneRhythm();

    protected abstract void stopPhoneRhythm();

    public abstract void sendBroadcastStart(String action, boolean isRgb);


    /**
     * Counts 2 commands, the controller command and the broadcast, plus the linked-device count
     * when isColorful is set. For example, 2 + 3 linked = 5 send intervals for a caller that
     * waits.
     */
    public int setControllerMikeRhythm(boolean isOpen, boolean isColorful, boolean isSend) {
        int sendNum = 0;
        if (isOpen && isSend) {
            showToast(R.string.strip086);
        }
        if (isOpen) {
            startControlRhythm();
            startBroadcast();
        } else {
            stopControlRhythm();
            stopBroadcast();
        }
        sendNum += 2;
        if (isColorful) {
            sendNum += synchDeviceListRhythm(isOpen);
        }
        return sendNum;
    }

    public abstract void startControlRhythm();
    public abstract void stopControlRhythm();

    public abstract void startBroadcast();
    public abstract void stopBroadcast();

    /**
     * 关闭节奏
     */
    public void closeAllRhythm(int actionType, int choosePage) {
        showLoading();
        int sendNum = isPhoneMicrophone ? setPhoneMikeRhythm(false, true, false) : setControllerMikeRhythm(false, true, false);
        if (rhythmAnimation != null) {
            rhythmAnimation.stop();
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                switch (actionType) {
                    case 1:
                        AppManager.getAppManager().finishActivity(BulbLightTelinkActivity.class);
                        break;
                    case 2:
                        ((BaseBulbLightTelinkActivity) getActivity()).chooseTabPage(choosePage);
                        break;
                    case 3:
                        ((BaseBulbLightTelinkActivity) getActivity()).onSwitchLight();
                        break;
                    case 4:
                        ((BaseBulbLightTelinkActivity) getActivity()).switchSetActivity();
                        break;
                }
            }
        }, sendNum * PanelClient.CODE_SEND_INTERVAL);
    }

    /**
     * Same shutdown without loading or a delay, for callers that do not need to wait for the
     * commands to go out.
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
     * 获取节奏状态
     */
    public boolean getRhythmState() {
        if (rhythmAnimation != null) {
            return rhythmAnimation.isRhythmOpen;
        }
        return false;
    }

    /**
     * 节奏联动设备列表变更
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rhythmListChangeEvent(RhythmListChangeEvent event) {
        getSynchDeviceInfos(event.getEviceCodes());
    }

    /**
     * 显示联动设备数量
     */
    private void setSynchDeviceNumUI(int number) {
        // The count is formatted into an HTML string resource. Zero clears the label.
        if (number > 0) {
            tvHythmNumber.setText(StringUtil.getFromHtmlString(String.format(getResources().getString(R.string.strip081), number)));
        } else {
            tvHythmNumber.setText("");
        }
    }

    /**
     * 同步联动设备列表的节奏
     */
    public abstract int synchDeviceListRhythm(boolean isOpen);

    /**
     * Created on first use and reused for each later prompt.
     */
    CommonCenterDialog commonCenterDialog;

    /**
     * Confirming opens the upgrade list for a group. For a single device it opens the network
     * upgrade screen, passing the device and the host activity's firmware info.
     */
    private void showUpdateFirmwareDialog() {
        if (commonCenterDialog == null) {
            commonCenterDialog = new CommonCenterDialog(mContext, getResources().getString(R.string.strip102), getResources().getString(R.string.common_mix_305), null, new CommonCenterDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    Bundle bundle = new Bundle();
                    if (mDeviceDto.isGroup()) {
                        startActivity(bundle, BulbLightTelinkUpgradeListActivity.class);
                    } else {
                        bundle.putSerializable("bundle_key_device_item_info", mDeviceDto);
                        bundle.putSerializable("bundle_key_firmware_info", ((BaseBulbLightTelinkActivity) getActivity()).mDeviceFirmwareInfo);
                        startActivity(bundle, BulbLightTelinkNetworkUpgradeActivity.class);
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
        commonCenterDialog.show();
    }

    private ControlRhythmReceiver rhythmReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // the receiver is only registered when init() found a device
        if (rhythmReceiver != null) {
            mContext.unregisterReceiver(rhythmReceiver);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        tvRhythmicCues.setVisibility(View.GONE);
        return false;
    }

    /**
     * Debounces status updates: each event stores its values and restarts a 3000 ms timer. For
     * example, three events within one second produce one run, 3 seconds after the last event,
     * using the last values.
     */
    public synchronized void onlineStatusEvent(OnlineStatusEvent event) {
        if (mDestroy) {
            return;
        }
        mLightBrightness = event.getBrightness();
        mLightSceneMode = event.getSceneMode();
        mHandler.removeCallbacks(mOnlineStatusRunnable);
        mHandler.postDelayed(mOnlineStatusRunnable, 3000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every pending callback, including the status runnable and any delayed
        // closeAllRhythm action, so none of them run after the views are gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}
