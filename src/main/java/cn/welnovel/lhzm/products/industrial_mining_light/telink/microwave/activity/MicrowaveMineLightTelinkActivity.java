/*
 * Shows and edits three modes of one mesh light or light group: manual, auto (one daily on/off
 * window with brightness and colour temperature) and a list of extra timers. On start it loads
 * group members on an io thread and picks an online device to query. It then fires a paced series
 * of state reads whose replies arrive as event-bus events and fill the panels. Each mode or
 * parameter write goes through BarnLampMeshClient, starts a 5-second loading timeout and schedules
 * a follow-up read 300 ms later, so the panels are redrawn from what the device reports. Online,
 * network and Bluetooth events drive an offline dialog and pick the query device again, while a
 * per-second ticker shows the device clock.
 */
package cn.welnovel.lhzm.products.industrial_mining_light.telink.microwave.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import java.util.Iterator;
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
 * 微波感应矿灯
 */

public class MicrowaveMineLightTelinkActivity extends BaseActivity {
    private static final String TAG = "BarnLampActivity";
    /**
     * Delay in milliseconds between a write and the read that follows it, and between the two
     * commands of a mode change. For example, a switch from auto to manual sends the manual flag,
     * the mode-0 command 300 ms later, and a read 300 ms after that.
     */
    private static final int REQUEST_DELAY_TIME = 300;
    @BindView(R.id.manual_mode_switch)
    SettingDeviceButton manualModeSwitch;
    @BindView(R.id.rl_manual_brightness)
    SeekBarRelativeLayout rlManualBrightness;
    @BindView(R.id.tv_manual_color_temp)
    TextView tvManualColorTemp;
    @BindView(R.id.rl_manual_color_temp)
    SeekBarRelativeLayout rlManualColorTemp;
    @BindView(R.id.lly_manual_mode_parameter)
    LinearLayout llyManualModeParameter;
    @BindView(R.id.tv_device_time)
    TextView tvDeviceTime;
    @BindView(R.id.hint_update_img)
    public ImageView hintUpdateImg;
    @BindView(R.id.auto_mode_switch)
    SettingDeviceButton autoModeSwitch;
    @BindView(R.id.rl_open_light_btn)
    RelativeLayout rlOpenLightBtn;
    @BindView(R.id.tv_open_light_time)
    TextView tvOpenLightTime;
    @BindView(R.id.rl_close_light_btn)
    RelativeLayout rlCloseLightBtn;
    @BindView(R.id.tv_close_light_time)
    TextView tvCloseLightTime;
    @BindView(R.id.tv_auto_color_temp)
    TextView tvAutoColorTemp;
    @BindView(R.id.rl_auto_color_temp)
    SeekBarRelativeLayout rlAutoColorTemp;
    @BindView(R.id.rl_auto_brightness)
    SeekBarRelativeLayout rlAutoBrightness;
    @BindView(R.id.lly_auto_mode_parameter)
    LinearLayout llyAutoModeParameter;
    @BindView(R.id.more_timer_mode_switch)
    SettingDeviceButton moreTimerModeSwitch;
    @BindView(R.id.rl_set_timer_btn)
    RelativeLayout rlSetTimerBtn;
    @BindView(R.id.more_timer_recycleView)
    RecyclerView moreTimerRecycleView;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.iv_barn_lamp)
    ImageView ivBarnLamp;
    @BindView(R.id.rl_manual_mode_item_bg)
    RelativeLayout rlManualModeItemBg;
    @BindView(R.id.lly_manual_mode_bg)
    LinearLayout llyManualModeBg;
    @BindView(R.id.rl_auto_mode_item_bg)
    RelativeLayout rlAutoModeItemBg;
    @BindView(R.id.lly_auto_mode_bg)
    LinearLayout llyAutoModeBg;
    @BindView(R.id.rl_more_timer_mode)
    RelativeLayout rlMoreTimerMode;
    @BindView(R.id.lly_more_timer_mode_bg)
    LinearLayout llyMoreTimerModeBg;
    @BindView(R.id.tv_dialog_progress)
    TextView tvDialogProgress;
    @BindView(R.id.lly_barn_lamp_bg)
    LinearLayout llyBarnLampBg;
    @BindView(R.id.tv_barn_lamp_status)
    TextView tvBarnLampStatus;
    @BindView(R.id.tv_barn_lamp_timer_status)
    TextView tvBarnLampTimerStatus;
    /**
     * Adapter over mBarnLampMeshList; its footer row, whose label is tvFootMoreTime, opens the
     * timer editor.
     */
    private BarnLampMoreTimerAdapter moreTimerAdapter;
    private TextView tvFootMoreTime;
    /**
     * Device or group opened on this screen, taken from MyApplication in init. Its mesh address is
     * the target of every write, while reads go to queryDeviceInfo.
     */
    private DevicelistInfo.DeviceInfo mDeviceInfo;
    /**
     * 是否是第一次读取数据
     */
    private boolean isFirstReadData = true;
    /**
     * Group members keyed by parsed mesh address, filled once in initInfo and empty for a single
     * device; it holds the per-member online flags used by the offline dialog.
     */
    public HashMap<Integer, DevicelistInfo.DeviceInfo> groupDeviceMap = new HashMap<>();
    /**
     * Timer entries, kept sorted by BarnLampMesh's own ordering. The same list object is shown by
     * the adapter and handed to the timer editor, so a change here must be followed by a notify
     * call.
     */
    private List<BarnLampMesh> mBarnLampMeshList = new ArrayList<>();
    /**
     * Editable copy of the auto-mode settings. It is adopted from a valid id-0 reply in
     * updateAutoModeData or created empty on the first edit, and all its fields are sent by
     * setAutoModeParameter.
     */
    private BarnLampMesh mBarnLampMesh;
    /**
     * Most recent state reply; null until the first one arrives, which prepareDeviceMode treats as
     * no known state.
     */
    private BarnLampMesh currentBarnLampMesh;
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private Dialog mBroadcastStateDialog;
    /**
     * Open and close times as MeshUtil.getTimerStartOrEndTime returns them; updateAutoModeData
     * compares them to decide whether the close label gets an extra prefix.
     */
    private int mOpenTime;
    private int mCloseTime;
    /**
     * Main-thread handler for the clock ticker, the delayed second command of a mode change, and
     * query-device reselection.
     */
    private Handler handler = new Handler();
    /**
     * Colour-temperature range from MeshLightUtils.getTemperatureRange; its first two entries are
     * read as the start and end of the range.
     */
    private ArrayList<Integer> vernierValue;
    /**
     * Members of the group, filled in initInfo; passed to the settings screen and used to find an
     * online device.
     */
    public ArrayList<DevicelistInfo.DeviceInfo> mGroupDeviceList = new ArrayList<>();
    /**
     * Online device that reads go to (state records, clock, device info and the firmware check).
     * It is picked again when a member reports a change and can differ from mDeviceInfo when a
     * group is shown.
     */
    private DevicelistInfo.DeviceInfo queryDeviceInfo;
    /**
     * Device clock in seconds since midnight, advanced by one on each tick.
     */
    private int deviceTime;
    /**
     * Created on first need and reused for every later show and cancel.
     */
    public Dialog mOfflineHelpDialog;
    /**
     * Parsed from the latest device-info event; checkFirmwareUpdate reads its mesh id, so it must
     * be set before that runs.
     */
    public MeshLightDeviceInfo mDeviceFirmwareInfo;
    /**
     * Ticks once a second while deviceTime is positive, drawing the device clock as 12-hour text
     * after today's month and day taken from the phone. At zero nothing is drawn and the chain
     * stops.
     */
    private Runnable deviceTimeRunnable = new Runnable() {
        @Override
        public void run() {
            if (deviceTime > 0) {
                // Wraps past midnight so the value stays below 86400.
                deviceTime %= 24 * 60 * 60;
                // Worked example: 49530 gives h = 13, minute = (49530 % 3600) / 60 = 2730 / 60 =
                // 45 and second = 30, drawn as 01:45:30 PM.
                int h = deviceTime / 3600;
                // Holds the seconds left after whole hours, not an hour value.
                int hour = deviceTime % 3600;
                int minute = hour / 60;
                int second = deviceTime % 60;

                String ampm;
                if (h > 12) {
                    ampm = "PM";
                } else {
                    ampm = "AM";
                }
                if (h > 12) {
                    h = h - 12;
                }
                String hour_s;
                // Pads a single-digit part with a leading zero so each part has two characters.
                if (String.valueOf(h).length() == 1) {
                    hour_s = "0" + h;
                } else {
                    hour_s = String.valueOf(h);
                }

                String minute_s;
                if (String.valueOf(minute).length() == 1) {
                    minute_s = "0" + minute;
                } else {
                    minute_s = String.valueOf(minute);
                }

                String second_s;
                if (String.valueOf(second).length() == 1) {
                    second_s = "0" + second;
                } else {
                    second_s = String.valueOf(second);
                }
                tvDeviceTime.setText(DateUtils.getCurrentMonthDay() + " " + hour_s + ":" + minute_s + ":" + second_s + " " + ampm);
                // Counts locally between device readings; the value is replaced whenever a new
                // time event arrives.
                deviceTime += 1;
                // Reschedules itself; onDestroy and getMeshDeviceTimeEvent remove the pending
                // tick.
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void init(Bundle savedInstanceState) {
        // The device comes from application state; onGetBundle reads nothing from the intent.
        mDeviceInfo = MyApplication.getApp().getDeviceInfo();
        tvDeviceName.setTextColor(ContextCompat.getColor(this, R.color.white));
        if (mDeviceInfo != null) {
            // Tells MeshBack the product type and series before any request is sent.
            MeshBack.getInstance().setDeviceType(mDeviceInfo.getProductType());
            MeshBack.getInstance().setSeriesCategory(mDeviceInfo.getSeriesCategory());
        }
        // Views, listeners and the adapter are set up before initInfo, whose async result starts
        // the reads that update them.
        initUI();
        initInfo();
    }

    private void initUI() {
        Logger.e("====groupDeviceInfo===" + mDeviceInfo);
        // Auto sliders start at 0 until the id-0 record fills them; manual sliders start from the
        // cached device values.
        rlAutoBrightness.setProgress(0);
        rlAutoColorTemp.setProgress(0);
        if (mDeviceInfo != null) {
            // For series 8 both colour-temperature rows are hidden; the manual write still sends
            // the hidden bar's value.
            if (mDeviceInfo.getSeriesCategory() == 8) {
                tvAutoColorTemp.setVisibility(View.GONE);
                rlAutoColorTemp.setVisibility(View.GONE);
                tvManualColorTemp.setVisibility(View.GONE);
                rlManualColorTemp.setVisibility(View.GONE);
            }
            tvDeviceName.setText(mDeviceInfo.getDeviceName());
            rlManualBrightness.setProgress(mDeviceInfo.getLightBrightness());
            rlManualColorTemp.setProgress(mDeviceInfo.getTemperature());
            // Colours the header, status bar and lamp image from the cached brightness before any
            // reply.
            updateDeviceStatus(mDeviceInfo.getLightBrightness());
        }
        initSeekBarChangeListener();
        initRecycleView();
    }

    private void initInfo() {
        // observeOn(io) moves the member lookup onto an io thread; the result is switched back to
        // the main thread before any field or view is touched.
        Observable.just("").observeOn(Schedulers.io()).map(new Func1<String, Object>() {
            @Override
            public Object call(String s) {
                // Runs on the io thread. Group members are only read here. For a single device the
                // result, and so the list and the map, stay empty.
                ArrayList<DevicelistInfo.DeviceInfo> groupList = new ArrayList<>();
                if (mDeviceInfo != null && mDeviceInfo.isGroup()) {
                    groupList.addAll(MeshLightUtils.getDeviceListByGroupCode(mDeviceInfo.getSmallGroupCode()));
                }
                return groupList;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Back on the main thread, picks the device that reads go to. If neither a direct
                // nor a gateway connection is up, the offline dialog is shown instead of loading.
                // Group members are indexed by parsed mesh address; members without one are skipped.
                mGroupDeviceList.addAll((List<DevicelistInfo.DeviceInfo>) o);
                for (DevicelistInfo.DeviceInfo groupDevice : mGroupDeviceList) {
                    if (!StringUtil.isEmpty(groupDevice.getMeshAddress())) {
                        // Only empty addresses are skipped; a non-empty address must be a decimal
                        // number for parseInt.
                        groupDeviceMap.put(Integer.parseInt(groupDevice.getMeshAddress()), groupDevice);
                    }
                }
                // Chosen before getDeviceInfo, whose reads all go through this device.
                queryDeviceInfo = MeshLightUtils.foundOnlineDevice(mGroupDeviceList, mDeviceInfo);
                if (mDeviceInfo.isDeviceOnLine() || mDeviceInfo.isGatewayOnLine()) {
                    // Loading stays up until the 0xdd record or the 5-second timeout started in
                    // getBarnLampInfo.
                    showLoading();
                    getDeviceInfo();
                } else {
                    showOfflineHelpDialog(false);
                }
            }
        });
    }

    /**
     * Both bars of a mode share one listener; the tag passed to onStopTrackingTouch tells the bars
     * apart.
     */
    private void initSeekBarChangeListener() {
        rlManualBrightness.setOnSeekBarChangeListener(manualSeekBarChange);
        // The touch listener consumes touches when the device is not controllable, so the bar
        // cannot be dragged.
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
        // The footer is inflated against the list's parent for its layout params but not attached;
        // the adapter adds it through setFooterView.
        View footView = getLayoutInflater().inflate(R.layout.foot_more_timer, (ViewGroup) moreTimerRecycleView.getParent(), false);
        tvFootMoreTime = footView.findViewById(R.id.tv_foot_more_time);
        RelativeLayout footMoreTimeBtn = footView.findViewById(R.id.foot_more_time_btn);
        footMoreTimeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same control gate as the other buttons; when it fails the editor does not open.
                if (!HomeUtil.isControllable(mDeviceInfo, MicrowaveMineLightTelinkActivity.this)) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The editor gets the colour-temperature range and the live timer list;
                // vernierValue stays null until getDeviceInfo has run.
                bundle.putSerializable("barn_lamp_vernier_value", vernierValue);
                bundle.putParcelableArrayList("barn_lamp_timer_list", (ArrayList) mBarnLampMeshList);
                startActivity(bundle, MicrowaveMineLightTelinkTimerActivity.class);
            }
        });
        moreTimerAdapter.setFooterView(footView);
    }

    private void createBarnLampMesh() {
        // Creates the editable auto settings only when none exist yet, so an adopted copy keeps
        // its other fields when one of them is changed.
        if (mBarnLampMesh == null) {
            mBarnLampMesh = new BarnLampMesh();
        }
    }

    private void notifyBarnLampTimerList() {
        // The footer label switches between two texts by whether any timer exists, then the whole
        // list is redrawn.
        if (!ListUtil.isEmpty(mBarnLampMeshList)) {
            tvFootMoreTime.setText(getText(R.string.common_frame_076));
        } else {
            tvFootMoreTime.setText(getText(R.string.common_mix_239));
        }
        moreTimerAdapter.notifyDataSetChanged();
    }

    /**
     * Marks one mode as selected by its mode number: its switch is set on and its panel shown,
     * while the other two are set off and hidden. Any other mode number changes nothing. In mode 0
     * the start hour carries the manual on/off flag, so with a flag of 0 all three switches end up
     * off.
     */
    private void updateModeUI(BarnLampMesh mesh) {
        switch (mesh.getMode()) {
            case 0:
                boolean supportManualMode = mesh.getStartHour() == 1;
                manualModeSwitch.setLoadingComplete(supportManualMode);
                llyManualModeParameter.setVisibility(supportManualMode ? View.VISIBLE : View.GONE);
                llyManualModeBg.setSelected(supportManualMode);
                rlManualModeItemBg.setSelected(supportManualMode);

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

                // Also clears the selected state of the open and close time buttons.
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

                // Only the selected state of the set-timer button is reset; the button stays
                // visible.
                rlSetTimerBtn.setSelected(false);
                break;
        }
    }

    /**
     * Restyles the header for on or off. MeshUtil.getResource picks one of its two given values
     * from the brightness. Socket devices (type 5) get blue status text when the first value is
     * picked; other devices stay white either way. mDeviceInfo must be set.
     */
    public void updateDeviceStatus(int brightness) {
        boolean isSocketDevice = mDeviceInfo.getProductType() == 5;
        StatusBarUtils.setColor(this, MeshUtil.getResource(brightness, 0x519DFC, 0x444E66), 0);
        llyBarnLampBg.setBackgroundResource(MeshUtil.getResource(brightness, R.drawable.socket_on_bg, R.drawable.socket_off_bg));
        tvBarnLampStatus.setText(getText(MeshUtil.getResource(brightness, R.string.common_mix_455, R.string.common_mix_490)));
        tvBarnLampStatus.setTextColor(ContextCompat.getColor(this, MeshUtil.getResource(brightness, isSocketDevice ? R.color.blue_519DFC : R.color.white, R.color.white)));
        tvBarnLampTimerStatus.setTextColor(ContextCompat.getColor(this, MeshUtil.getResource(brightness, isSocketDevice ? R.color.blue_519DFC : R.color.white, R.color.white)));
        // Product types 10 and 12 in series 8 use their own lamp images; every other device uses
        // the default pair.
        if (mDeviceInfo.getProductType() == 10 && mDeviceInfo.getSeriesCategory() == 8) {
            ivBarnLamp.setImageDrawable(ContextCompat.getDrawable(this, MeshUtil.getResource(brightness, R.mipmap.icon_high_bay_light_big_open, R.mipmap.icon_high_bay_light_big_close)));
        } else if (mDeviceInfo.getProductType() == 12 && mDeviceInfo.getSeriesCategory() == 8) {
            ivBarnLamp.setImageDrawable(ContextCompat.getDrawable(this, MeshUtil.getResource(brightness, R.drawable.linear_high_bay_open, R.drawable.linear_high_bay_close)));
        } else {
            ivBarnLamp.setImageDrawable(ContextCompat.getDrawable(this, MeshUtil.getResource(brightness, R.drawable.barn_lamp_open, R.drawable.barn_lamp_close)));
        }
    }

    /**
     * Fills the status line under the lamp from currentBarnLampMesh, which must be non-null. Mode
     * 0 shows a text only when the cached brightness is above 0. Mode 1 shows the open and close
     * times joined by a dash, then a comma and a fixed suffix. Mode 2 shows a fixed text.
     */
    private void showModeStateHint() {
        switch (currentBarnLampMesh.getMode()) {
            case 0:
                tvBarnLampTimerStatus.setText(mDeviceInfo.getLightBrightness() > 0 ? getString(R.string.common_mix_489) : "");
                break;
            case 1:
                String openTime = MeshUtil.getTimeText(this, currentBarnLampMesh.getStartHour(), currentBarnLampMesh.getStartMin());
                String closeTime = MeshUtil.getTimeText(this, currentBarnLampMesh.getEndHour(), currentBarnLampMesh.getEndMin());
                String endTime = openTime + "-" + closeTime + "," + getString(R.string.common_mix_186);
                tvBarnLampTimerStatus.setText(endTime);
                break;
            case 2:
                tvBarnLampTimerStatus.setText(getText(R.string.common_mix_244));
                break;
        }
    }

    /**
     * A record is adopted only when MeshUtil.prepareTimer accepts its four time fields; it then
     * becomes the editable copy and fills both labels and the auto sliders. When it is rejected,
     * both labels show the time for hour 0 minute 0, and the sliders and the editable copy are
     * left as they were.
     */
    private void updateAutoModeData(BarnLampMesh mBarnLampMesh) {
        boolean isValidTimer = MeshUtil.prepareTimer(mBarnLampMesh.getStartHour(), mBarnLampMesh.getStartMin(), mBarnLampMesh.getEndHour(), mBarnLampMesh.getEndMin());

        if (isValidTimer) {
            this.mBarnLampMesh = mBarnLampMesh;
            tvOpenLightTime.setText(MeshUtil.getTimeText(this, mBarnLampMesh.getStartHour(), mBarnLampMesh.getStartMin()));
            mOpenTime = MeshUtil.getTimerStartOrEndTime(mBarnLampMesh.getStartHour(), mBarnLampMesh.getStartMin());
            mCloseTime = MeshUtil.getTimerStartOrEndTime(mBarnLampMesh.getEndHour(), mBarnLampMesh.getEndMin());
            StringBuffer closeTimeBuf = new StringBuffer();
            // When the close value is smaller than the open value, the close label gets an extra
            // string and a space in front of the time.
            if (mCloseTime < mOpenTime) {
                closeTimeBuf.append(getString(R.string.common_mix_217)).append(" ");
            }
            closeTimeBuf.append(MeshUtil.getTimeText(this, mBarnLampMesh.getEndHour(), mBarnLampMesh.getEndMin()));
            tvCloseLightTime.setText(closeTimeBuf.toString());
            rlAutoBrightness.setProgress(mBarnLampMesh.getBrightness());
            rlAutoColorTemp.setProgress(mBarnLampMesh.getColorTemp());
        } else {
            tvOpenLightTime.setText(MeshUtil.getTimeText(this, 0, 0));
            tvCloseLightTime.setText(MeshUtil.getTimeText(this, 0, 0));
        }
    }

    /**
     * Manual sliders take brightness and colour temperature straight from the record.
     */
    private void updateManualModeData(BarnLampMesh mesh) {
        rlManualBrightness.setProgress(mesh.getBrightness());
        rlManualColorTemp.setProgress(mesh.getColorTemp());
    }

    /**
     * Merges one timer record into the list. A record whose times fail prepareTimer removes the
     * first entry with the same id. Id 0 is never listed. A new timer is appended; an existing one
     * is updated field by field; the list is sorted again in both cases.
     */
    private void updateMoreTimerModeData(BarnLampMesh mesh) {
        if (!MeshUtil.prepareTimer(mesh.getStartHour(), mesh.getStartMin(), mesh.getEndHour(), mesh.getEndMin())) {
            for (BarnLampMesh timer : mBarnLampMeshList) {
                if (mesh.getTimerId() == timer.getTimerId()) {
                    // Returning right after remove ends the for-each loop, so the iterator is
                    // never advanced over the changed list.
                    mBarnLampMeshList.remove(timer);
                    notifyBarnLampTimerList();
                    return;
                }
            }
            return;
        }
        if (mesh.getTimerId() == 0) {
            return;
        }
        // contains relies on BarnLampMesh.equals; when it reports a match, the loop below finds
        // the entry by timer id.
        if (!mBarnLampMeshList.contains(mesh)) {
            mBarnLampMeshList.add(mesh);
            Collections.sort(mBarnLampMeshList);
            notifyBarnLampTimerList();
        } else {
            int size = mBarnLampMeshList.size();
            for (int i = 0; i < size; i++) {
                BarnLampMesh timer = mBarnLampMeshList.get(i);
                if (timer.getTimerId() == mesh.getTimerId()) {
                    // Fields are copied onto the listed object instead of replacing it, so the
                    // list element keeps its identity.
                    timer.setStartHour(mesh.getStartHour());
                    timer.setStartMin(mesh.getStartMin());
                    timer.setEndHour(mesh.getEndHour());
                    timer.setEndMin(mesh.getEndMin());
                    timer.setBrightness(mesh.getBrightness());
                    timer.setColorTemp(mesh.getColorTemp());
                    Collections.sort(mBarnLampMeshList);
                    moreTimerAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Returns true, consuming the touch, whenever the device is not controllable.
     */
    private View.OnTouchListener seekBarTouch = (v, event) -> !HomeUtil.isControllable(
            mDeviceInfo, MicrowaveMineLightTelinkActivity.this);
    /**
     * Manual bars: the floating label tvDialogProgress follows the drag, and the value is written
     * only on release.
     */
    private SeekBarRelativeLayout.OnSeekBarChangeListener manualSeekBarChange = new SeekBarRelativeLayout.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, String process, int progress) {
            tvDialogProgress.setText(process);
        }

        @Override
        public void onStartTrackingTouch(String process) {
            tvDialogProgress.setVisibility(View.VISIBLE);
            tvDialogProgress.setText(process);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar, int tag) {
            tvDialogProgress.setVisibility(View.GONE);
            // Tag 1 sends the manual flag from the bar position: a progress of 0 sends off (0),
            // anything else on (1). Tag 2 always sends on. Both writes carry the current values of
            // the two manual bars.
            switch (tag) {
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
    /**
     * Auto bars: on release the value goes into the editable auto copy and the full auto window is
     * written. Clearing isFirstReadData makes later replies apply by mode instead of by record id.
     */
    private SeekBarRelativeLayout.OnSeekBarChangeListener autoSeekBarChange = new SeekBarRelativeLayout.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, String process, int progress) {
            tvDialogProgress.setText(process);
        }

        @Override
        public void onStartTrackingTouch(String process) {
            tvDialogProgress.setVisibility(View.VISIBLE);
            tvDialogProgress.setText(process);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar, int tag) {
            tvDialogProgress.setVisibility(View.GONE);
            isFirstReadData = false;
            switch (tag) {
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

    /**
     * 返回
     */
    @Override
    public void onBackPressed() {
        // Removes this activity from the app's activity stack before the default back handling
        // finishes it.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    /**
     * 通用UI点击事件
     */
    @OnClick({R.id.toolbar_back, R.id.auto_mode_switch, R.id.rl_open_light_btn, R.id.rl_close_light_btn,
            R.id.manual_mode_switch, R.id.more_timer_mode_switch, R.id.iv_more})
    public void UIClick(View view) {
        // Back is handled before the control gate, so the screen can be left even when the device
        // is not controllable.
        if (view.getId() == R.id.toolbar_back) {
            onBackPressed();
            return;
        }
        if (!HomeUtil.isControllable(mDeviceInfo, this)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_more:
                // Only the main user of a device may open its settings; others get a toast.
                if (!HomeUtil.isMainUserDevice(mDeviceInfo)) {
                    showToast(R.string.common_frame_103);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("group_device_list_info", mGroupDeviceList);
                startActivity(bundle, MicrowaveMineLightTelinkSetActivity.class);
                break;
            case R.id.manual_mode_switch:
                isFirstReadData = false;
                // The tapped switch shows a loading state; updateModeUI later sets each switch's
                // final state through setLoadingComplete.
                manualModeSwitch.setLoadingStart();
                prepareDeviceMode(0);
                break;
            case R.id.auto_mode_switch:
                isFirstReadData = false;
                autoModeSwitch.setLoadingStart();
                prepareDeviceMode(1);
                break;
            case R.id.more_timer_mode_switch:
                isFirstReadData = false;
                moreTimerModeSwitch.setLoadingStart();
                prepareDeviceMode(2);
                break;
            // Picking an open time writes the whole auto window with the new start; the close
            // picker below works the same way with the end fields.
            case R.id.rl_open_light_btn:
                isFirstReadData = false;
                new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSelectListener() {
                    @Override
                    public void onTime(int h, int m) {
                        mOpenTime = MeshUtil.getTimerStartOrEndTime(h, m);
                        if (compareOpenAndCloseTimeSame()) {
                            return;
                        }
                        createBarnLampMesh();
                        mBarnLampMesh.setStartHour(h);
                        mBarnLampMesh.setStartMin(m);
                        setAutoModeParameter();
                    }
                }).show();
                break;
            case R.id.rl_close_light_btn:
                isFirstReadData = false;
                new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSelectListener() {
                    @Override
                    public void onTime(int h, int m) {
                        mCloseTime = MeshUtil.getTimerStartOrEndTime(h, m);
                        if (compareOpenAndCloseTimeSame()) {
                            return;
                        }
                        createBarnLampMesh();
                        mBarnLampMesh.setEndHour(h);
                        mBarnLampMesh.setEndMin(m);
                        setAutoModeParameter();
                    }
                }).show();
                break;
        }
    }

    private boolean compareOpenAndCloseTimeSame() {
        return false;
    }

    /**
     * Decides what a tap on a mode switch sends, based on the last record. Manual: with no record
     * yet it turns manual on; in manual mode it toggles the flag (start hour 1 sends off, anything
     * else on); from another mode it sends manual on and, 300 ms later, the mode-0 switch. Auto or
     * timer: tapping the active mode sends manual off and then mode 0 after 300 ms, which turns
     * that mode off; otherwise it switches straight to the tapped mode.
     */
    private void prepareDeviceMode(int setMode) {
        switch (setMode) {
            case 0:
                if (currentBarnLampMesh == null) {
                    setManualModeParameter((byte) 1);
                } else if (currentBarnLampMesh.getMode() == 0) {
                    if (currentBarnLampMesh.getStartHour() == 1) {
                        setManualModeParameter((byte) 0);
                    } else {
                        setManualModeParameter((byte) 1);
                    }
                } else {
                    setManualModeParameter((byte) 1);
                    // The mode command is posted REQUEST_DELAY_TIME later so the two mesh writes
                    // are spaced apart.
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

    /**
     * Returns true when a write must stop: there is no device or no mesh address, and a toast is
     * shown. Every write method returns early on true.
     */
    private boolean prepareDeviceInfo() {
        if (mDeviceInfo == null || TextUtils.isEmpty(mDeviceInfo.getMeshAddress())) {
            showToast(R.string.common_mix_123);
            return true;
        }
        return false;
    }

    /**
     * Sends the mode switch to mDeviceInfo's address, starts the timeout and schedules one read
     * 300 ms later: record -35 after a switch to mode 0, record 0 after any other mode.
     */
    private void setDeviceMode(int mode) {
        if (prepareDeviceInfo()) return;
        BarnLampMeshClient.getInstance().switchMode(Integer.parseInt(mDeviceInfo.getMeshAddress()), mode,
                -52, mDeviceInfo.isDeviceOnLine(),
                mDeviceInfo.isGatewayOnLine());
        requestTimeOut();
        delayRequest(REQUEST_DELAY_TIME, mode == 0 ? -35 : 0);
    }

    /**
     * Writes the whole auto window from mBarnLampMesh, which callers create first with
     * createBarnLampMesh, then reads back record 0 after 300 ms.
     */
    private void setAutoModeParameter() {
        if (prepareDeviceInfo()) return;
        Logger.d(TAG + "-----setAutoModeParameter----mBarnLampMesh = " + mBarnLampMesh);
        BarnLampMeshClient.getInstance().setBarnLampInfo(Integer.parseInt(mDeviceInfo.getMeshAddress()),
                1, mBarnLampMesh.getStartHour(), mBarnLampMesh.getStartMin(),
                mBarnLampMesh.getEndHour(), mBarnLampMesh.getEndMin(), 0, mBarnLampMesh.getBrightness(),
                mBarnLampMesh.getColorTemp(), mDeviceInfo.isDeviceOnLine(),
                mDeviceInfo.isGatewayOnLine());
        requestTimeOut();
        delayRequest(REQUEST_DELAY_TIME, 0x00);
    }

    /**
     * Sends the manual on/off flag with the manual bars' current values, then reads back record
     * -35 after 300 ms.
     */
    private void setManualModeParameter(byte mode) {
        if (prepareDeviceInfo()) return;
        BarnLampMeshClient.getInstance().setManualMode(Integer.parseInt(mDeviceInfo.getMeshAddress()),
                mode, rlManualBrightness.getProcess(), rlManualColorTemp.getProcess(),
                mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
        requestTimeOut();
        delayRequest(REQUEST_DELAY_TIME, -35);
    }

    /**
     * 获取灯的参数信息（状态+定时器）
     */
    private void getBarnLampInfo() {
        // Each reply cancels this timeout, but during the first read loading itself ends only at
        // the 0xdd record.
        requestTimeOut();
        // 获取灯的信息，包括开关状态等等
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Requests records 0 to 5 one by one, 300 ms apart, on a pool thread so the
                    // sleeps do not block the UI; record -35 is requested 600 ms after record 5,
                    // about 2.1 s after the first.
                    for (int index = 0; index < 6; index++) {
                        delayRequest(0, index);
                        Thread.sleep(300);
                    }
                    Thread.sleep(300);
                    delayRequest(0, -35);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Holds only the most recent scheduled read, which is the one onDestroy cancels.
     */
    private Subscription delayRequestSubscription;

    /**
     * Sends a state read for one record id to queryDeviceInfo after delayTime ms on RxJava's timer
     * scheduler. Nothing is sent when the screen is finishing or has no device.
     */
    private void delayRequest(int delayTime, int timerId) {
        delayRequestSubscription = Observable.timer(delayTime, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (isFinishing()) {
                    return;
                }
                if (mDeviceInfo == null) {
                    return;
                }
                BarnLampMeshClient.getInstance().getBarnLampInfo(Integer.parseInt(
                        queryDeviceInfo.getMeshAddress()), timerId, mDeviceInfo.isDeviceOnLine(),
                        mDeviceInfo.isGatewayOnLine());
            }
        });
    }

    private Subscription requestTimeOutSubscription;

    /**
     * Shows loading and restarts a single 5-second window; a new call cancels the previous window,
     * so only the latest write's window runs. When it expires on the main thread, loading is
     * dismissed and a toast is shown.
     */
    private void requestTimeOut() {
        showLoading();
        unSubscribe(requestTimeOutSubscription);
        requestTimeOutSubscription = Observable.timer(5000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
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

    /**
     * Sends setCurrentTimeToDevice to mDeviceInfo's address; no timeout or read-back is started.
     */
    private void syncTimeToDevice() {
        if (prepareDeviceInfo()) return;
        CommonLightClient.getInstance().setCurrentTimeToDevice(Integer.parseInt(mDeviceInfo.getMeshAddress()),
                mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
    }

    /**
     * Asks the query device for its clock 200 ms later, unless the screen is finishing by then.
     */
    private void getMeshDeviceTime() {
        Observable.timer(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (isFinishing()) {
                    return;
                }
                CommonLightClient.getInstance().getDeviceTime(Integer.parseInt(queryDeviceInfo.getMeshAddress()),
                        mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
            }
        });
    }

    /**
     * Records without a BarnLampMesh are dropped; each accepted record becomes currentBarnLampMesh
     * and cancels the timeout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBarnLampEvent(GetBarnLampEvent event) {
        if (isFinishing()) {
            return;
        }
        if (event == null) {
            return;
        }
        if (event.getBarnLampMesh() == null) {
            return;
        }
        currentBarnLampMesh = event.getBarnLampMesh();
        unSubscribe(requestTimeOutSubscription);
        Logger.e("--GetBarnLampEvent--------" + currentBarnLampMesh);
        // While isFirstReadData holds, replies are routed by timer id: 0 fills the auto-mode
        // panel, 1 to 5 fill the timer list, and 0xdd fills the manual panel and ends loading. Any
        // user action on a mode switch, a time picker, an auto slider or the all-off dialog clears
        // the flag. After that, replies are applied by their mode, and every reply ends loading.
        if (isFirstReadData) {
            // Mode panels are redrawn on every record of the first read, so the mode shown follows
            // the latest record.
            updateModeUI(currentBarnLampMesh);
            switch (currentBarnLampMesh.getTimerId()) {
                case 0:
                    updateAutoModeData(currentBarnLampMesh);
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    updateMoreTimerModeData(currentBarnLampMesh);
                    break;
                // The 0xdd record closes the first read: it ends loading, fills the status line
                // and manual bars, writes the time, asks for the device clock and may offer the
                // all-off dialog.
                case 0xdd:
                    dismissLoading();
                    showModeStateHint();
                    updateManualModeData(currentBarnLampMesh);
                    syncTimeToDevice();
                    getMeshDeviceTime();
                    showAllModeCloseDialog(currentBarnLampMesh);
                    break;
            }
        } else {
            // Outside the first read, every record ends loading; which panel it fills depends on
            // its mode, and a mode-2 record goes to the timer list.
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
    }

    /**
     * Applies a connection report when its address is this device or one of its group members:
     * online flags and the offline dialog are updated, and on connect the reported brightness
     * becomes the cached brightness and restyles the header. The status line is refreshed only
     * once a record exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (isFinishing()) {
            return;
        }
        if (event != null) {
            if (isContainDevice(event.getMeshAddress())) {
                setDeviceOnLineStatusView(event.getMeshAddress(), event.isConnected(), event.isGateway());
                if (event.isConnected()) {
                    int brightness = event.getBrightness();
                    mDeviceInfo.setLightBrightness(brightness);
                    updateDeviceStatus(brightness);
                    if (currentBarnLampMesh != null) {
                        showModeStateHint();
                    }
                }
            }
        }

        // This membership check goes through MeshLightUtils and is independent of isContainDevice
        // above.
        if (MeshLightUtils.isContainDevice(mGroupDeviceList, mDeviceInfo, event.getMeshAddress())) {
            // Runs on the main thread. If the device used for reads reports disconnected,
            // queryDeviceInfo is cleared and chosen again.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (event != null && queryDeviceInfo != null && !StringUtil.isEmpty(queryDeviceInfo.getMeshAddress())) {//当前查询设备离线，更新
                        if (event.getMeshAddress() == Integer.parseInt(queryDeviceInfo.getMeshAddress())) {
                            if (!event.isConnected()) {
                                queryDeviceInfo = null;
                            }
                        }
                    }
                    // Runs on every matching report, so the query device is picked again from the
                    // current flags even when nothing disconnected.
                    queryDeviceInfo = MeshLightUtils.foundOnlineDevice(mGroupDeviceList, mDeviceInfo);
                }
            });

        }
    }

    /**
     * Matches an address against the group members that have one, or against the single device;
     * false when mDeviceInfo is null.
     */
    private boolean isContainDevice(int meshAddress) {
        if (mDeviceInfo != null) {
            if (mDeviceInfo.isGroup()) {
                for (DevicelistInfo.DeviceInfo groupDevice : mGroupDeviceList) {
                    if (groupDevice.getMeshAddress() != null && Integer.parseInt(groupDevice.getMeshAddress()) == meshAddress) {
                        return true;
                    }
                }
            } else {
                return mDeviceInfo.getMeshAddress() != null && Integer.parseInt(mDeviceInfo.getMeshAddress()) == meshAddress;
            }
        }
        return false;
    }

    /**
     * Takes the device clock in seconds since midnight, restarts the ticker from it and compares
     * it with the phone's own seconds since midnight. The time is written again only when the
     * phone is more than 5 s ahead, e.g. phone 36010 and device 36000; a device ahead of the phone
     * does not trigger this.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMeshDeviceTimeEvent(GetMeshDeviceTime event) {
        if (event != null) {
            deviceTime = event.getTime();
            // Removing before posting keeps a single ticker chain when several time events arrive.
            handler.removeCallbacks(deviceTimeRunnable);
            handler.post(deviceTimeRunnable);
            Date now = new Date();
            int currentTime = (DateUtils.getHour(now) * 60 + DateUtils.getMinute(now)) * 60 + DateUtils.getSecond(now);
            Logger.d(TAG + "---currentTime = "+ currentTime + ", event.getTime() = " + event.getTime());
            if (currentTime - event.getTime() > 5) {
                Logger.d(TAG + "---同步时间失败---");
                syncTimeToDevice();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        // A rename is shown only when the new name is non-empty.
        if (event != null && !TextUtils.isEmpty(event.getDeviceName())) {
            tvDeviceName.setText(event.getDeviceName());
        }
    }

    /**
     * On the 0xdd record of the first read, manual mode with flag 0 means none of the three modes
     * is on, and the dialog offers to switch to auto. isFirstReadData is cleared first, so later
     * records apply by mode. The negative button only closes the dialog.
     */
    private void showAllModeCloseDialog(BarnLampMesh mesh) {
        if (isFirstReadData && mesh.getTimerId() == 0xdd) {
            if (mesh.getMode() == 0 && mesh.getStartHour() == 0) {
                isFirstReadData = false;
                MaterialDialog dialog = new MaterialDialog.Builder(this)
                        .content(R.string.common_mix_254)
                        .positiveText(R.string.common_group_024)
                        .canceledOnTouchOutside(false)
                        .positiveColor(ContextCompat.getColor(this, R.color.blue_519DFC))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Accepting shows loading on the auto switch and sends the mode-1
                                // switch.
                                autoModeSwitch.setLoadingStart();
                                setDeviceMode(1);
                            }
                        })
                        .negativeText(R.string.common_group_021)
                        .negativeColor(ContextCompat.getColor(this, R.color.gray_999999))
                        .build();
                if (!isFinishing() && !dialog.isShowing()) {
                    dialog.show();
                }
            }
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_microwave_minelight_telink;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    public void onDestroy() {
        // Cancels the last scheduled read, the timeout and the clock ticker so they do not touch
        // views after destruction.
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
     * 获取色温范围并查询设备信息
     */
    public void getDeviceInfo() {
        // Loads the colour-temperature range, hands it to both colour bars and the timer adapter,
        // then starts the device-info read and the state reads. queryDeviceInfo must already be
        // chosen.
        vernierValue = (ArrayList<Integer>) MeshLightUtils.getTemperatureRange(mDeviceInfo);
        rlAutoColorTemp.setTemperatureValue(vernierValue);
        rlManualColorTemp.setTemperatureValue(vernierValue);
        if (moreTimerAdapter != null && !vernierValue.isEmpty()) {
            moreTimerAdapter.lowestColorTemp = vernierValue.get(0);
            // Integer step per slider point: a range starting at 2700 with second value 6500 gives
            // lowestColorTemp 2700 and increment (6500 - 2700) / 100 = 38.
            moreTimerAdapter.increment = (vernierValue.get(1) - vernierValue.get(0)) / 100;
        }
        getDeviceMeshInfo();
        getBarnLampInfo();
    }

    /**
     * Handles link changes only for mDeviceInfo's own address: status 4 marks the direct link
     * offline and status 3 online; every other status is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshDeviceEvent event) {
        DeviceInfo deviceInfo = event.getDeviceEvent().getArgs();
        if (Integer.parseInt(mDeviceInfo.getMeshAddress()) != deviceInfo.meshAddress) {
            return;
        }
        if (deviceInfo.status == 4) {
            setDeviceOnLineStatusView(deviceInfo.meshAddress, false, false);
        } else if (deviceInfo.status == 3) {
            setDeviceOnLineStatusView(deviceInfo.meshAddress, true, false);
        }
    }

    /**
     * Asks the query device for its device info, using the query device's own online flags instead
     * of mDeviceInfo's.
     */
    public void getDeviceMeshInfo() {
        CommonLightClient.getInstance().getDeviceInfo(
                Integer.parseInt(queryDeviceInfo.getMeshAddress()),
                0,
                queryDeviceInfo.isDeviceOnLine(),
                queryDeviceInfo.isGatewayOnLine());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent e) {
        // Ignored when the screen is destroyed or not in front, so only the visible screen runs
        // the firmware check.
        if (isDestroyed() || !isFront) {
            return;
        }
        LogUtil.e("---MeshLightDeviceInfoEvent---" + e);
        mDeviceFirmwareInfo = MeshUtil.parseDeviceInfo(e.getDeviceInfo(), null, null);
        if (mDeviceFirmwareInfo != null) {
            LogUtil.e("-firmware info-" + mDeviceFirmwareInfo.toString());
            checkFirmwareUpdate(mDeviceFirmwareInfo.getDeviceVersion());
        }
    }

    /**
     * Asks the server about newer firmware for the packaged version, the query device's code and
     * the parsed mesh id. A reply with version info shows the update marker; an empty reply or a
     * failure hides it. queryDeviceInfo and mDeviceFirmwareInfo must both be set.
     */
    private void checkFirmwareUpdate(String firmwareVersion) {
        String firmware = MeshLightUtils.packageFirmwareVersion(firmwareVersion);
        mDeviceApi.firmwareUpdate(firmware,
                queryDeviceInfo.getDeviceCode(),
                mDeviceFirmwareInfo.getDeviceMeshId()).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo response) {
                if (response != null && response.getVersionInfo() != null) {
                    LogUtil.e("-checkFirmwareUpdate-" + response.getVersionInfo().toString());
                    hintUpdateImg.setVisibility(View.VISIBLE);
                } else {
                    hintUpdateImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(int error) {
                hintUpdateImg.setVisibility(View.GONE);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void firmwareUpgradeEvent(FirmwareUpgradeEvent e) {
        // Checks again with the version carried by the event, reusing the mesh id from the last
        // parsed device info.
        checkFirmwareUpdate(e.getVersion());
    }

    /**
     * Updates the direct or gateway online flag of the matching device, then shows or hides the
     * offline dialog. For a group the dialog shows only when no member has either flag set; an
     * address outside the group changes nothing.
     */
    private void setDeviceOnLineStatusView(int mesh, boolean isOnline, boolean isGateway) {
        // For a single device the map is empty and this is null; it is used only in the group
        // branch.
        DevicelistInfo.DeviceInfo deviceInfo = groupDeviceMap.get(mesh);
        if (mDeviceInfo.isGroup()) {
            if (groupDeviceMap.containsKey(mesh)) {
                if (isGateway) {
                    deviceInfo.setGatewayOnLine(isOnline);
                } else {
                    deviceInfo.setDeviceOnLine(isOnline);
                }
                boolean isNeedShowDeviceOffline = true;
                Iterator it = groupDeviceMap.keySet().iterator();
                while (it.hasNext()) {
                    int key = (int) it.next();
                    DevicelistInfo.DeviceInfo d = groupDeviceMap.get(key);
                    if (d.isDeviceOnLine() || d.isGatewayOnLine()) {
                        isNeedShowDeviceOffline = false;
                        break;
                    }
                }
                showOfflineHelpDialog(!isNeedShowDeviceOffline);
            }
        } else {
            if (mDeviceInfo.getMeshAddress().equals(String.valueOf(mesh))) {
                if (isGateway) {
                    mDeviceInfo.setGatewayOnLine(isOnline);
                } else {
                    mDeviceInfo.setDeviceOnLine(isOnline);
                }
                showOfflineHelpDialog(mDeviceInfo.isDeviceOnLine() || mDeviceInfo.isGatewayOnLine());
            }
        }
    }

    /**
     * True cancels an existing dialog. False creates the dialog once and shows it if it is hidden.
     * Confirming closes this screen; the cancel callback does nothing of its own.
     */
    private synchronized void showOfflineHelpDialog(boolean isOnline) {
        if (isOnline) {
            if (mOfflineHelpDialog != null) {
                mOfflineHelpDialog.cancel();
            }
        } else {
            if (mOfflineHelpDialog == null) {
                mOfflineHelpDialog = new CommonCenterDialog3(this, new CommonCenterDialog3.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        AppManager.getAppManager().finishActivity(MicrowaveMineLightTelinkActivity.class);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                mOfflineHelpDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Acts only on the first back-key event, not on key repeats: it closes the
                        // dialog and this screen. Returning false lets the dialog's default key
                        // handling run as well.
                        if (keyCode == KeyEvent.KEYCODE_BACK
                                && event.getRepeatCount() == 0) {
                            if (mOfflineHelpDialog.isShowing()) {
                                mOfflineHelpDialog.cancel();
                                AppManager.getAppManager().finishActivity(MicrowaveMineLightTelinkActivity.class);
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

    /**
     * On network loss a group keeps the dialog hidden as long as any member has a direct
     * connection; gateway flags are not counted here. A single device shows the dialog unless it
     * is directly connected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChangEvent(NetWorkChangEvent event) {
        if (isFinishing()) {
            return;
        }
        if (!event.isNetWorkStatus()) {
            if (mDeviceInfo.isGroup()) {//组控
                boolean masterOnline = false;
                for (int mesh : groupDeviceMap.keySet()) {
                    DevicelistInfo.DeviceInfo deviceInfo = groupDeviceMap.get(mesh);
                    if (deviceInfo.isDeviceOnLine()) {
                        masterOnline = true;
                        break;
                    }
                }
                if (!masterOnline) {
                    showOfflineHelpDialog(false);
                }
            } else {
                if (!mDeviceInfo.isDeviceOnLine()) {
                    showOfflineHelpDialog(false);
                }
            }
        }
    }

    /**
     * When Bluetooth turns off, the dialog appears unless mDeviceInfo's own gateway flag is set;
     * for a group no member flags are checked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        if (isFinishing()) {
            return;
        }
        if (event.getBlueState() == BluetoothAdapter.STATE_OFF) {//蓝牙关闭，当前控制方式为蓝牙 或者局域网不可用
            if (!mDeviceInfo.isGatewayOnLine()) {
                showOfflineHelpDialog(false);
            }
        }
    }

    /**
     * Replays each gateway-reported status through onlineStatusEvent, skipping null entries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gatewayMeshListEvent(GatewayMeshListEvent event) {
        if (isFinishing()) {
            return;
        }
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
}
