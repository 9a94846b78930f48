/*
 * Sends a bulb's countdown and timer commands through the shared light client, while the base
 * class decides when each one runs. Write commands (add, delete, start, stop) go to the address
 * parsed from the device record. Read commands go to the read address fetched from the hosting
 * activity. Every countdown command carries the same 240 value. Two view hooks keep the open/close
 * icons and the button backgrounds in step with the current state.
 */
package cn.welnovel.lhzm.products.bulb_light.telink.fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.products.bulb_light.telink.activity.BaseBulbLightTelinkActivity;
import cn.welnovel.lhzm.products.bulb_light.telink.activity.BulbLightTelinkActivity;

import com.library.utils.StringUtil;

public class BulbLightTelinkCountdownFragment extends BaseBulbLightTelinkCountdownFragment {
    /**
     * Parsed in initImpl; it remains 0 when the device record has no mesh address.
     */
    private int mSettingMeshAddress;
    /**
     * Assigned only in readCountdown, so getCountdownRemain depends on readCountdown having run
     * first to reach the right node.
     */
    private int mReadMeshAddress;

    @Override
    protected int getLayout() {
        return R.layout.fragment_bulblight_telink_countdown;
    }

    @Override
    public void initImpl() {
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    protected void stopTimer(MeshLightTimerInfo timerInfo) {
        CommonLightClient.getInstance().stopTimer(mSettingMeshAddress, timerInfo.getId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void addCountdown(int hour, int minute, boolean isOpen) {
        CommonLightClient.getInstance().addCountdown(mSettingMeshAddress, 240, 0,
                hour, minute, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void deleteCountdown() {
        CommonLightClient.getInstance().deleteCountdown(mSettingMeshAddress, 240, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void readCountdown() {
        // The cast requires the hosting activity to be BulbLightTelinkActivity; any other host
        // throws ClassCastException.
        mReadMeshAddress = ((BulbLightTelinkActivity) getActivity()).getReadMeshAddress();
        CommonLightClient.getInstance().getCountdownRemain(mReadMeshAddress, 240, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void startCountdownTask() {
        CommonLightClient.getInstance().startCountdownTask(mSettingMeshAddress, 240, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void getCountdownRemain() {
        CommonLightClient.getInstance().getCountdownRemain(mReadMeshAddress, 240, mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void setOpenActionStatus(boolean isOpen) {
        // Stores the choice in the base-class flag and flips the two icons, so exactly one of open
        // and close is shown as checked.
        mCountdownLightOpen = isOpen;
        ivTaskOpen.setImageResource(isOpen ? R.mipmap.icon_checked_black : R.mipmap.icon_unchecked);
        ivTaskClose.setImageResource(isOpen ? R.mipmap.icon_unchecked : R.mipmap.icon_checked_black);
    }

    @Override
    protected void setButtonSatateViewUI(boolean isStart) {
        // A started countdown uses the 999 variants of both backgrounds; a stopped one uses the
        // other pair.
        tvButton.setBackgroundResource(isStart ? R.drawable.oval_countdown_but_999999 : R.drawable.oval_countdown_but_519dfc);
        rlAbroadBut.setBackgroundResource(isStart ? R.drawable.oval_countdown_abroad_but_999 : R.drawable.oval_countdown_abroad_but);
    }

    @Override
    protected void readTimers(boolean isShowDialog) {
        ((BaseBulbLightTelinkActivity) getActivity()).readTimer(false, 0xff, isShowDialog);
    }
}
