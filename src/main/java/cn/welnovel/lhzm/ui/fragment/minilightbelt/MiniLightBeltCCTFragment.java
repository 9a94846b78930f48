/*
 * Color-temperature page for the mini light belt. It forwards slider changes to the shared
 * MiniLightBeltClient: brightness and temperature callbacks from the base class, plus its own
 * brightness bar. init styles the bulb icon and the tip text before the base init runs.
 * initListener adds this fragment as the brightness bar's listener on top of the base listeners.
 */
package cn.welnovel.lhzm.ui.fragment.minilightbelt;

import android.os.Bundle;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.ui.fragment.base.BaseCCTFragment;
import cn.welnovel.lhzm.widget.SeekBarBrightnessView;

import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

public class MiniLightBeltCCTFragment extends BaseCCTFragment implements OnSeekChangeListener {

    @BindView(R.id.seekbar_brightness_view)
    public SeekBarBrightnessView seekbarBrightnessView;

    @Override
    protected void init(Bundle savedInstanceState) {
        ivLightBulb.setImageResource(R.mipmap.icon_light_bulb);
        tvCctTips.setTextColor(getResources().getColor(R.color.white));
        super.init(savedInstanceState);
    }

    @Override
    public void initImpl() {

    }

    @Override
    public void initListener() {
        super.initListener();
        seekbarBrightnessView.setSeekBarChangeListener(this);
    }

    @Override
    public void openLightCCT() {

    }

    @Override
    public void setBrightness(int progress, boolean isGoon) {
        // Progress is passed through unchanged, and the command is sent whatever isGoon is.
        MiniLightBeltClient.getInstance().setDeviceCctBrightness(progress);
    }

    @Override
    public void setTemperature(int progress, boolean isFinished) {
        // The temperature command is sent whatever isFinished is.
        MiniLightBeltClient.getInstance().setDeviceCct(progress);
    }

    @Override
    protected void setSeekbarUI(int brightness) {
        seekbarBrightnessView.setProgress(brightness);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_mini_lightbelt_cct;
    }

    /**
     * Nothing is sent while dragging; brightness goes out only when the touch ends.
     */
    @Override
    public void onSeeking(SeekParams seekParams) {

    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
        // Sends the released bar's final progress through the same client call as setBrightness.
        MiniLightBeltClient.getInstance().setDeviceCctBrightness(seekBar.getProgress());
    }
}
