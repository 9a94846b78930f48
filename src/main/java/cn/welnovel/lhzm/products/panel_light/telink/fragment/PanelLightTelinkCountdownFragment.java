/*
 * Sends countdown and timer commands for a panel light through CommonLightClient and updates the
 * countdown screen's icons and button backgrounds. Write commands go to mSettingMeshAddress, which
 * initImpl parses from the device's mesh address. Reads go to mReadMeshAddress, taken from the
 * host activity. getCountdownRemain therefore needs readCountdown to have run first, or it targets
 * address 0. Every call also passes the device and gateway online flags so the client can choose
 * its route.
 */
package cn.welnovel.lhzm.products.panel_light.telink.fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.products.panel_light.telink.activity.BasePanelLightTelinkActivity;
import cn.welnovel.lhzm.products.panel_light.telink.activity.PanelLightTelinkActivity;

import com.library.utils.StringUtil;

public class PanelLightTelinkCountdownFragment extends BasePanelLightTelinkCountdownFragment{
    /**
     * Address for reads. It is set only in readCountdown and holds 0 until then.
     */
    private int mReadMeshAddress;
    /**
     * Address for write commands. It stays 0 when the device has no mesh address.
     */
    private int mSettingMeshAddress;
    @Override
    public void initImpl() {
        // A blank address returns early, and a non-numeric one makes Integer.parseInt throw
        // NumberFormatException.
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress()))return;
        mSettingMeshAddress= Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_panellight_telink_countdown;
    }

    @Override
    protected void stopTimer(MeshLightTimerInfo meshLightTimerInfo) {
        // Stops the timer identified by the given timer's id.
        CommonLightClient.getInstance().stopTimer(mSettingMeshAddress,meshLightTimerInfo. getId(),mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());

    }

    @Override
    protected void addCountdown(int hour, int minute, boolean mCountdownLightOpen) {
        CommonLightClient.getInstance().addCountdown(mSettingMeshAddress,240,0,hour,minute,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());

    }

    @Override
    protected void deleteCountdown() {
        // Uses the same fixed 240 as the add, start and read calls, so all of them act on the same
        // countdown.
        CommonLightClient.getInstance().deleteCountdown(mSettingMeshAddress,240,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void readCountdown() {
        // Refreshes the read address from the host on each call; a host that is not a
        // PanelLightTelinkActivity throws ClassCastException.
        mReadMeshAddress=((PanelLightTelinkActivity) getActivity()).getReadMeshAddress();
        CommonLightClient.getInstance().getCountdownRemain(mReadMeshAddress,240,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());

    }

    @Override
    protected void startCountdownTask() {
        CommonLightClient.getInstance().startCountdownTask(mSettingMeshAddress,240,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void getCountdownRemain() {
        // Reuses whatever read address the last readCountdown stored.
        CommonLightClient.getInstance().getCountdownRemain(mReadMeshAddress,240,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void setOpenActionStatus(boolean mCountdownLightOpen) {
        this.mCountdownLightOpen = mCountdownLightOpen;
        // The two icons always show opposite states, so exactly one of open and close appears
        // checked.
        ivTaskOpen.setImageResource(mCountdownLightOpen?R.mipmap.icon_checked_black:R.mipmap.icon_unchecked);
        ivTaskClose.setImageResource(mCountdownLightOpen?R.mipmap.icon_unchecked:R.mipmap.icon_checked_black);
    }

    @Override
    protected void setButtonSatateViewUI(boolean remian) {
        // A true flag switches both the button and its outer ring to the 999999 drawables; false
        // gives the 519dfc ones.
        tvButton.setBackgroundResource(remian?R.drawable.oval_countdown_but_999999:R.drawable.oval_countdown_but_519dfc);
        rlAbroadBut.setBackgroundResource(remian?R.drawable.oval_countdown_abroad_but_999:R.drawable.oval_countdown_abroad_but);
    }

    /**
     * Delegates to the host activity's readTimer with false and 0xff, passing refresh through; the
     * host must be a BasePanelLightTelinkActivity.
     */
    @Override
    protected void readTimers(boolean refresh) {
        ((BasePanelLightTelinkActivity) getActivity()).readTimer(false,0xff,refresh);
    }

}
