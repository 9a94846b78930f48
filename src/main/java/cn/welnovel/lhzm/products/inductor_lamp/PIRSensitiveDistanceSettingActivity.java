/*
 * Lets the user pick one of three sensitivity levels for the current device and shows the level
 * the device reports. init asks InductorLampWiComClient to read the sensitivity. On release, the
 * seek bar snaps to 0, 50 or 100, sends 253, 254 or 255, and updates six labels through optLevel.
 * Replies arrive as WiComInductorLampEvent on the main thread, and cmd 8 replies set the bar and
 * labels from the reported threshold. For a group, the first such reply (tracked in Hawk under the
 * MAC plus "initSettingSensitive") instead sends 254 and reads again one second later, while
 * isReading hides replies in between.
 */
package cn.welnovel.lhzm.products.inductor_lamp;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.products.inductor_lamp.wicom.InductorLampWiComClient;
import cn.welnovel.lhzm.products.inductor_lamp.wicom.SMVM_MLO_PIR;
import cn.welnovel.lhzm.products.inductor_lamp.wicom.event.WiComInductorLampEvent;
import cn.welnovel.lhzm.util.LKLog;

import com.library.activity.BaseActivity;
import com.library.utils.StatusBarUtils;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PIRSensitiveDistanceSettingActivity extends BaseActivity {
    /**
     * Taken from MyApplication in init; every read and send uses its MAC.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;

    @BindView(R.id.seekBar_3)
    public SeekBar seekBar3;

    @BindView(R.id.sensitive_state_tv1)
    public TextView sensitive_state_tv1;

    @BindView(R.id.sensitive_state_tv2)
    public TextView sensitive_state_tv2;

    @BindView(R.id.sensitive_state_tv3)
    public TextView sensitive_state_tv3;

    @BindView(R.id.sensitive_state_tv4)
    public TextView sensitive_state_tv4;

    @BindView(R.id.sensitive_state_tv5)
    public TextView sensitive_state_tv5;

    @BindView(R.id.sensitive_state_tv6)
    public TextView sensitive_state_tv6;

    @BindView(R.id.showtvview)
    public TextView show_tv;

    @BindView(R.id.tv_title)
    public TextView title;

    public boolean isOpeningPushMessage = false;
    /**
     * True only during the one-second wait after the group default is sent; while it is true,
     * threshold replies are ignored.
     */
    private boolean isReading = false;

    @OnClick({R.id.iv_back})
    public void onBack(View v) {
        finish();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        this.title.setText(MyApplication.getInstance().getResources().getString(R.string.Induction_lamp_030));
        StatusBarUtils.StatusBarLightMode(this);
        this.mDeviceDto = MyApplication.getApp().getDeviceInfo();
        LKLog.debug("lk_dev_wicom_pir --- PIRAlarmSettingActivity -- ");
        // The result of this read comes back asynchronously through onInductorLampWiComCallback,
        // not as a return value.
        InductorLampWiComClient.getInstance().readSensitive(this.mDeviceDto.getDeviceMac());
        LKLog.debug("lk_dev_wicom_pir_initSettingSensitive --- 1 -- come in");
        this.seekBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Dragging only logs; nothing is sent until the finger is lifted.
                LKLog.debug("lk_dev_wicom_pir_PIRSensitiveDistanceSettingActivity -- " + seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Bands are [0,25) to 0, [25,75) to 50 and [75,100] to 100; for example, a release
                // at 60 snaps to 50 and sends 254. A progress outside 0 to 100 sends nothing.
                int progress = seekBar.getProgress();
                if (progress >= 0 && progress < 25) {
                    seekBar.setProgress(0);
                    // The labels update before any device reply, so the screen shows the chosen
                    // level immediately.
                    PIRSensitiveDistanceSettingActivity.this.optLevel(253);
                    InductorLampWiComClient.getInstance().sendSensitiveCommand(PIRSensitiveDistanceSettingActivity.this.mDeviceDto.getDeviceMac(), 253);
                } else if (progress >= 25 && progress < 75) {
                    seekBar.setProgress(50);
                    PIRSensitiveDistanceSettingActivity.this.optLevel(254);
                    InductorLampWiComClient.getInstance().sendSensitiveCommand(PIRSensitiveDistanceSettingActivity.this.mDeviceDto.getDeviceMac(), 254);
                } else if (progress >= 75 && progress <= 100) {
                    seekBar.setProgress(100);
                    PIRSensitiveDistanceSettingActivity.this.optLevel(255);
                    InductorLampWiComClient.getInstance().sendSensitiveCommand(PIRSensitiveDistanceSettingActivity.this.mDeviceDto.getDeviceMac(), 255);
                }
                LKLog.debug("lk_dev_wicom_pir_initSettingSensitive --- setSeekBar3 -- come in");
            }
        });
    }

    /**
     * Sets six labels to GONE (8) or VISIBLE (0): 253 shows labels 2, 3 and 4; 254 shows 1, 3 and
     * 5; 255 shows 1, 2 and 6. Any other level leaves the labels as they are.
     */
    public void optLevel(int level) {
        if (level == 253) {
            this.sensitive_state_tv1.setVisibility(8);
            this.sensitive_state_tv2.setVisibility(0);
            this.sensitive_state_tv3.setVisibility(0);
            this.sensitive_state_tv4.setVisibility(0);
            this.sensitive_state_tv5.setVisibility(8);
            this.sensitive_state_tv6.setVisibility(8);
            return;
        }
        if (level == 254) {
            this.sensitive_state_tv1.setVisibility(0);
            this.sensitive_state_tv2.setVisibility(8);
            this.sensitive_state_tv3.setVisibility(0);
            this.sensitive_state_tv4.setVisibility(8);
            this.sensitive_state_tv5.setVisibility(0);
            this.sensitive_state_tv6.setVisibility(8);
            return;
        }
        if (level == 255) {
            this.sensitive_state_tv1.setVisibility(0);
            this.sensitive_state_tv2.setVisibility(0);
            this.sensitive_state_tv3.setVisibility(8);
            this.sensitive_state_tv4.setVisibility(8);
            this.sensitive_state_tv5.setVisibility(8);
            this.sensitive_state_tv6.setVisibility(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInductorLampWiComCallback(WiComInductorLampEvent event) {
        LKLog.debug("lk_dev_wicom_pir --- onInductorLampWiComCallback -- " + event.toString());
        SMVM_MLO_PIR pirData = event.smvm_mlo_pir;
        // Only non-null data with cmd 8 is handled; any other event is logged and ignored.
        if (pirData != null && pirData.cmd == 8) {
            LKLog.debug("lk_dev_wicom_pir_log --- MLO_SUBCMD_PL_THR_GET --> ");
            // The loading indicator closes on every cmd 8 reply; the group branch then reopens it
            // until the delayed read's reply arrives.
            dismissLoading();
            // A group gets the middle sensitivity once, then the value is read back after a delay
            if (this.mDeviceDto.isGroup() && !Hawk.get(this.mDeviceDto.getDeviceMac() + "initSettingSensitive", false).booleanValue()) {
                showLoading();
                // The flag is stored before sending, and Hawk keeps it across launches, so each
                // group MAC takes this branch only once.
                Hawk.put(this.mDeviceDto.getDeviceMac() + "initSettingSensitive", true);
                InductorLampWiComClient.getInstance().sendSensitiveCommand(this.mDeviceDto.getDeviceMac(), 254);
                LKLog.debug("lk_dev_wicom_pir_initSettingSensitive --- come in");
                this.isReading = true;
                // The delayed task clears isReading before it reads again, so the reply to that
                // read is the one that gets displayed.
                new Handler().postDelayed(() -> {
                    this.isReading = false;
                    InductorLampWiComClient.getInstance().readSensitive(this.mDeviceDto.getDeviceMac());
                }, 1000L);
                return;
            }
            LKLog.debug("lk_dev_wicom_pir_initSettingSensitive --- not come in");
            // Replies that arrive during the one-second wait are dropped, so an older value can't
            // overwrite the one just sent.
            if (this.isReading) {
                return;
            }
            // The reported threshold maps -1 to 100 and 255, -2 to 50 and 254, and -3 to 0 and
            // 253; any other value leaves the bar and labels unchanged.
            if (pirData.pir_threshold_config_t.thr == -1) {
                this.seekBar3.setProgress(100);
                optLevel(255);
            } else if (pirData.pir_threshold_config_t.thr == -2) {
                this.seekBar3.setProgress(50);
                optLevel(254);
            } else if (pirData.pir_threshold_config_t.thr == -3) {
                this.seekBar3.setProgress(0);
                optLevel(253);
            }
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_inductor_lamp_sensitive_distance_setting;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
    }
}
