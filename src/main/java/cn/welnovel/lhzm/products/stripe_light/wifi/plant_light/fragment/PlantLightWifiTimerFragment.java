/*
 * Shows a device's plant-light timers in a list and lets the user enable, disable, edit, add or
 * delete them, using GrowLightManager for the device's data and writes and MqttManager to request
 * its shadow. On init and on every resume, getTimers registers iotUpdateListener under the device
 * code and requests the shadow. The listener parses the reported scenes and alarms, refills
 * mTimerInfos in place and switches between the list, empty and failed views. Before a timer is
 * enabled, it is checked against the other timers and against the device's running countdown.
 * executeTaskTimeout starts a 5-second loading timer, which the listener cancels through
 * removeTimeoutTask when data arrives.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.plant_light.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.Spanned;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.PlantLightTimerAdapter;
import cn.welnovel.lhzm.api.iot.MqttManager;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.bean.TimerConfictBean;
import cn.welnovel.lhzm.dto.plant.PlantLightSceneDto;
import cn.welnovel.lhzm.dto.plant.PlantLightTimerDto;
import cn.welnovel.lhzm.ui.activity.mesh.PlantLightAddTimerActivity;
import cn.welnovel.lhzm.ui.fragment.base.BaseTimerFragment;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.TimerConflictUtils;
import cn.welnovel.lhzm.util.growlight.GrowLightManager;
import cn.welnovel.lhzm.util.growlight.GrowWIFiIotBean;
import cn.welnovel.lhzm.util.growlight.listener.IotUpdateListener;
import cn.welnovel.lhzm.util.growlight.util.GrowUtils;
import cn.welnovel.lhzm.util.growlight.util.ParseStringUtils;
import cn.welnovel.lhzm.widget.SettingDeviceButton;
import cn.welnovel.lhzm.widget.dialog.ConflictCenterDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseFragment;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 植物灯定时
 */
public class PlantLightWifiTimerFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Milliseconds executeTaskTimeout waits for a device reply before hiding the loading indicator
     * and reporting failure.
     */
    public static final int SHOWLOADING_TIMEOUT = 5000;
    @BindView(R.id.rv_timers)
    RecyclerView rvTimers;
    @BindView(R.id.empty_timing)
    TextView emptyTiming;
    @BindView(R.id.retrieve_timing)
    TextView retrieveTiming;
    @BindView(R.id.rl_unset_timing)
    RelativeLayout rlUnsetTiming;
    /**
     * Only one timeout is pending at a time: executeTaskTimeout cancels the previous one before
     * storing a new one, and removeTimeoutTask and onDestroy cancel it.
     */
    public Subscription timeoutSubscription;//超时任务
    /**
     * Set on every item click and read later by the conflict dialog's confirm callback and by
     * checkTimerAndCountdownConflict, so those act on the last clicked timer.
     */
    private MeshLightTimerInfo mEditTimerInfo;
    public PlantLightTimerAdapter mTimerAdapter;//定时适配器
    private ConflictCenterDialog mConflictCenterDialog;//冲突提示框
    /**
     * The adapter holds this same instance, so the listener must refill it with clear and addAll
     * rather than assign a new list. The whole list is also passed to the edit screen.
     */
    public CopyOnWriteArrayList<MeshLightTimerInfo> mTimerInfos;
    public DevicelistInfo.DeviceInfo mDeviceDto;//设备信息
    public Handler mHandler = new Handler();

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        initRecyclerView();
        // Starts the GET timeout before any data arrives. If no shadow update reaches the listener
        // within 5 seconds, the failed view with its retry link appears. The request itself is
        // sent from onResume through getTimers.
        executeTaskTimeout(BaseTimerFragment.LoadingType.GET);
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvTimers.setLayoutManager(linearLayoutManager);
        mTimerInfos = new CopyOnWriteArrayList<>();
        mTimerAdapter = new PlantLightTimerAdapter(mTimerInfos, mContext);
        mTimerAdapter.setOnItemChildClickListener(this);
        rvTimers.setAdapter(mTimerAdapter);
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_plant_light_timer;
    }

    /**
     * The retry link in the failed view sends the shadow request again through getTimers.
     */
    @OnClick({R.id.retrieve_timing})
    public void UIClick(View v) {
        switch (v.getId()) {
            case R.id.retrieve_timing:
                getTimers();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getTimers();
    }

    /**
     * Results arrive asynchronously in iotUpdateListener.update. Nothing is sent when there is no
     * device info.
     */
    private void getTimers(){
        if (mDeviceDto == null) {
            return;
        }
        String deviceCode = HomeUtil.getQueryDeviceCode(mDeviceDto);
        GrowLightManager.getInstance().addIotListener(deviceCode, iotUpdateListener);
        MqttManager.getInstance().getShadow(deviceCode);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Stored before the switch so the async dialog callback and the conflict checks see the
        // same timer.
        mEditTimerInfo = (MeshLightTimerInfo) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.ll_conent_click://点击整个item
                Bundle bundle = new Bundle();
                bundle.putSerializable("light_timers", mTimerInfos);
                bundle.putSerializable("edit_timer_info", mEditTimerInfo);
                startActivity(bundle, PlantLightAddTimerActivity.class);
                break;
            case R.id.open://打开或关闭定时开关
                SettingDeviceButton btn = (SettingDeviceButton) view;
                // State 1 means enabled. Turning a timer off needs no conflict check, and the
                // local state is changed first so the DTO built in setTimer carries the new value.
                if (mEditTimerInfo.getState() == 1) {
                    btn.setLoadingStart();
                    mEditTimerInfo.setState(0);
                    setTimer(mEditTimerInfo, false);
                } else {
                    // To enable a timer, it is first checked against the other timers. On an
                    // overlap, a toast shows the conflicting timer's hours and minutes, and the
                    // state and button stay unchanged.
                    MeshLightTimerInfo timerInfos = checkTimersConflict(mEditTimerInfo);
                    if (timerInfos != null) {
                        showToast(MeshLightUtils.getConflictDescribe(mContext, timerInfos.getStartHour(), timerInfos.getStartMin(), timerInfos.getEndHour(), timerInfos.getEndMin()));
                        return;
                    }
                    //定时和倒计时冲突
                    String deviceCode = HomeUtil.getQueryDeviceCode(mDeviceDto);
                    // The countdown check uses the cached shadow data and is skipped when none is
                    // cached yet.
                    GrowWIFiIotBean growWIFiIotBean = GrowLightManager.getInstance().getGrowLightData(deviceCode);
                    if (growWIFiIotBean != null) {
                        GrowWIFiIotBean.StateBeanX.ReportedBean.TimerBean countdown = growWIFiIotBean.getState().getReported().timer;
                        // getPts is treated as the countdown's end time in epoch seconds. On a
                        // conflict, the user decides in the dialog whether to drop the countdown.
                        if (checkTimerAndCountdownConflict(countdown.getPts())) {
                            showConflictDialog(countdown.getPts(), btn);
                            return;
                        }
                    }
                    btn.setLoadingStart();
                    mEditTimerInfo.setState(1);
                    setTimer(mEditTimerInfo, false);
                }
                break;
            // Delete starts a SET timeout and sends the removal. The list changes only when the
            // next shadow update reaches the listener, which also cancels the timeout.
            case R.id.tv_delete: // 删除
                executeTaskTimeout(BaseTimerFragment.LoadingType.SET);
                String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
                GrowLightManager.getInstance().removeTimer(deviceCode, mEditTimerInfo.getId());
                break;
        }
    }

    /**
     * lts is the number of seconds left on the countdown, so only a countdown still in the future
     * can conflict. For example, ts = now + 600 gives lts = 600 and runs the check, while a past
     * ts returns false. The timestamp is passed on in milliseconds. The date branch passes start
     * and end months one lower than the timer stores, unlike checkTimersConflict.
     */
    private boolean checkTimerAndCountdownConflict(long ts) {
        MeshLightTimerInfo timerInfos = mEditTimerInfo;
        long lts = ts - DateUtils.getTimeStampSecond();
        if ((int) lts > 0) {
            if (timerInfos.isWeekRepeate()) { //按星期判断
                TimerConfictBean.ConflictByCountdownAndWeek bean = new TimerConfictBean().new ConflictByCountdownAndWeek(ts * 1000L, timerInfos.getStartHour(), timerInfos.getStartMin(), timerInfos.getEndHour(), timerInfos.getEndMin(), timerInfos.getRepeate());
                return TimerConflictUtils.isConflictByCountdown(bean);
            } else {//按日期判断
                TimerConfictBean.ConflictByCountdownAndDate bean = new TimerConfictBean().new ConflictByCountdownAndDate(ts * 1000L, timerInfos.getStartYear(), timerInfos.getStartMonth() - 1, timerInfos.getStartDate(), timerInfos.getEndYear(), timerInfos.getEndMonth() - 1, timerInfos.getEndDate(), timerInfos.getStartHour(), timerInfos.getStartMin(), timerInfos.getEndHour(), timerInfos.getEndMin());
                return TimerConflictUtils.isConflictByCountdown(bean);
            }
        }
        return false;
    }

    /**
     * Hides any loading indicator and allows only one dialog at a time. Confirm enables the edited
     * timer and sends it with removeCountdown true. Cancel leaves the timer and the button as they
     * were.
     */
    public void showConflictDialog(long ts, final SettingDeviceButton btn) {
        dismissLoading();
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            return;
        }
        // ts is in seconds, so it is multiplied by 1000 to get Date milliseconds before formatting
        // as hour and minute.
        String time = DateUtils.formatHourMinute(new Date(ts * 1000L));
        String format = String.format(getString(R.string.socket103), time);
        mConflictCenterDialog = new ConflictCenterDialog(mContext, format, new ConflictCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                btn.setLoadingStart();
                mEditTimerInfo.setState(1);
                setTimer(mEditTimerInfo, true);
            }

            @Override
            public void onCancel() {

            }
        });
        mConflictCenterDialog.show();
    }

    /**
     * 更新定时，可选删除倒计时
     *
     * @param removeCountdown 是否删除倒数定时
     */
    private void setTimer(MeshLightTimerInfo timer, boolean removeCountdown) {
        // When removeCountdown is set, the countdown removal is sent before the timer update.
        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        if (removeCountdown) {
            GrowLightManager.getInstance().removeCountdown(deviceCode, "off");
        }
        // Copies every field of the timer, including its existing id and the new state, into the
        // DTO that addTimer sends to the device.
        PlantLightTimerDto dto = new PlantLightTimerDto();
        dto.setId(timer.getId());
        dto.setState(timer.getState());
        dto.setStartH(timer.getStartHour());
        dto.setStartM(timer.getStartMin());
        dto.setEndH(timer.getEndHour());
        dto.setEndM(timer.getEndMin());
        dto.setRepeat(timer.getRepeate());
        dto.setSceneId(timer.getSceneId());
        dto.setMonth(timer.getMonth());
        dto.setDate(timer.getDate());
        dto.setDays(timer.getDays());
        LogUtil.e("==updateShadow======addTimerByScene========"+dto);
        GrowLightManager.getInstance().addTimer(deviceCode, dto);
    }


    /**
     * Refuses a sixth timer. Unlike an item click, it passes only the existing list and no
     * edit_timer_info to the add screen.
     */
    public void addTimer() {
        if (mTimerInfos.size() >= 5) {//定时最多支持5个
            showToast(R.string.barn019);
            return;
        }
        //传入已存在的定时所有信息
        Bundle bundle = new Bundle();
        bundle.putSerializable("light_timers", mTimerInfos);
        startActivity(bundle, PlantLightAddTimerActivity.class);
    }

    @Override
    public void onDestroy() {
        // Cancels the timeout and removes the listener so that no async callback touches this
        // fragment's views after it is destroyed.
        super.onDestroy();
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            mConflictCenterDialog.dismiss();
        }
        unSubscribe(timeoutSubscription);
        GrowLightManager.getInstance().removeIotListener(iotUpdateListener);
    }

    /**
     * 设置loading超时任务
     */
    public void executeTaskTimeout(final BaseTimerFragment.LoadingType type) {
        // Cancelling first keeps a single pending timeout. When it fires on the main thread, GET
        // shows the failed view and SET shows a toast. Calling removeTimeoutTask in time prevents
        // both.
        unSubscribe(timeoutSubscription);
        showLoading();
        timeoutSubscription = Observable.timer(SHOWLOADING_TIMEOUT, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                dismissLoading();
                switch (type) {
                    case GET:
                        setViewLoadFailed();
                        break;
                    case SET:
                        showToast(R.string.common_mix_123);
                        break;
                }
            }
        });
    }

    //删除超时任务
    public void removeTimeoutTask() {
        // Called by the listener as soon as any shadow update arrives, before the data is parsed.
        dismissLoading();
        unSubscribe(timeoutSubscription);
    }


    public void setViewEmpty() {
        // Async callbacks can arrive after destroy, so each view setter returns early once
        // mDestroy is set.
        if (mDestroy) return;
        rvTimers.setVisibility(View.GONE);
        rlUnsetTiming.setVisibility(View.VISIBLE);
        emptyTiming.setVisibility(View.VISIBLE);
        retrieveTiming.setVisibility(View.GONE);
    }


    private void setViewLoadSuccess() {
        if (mDestroy) return;
        rvTimers.setVisibility(View.VISIBLE);
        rlUnsetTiming.setVisibility(View.GONE);
    }

    /**
     * Shows the retry link in place of the empty text. Its string is chosen by HomeUtil.isProLamp
     * and parsed from HTML, so markup in the resource renders.
     */
    private void setViewLoadFailed() {
        if (mDestroy) return;
        rvTimers.setVisibility(View.GONE);
        rlUnsetTiming.setVisibility(View.VISIBLE);
        emptyTiming.setVisibility(View.GONE);
        retrieveTiming.setVisibility(View.VISIBLE);
        String format;
        if (HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory())) {
            format = String.format(getString(R.string.common_mix_500));
        } else {
            format = String.format(getString(R.string.common_mix_338));
        }
        Spanned spanned = StringUtil.getFromHtmlString(format);
        retrieveTiming.setText(spanned);
    }

    //检查与已有定时是否冲突，返回冲突的定时
    private MeshLightTimerInfo checkTimersConflict(MeshLightTimerInfo timerInfo) {
        // Skips the entry with the same id so a timer never conflicts with itself. Every other
        // timer is compared whatever its state. Mixed date and week pairs always pass the
        // date-based timer first. Returns the first conflicting timer, or null.
        if (mTimerInfos == null) {
            return null;
        }
        for (MeshLightTimerInfo info : mTimerInfos) {
            if (info.getId() == timerInfo.getId()) {
                continue;
            }
            boolean isConflict;
            if (timerInfo.isWeekRepeate()) {
                if (info.isWeekRepeate()) {
                    isConflict = TimerConflictUtils.isConflictByWeekAndWeek(new TimerConfictBean().new ConflictByWeekAndWeek(info.getStartHour(), info.getStartMin(), info.getEndHour(), info.getEndMin(), info.getRepeate(), timerInfo.getStartHour(), timerInfo.getStartMin(), timerInfo.getEndHour(), timerInfo.getEndMin(), timerInfo.getRepeate()));
                } else {
                    isConflict = TimerConflictUtils.isConflictByDateAndWeek(new TimerConfictBean().new ConflictByDateAndWeek(info.getStartYear(), info.getStartMonth(), info.getStartDate(), info.getEndYear(), info.getEndMonth(), info.getEndDate(), info.getStartHour(), info.getStartMin(), info.getEndHour(), info.getEndMin(), timerInfo.getStartHour(), timerInfo.getStartMin(), timerInfo.getEndHour(), timerInfo.getEndMin(), timerInfo.getRepeate()));
                }
            } else {
                if (info.isWeekRepeate()) {
                    isConflict = TimerConflictUtils.isConflictByDateAndWeek(new TimerConfictBean().new ConflictByDateAndWeek(timerInfo.getStartYear(), timerInfo.getStartMonth(), timerInfo.getStartDate(), timerInfo.getEndYear(), timerInfo.getEndMonth(), timerInfo.getEndDate(), timerInfo.getStartHour(), timerInfo.getStartMin(), timerInfo.getEndHour(), timerInfo.getEndMin(), info.getStartHour(), info.getStartMin(), info.getEndHour(), info.getEndMin(), info.getRepeate()));
                } else {
                    isConflict = TimerConflictUtils.isConflictByDateAndData(new TimerConfictBean().new ConflictByDateAndData(info.getStartYear(), info.getStartMonth(), info.getStartDate(), info.getEndYear(), info.getEndMonth(), info.getEndDate(), info.getStartHour(), info.getStartMin(), info.getEndHour(), info.getEndMin(), timerInfo.getStartYear(), timerInfo.getStartMonth(), timerInfo.getStartDate(), timerInfo.getEndYear(), timerInfo.getEndMonth(), timerInfo.getEndDate(), timerInfo.getStartHour(), timerInfo.getStartMin(), timerInfo.getEndHour(), timerInfo.getEndMin()));
                }
            }
            if (isConflict) {
                return info;
            }
        }
        return null;
    }


    private IotUpdateListener iotUpdateListener = new IotUpdateListener() {
        @Override
        public void update(String productUuid, GrowWIFiIotBean growBeanData) {
            // Cancels the timeout first, so loading is hidden even when parsing below returns
            // early.
            removeTimeoutTask();
            List<PlantLightSceneDto> plantLightSceneDtos = ParseStringUtils.parseSceneList(growBeanData.getState().getReported().scene);
            Map<Integer, String> sceneMap = new HashMap<>();
            String sceneName;
            for (PlantLightSceneDto dto : plantLightSceneDtos) {
                // Scene names prefer GrowUtils' default name for the id and fall back to the
                // reported name when that is empty.
                sceneName = GrowUtils.getDefaultNameById(mContext, dto.getId());
                sceneMap.put(dto.getId(), StringUtil.isEmpty(sceneName) ? dto.getName() : sceneName);
            }
            List<PlantLightTimerDto> list = ParseStringUtils.parseTimerList(growBeanData.getState().getReported().alarm);
            // If the alarm list or the converted list is null, the current list and views stay as
            // they were.
            if (list == null) return;
            ArrayList<MeshLightTimerInfo> timerInfos = TimerConflictUtils.getTimersByIolDate(list, sceneMap);
            if (timerInfos == null) {
                return;
            }
            // An empty result shows the empty view, and anything else shows the list.
            mTimerInfos.clear();
            mTimerInfos.addAll(timerInfos);
            mTimerAdapter.notifyDataSetChanged();
            if (mTimerInfos.isEmpty()) {
                setViewEmpty();
            } else {
                setViewLoadSuccess();
            }
        }
    };

}
