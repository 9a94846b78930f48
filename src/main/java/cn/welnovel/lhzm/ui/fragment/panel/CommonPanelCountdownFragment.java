/*
 * Sends a common countdown to a smart-panel mesh device and handles the device's countdown reply
 * for the hosting countdown activity. setCountdown checks the device info and the online and
 * network state, then sends an add and a query for countdown slot 1 and starts the activity's
 * timeout. onLightEvent runs on the main thread; when a reply for this device's mesh address
 * arrives, it stops that timeout and has the activity refresh. init must run first, since both
 * methods return early while the activity reference is null.
 */
package cn.welnovel.lhzm.ui.fragment.panel;

import android.os.Bundle;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.MeshUtil;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CountdownInfo;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelSendCodeClient;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.event.MeshLightCountDownEvent;
import cn.welnovel.lhzm.ui.activity.mesh.panel.SmartPanelCountdownActivity;

import com.library.activity.BaseFragment;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonPanelCountdownFragment extends BaseFragment {

    /**
     * The same id is used for both the add and the query, so the query reads back the slot just
     * written.
     */
    private static final int COMMON_COUNTDOWN_ID = 1;
    private SmartPanelCountdownActivity mActivity;
    private DevicelistInfo.DeviceInfo mDeviceInfo;

    @Override
    protected int getViewId() {
        return R.layout.fragment_panel_countdown;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDeviceInfo = (DevicelistInfo.DeviceInfo) bundle.getSerializable("device_info");
        }
        Logger.d("--mDeviceInfo = " + mDeviceInfo);
        // The cast requires a SmartPanelCountdownActivity host; any other host throws
        // ClassCastException.
        mActivity = (SmartPanelCountdownActivity) getActivity();
    }

    public void setCountdown(int hour, int min) {
        if (mActivity == null) return;
        // Missing device info dismisses loading and shows a toast; the offline branch below only
        // calls setFailed.
        if (mDeviceInfo == null) {
            mActivity.dismissLoading();
            showToast(R.string.common_mix_123);
            mActivity.setFailed();
            return;
        }
        if (!mActivity.isDeviceOnLine() || !mActivity.isNetworkConnected()) {
            mActivity.setFailed();
            return;
        }
        // parseInt on the next line throws NumberFormatException if the stored mesh address is not
        // numeric.
        int second = MeshUtil.getCountdownSecond(hour, min);
        int mesheAddress = Integer.parseInt(mDeviceInfo.getMeshAddress());
        SmartPanelSendCodeClient.getInstance().panelAddCountdown(mesheAddress, COMMON_COUNTDOWN_ID,
                255, second, mActivity.mSwitchIds, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
        SmartPanelSendCodeClient.getInstance().getCountdown(mesheAddress, COMMON_COUNTDOWN_ID, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
        // The timeout starts after both sends; onLightEvent cancels it once a matching reply
        // arrives.
        mActivity.addTimeOutHandle();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightCountDownEvent event) {
        if (isFinishing() || event == null || mActivity == null || mDeviceInfo == null) return;
        if (event.getMeshAddress() == Integer.parseInt(mDeviceInfo.getMeshAddress())) {
            CountdownInfo countdownInfo = event.getCountdownInfo();
            Logger.d("--countdownInfo = " + countdownInfo);
            mActivity.unTimeOutSubscription();
            // A reply whose switch ids differ from the activity's current selection dismisses
            // loading, shows a toast and refreshes nothing.
            if (mActivity.mSwitchIds != countdownInfo.getSwitch_ids()) {
                mActivity.dismissLoading();
                showToast(R.string.common_mix_123);
                return;
            }
            // If the selection changed since the previous countdown, the full countdown info is
            // reloaded; otherwise only the time is updated.
            if (mActivity.oldSwitchIds != mActivity.mSwitchIds) {
                mActivity.updateCountdownInfo();
            } else {
                mActivity.updateCountdownTime();
            }
        }
    }

}
