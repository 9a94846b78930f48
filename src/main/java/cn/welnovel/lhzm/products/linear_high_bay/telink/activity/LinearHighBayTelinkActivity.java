/*
 * Shows and controls one mesh lamp, or a group of them, through three mutually exclusive modes:
 * manual brightness and colour temperature, an auto on/off window, and a list of timers. Each mode
 * switch, slider or time picker sends a command through BarnLampMeshClient, starts a five-second
 * timeout and then asks for the lamp data again after a short delay. Replies arrive as EventBus
 * events handled on the main thread; they cancel the timeout and redraw the panels. Reads go to
 * queryDeviceInfo, a member picked from the group, while writes go to mDeviceInfo's own mesh
 * address. Online, network and Bluetooth events decide whether the offline dialog is shown.
 */
package cn.welnovel.lhzm.products.linear_high_bay.telink.activity;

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

/**
 * init loads mDeviceInfo and the group, then getDeviceInfo starts the first burst of reads. The
 * isFirstReadData flag decides how each GetBarnLampEvent reply is routed until the user first
 * touches a mode or time control.
 */
public class LinearHighBayTelinkActivity extends BaseActivity {

    /**
     * Prefix for the log lines written by getMeshDeviceTimeEvent.
     */
    private static final String TAG = "BarnLampActivity";
    @BindView(R.id.iv_barn_lamp)
    ImageView ivBarnLamp;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_barn_lamp_status)
    TextView tvBarnLampStatus;
    @BindView(R.id.tv_barn_lamp_timer_status)
    TextView tvBarnLampTimerStatus;
    @BindView(R.id.lly_barn_lamp_bg)
    LinearLayout llyBarnLampBg;
    @BindView(R.id.tv_device_time)
    TextView tvDeviceTime;

    @BindView(R.id.auto_mode_switch)
    SettingDeviceButton autoModeSwitch;
    @BindView(R.id.lly_auto_mode_bg)
    LinearLayout llyAutoModeBg;
    @BindView(R.id.tv_open_light_time)
    TextView tvOpenLightTime;
    @BindView(R.id.rl_open_light_btn)
    RelativeLayout rlOpenLightBtn;
    @BindView(R.id.tv_close_light_time)
    TextView tvCloseLightTime;
    @BindView(R.id.rl_close_light_btn)
    RelativeLayout rlCloseLightBtn;
    @BindView(R.id.rl_auto_brightness)
    SeekBarRelativeLayout rlAutoBrightness;
    @BindView(R.id.tv_auto_color_temp)
    TextView tvAutoColorTemp;
    @BindView(R.id.rl_auto_color_temp)
    SeekBarRelativeLayout rlAutoColorTemp;
    @BindView(R.id.rl_auto_mode_item_bg)
    RelativeLayout rlAutoModeItemBg;
    @BindView(R.id.lly_auto_mode_parameter)
    LinearLayout llyAutoModeParameter;


    @BindView(R.id.manual_mode_switch)
    SettingDeviceButton manualModeSwitch;
    @BindView(R.id.lly_manual_mode_bg)
    LinearLayout llyManualModeBg;
    @BindView(R.id.rl_manual_brightness)
    SeekBarRelativeLayout rlManualBrightness;
    @BindView(R.id.rl_manual_color_temp)
    SeekBarRelativeLayout rlManualColorTemp;
    @BindView(R.id.tv_manual_color_temp)
    TextView tvManualColorTemp;

    @BindView(R.id.rl_manual_mode_item_bg)
    RelativeLayout rlManualModeItemBg;
    @BindView(R.id.lly_manual_mode_parameter)
    LinearLayout llyManualModeParameter;

    @BindView(R.id.more_timer_mode_switch)
    SettingDeviceButton moreTimerModeSwitch;
    @BindView(R.id.lly_more_timer_mode_bg)
    LinearLayout llyMoreTimerModeBg;
    @BindView(R.id.more_timer_recycleView)
    RecyclerView moreTimerRecycleView;
    @BindView(R.id.rl_set_timer_btn)
    RelativeLayout rlSetTimerBtn;
    @BindView(R.id.rl_more_timer_mode)
    RelativeLayout rlMoreTimerMode;
    @BindView(R.id.tv_dialog_progress)
    TextView tvDialogProgress;
    /**
     * Made visible when the firmware check returns version info, and hidden when it returns none
     * or the request fails.
     */
    @BindView(R.id.hint_update_img)
    public ImageView hintUpdateImg;

    /**
     * 标签底部的 文字
     */
    private TextView tvFootMoreTime;

    private SelectTimerPopupView openTimePopView;
    private SelectTimerPopupView closeTimePopView;

    /**
     * Gap in milliseconds between a command and its follow-up read, and between the two commands
     * of a mode change in prepareDeviceMode.
     */
    private static final int REQUEST_DELAY_TIME = 300;
    private Dialog mBroadcastStateDialog;
    public Dialog mOfflineHelpDialog;
    /**
     * The lamp or group opened on this screen, taken from the application object in init. Writes
     * are sent to its mesh address, and its online flags are passed with every command.
     */
    private DevicelistInfo.DeviceInfo mDeviceInfo;
    /**
     * Group members keyed by their parsed mesh address, filled once in initInfo. It is used to
     * update per-member online flags and to test whether any member is still reachable, and it
     * stays empty for a single lamp.
     */
    public HashMap<Integer, DevicelistInfo.DeviceInfo> groupDeviceMap = new HashMap<>();

    /**
     * Latest lamp data received in getBarnLampEvent. It is null until the first reply, which is
     * why prepareDeviceMode and onlineStatusEvent check it before reading the mode.
     */
    private BarnLampMesh currentBarnLampMesh;

    /**
     * Working copy of the auto-mode settings. updateAutoModeData takes it over from a reply when a
     * valid window is set, or createBarnLampMesh creates it empty. The time pickers and auto
     * sliders then edit it before setAutoModeParameter sends all of its fields together.
     */
    private BarnLampMesh mBarnLampMesh;
    /**
     * Open and close points converted by MeshUtil.getTimerStartOrEndTime. When the close point is
     * smaller than the open point, the close label gets an extra leading string.
     */
    private int mOpenTime, mCloseTime;
    /**
     * Colour temperature range from MeshLightUtils.getTemperatureRange, handed to both colour
     * sliders, the timer adapter and the timer editing screen.
     */
    private ArrayList<Integer> vernierValue;
    /**
     * Multi-point timers shown by the adapter. The adapter holds this same list, so edits here
     * appear after a notify, and the list is re-sorted after every insert or edit.
     */
    private List<BarnLampMesh> mBarnLampMeshList = new ArrayList<>();
    private BarnLampMoreTimerAdapter moreTimerAdapter;

    /**
     * Holds only the most recent delayed read, because each delayRequest call overwrites it;
     * onDestroy can cancel just that one.
     */
    private Subscription delayRequestSubscription;
    /**
     * Five-second timeout that shows an error toast. Each command restarts it, and any lamp data
     * reply cancels it.
     */
    private Subscription requestTimeOutSubscription;

    /**
     * Seconds since midnight as reported by the lamp; deviceTimeRunnable displays it and adds one
     * each second.
     */
    private int deviceTime;//设备时钟
    /**
     * While true, replies are routed by timer id so the first burst of reads can fill every panel.
     * Any mode or time control, or the all-off dialog, sets it false, and later replies are then
     * routed by mode.
     */
    private boolean isFirstReadData = true;

    /**
     * Used only for the firmware update check.
     */
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    @Override
    protected int getViewId() {
        return R.layout.activity_linear_high_bay_telink;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Must run before initUI, which reads the name, brightness and series from this object.
        mDeviceInfo = MyApplication.getApp().getDeviceInfo();
        tvDeviceName.setTextColor(ContextCompat.getColor(this, R.color.white));
        if (mDeviceInfo != null) {
            // Configures the MeshBack singleton with the product type and series before any
            // command is sent.
            MeshBack.getInstance().setDeviceType(mDeviceInfo.getProductType());
            MeshBack.getInstance().setSeriesCategory(mDeviceInfo.getSeriesCategory());
        }
        // initUI builds the adapter and listeners that the replies started by initInfo will later
        // update, so it runs first.
        initUI();
        initInfo();
    }

    private void initUI() {
        Logger.e("====groupDeviceInfo===" + mDeviceInfo);
        // The auto sliders start at zero until auto data arrives. The manual sliders start from
        // the cached brightness and colour temperature.
        rlAutoBrightness.setProgress(0);
        rlAutoColorTemp.setProgress(0);
        if (mDeviceInfo != null) {
            // Series category 8 hides both colour temperature rows, leaving only the brightness
            // controls.
            if (mDeviceInfo.getSeriesCategory() == 8) {
                tvAutoColorTemp.setVisibility(View.GONE);
                rlAutoColorTemp.setVisibility(View.GONE);
                tvManualColorTemp.setVisibility(View.GONE);
                rlManualColorTemp.setVisibility(View.GONE);
            }
            tvDeviceName.setText(mDeviceInfo.getDeviceName());
            rlManualBrightness.setProgress(mDeviceInfo.getLightBrightness());
            rlManualColorTemp.setProgress(mDeviceInfo.getTemperature());
            updateDeviceStatus(mDeviceInfo.getLightBrightness());
        }

        initSeekBarChangeListener();
        initRecycleView();
    }

    private void initInfo() {
        // Reading the group members goes to an IO thread. Filling the list and map, choosing the
        // query target and the first requests must then run back on the main thread.
        Observable.just("")
                .observeOn(Schedulers.io())
                .map(new Func1<String, Object>() {
                    @Override
                    public Object call(String s) {
                        // For a single lamp this list stays empty, so the member list and map
                        // below stay empty too.
                        ArrayList<DevicelistInfo.DeviceInfo> groupList = new ArrayList<>();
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
                        // Runs on the main thread, so the member list and map are filled on the
                        // same thread that the event handlers read them from.
                        mGroupDeviceList.addAll((List<DevicelistInfo.DeviceInfo>) o);
                        for (DevicelistInfo.DeviceInfo deviceInfo : mGroupDeviceList) {
                            // Members without a mesh address are left out of the map, so they take
                            // no part in the online checks that scan it.
                            if (!StringUtil.isEmpty(deviceInfo.getMeshAddress()))
                                groupDeviceMap.put(Integer.parseInt(deviceInfo.getMeshAddress()), deviceInfo);
                        }
                        // Picks the device that reads are sent to. Every read method dereferences
                        // queryDeviceInfo, so this must happen before getDeviceInfo.
                        queryDeviceInfo = MeshLightUtils.foundOnlineDevice(mGroupDeviceList, mDeviceInfo);
                        // When neither Bluetooth nor the gateway reaches the device, no reads are
                        // attempted and the offline dialog is shown instead.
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
     * The manual pair shares one listener and the auto pair shares another. Each listener tells
     * brightness from colour temperature by the type passed to onStopTrackingTouch. All four
     * sliders use seekBarTouch to block dragging when the device is not controllable.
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

        //添加定时器
        View foot_view = getLayoutInflater().inflate(R.layout.foot_more_timer, (ViewGroup) moreTimerRecycleView.getParent(), false);
        tvFootMoreTime = foot_view.findViewById(R.id.tv_foot_more_time);
        RelativeLayout footMoreTimerBtn = foot_view.findViewById(R.id.foot_more_time_btn);
        footMoreTimerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timer editor is refused when HomeUtil reports that the device cannot be
                // controlled. Otherwise it receives the colour range and the current timer list.
                if (!HomeUtil.isControllable(mDeviceInfo, LinearHighBayTelinkActivity.this)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("barn_lamp_vernier_value", vernierValue);
                // The cast requires the list items to be Parcelable so that they can travel in the
                // bundle.
                bundle.putParcelableArrayList("barn_lamp_timer_list", (ArrayList<? extends Parcelable>) mBarnLampMeshList);
                startActivity(bundle, LinearHighBayTelinkTimerActivity.class);
            }
        });
        // The footer holds the add-timer button and the text that notifyBarnLampTimerList switches
        // between its two strings.
        moreTimerAdapter.setFooterView(foot_view);
    }

    private void createBarnLampMesh() {
        // Creates the auto settings holder lazily, so a picker or slider can edit it before any
        // auto data has arrived. An existing instance is kept along with its other fields.
        if (mBarnLampMesh == null) {
            mBarnLampMesh = new BarnLampMesh();
        }
    }

    /**
     * 更新列表数据和描述文字信息
     */
    private void notifyBarnLampTimerList() {
        // The footer text depends on whether any timers exist; then every row is redrawn.
        if (!ListUtil.isEmpty(mBarnLampMeshList)) {
            tvFootMoreTime.setText(getText(R.string.common_frame_076));
        } else {
            tvFootMoreTime.setText(getText(R.string.common_mix_239));
        }
        moreTimerAdapter.notifyDataSetChanged();
    }

    /**
     * 模式状态更新
     *
     * @param barnLampMesh
     */
    private void updateModeUI(BarnLampMesh barnLampMesh) {
        // Exactly one panel is drawn active per mode. In mode 0, startHour serves as the manual on
        // flag: 1 draws the manual switch on with its parameters visible, and any other value
        // draws everything off. Modes other than 0, 1 and 2 leave the views unchanged.
        int mode = barnLampMesh.getMode();
        switch (mode) {
            case 0:
                manualModeSwitch.setLoadingComplete(barnLampMesh.getStartHour() == 1);
                llyManualModeParameter.setVisibility(barnLampMesh.getStartHour() == 1 ? View.VISIBLE : View.GONE);
                llyManualModeBg.setSelected(barnLampMesh.getStartHour() == 1);
                rlManualModeItemBg.setSelected(barnLampMesh.getStartHour() == 1);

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

                // Clears any selected state left on the open and close time buttons.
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
            default:
                break;
        }
    }

    /**
     * 更新UI状态
     *
     * @param brightness 亮度
     */
    public void updateDeviceStatus(int brightness) {
        // Each visual is chosen from a pair by MeshUtil.getResource using the brightness. One call
        // therefore redraws the status bar, background, status text, text colours and lamp image
        // together.
        int deviceType = mDeviceInfo.getProductType();
        // For product type 5, the first value of each text-colour pair is blue instead of white.
        boolean isNightLight = deviceType == 5;
        int statusBarColor = MeshUtil.getResource(brightness, 0x519DFC, 0x444E66);
        StatusBarUtils.setColor(this, statusBarColor, 0);
        llyBarnLampBg.setBackgroundResource(MeshUtil.getResource(brightness, R.drawable.socket_on_bg, R.drawable.socket_off_bg));
        tvBarnLampStatus.setText(getText(MeshUtil.getResource(brightness, R.string.common_mix_455, R.string.common_mix_490)));
        tvBarnLampStatus.setTextColor(ContextCompat.getColor(this, MeshUtil.getResource(brightness, isNightLight ? R.color.blue_519DFC : R.color.white, R.color.white)));
        tvBarnLampTimerStatus.setTextColor(ContextCompat.getColor(this, MeshUtil.getResource(brightness, isNightLight ? R.color.blue_519DFC : R.color.white, R.color.white)));
        // Product types 10 and 12 in series 8 each get their own image pair; any other combination
        // uses the default pair.
        if (mDeviceInfo.getProductType() == 10 && mDeviceInfo.getSeriesCategory() == 8) {
            ivBarnLamp.setImageDrawable(ContextCompat.getDrawable(this, MeshUtil.getResource(brightness, R.mipmap.icon_high_bay_light_big_open, R.mipmap.icon_high_bay_light_big_close)));
        } else if (mDeviceInfo.getProductType() == 12 && mDeviceInfo.getSeriesCategory() == 8) {
            ivBarnLamp.setImageDrawable(ContextCompat.getDrawable(this, MeshUtil.getResource(brightness, R.drawable.linear_high_bay_open, R.drawable.linear_high_bay_close)));
        } else {
            ivBarnLamp.setImageDrawable(ContextCompat.getDrawable(this, MeshUtil.getResource(brightness, R.drawable.barn_lamp_open, R.drawable.barn_lamp_close)));
        }
    }

    private void showModeStateHint() {
        // Requires currentBarnLampMesh to be set. Manual mode shows a hint only while the cached
        // brightness is above zero. Auto mode shows the window as start-end followed by a fixed
        // string. A mode outside 0 to 2 leaves the text as it is.
        switch (currentBarnLampMesh.getMode()) {
            case 0:
                String text = mDeviceInfo.getLightBrightness() > 0 ? getString(R.string.common_mix_489) : "";
                tvBarnLampTimerStatus.setText(text);
                break;
            case 1:
                text = MeshUtil.getTimeText(this, currentBarnLampMesh.getStartHour(), currentBarnLampMesh.getStartMin()) + "-" + MeshUtil.getTimeText(this, currentBarnLampMesh.getEndHour(), currentBarnLampMesh.getEndMin()) + "," + getString(R.string.common_mix_186);
                tvBarnLampTimerStatus.setText(text);
                break;
            case 2:
                tvBarnLampTimerStatus.setText(getText(R.string.common_mix_244));
                break;
        }
    }

    private void updateAutoModeData(BarnLampMesh barnLampMesh) {
        // prepareTimer decides from the four time fields whether a window is set. Only then is the
        // reply adopted as mBarnLampMesh, so later slider or picker edits start from the device's
        // values.
        boolean isOpenAutoTimer = MeshUtil.prepareTimer(barnLampMesh.getStartHour(), barnLampMesh.getStartMin(), barnLampMesh.getEndHour(), barnLampMesh.getEndMin());
        if (isOpenAutoTimer) {
            mBarnLampMesh = barnLampMesh;
            tvOpenLightTime.setText(MeshUtil.getTimeText(this, barnLampMesh.getStartHour(), barnLampMesh.getStartMin()));
            mOpenTime = MeshUtil.getTimerStartOrEndTime(barnLampMesh.getStartHour(), barnLampMesh.getStartMin());
            mCloseTime = MeshUtil.getTimerStartOrEndTime(barnLampMesh.getEndHour(), barnLampMesh.getEndMin());
            StringBuffer timerClose = new StringBuffer();
            if (mCloseTime < mOpenTime) {
                timerClose.append(getString(R.string.common_mix_217)).append(" ");
            }
            timerClose.append(MeshUtil.getTimeText(this, barnLampMesh.getEndHour(), barnLampMesh.getEndMin()));
            tvCloseLightTime.setText(timerClose.toString());
            rlAutoBrightness.setProgress(barnLampMesh.getBrightness());
            rlAutoColorTemp.setProgress(barnLampMesh.getColorTemp());
        } else {
            // Without a valid window, both labels show 00:00, while mBarnLampMesh, mOpenTime and
            // mCloseTime keep their previous values.
            tvOpenLightTime.setText(MeshUtil.getTimeText(this, 0, 0));
            tvCloseLightTime.setText(MeshUtil.getTimeText(this, 0, 0));
        }
    }

    private void updateManualModeData(BarnLampMesh barnLampMesh) {
        rlManualBrightness.setProgress(barnLampMesh.getBrightness());
        rlManualColorTemp.setProgress(barnLampMesh.getColorTemp());
    }

    private void updateMoreTimerModeData(BarnLampMesh barnLampMesh) {
        // A window that prepareTimer rejects removes the timer with the same id; a valid window
        // adds that timer or updates it.
        boolean isOpenTimer = MeshUtil.prepareTimer(barnLampMesh.getStartHour(), barnLampMesh.getStartMin(), barnLampMesh.getEndHour(), barnLampMesh.getEndMin());
        if (!isOpenTimer) {//删除定时器
            for (BarnLampMesh mesh : mBarnLampMeshList) {
                if (barnLampMesh.getTimerId() == (mesh.getTimerId())) {
                    // Breaking right after the removal keeps the for-each loop from throwing
                    // ConcurrentModificationException.
                    mBarnLampMeshList.remove(mesh);
                    notifyBarnLampTimerList();
                    break;
                }
            }
        } else {//开启定时器
            // getBarnLampEvent routes timer id 0 to the auto panel, and here id 0 is never added
            // to the list.
            if (barnLampMesh.getTimerId() == 0) return;
            // contains relies on BarnLampMesh.equals. On a match, the entry with the same timer id
            // is updated field by field, so the adapter keeps the same object, and the list is
            // re-sorted by BarnLampMesh's natural order.
            if (mBarnLampMeshList.contains(barnLampMesh)) {//如果包含这个定时器则修改这个定时器
                for (int i = 0; i < mBarnLampMeshList.size(); i++) {
                    BarnLampMesh mesh = mBarnLampMeshList.get(i);
                    if (mesh.getTimerId() == barnLampMesh.getTimerId()) {
                        mesh.setStartHour(barnLampMesh.getStartHour());
                        mesh.setStartMin(barnLampMesh.getStartMin());
                        mesh.setEndHour(barnLampMesh.getEndHour());
                        mesh.setEndMin(barnLampMesh.getEndMin());
                        mesh.setBrightness(barnLampMesh.getBrightness());
                        mesh.setColorTemp(barnLampMesh.getColorTemp());
                        Collections.sort(mBarnLampMeshList);
                        moreTimerAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            } else {
                // A new timer is appended and the list is re-sorted. The footer text is refreshed
                // too, because the list may have been empty before.
                mBarnLampMeshList.add(barnLampMesh);
                Collections.sort(mBarnLampMeshList);
                notifyBarnLampTimerList();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Removes this screen from AppManager's stack before the default back handling finishes
        // it.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @OnClick({R.id.toolbar_back, R.id.iv_more, R.id.auto_mode_switch, R.id.manual_mode_switch, R.id.more_timer_mode_switch,
            R.id.rl_open_light_btn, R.id.rl_close_light_btn,})
    public void UIClick(View view) {
        // Back is handled before the controllability check, so the user can leave even when the
        // device is not controllable.
        if (view.getId() == R.id.toolbar_back) {
            onBackPressed();
            return;
        }
        if (!HomeUtil.isControllable(mDeviceInfo, this)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_more: {
                // Settings open only for the main user's device, and receive the group member
                // list.
                if (!HomeUtil.isMainUserDevice(mDeviceInfo)) {
                    showToast(R.string.common_frame_103);
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putSerializable("group_device_list_info", mGroupDeviceList);
                startActivity(bundle, LinearHighBayTelinkSetActivity.class);
            }
            break;
            case R.id.auto_mode_switch:
                // From here on, replies are routed by mode rather than by timer id.
                isFirstReadData = false;
                // The switch stays in its loading state until a reply redraws it through
                // updateModeUI.
                autoModeSwitch.setLoadingStart();

                //自动模式
                prepareDeviceMode(1);
                break;
            case R.id.manual_mode_switch:
                //手动模式
                isFirstReadData = false;
                manualModeSwitch.setLoadingStart();

                prepareDeviceMode(0);
                break;
            case R.id.more_timer_mode_switch:
                //多点模式
                isFirstReadData = false;
                moreTimerModeSwitch.setLoadingStart();

                prepareDeviceMode(2);
                break;
            case R.id.rl_open_light_btn:
                //开灯时间
                isFirstReadData = false;
                new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSelectListener() {
                    @Override
                    public void onTime(int hour, int minute) {
                        // The picked time changes only one end of the window. setAutoModeParameter
                        // then sends the whole window with the stored close time, brightness and
                        // colour temperature; for example, picking 07:30 sends 07:30 plus the
                        // stored close time.
                        mOpenTime = MeshUtil.getTimerStartOrEndTime(hour, minute);
                        if (compareOpenAndCloseTimeSame()) {
                            return;
                        }
                        createBarnLampMesh();
                        mBarnLampMesh.setStartHour(hour);
                        mBarnLampMesh.setStartMin(minute);
                        setAutoModeParameter();
                    }
                }).show();
                break;
            case R.id.rl_close_light_btn:
                //关灯时间
                isFirstReadData = false;
                new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSelectListener() {

                    @Override
                    public void onTime(int hour, int minute) {
                        // Same flow for the close end; the stored start fields are sent unchanged.
                        mCloseTime = MeshUtil.getTimerStartOrEndTime(hour, minute);
                        if (compareOpenAndCloseTimeSame()) {
                            return;
                        }
                        createBarnLampMesh();
                        mBarnLampMesh.setEndHour(hour);
                        mBarnLampMesh.setEndMin(minute);
                        setAutoModeParameter();
                    }
                }).show();
                break;
        }
    }

    /**
     * A mode change can take two commands: a manual on/off command first, then setDeviceMode
     * REQUEST_DELAY_TIME later. Each command restarts the timeout and schedules its own read-back.
     */
    private void prepareDeviceMode(int setMode) {
        switch (setMode) {
            case 0:
                if (currentBarnLampMesh == null) {//没有接收到灯基础数据
                    setManualModeParameter((byte) 1);//发送开灯指令
                    return;
                }
                if (currentBarnLampMesh.getMode() == 0) {//灯处于手动模式，发送开/关灯指令
                    // startHour 1 is read as manual on, so tapping the manual switch toggles the
                    // lamp: when on it sends state 0, when off it sends state 1, and the mode does
                    // not change.
                    if (currentBarnLampMesh.getStartHour() == 1) {
                        setManualModeParameter((byte) 0);//开手动，调亮度指令灭灯;
                    } else {
                        setManualModeParameter((byte) 1);//关手动，调亮度指令开灯;
                    }
                } else {
                    setManualModeParameter((byte) 1);//开灯指令
                    // Leaving auto or multi-timer mode for manual sends the on command first, then
                    // the mode switch 300 ms later.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setDeviceMode(setMode);//设置成手动模式
                        }
                    }, REQUEST_DELAY_TIME);
                }
                break;
            case 1:
                // Tapping auto while already in auto turns manual off and switches to mode 0, so
                // the switch toggles back to manual. From any other mode, or with no data yet, it
                // switches straight to mode 1.
                if (currentBarnLampMesh != null && currentBarnLampMesh.getMode() == 1) {//自动到手动
                    setManualModeParameter((byte) 0);//关闭手动
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setDeviceMode(0);//设置成手动模式
                        }
                    }, REQUEST_DELAY_TIME);
                } else {
                    setDeviceMode(setMode);//设置成自动模式
                }
                break;
            case 2:
                // Same toggle pattern as the auto case, applied to the multi-timer switch.
                if (currentBarnLampMesh != null && currentBarnLampMesh.getMode() == 2) {//多点模式下再次点击则切回手动模式
                    setManualModeParameter((byte) 0);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setDeviceMode(0);//设置成手动模式
                        }
                    }, REQUEST_DELAY_TIME);
                } else {//其他模式直接切
                    setDeviceMode(setMode);
                }
                break;
        }
    }

    /**
     * Returns true when nothing can be sent, meaning the device or its mesh address is missing,
     * after showing a toast. Callers return on true.
     */
    private boolean prepareDeviceInfo() {
        if (mDeviceInfo == null || TextUtils.isEmpty(mDeviceInfo.getMeshAddress())) {
            showToast(R.string.common_mix_123);
            return true;
        }
        return false;
    }

    private void setDeviceMode(int mode) {
        if (prepareDeviceInfo()) {
            return;
        }
        // The write goes to mDeviceInfo's own mesh address, with its online flags. The read-back
        // in delayRequest goes to queryDeviceInfo, with type -35 after a switch to mode 0 and type
        // 0 otherwise.
        BarnLampMeshClient.getInstance().switchMode(Integer.parseInt(mDeviceInfo.getMeshAddress()), mode, -52, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
        requestTimeOut();
        //无论如何都请求一次灯的基础信息
        delayRequest(REQUEST_DELAY_TIME, mode == 0 ? -35 : 0);
    }

    /**
     * 设置自动模式的数据
     */
    private void setAutoModeParameter() {
        if (prepareDeviceInfo()) {
            return;
        }
        Logger.d("BarnLampActivity-----setAutoModeParameter----mBarnLampMesh = " + mBarnLampMesh);
        // mBarnLampMesh must be non-null here, so every caller runs createBarnLampMesh first. The
        // whole window plus brightness and colour temperature go out in one command, and the lamp
        // data is read back with type 0 after 300 ms.
        BarnLampMeshClient.getInstance().setBarnLampInfo(Integer.parseInt(mDeviceInfo.getMeshAddress()), 1, mBarnLampMesh.getStartHour(), mBarnLampMesh.getStartMin(), mBarnLampMesh.getEndHour(), mBarnLampMesh.getEndMin(), 0, mBarnLampMesh.getBrightness(), mBarnLampMesh.getColorTemp(), mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
        requestTimeOut();
        delayRequest(REQUEST_DELAY_TIME, 0);
    }

    /**
     * 设置手动模式的亮度和色温
     *
     * @param state 灯的状态
     */
    private void setManualModeParameter(byte state) {
        if (prepareDeviceInfo()) {
            return;
        }
        // Brightness and colour temperature come from the manual sliders' current positions, so
        // the sliders must be set before this call. The reply is read back with type -35.
        BarnLampMeshClient.getInstance().setManualMode(Integer.parseInt(mDeviceInfo.getMeshAddress()), state, rlManualBrightness.getProcess(), rlManualColorTemp.getProcess(), mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
        requestTimeOut();
        delayRequest(REQUEST_DELAY_TIME, -35);
    }

    private void getBarnLampInfo() {
        // One timeout covers the whole burst. Types 0 to 5 are requested 300 ms apart on a pool
        // thread, at 0, 300 and so on up to 1500 ms. After two more 300 ms sleeps, type -35 is
        // requested at about 2100 ms, inside the five-second timeout.
        requestTimeOut();
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < 6; i++) {
                        delayRequest(0, i);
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
     * 发送请求延时策略，收到回复后关闭延时器
     *
     * @param time rxjava中timer操作符中参数
     * @param type 定时器ID
     */
    private void delayRequest(int time, int type) {
        // Observable.timer with no scheduler runs on RxJava's computation scheduler, so the read
        // is sent off the main thread; with time 0 it fires at once. The read is skipped once the
        // activity is finishing.
        delayRequestSubscription = Observable.timer(time, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (isFinishing()) {
                    return;
                }
                if (mDeviceInfo != null) {
                    // Reads target queryDeviceInfo's mesh address, combined with mDeviceInfo's
                    // online flags.
                    BarnLampMeshClient.getInstance().getBarnLampInfo(Integer.parseInt(queryDeviceInfo.getMeshAddress()), type, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
                }
            }
        });
    }

    /**
     * 请求超时操作
     */
    private void requestTimeOut() {
        // Each call cancels the old timer before starting a new one, so only the latest command's
        // timer remains pending. A GetBarnLampEvent cancels it before it fires.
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
     * 将时间同步到设备
     */
    private void syncTimeToDevice() {
        if (prepareDeviceInfo()) {
            return;
        }
        // Writes the phone's current time to mDeviceInfo's address. It is called after the first
        // manual reply and whenever the device clock lags by more than five seconds.
        CommonLightClient.getInstance().setCurrentTimeToDevice(Integer.parseInt(mDeviceInfo.getMeshAddress()), mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
    }

    private void getMeshDeviceTime() {
        // Asks queryDeviceInfo for its clock 200 ms later; the answer comes back as a
        // GetMeshDeviceTime event.
        Observable.timer(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (isFinishing()) {
                            return;
                        }
                        CommonLightClient.getInstance().getDeviceTime(Integer.parseInt(queryDeviceInfo.getMeshAddress()), mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBarnLampEvent(GetBarnLampEvent event) {
        // Every valid reply cancels the pending timeout, including one that answers the read of a
        // single timer slot.
        if (isFinishing()) {
            return;
        }
        if (event == null || event.getBarnLampMesh() == null) {
            return;
        }
        currentBarnLampMesh = event.getBarnLampMesh();
        unSubscribe(requestTimeOutSubscription);

        Logger.e("--GetBarnLampEvent--------" + currentBarnLampMesh);
        if (isFirstReadData) {//首次读取数据只读取模式和对应的参数
            updateModeUI(currentBarnLampMesh);
            // During the first burst each reply carries one slot. Timer id 0 fills the auto panel,
            // 1 to 5 fill the timer list, and 221 fills the manual panel and ends loading. Only
            // the 221 case also syncs the clock, asks for the device time and may show the all-off
            // dialog. Other ids are ignored.
            switch (currentBarnLampMesh.getTimerId()) {
                case 0://自动模式数据
                    updateAutoModeData(currentBarnLampMesh);
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5://多点定时器数据
                    updateMoreTimerModeData(currentBarnLampMesh);
                    break;
                case 221: //手动模式的数据
                    dismissLoading();
                    showModeStateHint();
                    updateManualModeData(currentBarnLampMesh);
                    syncTimeToDevice();
                    getMeshDeviceTime();
                    showAllModeCloseDialog(currentBarnLampMesh);
                    break;
            }
        } else {
            // After user actions, loading always ends here and the reply is routed by its mode
            // instead of its timer id.
            dismissLoading();
            showModeStateHint();
            //收到手机APP主动请求数据，为控制模式的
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (isFinishing()) {
            return;
        }
        // Only events for this lamp or a group member update the online flags. When connected,
        // they also update the cached brightness and the header.
        if (event != null && isContainDevice(event.getMeshAddress())) {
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

        // When a member's status changes, the read target is recomputed in a posted runnable, so
        // later reads go to whichever member foundOnlineDevice picks.
        if (MeshLightUtils.isContainDevice(mGroupDeviceList, mDeviceInfo, event.getMeshAddress())) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (event != null && queryDeviceInfo != null && !StringUtil.isEmpty(queryDeviceInfo.getMeshAddress()) && event.getMeshAddress() == Integer.parseInt(queryDeviceInfo.getMeshAddress()) && !event.isConnected()) {
                        queryDeviceInfo = null;
                    }
                    queryDeviceInfo = MeshLightUtils.foundOnlineDevice(mGroupDeviceList, mDeviceInfo);
                }
            });
        }
    }

    /**
     * For a group, a match against any member's parsed address counts; for a single lamp, only its
     * own address counts. With no device info, nothing matches.
     */
    private boolean isContainDevice(int meshAddress) {
        if (mDeviceInfo != null) {
            if (mDeviceInfo.isGroup()) {
                for (DevicelistInfo.DeviceInfo deviceInfo : mGroupDeviceList) {
                    if (deviceInfo.getMeshAddress() != null && Integer.parseInt(deviceInfo.getMeshAddress()) == meshAddress) {
                        return true;
                    }
                }
            } else if (mDeviceInfo.getMeshAddress() != null && Integer.parseInt(mDeviceInfo.getMeshAddress()) == meshAddress) {
                return true;
            }
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMeshDeviceTimeEvent(GetMeshDeviceTime event) {
        if (event == null) {
            return;
        }
        // The displayed clock restarts from the reported value. The old ticking runnable is
        // removed first, so two tickers never run at once.
        deviceTime = event.getTime();
        handler.removeCallbacks(deviceTimeRunnable);
        handler.post(deviceTimeRunnable);
        //进行时间比较，相差超过五秒则同步时间到设备
        Date date = new Date();
        int hour = DateUtils.getHour(date);
        int minute = DateUtils.getMinute(date);
        int second = DateUtils.getSecond(date);
        // Phone time as seconds since midnight; for example, 10:00:07 gives (10*60+0)*60+7 =
        // 36007. A device value of 36000 lags by 7, which is more than 5 and triggers a sync. A
        // device ahead of the phone gives a negative difference and no sync.
        int currentTime = (hour * 60 + minute) * 60 + second;
        Logger.d(TAG + "---currentTime = " + currentTime + ", event.getTime() = " + event.getTime());
        if (currentTime - event.getTime() > 5) {
            Logger.d(TAG + "---同步时间失败---");
            syncTimeToDevice();
        }
    }

    /**
     * 接收到设置名称成功之后
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        if (event != null && !TextUtils.isEmpty(event.getDeviceName())) {
            tvDeviceName.setText(event.getDeviceName());
        }
    }

    /**
     * Created as a field while the activity is built on the main thread, so posted runnables,
     * including the clock ticker, run on the main thread.
     */
    private Handler handler = new Handler();
    private Runnable deviceTimeRunnable = new Runnable() {
        @Override
        public void run() {

            // Ticks once a second while deviceTime is positive; a value of 0 stops the ticking.
            // For example, 50430 gives hour 14, minute 0 and second 30, shown as 02:00:30 PM. Hour
            // 12 stays 12 PM, and hour 0 shows as 00 AM.
            if (deviceTime > 0) {
                // Keeps the counter inside one day as it is incremented past midnight.
                deviceTime %= 24 * 60 * 60;
                int hour = deviceTime / 3600;
                int minute = (deviceTime % 3600) / 60;
                int second = deviceTime % 60;
                String timeUnit = hour >= 12 ? "PM" : "AM";
                hour = hour > 12 ? hour - 12 : hour;
                String time_hour = String.valueOf(hour).length() == 1 ? "0" + hour : String.valueOf(hour);
                String time_minute = String.valueOf(minute).length() == 1 ? "0" + minute : String.valueOf(minute);
                String time_second = String.valueOf(second).length() == 1 ? "0" + second : String.valueOf(second);
                // The date part is the phone's current month and day, not the device's.
                String time = DateUtils.getCurrentMonthDay() + " " + time_hour + ":" + time_minute + ":" + time_second + " " + timeUnit;
                tvDeviceTime.setText(time);
                deviceTime++;
                handler.postDelayed(this, 1000);
            }
        }
    };

    private void showAllModeCloseDialog(BarnLampMesh barnLampMesh) {
        // Shown only during the first read, for the reply with timer id 0xDD from a lamp in mode 0
        // whose startHour is 0, which updateModeUI draws as manual off. Clearing the flag makes it
        // appear at most once and routes later replies by mode. Confirming switches the lamp to
        // auto mode.
        if (isFirstReadData && barnLampMesh.getTimerId() == 0xDD && barnLampMesh.getMode() == 0 && barnLampMesh.getStartHour() == 0) {
            isFirstReadData = false;
            Dialog dialog = new MaterialDialog.Builder(LinearHighBayTelinkActivity.this).content(R.string.common_mix_254).positiveText(R.string.common_group_024).canceledOnTouchOutside(false).positiveColor(ContextCompat.getColor(LinearHighBayTelinkActivity.this, R.color.blue_519DFC)).onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    autoModeSwitch.setLoadingStart();
                    setDeviceMode(1);
                }
            }).negativeText(R.string.common_group_021).negativeColor(ContextCompat.getColor(LinearHighBayTelinkActivity.this, R.color.gray_999999)).build();
            if (!isFinishing() && !dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    private SeekBarRelativeLayout.OnSeekBarChangeListener manualSeekBarChange = new SeekBarRelativeLayout.OnSeekBarChangeListener() {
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
        public void onStopTrackingTouch(SeekBar seekBar, int type) {
            tvDialogProgress.setVisibility(View.GONE);
            switch (type) {
                case 1:
                    setManualModeParameter(seekBar.getProgress() == 0 ? (byte) 0 : (byte) 1);
                    requestTimeOut();
                    break;
                case 2:
                    setManualModeParameter((byte) 1);
                    requestTimeOut();
                    break;
                default:
                    break;
            }
        }
    };

    private SeekBarRelativeLayout.OnSeekBarChangeListener autoSeekBarChange = new SeekBarRelativeLayout.OnSeekBarChangeListener() {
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
        public void onStopTrackingTouch(SeekBar seekBar, int type) {
            // Type 1 stores the brightness and type 2 the colour temperature in mBarnLampMesh, and
            // then the whole auto setting is sent.
            tvDialogProgress.setVisibility(View.GONE);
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

    private View.OnTouchListener seekBarTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true consumes the touch, so the slider cannot be dragged while HomeUtil
            // reports the device as not controllable.
            return !HomeUtil.isControllable(mDeviceInfo, LinearHighBayTelinkActivity.this);
        }
    };

    private boolean compareOpenAndCloseTimeSame() {
        return false;
    }

    @Override
    public void onDestroy() {
        // Stops the pending timers and the clock ticker so that none of them touches views after
        // the screen is gone.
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
     * Device that reads and firmware checks are sent to. For a group it is the member chosen by
     * MeshLightUtils.foundOnlineDevice, recomputed on online changes.
     */
    private DevicelistInfo.DeviceInfo queryDeviceInfo;
    /**
     * Group members loaded in initInfo and passed to the settings screen.
     */
    public ArrayList<DevicelistInfo.DeviceInfo> mGroupDeviceList = new ArrayList<>();


    public void getDeviceInfo() {
        // A non-empty range needs at least two entries. The adapter's increment is the span
        // divided by 100 with integer division; for example, 2700 and 6500 give 38.
        vernierValue = (ArrayList<Integer>) MeshLightUtils.getTemperatureRange(mDeviceInfo);
        rlAutoColorTemp.setTemperatureValue(vernierValue);
        rlManualColorTemp.setTemperatureValue(vernierValue);
        if (moreTimerAdapter != null && !vernierValue.isEmpty()) {
            moreTimerAdapter.lowestColorTemp = vernierValue.get(0);
            moreTimerAdapter.increment = (vernierValue.get(1) - vernierValue.get(0)) / 100;
        }
        // The firmware info request and the lamp data requests both go to queryDeviceInfo, so
        // initInfo must set it first.
        getDeviceMeshInfo();
        getBarnLampInfo();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshDeviceEvent event) {

        // Only events for mDeviceInfo's own address are used. Status 4 clears and status 3 sets
        // the non-gateway online flag, and other statuses are ignored.
        DeviceInfo info = event.getDeviceEvent().getArgs();
        if (Integer.parseInt(mDeviceInfo.getMeshAddress()) != info.meshAddress) {
            return;
        }
        if (info.status == 4) {
            setDeviceOnLineStatusView(info.meshAddress, false, false);
        } else if (info.status == 3) {
            setDeviceOnLineStatusView(info.meshAddress, true, false);
        }
    }

    public void getDeviceMeshInfo() {
        //获取设备信息版本号
        CommonLightClient.getInstance().getDeviceInfo(Integer.parseInt(queryDeviceInfo.getMeshAddress()), 0, queryDeviceInfo.isDeviceOnLine(), queryDeviceInfo.isGatewayOnLine());
    }


    public MeshLightDeviceInfo mDeviceFirmwareInfo;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event) {
        // Ignored when the activity is destroyed or when isFront is false, so only the screen in
        // front starts a firmware check.
        if (isDestroyed()) {
            return;
        }
        if (!isFront) {
            return;
        }

        LogUtil.e("---MeshLightDeviceInfoEvent---" + event);
        // The parsed info is kept because checkFirmwareUpdate reads its mesh id.
        mDeviceFirmwareInfo = MeshUtil.parseDeviceInfo(event.getDeviceInfo(), null, null);
        if (mDeviceFirmwareInfo != null) {
            LogUtil.e("-firmware info-" + mDeviceFirmwareInfo.toString());
            checkFirmwareUpdate(mDeviceFirmwareInfo.getDeviceVersion());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void firmwareUpgradeEvent(FirmwareUpgradeEvent event) {
        checkFirmwareUpdate(event.getVersion());
    }

    private void checkFirmwareUpdate(String deviceVersion) {

        // Sends the packaged version, queryDeviceInfo's device code and the parsed mesh id, so
        // mDeviceFirmwareInfo must already be set. Any non-null version info in the response shows
        // the update hint.
        String packageFirmware = MeshLightUtils.packageFirmwareVersion(deviceVersion);
        mDeviceApi.firmwareUpdate(packageFirmware, queryDeviceInfo.getDeviceCode(), mDeviceFirmwareInfo.getDeviceMeshId())
                .enqueue(new CallBack<FirmwareUpdateInfo>() {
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
                    public void fail(int code) {
                        hintUpdateImg.setVisibility(View.GONE);
                    }
                });
    }
    /*********************************************多灯************************************************/
    /**
     * 设置设备在线状态View
     *
     * @param isGateway 是否是网关中继连接还是普通的设备中继连接 表示
     */
    private void setDeviceOnLineStatusView(int meshAddress, boolean onLineStatus, boolean isGateway) {
        // For a group, the matching member's flag is set and then all members are scanned. The
        // offline dialog is cancelled if any member is reachable by device or gateway, and shown
        // if none is. For a single lamp, its own flags decide. Addresses outside the group change
        // nothing.
        DevicelistInfo.DeviceInfo deviceInfo = groupDeviceMap.get(meshAddress);
        if (mDeviceInfo.isGroup()) {
            if (groupDeviceMap.containsKey(meshAddress)) {
                if (isGateway) {
                    deviceInfo.setGatewayOnLine(onLineStatus);
                } else {
                    deviceInfo.setDeviceOnLine(onLineStatus);
                }

                boolean hasOnline = false;
                for (Integer integer : groupDeviceMap.keySet()) {
                    DevicelistInfo.DeviceInfo deviceInfo2 = groupDeviceMap.get(integer);
                    if (deviceInfo2.isDeviceOnLine() || deviceInfo2.isGatewayOnLine()) {
                        hasOnline = true;
                        break;
                    }
                }
                showOfflineHelpDialog(hasOnline);
            }
        } else {
            if (mDeviceInfo.getMeshAddress().equals(String.valueOf(meshAddress))) {
                if (isGateway) {
                    mDeviceInfo.setGatewayOnLine(onLineStatus);
                } else {
                    mDeviceInfo.setDeviceOnLine(onLineStatus);
                }

                showOfflineHelpDialog(mDeviceInfo.isDeviceOnLine() || mDeviceInfo.isGatewayOnLine());
            }
        }
    }

    /**
     * synchronized guards the lazy creation of the single dialog instance. Later calls reuse it,
     * cancelling it when something is online and showing it only if it is not already showing.
     */
    private synchronized void showOfflineHelpDialog(boolean hasOnline) {
        if (hasOnline) {
            if (mOfflineHelpDialog != null) {
                mOfflineHelpDialog.cancel();
            }
        } else {
            if (mOfflineHelpDialog == null) {
                mOfflineHelpDialog = new CommonCenterDialog3(this, new CommonCenterDialog3.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming finishes this activity; cancelling does nothing here.
                        AppManager.getAppManager().finishActivity(LinearHighBayTelinkActivity.class);
                    }

                    @Override
                    public void onCancel() {

                    }
                });

                mOfflineHelpDialog.setOnKeyListener(new Dialog.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Back while the dialog is showing cancels it and finishes the activity.
                        // Returning false still lets the dialog handle the key itself.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && mOfflineHelpDialog.isShowing()) {
                            mOfflineHelpDialog.cancel();
                            AppManager.getAppManager().finishActivity(LinearHighBayTelinkActivity.class);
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
        if (isFinishing()) {
            return;
        }
        // Only network loss is handled. A group counts as online if any member has its device flag
        // set; gateway flags are not consulted here, unlike in setDeviceOnLineStatusView. A single
        // lamp is judged by its device flag alone.
        if (!event.isNetWorkStatus()) {
            boolean hasOnline = true;
            if (mDeviceInfo.isGroup()) {
                hasOnline = false;
                for (Integer integer : groupDeviceMap.keySet()) {
                    DevicelistInfo.DeviceInfo deviceInfo = groupDeviceMap.get(integer);
                    if (deviceInfo.isDeviceOnLine()) {
                        hasOnline = true;
                        break;
                    }
                }

                if (!hasOnline) {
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
        if (isFinishing()) {
            return;
        }
        // Bluetooth turning off shows the dialog unless mDeviceInfo's gateway flag is set; member
        // flags are not checked for groups.
        if (event.getBlueState() == BluetoothAdapter.STATE_OFF && !mDeviceInfo.isGatewayOnLine()) {
            showOfflineHelpDialog(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gatewayMeshListEvent(GatewayMeshListEvent event) {
        if (isFinishing()) {
            return;
        }
        // Each entry of the gateway's list goes through onlineStatusEvent, so flags, brightness
        // and the read target update entry by entry.
        List<OnlineStatusEvent> meshList = event.meshList;
        if (meshList != null) {
            for (int i = 0; i < meshList.size(); i++) {
                OnlineStatusEvent statusEvent = meshList.get(i);
                if (statusEvent != null) {
                    onlineStatusEvent(statusEvent);
                }
            }
        }
    }
}
