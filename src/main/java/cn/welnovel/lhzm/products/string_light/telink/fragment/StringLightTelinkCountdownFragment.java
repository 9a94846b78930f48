/*
 * Drives a string light's countdown through the shared mesh light client and shows the countdown's
 * UI state. Commands that change the countdown go to the mesh address parsed from the device
 * record, while reads go to the address supplied by the hosting activity. Every call also passes
 * the device and gateway online flags.
 */
package cn.welnovel.lhzm.products.string_light.telink.fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.products.string_light.telink.activity.BaseStringLightTelinkActivity;
import cn.welnovel.lhzm.products.string_light.telink.activity.StringLightTelinkActivity;

import com.library.utils.StringUtil;

public class StringLightTelinkCountdownFragment extends BaseStringLightTelinkCountdownFragment {

    @Override
    protected int getLayout() {
        return R.layout.fragment_stringlight_telink_countdown;
    }

    //设备MeshAddress
    private int mSettingMeshAddress;
    //设备MeshAddress
    private int mReadMeshAddress;

    @Override
    public void initImpl() {
        // With no mesh address the setting address stays 0; a non-numeric one makes parseInt throw
        // NumberFormatException.
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress()))
            return;
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    protected void stopTimer(MeshLightTimerInfo info) {
        CommonLightClient.getInstance().stopTimer(mSettingMeshAddress, info.getId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void addCountdown(int hour, int minutes, boolean isOpenAction) {
        // The same 0xf0 value is passed to every countdown call in this class.
        CommonLightClient.getInstance().addCountdown(mSettingMeshAddress, 0xf0, 0, hour, minutes, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void deleteCountdown() {
        CommonLightClient.getInstance().deleteCountdown(mSettingMeshAddress, 0xf0, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void readCountdown() {
        // The read address is refreshed here from the hosting activity, which must be a
        // StringLightTelinkActivity or the cast throws. getCountdownRemain reuses this cached
        // value, so until readCountdown has run it sends to address 0.
        mReadMeshAddress = ((StringLightTelinkActivity) getActivity()).getReadMeshAddress();
        CommonLightClient.getInstance().getCountdownRemain(mReadMeshAddress, 0xf0, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void startCountdownTask() {
        CommonLightClient.getInstance().startCountdownTask(mSettingMeshAddress, 0xf0, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void getCountdownRemain() {
        CommonLightClient.getInstance().getCountdownRemain(mReadMeshAddress, 0xf0, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void setOpenActionStatus(boolean isOpenAction) {
        // Keeps the flag and the two check icons in step: exactly one of the open and close icons
        // shows as checked.
        mCountdownLightOpen = isOpenAction;
        ivTaskOpen.setImageResource(isOpenAction ? R.mipmap.icon_checked_black : R.mipmap.icon_unchecked);
        ivTaskClose.setImageResource(isOpenAction ? R.mipmap.icon_unchecked : R.mipmap.icon_checked_black);
    }

    @Override
    protected void setButtonSatateViewUI(boolean startTiming) {
        // While timing runs, both the button and its outer ring switch to the "999" drawables,
        // otherwise to the other pair.
        tvButton.setBackgroundResource(startTiming ? R.drawable.oval_countdown_but_999999 : R.drawable.oval_countdown_but_519dfc);
        rlAbroadBut.setBackgroundResource(startTiming ? R.drawable.oval_countdown_abroad_but_999 : R.drawable.oval_countdown_abroad_but);
    }

    /**
     * Unlike readCountdown, this casts only to the base activity, so any subclass of it can host
     * the fragment.
     */
    @Override
    protected void readTimers(boolean withUI) {
        ((BaseStringLightTelinkActivity) getActivity()).readTimer(false, 255, withUI);
    }
}
