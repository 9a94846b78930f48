/*
 * Lets the user set up the PIR push settings of one inductor lamp device or a group of them. The
 * user can switch pushing on or off, choose whole-day or timed mode, set a count with a seek bar
 * and plus/minus buttons, and manage up to five timer slots. init asks the device for its push
 * settings. The reply arrives on the main thread as a WiComInductorLampEvent and is stored in
 * smvm_mlo_pir; buildAddingTimerMap then expands it into addTimerMap, and updateStateForView
 * pushes it into the views. Each user change edits pir_push_config_t in place, shows loading and
 * sends the whole config with setPush; the next matching reply dismisses loading, while adding or
 * editing a timer is handed to PIRAddTimerActivity.
 */
package cn.welnovel.lhzm.products.inductor_lamp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.products.inductor_lamp.wicom.AlarmTimerInfo;
import cn.welnovel.lhzm.products.inductor_lamp.wicom.InductorLampWiComClient;
import cn.welnovel.lhzm.products.inductor_lamp.wicom.SMVM_MLO_PIR;
import cn.welnovel.lhzm.products.inductor_lamp.wicom.event.WiComInductorLampEvent;
import cn.welnovel.lhzm.util.ByteUtil;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.DialogUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.LKTools;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseActivity;
import com.library.utils.StatusBarUtils;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PIRPushSettingActivity extends BaseActivity {

    @BindView(R.id.choose_whole_day_or_timer_layout)
    public RelativeLayout choose_whole_day_or_timer_layout;
    /**
     * Hidden at start by init; afterwards it is shown only while isOpeningPushMessage is true,
     * through siftAlarmSwitch or the on/off click.
     */
    @BindView(R.id.body_layout)
    public RelativeLayout body_layout;

    /**
     * select_widget_1 picks whole-day mode (index 0) and select_widget_2 picks timed mode (index
     * 1); selectWidget swaps their images and the matching layout.
     */
    @BindView(R.id.select_widget_1)
    public LinearLayout select_widget_1;
    @BindView(R.id.select_widget_2)
    public LinearLayout select_widget_2;
    @BindView(R.id.select_imageview_1)
    public ImageView select_imageview_1;
    @BindView(R.id.select_imageview_2)
    public ImageView select_imageview_2;
    /**
     * On/off switch image for pushing; its background is the only indicator of the on state.
     */
    @BindView(R.id.btn_model_auto_2)
    public ImageView btn_model_auto_3;
    @BindView(R.id.whole_day_layout)
    public RelativeLayout whole_day_layout;
    @BindView(R.id.timer_layout)
    public RelativeLayout timer_layout;
    /**
     * 当前选中
     */
    int selectIndex = 0;
    /**
     * 当前推送是否打开
     */
    public boolean isOpeningPushMessage = false;

    /**
     * 用于存储五组时间，用于展示
     */
    public HashMap<Integer, AlarmTimerInfo> addTimerMap = new HashMap<>();
    /**
     * 用于添加
     */
    public CopyOnWriteArrayList<AlarmTimerInfo> mTimerInfos = new CopyOnWriteArrayList<>();
    /**
     * Adapter over mTimerInfos; updateTimerView refills that same list instance and notifies the
     * adapter, so the activity and the adapter share one list.
     */
    PRITimerAdapter mTimerAdapter;
    @BindView(R.id.rv_timers)
    public RecyclerView rvTimers;
    @BindView(R.id.tv_title)
    public TextView title;
    @BindView(R.id.seekBar_3)
    public SeekBar seekBar_3;
    @BindView(R.id.indicator_for_progress)
    public TextView show_tv;
    @BindView(R.id.show_times)
    public TextView show_times;
    private DevicelistInfo.DeviceInfo mDeviceDto;

    SMVM_MLO_PIR smvm_mlo_pir = null;
    /**
     * Preview button; each click asks the device to preview the alarm and also starts or stops the
     * blinking driven by handler.
     */
    @BindView(R.id.warning_button_2)
    public Button warning_button_2;
    @BindView(R.id.bt_add_for_untimer)
    public Button bt_add_for_untimer;

    /**
     * Shown instead of rvTimers when no timer slot is in use; it carries its own add button,
     * bt_add_for_untimer.
     */
    @BindView(R.id.untimer_layout)
    public RelativeLayout untimer_layout;

    @OnClick(R.id.iv_back)
    public void onBack(View view) {
        finish();
    }

    /**
     * Seeds mTimerInfos with one placeholder entry before any device reply, so showTimerArea
     * starts out showing the empty-timer layout. It then wires the list and its child clicks.
     */
    private void initRecyclerView() {
        for (int i = 0; i < 1; i++) {
            AlarmTimerInfo alarmTimerInfo = new AlarmTimerInfo("name", 1, 1, 60, 60, 60, 6, 0, 0, 0);
            if (i == 1) {
                alarmTimerInfo.isAddingButton = true;
            }
            mTimerInfos.add(alarmTimerInfo);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTimers.setLayoutManager(linearLayoutManager);
        mTimerAdapter = new PRITimerAdapter(mTimerInfos, mContext, 1);
        // Child clicks are routed by view id: the switch toggles a slot, delete asks for
        // confirmation first, and tapping the row opens the add/edit screen.
        mTimerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mTimerInfos, the same list the adapter displays, so the entry
                // matches the row that was tapped.
                final AlarmTimerInfo mAlarmTimerInfo = mTimerInfos.get(position);
                switch (view.getId()) {
                    case R.id.open:
                        LKLog.debug("lk_dev_wicom_pir_PIRAlarmSettingActivity == open");
                        clickTimerItem(mAlarmTimerInfo);
                        break;
                    case R.id.tv_delete:
                        LKLog.debug("lk_dev_wicom_pir_PIRAlarmSettingActivity == delete");
                        // Deletion runs only on the positive button; cancelling leaves the config
                        // untouched.
                        DialogUtil.showNormalConfirmBlackDialog(
                                mContext,
                                getResources().getString(R.string.Induction_lamp_053),
                                getResources().getString(R.string.downlight014),
                                new DialogUtil.OnBtnClickListener() {
                                    @Override
                                    public void onPositive() {
                                        deleteTimer(mAlarmTimerInfo);
                                    }

                                    @Override
                                    public void onNegative() {

                                    }
                                }
                        );
                        break;
                    case R.id.ll_conent_click:
                        LKLog.debug("lk_dev_wicom_pir_PIRAlarmSettingActivity == add position = " + position);
                        Intent intent = new Intent(PIRPushSettingActivity.this, PIRAddTimerActivity.class);
                        intent.putExtra("smvm_mlo_pir", smvm_mlo_pir);
                        intent.putExtra("isItFromPush", true);
                        // Id -1 marks the trailing add-button row built by updateTimerView. That
                        // row opens the first unused slot rather than itself, while any other row
                        // opens in edit mode.
                        if (mAlarmTimerInfo.getId() == -1) {
                            intent.putExtra("mAlarmTimerInfo",
                                    getUnavailableAlarmTimerInfo());
                        } else {
                            intent.putExtra("is_edit", true);
                            intent.putExtra("mAlarmTimerInfo", mAlarmTimerInfo);
                        }
                        startActivity(intent);

                        break;
                }
            }
        });
        rvTimers.setAdapter(mTimerAdapter);
    }

    /**
     * Flips enable between 0 and 1 for the slot indexed by the timer's id (0 to 4, as set in
     * buildAddingTimerMap), then sends the whole push config. Nothing is redrawn here; the
     * device's reply replaces smvm_mlo_pir and refreshes the view.
     */
    void clickTimerItem(AlarmTimerInfo mAlarmTimerInfo) {
        showLoading();
        if (smvm_mlo_pir.pir_push_config_t.enable[mAlarmTimerInfo.getId()] == 0) {
            // 打开
            smvm_mlo_pir.pir_push_config_t.enable[mAlarmTimerInfo.getId()] = 1;
        } else {
            // 关闭
            smvm_mlo_pir.pir_push_config_t.enable[mAlarmTimerInfo.getId()] = 0;
        }
        InductorLampWiComClient.getInstance().setPush(
                mDeviceDto.getDeviceMac(),
                smvm_mlo_pir.pir_push_config_t);
    }

    /**
     * Clears one slot by zeroing its enter, exit, repeat, enable and tmrCnt entries, then sends
     * the config; the list is rebuilt when the device replies.
     */
    void deleteTimer(AlarmTimerInfo mAlarmTimerInfo) {
        showLoading();
        // 删除定时器
        smvm_mlo_pir.pir_push_config_t.enter[mAlarmTimerInfo.getId()] = (byte) 0;
        smvm_mlo_pir.pir_push_config_t.exit[mAlarmTimerInfo.getId()] = (byte) 0;
        smvm_mlo_pir.pir_push_config_t.repeat[mAlarmTimerInfo.getId()] = (byte) 0;
        smvm_mlo_pir.pir_push_config_t.enable[mAlarmTimerInfo.getId()] = (byte) 0;
        smvm_mlo_pir.pir_push_config_t.tmrCnt[mAlarmTimerInfo.getId()] = (byte) 0;
        InductorLampWiComClient.getInstance().setPush(
                mDeviceDto.getDeviceMac(),
                smvm_mlo_pir.pir_push_config_t);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Order matters here. The body stays hidden until settings arrive, count 1 is shown as a
        // default, and the list is built before showTimerArea reads it. Only then is the settings
        // read requested.
        title.setText(MyApplication.getInstance().getResources().getString(R.string.Induction_lamp_031));
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        StatusBarUtils.StatusBarLightMode(this);
        LKLog.debug("lk_dev_wicom_pir --- PIRAlarmSettingActivity -- ");
        hideBodyLayout(false);
        selectWidget(selectIndex);

        seekBar_3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Also fires for setProgress calls made from code, so the labels follow every
                // change. The literal "50" in the string resource is replaced with the current
                // value; for example, progress 7 turns that substring into "7".
                int seekVal = seekBar.getProgress();
                show_tv.setText(seekVal + "");
                show_times.setText(getResources().getString(R.string.Induction_lamp_041).replace("50", seekVal + ""));
                LKLog.debug("lk_dev_wicom_pir_PIRSensitiveDistanceSettingActivity -- " + seekVal);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Keeps count at least 1: a drag released at 0 is moved to 1 before the progress
                // is read back, so count is sent as 1.
                if (seekBar.getProgress() == 0) {
                    seekBar_3.setProgress(1);
                }
                smvm_mlo_pir.pir_push_config_t.count = (byte) seekBar.getProgress();
                showLoading();
                InductorLampWiComClient.getInstance().setPush(mDeviceDto.getDeviceMac(),
                        smvm_mlo_pir.pir_push_config_t);
            }
        });
        setSeekbarValue(1);
        initRecyclerView();
        showTimerArea();
        // 读取推送设置
        InductorLampWiComClient.getInstance().readPushSetting(mDeviceDto.getDeviceMac());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInductorLampWiComCallback(WiComInductorLampEvent event) {
        // 每次判断一下收到的回调是不是该设备的回调，如果不是则不处理
        LKLog.debug("lk_dev_wicom_pir_PIRAlarmSettingActivity_1 -- " + event.toString());
        // Events without sensor data are ignored.
        if (event.smvm_mlo_pir == null)
            return;
        LKLog.debug("lk_dev_wicom_pir_PIRAlarmSettingActivity_2 -- " + event.smvm_mlo_pir.toString());
        // For a single device, replies whose src differs from the device MAC (ignoring case) are
        // dropped; for a group, every reply is accepted.
        if (!mDeviceDto.isGroup()
                && !LKTools.toLower(event.smvm_mlo_pir.src).equals(LKTools.toLower(mDeviceDto.getDeviceMac()))) {
            LKLog.debug("lk_dev_wicom_pir_PIRAlarmSettingActivity_test -- return");
            return;
        }
        SMVM_MLO_PIR pirSensor = event.smvm_mlo_pir;
        if (pirSensor != null) {
            byte cmd = pirSensor.cmd;
            // Only replies with cmd 0x09 or 0x0A are handled here. Any other cmd leaves the
            // loading state and the views as they are.
            if (cmd == 0x09 || cmd == 0x0A) {
                LKLog.debug("lk_dev_wicom_pir_PIRAlarmSettingActivity_onInductorLampWiComCallback -- " + event.toString());
                dismissLoading();
                // The reply replaces the local copy, so local edits give way to the state the
                // device reports.
                smvm_mlo_pir = pirSensor;
                buildAddingTimerMap();
                updateStateForView();
            }
        }
    }

    /**
     * 组合时间
     */
    void buildAddingTimerMap() {
        // Rebuilds all five slots, 0 to 4, including unused ones, so updateTimerView and
        // getUnavailableAlarmTimerInfo can look up any index; each slot's id equals its index.
        addTimerMap.clear();
        if (smvm_mlo_pir != null) {
            for (int i = 0; i < 5; i++) {
                AlarmTimerInfo alarmTimerInfo = new AlarmTimerInfo();
                alarmTimerInfo.setId(i);
                alarmTimerInfo.setName(i + "");
                // DateUtils converts enter and exit from UTC to local hour and minute, so the
                // shown times depend on the phone's time zone.
                int enterHour = DateUtils.getLocalHourByUTC(smvm_mlo_pir.pir_push_config_t.enter[i]);
                int enterMinute = DateUtils.getLocalMinuterByUTC(smvm_mlo_pir.pir_push_config_t.enter[i]);
                int exitHour = DateUtils.getLocalHourByUTC(smvm_mlo_pir.pir_push_config_t.exit[i]);
                int exitMinute = DateUtils.getLocalMinuterByUTC(smvm_mlo_pir.pir_push_config_t.exit[i]);
                LKLog.debug("lk_dev_wicom_pir_PIRAlarmSettingActivity_onInductorLampWiComCallback -- "
                        + " | id: " + i
                        + " | enterHour: " + enterHour
                        + " | enterMinute: " + enterMinute
                        + " | exitHour:" + exitHour
                        + " | exitMinute:" + exitMinute);
                alarmTimerInfo.setStartHour(enterHour);
                alarmTimerInfo.setStartMin(enterMinute);
                alarmTimerInfo.setEndHour(exitHour);
                alarmTimerInfo.setEndMin(exitMinute);
                alarmTimerInfo.setRepeate(smvm_mlo_pir.pir_push_config_t.repeat[i]);
                alarmTimerInfo.setEnable(smvm_mlo_pir.pir_push_config_t.enable[i]);
                alarmTimerInfo.setSensorProgress(smvm_mlo_pir.pir_push_config_t.tmrCnt[i]);
                addTimerMap.put(i, alarmTimerInfo);
            }
        }
    }

    /**
     * 更新页面
     */
    void updateStateForView() {
        if (smvm_mlo_pir != null
                && smvm_mlo_pir.pir_push_config_t != null) {
            // sche is read as an eight-character bit string. As this code reads it, the first
            // character holds on/off and the last holds whole-day (0) or timer (1); for example,
            // "10000001" sets isOpeningPushMessage and selectIndex 1.
            String schedule = ByteUtil.byte2bits(smvm_mlo_pir.pir_push_config_t.sche);
            LKLog.debug("lk_dev_wicom_pir_PIRAlarmSettingActivity_updateStateForView -- schedule --> " + schedule);
            if ("10000000".equals(schedule)
                    || "10000001".equals(schedule)) {
                isOpeningPushMessage = true;
                if ("10000000".equals(schedule)) {
                    selectIndex = 0;
                } else if ("10000001".equals(schedule)) {
                    selectIndex = 1;
                }
                selectWidget(selectIndex);
            } else if ("00000000".equals(schedule)
                    || "00000001".equals(schedule)) {
                // The off patterns do not call selectWidget, so the mode shown before stays on
                // screen.
                isOpeningPushMessage = false;
            }
            // Applies isOpeningPushMessage to the switch and body. A sche that matches none of the
            // four patterns leaves the flag at its previous value.
            siftAlarmSwitch();

            // The device's count sets both the seek bar and its labels.
            setSeekbarValue(smvm_mlo_pir.pir_push_config_t.count);
            updateTimerView();
        }
    }

    /**
     * A size of 1 means only the add-button placeholder is present, so no slot is in use and the
     * empty layout is shown. For example, two valid timers give three entries and the list is
     * shown.
     */
    void showTimerArea() {
        if (mTimerInfos == null
                || mTimerInfos.size() == 1
                || mTimerInfos.size() == 0) {
            untimer_layout.setVisibility(View.VISIBLE);
            rvTimers.setVisibility(View.GONE);
        } else {
            untimer_layout.setVisibility(View.GONE);
            rvTimers.setVisibility(View.VISIBLE);
        }
    }

    public void hideBodyLayout(boolean show) {
        if (show) {
            body_layout.setVisibility(View.VISIBLE);
        } else {
            body_layout.setVisibility(View.GONE);
        }
    }

    void updateTimerView() {
        // Builds the new list in a temporary first, then clears and refills mTimerInfos so the
        // adapter keeps the same instance.
        CopyOnWriteArrayList<AlarmTimerInfo> mTimerInfos2 = new CopyOnWriteArrayList<>();
        // 筛选
        if (addTimerMap.size() != 0) {
            // Relies on addTimerMap holding keys 0 to 4, which buildAddingTimerMap fills whenever
            // the map is not empty.
            for (int i = 0; i < 5; i++) {
                AlarmTimerInfo alarmTimerInfo = addTimerMap.get(i);
                if (alarmTimerInfo.isVailData()) {
                    mTimerInfos2.add(alarmTimerInfo);
                }
            }
        }
        // An add row with id -1 is appended only while fewer than five slots are valid, so the
        // list never exceeds five rows. Three valid timers give four rows; five give five rows
        // with no add row.
        if (mTimerInfos2.size() <= 4) {
            AlarmTimerInfo alarmTimerInfo = new AlarmTimerInfo("-1", -1, 0, 0, 0, 0, 0, 0, 0, 0);
            alarmTimerInfo.isAddingButton = true;
            mTimerInfos2.add(alarmTimerInfo);
        }
        mTimerInfos.clear();
        mTimerInfos.addAll(mTimerInfos2);
        mTimerAdapter.setTimingListInfos(mTimerInfos);
        mTimerAdapter.notifyDataSetChanged();
        LKLog.debug("lk_dev_wicom_pir_PIRAddTimerActivity -- AddTimerEvent" + mTimerInfos.size());
        showTimerArea();
    }

    /**
     * 返回第一个未使用的定时器
     */
    AlarmTimerInfo getUnavailableAlarmTimerInfo() {
        // Returns the lowest-index slot that isVailData rejects, or null when all five are in use.
        // It expects addTimerMap to have been filled from a device reply.
        for (int i = 0; i < 5; i++) {
            AlarmTimerInfo alarmTimerInfo = addTimerMap.get(i);
            LKLog.debug("lk_dev_wicom_pir_getUnavailableAlarmTimerInfo -- i = " + i + " | isValid = " + alarmTimerInfo.isVailData());
            if (!alarmTimerInfo.isVailData()) {
                return alarmTimerInfo;
            }
        }
        return null;
    }

    /**
     * 更新UI为打开还是关闭
     */
    void siftAlarmSwitch() {
        // Keeps the switch image and body visibility in step with isOpeningPushMessage after each
        // reply.
        if (isOpeningPushMessage) {
            btn_model_auto_3.setBackgroundResource(R.drawable.ic_choose_mode_selected);
            body_layout.setVisibility(View.VISIBLE);
        } else {
            btn_model_auto_3.setBackgroundResource(R.drawable.ic_choose_mode_normal);
            body_layout.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.minus_in_alarm,
            R.id.plus_in_alarm,
            R.id.select_widget_1,
            R.id.select_widget_2,
            R.id.bt_add_for_untimer,
            R.id.warning_button_2,
            R.id.btn_model_auto_2})
    public void modelViewOnClick(View v) {
        switch (v.getId()) {
            case R.id.bt_add_for_untimer:
                LKLog.debug("lk_dev_wicom_pir --- PIRAlarmSettingActivity -- bt_add_for_untimer");
                Intent intent = new Intent(this, PIRAddTimerActivity.class);
                intent.putExtra("smvm_mlo_pir", smvm_mlo_pir);
                intent.putExtra("isItFromPush", true);
                intent.putExtra("mAlarmTimerInfo",
                        getUnavailableAlarmTimerInfo());
                startActivity(intent);
                break;
            case R.id.btn_model_auto_2:
                LKLog.debug("lk_dev_wicom_pir --- PIRAlarmSettingActivity -- ");
                // Before the first reply there is no config to edit, so the switch does nothing.
                if (smvm_mlo_pir == null) {
                    return;
                }
                showLoading();
                String schedule = ByteUtil.byte2bits(smvm_mlo_pir.pir_push_config_t.sche);
                // The UI switches immediately and the reply later confirms it through
                // updateStateForView. Turning on sets the first bit and keeps the mode bit:
                // "00000001" becomes "10000001".
                if (!isOpeningPushMessage) {
                    isOpeningPushMessage = true;
                    btn_model_auto_3.setBackgroundResource(R.drawable.ic_choose_mode_selected);
                    body_layout.setVisibility(View.VISIBLE);
                    if ("10000000".equals(schedule)) {
                        smvm_mlo_pir.pir_push_config_t.sche = ByteUtil.bit2byte("10000000");
                    } else if ("10000001".equals(schedule)) {
                        smvm_mlo_pir.pir_push_config_t.sche = ByteUtil.bit2byte("10000001");
                    } else if ("00000000".equals(schedule)) {
                        smvm_mlo_pir.pir_push_config_t.sche = ByteUtil.bit2byte("10000000");
                    } else if ("00000001".equals(schedule)) {
                        smvm_mlo_pir.pir_push_config_t.sche = ByteUtil.bit2byte("10000001");
                    }
                    // 打开
                    InductorLampWiComClient.getInstance().setPush(
                            mDeviceDto.getDeviceMac(),
                            smvm_mlo_pir.pir_push_config_t);
                } else {
                    // Turning off clears the first bit and keeps the mode bit: "10000000" becomes
                    // "00000000". A sche outside the four known patterns is sent unchanged.
                    isOpeningPushMessage = false;
                    btn_model_auto_3.setBackgroundResource(R.drawable.ic_choose_mode_normal);
                    body_layout.setVisibility(View.GONE);

                    if ("10000000".equals(schedule)) {
                        smvm_mlo_pir.pir_push_config_t.sche = ByteUtil.bit2byte("00000000");
                    } else if ("10000001".equals(schedule)) {
                        smvm_mlo_pir.pir_push_config_t.sche = ByteUtil.bit2byte("00000001");
                    } else if ("00000000".equals(schedule)) {
                        smvm_mlo_pir.pir_push_config_t.sche = ByteUtil.bit2byte("00000000");
                    } else if ("00000001".equals(schedule)) {
                        smvm_mlo_pir.pir_push_config_t.sche = ByteUtil.bit2byte("00000001");
                    }
                    // 关闭
                    InductorLampWiComClient.getInstance().setPush(
                            mDeviceDto.getDeviceMac(),
                            smvm_mlo_pir.pir_push_config_t);
                }

                break;
            case R.id.minus_in_alarm:
                LKLog.debug("lk_dev_wicom_pir --- PIRAlarmSettingActivity -- minus_in_alarm");
                // Minus stops at 1 and plus stops at 100; each step writes the new count into the
                // config and sends it. For example, at progress 1 minus is ignored, and at
                // progress 5 minus sends 4.
                int count = seekBar_3.getProgress();
                if (count > 1) {
                    count = seekBar_3.getProgress() - 1;
                    seekBar_3.setProgress(count);
                    smvm_mlo_pir.pir_push_config_t.count = (byte) count;
                    showLoading();
                    InductorLampWiComClient.getInstance().setPush(mDeviceDto.getDeviceMac(),
                            smvm_mlo_pir.pir_push_config_t);
                }
                break;
            case R.id.plus_in_alarm:
                LKLog.debug("lk_dev_wicom_pir --- PIRAlarmSettingActivity -- plus_in_alarm");
                count = seekBar_3.getProgress();
                if (count < 100) {
                    count = seekBar_3.getProgress() + 1;
                    seekBar_3.setProgress(count);
                    smvm_mlo_pir.pir_push_config_t.count = (byte) count;
                    showLoading();
                    InductorLampWiComClient.getInstance().setPush(mDeviceDto.getDeviceMac(),
                            smvm_mlo_pir.pir_push_config_t);
                }
                break;
            case R.id.select_widget_1:
                LKLog.debug("lk_dev_wicom_pir --- PIRAlarmSettingActivity -- select_widget_1");
                // Writes the pattern that updateStateForView reads as on with whole-day mode;
                // isOpeningPushMessage itself is updated only when the reply is processed.
                selectIndex = 0;
                selectWidget(0);
                smvm_mlo_pir.pir_push_config_t.sche = ByteUtil.bit2byte("10000000");
                showLoading();
                InductorLampWiComClient.getInstance().setPush(mDeviceDto.getDeviceMac(),
                        smvm_mlo_pir.pir_push_config_t);
                break;
            case R.id.select_widget_2:
                LKLog.debug("lk_dev_wicom_pir --- PIRAlarmSettingActivity -- select_widget_2");
                // Writes the pattern read as on with timer mode; the timer list is shown by
                // selectWidget(1).
                selectIndex = 1;
                selectWidget(1);
                smvm_mlo_pir.pir_push_config_t.sche = ByteUtil.bit2byte("10000001");
                showLoading();
                InductorLampWiComClient.getInstance().setPush(mDeviceDto.getDeviceMac(),
                        smvm_mlo_pir.pir_push_config_t);
                break;
            case R.id.warning_button_2:
                LKLog.debug("lk_dev_wicom_pir --- PIRAlarmSettingActivity -- warning_button_2");
                // The preview request is sent on every click, but the blink toggles: a running
                // blink (millisecond above 0) is stopped and reset, otherwise a new one starts
                // after 100 ms.
                InductorLampWiComClient.getInstance().previewAlarm(mDeviceDto.getDeviceMac());

                if (millisecond > 0) {
                    handler.removeMessages(1);
                    millisecond = 0;
                    // 停止闪烁
                    warning_button_2.setBackgroundResource(R.drawable.ic_warning_induction);
                } else {
                    handler.sendEmptyMessageDelayed(1, 100);
                }
                break;

        }
    }

    /**
     * Sets progress and labels together; setProgress also triggers onProgressChanged, which writes
     * the same labels again.
     */
    void setSeekbarValue(int mProgram) {
        seekBar_3.setProgress(mProgram);
        show_tv.setText(mProgram + "");
        show_times.setText(getResources().getString(R.string.Induction_lamp_041).replace("50", mProgram + ""));
    }

    void selectWidget(int index) {
        // Index 0 shows the whole-day layout; any other index shows the timer layout.
        if (index == 0) {
            select_imageview_1.setBackgroundResource(R.mipmap.ic_select_cricle_selected);
            select_imageview_2.setBackgroundResource(R.mipmap.ic_select_cricle_normal);
            whole_day_layout.setVisibility(View.VISIBLE);
            timer_layout.setVisibility(View.GONE);
        } else {
            select_imageview_1.setBackgroundResource(R.mipmap.ic_select_cricle_normal);
            select_imageview_2.setBackgroundResource(R.mipmap.ic_select_cricle_selected);
            whole_day_layout.setVisibility(View.GONE);
            timer_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_inductor_lamp_push_setting;
    }

    @Override
    public void onDestroy() {
        // Removes pending blink messages so the handler does not touch views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Elapsed blink time in milliseconds; 0 means no blink is running.
     */
    int millisecond = 0;
    /**
     * Each message adds 100 ms and schedules the next, and the image flips every 200 ms. At
     * millisecond 100, 100/200 is 0 (even), giving pir_warning; 200 and 300 give 1 (odd), giving
     * the normal image; 400 gives 2 and flips back. Once millisecond reaches 60000, after 600
     * ticks, the next message restores the normal image and resets to 0.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (millisecond < 1000 * 60) {
                millisecond = millisecond + 100;
                sendEmptyMessageDelayed(1, 100);
                if ((millisecond / 200) % 2 == 0) {
                    warning_button_2.setBackgroundResource(R.mipmap.pir_warning);
                } else {
                    warning_button_2.setBackgroundResource(R.mipmap.ic_warning_induction);
                }
            } else {
                warning_button_2.setBackgroundResource(R.drawable.ic_warning_induction);
                millisecond = 0;
            }
        }
    };
}
