/*
 * Timer tab of a mesh light: timer commands go to the device's own mesh address, while countdown
 * reads use the host activity's read address, and results are read back through the host's
 * readTimer. Tapping a stopped timer does not start it directly. It stores the timer in
 * mOpenTimerInfo and reads countdown 240 with mIsCheckConflictReadCountdown set. startTimer then
 * enables that stored timer, first deleting and rereading countdown 240 when isDelete is true.
 * Stop, delete and start set the host's isOnlyReadTimer or request a read right after the command,
 * so the list reflects the device.
 */
package cn.welnovel.lhzm.ui.fragment.commonlight;

import android.os.Bundle;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.DownLightTimerAdapter;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.ui.activity.mesh.BaseCommonLightActivity;
import cn.welnovel.lhzm.ui.activity.mesh.CommonLightAddTimerActivity;
import cn.welnovel.lhzm.ui.activity.mesh.CommonMeshLightActivity;
import cn.welnovel.lhzm.ui.fragment.base.BaseTimerFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

public class CommonTimerFragment extends BaseTimerFragment{

    /**
     * Same split as the scene tab: mReadMeshAddress for reads, from the host activity, and
     * mSettingMeshAddress for commands, left at 0 when the mesh address is empty.
     */
    private int mReadMeshAddress;
    private int mSettingMeshAddress;

    @Override
    protected int getLayout() {
        return R.layout.fragment_common_timer;
    }

    @Override
    public void initImpl() {
        // The host must be a CommonMeshLightActivity, or the cast throws.
        mReadMeshAddress = ((CommonMeshLightActivity) getActivity()).getReadMeshAddress();
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress()))
            return;
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }


    @Override
    public BaseQuickAdapter getTimerAdapter() {
        return new DownLightTimerAdapter(mTimerInfos, mContext, 1);
    }

    @Override
    public void switchEditTimerActivity(Bundle bundle) {
        startActivity(bundle, CommonLightAddTimerActivity.class);
    }

    @Override
    public void startTimer(boolean isDelete) {
        showLoading(15000);
        if (mSettingDeviceButton!=null){
            mSettingDeviceButton.setLoadingStart();
        }
        // Loading is already shown here, so a missing mOpenTimerInfo returns without sending any
        // command.
        if (mOpenTimerInfo == null)
            return;
        if (isDelete){
            // The flag is cleared before this countdown read, so its reply can be told apart from
            // the conflict check started in clickTimerItem, which sets it to true.
            mIsCheckConflictReadCountdown = false;
            CommonLightClient.getInstance().deleteCountdown(mSettingMeshAddress, 240, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            CommonLightClient.getInstance().getCountdownRemain(mReadMeshAddress, 240, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }

        ((BaseCommonLightActivity) getActivity()).isOnlyReadTimer = true;
        // The start command uses the id of the timer stored by clickTimerItem, and the read that
        // follows asks for that same id.
        CommonLightClient.getInstance().startTimer(mSettingMeshAddress, mOpenTimerInfo.getId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        ///读取定时器 - 开启
        ((BaseCommonLightActivity) getActivity()).readTimer(false, mOpenTimerInfo.getId(),false);


    }

    @Override
    public void deleteTimer(MeshLightTimerInfo info) {

        showLoading(15000);
        // The delete goes to the command address; the read that follows uses the host's readTimer
        // with arguments different from the other reads.
        CommonLightClient.getInstance().deleteTimer(mSettingMeshAddress, info.getId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        ((CommonMeshLightActivity) getActivity()).readTimer(true, 0xFF,false);

    }

    @Override
    public void readTimer() {
        executeTaskTimeout(LoadingType.GET);
        ((BaseCommonLightActivity) getActivity()).readTimer(false, 0xFF,false);

    }

    @Override
    public void clickTimerItem(MeshLightTimerInfo mOpenTimerInfo) {
        LogUtil.e("-opTimer-" + mEditTimerInfo);
        // A timer in state 1 is stopped at once. Any other state only stores the timer, because
        // the parameter hides the field and this.mOpenTimerInfo is assigned only in the else
        // branch.
        if (mOpenTimerInfo.getState() == 1) {
            showLoading(15000);
            if (mSettingDeviceButton!=null){
                mSettingDeviceButton.setLoadingStart();
            }
            ((BaseCommonLightActivity) getActivity()).isOnlyReadTimer = true;
            CommonLightClient.getInstance().stopTimer(mSettingMeshAddress, mOpenTimerInfo.getId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            ((CommonMeshLightActivity) getActivity()).readTimer(false, mOpenTimerInfo.getId(),false);
        } else {

            ///判断是否存在倒计时冲突
            this.mOpenTimerInfo = mOpenTimerInfo;
            mIsCheckConflictReadCountdown = true;
            // The countdown read goes to the read address, unlike the timer commands above.
            CommonLightClient.getInstance().getCountdownRemain(mReadMeshAddress, 240, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());

        }

    }
}
