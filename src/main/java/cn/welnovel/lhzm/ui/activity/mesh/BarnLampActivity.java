/*
 * Shows a control screen for one mesh lamp or lamp group and keeps it in step with the device over
 * three modes: manual on/off with brightness and colour temperature, one automatic open/close
 * window, and a list of numbered timers. At start the device comes from the application holder,
 * group members are gathered off the main thread, and one member is chosen for read queries before
 * the device is read. Reads are sent through BarnLampMeshClient and answered as EventBus events;
 * GetBarnLampEvent replies fill the mode switches, sliders and timer list. Each user action sends
 * a write, starts a 5 second timeout with the loading view, and schedules a read-back. Other
 * events track online status, device time and firmware, and show or hide the offline dialog.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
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

import androidx.annotation.NonNull;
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
import java.util.Collection;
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

/**
 * 空制界面：仓库灯
 */

public class BarnLampActivity extends BaseActivity {
    private static final String TAG = "BarnLampActivity";
    /**
     * Device or group opened on this screen. Its mesh address is the target of every write, and
     * its direct and gateway online flags go with each command.
     */
    private DevicelistInfo.DeviceInfo mDeviceInfo;
    /**
     * Member picked by MeshLightUtils.foundOnlineDevice. Reads (delayRequest, getMeshDeviceTime,
     * getDeviceMeshInfo) and the firmware check use its address and code, while writes go to
     * mDeviceInfo's address. It is picked again whenever a member's status changes.
     */
    private DevicelistInfo.DeviceInfo queryDeviceInfo;
    /**
     * mBarnLampMesh is the auto-mode edit buffer that pickers and auto sliders change before
     * setAutoModeParameter sends it. It becomes the reply object itself when updateAutoModeData
     * gets a valid timer. Otherwise createBarnLampMesh makes an empty one. currentBarnLampMesh is
     * the latest reply and drives prepareDeviceMode and the status hint.
     */
    private BarnLampMesh mBarnLampMesh, currentBarnLampMesh;
    /**
     * Milliseconds between queued mesh requests, and between a write and the read-back that
     * follows it.
     */
    private static final int REQUEST_DELAY_TIME = 300;
    /**
     * Times from MeshUtil.getTimerStartOrEndTime. Comparing the two decides whether the close-time
     * label gets a prefix string.
     */
    private int mOpenTime, mCloseTime;
    private SelectTimerPopupView openTimePopView, closeTimePopView;
    @BindView(R.id.iv_barn_lamp)
    ImageView ivBarnLamp;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_dialog_progress)
    TextView tvDialogProgress;
    @BindView(R.id.auto_mode_switch)
    SettingDeviceButton autoModeSwitch;
    @BindView(R.id.manual_mode_switch)
    SettingDeviceButton manualModeSwitch;
    @BindView(R.id.more_timer_mode_switch)
    SettingDeviceButton moreTimerModeSwitch;
    @BindView(R.id.rl_more_timer_mode)
    RelativeLayout rlMoreTimerMode;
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
    @BindView(R.id.lly_auto_mode_parameter)
    LinearLayout llyAutoModeParameter;
    @BindView(R.id.lly_manual_mode_parameter)
    LinearLayout llyManualModeParameter;
    @BindView(R.id.lly_barn_lamp_bg)
    LinearLayout llyBarnLampBg;
    @BindView(R.id.tv_barn_lamp_status)
    TextView tvBarnLampStatus;
    @BindView(R.id.tv_barn_lamp_timer_status)
    TextView tvBarnLampTimerStatus;
    @BindView(R.id.tv_auto_color_temp)
    TextView tvAutoColorTemp;
    @BindView(R.id.rl_auto_color_temp)
    SeekBarRelativeLayout rlAutoColorTemp;
    @BindView(R.id.tv_close_light_time)
    TextView tvCloseLightTime;
    @BindView(R.id.rl_auto_brightness)
    SeekBarRelativeLayout rlAutoBrightness;
    @BindView(R.id.tv_open_light_time)
    TextView tvOpenLightTime;
    @BindView(R.id.tv_manual_color_temp)
    TextView tvManualColorTemp;
    @BindView(R.id.rl_manual_color_temp)
    SeekBarRelativeLayout rlManualColorTemp;
    @BindView(R.id.rl_manual_brightness)
    SeekBarRelativeLayout rlManualBrightness;
    @BindView(R.id.rl_open_light_btn)
    RelativeLayout rlOpenLightBtn;
    @BindView(R.id.rl_close_light_btn)
    RelativeLayout rlCloseLightBtn;
    @BindView(R.id.rl_set_timer_btn)
    RelativeLayout rlSetTimerBtn;
    @BindView(R.id.more_timer_recycleView)
    RecyclerView moreTimerRecycleView;
    @BindView(R.id.tv_device_time)
    TextView tvDeviceTime;
    /**
     * Timer rows shown by the adapter and passed to BarnLampTimerActivity. Kept ordered with
     * Collections.sort, so BarnLampMesh's natural ordering sets the row order.
     */
    private List<BarnLampMesh> mBarnLampMeshList = new ArrayList<>();
    private BarnLampMoreTimerAdapter moreTimerAdapter;
    private TextView tvFootMoreTime;

    /**
     * Colour temperature range from MeshLightUtils.getTemperatureRange. It is set on both
     * temperature sliders, and its first two entries set the adapter's base and step.
     */
    private ArrayList<Integer> vernierValue;
    /**
     * True while the first batch of replies is arriving, so getBarnLampEvent routes by timer id.
     * Any user action, or the all-off prompt, sets it false, and replies are then routed by mode.
     */
    private boolean isFirstReadData = true;

    /**
     * Member devices keyed by parsed mesh address, filled only for groups in initInfo.
     * setDeviceOnLineStatusView and the network handler scan it to learn whether any member is
     * still reachable.
     */
    public HashMap<Integer, DevicelistInfo.DeviceInfo> groupDeviceMap = new HashMap<Integer, DevicelistInfo.DeviceInfo>();

    /**
     * Each new timeout replaces requestTimeOutSubscription after the old one is cancelled.
     * delayRequestSubscription keeps only the latest read, and that one is cancelled in onDestroy.
     */
    private Subscription  requestTimeOutSubscription, delayRequestSubscription;
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    public MeshLightDeviceInfo mDeviceFirmwareInfo;
    @BindView(R.id.hint_update_img)
    public ImageView hintUpdateImg;
    public Dialog mOfflineHelpDialog;
    /**
     * Members of the group, filled in initInfo. It stays empty when the screen shows a single
     * device.
     */
    public ArrayList<DevicelistInfo.DeviceInfo> mGroupDeviceList = new ArrayList<>();
    private Dialog mBroadcastStateDialog;

    /**
     * Created with the activity, so posted runnables such as the clock tick run on the main
     * thread.
     */
    private Handler handler = new Handler();
    /**
     * Device clock as seconds since midnight, set from GetMeshDeviceTime and advanced one second
     * per tick.
     */
    private int deviceTime;
    /**
     * Shows the device clock as a 12-hour time after the phone's month and day, then posts itself
     * again a second later. Example: 45296 gives hour 12, minute 34, second 56 and shows "12:34:56
     * PM".
     */
    private Runnable deviceTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // A value of zero or below shows nothing and stops the chain, because nothing reposts
            // the runnable.
            if (deviceTime > 0) {
                // Wraps the counter into one day, so 86400 after a tick becomes 0 and shows as
                // 00:00:00 AM.
                deviceTime %= 24 * 60 * 60;
                int hour = deviceTime / 3600;
                int minute = deviceTime % 3600 / 60;
                int seconds = deviceTime % 60;
                String s = "AM";

                // Hours 12 to 23 are PM. Only hours above 12 are reduced, so 12 stays 12 and hour
                // 0 shows as 00 AM.
                if (hour >= 12) {
                    s = "PM";
                }
                if (hour > 12) {
                    hour -= 12;
                }

                // Pads to two digits, so 7 becomes "07" and 12 stays "12".
                String h = String.valueOf(hour).length() == 1 ? "0" + hour : String.valueOf(hour);
                String m = String.valueOf(minute).length() == 1 ? "0" + minute : String.valueOf(minute);
                String se = String.valueOf(seconds).length() == 1 ? "0" + seconds : String.valueOf(seconds);

                tvDeviceTime.setText( DateUtils.getCurrentMonthDay() + " " + h + ":" + m + ":" + se + " " +s);
                deviceTime++;
                // Reschedules itself. getMeshDeviceTimeEvent and onDestroy remove it to end the
                // chain.
                handler.postDelayed(this, 1000);
            }
        }
    };


    @Override
    protected void onGetBundle(Bundle bundle) {}

    @Override
    protected int getViewId() {
        return R.layout.activity_barn_lamp;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Taken from the application-wide holder and may be null, so the setup below checks it
        // before use.
        mDeviceInfo = MyApplication.getApp().getDeviceInfo();
        tvDeviceName.setTextColor(ContextCompat.getColor(this, R.color.white));
        if (mDeviceInfo != null) {
            // The MeshBack singleton gets the product type and series before any command is sent
            // from this screen.
            MeshBack.getInstance().setDeviceType(mDeviceInfo.getProductType());
            MeshBack.getInstance().setSeriesCategory(mDeviceInfo.getSeriesCategory());
        }
        // initUI runs first so that moreTimerAdapter and the slider listeners exist before
        // initInfo may call getDeviceInfo.
        initUI();
        initInfo();
    }

    private void initUI() {
        Logger.e("====groupDeviceInfo===" + mDeviceInfo);
        // Auto sliders start at 0 until a valid auto reply fills them.
        rlAutoBrightness.setProgress(0);
        rlAutoColorTemp.setProgress(0);
        if (mDeviceInfo != null) {
            // Series category 8 hides the colour temperature row and slider in both the auto and
            // manual sections.
            if (mDeviceInfo.getSeriesCategory() == 8){
                tvAutoColorTemp.setVisibility(View.GONE);
                rlAutoColorTemp.setVisibility(View.GONE);
                tvManualColorTemp.setVisibility(View.GONE);
                rlManualColorTemp.setVisibility(View.GONE);
            }

            tvDeviceName.setText(mDeviceInfo.getDeviceName());
            rlManualBrightness.setProgress(mDeviceInfo.getLightBrightness());
            rlManualColorTemp.setProgress(mDeviceInfo.getTemperature());
            // Brightness alone decides the on or off look of the header until a status event
            // brings a new value.
            updateDeviceStatus(mDeviceInfo.getLightBrightness());
        }
        initSeekBarChangeListener();
        initRecycleView();
    }

    private void initInfo() {
        // The map step runs on the io scheduler so the group lookup stays off the main thread. The
        // subscriber then returns to the main thread to touch views.
        Observable.just("")
                .observeOn(Schedulers.io())
                .map(new Func1<String, Object>() {
                    @Override
                    public Object call(String s) {
                        if (mDeviceInfo != null && mDeviceInfo.isGroup()) {
                            // Only groups collect members. For a single device the list and map
                            // stay empty.
                            mGroupDeviceList.addAll(MeshLightUtils.getDeviceListByGroupCode(mDeviceInfo.getSmallGroupCode()));
                            if (mGroupDeviceList != null) {
                                for (DevicelistInfo.DeviceInfo deviceInfo : mGroupDeviceList) {
                                    // Members without a mesh address are left out of the map. The
                                    // rest are keyed by their address parsed as an int.
                                    if (!StringUtil.isEmpty(deviceInfo.getMeshAddress())) {
                                        groupDeviceMap.put(Integer.parseInt(deviceInfo.getMeshAddress()), deviceInfo);
                                    }
                                }
                            }
                        }
                        return "";
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // The query member is chosen once the list is ready, before any read is sent.
                queryDeviceInfo = MeshLightUtils.foundOnlineDevice(mGroupDeviceList, mDeviceInfo);
                // When neither the direct nor the gateway path is up, only the offline dialog is
                // shown and no read is sent. Otherwise loading is shown and the device read
                // starts.
                if (!mDeviceInfo.isDeviceOnLine() && !mDeviceInfo.isGatewayOnLine()) {
                    showOfflineHelpDialog(false);
                } else {
                    showLoading();
                    getDeviceInfo();
                }
            }
        });

    }


    /**
     * Both sliders of a mode share one change listener, which tells brightness from temperature by
     * the type argument. The shared touch listener blocks dragging when the device is not
     * controllable.
     */
    private void initSeekBarChangeListener() {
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

        // Inflated against the RecyclerView's parent for layout params but not attached. The
        // adapter adds it as a footer through setFooterView.
        View footView = getLayoutInflater().inflate(R.layout.foot_more_timer,
                (ViewGroup) moreTimerRecycleView.getParent(), false);
        tvFootMoreTime = footView.findViewById(R.id.tv_foot_more_time);
        RelativeLayout llyGroupMoreTimer = footView.findViewById(R.id.foot_more_time_btn);
        llyGroupMoreTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The footer button follows the same controllability rule as the other controls.
                if (!HomeUtil.isControllable(mDeviceInfo, BarnLampActivity.this)) return;
                Bundle bundle = new Bundle();
                // Hands the temperature range and the current timer list to BarnLampTimerActivity.
                // The cast works because the field is created as an ArrayList.
                bundle.putSerializable("barn_lamp_vernier_value", vernierValue);
                bundle.putParcelableArrayList("barn_lamp_timer_list", (ArrayList<? extends Parcelable>) mBarnLampMeshList);
                startActivity(bundle, BarnLampTimerActivity.class);
            }
        });
        moreTimerAdapter.setFooterView(footView);
    }

    /**
     * Creates the edit buffer lazily, so a slider or picker change made before any valid auto
     * reply still has an object to write into.
     */
    private void createBarnLampMesh() {
        if (mBarnLampMesh == null)
            mBarnLampMesh = new BarnLampMesh();
    }

    private void notifyBarnLampTimerList() {
        // The footer shows one label when timers exist and another when the list is empty. The
        // list is refreshed either way.
        if (!ListUtil.isEmpty(mBarnLampMeshList)) {
            tvFootMoreTime.setText(getText(R.string.common_frame_076));
        } else {
            tvFootMoreTime.setText(getText(R.string.common_mix_239));
        }
        moreTimerAdapter.notifyDataSetChanged();
    }

    //更新模式
    private void updateModeUI(BarnLampMesh barnLampMesh) {
        // Mode 0 is manual, 1 is auto and 2 is multi-timer. Each branch turns on its own switch
        // and section and turns off the other two, so only one mode looks active. Any other mode
        // value leaves the views as they are.
        switch (barnLampMesh.getMode()) {
            case 0: //手动模式
                // In manual mode the start hour serves as the on/off flag. Only 1 counts as on, so
                // startHour 1 shows the manual parameters and any other value hides them.
                boolean statusOn = barnLampMesh.getStartHour() == 1;
                manualModeSwitch.setLoadingComplete(statusOn);
                llyManualModeParameter.setVisibility(statusOn ? View.VISIBLE : View.GONE);
                llyManualModeBg.setSelected(statusOn);
                rlManualModeItemBg.setSelected(statusOn);

                rlAutoModeItemBg.setSelected(false);
                llyAutoModeBg.setSelected(false);
                autoModeSwitch.setLoadingComplete(false);
                llyAutoModeParameter.setVisibility(View.GONE);
                moreTimerModeSwitch.setLoadingComplete(false);
                rlSetTimerBtn.setVisibility(View.GONE);
                rlMoreTimerMode.setSelected(false);
                llyMoreTimerModeBg.setSelected(false);
                break;
            case 1: //自动模式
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
            case 2: //M多次定时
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
     * 更新设备灯连接状态
     */
    public void updateDeviceStatus(int brightness) {
        // resType is 1 only for product type 5. It picks the on-state text colours of the two
        // status labels below.
        int resType = mDeviceInfo.getProductType() == 5 ? 1 : 0;
        // Each MeshUtil.getResource call picks one of two values by brightness: the status bar
        // colour, the background, the status text and the lamp image.
        StatusBarUtils.setColor(this, MeshUtil.getResource(brightness, 0x519dfc,0x444e66), 0);
        llyBarnLampBg.setBackgroundResource(MeshUtil.getResource(brightness, R.drawable.socket_on_bg,R.drawable.socket_off_bg));
        tvBarnLampStatus.setText(getText(MeshUtil.getResource(brightness, R.string.common_mix_455,R.string.common_mix_490)));
        tvBarnLampStatus.setTextColor(ContextCompat.getColor(this, MeshUtil.getResource(brightness,
                (resType != 0) ? R.color.blue_519DFC : R.color.white,R.color.white)));
        tvBarnLampTimerStatus.setTextColor(ContextCompat.getColor(this, MeshUtil.getResource(brightness,
                (resType == 0) ? R.color.white : R.color.blue_519DFC,R.color.white)));
        // The lamp picture depends on product type together with series category 8, with a default
        // image for every other case.
        if (mDeviceInfo.getProductType() == 10 && mDeviceInfo.getSeriesCategory() == 8){
            ivBarnLamp.setImageDrawable(ContextCompat.getDrawable(this, MeshUtil.getResource(brightness, R.mipmap.icon_high_bay_light_big_open,R.mipmap.icon_high_bay_light_big_close)));
        }  else if (mDeviceInfo.getProductType() == 12 && mDeviceInfo.getSeriesCategory() == 8){
            ivBarnLamp.setImageDrawable(ContextCompat.getDrawable(this, MeshUtil.getResource(brightness, R.drawable.linear_high_bay_open,R.drawable.linear_high_bay_close)));
        } else {
            ivBarnLamp.setImageDrawable(ContextCompat.getDrawable(this, MeshUtil.getResource(brightness, R.drawable.barn_lamp_open,R.drawable.barn_lamp_close)));
        }
    }

    /**
     * 显示模式提示字符
     */
    private void showModeStateHint() {
        // The hint text follows the last reply's mode. Manual shows a string only while brightness
        // is above 0. Auto shows "start-end," plus a suffix string. Multi-timer shows a fixed
        // string.
        switch (currentBarnLampMesh.getMode()) {
            case 0://手动模式
                tvBarnLampTimerStatus.setText(mDeviceInfo.getLightBrightness() > 0 ?
                        getString(R.string.common_mix_489) : "");
                break;
            case 1://自动模式
                String autoStr = MeshUtil.getTimeText(this, currentBarnLampMesh.getStartHour(), currentBarnLampMesh.getStartMin()) + "-"
                        + MeshUtil.getTimeText(this, currentBarnLampMesh.getEndHour(), currentBarnLampMesh.getEndMin()) + "," +
                        getString(R.string.common_mix_186);
                tvBarnLampTimerStatus.setText(autoStr);
                break;
            case 2://M多次定时
                tvBarnLampTimerStatus.setText(getText(R.string.common_mix_244));
                break;
        }
    }

    //更新自动模式
    private void updateAutoModeData(BarnLampMesh barnLampMesh) {
        // MeshUtil.prepareTimer checks the four time values. If it rejects them, both labels show
        // 0:00 and the edit buffer is left as it was.
        boolean validTimer = MeshUtil.prepareTimer(barnLampMesh.getStartHour(), barnLampMesh.getStartMin(), barnLampMesh.getEndHour(), barnLampMesh.getEndMin());
        if (!validTimer) {
            tvOpenLightTime.setText(MeshUtil.getTimeText(this, 0, 0));
            tvCloseLightTime.setText(MeshUtil.getTimeText(this, 0, 0));
        } else {
            // The reply object becomes the edit buffer, so later picker and slider edits change
            // the same instance as currentBarnLampMesh.
            mBarnLampMesh = barnLampMesh;
            tvOpenLightTime.setText(MeshUtil.getTimeText(this, barnLampMesh.getStartHour(), barnLampMesh.getStartMin()));
            mOpenTime = MeshUtil.getTimerStartOrEndTime(barnLampMesh.getStartHour(), barnLampMesh.getStartMin());
            mCloseTime = MeshUtil.getTimerStartOrEndTime(barnLampMesh.getEndHour(), barnLampMesh.getEndMin());

            StringBuffer buffer = new StringBuffer();
            // A close time earlier than the open time, such as open 22:00 and close 06:00, gets a
            // prefix string before the close label.
            if (mCloseTime < mOpenTime) {
                buffer.append(getString(R.string.common_mix_217)).append(" ");
            }
            buffer.append(MeshUtil.getTimeText(this, barnLampMesh.getEndHour(), barnLampMesh.getEndMin()));
            tvCloseLightTime.setText(buffer.toString());
            rlAutoBrightness.setProgress(barnLampMesh.getBrightness());
            rlAutoColorTemp.setProgress(barnLampMesh.getColorTemp());
        }
    }

    private void updateManualModeData(BarnLampMesh barnLampMesh) {
        rlManualBrightness.setProgress(barnLampMesh.getBrightness());
        rlManualColorTemp.setProgress(barnLampMesh.getColorTemp());
    }

    //更新M多次定时
    private void updateMoreTimerModeData(BarnLampMesh barnLampMesh) {
        // A timer that fails prepareTimer counts as a removal: the row with the same timer id is
        // dropped and the footer label refreshed.
        boolean validTimer = MeshUtil.prepareTimer(barnLampMesh.getStartHour(), barnLampMesh.getStartMin(), barnLampMesh.getEndHour(), barnLampMesh.getEndMin());
        if (!validTimer) {
            for (BarnLampMesh deleteBarnLampMesh : mBarnLampMeshList) {
                if (barnLampMesh.getTimerId() == deleteBarnLampMesh.getTimerId()) {
                    // Removing inside the for-each loop works only because the loop breaks right
                    // after the removal.
                    mBarnLampMeshList.remove(deleteBarnLampMesh);
                    notifyBarnLampTimerList();
                    break;
                }
            }
        } else {
            // Timer id 0 is never added to the list. On the first read it is handled as the auto
            // slot.
            if (barnLampMesh.getTimerId() == 0) return;
            // contains relies on BarnLampMesh.equals. A match is then found again by timer id and
            // its times, brightness and temperature are copied in place, so the row object keeps
            // its identity.
            if (mBarnLampMeshList.contains(barnLampMesh)) {
                for (int i = 0; i < mBarnLampMeshList.size(); i++) {
                    BarnLampMesh localBarnLampMesh = mBarnLampMeshList.get(i);
                    if (localBarnLampMesh.getTimerId() == barnLampMesh.getTimerId()) {
                        localBarnLampMesh.setStartHour(barnLampMesh.getStartHour());
                        localBarnLampMesh.setStartMin(barnLampMesh.getStartMin());

                        localBarnLampMesh.setEndHour(barnLampMesh.getEndHour());
                        localBarnLampMesh.setEndMin(barnLampMesh.getEndMin());

                        localBarnLampMesh.setBrightness(barnLampMesh.getBrightness());
                        localBarnLampMesh.setColorTemp(barnLampMesh.getColorTemp());
                        // Sorted again because the new times may move the row.
                        Collections.sort(mBarnLampMeshList);
                        moreTimerAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            } else {
                // A new valid timer id is appended, the list re-sorted and the footer refreshed.
                mBarnLampMeshList.add(barnLampMesh);
                Collections.sort(mBarnLampMeshList);
                notifyBarnLampTimerList();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Removes this activity from AppManager's stack before the default back handling finishes
        // it.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @OnClick({R.id.toolbar_back, R.id.auto_mode_switch, R.id.manual_mode_switch
            , R.id.more_timer_mode_switch, R.id.rl_open_light_btn, R.id.rl_close_light_btn
            , R.id.iv_more})
    public void UIClick(View v) {
        // Back works even when the device cannot be controlled. Every other button below first
        // passes HomeUtil.isControllable.
        if (v.getId() == R.id.toolbar_back) {
            onBackPressed();
            return;
        }

        if (!HomeUtil.isControllable(mDeviceInfo, this)) return;

        switch (v.getId()) {
            case R.id.manual_mode_switch://打开关闭手动模式
                // Clearing the flag makes the read-back replies route by mode, not by timer id.
                isFirstReadData = false;
                // The switch shows its loading state until updateModeUI calls setLoadingComplete
                // from a reply.
                manualModeSwitch.setLoadingStart();
                prepareDeviceMode(0);
                break;
            case R.id.auto_mode_switch://打开关闭自动模式
                isFirstReadData = false;
                autoModeSwitch.setLoadingStart();
                prepareDeviceMode(1);
                break;
            case R.id.more_timer_mode_switch://打开关闭M多次定时
                isFirstReadData = false;
                moreTimerModeSwitch.setLoadingStart();
                prepareDeviceMode(2);
                break;
            case R.id.iv_more:
                // Only the main user may open the settings screen. The member list is passed along
                // for groups.
                if (!HomeUtil.isMainUserDevice(mDeviceInfo)) {
                    showToast(R.string.common_frame_103);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("group_device_list_info", mGroupDeviceList);
                startActivity(bundle, MeshLightSetActivity.class);
                break;
            case R.id.rl_open_light_btn://开灯定时
                isFirstReadData = false;
                // The picked time sets mOpenTime, writes the start hour and minute into the edit
                // buffer and sends the full auto parameters, including the current close time.
                new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSelectListener() {
                    @Override
                    public void onTime(int hour, int minute) {
                        mOpenTime = MeshUtil.getTimerStartOrEndTime(hour, minute);
                        if (!compareOpenAndCloseTimeSame()) {
                            createBarnLampMesh();
                            mBarnLampMesh.setStartHour(hour);
                            mBarnLampMesh.setStartMin(minute);
                            setAutoModeParameter();
                        }
                    }
                }).show();
                break;
            case R.id.rl_close_light_btn://关灯定时
                isFirstReadData = false;
                // Same flow as the open picker, but for the end hour and minute and mCloseTime.
                new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSelectListener() {
                    @Override
                    public void onTime(int hour, int minute) {
                        mCloseTime = MeshUtil.getTimerStartOrEndTime(hour, minute);
                        if (!compareOpenAndCloseTimeSame()) {
                            createBarnLampMesh();
                            mBarnLampMesh.setEndHour(hour);
                            mBarnLampMesh.setEndMin(minute);
                            setAutoModeParameter();
                        }
                    }
                }).show();
                break;
        }
    }

    //准备改变设备模式
    private void prepareDeviceMode(final int setMode) {
        // Tapping manual while in manual flips on/off from startHour. Tapping it from another mode
        // turns manual on, then switches to mode 0 after REQUEST_DELAY_TIME. Tapping auto or
        // multi-timer while already in that mode sends manual off and then mode 0. Example: in
        // mode 1, tapping auto sends setManualModeParameter(0) and then, 300 ms later,
        // setDeviceMode(0). Tapping a mode the device is not in switches straight to it.
        switch (setMode) {
            case 0:
                // With no reply yet the current mode is unknown, so manual is only turned on and
                // no mode switch is sent.
                if (currentBarnLampMesh == null) {
                    setManualModeParameter((byte) 1);
                    return;
                }
                if (currentBarnLampMesh.getMode() == 0) {
                    boolean isOpen = currentBarnLampMesh.getStartHour() == 1;
                    setManualModeParameter(isOpen ? (byte) 0 : (byte) 1);
                } else {
                    setManualModeParameter((byte) 1);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setDeviceMode(setMode);
                        }
                    }, REQUEST_DELAY_TIME);
                }
                break;
            case 1:
                if (currentBarnLampMesh != null && currentBarnLampMesh.getMode() == 1) {
                    setManualModeParameter((byte) 0);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setDeviceMode(0);
                        }
                    }, REQUEST_DELAY_TIME);
                } else {
                    setDeviceMode(setMode);
                }
                break;
            case 2:
                if (currentBarnLampMesh != null && currentBarnLampMesh.getMode() == 2) {
                    setManualModeParameter((byte) 0);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setDeviceMode(0);
                        }
                    }, REQUEST_DELAY_TIME);
                } else {
                    setDeviceMode(setMode);
                }
                break;
        }
    }

    //判断设备信息及mesh地址是否为空
    private boolean prepareDeviceInfo() {
        // Returns true when the command must not be sent, after showing a toast, so callers write
        // "if (prepareDeviceInfo()) return".
        if (mDeviceInfo == null || TextUtils.isEmpty(mDeviceInfo.getMeshAddress())) {
            showToast(R.string.common_mix_123);
            return true;
        }
        return false;
    }

    //设置设备模式
    private void setDeviceMode(int mode) {
        if (prepareDeviceInfo()) return;
        if (!StringUtil.isEmpty(mDeviceInfo.getMeshAddress())) {
            // The mode switch goes to the address of mDeviceInfo, whether device or group, along
            // with both online flags.
            BarnLampMeshClient.getInstance().switchMode(Integer.parseInt(mDeviceInfo.getMeshAddress()), mode
                    , -52
                    , mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
        }
        // The timeout starts before the read-back. A reply cancels it, or it fires after 5 seconds
        // with a toast.
        requestTimeOut();
        // Reads back with cmd -35 after a switch to manual and cmd 0 otherwise, both among the
        // values sent in the first read sequence.
        delayRequest(REQUEST_DELAY_TIME, mode == 0 ? -35 : 0);
    }

    //设置自动模式参数
    private void setAutoModeParameter() {
        if (prepareDeviceInfo()) return;
        Logger.d(TAG + "-----setAutoModeParameter----mBarnLampMesh = " + mBarnLampMesh);
        if (!StringUtil.isEmpty(mDeviceInfo.getMeshAddress())) {
            // Sends mode 1 with the edit buffer's start, end, brightness and temperature. Fields
            // never set keep whatever the BarnLampMesh constructor gave them.
            BarnLampMeshClient.getInstance().setBarnLampInfo(Integer.parseInt(mDeviceInfo.getMeshAddress()), 1, mBarnLampMesh.getStartHour()
                    , mBarnLampMesh.getStartMin(), mBarnLampMesh.getEndHour(), mBarnLampMesh.getEndMin(), 0, mBarnLampMesh.getBrightness()
                    , mBarnLampMesh.getColorTemp(), mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
        }
        requestTimeOut();
        delayRequest(REQUEST_DELAY_TIME, 0);
    }

    //设置手动模式参数
    private void setManualModeParameter(byte onOff) {
        if (prepareDeviceInfo()) return;

        if (!StringUtil.isEmpty(mDeviceInfo.getMeshAddress())) {
            // Brightness and temperature come from the manual sliders' current positions, not from
            // the last reply, so the sliders must hold the wanted values before this is called.
            BarnLampMeshClient.getInstance().setManualMode(Integer.parseInt(mDeviceInfo.getMeshAddress()), onOff
                    , rlManualBrightness.getProcess(), rlManualColorTemp.getProcess()
                    , mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
        }
        requestTimeOut();
        // Reads back with cmd -35, the same request that ends the first read sequence.
        delayRequest(REQUEST_DELAY_TIME, -35);
    }

    //获取所有定时信息
    private void getBarnLampInfo() {
        // One timeout covers the whole batch. Each reply that arrives cancels it.
        requestTimeOut();
        // Runs on a pool thread so the sleeps do not block the UI. It requests cmd 0 to 5, one
        // every 300 ms, then waits another 300 ms and requests -35, so the last request goes out
        // about 2100 ms after the first.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < 6; i++) {
                        // With a delay of 0 the request is still handed to the Rx timer's
                        // scheduler, not sent from this loop thread. Each call overwrites
                        // delayRequestSubscription.
                        delayRequest(0, i);
                        Thread.sleep(REQUEST_DELAY_TIME);
                    }
                    Thread.sleep(REQUEST_DELAY_TIME);
                    delayRequest(0, -35);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //延迟请求获取信息
    private void delayRequest(int time, final int cmd) {
        // Observable.timer without a scheduler emits on RxJava's computation scheduler, so the
        // mesh call runs there, not on the main thread.
        delayRequestSubscription = Observable.timer(time, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                // Dropped when the screen is closing or the device has no mesh address.
                if (isFinishing()) return;
                if (mDeviceInfo == null || StringUtil.isEmpty(mDeviceInfo.getMeshAddress())) {
                    return;
                }
                // The read targets queryDeviceInfo's address but carries mDeviceInfo's online
                // flags.
                BarnLampMeshClient.getInstance().getBarnLampInfo(Integer.parseInt(queryDeviceInfo.getMeshAddress()), cmd,mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
            }
        });
    }

    //网络请求超时提醒
    private void requestTimeOut() {
        // Each call shows loading and cancels the previous timeout, so the 5 seconds count from
        // the latest request.
        showLoading();
        unSubscribe(requestTimeOutSubscription);
        requestTimeOutSubscription = Observable.timer(5000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (isFinishing()) return;
                dismissLoading();
                showToast(R.string.common_mix_246);
                // Unsubscribes itself after firing so later calls start from a clean field.
                unSubscribe(requestTimeOutSubscription);
            }
        });
    }

    //同步时间到设备
    private void syncTimeToDevice() {
        if (prepareDeviceInfo()) return;

        // The current phone time is written to the device address. The reply check in
        // getMeshDeviceTimeEvent calls this again when the clocks drift apart.
        CommonLightClient.getInstance().setCurrentTimeToDevice(Integer.parseInt(mDeviceInfo.getMeshAddress()), mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
    }

    //获取设备当前时间
    private void getMeshDeviceTime() {
        // Asks for the device clock after 200 ms, using the query member's address. The answer
        // arrives as a GetMeshDeviceTime event.
        Observable.timer(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (isFinishing()) return;
                        CommonLightClient.getInstance().getDeviceTime(Integer.parseInt(queryDeviceInfo.getMeshAddress()), mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBarnLampEvent(GetBarnLampEvent event) {
        // Every non-null reply is stored as currentBarnLampMesh and cancels the pending timeout
        // before being routed.
        if (isFinishing()) return;
        if (event != null && event.getBarnLampMesh() != null) {
            currentBarnLampMesh = event.getBarnLampMesh();
            unSubscribe(requestTimeOutSubscription);
            Logger.e("--GetBarnLampEvent--------" + currentBarnLampMesh);
            // First batch: the mode UI is updated for every reply, then routed by timer id. Id 0
            // fills auto data, ids 1 to 5 fill the timer list, and 221 ends the batch: it
            // dismisses loading, fills manual sliders, syncs and reads the clock, and may show the
            // all-off prompt. Any other id only updates the mode UI.
            if (isFirstReadData) {
                updateModeUI(currentBarnLampMesh);
                switch (currentBarnLampMesh.getTimerId()) {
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
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        updateMoreTimerModeData(currentBarnLampMesh);
                        break;
                }
            } else {
                // After the first batch, each reply dismisses loading, refreshes hint and mode UI,
                // and then fills only the data section for the reply's mode.
                dismissLoading();
                showModeStateHint();
                updateModeUI(currentBarnLampMesh);
                switch (currentBarnLampMesh.getMode()) {
                    case 0://手动模式
                        updateManualModeData(currentBarnLampMesh);
                        break;
                    case 1://自动模式
                        updateAutoModeData(currentBarnLampMesh);
                        break;
                    case 2://M多次定时
                        updateMoreTimerModeData(currentBarnLampMesh);
                        break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (isFinishing()) return;
        // Only events for this device, or for a member of this group, update status and
        // brightness. A connected event also redraws the on/off look and, once a reply exists, the
        // hint.
        if (event != null && isContainDevice(event.getMeshAddress())) {
            setDeviceOnLineStatusView(event.getMeshAddress(), event.isConnected(), event.isGateway());
            if (event.isConnected()){
                int levelValue = event.getBrightness();
                mDeviceInfo.setLightBrightness(levelValue);
                updateDeviceStatus(levelValue);
                if (currentBarnLampMesh != null) {
                    showModeStateHint();
                }
            }
        }
        // For a member of this screen's device, the query member is chosen again on the main
        // handler after the status change.
        if (MeshLightUtils.isContainDevice(mGroupDeviceList,mDeviceInfo,event.getMeshAddress())) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Runs on the main thread. If the member used for queries reports a
                    // disconnect, queryDeviceInfo is cleared and chosen again.
                    if (event != null && queryDeviceInfo != null &&
                            !StringUtil.isEmpty(queryDeviceInfo.getMeshAddress()) && event.getMeshAddress() == Integer.parseInt(queryDeviceInfo.getMeshAddress())) {
                        if (!event.isConnected()) {
                            queryDeviceInfo = null;
                        }
                    }
                    // Chosen again after every matching status event, whether or not the previous
                    // pick was cleared above.
                    queryDeviceInfo = MeshLightUtils.foundOnlineDevice(mGroupDeviceList, mDeviceInfo);
                }
            });
        }
    }


    /**
     * For a group it matches any member's address. For a single device it matches only the
     * device's own address. Null addresses never match, and parsing uses Integer.parseInt.
     */
    private boolean isContainDevice(int meshAddress) {
        if (mDeviceInfo != null) {
            if (mDeviceInfo.isGroup()) {
                for (DevicelistInfo.DeviceInfo deviceInfo : mGroupDeviceList) {
                    if (deviceInfo.getMeshAddress() != null
                            && Integer.parseInt(deviceInfo.getMeshAddress()) == meshAddress) {
                        return true;
                    }
                }
            } else {
                if (mDeviceInfo.getMeshAddress() != null
                        && Integer.parseInt(mDeviceInfo.getMeshAddress()) == meshAddress)
                    return true;
            }
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMeshDeviceTimeEvent(GetMeshDeviceTime event) {
        if (event != null){
            // Restarts the clock from the reported seconds. Removing the pending tick first keeps
            // two chains from running together and counting twice per second.
            deviceTime = event.getTime();
            handler.removeCallbacks(deviceTimeRunnable);
            handler.post(deviceTimeRunnable);
            Date date = new Date();
            // Phone time as seconds since midnight, for example 10:00:07 gives 36007. If the
            // device reports 36000, the gap is 7, which is over 5, so the time is synced again. A
            // device running ahead by more than 5 seconds is synced again as well.
            int currentTime = (DateUtils.getHour(date) * 60 + DateUtils.getMinute(date)) * 60 + DateUtils.getSecond(date);
            Logger.d(TAG + "---currentTime = " + currentTime + ", event.getTime() = " + event.getTime());
            int disparity = currentTime - event.getTime();
            if (Math.abs(disparity) > 5) {
                Logger.d(TAG + "---同步时间失败---");
                syncTimeToDevice();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        if (event != null) {
            // An empty new name leaves the title unchanged.
            if (!TextUtils.isEmpty(event.getDeviceName())) {
                tvDeviceName.setText(event.getDeviceName());
            }
        }
    }

    private boolean compareOpenAndCloseTimeSame() {
        return false;
    }

    /**
     * Acts only on the first-read 221 reply and only when the device is in manual mode with
     * startHour 0, meaning manual is off. Clearing isFirstReadData keeps the prompt from showing
     * twice and routes later replies by mode. The positive button switches the device to auto
     * mode.
     */
    private void showAllModeCloseDialog(BarnLampMesh barnLampMesh) {
        if (!isFirstReadData || barnLampMesh.getTimerId() != 221) return;
        if (barnLampMesh.getMode() == 0 && barnLampMesh.getStartHour() == 0) {
            isFirstReadData = false;
            MaterialDialog materialDialog = new MaterialDialog.Builder(this)
                    .content(R.string.common_mix_254)
                    .positiveText(R.string.common_group_024)
                    .canceledOnTouchOutside(false)
                    .positiveColor(ContextCompat.getColor(BarnLampActivity.this, R.color.blue_519DFC))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            autoModeSwitch.setLoadingStart();
                            setDeviceMode(1);
                        }
                    }).negativeText(R.string.common_group_021)
                    .negativeColor(ContextCompat.getColor(BarnLampActivity.this, R.color.gray_999999))
                    .build();
            // Shown only while the activity is alive and the dialog is not already on screen.
            if (!isFinishing() && !materialDialog.isShowing())
                materialDialog.show();
        }
    }

    private View.OnTouchListener seekBarTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true consumes the touch, so the slider does not move while the device is
            // not controllable.
            return !HomeUtil.isControllable(mDeviceInfo, BarnLampActivity.this);
        }
    };

    // type: 1 亮度, 2 色温
    private SeekBarRelativeLayout.OnSeekBarChangeListener manualSeekBarChange = new SeekBarRelativeLayout.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, String value, int type) {
            // Shows the live value in the floating label while dragging. Nothing is sent until the
            // finger lifts.
            tvDialogProgress.setText(value);
        }

        @Override
        public void onStartTrackingTouch(String value) {
            tvDialogProgress.setVisibility(View.VISIBLE);
            tvDialogProgress.setText(value);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar, int type) {
            tvDialogProgress.setVisibility(View.GONE);
            // On release a brightness of 0 sends manual off and any other value sends on. A
            // temperature change always sends on. Both read the sliders' current positions.
            switch (type) {
                case 1:
                    setManualModeParameter(seekBar.getProgress() == 0 ? (byte) 0 : (byte) 1);
                    requestTimeOut();
                    break;
                case 2:
                    setManualModeParameter((byte) 1);
                    requestTimeOut();
                    break;
            }
        }
    };

    private SeekBarRelativeLayout.OnSeekBarChangeListener autoSeekBarChange = new SeekBarRelativeLayout.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, String value, int type) {
            tvDialogProgress.setText(value);
        }

        @Override
        public void onStartTrackingTouch(String value) {
            tvDialogProgress.setVisibility(View.VISIBLE);
            tvDialogProgress.setText(value);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar, int type) {
            tvDialogProgress.setVisibility(View.GONE);
            // Any auto slider release ends first-read routing. The new value goes into the edit
            // buffer and all auto parameters are sent together.
            isFirstReadData = false;
            switch (type) {
                case 1:
                    createBarnLampMesh();
                    mBarnLampMesh.setBrightness(seekBar.getProgress());
                    setAutoModeParameter();
                    break;
                case 2:
                    createBarnLampMesh();
                    mBarnLampMesh.setColorTemp(seekBar.getProgress());
                    setAutoModeParameter();
                    break;
            }
        }
    };
    public void getDeviceInfo() {
        // The range also configures both temperature sliders. The adapter's increment is the span
        // divided by 100 in integer division; for example 2700 and 6500 give 3800 / 100 = 38.
        vernierValue = (ArrayList<Integer>) MeshLightUtils.getTemperatureRange(mDeviceInfo);
        rlAutoColorTemp.setTemperatureValue(vernierValue);
        rlManualColorTemp.setTemperatureValue(vernierValue);
        if (moreTimerAdapter != null && !vernierValue.isEmpty()) {
            moreTimerAdapter.lowestColorTemp = vernierValue.get(0);
            moreTimerAdapter.increment = (vernierValue.get(1) - vernierValue.get(0)) / 100;
        }
        // The firmware info query goes first, then the timed read batch.
        getDeviceMeshInfo();
        getBarnLampInfo();
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshDeviceEvent event) {
        // Matched against the device's own address only, so for a group only its own address is
        // checked. Status 4 marks it offline and status 3 online. Other statuses are ignored.
        DeviceInfo args = event.getDeviceEvent().getArgs();
        if (Integer.parseInt(mDeviceInfo.getMeshAddress())!=args.meshAddress) return;
        if (args.status == 4) {
            setDeviceOnLineStatusView(args.meshAddress, false,false);
        } else if (args.status == 3) {
            setDeviceOnLineStatusView(args.meshAddress, true,false);
        }
    }

    public void getDeviceMeshInfo() {
        // Queries through the query member with its own online flags. The answer arrives as
        // MeshLightDeviceInfoEvent.
        CommonLightClient.getInstance().getDeviceInfo(Integer.parseInt(queryDeviceInfo.getMeshAddress()), 0,queryDeviceInfo.isDeviceOnLine(),queryDeviceInfo.isGatewayOnLine());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event) {
        // Ignored after destroy or while another screen is in front (isFront comes from
        // BaseActivity), so only the visible screen starts the server check.
        if (isDestroyed()) return;
        if (!isFront) return;
        LogUtil.e("---MeshLightDeviceInfoEvent---" + event);
        // Parsed into firmware info. A null result ends the handling without any server call.
        mDeviceFirmwareInfo = MeshUtil.parseDeviceInfo(event.getDeviceInfo(), null, null);
        if (mDeviceFirmwareInfo == null) return;
        LogUtil.e("-firmware info-" + mDeviceFirmwareInfo.toString());
        checkFirmwareUpdate(mDeviceFirmwareInfo.getDeviceVersion());
    }

    private void checkFirmwareUpdate(String currentVersion) {
        // The version is formatted by MeshLightUtils and sent with the query member's device code
        // and the parsed mesh id. A reply with version info shows the update badge. An empty reply
        // or a failure hides it.
        String version = MeshLightUtils.packageFirmwareVersion(currentVersion);
        mDeviceApi.firmwareUpdate(version, queryDeviceInfo.getDeviceCode(), mDeviceFirmwareInfo.getDeviceMeshId())
                .enqueue(new CallBack<FirmwareUpdateInfo>() {
                    @Override
                    public void success(FirmwareUpdateInfo firmwareUpdateInfo) {
                        if (firmwareUpdateInfo != null) {
                            if (firmwareUpdateInfo.getVersionInfo() != null) {
                                LogUtil.e("-checkFirmwareUpdate-" + firmwareUpdateInfo.getVersionInfo().toString());
                                hintUpdateImg.setVisibility(View.VISIBLE);
                                return;
                            }
                        }
                        hintUpdateImg.setVisibility(View.GONE);
                    }

                    @Override
                    public void fail(int i) {
                        hintUpdateImg.setVisibility(View.GONE);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void firmwareUpgradeEvent(FirmwareUpgradeEvent event) {
        // An upgrade event checks again with the event's version but reuses the mesh id from the
        // last parsed firmware info.
        checkFirmwareUpdate(event.getVersion());
    }


    /**
     * 设置连接状态view
     */
    private void setDeviceOnLineStatusView(int meshAdr, boolean isOnLine, boolean isGateway) {
        // In a group the member's gateway or direct flag is updated. The dialog is then hidden if
        // any member is online on either path, and shown if none is. A single device compares its
        // address as a string and follows its own flag.
        DevicelistInfo.DeviceInfo deviceInfo = groupDeviceMap.get(meshAdr);
        if (mDeviceInfo.isGroup()) {
            if (groupDeviceMap.containsKey(meshAdr)) {
                if (isGateway) {
                    deviceInfo.setGatewayOnLine(isOnLine);
                } else {
                    deviceInfo.setDeviceOnLine(isOnLine);
                }
                boolean isTrue=false;
                Collection<Integer> keys = groupDeviceMap.keySet();
                for (Integer mesh : keys) {
                    DevicelistInfo.DeviceInfo info = groupDeviceMap.get(mesh);
                    if (info.isDeviceOnLine() || info.isGatewayOnLine()) {
                        isTrue = true;
                        break;

                    }
                }


                showOfflineHelpDialog(isTrue);
            }
        } else {
            if (mDeviceInfo.getMeshAddress().equals(String.valueOf(meshAdr))) {
                if (isGateway) {
                    mDeviceInfo.setGatewayOnLine(isOnLine);
                } else {
                    mDeviceInfo.setDeviceOnLine(isOnLine);
                }
                showOfflineHelpDialog(isOnLine);
            }
        }
    }

    /**
     * The dialog is built once and reused. Confirm closes this screen, and cancel leaves it open.
     * The back key cancels a showing dialog and closes the screen. The key listener returns false
     * so default key handling still runs.
     */
    private synchronized void showOfflineHelpDialog(boolean enable) {
        if (enable) {
            if (mOfflineHelpDialog != null) {
                mOfflineHelpDialog.cancel();
            }
        } else {
            if (mOfflineHelpDialog == null) {
                mOfflineHelpDialog = new CommonCenterDialog3(BarnLampActivity.this, new CommonCenterDialog3.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        AppManager.getAppManager().finishActivity(BarnLampActivity.class);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                mOfflineHelpDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            if (mOfflineHelpDialog.isShowing()) {
                                mOfflineHelpDialog.cancel();
                                AppManager.getAppManager().finishActivity(BarnLampActivity.class);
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
    public void onNetWorkChangEvent(NetWorkChangEvent event) {
        if (isFinishing()) return;
        // On network loss a group checks only the members' direct flags, since the gateway path
        // needs the network. The offline dialog appears when no member is directly online.
        if (!event.isNetWorkStatus()) {
            if (mDeviceInfo.isGroup()) {
                boolean isOnline = false;
                Collection<Integer> integers = groupDeviceMap.keySet();
                for (Integer meshAdr : integers) {
                    DevicelistInfo.DeviceInfo deviceInfo = groupDeviceMap.get(meshAdr);
                    if (deviceInfo.isDeviceOnLine()) {
                        isOnline = true;
                        break;
                    }
                }
                if (!isOnline) {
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
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        if (isFinishing()) return;
        // Bluetooth off leaves only the gateway path, so the dialog appears when the gateway is
        // not online.
        if (event.getBlueState() == BluetoothAdapter.STATE_OFF) {
            if (!mDeviceInfo.isGatewayOnLine()) {
                showOfflineHelpDialog(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gatewayMeshListEvent(GatewayMeshListEvent event) {
        if (isFinishing()) return;
        // Each entry of a gateway status list goes through the same handler as a single status
        // event.
        List<OnlineStatusEvent> meshList = event.meshList;
        if (meshList != null) {
            for (int i = 0; i < meshList.size(); i++) {
                OnlineStatusEvent onlineStatusEvent = meshList.get(i);
                if (onlineStatusEvent != null) {
                    onlineStatusEvent(onlineStatusEvent);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the pending read, the timeout and the clock tick, and closes the broadcast
        // dialog and adapter state before the base class tears down.
        unSubscribe(delayRequestSubscription);
        unSubscribe(requestTimeOutSubscription);
        handler.removeCallbacks(deviceTimeRunnable);
        if (mBroadcastStateDialog != null && mBroadcastStateDialog.isShowing())
            mBroadcastStateDialog.dismiss();
        if (moreTimerAdapter != null)
            moreTimerAdapter.setDestroy();
        super.onDestroy();
    }
}
