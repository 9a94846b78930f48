/*
 * Lets the user pick one operating mode for a motion-sensor lamp, or none, and choose an exit
 * time. Each choice goes to the device through the InductorLampWiComClient singleton, and the
 * screen mirrors what the device reports back. Device replies arrive as WiComInductorLampEvent on
 * the main thread. A cmd 1 reply stores the device's pirmode_config_t, which every later mode or
 * exit-time write edits and resends, so writes before the first reply only change the screen. The
 * modelFlag slots, the button backgrounds and pirmode_config_t.mode are kept in step by the click
 * handlers and setViewStatus, with device modes 3 and 4 swapped on screen.
 */
package cn.welnovel.lhzm.products.inductor_lamp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.products.inductor_lamp.wicom.InductorLampWiComClient;
import cn.welnovel.lhzm.products.inductor_lamp.wicom.SMVM_MLO_PIR;
import cn.welnovel.lhzm.products.inductor_lamp.wicom.event.WiComInductorLampEvent;
import cn.welnovel.lhzm.products.inductor_lamp.wicom.pirmode_config_t;
import cn.welnovel.lhzm.util.DialogUtil;
import cn.welnovel.lhzm.util.LKLog;

import com.library.activity.BaseFragment;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Views are injected by ButterKnife from the ids in their annotations, and the layout comes from
 * getViewId; tapping a mode row opens the settings activity, while tapping a mode image toggles
 * that mode on the device.
 */
public class InductorLampModelFragment extends BaseFragment {
    /**
     * Extra key under which the settings activity receives a mode index: 0 auto, 1 slightly, 2
     * light, 3 timer, as passed by modelViewOnClick.
     */
    public static final String LAMP_MODEL = "InductorLampModel";
    /**
     * These four values equal the modelFlag slot indices, in the same order.
     */
    public static final int CHOOSE_MODE_AUTO = 0;
    public static final int CHOOSE_MODE_SLIGHTLY = 1;
    public static final int CHOOSE_MODE_LIGHT = 2;
    public static final int CHOOSE_MODE_TIME = 3;
    /**
     * One slot per mode button, in the order auto, slightly, light, time; every handler here
     * leaves at most one slot true, and all false means the lamp mode is off (device mode 0).
     */
    private boolean[] modelFlag = new boolean[]{false, false, false, false};
    @BindView(R.id.lamp_model_auto_view)
    public RelativeLayout autoModelView;
    @BindView(R.id.lamp_model_slightly_view)
    public RelativeLayout slightlyModelView;
    @BindView(R.id.lamp_model_light_view)
    public RelativeLayout lightModelView;
    @BindView(R.id.lamp_model_timer_view)
    public RelativeLayout timerModelView;
    @BindView(R.id.btn_model_auto)
    public ImageView autoModel;
    @BindView(R.id.btn_model_slightly)
    public ImageView slightlyModel;
    @BindView(R.id.btn_model_light)
    public ImageView lightModel;
    @BindView(R.id.btn_model_time)
    public ImageView timeModel;
    @BindView(R.id.text_model_time_day)
    public TextView timeDayText;
    @BindView(R.id.text_model_time_day_4)
    public TextView text_model_time_day_4;
    /**
     * Mode as shown on screen, 0 to 4, taken from the device mode with 3 and 4 swapped; for 1 to 4
     * it is one more than the matching modelFlag slot.
     */
    int currentMode = CHOOSE_MODE_AUTO;
    /**
     * True during the one-second window after the group start-up write, so that a cmd 1 reply
     * arriving in that window does not repaint the buttons.
     */
    boolean isReading = false;
    boolean isShowToast = false;
    /**
     * One-based position of the current exit time in numbers, handed to the hour dialog as its
     * start item; it equals exto plus one, so the default 2 points at "0.5h".
     */
    int valuePosition = 2;
    private DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Set before an exit-time write and cleared by the next cmd 1 reply; if it is still true when
     * the 15-second timer fires, the write is reported as failed.
     */
    boolean isTheTimeBeingSet = false;
    private PopupWindow popupWindow = null;

    @Override
    protected int getViewId() {
        return R.layout.fragment_inductor_lamp_model;
    }

    @BindView(R.id.lamp_model_timer_view_4)
    public RelativeLayout relativeLayout;
    @BindView(R.id.lamp_model_timer_text_4)
    public TextView lamp_model_timer_text_4;
    @Override
    protected void init(Bundle savedInstanceState) {
        // Device chosen elsewhere in the app; its MAC addresses every command sent from this
        // fragment and keys the Hawk flag used for groups.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // The light-sensing mode row is shown only when WicomInductorLampActivity reports that the
        // device has a light sensor.
        if (WicomInductorLampActivity.isBringLightSensor(mDeviceDto)) {
            lightModelView.setVisibility(View.VISIBLE);
        } else {
            lightModelView.setVisibility(View.GONE);
        }
        // Gives the exit-time row a pressed look: its label turns white on touch down and back to
        // black on release or cancel.
        relativeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL){
                    lamp_model_timer_text_4.setTextColor(Color.BLACK);
                }else if (motionEvent.getAction() == MotionEvent.ACTION_UP){
                    lamp_model_timer_text_4.setTextColor(Color.BLACK);
                }else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                    lamp_model_timer_text_4.setTextColor(Color.WHITE);
                }else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE){
                }

                // Returning false leaves the event unconsumed, so the row's click handler in
                // modelViewOnClick still fires.
                return false;
            }
        });
    }

    /**
     * Scans the slots in order and returns the first selected index, or -1 when none is selected.
     */
    private int getChooseMode() {
        for (int i = 0; i < modelFlag.length; i++) {
            if (modelFlag[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Selects exactly slot flag and clears the rest; flag -1, or any value outside 0 to 3, leaves
     * every slot cleared.
     */
    private void setChooseMode(int flag) {
        LKLog.debug("lk_dev_wicom_pir --- setChooseMode --- " + flag);
        if (flag == -1) {
            for (int i = 0; i < modelFlag.length; i++) {
                modelFlag[i] = false;
            }
        }
        for (int i = 0; i < modelFlag.length; i++) {
            if (flag == i) {
                modelFlag[i] = true;
            } else {
                modelFlag[i] = false;
            }
        }
    }

    /**
     * Last mode configuration reported by the device; null until the first cmd 1 reply, and each
     * write in this fragment edits this object in place and sends it back.
     */
    pirmode_config_t pirmode_config_t;

    /**
     * 接收通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInductorLampWiComCallback(WiComInductorLampEvent wiComInductorLampEvent) {
        LKLog.debug("lk_dev_wicom_pir --- onInductorLampWiComCallback -- " + wiComInductorLampEvent.toString());
        SMVM_MLO_PIR smvm_mlo_pir = wiComInductorLampEvent.smvm_mlo_pir;
        if (smvm_mlo_pir != null) {
            // Only cmd 1, the mode read reply, changes state; cmd 11 is just logged and every
            // other cmd is ignored.
            switch (smvm_mlo_pir.cmd) {
                case 11:
                    LKLog.debug("lk_dev_wicom_pir --- onInductorLampWiComCallback_MLO_SUBCMD_PL_STATE");
                    break;
                case 1:
                    LKLog.debug("lk_dev_wicom_pir --- onInductorLampWiComCallback_MLO_SUBCMD_PL_MODE_GET");
                    dismissLoading();
                    // A reply ends any pending exit-time write, so when the 15-second timer later
                    // fires it shows no failure toast.
                    isTheTimeBeingSet = false;
                    //设置用户所设模式
                    pirmode_config_t = smvm_mlo_pir.pirmode_config_t;
                    // For a group, the first reply per MAC forces auto mode once; the Hawk key
                    // built from the MAC plus "initSettingMode" records that it was done, so later
                    // replies skip this block.
                    if (mDeviceDto.isGroup() && !Hawk.get(mDeviceDto.getDeviceMac() + "initSettingMode", false)) {
                        showLoading();
                        Hawk.put(mDeviceDto.getDeviceMac() + "initSettingMode", true);
                        pirmode_config_t.mode = 1;
                        // Device mode 1 is auto, the same code the auto button sends.
                        InductorLampWiComClient.getInstance().selectMode(mDeviceDto.getDeviceMac(), pirmode_config_t.mode);
                        LKLog.debug("lk_dev_wicom_pir_initSettingMode --- come in");
                        // isReading blocks repainting until the delayed readMode fires one second
                        // later; that read's reply then takes the normal path because the Hawk
                        // flag is now set.
                        isReading = true;
                        new Handler().postDelayed(() -> {
                            isReading = false;
                            InductorLampWiComClient.getInstance().readMode(mDeviceDto.getDeviceMac());
                        }, 1000);
                        break;
                    }else {
                        LKLog.debug("lk_dev_wicom_pir_initSettingMode --- not come in");
                    }
                    // Replies arriving during the group start-up window still replace the stored
                    // config but leave the screen unchanged.
                    if (isReading) {
                        break;
                    }
                    // 设备的模式 3 与 4 在界面上对调
                    currentMode = pirmode_config_t.mode;
                    if (pirmode_config_t.mode == 3) {
                        currentMode = 4;
                    } else if (pirmode_config_t.mode == 4) {
                        currentMode = 3;
                    }

                    // Screen mode 0 gives -1, which clears all slots; setViewStatus then sets the
                    // slots again together with the button backgrounds.
                    setChooseMode(currentMode - 1);
                    setViewStatus(currentMode);
                    //语音退出时间
                    setVoiceExitTime(pirmode_config_t.exto);
                    // isShowToast is latched true the first time an off mode is shown and is not
                    // reset here.
                    if (currentMode == 0 && !isShowToast) {
                        isShowToast = true;
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Maps exto 0 to 13 onto the label and a one-based dialog position equal to exto plus one; for
     * 1 to 13 the label matches numbers[exto], while 0 leaves the label empty. Example: exto 3
     * shows "2h" and sets valuePosition 4. Values outside 0 to 13 change nothing.
     */
    void setVoiceExitTime(byte exitTag) {
        LKLog.debug("lk_dev_wicom_pir --- setVoiceExitTime exitTag -> " + exitTag);
        switch (exitTag) {
            case 0:
                text_model_time_day_4.setText("");
                valuePosition = 1;
                break;
            case 1:
                text_model_time_day_4.setText("0.5h");
                valuePosition = 2;
                break;
            case 2:
                text_model_time_day_4.setText("1h");
                valuePosition = 3;
                break;
            case 3:
                text_model_time_day_4.setText("2h");
                valuePosition = 4;
                break;
            case 4:
                text_model_time_day_4.setText("3h");
                valuePosition = 5;
                break;
            case 5:
                text_model_time_day_4.setText("4h");
                valuePosition = 6;
                break;
            case 6:
                text_model_time_day_4.setText("5h");
                valuePosition = 7;
                break;
            case 7:
                text_model_time_day_4.setText("6h");
                valuePosition = 8;
                break;
            case 8:
                text_model_time_day_4.setText("7h");
                valuePosition = 9;
                break;
            case 9:
                text_model_time_day_4.setText("8h");
                valuePosition = 10;
                break;
            case 10:
                text_model_time_day_4.setText("9h");
                valuePosition = 11;
                break;
            case 11:
                text_model_time_day_4.setText("10h");
                valuePosition = 12;
                break;
            case 12:
                text_model_time_day_4.setText("11h");
                valuePosition = 13;
                break;
            case 13:
                text_model_time_day_4.setText("12h");
                valuePosition = 14;
                break;
        }
    }

    /**
     * 跳转到设置界面
     *
     * @param mode
     */
    private void toSettingPage(int mode) {
        // Every mode opens the same settings activity; only the LAMP_MODEL extra tells them apart.
        Intent intent = new Intent(mContext, InductorLampAutoModelSettingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(LAMP_MODEL, mode);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Dialog items for the exit time: item n is the label setVoiceExitTime shows for exto n, and
     * the dialog works with one-based positions n + 1.
     */
    private static String[] numbers = {"none", "0.5h", "1h", "2h", "3h", "4h", "5h", "6h", "7h", "8h", "9h", "10h", "11h", "12h"};

    @OnClick({R.id.lamp_model_auto_view, R.id.lamp_model_slightly_view, R.id.lamp_model_light_view, R.id.lamp_model_timer_view, R.id.lamp_model_timer_view_4, R.id.notice_for_exit_voice})
    public void modelViewOnClick(View view) {
        switch (view.getId()) {
            case R.id.lamp_model_auto_view:
                // Same as toSettingPage(0), written out inline.
                Intent intent = new Intent(mContext, InductorLampAutoModelSettingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt(LAMP_MODEL, 0);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                break;
            case R.id.lamp_model_slightly_view:
                toSettingPage(1);
                break;
            case R.id.lamp_model_light_view:
                toSettingPage(2);
                break;
            case R.id.lamp_model_timer_view:
                toSettingPage(3);
                break;
            case R.id.lamp_model_timer_view_4:
                LKLog.debug("lk_dev_wicom_pir --- lamp_model_timer_view_4 -- ");
                // Opens an hour picker over numbers, starting at valuePosition so the current exit
                // time is preselected.
                DialogUtil.showSelectHourDialog(getContext(), new DialogUtil.OnBtnSelecetTimeListener2() {
                    @Override
                    public void onSelectValue(int value) {
                        LKLog.debug("lk_dev_wicom_pir --- value -- " + value);
                        showLoading();
                        if (pirmode_config_t != null) {
                            // The value is treated as the one-based position, like valuePosition,
                            // so exto is value minus one; picking "2h", position 4, sends exto 3.
                            valuePosition = value;
                            pirmode_config_t.exto = (byte) (valuePosition - 1);
                            isTheTimeBeingSet = true;
                            // setMode writes the whole config; the readMode right after asks for a
                            // cmd 1 reply, which clears isTheTimeBeingSet and refreshes the label.
                            InductorLampWiComClient.getInstance().setMode(mDeviceDto.getDeviceMac(), pirmode_config_t);
                            //设置完
                            InductorLampWiComClient.getInstance().readMode(mDeviceDto.getDeviceMac());

                            // After 15 seconds the loader is hidden; the failure toast appears
                            // only if no cmd 1 reply has arrived since the write.
                            new Handler().postDelayed(()->{
                                dismissLoading();
                                if (isTheTimeBeingSet){
                                    Toast.makeText(mContext,"设置失败",Toast.LENGTH_SHORT).show();
                                }
                            },15000);
                        } else {
                            // With no config from the device nothing is sent; after one second the
                            // loader is hidden and a device-offline toast is shown.
                            new Handler().postDelayed(()->{
                                dismissLoading();
                                Toast.makeText(mContext,"设备离线",Toast.LENGTH_SHORT).show();
                            },1000);

                        }
                    }
                }, valuePosition, numbers);
                break;
            case R.id.notice_for_exit_voice:
                LKLog.debug("lk_dev_wicom_pir --- notice_for_exit_voice -- ");
                showPopupWindow(view);
                break;
        }
    }

    /**
     * Shows the exit-time help layout as a focusable popup anchored to the tapped view and shifted
     * left and up; the interceptor returns false, so touches go through normal dispatch.
     */
    private void showPopupWindow(View view) {
        // 设置布局文件
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.pop_window_view, null);
        // 设置pop获取焦点
        PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        String language = mContext.getResources().getConfiguration().locale.getLanguage();
        LKLog.debug("dev_adjust_position_for_window ==> " + language);
        // A Japanese locale uses a larger upward pixel offset, 600 instead of 400.
        if (language.endsWith("ja")) {
            popupWindow.showAsDropDown(view, -100,-600);
        } else {
            popupWindow.showAsDropDown(view, -100, -400);
        }

    }



    //图片按钮选择
    @OnClick({R.id.btn_model_auto, R.id.btn_model_slightly, R.id.btn_model_light, R.id.btn_model_time})
    public void modelSwitchOnClick(View view) {
        // Each button toggles: tapping an unselected one selects it alone and sends its device
        // mode, and tapping the selected one clears it and sends mode 0. Device codes are auto 1,
        // slightly 2, light 4 and time 3, matching the 3 and 4 swap in the reply handler. Before
        // any config has been received, only the screen changes.
        switch (view.getId()) {
            case R.id.btn_model_auto:
                if (!modelFlag[0]) {
                    modelFlag[0] = true;
                    autoModel.setBackgroundResource(R.drawable.ic_choose_mode_selected);
                    modelFlag[1] = false;
                    slightlyModel.setBackgroundResource(R.drawable.ic_choose_mode_normal);
                    modelFlag[2] = false;
                    lightModel.setBackgroundResource(R.drawable.ic_choose_mode_normal);
                    modelFlag[3] = false;
                    timeModel.setBackgroundResource(R.drawable.ic_choose_mode_normal);
                    if (pirmode_config_t != null) {
                        LKLog.debug("lk_dev_wicom_pir --- modelSwitchOnClick --- 1");
                        pirmode_config_t.mode = 1;
                        InductorLampWiComClient.getInstance().selectMode(mDeviceDto.getDeviceMac(), pirmode_config_t.mode);
                    }
                } else {
                    modelFlag[0] = false;
                    autoModel.setBackgroundResource(R.drawable.ic_choose_mode_normal);
                    if (pirmode_config_t != null) {
                        LKLog.debug("lk_dev_wicom_pir --- modelSwitchOnClick closed--- 1");
                        pirmode_config_t.mode = 0;
                        InductorLampWiComClient.getInstance().selectMode(mDeviceDto.getDeviceMac(), pirmode_config_t.mode);
                    }
                }
                break;
            case R.id.btn_model_slightly:
                if (!modelFlag[1]) {
                    modelFlag[0] = false;
                    autoModel.setBackgroundResource(R.drawable.ic_choose_mode_normal);
                    modelFlag[1] = true;
                    slightlyModel.setBackgroundResource(R.drawable.ic_choose_mode_selected);
                    modelFlag[2] = false;
                    lightModel.setBackgroundResource(R.drawable.ic_choose_mode_normal);
                    modelFlag[3] = false;
                    timeModel.setBackgroundResource(R.drawable.ic_choose_mode_normal);
                    if (pirmode_config_t != null) {
                        LKLog.debug("lk_dev_wicom_pir --- modelSwitchOnClick --- 2");
                        pirmode_config_t.mode = 2;
                        InductorLampWiComClient.getInstance().selectMode(mDeviceDto.getDeviceMac(), pirmode_config_t.mode);
                    }
                } else {
                    modelFlag[1] = false;
                    slightlyModel.setBackgroundResource(R.drawable.ic_choose_mode_normal);
                    if (pirmode_config_t != null) {
                        LKLog.debug("lk_dev_wicom_pir --- modelSwitchOnClick closed--- 2");
                        pirmode_config_t.mode = 0;
                        InductorLampWiComClient.getInstance().selectMode(mDeviceDto.getDeviceMac(), pirmode_config_t.mode);
                    }
                }
                break;
            case R.id.btn_model_light:
                if (!modelFlag[2]) {
                    modelFlag[0] = false;
                    autoModel.setBackgroundResource(R.drawable.ic_choose_mode_normal);
                    modelFlag[1] = false;
                    slightlyModel.setBackgroundResource(R.drawable.ic_choose_mode_normal);
                    modelFlag[2] = true;
                    lightModel.setBackgroundResource(R.drawable.ic_choose_mode_selected);
                    modelFlag[3] = false;
                    timeModel.setBackgroundResource(R.drawable.ic_choose_mode_normal);
                    if (pirmode_config_t != null) {
                        LKLog.debug("lk_dev_wicom_pir --- modelSwitchOnClick --- 3");
                        // The light button sends device mode 4; a reply with mode 4 is shown on
                        // this same button after the swap.
                        pirmode_config_t.mode = 4;
                        InductorLampWiComClient.getInstance().selectMode(mDeviceDto.getDeviceMac(), pirmode_config_t.mode);
                    }
                } else {
                    modelFlag[2] = false;
                    lightModel.setBackgroundResource(R.drawable.ic_choose_mode_normal);
                    if (pirmode_config_t != null) {
                        LKLog.debug("lk_dev_wicom_pir --- modelSwitchOnClick closed--- 3");
                        pirmode_config_t.mode = 0;
                        InductorLampWiComClient.getInstance().selectMode(mDeviceDto.getDeviceMac(), pirmode_config_t.mode);
                    }
                }
                break;
            case R.id.btn_model_time:
                if (!modelFlag[3]) {
                    modelFlag[0] = false;
                    autoModel.setBackgroundResource(R.drawable.ic_choose_mode_normal);
                    modelFlag[1] = false;
                    slightlyModel.setBackgroundResource(R.drawable.ic_choose_mode_normal);
                    modelFlag[2] = false;
                    lightModel.setBackgroundResource(R.drawable.ic_choose_mode_normal);
                    modelFlag[3] = true;
                    timeModel.setBackgroundResource(R.drawable.ic_choose_mode_selected);
                    if (pirmode_config_t != null) {
                        LKLog.debug("lk_dev_wicom_pir --- modelSwitchOnClick --- 4");
                        // The time button sends device mode 3, which the reply handler maps back
                        // to screen mode 4.
                        pirmode_config_t.mode = 3;
                        InductorLampWiComClient.getInstance().selectMode(mDeviceDto.getDeviceMac(), pirmode_config_t.mode);
                    }
                } else {
                    modelFlag[3] = false;
                    timeModel.setBackgroundResource(R.drawable.ic_choose_mode_normal);
                    if (pirmode_config_t != null) {
                        LKLog.debug("lk_dev_wicom_pir --- modelSwitchOnClick closed--- 4");
                        pirmode_config_t.mode = 0;
                        InductorLampWiComClient.getInstance().selectMode(mDeviceDto.getDeviceMac(), pirmode_config_t.mode);
                    }
                }
                break;
        }
        if (!modelFlag[0] && !modelFlag[1] && !modelFlag[2] && !modelFlag[3]) {
        } else {
        }
    }

    /**
     * Paints the buttons for a screen mode: 0 clears all, 1 to 4 select slot mode minus one
     * together with its background, and any other value changes nothing.
     */
    void setViewStatus(int mode) {
        LKLog.debug("lk_dev_wicom_pir --- setViewStatus --- " + mode);
        switch (mode) {
            case 1:// 自动
                LKLog.debug("lk_dev_wicom_pir --- setViewStatus --- case 1:");
                modelFlag[0] = true;
                autoModel.setBackgroundResource(R.drawable.ic_choose_mode_selected);
                modelFlag[1] = false;
                slightlyModel.setBackgroundResource(R.drawable.ic_choose_mode_normal);
                modelFlag[2] = false;
                lightModel.setBackgroundResource(R.drawable.ic_choose_mode_normal);
                modelFlag[3] = false;
                timeModel.setBackgroundResource(R.drawable.ic_choose_mode_normal);
                break;
            case 0://  关闭
                LKLog.debug("lk_dev_wicom_pir --- setViewStatus --- case 0:");
                modelFlag[0] = false;
                autoModel.setBackgroundResource(R.drawable.ic_choose_mode_normal);
                modelFlag[1] = false;
                slightlyModel.setBackgroundResource(R.drawable.ic_choose_mode_normal);
                modelFlag[2] = false;
                lightModel.setBackgroundResource(R.drawable.ic_choose_mode_normal);
                modelFlag[3] = false;
                timeModel.setBackgroundResource(R.drawable.ic_choose_mode_normal);
                break;
            // Screen mode 3 is device mode 4 after the swap, and lights the light button.
            case 3:// 光感
                LKLog.debug("lk_dev_wicom_pir --- setViewStatus --- case 3:");
                modelFlag[0] = false;
                autoModel.setBackgroundResource(R.drawable.ic_choose_mode_normal);
                modelFlag[1] = false;
                slightlyModel.setBackgroundResource(R.drawable.ic_choose_mode_normal);
                modelFlag[2] = true;
                lightModel.setBackgroundResource(R.drawable.ic_choose_mode_selected);
                modelFlag[3] = false;
                timeModel.setBackgroundResource(R.drawable.ic_choose_mode_normal);
                break;
            case 2:
                LKLog.debug("lk_dev_wicom_pir --- setViewStatus --- case 2:");
                modelFlag[0] = false;
                autoModel.setBackgroundResource(R.drawable.ic_choose_mode_normal);
                modelFlag[1] = true;
                slightlyModel.setBackgroundResource(R.drawable.ic_choose_mode_selected);
                modelFlag[2] = false;
                lightModel.setBackgroundResource(R.drawable.ic_choose_mode_normal);
                modelFlag[3] = false;
                timeModel.setBackgroundResource(R.drawable.ic_choose_mode_normal);
                break;
            // Screen mode 4 is device mode 3 after the swap, and lights the time button.
            case 4:// 时间
                LKLog.debug("lk_dev_wicom_pir --- setViewStatus --- case 4:");
                modelFlag[0] = false;
                autoModel.setBackgroundResource(R.drawable.ic_choose_mode_normal);
                modelFlag[1] = false;
                slightlyModel.setBackgroundResource(R.drawable.ic_choose_mode_normal);
                modelFlag[2] = false;
                lightModel.setBackgroundResource(R.drawable.ic_choose_mode_normal);
                modelFlag[3] = true;
                timeModel.setBackgroundResource(R.drawable.ic_choose_mode_selected);
                break;
        }
    }

}
