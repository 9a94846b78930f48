/*
 * Drives a light's countdown timer over the mesh. Each base-class hook is forwarded to the
 * CommonLightClient singleton with the fixed value 240 and the device's and gateway's online
 * flags. Add, start, delete and stop go to the setting address parsed from the device record in
 * initImpl. Reads go to an address fetched from the host activity in readCountdown, so
 * readCountdown has to run before getCountdownRemain. The fragment assumes it is hosted by
 * CommonMeshLightActivity.
 */
package cn.welnovel.lhzm.ui.fragment.commonlight;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.ui.activity.mesh.BaseCommonLightActivity;
import cn.welnovel.lhzm.ui.activity.mesh.CommonMeshLightActivity;
import cn.welnovel.lhzm.ui.fragment.base.BaseCountdownFragment;

import com.library.utils.StringUtil;

public class CommonCountdownFragment extends BaseCountdownFragment {

    /**
     * The setting address is used for commands and the read address for queries; both stay 0 until
     * they are assigned.
     */
    private int mSettingMeshAddress, mReadMeshAddress;

    @Override
    public void initImpl() {
        // An empty mesh address leaves mSettingMeshAddress at 0, and a non-numeric one makes
        // parseInt throw NumberFormatException.
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) return;
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    protected void deleteCountdown() {
        CommonLightClient.getInstance().deleteCountdown(mSettingMeshAddress, 240,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void readCountdown() {
        // Casting the host means any other host activity throws ClassCastException; the fetched
        // address is cached here for getCountdownRemain.
        mReadMeshAddress = ((CommonMeshLightActivity)getActivity()).getReadMeshAddress();
        CommonLightClient.getInstance().getCountdownRemain(mReadMeshAddress, 240, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void startCountdownTask() {
         CommonLightClient.getInstance().startCountdownTask(mSettingMeshAddress, 240,mDeviceDto.isDeviceOnLine(),mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void getCountdownRemain() {
        // Uses the mReadMeshAddress cached by readCountdown; if called before it, the query goes
        // to address 0.
        CommonLightClient.getInstance().getCountdownRemain(mReadMeshAddress, 240, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void setOpenActionStatus(boolean open) {
        this.mCountdownLightOpen = open;
        // The two icons are driven from the same flag, so exactly one of open and close is shown
        // as checked.
        ivTaskOpen.setImageResource(open ? R.mipmap.icon_checked_black : R.mipmap.icon_unchecked);
        ivTaskClose.setImageResource(open ? R.mipmap.icon_unchecked: R.mipmap.icon_checked_black);
    }

    @Override
    protected void setButtonSatateViewUI(boolean isSplit) {
        tvButton.setBackgroundResource(isSplit?R.drawable.oval_countdown_but_999999:R.drawable.oval_countdown_but_519dfc);
        rlAbroadBut.setBackgroundResource(isSplit?R.drawable.oval_countdown_abroad_but_999:R.drawable.oval_countdown_abroad_but);
    }

    @Override
    protected void addCountdown(int hour, int minute, boolean isOpen) {
        CommonLightClient.getInstance().addCountdown(mSettingMeshAddress, 240, 0,
                hour, minute, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void stopTimer(MeshLightTimerInfo countdownInfo) {
        CommonLightClient.getInstance().stopTimer(mSettingMeshAddress, countdownInfo.getId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    /**
     * Delegates to the host activity's readTimer with a false first argument and 255, so the host
     * must be a BaseCommonLightActivity.
     */
    @Override
    protected void readTimers(boolean showLoading) {
        ((BaseCommonLightActivity)getActivity()).readTimer(false,255,showLoading);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_common_countdown;
    }
}
