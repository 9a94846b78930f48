/*
 * Shows a grow light's timer list, built from the device shadow, and lets the user open a timer
 * for editing, switch it on or off, or delete it. init takes the device from the application,
 * builds the list and starts a loading timeout; onResume registers iotUpdateListener and requests
 * the shadow, and each shadow update cancels the timeout and refills the list in place. Switching
 * a timer on first checks overlap with the other timers, then checks against the shadow's
 * countdown, possibly through a dialog. Changes go out through GrowLightManager and come back as
 * shadow updates. mEditTimerInfo is shared state, set by onItemChildClick before the conflict
 * check and dialog read it.
 */
package cn.welnovel.lhzm.ui.fragment.plantLight;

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
  * @描述 定时
  */
            public class PlantLightTimerFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {


    /**
     * Milliseconds executeTaskTimeout waits for a shadow update before it gives up and drops the
     * loading indicator.
     */
    public static final int SHOWLOADING_TIMEOUT = 5000;

    public Handler mHandler = new Handler();


    @BindView(R.id.rv_timers)
    RecyclerView rvTimers;
    @BindView(R.id.empty_timing)
    TextView emptyTiming;
    @BindView(R.id.retrieve_timing)
    TextView retrieveTiming;
    @BindView(R.id.rl_unset_timing)
    RelativeLayout rlUnsetTiming;


    /**
     * The same list object is held by the adapter and passed to the edit screen, so it is only
     * ever cleared and refilled, never replaced; the copy-on-write list lets checkTimersConflict
     * iterate a snapshot.
     */
    public CopyOnWriteArrayList<MeshLightTimerInfo> mTimerInfos;

    public PlantLightTimerAdapter mTimerAdapter;

    /**
     * Taken once in init; while it is null getTimers does nothing.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;


    /**
     * Kept so a second dialog is not stacked on one that is still showing.
     */
    private ConflictCenterDialog mConflictCenterDialog;

    /**
     * Pending timeout; each executeTaskTimeout replaces it, and removeTimeoutTask and onDestroy
     * cancel it.
     */
    public Subscription timeoutSubscription;


    @Override
    protected int getViewId() {
                    return R.layout.fragment_plant_light_timer;
                    }

    @Override
    protected void init(Bundle savedInstanceState) {
                    mDeviceDto = MyApplication.getApp().getDeviceInfo();
                    initRecyclerView();
                    // Starts the GET timeout before onResume sends the request, so five seconds
                    // without a shadow update ends in the load-failed view.
                    executeTaskTimeout(BaseTimerFragment.LoadingType.GET);

                    }

    private void initRecyclerView() {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    rvTimers.setLayoutManager(linearLayoutManager);
                    this.mTimerInfos = new CopyOnWriteArrayList<>();
                    // The adapter gets the same list object that iotUpdateListener later clears
                    // and refills.
                    this.mTimerAdapter = new PlantLightTimerAdapter(this.mTimerInfos, mContext);
                    this.mTimerAdapter.setOnItemChildClickListener(this);
                    rvTimers.setAdapter(this.mTimerAdapter);
                    }


    @Override
    public void onResume() {
                    super.onResume();
                    // Requests the shadow on every resume, so changes made on the edit screen show
                    // once the user comes back.
                    getTimers();
                    }

    /**
      * @描述 获取定时数据
      */
            private void getTimers() {
                    if (this.mDeviceDto == null) {
                    return;
                    }

                    // The device code keys both the listener registration and the shadow request,
                    // so updates for this device reach iotUpdateListener.
                    String deviceCodeStr = HomeUtil.getQueryDeviceCode(this.mDeviceDto);
                    GrowLightManager.getInstance().addIotListener(deviceCodeStr, iotUpdateListener);
                    //请求设备影子数据
                    MqttManager.getInstance().getShadow(deviceCodeStr);
                    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Stored before the switch because checkTimerAndCountdownConflict and the
                    // dialog's confirm callback read this field rather than taking a parameter.
                    this.mEditTimerInfo = (MeshLightTimerInfo) adapter.getItem(position);
                    switch (view.getId()) {
                    case R.id.ll_conent_click:
                    Bundle bundle = new Bundle();
                    // Both the whole list and the tapped timer go out under the keys light_timers
                    // and edit_timer_info.
                    bundle.putSerializable("light_timers", mTimerInfos);
                    bundle.putSerializable("edit_timer_info", this.mEditTimerInfo);
                    startActivity(bundle, PlantLightAddTimerActivity.class);
                    break;
                    case R.id.open:
                    SettingDeviceButton recyclerImg = (SettingDeviceButton) view;
                    // State 1 is on; switching off needs no conflict check, so loading starts, the
                    // state is set to 0 and the timer is sent.
                    if (this.mEditTimerInfo.getState() == 1) {
                    recyclerImg.setLoadingStart();
                    //关闭
                    this.mEditTimerInfo.setState(0);
                    setTimer(this.mEditTimerInfo, false);
                    } else {
                    //去开
                    MeshLightTimerInfo conflictTimer = this.checkTimersConflict(this.mEditTimerInfo);
                    if (conflictTimer != null) {
                    String text = MeshLightUtils.getConflictDescribe(mContext, conflictTimer.getStartHour(), conflictTimer.getStartMin(), conflictTimer.getEndHour(), conflictTimer.getEndMin());
                    showToast(text);
                    return;
                    } else {
                    String deviceCodeStr = HomeUtil.getQueryDeviceCode(this.mDeviceDto);
                    GrowWIFiIotBean deviceShadowDto = GrowLightManager.getInstance().getGrowLightData(deviceCodeStr);
                    // With no cached shadow the countdown check is skipped and the timer is
                    // switched on directly.
                    if (deviceShadowDto != null) {
                    GrowWIFiIotBean.StateBeanX.ReportedBean.TimerBean timer_press = deviceShadowDto.getState().getReported().timer;
                    // A future countdown that clashes opens the dialog instead; only its confirm
                    // switches the timer on, and it also clears the countdown.
                    if (checkTimerAndCountdownConflict(timer_press.getPts())) {
                    showConflictDialog(timer_press.getPts(), recyclerImg);
                    return;
                    }
                    }
                    }
                    recyclerImg.setLoadingStart();
                    // The list item itself is changed before sending; the next shadow update
                    // replaces it with the device's copy.
                    this.mEditTimerInfo.setState(1);
                    this.setTimer(this.mEditTimerInfo, false);
                    }
                    break;
                    case R.id.tv_delete:
                    // SET timeout: if no shadow update arrives within five seconds a toast is
                    // shown, and the list stays as it was.
                    this.executeTaskTimeout(BaseTimerFragment.LoadingType.SET);
                    String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(this.mDeviceDto);
                    //删除定时
                    GrowLightManager.getInstance().removeTimer(deviceCode, this.mEditTimerInfo.getId());
                    default:
                    break;
                    }


                    }

    /**
      * @描述 检查定时和倒计时是否冲突
      */
            private boolean checkTimerAndCountdownConflict(long nextTimeStamp) {
                    MeshLightTimerInfo timerInfo = mEditTimerInfo;
                    long currentTimeStamp = DateUtils.getTimeStampSecond();
                    // pts and now are both in seconds; only a countdown still in the future
                    // counts, e.g. pts at now + 600 gives 600 and is checked, while zero or a past
                    // pts returns false.
                    int distanceTimestamp = (int) (nextTimeStamp - currentTimeStamp);
                    if (distanceTimestamp > 0) {
                    if (timerInfo.isWeekRepeate()) {
                    // Weekly timers are checked by hours, minutes and repeat days; the seconds
                    // timestamp is scaled by 1000 to milliseconds.
                    return TimerConflictUtils.isConflictByCountdown(new TimerConfictBean().new ConflictByCountdownAndWeek(nextTimeStamp * 1000l, timerInfo.getStartHour(), timerInfo.getStartMin(), timerInfo.getEndHour(), timerInfo.getEndMin(), timerInfo.getRepeate()));
                    } else {
                    // Date timers pass their months minus one, so a stored month 3 goes in as 2;
                    // the conflict check in checkTimersConflict passes months unchanged.
                    return TimerConflictUtils.isConflictByCountdown(new TimerConfictBean().new ConflictByCountdownAndDate(nextTimeStamp * 1000l, timerInfo.getStartYear(), timerInfo.getStartMonth() - 1, timerInfo.getStartDate(), timerInfo.getEndYear(), timerInfo.getEndMonth() - 1, timerInfo.getEndDate(), timerInfo.getStartHour(), timerInfo.getStartMin(), timerInfo.getEndHour(), timerInfo.getEndMin()));
                    }
                    }
                    return false;
                    }


    /**
      * @描述 显示定时和倒计时冲突提示框
      */
            public void showConflictDialog(long nextTimeStamp, SettingDeviceButton mPlantSwitchBt) {
                    // Loading is dismissed even when an existing dialog makes this return early.
                    dismissLoading();
                    if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
                    return;
                    }
                    // The countdown's seconds timestamp becomes a Date through milliseconds and
                    // its hour and minute fill the socket103 text.
                    String time = DateUtils.formatHourMinute(new Date(nextTimeStamp * 1000l));
                    String format = getString(R.string.socket103);
                    String desc = String.format(format, time);
                    mConflictCenterDialog = new ConflictCenterDialog(mContext, desc, new ConflictCenterDialog.OnClickListener() {
                    @Override
                    public void onConfirm() {
                    // Same steps as a direct switch-on, but setTimer is told to clear the
                    // countdown first.
                    mPlantSwitchBt.setLoadingStart();
                    mEditTimerInfo.setState(1);
                    setTimer(mEditTimerInfo, true);
                    }

                    // Cancel leaves the button and the timer's state untouched.
                    @Override
                    public void onCancel() {

                    }
                    });
                    mConflictCenterDialog.show();
                    }


    /**
     * Optionally removes the countdown, then copies the timer's fields, including its id and
     * scene, into a PlantLightTimerDto and sends it with addTimer; the result arrives later
     * through iotUpdateListener.
     */
    private void setTimer(MeshLightTimerInfo timerInfo, boolean isClearCountdown) {
                    String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(this.mDeviceDto);
                    if (isClearCountdown) {
                    //清除倒计时
                    GrowLightManager.getInstance().removeCountdown(deviceCode, "off");
                    }
                    //转为定时数据
                    PlantLightTimerDto edittimer = new PlantLightTimerDto();
                    edittimer.setId(timerInfo.getId());
                    edittimer.setState(timerInfo.getState());
                    edittimer.setStartH(timerInfo.getStartHour());
                    edittimer.setStartM(timerInfo.getStartMin());
                    edittimer.setEndH(timerInfo.getEndHour());
                    edittimer.setEndM(timerInfo.getEndMin());
                    edittimer.setRepeat(timerInfo.getRepeate());
                    edittimer.setSceneId(timerInfo.getSceneId());
                    // The month field is the month count from getMonth, not the timer's own month.
                    edittimer.setMonth(getMonth(timerInfo));
                    edittimer.setDate(timerInfo.getDate());
                    edittimer.setDays(timerInfo.getDays());
                    LogUtil.e("==updateShadow======addTimerByScene========"+edittimer);
                    //发送设置
                    GrowLightManager.getInstance().addTimer(deviceCode,edittimer);
                    }



                    /**
                     * Counts months from January 2021: (year − 2021) × 12 + month − 1, so 2021
                     * January gives 0 and 2022 March gives 12 + 2 = 14; it pairs the start year
                     * with getMonth.
                     */
                    public int getMonth(MeshLightTimerInfo timer){
                    return (timer.getStartYear()-2021)*12+timer.getMonth()-1;
                    }

                    /**
                     * The timer last tapped in the list.
                     */
                    private MeshLightTimerInfo mEditTimerInfo;

    /**
     * Retry re-registers the listener and requests the shadow again, but starts no new timeout.
     */
    @OnClick(R.id.retrieve_timing)
    public void UIClick(View view) {
                    switch (view.getId()) {
                    case R.id.retrieve_timing:
                    getTimers();
                    break;
                    default:
                    break;
                    }

                    }

            /**
             * At most five timers: with five or more a toast is shown and the add screen is not
             * opened.
             */
            public void addTimer() {
                    if (this.mTimerInfos.size() >= 5) {
                    this.showToast(R.string.barn019);
                    return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("light_timers", mTimerInfos);
                    startActivity(bundle, PlantLightAddTimerActivity.class);
                    }


    /**
      * 效验是否存在冲突
      *
      * @param timerInfo 传进来编辑的数据
      */
            private MeshLightTimerInfo checkTimersConflict(MeshLightTimerInfo timerInfo) {
                    if (mTimerInfos == null) {
                    return null;
                    }
                    for (MeshLightTimerInfo info : mTimerInfos) {
                    //本身
                    if (info.getId() == timerInfo.getId()) {
                    continue;
                    }
                    boolean isWeek = timerInfo.isWeekRepeate();
                    boolean isWeek_b = info.isWeekRepeate();
                    boolean result;//冲突
                    if (isWeek) {//编辑的定时一周重复
                    if (isWeek_b) {
                    //两个都一周重复
                    result = TimerConflictUtils.isConflictByWeekAndWeek(new TimerConfictBean().new ConflictByWeekAndWeek(info.getStartHour(), info.getStartMin(), info.getEndHour(), info.getEndMin(), info.getRepeate(), timerInfo.getStartHour(), timerInfo.getStartMin(), timerInfo.getEndHour(), timerInfo.getEndMin(), timerInfo.getRepeate()));
                    } else {
                    //编辑的一周，已有的一天
                    result = TimerConflictUtils.isConflictByDateAndWeek(new TimerConfictBean().new ConflictByDateAndWeek(info.getStartYear(), info.getStartMonth(), info.getStartDate(), info.getEndYear(), info.getEndMonth(), info.getEndDate(), info.getStartHour(), info.getStartMin(), info.getEndHour(), info.getEndMin(), timerInfo.getStartHour(), timerInfo.getStartMin(), timerInfo.getEndHour(), timerInfo.getEndMin(), timerInfo.getRepeate()));
                    }
                    } else {
                    if (isWeek_b) {
                    //已有的一周，编辑的一天
                    result = TimerConflictUtils.isConflictByDateAndWeek(new TimerConfictBean().new ConflictByDateAndWeek(timerInfo.getStartYear(), timerInfo.getStartMonth(), timerInfo.getStartDate(), timerInfo.getEndYear(), timerInfo.getEndMonth(), timerInfo.getEndDate(), timerInfo.getStartHour(), timerInfo.getStartMin(), timerInfo.getEndHour(), timerInfo.getEndMin(), info.getStartHour(), info.getStartMin(), info.getEndHour(), info.getEndMin(), info.getRepeate()));
                    } else {
                    //两个都一天
                    result = TimerConflictUtils.isConflictByDateAndData(new TimerConfictBean().new ConflictByDateAndData(info.getStartYear(), info.getStartMonth(), info.getStartDate(), info.getEndYear(), info.getEndMonth(), info.getEndDate(), info.getStartHour(), info.getStartMin(), info.getEndHour(), info.getEndMin(), timerInfo.getStartYear(), timerInfo.getStartMonth(), timerInfo.getStartDate(), timerInfo.getEndYear(), timerInfo.getEndMonth(), timerInfo.getEndDate(), timerInfo.getStartHour(), timerInfo.getStartMin(), timerInfo.getEndHour(), timerInfo.getEndMin()));
                    }
                    }
                    if (!result) {
                    continue;
                    } else {
                    return info;
                    }
                    }
                    return null;
                    }

    /**
      * Iot更新数据
      */
            private IotUpdateListener iotUpdateListener = new IotUpdateListener() {
                    @Override
                    public void update(String reported, GrowWIFiIotBean deviceShadowDto) {
                    // Any update cancels the timeout, including one whose timer list fails to
                    // parse below.
                    removeTimeoutTask();
                    List<PlantLightSceneDto> sceneDtos = ParseStringUtils.parseSceneList(deviceShadowDto.getState().getReported().scene);
                    Map<Integer, String> sceneNameMap = new HashMap<>();
                    // Builds a scene id to name map, preferring the name GrowUtils gives for the
                    // id and falling back to the shadow's own name; a repeated id keeps the last
                    // name.
                    for (PlantLightSceneDto info : sceneDtos) {
                    //自定义名字
                    String name = GrowUtils.getDefaultNameById(mContext, info.getId());
                    //id
                    Integer id = info.getId();
                    sceneNameMap.put(id, StringUtil.isEmpty(name) ? info.getName() : name);
                    }
                    List<PlantLightTimerDto> dtos = ParseStringUtils.parseTimerList(deviceShadowDto.getState().getReported().alarm);
                    // An unparsable alarm list or failed conversion returns early, leaving the
                    // previous list and views as they were.
                    if (dtos == null)
                    return;
                    ArrayList<MeshLightTimerInfo> meshLightTimers = TimerConflictUtils.getTimersByIolDate(dtos, sceneNameMap);
                    if (meshLightTimers == null)
                    return;
                    // Refilled in place so the adapter and any copy handed to the edit screen keep
                    // the same list object.
                    mTimerInfos.clear();
                    mTimerInfos.addAll(meshLightTimers);
                    mTimerAdapter.notifyDataSetChanged();
                                    // Views switch only here on success; the failure view comes
                                    // only from the GET timeout.
                                    if (mTimerInfos.isEmpty()) {
                                        setViewEmpty();
                                    } else {
                                        setViewLoadSuccess();
                                    }
                    }
                    };



            @Override
            public void onDestroy() {
                    super.onDestroy();
                    // Stops the timeout and unregisters the listener so neither calls into a
                    // destroyed fragment.
                    unSubscribe(timeoutSubscription);
                    GrowLightManager.getInstance().removeIotListener(iotUpdateListener);
                    }

    /**
      * 定时检查是否超时
      */
            public void executeTaskTimeout(BaseTimerFragment.LoadingType type) {
                    // Cancels any earlier timeout first, so only the latest request's timeout can
                    // fire.
                    unSubscribe(timeoutSubscription);
                    showLoading();
                    // Fires once on the main thread after SHOWLOADING_TIMEOUT; GET shows the
                    // load-failed view with its retry label, SET only shows a toast.
                    timeoutSubscription = Observable.timer(SHOWLOADING_TIMEOUT, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long second) {
                    dismissLoading();
                    switch (type) {
                    case GET:
                    setViewLoadFailed();
                    break;
                    case SET:
                    showToast(R.string.common_mix_123);
                    break;
                    default:
                    break;
                    }
                    }
                    });
                    }

    /**
      * 移除超时任务
      */
            public void removeTimeoutTask() {
                    dismissLoading();
                    unSubscribe(timeoutSubscription);
                    }


    public void setViewEmpty() {
                    // Each view switch returns early after destroy, when the bound views may
                    // already be cleared.
                    if (mDestroy) return;
                    rvTimers.setVisibility(View.GONE);
                    rlUnsetTiming.setVisibility(View.VISIBLE);
                    // The empty view shows the empty-timers text and hides the retry label; the
                    // failed view does the reverse.
                    emptyTiming.setVisibility(View.VISIBLE);
                    retrieveTiming.setVisibility(View.GONE);
                    }

    private void setViewLoadSuccess() {
                    if (mDestroy) return;
                    rvTimers.setVisibility(View.VISIBLE);
                    rlUnsetTiming.setVisibility(View.GONE);
                    }

    private void setViewLoadFailed() {
                    if (mDestroy) return;
                    rvTimers.setVisibility(View.GONE);
                    rlUnsetTiming.setVisibility(View.VISIBLE);
                    emptyTiming.setVisibility(View.GONE);
                    retrieveTiming.setVisibility(View.VISIBLE);

                    // The retry text is picked by whether the device is a pro lamp, then parsed as
                    // HTML before it is set.
                    String txt = String.format(getString(mDeviceDto != null && HomeUtil.isProLamp(mDeviceDto.getProductType(),mDeviceDto.getSeriesCategory()) ? R.string.common_mix_500 : R.string.common_mix_338));
                    Spanned span = StringUtil.getFromHtmlString(txt);
                    retrieveTiming.setText(span);
                    }
                    }
