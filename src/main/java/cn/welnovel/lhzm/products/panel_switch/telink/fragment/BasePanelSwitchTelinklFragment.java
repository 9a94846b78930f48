/*
 * Abstract fragment for a panel with up to three switch keys, a three-column scene grid and a
 * countdown footer, sending every command through one of three clients chosen by lampType (COMMON,
 * LPW or WICOM). init reads the panel device from the arguments, derives lampType, seeds the scene
 * and switch lists from the hosting PanelSwitchTelinkActivity and only then calls the subclass
 * init(). Stored config arrives through getDeviceConfigItem, which parses the server JSON into
 * mSmartPanelConfigInfo, merges key bindings from mRelatedInfo in handleConfigInfo and redraws via
 * notifyData. EventBus handlers later patch online and on/off state in place. Subclasses supply
 * getDataByDevice, deleteSwitchBindDevice, updateGroupPanelKeyInfo and updateUI.
 */
package cn.welnovel.lhzm.products.panel_switch.telink.fragment;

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
import cn.welnovel.lhzm.products.panel_switch.telink.activity.PanelSwitchTelinkActivity;
import cn.welnovel.lhzm.products.panel_switch.telink.activity.PanelSwitchTelinkSwitchSetActivity;
import cn.welnovel.lhzm.ui.activity.mesh.panel.SmartPanelCountdownActivity;
import cn.welnovel.lhzm.ui.activity.mesh.panel.SmartPanelDiagramActivity;
import cn.welnovel.lhzm.ui.activity.mesh.panel.SmartPanelSceneSetActivity;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Serves as the click and long-click listener of its own scene adapter; initRecyclerView registers
 * it.
 */
public abstract class BasePanelSwitchTelinklFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {

    /**
     * The annotated views below are bound by ButterKnife from the layout returned by getViewId, so
     * they exist only once that layout is bound.
     */
    @BindView(R.id.tv_first_operation_hint)
    TextView tvFirstOperationHint;
    /**
     * The visibility of this image is the flag isFirstOperation tests, so showing or hiding it
     * decides whether long-press editors may open.
     */
    @BindView(R.id.iv_first_operation_hint)
    ImageView ivFirstOperationHint;
    @BindView(R.id.tv_room_name_switch_1)
    TextView tvRoomNameSwitch1;
    @BindView(R.id.tv_room_device_name_switch_1)
    TextView tvRoomDeviceNameSwitch1;
    /**
     * Hidden by initSwitchUI on one-key series (18, 21); its background reflects the on/off state
     * of the second key.
     */
    @BindView(R.id.lly_switch_2_btn)
    LinearLayout llySwitch2Btn;
    @BindView(R.id.tv_room_name_switch_2)
    TextView tvRoomNameSwitch2;
    @BindView(R.id.tv_room_device_name_switch_2)
    TextView tvRoomDeviceNameSwitch2;
    /**
     * Hidden by initSwitchUI on one- and two-key series (18, 19, 21, 22).
     */
    @BindView(R.id.lly_switch_3_btn) LinearLayout llySwitch3Btn;
    @BindView(R.id.tv_room_name_switch_3)
    TextView tvRoomNameSwitch3;
    @BindView(R.id.tv_room_device_name_switch_3)
    TextView tvRoomDeviceNameSwitch3;
    /**
     * Its background is replaced on every state change by updateSwitchStatusUI; initSwitchUI sets
     * the first background for one- and two-key series.
     */
    @BindView(R.id.fl_switch_1_btn)
    FrameLayout flSwitch1Btn;
    @BindView(R.id.tv_switch_1_status)
    TextView tvSwitch1Status;
    @BindView(R.id.tv_switch_2_status)
    TextView tvSwitch2Status;
    @BindView(R.id.tv_switch_3_status)
    TextView tvSwitch3Status;
    @BindView(R.id.scene_recyclerView)
    RecyclerView sceneRecyclerView;
    /**
     * Offline hints are driven by updateSwitchOnLineUI and updateSwitchTextUI, and stay hidden for
     * switches without a room.
     */
    @BindView(R.id.tv_switch_1_offline_hint)
    TextView tvSwitch1OfflineHint;
    @BindView(R.id.tv_switch_2_offline_hint)
    TextView tvSwitch2OfflineHint;
    @BindView(R.id.tv_switch_3_offline_hint)
    TextView tvSwitch3OfflineHint;

    /**
     * Cast from getActivity in init and set to null in onDestroy; that is why most handlers start
     * with a null check on it.
     */
    protected PanelSwitchTelinkActivity mActivity;
    /**
     * Panel device from the "device_info" argument; initRecyclerView and initSwitchUI dereference
     * it, so the argument must be present.
     */
    protected DevicelistInfo.DeviceInfo mDeviceInfo;
    protected SmartPanelSceneAdapter mSceneAdapter;

    /**
     * Null until config is loaded or pushed by event; isSwitchConfigDevice treats null as "not
     * configured" and shows switch008.
     */
    protected SmartPanelConfigInfo mSmartPanelConfigInfo;
    /**
     * Server-side bindings of keys to single devices and to groups; set in getDeviceConfigItem and
     * read by handleConfigInfo and both updatePanelConfigInfo variants, which iterate its lists.
     */
    protected DeviceRelatedInfo mRelatedInfo;

    /**
     * Backing list of mSceneAdapter; it is always refilled with clear and addAll rather than
     * reassigned, so the adapter keeps seeing the same list object.
     */
    protected List<SmartPanelConfigInfo.Scene> mSceneList = new ArrayList<>();
    /**
     * After sorting, position 0, 1 and 2 stand for buttons 1, 2 and 3; switchLight and UILongClick
     * index it directly by that position.
     */
    protected List<SmartPanelConfigInfo.SwitchInfo> mSwitchInfoList = new ArrayList<>();

    /**
     * Wrapped with Collections.synchronizedList, so each single call locks on the list, while
     * iterating over it still needs a manual lock on the list.
     */
    protected List<String> switchAddressList = Collections.synchronizedList(new ArrayList<>());

    /**
     * Clones of switches whose binding disappeared, filled by setDeletedSwitchDevice; each pass
     * that can fill it ends by calling deleteSwitchBindDevice.
     */
    protected List<SmartPanelConfigInfo.SwitchInfo> deletedSwitchDevice = new ArrayList<>();
    /**
     * Created when the fragment object is constructed, before init runs.
     */
    protected DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    /**
     * Copied from the config in notifyData and read by updateCountdownUI; null means no countdown
     * is shown.
     */
    protected SmartPanelConfigInfo.Countdown mCountdown;
    protected boolean isReadedCountdown = true;
    protected boolean isReadedSwitchInfo = false;
    /**
     * Set to true when a COMMON group's member list changed and the panel key was rewritten;
     * nothing in this class resets it.
     */
    protected boolean isChangeGroupInnerDevice = false;

    // Views of the countdown footer
    protected ImageView iv_countdown;
    /**
     * Looked up by hand in addFooterView because the footer is inflated separately and attached
     * through the adapter, outside the ButterKnife-bound layout.
     */
    protected TextView tv_default;
    protected LinearLayout lly_countdown;
    protected TextView tv_count_down_time;
    protected CountdownView countdownView;
    protected LinearLayout lly_countdown_btn;

    /**
     * Stays COMMON when no device argument is given; every send path and every id table below
     * branches on this value.
     */
    protected PanelType lampType = PanelType.COMMON;

    /**
     * The order matters: lampType must be known before initRecyclerView, because the start scene
     * and group ids depend on it, and the abstract init() runs last so subclasses see the lists,
     * adapter and footer already built.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDeviceInfo = (DevicelistInfo.DeviceInfo) bundle.getSerializable("device_info");
        }
        if (mDeviceInfo != null) {
            lampType = SmartPanelUtil.getType(mDeviceInfo);
        }
        // The host must be a PanelSwitchTelinkActivity, otherwise this cast throws
        // ClassCastException.
        mActivity = (PanelSwitchTelinkActivity) getActivity();

        initRecyclerView();
        initSwitchUI();
        firstOperationHint();

        init();
    }

    /**
     * Subclass hook, called once at the end of init(Bundle) after views and lists are ready.
     */
    protected abstract void init();

    /**
     * Builds a three-column grid, asks the activity for default scenes, switches and countdown for
     * the series and start ids, then wraps mSceneList in the adapter before adding the footer,
     * which needs mSceneAdapter to exist.
     */
    private void initRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        sceneRecyclerView.setLayoutManager(layoutManager);

        // For example, an LPW panel asks for scenes starting at 101 and switches starting at 25,
        // while a WICOM panel uses 13 and 19.
        int sceneId = getStartSceneId();
        int groupId = getStartGroupId();
        mSceneList.addAll(mActivity.initSceneList(mDeviceInfo.getSeriesCategory(), sceneId, groupId));
        mSwitchInfoList.addAll(mActivity.initSwitchInfoList(mDeviceInfo.getSeriesCategory(), groupId));
        mActivity.setCountdown(mDeviceInfo.getSeriesCategory(), groupId);
        mSceneAdapter = new SmartPanelSceneAdapter(mSceneList);
        sceneRecyclerView.setAdapter(mSceneAdapter);
        addFooterView();

        mSceneAdapter.setOnItemClickListener(this);
        mSceneAdapter.setOnItemLongClickListener(this);
    }

    /**
     * First scene id for the panel type; any type not listed falls back to COMMON's value 1.
     */
    private int getStartSceneId() {
        int sceneId;
        if (lampType == PanelType.COMMON) {
            sceneId = 1;
        } else if (lampType == PanelType.LPW) {
            sceneId = 101;
        } else if (lampType == PanelType.WICOM) {
            sceneId = 13;
        } else {
            sceneId = 1;
        }
        return sceneId;
    }

    /**
     * First switch key for the panel type; 1, 25 and 19 equal the position-1 keys of
     * getSwitchKeyId and the first cases handled by updateSwitchOnLineUI, and unknown types fall
     * back to 1.
     */
    private int getStartGroupId() {
        int groupId;
        if (lampType == PanelType.COMMON) {
            groupId = 1;
        } else if (lampType == PanelType.LPW) {
            groupId = 25;
        } else if (lampType == PanelType.WICOM) {
            groupId = 19;
        } else {
            groupId = 1;
        }
        return groupId;
    }

    /**
     * Inflates with the recycler's parent only for layout params (attachToRoot false), because the
     * adapter, not the parent, attaches the footer.
     */
    private void addFooterView() {
        View view = getLayoutInflater().inflate(R.layout.footer_panel_countdown, (ViewGroup) sceneRecyclerView.getParent(), false);
        iv_countdown = view.findViewById(R.id.iv_countdown);
        tv_default = view.findViewById(R.id.tv_default);
        lly_countdown = view.findViewById(R.id.lly_countdown);
        tv_count_down_time = view.findViewById(R.id.tv_count_down_time);
        countdownView = view.findViewById(R.id.countdownView);
        lly_countdown_btn = view.findViewById(R.id.lly_countdown_btn);
        // onTwoClick and onOneClick share the same guard chain; onTwoClick reaches the clients'
        // cancel/stop-countdown calls and onOneClick their start/execute calls.
        lly_countdown_btn.setOnClickListener(new OnTwoClickListener() {
            @Override
            protected void onTwoClick(View x) {
                Logger.d("--onTwoClick--");
                // Each guard returns early: no activity, not controllable, no loaded config
                // (toast), panel offline, or no switch bound to a room (toast from
                // isSwitchInfoEmpty).
                if (mActivity == null) {
                    return;
                }
                if (!HomeUtil.isControllable(mDeviceInfo, mActivity)) {
                    return;
                }

                if (!isSwitchConfigDevice()){
                    return;
                }

                if (!mActivity.isDeviceOnLine()) {
                    return;
                }

                if (isSwitchInfoEmpty()) return;

                // A countdown must exist with at least one entry in its countdown info; otherwise
                // the user only gets the switch039 toast and nothing is sent.
                if (mSmartPanelConfigInfo.getCountdown() != null && !ListUtil.isEmpty(mSmartPanelConfigInfo.getCountdown().getCountDownInfo())) {
                    if (lampType == PanelType.COMMON) {
                        // For COMMON and LPW the cancel goes out only when the panel's tenTimingId
                        // is 1; any other value returns silently.
                        int sceneId = mDeviceInfo.getTenTimingId();
                        if (sceneId != 1) {
                            return;
                        }
                        // Integer.parseInt throws NumberFormatException if the stored mesh address
                        // is empty or not numeric.
                        int meshAddr = Integer.parseInt(mDeviceInfo.getMeshAddress());
                        SmartPanelSendCodeClient.getInstance().panelCancelCountdown(meshAddr, sceneId,
                                mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
                    } else if (lampType == PanelType.LPW) {
                        int sceneId = mDeviceInfo.getTenTimingId();
                        if (sceneId != 1) {
                            return;
                        }
                        int meshAddr = Integer.parseInt(mDeviceInfo.getMeshAddress());
                        // LPW passes false for both online flags, while COMMON passes the panel's
                        // device and gateway online state.
                        LPWPanelSendCodeClient.getInstance().cancelPanelCountdown(meshAddr, false, false);
                    } else if (lampType == PanelType.WICOM) {
                        // WICOM addresses the panel by its MAC, with the fixed first argument also
                        // used by the other WICOM task calls.
                        PanelSwitchClient.getInstance().stopCountDown("FFFFFFFFFFFF", mDeviceInfo.getDeviceMac());
                    }
                } else {
                    showToast(R.string.switch039);
                }
            }

            @Override
            protected void onOneClick(View x) {
                Logger.d("--onOneClick--");
                if (mActivity == null) {
                    return;
                }
                if (!HomeUtil.isControllable(mDeviceInfo, mActivity)) {
                    return;
                }

                if (!isSwitchConfigDevice()){
                    return;
                }

                if (!mActivity.isDeviceOnLine()) {
                    return;
                }

                if (isSwitchInfoEmpty()) return;

                if (mSmartPanelConfigInfo.getCountdown() != null && !ListUtil.isEmpty(mSmartPanelConfigInfo.getCountdown().getCountDownInfo())) {
                    if (lampType == PanelType.COMMON) {
                        int meshAddr = Integer.parseInt(mDeviceInfo.getMeshAddress());
                        // Starting the countdown is followed at once by a read of the remaining
                        // time for the same scene id 1.
                        SmartPanelSendCodeClient.getInstance().panelStartCountdown(meshAddr, 1,
                                mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());

                        SmartPanelSendCodeClient.getInstance().panelReadCountdownRemain(meshAddr, 1,
                                mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
                    } else if (lampType == PanelType.LPW) {
                        int meshAddr = Integer.parseInt(mDeviceInfo.getMeshAddress());
                        LPWPanelSendCodeClient.getInstance().executeCountdown(meshAddr, false, false);
                    } else if (lampType == PanelType.WICOM) {
                        // WICOM sends executeTask with fixed arguments 18 and 12; the scene tap
                        // path uses the same call with the scene's panel key and 11.
                        PanelSwitchClient.getInstance().executeTask("FFFFFFFFFFFF", mDeviceInfo.getDeviceMac(), 18, 12);
                    }
                } else {
                    showToast(R.string.switch039);
                }
            }
        });

        // Long press opens the countdown editor only for the owner, only outside the
        // first-operation state and only while the panel is online; returning true consumes the
        // gesture so no click follows.
        lly_countdown_btn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!HomeUtil.isMainUserDevice(mDeviceInfo)) {
                    showToast(R.string.common_frame_103);
                    return true;
                }
                if (isFirstOperation()) return true;
                if (mActivity != null && mActivity.isDeviceOnLine()) {
                    // mSmartPanelConfigInfo is replaced by what the activity returns before it is
                    // serialized into the bundle.
                    mSmartPanelConfigInfo = mActivity.createSmartPanelConfigInfo(mSmartPanelConfigInfo);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("SmartPanelConfigInfo", mSmartPanelConfigInfo);
                    startActivity(bundle, SmartPanelCountdownActivity.class);
                }
                return true;
            }
        });

        // With the footer laid out as a flow item, the countdown tile takes one grid cell next to
        // the scenes instead of a whole row.
        mSceneAdapter.setFooterViewAsFlow(true);
        mSceneAdapter.addFooterView(view);
    }

    /**
     * Series 18 and 21 show one key, 19 and 22 show two keys; every other series keeps all three
     * keys with their layout backgrounds.
     */
    private void initSwitchUI() {
        switch (mDeviceInfo.getSeriesCategory()) {
            case 18:
            case 21:
                llySwitch2Btn.setVisibility(View.GONE);
                llySwitch3Btn.setVisibility(View.GONE);
                flSwitch1Btn.setBackgroundResource(R.drawable.panel_switch_one_way_on_selector);
                break;
            case 19:
            case 22:
                llySwitch3Btn.setVisibility(View.GONE);
                flSwitch1Btn.setBackgroundResource(R.drawable.panel_switch_two_way_left_on_selector);
                llySwitch2Btn.setBackgroundResource(R.drawable.panel_switch_two_way_right_on_selector);
                break;
            default:
                break;
        }
    }

    /**
     * The "smart_panel" preference holds device codes still owed a first-operation hint. For the
     * owner (getIsMainser() == 1) whose code is listed, the code is removed and saved before the
     * hint is shown, so the hint appears once per code; for example ["A","B"] with code "A" leaves
     * ["B"].
     */
    protected void firstOperationHint() {
        List<String> smartPanelList = PreferencesUtils.getStringList(MyApplication.getApp(), "smart_panel");
        Logger.d("--smartPanelList = " + smartPanelList);
        if (!ListUtil.isEmpty(smartPanelList) && null != mDeviceInfo && mDeviceInfo.getIsMainser() == 1) {
            if (smartPanelList.contains(mDeviceInfo.getDeviceCode())) {
                smartPanelList.remove(mDeviceInfo.getDeviceCode());
                PreferencesUtils.putStringList(MyApplication.getApp(), "smart_panel", smartPanelList);

                updateFirstOperationHint(true);
            }
        }
    }

    /**
     * Shows the switch008 toast as a side effect when it returns true.
     */
    public boolean isFirstOperation() {
        if (ivFirstOperationHint.getVisibility() == View.VISIBLE) {
            showToast(R.string.switch008);
            return true;
        }
        return false;
    }

    /**
     * Shows the switch008 toast as a side effect when no config is loaded.
     */
    private boolean isSwitchConfigDevice(){
        if (mSmartPanelConfigInfo == null) {
            showToast(R.string.switch008);
            return false;
        }
        return true;
    }

    /**
     * Pushes the config to the activity, hides the first-operation hint and copies the countdown.
     * Switch and scene lists are replaced only when the config's lists are non-empty, so an empty
     * list leaves the defaults seeded by initRecyclerView in place.
     */
    protected void notifyData() {
        if (mActivity != null) {
            mActivity.setSmartPanelConfigInfo(mSmartPanelConfigInfo);
        }
        if (mSmartPanelConfigInfo != null) {
            updateFirstOperationHint(false);

            mCountdown = mSmartPanelConfigInfo.getCountdown();

            if (!ListUtil.isEmpty(mSmartPanelConfigInfo.getSwitchInfo())) {
                mSwitchInfoList.clear();
                mSwitchInfoList.addAll(mSmartPanelConfigInfo.getSwitchInfo());
                // Sorting relies on the element type's natural order, so list positions 0-2 line
                // up with buttons 1-3.
                Collections.sort(mSwitchInfoList);
                updateSwitchTextUI();
            }

            if (!ListUtil.isEmpty(mSmartPanelConfigInfo.getScene())) {
                mSceneList.clear();
                mSceneList.addAll(mSmartPanelConfigInfo.getScene());
                Collections.sort(mSceneList);
                mSceneAdapter.notifyDataSetChanged();
            }

            // The countdown tile is redrawn for LPW always and for the other types only when
            // tenTimingId is not 1; for example, a COMMON panel with tenTimingId 1 keeps its
            // current footer.
            if (lampType == PanelType.LPW || mDeviceInfo.getTenTimingId() != 1) {
                updateCountdownUI();
            }
        }
    }

    /**
     * A null countdown or a delay of 0 shows the default icon and text; any other delay shows the
     * text from MeshUtil.getCountdownShow, and COMMON panels also hide the running countdownView.
     */
    protected void updateCountdownUI() {
        if (mCountdown == null || mCountdown.getDelay() == 0) {
            iv_countdown.setVisibility(View.VISIBLE);
            tv_default.setVisibility(View.VISIBLE);
            lly_countdown.setVisibility(View.GONE);
        } else {
            iv_countdown.setVisibility(View.GONE);
            tv_default.setVisibility(View.GONE);
            lly_countdown.setVisibility(View.VISIBLE);
            tv_count_down_time.setVisibility(View.VISIBLE);
            tv_count_down_time.setText(MeshUtil.getCountdownShow(mCountdown.getDelay()));

            if (lampType == PanelType.COMMON) {
                countdownView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Also sets the selected state of the hint text, so its state-dependent styling follows
     * visibility.
     */
    protected void updateFirstOperationHint(boolean visible) {
        ivFirstOperationHint.setVisibility(visible ? View.VISIBLE : View.GONE);
        tvFirstOperationHint.setVisibility(visible ? View.VISIBLE : View.GONE);
        tvFirstOperationHint.setSelected(visible);
    }

    /**
     * Shows or hides the offline hint of the switch matching the key.
     * Keys 1-3 (common), 19-21 (WiCom) and 25-27 (LPW) map to switch 1-3.
     *
     * @param switchInfo
     */
    protected void updateSwitchOnLineUI(SmartPanelConfigInfo.SwitchInfo switchInfo) {
        if (mActivity == null) {
            return;
        }
        // The online state comes from the activity, not from the switch's own flags; keys outside
        // the three listed groups change nothing.
        boolean isOnline = mActivity.isSwitchDeviceOnLine(switchInfo);

        switch (switchInfo.getKey()) {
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
            default:
                break;
        }
    }

    /**
     * For each switch, an empty room code shows the switch008 placeholder with device name and
     * offline hint hidden; a bound switch shows room, device name and its offline hint. The on/off
     * background is then refreshed for every entry, bound or not.
     */
    protected void updateSwitchTextUI() {
        if (mActivity == null) {
            return;
        }
        for (SmartPanelConfigInfo.SwitchInfo switchInfo : mSwitchInfoList) {
            boolean isOnline = mActivity.isSwitchDeviceOnLine(switchInfo);

            switch (switchInfo.getKey()) {
                case 1:
                case 19:
                case 25:
                    if (TextUtils.isEmpty(switchInfo.getRoomCode())) {
                        tvRoomNameSwitch1.setText(R.string.switch008);
                        tvRoomDeviceNameSwitch1.setText("");
                        tvRoomDeviceNameSwitch1.setVisibility(View.GONE);
                        tvSwitch1OfflineHint.setVisibility(View.GONE);
                    } else {
                        tvSwitch1OfflineHint.setVisibility(isOnline ? View.GONE : View.VISIBLE);
                        tvRoomDeviceNameSwitch1.setVisibility(View.VISIBLE);
                        tvRoomDeviceNameSwitch1.setText(switchInfo.getDeviceName());
                        tvRoomNameSwitch1.setText(switchInfo.getRoomName());
                    }
                    break;

                case 2:
                case 20:
                case 26:
                    if (TextUtils.isEmpty(switchInfo.getRoomCode())) {
                        tvRoomNameSwitch2.setText(R.string.switch008);
                        tvRoomDeviceNameSwitch2.setText("");
                        tvRoomDeviceNameSwitch2.setVisibility(View.GONE);
                        tvSwitch2OfflineHint.setVisibility(View.GONE);
                    } else {
                        tvSwitch2OfflineHint.setVisibility(isOnline ? View.GONE : View.VISIBLE);
                        tvRoomDeviceNameSwitch2.setVisibility(View.VISIBLE);
                        tvRoomDeviceNameSwitch2.setText(switchInfo.getDeviceName());
                        tvRoomNameSwitch2.setText(switchInfo.getRoomName());
                    }
                    break;

                case 3:
                case 21:
                case 27:
                    if (TextUtils.isEmpty(switchInfo.getRoomCode())) {
                        tvRoomNameSwitch3.setText(R.string.switch008);
                        tvRoomDeviceNameSwitch3.setText("");
                        tvRoomDeviceNameSwitch3.setVisibility(View.GONE);
                        tvSwitch3OfflineHint.setVisibility(View.GONE);
                    } else {
                        tvSwitch3OfflineHint.setVisibility(isOnline ? View.GONE : View.VISIBLE);
                        tvRoomDeviceNameSwitch3.setVisibility(View.VISIBLE);
                        tvRoomDeviceNameSwitch3.setText(switchInfo.getDeviceName());
                        tvRoomNameSwitch3.setText(switchInfo.getRoomName());
                    }
                    break;
                default:
                    break;
            }

            updateSwitchStatusUI(switchInfo.getKey(), switchInfo.isStatus());
        }
    }

    /**
     * @param key
     * @param isOpen
     */
    protected void updateSwitchStatusUI(int key, boolean isOpen) {
        // The key picks the button and the series picks the drawable: series 18/21 use one-way
        // art, 19/22 left and right two-way art, anything else the numbered three-key art. Key 3
        // always uses the three-key art, and unknown keys change nothing.
        switch (key) {
            case 1:
            case 19:
            case 25:
                if (mDeviceInfo.getSeriesCategory() == 18 || mDeviceInfo.getSeriesCategory() == 21) {
                    flSwitch1Btn.setBackgroundResource(isOpen ? R.drawable.panel_switch_one_way_on_selector : R.drawable.panel_switch_one_way_off_selector);
                } else if (mDeviceInfo.getSeriesCategory() == 19 || mDeviceInfo.getSeriesCategory() == 22) {
                    flSwitch1Btn.setBackgroundResource(isOpen ? R.drawable.panel_switch_two_way_left_on_selector : R.drawable.panel_switch_two_way_left_off_selector);
                } else {
                    flSwitch1Btn.setBackgroundResource(isOpen ? R.drawable.panel_switch_1_on_selector : R.drawable.panel_switch_1_off_selector);
                }
                tvSwitch1Status.setText(isOpen ? R.string.socket038 : R.string.socket039);
                break;

            case 2:
            case 20:
            case 26:
            	if (mDeviceInfo.getSeriesCategory() == 19 || mDeviceInfo.getSeriesCategory() == 22) {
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
            default:
                break;
        }
    }

    /**
     * @param key index of the switch in mSwitchInfoList
     */
    protected void switchLight(int key) {
        // The list must hold at least key + 1 entries, or get throws IndexOutOfBoundsException.
        if (mActivity == null) {
            return;
        }
        SmartPanelConfigInfo.SwitchInfo switchInfo = mSwitchInfoList.get(key);
        // Checks run in order: unbound key opens the no-config dialog, offline target shows
        // common_mix_142, and a non-owner may only switch devices marked as main-share.
        if (TextUtils.isEmpty(switchInfo.getRoomCode())) {
            mActivity.showSwitchNoConfigDialog();
            return;
        }

        if (!mActivity.isSwitchDeviceOnLine(switchInfo)) {
            showToast(R.string.common_mix_142);
            return;
        }

        if (mDeviceInfo.getIsMainser() != 1 && !switchInfo.isMainShareDevice()) {
            showToast(R.string.switch079);
            return;
        }

        // COMMON and WICOM send open or close depending on the switch's last known status; LPW
        // always sends a single executeSwitch with the key and the panel's mesh address.
        if (lampType == PanelType.COMMON) {
            if (switchInfo.isStatus()) {
                SmartPanelSendCodeClient.getInstance().closeLight(switchInfo.getMeshAddress(), switchInfo.isDeviceOnLine(), switchInfo.isGatewayOnLine());
            } else {
                SmartPanelSendCodeClient.getInstance().openLight(switchInfo.getMeshAddress(), switchInfo.isDeviceOnLine(), switchInfo.isGatewayOnLine());
            }
        } else if (lampType == PanelType.LPW) {
            LPWPanelSendCodeClient.getInstance().executeSwitch(switchInfo.getKey(), Integer.parseInt(mDeviceInfo.getMeshAddress()), switchInfo.isDeviceOnLine(), switchInfo.isGatewayOnLine());
        } else if (lampType == PanelType.WICOM) {
            if (switchInfo.isStatus()) {
                PanelSwitchClient.getInstance().closeLight(switchInfo.getMac(), mDeviceInfo.getDeviceMac(), switchInfo.getKey());
            } else {
                PanelSwitchClient.getInstance().openLight(switchInfo.getMac(), mDeviceInfo.getDeviceMac(), switchInfo.getKey());
            }
        }
    }

    /**
     * @param isOpen
     */
    protected void openOrCloseAll(boolean isOpen) {
        // Sends to each switch that has a room and is online. Toasts: switch008 when the list is
        // empty or no switch is bound; common_mix_142 when some are bound but none online. For
        // example, two bound switches both offline send nothing and show common_mix_142.
        if (mActivity == null) {
            return;
        }
        if (ListUtil.isEmpty(mSwitchInfoList)) {
            showToast(R.string.switch008);
            return;
        }
        boolean isConfigSwitch = false;
        int onlineSwitchCount = 0;
        for (SmartPanelConfigInfo.SwitchInfo switchInfo : mSwitchInfoList) {
            if (TextUtils.isEmpty(switchInfo.getRoomCode())) {
                continue;
            }

            isConfigSwitch = true;
            if (!mActivity.isSwitchDeviceOnLine(switchInfo)) {
                continue;
            }
            onlineSwitchCount++;

            if (lampType == PanelType.COMMON) {
                SmartPanelSendCodeClient.getInstance().openOrCloseLight(switchInfo.getMeshAddress(), isOpen, switchInfo.isDeviceOnLine(), switchInfo.isGatewayOnLine());
            } else if (lampType == PanelType.LPW) {
                LPWPanelSendCodeClient.getInstance().openOrCloseLight(switchInfo.getMeshAddress(), isOpen, switchInfo.isDeviceOnLine(), switchInfo.isGatewayOnLine());
            } else if (lampType == PanelType.WICOM) {
                PanelSwitchClient.getInstance().switchAllLight(switchInfo.getMac(), mDeviceInfo.getDeviceMac(), switchInfo.getKey(), isOpen);
            }
        }
        if (!isConfigSwitch) {
            showToast(R.string.switch008);
        } else {
            if (onlineSwitchCount == 0) {
                showToast(R.string.common_mix_142);
            }
        }
    }

    /**
     * The clone is taken before setEmptySwitchInfo resets the entry in place; reversing the two
     * steps would store the emptied state instead of the former binding.
     */
    protected void setDeletedSwitchDevice(SmartPanelConfigInfo.SwitchInfo info) {
        SmartPanelConfigInfo.SwitchInfo deleteInfo = (SmartPanelConfigInfo.SwitchInfo) info.clone();
        deletedSwitchDevice.add(deleteInfo);

        SmartPanelUtil.setEmptySwitchInfo(info);
    }

    /**
     * Every button first passes the activity and controllable checks; the instructions page is
     * blocked while the first-operation hint is shown, and all-on/all-off also need a loaded
     * config.
     */
    @OnClick({R.id.all_off_btn, R.id.open_all_btn, R.id.instructions_btn, R.id.fl_switch_1_btn, R.id.lly_switch_2_btn, R.id.lly_switch_3_btn})
    public void UIClick(View view) {
        if (mActivity == null) {
            return;
        }
        if (!HomeUtil.isControllable(mDeviceInfo, mActivity)) {
            return;
        }
        switch (view.getId()) {
            case R.id.instructions_btn:
                if (tvFirstOperationHint.getVisibility() == View.VISIBLE) {
                    showToast(R.string.switch008);
                    return;
                }
                mActivity.startActivity(SmartPanelDiagramActivity.class);
                break;

            case R.id.all_off_btn:
                if (!isSwitchConfigDevice()){
                    return;
                }
                openOrCloseAll(false);
                break;

            case R.id.open_all_btn:
                if (!isSwitchConfigDevice()){
                    return;
                }
                openOrCloseAll(true);
                break;

            case R.id.fl_switch_1_btn:
                // Buttons 1-3 map to list positions 0-2 of the sorted mSwitchInfoList.
                switchLight(0);
                break;

            case R.id.lly_switch_2_btn:
                switchLight(1);
                break;

            case R.id.lly_switch_3_btn:
                switchLight(2);
                break;
        }
    }

    /**
     * Only the owner may open the switch editor, and only while the panel is online. Opening it
     * hides the first-operation hint, which unblocks the other long-press editors. A key below
     * zero is filled in on the list element itself via getSwitchKeyId, e.g. an LPW second switch
     * with key -1 becomes 26.
     */
    @OnLongClick({R.id.fl_switch_1_btn, R.id.lly_switch_2_btn, R.id.lly_switch_3_btn})
    public boolean UILongClick(View view) {
        if (!HomeUtil.isMainUserDevice(mDeviceInfo)) {
            showToast(R.string.common_frame_103);
            return true;
        }
        if (mActivity != null && mActivity.isDeviceOnLine() && mDeviceInfo != null) {
            ivFirstOperationHint.setVisibility(View.GONE);
            tvFirstOperationHint.setVisibility(View.GONE);

            SmartPanelConfigInfo.SwitchInfo switchInfo = null;
            switch (view.getId()) {
                case R.id.fl_switch_1_btn:
                    switchInfo = mSwitchInfoList.get(0);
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
                mSmartPanelConfigInfo = mActivity.createSmartPanelConfigInfo(mSmartPanelConfigInfo);

                Bundle bundle = new Bundle();
                bundle.putSerializable("SwitchInfo", switchInfo);
                bundle.putSerializable("SmartPanelConfigInfo", mSmartPanelConfigInfo);
                startActivity(bundle, PanelSwitchTelinkSwitchSetActivity.class);
            }
        }
        return true;
    }

    /**
     * Maps button position 1-3 to the key for the panel type: COMMON 1-3, LPW 25-27, WICOM 19-21;
     * any other position or type gives 1.
     */
    private int getSwitchKeyId(int position) {
        int key;
        if (lampType == PanelType.COMMON) {
            if (position == 1) {
                key = 1;
            } else if (position == 2) {
                key = 2;
            } else if (position == 3) {
                key = 3;
            } else {
                key = 1;
            }

        } else if (lampType == PanelType.LPW) {
            switch (position) {
                case 1:
                    key = 25;
                    break;
                case 2:
                    key = 26;
                    break;
                case 3:
                    key = 27;
                    break;
                default:
                    key = 1;
                    break;
            }

        } else if (lampType == PanelType.WICOM) {
            switch (position) {
                case 1:
                    key = 19;
                    break;
                case 2:
                    key = 20;
                    break;
                case 3:
                    key = 21;
                    break;
                default:
                    key = 1;
                    break;
            }
        } else {
            key = 1;
        }
        return key;
    }

    /**
     * @return true if no switch has a bound room
     */
    private boolean isSwitchInfoEmpty(){
        // Checks the config's own switch list, not mSwitchInfoList, so mSmartPanelConfigInfo must
        // be non-null; every caller runs isSwitchConfigDevice first. True when the list is empty
        // or no entry has a room code, and then switch008 is shown.
        boolean isEmpty = false;
        if (ListUtil.isEmpty(mSmartPanelConfigInfo.getSwitchInfo())){
            isEmpty =true;
        }else {
            isEmpty = true;
            for (SmartPanelConfigInfo.SwitchInfo info : mSmartPanelConfigInfo.getSwitchInfo()){
                if (!TextUtils.isEmpty(info.getRoomCode())){
                    isEmpty =false;
                    break;
                }
            }
        }
        if (isEmpty){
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
        if (!isSwitchConfigDevice()){
            return;
        }

        if (!this.mActivity.isDeviceOnLine()) {
            return;
        }

        if (isSwitchInfoEmpty()) return;

        // The emptiness check reads the config's scene list, while the tapped scene is taken from
        // mSceneList by position.
        if (ListUtil.isEmpty(mSmartPanelConfigInfo.getScene())) {
            showToast(R.string.switch038);
            return;
        }
        SmartPanelConfigInfo.Scene scene = mSceneList.get(position);

        if (ListUtil.isEmpty(scene.getSceneInfo())) {
            showToast(R.string.switch038);
        } else {
            // COMMON runs the scene by its scene id, LPW by its panel key; every other type, WICOM
            // included, goes through executeTask with the panel key and 11.
            if (lampType == PanelType.COMMON) {
                SmartPanelSendCodeClient.getInstance().executeScene(Integer.parseInt(mDeviceInfo.getMeshAddress()), scene.getSceneId(), mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
            } else if (lampType == PanelType.LPW) {
                LPWPanelSendCodeClient.getInstance().executeScene(scene.getPanelKey(), Integer.parseInt(mDeviceInfo.getMeshAddress()), false, false);
            } else {
                PanelSwitchClient.getInstance().executeTask("FFFFFFFFFFFF", mDeviceInfo.getDeviceMac(), scene.getPanelKey(), 11);
            }
        }
    }

    /**
     * Mirrors the countdown footer's long press: owner only, blocked during first operation, and
     * only while online; the tapped Scene and the refreshed config travel to the editor.
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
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

    /**
     * Subclass hook, called only after a non-empty config string was parsed in
     * getDeviceConfigItem.
     */
    protected abstract void getDataByDevice();

    /**
     * @param relatedInfo
     */
    public void getDeviceConfigItem(DeviceRelatedInfo relatedInfo) {
        // A null relatedInfo only closes the loading indicator; otherwise it is kept for
        // handleConfigInfo and the panel's config is fetched from the server.
        if (relatedInfo == null) {
            mActivity.dismissLoading();
            return;
        }
        mRelatedInfo = relatedInfo;

        mDeviceApi.getDeviceConfigItem(mDeviceInfo.getDeviceCode()).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
            @Override
            public void success(MeshRemoteConfigureInfo meshRemoteConfigureInfo) {
                // The callback may arrive after the fragment finished, so every branch first
                // checks isFinishing.
                if (isFinishing()) {
                    return;
                }
                // Without a config item only the bindings are merged and loading closes;
                // notifyData is not called on this path.
                if (meshRemoteConfigureInfo.getConfigItemInfo() == null) {
                    handleConfigInfo();
                    mActivity.dismissLoading();
                } else {
                    String info = meshRemoteConfigureInfo.getConfigItemInfo().getConfigItem();
                    // The string is parsed only when it is non-empty, not "null" and not the
                    // DELETE_DEVICE_CONFIGUREINFO_NULL marker; otherwise the bindings are merged
                    // into the default switch list.
                    if (!TextUtils.isEmpty(info) && !info.equals("null") && !MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL.equals(info)) {
                        Gson gson = new Gson();
                        mSmartPanelConfigInfo =
                                gson.fromJson(meshRemoteConfigureInfo.getConfigItemInfo().getConfigItem(), SmartPanelConfigInfo.class);

                        // handleConfigInfo runs after parsing so it compares the server bindings
                        // with the stored switches, and getDataByDevice follows so the subclass
                        // works with the merged config.
                        handleConfigInfo();

                        getDataByDevice();
                    } else {
                        handleConfigInfo();
                    }
                    notifyData();
                }
            }

            @Override
            public void fail(int code) {
                Logger.d("getDeviceConfigItem--code = " + code);
                if (isFinishing()) {
                    return;
                }
                mActivity.dismissLoading();
                // The numeric failure code is handed to ToastUtils as is.
                ToastUtils.showToast(mContext, code);
            }
        });
    }

    /**
     * Binds the related devices and groups of mRelatedInfo to the switches, marks
     * switches whose binding is gone as deleted and stores the result in
     * mSmartPanelConfigInfo.
     */
    public void handleConfigInfo() {
        // switch key -> mac of the bound device or group
        HashMap<Integer, String> map = new HashMap<>();
        // Direct device bindings come first. A binding whose device code is not in the local
        // device list claims its key with a null mac, so the switch is not marked deleted.
        // mRelatedInfo.getDevice() and getDeviceGroup() are iterated without null checks, so both
        // must be non-null.
        for (DeviceRelatedInfo.MeshDeviceInfo device : mRelatedInfo.getDevice()) {
            // The binding's device code is looked up among the locally known devices.
            DevicelistInfo.DeviceInfo deviceInfo = HomeUtil.foundDeviceInfo(device.getDeviceCode());
            if (deviceInfo == null) {
                map.put(Integer.parseInt(device.getKey()), null);
                continue;
            }

            // Only the first switch with the same key is updated; the key is re-parsed from the
            // binding for every candidate.
            for (SmartPanelConfigInfo.SwitchInfo result : mSwitchInfoList) {
                int key = Integer.parseInt(device.getKey());
                if (result.getKey() == key) {
                    map.put(key, deviceInfo.getDeviceMac());

                    result.setRoomCode(deviceInfo.getRoomCode());
                    result.setDeviceCode(deviceInfo.getDeviceCode());
                    result.setDeviceName(deviceInfo.getDeviceName());
                    result.setMainShareDevice(true);

                    result.setGatewayOnLine(deviceInfo.isGatewayOnLine());
                    result.setDeviceOnLine(deviceInfo.isDeviceOnLine());
                    // On/off status comes from brightness: any value above 0 counts as on.
                    result.setStatus(deviceInfo.getLightBrightness() > 0);
                    if (!StringUtil.isEmpty(deviceInfo.getMeshAddress())){
                        result.setMeshAddress(Integer.parseInt(deviceInfo.getMeshAddress()));
                    }

                    result.setMac(deviceInfo.getDeviceMac());

                    // The room name is looked up by the binding's room code, while the switch's
                    // room code was copied from the local device.
                    FamilyRoomInfo familyRoomInfo1 = DBHelper.getInstance().getRoomInfo(device.getRoomCode());
                    if (familyRoomInfo1 != null) {
                        result.setRoomName(familyRoomInfo1.getName());
                    }

                    updateSwitchStatusUI(key, result.isStatus());
                    updateSwitchOnLineUI(result);
                    break;
                }
            }
        }
        // Group bindings run after device bindings, so a group with the same key overwrites that
        // key's map entry.
        for (DeviceRelatedInfo.GroupDeviceInfo groupDevice : mRelatedInfo.getDeviceGroup()) {
            for (SmartPanelConfigInfo.SwitchInfo result : mSwitchInfoList) {
                int key = Integer.parseInt(groupDevice.getKey());
                if (result.getKey() == key) {
                    result.setRoomCode(groupDevice.getRoomCode());
                    result.setGroupCode(groupDevice.getDeviceGroupCode());
                    result.setSmallGroup(true);
                    // The switch is handed to HomeUtil.getGroupOnlineAddress with the group code
                    // from the binding.
                    HomeUtil.getGroupOnlineAddress(result, groupDevice.getDeviceGroupCode());

                    FamilyRoomInfo familyRoomInfo = DBHelper.getInstance().getGroupInfo(groupDevice.getDeviceGroupCode());
                    if (familyRoomInfo != null) {
                        result.setMainShareDevice(true);
                        result.setDeviceName(familyRoomInfo.getName());
                        String mac = WiComUtil.getMacById(familyRoomInfo.getWicomId());
                        map.put(key, mac);
                        result.setMac(mac);
                    } else {
                        map.put(key, null);
                        result.setMainShareDevice(false);
                        result.setDeviceOnLine(true);
                    }

                    FamilyRoomInfo familyRoomInfo1 = DBHelper.getInstance().getRoomInfo(groupDevice.getRoomCode());
                    if (familyRoomInfo1 != null) {
                        result.setRoomName(familyRoomInfo1.getName());
                    }

                    // The "new" lists hold what the switch stored before; the "old" lists are
                    // rebuilt from the group's device codes in the binding, and the switch then
                    // takes the rebuilt lists.
                    List<String> newDeviceMeshList = new ArrayList<>();
                    List<String> oldDeviceMeshList = new ArrayList<>();
                    newDeviceMeshList.addAll(result.getGroupDeviceMeshAddress());
                    oldDeviceMeshList.addAll(SmartPanelUtil.getGroupDeviceAddresss(groupDevice.getGroupDeviceCodes()));

                    List<String> newDeviceMacList = new ArrayList<>();
                    List<String> oldDeviceMacList = new ArrayList<>();
                    newDeviceMacList.addAll(result.getGroupDeviceMacs());
                    oldDeviceMacList.addAll(SmartPanelUtil.getGroupDeviceMacs(groupDevice.getGroupDeviceCodes()));

                    result.setGroupDeviceMeshAddress(oldDeviceMeshList);
                    result.setGroupDeviceMacs(oldDeviceMacList);

                    if (!StringUtil.isEmpty(groupDevice.getMeshAddress())){
                        result.setMeshAddress(Integer.parseInt(groupDevice.getMeshAddress()));
                    }

                    updateSwitchStatusUI(key, result.isStatus());
                    updateSwitchOnLineUI(result);

                    // Only the owner rebinds the panel when the group members changed
                    if (!HomeUtil.isMainUserDevice(mDeviceInfo)) {
                        break;
                    }
                    // For COMMON, equal member lists continue to the next switch instead of
                    // breaking; a changed list clears the panel key first and then writes the new
                    // member addresses, so the key ends up holding only the current members.
                    if (lampType == PanelType.COMMON) {
                        if (SmartPanelUtil.isListEqual(newDeviceMeshList, oldDeviceMeshList)) {
                            continue;
                        }
                        isChangeGroupInnerDevice = true;

                        int meshAddress = Integer.parseInt(mDeviceInfo.getMeshAddress());
                        byte[] devAddr = SmartPanelUtil.getGroupDeviceAddress(result.getGroupDeviceMeshAddress());
                        SmartPanelSendCodeClient.getInstance().clearGroupDeviceToSwitch(meshAddress, result.getKey(),
                                mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
                        SmartPanelSendCodeClient.getInstance().addGroupDeviceToSwitch(meshAddress, result.getKey(), devAddr,
                                mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
                    } else if (lampType == PanelType.LPW) {
                        // LPW leaves the comparison and any resend to the subclass.
                        updateGroupPanelKeyInfo(result, newDeviceMeshList, oldDeviceMeshList);
                    } else if (lampType == PanelType.WICOM) {
                        // WICOM compares member MACs and, on a change, unbinds and rebinds the
                        // group on the panel key.
                        if (SmartPanelUtil.isListEqual(newDeviceMacList, oldDeviceMacList)) {
                            continue;
                        }
                        LogUtil.e("---\u7ec4\u7c7b\u8bbe\u5907\u53d1\u751f\u53d8\u5316\uff0c\u66f4\u65b0\u8bbe\u5907\u6570\u636e---");
                        PanelSwitchClient.getInstance().unBindGroup(result.getMac(), mDeviceInfo.getDeviceMac(), result.getKey());
                        PanelSwitchClient.getInstance().bindGroup(result.getMac(), mDeviceInfo.getDeviceMac(), result.getKey());
                    }
                    break;
                }
            }
        }


        // A stored switch that has a room but whose key no binding claimed is recorded as deleted.
        // For example, stored keys 1 and 2 both bound while the server returns only key 1: key 2
        // is cloned into deletedSwitchDevice and emptied.
        if (mSmartPanelConfigInfo != null && mSmartPanelConfigInfo.getSwitchInfo() != null) {
            for (SmartPanelConfigInfo.SwitchInfo switchInfo : mSmartPanelConfigInfo.getSwitchInfo()) {
                if (TextUtils.isEmpty(switchInfo.getRoomCode())) {
                    continue;
                }
                if (!map.containsKey(switchInfo.getKey())) {
                    map.put(switchInfo.getKey(), null);

                    setDeletedSwitchDevice(switchInfo);
                }
            }
        }

        // Only WiCom panels, and only keys with a resolved mac, get the scene and countdown setup.
        for (Integer key : map.keySet()) {
            if (lampType == PanelType.WICOM && map.get(key) != null) {
                setInitData(map.get(key));
            }
        }

        // The config gets a new list holding the same switch objects, so later changes to an entry
        // show in both lists, but adding or removing entries does not.
        mSmartPanelConfigInfo = mActivity.createSmartPanelConfigInfo(mSmartPanelConfigInfo);
        mSmartPanelConfigInfo.setSwitchInfo(new ArrayList<>(mSwitchInfoList));

        mActivity.dismissLoading();
        if (mActivity != null) {
            mActivity.setSmartPanelConfigInfo(mSmartPanelConfigInfo);
        }

        // Runs last, after deletedSwitchDevice was filled above.
        deleteSwitchBindDevice();
    }

    /**
     * Runs on an io thread: scenes 13-17 are written with 200 ms pauses, so each call blocks that
     * thread for at least 1 s, and the countdown delay is sent only when the config has a
     * countdown. Any exception is printed and swallowed, and the main-thread step still calls
     * setDeviceConfigItem unless the fragment is finishing.
     */
    private void setInitData(String devAddr) {
        Observable.just("")
                .observeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        try {
                            // Scenes 13-17 are written one by one with a short pause between commands
                            PanelSwitchClient.getInstance().setScene(devAddr, mDeviceInfo.getDeviceMac(), 13, true);
                            Thread.sleep(200);

                            PanelSwitchClient.getInstance().setScene(devAddr, mDeviceInfo.getDeviceMac(), 14, true);
                            Thread.sleep(200);

                            PanelSwitchClient.getInstance().setScene(devAddr, mDeviceInfo.getDeviceMac(), 15, true);
                            Thread.sleep(200);

                            PanelSwitchClient.getInstance().setScene(devAddr, mDeviceInfo.getDeviceMac(), 16, false);
                            Thread.sleep(200);

                            PanelSwitchClient.getInstance().setScene(devAddr, mDeviceInfo.getDeviceMac(), 17, true);
                            Thread.sleep(200);

                            SmartPanelConfigInfo.Countdown countDown = mSmartPanelConfigInfo.getCountdown();
                            if (countDown != null) {
                                PanelSwitchClient.getInstance().setCountDown(devAddr, mDeviceInfo.getDeviceMac(), countDown.getDelay());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if (isFinishing()) {
                            return;
                        }
                        mActivity.setDeviceConfigItem();
                    }
                });
    }

    /**
     * Walks the stored switches: group bindings first, then device bindings, both adding their
     * keys to keyList, which is cleared per switch. A switch whose key neither list contains and
     * that had a room before this pass is recorded as deleted; isReset is captured before any room
     * code is overwritten.
     */
    public void updatePanelConfigInfo(boolean isContrain) {
        List<SmartPanelConfigInfo.SwitchInfo> switchInfoList = mSmartPanelConfigInfo.getSwitchInfo();
        if (ListUtil.isEmpty(switchInfoList)) {
            mActivity.dismissLoading();
            return;
        }

        List<Integer> keyList = new ArrayList<>();
        for (SmartPanelConfigInfo.SwitchInfo info : switchInfoList) {
            boolean isReset = TextUtils.isEmpty(info.getRoomCode());
            keyList.clear();

            for (DeviceRelatedInfo.GroupDeviceInfo deviceInfo : mRelatedInfo.getDeviceGroup()) {
                int key = Integer.parseInt(deviceInfo.getKey());
                keyList.add(key);
                if (key == info.getKey()) {
                    // The binding's room code must be non-null, since equals is called on it.
                    if (!deviceInfo.getRoomCode().equals(info.getRoomCode())) {
                        info.setRoomCode(deviceInfo.getRoomCode());
                    }

                    // Uses the group code stored on the switch, not the one from the binding.
                    HomeUtil.getGroupOnlineAddress(info, info.getGroupCode());
                    FamilyRoomInfo familyRoomInfo = DBHelper.getInstance().getGroupInfo(deviceInfo.getDeviceGroupCode());
                    Logger.d("--groupInfo = " + familyRoomInfo);
                    if (familyRoomInfo != null) {
                        info.setMainShareDevice(true);
                        info.setDeviceName(familyRoomInfo.getName());
                    } else {
                        info.setMainShareDevice(false);
                        info.setDeviceOnLine(true);
                    }

                    FamilyRoomInfo familyRoomInfo1 = DBHelper.getInstance().getRoomInfo(deviceInfo.getRoomCode());
                    if (familyRoomInfo1 != null) {
                        info.setRoomName(familyRoomInfo1.getName());
                    }

                    List<String> newDeviceMeshList = new ArrayList<>();
                    List<String> oldDeviceMeshList = new ArrayList<>();
                    newDeviceMeshList.addAll(info.getGroupDeviceMeshAddress());
                    oldDeviceMeshList.addAll(SmartPanelUtil.getGroupDeviceAddresss(deviceInfo.getGroupDeviceCodes()));

                    List<String> newDeviceMacList = new ArrayList<>();
                    List<String> oldDeviceMacList = new ArrayList<>();
                    newDeviceMacList.addAll(info.getGroupDeviceMacs());
                    oldDeviceMacList.addAll(SmartPanelUtil.getGroupDeviceMacs(deviceInfo.getGroupDeviceCodes()));

                    info.setGroupDeviceMeshAddress(oldDeviceMeshList);
                    info.setGroupDeviceMacs(oldDeviceMacList);

                    if (!StringUtil.isEmpty(deviceInfo.getMeshAddress())){
                        info.setMeshAddress(Integer.parseInt(deviceInfo.getMeshAddress()));
                    }

                    if (familyRoomInfo != null) {
                        info.setMac(WiComUtil.getMacById(familyRoomInfo.getWicomId()));
                    }

                    updateSwitchStatusUI(key, info.isStatus());
                    updateSwitchOnLineUI(info);

                    // Breaking here only stops collecting keys from later groups; the deletion
                    // check still passes because this switch's key is already in keyList.
                    if (!HomeUtil.isMainUserDevice(mDeviceInfo)) {
                        break;
                    }
                    if (lampType == PanelType.COMMON) {
                        if (!SmartPanelUtil.isListEqual(newDeviceMeshList, oldDeviceMeshList)) {
                            isChangeGroupInnerDevice = true;

                            int meshAddress = Integer.parseInt(mDeviceInfo.getMeshAddress());
                            byte[] devAddr = SmartPanelUtil.getGroupDeviceAddress(info.getGroupDeviceMeshAddress());
                            SmartPanelSendCodeClient.getInstance().clearGroupDeviceToSwitch(meshAddress, info.getKey(),
                                    mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
                            SmartPanelSendCodeClient.getInstance().addGroupDeviceToSwitch(meshAddress, info.getKey(), devAddr,
                                    mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
                            // The break happens only after a rewrite; when the lists are equal the
                            // loop keeps going and collects the remaining group keys.
                            break;
                        }
                    } else if (lampType == PanelType.LPW) {
                        updateGroupPanelKeyInfo(info, newDeviceMeshList, oldDeviceMeshList);
                    } else if (lampType == PanelType.WICOM) {
                        if (!SmartPanelUtil.isListEqual(newDeviceMacList, oldDeviceMacList)) {
                            LogUtil.e("---\u7ec4\u7c7b\u8bbe\u5907\u53d1\u751f\u53d8\u5316\uff0c\u66f4\u65b0\u8bbe\u5907\u6570\u636e---");
                            PanelSwitchClient.getInstance().unBindGroup(info.getMac(), mDeviceInfo.getDeviceMac(), info.getKey());
                            PanelSwitchClient.getInstance().bindGroup(info.getMac(), mDeviceInfo.getDeviceMac(), info.getKey());
                        }
                    }
                }
            }

            // Device bindings are scanned for every switch, including ones already matched to a
            // group above.
            for (DeviceRelatedInfo.MeshDeviceInfo device : mRelatedInfo.getDevice()) {
                int key = Integer.parseInt(device.getKey());
                keyList.add(key);
                if (key == info.getKey()) {
                    if (!device.getRoomCode().equals(info.getRoomCode())) {
                        info.setRoomCode(device.getRoomCode());
                    }

                    DevicelistInfo.DeviceInfo deviceInfo1 = HomeUtil.foundDeviceInfo(device.getDeviceCode());
                    if (deviceInfo1 != null) {
                        info.setDeviceCode(deviceInfo1.getDeviceCode());
                        info.setDeviceName(deviceInfo1.getDeviceName());
                        info.setMainShareDevice(true);
                        info.setGatewayOnLine(deviceInfo1.isGatewayOnLine());
                        info.setDeviceOnLine(deviceInfo1.isDeviceOnLine());
                        info.setStatus(deviceInfo1.getLightBrightness() > 0);

                        if (!StringUtil.isEmpty(deviceInfo1.getMeshAddress())){
                            info.setMeshAddress(Integer.parseInt(deviceInfo1.getMeshAddress()));
                        }
                        info.setMac(deviceInfo1.getDeviceMac());
                    } else {
                        info.setMainShareDevice(false);
                        info.setDeviceOnLine(true);
                    }

                    FamilyRoomInfo familyRoomInfo1 = DBHelper.getInstance().getRoomInfo(device.getRoomCode());
                    if (familyRoomInfo1 != null) {
                        info.setRoomName(familyRoomInfo1.getName());
                    }

                    updateSwitchStatusUI(key, info.isStatus());
                    updateSwitchOnLineUI(info);
                    break;
                }
            }

            // A switch that was already unbound is never recorded as deleted, even when no binding
            // holds its key.
            if (!keyList.contains(info.getKey()) && !isReset) {
                setDeletedSwitchDevice(info);
            }
        }

        mActivity.dismissLoading();
        if (mActivity != null) {
            mActivity.setSmartPanelConfigInfo(mSmartPanelConfigInfo);
        }

        deleteSwitchBindDevice();
    }

    /**
     * Handles only bound switches and picks the binding list by the switch's own data: no device
     * code means group, otherwise device. If that list is empty the switch is recorded as deleted
     * at once; otherwise keyList comes from that one list.
     */
    public void updatePanelConfigInfo() {
        List<SmartPanelConfigInfo.SwitchInfo> switchInfoList = mSmartPanelConfigInfo.getSwitchInfo();
        if (ListUtil.isEmpty(switchInfoList)) {
            mActivity.dismissLoading();
            return;
        }

        List<Integer> keyList = new ArrayList<>();
        for (SmartPanelConfigInfo.SwitchInfo info : switchInfoList) {
            keyList.clear();
            if (TextUtils.isEmpty(info.getRoomCode())) {
                continue;
            }

            // A switch without device code is bound to a group
            if (TextUtils.isEmpty(info.getDeviceCode())) {
                if (ListUtil.isEmpty(mRelatedInfo.getDeviceGroup())) {
                    setDeletedSwitchDevice(info);
                    continue;
                }
                for (DeviceRelatedInfo.GroupDeviceInfo deviceInfo : mRelatedInfo.getDeviceGroup()) {
                    int key = Integer.parseInt(deviceInfo.getKey());
                    keyList.add(key);
                    if (key == info.getKey()) {
                        // The binding's room code wins when it differs from the stored one.
                        if (!deviceInfo.getRoomCode().equals(info.getRoomCode())) {
                            info.setRoomCode(deviceInfo.getRoomCode());
                        }

                        HomeUtil.getGroupOnlineAddress(info, info.getGroupCode());
                        FamilyRoomInfo familyRoomInfo = DBHelper.getInstance().getGroupInfo(deviceInfo.getDeviceGroupCode());
                        Logger.d("--groupInfo = " + familyRoomInfo);
                        if (familyRoomInfo != null) {
                            info.setMainShareDevice(true);
                            info.setDeviceName(familyRoomInfo.getName());
                        } else {
                            info.setMainShareDevice(false);
                            info.setDeviceOnLine(true);
                        }

                        FamilyRoomInfo familyRoomInfo1 = DBHelper.getInstance().getRoomInfo(deviceInfo.getRoomCode());
                        if (familyRoomInfo1 != null) {
                            info.setRoomName(familyRoomInfo1.getName());
                        }

                        List<String> newDeviceMeshList = new ArrayList<>();
                        List<String> oldDeviceMeshList = new ArrayList<>();
                        newDeviceMeshList.addAll(info.getGroupDeviceMeshAddress());
                        oldDeviceMeshList.addAll(SmartPanelUtil.getGroupDeviceAddresss(deviceInfo.getGroupDeviceCodes()));

                        List<String> newDeviceMacList = new ArrayList<>();
                        List<String> oldDeviceMacList = new ArrayList<>();
                        newDeviceMacList.addAll(info.getGroupDeviceMacs());
                        oldDeviceMacList.addAll(SmartPanelUtil.getGroupDeviceMacs(deviceInfo.getGroupDeviceCodes()));

                        info.setGroupDeviceMeshAddress(oldDeviceMeshList);
                        info.setGroupDeviceMacs(oldDeviceMacList);

                        updateSwitchStatusUI(key, info.isStatus());
                        updateSwitchOnLineUI(info);

                        // Group state is refreshed for every user, but only the owner reaches the
                        // resend logic below.
                        if (!HomeUtil.isMainUserDevice(mDeviceInfo)) {
                            break;
                        }
                        if (lampType == PanelType.COMMON) {
                            if (!SmartPanelUtil.isListEqual(newDeviceMeshList, oldDeviceMeshList)) {
                                isChangeGroupInnerDevice = true;

                                int meshAddress = Integer.parseInt(mDeviceInfo.getMeshAddress());
                                byte[] devAddr = SmartPanelUtil.getGroupDeviceAddress(info.getGroupDeviceMeshAddress());
                                SmartPanelSendCodeClient.getInstance().clearGroupDeviceToSwitch(meshAddress, info.getKey(),
                                        mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
                                SmartPanelSendCodeClient.getInstance().addGroupDeviceToSwitch(meshAddress, info.getKey(), devAddr,
                                        mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
                                break;
                            }
                        } else if (lampType == PanelType.LPW) {
                            updateGroupPanelKeyInfo(info, newDeviceMeshList, oldDeviceMeshList);
                        } else if (lampType == PanelType.WICOM) {
                            if (!SmartPanelUtil.isListEqual(newDeviceMacList, oldDeviceMacList)) {
                                LogUtil.e("---\u7ec4\u7c7b\u8bbe\u5907\u53d1\u751f\u53d8\u5316\uff0c\u66f4\u65b0\u8bbe\u5907\u6570\u636e---");
                                PanelSwitchClient.getInstance().unBindGroup(info.getMac(), mDeviceInfo.getDeviceMac(), info.getKey());
                                PanelSwitchClient.getInstance().bindGroup(info.getMac(), mDeviceInfo.getDeviceMac(), info.getKey());
                            }
                        }
                    }
                }
            } else {
                if (ListUtil.isEmpty(mRelatedInfo.getDevice())) {
                    setDeletedSwitchDevice(info);
                    continue;
                }
                for (DeviceRelatedInfo.MeshDeviceInfo device : mRelatedInfo.getDevice()) {
                    int key = Integer.parseInt(device.getKey());
                    keyList.add(key);

                    if (key == info.getKey()) {
                        if (!device.getRoomCode().equals(info.getRoomCode())) {
                            info.setRoomCode(device.getRoomCode());
                        }

                        // Looked up by the device code the server binds to this key.
                        DevicelistInfo.DeviceInfo deviceInfo1 = HomeUtil.foundDeviceInfo(device.getDeviceCode());
                        if (deviceInfo1 != null) {
                            info.setDeviceCode(deviceInfo1.getDeviceCode());
                            info.setMainShareDevice(true);
                            info.setGatewayOnLine(deviceInfo1.isGatewayOnLine());
                            info.setDeviceOnLine(deviceInfo1.isDeviceOnLine());
                            info.setDeviceName(deviceInfo1.getDeviceName());
                            info.setStatus(deviceInfo1.getLightBrightness() > 0);
                            if (!StringUtil.isEmpty(deviceInfo1.getMeshAddress())) {
                                info.setMeshAddress(Integer.parseInt(deviceInfo1.getMeshAddress()));
                            }
                            info.setMac(deviceInfo1.getDeviceMac());
                        } else {
                            info.setMainShareDevice(false);
                            info.setDeviceOnLine(true);
                        }

                        FamilyRoomInfo familyRoomInfo1 = DBHelper.getInstance().getRoomInfo(device.getRoomCode());
                        if (familyRoomInfo1 != null) {
                            info.setRoomName(familyRoomInfo1.getName());
                        }

                        updateSwitchStatusUI(key, info.isStatus());
                        updateSwitchOnLineUI(info);
                        break;
                    }
                }
            }

            // Same rule as in the other variant, but only the keys of one binding list are
            // checked.
            if (!keyList.contains(info.getKey())) {
                setDeletedSwitchDevice(info);
            }
        }

        mActivity.dismissLoading();
        if (mActivity != null) {
            mActivity.setSmartPanelConfigInfo(mSmartPanelConfigInfo);
        }

        deleteSwitchBindDevice();
    }

    /**
     * On mesh status 4 every configured switch is marked offline.
     *
     * @param infoEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeshDeviceEvent(MeshDeviceEvent infoEvent) {
        // The event's args must be a DeviceInfo of the mesh library, otherwise the cast throws
        // ClassCastException; any other status returns.
        if (null != infoEvent && null != infoEvent.getDeviceEvent() && null != infoEvent.getDeviceEvent().getArgs()) {
            DeviceInfo data = (DeviceInfo) infoEvent.getDeviceEvent().getArgs();

            if (data.status != 4) {
                return;
            }
            // Switches without a room are skipped; for the rest, the tracked group online
            // addresses are emptied and only the device flag is cleared, leaving the gateway flag
            // as it was.
            for (SmartPanelConfigInfo.SwitchInfo switchInfo : mSwitchInfoList){
                if (TextUtils.isEmpty(switchInfo.getRoomCode())){
                    continue;
                }
                if (!ListUtil.isEmpty(switchInfo.getGroupOnlineAddress())) {
                    switchInfo.getGroupOnlineAddress().clear();
                }
                switchInfo.setDeviceOnLine(false);
                updateSwitchOnLineUI(switchInfo);
            }
        }
    }

    /**
     * @param infoEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent infoEvent) {
        // An event for the panel's own mesh address goes to the subclass's updateUI; any other
        // address is matched against the bound switches, and only the first match is updated
        // because each match returns.
        if (isFinishing() || null == infoEvent) {
            return;
        }
        if (ListUtil.isEmpty(mSwitchInfoList)) {
            return;
        }

        if (mDeviceInfo != null && !TextUtils.isEmpty(mDeviceInfo.getMeshAddress())
                && Integer.parseInt(mDeviceInfo.getMeshAddress()) == infoEvent.getMeshAddress()) {
            updateUI();
        } else {
            for (SmartPanelConfigInfo.SwitchInfo switchInfo : mSwitchInfoList) {
                if (TextUtils.isEmpty(switchInfo.getRoomCode())) {
                    continue;
                }
                // Any brightness above 0 counts as on, for single devices and group members alike.
                boolean isOpen = infoEvent.getBrightness() > 0;

                // A direct match sets the gateway or the device flag from isConnected, depending
                // on the event source, then stores and draws the status.
                if (switchInfo.getMeshAddress() == infoEvent.getMeshAddress()) {
                    if (infoEvent.isGateway()) {
                        switchInfo.setGatewayOnLine(infoEvent.isConnected());
                    } else {
                        switchInfo.setDeviceOnLine(infoEvent.isConnected());
                    }

                    switchInfo.setStatus(isOpen);
                    updateSwitchStatusUI(switchInfo.getKey(), isOpen);
                    updateSwitchOnLineUI(switchInfo);
                    return;
                } else {
                    if (!TextUtils.isEmpty(switchInfo.getGroupCode())) {
                        // The group's online and gateway lists are changed in place on the switch;
                        // a group without stored member addresses is skipped.
                        List<String> meshAddressList = switchInfo.getGroupOnlineAddress();
                        List<String> deviceAddress = switchInfo.getGroupDeviceMeshAddress();
                        List<String> gatewayAddress = switchInfo.getGatewayOnlineAddress();
                        if (ListUtil.isEmpty(deviceAddress)) {
                            continue;
                        }

                        // Track which group members are online directly or via gateway
                        if (deviceAddress.contains(String.valueOf(infoEvent.getMeshAddress()))) {
                            if (infoEvent.isGateway()) {
                                // Removing on disconnect and adding on connect keeps each address
                                // at most once per list. Example: members "5" and "6", a direct
                                // connect for 6 adds "6", so the device flag becomes true; a later
                                // disconnect removes it, and with no one left the flag goes false.
                                if (gatewayAddress.contains(String.valueOf(infoEvent.getMeshAddress()))) {
                                    if (!infoEvent.isConnected()) {
                                        gatewayAddress.remove(String.valueOf(infoEvent.getMeshAddress()));
                                    }
                                }
                                if (!gatewayAddress.contains(String.valueOf(infoEvent.getMeshAddress()))) {
                                    if (infoEvent.isConnected()) {
                                        gatewayAddress.add(String.valueOf(infoEvent.getMeshAddress()));
                                    }
                                }
                            } else {
                                if (meshAddressList.contains(String.valueOf(infoEvent.getMeshAddress()))) {
                                    if (!infoEvent.isConnected()) {
                                        meshAddressList.remove(String.valueOf(infoEvent.getMeshAddress()));
                                    }
                                }
                                if (!meshAddressList.contains(String.valueOf(infoEvent.getMeshAddress()))) {
                                    if (infoEvent.isConnected()) {
                                        meshAddressList.add(String.valueOf(infoEvent.getMeshAddress()));
                                    }
                                }
                            }

                            // The group switch shows the on/off state of the member that reported
                            // last.
                            updateSwitchStatusUI(switchInfo.getKey(), isOpen);

                            switchInfo.setStatus(isOpen);
                            // The flags are true while at least one member is tracked in the
                            // matching list.
                            switchInfo.setGatewayOnLine(gatewayAddress.size() > 0);
                            switchInfo.setDeviceOnLine(meshAddressList.size() > 0);
                            updateSwitchOnLineUI(switchInfo);

                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the whole config with the posted object and redraws; ignored once the fragment is
     * finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmartPanelConfigInfo(SmartPanelConfigInfo configInfo) {
        if (isFinishing()) {
            return;
        }
        mSmartPanelConfigInfo = configInfo;
        notifyData();
    }

    /**
     * The footer's countdownView is stopped when the view is torn down, so it does not keep
     * ticking without a screen.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countdownView != null) {
            countdownView.stop();
        }
    }

    /**
     * mActivity is cleared before super.onDestroy, so any handler running later hits its null
     * check and returns.
     */
    @Override
    public void onDestroy() {
        mActivity = null;
        super.onDestroy();
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_panelswitch_telink;
    }

    /**
     * Called at the end of handleConfigInfo and of both updatePanelConfigInfo variants, after
     * deletedSwitchDevice was filled.
     */
    protected abstract void deleteSwitchBindDevice();

    /**
     * Receives the switch, the member addresses it held before and those rebuilt from the binding,
     * in that order; called only for LPW and only for the owner.
     */
    protected abstract void updateGroupPanelKeyInfo(SmartPanelConfigInfo.SwitchInfo switchInfo, List<String> newDeviceMeshList, List<String> oldDeviceMeshList);

    /**
     * Called by onlineStatusEvent when an event carries the panel's own mesh address.
     */
    protected abstract void updateUI();
}
