/*
 * Base fragment for a light's rhythm page: it lets the user start and stop a rhythm mode driven
 * either by the phone's microphone or by a controller's microphone, applies the same on or off to
 * a set of synced devices, and keeps the on-screen animation in step with status reports. init
 * reads the current device from the application, then its stored light info, to decide whether the
 * microphone selector shows and whether RGB is supported; it also registers a receiver for the
 * start and stop broadcasts and loads the stored list of synced device codes. Start, stop and
 * microphone switches go through setPhoneMikeRhythm and setControllerMikeRhythm, which call
 * subclass hooks and return a count of send slots. Callers multiply that count by
 * PanelClient.CODE_SEND_INTERVAL to time how long a loading indicator stays up. Status events are
 * debounced for three seconds, then the animation and microphone mode are reconciled with the
 * reported brightness and scene mode.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.fragment;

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
import cn.welnovel.lhzm.products.panel_light.wifi.activity.BasePanelLightWifiActivity;
import cn.welnovel.lhzm.products.panel_light.wifi.activity.PanelLightWifiActivity;
import cn.welnovel.lhzm.products.panel_light.wifi.activity.PanelLightWifiFirmwareUpdateActivity;
import cn.welnovel.lhzm.products.panel_light.wifi.activity.PanelLightWifiUpgradeListActivity;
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
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BasePanelLightWifiRhythmFragment extends BaseFragment implements RhythmAnimationView.RhythmClickListener, View.OnTouchListener {
    @BindView(R.id.iv_controller)
    public ImageView ivController;
    @BindView(R.id.iv_phone)
    public ImageView ivPhone;
    @BindView(R.id.rhythm_animation)
    public RhythmAnimationView rhythmAnimation;
    @BindView(R.id.iv_arrow)
    public ImageView ivArrow;
    @BindView(R.id.tv_rhythmic_cues)
    public TextView tvRhythmicCues;
    @BindView(R.id.ll_selector)
    public LinearLayout llSelector;
    @BindView(R.id.iv_description)
    public ImageView ivDescription;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.tv_hythm_number)
    public TextView tvHythmNumber;

    /**
     * Created on the first description click and reused afterwards; its show and dismiss callbacks
     * toggle tvRhythmicCues.
     */
    public TooltipWindow mTooltipWindow;
    public CommonLightInfo commonLightInfo;
    /**
     * True when the phone microphone is the rhythm source; rhythmStop and both closeAllRhythm
     * methods use it to pick which of the two set methods to call.
     */
    public boolean isPhoneMicrophone;
    /**
     * Chooses openLightRGB over openLightCCT on start and is passed to sendBroadcastStart.
     */
    public boolean isSupportRgb;
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    /**
     * Devices whose codes appear in the stored or event-supplied code list; its size drives the
     * synced-device label.
     */
    public List<DevicelistInfo.DeviceInfo> mSynchDeviceInfos;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Fetched from DeviceInfoManager on the first rebuild only; later rebuilds filter this same
     * cached list.
     */
    public List<DeviceListMultipleItem> mDevicesWithGroupList;

    /**
     * Shared by the animation view, the loading-dismiss delays and the status debounce;
     * onDestroyView drops everything posted to it.
     */
    public Handler mHandler = new Handler();

    /**
     * Last brightness and scene mode from onlineStatusEvent, read later by mOnlineStatusRunnable.
     */
    public int mLightBrightness;
    public int mLightSceneMode;


    @Override
    protected int getViewId() {
        return getLayout();
    }

    protected abstract int getLayout();

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no current device everything below is skipped, so rhythmReceiver and
        // mSynchDeviceInfos stay null.
        if (mDeviceDto == null) return;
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
        commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        // Without light info or page codes, both flags stay false and the selector keeps its
        // layout visibility.
        if (commonLightInfo == null || StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())) return;

        boolean isSupport = commonLightInfo.getIsSupportControllerMike();
        llSelector.setVisibility(isSupport ? View.VISIBLE : View.GONE);
        // Phone microphone is the default only when the controller microphone is not offered, so a
        // hidden selector always means phone.
        isPhoneMicrophone = !isSupport;
        // Page codes are stored comma separated; the parsed list is mapped to a page style, and
        // any of the six RGB styles below sets isSupportRgb.
        String[] codeList = commonLightInfo.getColorfulPageCode().split(",");
        List<String> codes = Arrays.asList(codeList);
        if (codes == null) return;
        ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(codes);
        if (codeList == null) return;
        isSupportRgb = pageStyle == ColorfulPageStyle.DYNAMIC_RGB ||
                pageStyle == ColorfulPageStyle.RGB ||
                pageStyle == ColorfulPageStyle.DYNAMIC_RGB_CCT ||
                pageStyle == ColorfulPageStyle.RGB_CCT ||
                pageStyle == ColorfulPageStyle.DYNAMIC_RGB_WHITE ||
                pageStyle == ColorfulPageStyle.RGB_WHITE;
    }

    private void initListener() {
        llContent.setOnTouchListener(this);
    }

    private ControlRhythmReceiver rhythmReceiver;

    private void getCacheSynchDevices() {
        mSynchDeviceInfos = new ArrayList<DevicelistInfo.DeviceInfo>();
        RhythmDeviceCodesInfo rhythmDeviceCodesInfo = DBHelper.getInstance().getRhythmDeviceCodesInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        // Codes are stored as a JSON array of strings; with nothing stored the list stays empty
        // and the label is left untouched.
        if (rhythmDeviceCodesInfo != null && !StringUtil.isEmpty(rhythmDeviceCodesInfo.getSynchDeviceCodes())) {
            String synchDeviceCodes =rhythmDeviceCodesInfo.getSynchDeviceCodes();
            LogUtil.e("-synchDeviceCodes-"+ synchDeviceCodes);
            List<String> userCodeList = new Gson().fromJson(synchDeviceCodes, new TypeToken<List<String>>() {}.getType());
            getSynchDeviceInfos(userCodeList);
        }

    }

    private void initRhythm() {
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        // Copied into the static LightRhythmService.deviceVersion before the service can be
        // started by setPhoneMikeRhythm.
        if (commonLightInfo != null) LightRhythmService.deviceVersion = commonLightInfo.getDeviceVersion();
        initChooseMicrophone();
        // Listens for the same two actions that the start and stop paths broadcast.
        IntentFilter inFilter = new IntentFilter();
        inFilter.addAction("broadcast_action_start_rhythm");
        inFilter.addAction("broadcast_action_stop_rhythm");
        rhythmReceiver = new ControlRhythmReceiver();
        AppUtils.registerBroadcast(mContext, rhythmReceiver, inFilter);
    }


    protected abstract void initChooseMicrophone();


    private void getSynchDeviceInfos(List<String> userCodeList) {
        if (mDevicesWithGroupList == null) {
            mDevicesWithGroupList = DeviceInfoManager.getInstance().getCurrentAllDevicesWithGroup();
        }
        mSynchDeviceInfos.clear();
        // Items without device info are skipped, and contains prevents duplicates; for example,
        // three stored codes of which two match listed devices give a label count of 2.
        for (DeviceListMultipleItem deviceItem : mDevicesWithGroupList) {
            DevicelistInfo.DeviceInfo deviceInfo = deviceItem.getDeviceInfo();
            if (deviceInfo != null) {
                if (userCodeList.contains(MeshLightUtils.getDeviceCodeByDeviceInfo(deviceInfo)) && !mSynchDeviceInfos.contains(deviceInfo)) {
                    mSynchDeviceInfos.add(deviceInfo);
                }
            }
        }
        setSynchDeviceNumUI(mSynchDeviceInfos.size());
    }

    @OnClick({R.id.iv_description, R.id.ll_controller, R.id.ll_phone, R.id.rl_rhythm_details})
    public void onViewClicked(View view) {
        // Every click is ignored while HomeUtil.isControllable refuses the device.
        if (!HomeUtil.isControllable(mDeviceDto, getActivity())) return;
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
                if (mTooltipWindow.isTooltipShown()) mTooltipWindow.dismissTooltip();
                else mTooltipWindow.showToolTip(ivDescription);
                break;
            case R.id.ll_controller:  //遥控器
                // Switching to the controller needs no permission, while the phone tap first asks
                // for audio permission and then calls chooseMicrophone(true).
                chooseMicrophone(false);
                break;
            case R.id.ll_phone: //手机
                checkPermission(true, false);
                break;
            case R.id.rl_rhythm_details:
                switchRhythActivity();
                break;
        }
    }

    protected abstract void setMicrophoneUI(boolean isPhoneRhythm);

    public void chooseMicrophone(boolean isCurrentPhoneRhythm) {
        //如果已经处于状态了，那么选择不同的麦克风则需要把当前的关闭，然后开启新的
        isPhoneMicrophone = isCurrentPhoneRhythm;
        setMicrophoneUI(isCurrentPhoneRhythm);
        if (rhythmAnimation.getRhythmState()) {
            showLoading();
            int delayTime1;
            int delayTime2;
            if (isCurrentPhoneRhythm) {
                // Neither call submits to synced devices. Either direction costs 1 phone slot plus
                // 2 controller slots, so loading stays for 3 intervals.
                delayTime1 = setControllerMikeRhythm(false, false, false);
                delayTime2 = setPhoneMikeRhythm(true, false, true);
            } else {
                delayTime1 = setPhoneMikeRhythm(false, false, false);
                delayTime2 = setControllerMikeRhythm(true, false, true);
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                }
            }, (delayTime1 + delayTime2) * PanelClient.CODE_SEND_INTERVAL);
        }
    }

    //节律控制
    @Override
    public void rhythmStart() {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;

        // Telink lamps on old firmware get the update dialog instead, and the animation is never
        // started.
        if (HomeUtil.isTelinkLamp(mDeviceDto.getMeshAddress(), mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())
                && !MeshLightUtils.isNewFirmwareVersion(mDeviceDto)) {
            showUpdateFirmwareDialog();
            return;
        }
        // The animation starts first; the phone path then waits for the permission result before
        // starting the phone source.
        rhythmAnimation.start();
        if (isSupportRgb) openLightRGB();
        else openLightCCT();

        // isSubmit is true here so synced devices follow the start.
        if (isPhoneMicrophone) checkPermission(false, true);
        else setControllerMikeRhythm(true, true, false);
    }

    public abstract void openLightRGB();

    public abstract void openLightCCT();

    @Override
    public void rhythmStop() {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;

        // Stops only the source the flag currently names, and submits the stop to synced devices.
        if (isPhoneMicrophone) setPhoneMikeRhythm(false, true, false);
        else setControllerMikeRhythm(false, true, false);
    }


    @Override
    public void startLoading() {
        showLoading();
    }

    @Override
    public void stopLoading() {
        dismissLoading();
    }


    private void checkPermission(boolean currentClickPhoneRhythm, boolean isSubmit) {
        // Below Android M the permission is granted at install time, so the action runs directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (currentClickPhoneRhythm) chooseMicrophone(true);
            else setPhoneMikeRhythm(true, isSubmit, currentClickPhoneRhythm);
            return;
        }
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        // Only audio recording is requested; on denial nothing further happens.
        // currentClickPhoneRhythm true means a microphone switch, false means starting phone
        // rhythm from rhythmStart.
        rxPermissions.requestEach("android.permission.RECORD_AUDIO").subscribe(permission -> {
            if (!permission.granted) return;
            switch (permission.name) {
                case "android.permission.RECORD_AUDIO":
                    if (currentClickPhoneRhythm) chooseMicrophone(true);
                    else setPhoneMikeRhythm(true, isSubmit, currentClickPhoneRhythm);
                    break;
            }
        });
    }

    //控制 app 调整亮度
    protected abstract void startPhoneRhythm();


    /**
     * Returns the number of send slots used: 1 for this source plus whatever synchDeviceListRhythm
     * reports when submitting.
     */
    public int setPhoneMikeRhythm(boolean isOpen, boolean isSubmit, boolean currentClickPhoneRhythm) {
        int delayTime = 0;
        // The toast is shown only when the user switches to the phone while rhythm runs.
        if (isOpen && currentClickPhoneRhythm) showToast(R.string.strip085);

        if (isOpen) {
            startPhoneRhythm();
            mContext.startService(new Intent(mContext, LightRhythmService.class));
            sendBroadcastStart("broadcast_action_start_rhythm", isSupportRgb);
        } else {
            // Pending PanelClient commands are cleared before stopping, so queued phone-rhythm
            // sends do not go out after the stop.
            PanelClient.getInstance().clearQueue();
            stopPhoneRhythm();
            mContext.sendBroadcast(new Intent("broadcast_action_stop_rhythm"));
        }
        delayTime += 1;
        if (isSubmit) delayTime += synchDeviceListRhythm(isOpen);
        return delayTime;
    }

    public abstract void sendBroadcastStart(String startRhythm, boolean isSupportRgb);

    //关闭APP本地调整亮度
    protected abstract void stopPhoneRhythm();

    /**
     * Same contract as setPhoneMikeRhythm but counts 2 slots for this source.
     */
    public int setControllerMikeRhythm(boolean isOpen, boolean isSubmit, boolean currentClickPhoneRhythm) {
        int delayTime = 0;
        if (isOpen && currentClickPhoneRhythm) showToast(R.string.strip086);
        if (isOpen) {
            startControlRhythm();
            startBroadcast();
        } else {
            stopControlRhythm();
            stopBroadcast();
        }
        delayTime += 2;
        if (isSubmit) delayTime += synchDeviceListRhythm(isOpen);
        return delayTime;
    }

    public abstract void startControlRhythm();

    public abstract void startBroadcast();

    public abstract void stopControlRhythm();

    public abstract void stopBroadcast();

    /**
     * 同步
     *
     * @param isOpen 开或关
     */
    public abstract int synchDeviceListRhythm(boolean isOpen);

    public abstract void switchRhythActivity();

    /**
     * Stops the current source with submit, stops the animation, then waits delayTime intervals
     * before navigating: 1 finishes PanelLightWifiActivity, 2 switches tab to choosePage, 3
     * switches light, 4 opens settings; other values only dismiss loading. For example, the
     * controller path with a sync count of 3 waits 5 intervals.
     */
    public void closeAllRhythm(int actionType, int choosePage) {
        showLoading();
        int delayTime = isPhoneMicrophone ? setPhoneMikeRhythm(false, true, false) :
                setControllerMikeRhythm(false, true, false);
        if (rhythmAnimation != null) rhythmAnimation.stop();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                switch (actionType) {
                    // Cases 2 to 4 cast the host, so they require a BasePanelLightWifiActivity.
                    case 1://mode
                        AppManager.getAppManager().finishActivity(PanelLightWifiActivity.class);
                        break;
                    case 2://page
                        ((BasePanelLightWifiActivity) getActivity()).chooseTabPage(choosePage);
                        break;
                    case 3: //next
                        ((BasePanelLightWifiActivity) getActivity()).onSwitchLight();
                        break;
                    case 4://set
                        ((BasePanelLightWifiActivity) getActivity()).switchSetActivity();
                        break;
                }
            }
        }, delayTime * PanelClient.CODE_SEND_INTERVAL);
    }

    /**
     * Same stop as above, without loading, delay or navigation.
     */
    public void closeAllRhythm() {
        if (isPhoneMicrophone) setPhoneMikeRhythm(false, true, false);
        else setControllerMikeRhythm(false, true, false);
        if (rhythmAnimation != null) {
            rhythmAnimation.stop();
        }
    }

    public boolean getRhythmState() {
        // Returns false until the view is bound.
        if (rhythmAnimation != null) {
            return rhythmAnimation.isRhythmOpen;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rhythmListChangeEvent(RhythmListChangeEvent event) {
        getSynchDeviceInfos(event.getEviceCodes());
    }

    private void setSynchDeviceNumUI(int synchDeviceSize) {
        // The count is formatted into an HTML string; zero clears the label.
        if (synchDeviceSize > 0) {
            String teach = String.format(getResources().getString(R.string.strip081), synchDeviceSize);
            tvHythmNumber.setText(StringUtil.getFromHtmlString(teach));
        } else {
            tvHythmNumber.setText("");
        }
    }

    CommonCenterDialog commonCenterDialog;

    private void showUpdateFirmwareDialog() {
        // Built once and reused; a group opens the upgrade list, and a single device passes itself
        // and the host activity's firmware info.
        if (commonCenterDialog == null) {
            commonCenterDialog = new CommonCenterDialog(mContext,
                    getResources().getString(R.string.strip102),
                    getResources().getString(R.string.common_mix_305), null,
                    new CommonCenterDialog.OnClickListener() {
                        @Override
                        public void onConfirm() {
                            Bundle bundle = new Bundle();
                            if (mDeviceDto.isGroup()) {
                                startActivity(bundle, PanelLightWifiUpgradeListActivity.class);
                            } else {
                                bundle.putSerializable("bundle_key_device_item_info", mDeviceDto);
                                bundle.putSerializable("bundle_key_firmware_info", ((BasePanelLightWifiActivity) getActivity()).mDeviceFirmwareInfo);
                                startActivity(bundle, PanelLightWifiFirmwareUpdateActivity.class);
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
        // The receiver is only registered when init found a device
        if (rhythmReceiver != null) {
            mContext.unregisterReceiver(rhythmReceiver);
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the content hides the cue text; returning false lets the touch continue to
        // other handlers.
        tvRhythmicCues.setVisibility(View.GONE);
        return false;
    }

    private Runnable mOnlineStatusRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------mOnlineStatusRunnable---------");
            // Guards against running after the fragment is destroyed.
            if (mDestroy) return;

            // Zero brightness only stops the animation; if it is not running, none of the branches
            // below act either.
            if (mLightBrightness == 0 && rhythmAnimation.getRhythmState()) {
                rhythmAnimation.stop();
            } else if (mLightSceneMode == 247 && mLightBrightness != 0) {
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
                    // Only the controller branch starts its broadcast here; the phone branch does
                    // not start the phone source.
                    startBroadcast();
                    synchDeviceListRhythm(true);
                    rhythmAnimation.start();
                }
            } else {
                // Any other state stops a running rhythm, including its broadcast and the synced
                // devices.
                if (rhythmAnimation.getRhythmState()) {
                    stopBroadcast();
                    synchDeviceListRhythm(false);
                    rhythmAnimation.stop();
                }
            }
        }
    };

    /**
     * Each event overwrites the values and reschedules, so events at 0 and 2 seconds produce one
     * run at 5 seconds with the second event's values.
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
        // Removes pending loading dismissals and the status runnable so they cannot touch views
        // that are gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}
