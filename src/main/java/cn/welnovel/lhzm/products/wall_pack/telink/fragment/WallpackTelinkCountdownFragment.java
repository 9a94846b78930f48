/*
 * Sends countdown and timer commands for a wall pack light through the CommonLightClient
 * singleton. Each command also carries the device's and the gateway's online flags. Writes (add,
 * delete, start, stop) go to the mesh address parsed from the device record. Reads (remaining
 * time) go to the read address that the host activity supplies. The rest of the countdown flow
 * lives in the base class, which calls these overrides; this class adds the radio icons and button
 * backgrounds.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.products.wall_pack.telink.activity.BaseWallpackTelinkActivity;
import cn.welnovel.lhzm.products.wall_pack.telink.activity.WallpackTelinkActivity;

import com.library.utils.StringUtil;

public class WallpackTelinkCountdownFragment extends BaseWallpackTelinkCountdownFragment {
    /**
     * Set only in readCountdown. Until that runs it is 0, so getCountdownRemain sends its query to
     * address 0.
     */
    private int mReadMeshAddress;
    private int mSettingMeshAddress;

    @Override
    public void initImpl() {
        // With no mesh address, the write address stays 0. A non-numeric address makes
        // Integer.parseInt throw NumberFormatException.
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())){
            return;
        }
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());

    }

    @Override
    protected void stopTimer(MeshLightTimerInfo info) {
        CommonLightClient.getInstance().stopTimer(mSettingMeshAddress,info.getId(),mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void addCountdown(int hour, int min, boolean is_open) {
        // Every countdown call in this class passes the same constant 240 next to the address, so
        // reads and writes refer to the same countdown.
        CommonLightClient.getInstance().addCountdown(mSettingMeshAddress,240,0,hour,min,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void deleteCountdown() {
        CommonLightClient.getInstance().deleteCountdown(mSettingMeshAddress,240,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());

    }

    @Override
    protected void readCountdown() {
        // The read address is fetched again on each read. The cast assumes the host is a
        // WallpackTelinkActivity; any other host throws ClassCastException.
        mReadMeshAddress= ((WallpackTelinkActivity) getActivity()).getReadMeshAddress();
        CommonLightClient.getInstance().getCountdownRemain(mReadMeshAddress,240,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void startCountdownTask() {
        CommonLightClient.getInstance().startCountdownTask(mSettingMeshAddress,240,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void getCountdownRemain() {
        CommonLightClient.getInstance().getCountdownRemain(mReadMeshAddress,240,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void setOpenActionStatus(boolean isCountdownLightOpen) {
        mCountdownLightOpen = isCountdownLightOpen;
        // The open and close icons always show opposite states, so exactly one of them looks
        // checked.
        ivTaskOpen.setImageResource(mCountdownLightOpen ? R.mipmap.icon_checked_black : R.mipmap.icon_unchecked);
        ivTaskClose.setImageResource(mCountdownLightOpen ? R.mipmap.icon_unchecked : R.mipmap.icon_checked_black);
    }

    @Override
    protected void setButtonSatateViewUI(boolean btnState) {
        // The button and its outer ring switch background together, grey when btnState is true and
        // blue when it is false.
        tvButton.setBackgroundResource(btnState ? R.drawable.oval_countdown_but_999999 : R.drawable.oval_countdown_but_519dfc);
        //底部的按钮状态需要变化
        rlAbroadBut.setBackgroundResource(btnState ? R.drawable.oval_countdown_abroad_but_999 : R.drawable.oval_countdown_abroad_but);
    }


    @Override
    protected void readTimers(boolean isDeleteTimer) {
        ((BaseWallpackTelinkActivity) getActivity()).readTimer(false, 0xFF, isDeleteTimer);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_wallpack_telink_countdown;
    }
}
