/*
 * Runs the screen that creates or edits one lamp timer, covering start and end time, repeat
 * weekdays, brightness and colour temperature. A caller launches it through startActivity with a
 * page-source flag, the timer to edit and the device's existing timers, and onGetBundle reads them
 * back before init runs. init builds the working linearLampMesh, either as a copy of the edited
 * timer or as a new timer with defaults and a free id. The time dialogs, the seekbar, the
 * colour-temperature buttons and the repeat picker result all write into that object. Saving
 * checks it against the other timers, then posts it in a LinearLampAddTimerEvent and closes the
 * screen after a two-second loading delay.
 */
package cn.welnovel.lhzm.products.linear_light.telink.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.LinearLampMesh;
import cn.welnovel.lhzm.bean.MeshCheckConflictInfo;
import cn.welnovel.lhzm.event.LinearLampAddTimerEvent;
import cn.welnovel.lhzm.ui.activity.mesh.DownLightTimerRepeatActivity;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.DialogUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.WeekUtils;
import cn.welnovel.lhzm.widget.HorizontalSeekBarView;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;

import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LinearLightTelinkAddTimerActivity extends BaseActivity implements HorizontalSeekBarView.ValueChangeListener {
    /**
     * init compares this value only with EDIT_TIMING, so ADD_TIMING or any other number takes the
     * add path.
     */
    public static final String PAGE_FORM = "page_form";     // 页面来源 比如增加 编辑
    /**
     * Request code used to open DownLightTimerRepeatActivity; onActivityResult acts only on this
     * code.
     */
    private static final int REQUESTCODE_REPEAT = 1001;
    public static final int EDIT_TIMING = 101;  //编辑定时器
    public static final int ADD_TIMING = 102;   //添加定时器
    public static final String LINEARLAMPMESH = "linearlampmesh";
    public static final String TIMINGINFOS = "timingInfos";
    /**
     * Working timer that every control on this screen edits and that the event carries. In edit
     * mode it is a new object built from editLinearLampMesh's fields, so edits go to this object
     * rather than to the one passed in.
     */
    private LinearLampMesh linearLampMesh;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_timing_start_time)
    LinearLayout llTimingStartTime;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.ll_timing_end_time)
    LinearLayout llTimingEndTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.ll_timing_repeat)
    LinearLayout llTimingRepeat;
    @BindView(R.id.tv_repeat)
    TextView tvRepeat;
    @BindView(R.id.btn_save)
    TextView btnSave;
    @BindView(R.id.seekbar_auto_power)
    HorizontalSeekBarView seekbarAutoPower;
    @BindView(R.id.ll_timing_cct)
    LinearLayout llTimingCct;
    @BindView(R.id.manual_cct_column1)
    TextView manualCctColumn1;
    @BindView(R.id.manual_cct_column2)
    TextView manualCctColumn2;
    @BindView(R.id.manual_cct_column3)
    TextView manualCctColumn3;

    private int pageForm;// 页面来源 比如增加 编辑
    public DevicelistInfo.DeviceInfo mDeviceDto;
    private LinearLampMesh editLinearLampMesh;
    /**
     * The device's existing timers, used both to pick a free timing id and as the set to check for
     * time conflicts on save.
     */
    private ArrayList<LinearLampMesh> timingInfos;
    /**
     * Selected weekdays as index strings "0" to "6". They are sent to the repeat picker and
     * replaced by its result.
     */
    private ArrayList<String> checkWeeks = new ArrayList<>();
    /**
     * Handler used only for the delayed close in delayFinishActivity.
     */
    private Handler handler = new Handler();

    /**
     * Puts the mode flag, the timer and the timer list under this class's keys, then hands the
     * bundle to BaseActivity's startActivity.
     */
    public static void startActivity(BaseActivity activity, int pageForm, LinearLampMesh linearLampMesh, ArrayList<LinearLampMesh> timingInfos) {
        Bundle bundle = new Bundle();
        bundle.putInt(PAGE_FORM, pageForm);
        bundle.putSerializable(LINEARLAMPMESH, linearLampMesh);
        bundle.putSerializable(TIMINGINFOS, timingInfos);
        activity.startActivity(bundle, LinearLightTelinkAddTimerActivity.class);
    }


    @Override
    protected void onGetBundle(Bundle bundle) {
        pageForm = bundle.getInt(PAGE_FORM);
        editLinearLampMesh = (LinearLampMesh) bundle.getSerializable(LINEARLAMPMESH);
        // Unchecked cast of the serialized list back to ArrayList<LinearLampMesh>.
        timingInfos = (ArrayList<LinearLampMesh>) bundle.getSerializable(TIMINGINFOS);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Edit mode fills both the model and the labels from the passed timer. Add mode starts a
        // fresh timer at brightness 100 and colour temperature 50, the value of the middle button.
        if (pageForm == EDIT_TIMING) {
            initEditInfo();
        } else {
            setTitle(R.string.led_strip016);
            seekbarAutoPower.setSpeedProgress(100);
            linearLampMesh = new LinearLampMesh();
            linearLampMesh.setLum(100);
            linearLampMesh.setTimingId(getUnUsedId());
            linearLampMesh.setCt(50);
        }
        LogUtil.e("=linearLampMesh=====" + linearLampMesh.toString());
        // Styling and listener registration run after either branch, so the seekbar reports to
        // this activity in both modes.
        initSeekbarAutoPower();
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_linearlight_telink_add_timer;
    }

    /**
     * Collects the ids already used and returns the lowest of 0, 1 and 2 that is free; with ids
     * {0, 2} taken it returns 1. When all three are taken it returns 0.
     */
    private int getUnUsedId() {
        List<Integer> useIds = new ArrayList<>();
        for (LinearLampMesh timingInfo : timingInfos) {
            int timingId = timingInfo.getTimingId();
            useIds.add(timingId);
        }
        if (!useIds.contains(0)) {
            return 0;
        } else if (!useIds.contains(1)) {
            return 1;
        } else if (!useIds.contains(2)) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * The top-right button gets its label and colour only on this path. The labels show the edited
     * timer's times, repeat days, brightness and colour temperature.
     */
    private void initEditInfo() {
        tvRight.setText(getResources().getString(R.string.downlight014));
        tvRight.setTextColor(getResources().getColor(R.color.color_519DFC));
        if (editLinearLampMesh != null) {
            linearLampMesh = new LinearLampMesh(editLinearLampMesh.getFunction(), editLinearLampMesh.getMode(),
                    editLinearLampMesh.getStatus(), editLinearLampMesh.getLum(), editLinearLampMesh.getCt(),
                    editLinearLampMesh.getLux(), editLinearLampMesh.getLumFull(), editLinearLampMesh.getLumMicro(),
                    editLinearLampMesh.getDelayFull(), editLinearLampMesh.getDelayMicro(), editLinearLampMesh.getCtMode(),
                    editLinearLampMesh.getTimingId(), editLinearLampMesh.getSh(), editLinearLampMesh.getSm(),
                    editLinearLampMesh.getEh(), editLinearLampMesh.getEm(), editLinearLampMesh.getTimingState(),
                    editLinearLampMesh.getTimingRepeat());

            String startDate = DateUtils.formatHourMinute(editLinearLampMesh.getSh() + ":" + editLinearLampMesh.getSm(), "h:m");
            String endDate = DateUtils.formatHourMinute(editLinearLampMesh.getEh() + ":" + editLinearLampMesh.getEm(), "h:m");
            // True when the start time parses later than the end time on the same day, meaning the
            // window crosses midnight. For 22:00 to 06:00 the end label becomes "tmr" joined by a
            // \b character to the time.
            boolean tomorrow = DateUtils.formatStringToDate(editLinearLampMesh.getSh() + ":" + editLinearLampMesh.getSm(), "h:m").getTime() > DateUtils.formatStringToDate(editLinearLampMesh.getEh() + ":" + editLinearLampMesh.getEm(), "h:m").getTime();
            if (tomorrow) {
                endDate = "tmr\b" + endDate;
            }

            // An hour of 12 replaces the formatted label with MeshLightUtils.fomatString output
            // plus "PM". For the end time this also drops any "tmr" prefix set above.
            if (editLinearLampMesh.getSh() == 12) {
                startDate = MeshLightUtils.fomatString(editLinearLampMesh.getSh(), editLinearLampMesh.getSm()) + "\bPM";
            }

            if (editLinearLampMesh.getEh() == 12) {
                endDate = MeshLightUtils.fomatString(editLinearLampMesh.getEh(), editLinearLampMesh.getEm()) + "\bPM";
            }

            setTitle(startDate + "~" + endDate);
            tvStartTime.setText(startDate);
            tvEndTime.setText(endDate);
            // A repeat value of 0x80 (only bit 7 set) shows the fixed downlight031 text instead of
            // a weekday list.
            if (editLinearLampMesh.getTimingRepeat() == 0x80) {
                tvRepeat.setText(R.string.downlight031);
            } else {
                // The reversed bit string is read so that character i means weekday i, matching
                // onActivityResult, which stores day i as bit i. A value of 5 therefore marks days
                // "0" and "2".
                String repeatStr1 = StringUtil.getBitBinString(editLinearLampMesh.getTimingRepeat());
                repeatStr1 = new StringBuffer(repeatStr1).reverse().toString();
                for (int i = 0; i < 7; i++) {
                    if (repeatStr1.charAt(i) == '1') {
                        checkWeeks.add(String.valueOf(i));
                    }
                }
                String repeat = WeekUtils.getWeekExpress(repeatStr1, mContext, false);
                tvRepeat.setText(repeat);
            }

            seekbarAutoPower.setSpeedProgress(editLinearLampMesh.getLum());
            // Only exact values 0, 50 or 100 highlight a colour-temperature button.
            setManualModeParaView(editLinearLampMesh.getCt());
        }
    }

    private void initSeekbarAutoPower() {
        // Null check guards against the view not being bound.
        if (seekbarAutoPower != null) {
            seekbarAutoPower.setLeftTextViewSize(16);
            seekbarAutoPower.setLeftTextViewWidth(45);
            seekbarAutoPower.setLeftTextViewColor(getResources().getColor(R.color.color_333333));
            seekbarAutoPower.setRightTextViewSize(12);
            seekbarAutoPower.setRightTextViewColor(getResources().getColor(R.color.color_333333));
            seekbarAutoPower.setOnSeekBarChangeListener(this);
        }
    }


    @Override
    public void onChanged(View seekbar, SeekBar seekBar, boolean progress) {

    }

    @Override
    public void onStart(View seekbar, SeekBar seekBar) {

    }

    @Override
    public void onStop(View seekbar, SeekBar seekBar) {
        // Brightness is stored only when the drag ends. onChanged and onStart are empty, so
        // intermediate progress never reaches the model.
        linearLampMesh.setLum(seekBar.getProgress());
    }

    @OnClick({R.id.tv_right, R.id.ll_timing_start_time, R.id.ll_timing_end_time, R.id.ll_timing_repeat, R.id.btn_save, R.id.iv_back_page
            , R.id.rl_manual_cct_column1, R.id.rl_manual_cct_column2, R.id.rl_manual_cct_column3})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            // Sends the working timer with timingState 0 through the same event as save. This path
            // runs no conflict check and needs no times, and it closes after the same delay.
            case R.id.tv_right:  //关闭
                if (linearLampMesh != null) {
                    linearLampMesh.setTimingState(0);
                }
                EventBus.getDefault().post(new LinearLampAddTimerEvent(linearLampMesh));
                delayFinishActivity();
                break;
            case R.id.ll_timing_start_time://开始时间
                selectStartTime();
                break;
            case R.id.ll_timing_end_time:  //结束时间
                selectEndTime();
                break;
            case R.id.ll_timing_repeat:  //重复
                // Passes the current selection so the picker can preselect it. The picker answers
                // under the key "check_weeks".
                bundle.putStringArrayList("ALREADY_CHECK_WEEKS", checkWeeks);
                startForResult(bundle, REQUESTCODE_REPEAT, DownLightTimerRepeatActivity.class);
                break;
            case R.id.btn_save://保存
                saveTiming();
                break;
            case R.id.iv_back_page://返回
                // The back arrow goes through the same confirmation dialog as the system back key.
                onBackPressed();
                break;
            case R.id.rl_manual_cct_column1://暖光
                // The three columns set colour temperature to 0, 50 and 100, and the highlight is
                // redrawn to match.
                linearLampMesh.setCt(0);
                setManualModeParaView(0);
                break;
            case R.id.rl_manual_cct_column2://自然光
                linearLampMesh.setCt(50);
                setManualModeParaView(50);
                break;
            case R.id.rl_manual_cct_column3://冷光
                linearLampMesh.setCt(100);
                setManualModeParaView(100);
                break;
        }
    }

    /**
     * Shows the loading indicator, then after 2000 ms hides it and finishes this activity by class
     * through AppManager. The pending Runnable keeps a reference to this activity until it runs.
     */
    private void delayFinishActivity() {
        showLoading();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                AppManager.getAppManager().finishActivity(LinearLightTelinkAddTimerActivity.class);
            }
        }, 2 * 1000);
    }

    // 设置手动模式几个模块的UI
    private void setManualModeParaView(int index) {
        // Each column is compared with its exact value. A background resource of 0 clears the
        // highlight, so any other index leaves all three plain.
        manualCctColumn1.setBackgroundResource(index == 0 ? R.drawable.shape_fa9d3b_12dp_bg : 0);
        manualCctColumn2.setBackgroundResource(index == 50 ? R.drawable.shape_fa9d3b_12dp_bg : 0);
        manualCctColumn3.setBackgroundResource(index == 100 ? R.drawable.shape_fa9d3b_12dp_bg : 0);
        manualCctColumn1.setTextColor(getResources().getColor(index == 0 ? R.color.color_FDFDFD : R.color.color_999999));
        manualCctColumn2.setTextColor(getResources().getColor(index == 50 ? R.color.color_FDFDFD : R.color.color_999999));
        manualCctColumn3.setTextColor(getResources().getColor(index == 100 ? R.color.color_FDFDFD : R.color.color_999999));
    }

    private void selectEndTime() {
        // The picked hour and minute go into the model at once. The label is set only when
        // DateUtils returns a non-empty string, and noon uses fomatString plus the common_mix_216
        // string.
        DialogUtil.showSelectTimeDialog(this, new DialogUtil.OnBtnSelecetTimeListener() {
            @Override
            public void onSelectTime(int hour, int minute) {
                LogUtil.e("=selectEndTime==hour:" + hour + "==minute:" + minute);
                linearLampMesh.setEh(hour);
                linearLampMesh.setEm(minute);
                String time = DateUtils.formatHourMinute(hour + ":" + minute, "h:m");
                if (!StringUtil.isEmpty(time)) {
                    if (hour == 12) {
                        tvEndTime.setText(MeshLightUtils.fomatString(hour, minute) + "\b" + getResources().getString(R.string.common_mix_216));
                    } else {
                        tvEndTime.setText(time.trim());
                    }
                }

            }
        });

    }

    /**
     * Mirrors selectEndTime for sh and sm, but formats the label with the "HH:mm" pattern instead
     * of "h:m".
     */
    private void selectStartTime() {
        DialogUtil.showSelectTimeDialog(this, new DialogUtil.OnBtnSelecetTimeListener() {
            @Override
            public void onSelectTime(int hour, int minute) {
                LogUtil.e("=selectStartTime==hour:" + hour + "==minute:" + minute);
                linearLampMesh.setSh(hour);
                linearLampMesh.setSm(minute);
                String time = DateUtils.formatHourMinute(hour + ":" + minute, "HH:mm");
                if (!StringUtil.isEmpty(time)) {
                    if (hour == 12) {
                        tvStartTime.setText(MeshLightUtils.fomatString(hour, minute) + "\b" + getResources().getString(R.string.common_mix_216));
                    } else {
                        tvStartTime.setText(time.trim());
                    }
                }

                tvStartTime.getText().toString();
            }
        });
    }

    // 保存定时器
    public void saveTiming() {
        // Validation reads the start and end labels, not the model fields, and stops with a toast
        // at the first empty one.
        String startDate = tvStartTime.getText().toString().trim();

        if (StringUtil.isEmpty(startDate)) {
            showToast(getString(R.string.common_mix_479));
        } else {
            String endDate = tvEndTime.getText().toString().trim();
            if (StringUtil.isEmpty(endDate)) {
                showToast(getString(R.string.common_mix_480));
            } else {
                if (timingInfos != null) {
                    for (LinearLampMesh timingInfo : timingInfos) {
                        // In edit mode the timer with the same id is the one being edited, so it
                        // is not compared with itself.
                        if (pageForm == EDIT_TIMING && linearLampMesh.getTimingId() == timingInfo.getTimingId()) {
                            continue;
                        }
                        // Entries whose start or end hour is above 24 are left out of the conflict
                        // check.
                        if (timingInfo.getSh() > 24 || timingInfo.getEh() > 24) {
                            continue;
                        }

                        // Pairs this timer's times and repeat bits with the other timer's times,
                        // repeat bits and status for MeshLightUtils.
                        MeshCheckConflictInfo checkConflictInfo = new MeshCheckConflictInfo(linearLampMesh.getSh(), linearLampMesh.getSm(),
                                linearLampMesh.getEh(), linearLampMesh.getEm(), timingInfo.getSh(), timingInfo.getSm(), timingInfo.getEh(), timingInfo.getEm(),
                                linearLampMesh.getTimingRepeat(), timingInfo.getTimingRepeat(), timingInfo.getStatus());

                        // The first conflict that has a non-empty description shows it as a toast
                        // and returns without saving. A conflict with an empty description does
                        // not block the save, and the loop goes on.
                        boolean conflict = MeshLightUtils.checkDateConflict(checkConflictInfo);
                        if (conflict) {
                            String tips = MeshLightUtils.getConflictDescribe(this, checkConflictInfo);
                            if (!StringUtil.isEmpty(tips)) {
                                showToast(tips);
                                return;
                            }
                        }
                    }
                }
                LogUtil.e("=saveTimer=" + linearLampMesh.toString());
                if (linearLampMesh != null) {
                    // Save sends timingState 1, while the top-right button sends 0.
                    linearLampMesh.setTimingState(1);
                }
                // The result leaves this screen only through this EventBus event, followed by the
                // delayed close.
                EventBus.getDefault().post(new LinearLampAddTimerEvent(linearLampMesh));
                delayFinishActivity();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null result Intent is handled, and resultCode is not checked.
        if (data != null) {
            Bundle bundle = data.getExtras();
            switch (requestCode) {
                case REQUESTCODE_REPEAT:
                    ArrayList<String> weeks = (ArrayList<String>) bundle.get("check_weeks");
                    if (weeks != null) {
                        checkWeeks.clear();
                        checkWeeks.addAll(weeks);
                        // Builds one character per weekday 0 to 6, then an eighth "0". Choosing
                        // days "0" and "2" gives "10100000".
                        StringBuffer stringBuffer = new StringBuffer();
                        for (int i = 0; i < 7; i++) {
                            if (checkWeeks.contains("" + i)) {
                                stringBuffer.append("1");
                            } else {
                                stringBuffer.append("0");
                            }
                        }

                        stringBuffer.append("0");
                        // The label is built from this unreversed string, with character i being
                        // day i, which is the same layout initEditInfo passes after its reverse.
                        tvRepeat.setText(WeekUtils.getWeekExpress(stringBuffer.toString(), this, false));
                        String repeateStr = new StringBuffer(stringBuffer.toString()).reverse().toString();
                        // Reversing puts day 0 in the lowest bit: "00000101" parses to 5, and bit
                        // 7 always ends up 0.
                        int repeateInt = Integer.parseInt(repeateStr, 2);
                        linearLampMesh.setTimingRepeat(repeateInt);
                        LogUtil.e("=repeate" + stringBuffer.toString() + "=" + repeateStr+"="+repeateInt);
                    }
                    break;
            }
        }
    }

    /**
     * super is not called, so back never closes the screen directly. It asks with a strip0035
     * dialog, confirm finishes the activity through AppManager, and cancel keeps the screen open.
     */
    @Override
    public void onBackPressed() {
        CommonCenterDialog commonCenterDialog = new CommonCenterDialog(this, getString(R.string.strip0035), null, null, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                AppManager.getAppManager().finishActivity(LinearLightTelinkAddTimerActivity.class);
            }

            @Override
            public void onCancel() {

            }
        });
        commonCenterDialog.show();
    }


}
