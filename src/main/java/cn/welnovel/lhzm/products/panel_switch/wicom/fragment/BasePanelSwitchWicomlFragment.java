/*
 * Base screen for a panel switch with one, two or three keys, driving three command protocols
 * chosen by lampType (COMMON, LPW, WICOM). init reads the device from the arguments and derives
 * lampType. It then seeds the scene and key lists from the host activity, lays out the key buttons
 * and the countdown footer, and finally calls the subclass's init. Server config and
 * related-device data are merged into mSwitchInfoList by handleConfigInfo or the
 * updatePanelConfigInfo variants, which refresh the key UI, resend group bindings when group
 * members changed, queue removed keys through setDeletedSwitchDevice and hand the result to the
 * activity. Taps on keys, scenes and the countdown footer send commands through the client for the
 * current lampType, long presses open the matching settings screen, and EventBus subscribers keep
 * online and on/off display in step with mesh events and config updates.
 */
package cn.welnovel.lhzm.products.panel_switch.wicom.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.mesh.SmartPanelSceneAdapter;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.MeshUtil;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.SmartPanelConfigInfo;
import cn.welnovel.lhzm.api.mesh.panel.LPWPanelSendCodeClient;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelSendCodeClient;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelUtil;
import cn.welnovel.lhzm.api.wicom.panel.PanelSwitchClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DeviceRelatedInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.MeshRemoteConfigureInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.enums.PanelType;
import cn.welnovel.lhzm.event.MeshDeviceEvent;
import cn.welnovel.lhzm.event.OnlineStatusEvent;
import cn.welnovel.lhzm.interf.OnTwoClickListener;
import cn.welnovel.lhzm.products.panel_switch.wicom.activity.PanelSwitchWicomActivity;
import cn.welnovel.lhzm.ui.activity.mesh.panel.SmartPanelCountdownActivity;
import cn.welnovel.lhzm.ui.activity.mesh.panel.SmartPanelDiagramActivity;
import cn.welnovel.lhzm.ui.activity.mesh.panel.SmartPanelSceneSetActivity;
import cn.welnovel.lhzm.ui.activity.mesh.panel.SmartPanelSwitchSetActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.PreferencesUtils;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.util.ToastUtils;
import cn.welnovel.lhzm.util.WiComUtil;
import cn.welnovel.lhzm.widget.countdownview.CountdownView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.library.activity.BaseFragment;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.orhanobut.logger.Logger;
import com.telink.bluetooth.light.DeviceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class BasePanelSwitchWicomlFragment extends BaseFragment
        implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {

    /**
     * Created once per fragment from the shared Http client; here it serves only the config
     * download in getDeviceConfigItem.
     */
    protected DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Host activity cast in init and cleared in onDestroy, which is why most handlers begin by
     * returning when it is null.
     */
    protected PanelSwitchWicomActivity mActivity;
    protected DevicelistInfo.DeviceInfo mDeviceInfo;
    protected SmartPanelSceneAdapter mSceneAdapter;
    /**
     * Backing list handed to mSceneAdapter; it is changed in place with clear and addAll, because
     * the adapter holds this same list object and a new list would not be displayed.
     */
    protected List<SmartPanelConfigInfo.Scene> mSceneList = new ArrayList<>();

    /**
     * Stored by getDeviceConfigItem before handleConfigInfo runs; handleConfigInfo and both
     * updatePanelConfigInfo methods read its device and group lists directly, so they must not run
     * before it is set.
     */
    protected DeviceRelatedInfo mRelatedInfo;
    /**
     * Null until a config arrives from the server JSON or from the EventBus; guarded actions check
     * it through isSwitchConfigDevice before reading it.
     */
    protected SmartPanelConfigInfo mSmartPanelConfigInfo;
    protected SmartPanelConfigInfo.Countdown mCountdown;
    /**
     * One entry per key in button order, so index 0, 1 and 2 belong to buttons 1, 2 and 3;
     * switchLight and UILongClick read it by that index.
     */
    protected List<SmartPanelConfigInfo.SwitchInfo> mSwitchInfoList = new ArrayList<>();

    protected List<String> switchAddressList = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Copies of key entries whose binding was removed, taken before the entry is emptied;
     * deleteSwitchBindDevice runs after each reconcile and works from these copies.
     */
    protected List<SmartPanelConfigInfo.SwitchInfo> deletedSwitchDevice = new ArrayList<>();

    @BindView(R.id.fl_switch_1_btn)
    FrameLayout flSwitch1Btn;
    @BindView(R.id.lly_switch_2_btn)
    LinearLayout llySwitch2Btn;
    @BindView(R.id.lly_switch_3_btn)
    LinearLayout llySwitch3Btn;
    @BindView(R.id.scene_recyclerView)
    RecyclerView sceneRecyclerView;
    @BindView(R.id.tv_room_name_switch_1)
    TextView tvRoomNameSwitch1;
    @BindView(R.id.tv_room_device_name_switch_1)
    TextView tvRoomDeviceNameSwitch1;
    @BindView(R.id.tv_room_name_switch_2)
    TextView tvRoomNameSwitch2;
    @BindView(R.id.tv_room_device_name_switch_2)
    TextView tvRoomDeviceNameSwitch2;
    @BindView(R.id.tv_room_name_switch_3)
    TextView tvRoomNameSwitch3;
    @BindView(R.id.tv_room_device_name_switch_3)
    TextView tvRoomDeviceNameSwitch3;
    @BindView(R.id.tv_switch_1_offline_hint)
    TextView tvSwitch1OfflineHint;
    @BindView(R.id.tv_switch_1_status)
    TextView tvSwitch1Status;
    @BindView(R.id.tv_switch_2_offline_hint)
    TextView tvSwitch2OfflineHint;
    @BindView(R.id.tv_switch_2_status)
    TextView tvSwitch2Status;
    @BindView(R.id.tv_switch_3_offline_hint)
    TextView tvSwitch3OfflineHint;
    @BindView(R.id.tv_switch_3_status)
    TextView tvSwitch3Status;
    @BindView(R.id.iv_first_operation_hint)
    ImageView ivFirstOperationHint;
    @BindView(R.id.tv_first_operation_hint)
    TextView tvFirstOperationHint;

    protected ImageView iv_countdown;
    protected TextView tv_default;
    protected LinearLayout lly_countdown;
    protected TextView tv_count_down_time;
    protected CountdownView countdownView;
    protected LinearLayout lly_countdown_btn;

    protected boolean isReadedCountdown = true;
    protected boolean isReadedSwitchInfo = false;
    /**
     * Set when a COMMON group's member addresses differ from the stored ones and the
     * clear-then-add group commands are sent to the panel.
     */
    protected boolean isChangeGroupInnerDevice = false;

    /**
     * Chooses the command client and the id ranges for scenes and keys; stays COMMON when no
     * device arrives in the arguments.
     */
    protected PanelType lampType = PanelType.COMMON;

    @Override
    protected int getViewId() {
        return R.layout.fragment_panelswitch_telink;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing "device_info" argument leaves mDeviceInfo null, and initRecyclerView and
            // initSwitchUI read it without a check.
            mDeviceInfo = (DevicelistInfo.DeviceInfo) arguments.getSerializable("device_info");
        }
        if (mDeviceInfo != null) {
            lampType = SmartPanelUtil.getType(mDeviceInfo);
        }

        // The host must be a PanelSwitchWicomActivity; any other host makes this cast throw a
        // ClassCastException.
        mActivity = (PanelSwitchWicomActivity) getActivity();

        initRecyclerView();
        initSwitchUI();
        firstOperationHint();
        init();

    }

    private void initRecyclerView() {
        // Scene tiles are laid out three to a row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        sceneRecyclerView.setLayoutManager(gridLayoutManager);
        // The id offsets come from lampType: COMMON starts scenes and keys at 1, LPW at 101 and
        // 25, WICOM at 13 and 19.
        int startSceneId = getStartSceneId();
        int startGroupId = getStartGroupId();
        // The activity supplies placeholder scenes and keys from the series category and the start
        // ids, so the grid and key buttons have content before any server config arrives;
        // notifyData replaces them once a config with entries is loaded.
        mSceneList.addAll(mActivity.initSceneList(mDeviceInfo.getSeriesCategory(), startSceneId, startGroupId));
        mSwitchInfoList.addAll(mActivity.initSwitchInfoList(mDeviceInfo.getSeriesCategory(), startGroupId));
        // The countdown is seeded from the same series category and group start id as the keys.
        mActivity.setCountdown(mDeviceInfo.getSeriesCategory(), startGroupId);
        mSceneAdapter = new SmartPanelSceneAdapter(mSceneList);
        sceneRecyclerView.setAdapter(mSceneAdapter);

        // The footer is added after the adapter exists because it is attached through the adapter,
        // not the layout.
        addFooterView();

        // The fragment itself is the listener, so onItemClick and onItemLongClick below handle the
        // scene tiles.
        mSceneAdapter.setOnItemClickListener(this);
        mSceneAdapter.setOnItemLongClickListener(this);
    }


    /**
     * First scene id for the current lampType; any type other than LPW or WICOM falls back to 1,
     * the same as COMMON.
     */
    private int getStartSceneId() {
        if (lampType == PanelType.COMMON) {
            return 1;
        } else if (lampType == PanelType.LPW) {
            return 101;
        } else if (lampType == PanelType.WICOM) {
            return 13;
        }
        return 1;
    }

    /**
     * First key id for the current lampType; the ranges 1-3, 19-21 and 25-27 are the same ones
     * recognised in updateSwitchOnLineUI and produced by getSwitchKeyId.
     */
    private int getStartGroupId() {
        if (lampType == PanelType.COMMON) {
            return 1;
        } else if (lampType == PanelType.LPW) {
            return 25;
        } else if (lampType == PanelType.WICOM) {
            return 19;
        }
        return 1;
    }

    /**
     * 添加底部布局 《倒计时》
     */
    private void addFooterView() {
        // Inflated against the RecyclerView's parent only to get layout params, with attach set to
        // false, because the adapter attaches the view itself as its footer.
        View view = getLayoutInflater().inflate(R.layout.footer_panel_countdown, (ViewGroup) sceneRecyclerView.getParent(), false);
        // The footer views are stored in fields so updateCountdownUI can switch between the idle
        // icon and the running-time display later.
        iv_countdown = view.findViewById(R.id.iv_countdown);
        tv_default = view.findViewById(R.id.tv_default);
        lly_countdown = view.findViewById(R.id.lly_countdown);
        tv_count_down_time = view.findViewById(R.id.tv_count_down_time);
        countdownView = view.findViewById(R.id.countdownView);
        lly_countdown_btn = view.findViewById(R.id.lly_countdown_btn);

        // OnTwoClickListener separates a double tap, which stops the countdown, from a single tap,
        // which starts it; both paths run the same guard chain, and each failed guard either shows
        // its own toast or returns silently.
        lly_countdown_btn.setOnClickListener(new OnTwoClickListener() {
            @Override
            protected void onTwoClick(View v) {
                Logger.d("--onTwoClick--");
                if (mActivity == null) {
                    return;
                }

                if (!HomeUtil.isControllable(mDeviceInfo, mActivity)) {
                    return;
                }

                // This check must come before isSwitchInfoEmpty, which reads mSmartPanelConfigInfo
                // without a null check.
                if (!isSwitchConfigDevice()) {
                    return;
                }

                if (!mActivity.isDeviceOnLine()) {
                    return;
                }

                // A config in which no key has a room code has nothing to count down, so the tap
                // ends here with a toast.
                if (isSwitchInfoEmpty()) {
                    return;
                }

                // A config without countdown entries gets a toast instead of a command.
                if ((mSmartPanelConfigInfo.getCountdown() == null) || ListUtil.isEmpty(mSmartPanelConfigInfo.getCountdown().getCountDownInfo())) {
                    showToast(R.string.switch039);
                } else {
                    if (lampType == PanelType.COMMON) {
                        // For COMMON and LPW the stop is sent only when the device's TenTimingId
                        // is 1; WICOM sends it without that check.
                        if (mDeviceInfo.getTenTimingId() != 1) {
                            return;
                        }

                        // The panel's mesh address is kept as a string and parsed here, so a
                        // non-numeric address throws NumberFormatException.
                        SmartPanelSendCodeClient.getInstance().panelCancelCountdown(Integer.parseInt(mDeviceInfo.getMeshAddress()),
                                1,
                                mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
                    } else if (lampType == PanelType.LPW) {
                        if (mDeviceInfo.getTenTimingId() != 1) {
                            return;
                        }
                        LPWPanelSendCodeClient.getInstance().cancelPanelCountdown(Integer.parseInt(mDeviceInfo.getMeshAddress()), false, false);
                    } else if (lampType == PanelType.WICOM) {
                        // WICOM commands are addressed by the panel's MAC, with the same fixed
                        // first argument that the start and scene commands use.
                        PanelSwitchClient.getInstance().stopCountDown("FFFFFFFFFFFF", mDeviceInfo.getDeviceMac());
                    }
                }
            }

            @Override
            protected void onOneClick(View v) {
                Logger.d("--onOneClick--");
                if (mActivity == null) {
                    return;
                }

                if (!HomeUtil.isControllable(mDeviceInfo, mActivity)) {
                    return;
                }

                if (!isSwitchConfigDevice()) {
                    return;
                }

                if (!mActivity.isDeviceOnLine()) {
                    return;
                }

                if (isSwitchInfoEmpty()) {
                    return;
                }

                if ((mSmartPanelConfigInfo.getCountdown() == null) || ListUtil.isEmpty(mSmartPanelConfigInfo.getCountdown().getCountDownInfo())) {
                    showToast(R.string.switch039);
                } else {
                    if (lampType == PanelType.COMMON) {
                        // COMMON starts the countdown and at once asks the panel for the remaining
                        // time, so the reply can refresh the display.
                        SmartPanelSendCodeClient.getInstance().panelStartCountdown(Integer.parseInt(mDeviceInfo.getMeshAddress()),
                                1,
                                mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());


                        SmartPanelSendCodeClient.getInstance().panelReadCountdownRemain(Integer.parseInt(mDeviceInfo.getMeshAddress()),
                                1,
                                mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
                    } else if (lampType == PanelType.LPW) {
                        LPWPanelSendCodeClient.getInstance().executeCountdown(Integer.parseInt(mDeviceInfo.getMeshAddress()), false, false);
                    } else if (lampType == PanelType.WICOM) {
                        // Start goes through executeTask with 18 and 12, whereas a scene tap
                        // passes the scene's panel key and 11 to the same call.
                        PanelSwitchClient.getInstance().executeTask("FFFFFFFFFFFF", mDeviceInfo.getDeviceMac(), 18, 12);
                    }
                }
            }
        });

        lly_countdown_btn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Countdown settings are open only to the device's main user; every branch returns
                // true so a long press never also fires the tap handler.
                if (!HomeUtil.isMainUserDevice(mDeviceInfo)) {
                    showToast(R.string.common_frame_103);
                    return true;
                }

                // While the first-use hint is visible, settings are blocked and isFirstOperation
                // shows the toast.
                if (isFirstOperation()) return true;

                if (mActivity != null && mActivity.isDeviceOnLine()) {
                    // createSmartPanelConfigInfo is given the current config, which may still be
                    // null, and its result is both stored and passed to the settings screen, so
                    // the screen and the fragment share the same object.
                    mSmartPanelConfigInfo = mActivity.createSmartPanelConfigInfo(mSmartPanelConfigInfo);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("SmartPanelConfigInfo", mSmartPanelConfigInfo);
                    startActivity(bundle, SmartPanelCountdownActivity.class);
                }
                return true;
            }
        });
        // The footer is placed with setFooterViewAsFlow and then attached to the adapter.
        mSceneAdapter.setFooterViewAsFlow(true);
        mSceneAdapter.addFooterView(view);
    }

    private void initSwitchUI() {
        // Series categories 18 and 21 are one-key panels and 19 and 22 two-key panels; any other
        // category keeps all three buttons with their layout backgrounds. updateSwitchStatusUI
        // uses the same grouping.
        switch (mDeviceInfo.getSeriesCategory()) {
            case 18:
            case 21:
                llySwitch2Btn.setVisibility(View.GONE);      //隐藏第2个按钮
                llySwitch3Btn.setVisibility(View.GONE);      //隐藏第3个按钮
                flSwitch1Btn.setBackgroundResource(R.drawable.panel_switch_one_way_on_selector);     //设置为一键开关样式
                break;
            case 19:
            case 22:
                llySwitch3Btn.setVisibility(View.GONE);      //隐藏第3个按钮
                flSwitch1Btn.setBackgroundResource(R.drawable.panel_switch_two_way_left_on_selector);     //设置为二键样式（二键按钮左样式）
                llySwitch2Btn.setBackgroundResource(R.drawable.panel_switch_two_way_right_on_selector);       //设置为二键样式（二键按钮右样式）
                break;
        }
    }

    /**
     * 《第一次操作提示》
     */
    protected void firstOperationHint() {
        // The "smart_panel" preference lists device codes that still owe their first-use hint. For
        // the main user a listed code is removed and saved, then the hint is shown, so it appears
        // once: with [A, B] stored, opening A saves [B] and shows the hint, and opening A again
        // shows nothing.
        List<String> smartPanelList = PreferencesUtils.getStringList(MyApplication.getApp(), "smart_panel");
        Logger.d("--smartPanelList = " + smartPanelList);
        if (!ListUtil.isEmpty(smartPanelList) && mDeviceInfo != null) {
            // Only the main user consumes the entry, so a shared user neither sees the hint nor
            // removes it for the owner.
            if (mDeviceInfo.getIsMainser() != 1) {
                return;
            }

            if (smartPanelList.contains(mDeviceInfo.getDeviceCode())) {
                smartPanelList.remove(mDeviceInfo.getDeviceCode());
                PreferencesUtils.putStringList(MyApplication.getApp(), "smart_panel", smartPanelList);
                updateFirstOperationHint(true);
            }
        }
    }


    /**
     * The hint image's visibility is the only state used here; while it shows, settings entry
     * points are refused with a toast.
     */
    public boolean isFirstOperation() {
        if (ivFirstOperationHint.getVisibility() == View.VISIBLE) {
            showToast(R.string.switch008);
            return true;
        }

        return false;
    }


    /**
     * 判断本地是否有配置文件
     */
    private boolean isSwitchConfigDevice() {
        // Null here means no config has been loaded or posted yet.
        if (mSmartPanelConfigInfo == null) {
            showToast(R.string.switch008);
            return false;
        }

        return true;
    }

    protected void notifyData() {

        // The activity is updated even when the config is null, so it always mirrors the
        // fragment's current value.
        if (mActivity != null) {
            mActivity.setSmartPanelConfigInfo(mSmartPanelConfigInfo);
        }

        if (mSmartPanelConfigInfo == null) {
            return;
        }

        // Any loaded config hides the first-use hint.
        updateFirstOperationHint(false);

        mCountdown = mSmartPanelConfigInfo.getCountdown();

        // Keys and scenes are replaced only when the config has entries; an empty list keeps the
        // placeholders from initRecyclerView. Both lists are sorted with their own natural
        // ordering before display.
        if (!ListUtil.isEmpty(mSmartPanelConfigInfo.getSwitchInfo())) {
            mSwitchInfoList.clear();
            mSwitchInfoList.addAll(mSmartPanelConfigInfo.getSwitchInfo());
            Collections.sort(mSwitchInfoList);
            updateSwitchTextUI();

        }

        if (!ListUtil.isEmpty(mSmartPanelConfigInfo.getScene())) {
            mSceneList.clear();
            mSceneList.addAll(mSmartPanelConfigInfo.getScene());
            Collections.sort(mSceneList);
            // Only the scene adapter is notified; the key buttons are redrawn directly by
            // updateSwitchTextUI above.
            mSceneAdapter.notifyDataSetChanged();
        }

        // The countdown display is refreshed for LPW and WICOM on every call, but for COMMON only
        // when TenTimingId is not 1.
        if (lampType != PanelType.COMMON || (mDeviceInfo.getTenTimingId() != 1)) {
            updateCountdownUI();
        }
    }


    protected void updateCountdownUI() {
        // A delay of 0 or no countdown at all shows the idle icon and text; any other delay shows
        // the formatted delay, and COMMON also hides the live countdownView.
        if (mCountdown != null && mCountdown.getDelay() != 0) {
            iv_countdown.setVisibility(View.GONE);
            tv_default.setVisibility(View.GONE);
            lly_countdown.setVisibility(View.VISIBLE);
            tv_count_down_time.setVisibility(View.VISIBLE);
            tv_count_down_time.setText(MeshUtil.getCountdownShow(mCountdown.getDelay()));

            if (lampType == PanelType.COMMON) {
                countdownView.setVisibility(View.GONE);
            }
        } else {
            iv_countdown.setVisibility(View.VISIBLE);
            tv_default.setVisibility(View.VISIBLE);
            lly_countdown.setVisibility(View.GONE);
        }

    }


    /**
     * 更新《第一次操作提示布局》
     */
    protected void updateFirstOperationHint(boolean isShow) {
        // The hint image and text are always toggled together, and the text's selected state
        // follows them, so either view's visibility can serve as the flag.
        ivFirstOperationHint.setVisibility(isShow ? View.VISIBLE : View.GONE);
        tvFirstOperationHint.setVisibility(isShow ? View.VISIBLE : View.GONE);
        tvFirstOperationHint.setSelected(isShow);
    }


    /**
     * 初始化按键在线、不在线UI
     *
     * @param bean
     */
    protected void updateSwitchOnLineUI(SmartPanelConfigInfo.SwitchInfo bean) {

        // The online test is delegated to the activity's isSwitchDeviceOnLine for each entry.
        if (mActivity == null) {
            return;
        }

        boolean isOnline = mActivity.isSwitchDeviceOnLine(bean);

        // Each button has three key ids, one for each protocol's range: 1, 19 or 25 is the first
        // button, 2, 20 or 26 the second, 3, 21 or 27 the third. Any other key changes nothing.
        switch (bean.getKey()) {
            case 1:
            case 19:
            case 25:
                tvSwitch1OfflineHint.setVisibility(isOnline ? View.GONE : View.VISIBLE);
                break;
            case 2:
            case 20:
            case 26:
                tvSwitch2OfflineHint.setVisibility(isOnline ? View.GONE : View.VISIBLE);
                break;
            case 3:
            case 21:
            case 27:
                tvSwitch3OfflineHint.setVisibility(isOnline ? View.GONE : View.VISIBLE);
                break;
        }
    }

    /**
     * 初始化房间名称 《关联的设备》
     */
    protected void updateSwitchTextUI() {

        if (mActivity == null) {
            return;
        }

        // Each entry is drawn on the button matching its key; an entry with no room code counts as
        // unbound and shows the switch008 text with the device name and offline hint hidden.
        for (SmartPanelConfigInfo.SwitchInfo bean : mSwitchInfoList) {
            boolean isOnline = mActivity.isSwitchDeviceOnLine(bean);

            switch (bean.getKey()) {
                case 1:
                case 19:
                case 25:
                    if (TextUtils.isEmpty(bean.getRoomCode())) {
                        tvRoomNameSwitch1.setText(R.string.switch008);
                        tvRoomDeviceNameSwitch1.setText("");
                        tvRoomDeviceNameSwitch1.setVisibility(View.GONE);
                        tvSwitch1OfflineHint.setVisibility(View.GONE);
                    } else {
                        tvSwitch1OfflineHint.setVisibility(isOnline ? View.GONE : View.VISIBLE);
                        tvRoomDeviceNameSwitch1.setVisibility(View.VISIBLE);
                        tvRoomDeviceNameSwitch1.setText(bean.getDeviceName());
                        tvRoomNameSwitch1.setText(bean.getRoomName());
                    }
                    break;

                case 2:
                case 20:
                case 26:
                    if (TextUtils.isEmpty(bean.getRoomCode())) {
                        tvRoomNameSwitch2.setText(R.string.switch008);
                        tvRoomDeviceNameSwitch2.setText("");
                        tvRoomDeviceNameSwitch2.setVisibility(View.GONE);
                        tvSwitch2OfflineHint.setVisibility(View.GONE);
                    } else {
                        tvSwitch2OfflineHint.setVisibility(isOnline ? View.GONE : View.VISIBLE);
                        tvRoomDeviceNameSwitch2.setVisibility(View.VISIBLE);
                        tvRoomDeviceNameSwitch2.setText(bean.getDeviceName());
                        tvRoomNameSwitch2.setText(bean.getRoomName());
                    }

                    break;
                case 3:
                case 21:
                case 27:
                    if (TextUtils.isEmpty(bean.getRoomCode())) {
                        tvRoomNameSwitch3.setText(R.string.switch008);
                        tvRoomDeviceNameSwitch3.setText("");
                        tvRoomDeviceNameSwitch3.setVisibility(View.GONE);
                        tvSwitch3OfflineHint.setVisibility(View.GONE);
                    } else {
                        tvSwitch3OfflineHint.setVisibility(isOnline ? View.GONE : View.VISIBLE);
                        tvRoomDeviceNameSwitch3.setVisibility(View.VISIBLE);
                        tvRoomDeviceNameSwitch3.setText(bean.getDeviceName());
                        tvRoomNameSwitch3.setText(bean.getRoomName());
                    }
                    break;
            }

            // The on/off look is refreshed for every entry, bound or not, using its stored status.
            updateSwitchStatusUI(bean.getKey(), bean.isStatus());
        }

    }

    /**
     * 刷新开关状态 - 开、关
     *
     * @param key
     * @param isOpen
     */
    protected void updateSwitchStatusUI(int key, boolean isOpen) {
        // Key ranges map to buttons as in updateSwitchOnLineUI, and the background is chosen by
        // series category; for example key 20 on category 22 uses the two-way right selector,
        // while key 20 on any category other than 19 or 22 uses the generic second-key selector.
        switch (key) {
            case 1:
            case 19:
            case 25:
                if (mDeviceInfo.getSeriesCategory() == 18 ||
                        mDeviceInfo.getSeriesCategory() == 21) {
                    flSwitch1Btn.setBackgroundResource(isOpen ? R.drawable.panel_switch_one_way_on_selector : R.drawable.panel_switch_one_way_off_selector);
                } else if (mDeviceInfo.getSeriesCategory() == 19
                        || mDeviceInfo.getSeriesCategory() == 22) {
                    flSwitch1Btn.setBackgroundResource(isOpen ? R.drawable.panel_switch_two_way_left_on_selector : R.drawable.panel_switch_two_way_left_off_selector);
                } else {
                    flSwitch1Btn.setBackgroundResource(isOpen ? R.drawable.panel_switch_1_on_selector : R.drawable.panel_switch_1_off_selector);
                }
                // Status text uses the same two strings for every key: socket038 when open and
                // socket039 when closed.
                tvSwitch1Status.setText(isOpen ? R.string.socket038 : R.string.socket039);
                break;
            case 2:
            case 20:
            case 26:
                if (mDeviceInfo.getSeriesCategory() == 19
                        || mDeviceInfo.getSeriesCategory() == 22) {
                    llySwitch2Btn.setBackgroundResource(isOpen ? R.drawable.panel_switch_two_way_right_on_selector : R.drawable.panel_switch_two_way_right_off_selector);
                } else {
                    llySwitch2Btn.setBackgroundResource(isOpen ? R.drawable.panel_switch_2_on_selector : R.drawable.panel_switch_2_off_selector);
                }
                tvSwitch2Status.setText(isOpen ? R.string.socket038 : R.string.socket039);
                break;
            case 3:
            case 21:
            case 27:
                llySwitch3Btn.setBackgroundResource(isOpen ? R.drawable.panel_switch_3_on_selector : R.drawable.panel_switch_3_off_selector);
                tvSwitch3Status.setText(isOpen ? R.string.socket038 : R.string.socket039);
                break;

        }

    }

    /**
     * 开关状态
     *
     * @param index
     */
    protected void switchLight(int index) {
        // The index is the button's position, not its key, so mSwitchInfoList must hold at least
        // index + 1 entries or get throws.
        if (mActivity == null) {
            return;
        }
        SmartPanelConfigInfo.SwitchInfo bean = mSwitchInfoList.get(index);

        // Unbound key: the activity's dialog is shown instead of a command.
        if (TextUtils.isEmpty(bean.getRoomCode())) {
            mActivity.showSwitchNoConfigDialog();
            return;
        }


        if (!mActivity.isSwitchDeviceOnLine(bean)) {
            showToast(R.string.common_mix_142);
            return;
        }

        // A shared user may only control keys bound to a device or group the main account shares
        // with them.
        if (mDeviceInfo.getIsMainser() != 1 && !bean.isMainShareDevice()) {
            showToast(R.string.switch079);
            return;
        }

        if (lampType == PanelType.COMMON) {
            // COMMON and WICOM pick open or close from the stored status, so the button toggles;
            // LPW sends executeSwitch with the key and the panel address and no open or close
            // choice.
            if (bean.isStatus()) {
                SmartPanelSendCodeClient.getInstance().closeLight(bean.getMeshAddress(), bean.isDeviceOnLine(), bean.isGatewayOnLine());
            } else {
                SmartPanelSendCodeClient.getInstance().openLight(bean.getMeshAddress(), bean.isDeviceOnLine(), bean.isGatewayOnLine());
            }
        } else if (lampType == PanelType.LPW) {
            LPWPanelSendCodeClient.getInstance().executeSwitch(bean.getKey(), Integer.parseInt(mDeviceInfo.getMeshAddress()), bean.isDeviceOnLine(), bean.isGatewayOnLine());
        } else if (lampType == PanelType.WICOM) {
            if (bean.isStatus()) {
                // WICOM addresses the bound target by its MAC and names the panel by its own MAC
                // and the key id.
                PanelSwitchClient.getInstance().closeLight(bean.getMac(), mDeviceInfo.getDeviceMac(), bean.getKey());
            } else {
                PanelSwitchClient.getInstance().openLight(bean.getMac(), mDeviceInfo.getDeviceMac(), bean.getKey());
            }
        }
    }

    /**
     * 所有开关开、所有开关关
     *
     * @param isOpen
     */
    protected void openOrCloseAll(boolean isOpen) {
        if (mActivity == null) {
            return;
        }

        // An empty key list counts as unconfigured and is shown with the same toast as no bound
        // keys.
        if (ListUtil.isEmpty(mSwitchInfoList)) {
            showToast(R.string.switch008);
            return;
        }

        boolean isConfig = false;
        boolean isOnline = false;
        // Commands go to each bound key that is online. isConfig becomes true for any bound key,
        // even an offline one, so the toasts after the loop tell "nothing bound" apart from
        // "nothing online". For example, one bound offline key and two unbound keys give isConfig
        // true and isOnline false, which shows common_mix_142.
        for (SmartPanelConfigInfo.SwitchInfo bean : mSwitchInfoList) {
            if (TextUtils.isEmpty(bean.getRoomCode())) {
                continue;
            }

            if (mActivity.isSwitchDeviceOnLine(bean)) {
                isOnline = true;
                if (lampType == PanelType.COMMON) {
                    SmartPanelSendCodeClient.getInstance().openOrCloseLight(bean.getMeshAddress(), isOpen, bean.isDeviceOnLine(), bean.isGatewayOnLine());
                } else if (lampType == PanelType.LPW) {
                    LPWPanelSendCodeClient.getInstance().openOrCloseLight(bean.getMeshAddress(), isOpen, bean.isDeviceOnLine(), bean.isGatewayOnLine());
                } else if (lampType == PanelType.WICOM) {
                    PanelSwitchClient.getInstance().switchAllLight(bean.getMac(), mDeviceInfo.getDeviceMac(), bean.getKey(), isOpen);
                }
            }
            isConfig = true;

        }

        // These toasts come after the loop, so keys that were online have already been sent their
        // command.
        if (!isConfig) {
            showToast(R.string.switch008);
            return;
        }

        if (!isOnline) {
            showToast(R.string.common_mix_142);
            return;
        }
    }

    /**
     * 设置删除的开关 设备
     *
     * @param switchInfo
     */
    protected void setDeletedSwitchDevice(SmartPanelConfigInfo.SwitchInfo switchInfo) {
        // The copy must be taken before setEmptySwitchInfo empties the entry, otherwise
        // deleteSwitchBindDevice would find no binding to remove; the emptied original stays in
        // the list as an unbound key.
        SmartPanelConfigInfo.SwitchInfo info = (SmartPanelConfigInfo.SwitchInfo) switchInfo.clone();
        deletedSwitchDevice.add(info);
        SmartPanelUtil.setEmptySwitchInfo(switchInfo);
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.all_off_btn, R.id.open_all_btn, R.id.fl_switch_1_btn, R.id.lly_switch_2_btn, R.id.lly_switch_3_btn, R.id.instructions_btn})
    public void UIClick(View view) {
        if (mActivity == null) {
            return;
        }

        // The controllability check covers every button here, including the instructions button.
        if (!HomeUtil.isControllable(mDeviceInfo, mActivity)) {
            return;
        }

        switch (view.getId()) {
            case R.id.instructions_btn: //使用说明
                // The instructions are blocked while the first-use hint text is visible, the same
                // condition isFirstOperation tests through the hint image.
                if (tvFirstOperationHint.getVisibility() == View.VISIBLE) {
                    showToast(R.string.switch008);
                    return;
                }
                mActivity.startActivity(SmartPanelDiagramActivity.class);
                break;
            case R.id.fl_switch_1_btn:
                switchLight(0);
                break;
            case R.id.lly_switch_2_btn:
                switchLight(1);
                break;
            case R.id.lly_switch_3_btn:
                switchLight(2);
                break;
            case R.id.open_all_btn:
                // Open-all and close-all first require a loaded config; openOrCloseAll then checks
                // for bound and online keys.
                if (!isSwitchConfigDevice()) {
                    return;
                }
                openOrCloseAll(true);
                break;
            case R.id.all_off_btn:
                if (!isSwitchConfigDevice()) {
                    return;
                }
                openOrCloseAll(false);
                break;
            default:
                break;
        }
    }

    /**
     * 长按点击
     *
     * @param view
     */
    @OnLongClick({R.id.fl_switch_1_btn, R.id.lly_switch_2_btn, R.id.lly_switch_3_btn})
    public boolean UILongClick(View view) {
        // Key settings are limited to the main user; every path returns true so the tap handler
        // does not also run.
        if (!HomeUtil.isMainUserDevice(mDeviceInfo)) {
            showToast(R.string.common_frame_103);
            return true;
        }

        if (mActivity == null || !mActivity.isDeviceOnLine() || mDeviceInfo == null) {
            return true;
        }

        // A long press on a key hides the hint views without touching the stored preference list.
        ivFirstOperationHint.setVisibility(View.GONE);
        tvFirstOperationHint.setVisibility(View.GONE);

        SmartPanelConfigInfo.SwitchInfo switchInfo = null;
        switch (view.getId()) {
            case R.id.fl_switch_1_btn:
                switchInfo = mSwitchInfoList.get(0);
                // A negative key means the entry has no id yet, so it gets one for its button
                // number; for example WICOM button 2 with key -1 becomes 20 and LPW button 1
                // becomes 25. The new key is written into the list entry itself.
                if (switchInfo.getKey() < 0) {
                    switchInfo.setKey(getSwitchKeyId(1));
                }
                break;
            case R.id.lly_switch_2_btn:
                switchInfo = mSwitchInfoList.get(1);
                if (switchInfo.getKey() < 0) {
                    switchInfo.setKey(getSwitchKeyId(2));
                }
                break;
            case R.id.lly_switch_3_btn:
                switchInfo = mSwitchInfoList.get(2);
                if (switchInfo.getKey() < 0) {
                    switchInfo.setKey(getSwitchKeyId(3));
                }
                break;
        }


        if (switchInfo != null) {
            // The config is created if still null and stored back, so the settings screen and this
            // fragment hold the same object.
            mSmartPanelConfigInfo = mActivity.createSmartPanelConfigInfo(mSmartPanelConfigInfo);
            Bundle bundle = new Bundle();
            bundle.putSerializable("SwitchInfo", switchInfo);
            bundle.putSerializable("SmartPanelConfigInfo", mSmartPanelConfigInfo);
            startActivity(bundle, SmartPanelSwitchSetActivity.class);
        }

        return true;
    }

    /**
     * Maps a button number from 1 to 3 into the current protocol's key range; for COMMON button 1,
     * and for any unknown button or type, the final fallback 1 is returned.
     */
    private int getSwitchKeyId(int key) {
        if (lampType == PanelType.COMMON) {
            if (key == 2) {
                return 2;
            } else if (key == 3) {
                return 3;
            }
        } else if (lampType == PanelType.LPW) {
            if (key == 1) {
                return 25;
            } else if (key == 2) {
                return 26;
            } else if (key == 3) {
                return 27;
            }
        } else if (lampType == PanelType.WICOM) {
            if (key == 1) {
                return 19;
            } else if (key == 2) {
                return 20;
            } else if (key == 3) {
                return 21;
            }
        }
        return 1;
    }

    /**
     * Returns true, with a toast, when no key in the loaded config has a room code; it reads
     * mSmartPanelConfigInfo directly, so callers run isSwitchConfigDevice first.
     */
    private boolean isSwitchInfoEmpty() {
        boolean isEmpty = true;
        if (!ListUtil.isEmpty(mSmartPanelConfigInfo.getSwitchInfo())) {
            for (SmartPanelConfigInfo.SwitchInfo switchInfo : mSmartPanelConfigInfo.getSwitchInfo()) {
                if (!TextUtils.isEmpty(switchInfo.getRoomCode())) {
                    isEmpty = false;
                    break;
                }
            }
        }

        if (isEmpty) {
            showToast(R.string.switch008);
        }

        return isEmpty;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (mActivity == null) {
            return;
        }

        if (!HomeUtil.isControllable(mDeviceInfo, mActivity)) {
            return;
        }

        if (!isSwitchConfigDevice()) {
            return;
        }

        if (!mActivity.isDeviceOnLine()) {
            return;
        }

        if (isSwitchInfoEmpty()) {
            return;
        }

        if (ListUtil.isEmpty(mSmartPanelConfigInfo.getScene())) {
            showToast(R.string.switch038);
            return;
        }

        // The position indexes mSceneList, which notifyData keeps sorted in step with what the
        // adapter shows.
        SmartPanelConfigInfo.Scene scene = mSceneList.get(position);
        // A scene with no actions configured is reported instead of executed.
        if (ListUtil.isEmpty(scene.getSceneInfo())) {
            showToast(R.string.switch038);
        } else {
            // COMMON executes by scene id on the panel's mesh address, LPW by the scene's panel
            // key, and every other type, WICOM included, uses executeTask with the panel key.
            if (lampType == PanelType.COMMON) {
                SmartPanelSendCodeClient.getInstance().executeScene(Integer.parseInt(mDeviceInfo.getMeshAddress()),
                        scene.getSceneId(), mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
            } else if (lampType == PanelType.LPW) {
                LPWPanelSendCodeClient.getInstance().executeScene(scene.getPanelKey(), Integer.parseInt(mDeviceInfo.getMeshAddress()), false, false);
            } else {
                PanelSwitchClient.getInstance().executeTask("FFFFFFFFFFFF", mDeviceInfo.getDeviceMac(), scene.getPanelKey(), 11);
            }
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Scene settings follow the same rules as the countdown footer's long press: main user
        // only, blocked by the first-use hint, and opened only while the panel is online.
        if (!HomeUtil.isMainUserDevice(mDeviceInfo)) {
            showToast(R.string.common_frame_103);
            return true;
        }

        if (isFirstOperation()) return true;

        if (mActivity != null && mActivity.isDeviceOnLine()) {
            mSmartPanelConfigInfo = mActivity.createSmartPanelConfigInfo(mSmartPanelConfigInfo);
            Bundle bundle = new Bundle();
            bundle.putSerializable("Scene", mSceneList.get(position));
            bundle.putSerializable("SmartPanelConfigInfo", mSmartPanelConfigInfo);
            startActivity(bundle, SmartPanelSceneSetActivity.class);
        }

        return true;
    }

    //获取配置文件
    public void getDeviceConfigItem(DeviceRelatedInfo data) {
        // Without related-device data nothing can be reconciled, so only the loading indicator is
        // closed.
        if (data == null) {
            mActivity.dismissLoading();
            return;
        }

        // Must be stored before the request, because handleConfigInfo reads it from the callback.
        mRelatedInfo = data;

        mDeviceApi.getDeviceConfigItem(mDeviceInfo.getDeviceCode()).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
            @Override
            public void success(MeshRemoteConfigureInfo data) {
                // The response can arrive after the screen has closed; returning early avoids
                // touching views and the activity.
                if (isFinishing()) return;

                // With no config item the keys are rebuilt from the related data alone, and
                // notifyData is skipped.
                if (data.getConfigItemInfo() == null) {
                    handleConfigInfo();
                    mActivity.dismissLoading();
                    return;
                }

                String configItem = data.getConfigItemInfo().getConfigItem();

                // An empty item, the literal text "null" or the delete marker all mean there is no
                // stored config, so reconciliation runs on the current lists only.
                if (TextUtils.isEmpty(configItem) || configItem.equals("null")) {
                    handleConfigInfo();
                } else if (MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL.equals(configItem)) {
                    handleConfigInfo();
                } else {
                    Gson gson = new Gson();
                    // The parsed config is assigned before handleConfigInfo so its key list is
                    // what the removal check compares against; getDataByDevice runs only in this
                    // branch.
                    mSmartPanelConfigInfo = gson.fromJson(data.getConfigItemInfo().getConfigItem(), SmartPanelConfigInfo.class);

                    handleConfigInfo();
                    getDataByDevice();
                }

                // Reached in every branch except a missing config item, so the UI shows whichever
                // config is current afterwards.
                notifyData();
            }

            @Override
            public void fail(int code) {
                Logger.d("getDeviceConfigItem--code = " + code);

                if (isFinishing()) return;

                mActivity.dismissLoading();

                // The failure code goes straight to ToastUtils.
                ToastUtils.showToast(mContext, code);
            }
        });
    }

    public void handleConfigInfo() {
        // Maps each key to the MAC that should receive initial scene and countdown data; a null
        // value marks a key that was seen but has nothing to send.
        Map<Integer, String> newAddressList = new HashMap<>();

        for (DeviceRelatedInfo.MeshDeviceInfo bean : mRelatedInfo.getDevice()) {
            // Each bound device is looked up locally by code; one not found still claims its key,
            // with a null value, so the removal check below does not delete it.
            DevicelistInfo.DeviceInfo deviceInfo = HomeUtil.foundDeviceInfo(bean.getDeviceCode());

            //没找到
            if (deviceInfo == null) {
                // Keys arrive as strings and are parsed here; a non-numeric key throws
                // NumberFormatException.
                newAddressList.put(Integer.parseInt(bean.getKey()), null);
                continue;
            }

            for (SmartPanelConfigInfo.SwitchInfo switchInfo : mSwitchInfoList) {
                int key = Integer.parseInt(bean.getKey());
                if (switchInfo.getKey() == key) {
                    newAddressList.put(key, deviceInfo.getDeviceMac());

                    switchInfo.setRoomCode(deviceInfo.getRoomCode());
                    switchInfo.setDeviceCode(deviceInfo.getDeviceCode());
                    switchInfo.setDeviceName(deviceInfo.getDeviceName());
                    switchInfo.setMainShareDevice(true);
                    switchInfo.setGatewayOnLine(deviceInfo.isGatewayOnLine());
                    switchInfo.setDeviceOnLine(deviceInfo.isDeviceOnLine());
                    // A brightness above 0 counts as on.
                    switchInfo.setStatus(deviceInfo.getLightBrightness() > 0);

                    if (!StringUtil.isEmpty(deviceInfo.getMeshAddress())) {
                        switchInfo.setMeshAddress(Integer.parseInt(deviceInfo.getMeshAddress()));
                    }

                    switchInfo.setMac(deviceInfo.getDeviceMac());

                    // The room name comes from the local database by the related entry's room
                    // code; if no room is found the old name stays.
                    FamilyRoomInfo room = DBHelper.getInstance().getRoomInfo(bean.getRoomCode());
                    if (room != null) {
                        switchInfo.setRoomName(room.getName());
                    }

                    // Each match updates its button's state and online hint at once, without
                    // waiting for the loop to finish.
                    updateSwitchStatusUI(key, switchInfo.isStatus());
                    updateSwitchOnLineUI(switchInfo);
                    break;
                }
            }
        }


        for (DeviceRelatedInfo.GroupDeviceInfo bean : mRelatedInfo.getDeviceGroup()) {
            for (SmartPanelConfigInfo.SwitchInfo switchInfo : mSwitchInfoList) {
                int key = Integer.parseInt(bean.getKey());
                if (switchInfo.getKey() == key) {
                    // Group bindings are matched to keys the same way, and the entry is flagged as
                    // a group so onlineStatusEvent tracks member addresses for it.
                    switchInfo.setRoomCode(bean.getRoomCode());
                    switchInfo.setGroupCode(bean.getDeviceGroupCode());

                    switchInfo.setSmallGroup(true);

                    HomeUtil.getGroupOnlineAddress(switchInfo, bean.getDeviceGroupCode());

                    FamilyRoomInfo groupInfo = DBHelper.getInstance().getGroupInfo(bean.getDeviceGroupCode());
                    if (groupInfo != null) {
                        switchInfo.setMainShareDevice(true);
                        switchInfo.setDeviceName(groupInfo.getName());

                        // With the group known locally, the MAC for initial data comes from the
                        // group's WiCom id and also becomes the key's target MAC.
                        String wicomMac = WiComUtil.getMacById(groupInfo.getWicomId());
                        newAddressList.put(key, wicomMac);
                        switchInfo.setMac(wicomMac);
                    } else {
                        // An unknown group keeps any mapping already made for the key by the
                        // device loop and adds a null mapping only when there is none.
                        if (!newAddressList.containsKey(key)) {
                            newAddressList.put(key, null);
                        }
                        switchInfo.setMainShareDevice(false);
                        switchInfo.setDeviceOnLine(true);
                    }

                    FamilyRoomInfo room = DBHelper.getInstance().getRoomInfo(bean.getRoomCode());
                    if (room != null) {
                        switchInfo.setRoomName(room.getName());
                    }

                    // The old member lists are copied before the new ones are stored, so the
                    // change check below compares stored against fresh membership.
                    List<String> oldAddress = new ArrayList<>();
                    List<String> newAddress = new ArrayList<>();
                    oldAddress.addAll(switchInfo.getGroupDeviceMeshAddress());
                    newAddress.addAll(SmartPanelUtil.getGroupDeviceAddresss(bean.getGroupDeviceCodes()));

                    List<String> oldMacAddress = new ArrayList<>();
                    List<String> newMacAddress = new ArrayList<>();
                    oldMacAddress.addAll(switchInfo.getGroupDeviceMacs());
                    newMacAddress.addAll(SmartPanelUtil.getGroupDeviceMacs(bean.getGroupDeviceCodes()));
                    switchInfo.setGroupDeviceMeshAddress(newAddress);
                    switchInfo.setGroupDeviceMacs(newMacAddress);

                    if (!StringUtil.isEmpty(bean.getMeshAddress())) {
                        switchInfo.setMeshAddress(Integer.parseInt(bean.getMeshAddress()));
                    }

                    updateSwitchStatusUI(key, switchInfo.isStatus());
                    updateSwitchOnLineUI(switchInfo);

                    // A shared user gets the UI refresh but never sends binding commands.
                    if (!HomeUtil.isMainUserDevice(mDeviceInfo)) {
                        break;
                    }

                    if (lampType == PanelType.COMMON) {
                        // COMMON compares mesh addresses; when they differ the panel's group list
                        // for the key is cleared and then rebuilt from the new addresses, in that
                        // order.
                        if (SmartPanelUtil.isListEqual(oldAddress, newAddress)) {
                            continue;
                        } else {
                            isChangeGroupInnerDevice = true;

                            int deviceAddress = Integer.parseInt(mDeviceInfo.getMeshAddress());

                            byte[] deviceList = SmartPanelUtil.getGroupDeviceAddress(switchInfo.getGroupDeviceMeshAddress());
                            SmartPanelSendCodeClient.getInstance().clearGroupDeviceToSwitch(deviceAddress, switchInfo.getKey(),
                                    mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
                            SmartPanelSendCodeClient.getInstance().addGroupDeviceToSwitch(deviceAddress, switchInfo.getKey(), deviceList,
                                    mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
                        }
                    } else if (lampType == PanelType.LPW) {
                        // LPW leaves the change handling to the subclass, which receives both
                        // address lists.
                        updateGroupPanelKeyInfo(switchInfo, oldAddress, newAddress);
                    } else if (lampType == PanelType.WICOM) {
                        // WICOM compares member MACs; when they differ the group is unbound and
                        // then bound again for the key.
                        if (SmartPanelUtil.isListEqual(oldMacAddress, newMacAddress)) {
                            continue;
                        } else {
                            //组内设备不一致，更新设备数组信息
                            LogUtil.e("---组类设备发生变化，更新设备数据---");
                            PanelSwitchClient.getInstance().unBindGroup(switchInfo.getMac(), mDeviceInfo.getDeviceMac(), switchInfo.getKey());
                            PanelSwitchClient.getInstance().bindGroup(switchInfo.getMac(), mDeviceInfo.getDeviceMac(), switchInfo.getKey());
                        }
                    }
                    break;
                }
            }
        }


        //配置文件中已无关联的开关，标记为删除
        if (mSmartPanelConfigInfo != null && mSmartPanelConfigInfo.getSwitchInfo() != null) {
            for (SmartPanelConfigInfo.SwitchInfo bean : mSmartPanelConfigInfo.getSwitchInfo()) {
                if (TextUtils.isEmpty(bean.getRoomCode())) {
                    continue;
                }

                if (!newAddressList.containsKey(bean.getKey())) {
                    newAddressList.put(bean.getKey(), null);
                    setDeletedSwitchDevice(bean);
                }
            }
        }

        // Initial data is sent once per key with a non-null MAC, each through its own background
        // job.
        for (Integer key : newAddressList.keySet()) {
            if (newAddressList.get(key) != null) {
                setInitData(newAddressList.get(key));
            }
        }

        //刷新本地配置文件
        mSmartPanelConfigInfo = mActivity.createSmartPanelConfigInfo(mSmartPanelConfigInfo);
        mSmartPanelConfigInfo.setSwitchInfo(new ArrayList<>(mSwitchInfoList));

        mActivity.dismissLoading();

        if (mActivity != null) {
            mActivity.setSmartPanelConfigInfo(mSmartPanelConfigInfo);
        }

        // Runs last, after the removal checks above have queued any deleted keys.
        deleteSwitchBindDevice();
    }


    private void setInitData(final String address) {
        // observeOn moves the map step onto the io scheduler, so the blocking sleeps stay off the
        // main thread.
        Observable.just("").observeOn(Schedulers.io()).map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                try {
                    // Scenes 13 to 17 are written one after another with 200 ms pauses, then the
                    // countdown if the config has one; any exception stops the rest of the
                    // sequence and is only printed.
                    PanelSwitchClient.getInstance().setScene(address, mDeviceInfo.getDeviceMac(), 13, true);
                    Thread.sleep(200);
                    PanelSwitchClient.getInstance().setScene(address, mDeviceInfo.getDeviceMac(), 14, true);
                    Thread.sleep(200);
                    PanelSwitchClient.getInstance().setScene(address, mDeviceInfo.getDeviceMac(), 15, true);
                    Thread.sleep(200);
                    PanelSwitchClient.getInstance().setScene(address, mDeviceInfo.getDeviceMac(), 16, false);
                    Thread.sleep(200);
                    PanelSwitchClient.getInstance().setScene(address, mDeviceInfo.getDeviceMac(), 17, true);
                    Thread.sleep(200);

                    SmartPanelConfigInfo.Countdown countdown = mSmartPanelConfigInfo.getCountdown();
                    if (countdown != null) {
                        PanelSwitchClient.getInstance().setCountDown(address, mDeviceInfo.getDeviceMac(), countdown.getDelay());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {

            @Override
            public void call(String s) {
                if (isFinishing()) return;

                // Back on the main thread, the activity is asked to store the config unless the
                // screen has closed.
                mActivity.setDeviceConfigItem();
            }
        });
    }


    public void updatePanelConfigInfo(boolean isRefreshData) {
        //防止配置文件存在没有开关数据
        List<SmartPanelConfigInfo.SwitchInfo> configList = mSmartPanelConfigInfo.getSwitchInfo();
        if (ListUtil.isEmpty(configList)) {
            mActivity.dismissLoading();
            return;
        }

        // Rebuilt for each config entry with the keys of every related group and device seen. A
        // break after a match stops collecting, but the matching key is always added before the
        // break, so a matched entry is never wrongly treated as removed.
        List<Integer> newIndexList = new ArrayList<>();

        for (SmartPanelConfigInfo.SwitchInfo bean : configList) {
            // Recorded before the loops change the room code, so deletion applies only to keys
            // that were bound when the pass started.
            boolean hasConfig = !TextUtils.isEmpty(bean.getRoomCode());

            newIndexList.clear();

            for (DeviceRelatedInfo.GroupDeviceInfo groupInfo : mRelatedInfo.getDeviceGroup()) {
                int key = Integer.parseInt(groupInfo.getKey());
                newIndexList.add(key);

                if (key != bean.getKey()) {
                    continue;
                }

                // The room code from the related group replaces the stored one whenever they
                // differ.
                if (!groupInfo.getRoomCode().equals(bean.getRoomCode())) {
                    bean.setRoomCode(groupInfo.getRoomCode());
                }

                HomeUtil.getGroupOnlineAddress(bean, bean.getGroupCode());

                FamilyRoomInfo groupInfo1 = DBHelper.getInstance().getGroupInfo(groupInfo.getDeviceGroupCode());
                Logger.d("--groupInfo = " + groupInfo1);



                // A group missing from the local database is treated as foreign: not main-share,
                // and online so the offline hint is not shown for it.
                if (groupInfo1 != null) {
                    bean.setMainShareDevice(true);
                    bean.setDeviceName(groupInfo1.getName());
                } else {
                    bean.setMainShareDevice(false);
                    bean.setDeviceOnLine(true);
                }

                FamilyRoomInfo room = DBHelper.getInstance().getRoomInfo(groupInfo.getRoomCode());
                if (room != null) {
                    bean.setRoomName(room.getName());
                }

                List<String> oldAddress = new ArrayList<>();
                List<String> newAddress = new ArrayList<>();
                oldAddress.addAll(bean.getGroupDeviceMeshAddress());
                newAddress.addAll(SmartPanelUtil.getGroupDeviceAddresss(groupInfo.getGroupDeviceCodes()));

                List<String> oldMacAddress = new ArrayList<>();
                List<String> newMacAddress = new ArrayList<>();
                oldMacAddress.addAll(bean.getGroupDeviceMacs());
                newMacAddress.addAll(SmartPanelUtil.getGroupDeviceMacs(groupInfo.getGroupDeviceCodes()));
                bean.setGroupDeviceMeshAddress(newAddress);
                bean.setGroupDeviceMacs(newMacAddress);

                if (!StringUtil.isEmpty(groupInfo.getMeshAddress())) {
                    bean.setMeshAddress(Integer.parseInt(groupInfo.getMeshAddress()));
                }

                // The MAC is refreshed only when the group is known locally; otherwise the stored
                // one is kept.
                if (groupInfo1 != null) {
                    bean.setMac(WiComUtil.getMacById(groupInfo1.getWicomId()));
                }

                updateSwitchStatusUI(key, bean.isStatus());
                updateSwitchOnLineUI(bean);

                // A shared user stops here, after the UI refresh and before any binding command.
                if (!HomeUtil.isMainUserDevice(mDeviceInfo)) {
                    break;
                }

                if (lampType == PanelType.COMMON) {
                    if (SmartPanelUtil.isListEqual(oldAddress, newAddress)) {
                        //do nothing
                    } else {
                        isChangeGroupInnerDevice = true;

                        int deviceAddress = Integer.parseInt(mDeviceInfo.getMeshAddress());


                        byte[] deviceList = SmartPanelUtil.getGroupDeviceAddress(bean.getGroupDeviceMeshAddress());
                        SmartPanelSendCodeClient.getInstance().clearGroupDeviceToSwitch(deviceAddress, bean.getKey(),
                                mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());

                        SmartPanelSendCodeClient.getInstance().addGroupDeviceToSwitch(deviceAddress, bean.getKey(), deviceList,
                                mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
                        // After a COMMON group resend the group scan stops; when membership is
                        // unchanged the scan continues over the remaining groups.
                        break;
                    }
                } else if (lampType == PanelType.LPW) {
                    updateGroupPanelKeyInfo(bean, oldAddress, newAddress);
                } else if (lampType == PanelType.WICOM) {
                    if (SmartPanelUtil.isListEqual(oldMacAddress, newMacAddress)) {
                        //do nothing
                    } else {
                        //组内设备不一致，更新设备数组信息
                        LogUtil.e("---组类设备发生变化，更新设备数据---");
                        PanelSwitchClient.getInstance().unBindGroup(bean.getMac(), mDeviceInfo.getDeviceMac(), bean.getKey());
                        PanelSwitchClient.getInstance().bindGroup(bean.getMac(), mDeviceInfo.getDeviceMac(), bean.getKey());
                    }
                }

            }

            for (DeviceRelatedInfo.MeshDeviceInfo deviceInfo : mRelatedInfo.getDevice()) {
                int key = Integer.parseInt(deviceInfo.getKey());
                newIndexList.add(key);

                if (key != bean.getKey()) {
                    continue;
                }


                if (!deviceInfo.getRoomCode().equals(bean.getRoomCode())) {
                    bean.setRoomCode(deviceInfo.getRoomCode());
                }

                // A device missing from the local list is kept as foreign and shown online, the
                // same rule as for groups.
                DevicelistInfo.DeviceInfo deviceInfo1 = HomeUtil.foundDeviceInfo(deviceInfo.getDeviceCode());
                if (deviceInfo1 != null) {
                    bean.setDeviceCode(deviceInfo1.getDeviceCode());
                    bean.setDeviceName(deviceInfo1.getDeviceName());
                    bean.setMainShareDevice(true);
                    bean.setGatewayOnLine(deviceInfo1.isGatewayOnLine());
                    bean.setDeviceOnLine(deviceInfo1.isDeviceOnLine());
                    bean.setStatus(deviceInfo1.getLightBrightness() > 0);

                    if (!StringUtil.isEmpty(deviceInfo1.getMeshAddress())) {
                        bean.setMeshAddress(Integer.parseInt(deviceInfo1.getMeshAddress()));
                    }
                    bean.setMac(deviceInfo1.getDeviceMac());
                } else {
                    bean.setMainShareDevice(false);
                    bean.setDeviceOnLine(true);
                }

                FamilyRoomInfo room = DBHelper.getInstance().getRoomInfo(deviceInfo.getRoomCode());
                if (room != null) {
                    bean.setRoomName(room.getName());
                }

                updateSwitchStatusUI(key, bean.isStatus());
                updateSwitchOnLineUI(bean);
                break;
            }


            // A key previously bound and absent from every related group and device is queued for
            // deletion; for example, key 25 bound while related groups list only 26 and there are
            // no devices gives [26], so 25 is copied and emptied.
            if (newIndexList.contains(bean.getKey()) == false) {
                if (hasConfig) {
                    setDeletedSwitchDevice(bean);
                }
            }
        }

        // The activity then gets the same config object, whose entries were changed in place.
        this.mActivity.dismissLoading();

        if (mActivity != null) {
            mActivity.setSmartPanelConfigInfo(mSmartPanelConfigInfo);
        }

        deleteSwitchBindDevice();
    }


    public void updatePanelConfigInfo() {
        //防止配置文件存在没有开关数据
        List<SmartPanelConfigInfo.SwitchInfo> configList = mSmartPanelConfigInfo.getSwitchInfo();
        if (ListUtil.isEmpty(configList)) {
            mActivity.dismissLoading();
            return;
        }

        List<Integer> newIndexList = new ArrayList<>();

        // Unlike the boolean variant, unbound entries are skipped, and the device or group path is
        // chosen by whether the entry has a device code.
        for (SmartPanelConfigInfo.SwitchInfo bean : configList) {
            newIndexList.clear();
            if (TextUtils.isEmpty(bean.getRoomCode())) {
                continue;
            }

            boolean hasConfig = !TextUtils.isEmpty(bean.getDeviceCode());

            if (hasConfig) {
                //判断本地是否存在数据
                if (ListUtil.isEmpty(mRelatedInfo.getDevice())) {
                    setDeletedSwitchDevice(bean);
                    continue;
                }

                for (DeviceRelatedInfo.MeshDeviceInfo deviceInfo : mRelatedInfo.getDevice()) {
                    int key = Integer.parseInt(deviceInfo.getKey());
                    newIndexList.add(key);

                    if (key != bean.getKey()) {
                        continue;
                    }

                    if (!deviceInfo.getRoomCode().equals(bean.getRoomCode())) {
                        bean.setRoomCode(deviceInfo.getRoomCode());
                    }

                    DevicelistInfo.DeviceInfo deviceInfo1 = HomeUtil.foundDeviceInfo(deviceInfo.getDeviceCode());
                    if (deviceInfo1 != null) {
                        bean.setDeviceCode(deviceInfo1.getDeviceCode());
                        bean.setMainShareDevice(true);
                        bean.setGatewayOnLine(deviceInfo1.isGatewayOnLine());
                        bean.setDeviceOnLine(deviceInfo1.isDeviceOnLine());
                        bean.setDeviceName(deviceInfo1.getDeviceName());
                        bean.setStatus(deviceInfo1.getLightBrightness() > 0);
                        if (!StringUtil.isEmpty(deviceInfo1.getMeshAddress())) {
                            bean.setMeshAddress(Integer.parseInt(deviceInfo1.getMeshAddress()));
                        }
                        bean.setMac(deviceInfo1.getDeviceMac());
                    } else {
                        bean.setMainShareDevice(false);
                        bean.setDeviceOnLine(true);
                    }

                    FamilyRoomInfo room = DBHelper.getInstance().getRoomInfo(deviceInfo.getRoomCode());
                    if (room != null) {
                        bean.setRoomName(room.getName());
                    }

                    updateSwitchStatusUI(key, bean.isStatus());
                    updateSwitchOnLineUI(bean);
                    break;
                }
            } else {
                //判断本地是否存在组类数据
                if (ListUtil.isEmpty(mRelatedInfo.getDeviceGroup())) {
                    setDeletedSwitchDevice(bean);
                    continue;
                }

                for (DeviceRelatedInfo.GroupDeviceInfo groupInfo : mRelatedInfo.getDeviceGroup()) {
                    int key = Integer.parseInt(groupInfo.getKey());
                    newIndexList.add(key);

                    if (key != bean.getKey()) {
                        continue;
                    }

                    if (!groupInfo.getRoomCode().equals(bean.getRoomCode())) {
                        bean.setRoomCode(groupInfo.getRoomCode());
                    }

                    HomeUtil.getGroupOnlineAddress(bean, bean.getGroupCode());

                    // The group is looked up by the related entry's group code; unlike the boolean
                    // variant, this path does not refresh the key's MAC or mesh address.
                    FamilyRoomInfo groupInfo1 = DBHelper.getInstance().getGroupInfo(groupInfo.getDeviceGroupCode());
                    Logger.d("--groupInfo = " + groupInfo1);



                    if (groupInfo1 != null) {
                        bean.setMainShareDevice(true);
                        bean.setDeviceName(groupInfo1.getName());
                    } else {
                        bean.setMainShareDevice(false);
                        bean.setDeviceOnLine(true);
                    }

                    FamilyRoomInfo room = DBHelper.getInstance().getRoomInfo(groupInfo.getRoomCode());
                    if (room != null) {
                        bean.setRoomName(room.getName());
                    }

                    List<String> oldAddress = new ArrayList<>();
                    List<String> newAddress = new ArrayList<>();
                    oldAddress.addAll(bean.getGroupDeviceMeshAddress());
                    newAddress.addAll(SmartPanelUtil.getGroupDeviceAddresss(groupInfo.getGroupDeviceCodes()));

                    List<String> oldMacAddress = new ArrayList<>();
                    List<String> newMacAddress = new ArrayList<>();
                    oldMacAddress.addAll(bean.getGroupDeviceMacs());
                    newMacAddress.addAll(SmartPanelUtil.getGroupDeviceMacs(groupInfo.getGroupDeviceCodes()));
                    bean.setGroupDeviceMeshAddress(newAddress);
                    bean.setGroupDeviceMacs(newMacAddress);

                    updateSwitchStatusUI(key, bean.isStatus());
                    updateSwitchOnLineUI(bean);

                    if (!HomeUtil.isMainUserDevice(mDeviceInfo)) {
                        break;
                    }

                    if (lampType == PanelType.COMMON) {
                        if (SmartPanelUtil.isListEqual(oldAddress, newAddress)) {
                            //do nothing
                        } else {
                            isChangeGroupInnerDevice = true;

                            int deviceAddress = Integer.parseInt(mDeviceInfo.getMeshAddress());


                            byte[] deviceList = SmartPanelUtil.getGroupDeviceAddress(bean.getGroupDeviceMeshAddress());
                            SmartPanelSendCodeClient.getInstance().clearGroupDeviceToSwitch(deviceAddress, bean.getKey(),
                                    mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());

                            SmartPanelSendCodeClient.getInstance().addGroupDeviceToSwitch(deviceAddress, bean.getKey(), deviceList,
                                    mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
                            break;
                        }
                    } else if (lampType == PanelType.LPW) {
                        updateGroupPanelKeyInfo(bean, oldAddress, newAddress);
                    } else if (lampType == PanelType.WICOM) {
                        if (SmartPanelUtil.isListEqual(oldMacAddress, newMacAddress)) {
                            //do nothing
                        } else {
                            //组内设备不一致，更新设备数组信息
                            LogUtil.e("---组类设备发生变化，更新设备数据---");
                            PanelSwitchClient.getInstance().unBindGroup(bean.getMac(), mDeviceInfo.getDeviceMac(), bean.getKey());
                            PanelSwitchClient.getInstance().bindGroup(bean.getMac(), mDeviceInfo.getDeviceMac(), bean.getKey());
                        }
                    }

                }
            }


            // Every entry reaching this point was bound, so missing from the scanned keys alone is
            // enough to delete it.
            if (newIndexList.contains(bean.getKey()) == false) {
                setDeletedSwitchDevice(bean);
            }
        }

        this.mActivity.dismissLoading();

        if (mActivity != null) {
            mActivity.setSmartPanelConfigInfo(mSmartPanelConfigInfo);
        }

        // Called after the activity has the updated config, as in the other reconcile paths.
        deleteSwitchBindDevice();
    }


    /**
     * 设备状态通知，状态为4时将已配置的开关置为离线
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeshDeviceEvent(MeshDeviceEvent event) {
        // The event argument is cast to the Telink DeviceInfo; an argument of another type would
        // throw ClassCastException.
        if (event == null || event.getDeviceEvent() == null || event.getDeviceEvent().getArgs() == null) {
            return;
        }

        DeviceInfo deviceInfo = (DeviceInfo) event.getDeviceEvent().getArgs();
        if (deviceInfo.status != 4) {
            return;
        }

        // Every bound key is marked offline and its group online list is emptied, so later online
        // events for group members start from empty.
        for (SmartPanelConfigInfo.SwitchInfo switchInfo : mSwitchInfoList) {
            if (TextUtils.isEmpty(switchInfo.getRoomCode())) {
                continue;
            }

            if (!ListUtil.isEmpty(switchInfo.getGroupOnlineAddress())) {
                switchInfo.getGroupOnlineAddress().clear();
            }
            switchInfo.setDeviceOnLine(false);
            updateSwitchOnLineUI(switchInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (isFinishing()) return;

        if (event == null) {
            return;
        }

        // Events before any key exists are ignored.
        if (ListUtil.isEmpty(mSwitchInfoList)) {
            return;
        }


        // An event for the panel's own mesh address is handed to the subclass's updateUI and goes
        // no further.
        if ( mDeviceInfo != null && !TextUtils.isEmpty(mDeviceInfo.getMeshAddress()) && Integer.parseInt(mDeviceInfo.getMeshAddress()) == event.getMeshAddress()) {
            updateUI();
            return;
        }


        for (SmartPanelConfigInfo.SwitchInfo switchInfo : mSwitchInfoList) {
            if (TextUtils.isEmpty(switchInfo.getRoomCode())) {
                continue;
            }

            // A brightness above 0 counts as on, for a single device and for a group member alike.
            boolean isStatus = event.getBrightness() > 0;

            // The first bound key whose own mesh address matches takes the event; the gateway flag
            // decides whether gateway or direct reachability is updated.
            if (switchInfo.getMeshAddress() == event.getMeshAddress()) {
                if (event.isGateway()) {
                    switchInfo.setGatewayOnLine(event.isConnected());
                } else {
                    switchInfo.setDeviceOnLine(event.isConnected());
                }

                switchInfo.setStatus(isStatus);
                updateSwitchStatusUI(switchInfo.getKey(), isStatus);
                updateSwitchOnLineUI(switchInfo);
                break;

            } else if (!TextUtils.isEmpty(switchInfo.getGroupCode())) {
                List<String> groupOnlineAddresss = switchInfo.getGroupOnlineAddress();
                List<String> address = switchInfo.getGroupDeviceMeshAddress();
                List<String> gatewayOnlineAddress = switchInfo.getGatewayOnlineAddress();

                if (ListUtil.isEmpty(address)) {
                    continue;
                }

                String deviceAddress = String.valueOf(event.getMeshAddress());
                if (address.contains(deviceAddress)) {
                    if (event.isGateway()) {
                        if (gatewayOnlineAddress.contains(deviceAddress) && !event.isConnected()) {
                            gatewayOnlineAddress.remove(deviceAddress);
                        }

                        if (!gatewayOnlineAddress.contains(deviceAddress) && event.isConnected()) {
                            gatewayOnlineAddress.add(deviceAddress);
                        }
                    } else {
                        if (groupOnlineAddresss.contains(deviceAddress) && !event.isConnected()) {
                            groupOnlineAddresss.remove(deviceAddress);
                        }

                        if (!groupOnlineAddresss.contains(deviceAddress) && event.isConnected()) {
                            groupOnlineAddresss.add(deviceAddress);
                        }
                    }

                    // The whole group key takes its on/off state from this one member's
                    // brightness.
                    updateSwitchStatusUI(switchInfo.getKey(), isStatus);

                    switchInfo.setStatus(isStatus);
                    // Both flags are reset before being rebuilt from the list sizes, so a stale
                    // true cannot outlive its last online member.
                    switchInfo.setGatewayOnLine(false);
                    switchInfo.setDeviceOnLine(false);

                    if (gatewayOnlineAddress.size() > 0) {
                        switchInfo.setGatewayOnLine(true);
                    }

                    if (groupOnlineAddresss.size() > 0) {
                        switchInfo.setDeviceOnLine(true);
                    }

                    updateSwitchOnLineUI(switchInfo);

                    break;
                }
            }
        }
    }

    /**
     * Called when an online-status event concerns the panel itself.
     */
    protected abstract void updateUI();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmartPanelConfigInfo(SmartPanelConfigInfo bean) {
        // Any SmartPanelConfigInfo posted on the bus replaces the current config and redraws the
        // screen; no device check is made here.
        if (isFinishing()) return;

        mSmartPanelConfigInfo = bean;
        notifyData();
    }


    /**
     * Subclass setup, called at the end of the base init once the views, lists and footer exist.
     */
    protected abstract void init();

    /**
     * Called only after a config has been parsed from the server JSON and reconciled.
     */
    protected abstract void getDataByDevice();

    /**
     * LPW hook for a group key, given the stored and fresh member mesh addresses.
     */
    protected abstract void updateGroupPanelKeyInfo(SmartPanelConfigInfo.SwitchInfo bean, List<String> oldAddress, List<String> newAddress);

    /**
     * Final step of every reconcile; deletedSwitchDevice holds the copies of keys removed in that
     * pass.
     */
    protected abstract void deleteSwitchBindDevice();


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown view is stopped with the view hierarchy so it does not keep running for a
        // destroyed view.
        if (countdownView != null) {
            countdownView.stop();
        }
    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy so callbacks arriving later find null and return early
        // through their checks.
        mActivity = null;
        super.onDestroy();
    }
}
