/*
 * Base fragment for the dynamic page used when adding or editing a panel light scene, where
 * several colour blocks play in a chosen switching style. init reads the device and runs subclass
 * setup. It then registers listeners on the style switcher, colour list, both speed sliders,
 * brightness slider and content layout. After that it either fills the colour list with defaults
 * chosen by the colour style or restores a scene from the arguments. The rgb, cct and brig
 * callbacks go to abstract send methods, and RGB changes are throttled here unless mustSend is
 * true. packageSceneinfo copies the current controls into a scene object for the subclass.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.fragment.add_scene;

import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.api.mesh.panel.PanelClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorInfo;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.event.OnlineStatusEvent;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.widget.ColorBlockListView;
import cn.welnovel.lhzm.widget.CommonSwitchSpeedSeekBarView;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;
import cn.welnovel.lhzm.widget.LightSwitchSpeedSeekBarView;
import cn.welnovel.lhzm.widget.SwitchDynamicStyleView;
import cn.welnovel.lhzm.widget.dialog.AddColorBlockDialog;

import com.library.activity.BaseFragment;
import com.library.utils.LogUtil;

import java.util.List;

public abstract class BasePanelLightWifiAddScenesDynamicFragment extends BaseFragment
    implements ColorBlockListView.ColorBlockListener, SwitchDynamicStyleView.ModuleClickListener,
    AddColorBlockDialog.AddColorBlockListener, LightSwitchSpeedSeekBarView.ProgressChangedListener,
    LightBrightnessSeekBarView.ProgressChangedListener, View.OnTouchListener,
    CommonSwitchSpeedSeekBarView.ProgressChangedListener {
  @BindView(R.id.switch_style) public SwitchDynamicStyleView switchStyle;
  @BindView(R.id.colorBlockListView) public ColorBlockListView colorBlockListView;
  @BindView(R.id.switchSpeed) public LightSwitchSpeedSeekBarView switchSpeed;
  @BindView(R.id.switchspeed_common) public CommonSwitchSpeedSeekBarView switchspeedCommon;
  @BindView(R.id.seekbarBrig) public LightBrightnessSeekBarView seekbarBrig;
  @BindView(R.id.ll_content) public LinearLayout llContent;

  public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;//正在编辑的场景
  public Handler mHandler = new Handler();
  public ColorfulPageStyle mColorStyle;
  private long mLastSetTime;
  /**
   * Minimum gap in milliseconds between throttled RGB sends, measured from mLastSetTime; that
   * value starts at 0, so the first change always sends.
   */
  private long mDelayTime = 300;
  public DevicelistInfo.DeviceInfo mDeviceDto;
  /**
   * Set only by onHiddenChanged; it starts false and init does not set it.
   */
  public boolean isVisibleToUser;

  @Override protected int getViewId() {
    return R.layout.fragment_panellightwifi_add_scenes_dynamic;
  }

  @Override protected void init(Bundle savedInstanceState) {
    LKLog.showSevenColorful("enter BaseScenesDynamicFragment class");
    mDeviceDto = MyApplication.getApp().getDeviceInfo();
    // Without a device nothing is bound to listeners and no colours are shown.
    if (mDeviceDto == null) {
      return;
    }
    initImpl();
    initListener();
    Bundle arguments = getArguments();
    //获取需要编辑的场景信息
    mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo) arguments.getSerializable("common_light_edit_scene");
    // A missing style makes ininDefaultColors fall back to the RGB default blocks.
    mColorStyle = (ColorfulPageStyle) arguments.getSerializable("bundle_key_choose_color_style");
    // The follow-light option is shown according to the stored record for this device code, and
    // only if such a record exists.
    CommonLightInfo commonLightInfo = DBHelper.getInstance()
        .getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
    if (commonLightInfo != null) {
      switchStyle.showFollowLight(commonLightInfo.getIsFollowLight());
    }
    // A new scene starts from default colour blocks, while an edited scene restores its own style,
    // speed, brightness and colours.
    if (mEditScenesInfo == null) {
      ininDefaultColors();
    } else {
      setEditScenesView(mEditScenesInfo);
    }
  }

  private void ininDefaultColors() {
    // This stays null for a style value not named in the switch, and null is then passed to
    // addColorInfos.
    List<ColorInfo> defaultColorBlock = null;
    if (mColorStyle != null) {
      switch (mColorStyle) {
        case DYNAMIC_RGB:
        case DYNAMIC_RGB_CCT:
        case DYNAMIC_RGB_WHITE:
          defaultColorBlock = MeshLightUtils.getRGBDefaultColorBlock(mContext);
          break;
        case DYNAMIC_CCT:
          // For the CCT style, the warm-blue check on connect model and series category picks
          // which set of CCT defaults is used.
          if (HomeUtil.isWarmBlueLamp(mDeviceDto.getConnectModel(), mDeviceDto.getSeriesCategory())) {
            defaultColorBlock = MeshLightUtils.getCCTDefaultColorBlock(mContext, true);
          } else {
            defaultColorBlock = MeshLightUtils.getCCTDefaultColorBlock(mContext, false);
          }
          break;
        case DYNAMIC_WHITE:
          defaultColorBlock = MeshLightUtils.getWhiteDefaultColorBlock(mContext);
          break;
      }
    } else {
      defaultColorBlock = MeshLightUtils.getRGBDefaultColorBlock(mContext);
    }
    colorBlockListView.addColorInfos(defaultColorBlock);
  }

  private void initListener() {
    switchStyle.setModuleClickListener(this);
    colorBlockListView.setColorBlockListener(this);
    switchSpeed.setProgressChangedListener(this);
    switchspeedCommon.setProgressChangedListener(this);
    seekbarBrig.setProgressChangedListener(this);
    llContent.setOnTouchListener(this);
  }

  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // isVisibleToUser tracks show and hide of this fragment only through this callback.
    isVisibleToUser = !hidden;
  }

  @Override public void colorClick(ColorInfo colorInfo, View view) {
  }

  @Override public void addColor() {
    // Once the list holds getMaxNum blocks, the list leaves delete mode and a toast is shown
    // instead of the dialog; with a maximum of 8 and 8 blocks, no dialog opens.
    if (colorBlockListView.getColorInfos().size() >= colorBlockListView.getMaxNum()) {
      colorBlockListView.setUnDeleteStatus();
      showToast(R.string.strip0011);
      return;
    }
    AddColorBlockDialog addColorBlock =
        new AddColorBlockDialog(mContext, mDeviceDto, mColorStyle, true, this);
    CommonLightInfo commonLightInfo = DBHelper.getInstance()
        .getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
    if (commonLightInfo != null) {
      // Whether the dialog offers colourful options follows the stored record for this device;
      // without a record the dialog keeps its own default.
      addColorBlock.setSupportColorful(commonLightInfo.getIsSupportColorful());
    }
    addColorBlock.show();
  }

  @Override
  public void addColorComplete(List<ColorInfo> colorInfos) {
  }

  @Override
  public void deleteColorComplete(List<ColorInfo> colorInfos) {
  }

  @Override public void streamer() {
    // Each style button passes its own mode code to the speed slider and takes the colour list out
    // of delete mode.
    switchSpeed.switchingMode(7);
    LKLog.showSevenColorful("switch streamer tag");
    colorBlockListView.setUnDeleteStatus();
  }

  @Override public void flash() {
    switchSpeed.switchingMode(8);
    LKLog.showSevenColorful("switch flash tag");
    colorBlockListView.setUnDeleteStatus();
  }

  @Override public void jump() {
    switchSpeed.switchingMode(9);
    LKLog.showSevenColorful("switch jump tag");
    colorBlockListView.setUnDeleteStatus();
  }

  @Override public void follow() {
    switchSpeed.switchingMode(10);
    colorBlockListView.setUnDeleteStatus();
  }

  public abstract void initImpl();

  public abstract void openLightCCT();

  public abstract void openLightRGB();

  @Override
  public void rgbStart(int rgb) {
    // Starting a colour drag only switches the light to RGB mode; the queue is cleared on release,
    // not here.
    openLightRGB();
  }

  @Override
  public void rgbStop(int rgb) {
    // On release the queue is cleared first and the colour is then sent with mustSend true,
    // bypassing the interval.
    PanelClient.getInstance().clearQueue();
    setSendRGB(rgb,true);
  }

  @Override
  public void rgbChanged(int rgb) {
    setSendRGB(rgb,false);
  }

  public void setSendRGB(int rgb, boolean mustSend) {
    // A forced send skips the RGB-mode check and leaves mLastSetTime unchanged, so the next
    // throttled change can send at once.
    if (mustSend) {
      setRGB(rgb);
      return;
    }
    // 距上次发送未到间隔时间则不发送
    long currentTimeMillis = System.currentTimeMillis();
    // With mLastSetTime at 1000 and a 300 ms gap, a change at 1200 is dropped and one at 1300 is
    // sent.
    if (currentTimeMillis - mLastSetTime >= mDelayTime) {
      LogUtil.e("-sendColor-");
      mLastSetTime = currentTimeMillis;
      // The cached device state decides the mode switch: if it is not in RGB mode or its
      // brightness is 0, openLightRGB is called before the colour is sent.
      if (!mDeviceDto.isRGBState() || mDeviceDto.getLightBrightness() == 0) {
        openLightRGB();
      }
      setRGB(rgb);
    }
  }

  @Override public void cctStart(SeekBar seekBar) {
    openLightCCT();
  }

  @Override public void cctStop(SeekBar seekBar) {
    PanelClient.getInstance().clearQueue();
    setTemperature(seekBar.getProgress(), true);
  }

  @Override public void cctChanged(SeekBar seekBar) {
    // Temperature and brightness changes are not throttled here; mustSend false leaves any
    // limiting to the subclass.
    setTemperature(seekBar.getProgress(), false);
  }

  @Override public void brigStart(SeekBar seekBar) {
    openLightCCT();
  }

  @Override public void brigStop(SeekBar seekBar) {
    PanelClient.getInstance().clearQueue();
    setBrightness(seekBar.getProgress(), true);
  }

  @Override public void brigChanged(SeekBar seekBar) {
    setBrightness(seekBar.getProgress(), false);
  }

  public abstract void setRGB(int RGB);

  public abstract void setTemperature(int temperature, boolean mustSend);

  public abstract void setBrightness(int brightness, boolean mustSend);

  @Override public void save(ColorInfo colorInfo) {
    colorBlockListView.addColor(colorInfo);
  }

  @Override public void onSwitchSpeedStart(SeekBar seekBar) {
    LKLog.showSevenColorful("enter onSwitchSpeedStart method");
    LKLog.showSevenColorful("the seekBar value is " + seekBar.getProgress());
    colorBlockListView.setUnDeleteStatus();
  }

  @Override
  public void onSwitchSpeedChanged(SeekBar seekBar) {
  }

  @Override public void onBrigStart(SeekBar seekBar) {
    colorBlockListView.setUnDeleteStatus();
  }

  @Override public void onBrigChanged(SeekBar seekBar, boolean fromUser) {
  }

  @Override
  public void onSwitchSpeedStop(SeekBar seekBar) {
  }

  @Override public void onBrigStop(SeekBar seekBar) {
  }

  public abstract void addScenes(int position, CommonLightScenesInfo.PackageSceneInfo sceneInfo);

  /**
   * Fills tempSceneInfo in place from the current controls; the caller supplies the dynamic id and
   * the colour list.
   */
  public void packageSceneinfo(CommonLightScenesInfo.PackageSceneInfo tempSceneInfo, int dynamicId,
      List<ColorInfo> colors) {
    tempSceneInfo.setSceneType(1);
    tempSceneInfo.setSwitchMode(switchStyle.getSwitchStyle());
    if (HomeUtil.isWicomLamp(mDeviceDto.getConnectModel())) {
      // A Wicom lamp takes its speed from the common speed slider, and other lamps take it from
      // the light switch speed slider.
      tempSceneInfo.setSwitchSpeed(switchspeedCommon.getDelayTime());
    } else {
      tempSceneInfo.setSwitchSpeed(switchSpeed.getDelayTime());
    }
    tempSceneInfo.setDynamicBri(seekbarBrig.getProgress());
    tempSceneInfo.setDynamicId(dynamicId);
    tempSceneInfo.setColors(colors);
  }

  /**
   * The scene must be non-null; init calls this only when a scene was passed.
   */
  public void setEditScenesView(CommonLightScenesInfo.PackageSceneInfo sceneInfo) {
    //1.设置样式
    switchStyle.setModuleViewStyle(sceneInfo.getSwitchMode(), true);
    //2.设置速度
    switchSpeed.setDeviceMode(sceneInfo.getSwitchMode(), sceneInfo.getSwitchSpeed());
    // Both speed sliders receive the stored speed, so packageSceneinfo reads a restored value
    // whichever lamp type it handles.
    switchspeedCommon.setDeviceMode(sceneInfo.getSwitchSpeed());
    seekbarBrig.setProgress(sceneInfo.getDynamicBri());
    // The saved colours are added to the list, which in edit mode starts without defaults.
    colorBlockListView.addColorInfos(sceneInfo.getColors());
    for (ColorInfo colorInfo : sceneInfo.getColors()) {
      LogUtil.e("======setEditScenesViewa=========" + colorInfo);
    }
  }

  public void onlineStatusEvent(OnlineStatusEvent event) {
  }

  @Override public boolean onTouch(View v, MotionEvent event) {
    colorBlockListView.setUnDeleteStatus();
    // Returning false leaves the touch unconsumed, so the layout's normal handling still runs
    // after delete mode is left.
    return false;
  }
}
