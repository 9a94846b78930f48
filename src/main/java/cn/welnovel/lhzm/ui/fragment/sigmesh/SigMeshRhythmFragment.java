/*
 * Drives a rhythm screen for one current device, where lights follow sound picked up by either the
 * phone's microphone or the controller's own. init reads the device from the application, sets the
 * microphone choice and RGB flag from its stored light info, registers a receiver for the start
 * and stop rhythm broadcasts, and loads the cached list of devices synchronized with it. Starting
 * and stopping send commands through the WiCom client or the Sigmesh client, first to the main
 * device and then to each entry of the static synchronized list. That list is rebuilt when a
 * RhythmListChangeEvent arrives. Phone-driven rhythm needs the RECORD_AUDIO permission and also
 * sends a start broadcast carrying the device code, the RGB flag and a type of 4 or 5.
 */
package cn.welnovel.lhzm.ui.fragment.sigmesh;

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
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.RhythmDeviceCodesInfo;
import cn.welnovel.lhzm.event.RhythmListChangeEvent;
import cn.welnovel.lhzm.manger.DeviceInfoManager;
import cn.welnovel.lhzm.receiver.ControlRhythmReceiver;
import cn.welnovel.lhzm.service.LightRhythmService;
import cn.welnovel.lhzm.ui.activity.mesh.SigmeshRhythmDetailsActivity;
import cn.welnovel.lhzm.ui.activity.mesh.sigmesh.SigMeshActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.widget.RhythmAnimationView;
import cn.welnovel.lhzm.widget.TooltipWindow;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvelia.sigmeshlib.SigMeshManager;
import com.library.utils.AppManager;
import com.library.utils.AppUtils;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bluetooth rhythm
 */
public class SigMeshRhythmFragment extends SigMeshBaseFragment implements RhythmAnimationView.RhythmClickListener, View.OnTouchListener {

    @BindView(R.id.iv_phone)
    public ImageView ivPhone;
    @BindView(R.id.iv_controller)
    public ImageView ivController;
    @BindView(R.id.rhythm_animation)
    public RhythmAnimationView rhythmAnimation;
    @BindView(R.id.ll_selector)
    public LinearLayout llSelector;
    @BindView(R.id.tv_rhythmic_cues)
    public TextView tvRhythmicCues;
    @BindView(R.id.iv_description)
    public ImageView ivDescription;
    @BindView(R.id.tv_hythm_number)
    public TextView tvHythmNumber;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.iv_arrow)
    public ImageView ivArrow;
    @BindView(R.id.ll_rhythm_details)
    public LinearLayout llRhythmDetails;
    @BindView(R.id.ll_phone)
    public LinearLayout llPhone;
    @BindView(R.id.ll_controller)
    public LinearLayout llController;
    /**
     * Registered in initRhythm and unregistered in onDestroy, so those two calls must stay paired.
     */
    private ControlRhythmReceiver rhythmReceiver;

    public boolean isInitPage;
    /**
     * Carries the start broadcast and the delayed page action of closeAllRhythm; onDestroyView
     * clears all of its pending callbacks.
     */
    public Handler mHandler = new Handler();

    //所有设备
    public List<DeviceListMultipleItem> mDevicesWithGroupList;
    //Devices synchronized with this device's rhythm
    public static List<DevicelistInfo.DeviceInfo> mSynchDeviceInfos = new CopyOnWriteArrayList<>();
    /**
     * Static and set from the application in init; every start and stop method reads it, so it
     * must be set before any rhythm command.
     */
    public static DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * True only for the six RGB page styles listed in initView; stays false when there is no
     * stored light info or page code.
     */
    public boolean isSupportRgb;
    /**
     * Picks the microphone that drives the rhythm; stopRhythmCommand also reads it to decide
     * whether to send the stop broadcast.
     */
    public boolean isPhoneMicrophone;
    /**
     * Created on the first description tap and reused after that.
     */
    private TooltipWindow mTooltipWindow;
    CommonCenterDialog commonCenterDialog;

    /**
     * Initialization method
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        // Must come first, because each of the following steps looks up stored data by this
        // device's code.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        initView();
        initListener();
        initRhythm();
        getCacheSynchDevices();
    }

    private synchronized void initView() {
        // Phone microphone is the default and stays chosen when the early return below is taken.
        isPhoneMicrophone = true;
        rhythmAnimation.setHandler(mHandler);
        CommonLightInfo mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        // Without light info or a page code, visibility keeps the layout defaults, the phone stays
        // chosen and isSupportRgb stays false.
        if (mCommonLightInfo == null || StringUtil.isEmpty(mCommonLightInfo.getColorfulPageCode())) return;
        boolean isSupportControllerMike = mCommonLightInfo.getIsSupportControllerMike();
        boolean isSupportPhoneMike = mCommonLightInfo.getIsSupportPhoneMike();
        // Phone only (true, false): both options become INVISIBLE while phone stays chosen;
        // controller only: just the controller shows; both: both show and phone is chosen.
        if (isSupportPhoneMike && !isSupportControllerMike) {
            llPhone.setVisibility(View.INVISIBLE);
        } else
            llPhone.setVisibility(isSupportPhoneMike ? View.VISIBLE : View.INVISIBLE);
        llSelector.setVisibility(View.VISIBLE);
        llController.setVisibility(isSupportControllerMike ? View.VISIBLE : View.INVISIBLE);
        isPhoneMicrophone = isSupportPhoneMike;
        // Besides updating the icons, this restarts the rhythm with the new microphone if the
        // animation already reports it running.
        chooseMicrophone(isSupportPhoneMike);
        // The page code is a comma-separated list, so "a,b" gives the two entries passed to
        // getPageStyle.
        String[] strs = mCommonLightInfo.getColorfulPageCode().split(",");
        List list = Arrays.asList(strs);
        if (list == null) return;
        ColorfulPageStyle pageStyle = MeshLightUtils.getPageStyle(list);
        if (strs == null) return;
        isSupportRgb = pageStyle == ColorfulPageStyle.DYNAMIC_RGB ||
                pageStyle == ColorfulPageStyle.RGB ||
                pageStyle == ColorfulPageStyle.DYNAMIC_RGB_CCT ||
                pageStyle == ColorfulPageStyle.RGB_CCT ||
                pageStyle == ColorfulPageStyle.DYNAMIC_RGB_WHITE ||
                pageStyle == ColorfulPageStyle.RGB_WHITE ||
                false;
    }

    private void initListener() {
        rhythmAnimation.setRhythmClickListener(this);
        llContent.setOnTouchListener(this);
    }

    /**
     * Loads the cached codes of the synchronized devices
     */
    private void getCacheSynchDevices() {
        // The codes are stored as a JSON array of strings, such as ["c1","c2"], under the main
        // device's code.
        final RhythmDeviceCodesInfo rhythmDeviceCodesInfo = DBHelper.getInstance().getRhythmDeviceCodesInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (null != rhythmDeviceCodesInfo && !StringUtil.isEmpty(rhythmDeviceCodesInfo.getSynchDeviceCodes())) {

            String eviceCodesStr = rhythmDeviceCodesInfo.getSynchDeviceCodes();
            LogUtil.e("-synchDeviceCodes-" + eviceCodesStr);
            Gson gson = new Gson();
            // When there is no record or it is empty, nothing is called and the static list keeps
            // whatever entries it already held.
            getSynchDeviceInfos(gson.fromJson(eviceCodesStr, new TypeToken<List<String>>() {
            }.getType()));
        }
    }

    private void getSynchDeviceInfos(List<String> synchDeviceCodes) {
        // The full device list is fetched once and then reused by later change events.
        if (null == mDevicesWithGroupList)
            mDevicesWithGroupList = DeviceInfoManager.getInstance().getCurrentAllDevicesWithGroup();
        // Rebuilt from scratch: items without device info are skipped, and contains drops
        // duplicates, so an empty code list leaves the list empty.
        mSynchDeviceInfos.clear();
        for (DeviceListMultipleItem multipleItem : mDevicesWithGroupList) {
            DevicelistInfo.DeviceInfo deviceInfo = multipleItem.getDeviceInfo();
            if (deviceInfo == null) continue;
            if (synchDeviceCodes.contains(MeshLightUtils.getDeviceCodeByDeviceInfo(deviceInfo))) {
                if (!mSynchDeviceInfos.contains(deviceInfo))
                    mSynchDeviceInfos.add(deviceInfo);
            }
        }
        // For example, 2 matches show the formatted count, while 0 clears the text.
        setSynchDeviceNumUI(mSynchDeviceInfos.size());
    }

    private void setSynchDeviceNumUI(int num) {
        if (num > 0) {
            // The format string is filled with the count and then parsed as HTML.
            tvHythmNumber.setText(StringUtil.getFromHtmlString(String.format(getResources().getString(R.string.strip081), num)));
        } else {
            tvHythmNumber.setText("");
        }
    }

    /**
     * Delivered on the main thread, so the count TextView can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rhythmListChangeEvent(RhythmListChangeEvent event) {
        getSynchDeviceInfos(event.getEviceCodes());
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_sig_mesh_rhythm;
    }

    public void updateConfigure(CommonLightInfo commonLightInfo) {
    }

    private void initRhythm() {
        CommonLightInfo mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (mCommonLightInfo != null) {
            // Handed to the static field of LightRhythmService before any start broadcast; left
            // unchanged when there is no light info.
            LightRhythmService.deviceVersion = mCommonLightInfo.getDeviceVersion();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("broadcast_action_start_rhythm");
        intentFilter.addAction("broadcast_action_stop_rhythm");
        rhythmReceiver = new ControlRhythmReceiver();
        // Listens for the same two actions that startPhoneRhythm and stopRhythmCommand broadcast.
        AppUtils.registerBroadcast(mContext, rhythmReceiver, intentFilter);
    }

    @OnClick({R.id.iv_description, R.id.ll_controller, R.id.ll_phone, R.id.rl_rhythm_details})
    public void onViewClicked(View view) {
        // Every tap is ignored when the device is not controllable.
        if (!HomeUtil.isControllable(mDeviceDto, getActivity())) return;
        switch (view.getId()) {
            case R.id.iv_description:
                if (mTooltipWindow == null) {
                    // The listener shows the cue text only while the tooltip itself is shown.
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
                // A second tap on the icon closes the open tooltip instead of reopening it.
                if (mTooltipWindow.isTooltipShown()) {
                    mTooltipWindow.dismissTooltip();
                    return;
                }
                mTooltipWindow.showToolTip(ivDescription);
                break;
            case R.id.ll_controller:
                chooseMicrophone(false);
                break;
            case R.id.ll_phone:
                chooseMicrophone(true);
                break;
            case R.id.rl_rhythm_details:
                //start Activity rhythm details
                Bundle bundle = new Bundle();
                // The details screen gets the current running state, the RGB flag and the
                // microphone choice.
                bundle.putBoolean("rhythm_state", rhythmAnimation.getRhythmState());
                bundle.putBoolean("is_support_rgb", isSupportRgb);
                bundle.putBoolean("is_phone_rhythm", isPhoneMicrophone);
                mContext.startActivity(bundle, SigmeshRhythmDetailsActivity.class);
                break;
        }
    }

    private void chooseMicrophone(boolean isPhoneMicrophone) {
        // The icons change even when no rhythm is running; in that case only the choice is stored.
        setMicrophoneUI(isPhoneMicrophone);
        //If the rhythm is in progress
        if (rhythmAnimation.getRhythmState()) {
            //Stop first, then start
            //调用停的命令
            stopRhythmCommand();
            // Assigned after the stop, so stopRhythmCommand still sends the stop broadcast
            // according to the previous microphone.
            this.isPhoneMicrophone = isPhoneMicrophone;
            if (isPhoneMicrophone) {
                //Phone Microphone
                checkPermission();
            } else {
                //Control Microphone
                startDeviceRhythm();  //controller mike
            }
        } else {
            this.isPhoneMicrophone = isPhoneMicrophone;
        }
    }

    protected void setMicrophoneUI(boolean microphoneIsPhone) {
        //mike
        if (microphoneIsPhone) {
            ivPhone.setImageResource(R.mipmap.icon_checked_black);
            ivController.setImageResource(R.mipmap.icon_uncheck);
        } else {
            ivPhone.setImageResource(R.mipmap.icon_uncheck);
            ivController.setImageResource(R.mipmap.icon_checked_black);
        }
    }

    @Override
    public void rhythmStart() {
        // Called by the animation view; skipped when the device is not controllable.
        if (!HomeUtil.isControllable(mDeviceDto, mContext)) return;
        if (isPhoneMicrophone) {
            checkPermission();  //phone mike
        } else {
            startDeviceRhythm();  //controller mike
        }
    }

    @Override
    public void rhythmStop() {
        // The animation stops before the stop commands are sent.
        rhythmAnimation.stop();
        stopRhythmCommand();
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
     * Check permissions
     */
    private void checkPermission() {
        // Below API 23, permissions are granted at install, so the phone rhythm starts at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            startPhoneRhythm();
            return;
        }
        new RxPermissions(getActivity())
                .requestEach(
                        Manifest.permission.RECORD_AUDIO)
                .subscribe(permission -> {
                    // If the user denies the permission, nothing starts, and the animation is not
                    // started either.
                    if (!permission.granted) {
                        return;
                    }
                    // requestEach emits once per permission, and only RECORD_AUDIO is requested
                    // here.
                    switch (permission.name) {
                        case Manifest.permission.RECORD_AUDIO:
                            startPhoneRhythm();
                            break;
                    }
                });
    }

    /**
     * Starts the rhythm driven by the phone microphone.
     */
    public void startPhoneRhythm() {
        //WiCom
        int rhythmDeviceType = 5;
        // The branch is chosen by the WiCom client's static device info rather than mDeviceDto;
        // each WiCom start passes 0 as its second argument.
        if (DownLightWIComClient.mDeviceInfo != null && HomeUtil.isWiCom(DownLightWIComClient.mDeviceInfo.getConnectModel())) {
            DownLightWIComClient.getInstance().startSyncDeviceRhythm(DownLightWIComClient.mDeviceInfo.getDeviceMac(), 0);
            //Synchronized binding from all devices
            for (DevicelistInfo.DeviceInfo deviceInfo : mSynchDeviceInfos) {
                DownLightWIComClient.getInstance().startSyncDeviceRhythm(deviceInfo.getDeviceMac(), 0);
            }
            //Mesh
        } else {
            // Every node, the main one and each synchronized one, is picked with setNode before
            // its start, and the local provisioner address is passed as the sync source.
            Integer address = SigMeshManager.getInstance().provisionerAddress();
            SigmeshUtils.setNode(mDeviceDto);
            LKLog.debug("lk_sigmeshlib_rhythm_startSyncDeviceRhythm() ==>3");
            SigmeshClient.getInstance().startSyncDeviceRhythm(address);
            LogUtil.e("-----------startAppRhythm----------address:" + address);
            // The type is 4 for the mesh path and stays 5 for the WiCom path; it travels in the
            // broadcast below.
            rhythmDeviceType = 4;
            //Synchronized binding from all devices
            for (DevicelistInfo.DeviceInfo deviceInfo : mSynchDeviceInfos) {
                    SigmeshUtils.setNode(deviceInfo);
                LKLog.debug("lk_sigmeshlib_rhythm_startSyncDeviceRhythm() ==>4");
                    SigmeshClient.getInstance().startSyncDeviceRhythm(address);
            }
        }
        // The animation starts after the commands have been sent.
        rhythmAnimation.start();
        final int deviceType = rhythmDeviceType;
        // A zero delay still queues the broadcast on the handler, so it runs after the current
        // message has finished.
        mHandler.postDelayed(() -> {
            mContext.sendBroadcast(new Intent("broadcast_action_start_rhythm")
                    .putExtra("rhythm_maindevicecode", MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto))
                    .putExtra("support_rgb_device", isSupportRgb)
                    .putExtra("rhythm_device_type", deviceType));
        }, 0);
    }

    /**
     * Starts the rhythm driven by the device's own microphone.
     */
    public void startDeviceRhythm() {
        // The animation starts before the address checks below.
        rhythmAnimation.start();
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            String deviceMac = mDeviceDto.getDeviceMac();
            if (StringUtil.isEmpty(deviceMac)) return;
            // A group is started with false; a single device gets true only when at least one
            // synchronized device exists.
            if (mDeviceDto.isGroup()) {
                DownLightWIComClient.getInstance().startDeviceRhythm(mDeviceDto.getDeviceMac(), false);
            } else {
                DownLightWIComClient.getInstance().startDeviceRhythm(deviceMac, !mSynchDeviceInfos.isEmpty());
            }
            //Synchronized binding from all devices
            for (DevicelistInfo.DeviceInfo deviceInfo : mSynchDeviceInfos) {
                // Each synchronized device is given the main device's MAC as its source.
                DownLightWIComClient.getInstance().startSyncDeviceRhythm(deviceInfo.getDeviceMac(), deviceMac);
            }
        } else {
            String sigmeshAddress = mDeviceDto.getSigmeshAddress();
            //For a group, use the address of the first online member
            if (mDeviceDto.isGroup()) {
                // For a group, the first online member's address replaces the group's own; if no
                // member is online, the group address is kept.
                List<DeviceListMultipleItem> mDevicesWithGroupList = HomeUtil.getDevicesByGroupcode(mDeviceDto.getSmallGroupCode());
                for (DeviceListMultipleItem item : mDevicesWithGroupList) {
                    DevicelistInfo.DeviceInfo mDeviceInfo = item.getDeviceInfo();
                    if (mDeviceInfo.isDeviceOnLine()) {
                        sigmeshAddress = mDeviceInfo.getSigmeshAddress();
                        break;
                    }
                }
            }
            // With no address, no command is sent.
            if (StringUtil.isEmpty(sigmeshAddress)) return;
            SigmeshUtils.setNode(sigmeshAddress);
            SigmeshClient.getInstance().startDeviceRhythm(!mSynchDeviceInfos.isEmpty());
            //Synchronized binding from all devices
            for (DevicelistInfo.DeviceInfo deviceInfo : mSynchDeviceInfos) {
                SigmeshUtils.setNode(deviceInfo);
                LKLog.debug("lk_sigmeshlib_rhythm_startSyncDeviceRhythm() ==>5");
                // The address must be decimal digits, such as "5" giving 5, or Integer.parseInt
                // throws.
                SigmeshClient.getInstance().startSyncDeviceRhythm(Integer.parseInt(sigmeshAddress));
            }
        }
    }

    /**
     * 调用停止的命令
     */
    public void stopRhythmCommand() {
        LogUtil.e("-----------stopRhythmCommand----------");
        // The main device is stopped first, then each synchronized node: a WiCom device through
        // the WiCom client, as it was started, else each selected by setNode before its stop.
        if (HomeUtil.isWiCom(mDeviceDto.getConnectModel())) {
            DownLightWIComClient.getInstance().stopRhythm(mDeviceDto.getDeviceMac());
            for (DevicelistInfo.DeviceInfo deviceInfo : mSynchDeviceInfos) {
                DownLightWIComClient.getInstance().stopRhythm(deviceInfo.getDeviceMac());
            }
        } else {
            SigmeshUtils.setNode(mDeviceDto);
            SigmeshClient.getInstance().stopRhythm();
            //Synchronized binding from all devices
            for (DevicelistInfo.DeviceInfo deviceInfo : mSynchDeviceInfos) {
                SigmeshUtils.setNode(deviceInfo);
                SigmeshClient.getInstance().stopRhythm();
            }
        }
        //是手机的话。发送广播停止服务
        if (isPhoneMicrophone) {
            // Only the phone mode sends the stop broadcast, matching the start broadcast sent only
            // by startPhoneRhythm.
            mContext.sendBroadcast(new Intent("broadcast_action_stop_rhythm"));
        }
    }

    /**
     * Stops the rhythm, then performs the requested page action after a delay.
     */
    public void closeAllRhythm(int fun, int index) {
        // fun selects the action after a 1000 ms pause: 1 finishes SigMeshActivity, 2 switches to
        // tab index, 3 switches light, 4 opens the set page, and any other value only hides
        // loading.
        showLoading();
        rhythmStop();
        mHandler.postDelayed(() -> {
            dismissLoading();
            switch (fun) {
                case 2:
                    ((SigMeshActivity) getActivity()).switchTab(index);
                    break;
                case 3:
                    ((SigMeshActivity) getActivity()).switchLight();
                    break;
                case 4:
                    ((SigMeshActivity) getActivity()).switchSetPage();
                    break;
                case 1:
                    AppManager.getAppManager().finishActivity(SigMeshActivity.class);
                    break;
            }
        }, 1000);
    }

    public boolean getRhythmState() {
        // Returns false once unbind has set the animation view to null.
        return rhythmAnimation != null && rhythmAnimation.isRhythmOpen;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also stops LightRhythmService, which a phone-driven rhythm may have left running.
        mContext.unregisterReceiver(rhythmReceiver);
        mContext.stopService(new Intent(mContext, LightRhythmService.class));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the content hides the cue; returning false lets the touch continue to other
        // handlers.
        tvRhythmicCues.setVisibility(View.GONE);
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending broadcast and page action so neither runs after the view is gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}
