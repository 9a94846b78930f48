/*
 * Concrete colour-temperature screen that sends open, brightness and temperature commands through
 * CommonLightClient to the device's mesh address. Each command carries the device and gateway
 * online flags. Brightness bar events clear the panel queue at the start, send moves made by the
 * user, and send a final value on release.
 */
package cn.welnovel.lhzm.products.wall_pack.telink.fragment;

import android.widget.SeekBar;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

import com.library.utils.StringUtil;

public class WallpackTelinkCCTFragment extends BaseWallpackTelinkCCTFragment  implements LightBrightnessSeekBarView.ProgressChangedListener {
    private int mSettingMeshAddress;

    @Override
    public void initImpl() {
        // With an empty mesh address, mSettingMeshAddress stays 0, and every command below goes to
        // address 0.
        if(StringUtil.isEmpty(mDeviceDto.getMeshAddress())){
            return;
        }
        // A mesh address that is not numeric makes parseInt throw NumberFormatException.
        mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
    }

    @Override
    public void initListener() {
        // The super call keeps the base listeners, and then this fragment listens to the
        // brightness bar.
        super.initListener();
        seekbarBrig.setProgressChangedListener(this);
    }

    @Override
    public void openLightCCT() {
        CommonLightClient.getInstance().openCCT(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void openLightCCT(int progress, int temperature) {
        CommonLightClient.getInstance().openCCT(mSettingMeshAddress, progress, temperature, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    /**
     * 亮度
     */
    @Override
    public void setBrightness(int progress, boolean start) {
        CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, progress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    public void setTemperature(int temperature, boolean move) {
        CommonLightClient.getInstance().sendTemperature(mSettingMeshAddress, temperature, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
    }

    @Override
    protected void setSeekbarUI(int progress) {
        // Skipped while the user is touching the bar.
        if(seekbarBrig != null && !seekbarBrig.isTouch()){
            seekbarBrig.setProgress(progress);
        }
    }

    /**
     * 亮度开始
     *
     * @param seekBar seekBar
     */
    @Override
    public void onBrigStart(SeekBar seekBar) {
        // Pending panel commands are dropped and openLightCCT is called before any brightness is
        // sent.
        PanelClient.getInstance().clearQueue();
        openLightCCT();
        clearDeleteStatus();
    }

    /**
     * 亮度滑动中
     *
     * @param seekBar          seekBar
     * @param formUser
     */
    @Override
    public void onBrigChanged(SeekBar seekBar, boolean formUser) {
        if(formUser){
            // Only user moves are sent, with both flags false. Changes made in code send nothing.
            senBrightness(seekBar.getProgress(), false, false);
        }
    }

    /**
     * 亮度滑动停止
     *
     * @param seekBar seekBar
     */
    @Override
    public void onBrigStop(SeekBar seekBar) {
        // Release sends the last value with both flags true.
        senBrightness(seekBar.getProgress(), true, true);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_wallpack_telink_cct;
    }
}
