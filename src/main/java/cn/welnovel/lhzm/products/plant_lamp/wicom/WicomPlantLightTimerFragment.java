/*
 * Shows and edits the timer list of a plant light, either a single device or a group, by talking
 * to the device through DownLightWIComClient, and through the MQTT device shadow on the retry
 * path. On resume it asks for all timers and for the active countdown. Replies arrive as EventBus
 * events on the main thread, where each alarm record becomes a MeshLightTimerInfo row: date-range
 * alarms go through UTC calendar math and weekly alarms through a rotation of the weekday bits.
 * The rows then get cached scene names and are drawn after a 500 ms debounce. Tapping a row
 * toggles, edits or deletes that timer, and turning a timer on is first checked against the other
 * timers and against the countdown kept in static fields.
 */
package cn.welnovel.lhzm.products.plant_lamp.wicom;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spanned;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.iot.MqttManager;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.MeshLightTimerInfo;
import cn.welnovel.lhzm.bean.TimerConfictBean;
import cn.welnovel.lhzm.dto.plant.PlantLightSceneDto;
import cn.welnovel.lhzm.dto.plant.PlantLightTimerDto;
import cn.welnovel.lhzm.event.SigmeshLightCountDownEvent;
import cn.welnovel.lhzm.event.SigmeshLightTimerEvent;
import cn.welnovel.lhzm.ui.fragment.base.BaseTimerFragment;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.LKTools;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.TimerConflictUtils;
import cn.welnovel.lhzm.util.growlight.GrowLightManager;
import cn.welnovel.lhzm.util.growlight.GrowWIFiIotBean;
import cn.welnovel.lhzm.util.growlight.listener.IotUpdateListener;
import cn.welnovel.lhzm.util.growlight.util.GrowUtils;
import cn.welnovel.lhzm.util.growlight.util.ParseStringUtils;
import cn.welnovel.lhzm.widget.SettingDeviceButton;
import cn.welnovel.lhzm.widget.dialog.ConflictCenterDialog;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.library.activity.BaseFragment;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Implements the adapter's child-click callback, so the switch, the content area and the delete
 * button of every row all land in onItemChildClick.
 */
public class WicomPlantLightTimerFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rv_timers)
    RecyclerView rvTimers;
    @BindView(R.id.rl_unset_timing)
    RelativeLayout rlUnsetTiming;
    @BindView(R.id.empty_timing)
    TextView emptyTiming;

    /**
     * The adapter is built around the mTimerInfos instance itself. Every clear/addAll on that
     * list, followed by notifyDataSetChanged, is therefore what redraws the rows.
     */
    public WicomPlantLightTimerAdapter mTimerAdapter;

    /**
     * Copy-on-write list of the rows on screen. It is also passed as a Serializable extra to the
     * add/edit screen, scanned by checkTimersConflict, and counted by addTimer's five-timer limit.
     */
    public CopyOnWriteArrayList<MeshLightTimerInfo> mTimerInfos;

    /**
     * Device or group taken from the application in init. Its MAC is the address for the
     * DownLightWIComClient calls and the key of the scene cache, and isGroup picks the branch in
     * both event handlers. Only getTimers checks it for null.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;

    //选中的要修改的定时器
    private MeshLightTimerInfo mEditTimerInfo;

    /**
     * Kept so that showConflictDialog can refuse to open a second dialog while one is still
     * showing.
     */
    private ConflictCenterDialog mConflictCenterDialog;

    /**
     * Latest row list built from an alarm reply. It is replaced on each reply and read by handler
     * only when its delayed message fires.
     */
    List<MeshLightTimerInfo> timers;

    /**
     * Runs the delayed device requests and the loading dismissals. It binds to the looper of the
     * thread that creates the fragment.
     */
    public Handler mHandler = new Handler();

    @Override
    protected int getViewId() {
        return R.layout.fragment_plant_light_timer;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        // Read once here. The event handlers dereference it without a null check, so it must be
        // set before the first reply arrives.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();

        // Creates mTimerInfos and the adapter, which onResume, the listeners and the event
        // handlers all rely on.
        initRecyclerView();

        LKLog.debug("dev_wicom_plant_timer_come_int => WicomPlantLightTimerFragment");


    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvTimers.setLayoutManager(linearLayoutManager);
        // The list is created before the adapter so that the adapter holds this exact instance,
        // and later clear/addAll calls show up in it.
        mTimerInfos = new CopyOnWriteArrayList<>();
        mTimerAdapter = new WicomPlantLightTimerAdapter(mTimerInfos, mContext);
        mTimerAdapter.setOnItemChildClickListener(this);
        rvTimers.setAdapter(mTimerAdapter);
    }

    /**
     * Delay in milliseconds before executeTaskTimeout gives up and reports failure. onResume uses
     * its own 8000 ms dismissal instead of this.
     */
    public static final int SHOWLOADING_TIMEOUT = 5000;

    @BindView(R.id.retrieve_timing)
    TextView retrieveTiming;


    /**
     * Retry link shown by setViewLoadFailed. It fetches the timers from the device shadow rather
     * than through the DownLightWIComClient path.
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
        isGroupLoad = false;
        // The spinner is dismissed after 8 s whatever happens, so a device that never answers
        // still frees the screen. A countdown reply or an empty alarm reply dismisses it sooner.
        showLoading();

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        }, 8000);

        // Both requests are posted with the same 500 ms delay. Handler runs messages with equal
        // times in posting order, so the timer query goes out before the countdown query.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DownLightWIComClient.getInstance().getAllTimerForPlantLight(mDeviceDto.getDeviceMac());
            }
        },  500);


        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LKLog.debug("test_count_down_overlap_timer_____get__count_down______1");
                DownLightWIComClient.getInstance().getCountdownForPlantLight(mDeviceDto.getDeviceMac());
            }
        },  500);

    }

    /**
     * Handles a countdown reply. For a group it accepts any address that
     * isCoverDeviceForGroupLogic matches; for a single device, only a destination equal to our
     * MAC, ignoring case. It stores the seconds left and the countdown's kind in the static fields
     * that are read when a timer is turned on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlantLightEvent(SigmeshLightCountDownEvent event) {
        LKLog.debug("plant_light_onPlantLightEvent_______111 => " + event.param.dst);
        LKLog.debug("test_count_down_overlap_timer_____get__count_down______callback__2");
        try {

            if (mDeviceDto.isGroup()) {

                if (WicomPlantLightActivity.isCoverDeviceForGroupLogic(mDeviceDto.getGroupDevice(), event.param.dst) != null) {
                    LKLog.debug("dev_wicom_plant_countdown_onPlantLightEvent_222 => " + event.param.dst
                            + " | " + (int) event.param.func);
                    // Only the low 8 bits of func count. A value of 255 sets mCountdownLightOpen,
                    // which showConflictDialog later hands to delCountdown.
                    int countdown_func = (event.param.func & 0xff);
                    // trigger is an epoch time in seconds, so subtracting the current time in
                    // seconds gives the time left. For example, a trigger 300 s ahead gives 300.
                    int countdown_delay_local = (int) (event.param.trigger - System.currentTimeMillis() / 1000);
                    // Anything under 10 s, including a trigger already past, counts as no
                    // countdown. That turns off the overlap prompt in onItemChildClick, which
                    // needs a nonzero delay.
                    if(countdown_delay_local <10){
                        countdown_delay_local = 0;
                    }
                    LKLog.debug("dev_wicom_plant_countdown_onPlantLightEvent_333 => " + countdown_func + " | " +
                            "delay = " + countdown_delay_local);
                    mCountdownLightOpen = countdown_func == 255 ? true : false;
                    // Cancels any pending executeTaskTimeout, so it cannot report a failure after
                    // this reply has arrived.
                    removeTimeoutTask();
                    dismissLoading();
                    countdown_delay = countdown_delay_local;
                }
            } else if (LKTools.toLower(event.param.dst).equals(LKTools.toLower(mDeviceDto.getDeviceMac()))) {

                LKLog.debug("dev_wicom_plant_countdown_onPlantLightEvent_222 => " + event.param.dst
                        + " | " + (int) event.param.func);
                int countdown_func = (event.param.func & 0xff);
                int countdown_delay_local = (int) (event.param.trigger - System.currentTimeMillis() / 1000);
                if(countdown_delay_local <10){
                    countdown_delay_local = 0;
                }
                LKLog.debug("dev_wicom_plant_countdown_onPlantLightEvent_333 => " + countdown_func + " | " +
                        "delay = " + countdown_delay_local);
                mCountdownLightOpen = countdown_func == 255 ? true : false;
                removeTimeoutTask();
                dismissLoading();
               countdown_delay = countdown_delay_local;
            }

            LKLog.debug("test_count_down_overlap_timer_____get__count_down______callback__" + event.param.trigger
                    + "___delay___" + countdown_delay);

        } catch (Exception e) {
            // Any exception is printed and the event dropped. The static countdown values then
            // keep their previous contents.
            e.printStackTrace();
        }
    }



    /**
     * Set when a row's switch is tapped. The next alarm reply is then not drawn; instead a fresh
     * timer query goes out after 200 ms.
     */
    public boolean isOpening = false;
    public boolean isGroupLoad = false;
    /**
     * Draws timers on the main looper. Each alarm reply removes any pending message 1111 before
     * sending a new one 500 ms out, so a burst of replies (for example from several group members)
     * draws only the last list built.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            dismissLoading();

            // Clear plus addAll keeps the instance the adapter holds. Replacing the reference
            // would leave the adapter showing the old rows.
            mTimerInfos.clear();
            mTimerInfos.addAll(timers);
            mTimerAdapter.notifyDataSetChanged();
            if (mTimerInfos.isEmpty()) {
                setViewEmpty();
            } else {
                setViewLoadSuccess();
            }

        }
    };

    /**
     * Receives device shadow updates once getTimers registers it. The reported scene and alarm
     * strings are parsed into rows and shown at once, without the debounce or the scene cache used
     * by the alarm event path.
     */
    private IotUpdateListener iotUpdateListener = new IotUpdateListener() {
        @Override
        public void update(String iotId, GrowWIFiIotBean bean) {
            removeTimeoutTask();

            List<PlantLightSceneDto> mIolScenes = ParseStringUtils.parseSceneList(bean.getState().getReported().scene);
            // Maps each scene id to a display name: the default name from GrowUtils when there is
            // one, else the name stored with the scene. A repeated id keeps the last name.
            Map<Integer, String> scenes = new HashMap<>();
            for (PlantLightSceneDto scene : mIolScenes) {
                String sceneName = GrowUtils.getDefaultNameById(mContext, scene.getId());
                scenes.put(scene.getId(), StringUtil.isEmpty(sceneName) ? scene.getName() : sceneName);
            }

            List<PlantLightTimerDto> mIotTimers = ParseStringUtils.parseTimerList(bean.getState().getReported().alarm);
            // A null result from the timer parse or from the conversion returns early, leaving the
            // rows and view state as they were.
            if(mIotTimers == null){
                return;
            }
            ArrayList<MeshLightTimerInfo> infos = TimerConflictUtils.getTimersByIolDate(mIotTimers, scenes);
            if (infos == null) {
                return;
            }

            mTimerInfos.clear();
            mTimerInfos.addAll(infos);
            mTimerAdapter.notifyDataSetChanged();
            if (mTimerInfos.isEmpty()) {
                setViewEmpty();
            } else {
                setViewLoadSuccess();
            }
        }
    };

    /**
     * Set by the delete button. The next alarm reply then triggers a fresh query with the spinner
     * on, instead of being drawn.
     */
    boolean isDeleting = false;
    boolean isTimeOut = false;

    /**
     * Handles an alarm list reply. Both branches filter by source address, detect the all-zero
     * empty reply, and absorb the reply that follows a delete or a toggle. They then convert each
     * alarm into a row, apply cached scene names, and schedule the debounced draw. The
     * single-device branch also clears isTimeOut.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlantLightEvent_2(WicomPlantTimerEvent event) {

        LKLog.debug("plant_light_onPlantLightEvent_______222 => ");

        LKLog.debug("dev_wicom_plant_timer_onPlantLightEvent_111_new => " + event.smvm_mlo_alarm_param.src);
        LKLog.debug("dev_come_in_for_plant_light_______1");
        try {

            LKLog.debug("dev_wicom_plant_timer_onPlantLightEvent_111_22_new => " + event.smvm_mlo_alarm_param.src);

            if (mDeviceDto.isGroup()) {
                LKLog.debug("dev_come_in_for_plant_light_______2__1");
                LKLog.debug("dev_group_for_plant_light_______onPlantLightEvent_2 == 111");

                // Replies from addresses that isCoverDeviceForGroupLogic does not match are
                // ignored.
                if (WicomPlantLightActivity.isCoverDeviceForGroupLogic(mDeviceDto.getGroupDevice(), event.smvm_mlo_alarm_param.src) == null) {
                    return;
                }

                LKLog.debug("dev_come_in_for_plant_light_______2__2");
                LKLog.debug("dev_group_for_plant_light_______onPlantLightEvent_2 == 222 === " + event.smvm_mlo_alarm_param.src);


                // A list of exactly one record whose enter, exit, id, enable, func and repeat are
                // all zero is read as "no timers": the rows are cleared and the empty view shown.
                // This happens before the flags are checked, so isDeleting and isOpening stay set
                // for the next reply.
                if (event.smvm_mlo_alarm_param.mSMVM_mlo_alarms.size() == 1) {

                    if (event.smvm_mlo_alarm_param.mSMVM_mlo_alarms.get(0).enter == 0
                            && event.smvm_mlo_alarm_param.mSMVM_mlo_alarms.get(0).exit == 0
                            && event.smvm_mlo_alarm_param.mSMVM_mlo_alarms.get(0).id == 0
                            && event.smvm_mlo_alarm_param.mSMVM_mlo_alarms.get(0).enable == 0
                            && event.smvm_mlo_alarm_param.mSMVM_mlo_alarms.get(0).func == 0
                            && event.smvm_mlo_alarm_param.mSMVM_mlo_alarms.get(0).repeat == 0

                    ) {

                        mTimerInfos.clear();
                        mTimerAdapter.notifyDataSetChanged();
                        setViewEmpty();
                        dismissLoading();


                        return;
                    }
                }

                LKLog.debug("dev_group_for_plant_light_______onPlantLightEvent_2 == 333 === ");

                // After a delete, this reply is not drawn. The flag is cleared, the spinner shown,
                // and the full list requested again after 200 ms, so the screen reflects the
                // device.
                if (isDeleting) {
                    isDeleting = false;
                    showLoading();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DownLightWIComClient.getInstance().getAllTimerForPlantLight(mDeviceDto.getDeviceMac());
                        }
                    }, 200);
                    return;
                }
                // The same happens after a switch toggle, but without showing the spinner.
                if (isOpening) {
                    isOpening = false;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DownLightWIComClient.getInstance().getAllTimerForPlantLight(mDeviceDto.getDeviceMac());
                        }
                    }, 200);
                    return;
                }

                LKLog.debug("dev_group_for_plant_light_______onPlantLightEvent_2 == 444 === ");

                LKLog.debug("dev_wicom_plant_timer_onPlantLightEvent_222_new => " + event.smvm_mlo_alarm_param.dst + " | size => " +
                        event.smvm_mlo_alarm_param.mSMVM_mlo_alarms.size());

                ArrayList<SMVM_MLO_PLTALARM_PARAM.SMVM_MLO_PLANT_ALARM> mSMVM_mlo_alarms = event.smvm_mlo_alarm_param.mSMVM_mlo_alarms;

                // Replaces the field. A draw still pending reads this new list when it fires.
                timers = new ArrayList<>();

                LKLog.debug("dev_wicom_plant_timer_onPlantLightEvent_333_new => " + event.smvm_mlo_alarm_param.mSMVM_mlo_alarms.toString());

                for (SMVM_MLO_PLTALARM_PARAM.SMVM_MLO_PLANT_ALARM alarm1 : mSMVM_mlo_alarms) {
                    LogUtil.e("---SigmeshLightTimerEvent-定时页面-" + alarm1.toString());

                    // Alarm records become rows one by one, in the order the device sent them.
                    byte loopId = alarm1.id;
                    // Any nonzero enable counts as on, so the row state is always 0 or 1.
                    int enable = alarm1.enable == 0 ? 0 : 1;
                    int startHour = 0;
                    int startMin = 0;
                    int endHour = 0;
                    int endMin = 0;

                    // enter and exit are minutes, and times 60 000 gives milliseconds from the
                    // epoch. For example, enter 450 gives 27 000 000 ms, from which DateUtils
                    // reads the hour and minute stored in the row.
                    long start_temp = (alarm1.enter) * 60 * 1000;

                    Date enterDate = new Date(start_temp);
                    long end_temp = (alarm1.exit) * 60 * 1000;
                    Date exitDate = new Date(end_temp);

                    startHour = DateUtils.getHour(enterDate);
                    startMin = DateUtils.getMinute(enterDate);
                    endHour = DateUtils.getHour(exitDate);
                    endMin = DateUtils.getMinute(exitDate);

                    byte fetchRepeate = alarm1.repeat;
                    // Masking with 0xff turns the signed repeat byte into 0..255; for example,
                    // -128 becomes 128.
                    int i_wishIt = fetchRepeate & 0xff;
                    byte fetchFunc = alarm1.func;
                    MeshLightTimerInfo timerInfo = new MeshLightTimerInfo(null, loopId, enable, startHour, startMin, endHour, endMin, i_wishIt,
                            100, fetchFunc);

                    // The raw mon, day and dur are kept on the row, and setTimer sends them back
                    // unchanged.
                    timerInfo.setMonth(alarm1.mon);
                    timerInfo.setDate(alarm1.day);
                    timerInfo.setDays(alarm1.dur);

                    LKLog.debug("dev_wicom_plant_timer_onPlantLightEvent_333_new => month = " + alarm1.mon
                            + " | day = " + alarm1.day + " | dur = " + alarm1.dur);




                    // A repeat byte holding only the top bit (-128 when read as a signed byte)
                    // marks a date range described by mon, day and dur. Any other value is handled
                    // as a weekly mask in the else branch.
                    if (alarm1.repeat == -128 || alarm1.repeat == 128) {
                        // mon counts months from January 2025
                        Calendar start_date = Calendar.getInstance();
                        // Setting ZONE_OFFSET and DST_OFFSET to 0 makes the Calendar treat the
                        // fields set below as UTC wall time, whatever the device zone is.
                        start_date.set(Calendar.ZONE_OFFSET, 0);
                        start_date.set(Calendar.DST_OFFSET, 0);

                        // Example: mon 14 gives one year past the base year and month index 2,
                        // which Calendar reads as March because its months start at 0.
                        int year = 2025 + alarm1.mon / 12;
                        int month = alarm1.mon % 12;
                        start_date.set(year, month, alarm1.day);
                        start_date.set(Calendar.HOUR_OF_DAY, 0);
                        start_date.set(Calendar.MINUTE, 0);
                        start_date.set(Calendar.SECOND, 0);
                        start_date.set(Calendar.MILLISECOND, 0);

                        // end_date starts on the same day as start_date and is then moved forward
                        // by dur days.
                        Calendar end_date = Calendar.getInstance();
                        end_date.set(Calendar.ZONE_OFFSET, 0);
                        end_date.set(Calendar.DST_OFFSET, 0);

                        end_date.set(year, month, alarm1.day);

                        end_date.set(Calendar.HOUR_OF_DAY, 0);
                        end_date.set(Calendar.MINUTE, 0);
                        end_date.set(Calendar.SECOND, 0);
                        end_date.set(Calendar.MILLISECOND, 0);

                        LKLog.debug("time_display_logic_fix________Calendar_utc_____alarm.dur__" + alarm1.dur);

                        // Example: day D with dur 3 and exit 390 ends on D+3 at 06:30 UTC. With
                        // enter 1290, the start is D at 21:30 UTC.
                        end_date.add(Calendar.DAY_OF_MONTH, alarm1.dur);

                        start_date.set(Calendar.HOUR_OF_DAY, alarm1.enter / 60);
                        start_date.set(Calendar.MINUTE, alarm1.enter % 60);

                        // add() recomputes every field from the zone, so the zero offsets are set
                        // again here to keep the end time in UTC.
                        end_date.set(Calendar.ZONE_OFFSET, 0);
                        end_date.set(Calendar.DST_OFFSET, 0);
                        LKLog.debug("time_display_logic_fix________Calendar_utc_____alarm.exit / 60__" + alarm1.exit / 60 + " | alarm.exit % 60__" + alarm1.exit % 60);
                        end_date.set(Calendar.HOUR_OF_DAY, alarm1.exit / 60);
                        end_date.set(Calendar.MINUTE, alarm1.exit % 60);
                        end_date.set(Calendar.SECOND, 0);
                        end_date.set(Calendar.MILLISECOND, 0);


                        // getTime yields the UTC instants. The two UTC strings below serve only
                        // the log lines.
                        Date utc_start_time = start_date.getTime();
                        Date utc_end_time = end_date.getTime();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                        simpleDateFormat.setLenient(false);
                        String start_date_str = simpleDateFormat.format(utc_start_time);

                        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                        simpleDateFormat.setLenient(false);
                        String end_date_str = simpleDateFormat.format(utc_end_time);


                        LKLog.debug("time_display_logic_fix________Calendar_utc___" + utc_start_time
                                + "_____start_date_str__" + start_date_str);
                        LKLog.debug("time_display_logic_fix________Calendar_utc___" +
                                utc_end_time + "_____end_date_str__" + end_date_str);

                        // utcToLocal(Date) keeps the same instants cut to whole minutes. The row's
                        // dates below are read from them with formatters in the device's default
                        // zone.
                        Date start_date_p = utcToLocal(utc_start_time);
                        Date end_date_p = utcToLocal(utc_end_time);
                        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        // Reformatted in the default zone for the following log lines only.
                        simpleDateFormat.setTimeZone(TimeZone.getDefault());
                        simpleDateFormat.setLenient(false);
                        start_date_str = simpleDateFormat.format(utc_start_time);

                        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        simpleDateFormat.setTimeZone(TimeZone.getDefault());
                        simpleDateFormat.setLenient(false);
                        end_date_str = simpleDateFormat.format(utc_end_time);

                        LKLog.debug("time_display_logic_fix________Calendar_____start_date_str__" + start_date_str);
                        LKLog.debug("time_display_logic_fix________Calendar_____end_date_str__" + end_date_str);

                        // The start date comes from yyyy-MM-dd text in the device zone, so the
                        // local date can differ from the UTC date. For example, at UTC+8 a 21:30
                        // UTC start reads as 05:30 the next day.
                        String startSDF = "yyyy-MM-dd";
                        SimpleDateFormat sdf_2 = new SimpleDateFormat(startSDF);
                        String startTime = sdf_2.format(start_date_p).toString();
                        String[] strs = startTime.split("-");

                        sdf_2 = new SimpleDateFormat("HH:mm");
                        String startTime_temp = sdf_2.format(start_date_p).toString();
                        String[] strs_temp = startTime_temp.split(":");

                        sdf_2 = new SimpleDateFormat(startSDF);
                        LKLog.debug("time_display_logic_fix________end__1__" + end_date_str);
                        timerInfo.setStartYear(Integer.parseInt(strs[0]));
                        timerInfo.setStartMonth(Integer.parseInt(strs[1]));
                        timerInfo.setStartDate(Integer.parseInt(strs[2]));
                        LKLog.debug("time_display_logic_fix________end__2__" + end_date_str);
                        startTime = sdf_2.format(end_date_p).toString();
                        strs = startTime.split("-");
                        sdf_2 = new SimpleDateFormat("HH:mm");
                        startTime_temp = sdf_2.format(end_date_p).toString();
                        strs_temp = startTime_temp.split(":");

                        timerInfo.setEndYear(Integer.parseInt(strs[0]));
                        timerInfo.setEndMonth(Integer.parseInt(strs[1]));
                        timerInfo.setEndDate(Integer.parseInt(strs[2]));
                        // Compares the start and end clock times in minutes. When the start is not
                        // before the end, the shown end date becomes the day before end_date_p's
                        // local date. Example: 21:30 to 06:30 gives 1290 >= 390, so an end on D+3
                        // shows as D+2.
                        int start_end_time = timerInfo.getStartHour() * 60 + timerInfo.getStartMin();
                        int start_end_time_temp = timerInfo.getEndHour() * 60 + timerInfo.getEndMin();


                        if (start_end_time >= start_end_time_temp) {
                            String[] prev = new SimpleDateFormat(startSDF).format(addDays(end_date_p, -1)).split("-");
                            timerInfo.setEndYear(Integer.parseInt(prev[0]));
                            timerInfo.setEndMonth(Integer.parseInt(prev[1]));
                            timerInfo.setEndDate(Integer.parseInt(prev[2]));
                        } else {
                            timerInfo.setEndDate(Integer.parseInt(strs[2]));
                        }


                        LKLog.debug("time_display_logic_fix________end__3__" + end_date_str);
                        LKLog.debug("dev_wicom_plant_timer_onPlantLightEvent_333_new end => year = " + timerInfo.getEndYear()
                                + " | month = " + timerInfo.getEndMonth() + " | day = " + timerInfo.getEndDate());


                    } else {

                        // Weekly alarm. The start instant is shifted by DateUtils.localToUTC and
                        // read back through utcToLocal. If the calendar date changes, the weekday
                        // bits are rotated one place in the direction getMoveDirection reports.
                        LKLog.debug("dev_wicom_plant_timer_onPlantLightEvent_come_in_there____111 " + i_wishIt);
                        Date local_time_start = new Date(start_temp);
                        Date utc_time_start = DateUtils.localToUTC(local_time_start);
                        String startTime = new SimpleDateFormat("HH:mm").format(utc_time_start).toString();
                        String[] strs = startTime.split(":");

                        startTime = new SimpleDateFormat("yyyy-MM-dd").format(utc_time_start).toString();
                        String[] strs_temp = startTime.split("-");
                        // Rebuilds a yyyy-MM-dd HH:mm string of the shifted instant in the default
                        // zone; utcToLocal then parses it as UTC.
                        String start_date_str = strs_temp[0] + "-" + strs_temp[1] + "-" + strs_temp[2] + " " + strs[0] + ":" + strs[1];
                        System.out.println(start_date_str);

                        Date start_date_p = utcToLocal(start_date_str);
                        // These parts may lack leading zeros. getMoveDirection parses each part to
                        // an int, so "5" and "05" compare equal.
                        startTime = DateUtils.getYear(start_date_p) + "-" + DateUtils.getMonth(start_date_p)
                                + "-" + DateUtils.getDay(start_date_p) + " " + DateUtils.getHour(start_date_p)
                                + ":" + DateUtils.getMinute(start_date_p);
                        System.out.println(startTime);


                        //checking the direction of moving
                        String[] timerInfo_split = startTime.split(" ");
                        String[] timerInfo_split_2 = start_date_str.split(" ");

                        // direction is 1 when the reread date is later than the shifted date, -1
                        // when it is earlier, and 0 when they are the same.
                        int direction = getMoveDirection(timerInfo_split[0], timerInfo_split_2[0]);
                        String operationWeek = getBinaryStrFromByte((byte) i_wishIt);
                        // The rotated mask replaces the repeat given to the constructor.
                        // operationWeek drops the top bit, so weekly rows end up with values
                        // 0..127.
                        int moveWeek = operationWeek(operationWeek, direction);

                        timerInfo.setRepeate(moveWeek);

                    }


                    timers.add(timerInfo);

                }

                //and combine the data
                List<PlantLightSceneDto> mixScens = getDataFromCache(mDeviceDto.getDeviceMac());
                if (mixScens != null && mixScens.size() != 0) {
                    LKLog.debug("dev_wicom_plant_add_scene_init => 4444");
                    timers = mergeData(timers, mixScens);
                    LKLog.debug("dev_wicom_plant_add_scene_init => 5555");
                } else {
                    LKLog.debug("dev_wicom_plant_add_scene_init => 2222");
                }

                // Any further reply within 500 ms restarts this wait, so only the last list is
                // drawn.
                handler.removeMessages(1111);
                handler.sendEmptyMessageDelayed(1111, 500);

            } else {
                LKLog.debug("dev_come_in_for_plant_light_______3__1");
                LKLog.debug("dev_group_for_plant_light_______onPlantLightEvent_2 == 111");

                // Only replies whose source equals our MAC, ignoring case, are used.
                if (!LKTools.toLower(event.smvm_mlo_alarm_param.src).equals(LKTools.toLower(mDeviceDto.getDeviceMac()))) {
                    return;
                }

                LKLog.debug("dev_come_in_for_plant_light_______3__2");


                // Same all-zero "no timers" reply as in the group branch, also checked before the
                // flags.
                if (event.smvm_mlo_alarm_param.mSMVM_mlo_alarms.size() == 1) {

                    if (event.smvm_mlo_alarm_param.mSMVM_mlo_alarms.get(0).enter == 0
                            && event.smvm_mlo_alarm_param.mSMVM_mlo_alarms.get(0).exit == 0
                            && event.smvm_mlo_alarm_param.mSMVM_mlo_alarms.get(0).id == 0
                            && event.smvm_mlo_alarm_param.mSMVM_mlo_alarms.get(0).enable == 0
                            && event.smvm_mlo_alarm_param.mSMVM_mlo_alarms.get(0).func == 0
                            && event.smvm_mlo_alarm_param.mSMVM_mlo_alarms.get(0).repeat == 0

                    ) {

                        mTimerInfos.clear();
                        mTimerAdapter.notifyDataSetChanged();
                        setViewEmpty();
                        dismissLoading();
                        return;
                    }
                }


                if (isDeleting) {
                    isDeleting = false;
                    showLoading();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DownLightWIComClient.getInstance().getAllTimerForPlantLight(mDeviceDto.getDeviceMac());
                        }
                    }, 200);
                    return;
                }
                if (isOpening) {
                    isOpening = false;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DownLightWIComClient.getInstance().getAllTimerForPlantLight(mDeviceDto.getDeviceMac());
                        }
                    }, 200);
                    return;
                }

                // Cleared here, once a real alarm list for this single device has been accepted.
                isTimeOut = false;

                LKLog.debug("dev_wicom_plant_timer_onPlantLightEvent_222_new => " + event.smvm_mlo_alarm_param.dst + " | size => " +
                        event.smvm_mlo_alarm_param.mSMVM_mlo_alarms.size());

                ArrayList<SMVM_MLO_PLTALARM_PARAM.SMVM_MLO_PLANT_ALARM> mSMVM_mlo_alarms = event.smvm_mlo_alarm_param.mSMVM_mlo_alarms;

                timers = new ArrayList<>();

                LKLog.debug("dev_wicom_plant_timer_onPlantLightEvent_333_new => " + event.smvm_mlo_alarm_param.mSMVM_mlo_alarms.toString());

                for (SMVM_MLO_PLTALARM_PARAM.SMVM_MLO_PLANT_ALARM alarm1 : mSMVM_mlo_alarms) {
                    LogUtil.e("---SigmeshLightTimerEvent-定时页面-" + alarm1.toString());

                    byte loopId = alarm1.id;
                    int enable = alarm1.enable == 0 ? 0 : 1;
                    int startHour = 0;
                    int startMin = 0;
                    int endHour = 0;
                    int endMin = 0;

                    long start_temp = (alarm1.enter) * 60 * 1000;

                    Date enterDate = new Date(start_temp);
                    long end_temp = (alarm1.exit) * 60 * 1000;
                    Date exitDate = new Date(end_temp);

                    startHour = DateUtils.getHour(enterDate);
                    startMin = DateUtils.getMinute(enterDate);
                    endHour = DateUtils.getHour(exitDate);
                    endMin = DateUtils.getMinute(exitDate);

                    byte fetchRepeate = alarm1.repeat;
                    int i_wishIt = fetchRepeate & 0xff;
                    byte fetchFunc = alarm1.func;
                    MeshLightTimerInfo timerInfo = new MeshLightTimerInfo(null, loopId, enable, startHour, startMin, endHour, endMin, i_wishIt,
                            100, fetchFunc);

                    timerInfo.setMonth(alarm1.mon);
                    timerInfo.setDate(alarm1.day);
                    timerInfo.setDays(alarm1.dur);

                    LKLog.debug("dev_wicom_plant_timer_onPlantLightEvent_come_in_there___111 => i wish it ==> " + i_wishIt);
                    LKLog.debug("dev_wicom_plant_timer_onPlantLightEvent_333_new => month = " + alarm1.mon
                            + " | day = " + alarm1.day + " | dur = " + alarm1.dur);




                    // Same date-range conversion as in the group branch; only the logging differs.
                    if (alarm1.repeat == -128 || alarm1.repeat == 128) {
                        LKLog.debug("time_display_logic_fix____222 " + (alarm1.mon) +
                                " | " + alarm1.day +
                                " | " + alarm1.dur + " && " + alarm1.enter + " | " + alarm1.exit);
                        // mon counts months from January 2025
                        Calendar start_date = Calendar.getInstance();
                        start_date.set(Calendar.ZONE_OFFSET, 0);
                        start_date.set(Calendar.DST_OFFSET, 0);

                        int year = 2025 + alarm1.mon / 12;
                        int month = alarm1.mon % 12;
                        start_date.set(year, month, alarm1.day);
                        start_date.set(Calendar.HOUR_OF_DAY, 0);
                        start_date.set(Calendar.MINUTE, 0);
                        start_date.set(Calendar.SECOND, 0);
                        start_date.set(Calendar.MILLISECOND, 0);

                        Calendar end_date = Calendar.getInstance();
                        end_date.set(Calendar.ZONE_OFFSET, 0);
                        end_date.set(Calendar.DST_OFFSET, 0);

                        end_date.set(year, month, alarm1.day);

                        end_date.set(Calendar.HOUR_OF_DAY, 0);
                        end_date.set(Calendar.MINUTE, 0);
                        end_date.set(Calendar.SECOND, 0);
                        end_date.set(Calendar.MILLISECOND, 0);

                        LKLog.debug("time_display_logic_fix________Calendar_utc_____alarm.dur__" + alarm1.dur);

                        end_date.add(Calendar.DAY_OF_MONTH, alarm1.dur);

                        start_date.set(Calendar.HOUR_OF_DAY, alarm1.enter / 60);
                        start_date.set(Calendar.MINUTE, alarm1.enter % 60);

                        end_date.set(Calendar.ZONE_OFFSET, 0);
                        end_date.set(Calendar.DST_OFFSET, 0);
                        LKLog.debug("time_display_logic_fix________Calendar_utc_____alarm.exit / 60__" + alarm1.exit / 60 + " | alarm.exit % 60__" + alarm1.exit % 60);
                        end_date.set(Calendar.HOUR_OF_DAY, alarm1.exit / 60);
                        end_date.set(Calendar.MINUTE, alarm1.exit % 60);
                        end_date.set(Calendar.SECOND, 0);
                        end_date.set(Calendar.MILLISECOND, 0);


                        Date utc_start_time = start_date.getTime();
                        Date utc_end_time = end_date.getTime();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                        simpleDateFormat.setLenient(false);
                        String start_date_str = simpleDateFormat.format(utc_start_time);

                        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                        simpleDateFormat.setLenient(false);
                        String end_date_str = simpleDateFormat.format(utc_end_time);


                        LKLog.debug("time_display_logic_fix________Calendar_utc___" + utc_start_time
                                + "_____start_date_str__" + start_date_str);
                        LKLog.debug("time_display_logic_fix________Calendar_utc___" +
                                utc_end_time + "_____end_date_str__" + end_date_str);

                        LKLog.debug("time_display_logic_fix________Calendar_end_date_>_start_date___" +
                                end_date.after(start_date));

                        Date start_date_p = utcToLocal(utc_start_time);
                        Date end_date_p = utcToLocal(utc_end_time);
                        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        simpleDateFormat.setTimeZone(TimeZone.getDefault());
                        simpleDateFormat.setLenient(false);
                        start_date_str = simpleDateFormat.format(utc_start_time);

                        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        simpleDateFormat.setTimeZone(TimeZone.getDefault());
                        simpleDateFormat.setLenient(false);
                        end_date_str = simpleDateFormat.format(utc_end_time);

                        LKLog.debug("time_display_logic_fix________Calendar_____start_date_str__" + start_date_str);
                        LKLog.debug("time_display_logic_fix________Calendar_____end_date_str__" + end_date_str);

                        String startSDF = "yyyy-MM-dd";
                        SimpleDateFormat sdf_2 = new SimpleDateFormat(startSDF);
                        String startTime = sdf_2.format(start_date_p).toString();
                        String[] strs = startTime.split("-");

                        sdf_2 = new SimpleDateFormat("HH:mm");
                        String startTime_temp = sdf_2.format(start_date_p).toString();
                        String[] strs_temp = startTime_temp.split(":");

                        sdf_2 = new SimpleDateFormat(startSDF);
                        LKLog.debug("time_display_logic_fix________end__1__" + end_date_str);
                        timerInfo.setStartYear(Integer.parseInt(strs[0]));
                        timerInfo.setStartMonth(Integer.parseInt(strs[1]));
                        timerInfo.setStartDate(Integer.parseInt(strs[2]));
                        LKLog.debug("time_display_logic_fix________end__2__" + end_date_str);
                        startTime = sdf_2.format(end_date_p).toString();
                        strs = startTime.split("-");
                        sdf_2 = new SimpleDateFormat("HH:mm");
                        startTime_temp = sdf_2.format(end_date_p).toString();
                        strs_temp = startTime_temp.split(":");

                        timerInfo.setEndYear(Integer.parseInt(strs[0]));
                        timerInfo.setEndMonth(Integer.parseInt(strs[1]));
                        timerInfo.setEndDate(Integer.parseInt(strs[2]));
                        int start_end_time = timerInfo.getStartHour() * 60 + timerInfo.getStartMin();
                        int start_end_time_temp = timerInfo.getEndHour() * 60 + timerInfo.getEndMin();
                        LKLog.debug("time_display_logic_fix________end__timerInfo__" + timerInfo.getStartHour()
                                + " | " + timerInfo.getStartMin() + " | " + timerInfo.getEndHour()
                                + " | " + timerInfo.getEndMin());


                        if (start_end_time >= start_end_time_temp) {
                            String[] prev = new SimpleDateFormat(startSDF).format(addDays(end_date_p, -1)).split("-");
                            timerInfo.setEndYear(Integer.parseInt(prev[0]));
                            timerInfo.setEndMonth(Integer.parseInt(prev[1]));
                            timerInfo.setEndDate(Integer.parseInt(prev[2]));
                        } else {
                            timerInfo.setEndDate(Integer.parseInt(strs[2]));
                        }


                        LKLog.debug("time_display_logic_fix________end__3__" + end_date_str);


                    } else {

                        // Same weekday rotation as in the group branch. Here i_wishIt is
                        // overwritten with the rotated value, so the log below shows the mask the
                        // row holds.
                        LKLog.debug("dev_wicom_plant_timer_onPlantLightEvent_come_in_there____111 " + i_wishIt);
                        Date local_time_start = new Date(start_temp);
                        Date utc_time_start = DateUtils.localToUTC(local_time_start);
                        String startTime = new SimpleDateFormat("HH:mm").format(utc_time_start).toString();
                        String[] strs = startTime.split(":");

                        startTime = new SimpleDateFormat("yyyy-MM-dd").format(utc_time_start).toString();
                        String[] strs_temp = startTime.split("-");
                        String start_date_str = strs_temp[0] + "-" + strs_temp[1] + "-" + strs_temp[2] + " " + strs[0] + ":" + strs[1];
                        System.out.println(start_date_str);

                        Date start_date_p = utcToLocal(start_date_str);
                        startTime = DateUtils.getYear(start_date_p) + "-" + DateUtils.getMonth(start_date_p)
                                + "-" + DateUtils.getDay(start_date_p) + " " + DateUtils.getHour(start_date_p)
                                + ":" + DateUtils.getMinute(start_date_p);
                        System.out.println(startTime);


                        //checking the direction of moving
                        String[] timerInfo_split = startTime.split(" ");
                        String[] timerInfo_split_2 = start_date_str.split(" ");

                        int direction = getMoveDirection(timerInfo_split[0], timerInfo_split_2[0]);
                        String operationWeek = getBinaryStrFromByte((byte) i_wishIt);
                        i_wishIt = operationWeek(operationWeek, direction);

                        timerInfo.setRepeate(i_wishIt);

                    }


                    LKLog.debug("dev_wicom_plant_timer_onPlantLightEvent_come_in_there => single i wish it ==> " + i_wishIt);

                    timers.add(timerInfo);

                }

                //and combine the data
                List<PlantLightSceneDto> mixScens = getDataFromCache(mDeviceDto.getDeviceMac());
                if (mixScens != null && mixScens.size() != 0) {
                    LKLog.debug("dev_wicom_plant_add_scene_init => 4444");
                    timers = mergeData(timers, mixScens);
                    LKLog.debug("dev_wicom_plant_add_scene_init => 5555");
                } else {
                    LKLog.debug("dev_wicom_plant_add_scene_init => 2222");
                }

                handler.removeMessages(1111);
                handler.sendEmptyMessageDelayed(1111, 500);

            }
        } catch (Exception e) {
            // Any exception, such as a number that does not parse or a null date from
            // utcToLocal(String), is printed and the whole reply dropped. The rows stay as they
            // were and no draw is scheduled.
            e.printStackTrace();
        }


    }

    /**
     * Moves a date by whole calendar days in the default zone, keeping the wall-clock time. A
     * negative count goes back; -1 gives the previous day.
     */
    private Date addDays(Date d, int days) {
        Calendar start = Calendar.getInstance();
        start.setTime(d);
        start.add(Calendar.DAY_OF_MONTH, days);
        return start.getTime();
    }

    /**
     * The second setTimeZone replaces the first, so formatting and parsing both use the default
     * zone. The result is the same instant with seconds and milliseconds cut off. A parse failure
     * is printed and null returned.
     */
    private Date utcToLocal(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date utcDate = null;
        sdf.setTimeZone(TimeZone.getDefault());
        try {
            utcDate = sdf.parse(sdf.format(date.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return utcDate;
    }

    /**
     * 星期位移位操作
     * 按方向循环移动二进制字符串中下标1到7的星期位
     *
     * @param operationWeek 8位二进制字符串
     * @param direction     -1、0、1，来自getMoveDirection
     * @return 移位后的值
     */
    public static int operationWeek(String operationWeek, int direction) {
        // a holds the eight digits, index 0 being the top bit (0x80) and index 7 the lowest bit. b
        // starts at all zeros and b[0] is never written, so the top bit is always dropped from the
        // result.
        int[] a = new int[8];
        int[] b = new int[8];

        for (int i = 0; i < operationWeek.length(); i++) {
            a[i] = Integer.parseInt(operationWeek.charAt(i) + "");
        }

        // -1 moves indexes 1..6 one place toward the low bit and wraps index 7 round to index 1.
        // For example, 00000010 (2) becomes 00000001 (1), and 00000001 (1) becomes 01000000 (64).
        if (direction == -1) {
            b[7] = a[6];
            b[6] = a[5];
            b[5] = a[4];
            b[4] = a[3];
            b[3] = a[2];
            b[2] = a[1];
            b[1] = a[7];
        } else if (direction == 1) {
            b[7] = a[1];
            b[6] = a[7];
            b[5] = a[6];
            b[4] = a[5];
            b[3] = a[4];
            b[2] = a[3];
            b[1] = a[2];
        } else if (direction == 0) {
            b[1] = a[1];
            b[2] = a[2];
            b[3] = a[3];
            b[4] = a[4];
            b[5] = a[5];
            b[6] = a[6];
            b[7] = a[7];
        }

        // The eight digits are read as base 2, so with b[0] always 0 the result lies in 0..127.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            sb.append(b[i]);
            System.out.print(b[i] + "");
        }
        return Integer.parseInt(sb.toString(),2);
    }

    /**
     * 监测年月日移动方向
     *
     * @param startDate_bak
     * @param startDate
     */
    public static int getMoveDirection(String startDate_bak, String startDate) {
        // Both arguments are year-month-day text whose parts are parsed as ints, so padding does
        // not matter; a missing part throws. Year, then month, then day decide the result: 1 when
        // the first date is later, -1 when it is earlier, 0 when they are equal.
        final String[] split = startDate_bak.split("-");
        final int year1 = Integer.parseInt(split[0]);
        final int month1 = Integer.parseInt(split[1]);
        final int day1 = Integer.parseInt(split[2]);
        final String[] split2 = startDate.split("-");
        final int year2 = Integer.parseInt(split2[0]);
        final int month2 = Integer.parseInt(split2[1]);
        final int day2 = Integer.parseInt(split2[2]);
        //比年
        if (year1 != year2) {
            if (year1 > year2) {
                return 1;
            } else if (year1 < year2) {
                return -1;
            }
        }
        //比月
        if (month1 != month2) {
            if (month1 > month2) {
                return 1;
            } else if (month1 < month2) {
                return -1;
            }
        }
        //比月的某一天
        if (day1 != day2) {
            if (day1 > day2) {
                return 1;
            } else if (day1 < day2) {
                return -1;
            }
        }
        return 0;
    }

    /**
     * Builds the eight-character binary string of b, top bit first, by testing the low bit and
     * prepending its digit eight times. For example, 65 gives 01000001 and -128 gives 10000000.
     */
    public static String getBinaryStrFromByte(byte b) {
        String result = "";
        for (int i = 0; i < 8; i++) {
            // Shifting right then left clears the lowest bit, so lowBitCleared equals b exactly when that bit
            // is 0; the sign-extending shift of a negative byte never reaches the eight bits that
            // are read.
            final byte lowBitCleared = (byte) ((byte) (b >> 1) << 1);
            result = (lowBitCleared == b ? "0" : "1") + result;
            b = (byte) (lowBitCleared >> 1);
        }
        return result;
    }

    /**
     * Parses yyyy-MM-dd HH:mm as UTC and returns that instant; reformatting and reparsing in the
     * default zone gives the same instant back. A string that does not parse leaves utcDate null,
     * and the getTime call then throws NullPointerException.
     */
    public static Date utcToLocal(String utcTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date utcDate = null;
        try {
            utcDate = sdf.parse(utcTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        sdf.setTimeZone(TimeZone.getDefault());
        String localTime = sdf.format(utcDate.getTime());
        Date localDate = null;
        try {
            localDate = sdf.parse(localTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return localDate;
    }

    /**
     * Unlike the Calendar path in the event handler, the start here is parsed as local midnight in
     * the default zone, and mon is made 1-based for the text. Example: mon 0, day 30, dur 3
     * returns the base year, 1, 30 and the base year, 2, 2.
     */
    public static int[] covertDate(int mon, int day, int dur) {
        // mon counts months from 2025; returns start and end year, month and day
        int year = 2025 + mon / 12;
        mon = mon % 12 + 1;
        long start_time = 0;
        // If this text fails to parse, start_time stays 0 (the epoch), and the end is counted from
        // there.
        String date_String = "" + year + "-" + mon + "-" + day + " 00:00:00";

        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = simpleDateFormat.parse(date_String);

            start_time = date.getTime() / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // dur * 24 * 60 * 60 is int arithmetic. It is exact only while it fits in an int, which
        // holds up to 24855 days.
        long end_time = start_time + (dur * 24 * 60 * 60);


        Date date_end1 = new Date(Long.parseLong("" + end_time * 1000));
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        date_String = sdf1.format(date_end1);
        try {
            // Formatting and reparsing at whole seconds gives back the same end_time.
            end_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date_String).getTime() / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }

        long jiange_time = end_time - start_time;
        System.out.println("result of one day : " + (jiange_time));


        Date date_end = new Date(Long.parseLong("" + end_time * 1000));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        date_String = sdf.format(date_end);
        // The end date is cut out of the yyyy-MM-dd text by fixed positions, which rely on a
        // four-digit year.
        int year2 = Integer.parseInt(date_String.substring(0, 4));
        int mon2 = Integer.parseInt(date_String.substring(5, 7));
        int day2 = Integer.parseInt(date_String.substring(8, 10));

        return new int[]{year, mon, day, year2, mon2, day2};
    }

    /**
     * Older timer event: it is only logged, and no rows change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlantLightEvent(SigmeshLightTimerEvent event) {
        LKLog.debug("dev_wicom_plant_timer_onPlantLightEvent_old_44 => " + event.param.dst + " size => " + event.param.mSMVM_mlo_alarms.size());

    }

    /**
     * Returns a new list holding the same row objects in the same order. Each row is renamed in
     * place from the scene with an equal id; with duplicate scene ids the last one wins, and rows
     * with no match keep their names.
     */
    public List<MeshLightTimerInfo> mergeData(List<MeshLightTimerInfo> timers, List<PlantLightSceneDto> mixScens) {
        List<MeshLightTimerInfo> finalData = new ArrayList<>();


        LKLog.debug("dev_wicom_plant_add_scene_mergeData => " + timers.size() + " || " + mixScens.size());
        for (int i = 0; i < timers.size(); i++) {
            MeshLightTimerInfo item = timers.get(i);
            LKLog.debug("dev_wicom_plant_add_scene_mergeData 1 => " + item.toString());
            for (int j = 0; j < mixScens.size(); j++) {
                PlantLightSceneDto scenesItem = mixScens.get(j);
                if (item.getSceneId() == scenesItem.getId()) {
                    item.setName(scenesItem.getName());
                }
            }
            LKLog.debug("dev_wicom_plant_add_scene_mergeData 2 => " + item.toString());

            finalData.add(item);

        }

        return finalData;
    }

    /**
     * Reads the JSON scene array stored in SharedPreferences under the MAC plus "_scenes". It
     * never returns null; missing or bad data gives an empty list.
     */
    public List<PlantLightSceneDto> getDataFromCache(String meshId) {
        List<PlantLightSceneDto> scenesData = null;
        String scenes = SPUtils.getInstance().getString(meshId + "_scenes");
        try {
            LKLog.debug("dev_wicom_plant_add_scene_GET_list__str => " + scenes);
            List<PlantLightSceneDto> mScenes = getObjectList(scenes, PlantLightSceneDto.class);
            scenesData = mScenes;
            LKLog.debug("dev_wicom_plant_add_scene_GET_list => " + scenesData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // handle the case of null
        if (scenesData == null) {
            scenesData = new ArrayList<>();
        }

        return scenesData;
    }

    /**
     * Parses a JSON array one element at a time with Gson. If an element fails, the elements
     * already read are kept; input that is not a JSON array gives an empty list.
     */
    public static <T> List<T> getObjectList(String json, Class<T> cls) {
        List<T> tList = new ArrayList<T>();
        try {
            Gson gson = new Gson();
            JsonArray jsonArray = new JsonParser().parse(json).getAsJsonArray();
            for (JsonElement elem : jsonArray) {
                T t = gson.fromJson(elem, cls);
                tList.add(t);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tList;
    }

    /**
     * Retry path. It registers iotUpdateListener for the device code and asks MQTT for the device
     * shadow, whose answer arrives through that listener. It does nothing while no device is set.
     */
    private void getTimers() {
        if (mDeviceDto == null) {

            return;
        }
        String deviceCode = HomeUtil.getQueryDeviceCode(mDeviceDto);
        GrowLightManager.getInstance().addIotListener(deviceCode, iotUpdateListener);
        MqttManager.getInstance().getShadow(deviceCode);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // mEditTimerInfo is set on every click, so the delete runnable and the conflict dialog act
        // on the row tapped last.
        mEditTimerInfo = (MeshLightTimerInfo) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.open:
                SettingDeviceButton openButton = (SettingDeviceButton) view;
                LKLog.debug("dev_wicom_plant_timer_click_button => openButton 111 ");
                // Turning off: the row state is changed locally first and then the device is told.
                // isOpening makes the next alarm reply trigger a refetch instead of being drawn.
                if (mEditTimerInfo.getState() == 1) {
                    LKLog.debug("dev_wicom_plant_timer_click_button => openButton 222 ");
                    mEditTimerInfo.setState(0);
                    isOpening = true;
                    openButton.setLoadingStart();
                    isTimeOut = true;
                    // Fallback dismissal after 8 s, in case no reply comes.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                        }
                    }, 8000);
                    DownLightWIComClient.getInstance().updateTimerEnableForPlantLight(mDeviceDto.getDeviceMac(), mEditTimerInfo, false);
                } else {
                    LKLog.debug("dev_wicom_plant_timer_click_button => openButton 333 ");
                    // Turning on is refused with a toast showing the other timer's hours when
                    // checkTimersConflict finds an overlap with an existing timer.
                    MeshLightTimerInfo conflictInfo = checkTimersConflict(mEditTimerInfo);
                    if (conflictInfo != null) {
                        LKLog.debug("dev_wicom_plant_timer_click_button => openButton 333--111 ");
                        String time = MeshLightUtils.getConflictDescribe(mContext, conflictInfo.getStartHour(), conflictInfo.getStartMin(), conflictInfo.getEndHour(), conflictInfo.getEndMin());
                        showToast(time);
                        return;
                    }

                    // Next, the stored countdown_delay is checked against this timer's repeat
                    // value and hours. An overlap with a live countdown opens the dialog that can
                    // remove the countdown first.
                    boolean isOverLap = checkTimerCountdownConflict(countdown_delay, mEditTimerInfo.getRepeate(),
                            mEditTimerInfo.getStartHour(), mEditTimerInfo.getStartMin(), mEditTimerInfo.getEndHour(),
                            mEditTimerInfo.getEndMin());

                    if (isOverLap && countdown_delay != 0) {
                        showConflictDialog(countdown_delay, openButton);
                        LKLog.debug("test_count_down_overlap_timer_____isOverLap______true");
                        return;
                    }

                    LKLog.debug("test_count_down_overlap_timer_____isOverLap______false");

                    String mDeviceCode = HomeUtil.getQueryDeviceCode(mDeviceDto);
                    // The row is marked on locally before the device confirms. The refetch that
                    // isOpening triggers then replaces it with the device's own data.
                    mEditTimerInfo.setState(1);


                    isOpening = true;

                    openButton.setLoadingStart();
                    isTimeOut = true;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                        }
                    }, 8000);
                    DownLightWIComClient.getInstance().updateTimerEnableForPlantLight(mDeviceDto.getDeviceMac(), mEditTimerInfo, true);

                }
                break;
            //Click on the timing details
            case R.id.ll_conent_click:
                Bundle bundle = new Bundle();
                // Both the full list and the tapped row go to the edit screen as Serializable
                // extras.
                bundle.putSerializable("light_timers", mTimerInfos);
                bundle.putSerializable("edit_timer_info", mEditTimerInfo);
                LKLog.debug("dev_wicom_plant_timer_navigate => 111");
                startActivity(bundle, WicomPlantLightAddTimerActivity.class);

                break;
            case R.id.tv_delete:
                String deviceCode2 = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
                LKLog.debug("dev_wicom_plant_timer_click_button => deletebutton ");
                isDeleting = true;
                showLoading();
                // The timer id is read from mEditTimerInfo when the runnable runs 200 ms later,
                // not when it is posted.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DownLightWIComClient.getInstance().removeTimerForPlantLight(mDeviceDto.getDeviceMac(), mEditTimerInfo.getId());
                    }
                }, 200);

                break;
            default:
                break;
        }
    }

    /**
     * Delegates to MeshLightUtils.checkDateConflictPoint, passing countDown in seconds, the
     * timer's hours, and its repeat value as Day. The leading false and trailing 1 are fixed
     * arguments.
     */
    public boolean checkTimerCountdownConflict(int countDown, int Day, int timeStartHour,
                                               int timeStartMin, int timeEndHour, int timeEndMin) {
        //Local timer check倒计时
        return MeshLightUtils.checkDateConflictPoint(false, countDown, timeStartHour, timeStartMin, timeEndHour, timeEndMin, Day, 1);
    }

    /**
     * Takes an absolute countdown end in epoch seconds, and a countdown already ended gives no
     * overlap. Otherwise weekly rows use the week check and dated rows the date check. The 1-based
     * stored months are lowered by one, and the end is passed in milliseconds.
     */
    private boolean checkTimerAndCountdownConflict(long countDown) {
        boolean isOverLap;
        MeshLightTimerInfo timer = mEditTimerInfo;
        final int delay = (int) (countDown - DateUtils.getTimeStampSecond());
        if (delay > 0) {
            isOverLap = timer.isWeekRepeate() ? TimerConflictUtils.isConflictByCountdown(new TimerConfictBean().new ConflictByCountdownAndWeek(
                    countDown * 1000, timer.getStartHour(), timer.getStartMin(),
                    timer.getEndHour(), timer.getEndMin(), timer.getRepeate()))
                    : TimerConflictUtils.isConflictByCountdown(new TimerConfictBean().new ConflictByCountdownAndDate(
                    countDown * 1000, timer.getStartYear(), timer.getStartMonth() - 1, timer.getStartDate(),
                    timer.getEndYear(), timer.getEndMonth() - 1, timer.getEndDate(),
                    timer.getStartHour(), timer.getStartMin(), timer.getEndHour(), timer.getEndMin()));
        } else {
            isOverLap = false;
        }
        return isOverLap;
    }



    /**
     * 删除倒计时、开启定时
     *
     * @param delaySecond
     * @param countDownOpenButton
     */
    public void showConflictDialog(long delaySecond, SettingDeviceButton countDownOpenButton) {
        // A dialog already showing makes this call return. The message shows the countdown end,
        // now plus delaySecond. Confirming deletes the countdown and then turns on mEditTimerInfo,
        // in that order; cancelling leaves everything as it was.
        dismissLoading();
        if (mConflictCenterDialog != null && mConflictCenterDialog.isShowing()) {
            return;
        }
        long countDown = System.currentTimeMillis() + delaySecond * 1000;
        String time = DateUtils.getCommonFormat(5).format(countDown);
        String msg = String.format(getString(R.string.socket103), time);
        mConflictCenterDialog = new ConflictCenterDialog(mContext, msg, new ConflictCenterDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                countDownOpenButton.setLoadingStart();
                mEditTimerInfo.setState(1);
                // Passes delCountdown the countdown kind taken from the last countdown reply.
                boolean isOpen = mCountdownLightOpen;

                        DownLightWIComClient.getInstance().delCountdown(mDeviceDto.getDeviceMac(), isOpen);
                        //2、Turn on the timer switch
                        DownLightWIComClient.getInstance().updateTimerEnableForPlantLight(mDeviceDto.getDeviceMac(), mEditTimerInfo, true);

            }

            @Override
            public void onCancel() {

            }
        });
        mConflictCenterDialog.show();

    }


    /**
     * Sends a timer through GrowLightManager with all its fields copied into a PlantLightTimerDto,
     * including the raw month, date and days kept from the alarm. With isOff set, the "off"
     * countdown is removed first.
     */
    private void setTimer(MeshLightTimerInfo timerInfo, boolean isOff) {
        String deviceCode = MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto);
        if (isOff) {
            GrowLightManager.getInstance().removeCountdown(deviceCode, "off");
        }
        PlantLightTimerDto dto = new PlantLightTimerDto();
        dto.setId(timerInfo.getId());
        dto.setState(timerInfo.getState());
        dto.setStartH(timerInfo.getStartHour());
        dto.setStartM(timerInfo.getStartMin());
        dto.setEndH(timerInfo.getEndHour());
        dto.setEndM(timerInfo.getEndMin());
        dto.setRepeat(timerInfo.getRepeate());
        dto.setSceneId(timerInfo.getSceneId());
        dto.setMonth(timerInfo.getMonth());
        dto.setDate(timerInfo.getDate());
        dto.setDays(timerInfo.getDays());
        LogUtil.e("==updateShadow======addTimerByScene========" + dto);

        GrowLightManager.getInstance().addTimer(deviceCode, dto);
    }


    /**
     * Opens the add screen unless five or more timers already exist; in that case a toast is shown
     * instead.
     */
    public void addTimer() {
        if (mTimerInfos.size() >= 5) {
            showToast(R.string.barn019);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("light_timers", mTimerInfos);
        LKLog.debug("dev_wicom_plant_timer_navigate => 222");
        startActivity(bundle, WicomPlantLightAddTimerActivity.class);
    }


    /**
     * Pending timeout from executeTaskTimeout, cancelled by removeTimeoutTask and by onDestroy.
     */
    public Subscription timeoutSubscription;

    /**
     * Static, so these values are shared by all instances of this fragment and outlive it. In this
     * class they are written only by the countdown reply and read when a timer is turned on.
     */
    static int countdown_delay;
    static boolean mCountdownLightOpen;

    @Override
    public void onDestroy() {
        // Cancels the pending timeout and unregisters the shadow listener that getTimers may have
        // added.
        super.onDestroy();
        unSubscribe(timeoutSubscription);
        GrowLightManager.getInstance().removeIotListener(iotUpdateListener);
    }

    /**
     * Keeps a single loading timeout at a time: the previous one is cancelled first. After
     * SHOWLOADING_TIMEOUT ms on the main thread, a GET shows the failed view and a SET shows a
     * toast. A reply that calls removeTimeoutTask first stops this.
     */
    public void executeTaskTimeout(final BaseTimerFragment.LoadingType type) {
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

    /**
     * Hides the spinner and cancels the pending timeout; the countdown reply and the shadow
     * listener call it when data arrives.
     */
    public void removeTimeoutTask() {
        dismissLoading();
        unSubscribe(timeoutSubscription);
    }

    /**
     * Hides the list and shows the "no timers" text with the retry link hidden. After the fragment
     * is destroyed, it returns without touching the views.
     */
    public void setViewEmpty() {
        if (mDestroy) {
            return;
        }
        rvTimers.setVisibility(View.GONE);
        rlUnsetTiming.setVisibility(View.VISIBLE);
        emptyTiming.setVisibility(View.VISIBLE);
        retrieveTiming.setVisibility(View.GONE);
    }


    /**
     * Shows the list and hides the empty area; emptyTiming and retrieveTiming are left as they
     * were.
     */
    private void setViewLoadSuccess() {
        if (mDestroy) {
            return;
        }
        rvTimers.setVisibility(View.VISIBLE);
        rlUnsetTiming.setVisibility(View.GONE);
    }

    /**
     * Shows the retry link instead of the list. Its text is chosen by HomeUtil.isProLamp and
     * rendered from HTML, and tapping it calls getTimers.
     */
    private void setViewLoadFailed() {
        if (mDestroy) {
            return;
        }
        rvTimers.setVisibility(View.GONE);
        rlUnsetTiming.setVisibility(View.VISIBLE);
        emptyTiming.setVisibility(View.GONE);
        retrieveTiming.setVisibility(View.VISIBLE);

        int strId;
        strId = HomeUtil.isProLamp(mDeviceDto.getProductType(), mDeviceDto.getSeriesCategory()) ? R.string.common_mix_500 : R.string.common_mix_338;
        String html = String.format(getString(strId));
        Spanned spanned = StringUtil.getFromHtmlString(html);
        retrieveTiming.setText(spanned);


    }

    /**
     * 要修改的定时时间，判断是否和其他定时时间重叠
     *
     * @param nowTime
     * @return
     */
    private MeshLightTimerInfo checkTimersConflict(MeshLightTimerInfo nowTime) {
        // Returns the first other timer that overlaps nowTime, or null. A timer with the same id
        // is skipped, so a row is not compared with itself. The pair type picks the check: both
        // weekly, one dated and one weekly (the dated one passed first), or both dated.
        if (mTimerInfos == null) {
            return null;
        }
        for (MeshLightTimerInfo info : mTimerInfos) {
            //自己不和自己比较
            if (info.getId() == nowTime.getId()) {
                continue;
            }
            boolean isOverlap;
            LKLog.debug("dev_wicom_plant_timer_click_button => checkTimersConflict____111 ");

            if (nowTime.isWeekRepeate()) {
                LKLog.debug("dev_wicom_plant_timer_click_button => checkTimersConflict____222 ");
                if (info.isWeekRepeate()) {
                    LKLog.debug("dev_wicom_plant_timer_click_button => checkTimersConflict____333 ");
                    isOverlap = TimerConflictUtils.isConflictByWeekAndWeek(new TimerConfictBean().new ConflictByWeekAndWeek(info.getStartHour(),
                            info.getStartMin(), info.getEndHour(), info.getEndMin(), info.getRepeate(),
                            nowTime.getStartHour(), nowTime.getStartMin(), nowTime.getEndHour(),
                            nowTime.getEndMin(), nowTime.getRepeate()));
                } else {
                    LKLog.debug("dev_wicom_plant_timer_click_button => checkTimersConflict____444 ");
                    isOverlap = TimerConflictUtils.isConflictByDateAndWeek(new TimerConfictBean().new ConflictByDateAndWeek(
                            info.getStartYear(), info.getStartMonth(), info.getStartDate(), info.getEndYear(), info.getEndMonth(), info.getEndDate(),
                            info.getStartHour(), info.getStartMin(), info.getEndHour(), info.getEndMin(),
                            nowTime.getStartHour(), nowTime.getStartMin(), nowTime.getEndHour(), nowTime.getEndMin(), nowTime.getRepeate()));
                }
            } else {
                LKLog.debug("dev_wicom_plant_timer_click_button => checkTimersConflict____555 ");
                if (info.isWeekRepeate()) {
                    LKLog.debug("dev_wicom_plant_timer_click_button => checkTimersConflict____666 ");
                    isOverlap = TimerConflictUtils.isConflictByDateAndWeek(new TimerConfictBean().new ConflictByDateAndWeek(
                            nowTime.getStartYear(), nowTime.getStartMonth(), nowTime.getStartDate(), nowTime.getEndYear(), nowTime.getEndMonth(), nowTime.getEndDate(),
                            nowTime.getStartHour(), nowTime.getStartMin(), nowTime.getEndHour(), nowTime.getEndMin(),
                            info.getStartHour(), info.getStartMin(), info.getEndHour(), info.getEndMin(), info.getRepeate()));
                } else {
                    LKLog.debug("dev_wicom_plant_timer_click_button => checkTimersConflict____777 ");
                    isOverlap = TimerConflictUtils.isConflictByDateAndData(new TimerConfictBean().new ConflictByDateAndData(
                            info.getStartYear(), info.getStartMonth(), info.getStartDate(), info.getEndYear(), info.getEndMonth(), info.getEndDate(),
                            info.getStartHour(), info.getStartMin(), info.getEndHour(), info.getEndMin(),
                            nowTime.getStartYear(), nowTime.getStartMonth(), nowTime.getStartDate(), nowTime.getEndYear(), nowTime.getEndMonth(), nowTime.getEndDate(),
                            nowTime.getStartHour(), nowTime.getStartMin(), nowTime.getEndHour(), nowTime.getEndMin()));
                }
            }



            LKLog.debug("dev_wicom_plant_timer_click_button => checkTimersConflict____888 ");
            if (isOverlap) {
                return info;
            }

        }

        return null;
    }

}
