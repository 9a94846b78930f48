/*
 * Sends countdown-timer commands for one mesh light and updates the countdown screen's controls.
 * Writes (add, delete, start, stop) go to the address that initImpl parses from the device record.
 * Reads (readCountdown, getCountdownRemain) use a read address taken from the hosting
 * DownLightTelinkActivity. Only readCountdown fills mReadMeshAddress, so getCountdownRemain sends
 * to address 0 until readCountdown has run. Every countdown command passes the same 0xf0 argument
 * along with the device's and the gateway's online flags.
 */
package cn.welnovel.lhzm.products.down_light.telink.fragment;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.products.down_light.telink.activity.BaseDownLightTelinkActivity;
import cn.welnovel.lhzm.products.down_light.telink.activity.DownLightTelinkActivity;
import cn.welnovel.lhzm.products.down_light.telink.fragment.add_scene.BaseDownLightTelinkCountdownFragment;

import com.library.utils.StringUtil;

public class DownLightTelinkCountdownFragment extends BaseDownLightTelinkCountdownFragment {


    private int mSettingMeshAddress;
    private int mReadMeshAddress;


    @Override
    public void initImpl() {
        // An empty mesh address leaves mSettingMeshAddress at 0, and a non-numeric one makes
        // parseInt throw NumberFormatException.
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) return;
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_downlight_telink_countdown;
    }


    @Override
    protected void stopTimer(MeshLightTimerInfo data) {
        CommonLightClient.getInstance().stopTimer(mSettingMeshAddress, data.getId(), mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());

    }

    @Override
    protected void addCountdown(int openTime, int closeTime, boolean isOpen) {
        CommonLightClient.getInstance().addCountdown(mSettingMeshAddress, 0xf0, 0, openTime, closeTime, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void deleteCountdown() {
        CommonLightClient.getInstance().deleteCountdown(mSettingMeshAddress, 0xf0, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void readCountdown() {
        // The cast needs the host to be a DownLightTelinkActivity; any other host throws
        // ClassCastException. A detached fragment, where getActivity() returns null, throws
        // NullPointerException on the call.
        mReadMeshAddress = ((DownLightTelinkActivity) getActivity()).getReadMeshAddress();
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
    protected void setOpenActionStatus(boolean isOpen) {
        // Stores the chosen action and checks exactly one of the open and close icons, so the two
        // always show opposite states.
        mCountdownLightOpen = isOpen;
        ivTaskOpen.setImageResource(isOpen ? R.mipmap.icon_checked_black : R.mipmap.icon_unchecked);
        ivTaskClose.setImageResource(isOpen ? R.mipmap.icon_unchecked : R.mipmap.icon_checked_black);
    }

    @Override
    protected void setButtonSatateViewUI(boolean isEnable) {
        // isEnable true picks the _999999 and _999 backgrounds, and false picks the _519dfc and
        // plain abroad backgrounds.
        tvButton.setBackgroundResource(isEnable ? R.drawable.oval_countdown_but_999999 : R.drawable.oval_countdown_but_519dfc);
        rlAbroadBut.setBackgroundResource(isEnable ? R.drawable.oval_countdown_abroad_but_999 : R.drawable.oval_countdown_abroad_but);
    }

    /**
     * Hands timer reading to the host activity, which must extend BaseDownLightTelinkActivity. It
     * passes false and 0xff along with forceRead.
     */
    @Override
    protected void readTimers(boolean forceRead) {
        ((BaseDownLightTelinkActivity) getActivity()).readTimer(false, 0xff, forceRead);
    }
}
