/*
 * Runs the flood light's timer screen by sending timer commands to the device and asking the host
 * activity to read the timers back. Writes use mSettingMeshAddress and reads use mReadMeshAddress,
 * both set in initImpl. Turning a timer on is split across two calls: clickTimerItem stores it in
 * mOpenTimerInfo and asks for the remaining countdown, and startTimer later starts that stored
 * timer. Stop and delete send their command and read back at once.
 */
package cn.welnovel.lhzm.products.flood_light.telink.fragment;

import android.os.Bundle;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.DownLightTimerAdapter;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.products.flood_light.telink.activity.BaseFloodLightTelinkActivity;
import cn.welnovel.lhzm.products.flood_light.telink.activity.FloodLightAddTimerActivity;
import cn.welnovel.lhzm.products.flood_light.telink.activity.FloodLightTelinkActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

public class FloodLightTelinkTimerFragment extends BaseFloodLightTelinkTimerFragment {

    private int mSettingMeshAddress;

    /** 用于读取 */
    private int mReadMeshAddress;

    @Override
    public void initImpl() {
        // Requires the host to be a FloodLightTelinkActivity; an empty mesh address leaves the
        // setting address at 0.
        mReadMeshAddress = ((FloodLightTelinkActivity) getActivity()).getReadMeshAddress();
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) return;
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    public void readTimer() {
        // The GET timeout is started before the read, so a device that never answers still ends
        // the wait.
        executeTaskTimeout(LoadingType.GET);
        ((BaseFloodLightTelinkActivity)getActivity()).readTimer(false,255,false);
    }

    @Override
    public void startTimer(final boolean isDeleteCountdown) {
        showLoading(15000L);
        if (mSettingDeviceButton!=null){
            mSettingDeviceButton.setLoadingStart();
        }
        // Without a stored timer the method returns here, after the loading state has already
        // started.
        if (mOpenTimerInfo == null) return;


        // When the countdown must go, it is deleted and its remaining time read again, and the
        // conflict check flag is cleared.
        if (isDeleteCountdown) {
            mIsCheckConflictReadCountdown = false;
            CommonLightClient.getInstance().deleteCountdown(mSettingMeshAddress,240,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
            CommonLightClient.getInstance().getCountdownRemain(mReadMeshAddress,240,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
        }

        ((BaseFloodLightTelinkActivity)getActivity()).isOnlyReadTimer = true;
        // isOnlyReadTimer is set before the start command, and the started timer is then read back
        // by its id.
        CommonLightClient.getInstance().startTimer(mSettingMeshAddress,mOpenTimerInfo.getId(),mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
        ((BaseFloodLightTelinkActivity)getActivity()).readTimer(false,mOpenTimerInfo.getId(),false);
    }

    @Override
    public void deleteTimer(MeshLightTimerInfo timerInfo) {
        showLoading(15000L);
        CommonLightClient.getInstance().deleteTimer(mSettingMeshAddress,timerInfo.getId(),mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
        ((FloodLightTelinkActivity)getActivity()).readTimer(true, 255,false);
    }

    @Override
    public void clickTimerItem(MeshLightTimerInfo meshTimerInfo) {
        LogUtil.e("-opTimer-" + mEditTimerInfo);
        // State 1 stops the timer and reads it back. Any other state only stores the timer, sets
        // the conflict check flag and asks for the countdown, leaving the start to startTimer.
        if (meshTimerInfo.getState() == 1){
            showLoading(15000L);
            if (mSettingDeviceButton!=null){
                mSettingDeviceButton.setLoadingStart();
            }
            ((BaseFloodLightTelinkActivity)getActivity()).isOnlyReadTimer = true;
            CommonLightClient.getInstance().stopTimer(mSettingMeshAddress,meshTimerInfo.getId(),mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
            ((FloodLightTelinkActivity)getActivity()).readTimer(false,meshTimerInfo.getId(),false);
        }else {
            mOpenTimerInfo = meshTimerInfo;
            mIsCheckConflictReadCountdown = true;
            CommonLightClient.getInstance().getCountdownRemain(mReadMeshAddress,240,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
        }
    }

    @Override
    public void switchEditTimerActivity(Bundle bundle) {
        startActivity(bundle,FloodLightAddTimerActivity.class);
    }

    @Override
    public BaseQuickAdapter getTimerAdapter() {
        return new DownLightTimerAdapter(mTimerInfos,mContext,1);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_floodlight_telink_timer;
    }
}
