/*
 * Handles the settings screen for one key of a WiCom panel. Device and switch info come from the
 * fragment arguments. setSmartPanelDeviceInfo must be called first: it stores the device and arms
 * one-time handling. The first matching WiComPanelEvent, with the same panel MAC and key, either
 * writes the default scenes and countdown to the device or clears its data, and then asks the host
 * activity to save the configuration.
 */
package cn.welnovel.lhzm.ui.fragment.panel;

import android.os.Bundle;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.SmartPanelConfigInfo;
import cn.welnovel.lhzm.api.wicom.panel.PanelSwitchClient;
import cn.welnovel.lhzm.api.wicom.panel.event.WiComPanelEvent;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.SmartPanelDeviceInfo;
import cn.welnovel.lhzm.ui.activity.mesh.panel.SmartPanelSwitchSetActivity;

import com.library.activity.BaseFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class WiComPanelSwitchSetFragment extends BaseFragment {
    private SmartPanelSwitchSetActivity mActivity;
    private DevicelistInfo.DeviceInfo mDeviceInfo;
    private SmartPanelConfigInfo.SwitchInfo mSwitchInfo;
    /**
     * Reset to false by setSmartPanelDeviceInfo and set true by the first handled reply, so
     * duplicate replies are ignored until it is armed again.
     */
    private boolean isUpdateData;
    /**
     * Stays null until setSmartPanelDeviceInfo is called; until then backSmartPanelInfo ignores
     * every reply.
     */
    private SmartPanelDeviceInfo last_deviceInfo;

    @Override
    protected int getViewId() {
        return R.layout.fragment_panel_switch_set;
    }

    @Override
    protected void init(Bundle bundle) {
        Bundle bundleData = getArguments();
        if(bundleData != null){
            mDeviceInfo = (DevicelistInfo.DeviceInfo) bundleData.getSerializable("device_info");
            mSwitchInfo = (SmartPanelConfigInfo.SwitchInfo) bundleData.getSerializable("SwitchInfo");
        }
        mActivity = (SmartPanelSwitchSetActivity)getActivity();
    }

    public void setSmartPanelDeviceInfo(SmartPanelDeviceInfo deviceInfo){
        isUpdateData = false;
        last_deviceInfo = deviceInfo;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWiComPanelEvent(WiComPanelEvent panelEvent) {
        if(isFinishing() || panelEvent == null || mDeviceInfo == null || mActivity == null)
            return;
        //判断是否是同一个设备
        if (!panelEvent.rmtAddr.equalsIgnoreCase(mDeviceInfo.getDeviceMac()) || panelEvent.key != mSwitchInfo.getKey())
            return;

        // A matching reply arrived, so the activity's pending delayed subscription is cancelled.
        mActivity.unDelaySubscription();
        backSmartPanelInfo(panelEvent);

    }
    private void backSmartPanelInfo(WiComPanelEvent panelEvent) {
        if(last_deviceInfo == null)
            return;
        // Only command 0 (initialize) and command 1 (clear) are handled; any other value is
        // ignored.
        switch (panelEvent.resp.cmd) {
            case 0:  //初始化场景和倒计时
                if(isUpdateData)
                    return;
                isUpdateData = true;
                setInitData();
                break;
            case 1:     //清除数据
                if(isUpdateData)
                    return;
                isUpdateData = true;
                setClearData();
                mActivity.setDeviceConfigItem();
                break;
        }
    }

    private void setInitData() {
        // The target address is the MAC in the host activity's mLastDeviceInfo; mDeviceInfo
        // supplies the panel MAC.
        String devAddr = ((SmartPanelSwitchSetActivity)getActivity()).mLastDeviceInfo.getMac();
        final SmartPanelSwitchSetActivity activity = mActivity;
        // The map step runs on an IO scheduler because it sleeps between commands; the subscriber
        // is switched back to the main thread to touch the activity.
        Observable.just("").observeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String groupCode) {
                        try {
                            //设置常规场景配置
                            PanelSwitchClient.getInstance().setScene(devAddr,mDeviceInfo.getDeviceMac(), 13, true);
                            // 200 ms between commands, so the five scene writes take about one
                            // second before the countdown is sent.
                            Thread.sleep(200);
                            PanelSwitchClient.getInstance().setScene(devAddr, mDeviceInfo.getDeviceMac(),14, true);
                            Thread.sleep(200);
                            PanelSwitchClient.getInstance().setScene(devAddr, mDeviceInfo.getDeviceMac(),15, true);
                            Thread.sleep(200);
                            // Scene 16 is the only one sent with false; scenes 13, 14, 15 and 17
                            // are sent with true.
                            PanelSwitchClient.getInstance().setScene(devAddr, mDeviceInfo.getDeviceMac(), 16,false);
                            Thread.sleep(200);
                            PanelSwitchClient.getInstance().setScene(devAddr, mDeviceInfo.getDeviceMac(),17, true);
                            Thread.sleep(200);

                            //倒计时设置
                            SmartPanelConfigInfo.Countdown countdown = activity.mSmartPanelConfigInfo.getCountdown();
                            PanelSwitchClient.getInstance().setCountDown(devAddr, mDeviceInfo.getDeviceMac(), countdown.getDelay());

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The emitted value is never used; the subscriber only reacts to
                        // completion of the writes.
                        return null;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String activityEvent) {
                        if(isFinishing()){
                            return;
                        }
                        mActivity.setDeviceConfigItem();
                    }
                });
    }

    private void setClearData() {
        // Uses the same argument order as setInitData: the activity's last device MAC first, then
        // the panel MAC.
        String setDevListAddr = ((SmartPanelSwitchSetActivity)getActivity()).mLastDeviceInfo.getMac();
        PanelSwitchClient.getInstance().clearData(setDevListAddr,mDeviceInfo.getDeviceMac());
    }

    @Override
    public void onDestroy() {
        // With mActivity null, onWiComPanelEvent drops any later events.
        mActivity = null;
        super.onDestroy();
    }
}
