/*
 * Sends timer commands for one mesh light from the timer screen. Each action shows a loading
 * state, sends a CommonLightClient command to the address parsed from the device record, then asks
 * the host activity to read timers back. Reads use a second address supplied by the activity.
 * Turning a timer on takes two steps: clickTimerItem stores the timer and queries the countdown,
 * and startTimer sends the start for the stored timer.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.fragment;

import android.os.Bundle;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.DownLightTimerAdapter;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.products.top_lgiht.telink.activity.BaseTopLightTelinkActivity;
import cn.welnovel.lhzm.products.top_lgiht.telink.activity.TopLightTelinkActivity;
import cn.welnovel.lhzm.products.top_lgiht.telink.activity.TopLightTelinkAddTimerActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

public class TopLightTelinkTimerFragment extends BaseTopLightTelinkTimerFragment {
    private int mSettingMeshAddress;
    private int mReadMeshAddress;

    @Override
    public void initImpl() {
        // The host must be a TopLightTelinkActivity; the read address is set even when the device
        // has no mesh address.
        mReadMeshAddress = ((TopLightTelinkActivity) getActivity()).getReadMeshAddress();
        // With an empty mesh address, mSettingMeshAddress keeps its default 0.
        if(StringUtil.isEmpty(mDeviceDto.getMeshAddress()))
            return;
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    public void readTimer() {
        executeTaskTimeout(LoadingType.GET);
        ((BaseTopLightTelinkActivity) getActivity()).readTimer(false, 0xFF, false);
    }

    @Override
    public void startTimer(boolean isDeleteFirst) {
        showLoading(15 * 1000L);
        if(mSettingDeviceButton != null){
            mSettingDeviceButton.setLoadingStart();
        }
        // The loading state is already shown, but a null mOpenTimerInfo sends nothing.
        if(mOpenTimerInfo == null)
            return;
        // Delete-first clears the conflict flag, deletes the countdown with the value 240 on the
        // write address and re-queries it on the read address before starting.
        if(isDeleteFirst){
            mIsCheckConflictReadCountdown = false;
            CommonLightClient.getInstance().deleteCountdown(mSettingMeshAddress, 240, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            CommonLightClient.getInstance().getCountdownRemain(mReadMeshAddress, 240, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }
        ((BaseTopLightTelinkActivity) getActivity()).isOnlyReadTimer = true;
        CommonLightClient.getInstance().startTimer(mSettingMeshAddress, mOpenTimerInfo.getId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        ((BaseTopLightTelinkActivity) getActivity()).readTimer(false, mOpenTimerInfo.getId(), false);
    }

    @Override
    public void deleteTimer(MeshLightTimerInfo meshLightTimerInfo) {
        showLoading(15 * 1000L);
        // The reread passes true and 0xFF rather than a single id, unlike the start and stop
        // paths.
        CommonLightClient.getInstance().deleteTimer(mSettingMeshAddress, meshLightTimerInfo.getId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        ((TopLightTelinkActivity) getActivity()).readTimer(true, 0xFF, false);
    }

    @Override
    public void clickTimerItem(MeshLightTimerInfo meshLightTimerInfo) {
        LogUtil.e("-opTimer-" + mEditTimerInfo);
        // State 1 sends stopTimer and rereads that id; any other state is stored and checked
        // against the countdown instead of starting here.
        if(meshLightTimerInfo.getState() == 1){
            showLoading(15 * 1000L);
            if(mSettingDeviceButton != null){
                mSettingDeviceButton.setLoadingStart();
            }
            ((BaseTopLightTelinkActivity) getActivity()).isOnlyReadTimer = true;
            CommonLightClient.getInstance().stopTimer(mSettingMeshAddress, meshLightTimerInfo.getId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            ((TopLightTelinkActivity) getActivity()).readTimer(false, meshLightTimerInfo.getId(), false);
        }else{
            mOpenTimerInfo = meshLightTimerInfo;
            mIsCheckConflictReadCountdown = true;
            CommonLightClient.getInstance().getCountdownRemain(mReadMeshAddress, 240, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }
    }

    @Override
    public void switchEditTimerActivity(Bundle bundle) {
        startActivity(bundle, TopLightTelinkAddTimerActivity.class);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_toplight_telink_timer;
    }

    @Override
    public BaseQuickAdapter getTimerAdapter() {
        return new DownLightTimerAdapter(mTimerInfos, mContext,1);
    }
}
