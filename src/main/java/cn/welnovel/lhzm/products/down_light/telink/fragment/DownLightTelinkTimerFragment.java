/*
 * Timer tab of a Telink down light. Each action sends a command through CommonLightClient to
 * mSettingMeshAddress and then has the host activity reread timers, while countdown queries go to
 * mReadMeshAddress. Turning a timer on runs in two steps: clickTimerItem stores mOpenTimerInfo and
 * queries the countdown with mIsCheckConflictReadCountdown set, and startTimer later uses that
 * stored timer. isOnlyReadTimer is set on the activity before each start or stop.
 */
package cn.welnovel.lhzm.products.down_light.telink.fragment;

import android.os.Bundle;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.DownLightTimerAdapter;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.products.down_light.telink.activity.BaseDownLightTelinkActivity;
import cn.welnovel.lhzm.products.down_light.telink.activity.DownLightTelinkActivity;
import cn.welnovel.lhzm.products.down_light.telink.activity.DownLightTelinkAddTimerActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

public class DownLightTelinkTimerFragment extends BaseDownLightTelinkTimerFragment {
    private int mSettingMeshAddress;
    private int mReadMeshAddress;

    @Override
    public void initImpl() {
        // Taken from the host activity before the address check, so countdown reads have an
        // address even when the device record has none.
        mReadMeshAddress = ((DownLightTelinkActivity) getActivity()).getReadMeshAddress();

        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        // Throws NumberFormatException on a non-numeric address.
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }
    /**
     * 读取定时器数据
     */
    @Override
    public void readTimer(){
        executeTaskTimeout(LoadingType.GET);
        ((BaseDownLightTelinkActivity) getActivity()).readTimer(false,255,false);
    }
    @Override
    public void startTimer(boolean isOpenStartTimer) {
        showLoading(15 * 1000);

        if (mSettingDeviceButton != null) {
            mSettingDeviceButton.setLoadingStart();
        }
        // With no stored timer, nothing is sent and the loading started above is left to its 15 s
        // cap.
        if (mOpenTimerInfo == null) {
            return;
        }
        // Deletes countdown 240 on the light and reads its remaining time back. The conflict flag
        // is cleared before this read, the reverse of clickTimerItem, which sets it before the
        // same read.
        if (isOpenStartTimer) {
            //删除灯上的定时器值
            mIsCheckConflictReadCountdown = false;
            CommonLightClient.getInstance().deleteCountdown(mSettingMeshAddress, 240, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            CommonLightClient.getInstance().getCountdownRemain(mReadMeshAddress, 240, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }

        ((BaseDownLightTelinkActivity) getActivity()).isOnlyReadTimer= true;
        // Starts the stored timer by id, then rereads only that id.
        CommonLightClient.getInstance().startTimer(mSettingMeshAddress, mOpenTimerInfo.getId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        ((BaseDownLightTelinkActivity) getActivity()).readTimer(false,mOpenTimerInfo.getId(),false);

    }
    //删除定时器
    @Override
    public void deleteTimer(MeshLightTimerInfo info){
        showLoading(15 * 1000);
        // Deletes by id, then rereads with the first readTimer argument true, unlike the start and
        // stop paths.
        CommonLightClient.getInstance().deleteTimer(mSettingMeshAddress, info.getId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        ((DownLightTelinkActivity) getActivity()).readTimer(true,255,false); // 重新读取定时器数据

    }
    @Override
    public void clickTimerItem(MeshLightTimerInfo info) {
        LogUtil.e("-opTimer-"+mEditTimerInfo);
        // State 1 stops the timer; any other state begins the turn-on path by checking the
        // countdown first.
        if (info.getState() == 1){
            showLoading(15 * 1000);
            if (mSettingDeviceButton != null) {
                mSettingDeviceButton.setLoadingStart();
            }
            ((BaseDownLightTelinkActivity) getActivity()).isOnlyReadTimer= true;
            CommonLightClient.getInstance().stopTimer(mSettingMeshAddress, info.getId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            ((DownLightTelinkActivity) getActivity()).readTimer(false,info.getId(),false); // 重新读取定时器数据

        }else {
            mOpenTimerInfo = info;
            //查询定时器值
            mIsCheckConflictReadCountdown = true;
            CommonLightClient.getInstance().getCountdownRemain(mReadMeshAddress, 240, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }

    }

    @Override
    public void switchEditTimerActivity(Bundle bundle1){
        startActivity(bundle1, DownLightTelinkAddTimerActivity.class);
    }
    @Override
    public BaseQuickAdapter getTimerAdapter(){
        return new DownLightTimerAdapter(mTimerInfos,mContext,1);
    }
    @Override
    protected int getLayout() {
        return R.layout.fragment_downlight_telink_timer;
    }

}
