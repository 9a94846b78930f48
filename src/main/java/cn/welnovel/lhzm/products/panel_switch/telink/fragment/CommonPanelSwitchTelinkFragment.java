/*
 * Drives a switch panel fragment by sending mesh read requests through SmartPanelSendCodeClient
 * and reacting to the replies that arrive as EventBus events on the main thread. init first draws
 * from the stored device state and then sends reads for the countdown, the key bindings and the
 * device info. A countdown reply starts the countdown view. Switch-info replies fill
 * switchAddressList until the key 1 reply arrives, which sets isReadedSwitchInfo and triggers
 * deleteSwitchBindDevice. That method unbinds deleted switches from the panel. onResume asks for
 * the remaining countdown again while it is shown.
 */
package cn.welnovel.lhzm.products.panel_switch.telink.fragment;

import android.view.View;

import cn.welnovel.lhzm.api.mesh.back.meshinfo.CountdownInfo;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.SmartPanelConfigInfo;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelSendCodeClient;
import cn.welnovel.lhzm.event.MeshLightCountDownEvent;
import cn.welnovel.lhzm.event.SmartPanelBackInfoEvent;
import cn.welnovel.lhzm.util.ByteUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;

import com.orhanobut.logger.Logger;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonPanelSwitchTelinkFragment extends BasePanelSwitchTelinklFragment {


    @Override
    protected void init() {
        // updateUI uses only the stored device state. readData then sends requests whose answers
        // come back later through the event handlers below.
        updateUI();
        readData();
    }

    @Override
    public void updateUI() {
        if (mDeviceInfo != null) {
            // Only a brightness of exactly 201 enters the countdown branch. Any other value leaves
            // the countdown views and isReadedCountdown untouched.
            if (mDeviceInfo.getLightBrightness() == 201) {
                if (mDeviceInfo.getTenTimingId() == 1) {// 打开定时
                    lly_countdown_btn.setSelected(true);
                    iv_countdown.setVisibility(View.GONE);
                    tv_default.setVisibility(View.GONE);
                    lly_countdown.setVisibility(View.VISIBLE);
                    tv_count_down_time.setVisibility(View.GONE);
                    countdownView.setVisibility(View.VISIBLE);
                    // The flag keeps repeated updateUI calls from sending a read each time. The
                    // else branch resets it, so the next time timing turns on, one read goes out
                    // again.
                    if (!isReadedCountdown) {
                        isReadedCountdown = true;
                        SmartPanelSendCodeClient.getInstance().panelReadCountdownRemain((Integer.parseInt(mDeviceInfo.getMeshAddress())), 1, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
                    }
                } else {
                    isReadedCountdown = false;
                    lly_countdown_btn.setSelected(false);
                    countdownView.stop();
                    updateCountdownUI();
                }
            }
        }
    }

    private void readData() {
        // Integer.parseInt throws NumberFormatException if the stored mesh address is not a
        // decimal integer. The same holds for every parse of it in this class.
        int meshAddress = Integer.parseInt(mDeviceInfo.getMeshAddress());
        SmartPanelSendCodeClient.getInstance().panelReadCountdownRemain(meshAddress, 1, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
        // Falls through on purpose: a panel with more keys also reads the lower ones
        switch (mDeviceInfo.getSeriesCategory()) {
            // Because of the fall-through, category 20 reads keys 3, 2 and 1, category 19 reads
            // keys 2 and 1, and category 18 reads key 1. Any other category reads no keys but
            // still gets the countdown and device-info requests.
            case 20:
                SmartPanelSendCodeClient.getInstance().readDeviceToSwitch(meshAddress, 3, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
            case 19:
                SmartPanelSendCodeClient.getInstance().readDeviceToSwitch(meshAddress, 2, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
            case 18:
                SmartPanelSendCodeClient.getInstance().readDeviceToSwitch(meshAddress, 1, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
                break;
        }
        SmartPanelSendCodeClient.getInstance().getPanelDeviceInfo(meshAddress, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeCountdown();
    }

    private void resumeCountdown() {
        // The read is sent only when timing is on and the countdown view is visible. The reply
        // arrives through onLightEvent, which restarts the view from the panel's remaining time.
        if (mDeviceInfo.getTenTimingId() == 1) {
            Logger.d("----countdownView.isStop()- = " + countdownView.isStop());
            if (countdownView.getVisibility() == View.VISIBLE) {
                SmartPanelSendCodeClient.getInstance().panelReadCountdownRemain((Integer.parseInt(mDeviceInfo.getMeshAddress())), 1, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
            }
        }
    }

    @Override
    public synchronized void deleteSwitchBindDevice() {
        if (mActivity == null) return;
        if (!HomeUtil.isMainUserDevice(mDeviceInfo)) {//是副用户就直接退出
            return;
        }
        if (!ListUtil.isEmpty(deletedSwitchDevice) || isChangeGroupInnerDevice)
            //有更新数据则给智能控制面板设置标识
            mActivity.setDeviceConfigItem();
        if (!ListUtil.isEmpty(deletedSwitchDevice)) {
            if (!isReadedSwitchInfo) return;
            mActivity.showDeviceChangeDialog();
            if (ListUtil.isEmpty(switchAddressList)) return;
            for (SmartPanelConfigInfo.SwitchInfo switchInfo : deletedSwitchDevice) {
                String meshAddress = String.valueOf(switchInfo.getMeshAddress());
                if (switchAddressList.contains(meshAddress)) {
                    int panelAddress = Integer.parseInt(mDeviceInfo.getMeshAddress());
                    SmartPanelSendCodeClient.getInstance().deleteGroupToSwitch(panelAddress, switchInfo.getKey(), switchInfo.getMeshAddress(), mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
                    // Removing the address means a second deleted entry with the same address, or
                    // a later call, does not send the delete again.
                    switchAddressList.remove(meshAddress);
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightCountDownEvent event) {
        if (isFinishing()) {
            return;
        }
        if (event != null) {
            if (event.getMeshAddress() == Integer.parseInt(mDeviceInfo.getMeshAddress())) {
                CountdownInfo countdownInfo = event.getCountdownInfo();
                // The delay is multiplied by 1000 before start, so a delay of 90 starts the view
                // at 90000. A delay of zero or less leaves the view as it was.
                if (countdownInfo.getDelay() > 0) {
                    Logger.d("--countdownInfo.getDelay() = " + countdownInfo.getDelay());
                    countdownView.start(countdownInfo.getDelay() * 1000);
                }
            }
        }
    }

    /**
     * 接收面板返回的组开关按键信息
     *
     * @param event SmartPanelBackInfoEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmartPanelBackInfoEvent(SmartPanelBackInfoEvent event) {
        if (isFinishing()) return;
        if (event == null) return;
        if (mDeviceInfo == null) return;
        if (event.getDestAddress() == Integer.parseInt(mDeviceInfo.getMeshAddress())) {// 为面板本身上报的数据
            if (event.getAction() == 2) {// 当前返回的是开关设备信息
                // Once key 1 has been seen, further switch-info replies are ignored while the flag
                // stays set.
                if (isReadedSwitchInfo) return;
                // The second and third bytes of the reply are combined by
                // ByteUtil.byteArrayToInt_Little into the bound switch's mesh address.
                byte[] src = new byte[2];
                src[0] = event.getSecond_byte();
                src[1] = event.getThird_byte();
                int meshAddress = ByteUtil.byteArrayToInt_Little(src, 0);
                // A zero address is skipped, and addresses are stored as strings so that a
                // repeated reply for the same switch is added only once.
                if (meshAddress != 0 && !switchAddressList.contains(String.valueOf(meshAddress))) {
                    switchAddressList.add(String.valueOf(meshAddress));
                }
                // readData requests keys in the order 3, 2, 1, so the key 1 reply is taken as the
                // end of the set and unbinding starts then.
                if (event.getKey() == 1) {
                    isReadedSwitchInfo = true;
                    deleteSwitchBindDevice();
                }
            }
        }
    }


    /**
     * Left empty; this fragment gets its data through readData and the event handlers instead.
     */
    @Override
    protected void getDataByDevice() {

    }

    @Override
    protected void updateGroupPanelKeyInfo(SmartPanelConfigInfo.SwitchInfo switchInfo, List<String> sceneIdList, List<String> groupIdList) {

    }

}
