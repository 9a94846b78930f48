/*
 * Extends BaseStripeLightPickupMusicCCTFragment with a brightness seek bar. User moves of the bar
 * send brightness through ProLampClient, while setBrightness sends it through MiniLightBeltClient.
 * setTemperature sends brightness and temperature together through ProLampClient.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.fragment;

import android.os.Bundle;
import android.widget.SeekBar;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.api.mesh.ProLampClient;
import cn.welnovel.lhzm.products.stripe_light.pickup.activity.StripeLightPickupMusicActivity;
import cn.welnovel.lhzm.widget.CustomSeekbarView4;

public class StripeLightPickupMusicCCTFragment extends BaseStripeLightPickupMusicCCTFragment {


  @BindView(R.id.seekbar_brightness_view)
  public CustomSeekbarView4 seekbarBrightnessView;

  @Override
  protected int getLayout() {
    return R.layout.fragment_stripelight_pickup_cct;
  }

  @Override
  protected void init(Bundle savedInstanceState) {
    // The bulb image and the tip colour are set before super.init, so these views must already be
    // bound when init is called.
    ivLightBulb.setImageResource(R.mipmap.icon_light_bulb);
    tvCctTips.setTextColor(getContext().getResources().getColor(R.color.white));
    super.init(savedInstanceState);
  }

  @Override
  public void initListener(){
    super.initListener();
    seekbarBrightnessView.setOnSeekBarChangeListener(new CustomSeekbarView4.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(CustomSeekbarView4.TYPE type, SeekBar seekBar, int progress, boolean fromUser) {
        // Only changes reported with fromUser set send a command; setProgress calls from
        // setSeekbarUI or setLightState are not sent.
        if (fromUser) {
          ProLampClient.getInstance().setDeviceCctBrightness(progress);
        }
      }

      @Override
      public void onStartTrackingTouch(CustomSeekbarView4.TYPE type, SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(CustomSeekbarView4.TYPE type, SeekBar seekBar) {
      }
    });
  }


  @Override
  public void initImpl() {

  }

  @Override
  public void openLightCCT() {
  }

  @Override
  public void setBrightness(int progress, boolean isStopTouch) {
    MiniLightBeltClient.getInstance().setDeviceCctBrightness(progress);
  }

  @Override
  public void setTemperature(int temperature, boolean isStopTouch) {
    int brightness;
    // The cast requires the host to be StripeLightPickupMusicActivity. If its switch reports off,
    // dragging the temperature sends brightness 100 with it; otherwise the seek bar's current
    // value is sent.
    if(!((StripeLightPickupMusicActivity)getActivity()).butSwitchLoading.switchStatus()){//如果关灯后拖动 开灯
      brightness = 100;
    }else {
      brightness = seekbarBrightnessView.getValue();
    }
    ProLampClient.getInstance().setDeviceCW(brightness, temperature);
  }



  @Override
  protected void setSeekbarUI(int brightness) {
    seekbarBrightnessView.setProgress(brightness);
  }

  public void setLightState(int brightness, boolean lightOn) {
    // A light that is off shows as zero brightness, so a call with 60 and false sets the bar to 0.
    if (!lightOn) {
      brightness = 0;
    }
    seekbarBrightnessView.setProgress(brightness);
  }

}
