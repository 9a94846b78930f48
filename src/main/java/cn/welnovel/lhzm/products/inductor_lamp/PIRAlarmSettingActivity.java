/*
 * Shows and edits the alarm settings of a motion-sensor lamp. It sends every change through
 * InductorLampWiComClient and redraws from the device's replies. init wires the views, shows a
 * placeholder list and asks the device for its alarm setting. Replies arrive as
 * WiComInductorLampEvent on the main thread. Each accepted reply replaces smvm_mlo_pir, is
 * expanded into five timer slots by buildAddingTimerMap, and is then drawn by updateStateForView.
 * Each user action changes smvm_mlo_pir.pir_alarm_config_t in place, shows the loading view and
 * sends the whole config; the next accepted reply hides the loading view, so most handlers expect
 * a reply to have arrived first.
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

/**
 * The screen keeps two mirrors of the device config: smvm_mlo_pir holds the raw bytes, and
 * addTimerMap and mTimerInfos hold their list form.
 */
public class PIRAlarmSettingActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView title;
    @BindView(R.id.seekBar_3)
    public SeekBar seekBar_3;
    @BindView(R.id.indicator_for_progress)
    public TextView show_tv;
    @BindView(R.id.show_times)
    public TextView show_times;

    @BindView(R.id.select_widget_1)
    public LinearLayout select_widget_1;
    @BindView(R.id.select_widget_2)
    public LinearLayout select_widget_2;
    @BindView(R.id.select_imageview_1)
    public ImageView select_imageview_1;
    @BindView(R.id.select_imageview_2)
    public ImageView select_imageview_2;
    @BindView(R.id.whole_day_layout)
    public RelativeLayout whole_day_layout;
    @BindView(R.id.timer_layout)
    public RelativeLayout timer_layout;
    @BindView(R.id.warning_button_2)
    public Button warning_button_2;
    @BindView(R.id.rv_timers)
    public RecyclerView rvTimers;
    /**
     * Created in initRecyclerView, which init calls before any reply can arrive; updateTimerView
     * relies on it existing.
     */
    PRITimerAdapter mTimerAdapter;
    @BindView(R.id.bt_add_for_untimer)
    public Button bt_add_for_untimer;
    @BindView(R.id.untimer_layout)
    public RelativeLayout untimer_layout;

    @BindView(R.id.btn_model_auto_3)
    public ImageView btn_model_auto_3;

    @BindView(R.id.body_layout)
    public RelativeLayout body_layout;
    @BindView(R.id.choose_whole_day_or_timer_layout)
    public RelativeLayout choose_whole_day_or_timer_layout;

    /**
     * 0 selects the whole-day layout and 1 the timer layout, matching the lowest bit of the sche
     * byte that updateStateForView reads.
     */
    int selectIndex = 0;
    /**
     * Mirrors the top bit of sche; the switch button flips it locally and updateStateForView
     * resets it from each reply.
     */
    public boolean isOpeningPushMessage = false;
    //timer object
    public HashMap<Integer, AlarmTimerInfo> addTimerMap = new HashMap<>();
    /**
     * The same list object is handed to the adapter, so updateTimerView replaces its contents
     * rather than the reference.
     */
    public CopyOnWriteArrayList<AlarmTimerInfo> mTimerInfos = new CopyOnWriteArrayList<>();

    /**
     * Latest config reported by the device; null until the first accepted reply.
     */
    SMVM_MLO_PIR smvm_mlo_pir = null;
    private DevicelistInfo.DeviceInfo mDeviceDto;

    @Override
    protected int getViewId() {
        return R.layout.activity_inductor_lamp_alarm_setting;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    /**
     * Seeds mTimerInfos with a single entry, so showTimerArea, which treats a size of 0 or 1 as
     * having no timers, starts on the empty-state layout.
     */
    private void initRecyclerView(){
        for (int i = 0; i < 1; i++) {
            AlarmTimerInfo mAlarmTimerInfo = new AlarmTimerInfo("name", 1, 1, 60, 60, 60, 6, 0, 0, 0);
            if (i == 1){
                mAlarmTimerInfo.isAddingButton = true;
            }
            mTimerInfos.add(mAlarmTimerInfo);
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTimers.setLayoutManager(mLayoutManager);
        mTimerAdapter = new PRITimerAdapter(mTimerInfos, mContext,1);
        // Routes child clicks by view id: the switch toggles a slot, a tap on the content opens
        // the editor, and delete asks for confirmation first.
        mTimerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mTimerInfos, the list the adapter was built on and later
                // refreshed with.
                AlarmTimerInfo mAlarmTimerInfo = mTimerInfos.get(position);
                switch (view.getId()){
                    case R.id.open:
                        LKLog.debug("lk_dev_wicom_pir_PIRAlarmSettingActivity == open");
                        clickTimerItem(mAlarmTimerInfo);
                        break;
                    case R.id.ll_conent_click:
                        LKLog.debug("lk_dev_wicom_pir_PIRAlarmSettingActivity == add position = " + position);
                        Intent intent = new Intent(PIRAlarmSettingActivity.this, PIRAddTimerActivity.class);
                        intent.putExtra("smvm_mlo_pir", smvm_mlo_pir);
                        // An id of -1 marks the add-button row appended by updateTimerView. For
                        // that row the editor gets the first free slot instead, so a new timer
                        // lands in an unused index. That row only exists when at most four slots
                        // are valid, so a free slot is there to find.
                        if (mAlarmTimerInfo.getId() == -1){
                            intent.putExtra("mAlarmTimerInfo", getUnavailableAlarmTimerInfo());
                        }else {
                            // Tells the editor it is changing an existing slot rather than filling
                            // a free one.
                            intent.putExtra("is_edit", true);
                            intent.putExtra("mAlarmTimerInfo", mAlarmTimerInfo);
                        }
                        startActivity(intent);
                        break;
                    case R.id.tv_delete:
                        LKLog.debug("lk_dev_wicom_pir_PIRAlarmSettingActivity == delete");
                        // Only the positive button deletes; dismissing or cancelling leaves the
                        // config untouched.
                        DialogUtil.showNormalConfirmBlackDialog(mContext, getResources().getString(R.string.Induction_lamp_050), getResources().getString(R.string.downlight014), new DialogUtil.OnBtnClickListener() {
                            @Override
                            public void onPositive() {
                                deleteTimer(mAlarmTimerInfo);
                            }

                            @Override
                            public void onNegative() {

                            }
                        });
                        break;
                }
            }
        });
        rvTimers.setAdapter(mTimerAdapter);
    }

    /**
     * The timer's id is used directly as the index into the per-slot config arrays. Any nonzero
     * enable value becomes 0, and only 0 becomes 1.
     */
    void clickTimerItem(AlarmTimerInfo mAlarmTimerInfo){
        showLoading();
        // toggle the enable flag of this timer slot
        if (smvm_mlo_pir.pir_alarm_config_t.enable[mAlarmTimerInfo.getId()] == 0){
            smvm_mlo_pir.pir_alarm_config_t.enable[mAlarmTimerInfo.getId()] = 1;
        }else{
            smvm_mlo_pir.pir_alarm_config_t.enable[mAlarmTimerInfo.getId()] = 0;
        }
        // Sends the whole config, not just this slot; the loading view stays until the reply event
        // arrives.
        InductorLampWiComClient.getInstance().setAlarm(mDeviceDto.getDeviceMac(), smvm_mlo_pir.pir_alarm_config_t);
    }

    /**
     * Zeroes the slot in all five per-slot arrays. The device's reply is then rebuilt into
     * addTimerMap with these zeros.
     */
    void deleteTimer(AlarmTimerInfo mAlarmTimerInfo){
        showLoading();
        smvm_mlo_pir.pir_alarm_config_t.enter[mAlarmTimerInfo.getId()] = 0;
        smvm_mlo_pir.pir_alarm_config_t.exit[mAlarmTimerInfo.getId()] = 0;
        smvm_mlo_pir.pir_alarm_config_t.repeat[mAlarmTimerInfo.getId()] = 0;
        smvm_mlo_pir.pir_alarm_config_t.enable[mAlarmTimerInfo.getId()] = 0;
        smvm_mlo_pir.pir_alarm_config_t.tmrCnt[mAlarmTimerInfo.getId()] = 0;
        InductorLampWiComClient.getInstance().setAlarm(mDeviceDto.getDeviceMac(), smvm_mlo_pir.pir_alarm_config_t);
    }

    /**
     * Order matters: the views are reset and the placeholder list is built before the read
     * request. The reply can therefore update an adapter that already exists.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        title.setText(MyApplication.getInstance().getResources().getString(R.string.Induction_lamp_029));
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        StatusBarUtils.StatusBarLightMode(this);
        LKLog.debug("lk_dev_wicom_pir --- PIRAlarmSettingActivity -- ");
        // The body stays hidden until a reply shows the alarm switch as on.
        hideBodyLayout(false);
        selectWidget(selectIndex);
        seekBar_3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Reads the bar itself, so label updates from setProgress calls and from user
                // drags go through the same path.
                progress = seekBar.getProgress();
                show_tv.setText(progress + "");
                // The resource text contains a literal "50", which is swapped for the current
                // value; for example, progress 7 turns that "50" into "7".
                show_times.setText(getResources().getString(R.string.Induction_lamp_034).replace("50", progress + ""));
                LKLog.debug("lk_dev_wicom_pir_PIRSensitiveDistanceSettingActivity -- " + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A release at 0 is raised to 1. The next line reads the same bar again, so count
                // becomes 1, not 0.
                if (seekBar.getProgress() == 0) {
                    seekBar_3.setProgress(1);
                }
                // The plus button caps the value at 100, which fits in the signed byte.
                smvm_mlo_pir.pir_alarm_config_t.count = (byte) seekBar.getProgress();
                showLoading();
                InductorLampWiComClient.getInstance().setAlarm(mDeviceDto.getDeviceMac(), smvm_mlo_pir.pir_alarm_config_t);
            }
        });
        setSeekbarValue(0);
        initRecyclerView();
        showTimerArea();
        // Only requests the setting; the answer comes back asynchronously through
        // onInductorLampWiComCallback.
        InductorLampWiComClient.getInstance().readAlarmSetting(mDeviceDto.getDeviceMac());
    }

    @OnClick(R.id.iv_back)
    public void onBack(View view) {
        finish();
    }

    /**
     * Except for the switch, each case writes straight into smvm_mlo_pir, so these buttons expect
     * a reply to have arrived.
     */
    @OnClick({R.id.minus_in_alarm, R.id.plus_in_alarm, R.id.select_widget_1, R.id.select_widget_2, R.id.warning_button_2, R.id.bt_add_for_untimer, R.id.btn_model_auto_3})
    public void modelViewOnClick(View view) {
        switch (view.getId()) {
            case R.id.bt_add_for_untimer://add new Timer view addTimerButton
                LKLog.debug("lk_dev_wicom_pir --- PIRAlarmSettingActivity -- bt_add_for_untimer");
                Intent intent = new Intent(this, PIRAddTimerActivity.class);
                // Same hand-off as the add row in the list: the current config plus the first slot
                // that fails isVailData.
                intent.putExtra("smvm_mlo_pir", smvm_mlo_pir);
                intent.putExtra("mAlarmTimerInfo", getUnavailableAlarmTimerInfo());
                startActivity(intent);
                break;
            case R.id.btn_model_auto_3://siftAlarmSwitch
                LKLog.debug("lk_dev_wicom_pir --- PIRAlarmSettingActivity -- ");
                // The switch is the only control that checks for a missing config; without one it
                // returns before showing the loading view.
                if (smvm_mlo_pir == null){
                    return ;
                }
                showLoading();
                // sche is read as an 8-character bit string. The top bit is the alarm switch, and
                // the lowest bit chooses whole day (0) or timer (1).
                String curBit = ByteUtil.byte2bits(smvm_mlo_pir.pir_alarm_config_t.sche);
                // The direction comes from the local flag, not from curBit. For example, with the
                // flag false and curBit "00000001", sche becomes "10000001". A pattern outside the
                // four listed is sent unchanged, although the icon and body still flip at once.
                if (!isOpeningPushMessage) {
                    isOpeningPushMessage = true;
                    btn_model_auto_3.setBackgroundResource(R.drawable.ic_choose_mode_selected);
                    body_layout.setVisibility(View.VISIBLE);
                    // set the top bit, keep the whole-day / timer bit
                    if ("10000000".equals(curBit)) {
                        smvm_mlo_pir.pir_alarm_config_t.sche = ByteUtil.bit2byte("10000000");
                    } else if ("10000001".equals(curBit)) {
                        smvm_mlo_pir.pir_alarm_config_t.sche = ByteUtil.bit2byte("10000001");
                    }else if ("00000000".equals(curBit)) {
                        smvm_mlo_pir.pir_alarm_config_t.sche = ByteUtil.bit2byte("10000000");
                    } else if ("00000001".equals(curBit)) {
                        smvm_mlo_pir.pir_alarm_config_t.sche = ByteUtil.bit2byte("10000001");
                    }
                    InductorLampWiComClient.getInstance().setAlarm(mDeviceDto.getDeviceMac(), smvm_mlo_pir.pir_alarm_config_t);
                } else {
                    isOpeningPushMessage = false;
                    btn_model_auto_3.setBackgroundResource(R.drawable.ic_choose_mode_normal);
                    body_layout.setVisibility(View.GONE);
                    // clear the top bit, keep the whole-day / timer bit
                    if ("10000000".equals(curBit)) {
                        smvm_mlo_pir.pir_alarm_config_t.sche = ByteUtil.bit2byte("00000000");
                    } else if ("10000001".equals(curBit)) {
                        smvm_mlo_pir.pir_alarm_config_t.sche = ByteUtil.bit2byte("00000001");
                    }else if ("00000000".equals(curBit)) {
                        smvm_mlo_pir.pir_alarm_config_t.sche = ByteUtil.bit2byte("00000000");
                    } else if ("00000001".equals(curBit)) {
                        smvm_mlo_pir.pir_alarm_config_t.sche = ByteUtil.bit2byte("00000001");
                    }
                    InductorLampWiComClient.getInstance().setAlarm(mDeviceDto.getDeviceMac(), smvm_mlo_pir.pir_alarm_config_t);
                }
                break;
            case R.id.minus_in_alarm:
                LKLog.debug("lk_dev_wicom_pir --- PIRAlarmSettingActivity -- minus_in_alarm");
                // The value goes no lower than 1: at 1 nothing is sent. setProgress also fires
                // onProgressChanged, which refreshes both labels.
                int progress4Minus = seekBar_3.getProgress();
                if (progress4Minus > 1) {
                    progress4Minus--;
                    seekBar_3.setProgress(progress4Minus);
                    smvm_mlo_pir.pir_alarm_config_t.count = (byte) progress4Minus;
                    showLoading();
                    InductorLampWiComClient.getInstance().setAlarm(mDeviceDto.getDeviceMac(), smvm_mlo_pir.pir_alarm_config_t);
                }
                break;
            case R.id.plus_in_alarm:
                LKLog.debug("lk_dev_wicom_pir --- PIRAlarmSettingActivity -- plus_in_alarm");
                int progress4Plus = seekBar_3.getProgress();
                // The upper bound of 100 keeps the cast to byte positive.
                if (progress4Plus < 100) {
                    progress4Plus++;
                    seekBar_3.setProgress(progress4Plus);
                    smvm_mlo_pir.pir_alarm_config_t.count = (byte) progress4Plus;
                    showLoading();
                    InductorLampWiComClient.getInstance().setAlarm(mDeviceDto.getDeviceMac(), smvm_mlo_pir.pir_alarm_config_t);
                }
                break;
            case R.id.select_widget_1:
                LKLog.debug("lk_dev_wicom_pir --- PIRAlarmSettingActivity -- select_widget_1");
                selectIndex = 0;
                selectWidget(selectIndex);
                // Choosing whole day writes the full pattern "10000000", so it also sets the
                // switch bit whatever its current state.
                smvm_mlo_pir.pir_alarm_config_t.sche = ByteUtil.bit2byte("10000000");
                showLoading();
                InductorLampWiComClient.getInstance().setAlarm(mDeviceDto.getDeviceMac(), smvm_mlo_pir.pir_alarm_config_t);
                break;
            case R.id.select_widget_2:
                LKLog.debug("lk_dev_wicom_pir --- PIRAlarmSettingActivity -- select_widget_2");
                selectIndex = 1;
                selectWidget(selectIndex);
                // Timer mode likewise writes the switch bit, together with the low bit.
                smvm_mlo_pir.pir_alarm_config_t.sche = ByteUtil.bit2byte("10000001");
                showLoading();
                InductorLampWiComClient.getInstance().setAlarm(mDeviceDto.getDeviceMac(), smvm_mlo_pir.pir_alarm_config_t);
                break;
            case R.id.warning_button_2:
                LKLog.debug("lk_dev_wicom_pir --- PIRAlarmSettingActivity -- warning_button_2");
                // The preview command is sent on every press. A press while the icon is flashing
                // also cancels the local flashing.
                InductorLampWiComClient.getInstance().previewAlarm(mDeviceDto.getDeviceMac());
                // A nonzero millisecond value means the flash loop below is running.
                if (millisecond > 0) {//闪烁中
                    handler.removeMessages(1);
                    millisecond = 0;
                    warning_button_2.setBackgroundResource(R.drawable.ic_warning_induction);
                } else {
                    handler.sendEmptyMessageDelayed(1, 100);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Elapsed flash time in 100 ms steps; 0 means idle. The warning button and the handler both
     * reset it.
     */
    int millisecond = 0;
    /**
     * Each message adds 100 and schedules the next one, so the icon alternates every 200 ms. At
     * 100 ms it shows pir_warning (100/200 = 0), and at 200 ms and 300 ms it shows
     * ic_warning_induction. After 600 steps (60000 ms) the default icon returns and the counter
     * resets.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (millisecond < 60000) {//最多闪一分钟
                millisecond = millisecond + 100;
                handler.sendEmptyMessageDelayed(1, 100);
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

    @Override
    public void onDestroy() {
        // Drops pending flash messages so the loop does not keep rescheduling itself or touch
        // views after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Runs on the main thread, so it can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInductorLampWiComCallback(WiComInductorLampEvent event) {
        LKLog.debug("lk_dev_wicom_pir_PIRAlarmSettingActivity -- " + event.toString());
        LKLog.debug("lk_dev_wicom_pir_PIRAlarmSettingActivity_1 -- " + event.toString());
        if (event.smvm_mlo_pir == null)
            return;
        LKLog.debug("lk_dev_wicom_pir_PIRAlarmSettingActivity_test -- " + event.smvm_mlo_pir.toString());
        LKLog.debug("lk_dev_wicom_pir_PIRAlarmSettingActivity_test src-- " + LKTools.toLower(event.smvm_mlo_pir.src) + " | " + LKTools.toLower(mDeviceDto.getDeviceMac()));
        // For a group, replies from any source are accepted. For a single device, the reply's
        // source must match the device MAC, compared in lower case.
        if (!mDeviceDto.isGroup()){
            if(!LKTools.toLower(event.smvm_mlo_pir.src).equals(LKTools.toLower(mDeviceDto.getDeviceMac()))){
                LKLog.debug("lk_dev_wicom_pir_PIRAlarmSettingActivity_test -- return");
                return;
            }
        }
        LKLog.debug("lk_dev_wicom_pir_PIRAlarmSettingActivity_test -- come in");
        SMVM_MLO_PIR smvm_pir = event.smvm_mlo_pir;
        if (smvm_pir == null)
            return;
        // Replies with any other command byte are ignored and leave the loading view showing.
        if (smvm_pir.cmd != (byte) 0x05 && smvm_pir.cmd != (byte) 0x06)
            return;
        LKLog.debug("lk_dev_wicom_pir_PIRAlarmSettingActivity_onInductorLampWiComCallback -- " + event.toString());
        dismissLoading();
        // The field is stored before the two calls below, because both read smvm_mlo_pir rather
        // than the event.
        smvm_mlo_pir = smvm_pir;
        buildAddingTimerMap();
        updateStateForView();
    }

    /**
     * Turns each of the five slots into an AlarmTimerInfo. The enter and exit values are passed
     * through DateUtils' UTC-to-local hour and minute conversion. A null config leaves the map
     * empty.
     */
    void buildAddingTimerMap(){
        addTimerMap.clear();
        if(smvm_mlo_pir ==null)
            return;
        for (int i = 0; i < 5; i++) {
            AlarmTimerInfo alarmTimerInfo = new AlarmTimerInfo();
            alarmTimerInfo.setId(i);
            alarmTimerInfo.setName(i + "");
            int enterHour = DateUtils.getLocalHourByUTC(smvm_mlo_pir.pir_alarm_config_t.enter[i]);
            int enterMinute = DateUtils.getLocalMinuterByUTC(smvm_mlo_pir.pir_alarm_config_t.enter[i]);
            int exitHour = DateUtils.getLocalHourByUTC(smvm_mlo_pir.pir_alarm_config_t.exit[i]);
            int exitMinute = DateUtils.getLocalMinuterByUTC(smvm_mlo_pir.pir_alarm_config_t.exit[i]);
            LKLog.debug("lk_dev_wicom_pir_PIRAlarmSettingActivity_onInductorLampWiComCallback -- " + " | id: " + i + " | enterHour: " + enterHour + " | enterMinute: " + enterMinute + " | exitHour:" + exitHour + " | exitMinute:" + exitMinute);
            alarmTimerInfo.setStartHour(enterHour);
            alarmTimerInfo.setStartMin(enterMinute);
            alarmTimerInfo.setEndHour(exitHour);
            alarmTimerInfo.setEndMin(exitMinute);
            alarmTimerInfo.setRepeate(smvm_mlo_pir.pir_alarm_config_t.repeat[i]);
            alarmTimerInfo.setEnable(smvm_mlo_pir.pir_alarm_config_t.enable[i]);
            // The slot's tmrCnt byte is stored as that timer's sensor progress value.
            alarmTimerInfo.setSensorProgress(smvm_mlo_pir.pir_alarm_config_t.tmrCnt[i]);
            addTimerMap.put(i, alarmTimerInfo);
        }
    }

    /**
     * Only the four known sche patterns change the switch flag and the mode. Any other pattern
     * leaves isOpeningPushMessage and selectIndex as they were, and the switch, bar and list are
     * still redrawn.
     */
    void updateStateForView() {
        if (smvm_mlo_pir == null || smvm_mlo_pir.pir_alarm_config_t == null)
            return;
        String curBit = ByteUtil.byte2bits(smvm_mlo_pir.pir_alarm_config_t.sche);
        LKLog.debug("lk_dev_wicom_pir_PIRAlarmSettingActivity_updateStateForView -- schedule --> " + curBit);
        if ("10000000".equals(curBit) || "10000001".equals(curBit)) {
            isOpeningPushMessage = true;
            if ("10000000".equals(curBit)) {
                selectIndex = 0;
            } else if ("10000001".equals(curBit)) {
                selectIndex = 1;
            }
            selectWidget(selectIndex);
        }else if ("00000000".equals(curBit) || "00000001".equals(curBit)) {
            isOpeningPushMessage = false;
        }
        siftAlarmSwitch();
        // The device's count byte moves the bar and both labels in one call.
        setSeekbarValue(smvm_mlo_pir.pir_alarm_config_t.count);
        updateTimerView();
    }

    /**
     * A size of 1 counts as empty because the list then holds only the add row or the startup
     * placeholder. For example, no valid slots gives [add row], which shows the empty layout; one
     * valid slot gives a size of 2, which shows the list.
     */
    void showTimerArea(){
        if (mTimerInfos != null && mTimerInfos.size() != 1 && mTimerInfos.size() != 0){//show Timer
            untimer_layout.setVisibility(View.GONE);
            rvTimers.setVisibility(View.VISIBLE);
        }else {
            untimer_layout.setVisibility(View.VISIBLE);
            rvTimers.setVisibility(View.GONE);
        }
    }

    /**
     * true shows the body and false hides it; init passes false.
     */
    public void hideBodyLayout(boolean isShow) {
        if (isShow) {
            body_layout.setVisibility(View.VISIBLE);
        } else {
            body_layout.setVisibility(View.GONE);
        }
    }

    /**
     * The local list shadows the field. It is built in full and then copied into the field, so the
     * adapter never sees it half-filled.
     */
    void updateTimerView() {
        CopyOnWriteArrayList<AlarmTimerInfo> mTimerInfos = new CopyOnWriteArrayList<>();
        if (addTimerMap.size() != 0){
            for (int i = 0; i < 5; i++) {
                AlarmTimerInfo mAlarmTimerInfo = addTimerMap.get(i);
                // Only slots that pass isVailData are shown, keeping their slot order 0 to 4.
                if (mAlarmTimerInfo.isVailData()) {//过滤非法数据
                    mTimerInfos.add(mAlarmTimerInfo);
                }
            }
        }
        // The add row is added while fewer than five timers are valid; with five valid there is
        // nowhere to add, so the row is left out.
        if (mTimerInfos.size() <= 4) {
            // The id of -1 is the marker the item click listener checks to send the user to a free
            // slot.
            AlarmTimerInfo mAddTimerInfo = new AlarmTimerInfo("-1", -1, 0, 0, 0, 0, 0, 0, 0, 0);
            mAddTimerInfo.isAddingButton = true;
            mTimerInfos.add(mAddTimerInfo);//add addTimerButton
        }
        this.mTimerInfos.clear();
        this.mTimerInfos.addAll(mTimerInfos);
        mTimerAdapter.setTimingListInfos(this.mTimerInfos);
        mTimerAdapter.notifyDataSetChanged();
        LKLog.debug("lk_dev_wicom_pir_PIRAddTimerActivity -- " + "AddTimerEvent" + this.mTimerInfos.size());
        showTimerArea();
    }

    /**
     * Returns the lowest-numbered slot that fails isVailData, or null when all five pass. It
     * expects addTimerMap to hold keys 0 to 4, which buildAddingTimerMap fills on each accepted
     * reply.
     */
    AlarmTimerInfo getUnavailableAlarmTimerInfo(){
        for (int i = 0; i < 5; i++) {
            AlarmTimerInfo mAlarmTimerInfo = addTimerMap.get(i);
            LKLog.debug("lk_dev_wicom_pir_getUnavailableAlarmTimerInfo -- " +  "i = " + i + " | isValid = " + mAlarmTimerInfo.isVailData());
            if (!mAlarmTimerInfo.isVailData()) {
                return mAlarmTimerInfo;
            }
        }
        return null;
    }

    /**
     * Applies isOpeningPushMessage to the switch icon and the body: the body shows only when the
     * alarm is on.
     */
    void siftAlarmSwitch() {
        if (isOpeningPushMessage) {
            btn_model_auto_3.setBackgroundResource(R.drawable.ic_choose_mode_selected);
            body_layout.setVisibility(View.VISIBLE);
        } else {
            btn_model_auto_3.setBackgroundResource(R.drawable.ic_choose_mode_normal);
            body_layout.setVisibility(View.GONE);
        }
    }

    /**
     * The labels are set here directly as well, because setProgress fires onProgressChanged only
     * when the value actually changes.
     */
    void setSeekbarValue(int p) {
        seekBar_3.setProgress(p);
        show_tv.setText(p + "");
        show_times.setText(getResources().getString(R.string.Induction_lamp_034).replace("50", p + ""));
    }

    /**
     * Only 0 picks whole day; any other index shows the timer layout.
     */
    void selectWidget(int index) {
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
}
