/*
 * Sends a countdown to lamps or lamp groups that are bound to one panel device, and then tracks
 * replies to see whether every lamp accepted it. The configs come from mCountdownInfoConfigList in
 * the hosting activity. setCountdown sends to every executed config on a background thread.
 * setDeviceIsExecute sets or removes the countdown on one config. Either way, each command goes
 * through the WiCom or the Sigmesh client, depending on the connect model. Replies arrive as
 * EventBus events, are filtered to this panel by MAC and are passed to setCountdownInfoState. The
 * activity's isSetSigleDevice flag decides there whether a reply finishes the single request or
 * counts toward the batch. init must run first, because every method reads mActivity and
 * mDeviceInfo.
 */
package cn.welnovel.lhzm.ui.fragment.panel;

import android.os.Bundle;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.MeshUtil;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelUtil;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.api.wicom.panel.PanelSwitchClient;
import cn.welnovel.lhzm.api.wicom.panel.event.WiComPanelEvent;
import cn.welnovel.lhzm.bean.CountdownInfoConfig;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.event.SigmeshLightPanelSwitchEvent;
import cn.welnovel.lhzm.ui.activity.mesh.panel.SmartPanelCountdownActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;
import com.library.utils.StringUtil;

import com.library.activity.BaseFragment;
import com.library.utils.LogUtil;
import com.orhanobut.logger.Logger;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class XinchipPanelCountdownFragment extends BaseFragment {
    private static final String TAG = "XinchipPanelCountdownFragment";
    /**
     * Set in init by casting the host activity, so this fragment only works inside
     * SmartPanelCountdownActivity.
     */
    private SmartPanelCountdownActivity mActivity;
    private Subscription setCountdownSubscription;
    private DevicelistInfo.DeviceInfo mDeviceInfo;
    /**
     * Result of MeshUtil.getCountdownSecond(hour, minute), passed unchanged as the delay to both
     * clients.
     */
    private int mDelay = 0;
    /**
     * Written on the io thread in the batch loop and read on the main thread after it; reset at
     * the start of each batch.
     */
    public int onLineNum = 0;
    public boolean isDeviceExecute = false;


    @Override
    protected int getViewId() {
        return R.layout.fragment_panel_countdown;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (null != bundle) {
            // Without arguments mDeviceInfo stays null; both event handlers check for that and
            // return early.
            mDeviceInfo = (DevicelistInfo.DeviceInfo) bundle.getSerializable("device_info");
        }
        Logger.d("--mDeviceInfo = " + mDeviceInfo);
        mActivity = (SmartPanelCountdownActivity) getActivity();
    }

    /**
     * 设置倒计时
     *
     * @param hour
     * @param minute
     */
    public void setCountdown(final int hour, final int minute) {
        if (mActivity == null) {
            return;
        }
        if (ListUtil.isEmpty(mActivity.mCountdownInfoConfigList)) {
            mActivity.dismissLoading();
            showToast(R.string.common_mix_123);
            mActivity.setFailed();
            return;
        }
        // Batch mode must be set before the next call. Otherwise setCountdownInfoState would take
        // the single-device branch and return at once, because setSigleConfig is null.
        mActivity.isSetSigleDevice = false;
        setSigleConfig = null;
        // A null address in batch mode clears setSuccess on every config, so replies from an
        // earlier run do not count toward this one.
        setCountdownInfoState(null, true);
        // Cancels a previous batch still running, so two loops don't interleave sends or share the
        // counters.
        if (setCountdownSubscription != null) {
            unSubscribe(setCountdownSubscription);
        }
        mDelay = MeshUtil.getCountdownSecond(hour, minute);
        onLineNum = 0;
        isDeviceExecute = false;

        setCountdownSubscription = Observable.just("setCountdown")
                .observeOn(Schedulers.io())
                .map(s -> {
                    try {
                        for (CountdownInfoConfig countdownInfoConfig : mActivity.mCountdownInfoConfigList) {
                            if (!countdownInfoConfig.isExecute()) {
                                continue;
                            }
                            // Each executed config waits 400 ms before its command. For example,
                            // three executed configs take at least 1.2 s in all.
                            Thread.sleep(400);
                            // Set even when the device then turns out to be offline; the
                            // subscriber uses this to tell "nothing selected" apart from "nothing
                            // reachable".
                            isDeviceExecute = true;
                            boolean isOnline = countdownInfoConfig.isDeviceOnLine() || countdownInfoConfig.isGatewayOnLine();
                            if (!isOnline) {
                                continue;
                            }
                            onLineNum++;
                            if (HomeUtil.isWicomLamp(countdownInfoConfig.getConnectModel())) {
                                PanelSwitchClient.getInstance().setCountDown(countdownInfoConfig.getMac(), mDeviceInfo.getDeviceMac(), mDelay);
                            } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(countdownInfoConfig.getConnectModel())) {
                                // The Sigmesh target node is chosen first, because bindCountDown
                                // itself takes only the panel MAC.
                                SigmeshUtils.setNode(countdownInfoConfig.getSigmeshAddress(), countdownInfoConfig.isGroup());
                                SigmeshClient.getInstance().bindCountDown(mDeviceInfo.getDeviceMac(), mDelay);
                            }
                            // Each command sent registers a timeout with the activity; only a full
                            // set of matching replies cancels it.
                            mActivity.addTimeOutHandle();
                        }
                    } catch (Exception e) {

                    }
                    // If any send throws, the loop ends early, but the empty result is still
                    // emitted to the main thread.
                    return "";
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String o) {
                        if (isFinishing()) {
                            return;
                        }
                        // If no config was executed, the switch087 toast is shown. If some were
                        // executed but none was online, common_mix_123 is shown. Otherwise loading
                        // stays up until setCountdownInfoState sees every reply or the activity's
                        // timeout handles it.
                        if (!isDeviceExecute) {
                            mActivity.dismissLoading();
                            showToast(R.string.switch087);
                        } else if (onLineNum == 0) {
                            mActivity.dismissLoading();
                            showToast(R.string.common_mix_123);
                        }
                    }

                }, e -> {
                });
    }

    /**
     * The one config awaiting a reply in single-device mode; it is cleared on the first matching
     * reply, so repeated replies don't refresh again.
     */
    private CountdownInfoConfig setSigleConfig;

    /**
     * 单个设备设置或取消倒计时
     *
     * @param countdownInfoConfig
     * @param hour
     * @param minute
     */
    public void setDeviceIsExecute(CountdownInfoConfig countdownInfoConfig, final int hour, final int minute) {
        if (mActivity == null) {
            return;
        }
        if (countdownInfoConfig == null) {
            mActivity.dismissLoading();
            showToast(R.string.common_mix_123);
            mActivity.setFailed();
            return;
        }
        // Online means the device itself or its gateway is online.
        boolean isOnline = countdownInfoConfig.isDeviceOnLine() || countdownInfoConfig.isGatewayOnLine();
        if (!isOnline) {
            showToast(R.string.common_mix_142);
            mActivity.setFailed();
            return;
        }
        mActivity.isSetSigleDevice = true;
        setSigleConfig = countdownInfoConfig;
        mDelay = MeshUtil.getCountdownSecond(hour, minute);

        // The call toggles the current state. A config that already executes has its countdown
        // deleted, and one that doesn't is given a countdown of mDelay.
        if (HomeUtil.isWicomLamp(countdownInfoConfig.getConnectModel())) {
            if (countdownInfoConfig.isExecute()) {
                PanelSwitchClient.getInstance().delCountDown(countdownInfoConfig.getMac(), mDeviceInfo.getDeviceMac());
            } else {
                PanelSwitchClient.getInstance().setCountDown(countdownInfoConfig.getMac(), mDeviceInfo.getDeviceMac(), mDelay);
            }
        } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(countdownInfoConfig.getConnectModel())) {
            SigmeshUtils.setNode(countdownInfoConfig.getSigmeshAddress(), countdownInfoConfig.isGroup());
            if (countdownInfoConfig.isExecute()) {
                SigmeshClient.getInstance().delCountDown(mDeviceInfo.getDeviceMac());
            } else {
                SigmeshClient.getInstance().bindCountDown(mDeviceInfo.getDeviceMac(), mDelay);
            }
        }
        // Adds one timeout for the single command; the matching reply leads to
        // updateCountdownInfo.
        mActivity.addTimeOutHandle();
    }

    /**
     * 判断来源
     *
     * @param respAddr 回复的地址mac
     */
    public boolean isOpPanelResp(String respAddr) {
        // Colons are stripped and case is ignored, so "AA:BB:CC" matches "aabbcc". Both respAddr
        // and mDeviceInfo must be non-null.
        respAddr = respAddr.replace(":", "");
        String deviceMac = mDeviceInfo.getDeviceMac();
        deviceMac = deviceMac.replace(":", "");
        LogUtil.e("isOpPanelResp  respAddr:" + respAddr + ",   deviceAddr:" + deviceMac);
        return respAddr.equalsIgnoreCase(deviceMac);
    }

    //WiCom 触碰开关
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWiComPanelEvent(WiComPanelEvent event) {
        if (isFinishing()) {
            return;
        }
        if (event == null || mDeviceInfo == null || mActivity == null) {
            return;
        }
        // Replies from other panels are ignored.
        if (!isOpPanelResp(event.rmtAddr)) {
            return;
        }
        LogUtil.e(TAG + " setCountDown resp, event:" + event);
        // devAddr names the lamp that answered; WiCom replies are matched as MACs (isWicom true).
        if (!StringUtil.isEmpty(event.devAddr)) {
            setCountdownInfoState(event.devAddr, true);
        }
    }

    //Sigmesh 触碰开关
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setEvent(SigmeshLightPanelSwitchEvent event) {
        // Only events with ack 0 are handled; all others are ignored.
        if (event.param.ack == 0) {
            String respMac = SmartPanelUtil.getMacString(event.param.rmtkey.mac);
            if (mDeviceInfo == null || !isOpPanelResp(respMac)) {
                return;
            }
            int address = event.param.srcAddress;
            LogUtil.e(TAG + " , xinchip_sigmesh 响应:" + event.param + " , address:" + address);
            // The source address becomes a decimal string, for example srcAddress 5 becomes "5".
            // It must equal a stored Sigmesh address string exactly in the group list, and
            // ignoring case in the single case.
            setCountdownInfoState(String.valueOf(address), false);
        }
    }

    /**
     * @param address
     * @param isWicom true wicom
     */
    public void setCountdownInfoState(String address, boolean isWicom) {
        // Single mode finishes on the first matching reply. Batch mode marks configs one by one
        // until all executed ones have succeeded.
        if (mActivity.isSetSigleDevice) {
            if (setSigleConfig == null) {
                return;
            }
            LogUtil.e("setCountdownInfoState , isSetSigleDevice:" + mActivity.isSetSigleDevice + " , GroupDeviceSigmesh: , respMac:" + address.toLowerCase() +
                    " , deveicSigmesh:" + setSigleConfig.getSigmeshAddress());
            boolean isGroup = setSigleConfig.isGroup();
            if (isGroup) {
                List<String> mac = setSigleConfig.getGroupDeviceMacs();
                // For groups, a WiCom address is lowercased before the contains check, so it
                // matches only lowercase MACs in the list; Sigmesh addresses are compared exactly.
                if (isWicom && mac != null && mac.contains(address.toLowerCase())) {
                    // Cleared before updating, so later replies for the same request hit the null
                    // check above and are ignored.
                    setSigleConfig = null;
                    mActivity.updateCountdownInfo();
                    return;
                }
                List<String> sigmesh = setSigleConfig.getGroupDeveicSigmesh();
                if (!isWicom && sigmesh != null && sigmesh.contains(address)) {
                    setSigleConfig = null;
                    mActivity.updateCountdownInfo();
                }


            } else {
                String mac = setSigleConfig.getMac();
                if (isWicom && !StringUtil.isEmpty(mac) && mac.equalsIgnoreCase(address)) {
                    setSigleConfig = null;
                    mActivity.updateCountdownInfo();
                    return;
                }
                String sigmesh = setSigleConfig.getSigmeshAddress();
                if (!isWicom && !StringUtil.isEmpty(sigmesh) && sigmesh.equalsIgnoreCase(address)) {
                    setSigleConfig = null;
                    mActivity.updateCountdownInfo();

                }
            }
        } else {
            // This is the reset path used by setCountdown; it is reached by a null or empty
            // address.
            if (StringUtil.isEmpty(address)) {
                for (CountdownInfoConfig countdownInfoConfig : mActivity.mCountdownInfoConfigList) {
                    countdownInfoConfig.setSetSuccess(false);
                }
                return;
            }
            // allSuccess stays true only if every executed config not yet marked matches now. For
            // example, take two executed configs A and B. A reply for A marks A, but B keeps
            // allSuccess false. A later reply for B finds A skipped and marks B, so the update
            // runs.
            boolean allSuccess = true;
            for (CountdownInfoConfig countdownInfoConfig : mActivity.mCountdownInfoConfigList) {
                if (countdownInfoConfig.isSetSuccess()) {
                    continue;
                }
                // Configs that are not executed never block success, because they are never sent.
                if (!countdownInfoConfig.isExecute()) {
                    continue;
                }
                LogUtil.e("test  isGroup" + countdownInfoConfig.isGroup() + " , isWicom:" + isWicom +
                        " ,  DeveicSigmesh:" + countdownInfoConfig.getSigmeshAddress() + " , address:" + address + " ,GroupDeveicSigmesh:" +
                        countdownInfoConfig.getGroupDeveicSigmesh());

                boolean isGroup = countdownInfoConfig.isGroup();
                if (isGroup) {
                    List<String> mac = countdownInfoConfig.getGroupDeviceMacs();
                    if (isWicom && mac != null && mac.contains(address.toLowerCase())) {
                        countdownInfoConfig.setSetSuccess(true);
                    }
                    List<String> sigmesh = countdownInfoConfig.getGroupDeveicSigmesh();
                    if (!isWicom && sigmesh != null && sigmesh.contains(address)) {
                        countdownInfoConfig.setSetSuccess(true);
                    }
                } else {
                    String mac = countdownInfoConfig.getMac();
                    if (isWicom && !StringUtil.isEmpty(mac) && mac.equalsIgnoreCase(address)) {
                        countdownInfoConfig.setSetSuccess(true);
                    }
                    String sigmesh = countdownInfoConfig.getSigmeshAddress();
                    if (!isWicom && !StringUtil.isEmpty(sigmesh) && sigmesh.equalsIgnoreCase(address)) {
                        countdownInfoConfig.setSetSuccess(true);
                    }
                }

                if (!countdownInfoConfig.isSetSuccess()) {
                    allSuccess = false;
                }
            }
            if (allSuccess) {
                LogUtil.e("---设置倒计时成功---");
                // The activity's timeout is cancelled before the countdown time is shown as
                // updated.
                unSubscribe(mActivity.timeOutSubscription);
                mActivity.updateCountdownTime();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a batch still in progress when the fragment goes away.
        if (setCountdownSubscription != null) {
            unSubscribe(setCountdownSubscription);
        }
    }
}
