/*
 * Sets or toggles the countdown on the panels listed in the host SmartPanelCountdownActivity, then
 * checks the panels' replies. setCountdownTime sends the countdown to every executing, online
 * config and reads it back from one destination. setDeviceIsExecute flips one config: it binds key
 * 24 and sets the countdown, or removes the binding and reads the key data. destAddress and mDelay
 * are shared between the senders and the two EventBus handlers. Replies are accepted only from
 * destAddress, and a countdown reply must echo mDelay. Each sender starts the host timeout with
 * addTimeOutHandle, and each matching reply cancels it with unTimeOutSubscription before deciding
 * success or failure.
 */
package cn.welnovel.lhzm.ui.fragment.panel;

import android.os.Bundle;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.MeshUtil;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CountdownInfo;
import cn.welnovel.lhzm.api.mesh.panel.LPWPanelSendCodeClient;
import cn.welnovel.lhzm.bean.CountdownInfoConfig;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.event.MeshLightCountDownEvent;
import cn.welnovel.lhzm.event.SmartPanelBackInfoEvent;
import cn.welnovel.lhzm.ui.activity.mesh.panel.SmartPanelCountdownActivity;
import cn.welnovel.lhzm.util.ByteUtil;
import cn.welnovel.lhzm.util.ListUtil;

import com.library.activity.BaseFragment;
import com.library.utils.LogUtil;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LPWPanelCountdownFragment extends BaseFragment {
    public static final String TAG = "LPWPanelCountdownFragment";
    private DevicelistInfo.DeviceInfo mDeviceInfo;
    /**
     * The host must be SmartPanelCountdownActivity or the cast in init throws ClassCastException.
     */
    private SmartPanelCountdownActivity mActivity;

    @Override
    protected void init(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDeviceInfo = (DevicelistInfo.DeviceInfo) bundle.getSerializable("device_info");
        }

        mActivity = (SmartPanelCountdownActivity) getActivity();
    }

    /**
     * Reply filter address; 0 means no destination was chosen.
     */
    private int destAddress = 0;
    /**
     * Countdown length from MeshUtil.getCountdownSecond, compared with the delay a countdown reply
     * echoes.
     */
    private int mDelay = 0;

    public void setCountdownTime(int hour, int min) {
        // Reset before any early return so replies aimed at a previous target no longer match.
        destAddress = 0;
        if (mActivity == null) {
            return;
        }

        if (ListUtil.isEmpty(mActivity.mCountdownInfoConfigList)) {
            mActivity.dismissLoading();
            showToast(R.string.common_mix_123);
            mActivity.setFailed();
            return;
        }

        mDelay = MeshUtil.getCountdownSecond(hour, min);

        int onLineNum = 0;
        boolean isExecute = false;

        CountdownInfoConfig mPanelCountdownInfoConfig = null;

        // Configs not marked executing are skipped. Each online executing config gets timing id
        // 101 with key 0xff, but destAddress and mPanelCountdownInfoConfig end as those of the
        // last such config, so only it is read back. For example, with A executing but offline, B
        // executing and online, and C not executing, isExecute becomes true, onLineNum becomes 1,
        // and only B is sent and read.
        for (CountdownInfoConfig mCountdownInfoConfig : mActivity.mCountdownInfoConfigList) {

            if (!mCountdownInfoConfig.isExecute()) {
                continue;
            }

            isExecute = true;

            // A config counts as online when either its device or its gateway is online.
            boolean isOnLine = mCountdownInfoConfig.isDeviceOnLine() || mCountdownInfoConfig.isGatewayOnLine();
            if (isOnLine) {
                onLineNum++;

                mPanelCountdownInfoConfig = mCountdownInfoConfig;


                int panelAddress = mCountdownInfoConfig.getMeshAddress();
                int key = 0xff;
                int timingId = 101;
                int countdown_time = mDelay;
                getGroupDeviceAddress(mCountdownInfoConfig);
                LPWPanelSendCodeClient.getInstance().lpwPanelAddCountdown(panelAddress, timingId, key, countdown_time, mCountdownInfoConfig.isDeviceOnLine(), mCountdownInfoConfig.isGatewayOnLine());

            }


        }

        Logger.d("--onLineNum = " + onLineNum);
        // Success needs at least one online config and a nonzero destAddress; otherwise the
        // request fails immediately without starting the timeout.
        if (onLineNum > 0 && destAddress != 0 && mPanelCountdownInfoConfig != null) {
            mActivity.isOnItemChild = false;
            int countdownId = 101;
            LPWPanelSendCodeClient.getInstance().getCountdown(destAddress, countdownId, mPanelCountdownInfoConfig.isDeviceOnLine(), mPanelCountdownInfoConfig.isGatewayOnLine());
            mActivity.addTimeOutHandle();
        } else {
            mActivity.dismissLoading();
            // Different messages for no executing config versus executing configs that could not
            // be reached.
            if (!isExecute) {
                showToast(R.string.switch087);
            } else {
                showToast(R.string.common_mix_123);
            }
            mActivity.setFailed();
        }

    }

    /**
     * A group takes the first gateway-online address, then the first group-online address if one
     * exists, so with gateway ["12"] and group ["30","31"] the result is 30. With neither,
     * destAddress keeps its previous value. A non-group config uses its own mesh address.
     */
    private void getGroupDeviceAddress(CountdownInfoConfig mCountdownInfoConfig) {

        if (mCountdownInfoConfig.isGroup()) {
            if (!ListUtil.isEmpty(mCountdownInfoConfig.getGatewayOnlineAddress())) {
                destAddress = Integer.parseInt(mCountdownInfoConfig.getGatewayOnlineAddress().get(0));
            }

            if (!ListUtil.isEmpty(mCountdownInfoConfig.getGroupOnlineAddress())) {
                destAddress = Integer.parseInt(mCountdownInfoConfig.getGroupOnlineAddress().get(0));
            }

        } else {
            destAddress = mCountdownInfoConfig.getMeshAddress();
        }
    }

    /**
     * Toggles one config: a null config fails at once, and an offline one shows an offline message
     * without sending.
     */
    public void setDeviceIsExecute(CountdownInfoConfig countdownInfoConfig, int hour, int min) {
        destAddress = 0;
        if (mActivity == null) {
            return;
        }
        if (countdownInfoConfig == null) {
            mActivity.dismissLoading();
            showToast(R.string.common_mix_123);
            mActivity.setFailed();
            return;
        }

        boolean isOnLine = countdownInfoConfig.isDeviceOnLine() || countdownInfoConfig.isGatewayOnLine();
        if (isOnLine) {

            mDelay = MeshUtil.getCountdownSecond(hour, min);


            int gatewayAddress = Integer.parseInt(mDeviceInfo.getMeshAddress());
            // Inverted on purpose: true means the config is not executing yet, so it is added.
            boolean isExecute = !countdownInfoConfig.isExecute();
            getGroupDeviceAddress(countdownInfoConfig);
            if (isExecute) {
                //执行操作
                //添加按键
                int key = 24;
                // Order: bind key 24 to timing 101, set the countdown with key 255 and mDelay,
                // then read timing 101 from destAddress; the reply comes back as a
                // MeshLightCountDownEvent.
                int timingId = 101;
                int panelAddress = countdownInfoConfig.getMeshAddress();
                LPWPanelSendCodeClient.getInstance().addKeyToCountdown(panelAddress, key, gatewayAddress, timingId, countdownInfoConfig.isDeviceOnLine(), countdownInfoConfig.isGatewayOnLine());

                //添加倒计时时间
                LPWPanelSendCodeClient.getInstance().lpwPanelAddCountdown(panelAddress, timingId, 255, mDelay, countdownInfoConfig.isDeviceOnLine(), countdownInfoConfig.isGatewayOnLine());

                LPWPanelSendCodeClient.getInstance().getCountdown(destAddress, timingId, countdownInfoConfig.isDeviceOnLine(), countdownInfoConfig.isGatewayOnLine());


            } else {
                // Removing runs on key 24 as well; the key-data read is answered by an action-2
                // back-info reply.
                int panelAddress = countdownInfoConfig.getMeshAddress();
                //删除关联的联动ID
                int key = 24;
                LPWPanelSendCodeClient.getInstance().deleteKeyBindRelation(panelAddress, key, gatewayAddress, countdownInfoConfig.isDeviceOnLine(), countdownInfoConfig.isGatewayOnLine());
                LPWPanelSendCodeClient.getInstance().getPanelKeyData(destAddress, key, gatewayAddress, countdownInfoConfig.isDeviceOnLine(), countdownInfoConfig.isGatewayOnLine());
            }


            // The timeout runs for both branches and is cancelled by whichever handler matches the
            // reply.
            mActivity.addTimeOutHandle();
        } else {
            showToast(R.string.common_mix_142);
            mActivity.setFailed();
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmartPanelBackInfoEvent(SmartPanelBackInfoEvent event) {
        if (isFinishing() || event == null || mActivity == null) {
            return;
        }

        // Replies from any address other than the last chosen destination are ignored.
        if (event.getDestAddress() == destAddress) {
            backSmartPanelInfo(event);
        }


    }


    private void backSmartPanelInfo(SmartPanelBackInfoEvent event) {
        switch (event.getAction()) {
            case 2:
                LogUtil.e(TAG + "--SmartPanelBackInfoEvent = " + event);
                mActivity.unTimeOutSubscription();
                byte[] address_byte = new byte[]{event.getSecond_byte(), event.getThird_byte()};
                int address = ByteUtil.byteArrayToInt_Little(address_byte, 0);
                Logger.d("--address = " + address);
                Logger.d("--event.getKey() = " + event.getKey());

                // The panel reports its address bytes in the second and third bytes of the reply.
                if (address == 0) {                //读倒计时时间0_成功  非0——失败
                    mActivity.updateCountdownInfo();
                } else {
                    mActivity.dismissLoading();
                    showToast(R.string.common_mix_123);
                    mActivity.setFailed();
                }


                break;

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightCountDownEvent event) {
        if (isFinishing() || event == null || mActivity == null) {
            return;
        }

        // Only countdown reports from the chosen destination are handled.
        if (event.getMeshAddress() == destAddress) {
            CountdownInfo countdownInfo = event.getCountdownInfo();
            LogUtil.e(TAG + "--countdownInfo = " + countdownInfo);
            mActivity.unTimeOutSubscription();


            // Accepted only when the id is 101 and the echoed delay equals mDelay exactly. Then,
            // if oldSwitchIds and mSwitchIds differ under !=, the whole countdown info is
            // refreshed; otherwise only the time is refreshed.
            if (101 == countdownInfo.getId() && mDelay == countdownInfo.getDelay()) {
                if (mActivity.oldSwitchIds != mActivity.mSwitchIds) {
                    mActivity.updateCountdownInfo();
                } else {
                    mActivity.updateCountdownTime();
                }

            } else {
                mActivity.dismissLoading();
                showToast(R.string.common_mix_123);

            }


        }


    }


    @Override
    protected int getViewId() {
        return R.layout.fragment_panel_countdown;
    }
}
