/*
 * Runs the timer tab for a mesh string light: start, stop and delete commands go to the setting
 * address, and each is followed by a timer read through the host activity. Opening a stopped timer
 * first stores it in mOpenTimerInfo and asks for the remaining countdown with
 * mIsCheckConflictReadCountdown set, so the actual start happens later in startTimer. Countdown
 * reads use the read address; each command shows loading for up to 15 seconds.
 */
package cn.welnovel.lhzm.products.string_light.telink.fragment;

import android.os.Bundle;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.DownLightTimerAdapter;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.products.string_light.telink.activity.BaseStringLightTelinkActivity;
import cn.welnovel.lhzm.products.string_light.telink.activity.StringLightTelinkActivity;
import cn.welnovel.lhzm.products.string_light.telink.activity.StringLightTelinkAddTimerActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

public class StringLightTelinkTimerFragment extends BaseStringLightTelinkTimerFragment {

    private int mReadMeshAddress;
    private int mSettingMeshAddress;

    @Override
    public void initImpl() {
        mReadMeshAddress = ((StringLightTelinkActivity) getActivity()).getReadMeshAddress();
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    public void readTimer() {
        // The GET timeout is started before the read so that a lost reply still ends the loading
        // state.
        executeTaskTimeout(LoadingType.GET);
        ((BaseStringLightTelinkActivity) getActivity()).readTimer(false, 0xff, false);
    }

    @Override
    public void startTimer(boolean renameTimer) {
        showLoading(15000L);
        if (mSettingDeviceButton != null) {
            mSettingDeviceButton.setLoadingStart();
        }
        if (mOpenTimerInfo == null) {
            return;
        }
        // For a rename, the conflict flag is cleared and countdown 240 is deleted and re-read
        // before the timer starts.
        if (renameTimer) {
            mIsCheckConflictReadCountdown = false;
            CommonLightClient.getInstance().deleteCountdown(mSettingMeshAddress, 240, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            CommonLightClient.getInstance().getCountdownRemain(mReadMeshAddress, 240, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }
        ((BaseStringLightTelinkActivity) getActivity()).isOnlyReadTimer = true;
        // isOnlyReadTimer is set before the start command, and the read that follows asks only for
        // this timer's id.
        CommonLightClient.getInstance().startTimer(mSettingMeshAddress, mOpenTimerInfo.getId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        ((BaseStringLightTelinkActivity) getActivity()).readTimer(false, mOpenTimerInfo.getId(), false);
    }

    @Override
    public void deleteTimer(MeshLightTimerInfo timerInfo) {
        showLoading(15000L);
        // After the delete, the host re-reads with true as the first argument and 0xff as the id.
        CommonLightClient.getInstance().deleteTimer(mSettingMeshAddress, timerInfo.getId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        ((StringLightTelinkActivity) getActivity()).readTimer(true, 0xff, false);
    }

    @Override
    public void clickTimerItem(MeshLightTimerInfo timerInfo) {
        LogUtil.e("-opTimer-" + mEditTimerInfo);
        // State 1 stops the timer; any other state starts the open flow.
        if (timerInfo.getState() == 1) {
            showLoading(15000L);
            if (mSettingDeviceButton != null) {
                mSettingDeviceButton.setLoadingStart();
            }
            ((BaseStringLightTelinkActivity) getActivity()).isOnlyReadTimer = true;
            CommonLightClient.getInstance().stopTimer(mSettingMeshAddress, timerInfo.getId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            ((StringLightTelinkActivity) getActivity()).readTimer(false, timerInfo.getId(), false);
        } else {
            mOpenTimerInfo = timerInfo;
            mIsCheckConflictReadCountdown = true;
            // mOpenTimerInfo keeps the timer for startTimer; the flag is true here and false on
            // the rename path in startTimer, which tells the two countdown reads apart.
            CommonLightClient.getInstance().getCountdownRemain(mReadMeshAddress, 240, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }
    }

    @Override
    public void switchEditTimerActivity(Bundle bundle) {
        startActivity(bundle, StringLightTelinkAddTimerActivity.class);
    }

    @Override
    public BaseQuickAdapter getTimerAdapter() {
        return new DownLightTimerAdapter(mTimerInfos, mContext, 1);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_stringlight_telink_timer;
    }
}
