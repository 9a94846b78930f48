/*
 * Listens for the panel's reply after a key has been bound to a light, with the host activity
 * required to be a PanelSwitchTelinkSwitchSetActivity. The device and switch come from the
 * arguments. readMeshAddress and the last device info must be set by the caller before the reply
 * arrives. A matching action-2 reply copies the group addresses into the activity and refreshes
 * its config items. A wrong key or address dismisses loading and shows an error toast.
 */
package cn.welnovel.lhzm.ui.fragment.panel;

import android.os.Bundle;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.SmartPanelConfigInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.SmartPanelDeviceInfo;
import cn.welnovel.lhzm.event.SmartPanelBackInfoEvent;
import cn.welnovel.lhzm.products.panel_switch.telink.activity.PanelSwitchTelinkSwitchSetActivity;
import cn.welnovel.lhzm.util.ByteUtil;
import cn.welnovel.lhzm.util.ListUtil;

import com.library.activity.BaseFragment;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LPWPanelTelinkSwitchSetFragment extends BaseFragment {

    private DevicelistInfo.DeviceInfo mDeviceInfo;
    private PanelSwitchTelinkSwitchSetActivity mActivity;

    /**
     * Supplied through setSmartPanelDeviceInfo; its group addresses are read when a matching reply
     * arrives, so it must be set first.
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
        // Throws ClassCastException if the hosting activity is of any other type.
        mActivity = (PanelSwitchTelinkSwitchSetActivity) getActivity();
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
            // Replies are processed only after setReadMeshAddress has stored a non-zero address,
            // and only when the event's destination equals it.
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
                // The activity's delay subscription is cancelled first, so the wait ends whether
                // or not the reply matches.
                mActivity.unDelaySubscription();
                // The address comes from the second and third reply bytes, combined by the
                // little-endian helper, and is compared against the panel's parsed mesh address.
                int meshAddress = ByteUtil.byteArrayToInt_Little(new byte[]{event.getSecond_byte(), event.getThird_byte()}, 0);
                Logger.d("--address = " + meshAddress);
                Logger.d("--event.getKey() = " + event.getKey());
                Logger.d("--mSwitchInfo.getKey() = " + mSwitchInfo.getKey());
                if (event.getKey() == mSwitchInfo.getKey() && meshAddress == Integer.parseInt(mDeviceInfo.getMeshAddress())) {
                    if (!ListUtil.isEmpty(last_deviceInfo.getGroupDeviceAddress())) {
                        // Group addresses from the last device info are appended to the activity's
                        // list before its config items are rebuilt.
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
        // With the activity reference cleared, the event handler's null check discards replies
        // that arrive after destruction.
        mActivity = null;
        super.onDestroy();
    }
}
