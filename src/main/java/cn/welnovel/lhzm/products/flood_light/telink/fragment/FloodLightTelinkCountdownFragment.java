/*
 * Sends countdown timer commands for one mesh light and shows the countdown's open and close
 * choice. Each command goes through the CommonLightClient singleton with the device's and
 * gateway's online flags. Setting commands use the address parsed from the device record. Reads
 * use the address the host activity supplies in readCountdown.
 */
package cn.welnovel.lhzm.products.flood_light.telink.fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.products.flood_light.telink.activity.BaseFloodLightTelinkActivity;
import cn.welnovel.lhzm.products.flood_light.telink.activity.FloodLightTelinkActivity;

import com.library.utils.StringUtil;

public class FloodLightTelinkCountdownFragment extends BaseFloodLightTelinkCountdownFragment {
    /**
     * Stays 0 when the device record has no mesh address. Integer.parseInt throws if the address
     * is not numeric.
     */
    private int mSettingMeshAddress;
    /**
     * Set only in readCountdown, so getCountdownRemain uses 0 until readCountdown has run once.
     */
    private int mReadMeshAddress;

    @Override
    public void initImpl() {
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    protected void stopTimer(final MeshLightTimerInfo info) {
        CommonLightClient.getInstance().stopTimer(mSettingMeshAddress, info.getId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void addCountdown(int min, int currentMin, boolean lightOpen) {
        // The lightOpen argument is not used here: 0 is always sent in its place, along with the
        // same 240 that every countdown call in this class passes.
        CommonLightClient.getInstance().addCountdown(mSettingMeshAddress, 240, 0, min, currentMin, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void deleteCountdown() {
        CommonLightClient.getInstance().deleteCountdown(mSettingMeshAddress, 240, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void readCountdown() {
        // The host activity is cast to FloodLightTelinkActivity, so this throws ClassCastException
        // if another activity hosts the fragment.
        mReadMeshAddress = ((FloodLightTelinkActivity) getActivity()).getReadMeshAddress();
        CommonLightClient.getInstance().getCountdownRemain(mReadMeshAddress, 240, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void startCountdownTask() {
        CommonLightClient.getInstance().startCountdownTask(mSettingMeshAddress, 240, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void getCountdownRemain() {
        CommonLightClient.getInstance().getCountdownRemain(mReadMeshAddress, 240, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void setOpenActionStatus(boolean status) {
        // The two check icons are always opposite, so exactly one of open or close looks selected.
        mCountdownLightOpen = status;
        ivTaskOpen.setImageResource(status ? R.mipmap.icon_checked_black : R.mipmap.icon_unchecked);
        ivTaskClose.setImageResource(status ? R.mipmap.icon_unchecked : R.mipmap.icon_checked_black);
    }

    @Override
    protected void setButtonSatateViewUI(boolean isDataListNotNull) {
        // A non-empty timer list gets the 999999 background variants, and an empty one gets the
        // 519dfc and plain abroad variants.
        tvButton.setBackgroundResource(isDataListNotNull ? R.drawable.oval_countdown_but_999999 : R.drawable.oval_countdown_but_519dfc);
        rlAbroadBut.setBackgroundResource(isDataListNotNull ? R.drawable.oval_countdown_abroad_but_999 : R.drawable.oval_countdown_abroad_but);
    }

    @Override
    protected void readTimers(boolean b) {
        ((BaseFloodLightTelinkActivity) getActivity()).readTimer(false, 255, b);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_floodlight_telink_countdown;
    }

}
