/*
 * Timer tab for the bulb: start, stop and delete go through CommonLightClient on the setting
 * address, each followed by a readTimer call on the host activity so that the list refreshes.
 * Clicking a stopped timer does not start it at once; the timer is kept in mOpenTimerInfo and the
 * running countdown is read with mIsCheckConflictReadCountdown set, and startTimer later acts on
 * that stored timer. The host activity must be a BaseBulbLightTelinkActivity (for some calls a
 * BulbLightTelinkActivity) or the casts throw a ClassCastException.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.fragment;

import android.os.Bundle;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.DownLightTimerAdapter;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.products.bulb_light.telink.activity.BaseBulbLightTelinkActivity;
import cn.welnovel.lhzm.products.bulb_light.telink.activity.BulbLightTelinkActivity;
import cn.welnovel.lhzm.products.bulb_light.telink.activity.BulbLightTelinkAddTimerActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

public class BulbLightTelinkTimerFragment extends BaseBulbLightTelinkTimerFragment {

    private int mReadMeshAddress;

    /**
     * 获取到设置服务的mesh 地址
     */
    private int mSettingMeshAddress;

    @Override
    public void initImpl() {
        mReadMeshAddress = ((BulbLightTelinkActivity) getActivity()).getReadMeshAddress();
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_bulblight_telink_timer;
    }

    @Override
    public void readTimer() {
        // The GET timeout is armed before the read is requested.
        executeTaskTimeout(LoadingType.GET);
        ((BaseBulbLightTelinkActivity) getActivity()).readTimer(false, 255, false);
    }


    @Override
    public void startTimer(boolean isClose) {
        showLoading(15000);
        if (mSettingDeviceButton != null) {
            mSettingDeviceButton.setLoadingStart();
        }
        // Nothing is sent unless clickTimerItem has chosen a timer first; the loading state set
        // above is already shown at this point.
        if (mOpenTimerInfo == null) {
            return;
        }

        //打开定时先检测是有否在运行的倒计时，如果有需要先关闭倒计时
        if (isClose) {
            // The conflict flag is cleared before this countdown read, which keeps it apart from
            // the conflict check made in clickTimerItem.
            mIsCheckConflictReadCountdown = false;
            CommonLightClient.getInstance().deleteCountdown(mSettingMeshAddress, 240, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
            CommonLightClient.getInstance().getCountdownRemain(mReadMeshAddress, 240, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }
        ((BaseBulbLightTelinkActivity) getActivity()).isOnlyReadTimer = true;
        // isOnlyReadTimer is set on the host before the start command and the read that follows
        // it.
        CommonLightClient.getInstance().startTimer(mSettingMeshAddress, mOpenTimerInfo.getId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        //再读取一次定时，让列表刷新一下
        ((BaseBulbLightTelinkActivity) getActivity()).readTimer(false, mOpenTimerInfo.getId(), false);
    }

    @Override
    public void deleteTimer(MeshLightTimerInfo info) {
        showLoading(15000);
        CommonLightClient.getInstance().deleteTimer(mSettingMeshAddress, info.getId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        //再读取一次定时，让列表刷新
        ((BulbLightTelinkActivity) getActivity()).readTimer(true, 255, false);
    }

    @Override
    public void clickTimerItem(MeshLightTimerInfo item) {
        LogUtil.e("-opTimer-" + mEditTimerInfo);
        //正在运行的定时
        if (item.getState() == 1) {
            showLoading(15000);
            if (mSettingDeviceButton != null) {
                mSettingDeviceButton.setLoadingStart();
            }
            ((BaseBulbLightTelinkActivity) getActivity()).isOnlyReadTimer = true;
            CommonLightClient.getInstance().stopTimer(mSettingMeshAddress, item.getId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());

            ((BulbLightTelinkActivity) getActivity()).readTimer(false, item.getId(), false);
        } else {
            mOpenTimerInfo = item;
            //检测是有否在运行的倒计时
            mIsCheckConflictReadCountdown = true;
            // The countdown is read from the read address while the start and stop commands go to
            // the setting address.
            CommonLightClient.getInstance().getCountdownRemain(mReadMeshAddress, 240, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
        }

    }

    @Override
    public void switchEditTimerActivity(Bundle bundle) {
        startActivity(bundle, BulbLightTelinkAddTimerActivity.class);
    }

    @Override
    public BaseQuickAdapter getTimerAdapter() {
        return new DownLightTimerAdapter(mTimerInfos, mContext,1);
    }
}
