/*
 * Drives the control screen for one mesh inductor lamp or a group of them. The screen has four
 * mutually exclusive modes, indexed 0 manual, 1 auto/trigger, 2 micro-light and 3 timing. On start
 * it resolves the group members on an io thread and picks a member to query. It then either shows
 * an offline dialog or requests the current mode, firmware data and the color-temperature range.
 * Commands go out through InductorLampMeshClient, and replies come back as EventBus events on the
 * main thread: function 2 reports the active mode, and function 0 carries one mode's parameters,
 * which are cached in mInductorLampMeshList. One shared 5-second timeout guards pending requests
 * and is cancelled when a reply lands, while Bluetooth, network and gateway status events show or
 * hide the offline dialog.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.gateway.GatewayClient;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.InductorLampMeshClient;
import cn.welnovel.lhzm.api.mesh.MeshBack;
import cn.welnovel.lhzm.api.mesh.MeshUtil;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.FirmwareUpdateInfo;
import cn.welnovel.lhzm.bean.InductorLampMesh;
import cn.welnovel.lhzm.bean.MeshLightDeviceInfo;
import cn.welnovel.lhzm.event.BluetoothStateEvent;
import cn.welnovel.lhzm.event.DeviceRenameEvent;
import cn.welnovel.lhzm.event.FirmwareUpgradeEvent;
import cn.welnovel.lhzm.event.GatewayMeshListEvent;
import cn.welnovel.lhzm.event.GetInductorLampEvent;
import cn.welnovel.lhzm.event.GetMeshDeviceTime;
import cn.welnovel.lhzm.event.MeshDeviceEvent;
import cn.welnovel.lhzm.event.MeshLightDeviceInfoEvent;
import cn.welnovel.lhzm.event.NetWorkChangEvent;
import cn.welnovel.lhzm.event.OnlineStatusEvent;
import cn.welnovel.lhzm.manger.BluetoothManager;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.NetUtils;
import com.library.utils.StatusBarUtils;
import cn.welnovel.lhzm.widget.InductorLampView.BaseModeView;
import cn.welnovel.lhzm.widget.SeekBarRelativeLayout;
import cn.welnovel.lhzm.widget.SettingDeviceButton;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog3;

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

public class InductorLampActivity extends BaseActivity {
    private static final String TAG = "InductorLampActivity";
    @BindView(R.id.iv_inductor_lamp)
    ImageView ivInductorLamp;
    @BindView(R.id.rl_manual_color_temp)
    SeekBarRelativeLayout rlManualColorTemp;
    @BindView(R.id.rl_manual_brightness)
    SeekBarRelativeLayout rlManualBrightness;
    @BindView(R.id.auto_mode_switch)
    SettingDeviceButton autoModeSwitch;
    @BindView(R.id.manual_mode_switch)
    SettingDeviceButton manualModeSwitch;
    @BindView(R.id.timing_mode_switch)
    SettingDeviceButton timingModeSwitch;
    @BindView(R.id.tv_dialog_progress)
    TextView tvDialogProgress;
    @BindView(R.id.lly_manual_mode_bg)
    LinearLayout llyManualModeBg;
    @BindView(R.id.lly_auto_mode_bg)
    LinearLayout llyAutoModeBg;
    @BindView(R.id.lly_micro_light_mode_bg)
    LinearLayout llyMicroLightModeBg;
    @BindView(R.id.lly_timing_mode_bg)
    LinearLayout llyTimingModeBg;
    @BindView(R.id.lly_manual_parameter)
    LinearLayout llyManualParameter;
    @BindView(R.id.auto_mode_view)
    BaseModeView autoModeView;
    @BindView(R.id.timing_mode_view)
    BaseModeView timingModeView;
    @BindView(R.id.micro_light_mode_switch)
    SettingDeviceButton microLightModeSwitch;
    @BindView(R.id.micro_light_mode_view)
    BaseModeView microLightModeView;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch of the manual sliders.
     * Progress changes outside a drag only update the label and send nothing.
     */
    private boolean onSeekBarTouch;
    /**
     * Time of the last throttled live slider send. Together with delayTime it limits sends to one
     * per 500 ms while dragging.
     */
    private long preTime;
    @BindView(R.id.tv_inductor_lamp_status)
    TextView tvInductorLampStatus;
    @BindView(R.id.lly_inductor_lamp_bg)
    LinearLayout llyInductorLampBg;
    /**
     * Update indicator, shown by checkFirmwareUpdate when the server returns version info and
     * hidden on an empty response or a failure.
     */
    @BindView(R.id.hint_update_img)
    public ImageView hintUpdateImg;
    /**
     * Color-temperature range from MeshLightUtils.getTemperatureRange. It is applied to the
     * sliders only when it has exactly two entries.
     */
    private List<Integer> vernierValue;

    @BindView(R.id.tv_device_time)
    TextView tvDeviceTime;
    @BindView(R.id.tv_inductor_lamp_status_2)
    TextView tvInductorLampStatus2;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;


    /**
     * While true, replies in getInductorLampEvent take the initial-load branch. It is cleared by
     * the first user command, by the end of a manual slider drag, or when the timing-mode (3)
     * parameters arrive.
     */
    private boolean isFirstReadData = true;
    /**
     * Last mode confirmed by a function 2 reply. Both this field and currentMode are -1 until the
     * first reply arrives.
     */
    private int lastMode = -1;
    /**
     * Set ahead of confirmation by setDeviceMode, and set to the confirmed mode by updateModeUI.
     * lastMode == currentMode == 0 therefore means manual mode is confirmed and no switch is
     * pending.
     */
    private int currentMode = -1;
    /**
     * Wanted on/off state of manual mode. After a switch to mode 0 is confirmed,
     * getInductorLampEvent sends on (1) or off (0) from it, and updateManualModeUI resyncs it from
     * the lamp's reported status.
     */
    private boolean isOpenLight = false;
    /**
     * Single shared timeout. Every requestTimeOut call replaces the previous one, so only the
     * newest request is guarded.
     */
    private Subscription requestTimeOutSubscription;
    /**
     * This list and the next two are indexed by mode number, so their fill order in the init
     * methods must stay 0 manual, 1 auto, 2 micro-light, 3 timing.
     */
    private List<SettingDeviceButton> switchViewList = new ArrayList<>();
    private List<LinearLayout> modeBgList = new ArrayList<>();
    private List<LinearLayout> showToHideViewList = new ArrayList<>();
    /**
     * Per-mode parameter cache. Entries are appended only during the initial read; later replies
     * overwrite existing entries in place, so a mode that was not cached then is never added.
     */
    private List<InductorLampMesh> mInductorLampMeshList = new ArrayList<>();
    private Subscription delayCurrentModeSubscription;
    private Subscription delaySomeModeSubscription;
    /**
     * Spacing between queued mesh queries, and also the delay before re-reading manual parameters.
     */
    private static final int REQUEST_DELAY_TIME = 200;

    public DevicelistInfo.DeviceInfo mDeviceInfo;
    /**
     * REST client for the firmware-update check.
     */
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Parsed firmware data. checkFirmwareUpdate reads its mesh id, so it must be set by
     * meshLightDeviceInfo before a FirmwareUpgradeEvent is handled.
     */
    public MeshLightDeviceInfo mDeviceFirmwareInfo;
    /**
     * Offline dialog, created lazily on first use and then reused.
     */
    public Dialog mOfflineHelpDialog;
    private long delayTime = 500;

    /**
     * Created when the activity is constructed, so it posts to the main looper; it drives the
     * once-per-second device clock.
     */
    private Handler handler = new Handler();
    /**
     * Device clock in seconds, compared with local seconds since midnight. deviceTimeRunnable
     * advances it by one each second.
     */
    private int mDeviceTime;
    /**
     * Members of the group, filled in initInfo only when mDeviceInfo is a group.
     */
    public ArrayList<DevicelistInfo.DeviceInfo> mGroupDeviceList = new ArrayList<>();
    /**
     * Member used for every read query (mode, parameters, firmware), while writes go to
     * mDeviceInfo's address.
     */
    public DevicelistInfo.DeviceInfo queryDeviceInfo;
    /**
     * Group members keyed by their parsed mesh address; it is used to filter incoming status
     * events.
     */
    public HashMap<Integer, DevicelistInfo.DeviceInfo> groupDeviceMap = new HashMap<>();

    @Override
    protected int getViewId() {
        return R.layout.activity_inductor_lamp;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The device to show is handed over through the application singleton. If none is set, the
        // screen stays unpopulated and no requests are made.
        mDeviceInfo = MyApplication.getApp().getDeviceInfo();
        if (null == mDeviceInfo) {
            return;
        }
        Logger.e(TAG + "---groupDeviceInfo = " + mDeviceInfo);
        tvDeviceName.setText(mDeviceInfo.getDeviceName());
        updateDeviceStatus(mDeviceInfo.getLightBrightness());
        // Passes the product type and series to the MeshBack singleton before any request is sent
        // from this screen.
        MeshBack.getInstance().setDeviceType(mDeviceInfo.getProductType());
        MeshBack.getInstance().setSeriesCategory(mDeviceInfo.getSeriesCategory());
        autoModeView.setActivity(this, baseSeekBarChange);
        microLightModeView.setActivity(this, baseSeekBarChange);
        timingModeView.setActivity(this, baseSeekBarChange);
        // The three list builders must run before initInfo, because replies triggered there index
        // into these lists in updateModeUI.
        initSeekBarChangeListener();
        initSwitchViewList();
        initModeBgListList();
        initShowToHideViewList();
        initInfo();
    }


    @Override
    protected void onGetBundle(Bundle bundle) {

    }


    private void initInfo() {
        // The group lookup runs on an io thread and its result is delivered on the main thread.
        // Mesh addresses must be decimal strings for Integer.parseInt, and members without an
        // address are left out of groupDeviceMap.
        Observable.just("")
                .observeOn(Schedulers.io())
                .map(new Func1<String, Object>() {
                    @Override
                    public Object call(String s) {
                        if (null != mDeviceInfo) {
                            if (mDeviceInfo.isGroup()) { //⚠️组的设备列表
                                mGroupDeviceList.addAll(MeshLightUtils.getDeviceListByGroupCode(mDeviceInfo.getSmallGroupCode()));
                                if (null != mGroupDeviceList) {
                                    for (DevicelistInfo.DeviceInfo item : mGroupDeviceList) {
                                        if (!StringUtil.isEmpty(item.getMeshAddress())) {
                                            groupDeviceMap.put(Integer.parseInt(item.getMeshAddress()), item);
                                        }
                                    }
                                }
                            }
                        }
                        return "";
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Chooses which device answers queries; for a single device this can be
                        // mDeviceInfo itself.
                        queryDeviceInfo = MeshLightUtils.foundOnlineDevice(mGroupDeviceList, mDeviceInfo);
                        // With neither Bluetooth nor gateway reachable, only the offline dialog is
                        // shown and nothing is requested. Otherwise a spinner starts, and the
                        // firmware, current-mode and temperature-range reads follow.
                        if (!mDeviceInfo.isDeviceOnLine() && !mDeviceInfo.isGatewayOnLine()) {
                            showOfflineHelpDialog(false);
                        } else {
                            showLoading();
                            getDeviceMeshInfo();
                            //这里第一次进来需要读取完所有功能
                            getCurrentMode();

                            getDeviceInfo();
                        }
                    }
                });

    }

    private void initSeekBarChangeListener() {
        rlManualBrightness.setOnSeekBarChangeListener(seekBarChange);
        rlManualBrightness.setOnTouchListener(seekBarTouch);
        rlManualColorTemp.setOnSeekBarChangeListener(seekBarChange);
        rlManualColorTemp.setOnTouchListener(seekBarTouch);
    }

    private void initSwitchViewList() {
        switchViewList.add(manualModeSwitch);
        switchViewList.add(autoModeSwitch);
        switchViewList.add(microLightModeSwitch);
        switchViewList.add(timingModeSwitch);
    }

    private void initModeBgListList() {
        modeBgList.add(llyManualModeBg);
        modeBgList.add(llyAutoModeBg);
        modeBgList.add(llyMicroLightModeBg);
        modeBgList.add(llyTimingModeBg);
    }

    private void initShowToHideViewList() {
        showToHideViewList.add(llyManualParameter);
        showToHideViewList.add(autoModeView);
        showToHideViewList.add(microLightModeView);
        showToHideViewList.add(timingModeView);
    }

    /**
     * Makes the given mode the only selected one. For example, mode 2 marks its switch complete,
     * selects its background and shows its parameter view, while the other three are unchecked and
     * hidden. For mode 0 the manual entries are left as they are, because updateManualModeUI
     * decides their on/off look from the lamp's status.
     */
    private void updateModeUI(int function) {
        currentMode = function;
        lastMode = function;
        // Values past the last index are ignored after both mode fields have been updated.
        if (ListUtil.isEmpty(switchViewList) || function >= switchViewList.size()) {
            return;
        }
        for (int index = 0; index < switchViewList.size(); index++) {

            if (function == index) {
                if (function != 0) {
                    switchViewList.get(index).setLoadingComplete(true);
                    modeBgList.get(index).setSelected(true);
                    showToHideViewList.get(index).setVisibility(View.VISIBLE);
                }
            } else {
                switchViewList.get(index).setLoadingComplete(false);
                modeBgList.get(index).setSelected(false);
                showToHideViewList.get(index).setVisibility(View.GONE);

            }
            autoModeView.setSelected(false);
            microLightModeView.setSelected(false);
            timingModeView.setSelected(false);
        }
    }

    /**
     * Sends one mode's parameters to the view that shows that mode.
     */
    private void updateModeData(int mode, InductorLampMesh inductorLampMesh) {
        switch (mode) {
            case 0: //手动模式
                updateManualModeUI(inductorLampMesh);
                break;
            case 1://自动/触发模式
                autoModeView.updateUI(inductorLampMesh, mode);
                break;
            case 2://微光模式
                microLightModeView.updateUI(inductorLampMesh, mode);
                break;
            case 3://定时模式
                // getAllModeInfo queries modes 0 to 3 in order, so the timing reply marks the end
                // of the initial load: the timeout and spinner end here. On that first pass the
                // device clock is also synced and the all-modes-off prompt is checked.
                unSubscribe(requestTimeOutSubscription);
                dismissLoading();
                if (isFirstReadData) {
                    isFirstReadData = false;
                    syncTimeToDevice();
                    showAllModeCloseDialog();
                }
                timingModeView.updateUI(inductorLampMesh, mode);
                break;
        }
    }

    /**
     * Prompts only when the confirmed mode is manual and its cached status is 0, which means no
     * mode is lighting the lamp. Confirming switches to auto mode (1); the negative button has no
     * callback.
     */
    private void showAllModeCloseDialog() {
        InductorLampMesh tempLast = foundInductorLampMesh(lastMode);
        if (lastMode != 0 || null == tempLast || tempLast.getStatus() != 0) {
            return;
        }
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .content(R.string.common_mix_254)
                .positiveText(R.string.common_group_024)
                .canceledOnTouchOutside(false)
                .positiveColor(ContextCompat.getColor(this, R.color.blue_519DFC))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        autoModeSwitch.setLoadingStart();
                        setDeviceMode(1);
                    }
                })
                .negativeText(R.string.common_group_021)
                .negativeColor(ContextCompat.getColor(this, R.color.gray_999999))
                .build();
        // Guards against showing a window on an activity that is finishing.
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Removes the activity from AppManager's stack before the default back handling finishes
        // it.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @OnClick({R.id.iv_back, R.id.auto_mode_switch, R.id.micro_light_mode_switch, R.id.manual_mode_switch, R.id.timing_mode_switch, R.id.iv_more})
    public void UIClick(View view) {
        // Back is always allowed. Every other button first needs HomeUtil.isControllable to accept
        // the device.
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
            return;
        }

        if (!HomeUtil.isControllable(mDeviceInfo, this)) {
            return;
        }

        switch (view.getId()) {
            case R.id.manual_mode_switch:
                // Each mode button starts its own spinner and passes its mode index; the spinner
                // ends when updateModeUI or updateManualModeUI sets the final state.
                manualModeSwitch.setLoadingStart();
                prepareDeviceMode(0);
                break;
            case R.id.auto_mode_switch:
                autoModeSwitch.setLoadingStart();
                prepareDeviceMode(1);
                break;
            case R.id.micro_light_mode_switch:
                microLightModeSwitch.setLoadingStart();
                prepareDeviceMode(2);
                break;
            case R.id.timing_mode_switch:
                timingModeSwitch.setLoadingStart();
                prepareDeviceMode(3);
                break;
            case R.id.iv_more:
                // Only the main user of the device may open settings, and the group member list is
                // passed along to that screen.
                if (!HomeUtil.isMainUserDevice(mDeviceInfo)) {
                    showToast(R.string.common_frame_103);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("group_device_list_info", mGroupDeviceList);
                startActivity(bundle, MeshLightSetActivity.class);
                break;
        }
    }

    /**
     * Handles a tap on a mode button. Missing cached parameters are requested without waiting for
     * them. A different mode is switched to; for manual, isOpenLight is set first so the lamp is
     * turned on once the switch is confirmed.
     */
    private void prepareDeviceMode(int function) {
        InductorLampMesh inductorLampMesh = foundInductorLampMesh(function);
        if (null == inductorLampMesh) {
            getSomeMode(function);
        }
        if (lastMode != function) {
            if (function == 0) {
                isOpenLight = true;
            }
            setDeviceMode(function);
        } else {
            // A tap on the already active manual mode toggles the lamp. When it is off, it is
            // turned on at the slider brightness, with 0 replaced by 20 so the lamp does not come
            // on dark (slider 0 sends 20, slider 65 sends 65). When it is on, an off command is
            // sent that keeps the slider values.
            if (lastMode == 0) {
                if (!isOpenLight) {
                    int light = rlManualBrightness.getProcess() == 0 ? 20 : rlManualBrightness.getProcess();
                    setManualModeParm((byte) 1, light, rlManualColorTemp.getProcess(), true);
                } else {
                    setManualModeParm((byte) 0, rlManualBrightness.getProcess(), rlManualColorTemp.getProcess(), true);
                }
            } else {
                // A tap on the active non-manual mode switches to manual with isOpenLight false,
                // so the confirmation in getInductorLampEvent follows up with an off command.
                isOpenLight = false;
                setDeviceMode(0);
            }
        }
    }

    /**
     * Listener for the manual sliders, where id 1 is brightness and id 2 is color temperature.
     */
    private SeekBarRelativeLayout.OnSeekBarChangeListener seekBarChange = new SeekBarRelativeLayout.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, String progress, int id) {
            tvDialogProgress.setText(progress);
            if (onSeekBarTouch) {
                setProgressChanged(seekBar, id);
            }
        }

        @Override
        public void onStartTrackingTouch(String progress) {
            onSeekBarTouch = true;
            tvDialogProgress.setVisibility(View.VISIBLE);
            tvDialogProgress.setText(progress);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar, int id) {
            // After a drag the final value is sent without throttling, with isToast true so mode 0
            // is re-read. Clearing isFirstReadData routes that reply to the update branch.
            isFirstReadData = false;
            onSeekBarTouch = false;
            tvDialogProgress.setVisibility(View.GONE);
            switch (id) {
                case 1:
                    int temp = seekBar.getProgress();
                    setManualModeParm((byte) 1, seekBar.getProgress(), rlManualColorTemp.getProcess(), true);
                    break;
                case 2:
                    setManualModeParm((byte) 1, rlManualBrightness.getProcess(), seekBar.getProgress(), true);
                    break;
            }
        }
    };

    /**
     * The three mode views report drags here only to drive the shared progress label.
     */
    private BaseModeView.OnProgressChangeListener baseSeekBarChange = new BaseModeView.OnProgressChangeListener() {
        @Override
        public void onProgressChanged(String progress) {
            tvDialogProgress.setText(progress);
        }

        @Override
        public void onStartTrackingTouch(String progress) {
            tvDialogProgress.setVisibility(View.VISIBLE);
            tvDialogProgress.setText(progress);
        }

        @Override
        public void onStopTrackingTouch() {
            tvDialogProgress.setVisibility(View.GONE);
        }
    };

    /**
     * Throttled live send during a drag. With delayTime 500, moves at 0, 300 and 600 ms after the
     * last send send only at 0 and 600. isToast is false, so no re-read is queued for each step.
     */
    private void setProgressChanged(SeekBar seekBar, int function) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - preTime >= delayTime) {
            preTime = currentTime;
            switch (function) {
                case 1:
                    int temp = seekBar.getProgress();
                    setManualModeParm((byte) 1, seekBar.getProgress(), rlManualColorTemp.getProcess(), false);
                    break;
                case 2:
                    setManualModeParm((byte) 1, rlManualBrightness.getProcess(), seekBar.getProgress(), false);
                    break;
            }
        }
    }

    /**
     * The return value is inverted: true means abort, after a toast, because there is no device or
     * its mesh address is empty.
     */
    public boolean prepareDeviceInfo() {
        if (null == mDeviceInfo || TextUtils.isEmpty(mDeviceInfo.getMeshAddress())) {
            showToast(R.string.common_mix_123);
            return true;
        }
        return false;
    }

    /**
     * Applies the locally known temperature range to all four color-temperature sliders; no mesh
     * request is made here.
     */
    public void getDeviceInfo() {
        vernierValue = MeshLightUtils.getTemperatureRange(mDeviceInfo);
        if (vernierValue != null && vernierValue.size() == 2) {
            autoModeView.colorTempSeekBar.setTemperatureValue(vernierValue);
            microLightModeView.colorTempSeekBar.setTemperatureValue(vernierValue);
            timingModeView.colorTempSeekBar.setTemperatureValue(vernierValue);
            rlManualColorTemp.setTemperatureValue(vernierValue);
        }
    }

    public void getDeviceMeshInfo() {
        // Asks the query device for its device info over whichever link is up; the reply arrives
        // as MeshLightDeviceInfoEvent.
        CommonLightClient.getInstance().getDeviceInfo(Integer.parseInt(queryDeviceInfo.getMeshAddress()), 0, queryDeviceInfo.isDeviceOnLine(), queryDeviceInfo.isGatewayOnLine());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event) {
        // Replies are ignored after destruction or while another screen is in front.
        if (isDestroyed()) return;
        if (!isFront) return;
        LogUtil.e("---MeshLightDeviceInfoEvent---" + event);
        mDeviceFirmwareInfo = MeshUtil.parseDeviceInfo(event.getDeviceInfo(), null, null);
        if (mDeviceFirmwareInfo != null) {
            LogUtil.e("-firmware info-" + mDeviceFirmwareInfo.toString());
            checkFirmwareUpdate(mDeviceFirmwareInfo.getDeviceVersion());
        }
    }

    private void checkFirmwareUpdate(String version) {
        // Normalizes the version string, then asks the server with the query device's code and the
        // mesh id parsed from the device info.
        version = MeshLightUtils.packageFirmwareVersion(version);
        mDeviceApi.firmwareUpdate(version, queryDeviceInfo.getDeviceCode(), mDeviceFirmwareInfo.getDeviceMeshId())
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
                    public void fail(int errorCode) {
                        hintUpdateImg.setVisibility(View.GONE);
                    }
                });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void firmwareUpgradeEvent(FirmwareUpgradeEvent event) {
        checkFirmwareUpdate(event.getVersion());
    }

    /**
     * Reads all four modes' parameters on a pool thread, 200 ms apart (about 800 ms in all), under
     * one timeout. The 0-to-3 order matters because the mode 3 reply ends the initial load.
     */
    private void getAllModeInfo() {
        requestTimeOut("getAllModeInfo");
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                for (int function = 0; function < 4; function++) {
                    getSomeMode(function);
                    try {
                        Thread.sleep(REQUEST_DELAY_TIME);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    private void getSomeMode(int function) {
        // The reply arrives as a function 0 GetInductorLampEvent carrying that mode's parameters.
        InductorLampMeshClient.getInstance().getSomeMode(Integer.parseInt(queryDeviceInfo.getMeshAddress()), function, queryDeviceInfo.isDeviceOnLine(), queryDeviceInfo.isGatewayOnLine());
    }

    private void getCurrentMode() {
        if (prepareDeviceInfo()) {
            return;
        }
        // The reply arrives as a function 2 GetInductorLampEvent; the timeout is started after
        // sending.
        InductorLampMeshClient.getInstance().getCurrentMode(Integer.parseInt(queryDeviceInfo.getMeshAddress()), queryDeviceInfo.isDeviceOnLine(), queryDeviceInfo.isGatewayOnLine());
        requestTimeOut("getCurrentMode");
    }

    private void setDeviceMode(int function) {
        // isFirstReadData is cleared even when prepareDeviceInfo aborts.
        isFirstReadData = false;
        currentMode = function;
        if (prepareDeviceInfo()) {
            return;
        }
        // Writes go to mDeviceInfo's address, and the current mode is read back 200 ms later to
        // confirm the switch.
        InductorLampMeshClient.getInstance().switchMode(Integer.parseInt(mDeviceInfo.getMeshAddress()), function, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
        delayRequestCurrentMode(200);
    }

    /**
     * on is 1 or 0. process and temp are the brightness and color-temperature values. When isToast
     * is true, the manual (mode 0) parameters are re-read after REQUEST_DELAY_TIME.
     */
    private void setManualModeParm(byte on, int process, int temp, boolean isToast) {
        isFirstReadData = false;
        if (prepareDeviceInfo()) {
            return;
        }
        InductorLampMeshClient.getInstance().setManualParm(Integer.parseInt(mDeviceInfo.getMeshAddress()), on, process, temp, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
        requestTimeOut("setManualModeParm");
        if (isToast) {
            delayRequestModeParm(0);
        }
    }


    public void requestTimeOut(String method) {
        Logger.e(TAG + "---requestTimeOut = " + method);
        unSubscribe(requestTimeOutSubscription);
        // If nothing cancels the timer within 5 s, the spinner is dismissed and a timeout toast is
        // shown.
        requestTimeOutSubscription = Observable
                .timer(5000, TimeUnit.MILLISECONDS)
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

    private void delayRequestCurrentMode(int delay) {
        // The pending timeout is dropped because getCurrentMode starts a fresh one when the delay
        // ends.
        unSubscribe(requestTimeOutSubscription);
        delayCurrentModeSubscription = Observable
                .timer(delay, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (isFinishing()) {
                            return;
                        }
                        getCurrentMode();
                    }
                });
    }

    /**
     * The argument is a mode index that is passed to getSomeMode after REQUEST_DELAY_TIME.
     */
    public void delayRequestModeParm(final int function) {
        delaySomeModeSubscription = Observable
                .timer(REQUEST_DELAY_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (isFinishing()) {
                            return;
                        }
                        getSomeMode(function);
                    }
                });
    }

    /**
     * Writes the phone's time to the lamp, then reads the lamp's time back after 300 ms. The
     * reply, in getMeshDeviceTimeEvent, checks the drift.
     */
    private void syncTimeToDevice() {
        if (prepareDeviceInfo()) {
            return;
        }
        Logger.e(TAG + "---syncTimeToDevice---");
        GatewayClient.setLightTime(Integer.parseInt(mDeviceInfo.getMeshAddress()), mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
        getMeshDeviceTime();
    }

    private void getMeshDeviceTime() {
        Observable.timer(300, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (isFinishing()) {
                    return;
                }
                Logger.e(TAG + "---getMeshDeviceTime---");
                GatewayClient.getLightTime(Integer.parseInt(mDeviceInfo.getMeshAddress()), mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getInductorLampEvent(GetInductorLampEvent event) {
        if (null == event || null == event.getInductorLampMesh()) {
            return;
        }
        Logger.e(TAG + "---inductorLampMesh = " + event.getInductorLampMesh());
        InductorLampMesh inductorLampMesh = event.getInductorLampMesh();
        int function = inductorLampMesh.getFunction();
        int mode = inductorLampMesh.getMode();
        if (isFirstReadData) { //第一次读取数据
            if (function == 0) {
                // Every reply is appended, and foundInductorLampMesh returns the first entry for a
                // mode.
                mInductorLampMeshList.add(inductorLampMesh);
                updateModeData(mode, inductorLampMesh);
                if (currentMode == mode) {
                    showModeStateHint(mode);
                }
            } else if (function == 2) {
                getAllModeInfo();
                updateModeUI(mode);
            }
        } else {
            if (function == 0) {
                updateInductorLampMesh(mode, inductorLampMesh);
                updateModeData(mode, inductorLampMesh);
                unSubscribe(requestTimeOutSubscription);
                dismissLoading();
            } else if (function == 2) {
                updateModeUI(mode);
                // A confirmed switch to manual is followed by the on/off command chosen in
                // prepareDeviceMode; that command starts its own timeout, so the spinner stays up.
                if (mode == 0) {
                    if (isOpenLight) {
                        int light = rlManualBrightness.getProcess() == 0 ? 20 : rlManualBrightness.getProcess();
                        setManualModeParm((byte) 1, light, rlManualColorTemp.getProcess(), true);
                    } else {
                        setManualModeParm((byte) 0, rlManualBrightness.getProcess(), rlManualColorTemp.getProcess(), true);
                    }
                } else {
                    unSubscribe(requestTimeOutSubscription);
                    dismissLoading();
                }
            }
            showModeStateHint(mode);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (isFinishing()) return;
        // Status reports are ignored unless they belong to this device or a group member.
        if (event == null || !isContainDevice(event.getMeshAddress())) {
            return;
        }
        setDeviceOnLineStatusView(event.getMeshAddress(), event.isConnected(), event.isGateway());
        // In confirmed manual mode, a status report for the device counts as the answer to the
        // pending request.
        if (lastMode == 0 && currentMode == 0) {
            unSubscribe(requestTimeOutSubscription);
            dismissLoading();
        }

        if (event.isConnected()) {
            int brightness = event.getBrightness();
            // A connected report's brightness refreshes the header; updateDeviceStatus chooses its
            // on or off look from this value.
            mDeviceInfo.setLightBrightness(brightness);
            updateDeviceStatus(brightness);
            showModeStateHint(currentMode);
        }
    }

    /**
     * Scans the member list for groups, or compares with the single device's address. Addresses
     * are parsed as decimal integers.
     */
    private boolean isContainDevice(int meshAddress) {
        if (mDeviceInfo != null) {
            if (mDeviceInfo.isGroup()) {
                for (DevicelistInfo.DeviceInfo deviceInfo : mGroupDeviceList) {
                    if (deviceInfo.getMeshAddress() != null &&
                            Integer.parseInt(deviceInfo.getMeshAddress()) == meshAddress) {
                        return true;
                    }
                }
            } else if (mDeviceInfo.getMeshAddress() != null
                    && Integer.parseInt(mDeviceInfo.getMeshAddress()) == meshAddress) {
                return true;
            }
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMeshDeviceTimeEvent(GetMeshDeviceTime time) {
        if (null == time) {
            return;
        }
        mDeviceTime = time.getTime();
        // The clock restarts from the new value instead of stacking a second ticking runnable.
        handler.removeCallbacks(deviceTimeRunnable);
        handler.post(deviceTimeRunnable);
        Date date = new Date();
        // Local seconds since midnight; for example, 10:00:05 gives (10*60+0)*60+5 = 36005.
        int currentTime = (DateUtils.getHour(date) * 60 + DateUtils.getMinute(date)) * 60 + DateUtils.getSecond(date);
        Logger.e(TAG + "---currentTime = " + currentTime + ", event.getTime() = " + time.getTime());
        // Only a lamp more than 5 s behind triggers a resync (phone 36010, lamp 36000 gives 10 >
        // 5). A lamp ahead of the phone gives a negative difference and is left as is. The resync
        // repeats the write-then-read cycle until the drift is small.
        if (currentTime - time.getTime() > 5) {
            Logger.e(TAG + "---同步时间失败---");
            syncTimeToDevice();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        if (null == event || TextUtils.isEmpty(event.getDeviceName())) {
            return;
        }
        tvDeviceName.setText(event.getDeviceName());
    }

    public void updateDeviceStatus(int brightness) {
        // Each MeshUtil.getResource call picks one of two values from the brightness, for the
        // status bar, background, status text and lamp image.
        StatusBarUtils.setColor(this, MeshUtil.getResource(brightness, 5348860, 4476518), 0);
        llyInductorLampBg.setBackgroundResource(MeshUtil.getResource(brightness, R.drawable.socket_on_bg, R.drawable.socket_off_bg));
        tvInductorLampStatus.setText(getString(MeshUtil.getResource(brightness, R.string.common_mix_455, R.string.common_mix_490)));
        int deviceImage = MeshUtil.getResource(brightness, R.drawable.inductor_lamp_open_sryaa2, R.drawable.inductor_lamp_close_sryaa2);
        // One product number gets its own pair of lamp images.
        if (mDeviceInfo.getProductNum().equalsIgnoreCase("SRCAA225WW35")) {
            deviceImage = MeshUtil.getResource(brightness, R.drawable.inductor_lamp_open_srcaa2, R.drawable.inductor_lamp_close_srcaa2);
        }
        ivInductorLamp.setImageDrawable(ContextCompat.getDrawable(this, deviceImage));
    }

    private void updateManualModeUI(InductorLampMesh inductorLampMesh) {
        // The on/off look is applied only in confirmed manual mode with no switch pending. The
        // sliders always take the reported brightness and color temperature.
        if (lastMode == 0 && currentMode == 0) {
            manualModeSwitch.setLoadingComplete(inductorLampMesh.getStatus() == 1);
            isOpenLight = inductorLampMesh.getStatus() == 1;
            llyManualParameter.setVisibility(inductorLampMesh.getStatus() == 1 ? View.VISIBLE : View.GONE);
            llyManualModeBg.setSelected(inductorLampMesh.getStatus() == 1);
        }
        rlManualBrightness.setProgress(inductorLampMesh.getBrightness());
        rlManualColorTemp.setProgress(inductorLampMesh.getColorTemp());
    }

    /**
     * Renders the device clock and then reschedules itself every second. For example, 49530 gives
     * hour 13, minute 45 and second 30, so it shows 01:45:30 PM. Hour 12 stays 12 PM, and hour 0
     * shows 00 AM.
     */
    private Runnable deviceTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // A value of 0 or below stops the ticking.
            if (mDeviceTime > 0) {
                int hour = (mDeviceTime % 86400) / 3600;
                int minute = (mDeviceTime % 3600) / 60;
                int second = mDeviceTime % 60;
                String amPm = "";
                if (hour >= 12) {
                    amPm = "PM";
                    if (hour > 12) {
                        hour = hour - 12;
                    }
                } else {
                    amPm = "AM";
                }
                String strHour = String.valueOf(hour).length() == 1 ? "0" + hour : String.valueOf(hour);
                String strMinute = String.valueOf(minute).length() == 1 ? "0" + minute : String.valueOf(minute);
                String strSecond = String.valueOf(second).length() == 1 ? "0" + second : String.valueOf(second);
                tvDeviceTime.setText(DateUtils.getCurrentMonthDay() + " " + strHour + ":" + strMinute + ":" + strSecond + " " + amPm);
                mDeviceTime++;
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * In manual mode, a hint is shown when the lamp brightness is above 0; otherwise the text is
     * cleared. Other modes read the cached parameters of the confirmed mode and show their
     * start-end window only when MeshUtil.prepareTimer accepts the times.
     */
    private void showModeStateHint(int function) {
        String hint = "";
        if (function == 0) {
            hint = mDeviceInfo.getLightBrightness() > 0 ? getString(R.string.common_mix_489) : hint;
            tvInductorLampStatus2.setText(hint);
        } else {
            InductorLampMesh inductorLampMesh = foundInductorLampMesh(lastMode);
            if (inductorLampMesh != null) {
                boolean isOpenTimer = MeshUtil.prepareTimer(inductorLampMesh.getStartHour(), inductorLampMesh.getStartMin(), inductorLampMesh.getEndHour(), inductorLampMesh.getEndMin());
                if (isOpenTimer) {
                    String timeHint = MeshUtil.getTimeText(this, inductorLampMesh.getStartHour(), inductorLampMesh.getStartMin()) + "-" + MeshUtil.getTimeText(this, inductorLampMesh.getEndHour(), inductorLampMesh.getEndMin());
                    switch (function) {
                        case 1:
                            hint = getString(R.string.common_mix_488);
                            break;
                        case 2:
                            hint = getString(R.string.common_mix_336);
                            break;
                        case 3:
                            hint += "," + getString(R.string.common_mix_186);
                            break;
                    }
                    tvInductorLampStatus2.setText(timeHint + " " + hint);
                }
            }
        }
    }

    /**
     * Linear search of the cache by mode that returns the first match, or null when the mode has
     * not been cached.
     */
    private InductorLampMesh foundInductorLampMesh(int function) {
        Iterator<InductorLampMesh> it = mInductorLampMeshList.iterator();
        InductorLampMesh inductorLampMesh;
        while (it.hasNext()) {
            inductorLampMesh = it.next();
            if (inductorLampMesh.getMode() == function) {
                return inductorLampMesh;
            }
        }
        return null;
    }

    /**
     * Copies every reported field into the cached entry, and does nothing when the mode is not
     * cached.
     */
    private void updateInductorLampMesh(int function, InductorLampMesh inductorLampMesh) {
        InductorLampMesh tempInductorLampMesh = foundInductorLampMesh(function);
        if (tempInductorLampMesh != null) {
            tempInductorLampMesh.setStatus(inductorLampMesh.getStatus());
            tempInductorLampMesh.setStartHour(inductorLampMesh.getStartHour());
            tempInductorLampMesh.setStartMin(inductorLampMesh.getStartMin());
            tempInductorLampMesh.setEndHour(inductorLampMesh.getEndHour());
            tempInductorLampMesh.setEndMin(inductorLampMesh.getEndMin());
            tempInductorLampMesh.setDelay(inductorLampMesh.getDelay());
            tempInductorLampMesh.setBrightness(inductorLampMesh.getBrightness());
            tempInductorLampMesh.setColorTemp(inductorLampMesh.getColorTemp());
        }
    }

    @Override
    public void onDestroy() {
        // Stops the clock, releases the mode views and cancels all pending timers before the base
        // teardown.
        handler.removeCallbacks(deviceTimeRunnable);
        if (null != autoModeView) {
            autoModeView.setDestroy();
        }
        if (null != microLightModeView) {
            microLightModeView.setDestroy();
        }
        if (null != timingModeView) {
            timingModeView.setDestroy();
        }

        unSubscribe(delayCurrentModeSubscription);
        unSubscribe(delaySomeModeSubscription);
        unSubscribe(requestTimeOutSubscription);
        super.onDestroy();
    }

    /**
     * Returning true consumes the touch, so the sliders cannot be dragged while
     * HomeUtil.isControllable rejects the device.
     */
    private View.OnTouchListener seekBarTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return !HomeUtil.isControllable(mDeviceInfo, InductorLampActivity.this);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshDeviceEvent meshDeviceEvent) {
        // Only offline reports are acted on here; online reports come through OnlineStatusEvent.
        DeviceInfo deviceInfo = meshDeviceEvent.getDeviceEvent().getArgs();
        LogUtil.e("=MeshDeviceEvent=" + mDeviceInfo.getMeshAddress() + "===" + deviceInfo.meshAddress + "==" + deviceInfo.status);
        if (!checkCurrentDevice(deviceInfo.meshAddress)) {
            return;
        }
        // status 4 marks the device as offline
        if (deviceInfo.status == 4) {
            setDeviceOnLineStatusView(deviceInfo.meshAddress, false, false);
        }
    }

    /**
     * Returns the first online group member in the HashMap's unspecified iteration order, or
     * mDeviceInfo when it is not a group or no member is online.
     */
    public DevicelistInfo.DeviceInfo getGroupOrDeviceInfo() {
        if (mDeviceInfo.isGroup()) {
            for (Integer meshAddr : groupDeviceMap.keySet()) {
                if (groupDeviceMap.get(meshAddr).isDeviceOnLine()) {
                    return groupDeviceMap.get(meshAddr);
                }
            }
        }
        return mDeviceInfo;
    }

    /**
     * For groups, membership is checked against groupDeviceMap, so members without a mesh address
     * never match.
     */
    public boolean checkCurrentDevice(int meshAddress) {
        if (mDeviceInfo.isGroup()) {
            return groupDeviceMap.containsKey(meshAddress);
        } else {
            int queryMeshAddr = Integer.parseInt(mDeviceInfo.getMeshAddress());
            return queryMeshAddr == meshAddress;
        }
    }

    /**
     * A gateway report changes the gateway flag only while the phone has a network, and a
     * Bluetooth report changes the Bluetooth flag only while the adapter is enabled. A disconnect
     * seen while the local link is down therefore changes nothing. The dialog is then shown or
     * hidden from the combined flags.
     */
    private void setDeviceOnLineStatusView(int meshAddress, boolean connected, boolean gateway) {
        // This is null for non-members and is only used in the group branch after the containsKey
        // check.
        DevicelistInfo.DeviceInfo deviceInfo = groupDeviceMap.get(meshAddress);
        if (!mDeviceInfo.isGroup()) {
            if (mDeviceInfo.getMeshAddress().equals(String.valueOf(meshAddress))) {
                if (gateway) {
                    boolean isNetConnected = NetUtils.isNetworkConnected();
                    if (isNetConnected) {
                        mDeviceInfo.setGatewayOnLine(connected);
                    }
                } else {
                    boolean isBlueConnected = BluetoothManager.isBluetoothEnabled();
                    if (isBlueConnected) {
                        mDeviceInfo.setDeviceOnLine(connected);
                    }
                }
                showOfflineHelpDialog(mDeviceInfo.isDeviceOnLine() || mDeviceInfo.isGatewayOnLine());
            }
        } else if (groupDeviceMap.containsKey(meshAddress)) {
            if (gateway) {
                boolean isNetConnected = NetUtils.isNetworkConnected();
                if (isNetConnected) {
                    deviceInfo.setGatewayOnLine(connected);
                }
            } else {
                boolean isBlueConnected = BluetoothManager.isBluetoothEnabled();
                if (isBlueConnected) {
                    deviceInfo.setDeviceOnLine(connected);
                }
            }
            // A group counts as reachable when any member is online by either path.
            boolean isContainsOnLineDevice = false;
            for (Integer key : groupDeviceMap.keySet()) {
                DevicelistInfo.DeviceInfo tempGroupInfo = groupDeviceMap.get(key);
                if (tempGroupInfo.isDeviceOnLine() || tempGroupInfo.isGatewayOnLine()) {
                    isContainsOnLineDevice = true;
                    break;
                }
            }
            showOfflineHelpDialog(isContainsOnLineDevice);
        }
    }

    // 设备离线提示
    private synchronized void showOfflineHelpDialog(boolean connected) {
        // When connectivity returns while the dialog is up, the dialog is cancelled and the
        // current mode is re-read to refresh the screen.
        if (connected) {
            if (null != mOfflineHelpDialog && mOfflineHelpDialog.isShowing()) {
                mOfflineHelpDialog.cancel();
                getCurrentMode();
            }
        } else {
            if (null == mOfflineHelpDialog) {
                // Created once; confirming closes this activity.
                mOfflineHelpDialog = new CommonCenterDialog3(this, new CommonCenterDialog3.OnClickListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        AppManager.getAppManager().finishActivity(InductorLampActivity.class);
                    }
                });
                // 监听Key Down
                mOfflineHelpDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Back closes both the dialog and the activity. Returning false still lets
                        // the dialog's default key handling run.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            if (mOfflineHelpDialog.isShowing()) {
                                mOfflineHelpDialog.cancel();
                                AppManager.getAppManager().finishActivity(InductorLampActivity.class);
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
        if (isFinishing()) {
            return;
        }
        // Losing the network cuts the gateway path, so only the Bluetooth flags decide whether the
        // screen stays usable. For a group, one member online by Bluetooth keeps the dialog
        // hidden.
        if (!event.isNetWorkStatus()) {
            boolean online = false;
            if (mDeviceInfo.isGroup()) {
                for (Integer key : groupDeviceMap.keySet()) {
                    DevicelistInfo.DeviceInfo tempGroupInfo = groupDeviceMap.get(key);
                    if (tempGroupInfo.isDeviceOnLine()) {
                        online = true;
                        break;
                    }
                }
                if (!online) {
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
        // With Bluetooth off, the screen stays usable only through the gateway. Only mDeviceInfo's
        // gateway flag is checked, including for groups.
        if (event.getBlueState() == BluetoothAdapter.STATE_OFF && !mDeviceInfo.isGatewayOnLine()) {
            showOfflineHelpDialog(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gatewayMeshListEvent(GatewayMeshListEvent event) {
        if (isFinishing()) {
            return;
        }
        // The gateway reports a batch of statuses. Each one is handled like a single
        // OnlineStatusEvent, so entries for other devices are filtered out there.
        List<OnlineStatusEvent> meshList = event.meshList;
        if (meshList != null) {
            for (int i = 0; i < meshList.size(); i++) {
                OnlineStatusEvent onlineStatusEvent = meshList.get(i);
                if (null != onlineStatusEvent) {
                    onlineStatusEvent(onlineStatusEvent);
                }
            }
        }
    }
}
