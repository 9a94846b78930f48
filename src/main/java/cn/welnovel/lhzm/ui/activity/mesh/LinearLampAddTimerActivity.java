/*
 * Builds or edits one timed lighting schedule for a linear lamp, then posts it as a
 * LinearLampAddTimerEvent on EventBus and closes itself after a two-second loading pause. The
 * launcher passes a mode flag, the timing to edit and the list of existing timings. onGetBundle
 * stores these, and init either copies the edited timing into the working object linearLampMesh or
 * builds a new one with defaults. The time pickers, the repeat-day screen, the brightness seek bar
 * and the three colour-temperature buttons each write into linearLampMesh, while the text views
 * mirror it. saveTiming checks the required texts and looks for overlaps with the other timings
 * before posting.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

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
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LinearLampAddTimerActivity extends BaseActivity implements HorizontalSeekBarView.ValueChangeListener {

    /**
     * Bundle keys written by startActivity and read back by onGetBundle, so both sides must use
     * the same constants.
     */
    public static final String LINEARLAMPMESH = "linearlampmesh";
    public static final String TIMINGINFOS = "timingInfos";
    public static final String PAGE_FORM = "page_form";

    /**
     * Values for PAGE_FORM. Only EDIT_TIMING is ever tested, so any other value takes the add
     * path, including the 0 that getInt returns when the key is absent.
     */
    public static final int EDIT_TIMING = 101;
    public static final int ADD_TIMING = 102;

    /**
     * Working copy that every control edits and that is posted. In edit mode it is a
     * field-by-field copy of editLinearLampMesh, so the object received in the bundle is not
     * changed by the controls.
     */
    private LinearLampMesh linearLampMesh;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.ll_timing_start_time)
    LinearLayout llTimingStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.ll_timing_end_time)
    LinearLayout llTimingEndTime;
    @BindView(R.id.tv_repeat)
    TextView tvRepeat;
    @BindView(R.id.ll_timing_repeat)
    LinearLayout llTimingRepeat;
    @BindView(R.id.seekbar_auto_power)
    HorizontalSeekBarView seekbarAutoPower;
    @BindView(R.id.ll_timing_cct)
    LinearLayout llTimingCct;
    @BindView(R.id.btn_save)
    TextView btnSave;
    @BindView(R.id.manual_cct_column1)
    TextView manualCctColumn1;
    @BindView(R.id.manual_cct_column2)
    TextView manualCctColumn2;
    @BindView(R.id.manual_cct_column3)
    TextView manualCctColumn3;
    @BindView(R.id.tv_right)
    TextView tvRight;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    private static final int REQUESTCODE_REPEAT = 1001;
    private LinearLampMesh editLinearLampMesh;
    /**
     * Selected day indices held as strings "0" to "6". They are sent to the repeat screen as the
     * already-checked days and replaced by that screen's result.
     */
    private ArrayList<String> checkWeeks = new ArrayList<>();
    /**
     * Existing timings from the caller, read by getUnUsedId to pick an id and by saveTiming's
     * conflict loop.
     */
    private ArrayList<LinearLampMesh> timingInfos;
    private int pageForm;
    /**
     * Posts the delayed finish in delayFinishActivity back onto the thread that created the
     * activity.
     */
    private Handler handler = new Handler();

    /**
     * Packs the mode, the timing to edit and the full timing list into the bundle that onGetBundle
     * unpacks under the same keys.
     */
    public static void startActivity(BaseActivity activity, int pageForm, LinearLampMesh linearLampMesh, ArrayList<LinearLampMesh> timingInfos) {
        Bundle bundle = new Bundle();
        bundle.putInt(PAGE_FORM, pageForm);
        bundle.putSerializable(LINEARLAMPMESH, linearLampMesh);
        bundle.putSerializable(TIMINGINFOS, timingInfos);
        activity.startActivity(bundle, LinearLampAddTimerActivity.class);
    }


    @Override
    protected void onGetBundle(Bundle bundle) {
        pageForm = bundle.getInt(PAGE_FORM);
        editLinearLampMesh = (LinearLampMesh) bundle.getSerializable(LINEARLAMPMESH);
        timingInfos = (ArrayList<LinearLampMesh>) bundle.getSerializable(TIMINGINFOS);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_linear_lamp_add_timer;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (pageForm == EDIT_TIMING) {
            initEditInfo();
        } else {
            // Add path: brightness 100 and colour temperature 50, with the seek bar set to the
            // same 100. A timing id is taken from the ids not yet in use.
            setTitle(R.string.led_strip016);
            seekbarAutoPower.setSpeedProgress(100);
            linearLampMesh = new LinearLampMesh();
            linearLampMesh.setLum(100);
            linearLampMesh.setTimingId(getUnUsedId());
            linearLampMesh.setCt(50);
        }
        LogUtil.e("=linearLampMesh=====" + linearLampMesh.toString());
        initSeekbarAutoPower();

    }

    /**
     * Returns the lowest of the ids 0, 1 and 2 that no existing timing uses. For example, used ids
     * {0, 2} give 1. When all three are in use, unUsedId keeps its starting value 0.
     */
    private int getUnUsedId() {
        int unUsedId = 0;
        List<Integer> usedTimeRepeatBeans = new ArrayList<>();
        for (LinearLampMesh time : timingInfos) {
            usedTimeRepeatBeans.add(time.getTimingId());
        }
        if (!usedTimeRepeatBeans.contains(0)) {
            unUsedId = 0;
        } else if (!usedTimeRepeatBeans.contains(1)) {
            unUsedId = 1;
        } else if (!usedTimeRepeatBeans.contains(2)) {
            unUsedId = 2;
        }
        return unUsedId;
    }

    private void initEditInfo() {
        // The right header action gets its text and colour only in edit mode; its click posts the
        // timing with state 0, see onViewClicked.
        tvRight.setText(getResources().getString(R.string.downlight014));
        tvRight.setTextColor(getResources().getColor(R.color.color_519DFC));
        if (editLinearLampMesh != null) {
            linearLampMesh = new LinearLampMesh(
                    editLinearLampMesh.getFunction(),
                    editLinearLampMesh.getMode(),
                    editLinearLampMesh.getStatus(),
                    editLinearLampMesh.getLum(),
                    editLinearLampMesh.getCt(),
                    editLinearLampMesh.getLux(),
                    editLinearLampMesh.getLumFull(),
                    editLinearLampMesh.getLumMicro(),
                    editLinearLampMesh.getDelayFull(),
                    editLinearLampMesh.getDelayMicro(),
                    editLinearLampMesh.getCtMode(),
                    editLinearLampMesh.getTimingId(),
                    editLinearLampMesh.getSh(),
                    editLinearLampMesh.getSm(),
                    editLinearLampMesh.getEh(),
                    editLinearLampMesh.getEm(),
                    editLinearLampMesh.getTimingState(),
                    editLinearLampMesh.getTimingRepeat()
            );
            // Start and end are rebuilt as "h:m" strings from the stored hours and minutes. Each
            // is built once as display text and once as a Date used only for the comparison below.
            String sDateStr = DateUtils.formatHourMinute(editLinearLampMesh.getSh() + ":" + editLinearLampMesh.getSm(), "h:m");
            String eDateStr = DateUtils.formatHourMinute(editLinearLampMesh.getEh() + ":" + editLinearLampMesh.getEm(), "h:m");
            Date sDate = DateUtils.formatStringToDate(editLinearLampMesh.getSh() + ":" + editLinearLampMesh.getSm(), "h:m");
            Date eDate = DateUtils.formatStringToDate(editLinearLampMesh.getEh() + ":" + editLinearLampMesh.getEm(), "h:m");
            // When the start time is later than the end time, for example 22:00 to 06:00, the end
            // text gets the "tmr" prefix.
            if (sDate.getTime() > eDate.getTime()) {
                eDateStr = "tmr\b" + eDateStr;
            }
            // Hour 12 is shown with MeshLightUtils.fomatString and a "PM" suffix instead of the
            // DateUtils text. This is applied to start and end separately.
            if (editLinearLampMesh.getSh() == 12) {
                sDateStr = MeshLightUtils.fomatString(editLinearLampMesh.getSh(), editLinearLampMesh.getSm()) + "\b" + "PM";
            }
            if (editLinearLampMesh.getEh() == 12) {
                eDateStr = MeshLightUtils.fomatString(editLinearLampMesh.getEh(), editLinearLampMesh.getEm()) + "\b" + "PM";
            }
            setTitle(sDateStr + "~" + eDateStr);
            tvStartTime.setText(sDateStr);
            tvEndTime.setText(eDateStr);
            // The repeat value 128 is shown as a single fixed string rather than a list of days.
            int repeate = editLinearLampMesh.getTimingRepeat();
            if (repeate == 128) {
                tvRepeat.setText(R.string.downlight031);
            } else {
                // Otherwise the value is written as a binary string and reversed, mirroring the
                // reversal in onActivityResult, so position i of the first seven characters is
                // read as day index i. Each '1' adds that index to checkWeeks.
                String repeateString = StringUtil.getBitBinString(editLinearLampMesh.getTimingRepeat());
                StringBuffer stringBuffer = new StringBuffer(repeateString);
                repeateString = stringBuffer.reverse().toString();
                for (int i = 0; i < 7; i++) {
                    //已经进行了前后的反转
                    if (repeateString.charAt(i) == '1') {
                        checkWeeks.add(String.valueOf(i));
                    }
                }
                String weeks = WeekUtils.getWeekExpress(repeateString, mContext, false);
                tvRepeat.setText(weeks);
            }
            // The seek bar and the colour-temperature buttons are set from the edited timing. A ct
            // other than 0, 50 or 100 leaves all three buttons unhighlighted.
            seekbarAutoPower.setSpeedProgress(editLinearLampMesh.getLum());
            setManualModeParaView(editLinearLampMesh.getCt());
        }
    }


    /**
     * Styles both labels of the brightness bar and registers this activity as its listener; the
     * null check skips all of it when the bar was not bound.
     */
    private void initSeekbarAutoPower() {
        if (seekbarAutoPower != null) {
            seekbarAutoPower.setLeftTextViewSize(16);
            seekbarAutoPower.setLeftTextViewWidth(45);
            seekbarAutoPower.setLeftTextViewColor(getResources().getColor(R.color.color_333333));
            seekbarAutoPower.setRightTextViewSize(12);
            seekbarAutoPower.setRightTextViewColor(getResources().getColor(R.color.color_333333));
            seekbarAutoPower.setOnSeekBarChangeListener(this);
        }
    }

    /**
     * Brightness is copied from the bar only when a drag ends. onStart and onChanged do nothing,
     * so intermediate positions never reach linearLampMesh.
     */
    @Override
    public void onStop(View v, SeekBar seekBar) {
        linearLampMesh.setLum(seekBar.getProgress());
    }

    @Override
    public void onStart(View v, SeekBar seekBar) {

    }

    @Override
    public void onChanged(View v, SeekBar seekBar, boolean userSeekChange) {

    }

    @OnClick({R.id.ll_timing_start_time, R.id.ll_timing_end_time, R.id.ll_timing_repeat, R.id.iv_back_page, R.id.btn_save,
            R.id.rl_manual_cct_column1, R.id.rl_manual_cct_column2, R.id.rl_manual_cct_column3, R.id.tv_right})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.ll_timing_start_time:
                selectStartTime();
                break;
            case R.id.ll_timing_end_time:
                selectEndTime();
                break;
            case R.id.ll_timing_repeat:
                bundle.putStringArrayList("ALREADY_CHECK_WEEKS", checkWeeks);
                // The result comes back through onActivityResult under REQUESTCODE_REPEAT.
                startForResult(bundle, REQUESTCODE_REPEAT, DownLightTimerRepeatActivity.class);
                break;
            case R.id.iv_back_page:
                onBackPressed();
                break;
            // The three buttons set colour temperature to 0, 50 or 100 in the working object and
            // move the highlight to match.
            case R.id.rl_manual_cct_column1:
                linearLampMesh.setCt(0);
                setManualModeParaView(0);
                break;
            case R.id.rl_manual_cct_column2:
                linearLampMesh.setCt(50);
                setManualModeParaView(50);
                break;
            case R.id.rl_manual_cct_column3:
                linearLampMesh.setCt(100);
                setManualModeParaView(100);
                break;
            case R.id.btn_save:
                saveTiming();
                break;
            // Posts the same event as saving, but with timing state 0 and without the empty-text
            // and conflict checks, then closes after the same delay.
            case R.id.tv_right:
                if (linearLampMesh != null) {
                    linearLampMesh.setTimingState(0);
                }
                EventBus.getDefault().post(new LinearLampAddTimerEvent(linearLampMesh));
                delayFinishActivity();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the loading indicator. 2000 ms later, on the handler's thread, it hides the indicator
     * and finishes this screen through AppManager.
     */
    private void delayFinishActivity() {
        showLoading();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                AppManager.getAppManager().finishActivity(LinearLampAddTimerActivity.class);
            }
        }, 2 * 1000);
    }

    /**
     * Gives the filled background and light text only to the column whose value equals cct, and
     * clears the other two. For example, 50 highlights column 2 only.
     */
    private void setManualModeParaView(int cct) {
        manualCctColumn1.setBackgroundResource(cct == 0 ? R.drawable.shape_fa9d3b_12dp_bg : 0);
        manualCctColumn2.setBackgroundResource(cct == 50 ? R.drawable.shape_fa9d3b_12dp_bg : 0);
        manualCctColumn3.setBackgroundResource(cct == 100 ? R.drawable.shape_fa9d3b_12dp_bg : 0);
        manualCctColumn1.setTextColor(getResources().getColor(cct == 0 ? R.color.color_FDFDFD : R.color.color_999999));
        manualCctColumn2.setTextColor(getResources().getColor(cct == 50 ? R.color.color_FDFDFD : R.color.color_999999));
        manualCctColumn3.setTextColor(getResources().getColor(cct == 100 ? R.color.color_FDFDFD : R.color.color_999999));
    }

    /**
     * The picked hour and minute are stored in linearLampMesh first. The end text changes only
     * when the "h:m" formatting returns something non-empty. Hour 12 is shown with fomatString
     * plus the common_mix_216 string.
     */
    private void selectEndTime() {
        DialogUtil.showSelectTimeDialog(this, new DialogUtil.OnBtnSelecetTimeListener() {
            @Override
            public void onSelectTime(int hour, int minute) {
                LogUtil.e("=selectEndTime==hour:" + hour + "==minute:" + minute);
                linearLampMesh.setEh(hour);
                linearLampMesh.setEm(minute);
                String time = DateUtils.formatHourMinute(hour + ":" + minute, "h:m");
                if (!StringUtil.isEmpty(time)) {
                    String content = hour == 12 ? (MeshLightUtils.fomatString(hour, minute) + "\b" + getResources().getString(R.string.common_mix_216)) : time.trim();
                    tvEndTime.setText(content);
                }
            }
        });

    }

    /**
     * Same flow as selectEndTime, but for the start fields, and the text is formatted with the
     * "HH:mm" pattern.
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
                    String content = hour == 12 ? (MeshLightUtils.fomatString(hour, minute) + "\b" + getResources().getString(R.string.common_mix_216)) : time.trim();
                    tvStartTime.setText(content);
                }
                String str = tvStartTime.getText().toString();
            }
        });
    }

    /**
     * Blocks saving with a toast when the start or end text is empty, or when a conflict with
     * another timing produces a description. Otherwise it marks the timing active and posts it.
     */
    public void saveTiming() {
        if (StringUtil.isEmpty(tvStartTime.getText().toString().trim())) {
            showToast(getString(R.string.common_mix_479));
            return;
        }
        if (StringUtil.isEmpty(tvEndTime.getText().toString().trim())) {
            showToast(getString(R.string.common_mix_480));
            return;
        }
        if (timingInfos != null) {
            for (LinearLampMesh timeBean : timingInfos) {
                // In edit mode the entry with the same timing id is the one being edited, so it is
                // not compared with itself.
                if (pageForm == EDIT_TIMING && linearLampMesh.getTimingId() == timeBean.getTimingId()) {
                    continue;
                } else {
                    // only timings with valid hours are checked for conflicts
                    if (timeBean.getSh() <= 24 && timeBean.getEh() <= 24) {
                        MeshCheckConflictInfo checkDateConflictBean1 = new MeshCheckConflictInfo(
                                linearLampMesh.getSh(), linearLampMesh.getSm(), linearLampMesh.getEh(), linearLampMesh.getEm(),
                                timeBean.getSh(), timeBean.getSm(), timeBean.getEh(), timeBean.getEm(),
                                linearLampMesh.getTimingRepeat(),
                                timeBean.getTimingRepeat(),
                                timeBean.getStatus()
                        );
                        // A conflict stops the save only if getConflictDescribe returns text. An
                        // empty description lets the loop continue to the next timing.
                        boolean isConflict = MeshLightUtils.checkDateConflict(checkDateConflictBean1);
                        if (isConflict) {
                            String conflictDescribe = MeshLightUtils.getConflictDescribe(this, checkDateConflictBean1);
                            if (!StringUtil.isEmpty(conflictDescribe)) {
                                showToast(conflictDescribe);
                                return;
                            }
                        }
                    }
                }
            }
        }
        LogUtil.e("=saveTimer=" + linearLampMesh.toString());
        if (linearLampMesh != null) {
            // State 1 is what saving posts, while the header action posts state 0.
            linearLampMesh.setTimingState(1);
        }
        EventBus.getDefault().post(new LinearLampAddTimerEvent(linearLampMesh));
        delayFinishActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Bundle bundle = data.getExtras();
            switch (requestCode) {
                case REQUESTCODE_REPEAT:
                    ArrayList<String> checkCurrentWeeks = (ArrayList<String>) bundle.get("check_weeks");
                    String repeate;
                    if (checkCurrentWeeks != null) {
                        checkWeeks.clear();
                        checkWeeks.addAll(checkCurrentWeeks);
                        StringBuffer stringBuffer = new StringBuffer();
                        // Writes one character per day index 0 to 6 plus a trailing 0, then
                        // reverses the string so day i becomes bit i. For example, days {0, 2}
                        // give "10100000", reversed to "00000101", which parses to 5. The trailing
                        // 0 lands on bit 7, so 128 never results here.
                        for (int i = 0; i < 7; i++) {
                            if (checkWeeks.contains("" + i)) {
                                stringBuffer.append("1");
                            } else {
                                stringBuffer.append("0");
                            }
                        }
                        stringBuffer.append("0");
                        repeate = stringBuffer.toString();
                        // getWeekExpress receives the unreversed string, in day-index order, which
                        // is the same order initEditInfo passes it.
                        repeate = WeekUtils.getWeekExpress(repeate, LinearLampAddTimerActivity.this, false);
                        tvRepeat.setText(repeate);
                        String binRepeate = new StringBuffer(stringBuffer.toString()).reverse().toString();
                        int repeateInt = Integer.parseInt(binRepeate, 2);
                        linearLampMesh.setTimingRepeat(repeateInt);
                        LogUtil.e("=repeate" + stringBuffer.toString() + "=" + binRepeate + "=" + repeateInt);
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        new CommonCenterDialog(this, getString(R.string.strip0035), null, null, new CommonCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                AppManager.getAppManager().finishActivity(LinearLampAddTimerActivity.class);
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }
}
