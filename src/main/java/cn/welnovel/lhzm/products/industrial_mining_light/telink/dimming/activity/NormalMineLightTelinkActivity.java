/*
 * Drives one mesh light, or a group of them, from a screen with three mode panels: manual (mode 0,
 * with on/off, brightness and colour temperature), a single daily on/off schedule (mode 1), and a
 * list of timers (mode 2). User actions go through mesh client singletons to the device. Each
 * command starts a five-second timeout and schedules a status read. Replies arrive as EventBus
 * events on the main thread; they cancel the timeout and repaint whichever panel the reply's mode
 * or timer id selects. The handlers share the current mode record, the group member map, the
 * device chosen for queries and the isFirstReadData flag, and init must run first because it loads
 * the device and picks queryDeviceInfo, which every read depends on.
 */
package cn.welnovel.lhzm.products.industrial_mining_light.telink.dimming.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.BarnLampMoreTimerAdapter;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.mesh.BarnLampMeshClient;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.MeshBack;
import cn.welnovel.lhzm.api.mesh.MeshUtil;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.BarnLampMesh;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.FirmwareUpdateInfo;
import cn.welnovel.lhzm.bean.MeshLightDeviceInfo;
import cn.welnovel.lhzm.event.BluetoothStateEvent;
import cn.welnovel.lhzm.event.DeviceRenameEvent;
import cn.welnovel.lhzm.event.FirmwareUpgradeEvent;
import cn.welnovel.lhzm.event.GatewayMeshListEvent;
import cn.welnovel.lhzm.event.GetBarnLampEvent;
import cn.welnovel.lhzm.event.GetMeshDeviceTime;
import cn.welnovel.lhzm.event.MeshDeviceEvent;
import cn.welnovel.lhzm.event.MeshLightDeviceInfoEvent;
import cn.welnovel.lhzm.event.NetWorkChangEvent;
import cn.welnovel.lhzm.event.OnlineStatusEvent;
import cn.welnovel.lhzm.manger.FullyLinearLayoutManager;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import com.library.utils.StatusBarUtils;
import cn.welnovel.lhzm.widget.SeekBarRelativeLayout;
import cn.welnovel.lhzm.widget.SelectTimerPopupView;
import cn.welnovel.lhzm.widget.SettingDeviceButton;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog3;
import cn.welnovel.lhzm.widget.dialog.TimePickerDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;
import com.library.utils.ThreadPoolUtils;
import com.orhanobut.logger.Logger;
import com.telink.bluetooth.light.DeviceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NormalMineLightTelinkActivity extends BaseActivity {

    /**
     * Used only as a prefix in this class's debug log lines.
     */
    private static final String TAG = "BarnLampActivity";
    @BindView(R.id.iv_barn_lamp)
    ImageView ivBarnLamp;
    @BindView(R.id.tv_barn_lamp_status)
    TextView tvBarnLampStatus;
    @BindView(R.id.tv_barn_lamp_timer_status)
    TextView tvBarnLampTimerStatus;
    @BindView(R.id.auto_mode_switch)
    SettingDeviceButton autoModeSwitch;
    @BindView(R.id.manual_mode_switch)
    SettingDeviceButton manualModeSwitch;
    @BindView(R.id.more_timer_mode_switch)
    SettingDeviceButton moreTimerModeSwitch;
    @BindView(R.id.more_timer_recycleView)
    RecyclerView moreTimerRecycleView;
    @BindView(R.id.lly_barn_lamp_bg)
    LinearLayout llyBarnLampBg;
    @BindView(R.id.rl_manual_brightness)
    SeekBarRelativeLayout rlManualBrightness;
    @BindView(R.id.rl_manual_color_temp)
    SeekBarRelativeLayout rlManualColorTemp;
    @BindView(R.id.rl_auto_brightness)
    SeekBarRelativeLayout rlAutoBrightness;
    @BindView(R.id.rl_auto_color_temp)
    SeekBarRelativeLayout rlAutoColorTemp;
    @BindView(R.id.rl_open_light_btn)
    RelativeLayout rlOpenLightBtn;
    @BindView(R.id.tv_open_light_time)
    TextView tvOpenLightTime;
    @BindView(R.id.rl_close_light_btn)
    RelativeLayout rlCloseLightBtn;
    @BindView(R.id.tv_close_light_time)
    TextView tvCloseLightTime;
    @BindView(R.id.tv_dialog_progress)
    TextView tvDialogProgress;
    @BindView(R.id.tv_manual_color_temp)
    TextView tvManualColorTemp;
    @BindView(R.id.tv_auto_color_temp)
    TextView tvAutoColorTemp;
    @BindView(R.id.rl_auto_mode_item_bg)
    RelativeLayout rlAutoModeItemBg;
    @BindView(R.id.rl_manual_mode_item_bg)
    RelativeLayout rlManualModeItemBg;
    @BindView(R.id.lly_auto_mode_bg)
    LinearLayout llyAutoModeBg;
    @BindView(R.id.lly_manual_mode_bg)
    LinearLayout llyManualModeBg;
    @BindView(R.id.lly_more_timer_mode_bg)
    LinearLayout llyMoreTimerModeBg;
    @BindView(R.id.rl_more_timer_mode)
    RelativeLayout rlMoreTimerMode;
    @BindView(R.id.rl_set_timer_btn)
    RelativeLayout rlSetTimerBtn;
    @BindView(R.id.lly_auto_mode_parameter)
    LinearLayout llyAutoModeParameter;
    @BindView(R.id.lly_manual_mode_parameter)
    LinearLayout llyManualModeParameter;
    @BindView(R.id.tv_device_time)
    TextView tvDeviceTime;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.hint_update_img)
    public ImageView hintUpdateImg;

    /**
     * Working copy of the schedule that the mode-1 seek bars and time pickers edit before
     * setAutoModeParameter sends it. createBarnLampMesh creates it lazily; updateAutoModeData
     * replaces it when a valid schedule is read back.
     */
    private BarnLampMesh mBarnLampMesh; // 自动模式参数
    private SelectTimerPopupView openTimePopView;
    private SelectTimerPopupView closeTimePopView;
    /**
     * Compared with mCloseTime in updateAutoModeData: a close time earlier than the open time
     * means the schedule ends on the following day.
     */
    private int mOpenTime; // 开灯时间s
    private int mCloseTime; // 关灯时间s
    /**
     * While true, getBarnLampEvent sorts replies by timer id to fill every panel during loading.
     * Any mode switch or time-picker tap clears it, as does the all-off dialog, so later replies
     * are handled by mode.
     */
    private boolean isFirstReadData = true; // 进入设备后第一次拿到当前模式的数据，如全关时需要显示弹框处理
    /**
     * Each delayRequest call overwrites this, so it always refers to the most recently scheduled
     * read, which onDestroy unsubscribes.
     */
    private Subscription delayRequestSubscription;
    /**
     * The five-second timeout from requestTimeOut. It is replaced on every new command and
     * unsubscribed as soon as any GetBarnLampEvent arrives.
     */
    private Subscription requestTimeOutSubscription;
    /**
     * Group members keyed by their mesh address parsed as a decimal integer. It is filled once in
     * initInfo and stays empty for a single device; setDeviceOnLineStatusView and
     * onNetWorkChangEvent scan it to decide whether any member is still reachable.
     */
    public HashMap<Integer, DevicelistInfo.DeviceInfo> groupDeviceMap = new HashMap<>();
    /**
     * Set from each GetMeshDeviceTime event and incremented once per second by deviceTimeRunnable,
     * so the shown clock keeps running between reads.
     */
    private int deviceTime;//设备时间,从00:00开始到当前的秒数
    /**
     * Last mode record received from the device. It stays null until the first reply;
     * prepareDeviceMode treats null as no known mode, and showModeStateHint must only run once it
     * is set.
     */
    private BarnLampMesh currentBarnLampMesh;//当前模式
    private DevicelistInfo.DeviceInfo mDeviceInfo;
    private BarnLampMoreTimerAdapter moreTimerAdapter;
    private TextView tvFootMoreTime;
    /**
     * Timer list for mode 2. The adapter shares this same list and it is handed to the timer
     * editing screen, so it is changed in place and re-sorted after every insert or update.
     */
    private List<BarnLampMesh> mBarnLampMeshList = new ArrayList<>();
    /**
     * Filled in getDeviceInfo from MeshLightUtils.getTemperatureRange. Index 0 and index 1 are
     * read as the low and high ends of the range.
     */
    private ArrayList<Integer> vernierValue;//色温范围值
    /**
     * Spacing in milliseconds between consecutive mesh commands and the status reads that follow
     * them.
     */
    private static final int REQUEST_DELAY_TIME = 300;
    private Dialog mBroadcastStateDialog; // 广播状态的弹窗
    public MeshLightDeviceInfo mDeviceFirmwareInfo;
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    public Dialog mOfflineHelpDialog;// 设备不在线提示对话框

    /**
     * Created while the activity is constructed on the main thread, so the clock ticks, delayed
     * mode switches and query-device reselection all run there.
     */
    private Handler handler = new Handler();
    public ArrayList<DevicelistInfo.DeviceInfo> mGroupDeviceList = new ArrayList<>(); // 群组设备列表
    /**
     * Member whose mesh address is used for status, clock and firmware reads.
     * MeshLightUtils.foundOnlineDevice picks it from the group list and the device, and
     * onlineStatusEvent picks it again after a disconnect.
     */
    private DevicelistInfo.DeviceInfo queryDeviceInfo; // 查询状态的设备信息

    @Override
    protected int getViewId() {
        return R.layout.activity_normal_minelight_telink;
    }

    /**
     * Shows deviceTime as a 12-hour clock prefixed by the phone's month and day, then posts itself
     * again a second later. For example, 49530 s gives hour 13, minute 45 and second 30, which
     * displays as 01:45:30 PM.
     */
    private Runnable deviceTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // A value of zero or below stops the ticking and leaves the label unchanged until the
            // next time event restarts it.
            if (deviceTime > 0) {
                // Wraps counts past one day back into 0..86399 before splitting it into hours,
                // minutes and seconds.
                int temp = deviceTime % (24 * 60 * 60);
                int hour = temp / (60 * 60);
                int minute = (temp % (60 * 60)) / (60);
                int second = temp % 60;

                String meridiem = "AM";
                if (hour >= 12) {
                    meridiem = "PM";
                }
                // Hour 12 stays 12 and is marked PM; hour 0 is not turned into 12, so midnight
                // shows as 00 AM.
                if (hour > 12) {
                    hour -= 12;
                }

                // Pads each single-digit field to two digits, for example 7 becomes 07.
                String hourStr = String.valueOf(hour).length() == 1 ? "0" + hour : String.valueOf(hour);
                String minuteStr = String.valueOf(minute).length() == 1 ? "0" + minute : String.valueOf(minute);
                String secondStr = String.valueOf(second).length() == 1 ? "0" + second : String.valueOf(second);

                tvDeviceTime.setText(DateUtils.getCurrentMonthDay()+" "+hourStr + ":" + minuteStr + ":" + secondStr + " " + meridiem);
                deviceTime++;
                // Self-rescheduling loop. getMeshDeviceTimeEvent removes it before restarting it,
                // so only one copy runs; onDestroy removes it.
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Returning true consumes the touch so the seek bar never moves while HomeUtil.isControllable
     * rejects the device. Returning false lets the bar handle the drag normally.
     */
    private View.OnTouchListener seekBarTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (!HomeUtil.isControllable(mDeviceInfo, NormalMineLightTelinkActivity.this)) {
                return true;
            }
            return false;
        }
    };

    /**
     * Mirrors drag progress into the floating label, then on release sends the manual settings.
     * Both manual bars share this listener and are told apart by seekBarType.
     */
    private SeekBarRelativeLayout.OnSeekBarChangeListener manualSeekBarChange = new SeekBarRelativeLayout.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, String progress, int viewId) {
            tvDialogProgress.setText(progress);
        }

        @Override
        public void onStartTrackingTouch(String progress) {
            tvDialogProgress.setVisibility(View.VISIBLE);
            tvDialogProgress.setText(progress);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar, int seekBarType) {
            tvDialogProgress.setVisibility(View.GONE);
            switch (seekBarType) {
                case 1: // 亮度
                    // Dragging brightness to 0 sends the off flag and any other value sends on, so
                    // the manual switch follows the slider.
                    setManualModeParameter((byte) (seekBar.getProgress() == 0 ? 0 : 1));
                    requestTimeOut();
                    break;
                case 2: // 色温
                    // Changing colour temperature always sends the on flag, so adjusting it also
                    // turns manual mode on.
                    setManualModeParameter((byte) 1);
                    requestTimeOut();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Same label handling as the manual bars, but on release it writes the value into the schedule
     * copy and resends the whole schedule.
     */
    private SeekBarRelativeLayout.OnSeekBarChangeListener autoSeekBarChange = new SeekBarRelativeLayout.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, String progress, int viewId) {
            tvDialogProgress.setText(progress);
        }

        @Override
        public void onStartTrackingTouch(String progress) {
            tvDialogProgress.setVisibility(View.VISIBLE);
            tvDialogProgress.setText(progress);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar, int seekBarType) {
            tvDialogProgress.setVisibility(View.GONE);
            switch (seekBarType) {
                case 1: // 亮度
                    // The schedule copy may not exist yet if no valid schedule was read, so it is
                    // created before the setter runs.
                    createBarnLampMesh();
                    mBarnLampMesh.setBrightness(seekBar.getProgress());
                    setAutoModeParameter();
                    break;
                case 2: // 色温
                    createBarnLampMesh();
                    mBarnLampMesh.setColorTemp(seekBar.getProgress());
                    setAutoModeParameter();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The device to control is taken from the application object rather than the intent;
        // onGetBundle reads nothing.
        mDeviceInfo = MyApplication.getApp().getDeviceInfo();
        tvDeviceName.setTextColor(ContextCompat.getColor(this, R.color.white));

        if (mDeviceInfo != null) {
            // MeshBack receives the product type and series before initInfo triggers any read.
            MeshBack.getInstance().setDeviceType(mDeviceInfo.getProductType());
            MeshBack.getInstance().setSeriesCategory(mDeviceInfo.getSeriesCategory());
        }
        initUI();
        initInfo();
    }

    private void initUI() {
        Logger.e("====groupDeviceInfo===" + mDeviceInfo);
        // The schedule bars start at 0 until a mode-1 reply fills them.
        rlAutoBrightness.setProgress(0);
        rlAutoColorTemp.setProgress(0);

        if (mDeviceInfo != null) {

            // 该系列没有色温
            if (mDeviceInfo.getSeriesCategory() == 8) {
                // Hides both colour-temperature labels and bars for series 8; manual commands
                // still send rlManualColorTemp's value.
                tvAutoColorTemp.setVisibility(View.GONE);
                rlAutoColorTemp.setVisibility(View.GONE);
                tvManualColorTemp.setVisibility(View.GONE);
                rlManualColorTemp.setVisibility(View.GONE);
            }

            tvDeviceName.setText(mDeviceInfo.getDeviceName());
            // Manual bars are primed from the cached device values so the panel shows something
            // before the first reply replaces them.
            rlManualBrightness.setProgress(mDeviceInfo.getLightBrightness());
            rlManualColorTemp.setProgress(mDeviceInfo.getTemperature());
            //设置列表显示的图片颜色
            updateDeviceStatus(mDeviceInfo.getLightBrightness());
        }
        initSeekBarChangeListener();
        initRecycleView();
    }

    /**
     * Loads the group's members on an io thread. Back on the main thread it keys them by their
     * parsed mesh address (members with an empty address are skipped) and picks the device to
     * query. It starts reading only if the device or its gateway is online; otherwise it shows the
     * offline dialog.
     */
    private void initInfo() {
        // observeOn(io) moves the group lookup in map off the main thread; the second observeOn
        // brings the result back to the main thread, where views and fields are touched.
        Observable.just("")
                .observeOn(Schedulers.io())
                .map(new Func1<String, Object>() {
                    @Override
                    public Object call(String s) {
                        ArrayList<DevicelistInfo.DeviceInfo> groupList = new ArrayList<>();
                        // A non-group device yields an empty list, which leaves groupDeviceMap
                        // empty.
                        if (mDeviceInfo != null && mDeviceInfo.isGroup()) {
                            groupList.addAll(MeshLightUtils.getDeviceListByGroupCode(mDeviceInfo.getSmallGroupCode()));
                        }
                        return groupList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        mGroupDeviceList.addAll((List<DevicelistInfo.DeviceInfo>) o);
                        for (DevicelistInfo.DeviceInfo deviceInfo : mGroupDeviceList) {
                            if (!StringUtil.isEmpty(deviceInfo.getMeshAddress())) {
                                // Addresses must be decimal integer strings, because the same
                                // parse is used wherever events are matched to members.
                                groupDeviceMap.put(Integer.parseInt(deviceInfo.getMeshAddress()), deviceInfo);
                            }
                        }
                        queryDeviceInfo = MeshLightUtils.foundOnlineDevice(mGroupDeviceList, mDeviceInfo);

                        // Only the device's own online flags are checked here. An offline device
                        // gets the help dialog and no reads, so no loading spinner is started.
                        if (mDeviceInfo.isDeviceOnLine() || mDeviceInfo.isGatewayOnLine()) {
                            showLoading();
                            getDeviceInfo();
                        } else {
                            showOfflineHelpDialog(false);
                        }
                    }
                });

    }

    private void initSeekBarChangeListener() {
        // Every bar gets the same touch guard; the manual pair and the auto pair each share one
        // change listener.
        rlManualBrightness.setOnSeekBarChangeListener(manualSeekBarChange);
        rlManualBrightness.setOnTouchListener(seekBarTouch);

        rlManualColorTemp.setOnSeekBarChangeListener(manualSeekBarChange);
        rlManualColorTemp.setOnTouchListener(seekBarTouch);

        rlAutoBrightness.setOnSeekBarChangeListener(autoSeekBarChange);
        rlAutoBrightness.setOnTouchListener(seekBarTouch);

        rlAutoColorTemp.setOnSeekBarChangeListener(autoSeekBarChange);
        rlAutoColorTemp.setOnTouchListener(seekBarTouch);
    }

    private void initRecycleView() {
        ((SimpleItemAnimator) moreTimerRecycleView.getItemAnimator()).setSupportsChangeAnimations(false);
        moreTimerRecycleView.setLayoutManager(new FullyLinearLayoutManager(this));
        moreTimerAdapter = new BarnLampMoreTimerAdapter(mBarnLampMeshList, this);
        moreTimerRecycleView.setAdapter(moreTimerAdapter);

        // The footer is inflated against the list's parent for layout parameters but not attached,
        // because the adapter adds it as its footer view.
        View footView = getLayoutInflater().inflate(R.layout.foot_more_timer, (ViewGroup) moreTimerRecycleView.getParent(), false);
        tvFootMoreTime = footView.findViewById(R.id.tv_foot_more_time);
        RelativeLayout footBtn = footView.findViewById(R.id.foot_more_time_btn);
        footBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!HomeUtil.isControllable(mDeviceInfo, NormalMineLightTelinkActivity.this)) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The timer screen receives the colour range and the current timer list, so it
                // starts from what this screen last read.
                bundle.putSerializable("barn_lamp_vernier_value", vernierValue);
                bundle.putParcelableArrayList("barn_lamp_timer_list", (ArrayList) mBarnLampMeshList);
                startActivity(bundle, NormalMineLightTelinkTimerActivity.class);
            }
        });
        moreTimerAdapter.setFooterView(footView);
    }

    /**
     * 创建自动模式参数模型
     */
    private void createBarnLampMesh() {
        if (mBarnLampMesh == null) {
            mBarnLampMesh = new BarnLampMesh();
        }
    }

    /**
     * The footer text switches between two strings depending on whether any timers exist, then the
     * whole list is redrawn.
     */
    private void notifyBarnLampTimerList() {
        if (!ListUtil.isEmpty(mBarnLampMeshList)) {
            tvFootMoreTime.setText(getText(R.string.common_frame_076));
        } else {
            tvFootMoreTime.setText(getText(R.string.common_mix_239));
        }
        moreTimerAdapter.notifyDataSetChanged();
    }

    /**
     * 更新模式UI
     */
    private void updateModeUI(BarnLampMesh barnLampMesh) {
        // Exactly one panel is marked selected for modes 1 and 2. For mode 0, startHour carries
        // the manual on flag (1 = on), so a mode-0 record with flag 0 leaves all three panels off.
        // Any other mode value changes nothing.
        switch (barnLampMesh.getMode()) {
            case 0:
                boolean isSelect = barnLampMesh.getStartHour() == 1;
                manualModeSwitch.setLoadingComplete(isSelect);
                llyManualModeParameter.setVisibility(isSelect ? View.VISIBLE : View.GONE);
                llyManualModeBg.setSelected(isSelect);
                rlManualModeItemBg.setSelected(isSelect);

                rlAutoModeItemBg.setSelected(false);
                llyAutoModeBg.setSelected(false);
                autoModeSwitch.setLoadingComplete(false);
                llyAutoModeParameter.setVisibility(View.GONE);

                moreTimerModeSwitch.setLoadingComplete(false);
                rlSetTimerBtn.setVisibility(View.GONE);
                rlMoreTimerMode.setSelected(false);
                llyMoreTimerModeBg.setSelected(false);
                break;
            case 1:
                autoModeSwitch.setLoadingComplete(true);
                llyAutoModeParameter.setVisibility(View.VISIBLE);
                llyAutoModeBg.setSelected(true);
                rlAutoModeItemBg.setSelected(true);

                manualModeSwitch.setLoadingComplete(false);
                llyManualModeParameter.setVisibility(View.GONE);
                llyManualModeBg.setSelected(false);
                rlManualModeItemBg.setSelected(false);

                moreTimerModeSwitch.setLoadingComplete(false);
                rlSetTimerBtn.setVisibility(View.GONE);
                rlMoreTimerMode.setSelected(false);
                llyMoreTimerModeBg.setSelected(false);

                rlOpenLightBtn.setSelected(false);
                rlCloseLightBtn.setSelected(false);
                break;
            case 2:
                moreTimerModeSwitch.setLoadingComplete(true);
                rlSetTimerBtn.setVisibility(View.VISIBLE);
                rlMoreTimerMode.setSelected(true);
                llyMoreTimerModeBg.setSelected(true);

                autoModeSwitch.setLoadingComplete(false);
                manualModeSwitch.setLoadingComplete(false);

                llyAutoModeParameter.setVisibility(View.GONE);
                llyManualModeParameter.setVisibility(View.GONE);

                rlAutoModeItemBg.setSelected(false);
                rlManualModeItemBg.setSelected(false);
                llyAutoModeBg.setSelected(false);
                llyManualModeBg.setSelected(false);
                rlSetTimerBtn.setSelected(false);
                break;
        }

    }

    /**
     * 根据亮度来更新设备的状态图片
     *
     * @param brightness
     */
    public void updateDeviceStatus(int brightness) {
        // Each MeshUtil.getResource call takes an on value then an off value and chooses one from
        // the brightness; product type 5 uses blue text in the on state.
        boolean isCanbusController = mDeviceInfo.getProductType() == 5;
        StatusBarUtils.setColor(this, MeshUtil.getResource(brightness, 0x519DFC, 0x444E66), 0);
        llyBarnLampBg.setBackgroundResource(MeshUtil.getResource(brightness, R.drawable.socket_on_bg, R.drawable.socket_off_bg));
        tvBarnLampStatus.setText(getText(MeshUtil.getResource(brightness, R.string.common_mix_455, R.string.common_mix_490)));
        tvBarnLampStatus.setTextColor(ContextCompat.getColor(this, MeshUtil.getResource(brightness, isCanbusController ? R.color.blue_519DFC : R.color.white, R.color.white)));
        tvBarnLampTimerStatus.setTextColor(ContextCompat.getColor(this, MeshUtil.getResource(brightness, isCanbusController ? R.color.blue_519DFC : R.color.white, R.color.white)));

        // 高天棚灯
        if (mDeviceInfo.getProductType() == 10 && mDeviceInfo.getSeriesCategory() == 8) {
            ivBarnLamp.setImageDrawable(ContextCompat.getDrawable(this, MeshUtil.getResource(brightness, R.mipmap.icon_high_bay_light_big_open, R.mipmap.icon_high_bay_light_big_close)));
        } else if (mDeviceInfo.getProductType() == 12 && mDeviceInfo.getSeriesCategory() == 8) {
            // 线性高天棚灯
            ivBarnLamp.setImageDrawable(ContextCompat.getDrawable(this, MeshUtil.getResource(brightness, R.drawable.linear_high_bay_open, R.drawable.linear_high_bay_close)));
        } else {
            ivBarnLamp.setImageDrawable(ContextCompat.getDrawable(this, MeshUtil.getResource(brightness, R.drawable.barn_lamp_open, R.drawable.barn_lamp_close)));
        }
    }

    // 显示模式状态提示语
    private void showModeStateHint() {
        // Expects currentBarnLampMesh to be set; onlineStatusEvent checks for null and
        // getBarnLampEvent has just assigned it.
        switch (currentBarnLampMesh.getMode()) {
            case 0:
                // In manual mode the status line shows text only while the cached brightness is
                // above 0.
                tvBarnLampTimerStatus.setText(mDeviceInfo.getLightBrightness() > 0 ? getString(R.string.common_mix_489) : "");
                break;
            case 1:
                // Builds "start-end,suffix" from the schedule's hours and minutes through
                // MeshUtil.getTimeText.
                String timeStr = MeshUtil.getTimeText(this, currentBarnLampMesh.getStartHour(), currentBarnLampMesh.getStartMin())
                        + "-" + MeshUtil.getTimeText(this, currentBarnLampMesh.getEndHour(), currentBarnLampMesh.getEndMin())
                        + ',' + getString(R.string.common_mix_186);
                tvBarnLampTimerStatus.setText(timeStr);
                break;
            case 2:
                tvBarnLampTimerStatus.setText(getText(R.string.common_mix_244));
                break;
        }
    }

    private void updateAutoModeData(BarnLampMesh barnLampMesh) {
        // If MeshUtil.prepareTimer rejects the times, both labels show 00:00 and the previous
        // schedule copy and stored seconds stay as they were.
        if (MeshUtil.prepareTimer(barnLampMesh.getStartHour(), barnLampMesh.getStartMin(), barnLampMesh.getEndHour(), barnLampMesh.getEndMin())) {
            mBarnLampMesh = barnLampMesh;
            tvOpenLightTime.setText(MeshUtil.getTimeText(this, barnLampMesh.getStartHour(), barnLampMesh.getStartMin()));
            mOpenTime = MeshUtil.getTimerStartOrEndTime(barnLampMesh.getStartHour(), barnLampMesh.getStartMin());
            mCloseTime = MeshUtil.getTimerStartOrEndTime(barnLampMesh.getEndHour(), barnLampMesh.getEndMin());

            StringBuffer timeStringBuffer = new StringBuffer();
            // A close time earlier than the open time, for example open 22:00 (79200 s) and close
            // 06:00 (21600 s), adds a prefix to the close label to mark the next day.
            if (mCloseTime < mOpenTime) {
                timeStringBuffer.append(getString(R.string.common_mix_217)).append(" ");
            }
            timeStringBuffer.append(MeshUtil.getTimeText(this, barnLampMesh.getEndHour(), barnLampMesh.getEndMin()));

            tvCloseLightTime.setText(timeStringBuffer.toString());
            rlAutoBrightness.setProgress(barnLampMesh.getBrightness());
            rlAutoColorTemp.setProgress(barnLampMesh.getColorTemp());
        } else {
            tvOpenLightTime.setText(MeshUtil.getTimeText(this, 0, 0));
            tvCloseLightTime.setText(MeshUtil.getTimeText(this, 0, 0));
        }
    }

    /**
     * Only moves the manual bars; the on flag is shown by updateModeUI.
     */
    private void updateManualModeData(BarnLampMesh barnLampMesh) {
        rlManualBrightness.setProgress(barnLampMesh.getBrightness());
        rlManualColorTemp.setProgress(barnLampMesh.getColorTemp());
    }

    private void updateMoreTimerModeData(BarnLampMesh barnLampMesh) {
        // A reply that fails prepareTimer is treated as an empty slot: the timer with the same id
        // is removed from the list.
        boolean prepareTimer = MeshUtil.prepareTimer(barnLampMesh.getStartHour(), barnLampMesh.getStartMin(), barnLampMesh.getEndHour(), barnLampMesh.getEndMin());
        if (!prepareTimer) {
            for (BarnLampMesh data : mBarnLampMeshList) {
                if (barnLampMesh.getTimerId() == data.getTimerId()) {
                    // Returning right after the single removal keeps the for-each loop from
                    // advancing over the changed list, which would throw
                    // ConcurrentModificationException.
                    mBarnLampMeshList.remove(data);
                    notifyBarnLampTimerList();
                    return;
                }
            }
            return;
        }
        // Timer id 0 is the mode-1 schedule and is never added to the timer list.
        if (barnLampMesh.getTimerId() == 0) {
            return;
        }

        // The membership test uses BarnLampMesh.equals. The else branch looks the entry up by
        // timer id and copies over the times, brightness and colour temperature; if no id matches,
        // nothing changes.
        if (!mBarnLampMeshList.contains(barnLampMesh)) {
            mBarnLampMeshList.add(barnLampMesh);
            // Sorting relies on BarnLampMesh's natural ordering, which the adapter then displays.
            Collections.sort(mBarnLampMeshList);
            notifyBarnLampTimerList();
        } else {
            for (int i = 0; i < mBarnLampMeshList.size(); i++) {
                BarnLampMesh dataMesh = mBarnLampMeshList.get(i);
                if (dataMesh.getTimerId() == barnLampMesh.getTimerId()) {
                    dataMesh.setStartHour(barnLampMesh.getStartHour());
                    dataMesh.setStartMin(barnLampMesh.getStartMin());
                    dataMesh.setEndHour(barnLampMesh.getEndHour());
                    dataMesh.setEndMin(barnLampMesh.getEndMin());
                    dataMesh.setBrightness(barnLampMesh.getBrightness());
                    dataMesh.setColorTemp(barnLampMesh.getColorTemp());
                    Collections.sort(mBarnLampMeshList);
                    moreTimerAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Removes this screen from the AppManager stack before the default back handling finishes
        // it.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @OnClick({R.id.iv_more, R.id.rl_open_light_btn, R.id.auto_mode_switch,
            R.id.toolbar_back, R.id.more_timer_mode_switch, R.id.rl_close_light_btn, R.id.manual_mode_switch,})
    public void UIClick(View view) {
        // Back is handled before the controllability check, so the user can always leave the
        // screen.
        if (view.getId() == R.id.toolbar_back) {
            onBackPressed();
            return;
        }
        if (!HomeUtil.isControllable(mDeviceInfo, this)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_more:
                // Only a main-user device may open the settings screen; the group member list is
                // passed along to it.
                if (!HomeUtil.isMainUserDevice(mDeviceInfo)) {
                    showToast(R.string.common_frame_103);
                    return;
                }
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("group_device_list_info", mGroupDeviceList);
                startActivity(mBundle, NormalMineLightTelinkSetActivity.class);
                break;
            case R.id.auto_mode_switch:
                // Clearing the flag routes the coming replies through the mode-based branch of
                // getBarnLampEvent.
                isFirstReadData = false;
                autoModeSwitch.setLoadingStart();
                prepareDeviceMode(1);
                break;
            case R.id.manual_mode_switch:
                isFirstReadData = false;
                manualModeSwitch.setLoadingStart();
                prepareDeviceMode(0);
                break;
            case R.id.more_timer_mode_switch:
                isFirstReadData = false;
                moreTimerModeSwitch.setLoadingStart();
                prepareDeviceMode(2);
                break;
            case R.id.rl_open_light_btn:
                isFirstReadData = false;
                TimePickerDialog openPickerDialog = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSelectListener() {
                    @Override
                    public void onTime(int hour, int minute) {
                        // The picked time is stored in seconds before the check;
                        // compareOpenAndCloseTimeSame always returns false, so the new start time
                        // is always sent.
                        mOpenTime = MeshUtil.getTimerStartOrEndTime(hour, minute);
                        if (compareOpenAndCloseTimeSame()) {
                            return;
                        }
                        createBarnLampMesh();
                        mBarnLampMesh.setStartHour(hour);
                        mBarnLampMesh.setStartMin(minute);
                        setAutoModeParameter();
                    }
                });
                openPickerDialog.show();
                break;
            case R.id.rl_close_light_btn:
                isFirstReadData = false;
                TimePickerDialog closePickerDialog = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSelectListener() {
                    @Override
                    public void onTime(int hour, int minute) {
                        // Same flow as the open picker, but it updates the close time and the
                        // schedule's end hour and minute.
                        mCloseTime = MeshUtil.getTimerStartOrEndTime(hour, minute);
                        if (compareOpenAndCloseTimeSame()) {
                            return;
                        }
                        createBarnLampMesh();
                        mBarnLampMesh.setEndHour(hour);
                        mBarnLampMesh.setEndMin(minute);
                        setAutoModeParameter();
                    }
                });
                closePickerDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Always returns false, so neither time picker is ever blocked.
     */
    private boolean compareOpenAndCloseTimeSame() {
        return false;
    }

    /**
     * Query type passed to getBarnLampInfo after manual commands and after switching to mode 0,
     * and as the last read of the initial sequence.
     */
    private static final int REQUEST_DELAY_TIMER_OFF = -35;

    // 设置不同模式
    private void prepareDeviceMode(int setMode) {
        boolean isManualModeOn;
        switch (setMode) {
            case 1:
                isManualModeOn = currentBarnLampMesh != null && currentBarnLampMesh.getMode() == 1;

                // 当前已是自动模式时，先发送关闭手动模式指令，再延迟300ms切换到手动模式
                if (isManualModeOn) {
                    setManualModeParameter((byte) 0);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setDeviceMode(0);
                        }
                    }, REQUEST_DELAY_TIME);
                } else {
                    setDeviceMode(1);
                }
                break;
            case 2:
                isManualModeOn = currentBarnLampMesh != null && currentBarnLampMesh.getMode() == 2;

                // 当前已是定时模式时，先发送关闭手动模式指令，再延迟300ms切换到手动模式
                if (isManualModeOn) {
                    setManualModeParameter((byte) 0);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setDeviceMode(0);
                        }
                    }, REQUEST_DELAY_TIME);
                } else {
                    setDeviceMode(2);
                }
                break;
            case 0:
                // 没有当前模式数据时，默认打开手动模式
                if (currentBarnLampMesh == null) {
                    // With no mode read yet, the manual switch just sends the on command using the
                    // current bar values.
                    setManualModeParameter((byte) 1);
                    return;
                }

                // 若当前模式为手动模式，则切换手动模式开关；否则先打开手动模式，再发送选择模式指令
                if (currentBarnLampMesh.getMode() == 0) {
                    // In manual mode, startHour carries the on flag, so the tap toggles it: 1
                    // sends off and 0 sends on.
                    isManualModeOn = currentBarnLampMesh.getStartHour() == 1;

                    // 若手动模式为开，则关闭手动模式，若手动模式为关，则开启手动模式
                    setManualModeParameter((byte) (isManualModeOn ? 0 : 1));
                } else {
                    // 发送打开手动模式指令
                    setManualModeParameter((byte) 1);

                    // 延迟300ms再发送选择模式指令
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setDeviceMode(setMode);
                        }
                    }, REQUEST_DELAY_TIME);
                }
                break;
        }
    }

    // 检查设备信息，缺少mesh地址时返回true
    private boolean prepareDeviceInfo() {
        if (mDeviceInfo == null || TextUtils.isEmpty(mDeviceInfo.getMeshAddress())) {
            showToast(R.string.common_mix_123);
            return true;
        }
        return false;
    }

    // 选择设备模式
    private void setDeviceMode(int modeId) {
        if (prepareDeviceInfo()) {
            return;
        }
        // The device's own address and online flags select the route. The -52 argument is passed
        // through unchanged.
        BarnLampMeshClient.getInstance().switchMode(Integer.parseInt(mDeviceInfo.getMeshAddress()), modeId, -52,mDeviceInfo.isDeviceOnLine(),mDeviceInfo.isGatewayOnLine());
        requestTimeOut();
        // The confirming read 300 ms later asks for type REQUEST_DELAY_TIMER_OFF after a switch to
        // mode 0, and type 0 after any other mode.
        delayRequest(REQUEST_DELAY_TIME, modeId == 0 ? REQUEST_DELAY_TIMER_OFF : 0);
    }

    /**
     * Sends the schedule as mode 1 with timer id 0, then reads type 0 back to confirm it. Callers
     * create mBarnLampMesh first, because its fields are read without a null check.
     */
    private void setAutoModeParameter() {
        if (prepareDeviceInfo()) {
            return;
        }
        Logger.d(TAG + "-----setAutoModeParameter----mBarnLampMesh = " + mBarnLampMesh);
       BarnLampMeshClient.getInstance().setBarnLampInfo(Integer.parseInt(mDeviceInfo.getMeshAddress()), 1, mBarnLampMesh.getStartHour(), mBarnLampMesh.getStartMin(),
                mBarnLampMesh.getEndHour(), mBarnLampMesh.getEndMin(), 0, mBarnLampMesh.getBrightness(), mBarnLampMesh.getColorTemp(),mDeviceInfo.isDeviceOnLine(),mDeviceInfo.isGatewayOnLine());
        requestTimeOut();
        delayRequest(REQUEST_DELAY_TIME, 0);
    }

    // 设置手动模式数据
    private void setManualModeParameter(byte  isOn) {
        if (prepareDeviceInfo()) {
            return;
        }
       BarnLampMeshClient.getInstance().setManualMode(Integer.parseInt(mDeviceInfo.getMeshAddress()), isOn, rlManualBrightness.getProcess(), rlManualColorTemp.getProcess(),mDeviceInfo.isDeviceOnLine(),mDeviceInfo.isGatewayOnLine());
        requestTimeOut();
        delayRequest(REQUEST_DELAY_TIME, REQUEST_DELAY_TIMER_OFF);
    }

    // 获取所有定时和手动模式信息
    private void getBarnLampInfo() {
        // Starts the timeout, then on a pool thread reads types 0 to 5 with 300 ms between them,
        // waits another 300 ms and reads type REQUEST_DELAY_TIMER_OFF, about 2.1 s in total, which
        // fits within the 5 s timeout. An interrupt stops the remaining reads.
        requestTimeOut();
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < 6; i++) {
                        delayRequest(0, i);
                        Thread.sleep(REQUEST_DELAY_TIME);
                    }
                    Thread.sleep(REQUEST_DELAY_TIME);
                    delayRequest(0, REQUEST_DELAY_TIMER_OFF);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Observable.timer fires on RxJava's computation scheduler, so the mesh read leaves this
     * thread. The address comes from queryDeviceInfo, which must be set, while the routing flags
     * come from mDeviceInfo.
     */
    private void delayRequest(int delayTime, int timeType) {
        delayRequestSubscription = Observable.timer(delayTime, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Skips the read once the activity is finishing, because the delay may
                        // outlive the screen.
                        if (isFinishing()) {
                            return;
                        }
                        if (mDeviceInfo != null) {
                            BarnLampMeshClient.getInstance().getBarnLampInfo(Integer.parseInt(queryDeviceInfo.getMeshAddress()), timeType,mDeviceInfo.isDeviceOnLine(),mDeviceInfo.isGatewayOnLine());
                        }
                    }
                });

    }

    private void requestTimeOut() {
        // Shows the spinner and restarts the 5 s window. Only GetBarnLampEvent cancels it; when it
        // fires, the spinner is hidden and a toast is shown.
        showLoading();
        unSubscribe(requestTimeOutSubscription);
        requestTimeOutSubscription = Observable.timer(5000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (isFinishing()) {
                            return;
                        }
                        dismissLoading();
                        showToast(R.string.common_mix_246);
                        unSubscribe(requestTimeOutSubscription);

                    }
                });
    }

    // 同步时间到设备
    private void syncTimeToDevice() {
        // Sends the phone's current time to the device's own address. It is called after the first
        // full read and whenever the device clock lags.
        if (prepareDeviceInfo()) {
            return;
        }
        CommonLightClient.getInstance().setCurrentTimeToDevice(Integer.parseInt(mDeviceInfo.getMeshAddress()),mDeviceInfo.isDeviceOnLine(),mDeviceInfo.isGatewayOnLine());
    }

    // 获取设备时间
    private void getMeshDeviceTime() {
        // Waits 200 ms before asking the query device for its time; the answer comes back as a
        // GetMeshDeviceTime event.
        Observable.timer(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long polling) {
                        if (isFinishing()) {
                            return;
                        }
                        CommonLightClient.getInstance().getDeviceTime(Integer.parseInt(queryDeviceInfo.getMeshAddress()), mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBarnLampEvent(GetBarnLampEvent event) {
        if (isFinishing()) {
            return;
        }

        // Replies without a mode record are ignored and leave the timeout running.
        if (event == null || event.getBarnLampMesh() == null) {
            return;
        }

        currentBarnLampMesh = event.getBarnLampMesh();
        unSubscribe(requestTimeOutSubscription);
        Logger.e("--GetBarnLampEvent--------" + currentBarnLampMesh);
        // During loading, each reply repaints the mode switches, so the mode in the last reply
        // wins. Ids 1 to 5 feed the timer list and id 0 feeds the schedule panel. In this branch
        // only id 221 hides the spinner, refreshes the status line and manual bars, syncs and
        // reads the clock, and may offer the all-off dialog. Other ids are otherwise ignored.
        if (isFirstReadData) {
            updateModeUI(currentBarnLampMesh);
            switch (currentBarnLampMesh.getTimerId()) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    updateMoreTimerModeData(currentBarnLampMesh);
                    break;
                case 0:
                    updateAutoModeData(currentBarnLampMesh);
                    break;
                case 221:
                    dismissLoading();
                    showModeStateHint();
                    updateManualModeData(currentBarnLampMesh);
                    syncTimeToDevice();
                    getMeshDeviceTime();
                    showAllModeCloseDialog(currentBarnLampMesh);
                    break;
            }
            return;
        }
        // After loading, the reply's mode alone chooses which panel's data is refreshed.
        dismissLoading();
        showModeStateHint();
        updateModeUI(currentBarnLampMesh);
        switch (currentBarnLampMesh.getMode()) {
            case 0:
                updateManualModeData(currentBarnLampMesh);
                break;
            case 1:
                updateAutoModeData(currentBarnLampMesh);
                break;
            case 2:
                updateMoreTimerModeData(currentBarnLampMesh);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent onlineStatusEvent) {
        if (isFinishing()) {
            return;
        }

        if (onlineStatusEvent != null) {
            // Events for addresses outside this device or group are ignored here; for a member,
            // its flags and the offline dialog are updated.
            if (isContainDevice(onlineStatusEvent.getMeshAddress())) {
                setDeviceOnLineStatusView(onlineStatusEvent.getMeshAddress(), onlineStatusEvent.isConnected(), onlineStatusEvent.isGateway());
                if (onlineStatusEvent.isConnected()) {
                    // A connect event also carries brightness, which updates the cached value, the
                    // lamp picture and the status line.
                    int light = onlineStatusEvent.getBrightness();
                    mDeviceInfo.setLightBrightness(light);
                    updateDeviceStatus(light);
                    if (currentBarnLampMesh != null) {
                        showModeStateHint();
                    }
                }
            }
        }
        // Any event for a known address reschedules the choice of query device on the main thread;
        // the reselection runs even when nothing was cleared.
        if (MeshLightUtils.isContainDevice(mGroupDeviceList, mDeviceInfo, onlineStatusEvent.getMeshAddress())) {
            // If the device being queried reports a disconnect, queryDeviceInfo is cleared and
            // chosen again on the main thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onlineStatusEvent != null && queryDeviceInfo != null) {
                        if (!StringUtil.isEmpty(queryDeviceInfo.getMeshAddress()) && onlineStatusEvent.getMeshAddress() == Integer.parseInt(queryDeviceInfo.getMeshAddress()) && !onlineStatusEvent.isConnected()) {
                            queryDeviceInfo = null;
                        }
                    }
                    queryDeviceInfo = MeshLightUtils.foundOnlineDevice(mGroupDeviceList, mDeviceInfo);
                }
            });
        }

    }

    /**
     * For a group, matches against member addresses and skips members with a null address; for a
     * single device, matches its own address. Returns false when there is no device.
     */
    private boolean isContainDevice(int meshAddress) {
        if (mDeviceInfo != null) {
            if (mDeviceInfo.isGroup()) {
                for (DevicelistInfo.DeviceInfo deviceInfo : mGroupDeviceList) {
                    if (deviceInfo.getMeshAddress() != null && Integer.parseInt(deviceInfo.getMeshAddress()) == meshAddress) {
                        return true;
                    }
                }
            } else {
                if (mDeviceInfo.getMeshAddress() != null && Integer.parseInt(mDeviceInfo.getMeshAddress()) == meshAddress) {
                    return true;
                }
            }
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMeshDeviceTimeEvent(GetMeshDeviceTime event) {
        if (event != null) {
            // Every time event restarts the one-second clock from the reported value.
            deviceTime = event.getTime();
            handler.removeCallbacks(deviceTimeRunnable);
            handler.post(deviceTimeRunnable);

            Date currentDate = new Date();
            // The phone's time is reduced to seconds since midnight, the same scale as the device
            // value.
            int time = ((DateUtils.getHour(currentDate) * 60) + DateUtils.getMinute(currentDate)) * 60 + DateUtils.getSecond(currentDate);
            Logger.d(TAG + "---currentTime = " + time + ", event.getTime() = " + event.getTime());
            // Only a phone clock ahead of the device by more than 5 s triggers a resync. For
            // example, phone 36010 and device 36000 differ by 10, so the time is sent; a device
            // ahead of the phone gives a negative difference and no resync.
            if (time - event.getTime() > 5) {
                Logger.d(TAG + "---同步时间失败---");
                syncTimeToDevice();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent deviceRenameEvent) {
        // Null events and empty names leave the title unchanged.
        if (deviceRenameEvent == null || TextUtils.isEmpty(deviceRenameEvent.getDeviceName())) {
            return;
        }
        tvDeviceName.setText(deviceRenameEvent.getDeviceName());
    }

    /**
     * 首次读取到所有模式都关闭时，提示是否开启自动模式
     */
    private void showAllModeCloseDialog(BarnLampMesh barnLampMesh) {
        // Fires only once, during loading, for the id-221 reply in manual mode with the on flag 0,
        // meaning every mode is off. The flag is cleared before the dialog is built, so it cannot
        // be offered again. The positive button switches to mode 1; the negative button has no
        // callback.
        if (isFirstReadData && barnLampMesh.getTimerId() == 221 && barnLampMesh.getMode() == 0 && barnLampMesh.getStartHour() == 0) {
            isFirstReadData = false;
            MaterialDialog dialog = new MaterialDialog.Builder(this)
                    .content(R.string.common_mix_254)
                    .positiveText(R.string.common_group_024)
                    .canceledOnTouchOutside(false)
                    .positiveColor(ContextCompat.getColor(this, R.color.blue_519DFC))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            autoModeSwitch.setLoadingStart();
                            setDeviceMode(1);
                        }
                    })
                    .negativeText(R.string.common_group_021)
                    .negativeColor(ContextCompat.getColor(this, R.color.gray_999999))
                    .build();
            // The dialog is shown only if the screen is not finishing and it is not already
            // visible.
            if (!isFinishing() && !dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unsubscribes the last scheduled read and the timeout so their callbacks cannot reach a
        // destroyed screen, and stops the clock loop.
        unSubscribe(delayRequestSubscription);
        unSubscribe(requestTimeOutSubscription);

        handler.removeCallbacks(deviceTimeRunnable);
        if (mBroadcastStateDialog != null && mBroadcastStateDialog.isShowing()) {
            mBroadcastStateDialog.dismiss();
        }
        if (moreTimerAdapter != null) {
            moreTimerAdapter.setDestroy();
        }
        super.onDestroy();
    }

    /**
     * Loads the colour range before any reads and passes it to both colour bars and the timer
     * adapter, then requests firmware info and the full mode read.
     */
    public void getDeviceInfo() {
        vernierValue = (ArrayList<Integer>) MeshLightUtils.getTemperatureRange(mDeviceInfo);
        rlAutoColorTemp.setTemperatureValue(vernierValue);
        rlManualColorTemp.setTemperatureValue(vernierValue);
        if (moreTimerAdapter != null && !vernierValue.isEmpty()) {
            moreTimerAdapter.lowestColorTemp = vernierValue.get(0);
            // Gives the adapter one percent of the range. For example, 2700 to 6500 gives (6500 -
            // 2700) / 100 = 38 with integer division. Any non-empty range must have at least two
            // entries.
            moreTimerAdapter.increment = (vernierValue.get(1) - vernierValue.get(0)) / 100;
        }

        getDeviceMeshInfo(); // 获取设备信息
        getBarnLampInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshDeviceEvent lightEvent) {
        // Only events for the device's own mesh address are used: status 4 marks it offline and
        // status 3 marks it online, both as a direct link rather than a gateway.
        DeviceInfo deviceInfo = lightEvent.getDeviceEvent().getArgs();
        if (Integer.parseInt(mDeviceInfo.getMeshAddress()) == deviceInfo.meshAddress) {
            if (deviceInfo.status == 4) {
                setDeviceOnLineStatusView(deviceInfo.meshAddress, false, false);
            } else if (deviceInfo.status == 3) {
                setDeviceOnLineStatusView(deviceInfo.meshAddress, true, false);
            }
        }
    }

    public void getDeviceMeshInfo() {
        // Unlike delayRequest, this read is routed with the query device's own online flags.
        CommonLightClient.getInstance().getDeviceInfo(Integer.parseInt(queryDeviceInfo.getMeshAddress()), 0, queryDeviceInfo.isDeviceOnLine(), queryDeviceInfo.isGatewayOnLine());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent deviceInfoEvent) {
        // Replies are ignored once destroyed or while the base class's isFront flag is false, so
        // only the visible screen checks for firmware.
        if (isDestroyed()) {
            return;
        }
        if (!isFront){
            return;
        }
        LogUtil.e("---MeshLightDeviceInfoEvent---" + deviceInfoEvent);
        // The parsed info is kept in mDeviceFirmwareInfo because checkFirmwareUpdate reads its
        // mesh id.
        mDeviceFirmwareInfo = MeshUtil.parseDeviceInfo(deviceInfoEvent.getDeviceInfo(), null, null);
        if (mDeviceFirmwareInfo != null) {
            LogUtil.e("-firmware info-" + mDeviceFirmwareInfo.toString());
            checkFirmwareUpdate(mDeviceFirmwareInfo.getDeviceVersion());
        }
    }

    private void checkFirmwareUpdate(String version) {
        // The server is asked with the packaged version, the query device's code and the mesh id.
        // The update badge shows only when the response carries version info and is hidden on
        // failure.
        String pkgVersion = MeshLightUtils.packageFirmwareVersion(version);
        mDeviceApi.firmwareUpdate(pkgVersion, queryDeviceInfo.getDeviceCode(), mDeviceFirmwareInfo.getDeviceMeshId())
                .enqueue(new CallBack<FirmwareUpdateInfo>() {
                    @Override
                    public void success(FirmwareUpdateInfo firmwareUpdateInfo) {
                        if (firmwareUpdateInfo != null && firmwareUpdateInfo.getVersionInfo() != null) {
                            LogUtil.e("-checkFirmwareUpdate-" + firmwareUpdateInfo.getVersionInfo().toString());
                            hintUpdateImg.setVisibility(View.VISIBLE);
                        } else {
                            hintUpdateImg.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void fail(int errorCode) {
                        hintUpdateImg.setVisibility(View.GONE);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void firmwareUpgradeEvent(FirmwareUpgradeEvent event) {
        // Rechecks using the version from the event, with the mesh id from the last parsed
        // firmware info.
        checkFirmwareUpdate(event.getVersion());
    }

    /**
     * @param isGateway true: 网关在线状态
     */
    private void setDeviceOnLineStatusView(int meshAddress, boolean isConnect, boolean isGateway) {
        // For a group, the member's direct or gateway flag is updated, and the group counts as
        // online when any member is reachable either way; the dialog is then shown or cancelled. A
        // single device compares its address as a string and uses its own two flags.
        DevicelistInfo.DeviceInfo deviceInfo = groupDeviceMap.get(meshAddress);
        if (mDeviceInfo.isGroup()) {
            if (groupDeviceMap.containsKey(meshAddress)) {
                if (isGateway) {
                    deviceInfo.setGatewayOnLine(isConnect);
                } else {
                    deviceInfo.setDeviceOnLine(isConnect);
                }
                boolean isGroupOnline = false;
                for (Integer key : groupDeviceMap.keySet()) {
                    DevicelistInfo.DeviceInfo value = groupDeviceMap.get(key);
                    if (value.isDeviceOnLine() || value.isGatewayOnLine()) {
                        isGroupOnline = true;
                        break;
                    }
                }
                showOfflineHelpDialog(isGroupOnline);
            }
        } else {
            if (mDeviceInfo.getMeshAddress().equals(String.valueOf(meshAddress))) {
                if (isGateway) {
                    mDeviceInfo.setGatewayOnLine(isConnect);
                } else {
                    mDeviceInfo.setDeviceOnLine(isConnect);
                }
                showOfflineHelpDialog(mDeviceInfo.isDeviceOnLine() || mDeviceInfo.isGatewayOnLine());
            }
        }
    }

    /**
     * 顯示設備不在線指導對話框
     */
    private synchronized void showOfflineHelpDialog(boolean isOnline) {
        // Online only cancels an existing dialog. Offline creates the dialog once, reuses it
        // afterwards and shows it only if it is not already showing.
        if (isOnline) {
            if (mOfflineHelpDialog != null) {
                mOfflineHelpDialog.cancel();

            }
        } else {
            if (null == mOfflineHelpDialog) {
                mOfflineHelpDialog = new CommonCenterDialog3(this, new CommonCenterDialog3.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming closes this screen through AppManager.
                        AppManager.getAppManager().finishActivity(NormalMineLightTelinkActivity.class);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                mOfflineHelpDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        //点击返回键关闭弹框
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            if (mOfflineHelpDialog.isShowing()) {
                                mOfflineHelpDialog.cancel();
                                AppManager.getAppManager().finishActivity(NormalMineLightTelinkActivity.class);

                            }
                        }
                        return false;
                    }
                });
            }
            if (!mOfflineHelpDialog.isShowing()) {
                mOfflineHelpDialog.show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChangEvent(NetWorkChangEvent netWorkChangEvent) {
        if (isFinishing()) {
            return;
        }
        // Only a lost network is acted on. For a group, only members' direct flags count here and
        // gateway flags are not consulted; the dialog appears when no member has a direct link.
        if (!netWorkChangEvent.isNetWorkStatus()) {
            if (mDeviceInfo.isGroup()) {
                boolean isGroupOnline = false;
                for (Integer key : groupDeviceMap.keySet()) {
                    DevicelistInfo.DeviceInfo value = groupDeviceMap.get(key);
                    if (value.isDeviceOnLine()) {
                        isGroupOnline = true;
                        break;
                    }
                }
                if (!isGroupOnline) {
                    showOfflineHelpDialog(false);
                }
            } else {
                if (!mDeviceInfo.isDeviceOnLine()) {
                    showOfflineHelpDialog(false);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent stateEvent) {
        if (isFinishing()) {
            return;
        }
        // 10 matches BluetoothAdapter.STATE_OFF; with Bluetooth off, the dialog is shown unless
        // the device is reachable through its gateway.
        if (stateEvent.getBlueState() == 10) {
            if (!mDeviceInfo.isGatewayOnLine()) {
                showOfflineHelpDialog(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gatewayMeshListEvent(GatewayMeshListEvent gatewayMeshListEvent) {
        if (isFinishing()) {
            return;
        }
        // Each status in the gateway's list is replayed through onlineStatusEvent, so it is
        // handled the same way as a single status event.
        List<OnlineStatusEvent> meshList = gatewayMeshListEvent.meshList;
        if (meshList != null) {
            for (int i = 0; i < meshList.size(); i++) {
                OnlineStatusEvent onlineStatusEvent = meshList.get(i);
                if (onlineStatusEvent != null) {
                    onlineStatusEvent(onlineStatusEvent);
                }
            }
        }
    }
}
