/*
 * Shows one smart panel's countdown state and checks which switches the panel still has bound to
 * its keys. init sets up the countdown view from the cached device info, then readData queries the
 * panel for the remaining countdown, the switch bound to each key and the device info. Replies
 * come back on the main thread through EventBus. A countdown event restarts countdownView.
 * Action-2 replies add the reported switch addresses to switchAddressList until the reply for key
 * 1 arrives. That reply sets isReadedSwitchInfo and calls deleteSwitchBindDevice, which sends a
 * delete for each entry in deletedSwitchDevice that the panel reported.
 */
package cn.welnovel.lhzm.ui.fragment.panel;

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

public class CommonPanelFragment extends BasePanelFragment {

    @Override
    protected void init() {
        // updateUI runs before readData so the countdown widgets match the cached state before any
        // reply arrives.
        updateUI();
        readData();
    }

    @Override
    protected void getDataByDevice() {

    }

    @Override
    protected void updateGroupPanelKeyInfo(SmartPanelConfigInfo.SwitchInfo switchInfo, List<String> mKeyOnlineAddress, List<String> deleteGroupDevice) {

    }

    private void readData() {
        // The mesh address is stored as a string; a non-numeric value makes parseInt throw
        // NumberFormatException.
        int destAddress = Integer.parseInt(mDeviceInfo.getMeshAddress());
        SmartPanelSendCodeClient.getInstance().panelReadCountdownRemain(destAddress, 1, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());

        // Falls through so that every lower key is read as well
        switch (mDeviceInfo.getSeriesCategory()) {
            // Category 20 reads keys 3, 2 and 1, category 19 reads keys 2 and 1, category 18 reads
            // key 1 only, and any other category reads no keys; key 1 is always requested last,
            // and the reply for key 1 is what ends collection in onSmartPanelBackInfoEvent.
            case 20:
                SmartPanelSendCodeClient.getInstance().readDeviceToSwitch(destAddress, 3, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
            case 19:
                SmartPanelSendCodeClient.getInstance().readDeviceToSwitch(destAddress, 2, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
            case 18:
                SmartPanelSendCodeClient.getInstance().readDeviceToSwitch(destAddress, 1, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
                break;
        }

        SmartPanelSendCodeClient.getInstance().getPanelDeviceInfo(destAddress, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading on resume lets a visible countdown pick up the panel's current remaining time
        // after the fragment was paused.
        resumeCountdown();
    }

    private void resumeCountdown() {
        // The read is sent only when the timing id is 1 and countdownView is showing; otherwise
        // nothing is sent.
        if (mDeviceInfo.getTenTimingId() == 1) {
            Logger.d("----countdownView.isStop()- = " + countdownView.isStop());
            if (countdownView.getVisibility() == View.VISIBLE) {
                SmartPanelSendCodeClient.getInstance().panelReadCountdownRemain(Integer.parseInt(mDeviceInfo.getMeshAddress()), 1, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
            }
        }

    }

    @Override
    public void updateUI() {
        // The UI changes only when brightness equals 201; any other value, or a null device,
        // leaves every view untouched.
        if (mDeviceInfo != null && mDeviceInfo.getLightBrightness() == 201) {
            if (mDeviceInfo.getTenTimingId() == 1) {
                lly_countdown_btn.setSelected(true);
                iv_countdown.setVisibility(View.GONE);
                tv_default.setVisibility(View.GONE);
                lly_countdown.setVisibility(View.VISIBLE);
                tv_count_down_time.setVisibility(View.GONE);
                countdownView.setVisibility(View.VISIBLE);
                // isReadedCountdown makes repeated updateUI calls send one remaining-time read per
                // activation; it is cleared when the timing id leaves 1, so the next activation
                // reads again.
                if (!isReadedCountdown) {
                    isReadedCountdown = true;
                    SmartPanelSendCodeClient.getInstance().panelReadCountdownRemain(Integer.parseInt(mDeviceInfo.getMeshAddress()), 1, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
                }
            } else {
                isReadedCountdown = false;
                lly_countdown_btn.setSelected(false);
                // The view is stopped before updateCountdownUI so a running timer does not keep
                // ticking under the restored layout.
                countdownView.stop();
                updateCountdownUI();
            }
        }
    }

    @Override
    public synchronized void deleteSwitchBindDevice() {
        if (mActivity == null) {
            return;
        }

        if (!HomeUtil.isMainUserDevice(mDeviceInfo)) {
            return;
        }

        // The config item is refreshed whenever switches were deleted or the group's inner devices
        // changed, even before the panel's bindings are known.
        if (!ListUtil.isEmpty(deletedSwitchDevice) || isChangeGroupInnerDevice) {
            mActivity.setDeviceConfigItem();
        }

        if (!ListUtil.isEmpty(deletedSwitchDevice)) {
            // Deletes wait until every key read has been answered; if called earlier, this method
            // is called again when the key 1 reply arrives.
            if (isReadedSwitchInfo) {
                mActivity.showDeviceChangeDialog();

                if (ListUtil.isEmpty(switchAddressList)) {
                    return;
                }


                // Only deleted switches the panel actually reported are deleted, and each address
                // is removed after its command. For example, with list ["5","9"] and a deleted
                // switch at address 9 on key 2, one delete goes to key 2 and the list becomes
                // ["5"], so a later call cannot resend it.
                for (SmartPanelConfigInfo.SwitchInfo switchInfo : deletedSwitchDevice) {
                    String strNum = String.valueOf(switchInfo.getMeshAddress());
                    if (switchAddressList.contains(strNum)) {
                        int destAddress = Integer.parseInt(mDeviceInfo.getMeshAddress());
                        SmartPanelSendCodeClient.getInstance().deleteGroupToSwitch(destAddress, switchInfo.getKey(), switchInfo.getMeshAddress(), mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
                        switchAddressList.remove(strNum);
                    }
                }

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightCountDownEvent event) {
        if (isFinishing() || event == null) {
            return;
        }

        // Events for other mesh addresses are ignored.
        if (event.getMeshAddress() == Integer.parseInt(mDeviceInfo.getMeshAddress())) {
            CountdownInfo countdownInfo = event.getCountdownInfo();
            // A delay of zero or less leaves the view alone; otherwise it is scaled by 1000, so 90
            // starts the view at 90000.
            if (countdownInfo.getDelay() > 0) {
                Logger.d("--countdownInfo.getDelay() = " + countdownInfo.getDelay());
                countdownView.start(countdownInfo.getDelay() * 1000);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmartPanelBackInfoEvent(SmartPanelBackInfoEvent event) {
        if (isFinishing() || event == null || mDeviceInfo == null) {
            return;
        }
        int destAddress = Integer.parseInt(mDeviceInfo.getMeshAddress());
        if (event.getDestAddress() == destAddress) {
            switch (event.getAction()) {
                case 2:

                    // Once key 1 has been answered, later action-2 replies are dropped so
                    // switchAddressList stays fixed for the delete pass.
                    if (isReadedSwitchInfo) {
                        return;
                    }

                    byte[] address_byte = new byte[]{event.getSecond_byte(), event.getThird_byte()};
                    int address = ByteUtil.byteArrayToInt_Little(address_byte, 0);

                    // Zero addresses and duplicates are skipped, and addresses are kept as decimal
                    // strings so they match String.valueOf(meshAddress) in deleteSwitchBindDevice.
                    if (address != 0 && !switchAddressList.contains(String.valueOf(address))) {
                        switchAddressList.add(String.valueOf(address));
                    }

                    if (event.getKey() == 1) {
                        isReadedSwitchInfo = true;
                        deleteSwitchBindDevice();
                    }

                    break;
            }

        }


    }


}
