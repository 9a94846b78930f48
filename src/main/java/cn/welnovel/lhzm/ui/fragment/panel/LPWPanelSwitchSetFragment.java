/*
 * Waits for the panel's reply after a key has been assigned to a light. Arguments supply the
 * device and the switch, and the host activity must be a SmartPanelSwitchSetActivity. The caller
 * must set readMeshAddress and the last device info before the reply arrives. An action-2 reply
 * whose key and decoded address match confirms the change: it copies the group addresses into the
 * activity and refreshes its config items. Any mismatch dismisses loading and shows an error
 * toast.
 */
package cn.welnovel.lhzm.ui.fragment.panel;

import android.os.Bundle;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.SmartPanelConfigInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.SmartPanelDeviceInfo;
import cn.welnovel.lhzm.event.SmartPanelBackInfoEvent;
import cn.welnovel.lhzm.ui.activity.mesh.panel.SmartPanelSwitchSetActivity;
import cn.welnovel.lhzm.util.ByteUtil;
import cn.welnovel.lhzm.util.ListUtil;

import com.library.activity.BaseFragment;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LPWPanelSwitchSetFragment extends BaseFragment {

    private DevicelistInfo.DeviceInfo mDeviceInfo;
    private SmartPanelSwitchSetActivity mActivity;

    /**
     * Set through setSmartPanelDeviceInfo and read on a matching reply, so it must be set before
     * any reply can arrive.
     */
    private SmartPanelDeviceInfo last_deviceInfo;
    private SmartPanelConfigInfo.SwitchInfo mSwitchInfo;

    @Override
    protected void init(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDeviceInfo = (DevicelistInfo.DeviceInfo) bundle.getSerializable("device_info");
            mSwitchInfo = (SmartPanelConfigInfo.SwitchInfo) bundle.getSerializable("SwitchInfo");
        }
        Logger.d("--mDeviceInfo = " + mDeviceInfo);
        // The cast throws ClassCastException if the fragment is hosted by a different activity.
        mActivity = (SmartPanelSwitchSetActivity) getActivity();
    }

    public void setSmartPanelDeviceInfo(SmartPanelDeviceInfo deviceInfo) {
        this.last_deviceInfo = deviceInfo;
        Logger.d("--last_deviceInfo = " + last_deviceInfo);
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_panel_switch_set;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmartPanelBackInfoEvent(SmartPanelBackInfoEvent event) {
        if (!isFinishing() && event != null && mDeviceInfo != null && mActivity != null) {
            // A readMeshAddress of 0 means no read is pending, so every reply is ignored until
            // setReadMeshAddress is called with a real address.
            if (readMeshAddress != 0 && event.getDestAddress() == readMeshAddress) {
                backSmartPanelInfo(event);
            }
        }
    }

    private int readMeshAddress;

    public void setReadMeshAddress(int readMeshAddress) {
        this.readMeshAddress = readMeshAddress;
    }

    private void backSmartPanelInfo(SmartPanelBackInfoEvent event) {
        switch (event.getAction()) {
            case 2://设置单灯
                // The pending delay subscription is cancelled before the result is checked, so
                // both success and mismatch end the wait.
                mActivity.unDelaySubscription();
                // The second and third reply bytes are combined by the little-endian helper into
                // the address, which must equal the panel's own mesh address.
                int meshAddress = ByteUtil.byteArrayToInt_Little(new byte[]{event.getSecond_byte(), event.getThird_byte()}, 0);
                Logger.d("--address = " + meshAddress);
                Logger.d("--event.getKey() = " + event.getKey());
                Logger.d("--mSwitchInfo.getKey() = " + mSwitchInfo.getKey());
                if (event.getKey() == mSwitchInfo.getKey() && meshAddress == Integer.parseInt(mDeviceInfo.getMeshAddress())) {
                    if (!ListUtil.isEmpty(last_deviceInfo.getGroupDeviceAddress())) {
                        mActivity.mGroupDeviceAddressList.addAll(last_deviceInfo.getGroupDeviceAddress());
                    }
                    mActivity.setDeviceConfigItem();
                } else {
                    mActivity.dismissLoading();
                    showToast(R.string.common_mix_123);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the activity reference makes onSmartPanelBackInfoEvent ignore any reply
        // delivered after destruction.
        mActivity = null;
        super.onDestroy();
    }
}
