/*
 * Shows and edits a smart panel's countdown: one delay, plus a per-row flag for each bound device
 * or group that says whether the countdown acts on it. init reads the panel's
 * SmartPanelConfigInfo, creates one countdown fragment chosen by PanelType, and fills
 * mCountdownInfoConfigList, which the RecyclerView adapter shares. A new time or a row toggle is
 * handed to that fragment. updateCountdownInfo or updateCountdownTime then writes the change into
 * the config and uploads it. An 8-second timer from addTimeOutHandle reports failure unless a
 * successful upload cancels it first. mSwitchIds differs from oldSwitchIds while a row toggle is
 * unconfirmed, and EventBus status events keep the rows' online flags current.
 */
package cn.welnovel.lhzm.ui.activity.mesh.panel;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;
import cn.welnovel.lhzm.adapter.mesh.SmartPanelCountdownAdapter;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.mesh.MeshUtil;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.SmartPanelConfigInfo;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelSendCodeClient;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelUtil;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.api.wicom.panel.PanelSwitchClient;
import cn.welnovel.lhzm.bean.CountdownInfoConfig;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.enums.PanelType;
import cn.welnovel.lhzm.event.MeshDeviceEvent;
import cn.welnovel.lhzm.event.NetWorkChangEvent;
import cn.welnovel.lhzm.event.OnlineStatusEvent;
import cn.welnovel.lhzm.manger.DeviceInfoManager;
import cn.welnovel.lhzm.manger.ThreadPoolManager;
import cn.welnovel.lhzm.ui.fragment.panel.CommonPanelCountdownFragment;
import cn.welnovel.lhzm.ui.fragment.panel.LPWPanelCountdownFragment;
import cn.welnovel.lhzm.ui.fragment.panel.WiComPanelCountdownFragment;
import cn.welnovel.lhzm.ui.fragment.panel.XinchipPanelCountdownFragment;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.widget.CountdownPopupView;
import cn.welnovel.lhzm.widget.SettingDeviceButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseFragment;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.orhanobut.logger.Logger;
import com.telink.bluetooth.light.DeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SmartPanelCountdownActivity extends PanelBaseActivity {


    private static final String TAG = SmartPanelCountdownActivity.class.getSimpleName();

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_count_down_time)
    TextView tvCountDownTime;
    @BindView(R.id.device_recyclerView)
    RecyclerView deviceRecyclerView;
    @BindView(R.id.set_count_down_btn)
    RelativeLayout setCountDownBtn;
    private SmartPanelCountdownAdapter mCountdownAdapter;

    /**
     * Panel config taken from the bundle. It is edited in place and uploaded whole by
     * setDeviceConfigItem, so every change must be written here before that call.
     */
    private SmartPanelConfigInfo mSmartPanelConfigInfo;
    /**
     * Working countdown. When the config had none, initData creates a default one that goes back
     * into the config only when an update method calls setCountdown.
     */
    private SmartPanelConfigInfo.Countdown mCountdown;
    private CommonPanelCountdownFragment mCommonPanelFragment;
    private LPWPanelCountdownFragment mLPWPanelFragment;
    private WiComPanelCountdownFragment mWiComPanelFragment;
    private XinchipPanelCountdownFragment mXinchipPanelFragment;
    /**
     * Selected hours and minutes. They start from the stored delay and are replaced by the popup's
     * choice, and every fragment call and update method uses them rather than mCountdown's delay.
     */
    private int mHour;
    private int mMinute;
    /**
     * Combined switch value built by SmartPanelUtil.setExecuteSwitchId. It differs from
     * oldSwitchIds only between setSwitchIds and a successful upload, which is how setFailed tells
     * a pending row toggle from a pending time change.
     */
    public int mSwitchIds;
    public int oldSwitchIds;
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private CountdownPopupView countdownPopupView;
    /**
     * Fifteen minutes in seconds, 900, used when the config has no countdown; initData turns it
     * into mHour 0 and mMinute 900 / 60 = 15.
     */
    private static final int DEFAULT_COUNT_DOWN_TIME = 15 * 60;

    public List<CountdownInfoConfig> mCountdownInfoConfigList = new ArrayList<>();
    /**
     * Index of the row whose toggle was tapped last; notifyData, setFailed, setSwitchIds and
     * updateCountdownInfo all act on this row.
     */
    private int mSelectPos;
    public boolean isOnItemChild;
    public boolean isSetSigleDevice;
    /**
     * Stays COMMON when no device info is present. It decides which fragment is created and which
     * fragment every later call goes to.
     */
    protected PanelType lampType = PanelType.COMMON;

    /**
     * Pending 8-second failure timer, cancelled by a successful upload and in onDestroy.
     */
    public Subscription timeOutSubscription;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Without a bundle the config stays null, so initData builds no rows and the empty view is
        // shown.
        if (bundle != null) {
            mSmartPanelConfigInfo = (SmartPanelConfigInfo) bundle.getSerializable("SmartPanelConfigInfo");
        }
    }


    @Override
    protected int getViewId() {
        return R.layout.activity_smart_panel_countdown;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(getString(R.string.switch010));
        // lampType must be known before initFragment and initData, because both branch on it.
        if (mDeviceInfo != null) {
            lampType = SmartPanelUtil.getType(mDeviceInfo);
        }
        initFragment();
        // initData runs before the adapter exists, so the synchronous switch-info path fills the
        // list without any notify. The pool-thread path posts back later and checks the adapter
        // for null.
        initData();
        deviceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCountdownAdapter = new SmartPanelCountdownAdapter(mCountdownInfoConfigList);
        // setEmpty needs the adapter, so it must follow the adapter's creation.
        setEmpty();
        deviceRecyclerView.setAdapter(mCountdownAdapter);
        mCountdownAdapter.setOnItemChildClickListener(positionChild);
    }

    /**
     * Creates only the fragment that matches lampType and keeps it in its own field; the other
     * three fields stay null. Every call site picks its fragment with the same lampType checks. A
     * lampType outside the four known values adds no fragment.
     */
    private void initFragment() {
        BaseFragment fragment = null;
        Bundle bundle = new Bundle();
        bundle.putSerializable("device_info", mDeviceInfo);
        if (lampType == PanelType.COMMON) {
            mCommonPanelFragment = new CommonPanelCountdownFragment();
            mCommonPanelFragment.setArguments(bundle);
            fragment = mCommonPanelFragment;
        } else if (lampType == PanelType.LPW) {
            mLPWPanelFragment = new LPWPanelCountdownFragment();
            mLPWPanelFragment.setArguments(bundle);
            fragment = mLPWPanelFragment;
        } else if (lampType == PanelType.WICOM) {
            mWiComPanelFragment = new WiComPanelCountdownFragment();
            mWiComPanelFragment.setArguments(bundle);
            fragment = mWiComPanelFragment;
        } else if (lampType == PanelType.XINCHIP) {
            mXinchipPanelFragment = new XinchipPanelCountdownFragment();
            mXinchipPanelFragment.setArguments(bundle);
            fragment = mXinchipPanelFragment;
        }
        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            int panelCountdownFragmentId = R.id.panel_countdown_fragment_content;
            transaction.replace(panelCountdownFragmentId, fragment);
            transaction.commit();
        }
    }

    /**
     * Splits the delay into hours and minutes. For example, 5400 s gives mHour 5400 / 3600 = 1 and
     * mMinute (5400 / 60) % 60 = 30; hours are not capped. It then shows the formatted delay and
     * builds the rows.
     */
    private void initData() {
        if (mSmartPanelConfigInfo != null) {
            mCountdown = mSmartPanelConfigInfo.getCountdown();
            if (mCountdown == null) {
                mCountdown = new SmartPanelConfigInfo.Countdown();
                mCountdown.setDelay(DEFAULT_COUNT_DOWN_TIME);
                mHour = 0;
                mMinute = DEFAULT_COUNT_DOWN_TIME / 60;
            } else {
                mHour = mCountdown.getDelay() / 3600;
                mMinute = (mCountdown.getDelay() / 60) % 60;
            }
            String mCountdownTime = MeshUtil.getCountdownShow(mCountdown.getDelay());
            tvCountDownTime.setText(mCountdownTime);
            // XINCHIP panels list devices from the current home device list, while the other types
            // list the config's switch info.
            if (lampType == PanelType.XINCHIP) {
                getWicomSigmeshDeviceList();
            } else {
                getBoundDeivceList();
            }
        }
    }

    /**
     * Builds one row per device or group in the current home list that has a room code and passes
     * HomeUtil.isXinchipBindDevices. A row is keyed by device code, or by small group code for a
     * group, and takes its execute flag from the countdown entry whose bound device code matches
     * it case-insensitively.
     */
    private void getWicomSigmeshDeviceList() {
        // The rows are built on a pool thread into a local list. Adding them and the adapter
        // refresh are posted back to the UI thread.
        mCountdownInfoConfigList.clear();
        ThreadPoolManager.getInstance().execute(() -> {
            List<CountdownInfoConfig> configList = new ArrayList<>();
            List<DeviceListMultipleItem> list = DeviceInfoManager.getInstance().getCurrentAllDevicesWithGroup();
            for (DeviceListMultipleItem item : list) {
                DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
                if (TextUtils.isEmpty(deviceInfo.getRoomCode())) {
                    continue;
                }
                if (!HomeUtil.isXinchipBindDevices(deviceInfo.getConnectModel(), deviceInfo.getProductType(), deviceInfo.getSeriesCategory())) {
                    continue;
                }
                CountdownInfoConfig countdownInfoConfig = new CountdownInfoConfig();
                countdownInfoConfig.setDeviceName(deviceInfo.getDeviceName());
                countdownInfoConfig.setRoomName(deviceInfo.getRoomName());
                countdownInfoConfig.setMac(deviceInfo.getDeviceMac());
                countdownInfoConfig.setConnectModel(deviceInfo.getConnectModel());
                countdownInfoConfig.setProductType(deviceInfo.getProductType());
                countdownInfoConfig.setSeriesCategory(deviceInfo.getSeriesCategory());
                countdownInfoConfig.setSigmeshAddress(deviceInfo.getSigmeshAddress());
                // A single device copies its own online flags. A group collects member MACs in
                // lower case and member sigmesh addresses, skipping empty ones, and counts as
                // online when its online lists are non-empty.
                if (!deviceInfo.isGroup()) {
                    countdownInfoConfig.setGroup(false);
                    countdownInfoConfig.setDeviceCode(deviceInfo.getDeviceCode());
                    countdownInfoConfig.setGatewayOnLine(deviceInfo.isGatewayOnLine());
                    countdownInfoConfig.setDeviceOnLine(deviceInfo.isDeviceOnLine());
                } else {
                    ArrayList<DeviceListMultipleItem> items = HomeUtil.getDevicesByGroupcode(deviceInfo.getSmallGroupCode());
                    List<String> macs = new ArrayList<>();
                    List<String> sigmeshs = new ArrayList<>();

                    for (DeviceListMultipleItem smallItem : items) {
                        if (!StringUtil.isEmpty(smallItem.getDeviceInfo().getDeviceMac())) {
                            macs.add(smallItem.getDeviceInfo().getDeviceMac().toLowerCase());
                        }
                        if (!StringUtil.isEmpty(smallItem.getDeviceInfo().getSigmeshAddress())) {
                            sigmeshs.add(smallItem.getDeviceInfo().getSigmeshAddress());
                        }
                    }
                    countdownInfoConfig.setGroupDeviceMacs(macs);
                    countdownInfoConfig.setGroupDeviceSigmesh(sigmeshs);
                    countdownInfoConfig.setGroup(true);
                    countdownInfoConfig.setDeviceCode(deviceInfo.getSmallGroupCode());
                    countdownInfoConfig.setGatewayOnlineAddress(deviceInfo.getGatewayOnlineDevice());
                    countdownInfoConfig.setGatewayOnLine(deviceInfo.getGatewayOnlineDevice().size() > 0);
                    countdownInfoConfig.setDeviceOnLine(deviceInfo.getGroupOnlineDevice().size() > 0);
                    countdownInfoConfig.setGroupOnlineAddress(deviceInfo.getGroupOnlineDevice());
                }
                // Reads the config's own countdown rather than mCountdown, so when the config had
                // no countdown every row starts without an execute flag.
                SmartPanelConfigInfo.Countdown countdown = mSmartPanelConfigInfo.getCountdown();
                if (countdown != null && !ListUtil.isEmpty(countdown.getCountDownInfo())) {
                    for (SmartPanelConfigInfo.Countdown.CountdownInfo info : countdown.getCountDownInfo()) {
                        if (StringUtil.isEmpty(info.getBoundDeviceCode())) {
                            continue;
                        }
                        if (info.getBoundDeviceCode().equalsIgnoreCase(countdownInfoConfig.getDeviceCode())) {
                            countdownInfoConfig.setExecute(info.getIsExecute());
                            break;
                        }
                    }
                }
                LogUtil.e("countdownInfoConfig:" + countdownInfoConfig);
                configList.add(countdownInfoConfig);
            }
            runOnUiThread(() -> {
                mCountdownInfoConfigList.addAll(configList);
                if (mCountdownAdapter != null)
                    mCountdownAdapter.notifyDataSetChanged();
            });
        });
    }

    /**
     * Builds rows synchronously from the config's switch info and skips entries without a room
     * code. Nothing is added when the switch info list is empty.
     */
    private void getBoundDeivceList() {
        if (!ListUtil.isEmpty(mSmartPanelConfigInfo.getSwitchInfo())) {
            List<SmartPanelConfigInfo.SwitchInfo> switchInfoList = mSmartPanelConfigInfo.getSwitchInfo();
            List<CountdownInfoConfig> countdownInfoConfigList = new ArrayList<>();
            List<SmartPanelConfigInfo.Countdown.CountdownInfo> countdownInfoList = null;
            // Folds every stored entry's execute flag into mSwitchIds, starting from the field's
            // initial 0. It copies the result into oldSwitchIds so that no toggle reads as pending
            // at start.
            if (mCountdown != null) {
                countdownInfoList = mCountdown.getCountDownInfo();
                //初始化界面UI switch_info_key
                if (!ListUtil.isEmpty(countdownInfoList)) {
                    for (SmartPanelConfigInfo.Countdown.CountdownInfo info : countdownInfoList) {
                        int switchInfo_key = info.getSwitchInfo_key();
                        int mExecuteSwitchId = SmartPanelUtil.setExecuteSwitchId(info.getIsExecute(), mSwitchIds, switchInfo_key);
                        mSwitchIds = mExecuteSwitchId;
                        oldSwitchIds = mExecuteSwitchId;
                    }
                }
            }
            for (SmartPanelConfigInfo.SwitchInfo switchInfo : switchInfoList) {
                Logger.d("--switchInfo = " + switchInfo);
                if (TextUtils.isEmpty(switchInfo.getRoomCode())) {
                    continue;
                }
                CountdownInfoConfig countdownInfoConfig = new CountdownInfoConfig();
                countdownInfoConfig.setDeviceName(switchInfo.getDeviceName());
                countdownInfoConfig.setRoomName(switchInfo.getRoomName());
                countdownInfoConfig.setMeshAddress(switchInfo.getMeshAddress());
                countdownInfoConfig.setMac(switchInfo.getMac());
                int switchInfo_key = switchInfo.getKey();
                countdownInfoConfig.setSwitchInfo_key(switchInfo_key);
                // An empty device code marks the switch entry as a group, and
                // SmartPanelUtil.getGroupOnlineAddress fills in the row's online state.
                if (TextUtils.isEmpty(switchInfo.getDeviceCode())) {
                    countdownInfoConfig.setGroup(true);
                    SmartPanelUtil.getGroupOnlineAddress(countdownInfoConfig, switchInfo);
                } else {
                    countdownInfoConfig.setGroup(false);
                    countdownInfoConfig.setGatewayOnLine(switchInfo.isGatewayOnLine());
                    countdownInfoConfig.setDeviceOnLine(switchInfo.isDeviceOnLine());
                }
                // The first countdown entry with the same switch key sets the execute flag; rows
                // with no match keep the default.
                if (!ListUtil.isEmpty(countdownInfoList)) {
                    for (SmartPanelConfigInfo.Countdown.CountdownInfo info : countdownInfoList) {
                        int switchInfo_key1 = info.getSwitchInfo_key();
                        if (switchInfo_key1 == switchInfo_key) {
                            countdownInfoConfig.setExecute(info.getIsExecute());
                            break;
                        }
                    }
                }
                countdownInfoConfigList.add(countdownInfoConfig);
            }
            mCountdownInfoConfigList.addAll(countdownInfoConfigList);
        }
    }

    /**
     * Runs after an upload succeeds. It flips the tapped row's flag only when isSetSigleDevice and
     * isOnItemChild are both set and mSelectPos is still in range. The row therefore changes only
     * once the server has the new config.
     */
    private void notifyData() {
        if (isSetSigleDevice && isOnItemChild && mSelectPos < mCountdownInfoConfigList.size()) {
            CountdownInfoConfig countdownInfoConfig = mCountdownInfoConfigList.get(mSelectPos);
            countdownInfoConfig.setExecute(!countdownInfoConfig.isExecute());
            mCountdownAdapter.notifyItemChanged(mSelectPos);
        }
    }

    /**
     * Empty-list view. Its button opens SmartPanelConfigActivity with the current config and
     * closes this screen.
     */
    private void setEmpty() {
        View view = View.inflate(this, R.layout.empty_scene_set, null);
        TextView textView = view.findViewById(R.id.empty_btn);
        updateUI(textView, getString(R.string.switch022));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("SmartPanelConfigInfo", mSmartPanelConfigInfo);
                startActivity(bundle, SmartPanelConfigActivity.class);
                quit();
            }
        });
        mCountdownAdapter.setEmptyView(view);
    }

    private void updateUI(TextView textView, String string) {
        // The two-argument fromHtml with FROM_HTML_MODE_COMPACT exists from API 24 (N); older
        // versions use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(string, Html.FROM_HTML_MODE_COMPACT));
        } else {
            textView.setText(Html.fromHtml(string));
        }
    }

    private void quit() {
        onBackPressed();
    }

    /**
     * Creates the popup once and reuses it, resetting both wheels to mHour and mMinute on every
     * open. On confirm it stores the new time, updates the label at once, shows loading and hands
     * the time to the fragment for this panel type.
     */
    private void initOpenTimePopupView(View view) {
        if (countdownPopupView == null) {
            countdownPopupView = new CountdownPopupView(this);
            countdownPopupView.setOnClickListener(new CountdownPopupView.OnClickListener() {
                @Override
                public void onClick(int hour, int minute) {
                    if (mHour != hour || mMinute != minute) {
                    }
                    mHour = hour;
                    mMinute = minute;
                    // The label changes before any reply arrives. If the timeout fires with no
                    // toggle pending, setFailed resets it from mCountdown's delay.
                    String mCountdownTime = MeshUtil.getCountdownShow(mHour, mMinute);
                    tvCountDownTime.setText(mCountdownTime);
                    Logger.d("--initOpenTimePopupView--hour = " + hour + ", minute = " + minute);
                    showLoading();
                    if (lampType == PanelType.COMMON) {
                        mCommonPanelFragment.setCountdown(mHour, mMinute);
                    } else if (lampType == PanelType.LPW) {
                        mLPWPanelFragment.setCountdownTime(mHour, mMinute);
                    } else if (lampType == PanelType.WICOM) {
                        mWiComPanelFragment.setCountdown(mHour, mMinute);
                    } else if (lampType == PanelType.XINCHIP) {
                        mXinchipPanelFragment.setCountdown(mHour, mMinute);
                    }
                }
            });
        }
        countdownPopupView.notifyHourWheelView(mHour);
        countdownPopupView.notifyMinuteWheelView(mMinute);
        countdownPopupView.showPop(view);
    }

    @Override
    public void onBackPressed() {
        // Removes this activity from the AppManager stack, then runs the normal back handling. The
        // toolbar back button and the empty view both go through here.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @OnClick({R.id.toolbar_back, R.id.set_count_down_btn})
    public void UIClick(View view) {
        // The toolbar back button behaves like system back. The countdown button opens the time
        // popup, anchored on itself.
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.set_count_down_btn:
                initOpenTimePopupView(view);
                break;
        }
    }

    private BaseQuickAdapter.OnItemChildClickListener positionChild = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
            switch (view.getId()) {
                case R.id.positioning_btn:
                    // Locating needs the device or its gateway online; otherwise a toast is shown
                    // and no command is sent.
                    CountdownInfoConfig countdownInfoConfig = mCountdownInfoConfigList.get(position);
                    boolean isOnline = countdownInfoConfig.isDeviceOnLine() || countdownInfoConfig.isGatewayOnLine();
                    if (!isOnline) {
                        showToast(R.string.common_mix_142);
                        break;
                    }
                    // The row is marked as locating before the command goes out.
                    setPostion(countdownInfoConfig, position);
                    // WICOM panels locate by MAC. XINCHIP rows branch on connect model: WiCom
                    // lamps use the MAC, and sigmesh lamps select the node (with its group flag)
                    // before setLocation, while other models get no command. Every other panel
                    // type sends a mesh locate with the mesh address and both online flags.
                    if (lampType == PanelType.WICOM) {
                        PanelSwitchClient.getInstance().setLocation(countdownInfoConfig.getMac());
                    } else if (lampType == PanelType.XINCHIP) {
                        if (HomeUtil.isWicomLamp(countdownInfoConfig.getConnectModel())) {
                            PanelSwitchClient.getInstance().setLocation(countdownInfoConfig.getMac());
                        } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(countdownInfoConfig.getConnectModel())) {
                            SigmeshUtils.setNode(countdownInfoConfig.getSigmeshAddress(), countdownInfoConfig.isGroup());
                            SigmeshClient.getInstance().setLocation();
                        }
                    } else {
                        SmartPanelSendCodeClient.getInstance().findLightLocation(countdownInfoConfig.getMeshAddress(), countdownInfoConfig.isDeviceOnLine(), countdownInfoConfig.isGatewayOnLine());
                    }
                    break;
                case R.id.switch_count_down:
                    // A toggle needs a nonzero delay. With no config, mCountdown is null and this
                    // toast is shown.
                    if (mCountdown == null || mCountdown.getDelay() == 0) {
                        showToast(R.string.switch040);
                        return;
                    }
                    // mSelectPos must be set before setSwitchIds, which reads it. The button's
                    // spinner starts here and the row itself is not flipped yet.
                    isOnItemChild = true;
                    mSelectPos = position;
                    SettingDeviceButton buttonView = (SettingDeviceButton) view;
                    buttonView.setLoadingStart();
                    setSwitchIds();
                    final CountdownInfoConfig currentInfo = mCountdownInfoConfigList.get(position);
                    // COMMON panels send the time through setCountdown only, while the other types
                    // also pass the tapped row.
                    if (lampType == PanelType.COMMON) {
                        mCommonPanelFragment.setCountdown(mHour, mMinute);
                    } else if (lampType == PanelType.LPW) {
                        mLPWPanelFragment.setDeviceIsExecute(currentInfo, mHour, mMinute);
                    } else if (lampType == PanelType.WICOM) {
                        mWiComPanelFragment.setDeviceIsExecute(currentInfo, mHour, mMinute);
                    } else if (lampType == PanelType.XINCHIP) {
                        mXinchipPanelFragment.setDeviceIsExecute(currentInfo, mHour, mMinute);
                    }
                    break;
            }
        }
    };

    private CountdownInfoConfig lastPositionItem;
    private Subscription observablePostion;

    /**
     * Keeps at most one row marked as locating. Tapping a row that is already marked does nothing.
     * A new row clears the previous one and replaces the 20-second timer, which then clears only
     * the new row and redraws it. The old timer is cancelled, so the previous row has to be
     * cleared here by hand.
     */
    public void setPostion(CountdownInfoConfig countdownInfoConfig, int position) {
        if (countdownInfoConfig.isPostion()) {
            return;
        }
        if (lastPositionItem != null) {
            lastPositionItem.setPostion(false);
        }
        lastPositionItem = countdownInfoConfig;
        countdownInfoConfig.setPostion(true);
        mCountdownAdapter.notifyDataSetChanged();

        unSubscribe(observablePostion);
        observablePostion = Observable.timer(20, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        countdownInfoConfig.setPostion(false);
                        mCountdownAdapter.notifyItemChanged(position);
                    }
                });
    }

    /**
     * Runs when the timeout fires. If mSwitchIds differs from oldSwitchIds, a row toggle was
     * pending, and that row is redrawn with its unflipped flag. Otherwise the time label is reset
     * from mCountdown's delay.
     */
    public void setFailed() {
        if (oldSwitchIds != mSwitchIds) {
            if (mSelectPos < mCountdownInfoConfigList.size()) {
                CountdownInfoConfig countdownInfoConfig = mCountdownInfoConfigList.get(mSelectPos);
                countdownInfoConfig.setExecute(countdownInfoConfig.isExecute());
                mCountdownAdapter.notifyItemChanged(mSelectPos);
            }
        } else {
            tvCountDownTime.setText(MeshUtil.getCountdownShow(mCountdown.getDelay()));
        }
    }

    /**
     * Folds the inverse of the tapped row's current flag, under the row's switch key, into
     * mSwitchIds. oldSwitchIds is left unchanged, so the toggle counts as pending until the upload
     * succeeds.
     */
    private void setSwitchIds() {
        CountdownInfoConfig initInfoConfig = mCountdownInfoConfigList.get(mSelectPos);
        boolean isExecute = !initInfoConfig.isExecute();
        int switchInfo_key = initInfoConfig.getSwitchInfo_key();
        Logger.d("--mSwitchIds = " + mSwitchIds);
        mSwitchIds = SmartPanelUtil.setExecuteSwitchId(isExecute, mSwitchIds, switchInfo_key);
        Logger.d("--mSwitchIds = " + mSwitchIds);
    }

    /**
     * Writes the tapped row's requested state into the config. A missing list is created and the
     * delay is recomputed from mHour and mMinute. The first entry that matches the row gets the
     * inverse of the row's current flag; matching is by device code, case-insensitively, for
     * XINCHIP, and by switch key otherwise. The row itself is flipped later by notifyData.
     */
    public void updateCountdownInfo() {
        List<SmartPanelConfigInfo.Countdown.CountdownInfo> countDownInfoList = mCountdown.getCountDownInfo();
        if (countDownInfoList == null) {
            countDownInfoList = new ArrayList<>();
        }
        mCountdown.setCountDownInfo(countDownInfoList);
        CountdownInfoConfig countdownInfoConfig = mCountdownInfoConfigList.get(mSelectPos);
        mCountdown.setDelay(MeshUtil.getCountdownSecond(mHour, mMinute));
        boolean isUpdate = false;
        for (SmartPanelConfigInfo.Countdown.CountdownInfo info : countDownInfoList) {
            LogUtil.e("SmartPanelCountdownActivity , updateCountdownInfo , deviceCode1:" + countdownInfoConfig.getDeviceCode() + " , deviceCode2:" + info.getBoundDeviceCode());
            if (lampType == PanelType.XINCHIP) {
                String deviceCode = countdownInfoConfig.getDeviceCode();
                // Rows without a device code never match, so for them a new entry is appended
                // below.
                if (StringUtil.isEmpty(deviceCode)) {
                    continue;
                }
                if (!deviceCode.equalsIgnoreCase(info.getBoundDeviceCode())) {
                    continue;
                }
                info.setExecute(!countdownInfoConfig.isExecute());
            } else {
                if (countdownInfoConfig.getSwitchInfo_key() != info.getSwitchInfo_key()) {
                    continue;
                }
                info.setExecute(!countdownInfoConfig.isExecute());
            }
            isUpdate = true;
            break;
        }
        // No entry matched, so a new entry carrying the row's device code is appended.
        if (!isUpdate) {
            countDownInfoList.add(new SmartPanelConfigInfo.Countdown.CountdownInfo(0, true, countdownInfoConfig.getDeviceCode()));
        }
        mCountdown.setCountDownInfo(countDownInfoList);
        mSmartPanelConfigInfo.setCountdown(mCountdown);
        setDeviceConfigItem();
    }

    /**
     * Time-only update: recomputes the delay from mHour and mMinute, stores the countdown in the
     * config and uploads it.
     */
    public void updateCountdownTime() {
        int delay = MeshUtil.getCountdownSecond(mHour, mMinute);
        mCountdown.setDelay(delay);
        mSmartPanelConfigInfo.setCountdown(mCountdown);
        setDeviceConfigItem();
    }

    /**
     * Serializes the whole config with SmartPanelUtil.getPanelConfigItem and uploads it under the
     * panel's device code. On failure only the loading dialog is dismissed. The timeout stays
     * armed, so setFailed and the failure toast still run when it fires.
     */
    private void setDeviceConfigItem() {
        String configItem = SmartPanelUtil.getPanelConfigItem(mSmartPanelConfigInfo);
        LogUtil.e("SmartPanelCountdownActivity , setDeviceConfigItem configItem:" + configItem);
        mDeviceApi.setDeviceConfigItem(mDeviceInfo.getDeviceCode(), configItem, null).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo data) {
                Logger.d("--oldSwitchIds = " + oldSwitchIds + ", mSwitchIds = " + mSwitchIds);
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                unTimeOutSubscription();
                EventBus.getDefault().post(mSmartPanelConfigInfo);

                // From here mSwitchIds counts as confirmed, and setFailed treats a later timeout
                // as a time change until another toggle runs setSwitchIds.
                if (oldSwitchIds != mSwitchIds) {
                    oldSwitchIds = mSwitchIds;
                }
                // WICOM panels refresh the row only when isSetSigleDevice is set; the other types
                // always call notifyData, which checks the same flags itself.
                if (lampType == PanelType.WICOM) {
                    if (isSetSigleDevice) {
                        notifyData();
                    }
                } else {
                    notifyData();
                }
                showToast(R.string.common_mix_122);
            }

            @Override
            public void fail(int code) {
                Logger.d("--code = " + code);
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
            }
        });
    }

    /**
     * Restarts the 8-second timer on the main thread. When it fires, it dismisses loading, calls
     * setFailed and shows the failure toast. Only unTimeOutSubscription, a successful upload and
     * onDestroy cancel it.
     */
    public void addTimeOutHandle() {
        unSubscribe(timeOutSubscription);
        timeOutSubscription = Observable.timer(8000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (isFinishing()) {
                            return;
                        }
                        dismissLoading();
                        setFailed();
                        showToast(R.string.common_mix_123);
                    }
                });
    }

    public void unTimeOutSubscription() {
        unSubscribe(timeOutSubscription);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onlineStatusEvent(OnlineStatusEvent event) {
        // The base handling runs first; this screen's row updates are skipped once the activity is
        // finishing or the event is null.
        super.onlineStatusEvent(event);
        if (isFinishing()) {
            return;
        }
        if (event == null) {
            return;
        }
        onOnlineStatusNotify(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMeshDeviceEvent(MeshDeviceEvent event) {
        super.onMeshDeviceEvent(event);
        if (isFinishing()) {
            return;
        }
        if (event == null) {
            return;
        }
        if (event.getDeviceEvent() == null) {
            return;
        }
        if (event.getDeviceEvent().getArgs() == null) {
            return;
        }
        // The event arguments are cast to the Telink DeviceInfo. Only status 4 is handled:
        // allDeviceOffLine(false) clears the device-side online state of every row and leaves the
        // gateway flags as they are.
        DeviceInfo info = (DeviceInfo) event.getDeviceEvent().getArgs();
        switch (info.status) {
            // 4: logged out of the mesh network
            case 4:
                allDeviceOffLine(false);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onNetWorkChangEvent(NetWorkChangEvent event) {
        super.onNetWorkChangEvent(event);
        if (isFinishing()) {
            return;
        }
        if (event == null) {
            return;
        }
        boolean isConnect = event.isNetWorkStatus();
        // Losing the network clears only the gateway-side online state of every row.
        if (!isConnect) {
            allDeviceOffLine(true);
        }
    }

    /**
     * Updates at most one row: the first row with the event's mesh address, or the first group
     * whose member addresses contain it. The panel's own mesh address must parse as an int.
     */
    private void onOnlineStatusNotify(OnlineStatusEvent onlineStatusEvent) {
        // events of the panel itself are ignored
        if (mDeviceInfo != null && Integer.parseInt(mDeviceInfo.getMeshAddress()) == onlineStatusEvent.getMeshAddress()) {
            return;
        }
        if (ListUtil.isEmpty(mCountdownInfoConfigList)) {
            return;
        }
        // Loops over a copy that holds the same row objects, so the changes show in both lists;
        // updateDeviceState then refills the list and redraws it.
        List<CountdownInfoConfig> existList = new ArrayList<>();
        existList.addAll(mCountdownInfoConfigList);
        for (CountdownInfoConfig aliChildInfo : existList) {
            if (onlineStatusEvent.getMeshAddress() == aliChildInfo.getMeshAddress()) {
                aliChildInfo.setDeviceOnLine(onlineStatusEvent.isConnected());
                updateDeviceState(existList);
                break;
            } else if (aliChildInfo.isGroup()) {
                String meshAddress = String.valueOf(onlineStatusEvent.getMeshAddress());
                // Group members are matched on the decimal string of the mesh address. For
                // example, with groupOnlineAddress ["12"], a device-offline event for 12 empties
                // the list and the row's deviceOnLine becomes false. An online event for an
                // address already listed, or an offline event on an empty list, returns without a
                // redraw.
                if (aliChildInfo.getGroupDeviceAddress().contains(meshAddress)) {
                    List<String> groupOnlineAddress = aliChildInfo.getGroupOnlineAddress();
                    List<String> gatewayOnlineAddress = aliChildInfo.getGatewayOnlineAddress();
                    if (onlineStatusEvent.isGateway()) {
                        if (onlineStatusEvent.isConnected()) {//网关上线
                            if (gatewayOnlineAddress.contains(meshAddress)) {
                                return;
                            }
                            gatewayOnlineAddress.add(meshAddress);
                        } else {
                            if (ListUtil.isEmpty(gatewayOnlineAddress)) {
                                return;
                            }
                            gatewayOnlineAddress.remove(meshAddress);
                        }
                    } else {
                        if (onlineStatusEvent.isConnected()) {//设备上线
                            if (groupOnlineAddress.contains(meshAddress)) {
                                return;
                            }
                            groupOnlineAddress.add(meshAddress);
                        } else {//设备离线
                            if (ListUtil.isEmpty(groupOnlineAddress)) {
                                return;
                            }
                            groupOnlineAddress.remove(meshAddress);
                        }
                    }
                    aliChildInfo.setGatewayOnLine(gatewayOnlineAddress.size() > 0);
                    aliChildInfo.setDeviceOnLine(groupOnlineAddress.size() > 0);

                    updateDeviceState(existList);
                    break;
                }
            }
        }

    }

    /**
     * Clears either the gateway-side or the device-side online state on every row, including each
     * group's address list, then redraws the whole list.
     */
    private void allDeviceOffLine(boolean isGateway) {
        if (ListUtil.isEmpty(mCountdownInfoConfigList)) {
            return;
        }
        List<CountdownInfoConfig> existList = new ArrayList<>();
        existList.addAll(mCountdownInfoConfigList);
        for (CountdownInfoConfig aliChildInfo : existList) {
            if (isGateway) {
                if (aliChildInfo.isGroup()) {
                    aliChildInfo.getGatewayOnlineAddress().clear();
                }
                aliChildInfo.setGatewayOnLine(false);
            } else {
                if (aliChildInfo.isGroup()) {
                    aliChildInfo.getGroupOnlineAddress().clear();
                }
                aliChildInfo.setDeviceOnLine(false);
            }
        }
        updateDeviceState(existList);
    }

    /**
     * Callers pass a copy, because clearing mCountdownInfoConfigList first would empty the list if
     * that same list were passed in.
     */
    private void updateDeviceState(List<CountdownInfoConfig> existList) {
        mCountdownInfoConfigList.clear();
        mCountdownInfoConfigList.addAll(existList);
        if (mCountdownAdapter != null) {
            mCountdownAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels both timers, detaches the row click listener and releases the popup before the
        // base teardown runs.
        unSubscribe(timeOutSubscription);
        if (mCountdownAdapter != null) {
            mCountdownAdapter.setOnItemChildClickListener(null);
        }
        positionChild = null;
        if (countdownPopupView != null) {
            countdownPopupView.setDestroy();
        }
        unSubscribe(observablePostion);
        super.onDestroy();
    }
}
