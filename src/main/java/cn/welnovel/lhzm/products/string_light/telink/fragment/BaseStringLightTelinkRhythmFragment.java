/*
 * Base screen for a string light's music rhythm mode: it starts and stops rhythm driven either by
 * the phone's microphone or by the light controller's own microphone, and mirrors the state on
 * other devices in a sync list. init reads the current device and, from the database, its light
 * info and cached sync device codes, then registers a receiver for rhythm start/stop broadcasts.
 * Subclasses supply the layout and the device commands (start/stop of each source, broadcasts,
 * RGB/CCT opening, sync). setPhoneMikeRhythm and setControllerMikeRhythm return how many commands
 * they sent, and callers multiply that by PanelClient.CODE_SEND_INTERVAL to decide how long to
 * keep the loading indicator. Online status reports are debounced on mHandler and then used to
 * bring the animation and microphone choice in line with the light's reported scene mode.
 */
package cn.welnovel.lhzm.products.string_light.telink.fragment;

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
import cn.welnovel.lhzm.products.string_light.telink.activity.BaseStringLightTelinkActivity;
import cn.welnovel.lhzm.products.string_light.telink.activity.StringLightTelinkActivity;
import cn.welnovel.lhzm.products.string_light.telink.activity.StringLightTelinkNetworkUpgradeActivity;
import cn.welnovel.lhzm.products.string_light.telink.activity.StringLightTelinkUpgradeListActivity;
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

public abstract  class BaseStringLightTelinkRhythmFragment extends BaseFragment implements RhythmAnimationView.RhythmClickListener ,View.OnTouchListener {

    @BindView(R.id.iv_arrow)
    public ImageView ivArrow;
    @BindView(R.id.iv_description)
    public ImageView ivDescription;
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
    @BindView(R.id.ll_selector)
    public LinearLayout llSelector;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    /**
     * Set in init from the application; when it is null, init returns at once and none of the
     * setup below runs.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;//获取当前的设备
    public RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    public List<DeviceListMultipleItem> mDevicesWithGroupList;
    public TooltipWindow mTooltipWindow;
    /**
     * False means the controller's microphone is the source; initView sets it true when the
     * controller has no microphone, and it is later changed by clicks and online status reports.
     */
    public boolean isPhoneMicrophone;//是否选择手机麦克风
    /**
     * Decides in rhythmStart whether openLightRGB or openLightCCT is called, and is passed along
     * with the start broadcast.
     */
    public boolean isSupportRgb;///支持RGB
    private ControlRhythmReceiver rhythmReceiver;
    /**
     * Devices whose rhythm follows this one; rebuilt by getSynchDeviceInfos and created empty by
     * getCacheSynchDevices on every init.
     */
    public List<DevicelistInfo.DeviceInfo> mSynchDeviceInfos;
    public CommonLightInfo commonLightInfo;
    /**
     * Shared by the loading delays, the online-status debounce and the animation view (see
     * initView); onDestroyView clears everything posted on it.
     */
    public Handler mHandler=new Handler();







    @Override
    protected int getViewId() {
        return getLayout();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // This check must come first because every later step needs the device's code.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        // initImpl runs before the click listener and the other setup, so subclasses can prepare
        // state those steps use.
        initImpl();
        rhythmAnimation.setRhythmClickListener(this);
        initView();
        initListener();
        initRhythm();
        getCacheSynchDevices();
    }

    protected abstract int getLayout();

    public abstract void initImpl();


    private synchronized void initView() {
        // The animation view gets this fragment's handler, so its posted work is also removed in
        // onDestroyView.
        rhythmAnimation.setHandler(mHandler);
        //从数据库查询键值信息
        commonLightInfo=DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        //判断是否支持麦克风
        if(commonLightInfo==null){
            return;
        }
        // Without light info or a page code, the method returns early and both isPhoneMicrophone
        // and isSupportRgb stay false.
        if(StringUtil.isEmpty(commonLightInfo.getColorfulPageCode())){
            return;
        }
        boolean isHaveMike=commonLightInfo.getIsSupportControllerMike();
        llSelector.setVisibility((isHaveMike)?View.VISIBLE:View.GONE);
        // With no controller microphone, the selector is hidden and the phone is the only possible
        // source.
        isPhoneMicrophone=!isHaveMike;
        ///-当前灯的类型-
        String[] keyLights= commonLightInfo.getColorfulPageCode().split(",");
        List<String> keys= Arrays.asList(keyLights);
        if(keys==null){
            return;
        }
        ColorfulPageStyle colorfulPageStyle=MeshLightUtils.getPageStyle(keys);
        if(keyLights==null){
            return;
        }
        // Only these six RGB-capable page styles count as RGB; every other style, including a null
        // style, makes the light start rhythm through openLightCCT.
        isSupportRgb=colorfulPageStyle==ColorfulPageStyle.DYNAMIC_RGB||
                colorfulPageStyle==ColorfulPageStyle.RGB||
                colorfulPageStyle==ColorfulPageStyle.DYNAMIC_RGB_CCT||
                colorfulPageStyle==ColorfulPageStyle.RGB_CCT||
                colorfulPageStyle==ColorfulPageStyle.DYNAMIC_RGB_WHITE||
                colorfulPageStyle==ColorfulPageStyle.RGB_WHITE;
    }

    /****************** 监听事件**************************************************/

    private void initListener() {
        // Touching the content area hides the rhythm cue text; see onTouch.
        llContent.setOnTouchListener(this);
    }


    /*********** 同步列表*************************/
            private void getCacheSynchDevices() {
       // The list is created new before the database read, so mSynchDeviceInfos is never null
       // after init, even when no codes are cached.
       mSynchDeviceInfos = new ArrayList<>();
       RhythmDeviceCodesInfo deviceCodesInfo = DBHelper.getInstance().getRhythmDeviceCodesInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
       if (deviceCodesInfo != null && !StringUtil.isEmpty(deviceCodesInfo.getSynchDeviceCodes())) {
           String synchDeviceCodes = deviceCodesInfo.getSynchDeviceCodes();
           LogUtil.e("-synchDeviceCodes-" + synchDeviceCodes);
           // The cached value is a JSON array of device code strings, e.g. ["c1","c2"].
           List<String> synchDeviceCodeList = new Gson().fromJson(synchDeviceCodes, new TypeToken<List<String>>() {}.getType() );
           getSynchDeviceInfos(synchDeviceCodeList);
       }
   }

    private void initRhythm() {
         //初始化麦克风信息
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if(commonLightInfo!=null){
            // Stores the firmware version in a static field on the service, so the rhythm service
            // can read it once it is started.
            LightRhythmService.deviceVersion=commonLightInfo.getDeviceVersion();
        }

        initChooseMicrophone();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("broadcast_action_start_rhythm");
        intentFilter.addAction("broadcast_action_stop_rhythm");
        rhythmReceiver = new ControlRhythmReceiver();
        // The receiver stays registered until onDestroy unregisters it.
        AppUtils.registerBroadcast(mContext, rhythmReceiver, intentFilter);

    }


    /**
     * 获取同步列表
     *
     * @param synchDeviceCodeList
     */
    private void getSynchDeviceInfos(List<String> synchDeviceCodeList) {
        // The full device and group list is fetched once and reused on later sync-list changes.
        if (mDevicesWithGroupList == null) {
            mDevicesWithGroupList = DeviceInfoManager.getInstance().getCurrentAllDevicesWithGroup();
        }
        mSynchDeviceInfos.clear();
        for (DeviceListMultipleItem item : mDevicesWithGroupList) {
            DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
            // A device is kept only when its code is in the list and it is not already present, so
            // a device that appears in several items is counted once.
            if (deviceInfo != null && synchDeviceCodeList.contains(MeshLightUtils.getDeviceCodeByDeviceInfo(deviceInfo)) && !mSynchDeviceInfos.contains(deviceInfo)) {
                mSynchDeviceInfos.add(deviceInfo);
            }
        }
        //设置同步设备的个数
        setSynchDeviceNumUI(mSynchDeviceInfos.size());
    }

    protected abstract void setMicrophoneUI(boolean isPhoneMicrophone);




    @OnClick({R.id.ll_phone, R.id.ll_controller, R.id.rl_rhythm_details, R.id.iv_description})
    public void onViewClicked(View view) {
        // No action, not even showing the tooltip, happens while the device is not controllable.
        if (!HomeUtil.isControllable(mDeviceDto, (BaseActivity) getActivity())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_description:
                //问号点击事件
                if (mTooltipWindow == null) {
                    // Created once and reused; while the tooltip is shown the cue text is visible,
                    // and it is hidden on dismiss.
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
                // A second click on the question mark closes an open tooltip instead of reopening
                // it.
                if (mTooltipWindow.isTooltipShown()) {
                    mTooltipWindow.dismissTooltip();
                    return;
                }
                mTooltipWindow.showToolTip(ivDescription);
                break;
            case R.id.ll_phone:
                // The phone source first needs the record-audio permission; the controller source
                // needs none.
                checkPermission(true, false);//手机麦克风选中
                break;
            case R.id.ll_controller:
                chooseMicrophone(false);//选择灯麦克风
                break;
            case R.id.rl_rhythm_details:
                switchRhythActivity();
                break;
        }
    }

     public  abstract void switchRhythActivity();


    /**
     * 选择麦克风
     * @param isClickPhotoMike
     */
    public void chooseMicrophone(boolean isClickPhotoMike) {
        // The choice is stored and shown even when rhythm is off, so the next rhythmStart uses it.
        isPhoneMicrophone = isClickPhotoMike;
        setMicrophoneUI(isClickPhotoMike);
        // While rhythm runs, the old source is turned off without sync and the new one is turned
        // on with a toast. E.g. switching to the phone sends 2 (controller off) + 1 (phone on) =
        // 3, so loading lasts 3 × CODE_SEND_INTERVAL.
        if (rhythmAnimation.getRhythmState()) {
            showLoading();
            int cuTime;
            int kaiTime;
            if (isPhoneMicrophone) {
                cuTime = setControllerMikeRhythm(false, false, false);
                kaiTime = setPhoneMikeRhythm(true, false, true);
            } else {
                cuTime = setPhoneMikeRhythm(false, false, false);
                kaiTime = setControllerMikeRhythm(true, false, true);
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                }
            }, (cuTime + kaiTime) * PanelClient.CODE_SEND_INTERVAL);
        }
    }






    /***************************** 队列点击**************************************/

    @Override
    public void rhythmStart() {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // Telink lamps with old firmware do not start rhythm; a dialog offers the upgrade instead.
        if (HomeUtil.isTelinkLamp(mDeviceDto.getMeshAddress(), mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()) && !MeshLightUtils.isNewFirmwareVersion(mDeviceDto)) {//TelinkSDk设备此编码的老固件需强升
            showUpdateFirmwareDialog();
            return;
        }
        // The animation starts before the permission request, so it already runs while the user
        // answers the phone-microphone prompt.
        rhythmAnimation.start();
        if(isSupportRgb){
            openLightRGB();
        }else{
            openLightCCT();
        }
        if (isPhoneMicrophone) {
            // needSynch is true here, so the sync devices are started together with this light.
            checkPermission(false, true);
        } else {
            setControllerMikeRhythm(true, true, false);
        }
    }

    @Override
    public void rhythmStop() {
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
            return;
        }
        // Only the active source is stopped, with sync; the animation itself is not stopped here.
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
    public  abstract void openLightRGB();


    /**
     * 检测权限
     *
     * @param isClickPhotoMike
     * @param needSynch
     */
    private void checkPermission(boolean isClickPhotoMike, boolean needSynch) {
        int version = Build.VERSION.SDK_INT;
        // Below API 23 the permission is granted at install, so the action proceeds at once.
        if (version < 23) {
            if (isClickPhotoMike) {
                chooseMicrophone(true);
            } else {
                // isClickPhotoMike is false on this branch, so the phone-microphone toast is not
                // shown.
                setPhoneMikeRhythm(true, needSynch, isClickPhotoMike);
            }
            return;
        }
        final RxPermissions rxPermission = new RxPermissions(getActivity());
        rxPermission
                .requestEach("android.permission.RECORD_AUDIO")
                .subscribe(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        // A denied permission does nothing: the microphone choice is not changed
                        // and phone rhythm is not started.
                        if (permission.granted) {
                            switch (permission.name) {
                                case "android.permission.RECORD_AUDIO":
                                    if (isClickPhotoMike) {
                                        chooseMicrophone(true);
                                    } else {
                                        setPhoneMikeRhythm(true, needSynch, isClickPhotoMike);
                                    }
                                    break;
                            }
                        }
                    }
                });
    }


    /**
     * 开启或关闭手机麦克风节奏
     *
     * @return 发送指令的次数
     */
    public int setPhoneMikeRhythm(boolean openRhythm, boolean needSynch, boolean isChangeMikePhone) {
        // The toast is shown only when the phone source is being switched on, not on a plain start
        // or stop.
        if (openRhythm && isChangeMikePhone) {
            showToast(R.string.strip085);
        }
        if (openRhythm) {
            startPhoneRhythm();
            mContext.startService(new Intent(mContext, LightRhythmService.class));
            sendBroadcastStart("broadcast_action_start_rhythm", isSupportRgb);
        } else {
            // The panel's command queue is cleared before stopping, so commands still waiting from
            // the running rhythm do not follow the stop.
            PanelClient.getInstance().clearQueue();
            stopPhoneRhythm();
            mContext.sendBroadcast(new Intent("broadcast_action_stop_rhythm"));
        }
        // Counts one command for this light; synchDeviceListRhythm adds the count sent to sync
        // devices, e.g. 1 + 3 = 4.
        int sendTime = 1;
        if (needSynch) {
            sendTime += synchDeviceListRhythm(openRhythm);
        }
        return sendTime;
    }
    public  abstract  void sendBroadcastStart(String start_action,boolean isRgb);


    protected abstract void stopPhoneRhythm();

    protected abstract void startPhoneRhythm();


    /**********灯麦克风*****************/
    public int setControllerMikeRhythm(boolean openRhythm, boolean needSynch, boolean isChangeMikeLight) {
        if (openRhythm && isChangeMikeLight) {
            showToast(R.string.strip086);
        }
        //开启
        if (openRhythm) {
            startControlRhythm();
            startBroadcast();
        } else {//关闭节奏
            stopControlRhythm();
            stopBroadcast();
        }
        // The controller path counts two commands (control plus broadcast), plus whatever the sync
        // step reports.
        int sendTime = 2;
        if (needSynch) {
            sendTime += synchDeviceListRhythm(openRhythm);
        }
        return sendTime;
    }


    public  abstract void startControlRhythm();

   public  abstract void startBroadcast();

   public  abstract void stopControlRhythm();

    public  abstract void stopBroadcast();

    public abstract int synchDeviceListRhythm(boolean openRhythm);

    protected abstract  void initChooseMicrophone();

    /********************* 其他方法***************************************/
    public void closeAllRhythm(int actionType, int choosePage) {
        showLoading();
        // The close always syncs, so the wait covers the commands sent to sync devices too. E.g.
        // controller close with a sync count of 3 gives 2 + 3 = 5 intervals before the action
        // runs.
        int cuTime = 0;
        if (isPhoneMicrophone) {
            cuTime = setPhoneMikeRhythm(false, true, false);
        } else {
            cuTime = setControllerMikeRhythm(false, true, false);
        }
        if (rhythmAnimation != null) {
            rhythmAnimation.stop();
        }
        long time = cuTime * PanelClient.CODE_SEND_INTERVAL;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                // actionType picks what follows the close: 1 finishes the light activity, 2 opens
                // tab choosePage, 3 switches the light, 4 opens settings; any other value only
                // hides loading. Cases 2 to 4 require the host activity to be a
                // BaseStringLightTelinkActivity.
                switch (actionType) {
                    case 1:
                        AppManager.getAppManager().finishActivity(StringLightTelinkActivity.class);
                        break;
                    case 2:
                        ((BaseStringLightTelinkActivity) getActivity()).chooseTabPage(choosePage);
                        break;
                    case 3:
                        ((BaseStringLightTelinkActivity) getActivity()).onSwitchLight();
                        break;
                    case 4:
                        ((BaseStringLightTelinkActivity) getActivity()).switchSetActivity();
                        break;
                }
            }
        }, time);
    }

    /**
     * Same close as above, but with no loading indicator, no wait and no follow-up action.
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
     * Returns false when the animation view is not bound.
     */
    public boolean getRhythmState() {
        boolean isRhythm = false;
        if (rhythmAnimation != null) {
            isRhythm = rhythmAnimation.isRhythmOpen;
        }
        return isRhythm;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rhythmListChangeEvent(RhythmListChangeEvent event) {
        // Rebuilds the sync list from the new codes and updates the count label.
        List<String> synchDeviceCodeList = event.getEviceCodes();
        getSynchDeviceInfos(synchDeviceCodeList);
    }


    private void setSynchDeviceNumUI(int synchNum) {
        // A positive count shows the formatted HTML string; zero clears the label.
        if (synchNum > 0) {
            tvHythmNumber.setText(StringUtil.getFromHtmlString(String.format(getResources().getString(R.string.strip081), synchNum)));
        } else {
            tvHythmNumber.setText("");
        }
    }


    /********
     ************ 更新固件********************************************
     */
    CommonCenterDialog commonCenterDialog;

    private void showUpdateFirmwareDialog() {
        // The dialog is built once and shown again on later attempts.
        if (commonCenterDialog == null) {
            commonCenterDialog = new CommonCenterDialog(mContext, getResources().getString(R.string.strip102), getResources().getString(R.string.common_mix_305), null, new CommonCenterDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    Bundle bundle = new Bundle();
                    // A group goes to the upgrade list; a single device passes itself and the host
                    // activity's firmware info to the network upgrade screen.
                    if (mDeviceDto.isGroup()) {
                        startActivity(bundle, StringLightTelinkUpgradeListActivity.class);
                    } else {
                        bundle.putSerializable("bundle_key_device_item_info", mDeviceDto);
                        bundle.putSerializable("bundle_key_firmware_info", ((BaseStringLightTelinkActivity) getActivity()).mDeviceFirmwareInfo);
                        startActivity(bundle, StringLightTelinkNetworkUpgradeActivity.class);
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        }
        commonCenterDialog.show();
    }





    /************ 生命周期***************************************/

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers an init that returned before initRhythm registered the receiver.
        if (rhythmReceiver != null) {
            mContext.unregisterReceiver(rhythmReceiver);
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        tvRhythmicCues.setVisibility(View.GONE);
        // Returning false leaves the touch unconsumed, so the views underneath still get it.
        return false;
    }



    /**************** 在线时触发*************************************/

    public int mLightBrightness;
    public int mLightSceneMode;
     /**
      * Debounces status reports: each call stores the newest brightness and scene mode and
      * restarts the 3000 ms timer, so only the last report in a burst is applied.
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
    private Runnable mOnlineStatusRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------mOnlineStatusRunnable---------");
            // The fragment may be destroyed while the delay runs; this check stops the runnable
            // from touching its views then.
            if (mDestroy) {
                return;
            }
            //未开灯时
            if (mLightBrightness == 0 && rhythmAnimation.getRhythmState()) {
                rhythmAnimation.stop();
            } else if (mLightSceneMode == 247
                    && mLightBrightness != 0
            ) {//手机麦克风节奏模式且亮度不是0
                setMicrophoneUI(true);
                isPhoneMicrophone = true;
                if (!rhythmAnimation.getRhythmState()) {//未开启
                    // The light already runs rhythm, so only the sync devices and the animation
                    // are started; this light gets no start command.
                    synchDeviceListRhythm(true);
                    rhythmAnimation.start();
                }
            } else if (mLightSceneMode == 249
                    && mLightBrightness != 0
            ) {//灯麦克风节奏模式且亮度不是0
                setMicrophoneUI(false);
                isPhoneMicrophone = false;
                if (!rhythmAnimation.getRhythmState()) {//未开启
                    // On the controller path the broadcast is also restarted before syncing, as
                    // the phone path has none to restart.
                    startBroadcast();
                    synchDeviceListRhythm(true);
                    rhythmAnimation.start();
                }
            } else {//其他模式
                // Any other scene mode means rhythm ended on the light, so a running animation,
                // its broadcast and the sync devices are stopped.
                if (rhythmAnimation.getRhythmState()) {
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
        // Drops all pending posts on the handler, the debounced status check and the loading
        // dismissals included, so none of them runs after the views are gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}
