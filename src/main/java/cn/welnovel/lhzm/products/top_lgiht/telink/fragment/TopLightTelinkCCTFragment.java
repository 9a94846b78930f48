/*
 * Sends colour temperature and brightness commands for one light, filling in the hooks of
 * BaseTopLightTelinkCCTFragment. Every command carries the mesh address parsed in initImpl along
 * with the device and gateway online flags. The brightness seek bar clears the panel queue, opens
 * CCT mode and resets the delete state when a drag starts. It then passes the progress to
 * senBrightness on each user change and once more on release with both flags true.
 */
package cn.welnovel.lhzm.products.top_lgiht.telink.fragment;

import android.widget.SeekBar;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

import com.library.utils.StringUtil;

public class TopLightTelinkCCTFragment extends BaseTopLightTelinkCCTFragment implements LightBrightnessSeekBarView.ProgressChangedListener {


    private int mSettingMeshAddress;

    @Override
    protected int getLayout() {
        return R.layout.fragment_toplight_telink_cct;
    }


    @Override
    public void initImpl() {
        // An empty mesh address leaves mSettingMeshAddress at 0, so commands go to address 0; a
        // non-numeric address makes parseInt throw.
        if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
            return;
        }
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    public void initListener() {
        // Keeps the parent's listeners and adds this class as the brightness bar listener.
        super.initListener();
        seekbarBrig.setProgressChangedListener(this);
    }


    @Override
    public void openLightCCT() {
        CommonLightClient.getInstance().openCCT(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openLightCCT(int temperature, int brightness) {
        CommonLightClient.getInstance().openCCT(mSettingMeshAddress, temperature
                , brightness, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setBrightness(int brightness, boolean isStopTracking) {
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, brightness, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setTemperature(int temperature, boolean isStopTracking) {
        CommonLightClient.getInstance().sendTemperature(mSettingMeshAddress, temperature, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void setSeekbarUI(int brightness) {
        // Device updates do not move the bar while the user is touching it.
        if (seekbarBrig != null && !seekbarBrig.isTouch()) {
            seekbarBrig.setProgress(brightness);
        }
    }


    /**
     * 监听到亮度开始滑动的响应
     */
    @Override
    public void onBrigStart(SeekBar seekBar) {
        //开始滑动  亮度清除队列
        PanelClient.getInstance().clearQueue();
        openLightCCT();
        clearDeleteStatus();
    }

    @Override
    public void onBrigChanged(SeekBar seekBar, boolean isFromUserTounch) {
        // Only changes flagged as coming from the user's touch are sent.
        if (isFromUserTounch) {
            senBrightness(seekBar.getProgress(), false, false);
        }
    }

    @Override
    public void onBrigStop(SeekBar seekBar) {
        senBrightness(seekBar.getProgress(), true, true);
    }


}
