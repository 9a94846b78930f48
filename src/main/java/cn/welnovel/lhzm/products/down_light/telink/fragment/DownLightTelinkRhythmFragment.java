/*
 * Rhythm page for a Telink down light, sending all mesh commands through the `CommonLightClient`
 * singleton to the address parsed in `initImpl`. Phone rhythm maps to `startMike`/`stopMike`, and
 * controller rhythm starts with `startControlRhythm`. Stopping controller rhythm sets brightness
 * to 100 instead. The mike and control-rhythm calls pass false for both online flags, while the
 * open and brightness calls pass the device's and gateway's real state. Other methods fan mike
 * commands out to synced devices, announce rhythm start by broadcast intent, open the details
 * activity and keep the two microphone-choice icons in step.
 */
package cn.welnovel.lhzm.products.down_light.telink.fragment;

import android.content.Intent;
import android.os.Bundle;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.ui.activity.mesh.CommonRhythmDetailsActivity;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.library.utils.StringUtil;

public class DownLightTelinkRhythmFragment extends BaseDownLightTelinkRhythmFragment {

  /**
   * Defaults to 0 when the device has no mesh address; a non-numeric address makes `parseInt`
   * throw.
   */
  private int mSettingMeshAddress;

  @Override
  protected int getLayout() {
    return R.layout.fragment_downlight_telink_rhythm;
  }

  @Override
  public void initImpl() {
    if (StringUtil.isEmpty(mDeviceDto.getMeshAddress())) {
      return;
    }
    mSettingMeshAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
  }

  @Override
  protected void startPhoneRhythm() {
    startBroadcast();
  }

  @Override
  protected void stopPhoneRhythm() {
    stopBroadcast();
  }

  @Override
  public void startBroadcast() {
    CommonLightClient.getInstance().startMike(mSettingMeshAddress, false, false);
  }

  @Override
  public void stopBroadcast() {
    CommonLightClient.getInstance().stopMike(mSettingMeshAddress, false, false);
  }

  @Override
  public void startControlRhythm() {
    CommonLightClient.getInstance().startControlRhythm(mSettingMeshAddress, false, false);
  }

  @Override
  public void stopControlRhythm() {
    // Leaving controller rhythm is done by setting brightness to 100 rather than by a separate
    // stop command.
    CommonLightClient.getInstance().setBrightness(mSettingMeshAddress, 100, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
  }

  @Override
  public void openLightRGB() {
    // `PanelClient`'s queue is cleared before each open command, for both RGB here and CCT below.
    PanelClient.getInstance().clearQueue();
    CommonLightClient.getInstance().openRGB(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
  }

  @Override
  public void openLightCCT() {
    PanelClient.getInstance().clearQueue();
    CommonLightClient.getInstance().openCCT(mSettingMeshAddress, mDeviceDto.isDeviceOnLine(), mDeviceDto.isGatewayOnLine());
  }

  @Override
  public void sendBroadcastStart(String action, boolean isOpen) {
    // Sent with the device code of `mDeviceDto`, whether RGB is supported, and a fixed device-type
    // extra of 1.
    mContext.sendBroadcast(new Intent(action)
        .putExtra("rhythm_maindevicecode", MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto))
        .putExtra("support_rgb_device", isOpen)
        .putExtra("rhythm_device_type", 1)
    );
  }

  @Override
  public int synchDeviceListRhythm(boolean phoneSwitchState) {
    int deviceCount = 0;
    for (DevicelistInfo.DeviceInfo deviceInfo : mSynchDeviceInfos) {
      if (StringUtil.isEmpty(deviceInfo.getMeshAddress())) {
        continue;
      }
      if (phoneSwitchState) {
        CommonLightClient.getInstance().startMike(Integer.parseInt(deviceInfo.getMeshAddress()), false, false);
      } else {
        CommonLightClient.getInstance().stopMike(Integer.parseInt(deviceInfo.getMeshAddress()), false, false);
      }
      deviceCount++;
    }
    return deviceCount;
  }

  @Override
  public void switchRhythActivity() {
    Bundle bundle = new Bundle();
    // The details activity gets the current animation state and RGB support through the `Bundle`.
    bundle.putBoolean("rhythm_state", rhythmAnimation.getRhythmState());
    bundle.putBoolean("is_support_rgb", isSupportRgb);
    startActivity(bundle, CommonRhythmDetailsActivity.class);
  }

  @Override
  protected void initChooseMicrophone() {
    // The page opens with the phone microphone chosen.
    chooseMicrophone(true);
  }

  @Override
  protected void setMicrophoneUI(boolean isPhone) {
    // Exactly one of the two icons shows as checked: the phone icon when `isPhone` is true, the
    // controller icon otherwise.
    if (isPhone) {
      ivPhone.setImageResource(R.mipmap.icon_checked_black);
      ivController.setImageResource(R.mipmap.icon_uncheck);
    } else {
      ivPhone.setImageResource(R.mipmap.icon_uncheck);
      ivController.setImageResource(R.mipmap.icon_checked_black);
    }
  }
}
