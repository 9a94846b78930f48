/*
 * Edits one lamp timer, either an existing entry picked by position from the list passed in the
 * bundle or a new one, and writes it to the mesh device. The bundle's list is copied twice: one
 * copy is used to pick a free timer id, the other has the edited entry removed and is used for
 * overlap checks. Picking a start or end time creates the timer object if needed and records
 * comparable values in mOpenTime and mCloseTime. Saving validates these, sends the timer with the
 * seek bar values, then after two seconds asks the device for it back. The reply arrives as a
 * GetBarnLampEvent, and a matching, valid reply closes the screen with RESULT_OK.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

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

public class BarnLampAddTimerActivity extends BaseActivity {
    /**
     * Every timer passed in, used only to find which timer ids are already taken.
     */
    private List<BarnLampMesh> mBarnLampMeshList = new ArrayList<>();
    /**
     * The other timers, which a save checks the new range against for overlap.
     */
    private List<BarnLampMesh> removeSelectBarnLampMeshList = new ArrayList<>();
    /**
     * Index of the edited timer in both lists; -1 leaves the screen in add mode.
     */
    private int mSelectPos = -1;
    /**
     * Two values for the colour temperature bar, applied only when exactly two are supplied.
     */
    private List<Integer> vernierValue;
    /**
     * Start value of the first entry checked by prepareTimer, used for a range whose close value
     * is below its open value.
     */
    private int firstStartTime;
    /**
     * The timer being edited; stays null for a new timer until a start or end time is picked.
     */
    private BarnLampMesh mBarnLampMesh;
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    private Subscription delayRequestSubscription;
    private DevicelistInfo.DeviceInfo deviceInfo;

    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_opening_time)
    TextView tvOpeningTime;
    @BindView(R.id.tv_closing_time)
    TextView tvClosingTime;
    @BindView(R.id.rl_manual_brightness)
    SeekBarRelativeLayout rlBrightnessSeekBar;
    @BindView(R.id.rl_color_temperature_seek_bar)
    SeekBarRelativeLayout rlColorTempSeekBar;
    @BindView(R.id.tv_dialog_progress)
    TextView tvDialogProgress;
    @BindView(R.id.rl_opening_time_btn)
    RelativeLayout rlOpeningTimeBtn;
    @BindView(R.id.rl_closing_time_btn)
    RelativeLayout rlClosingTimeBtn;

    private SelectTimerPopupView openTimePopView;
    private SelectTimerPopupView closeTimePopView;

    /**
     * Values from MeshUtil.getTimerStartOrEndTime for the chosen start and end; both stay 0 until
     * loaded or picked, and only their order and equality are used.
     */
    private int mOpenTime;
    private int mCloseTime;

    @Override
    protected int getViewId() {
        return R.layout.activity_barn_lamp_add_timer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        if (bundle != null) {
            vernierValue = (ArrayList<Integer>) bundle.getSerializable("barn_lamp_vernier_value");
            mSelectPos = bundle.getInt("position");
            mBarnLampMeshList.addAll(bundle.getParcelableArrayList("barn_lamp_timer_list"));
            // Filled from the same bundle list as mBarnLampMeshList, so mSelectPos names the same
            // entry in both until updateUI removes it from this one.
            removeSelectBarnLampMeshList.addAll(bundle.getParcelableArrayList("barn_lamp_timer_list"));

        }
    }

    /**
     * Brightness 100 and colour temperature 50 are set first as defaults for a new timer; updateUI
     * then overwrites them when an existing timer is loaded.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(getText(R.string.socket031));
        deviceInfo = MyApplication.getApp().getDeviceInfo();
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
     * Creates the timer lazily with the lowest free id, so whichever time is picked first, start
     * or end, has an object to write into.
     */
    private void createBarnLampMesh(){
        if (mBarnLampMesh == null){
            mBarnLampMesh = new BarnLampMesh();
            int timerId = getUnusedTimerId();
            mBarnLampMesh.setTimerId(timerId);
        }
    }

    /**
     * Returns the smallest id from 1 to 5 that no passed-in timer uses; when all five are taken
     * the loop ends with lastAddFavoriteId at 5, and that is returned. For ids {1, 2} the loop
     * breaks at 3; for ids {2} it breaks at 1, and the final check returns lastAddFavoriteId,
     * still 1.
     */
    private int getUnusedTimerId() {
        int addTimerId = 1;
        int lastAddFavoriteId = addTimerId;
        for (int i = 1; i < 6; i++) {
            if (!foundTimerId(i)) {
                addTimerId = i;
                break;
            }
            lastAddFavoriteId = i;

        }
        if (addTimerId == 1) {
            addTimerId = lastAddFavoriteId;
        }
        Logger.d("BarnLampAddTimerActivity---addTimerId = " + addTimerId);
        return addTimerId;
    }

    /**
     * Linear scan by timer id; an empty list means no id is taken.
     */
    private boolean foundTimerId(int timerId) {
        if (!ListUtil.isEmpty(mBarnLampMeshList)) {
            for (BarnLampMesh favorite : mBarnLampMeshList) {
                if (favorite.getTimerId() == timerId)
                    return true;
            }
        }
        return false;
    }

    /**
     * Loads the timer at mSelectPos into the fields and views; does nothing in add mode, on an
     * empty list or on an out-of-range index.
     */
    private void updateUI(){
        if (mSelectPos == -1){
            return;
        }
        if (ListUtil.isEmpty(mBarnLampMeshList)){
            return;
        }
        if (mSelectPos < mBarnLampMeshList.size()){
            mBarnLampMesh = mBarnLampMeshList.get(mSelectPos);
            Logger.d("mBarnLampMesh = "+mBarnLampMesh);
            // Removes by index (the int overload), so the edited timer is not checked against
            // itself on save.
            removeSelectBarnLampMeshList.remove(mSelectPos);
            if (mBarnLampMesh != null){
                mOpenTime = MeshUtil.getTimerStartOrEndTime(mBarnLampMesh.getStartHour(), mBarnLampMesh.getStartMin());
                mCloseTime = MeshUtil.getTimerStartOrEndTime(mBarnLampMesh.getEndHour(), mBarnLampMesh.getEndMin());
                tvOpeningTime.setText(MeshUtil.getTimeText(this, mBarnLampMesh.getStartHour(), mBarnLampMesh.getStartMin()));
                updateEndTimeUI();

                // Brightness is clamped to 0–100 before it reaches the bar, so a stored 120 shows
                // as 100; colour temperature is passed as stored.
                int brightness = mBarnLampMesh.getBrightness();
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

    /**
     * Needs mBarnLampMesh to be set; both callers load or create it first.
     */
    private void updateEndTimeUI() {
        StringBuffer sb = new StringBuffer();
        sb.append(MeshUtil.getTimeText(this, mBarnLampMesh.getEndHour(),
                mBarnLampMesh.getEndMin()));
        tvClosingTime.setText(sb.toString());
    }

    private void hideInput(View view) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Both back paths and a confirmed save end here, always reporting RESULT_OK with an empty
     * intent; AppManager's finishActivity runs before the normal back handling.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent());
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    /**
     * Moves the start picker's wheels to the stored time; nothing happens while no timer exists
     * yet.
     */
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
                // 开始时间
                hideInput(view);
                // The dialog result records the comparison value and writes hour and minute into
                // the timer, creating the timer first if it is new.
                DialogUtil.showSelectTimeDialog(this, new DialogUtil.OnBtnSelecetTimeListener() {

                    @Override
                    public void onSelectTime(int hour, int minute) {
                        mOpenTime = MeshUtil.getTimerStartOrEndTime(hour, minute);
                        createBarnLampMesh();
                        mBarnLampMesh.setStartHour(hour);
                        mBarnLampMesh.setStartMin(minute);
                        tvOpeningTime.setText(MeshUtil.getTimeText(BarnLampAddTimerActivity.this, hour, minute));
                    }
                });
                break;
            case R.id.rl_closing_time_btn:
                // 结束时间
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
                // Saving is refused unless device info is loaded and either the device or its
                // gateway is online.
                if (deviceInfo == null || (!deviceInfo.isDeviceOnLine() && !deviceInfo.isGatewayOnLine()))
                    showToast(R.string.common_mix_142);
                else
                    saveTimer();
                break;
        }
    }

    /**
     * Rejects an end before the start, then runs the shared checks, then shows the loading state,
     * copies the seek bar values into the timer and sends it. The loading state is cleared only
     * when the matching read-back event arrives.
     */
    private void saveTimer() {
        if (mCloseTime < mOpenTime) {
            showToast(R.string.common_frame_179);
            return;
        }
        if (!prepareSaveTimer())
            return;
        showLoading();
        mBarnLampMesh.setBrightness(rlBrightnessSeekBar.getProcess());
        mBarnLampMesh.setColorTemp(rlColorTempSeekBar.getProcess());
        Logger.d("-----------saveTimer---------mBarnLampMesh = " + mBarnLampMesh);
        // The mesh address is stored as text and parsed to an int here; prepareSaveTimer has
        // already rejected an empty one.
        BarnLampMeshClient.getInstance().setBarnLampInfo(Integer.parseInt(deviceInfo.getMeshAddress()),
                2, mBarnLampMesh.getStartHour(), mBarnLampMesh.getStartMin(),
                mBarnLampMesh.getEndHour(), mBarnLampMesh.getEndMin(), mBarnLampMesh.getTimerId(),
                mBarnLampMesh.getBrightness(), mBarnLampMesh.getColorTemp()
                , deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
        // Reads the same timer id back after two seconds to confirm what the device stored.
        delayRequest(2000, mBarnLampMesh.getTimerId());
    }

    /**
     * Checks in order: a mesh address, non-empty start and end labels, a start different from the
     * end, then no overlap with the other timers. Each failed check shows its own message, and an
     * overlap shows a dialog instead.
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
        if (ListUtil.isEmpty(removeSelectBarnLampMeshList)) {
            return true;
        } else {
            if (prepareTimer(0)) {
                return true;
            } else {
                showTimeConflictDialog();
                return false;
            }
        }
    }

    /**
     * Walks the other timers from index size. If the new start is before the entry's start, the
     * new range must also close after it opens and before that start. If the new start is after
     * the entry's end, it moves to the next entry; at the last one it accepts a close above the
     * open or, when the close is below the open, a close below the first entry's start. A start
     * inside the entry's range is refused. Example with entries 480–600 and 840–960: 660–720
     * passes entry 0 (660 > 600) and fits before 840, so true; 540–700 starts inside entry 0, so
     * false.
     */
    private boolean prepareTimer(int size) {
        BarnLampMesh mMeshRgbTimer = removeSelectBarnLampMeshList.get(size);
        int startTime_1 = MeshUtil.getTimerStartOrEndTime(mMeshRgbTimer.getStartHour(),
                mMeshRgbTimer.getStartMin());
        int endTime_1 = MeshUtil.getTimerStartOrEndTime(mMeshRgbTimer.getEndHour(),
                mMeshRgbTimer.getEndMin());
        if (size == 0)
            firstStartTime = startTime_1;
        if (mOpenTime < startTime_1) {
            if (mCloseTime > mOpenTime && mCloseTime < startTime_1) {
                return true;
            } else {
                Logger.d("---------size = " + size + "--startTime_1 = " + startTime_1);
                return false;
            }
        } else if (mOpenTime > endTime_1) {
            if (size + 1 < removeSelectBarnLampMeshList.size()) {
                Logger.d("---------size = " + (size + 1));
                return prepareTimer(size + 1);
            } else {
                if (mCloseTime < mOpenTime) {
                    if (mCloseTime < firstStartTime) {
                        return true;
                    } else {
                        Logger.d("---#####------size = " + size + "--startTime_1 = " + startTime_1);
                        return false;
                    }
                } else if (mCloseTime > mOpenTime) {
                    return true;
                }

            }
        }
        return false;
    }

    /**
     * The dialog is shown only while the activity is not finishing, since it needs a live window.
     */
    private void showTimeConflictDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        MaterialDialog materialDialog = builder.content(R.string.common_mix_241)
                .positiveText(R.string.common_group_024)
                .positiveColor(ContextCompat.getColor(this, R.color.blue_519DFC)).build();

        if (!this.isFinishing())
            materialDialog.show();

    }

    private String getTextViewContent(TextView textView) {
        return textView.getText().toString().trim();
    }

    /**
     * While a bar is dragged, tvDialogProgress shows the bar's text label, and it is hidden again
     * on release. The timer takes its values from the bars only at save time.
     */
    private SeekBarRelativeLayout.OnSeekBarChangeListener seekBarChange = new SeekBarRelativeLayout.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, String text, int progress) {
            tvDialogProgress.setText(text);
        }

        @Override
        public void onStartTrackingTouch(String text) {
            tvDialogProgress.setVisibility(View.VISIBLE);
            tvDialogProgress.setText(text);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar, int progress) {
            tvDialogProgress.setVisibility(View.GONE);
        }
    };

    /**
     * Observable.timer emits once on RxJava's computation scheduler, so the read-back request is
     * sent off the main thread. The subscription is kept so onDestroy can cancel it.
     */
    private void delayRequest(int delayMillis, int barnLampId) {
        delayRequestSubscription = Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (isFinishing()) return;
                        BarnLampMeshClient.getInstance().getBarnLampInfo(Integer.parseInt(deviceInfo.getMeshAddress())
                                , barnLampId, deviceInfo.isDeviceOnLine(),
                                deviceInfo.isGatewayOnLine());
                    }
                });
    }

    /**
     * Delivered on the main thread. Replies for other timer ids are ignored, so the loading state
     * stays up until the timer just written is read back. A reply that MeshUtil.prepareTimer
     * rejects shows an error and keeps the screen open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBarnLampEvent(GetBarnLampEvent event) {
        if (this.isFinishing())
            return;
        if (event == null || event.getBarnLampMesh() == null || mBarnLampMesh == null)
            return;
        BarnLampMesh mesh = event.getBarnLampMesh();
        if (mesh.getTimerId() == mBarnLampMesh.getTimerId()) {
            dismissLoading();
            if (MeshUtil.prepareTimer(mesh.getStartHour(), mesh.getStartMin(), mesh.getEndHour(), mesh.getEndMin())) {
                onBackPressed();
            }else {
                showToast(R.string.socket019);
            }
        }
    }

    /**
     * Hands the pending read-back subscription to unSubscribe before the base teardown.
     */
    @Override
    public void onDestroy() {
        unSubscribe(delayRequestSubscription);
        super.onDestroy();
    }
}
