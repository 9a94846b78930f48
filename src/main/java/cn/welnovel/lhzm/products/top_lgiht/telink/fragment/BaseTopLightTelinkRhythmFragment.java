/*
 * Drives the music-rhythm page for one top light taken from the application's current device. On
 * init it reads the light's stored capabilities and its saved list of synchronized devices. It
 * also registers a receiver for the start and stop rhythm broadcasts. Taps on the animation view
 * start or stop rhythm, using either the phone microphone or the controller microphone, and can
 * propagate the state to the synchronized devices. Each toggle reports a command count, which is
 * multiplied by the panel send interval to time loading dismissal and follow-up navigation. Device
 * status events are debounced for three seconds and then used to bring the animation and
 * broadcasts in line with the light's reported scene mode.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.fragment;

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
import cn.welnovel.lhzm.products.top_lgiht.telink.activity.BaseTopLightTelinkActivity;
import cn.welnovel.lhzm.products.top_lgiht.telink.activity.TopLightTelinkActivity;
import cn.welnovel.lhzm.products.top_lgiht.telink.activity.TopLightTelinkNetworkUpgradeActivity;
import cn.welnovel.lhzm.products.top_lgiht.telink.activity.TopLightTelinkUpgradeListActivity;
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

public abstract class BaseTopLightTelinkRhythmFragment extends BaseFragment implements RhythmAnimationView.RhythmClickListener, View.OnTouchListener {
    /**
     * Devices whose rhythm follows this light. Rebuilt by getSynchDeviceInfos from stored or
     * event-supplied device codes, and stays empty when no codes are stored.
     */
    public List<DevicelistInfo.DeviceInfo> mSynchDeviceInfos;
    @BindView(R.id.rhythm_animation)
    public RhythmAnimationView rhythmAnimation;
    @BindView(R.id.iv_phone)
    public ImageView ivPhone;
    @BindView(R.id.iv_arrow)
    public ImageView ivArrow;
    @BindView(R.id.iv_controller)
    public ImageView ivController;
    @BindView(R.id.iv_description)
    public ImageView ivDescription;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.ll_selector)
    public LinearLayout llSelector;
    @BindView(R.id.tv_rhythmic_cues)
    public TextView tvRhythmicCues;
    public TooltipWindow mTooltipWindow;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public CommonLightInfo commonLightInfo;
    public List<DeviceListMultipleItem> mDevicesWithGroupList;
    /**
     * True only when the stored colorful page code maps to one of the six RGB page styles. Decides
     * whether rhythmStart opens RGB or CCT and is passed along with the start broadcast.
     */
    public boolean isSupportRgb;
    /**
     * Selects which toggle helper rhythmStart, rhythmStop and both closeAllRhythm overloads use.
     * It is forced to true when the light has no controller microphone.
     */
    public boolean isPhoneMicrophone;
    @BindView(R.id.tv_hythm_number)
    public TextView tvHythmNumber;
    /**
     * Last brightness and scene mode from onlineStatusEvent, read later by mOnlineStatusRunnable.
     * A brightness of 0 always counts as rhythm off.
     */
    public int mLightBrightness;
    public int mLightSceneMode;
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    public Handler mHandler = new Handler();
    /**
     * Created on first need and reused for every later firmware prompt.
     */
    CommonCenterDialog commonCenterDialog;
    /**
     * Stays null when init returns early, so onDestroy only unregisters a receiver that was
     * actually registered.
     */
    private ControlRhythmReceiver rhythmReceiver;
    /**
     * Debounced status check posted by onlineStatusEvent. It starts the animation plus the
     * matching path and sync when rhythm is off, and stops them when the mode is neither rhythm
     * mode. If rhythm is already running in the right mode, nothing happens.
     */
    private Runnable mOnlineStatusRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------mOnlineStatusRunnable---------");
            if (mDestroy) {
                return;
            }
            // At zero brightness only the animation is stopped. Broadcasts and synchronized
            // devices are left untouched, and the mode checks below are skipped.
            if (mLightBrightness == 0 && rhythmAnimation.getRhythmState()) {
                rhythmAnimation.stop();
                return;
            }
            // scene mode 247: phone microphone rhythm, 249: controller microphone rhythm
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
    };

    protected abstract int getLayout();

    protected abstract void setMicrophoneUI(boolean isPhoneMicrophone);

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
        initView();
        initListener();
        initRhythm();
        getCacheSynchDevices();
    }

    public abstract void initImpl();

    /**
     * Derives the microphone selector visibility, the default microphone and isSupportRgb from the
     * stored light info. If the info or its page code is missing, both flags keep their defaults
     * of false.
     */
    private synchronized void initView() {
        rhythmAnimation.setHandler(mHandler);
        commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null) {
            if (!StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())) {
                boolean isSupportMicrophone = commonLightInfo.getIsSupportControllerMike();
                llSelector.setVisibility(isSupportMicrophone ? View.VISIBLE : View.GONE);
                // Without a controller microphone the selector is hidden, so the phone microphone
                // is the only choice.
                isPhoneMicrophone = !isSupportMicrophone;
                String colorfulPageCode = commonLightInfo.getColorfulPageCode();
                // The page code is a comma-separated list, and MeshLightUtils.getPageStyle maps
                // the whole list to one style.
                String[] split = colorfulPageCode.split(",");
                List<String> list = Arrays.asList(split);
                if (list != null) {
                    ColorfulPageStyle colorfulPageStyle = MeshLightUtils.getPageStyle(list);
                    if (split != null) {
                        isSupportRgb = (colorfulPageStyle == ColorfulPageStyle.DYNAMIC_RGB
                                || colorfulPageStyle == ColorfulPageStyle.RGB
                                || colorfulPageStyle == ColorfulPageStyle.DYNAMIC_RGB_CCT
                                || colorfulPageStyle == ColorfulPageStyle.RGB_CCT
                                || colorfulPageStyle == ColorfulPageStyle.DYNAMIC_RGB_WHITE
                                || colorfulPageStyle == ColorfulPageStyle.RGB_WHITE);
                    }
                }
            }
        }
    }


    private void initListener() {
        llContent.setOnTouchListener(this);
    }

    /**
     * Loads the device codes saved for this light as a JSON string array and resolves them to
     * device objects. Example: the stored text ["a","b"] becomes a two-element list passed to
     * getSynchDeviceInfos.
     */
    private void getCacheSynchDevices() {
        mSynchDeviceInfos = new ArrayList<>();
        RhythmDeviceCodesInfo rhythmDeviceCodesInfo = DBHelper.getInstance().getRhythmDeviceCodesInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        // When nothing is stored, the count label is not touched here.
        if (rhythmDeviceCodesInfo != null && !StringUtil.isEmpty(rhythmDeviceCodesInfo.getSynchDeviceCodes())) {
            String synchDeviceCodes = rhythmDeviceCodesInfo.getSynchDeviceCodes();
            LogUtil.e("-synchDeviceCodes-" + synchDeviceCodes);
            Gson gson = new Gson();
            List<String> deviceCodeList = gson.fromJson(synchDeviceCodes, new TypeToken<List<String>>() {
            }.getType());
            getSynchDeviceInfos(deviceCodeList);
        }
    }


    /**
     * Publishes the stored firmware version through a static field on LightRhythmService before
     * the receiver for the same start and stop actions is registered.
     */
    private void initRhythm() {
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null) {
            LightRhythmService.deviceVersion = commonLightInfo.getDeviceVersion();
        }
        // Lets the subclass pick its initial microphone state before the receiver can deliver any
        // broadcast.
        initChooseMicrophone();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("broadcast_action_start_rhythm");
        intentFilter.addAction("broadcast_action_stop_rhythm");
        rhythmReceiver = new ControlRhythmReceiver();
        AppUtils.registerBroadcast(mContext, rhythmReceiver, intentFilter);
    }


    protected abstract void initChooseMicrophone();

    public abstract void openLightRGB();

    public abstract void openLightCCT();

    public abstract void startBroadcast();

    public abstract void stopBroadcast();

    public abstract void startControlRhythm();

    public abstract void stopControlRhythm();

    public abstract void sendBroadcastStart(String keyActionStartRhythm, boolean isSupportRgb);

    /**
     * Returns how many extra commands the synchronization sends. The toggle helpers add this to
     * their own base count.
     */
    public abstract int synchDeviceListRhythm(boolean isTurnOn);

    /**
     * Filters the full device-and-group list down to entries whose device code is in the given
     * list. Duplicates are dropped using List.contains, which relies on DeviceInfo equality, and
     * entries without device info are skipped. The label is then refreshed with the resulting
     * count.
     */
    private void getSynchDeviceInfos(List<String> deviceCodeList) {
        // The full list is fetched only once per fragment and reused, so devices added later are
        // not seen here.
        if (mDevicesWithGroupList == null) {
            mDevicesWithGroupList = DeviceInfoManager.getInstance().getCurrentAllDevicesWithGroup();
        }
        mSynchDeviceInfos.clear();
        for (DeviceListMultipleItem multipleItem : mDevicesWithGroupList) {
            DevicelistInfo.DeviceInfo itemDeviceInfo = multipleItem.getDeviceInfo();
            if (itemDeviceInfo != null) {
                if (deviceCodeList.contains(MeshLightUtils.getDeviceCodeByDeviceInfo(itemDeviceInfo))) {
                    if (!mSynchDeviceInfos.contains(itemDeviceInfo)) {
                        mSynchDeviceInfos.add(itemDeviceInfo);
                    }
                }
            }
        }
        setSynchDeviceNumUI(mSynchDeviceInfos.size());
    }

    @OnClick({R.id.ll_phone, R.id.ll_controller, R.id.rl_rhythm_details, R.id.iv_description})
    public void onViewClicked(View view) {
        // A single gate for all four click targets: nothing happens when HomeUtil reports that the
        // device is not controllable.
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity()))
            return;
        switch (view.getId()) {
            case R.id.ll_phone:
                // Choosing the phone microphone goes through the permission check first. On
                // success this leads to chooseMicrophone(true), not to a direct start.
                checkPermission(true,false);
                break;
            case R.id.ll_controller:
                chooseMicrophone(false);
                break;
            case R.id.rl_rhythm_details:
                switchRhythActivity();
                break;
            case R.id.iv_description:
                // The cues text is shown exactly while the tooltip is visible, through the
                // listener's show and dismiss callbacks.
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
        }
    }

    public abstract void switchRhythActivity();

    /**
     * Always updates the selection and its UI. Only when rhythm is running does it switch live:
     * the old source is turned off and the new one on, with no sync either way. Loading is shown
     * for the combined command time. Example: switching to the phone gives 2 (controller off) + 1
     * (phone on) = 3 intervals.
     */
    public void chooseMicrophone(boolean isPhoneMicrophone) {
        this.isPhoneMicrophone = isPhoneMicrophone;
        setMicrophoneUI(isPhoneMicrophone);
        if (rhythmAnimation.getRhythmState()) {
            showLoading();
            int duration;
            int duration1;
            if (isPhoneMicrophone) {
                duration = setControllerMikeRhythm(false, false, false);
                duration1 = setPhoneMikeRhythm(true, false, true);
            } else {
                duration = setPhoneMikeRhythm(false, false, false);
                duration1 = setControllerMikeRhythm(true, false, true);
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                }
            }, (duration + duration1) * PanelClient.CODE_SEND_INTERVAL);
        }
    }

    @Override
    public void rhythmStart() {
        if (!HomeUtil.isControllable(mDeviceDto, mContext))
            return;
        if (HomeUtil.isTelinkLamp(mDeviceDto.getMeshAddress(), mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())
                && !MeshLightUtils.isNewFirmwareVersion(mDeviceDto)) {
            showUpdateFirmwareDialog();
            return;
        }
        rhythmAnimation.start();
        if (isSupportRgb) {
            openLightRGB();
        } else {
            openLightCCT();
        }
        // The phone path waits for microphone permission. The same call with isClickPhotoMike
        // false leads to setPhoneMikeRhythm(true, true, false).
        if (isPhoneMicrophone) {
            checkPermission(false,true);
        } else {
            setControllerMikeRhythm(true, true, false);
        }
    }

    @Override
    public void rhythmStop() {
        if (!HomeUtil.isControllable(mDeviceDto, mContext))
            return;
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
     * Routes a granted microphone permission either to a source switch, when the phone option was
     * tapped, or to starting phone rhythm with the given sync flag.
     */
    private void checkPermission(boolean isClickPhotoMike,boolean isNeedSynch) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //no runtime permission below Android 6.0
            if (isClickPhotoMike) chooseMicrophone(true);
            else setPhoneMikeRhythm(true, isNeedSynch, isClickPhotoMike);
            return;
        }
        // If permission is denied, the callback returns and the tap has no effect.
        new RxPermissions(getActivity())
                .requestEach("android.permission.RECORD_AUDIO")
                .subscribe(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        if (!permission.granted) {
                            //未获取权限
                            return;
                        }
                        switch (permission.name) {
                            case "android.permission.RECORD_AUDIO":
                                if (isClickPhotoMike) chooseMicrophone(true);
                                else setPhoneMikeRhythm(true, isNeedSynch, isClickPhotoMike);
                                break;
                        }
                    }
                });
    }

    /**
     * Returns the number of command slots used: 1 for the phone path, plus the synchronization
     * count when isNeedSynch is set. A toast is shown only for a manual start.
     */
    public int setPhoneMikeRhythm(boolean isTurnOn, boolean isNeedSynch, boolean isManual) {
        if (isTurnOn && isManual) {
            showToast(R.string.strip085);
        }
        int duration = 1;
        if (isTurnOn) {
            // Starting launches LightRhythmService and sends the start action with the RGB flag.
            startPhoneRhythm();
            Intent intent = new Intent(mContext, LightRhythmService.class);
            mContext.startService(intent);
            sendBroadcastStart("broadcast_action_start_rhythm", isSupportRgb);
        } else {
            // Stopping first clears commands still queued on PanelClient, so none are sent after
            // the stop.
            PanelClient.getInstance().clearQueue();
            stopPhoneRhythm();
            mContext.sendBroadcast(new Intent("broadcast_action_stop_rhythm"));
        }
        if (isNeedSynch) {
            duration += synchDeviceListRhythm(isTurnOn);
        }
        return duration;
    }

    /**
     * Same contract as setPhoneMikeRhythm, but counts 2 base command slots. For example, turning
     * it off with sync while 3 devices report 3 commands returns 5.
     */
    public int setControllerMikeRhythm(boolean isTurnOn, boolean isNeedSynch, boolean isManual) {
        if (isTurnOn && isManual)
            showToast(R.string.strip086);
        int duration = 2;
        if (isTurnOn) {
            startControlRhythm();
            startBroadcast();
        } else {
            stopControlRhythm();
            stopBroadcast();
        }
        if (isNeedSynch) {
            duration += synchDeviceListRhythm(isTurnOn);
        }
        return duration;
    }

    protected abstract void stopPhoneRhythm();

    protected abstract void startPhoneRhythm();

    /**
     * Turns off the current source with sync, stops the animation, and after the commands' send
     * time dismisses loading and runs a host-activity action. Actions: 1 finishes
     * TopLightTelinkActivity; 2 switches to tab type; 3 switches the light; 4 opens settings. Any
     * other value only dismisses loading. Example: phone path with 2 synced commands waits (1+2) ×
     * CODE_SEND_INTERVAL.
     */
    public void closeAllRhythm(int action, int type) {
        showLoading();
        int duration = 0;
        if (isPhoneMicrophone) {
            duration = setPhoneMikeRhythm(false, true, false);
        } else {
            duration = setControllerMikeRhythm(false, true, false);
        }
        if (rhythmAnimation != null) {
            rhythmAnimation.stop();
        }
        long sendRhythmOrderTime = duration * PanelClient.CODE_SEND_INTERVAL;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                // Cases 2 to 4 cast the host to BaseTopLightTelinkActivity, so they need that
                // activity type.
                switch (action) {
                    case 1:
                        AppManager.getAppManager().finishActivity(TopLightTelinkActivity.class);
                        break;
                    case 2:
                        ((BaseTopLightTelinkActivity) getActivity()).chooseTabPage(type);
                        break;
                    case 3:
                        ((BaseTopLightTelinkActivity) getActivity()).onSwitchLight();
                        break;
                    case 4:
                        ((BaseTopLightTelinkActivity) getActivity()).switchSetActivity();
                        break;
                }
            }
        }, sendRhythmOrderTime);

    }

    /**
     * Same shutdown as the overload above, but with no loading indicator and no delayed follow-up.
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
     * Reports false when the animation view is not bound.
     */
    public boolean getRhythmState() {
        if (rhythmAnimation != null) {
            return rhythmAnimation.isRhythmOpen;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rhythmListChangeEvent(RhythmListChangeEvent event) {
        getSynchDeviceInfos(event.getEviceCodes());
    }

    private void setSynchDeviceNumUI(int num) {
        // The count is formatted into an HTML string resource, and zero clears the label instead.
        if (num > 0) {
            tvHythmNumber.setText(StringUtil.getFromHtmlString(String.format(getResources().getString(R.string.strip081), num)));
        } else {
            tvHythmNumber.setText("");
        }
    }

    private void showUpdateFirmwareDialog() {
        if (commonCenterDialog == null) {
            commonCenterDialog = new CommonCenterDialog(mContext, getResources().getString(R.string.strip102)
                    , getResources().getString(R.string.common_mix_305)
                    , null, new CommonCenterDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    Bundle bundle = new Bundle();
                    // A group opens the upgrade list with an empty bundle. A single device passes
                    // itself along with the host activity's firmware info.
                    if (mDeviceDto.isGroup()) {
                        //群组升级
                        startActivity(bundle, TopLightTelinkUpgradeListActivity.class);
                        return;
                    }
                    bundle.putSerializable("bundle_key_device_item_info", mDeviceDto);
                    bundle.putSerializable("bundle_key_firmware_info", ((BaseTopLightTelinkActivity) getActivity()).mDeviceFirmwareInfo);
                    startActivity(bundle, TopLightTelinkNetworkUpgradeActivity.class);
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
     * Stores the latest brightness and scene mode and restarts a 3-second timer, so a burst of
     * events triggers a single check using the last values. Ignored after destroy.
     */
    public synchronized void onlineStatusEvent(OnlineStatusEvent onlineStatusEvent) {
        if (mDestroy) {
            return;
        }
        mLightBrightness = onlineStatusEvent.getBrightness();
        mLightSceneMode = onlineStatusEvent.getSceneMode();
        mHandler.removeCallbacks(mOnlineStatusRunnable);
        mHandler.postDelayed(mOnlineStatusRunnable, 3000L);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHandler.removeCallbacksAndMessages(null);
    }
}
