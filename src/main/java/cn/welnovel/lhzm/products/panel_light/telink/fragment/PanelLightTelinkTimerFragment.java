/*
 * Timer tab for the panel light. It reads, starts, stops and deletes device timers through
 * CommonLightClient, then asks the host activity to read timers again so the list reflects the
 * device. Writes go to mSettingMeshAddress and reads to mReadMeshAddress. Switching on a stopped
 * timer is split in two: clickTimerItem stores it in mOpenTimerInfo and requests the remaining
 * countdown with mIsCheckConflictReadCountdown set, and startTimer later starts the stored timer.
 */
package cn.welnovel.lhzm.products.panel_light.telink.fragment;

import android.os.Bundle;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.DownLightTimerAdapter;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.products.panel_light.telink.activity.BasePanelLightTelinkActivity;
import cn.welnovel.lhzm.products.panel_light.telink.activity.PanelLightTelinkActivity;
import cn.welnovel.lhzm.products.panel_light.telink.activity.PanelLightTelinkAddTimerActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

public class PanelLightTelinkTimerFragment extends BasePanelLightTelinkTimerFragment {

    private int mReadMeshAddress;
    private int mSettingMeshAddress;

    @Override
    protected int getLayout() {
        return R.layout.fragment_panellight_telink_timer;
    }

    @Override
    public void initImpl() {
        // The host must be a PanelLightTelinkActivity for this cast to succeed; with no mesh
        // address, the write address stays 0.
        mReadMeshAddress = ((PanelLightTelinkActivity) getActivity()).getReadMeshAddress();
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress()))
            return;
        this.mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    public void readTimer() {
        // The GET timeout is armed before the read request goes out.
        executeTaskTimeout(LoadingType.GET);
        ((BasePanelLightTelinkActivity) getActivity()).readTimer(false, 0xFF, false);
    }

    @Override
    public void startTimer(boolean isEndCountdown) {
        showLoading(15 * 1000);
        if (mSettingDeviceButton != null) {
            mSettingDeviceButton.setLoadingStart();
        }
        // Without a timer stored by clickTimerItem, nothing is sent.
        if (mOpenTimerInfo == null) {
            return;
        }
        // When ending a countdown, countdown 0xf0 is deleted and its remainder re-read with the
        // conflict flag cleared, so this read is not handled as the conflict check that
        // clickTimerItem starts.
        if (isEndCountdown) {//关闭设备上的倒计时再去开启其他的倒计时
            mIsCheckConflictReadCountdown = false;
            CommonLightClient.getInstance().deleteCountdown(mSettingMeshAddress, 0xf0,
                    mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            CommonLightClient.getInstance().getCountdownRemain(mReadMeshAddress, 0xf0,
                    mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }
        ((BasePanelLightTelinkActivity) getActivity()).isOnlyReadTimer = true;
        // isOnlyReadTimer is set on the host before the start command, and the read that follows
        // asks only for this timer's id.
        CommonLightClient.getInstance().startTimer(mSettingMeshAddress, mOpenTimerInfo.getId(),
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        ((BasePanelLightTelinkActivity) getActivity()).readTimer(false, mOpenTimerInfo.getId(), false);
    }

    @Override
    public void deleteTimer(MeshLightTimerInfo mSettingTimerInfo) {
        showLoading(15 * 1000);
        CommonLightClient.getInstance().deleteTimer(mSettingMeshAddress, mSettingTimerInfo.getId(),
                mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        ((PanelLightTelinkActivity) getActivity()).readTimer(true, 0xFF, false);
    }

    @Override
    public void clickTimerItem(MeshLightTimerInfo mTimerInfo) {
        LogUtil.e("-opTimer-" + mEditTimerInfo);
        // State 1 means the timer is running, so a click stops it and re-reads that timer. Any
        // other state goes to the countdown conflict check first.
        if (mTimerInfo.getState() == 1) {
            showLoading(15 * 1000);
            if (mSettingDeviceButton != null) {
                mSettingDeviceButton.setLoadingStart();
            }
            ((BasePanelLightTelinkActivity) getActivity()).isOnlyReadTimer = true;
            CommonLightClient.getInstance().stopTimer(mSettingMeshAddress, mTimerInfo.getId(),
                    mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            ((PanelLightTelinkActivity) getActivity()).readTimer(false, mTimerInfo.getId(), false);
        } else {
            this.mOpenTimerInfo = mTimerInfo;
            mIsCheckConflictReadCountdown = true;
            CommonLightClient.getInstance().getCountdownRemain(mReadMeshAddress, 0xf0,
                    mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }
    }

    //跳转编辑定时界面
    @Override
    public void switchEditTimerActivity(Bundle mBundle) {
        startActivity(mBundle, PanelLightTelinkAddTimerActivity.class);
    }

    @Override
    public BaseQuickAdapter getTimerAdapter() {
        return new DownLightTimerAdapter(mTimerInfos, mContext, 1);
    }
}
