/*
 * Lets the user create a lamp timer or edit one taken from a passed-in list, by picking open and
 * close times in a time dialog and setting brightness and colour temperature on two seek bars.
 * onGetBundle supplies the list and the selected position, init and updateUI load an existing
 * entry into the form, and createBarnLampMesh makes a new entry with a free timer id the first
 * time a time is picked. Saving checks device status, the times and overlap with the other timers,
 * sends the timer through BarnLampMeshClient, and two seconds later asks the device for that timer
 * back. The reply arrives as a GetBarnLampEvent, and a matching, valid reply closes the screen
 * with RESULT_OK.
 */
package cn.welnovel.lhzm.products.linear_high_bay.telink.activity;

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

public class LinearHighBayTelinkAddTimerActivity extends BaseActivity {
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    private DevicelistInfo.DeviceInfo deviceInfo;
    @BindView(R.id.tv_opening_time)
    TextView tvOpeningTime;
    @BindView(R.id.rl_opening_time_btn)
    RelativeLayout rlOpeningTimeBtn;
    private SelectTimerPopupView openTimePopView;
    @BindView(R.id.tv_closing_time)
    TextView tvClosingTime;
    @BindView(R.id.rl_closing_time_btn)
    RelativeLayout rlClosingTimeBtn;
    private SelectTimerPopupView closeTimePopView;
    @BindView(R.id.rl_manual_brightness)
    SeekBarRelativeLayout rlBrightnessSeekBar;
    @BindView(R.id.rl_color_temperature_seek_bar)
    SeekBarRelativeLayout rlColorTempSeekBar;
    @BindView(R.id.tv_dialog_progress)
    TextView tvDialogProgress;
    /**
     * Colour-temperature scale for the colour seek bar; init uses it only when it holds exactly
     * two values.
     */
    private List<Integer> vernierValue;
    private Subscription delayRequestSubscription;

    /**
     * The timer being edited or created; it stays null for a new timer until the first time is
     * picked.
     */
    private BarnLampMesh mBarnLampMesh;
    /**
     * Every timer passed in, used to find which timer ids are taken.
     */
    private List<BarnLampMesh> mBarnLampMeshList = new ArrayList<>();
    /**
     * The same timers minus the one being edited, so the overlap check never compares a timer with
     * itself.
     */
    private List<BarnLampMesh> removeSelectBarnLampMeshList = new ArrayList<>();
    private int mSelectPos = -1;
    /**
     * Open and close times as values from MeshUtil.getTimerStartOrEndTime, compared directly when
     * checking order and overlap; both are 0 until picked or loaded.
     */
    private int mOpenTime;
    private int mCloseTime;
    private int firstStartTime;// 列表中第一个定时的开始时间
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        if (bundle != null) {
            // Both lists are filled from the same parcelable list; updateUI later removes the
            // edited entry from the second one only.
            vernierValue = (ArrayList<Integer>) bundle.getSerializable("barn_lamp_vernier_value");
            mSelectPos = bundle.getInt("position");
            mBarnLampMeshList.addAll(bundle.getParcelableArrayList("barn_lamp_timer_list"));
            removeSelectBarnLampMeshList.addAll(bundle.getParcelableArrayList("barn_lamp_timer_list"));
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_linear_high_bay_telink_add_timer;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(getText(R.string.socket031));

        deviceInfo = MyApplication.getApp().getDeviceInfo();

        // Defaults for a new timer; updateUI replaces them with the stored values when an existing
        // entry is edited.
        rlBrightnessSeekBar.setProgress(100);
        rlColorTempSeekBar.setProgress(50);
        rlBrightnessSeekBar.setOnSeekBarChangeListener(seekBarChange);
        rlColorTempSeekBar.setOnSeekBarChangeListener(seekBarChange);
        if (vernierValue != null && vernierValue.size() == 2) {
            rlColorTempSeekBar.setTemperatureValue(vernierValue);
        }
        updateUI();
    }

    /**
     * Runs only on the first time pick, so a later pick keeps the id and the times already set.
     */
    private void createBarnLampMesh() {
        if (mBarnLampMesh == null) {
            mBarnLampMesh = new BarnLampMesh();
            mBarnLampMesh.setTimerId(getUnusedTimerId());
        }
    }

    /**
     * 获取新创建的定时的未被使用的ID
     *
     * @return 这个定时的ID
     */
    private int getUnusedTimerId() {
        int addTimerId = 6;
        int maxTimerId = 1;
        // Takes the lowest id from 1 to 5 that no timer uses: with ids 1, 2 and 4 taken it returns
        // 3; with all five taken it returns 5.
        for (int i = 1; i < 6; i++) {
            if (foundTimerId(i)) {
                maxTimerId = i;
                continue;
            }
            addTimerId = i;
            break;
        }
        // 全部ID都已被使用时，取最后一个已使用的ID
        if (addTimerId >= 6) {
            addTimerId = maxTimerId;
        }
        Logger.d("BarnLampAddTimerActivity---addTimerId = " + addTimerId);
        return addTimerId;
    }

    /**
     * Linear scan of every passed-in timer; an empty or null list means no id is taken.
     */
    private boolean foundTimerId(int timerId) {
        if (!ListUtil.isEmpty(mBarnLampMeshList)) {
            for (BarnLampMesh barnLampMesh : mBarnLampMeshList) {
                if (barnLampMesh.getTimerId() == timerId) {
                    return true;
                }
            }
        }
        return false;
    }

    private void updateUI() {
        // Loads the form only when the position points into the list; otherwise the screen stays
        // in add mode.
        if (mSelectPos != -1 && !ListUtil.isEmpty(mBarnLampMeshList) && mSelectPos < mBarnLampMeshList.size()) {
            mBarnLampMesh = mBarnLampMeshList.get(mSelectPos);
            Logger.d("mBarnLampMesh = " + mBarnLampMesh);
            // Removes by index, which matches the same entry because both lists were filled from
            // the same source in the same order.
            removeSelectBarnLampMeshList.remove(mSelectPos);
            if (mBarnLampMesh != null) {
                mOpenTime = MeshUtil.getTimerStartOrEndTime(mBarnLampMesh.getStartHour(), mBarnLampMesh.getStartMin());
                mCloseTime = MeshUtil.getTimerStartOrEndTime(mBarnLampMesh.getEndHour(), mBarnLampMesh.getEndMin());
                tvOpeningTime.setText(MeshUtil.getTimeText(this, mBarnLampMesh.getStartHour(), mBarnLampMesh.getStartMin()));

                updateEndTimeUI();

                // Clamps the stored brightness to the 0 to 100 range before it goes to the seek
                // bar, e.g. 120 becomes 100 and -5 becomes 0.
                int progress = mBarnLampMesh.getBrightness();
                if (progress < 0) {
                    progress = 0;
                }
                if (progress > 100) {
                    progress = 100;
                }
                rlBrightnessSeekBar.setProgress(progress);
                rlColorTempSeekBar.setProgress(mBarnLampMesh.getColorTemp());
            }
        }
    }

    private void updateEndTimeUI() {
        StringBuffer time = new StringBuffer();
        time.append(MeshUtil.getTimeText(this, mBarnLampMesh.getEndHour(), mBarnLampMesh.getEndMin()));
        tvClosingTime.setText(time.toString());
    }

    /**
     * Hides the soft keyboard before the time dialog opens; nothing happens if the input method is
     * not active.
     */
    private void hideInput(View v) {
        // 隐藏键盘
        InputMethodManager systemService = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (systemService.isActive())
            systemService.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Always reports RESULT_OK with an empty intent, whether the user backs out or a save is
     * confirmed through getBarnLampEvent.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    /**
     * 更新时间选择控件的时间
     */
    private void setOpenTimePopViewTime() {
        if (mBarnLampMesh != null) {
            openTimePopView.notifyHourWheelView(mBarnLampMesh.getStartHour());
            openTimePopView.notifyMinuteWheelView(mBarnLampMesh.getStartMin());
        }
    }

    /**
     * 更新时间选择控件的时间
     */
    private void setCloseTimePopViewTime() {
        if (mBarnLampMesh != null) {
            closeTimePopView.notifyHourWheelView(mBarnLampMesh.getEndHour());
            closeTimePopView.notifyMinuteWheelView(mBarnLampMesh.getEndMin());
        }
    }

    @OnClick({R.id.toolbar_back, R.id.rl_opening_time_btn, R.id.rl_closing_time_btn, R.id.save_btn})
    public void UIClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.rl_opening_time_btn:  // 开启
                hideInput(v);
                DialogUtil.showSelectTimeDialog(this, new DialogUtil.OnBtnSelecetTimeListener(){
                    @Override
                    public void onSelectTime(int hour, int minute) {
                        // The picked time is stored both as a comparable value and as hour and
                        // minute on the timer, so the validation and the values sent to the device
                        // come from the same pick.
                        mOpenTime =MeshUtil.getTimerStartOrEndTime(hour,minute);
                        createBarnLampMesh();
                        mBarnLampMesh.setStartHour(hour);
                        mBarnLampMesh.setStartMin(minute);
                        tvOpeningTime.setText(MeshUtil.getTimeText(LinearHighBayTelinkAddTimerActivity.this, hour, minute));
                    }
                });
                break;
            case R.id.rl_closing_time_btn:  // 关闭
                hideInput(v);
                DialogUtil.showSelectTimeDialog(this, new DialogUtil.OnBtnSelecetTimeListener(){
                    @Override
                    public void onSelectTime(int hour, int minute) {
                        mCloseTime = MeshUtil.getTimerStartOrEndTime(hour,minute);
                        Logger.d("---------hour = " + hour + "--minute = " + minute);
                        createBarnLampMesh();
                        mBarnLampMesh.setEndHour(hour);
                        mBarnLampMesh.setEndMin(minute);
                        updateEndTimeUI();
                    }
                });
                break;
            case R.id.save_btn:
                // Saving needs device info and either the device or its gateway online; both flags
                // are also passed to the client calls.
                if (deviceInfo == null || !(deviceInfo.isDeviceOnLine() || deviceInfo.isGatewayOnLine())){
                    showToast(R.string.common_mix_142);
                    return;
                }
                saveTimer();
                break;
        }
    }

    private void saveTimer() {
        // A close time earlier than the open time is rejected here, before any other check.
        if (mCloseTime < mOpenTime) {
            showToast(R.string.common_frame_179);
            return;
        }
        if (prepareSaveTimer()) {
            showLoading();
            // Brightness and colour temperature are read from the seek bars only at save time, so
            // dragging alone changes nothing on the timer.
            mBarnLampMesh.setBrightness(rlBrightnessSeekBar.getProcess());
            mBarnLampMesh.setColorTemp(rlColorTempSeekBar.getProcess());
            Logger.d("-----------saveTimer---------mBarnLampMesh = " + mBarnLampMesh);
            BarnLampMeshClient.getInstance().setBarnLampInfo(Integer.parseInt(deviceInfo.getMeshAddress()), 2,
                    mBarnLampMesh.getStartHour(), mBarnLampMesh.getStartMin(), mBarnLampMesh.getEndHour(), mBarnLampMesh.getEndMin(),
                    mBarnLampMesh.getTimerId(), mBarnLampMesh.getBrightness(), mBarnLampMesh.getColorTemp(), deviceInfo.isDeviceOnLine(),
                    deviceInfo.isGatewayOnLine());
            // The saved timer is read back after 2000 ms; the reply is handled in
            // getBarnLampEvent.
            delayRequest(2000, mBarnLampMesh.getTimerId());
        }
    }

    /**
     * Returns true only when the device has a mesh address, both times are shown, they differ and
     * the new range does not clash with any other timer; each failure shows its own message.
     */
    private boolean prepareSaveTimer() {
        if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getMeshAddress())) {
            if (TextUtils.isEmpty(getTextViewContent(tvOpeningTime))) {
                showToast(R.string.common_mix_479);
                return false;
            }
            if (TextUtils.isEmpty(getTextViewContent(tvClosingTime))) {
                showToast(R.string.common_mix_480);
                return false;
            }
            if (mCloseTime == mOpenTime){
                showToast(R.string.common_mix_240);
                return false;
            }
            // With no other timers there is nothing to clash with, so the range is accepted.
            if (ListUtil.isEmpty(removeSelectBarnLampMeshList)){
                return true;
            } else {
                if (prepareTimer(0)){
                    return true;
                }else {
                    showTimeConflictDialog();
                    return false;
                }
            }
        } else {
            showToast(getString(R.string.socket019));
            return false;
        }
    }

    /**
     * Checks the new range against the other timers from the given index onwards, recursing while
     * the new open time lies after each timer's end. With an existing timer spanning 480 to 600:
     * open 300 and close 400 returns true, open 300 and close 500 returns false, and open 700 and
     * close 800 with no further timers returns true. The walk stops at the first timer starting
     * after the new open time, so the result depends on the list order.
     */
    private boolean prepareTimer(int size){
        BarnLampMesh barnLampMesh = removeSelectBarnLampMeshList.get(size);
        int startTime = MeshUtil.getTimerStartOrEndTime(barnLampMesh.getStartHour(), barnLampMesh.getStartMin());
        int endTime = MeshUtil.getTimerStartOrEndTime(barnLampMesh.getEndHour(), barnLampMesh.getEndMin());
        // Stores the first timer's start for the check made after the last timer.
        if (size == 0){
            firstStartTime = startTime;
        }
        if (mOpenTime < startTime){
            if (mCloseTime > mOpenTime && mCloseTime < startTime){
                return true;
            }else {
                Logger.d("---------size = " + size + "--startTime_1 = " + startTime);
            }
        } else if (mOpenTime > endTime){
            int nextSize = size + 1;
            if (nextSize < removeSelectBarnLampMeshList.size()){
                Logger.d("---------size = " + nextSize);
                return prepareTimer(nextSize);
            } else {
                // Reached only after the new open time lies past every timer's end.
                if (mCloseTime < mOpenTime){
                    if (mCloseTime < firstStartTime){
                        return true;
                    }else {
                        Logger.d("---#####------size = " + size + "--startTime_1 = " + startTime);
                    }
                } else if (mCloseTime > mOpenTime){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shown when prepareTimer finds an overlap; the dialog only has a confirm button and is
     * skipped if the activity is already finishing.
     */
    private void showTimeConflictDialog() {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .content(R.string.common_mix_241)
                .positiveText(R.string.common_group_024)
                .positiveColor(ContextCompat.getColor(this, R.color.blue_519DFC)).build();
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 获取TextView的text，并去掉前后空格
     */
    private String getTextViewContent(TextView view) {
        return view.getText().toString().trim();
    }

    /**
     * The subscription is kept so onDestroy can cancel a read-back still pending; a second save
     * replaces the stored one.
     */
    private void delayRequest(int timeout, final int timerId) {
        delayRequestSubscription = Observable.timer(timeout, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Skips the read-back once the activity is finishing, since its reply
                        // would no longer be used.
                        if (isFinishing()) {
                            return;
                        }
                        BarnLampMeshClient.getInstance().getBarnLampInfo(Integer.parseInt(deviceInfo.getMeshAddress()), timerId,
                                deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
                    }
                });
    }

    /**
     * Shows the seek bar's tip text in a floating label while dragging and hides it when the touch
     * ends.
     */
    private SeekBarRelativeLayout.OnSeekBarChangeListener seekBarChange = new SeekBarRelativeLayout.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, String tips, int progress) {
            tvDialogProgress.setText(tips);
        }

        @Override
        public void onStartTrackingTouch(String tips) {
            tvDialogProgress.setVisibility(View.VISIBLE);
            tvDialogProgress.setText(tips);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar, int progress) {
            tvDialogProgress.setVisibility(View.GONE);
        }
    };

    /**
     * Receives read-back replies on the main thread and ignores any that arrive while finishing,
     * before a timer exists, or for a different timer id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBarnLampEvent(GetBarnLampEvent event) {
        if (isFinishing()) {
            return;
        }
        if (event == null || event.getBarnLampMesh() == null) {
            return;
        }
        if (mBarnLampMesh == null) {
            return;
        }
        final BarnLampMesh bMesh = event.getBarnLampMesh();
        if (bMesh.getTimerId() != mBarnLampMesh.getTimerId()) {
            return;
        }
        // The loading indicator from saveTimer is dismissed only for a reply to the current timer.
        dismissLoading();
        // MeshUtil.prepareTimer judges the times the device returned; if it returns true the
        // screen closes, otherwise an error toast is shown and the screen stays open.
        boolean isFinish = MeshUtil.prepareTimer(bMesh.getStartHour(), bMesh.getStartMin(), bMesh.getEndHour(), bMesh.getEndMin());
        if (isFinish) {
            onBackPressed();
        } else {
            showToast(R.string.socket019);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels a pending read-back so its callback cannot fire after the activity is destroyed.
        unSubscribe(delayRequestSubscription);
        super.onDestroy();
    }
}
