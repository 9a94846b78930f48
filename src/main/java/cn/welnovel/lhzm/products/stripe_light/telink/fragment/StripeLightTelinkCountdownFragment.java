/*
 * Sends countdown and timer commands for a stripe light through the shared CommonLightClient
 * singleton and updates the countdown screen's toggles and buttons. Commands that change the
 * device go to the address parsed from the device record in initImpl. Reads go to the address the
 * hosting activity reports. Every countdown call passes the fixed value 240 together with the
 * device and gateway online flags taken from mDeviceDto at the moment of the call.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.products.stripe_light.telink.activity.BaseStripeLightTelinkActivity;
import cn.welnovel.lhzm.products.stripe_light.telink.activity.StripeLightTelinkActivity;

import com.library.utils.StringUtil;

public class StripeLightTelinkCountdownFragment extends BaseStripeLightTelinkCountdownFragment {

    //---------组播 or 单播---------
    private int mReadMeshAddress;
    /**
     * Stays 0 when the device record has no mesh address, because initImpl returns before parsing.
     * A non-numeric address makes parseInt throw NumberFormatException.
     */
    private int mSettingMeshAddress;

    @Override
    public void initImpl() {
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) return;
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    protected void stopTimer(MeshLightTimerInfo timerInfo) {
        CommonLightClient.getInstance().stopTimer(mSettingMeshAddress,timerInfo.getId(),
                mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void addCountdown(int hour, int min, boolean isOpen) {
            CommonLightClient.getInstance().addCountdown(mSettingMeshAddress,
                    240,
                    0,hour,min,
                    mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void deleteCountdown() {
        CommonLightClient.getInstance().deleteCountdown(mSettingMeshAddress,
                240,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void readCountdown() {
        // The read address is refreshed from the activity on each read. The activity must be a
        // StripeLightTelinkActivity, or the cast throws ClassCastException.
        mReadMeshAddress = ((StripeLightTelinkActivity) getActivity()).getReadMeshAddress();
        CommonLightClient.getInstance().getCountdownRemain(mReadMeshAddress,
                240,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void startCountdownTask() {
        CommonLightClient.getInstance().startCountdownTask(mSettingMeshAddress,
                240,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void getCountdownRemain() {
        // Uses the read address stored by readCountdown. Until readCountdown has run, the field
        // still holds its default of 0.
        CommonLightClient.getInstance().getCountdownRemain(mReadMeshAddress,
                240,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void setOpenActionStatus(boolean open) {
        // The flag is stored first so both icons follow it: true checks the open icon and unchecks
        // the close icon, and false does the reverse.
        mCountdownLightOpen = open;
        ivTaskOpen.setImageResource(mCountdownLightOpen ? R.mipmap.icon_checked_black : R.mipmap.icon_unchecked);
        ivTaskClose.setImageResource(mCountdownLightOpen ? R.mipmap.icon_unchecked : R.mipmap.icon_checked_black);
    }

    @Override
    protected void setButtonSatateViewUI(boolean buttonStates) {
        // true selects the first background of each pair for both the button and its outer ring,
        // false the second, so the two views always change together.
        tvButton.setBackgroundResource(buttonStates ? R.drawable.oval_countdown_but_999999 : R.drawable.oval_countdown_but_519dfc);
        rlAbroadBut.setBackgroundResource(buttonStates ? R.drawable.oval_countdown_abroad_but_999 : R.drawable.oval_countdown_abroad_but);
    }

    @Override
    protected void readTimers(boolean lock) {
        ((BaseStripeLightTelinkActivity) getActivity()).readTimer(false, 255, lock);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_stripelight_telink_countdown;
    }
}
