/*
 * Lets the user add a new lamp timer or edit an existing one, then writes it to the device over
 * the mesh and confirms it by reading it back. onGetBundle receives the existing timers and the
 * selected index, and updateUI then fills the time labels and sliders from the selected timer, or
 * leaves the defaults for a new one. mBarnLampMesh is the timer being edited: it is taken from the
 * list, or created on the first time pick. mOpenTime and mCloseTime are the comparable time values
 * used by every check. Saving validates the times, sends the timer, and after 2000 ms requests it
 * back; the matching GetBarnLampEvent then closes the screen.
 */
package cn.welnovel.lhzm.products.industrial_mining_light.telink.microwave.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.mesh.BarnLampMeshClient;
import cn.welnovel.lhzm.api.mesh.MeshUtil;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.BarnLampMesh;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.event.GetBarnLampEvent;
import cn.welnovel.lhzm.util.DialogUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.widget.SeekBarRelativeLayout;
import cn.welnovel.lhzm.widget.SelectTimerPopupView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.library.activity.BaseActivity;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class MicrowaveMineLightTelinkAddTimerActivity extends BaseActivity {
    /**
     * Every timer passed in. It is searched for a free timer id and indexed by mSelectPos to pick
     * the timer being edited.
     */
    private final List<BarnLampMesh> mBarnLampMeshList = new ArrayList<>();
    /**
     * Starts as a copy of the same timers; updateUI removes the edited one, so what remains are
     * the other timers a new time range must not overlap.
     */
    private final List<BarnLampMesh> removeSelectBarnLampMeshList = new ArrayList<>();
    /**
     * -1 means a new timer is being added; any other value is an index into mBarnLampMeshList.
     */
    private int mSelectPos = -1;
    private SelectTimerPopupView openTimePopView;
    private SelectTimerPopupView closeTimePopView;
    private BarnLampMesh mBarnLampMesh;
    private DevicelistInfo.DeviceInfo deviceInfo;
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Passed to the colour temperature slider only when it holds exactly two values.
     */
    private List<Integer> vernierValue;
    /**
     * Kept so onDestroy can cancel a pending delayed read-back.
     */
    private Subscription delayRequestSubscription;
    /**
     * Both values come from MeshUtil.getTimerStartOrEndTime and are compared as plain ints; they
     * stay 0 until a time is loaded or picked.
     */
    private int mOpenTime;
    private int mCloseTime;
    /**
     * Start value of the first other timer, recorded by prepareTimer at index 0 and used when the
     * list has been walked to its end.
     */
    private int firstStartTime;

    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_opening_time)
    TextView tvOpeningTime;
    @BindView(R.id.rl_opening_time_btn)
    RelativeLayout rlOpeningTimeBtn;
    @BindView(R.id.tv_closing_time)
    TextView tvClosingTime;
    @BindView(R.id.rl_closing_time_btn)
    RelativeLayout rlClosingTimeBtn;
    @BindView(R.id.rl_manual_brightness)
    SeekBarRelativeLayout rlBrightnessSeekBar;
    @BindView(R.id.rl_color_temperature_seek_bar)
    SeekBarRelativeLayout rlColorTempSeekBar;
    @BindView(R.id.tv_dialog_progress)
    TextView tvDialogProgress;
    /**
     * Both sliders share this listener, so a single floating label shows whichever slider is being
     * dragged and hides on release.
     */
    private SeekBarRelativeLayout.OnSeekBarChangeListener seekBarChange = new SeekBarRelativeLayout.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, String progress, int value) {
            tvDialogProgress.setText(progress);
        }

        @Override
        public void onStartTrackingTouch(String progress) {
            tvDialogProgress.setVisibility(View.VISIBLE);
            tvDialogProgress.setText(progress);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar,int progress) {
            tvDialogProgress.setVisibility(View.GONE);

        }
    };

    @Override
    protected int getViewId() {
        return R.layout.activity_microwave_minelight_telink_add_timer;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onGetBundle(Bundle mBundle) {
        // With no bundle, the index stays -1 and both lists stay empty, so the screen opens as a
        // new timer.
        if(mBundle!=null){
            vernierValue = (List<Integer>) mBundle.getSerializable("barn_lamp_vernier_value");
            mSelectPos = mBundle.getInt("position");
            mBarnLampMeshList.addAll(mBundle.getParcelableArrayList("barn_lamp_timer_list"));
            // Both lists receive the same items in the same order, so mSelectPos points to the
            // same timer in each until updateUI removes it from the second.
            removeSelectBarnLampMeshList.addAll(mBundle.getParcelableArrayList("barn_lamp_timer_list"));
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(getText(R.string.socket031));
        deviceInfo = MyApplication.getApp().getDeviceInfo();
        // Defaults for a new timer; when editing, updateUI overwrites them with the stored values.
        rlBrightnessSeekBar.setProgress(100);
        rlColorTempSeekBar.setProgress(50);
        rlBrightnessSeekBar.setOnSeekBarChangeListener(seekBarChange);
        rlColorTempSeekBar.setOnSeekBarChangeListener(seekBarChange);
        if(vernierValue!=null && vernierValue.size()==2){

            rlColorTempSeekBar.setTemperatureValue(vernierValue);

        }
        updateUI();
    }

    /**
     * The object is created only once, so later time picks modify the same timer. When editing, it
     * is already the list item and keeps its own id.
     */
    private void createBarnLampMesh() {
        if (mBarnLampMesh == null) {
            mBarnLampMesh = new BarnLampMesh();
            int addTimerId = getUnusedTimerId();
            mBarnLampMesh.setTimerId(addTimerId);

        }
    }

    /**
     * Returns the first id from 1 to 5 that is not in mBarnLampMeshList. For example, with ids {1,
     * 2} in use it returns 3. If all five are taken, the loop ends on 5 and returns 5.
     */
    private int getUnusedTimerId() {
        int addTimerId = 1;
        for (int i = 1; i < 6; i++) {
            addTimerId = i;
            if (!foundTimerId(i)) {
                break;
            }
        }
        Logger.d("BarnLampAddTimerActivity---addTimerId = " + addTimerId);
        return addTimerId;
    }


    /**
     * Linear search by timer id; an empty list yields false.
     */
    private boolean foundTimerId(int timerId_1) {
        if (!ListUtil.isEmpty(mBarnLampMeshList)) {
            for (BarnLampMesh barnLampMesh : mBarnLampMeshList) {
                if (barnLampMesh.getTimerId() == timerId_1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 刷新ui
     */
    private void updateUI() {
        // Runs only when editing with an index inside the list; otherwise the defaults from init
        // remain.
        if (mSelectPos != -1 && !ListUtil.isEmpty(mBarnLampMeshList)) {
            if (mSelectPos < mBarnLampMeshList.size()) {
                mBarnLampMesh = mBarnLampMeshList.get(mSelectPos);
                Logger.d("mBarnLampMesh = " + mBarnLampMesh);
                // Removal by index drops the edited timer from the comparison list, so it is not
                // reported as conflicting with itself.
                removeSelectBarnLampMeshList.remove(mSelectPos);
                if (mBarnLampMesh != null) {
                    // Stored here so that saving works even if neither time dialog is opened
                    // again.
                    mOpenTime = MeshUtil.getTimerStartOrEndTime(mBarnLampMesh.getStartHour(), mBarnLampMesh.getStartMin());
                    mCloseTime = MeshUtil.getTimerStartOrEndTime(mBarnLampMesh.getEndHour(), mBarnLampMesh.getEndMin());
                    tvOpeningTime.setText(MeshUtil.getTimeText(this, mBarnLampMesh.getStartHour(), mBarnLampMesh.getStartMin()));
                    updateEndTimeUI();
                    int brightness = mBarnLampMesh.getBrightness();
                    // Clamps brightness to 0..100, so a stored 120 shows as 100. Colour
                    // temperature is passed through unchanged.
                    if (brightness < 0) {
                        brightness = 0;
                    }
                    if (brightness > 100) {
                        brightness = 100;
                    }
                    rlBrightnessSeekBar.setProgress(brightness);
                    rlColorTempSeekBar.setProgress(mBarnLampMesh.getColorTemp());
                }
            }
        }
    }

    private void updateEndTimeUI() {
        StringBuffer sb = new StringBuffer().append(MeshUtil.getTimeText(this, mBarnLampMesh.getEndHour(), mBarnLampMesh.getEndMin()));
        tvClosingTime.setText(sb.toString());
    }

    private void hideInput(View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * The caller gets RESULT_OK with an empty intent both on back navigation and after a confirmed
     * save.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent());
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    private void setOpenTimePopViewTime() {
        if (mBarnLampMesh != null) {

            openTimePopView.notifyHourWheelView(mBarnLampMesh.getStartHour());

            openTimePopView.notifyMinuteWheelView(mBarnLampMesh.getStartMin());
        }
    }

    private void setCloseTimePopViewTime() {
        if (mBarnLampMesh != null) {
            closeTimePopView.notifyHourWheelView(mBarnLampMesh.getEndHour());
            closeTimePopView.notifyMinuteWheelView(mBarnLampMesh.getEndMin());
        }
    }

    @OnClick({R.id.toolbar_back, R.id.rl_opening_time_btn, R.id.rl_closing_time_btn, R.id.save_btn})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.rl_opening_time_btn:
                hideInput(view);

                // createBarnLampMesh must run before the setters, because when adding a timer
                // mBarnLampMesh is null until the first pick.
                DialogUtil.showSelectTimeDialog(this, new DialogUtil.OnBtnSelecetTimeListener() {
                    @Override
                    public void onSelectTime(int hour, int minute) {
                        mOpenTime = MeshUtil.getTimerStartOrEndTime(hour, minute);
                        createBarnLampMesh();
                        mBarnLampMesh.setStartHour(hour);
                        mBarnLampMesh.setStartMin(minute);
                        tvOpeningTime.setText(MeshUtil.getTimeText(MicrowaveMineLightTelinkAddTimerActivity.this, hour, minute));
                    }
                });
                break;
            case R.id.rl_closing_time_btn:
                hideInput(view);
                DialogUtil.showSelectTimeDialog(this, new DialogUtil.OnBtnSelecetTimeListener() {
                    @Override
                    public void onSelectTime(int hour, int minute) {
                        mCloseTime = MeshUtil.getTimerStartOrEndTime(hour, minute);
                        Logger.d("---------hour = " + hour + "--minute = " + minute);
                        createBarnLampMesh();
                        mBarnLampMesh.setEndHour(hour);
                        mBarnLampMesh.setEndMin(minute);
                        updateEndTimeUI();
                    }
                });
                break;
            case R.id.save_btn:
                // Saving is allowed when either the device itself or its gateway is online; the
                // same two flags are then passed to the mesh client.
                if (deviceInfo != null && (deviceInfo.isDeviceOnLine() || deviceInfo.isGatewayOnLine())) {
                    saveTimer();
                } else {
                    showToast(R.string.common_mix_142);
                }
                break;

        }
    }

    private void saveTimer() {
        // A close time earlier than the open time is rejected before any other check; equal times
        // are rejected later in prepareSaveTimer.
        if (mCloseTime < mOpenTime) {
            showToast(R.string.common_frame_179);
        } else {
            if (prepareSaveTimer()) {
                showLoading();
                // Slider values are copied into the timer only at save time, not while dragging.
                mBarnLampMesh.setBrightness(rlBrightnessSeekBar.getProcess());
                mBarnLampMesh.setColorTemp(rlColorTempSeekBar.getProcess());
                Logger.d("-----------saveTimer---------mBarnLampMesh = " + mBarnLampMesh);
                // The mesh address was checked for being non-empty in prepareSaveTimer and is
                // parsed to an int here.
                BarnLampMeshClient.getInstance().setBarnLampInfo(Integer.parseInt(deviceInfo.getMeshAddress()), 2,
                        mBarnLampMesh.getStartHour(), mBarnLampMesh.getStartMin(), mBarnLampMesh.getEndHour(), mBarnLampMesh.getEndMin(),
                        mBarnLampMesh.getTimerId(), mBarnLampMesh.getBrightness(), mBarnLampMesh.getColorTemp(), deviceInfo.isDeviceOnLine(),
                        deviceInfo.isGatewayOnLine());
                // After 2000 ms the same timer is requested from the device, and getBarnLampEvent
                // completes the save when the reply arrives.
                delayRequest(2000, mBarnLampMesh.getTimerId());

            }
        }

    }

    /**
     * The checks run in order and the first one that fails shows its toast and returns false. A
     * timer with no picked times fails on equal values, since both are 0.
     */
    private boolean prepareSaveTimer() {
        if (deviceInfo == null || TextUtils.isEmpty(deviceInfo.getMeshAddress())) {
            showToast(getString(R.string.socket019));
            return false;
        }

        if (TextUtils.isEmpty(getTextViewContent(tvOpeningTime))) {
            showToast(R.string.common_mix_479);
            return false;
        }

        if (TextUtils.isEmpty(getTextViewContent(tvClosingTime))) {
            showToast(R.string.common_mix_480);
            return false;
        }
        if (mCloseTime == mOpenTime) {
            showToast(R.string.common_mix_240);
            return false;
        }
        // The conflict check runs only when other timers exist, starting from index 0.
        if (!ListUtil.isEmpty(removeSelectBarnLampMeshList)) {
            //检查与其他定时器的时间是否冲突
            boolean hasEffectTime = prepareTimer(0);
            if (hasEffectTime) {
                return true;
            } else {
                showTimeConflictDialog();
            }
            return false;
        } else {
            //只有一个定时器
            return true;
        }
    }

    /**
     * 递归比较定时器开始结束的时间
     * 判断定时器时间是否冲突
     *
     * @param size 判断列表中的定时器
     */
    private boolean prepareTimer(int size) {
        // Returns true when the new range fits. At each index, an open time before that timer's
        // start is accepted only if the close time lies between open and that start. An open time
        // after that timer's end moves on to the next index, and at the last index the range is
        // accepted when close follows open. An open time inside a timer's range is a conflict.
        // Example: another timer is 480..600; new 360..420 passes, 360..500 fails, and 700..800
        // passes.
        int startTime_1;
        int endTime_1;
        BarnLampMesh barnLampMesh = removeSelectBarnLampMeshList.get(size);
        startTime_1 = MeshUtil.getTimerStartOrEndTime(barnLampMesh.getStartHour(), barnLampMesh.getStartMin());
        endTime_1 = MeshUtil.getTimerStartOrEndTime(barnLampMesh.getEndHour(), barnLampMesh.getEndMin());
        if (size == 0) {
            // Recorded only at index 0, so it holds the first listed timer's start through the
            // whole recursion.
            firstStartTime = startTime_1;
        }
        if (mOpenTime < startTime_1) {
            if (mCloseTime > mOpenTime && mCloseTime < startTime_1) {
                return true;
            }
            Logger.d("---------size = " + size + "--startTime_1 = " + startTime_1);
        } else if (mOpenTime > endTime_1) {
            if (size + 1 < removeSelectBarnLampMeshList.size()) {
                size += 1;
                Logger.d("---------size = " + size);
                return prepareTimer(size);
            } else {
                if (mCloseTime < mOpenTime) {
                    if (mCloseTime < firstStartTime) {
                        return true;
                    }

                    Logger.d("---#####------size = " + size + "--startTime_1 = " + startTime_1);


                } else if (mCloseTime > mOpenTime) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 时间冲突弹出框
     */
    private void showTimeConflictDialog() {
        // An informational dialog with only a confirm button; it is not shown if the activity is
        // already finishing.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .content(R.string.common_mix_241)
                .positiveText(R.string.common_group_024)
                .positiveColor(ContextCompat.getColor(this, R.color.blue_519DFC))
                .build();
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private String getTextViewContent(TextView tvView) {
        return tvView.getText().toString().trim();
    }

    /**
     * Observable.timer emits once after the delay. The isFinishing check stops a read-back request
     * from being sent after the screen has closed.
     */
    private void delayRequest(int delayMillisecond, final int timerId) {
        delayRequestSubscription = Observable.timer(delayMillisecond, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (isFinishing()) {
                            return;
                        }
                        BarnLampMeshClient.getInstance().getBarnLampInfo(Integer.parseInt(deviceInfo.getMeshAddress()), timerId,
                                deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
                    }
                });
    }

    /**
     * Delivered on the main thread. Replies for other timer ids are ignored and leave the loading
     * indicator showing. A matching reply is then validated with MeshUtil.prepareTimer before the
     * screen closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBarnLampEvent(GetBarnLampEvent getBarnLampEvent) {
        if (isFinishing()) {
            return;
        }
        if (getBarnLampEvent != null && getBarnLampEvent.getBarnLampMesh() != null) {
            if (mBarnLampMesh != null) {
                BarnLampMesh barnLampMesh = getBarnLampEvent.getBarnLampMesh();
                if (barnLampMesh.getTimerId() == mBarnLampMesh.getTimerId()) {
                    dismissLoading();
                    boolean hasEffTime = MeshUtil.prepareTimer(barnLampMesh.getStartHour(), barnLampMesh.getStartMin(), barnLampMesh.getEndHour(), barnLampMesh.getEndMin());
                    if (hasEffTime) {
                        onBackPressed();
                    } else {
                        showToast(R.string.socket019);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the pending delayed request so its callback does not run after destruction.
        unSubscribe(delayRequestSubscription);
        super.onDestroy();
    }

}
