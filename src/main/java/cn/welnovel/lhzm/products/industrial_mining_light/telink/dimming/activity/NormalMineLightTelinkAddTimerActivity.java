/*
 * Screen for adding or editing one scheduled timer of a mesh lamp, holding start and end times,
 * brightness and color temperature. The caller passes the existing timer list, an optional
 * position to edit and a color temperature range. init sets up the seek bars and, when editing,
 * loads the chosen entry through updateUI. Picking a time creates the entry on demand with the
 * lowest free timer id from 1 to 5. Save checks the times and runs the recursive overlap check in
 * prepareTimer against the other timers, then sends the timer to the lamp and reads it back two
 * seconds later. The matching GetBarnLampEvent either closes the screen with RESULT_OK or shows a
 * toast.
 */
package cn.welnovel.lhzm.products.industrial_mining_light.telink.dimming.activity;

import android.app.Activity;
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

public class NormalMineLightTelinkAddTimerActivity extends BaseActivity {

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
    private SelectTimerPopupView closeTimePopView;
    private SelectTimerPopupView openTimePopView;
    /**
     * Pending delayed read-back of the saved timer, kept so onDestroy can cancel it.
     */
    private Subscription delayRequestSubscription;
    private DevicelistInfo.DeviceInfo deviceInfo;
    /**
     * Timer being added or edited. In add mode it stays null until the first time is picked, and
     * createBarnLampMesh then builds it.
     */
    private BarnLampMesh mBarnLampMesh;
    /**
     * Open and close values from MeshUtil.getTimerStartOrEndTime, compared only with each other
     * and with other timers' values. They stay 0 until a timer is loaded or a time is picked.
     * prepareTimer writes firstStartTime when it looks at index 0.
     */
    private int mOpenTime, mCloseTime, firstStartTime;
    /**
     * Full timer list from the caller, searched to find which ids are taken.
     */
    private List<BarnLampMesh> mBarnLampMeshList = new ArrayList<>();
    /**
     * Same timers without the one being edited, so the overlap check never compares the edited
     * timer with itself.
     */
    private List<BarnLampMesh> removeSelectBarnLampMeshList = new ArrayList<>();
    /**
     * -1 means add mode. A valid index selects the entry to edit.
     */
    private int mSelectPos = -1;
    private List<Integer> vernierValue;
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    @Override
    protected int getViewId() {
        return R.layout.activity_normal_minelight_telink_add_timer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        if (bundle != null) {
            vernierValue = (ArrayList<Integer>) bundle.getSerializable("barn_lamp_vernier_value");
            // Bundle.getInt yields 0 when the key is absent, so a bundle without "position"
            // selects the first timer.
            mSelectPos = bundle.getInt("position");
            // Both lists are filled from the same bundle list. updateUI later drops the edited
            // entry from the second one.
            mBarnLampMeshList.addAll(bundle.getParcelableArrayList("barn_lamp_timer_list"));
            removeSelectBarnLampMeshList.addAll(bundle.getParcelableArrayList("barn_lamp_timer_list"));
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(getText(R.string.socket031));
        deviceInfo = MyApplication.getApp().getDeviceInfo();
        // Defaults for a new timer: brightness 100, color temperature 50. updateUI overwrites them
        // when editing, so it must run after this.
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
     * Both time pickers call this, so whichever time is picked first creates the entry. An entry
     * loaded for editing keeps its own id.
     */
    private void createBarnLampMesh() {
        if (mBarnLampMesh == null) {
            mBarnLampMesh = new BarnLampMesh();
            mBarnLampMesh.setTimerId(getUnusedTimerId());
        }
    }

    /**
     * Returns the lowest id from 1 to 5 that no listed timer uses. With ids 1, 2 and 4 taken, i=1
     * and i=2 are found and i=3 is not, so the result is 3. With ids 1 to 5 all taken, the result
     * is 5.
     */
    private int getUnusedTimerId() {
        int addTimerId = 0;
        int lastTimerId = 1;
        for (int i = 1; i < 6; i++) {
            if (foundTimerId(i)) {
                lastTimerId = i;
            } else {
                addTimerId = i;
                break;
            }
        }
        // every id is taken: reuse the last one
        addTimerId = addTimerId == 0 ? lastTimerId : addTimerId;
        Logger.d("BarnLampAddTimerActivity---addTimerId = " + addTimerId);
        return addTimerId;
    }

    /**
     * Linear search of the full list. On a null or empty list no id counts as taken.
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

    /**
     * 修改定时
     */
    private void updateUI() {
        // The bounds check stops an out-of-range position from throwing. The screen then stays in
        // add mode.
        if (mSelectPos != -1 && !ListUtil.isEmpty(mBarnLampMeshList) && mSelectPos < mBarnLampMeshList.size()) {
            mBarnLampMesh = mBarnLampMeshList.get(mSelectPos);
            Logger.d("mBarnLampMesh = " + mBarnLampMesh);
            // This is the remove(int) overload, so it removes by index, not by value.
            removeSelectBarnLampMeshList.remove(mSelectPos);
            if (mBarnLampMesh != null) {
                mOpenTime = MeshUtil.getTimerStartOrEndTime(mBarnLampMesh.getStartHour(), mBarnLampMesh.getStartMin());
                mCloseTime = MeshUtil.getTimerStartOrEndTime(mBarnLampMesh.getEndHour(), mBarnLampMesh.getEndMin());
                tvOpeningTime.setText(MeshUtil.getTimeText(this, mBarnLampMesh.getStartHour(), mBarnLampMesh.getStartMin()));
                updateEndTimeUI();
                int value = mBarnLampMesh.getBrightness();
                // Brightness is clamped to 0..100, so 120 becomes 100 and -5 becomes 0. Color
                // temperature is passed through unclamped.
                value = value < 0 ? 0 : value;
                value = value > 100 ? 100 : value;
                rlBrightnessSeekBar.setProgress(value);
                rlColorTempSeekBar.setProgress(mBarnLampMesh.getColorTemp());
            }
        }
    }

    /**
     * Needs mBarnLampMesh to be non-null. Both callers set it before calling.
     */
    private void updateEndTimeUI() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(MeshUtil.getTimeText(this, mBarnLampMesh.getEndHour(), mBarnLampMesh.getEndMin()));
        tvClosingTime.setText(buffer.toString());
    }

    private void hideInput(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before finishing, so the caller gets RESULT_OK on every exit through
        // here, including the toolbar back button and a successful save.
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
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
                // The open time value, the entry and the label are updated together, so saveTimer
                // sees matching data.
                DialogUtil.showSelectTimeDialog(this, new DialogUtil.OnBtnSelecetTimeListener() {
                    @Override
                    public void onSelectTime(int hour, int min) {
                        mOpenTime = MeshUtil.getTimerStartOrEndTime(hour, min);
                        createBarnLampMesh();
                        mBarnLampMesh.setStartHour(hour);
                        mBarnLampMesh.setStartMin(min);
                        tvOpeningTime.setText(MeshUtil.getTimeText(NormalMineLightTelinkAddTimerActivity.this, hour, min));
                    }
                });
                break;
            case R.id.rl_closing_time_btn:
                hideInput(view);
                DialogUtil.showSelectTimeDialog(this, new DialogUtil.OnBtnSelecetTimeListener() {
                    @Override
                    public void onSelectTime(int hour, int min) {
                        mCloseTime = MeshUtil.getTimerStartOrEndTime(hour, min);
                        Logger.d("---------hour = " + hour + "--minute = " + min);
                        createBarnLampMesh();
                        mBarnLampMesh.setEndHour(hour);
                        mBarnLampMesh.setEndMin(min);
                        updateEndTimeUI();

                    }
                });
                break;
            case R.id.save_btn:
                // Saving needs either the device or its gateway to be online. Both flags are
                // passed on to the mesh client.
                if (deviceInfo != null && (deviceInfo.isDeviceOnLine() || deviceInfo.isGatewayOnLine())) {
                    saveTimer();
                } else {
                    showToast(R.string.common_mix_142);
                }
                break;
            default:
                break;
        }
    }

    private void saveTimer() {
        // An end before the start is refused here, before prepareSaveTimer runs.
        if (mCloseTime < mOpenTime) {
            showToast(R.string.common_frame_179);
            return;
        }
        if (prepareSaveTimer()) {
            showLoading();
            // Seek bar values are copied into the entry only at save time, so dragging a bar
            // changes nothing until the user saves.
            mBarnLampMesh.setBrightness(rlBrightnessSeekBar.getProcess());
            mBarnLampMesh.setColorTemp(rlColorTempSeekBar.getProcess());
            Logger.d("-----------saveTimer---------mBarnLampMesh = " + mBarnLampMesh.toString());
            // The mesh address must parse as an int. prepareSaveTimer has only checked that it is
            // non-empty.
            BarnLampMeshClient.getInstance().setBarnLampInfo(Integer.parseInt(deviceInfo.getMeshAddress()), 2, mBarnLampMesh.getStartHour(),
                    mBarnLampMesh.getStartMin(), mBarnLampMesh.getEndHour(), mBarnLampMesh.getEndMin(), mBarnLampMesh.getTimerId(),
                    mBarnLampMesh.getBrightness(), mBarnLampMesh.getColorTemp(), deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
            // The reply to this delayed read-back comes back as a GetBarnLampEvent.
            delayRequest(2000, mBarnLampMesh.getTimerId());
        }
    }

    /**
     * Checks run in this order: device and address, opening text, closing text, equal times, then
     * overlap. With no other timers the overlap check is skipped and the result is true.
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
        if (!ListUtil.isEmpty(removeSelectBarnLampMeshList)) {
            if (prepareTimer(0)) {
                return true;
            }
            showTimeConflictDialog();
            return false;
        }
        return true;
    }

    /**
     * Recursive overlap check over removeSelectBarnLampMeshList, starting at index size. Take
     * other timers (10,20) and (30,40) and a new timer (22,28). At index 0, 22 is after 20, so the
     * check recurses. At index 1, 22 is before 30 and 28 lies between 22 and 30, so the result is
     * true. A new timer (15,25) fails at index 0, because 15 is neither before 10 nor after 20.
     * Entries are visited in list order.
     */
    private boolean prepareTimer(int size) {
        BarnLampMesh meshTimer = removeSelectBarnLampMeshList.get(size);
        int openTime_1 = MeshUtil.getTimerStartOrEndTime(meshTimer.getStartHour(), meshTimer.getStartMin());
        int closeTime_1 = MeshUtil.getTimerStartOrEndTime(meshTimer.getEndHour(), meshTimer.getEndMin());
        if (size == 0) {
            firstStartTime = openTime_1;
        }
        // The new timer starts before this entry, so it fits only if it also ends after its own
        // start and before this entry starts.
        if (mOpenTime < openTime_1) {
            if (mCloseTime > mOpenTime && mCloseTime < openTime_1) {
                return true;
            }
            Logger.d("---------size = " + size + "--startTime_1 = " + openTime_1);
        } else if (mOpenTime > closeTime_1) {
            if ((size + 1) < removeSelectBarnLampMeshList.size()) {
                Logger.d("---------size = " + (size + 1));
                return prepareTimer((size + 1));
            } else {
                // At the last entry, an end below the start passes only if it is also below the
                // first entry's start. An end above the start passes.
                if (mCloseTime < mOpenTime) {
                    if (mCloseTime < firstStartTime) {
                        return true;
                    }
                    Logger.d("---#####------size = " + size + "--startTime_1 = " + openTime_1);
                } else if (mCloseTime > mOpenTime) {
                    return true;
                }
            }
        }

        // A start equal to this entry's start or end, a start inside this entry, or an end that
        // reaches this entry all count as a conflict.
        return false;
    }

    private void showTimeConflictDialog() {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .content(R.string.common_mix_241)
                .positiveText(R.string.common_group_024)
                .positiveColor(ContextCompat.getColor(this, R.color.blue_519DFC))
                .build();
        // The dialog is not shown on a window that is closing.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private String getTextViewContent(TextView tv) {
        return tv.getText().toString().trim();
    }

    /**
     * Observable.timer emits on RxJava's computation scheduler by default, so the callback runs
     * off the main thread. The isFinishing check skips the request once the screen is closing.
     */
    private void delayRequest(int delayTime, int timerId) {
        delayRequestSubscription = Observable.timer(delayTime, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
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
     * Delivered on the main thread. Replies for other timer ids are ignored, so only this timer's
     * read-back ends the loading state in this class.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBarnLampEvent(GetBarnLampEvent event) {
        if (isFinishing()) {
            return;
        }
        if (event != null && event.getBarnLampMesh() != null && mBarnLampMesh != null) {
            BarnLampMesh mesh = event.getBarnLampMesh();
            if (mesh.getTimerId() == mBarnLampMesh.getTimerId()) {
                dismissLoading();
                // MeshUtil.prepareTimer judges the returned times. If they pass, the screen closes
                // through onBackPressed with RESULT_OK.
                if (MeshUtil.prepareTimer(mesh.getStartHour(), mesh.getStartMin(), mesh.getEndHour(), mesh.getEndMin())) {
                    onBackPressed();
                } else {
                    showToast(R.string.socket019);
                }


            }
        }
    }

    /**
     * Shows a floating label with the seek bar's text while it is dragged and hides it on release.
     */
    private SeekBarRelativeLayout.OnSeekBarChangeListener seekBarChange = new SeekBarRelativeLayout.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, String str, int progress) {
            tvDialogProgress.setText(str);
        }

        @Override
        public void onStartTrackingTouch(String str) {
            tvDialogProgress.setVisibility(View.VISIBLE);
            tvDialogProgress.setText(str);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar, int progress) {
            tvDialogProgress.setVisibility(View.GONE);
        }
    };

    @Override
    public void onDestroy() {
        // Cancels a read-back that has not fired yet, before the base class tears down.
        unSubscribe(delayRequestSubscription);
        super.onDestroy();
    }
}
