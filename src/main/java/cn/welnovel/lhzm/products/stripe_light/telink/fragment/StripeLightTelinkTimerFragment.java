/*
 * Runs a stripe light's timer screen by turning the base fragment's timer actions into
 * CommonLightClient mesh commands, then asking the hosting activity to read the timers back.
 * initImpl caches two addresses: a read address taken from the activity, and a setting address
 * parsed from the device record. Writes (start, stop, delete, countdown delete) go to the setting
 * address, and countdown-remainder reads go to the read address. Enabling a timer has two steps:
 * clickTimerItem stores the chosen timer and requests the countdown remainder, and startTimer acts
 * on that stored timer.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.fragment;

import android.os.Bundle;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.DownLightTimerAdapter;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.products.stripe_light.telink.activity.BaseStripeLightTelinkActivity;
import cn.welnovel.lhzm.products.stripe_light.telink.activity.StripeLightTelinkActivity;
import cn.welnovel.lhzm.ui.activity.mesh.CommonLightAddTimerActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

public class StripeLightTelinkTimerFragment extends BaseStripeLightTelinkTimerFragment {



    /**
     * Address for countdown-remainder reads, taken from the hosting activity in initImpl.
     */
    private int mReadMeshAddress;
    /**
     * Target of every timer write; stays 0 when the device record has no mesh address, because
     * initImpl returns before parsing.
     */
    private int mSettingMeshAddress;



    @Override
    protected int getLayout() {
        return R.layout.fragment_stripelight_telink_timer;
    }

    @Override
    public void initImpl() {
        // The cast requires a StripeLightTelinkActivity host. The read address is fetched before
        // the empty check, so it is set even without a mesh address.
        StripeLightTelinkActivity activity = (StripeLightTelinkActivity) getActivity();
        mReadMeshAddress = activity.getReadMeshAddress();
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())){
            return;
        }
        // parseInt throws NumberFormatException if the stored address is non-empty but not a
        // decimal integer.
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());

    }

    @Override
    public void readTimer() {
        // Arms the base class's timeout for a GET load before the read request is issued.
        executeTaskTimeout(BaseStripeLightTelinkTimerFragment.LoadingType.GET);
        BaseStripeLightTelinkActivity activity = (BaseStripeLightTelinkActivity) getActivity();
        activity.readTimer(false,255,false);
    }

    @Override
    public void startTimer(boolean isCheckConflict) {
        showLoading(15000L);
        if(mSettingDeviceButton!=null) {
            mSettingDeviceButton.setLoadingStart();
        }
        // mOpenTimerInfo is set by clickTimerItem's non-running branch; without it no command is
        // sent.
        if (mOpenTimerInfo == null){
            return;
        }
        // The conflict path clears the flag that clickTimerItem raised, deletes the countdown, and
        // reads the remainder again.
        if (isCheckConflict) {
            mIsCheckConflictReadCountdown = false;
            CommonLightClient.getInstance().deleteCountdown(mSettingMeshAddress,240,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
            // 删除一个倒计时之后再读一次配置数据
            CommonLightClient.getInstance().getCountdownRemain(mReadMeshAddress,240,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
        }
        ((BaseStripeLightTelinkActivity)getActivity()).isOnlyReadTimer = true;
        // isOnlyReadTimer is set on the activity before the start command and the read-back.
        CommonLightClient.getInstance().startTimer(mSettingMeshAddress, mOpenTimerInfo.getId(),mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
        BaseStripeLightTelinkActivity activity = ((BaseStripeLightTelinkActivity) getActivity());
        // Reads back only the timer just started, by its id.
        activity.readTimer(false,mOpenTimerInfo.getId(),false);
    }

    @Override
    public void deleteTimer(MeshLightTimerInfo timerInfo) {
        showLoading(15000L);
        // Deletes by id, then requests a read through the activity with true as its first
        // argument, unlike the start and stop paths.
        CommonLightClient.getInstance().deleteTimer(mSettingMeshAddress, timerInfo.getId(),mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
        ((StripeLightTelinkActivity) getActivity()).readTimer(true,255,false);
    }

    @Override
    public void clickTimerItem(MeshLightTimerInfo timerInfo) {
        LogUtil.e("-opTimer-" + mEditTimerInfo);
        // A timer with state 1 gets a stop command and a read-back of its id. Any other state is
        // stored in mOpenTimerInfo, and a countdown-remainder read is sent with
        // mIsCheckConflictReadCountdown set.
        if (timerInfo.getState() == 1){
            showLoading(15000L);
            if(mSettingDeviceButton!=null) {
                mSettingDeviceButton.setLoadingStart();
            }
            ((BaseStripeLightTelinkActivity)getActivity()).isOnlyReadTimer = true;
            CommonLightClient.getInstance().stopTimer(mSettingMeshAddress, timerInfo.getId(),mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
            StripeLightTelinkActivity activity = ((StripeLightTelinkActivity) getActivity());
            activity.readTimer(false,timerInfo.getId(),false);
        } else{
            mOpenTimerInfo = timerInfo;
            mIsCheckConflictReadCountdown = true;
            CommonLightClient.getInstance().getCountdownRemain(mReadMeshAddress,240,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
        }
    }

    @Override
    public void switchEditTimerActivity(Bundle bundle) {
        startActivity(bundle, CommonLightAddTimerActivity.class);
    }

    /**
     *
     * @return timerAdapter
     */
    @Override
    public BaseQuickAdapter getTimerAdapter() {
        // Returns a new adapter on each call, backed by the base class's mTimerInfos list and
        // mContext.
        return new DownLightTimerAdapter(mTimerInfos,mContext,1);
    }
}
