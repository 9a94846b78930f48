/*
 * Runs the rhythm (music-sync) page of a Wi-Fi strip light as an abstract fragment, with
 * subclasses supplying the layout and the actual start, stop and sync commands. init takes the
 * current device from the application, reads its stored light info to choose phone or controller
 * microphone and RGB or CCT, registers a start/stop rhythm receiver and loads the cached list of
 * synced devices. Start and stop requests from RhythmAnimationView go down either the
 * phone-microphone path or the controller path. Each path returns a count of PanelClient send
 * intervals, which is used to delay hiding the loading view or moving to another page. Device
 * status reports are debounced for three seconds before the animation and mode flags are brought
 * in line with the reported brightness and scene mode.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.fragment;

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
import cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.activity.BaseStripeLightWifiActivity;
import cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.activity.StripeLightWifiActivity;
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
 * Receives play/stop callbacks from the rhythm animation view and touches on the content area;
 * subclasses must provide the layout and every protocol-specific action declared abstract below.
 */
public abstract class BaseStripeLightWifiRhythmFragment extends BaseFragment implements RhythmAnimationView.RhythmClickListener, View.OnTouchListener {

    @BindView(R.id.iv_description)
    public ImageView ivDescription;
    @BindView(R.id.iv_phone)
    public ImageView ivPhone;
    @BindView(R.id.iv_controller)
    public ImageView ivController;
    @BindView(R.id.tv_rhythmic_cues)
    public TextView tvRhythmicCues;
    @BindView(R.id.rhythm_animation)
    public RhythmAnimationView rhythmAnimation;
    @BindView(R.id.tv_hythm_number)
    public TextView tvHythmNumber;
    @BindView(R.id.iv_arrow)
    public ImageView ivArrow;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.ll_selector)
    public LinearLayout llSelector;

    /**
     * Taken from the application in init; when it is null init returns at once, so no listeners
     * are wired and no receiver is registered.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;

    /**
     * Looked up by device code; when it is null or has no page code, isSupportRgb stays false and
     * the selector's visibility is left as laid out.
     */
    public CommonLightInfo commonLightInfo;
    // 跟当前界面关联的设备
    public List<DeviceListMultipleItem> mDevicesWithGroupList;
    // 与当前界面同步的设备
    public List<DevicelistInfo.DeviceInfo> mSynchDeviceInfos;
    // 当前是否是电话麦克风模式
    public boolean isPhoneMicrophone;
    // 当前是否支持RGB
    public boolean isSupportRgb;
    /**
     * Shared by the animation view, the loading delays, the status debounce and the delayed page
     * actions; onDestroyView removes everything still pending on it.
     */
    public Handler mHandler = new Handler();
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);

    /**
     * Only created in initRhythm, so onDestroy unregisters it only when init got that far.
     */
    private ControlRhythmReceiver rhythmReceiver;
    public TooltipWindow mTooltipWindow;
    /**
     * Latest values from onlineStatusEvent, read later by mOnlineStatusRunnable rather than when
     * they arrive.
     */
    public int mLightBrightness;
    public int mLightSceneMode;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    /**
     * Layout resource returned through getViewId.
     */
    protected abstract int getLayout();

    /**
     * The order matters: initView sets isPhoneMicrophone and isSupportRgb before initRhythm calls
     * the subclass initChooseMicrophone, and getCacheSynchDevices runs last to create
     * mSynchDeviceInfos.
     */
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

    /*=================================初始化：开始===========================*/
    private synchronized void initView() {
        rhythmAnimation.setHandler(mHandler);
        commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo == null || StringUtil.isEmpty(commonLightInfo.getColorfulPageCode()))
            return;
        boolean isSupportControllerMike = commonLightInfo.getIsSupportControllerMike();
        llSelector.setVisibility(isSupportControllerMike ? View.VISIBLE : View.GONE);
        // A light without controller-microphone support is forced to phone mode; otherwise the
        // controller is the default.
        isPhoneMicrophone = !isSupportControllerMike;
        // The stored page codes are comma-separated, e.g. "a,b" becomes ["a","b"], and the whole
        // list is mapped to one page style.
        String[] pageCodes = commonLightInfo.getColorfulPageCode().split(",");
        List<String> pageCodesList = Arrays.asList(pageCodes);
        if (pageCodesList != null) {
            ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(pageCodesList);
            if (pageCodes != null) {
                // Any of the six RGB-capable styles enables RGB; every other style leaves it
                // false, which makes rhythmStart turn the light on with openLightCCT.
                isSupportRgb = pageStyle == ColorfulPageStyle.DYNAMIC_RGB ||
                        pageStyle == ColorfulPageStyle.RGB ||
                        pageStyle == ColorfulPageStyle.DYNAMIC_RGB_CCT ||
                        pageStyle == ColorfulPageStyle.RGB_CCT ||
                        pageStyle == ColorfulPageStyle.DYNAMIC_RGB_WHITE ||
                        pageStyle == ColorfulPageStyle.RGB_WHITE;
            }
        }
    }

    private void initListener() {
        llContent.setOnTouchListener(this);
    }

    /*
     * 获取设备缓存的同步列表
     * */
    private void getCacheSynchDevices() {
        // The list is created before the early return, so with no cache it stays empty and the
        // count label is not touched.
        mSynchDeviceInfos = new ArrayList<>();
        RhythmDeviceCodesInfo rhythmDeviceCodesInfo = DBHelper.getInstance().getRhythmDeviceCodesInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        // 有可能切换主页面的时候才获取到同步列表
        if (rhythmDeviceCodesInfo == null || StringUtil.isEmpty(rhythmDeviceCodesInfo.getSynchDeviceCodes()))
            return;
        String synchDeviceCodes = rhythmDeviceCodesInfo.getSynchDeviceCodes();
        LogUtil.e("-synchDeviceCodes-" + synchDeviceCodes);
        // The synced codes are stored as a JSON string array, e.g. ["c1","c2"].
        List<String> deviceCodes = new Gson().fromJson(synchDeviceCodes, new TypeToken<List<String>>() {
        }.getType());
        getSynchDeviceInfos(deviceCodes);
    }

    private void initRhythm() {
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if(commonLightInfo != null){
            // A static field on the service, set here so it is in place before setPhoneMikeRhythm
            // starts the service.
            LightRhythmService.deviceVersion = commonLightInfo.getDeviceVersion();
        }
        initChooseMicrophone();
        // Listens for the same two action strings that setPhoneMikeRhythm broadcasts.
        IntentFilter intentFilter = new IntentFilter();// 创建IntentFilter对象
        intentFilter.addAction("broadcast_action_start_rhythm");
        intentFilter.addAction("broadcast_action_stop_rhythm");
        rhythmReceiver = new ControlRhythmReceiver();
        AppUtils.registerBroadcast(mContext, rhythmReceiver, intentFilter);
    }

    protected abstract void initChooseMicrophone();
    /*=================================初始化：结束===========================*/

    /*=================================事件：开始===========================*/
    @OnClick({R.id.iv_description, R.id.ll_phone, R.id.ll_controller, R.id.rl_rhythm_details})
    public void onViewClicked(View v) {
        // When the device is not controllable, every click in this handler is ignored.
        if(!HomeUtil.isControllable(mDeviceDto,(BaseActivity) getActivity())){
            return;
        }
        switch (v.getId()) {
            case R.id.iv_description:
                // Created once on first click; its show and dismiss callbacks also show and hide
                // the cue text.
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
                // Choosing the phone goes through the RECORD_AUDIO check first, while choosing the
                // controller switches directly.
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

    // 手机麦克风切换
    public void chooseMicrophone(boolean clickPhotoMike) {
        // Mode flag and UI change at once, but commands are sent only if the animation is running.
        // Switching to phone stops the controller (2 intervals) and starts the phone (1 interval),
        // so loading stays up for 3 × CODE_SEND_INTERVAL. Neither call syncs other devices.
        isPhoneMicrophone = clickPhotoMike;
        setMicrophoneUI(clickPhotoMike);
        // 当前是否是动的
        if (rhythmAnimation.getRhythmState()) {
            showLoading();
            int delayTime1, delayTime2;
            if (clickPhotoMike) {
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
            },  PanelClient.CODE_SEND_INTERVAL * (delayTime1+delayTime2));
        }
    }

    // 开始律动
    @Override
    public void rhythmStart() {
        // Rejected starts return before the animation starts.
        if(!HomeUtil.isControllable(mDeviceDto,mContext)){
            return;
        }
        // A Telink lamp on old firmware gets the upgrade dialog instead, and nothing is sent.
        if(HomeUtil.isTelinkLamp(mDeviceDto.getMeshAddress(),mDeviceDto.getProductType(),mDeviceDto.getSeriesCategory())
                && !MeshLightUtils.isNewFirmwareVersion(mDeviceDto)){
            showUpdateFirmwareDialog();
            return;
        }
        rhythmAnimation.start();

        // Passed as isNeedSynch, so a start from the animation also starts the synced devices.
        boolean isStartScene = true;
        if (isSupportRgb) {
            openLightRGB();
        } else {
            openLightCCT();
        }
        if (isPhoneMicrophone) {
            // On the phone path, the phone source is only started once RECORD_AUDIO is granted.
            checkPermission(false, isStartScene);
        } else {
            setControllerMikeRhythm(true, isStartScene,false);
        }
    }

    @Override
    public void rhythmStop() {
        if(!HomeUtil.isControllable(mDeviceDto,mContext)){
            return;
        }
        // Stops whichever source is current and syncs the stop to the listed devices.
        if (isPhoneMicrophone) {
            setPhoneMikeRhythm(false, true,false);
        } else {
            setControllerMikeRhythm(false, true,false);
        }
    }

    public abstract void openLightCCT();

    public abstract void openLightRGB();

    public abstract void switchRhythActivity();

    public abstract void startControlRhythm();

    public abstract void startBroadcast();

    public abstract void stopControlRhythm();

    public abstract void stopBroadcast();

    @Override
    public void startLoading() {
        showLoading();
    }

    @Override
    public void stopLoading() {
        dismissLoading();
    }

    // 开启手机麦克风
    private void checkPermission(boolean clickPhotoMike, boolean isNeedSynch) {
        // 判断当前的系统版本
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (clickPhotoMike) {
                chooseMicrophone(true);
            } else {
                setPhoneMikeRhythm(true, isNeedSynch, clickPhotoMike);
            }
        } else {
            RxPermissions rxPermissions = new RxPermissions(getActivity());
            // requestEach emits one Permission per requested name; only a granted RECORD_AUDIO
            // continues into the switch or start.
            rxPermissions.requestEach(Manifest.permission.RECORD_AUDIO).
                    subscribe(new Action1<Permission>() {
                        @Override
                        public void call(Permission permission) {
                            if (permission.granted) {
                                switch (permission.name) {
                                    case Manifest.permission.RECORD_AUDIO:
                                        if (clickPhotoMike) {
                                            chooseMicrophone(true);
                                        } else {
                                            setPhoneMikeRhythm(true, isNeedSynch, clickPhotoMike);
                                        }
                                        break;
                                }
                            }
                        }
                    });
        }
    }

    // 更改手机麦克风律动：true 开始；false 暂停
    public int setPhoneMikeRhythm(boolean isRhythm, boolean isNeedSynch,boolean isClickPhotoMike) {
        // The phone path counts as one send interval, plus whatever synchDeviceListRhythm returns
        // when syncing.
        int delayTime = 1;
        if(isRhythm && isClickPhotoMike){
            // The toast only appears when the user explicitly switches to the phone while the
            // rhythm is running.
            showToast(R.string.strip085);
        }
        if (isRhythm) {
            startPhoneRhythm();
            mContext.startService(new Intent(mContext, LightRhythmService.class));
            sendBroadcastStart("broadcast_action_start_rhythm",isSupportRgb);
        } else {
            // Drops anything queued on PanelClient before stopping, then broadcasts the stop
            // action to the registered receiver.
            PanelClient.getInstance().clearQueue();
            stopPhoneRhythm();
            mContext.sendBroadcast(new Intent("broadcast_action_stop_rhythm"));
        }
        if (isNeedSynch) {
            delayTime += synchDeviceListRhythm(isRhythm);
        }

        return delayTime;
    }

    public abstract void sendBroadcastStart(String action,boolean isSupportRgb);

    protected abstract void startPhoneRhythm();

    protected abstract void stopPhoneRhythm();

    // 更改控制器模式律动：true 开始；false 暂停
    public int setControllerMikeRhythm(boolean isRhythm, boolean isNeedSynch,boolean isUserClick) {
        // The controller path counts as two send intervals, plus the sync count when syncing.
        int delayTime = 2;
        if(isRhythm && isUserClick){
            // The toast only appears when the user switches to the controller while the rhythm is
            // running.
            showToast(R.string.strip086);
        }
        if (isRhythm) {
            startControlRhythm();
            startBroadcast();
        } else {
            stopControlRhythm();
            stopBroadcast();
        }
        if (isNeedSynch) {
            delayTime += synchDeviceListRhythm(isRhythm);
        }

        return delayTime;
    }

    public abstract int synchDeviceListRhythm(boolean isRhythm);

    /*
     * 关闭所有页面的律动
     * actionType: 1:退出页面 2：切换Tab 3：切换灯 4：切换到设置界面
     * choosePage 切换页面的位置
     * */
    public void closeAllRhythm(int actionType, int choosePage) {
        // Stops the current source with sync, stops the animation, then runs the requested page
        // action after the counted delay. For example, the controller path with a sync count of 3
        // waits 5 × CODE_SEND_INTERVAL.
        showLoading();
        int delayTime;
        if (isPhoneMicrophone) {
            delayTime = setPhoneMikeRhythm(false, true,false);
        } else {
            delayTime = setControllerMikeRhythm(false, true,false);
        }

        if (rhythmAnimation != null) {
            rhythmAnimation.stop();
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                // Cases 2 to 4 cast the host to BaseStripeLightWifiActivity, so the fragment must
                // live in one. Any other actionType only hides the loading view.
                switch (actionType) {
                    case 1:
                        AppManager.getAppManager().finishActivity(StripeLightWifiActivity.class);
                        break;
                    case 2:
                        ((BaseStripeLightWifiActivity) getActivity()).chooseTabPage(choosePage);
                        break;
                    case 3:
                        ((BaseStripeLightWifiActivity) getActivity()).onSwitchLight();
                        break;
                    case 4:
                        ((BaseStripeLightWifiActivity) getActivity()).switchSetActivity();
                        break;
                }
            }
        }, delayTime * PanelClient.CODE_SEND_INTERVAL);
    }

    /*
     * 关闭所有页面的律动
     * */
    public void closeAllRhythm() {
        // Same stop sequence as above, but with no loading view, no delay and no page action.
        if (isPhoneMicrophone) {
            setPhoneMikeRhythm(false, true,false);
        } else {
            setControllerMikeRhythm(false, true,false);
        }

        if (rhythmAnimation != null) {
            rhythmAnimation.stop();
        }
    }

    // 获取首页律动的开启状态
    public boolean getRhythmState() {
        // Null-checked because it may be called before the views are bound.
        if (rhythmAnimation != null) {
            return rhythmAnimation.isRhythmOpen;
        }
        return false;
    }
    /*=================================事件：结束===========================*/

    /*=================================EventBus 开始===========================*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rhythmListChangeEvent(RhythmListChangeEvent event) {
        // Replaces the synced list with the codes carried by the event.
        getSynchDeviceInfos(event.getEviceCodes());
    }
    /*=================================EventBus 结束===========================*/

    /*=================================View 更新 开始===========================*/

    protected abstract void setMicrophoneUI(boolean clickPhotoMike);

    private void setSynchDeviceNumUI(int synchNum) {
        // A positive count shows the formatted HTML text, e.g. 2 fills the strip081 template with
        // 2; zero clears the label.
        if (synchNum > 0) {
            tvHythmNumber.setText(StringUtil.getFromHtmlString(String.format(getResources().getString(R.string.strip081), synchNum)));
        } else {
            tvHythmNumber.setText("");
        }
    }

    /*======================View 更新 结束===========================*/

    /*======================其它 开始===========================*/

    private void getSynchDeviceInfos(List<String> synchCodes) {
        // The device list is fetched once and then reused, so later events only match against
        // devices known at that first fetch.
        if (mDevicesWithGroupList == null) {
            mDevicesWithGroupList = DeviceInfoManager.getInstance().getCurrentAllDevicesWithGroup();
        }
        mSynchDeviceInfos.clear();
        for (DeviceListMultipleItem deviceListMultipleItem : mDevicesWithGroupList) {
            DevicelistInfo.DeviceInfo item = deviceListMultipleItem.getDeviceInfo();
            if (item == null)
                continue;

            // Only entries whose device code appears in synchCodes are kept; the contains check
            // stops the same device from being counted twice.
            if (synchCodes.contains(MeshLightUtils.getDeviceCodeByDeviceInfo(item))) {
                if (!mSynchDeviceInfos.contains(item))
                    mSynchDeviceInfos.add(item);
            }
        }
        setSynchDeviceNumUI(mSynchDeviceInfos.size());
    }

    CommonCenterDialog commonCenterDialog;

    private void showUpdateFirmwareDialog() {
        // Built once and reused on later calls.
        if (commonCenterDialog == null) {
            commonCenterDialog = new CommonCenterDialog(mContext, getResources().getString(R.string.strip102), getResources().getString(R.string.common_mix_305), null, new CommonCenterDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    Bundle bundle = new Bundle();
                    // A group opens the upgrade list. A single device passes itself and the host's
                    // mDeviceFirmwareInfo, which requires the host to be a
                    // BaseCommonLightActivity.
                    if (mDeviceDto.isGroup()) {
                        startActivity(bundle, DeviceUpgradeListActivity.class);
                    } else {
                        bundle.putSerializable("bundle_key_device_item_info",mDeviceDto);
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
    /*======================其它 结束===========================*/

    /*======================生命周期 开始===========================*/

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 设备信息为空时未注册广播
        if (rhythmReceiver != null) {
            // Unregisters on mContext, the same context the receiver was registered with.
            mContext.unregisterReceiver(rhythmReceiver);
        }
    }
    /*======================生命周期 结束===========================*/

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Any touch on the content hides the cue text; returning false leaves the touch
        // unconsumed.
        tvRhythmicCues.setVisibility(View.GONE);
        return false;
    }

    /*=================================上报数据 开始===========================*/
    private Runnable mOnlineStatusRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------mOnlineStatusRunnable---------");
            if (mDestroy) return;
            // Zero brightness during a rhythm only stops the animation; no commands are sent.
            if (mLightBrightness == 0 && rhythmAnimation.getRhythmState()) {
                rhythmAnimation.stop();
            } else {
                // 手机模式
                if (mLightSceneMode == 0xf7 && mLightBrightness != 0) {
                    setMicrophoneUI(true);
                    isPhoneMicrophone = true;
                    if (!rhythmAnimation.getRhythmState()) {
                        synchDeviceListRhythm(true);
                        rhythmAnimation.start();
                    }
                    // 控制器模式
                } else if (mLightSceneMode == 0xf9 && mLightBrightness != 0) {
                    // For 0xf9 with light on, the page switches to controller mode and, if idle,
                    // also calls startBroadcast before syncing and animating.
                    setMicrophoneUI(false);
                    isPhoneMicrophone = false;
                    if (!rhythmAnimation.getRhythmState()) {
                        startBroadcast();
                        synchDeviceListRhythm(true);
                        rhythmAnimation.start();
                    }

                } else {
                    // Any other mode stops a running rhythm by stopping the broadcast, syncing the
                    // stop and stopping the animation.
                    if (rhythmAnimation.getRhythmState()) {
                        stopBroadcast();
                        synchDeviceListRhythm(false);
                        rhythmAnimation.stop();
                    }
                }
            }
        }
    };

    /**
     * Each report overwrites the stored values and restarts a 3-second timer. Reports at 0 s, 1 s
     * and 2.5 s therefore run the runnable once, at 5.5 s, with the last values.
     */
    public synchronized void onlineStatusEvent(OnlineStatusEvent onlineStatusEvent) {
        if (mDestroy)
            return;

        mLightBrightness = onlineStatusEvent.getBrightness();
        mLightSceneMode = onlineStatusEvent.getSceneMode();
        mHandler.removeCallbacks(mOnlineStatusRunnable);
        mHandler.postDelayed(mOnlineStatusRunnable, 3000);
    }

    /*=================================上报数据 结束===========================*/

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the pending debounce and any delayed page action, so none of them touches views
        // that are gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}
