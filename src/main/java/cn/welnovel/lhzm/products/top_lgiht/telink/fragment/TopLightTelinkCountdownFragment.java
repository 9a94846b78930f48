/*
 * Sends countdown-timer commands for one top light through CommonLightClient, and switches the
 * countdown buttons and checkmarks between their two looks. Add, delete, start and stop go to the
 * address parsed from the device's mesh address in initImpl. The two reads go to the activity's
 * read address, which only readCountdown fetches. getCountdownRemain therefore reuses the address
 * from the last readCountdown, and it is 0 until readCountdown has run. Every command also passes
 * the device and gateway online flags.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.products.top_lgiht.telink.activity.BaseTopLightTelinkActivity;
import cn.welnovel.lhzm.products.top_lgiht.telink.activity.TopLightTelinkActivity;

import com.library.utils.StringUtil;

public class TopLightTelinkCountdownFragment extends BaseTopLightTelinkCountdownFragment {

    private int mSettingMeshAddress;
    private int mReadMeshAddress;

    @Override
    public void initImpl() {
        // With no mesh address, mSettingMeshAddress stays 0 and all write commands target address
        // 0. A non-numeric address makes Integer.parseInt throw NumberFormatException.
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        this.mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    protected void stopTimer(MeshLightTimerInfo info) {
        CommonLightClient.getInstance().stopTimer(mSettingMeshAddress, info.getId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void addCountdown(int minutes, int taskLightstate, boolean isOpen) {
        // The same constant 240 goes to every countdown call in this class. Only taskLightstate
        // reaches the client; isOpen is not forwarded.
        CommonLightClient.getInstance().addCountdown(mSettingMeshAddress, 240, 0, minutes, taskLightstate, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_toplight_telink_countdown;
    }

    @Override
    protected void setButtonSatateViewUI(boolean canDoOperator) {
        // true selects the _999999 and _999 drawables; false selects the other pair.
        tvButton.setBackgroundResource(canDoOperator ? R.drawable.oval_countdown_but_999999 : R.drawable.oval_countdown_but_519dfc);
        rlAbroadBut.setBackgroundResource(canDoOperator ? R.drawable.oval_countdown_abroad_but_999 : R.drawable.oval_countdown_abroad_but);
    }

    @Override
    protected void setOpenActionStatus(boolean isOpen) {
        this.mCountdownLightOpen = isOpen;
        // The two icons are always set opposite to each other, so exactly one shows as checked.
        // The flag is stored for the base class to read.
        ivTaskOpen.setImageResource(mCountdownLightOpen ? R.mipmap.icon_checked_black : R.mipmap.icon_unchecked);
        ivTaskClose.setImageResource(mCountdownLightOpen ? R.mipmap.icon_unchecked : R.mipmap.icon_checked_black);
    }

    @Override
    protected void deleteCountdown() {
        CommonLightClient.getInstance().deleteCountdown(mSettingMeshAddress, 240, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void readCountdown() {
        // The read address is refreshed on every call. The cast requires the host activity to be a
        // TopLightTelinkActivity, otherwise it throws ClassCastException.
        this.mReadMeshAddress = ((TopLightTelinkActivity) getActivity()).getReadMeshAddress();
        CommonLightClient.getInstance().getCountdownRemain(mReadMeshAddress, 240, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void startCountdownTask() {
        CommonLightClient.getInstance().startCountdownTask(mSettingMeshAddress, 240, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void getCountdownRemain() {
        // Uses the read address stored by the last readCountdown, without refreshing it.
        CommonLightClient.getInstance().getCountdownRemain(mReadMeshAddress, 240, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    /**
     * Delegates to the activity's readTimer with false and 0xff, passing checked through
     * unchanged. The cast requires a BaseTopLightTelinkActivity host.
     */
    @Override
    protected void readTimers(boolean checked) {
        ((BaseTopLightTelinkActivity) getActivity()).readTimer(false, 0xff, checked);
    }

}
