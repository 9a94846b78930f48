/*
 * Checks a panel's replies after one of its keys is bound to a device or group, and tells the host
 * activity whether to commit the configuration. The device and switch come from the fragment
 * arguments, and the expected binding is set through setSmartPanelDeviceInfo. An action-2 reply is
 * checked against that binding. The check commits, reports failure, or, for a group, sends the
 * group's addresses to the key and reads them back. Action-7, 8 and 9 replies append address
 * segments 1 to 3 to a list owned by the host. An action-6 reply appends segment 0 and compares
 * the whole list with the expected addresses. Host-specific calls go through instanceof checks on
 * the two known switch-set activities; any other host makes them do nothing.
 */
package cn.welnovel.lhzm.ui.fragment.panel;

import android.os.Bundle;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.SmartPanelConfigInfo;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelSendCodeClient;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelUtil;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.SmartPanelDeviceInfo;
import cn.welnovel.lhzm.event.SmartPanelBackInfoEvent;
import cn.welnovel.lhzm.products.panel_switch.telink.activity.PanelSwitchTelinkSwitchSetActivity;
import cn.welnovel.lhzm.ui.activity.mesh.panel.SmartPanelSwitchSetActivity;
import cn.welnovel.lhzm.util.ByteUtil;
import cn.welnovel.lhzm.util.ListUtil;

import com.library.activity.BaseActivity;
import com.library.activity.BaseFragment;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonPanelSwitchSetFragment extends BaseFragment {
    private BaseActivity mActivity;
    /**
     * Must be set before any reply for this device arrives, because readPanelResult and the
     * action-6 branch read it without a null check.
     */
    private SmartPanelDeviceInfo last_deviceInfo;
    private SmartPanelConfigInfo.SwitchInfo mSwitchInfo;
    private DevicelistInfo.DeviceInfo mDeviceInfo;
    /**
     * Largest numeric group address; it is passed as the read-back bound after the add command.
     */
    private int maxAddress;


    @Override
    protected void init(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments both fields stay null, and the reply handler then returns early
            // because mDeviceInfo is null.
            mDeviceInfo = (DevicelistInfo.DeviceInfo) bundle.getSerializable("device_info");
            mSwitchInfo = (SmartPanelConfigInfo.SwitchInfo) bundle.getSerializable(("SwitchInfo"));
        }
        Logger.d("--mDeviceInfo = " + mDeviceInfo);
        // The host must be a BaseActivity or this cast throws.
        mActivity = (BaseActivity) getActivity();
    }

    public void setSmartPanelDeviceInfo(SmartPanelDeviceInfo last_deviceInfo) {
        this.last_deviceInfo = last_deviceInfo;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmartPanelBackInfoEvent(SmartPanelBackInfoEvent event) {
        if (isFinishing() || event == null || mDeviceInfo == null || mActivity == null) {
            return;
        }

        if (event.getDestAddress() == Integer.parseInt(mDeviceInfo.getMeshAddress())) {
            backSmartPanelInfo(event);
        }

    }

    private void backSmartPanelInfo(SmartPanelBackInfoEvent event) {
        switch (event.getAction()) {
            case 2:
                unDelaySubscription();
                readPanelResult(event);
                break;
            case 6:
                unDelaySubscription();
                // Segment 0 is appended, and only here is the accumulated list compared with the
                // expected group addresses. Segments from actions 7 to 9 count only if they
                // arrived before this reply.
                getAddressList().addAll(SmartPanelUtil.getGroupDeviceAddressList(0, event));
                Logger.d("--mGroupDeviceAddressList = " + getAddressList());
                Logger.d("--mGroupDeviceAddressList = " + last_deviceInfo.getGroupDeviceAddress());
                boolean isListEqual = SmartPanelUtil.isListContainsAll(last_deviceInfo.getGroupDeviceAddress(), getAddressList());
                Logger.d("--isListEqual = " + isListEqual);

                if (isListEqual) {
                    setDeviceConfigItem();
                } else {
                    mActivity.dismissLoading();
                    showToast(R.string.common_mix_123);
                }

                break;
            case 7:
                // Segments 1 to 3 are only appended; they neither cancel the host delay nor decide
                // success.
                getAddressList().addAll(SmartPanelUtil.getGroupDeviceAddressList(1, event));

                break;
            case 8:
                getAddressList().addAll(SmartPanelUtil.getGroupDeviceAddressList(2, event));
                break;
            case 9:
                getAddressList().addAll(SmartPanelUtil.getGroupDeviceAddressList(3, event));
                break;
        }
    }


    private void readPanelResult(SmartPanelBackInfoEvent event) {
        if (mActivity == null) {
            return;
        }
        byte[] address_byte = new byte[]{event.getSecond_byte(), event.getThird_byte()};
        int address = ByteUtil.byteArrayToInt_Little(address_byte, 0);
        Logger.d("--address = " + address);
        Logger.d("--last_deviceInfo = " + last_deviceInfo);

        // Selected and reported address matches: a group is pushed and read back, and a single
        // device commits. Selected but mismatched: failure. Not selected: the panel must report 0
        // to commit, and any other address fails.
        if (last_deviceInfo.isSelect()) {
            if (last_deviceInfo.getMeshAddress() == address) {

                if (last_deviceInfo.isGroup()) {
                    List<String> mKeyOnlineAddress = last_deviceInfo.getGroupDeviceAddress();
                    if (!ListUtil.isEmpty(mKeyOnlineAddress)) {
                        // String order, so ["9","10"] sorts to ["10","9"]; the maximum is
                        // therefore found by parsing each entry.
                        Collections.sort(mKeyOnlineAddress);//从小到达的顺序来排
                        // Reset per reply; for ["10","3","9"] the loop leaves 10.
                        maxAddress = 0;
                        for (String a : mKeyOnlineAddress) {
                            maxAddress = Math.max(maxAddress, Integer.parseInt(a));
                        }
                        byte[] address_byte_2 = SmartPanelUtil.getGroupDeviceAddress(mKeyOnlineAddress);
                        Logger.d("--maxAddress = " + maxAddress);
                        Logger.d("-address_byte = " + ByteUtil.bytes2HexString(address_byte_2));

                        int gatewayAddress = Integer.parseInt(mDeviceInfo.getMeshAddress());
                        int key = mSwitchInfo.getKey();

                        // The host delay is started before the two commands, so the action-6 to 9
                        // replies to the read-back arrive while it is pending.
                        addDeviceDelay();
                        SmartPanelSendCodeClient.getInstance().addGroupDeviceToSwitch(gatewayAddress, key, address_byte_2, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
                        SmartPanelSendCodeClient.getInstance().readGroupDeviceToSwitch(gatewayAddress, key, maxAddress, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());

                    } else {
                        mActivity.dismissLoading();
                        showToast(R.string.common_mix_123);
                    }
                } else {
                    setDeviceConfigItem();
                }

            } else {
                mActivity.dismissLoading();
                showToast(R.string.common_mix_123);
            }
        } else {

            if (address == 0) {
                setDeviceConfigItem();
            } else {
                mActivity.dismissLoading();
                showToast(R.string.common_mix_123);
            }
        }

    }


    /**
     * Returning the host's own list keeps segments across events and makes them visible to the
     * activity. For any other host, or after onDestroy, each call gets a fresh empty list, so
     * appended addresses are dropped.
     */
    public List<String> getAddressList() {
        if (mActivity != null) {
            if (mActivity instanceof PanelSwitchTelinkSwitchSetActivity) {
                return ((PanelSwitchTelinkSwitchSetActivity) mActivity).mGroupDeviceAddressList;
            }
            if (mActivity instanceof SmartPanelSwitchSetActivity) {
                return ((SmartPanelSwitchSetActivity) mActivity).mGroupDeviceAddressList;
            }

        }
        return new ArrayList<>();
    }


    public void setDeviceConfigItem() {
        if (mActivity != null) {
            if (mActivity instanceof PanelSwitchTelinkSwitchSetActivity) {
                ((PanelSwitchTelinkSwitchSetActivity) mActivity).setDeviceConfigItem();
            } else if (mActivity instanceof SmartPanelSwitchSetActivity) {
                ((SmartPanelSwitchSetActivity) mActivity).setDeviceConfigItem();
            }
        }
    }

    public void unDelaySubscription() {
        if (mActivity != null) {
            if (mActivity instanceof PanelSwitchTelinkSwitchSetActivity) {
                ((PanelSwitchTelinkSwitchSetActivity) mActivity).unDelaySubscription();
            } else if (mActivity instanceof SmartPanelSwitchSetActivity) {
                ((SmartPanelSwitchSetActivity) mActivity).unDelaySubscription();
            }
        }

    }

    public void addDeviceDelay() {
        if (mActivity != null) {
            if (mActivity instanceof PanelSwitchTelinkSwitchSetActivity) {
                ((PanelSwitchTelinkSwitchSetActivity) mActivity).addDeviceDelay();
            } else if (mActivity instanceof SmartPanelSwitchSetActivity) {
                ((SmartPanelSwitchSetActivity) mActivity).addDeviceDelay();
            }
        }

    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_panel_switch_set;
    }

    @Override
    public void onDestroy() {
        // Clearing the host makes later events return early and turns the host helpers into
        // no-ops.
        mActivity = null;
        super.onDestroy();
    }
}
