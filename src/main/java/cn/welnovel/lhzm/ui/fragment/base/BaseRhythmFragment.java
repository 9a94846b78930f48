/*
 * Shared logic for a rhythm-light screen that subclasses complete with their own layout and device
 * commands. init loads the current device from the application, reads its cached light info to set
 * up the microphone selector and RGB support, registers a receiver for the start and stop rhythm
 * actions, and restores the cached list of synchronized devices. Start and stop requests from the
 * animation view go either to the phone-microphone path (service plus broadcast) or the
 * controller-microphone path. Each path returns a count of sent commands, and loading indicators
 * or navigation are delayed by that count times PanelClient.CODE_SEND_INTERVAL. Status updates are
 * debounced for three seconds before the UI is matched to the reported scene mode and brightness.
 */
package cn.welnovel.lhzm.ui.fragment.base;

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
import cn.welnovel.lhzm.receiver.ControlRhythmReceiver;
import cn.welnovel.lhzm.service.LightRhythmService;
import cn.welnovel.lhzm.ui.activity.home.MeshFirmwareUpdateActivity;
import cn.welnovel.lhzm.ui.activity.mesh.BaseCommonLightActivity;
import cn.welnovel.lhzm.ui.activity.mesh.CommonMeshLightActivity;
import cn.welnovel.lhzm.ui.activity.mesh.DeviceUpgradeListActivity;
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.MiniLightBeltActivity;
import cn.welnovel.lhzm.ui.activity.wifilight.WifiLightActivity;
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
 * [节奏灯基类，存放节奏灯复用逻辑]
 */
public abstract class BaseRhythmFragment extends BaseFragment implements RhythmAnimationView.RhythmClickListener, View.OnTouchListener {
    @BindView(R.id.iv_description)
    public ImageView ivDescription;
    @BindView(R.id.tv_rhythmic_cues)
    public TextView tvRhythmicCues;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.tv_hythm_number)
    public TextView tvHythmNumber;
    @BindView(R.id.ll_selector)
    public LinearLayout llSelector;
    @BindView(R.id.iv_phone)
    public ImageView ivPhone;
    @BindView(R.id.iv_controller)
    public ImageView ivController;
    @BindView(R.id.iv_arrow)
    public ImageView ivArrow;
    @BindView(R.id.rhythm_animation)
    public RhythmAnimationView rhythmAnimation;

    /**
     * Registered in initRhythm and unregistered in onDestroy; it stays null when init returns
     * early, so onDestroy then skips unregistering.
     */
    private ControlRhythmReceiver rhythmReceiver;

    public CommonLightInfo commonLightInfo;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    public List<DevicelistInfo.DeviceInfo> mSynchDeviceInfos;
    public List<DeviceListMultipleItem> mDevicesWithGroupList;
    public boolean isPhoneMicrophone;//当前是否使用手机麦克风
    /**
     * Set by initView from the cached page style; it picks openLightRGB or openLightCCT in
     * rhythmStart and is passed to sendBroadcastStart.
     */
    public boolean isSupportRgb;
    public TooltipWindow mTooltipWindow;
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    /**
     * Shared with the animation view; onDestroyView clears every callback on it, which also drops
     * any pending debounce, loading dismissal or closeAllRhythm navigation.
     */
    public Handler mHandler = new Handler();
    /**
     * Written by onlineStatusEvent and read later by mOnlineStatusRunnable, so the runnable always
     * acts on the latest values received.
     */
    public int mLightSceneMode,mLightBrightness;
    /**
     * Built lazily on the first firmware prompt and then reused.
     */
    CommonCenterDialog commonCenterDialog;

    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without a current device nothing below runs, so the listener, receiver, microphone flags
        // and synchronized list are all left unset.
        if(mDeviceDto == null)return;
        // Subclass setup runs first, before the view state, the receiver and the synchronized
        // count it may depend on are set.
        initImpl();
        rhythmAnimation.setRhythmClickListener(this);
        initView();
        initListener();
        initRhythm();
        getCacheSynchDevices();
    }

    private synchronized void initView() {
        rhythmAnimation.setHandler(mHandler);
        commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        // Without cached info or a page code, isSupportRgb stays false and isPhoneMicrophone keeps
        // its default of false.
        if(commonLightInfo == null || StringUtil.isEmpty((commonLightInfo.getColorfulPageCode())))return;

        //是否支持切换手机麦克风或控制器麦克风
        boolean isSupportControllerMike = commonLightInfo.getIsSupportControllerMike();
        llSelector.setVisibility(isSupportControllerMike ? View.VISIBLE : View.GONE);
        // A light without a controller microphone is forced onto the phone microphone; otherwise
        // the controller microphone is the default.
        isPhoneMicrophone = !isSupportControllerMike; // false 为使用控制器麦克风

        //判断是否含有单色节奏灯页面样式
        String colorfulPageCode = commonLightInfo.getColorfulPageCode();
        // The page code is a comma-separated list, e.g. "a,b" becomes ["a","b"], which
        // MeshLightUtils.getPageStyle reduces to one style.
        String[] codes = colorfulPageCode.split(",");
        List<String> codeList = Arrays.asList(codes);
        if (codeList != null) {
            ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(codeList);
            if (codes != null){
                // RGB support holds for the six styles that include RGB, whether dynamic or not
                // and whether alone or combined with CCT or white.
                isSupportRgb = pageStyle == ColorfulPageStyle.DYNAMIC_RGB || pageStyle == ColorfulPageStyle.RGB || pageStyle == ColorfulPageStyle.DYNAMIC_RGB_CCT || pageStyle == ColorfulPageStyle.RGB_CCT || pageStyle == ColorfulPageStyle.DYNAMIC_RGB_WHITE || pageStyle == ColorfulPageStyle.RGB_WHITE;
            }
        }
    }

    private void initListener() {
        llContent.setOnTouchListener(this);
    }

    /**
     * 初始化缓存同步的设备
     */
    private void getCacheSynchDevices() {
        List<String> mCurrentSynchDeviceCodes;
        // Recreated on every init, so a device with no cached entry starts with an empty
        // synchronized list and a cleared count.
        mSynchDeviceInfos = new ArrayList<>();
        RhythmDeviceCodesInfo deviceCodesInfo = DBHelper.getInstance().getRhythmDeviceCodesInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (deviceCodesInfo != null){
            String synchDeviceCodes = deviceCodesInfo.getSynchDeviceCodes();
            if (!StringUtil.isEmpty(synchDeviceCodes)){
                LogUtil.e("-synchDeviceCodes-" + synchDeviceCodes);
                // The cached codes are stored as a JSON string array, e.g. ["A1","B2"], which is
                // parsed into a List<String>.
                mCurrentSynchDeviceCodes = new Gson().fromJson(synchDeviceCodes,new TypeToken<List<String>>(){}.getType());
                getSynchDeviceInfos(mCurrentSynchDeviceCodes);
            }
        }
    }

    private void initRhythm() {
        // This local shadows the field; it is used only to set the static device version that
        // LightRhythmService reads.
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null)
            LightRhythmService.deviceVersion = commonLightInfo.getDeviceVersion();
        initChooseMicrophone();

        IntentFilter filter = new IntentFilter();
        // The stop action string matches the one setPhoneMikeRhythm broadcasts when it closes the
        // phone path.
        filter.addAction("broadcast_action_start_rhythm");
        filter.addAction("broadcast_action_stop_rhythm");
        rhythmReceiver = new ControlRhythmReceiver();
        AppUtils.registerBroadcast(mContext, rhythmReceiver, filter);

    }

    /**
     * 通过缓存获取当前同步的设备
     */
    private void getSynchDeviceInfos(List<String> synchDeviceCodes) {
        // The full device list is fetched once and reused by later change events, so devices added
        // to the manager afterwards are not seen here.
        if (mDevicesWithGroupList == null)
            mDevicesWithGroupList = DeviceInfoManager.getInstance().getCurrentAllDevicesWithGroup();
        mSynchDeviceInfos.clear();
        // Keeps only entries that carry device info and whose device code is in the given list;
        // contains() prevents adding an equal device twice. The final size drives the count label.
        for (DeviceListMultipleItem multipleItem : mDevicesWithGroupList) {
            DevicelistInfo.DeviceInfo deviceInfo = multipleItem.getDeviceInfo();
            if (deviceInfo != null) {
                String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(deviceInfo);
                if (synchDeviceCodes.contains(deviceCode)) {
                    if (!mSynchDeviceInfos.contains(deviceInfo))
                        mSynchDeviceInfos.add(deviceInfo);
                }
            }
        }
        setSynchDeviceNumUI(mSynchDeviceInfos.size());
    }

    @OnClick({R.id.iv_description, R.id.ll_phone, R.id.rl_rhythm_details, R.id.ll_controller})
    public void onViewClicked(View view) {
        // Every click is ignored while the device is not controllable.
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity()))
            return;

        switch (view.getId()) {
            case R.id.ll_phone:
                // Choosing the phone goes through the permission check, so chooseMicrophone(true)
                // runs only after RECORD_AUDIO is granted.
                checkPermission(true,false);
                break;
            case R.id.ll_controller:
                chooseMicrophone(false);
                break;
            case R.id.iv_description:
                // The tooltip is created once; its show and dismiss callbacks toggle the cue text,
                // and each click flips its shown state.
                if (mTooltipWindow == null)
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
                if (mTooltipWindow.isTooltipShown()) {
                    mTooltipWindow.dismissTooltip();
                } else {
                    mTooltipWindow.showToolTip(ivDescription);
                }
                break;
            case R.id.rl_rhythm_details:
                switchRhythActivity();
                break;
        }
    }

    /**
     * 切换麦克风
     */
    public void chooseMicrophone(boolean isClickPhotoMike) {
        // The flag and UI always change, but the light is reconfigured only while the rhythm is
        // running: the old source is stopped, then the new one is started with a toast, neither
        // synced to other devices. Switching to the phone gives closeNum 2 plus openNum 1, so
        // loading hides after 3 × CODE_SEND_INTERVAL.
        isPhoneMicrophone = isClickPhotoMike;
        setMicrophoneUI(isClickPhotoMike);
        if (rhythmAnimation.getRhythmState()) {
            showLoading();
            int closeNum;
            int openNum;
            if (isClickPhotoMike) {
                closeNum = setControllerMikeRhythm(false, false, false);
                openNum = setPhoneMikeRhythm(true, false, true);
            } else {
                closeNum = setPhoneMikeRhythm(false, false, false);
                openNum = setControllerMikeRhythm(true, false, true);
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                }
            }, (closeNum + openNum) * PanelClient.CODE_SEND_INTERVAL);
        }
    }

    @Override
    public void rhythmStart() {
        // Start is refused for uncontrollable devices, and Telink lamps without new firmware get
        // the upgrade prompt instead.
        if (!HomeUtil.isControllable(mDeviceDto,mContext))
            return;

        //判断是否为 Telink固件灯，判断是否需要升级
        if (HomeUtil.isTelinkLamp(mDeviceDto.getMeshAddress(),mDeviceDto.getProductType(),mDeviceDto.getSeriesCategory()) && !MeshLightUtils.isNewFirmwareVersion(mDeviceDto)){
            showUpdateFirmwareDialog();
            return;
        }

        // The animation starts and the light is opened in RGB or CCT before the source is chosen;
        // the phone path then waits on the permission result, with syncing on and no toast.
        rhythmAnimation.start();
        if (isSupportRgb){
                openLightRGB();
        }else {
                openLightCCT();
        }

        if (isPhoneMicrophone) {
            checkPermission(false,true);
        } else
            setControllerMikeRhythm(true, true, false);
    }

    @Override
    public void rhythmStop() {
        if (!HomeUtil.isControllable(mDeviceDto,mContext))
            return;

        // The source to stop follows the current microphone flag, and synchronized devices are
        // stopped too.
        if (isPhoneMicrophone)
            setPhoneMikeRhythm(false, true, false);
        else
            setControllerMikeRhythm(false, true, false);
    }

    @Override
    public void startLoading() {
        showLoading();
    }

    @Override
    public void stopLoading() {
        dismissLoading();
    }

    private void checkPermission(boolean isClickPhotoMike,boolean isNeedSynch) {
        // Below API 23 the microphone permission is granted at install time, so the action runs
        // directly.
        if (Build.VERSION.SDK_INT < 23){
            if (isClickPhotoMike)
                chooseMicrophone(true);
            else
                setPhoneMikeRhythm(true,isNeedSynch,isClickPhotoMike);
            return;
        }

        //判断麦克风权限是否同意
        RxPermissions rxPermission = new RxPermissions(getActivity());
        // requestEach emits one result per requested permission; a denied result does nothing.
        rxPermission.requestEach(Manifest.permission.RECORD_AUDIO)
                .subscribe(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        if (permission.granted) {
                            String permissionName = permission.name;
                            switch (permissionName) {
                                case Manifest.permission.RECORD_AUDIO:
                                    if (isClickPhotoMike)
                                        chooseMicrophone(true);
                                    else
                                        setPhoneMikeRhythm(true,isNeedSynch,isClickPhotoMike);
                                    break;
                            }
                        }
                    }
                });
    }


    /**
     * 开启手机麦克风节奏
     */
    public int setPhoneMikeRhythm(boolean open, boolean isNeedSynch, boolean isClickPhotoMike) {
        // The toast is shown only when the user explicitly picked the phone while opening.
        if (open && isClickPhotoMike)showToast(R.string.strip085);
        if (open) {
            startPhoneRhythm();
            mContext.startService(new Intent(mContext, LightRhythmService.class));
            sendBroadcastStart("broadcast_action_start_rhythm",isSupportRgb);
        } else {
            // Queued panel commands are dropped before stopping, so pending rhythm commands are
            // not sent after the stop.
            PanelClient.getInstance().clearQueue();
            stopPhoneRhythm();
            mContext.sendBroadcast(new Intent("broadcast_action_stop_rhythm"));
        }
        // The phone path counts as one command, plus whatever synchDeviceListRhythm reports when
        // syncing; e.g. a sync returning 2 gives 3.
        int closeNum = 1;
        return isNeedSynch ? closeNum + synchDeviceListRhythm(open) : closeNum;
    }


    /**
     * 开启控制器麦克风节奏
     */
    public int setControllerMikeRhythm(boolean open, boolean isNeedSynch, boolean isClickControllerMike) {
        if (open && isClickControllerMike)showToast(R.string.strip086);
        if (open) {
            startControlRhythm();
            startBroadcast();
        } else {
            stopControlRhythm();
            stopBroadcast();
        }
        // The controller path counts as two commands, plus the sync count when syncing.
        int closeNum = 2;
        return isNeedSynch ? closeNum + synchDeviceListRhythm(open) : closeNum;
    }

    /**
     * 关闭节奏灯，并且跳转到指定界面
     */
    public void closeAllRhythm(int type, int choosePage) {
        // Stops the active source with syncing, then waits closeNum × CODE_SEND_INTERVAL before
        // acting on type: 1 finishes the three light-setting activities, 2 switches tab to
        // choosePage, 3 calls onSwitchLight, 4 opens settings; any other value only dismisses
        // loading. Types 2 to 4 cast the host to BaseCommonLightActivity.
        showLoading();
        int closeNum;
        if (isPhoneMicrophone)
            closeNum = setPhoneMikeRhythm(false, true, false);
        else
            closeNum = setControllerMikeRhythm(false, true, false);
        if(null != rhythmAnimation)
            rhythmAnimation.stop();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                switch (type){
                    case 1:
                        AppManager.getAppManager().finishActivity(CommonMeshLightActivity.class);

                        /** Wifi灯设置界面 */
                        AppManager.getAppManager().finishActivity(WifiLightActivity.class);

                        /** 结束迷你lite灯带设置界面 */
                        AppManager.getAppManager().finishActivity(MiniLightBeltActivity.class);
                        break;
                    case 2:
                        ((BaseCommonLightActivity)getActivity()).chooseTabPage(choosePage);
                        break;
                    case 3:
                        ((BaseCommonLightActivity)getActivity()).onSwitchLight();
                        break;
                    case 4:
                        ((BaseCommonLightActivity)getActivity()).switchSetActivity();
                        break;
                }
            }
        }, closeNum * PanelClient.CODE_SEND_INTERVAL);
    }

    /**
     * Same shutdown as closeAllRhythm(type, choosePage) but with no loading indicator, delay or
     * navigation.
     */
    public void closeAllRhythm() {
        if (isPhoneMicrophone)
            setPhoneMikeRhythm(false, true, false);
        else
            setControllerMikeRhythm(false, true, false);

        if(null != rhythmAnimation)
            rhythmAnimation.stop();
    }

    /**
     * 获取节奏灯动画状态
     */
    public boolean getRhythmState() {
        // Reports false when the animation view is not bound.
        if (rhythmAnimation != null)
            return rhythmAnimation.isRhythmOpen;
        return false;
    }

    /**
     * 更新选中同步的设备
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rhythmListChangeEvent(RhythmListChangeEvent changeEvent) {
        // Replaces the synchronized devices with those matching the event's codes and refreshes
        // the count.
        getSynchDeviceInfos(changeEvent.getEviceCodes());
    }

    private void setSynchDeviceNumUI(int size) {
        // A positive size is shown through a formatted HTML string; zero clears the label.
        if (size > 0)
            tvHythmNumber.setText(StringUtil.getFromHtmlString(String.format(getResources().getString(R.string.strip081), size)));
        else
            tvHythmNumber.setText("");
    }

    private void  showUpdateFirmwareDialog() {
        if (commonCenterDialog == null) {
            commonCenterDialog = new CommonCenterDialog(mContext, getResources().getString(R.string.strip102),getResources().getString(R.string.common_mix_305), null, new CommonCenterDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    Bundle bundle = new Bundle();
                    // Groups open the upgrade list with an empty bundle; a single device passes
                    // itself and the host activity's firmware info.
                    if(mDeviceDto.isGroup()){
                        startActivity(bundle, DeviceUpgradeListActivity.class);
                    }else{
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initRhythm.
        if (rhythmReceiver != null)
            mContext.unregisterReceiver(rhythmReceiver);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        tvRhythmicCues.setVisibility(View.GONE);
        // Returning false lets the touch continue to other handlers; it only hides the cue text.
        return false;
    }

    /**
     * Each update overwrites the stored values and reschedules the runnable, so it runs once, 3000
     * ms after the last update in a burst, using the latest values.
     */
    public synchronized void onlineStatusEvent(OnlineStatusEvent event) {
        if (mDestroy)return;
        mLightBrightness = event.getBrightness();
        mLightSceneMode = event.getSceneMode();
        mHandler.removeCallbacks(mOnlineStatusRunnable);
        mHandler.postDelayed(mOnlineStatusRunnable,3000);
    }

    private Runnable mOnlineStatusRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------mOnlineStatusRunnable---------");
            if (mDestroy) return;
            // Brightness 0 while running only stops the animation; no commands are sent.
            if (mLightBrightness == 0 && rhythmAnimation.getRhythmState()){
                rhythmAnimation.stop();
                return;
            }

            // Scene mode 0xf7 with nonzero brightness switches to the phone-microphone state, and
            // if stopped, starts synced devices and the animation.
            if (mLightSceneMode == 0xf7 && mLightBrightness != 0) {
                setMicrophoneUI(true);
                isPhoneMicrophone = true;
                if (!rhythmAnimation.getRhythmState()) {
                    synchDeviceListRhythm(true);
                    rhythmAnimation.start();
                }
            }else if (mLightSceneMode == 0xf9 && mLightBrightness != 0) {
                setMicrophoneUI(false);
                isPhoneMicrophone = false;
                if (!rhythmAnimation.getRhythmState()) {
                    startBroadcast();
                    synchDeviceListRhythm(true);
                    rhythmAnimation.start();
                }
            }else{
                // Any other mode stops the broadcast, the synced devices and the animation, but
                // only if the rhythm was running.
                if (rhythmAnimation.getRhythmState()){
                    stopBroadcast();
                    synchDeviceListRhythm(false);
                    rhythmAnimation.stop();
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here keeps delayed runnables from touching views after they are gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    //**********************抽象方法-----------------------------------------------------------------
    protected abstract int getLayout();

    /**
     * Called first in init, before any shared setup.
     */
    public abstract void initImpl();

    /**
     * Returns how many commands were sent, which is added to the delays in chooseMicrophone and
     * closeAllRhythm.
     */
    public abstract int synchDeviceListRhythm(boolean open);

    protected abstract void initChooseMicrophone();

    /**
     * Receives true for the phone microphone and false for the controller.
     */
    protected abstract void setMicrophoneUI(boolean isClickPhotoMike);

    protected abstract void startPhoneRhythm();

    protected abstract void stopPhoneRhythm();

    public abstract void startBroadcast();

    public abstract void stopBroadcast();

    public abstract void startControlRhythm();

    public abstract void stopControlRhythm();

    public abstract void openLightRGB();

    public abstract void openLightCCT();

    /**
     * Called with the start action when the phone path opens, along with the RGB support flag.
     */
    public abstract void sendBroadcastStart(String action, boolean isSupportRgb);

    /**
     * Opened from the rhythm details click.
     */
    public abstract void switchRhythActivity();
}
