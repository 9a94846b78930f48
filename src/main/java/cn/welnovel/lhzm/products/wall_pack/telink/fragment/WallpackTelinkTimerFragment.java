/*
 * Timer tab of the wall pack screen: it reads, starts, stops and deletes device timers through
 * CommonLightClient, then asks the hosting WallpackTelinkActivity to re-read the timer list. Write
 * commands go to the device's own mesh address, while countdown reads use the read address the
 * activity supplies. Turning on a timer takes two steps. clickTimerItem on a timer that is not on
 * stores it and asks for the remaining countdown. startTimer later starts that stored timer.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.fragment;

import android.os.Bundle;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.DownLightTimerAdapter;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.products.wall_pack.telink.activity.WallpackAddTimerActivity;
import cn.welnovel.lhzm.products.wall_pack.telink.activity.WallpackTelinkActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

public class WallpackTelinkTimerFragment extends BaseWallpackTelinkTimerFragment {
    
    /**
     * Target of start, stop and delete commands. It stays 0 when the device has no mesh address.
     */
    private int mSettingMeshAddress;
    private int mReadMeshAddress;
    
    @Override
    public void initImpl() {
        // Taken before the empty check, so the read address is set even when the device has no
        // mesh address.
        mReadMeshAddress = ((WallpackTelinkActivity) getActivity()).getReadMeshAddress();
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        // Throws NumberFormatException if the stored mesh address is not a plain integer.
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }
    
    @Override
    protected int getLayout() {
        return R.layout.fragment_wallpack_telink_timer;
    }
    
    @Override
    public void readTimer() {
        executeTaskTimeout(LoadingType.GET);
        ((WallpackTelinkActivity) getActivity()).readTimer(false, 255, false);
    }
    
    @Override
    public void startTimer(boolean isCountDown) {
        // The loading indicator times out after 15 * 1000 = 15000 ms.
        showLoading(15 * 1000L);
        if (mSettingDeviceButton != null) {
            mSettingDeviceButton.setLoadingStart();
        }
    
        // Without a timer stored by clickTimerItem there is nothing to start.
        if (mOpenTimerInfo == null) {
            return;
        }
        if (isCountDown) {
            // Clears the conflict-check flag that clickTimerItem set, before the countdown is
            // deleted and its remaining time read again.
            mIsCheckConflictReadCountdown = false;
            //删除倒计时
            CommonLightClient.getInstance().deleteCountdown(mSettingMeshAddress,
                    240, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            CommonLightClient.getInstance().getCountdownRemain(mReadMeshAddress,
                    240, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }
    
        //开启定时
        ((WallpackTelinkActivity) getActivity()).isOnlyReadTimer = true;
        CommonLightClient.getInstance().startTimer(mSettingMeshAddress,
                mOpenTimerInfo.getId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        //更新列表数据
        ((WallpackTelinkActivity) getActivity()).readTimer(false, mOpenTimerInfo.getId(), false);
    }
    
    @Override
    public void deleteTimer(MeshLightTimerInfo meshLightTimerInfo) {
        // The list is re-read with the first flag true, unlike the start and stop paths, which
        // pass false.
        showLoading(15 * 1000L);
        //删除当前定时
        CommonLightClient.getInstance().deleteTimer(mSettingMeshAddress, meshLightTimerInfo.getId(),
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        //更新定时列表
        ((WallpackTelinkActivity) getActivity()).readTimer(true, 255, false);
    }
    
    
    @Override
    public void clickTimerItem(MeshLightTimerInfo meshLightTimerInfo) {
        LogUtil.e("-opTimer-" + mEditTimerInfo);
        // State 1 takes the stop path. Any other state stores the timer and first queries the
        // countdown, with no start command sent here.
        if (meshLightTimerInfo.getState() == 1) {
            showLoading(15 * 1000L);
            if (mSettingDeviceButton != null) {
                mSettingDeviceButton.setLoadingStart();
            }
            //关闭当前定时
            ((WallpackTelinkActivity) getActivity()).isOnlyReadTimer = true;
            CommonLightClient.getInstance().stopTimer(mSettingMeshAddress, meshLightTimerInfo.getId(),
                    mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            //更新列表数据
            ((WallpackTelinkActivity) getActivity()).readTimer(false, meshLightTimerInfo.getId(), false);
        } else {
            mOpenTimerInfo = meshLightTimerInfo;
            mIsCheckConflictReadCountdown = true;
            //读取当前的倒计时的状态
            CommonLightClient.getInstance().getCountdownRemain(mReadMeshAddress,
                    240, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }
    }
    
    @Override
    public void switchEditTimerActivity(Bundle bundle) {
        startActivity(bundle, WallpackAddTimerActivity.class);
    }
    
    @Override
    public BaseQuickAdapter getTimerAdapter() {
        return new DownLightTimerAdapter(mTimerInfos, mContext, 1);
    }
}
