/*
 * Drives a smart-panel control screen for up to three switch buttons, a three-column grid of scene
 * tiles and a countdown tile, and routes every command through one of four client paths chosen by
 * lampType (COMMON, LPW, WICOM, XINCHIP). init reads the device from the arguments, derives
 * lampType, and asks the PanelFragmentHost activity to seed placeholder switch and scene lists
 * before the subclass init runs. getDeviceConfigItem fetches the stored panel configuration,
 * parses it with Gson, and merges it with related-device data in handleConfigInfo; notifyData then
 * copies it into the shared lists and pushes it to the host. mSwitchInfoList and mSceneList are
 * shared by the adapter, the click handlers and the main-thread EventBus subscribers that update
 * online and on/off state, and subclasses supply the abstract hooks.
 */
package cn.welnovel.lhzm.ui.fragment.panel;

import android.os.Bundle;
import android.os.Handler;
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
import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;
import cn.welnovel.lhzm.adapter.mesh.SmartPanelSceneAdapter;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.util.blu.AdvertiseClient;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.MeshUtil;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.SmartPanelConfigInfo;
import cn.welnovel.lhzm.api.mesh.panel.LPWPanelSendCodeClient;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelSendCodeClient;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelUtil;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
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
import cn.welnovel.lhzm.manger.DeviceInfoManager;
import cn.welnovel.lhzm.ui.activity.mesh.panel.PanelFragmentHost;
import cn.welnovel.lhzm.ui.activity.mesh.panel.SmartPanelConfigGuideActivity;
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

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.library.activity.BaseFragment;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.orhanobut.logger.Logger;
import com.telink.bluetooth.light.DeviceInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 智能面板：公共代码部分
 */

public abstract class BasePanelFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener
        , BaseQuickAdapter.OnItemLongClickListener {


    private static final String TAG = "BasePanelFragment";

    /**
     * Bound by ButterKnife from fragment_smart_panel. Buttons 1, 2 and 3 correspond to
     * mSwitchInfoList indexes 0, 1 and 2 in the click handlers, and to the key groups 1/19/25,
     * 2/20/26 and 3/21/27 in the UI update methods.
     */
    @BindView(R.id.fl_switch_1_btn)
    FrameLayout flSwitch1Btn;
    @BindView(R.id.tv_switch_1_status)
    TextView tvSwitch1Status;
    @BindView(R.id.lly_switch_2_btn)
    LinearLayout llySwitch2Btn;
    @BindView(R.id.tv_switch_2_status)
    TextView tvSwitch2Status;
    @BindView(R.id.lly_switch_3_btn)
    LinearLayout llySwitch3Btn;
    @BindView(R.id.tv_switch_3_status)
    TextView tvSwitch3Status;
    /**
     * The visibility of this hint pair doubles as a state flag: isFirstOperation and the
     * instructions button read it to block actions until the first long click on a switch hides
     * it.
     */
    @BindView(R.id.iv_first_operation_hint)
    ImageView ivFirstOperationHint;
    @BindView(R.id.tv_first_operation_hint)
    TextView tvFirstOperationHint;
    /**
     * Scene grid; it also hosts the countdown tile as a footer, so the footer views below exist
     * only after initRecyclerView has run.
     */
    @BindView(R.id.scene_recyclerView)
    RecyclerView sceneRecyclerView;

    /**
     * Footer views cannot be bound by ButterKnife because they live in footer_panel_countdown,
     * which addFooterView inflates by hand; they stay null until then.
     */
    protected TextView tv_default;
    protected ImageView iv_countdown;
    protected LinearLayout lly_countdown;
    protected TextView tv_count_down_time;
    protected CountdownView countdownView;
    protected LinearLayout lly_countdown_btn;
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
    /**
     * Offline hints, shown only for configured switches whose bound device the host reports as
     * offline; updateSwitchOnLineUI and updateSwitchTextUI both toggle them.
     */
    @BindView(R.id.tv_switch_1_offline_hint)
    TextView tvSwitch1OfflineHint;
    @BindView(R.id.tv_switch_2_offline_hint)
    TextView tvSwitch2OfflineHint;
    @BindView(R.id.tv_switch_3_offline_hint)
    TextView tvSwitch3OfflineHint;


    /**
     * Host activity, cast from getActivity in init and cleared in onDestroy; that is why nearly
     * every handler returns early when it is null.
     */
    protected PanelFragmentHost mActivity;
    /**
     * Created at field initialisation; in this class it is used only by getDeviceConfigItem to
     * load the stored panel configuration.
     */
    protected DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    protected SmartPanelSceneAdapter mSceneAdapter;
    /**
     * Shared by reference with mSceneAdapter, so updates must clear and refill this same list and
     * then notify the adapter; assigning a new list would leave the grid showing stale data.
     */
    protected List<SmartPanelConfigInfo.Scene> mSceneList = new ArrayList<>();
    /**
     * Ordered slot list: index 0, 1 and 2 feed switch buttons 1, 2 and 3. notifyData replaces its
     * contents with the configured entries and sorts them, so the entry classes must be
     * Comparable.
     */
    protected List<SmartPanelConfigInfo.SwitchInfo> mSwitchInfoList = new ArrayList<>();
    protected List<String> switchAddressList = Collections.synchronizedList(new ArrayList<>());
    /**
     * Filled by setDeletedSwitchDevice during handleConfigInfo with copies of configured entries
     * whose key no longer appears in the related-device info; handleConfigInfo hands control to
     * deleteSwitchBindDevice right after.
     */
    protected List<SmartPanelConfigInfo.SwitchInfo> deletedSwitchDevice = new ArrayList<>();
    /**
     * Null means the panel has no configuration yet: isSwitchConfigDevice treats null as
     * unconfigured. It is replaced by the Gson parse, by host createSmartPanelConfigInfo calls and
     * by EventBus delivery.
     */
    protected SmartPanelConfigInfo mSmartPanelConfigInfo;

    protected boolean isReadedCountdown = true;
    protected boolean isReadedSwitchInfo = false;
    /**
     * Copied from the config in notifyData; updateCountdownUI treats a null value or a delay of 0
     * as no countdown set.
     */
    protected SmartPanelConfigInfo.Countdown mCountdown;
    /**
     * Stored by getDeviceConfigItem before the request is sent, because handleConfigInfo
     * dereferences it inside the response callback.
     */
    protected DeviceRelatedInfo mRelatedInfo;
    /**
     * Created when the fragment is constructed, so the delayed Sigmesh status refreshes posted
     * here run on that thread's looper.
     */
    protected Handler mHandler = new Handler();
    /**
     * Set to true only in the COMMON branch of handleConfigInfo, when a group's member MAC list
     * changed; nothing in this class resets it.
     */
    protected boolean isChangeGroupInnerDevice = false;//标记组类设备内的设备发生变化

    //默认：通用单火
    protected PanelType lampType = PanelType.COMMON;
    /**
     * Read from the "device_info" argument. initRecyclerView, initSwitchUI and most handlers
     * dereference it without a null check, so the fragment must be created with that argument.
     */
    protected DevicelistInfo.DeviceInfo mDeviceInfo;


    @Override
    protected int getViewId() {
        return R.layout.fragment_smart_panel;
    }

    /**
     * The order of steps matters: lampType must be known before initRecyclerView picks start ids,
     * and mActivity must be set before initRecyclerView asks the host for the seed lists. The
     * subclass init runs last, so it sees bound views and filled lists. A host that does not
     * implement PanelFragmentHost fails here with ClassCastException.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mDeviceInfo = (DevicelistInfo.DeviceInfo) arguments.getSerializable("device_info");
        }
        if (mDeviceInfo != null) {
            lampType = SmartPanelUtil.getType(mDeviceInfo);
        }
        mActivity = (PanelFragmentHost) getActivity();
        initRecyclerView();
        initSwitchUI();
        firstOperationHint();
        init();
    }

    /**
     * Builds the three-column grid and fills mSwitchInfoList and mSceneList from the host using
     * the series category and type-specific start ids. The countdown footer is added before the
     * click listeners are set, and the adapter is given mSceneList itself, not a copy.
     */
    private void initRecyclerView() {
        int column = 3;
        GridLayoutManager top_manager = new GridLayoutManager(mContext, column);
        sceneRecyclerView.setLayoutManager(top_manager);

        int startSceneId = getStartSceneId();
        int startGroupId = getStartGroupId();
        // The host builds placeholder entries from these ids. For LPW, startGroupId is 25, which
        // equals the first switch key that getSwitchKeyId returns for LPW.
        mSwitchInfoList.addAll(mActivity.initSwitchInfoList(mDeviceInfo.getSeriesCategory(), startGroupId));
        mSceneList.addAll(mActivity.initSceneList(mDeviceInfo.getSeriesCategory(), startSceneId, startGroupId));
        mActivity.setCountdown(mDeviceInfo.getSeriesCategory(), startGroupId);

        mSceneAdapter = new SmartPanelSceneAdapter(mSceneList);
        sceneRecyclerView.setAdapter(mSceneAdapter);
        addFooterView();
        mSceneAdapter.setOnItemClickListener(this);
        mSceneAdapter.setOnItemLongClickListener(this);
    }

    /**
     * Maps lampType to the first scene id: COMMON 1, LPW 101, WICOM and XINCHIP 13. Any other type
     * falls back to the initial value 1.
     */
    private int getStartSceneId(){
        int startSceneId = 1;
        if (lampType == PanelType.COMMON){
            startSceneId = 1;
        }else if (lampType == PanelType.LPW){
            startSceneId = 101;
        }else if (lampType == PanelType.WICOM || lampType == PanelType.XINCHIP){
            startSceneId = 13;
        }
        return startSceneId;
    }

    /**
     * Maps lampType to the first group id: COMMON 1, LPW 25, WICOM and XINCHIP 19. These match the
     * index-1 key that getSwitchKeyId returns for each type, so slot 1 and the first group line
     * up.
     */
    private int getStartGroupId(){
        int startGroupId = 1;
        if (lampType == PanelType.COMMON){
            startGroupId = 1;
        }else if (lampType == PanelType.LPW){
            startGroupId = 25;
        }else if (lampType == PanelType.WICOM || lampType == PanelType.XINCHIP){
            startGroupId = 19;
        }
        return startGroupId;
    }


    /**
     * Inflates the countdown tile with the grid's parent passed only for layout parameters
     * (attachToRoot false). It caches the tile's child views in the protected fields and wires the
     * tap and long-press handlers: one callback starts the countdown and the other cancels or
     * stops it.
     */
    private void addFooterView() {
        View footerView = getLayoutInflater().inflate(R.layout.footer_panel_countdown, (ViewGroup) sceneRecyclerView.getParent(), false);
        iv_countdown = footerView.findViewById(R.id.iv_countdown);
        tv_default = footerView.findViewById(R.id.tv_default);
        lly_countdown = footerView.findViewById(R.id.lly_countdown);
        tv_count_down_time = footerView.findViewById(R.id.tv_count_down_time);
        countdownView = footerView.findViewById(R.id.countdownView);
        lly_countdown_btn = footerView.findViewById(R.id.lly_countdown_btn);

        lly_countdown_btn.setOnClickListener(new OnTwoClickListener() {
            @Override
            protected void onOneClick(View v) {
                Logger.d("--onOneClick--");
                // Guards run in a fixed order. The null check of mSmartPanelConfigInfo inside
                // isSwitchConfigDevice must come before isSwitchInfoEmpty and getCountdown, both
                // of which dereference the config. The device must also be online and have at
                // least one usable switch.
                if (mActivity == null) {
                    return;
                }

                if (!HomeUtil.isControllable(mDeviceInfo, getActivity())) {
                    return;
                }
                if (!isSwitchConfigDevice())return;
                //设备离线
                if (!mActivity.isDeviceOnLine()){
                    return;
                }

                //控制倒计时
                if (isSwitchInfoEmpty()) {
                    return;
                }

                // A countdown can be started only when the config holds at least one countdown
                // action; otherwise switch039 is shown and nothing is sent.
                if (mSmartPanelConfigInfo.getCountdown() == null || ListUtil.isEmpty(mSmartPanelConfigInfo.getCountdown().getCountDownInfo())) {
                    showToast(R.string.switch039);
                    return;
                }

                // COMMON and LPW address the panel by its mesh address, parsed with
                // Integer.parseInt, so getMeshAddress must be a decimal string or a
                // NumberFormatException is thrown. COMMON sends the start command and then
                // immediately asks for the remaining time.
                if (lampType == PanelType.COMMON){
                    SmartPanelSendCodeClient.getInstance().panelStartCountdown(Integer.parseInt(mDeviceInfo.getMeshAddress()), 1, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
                    SmartPanelSendCodeClient.getInstance().panelReadCountdownRemain(Integer.parseInt(mDeviceInfo.getMeshAddress()), 1, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
                }else if (lampType == PanelType.LPW){
                    LPWPanelSendCodeClient.getInstance().executeCountdown(Integer.parseInt(mDeviceInfo.getMeshAddress()), false, false);
                }else if (lampType == PanelType.WICOM){
                    // WICOM sends executeTask with these fixed arguments to the panel MAC. XINCHIP
                    // sends its command over both AdvertiseClient and SigmeshClient, also
                    // addressed by MAC.
                    PanelSwitchClient.getInstance().executeTask("FFFFFFFFFFFF", mDeviceInfo.getDeviceMac(), 18, 12);
                }else if (lampType == PanelType.XINCHIP){
                    AdvertiseClient.getInstance().sceneKey(mDeviceInfo.getDeviceMac(), 18);
                    SigmeshClient.getInstance().startTimer(mDeviceInfo.getDeviceMac());
                }
            }

            @Override
            protected void onTwoClick(View v) {
                Logger.d("--onTwoClick--");
                if (mActivity == null) {
                    return;
                }
                if (!HomeUtil.isControllable(mDeviceInfo, getActivity())) {
                    return;
                }
                if (!isSwitchConfigDevice())return;
                //设备离线
                if (!mActivity.isDeviceOnLine()){
                    return;
                }

                //控制倒计时
                if (isSwitchInfoEmpty()) {
                    return;
                }
                if (mSmartPanelConfigInfo.getCountdown() == null || ListUtil.isEmpty(mSmartPanelConfigInfo.getCountdown().getCountDownInfo())) {
                    showToast(R.string.switch039);
                    return;
                }

                // Only COMMON and LPW check getTenTimingId before cancelling; WICOM and XINCHIP
                // send their stop commands whatever that value is.
                if (lampType == PanelType.COMMON){
                    //当倒计时未执行时，不允许取消倒计时
                    if (mDeviceInfo.getTenTimingId() != 1){
                        return;
                    }
                    SmartPanelSendCodeClient.getInstance().panelCancelCountdown(Integer.parseInt(mDeviceInfo.getMeshAddress()), 1, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
                }else if (lampType == PanelType.LPW){
                    //当倒计时未执行时，不允许取消倒计时
                    if (mDeviceInfo.getTenTimingId() != 1){
                        return;
                    }
                    LPWPanelSendCodeClient.getInstance().cancelPanelCountdown(Integer.parseInt(mDeviceInfo.getMeshAddress()), false, false);
                }else if (lampType == PanelType.WICOM){
                    PanelSwitchClient.getInstance().stopCountDown("FFFFFFFFFFFF", mDeviceInfo.getDeviceMac());
                }else if (lampType == PanelType.XINCHIP){
                    AdvertiseClient.getInstance().stopTimer(mDeviceInfo.getDeviceMac());
                    SigmeshClient.getInstance().stopTimer(mDeviceInfo.getDeviceMac());
                }
            }
        });
        // The long press opens the countdown editor for the main user only. Every path returns
        // true so the press is always consumed and no click follows. The host's
        // createSmartPanelConfigInfo result replaces the field before it is passed on in the
        // bundle.
        lly_countdown_btn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (!HomeUtil.isMainUserDevice(mDeviceInfo)) {
                    showToast(R.string.common_frame_103);
                    return true;
                }
                if (isFirstOperation()) {
                    return true;
                }
                if (mActivity != null) {
                    if (!mActivity.isDeviceOnLine()){
                        return true;
                    }
                    mSmartPanelConfigInfo = mActivity.createSmartPanelConfigInfo(mSmartPanelConfigInfo);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("SmartPanelConfigInfo", mSmartPanelConfigInfo);
                    startActivity(bundle, SmartPanelCountdownActivity.class);
                }
                return true;
            }
        });
        // Laying the footer out as a flow item lets the countdown tile take one grid cell next to
        // the scene tiles instead of a full-width row.
        mSceneAdapter.setFooterViewAsFlow(true);
        mSceneAdapter.addFooterView(footerView);
    }

    /**
     * Series 18 and 21 hide buttons 2 and 3; series 19 and 22 hide button 3 and give buttons 1 and
     * 2 left and right shapes. Any other category keeps all three buttons and their layout
     * defaults.
     */
    private void initSwitchUI(){
        switch (mDeviceInfo.getSeriesCategory()){
            //单路面板
            case 18:
            case 21:
                llySwitch3Btn.setVisibility(View.GONE);
                llySwitch2Btn.setVisibility(View.GONE);
                flSwitch1Btn.setBackgroundResource(R.drawable.panel_switch_one_way_on_selector);
                break;
            //双路面板
            case 19:
            case 22:
                llySwitch3Btn.setVisibility(View.GONE);
                flSwitch1Btn.setBackgroundResource(R.drawable.panel_switch_two_way_left_on_selector);
                llySwitch2Btn.setBackgroundResource(R.drawable.panel_switch_two_way_right_on_selector);
                break;
        }
    }

    /**
     * 判断是否展示面板设备第一次操作的提示
     */
    protected void firstOperationHint() {
        List<String> smartPanelList = PreferencesUtils.getStringList(MyApplication.getApp(), "smart_panel");
        Logger.d("--smartPanelList = " + smartPanelList);
        if (ListUtil.isEmpty(smartPanelList) || mDeviceInfo == null) {
            return;
        }
        if (mDeviceInfo.getIsMainser() == 1) {
            if (smartPanelList.contains(mDeviceInfo.getDeviceCode())) {
                smartPanelList.remove(mDeviceInfo.getDeviceCode());
                PreferencesUtils.putStringList(MyApplication.getApp(), "smart_panel", smartPanelList);
                updateFirstOperationHint(true);
            }
        }
    }

    /**
     * 面板设备在第一次操作中
     *
     * @return 第一次操作会Toast提示
     */
    public boolean isFirstOperation() {
        if (ivFirstOperationHint.getVisibility() == View.VISIBLE) {
            if (HomeUtil.isMainUserDevice(mDeviceInfo)) {
                showToast(R.string.switch008);
            } else {
                showToast(R.string.common_frame_103);
            }
            return true;
        }
        return false;
    }

    /**
     * 是否为面板配置的设备
     *
     * @return true是面板配置的设备  false不是
     */
    private boolean isSwitchConfigDevice(){
        if (mSmartPanelConfigInfo == null){
            if (HomeUtil.isMainUserDevice(mDeviceInfo)){
                showToast(R.string.switch008);
            }else{
                showToast(R.string.switch079);
            }
            return false;
        }
        return true;
    }

    /**
     * Pushes the config to the host first, then copies switch and scene lists only when the
     * config's lists are non-empty, so an empty list in the config leaves the current placeholders
     * in place. The countdown tile is refreshed always for LPW, and for other types only when
     * getTenTimingId is not 1.
     */
    protected void notifyData() {
        if (mActivity != null){
            mActivity.setSmartPanelConfigInfo(mSmartPanelConfigInfo);
        }
        if (mSmartPanelConfigInfo != null) {
            mCountdown = mSmartPanelConfigInfo.getCountdown();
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
                mSceneAdapter.notifyDataSetChanged();
            }
            if (lampType == PanelType.LPW || mDeviceInfo.getTenTimingId() != 1) {
                updateCountdownUI();
            }

        }
    }

    /**
     * Shows the formatted delay when mCountdown is non-null and its delay is non-zero, and the
     * default icon and text otherwise. For COMMON the live CountdownView widget stays hidden and
     * only the static delay text shows.
     */
    protected void updateCountdownUI() {
        if (mCountdown != null && mCountdown.getDelay() != 0) {
            iv_countdown.setVisibility(View.GONE);
            tv_default.setVisibility(View.GONE);
            lly_countdown.setVisibility(View.VISIBLE);
            tv_count_down_time.setVisibility(View.VISIBLE);
            tv_count_down_time.setText(MeshUtil.getCountdownShow(mCountdown.getDelay()));
            if (lampType == PanelType.COMMON){
                countdownView.setVisibility(View.GONE);
            }
        } else {
            iv_countdown.setVisibility(View.VISIBLE);
            tv_default.setVisibility(View.VISIBLE);
            lly_countdown.setVisibility(View.GONE);
        }
    }

    /**
     * One flag drives the image, the text and the text's selected state together, so callers
     * cannot leave the pair out of step.
     */
    protected void updateFirstOperationHint(boolean isShow) {
        ivFirstOperationHint.setVisibility(isShow ? View.VISIBLE : View.GONE);
        tvFirstOperationHint.setVisibility(isShow ? View.VISIBLE : View.GONE);
        tvFirstOperationHint.setSelected(isShow);
    }

    /**
     * 子类实现
     */
    protected abstract void updateUI();

    /**
     * 子类实现
     */
    protected abstract void getDataByDevice();
    /**
     * 子类实现
     */
    protected abstract void init();

    /**
     * The three key groups map to buttons 1, 2 and 3 across panel types (for example 1 for COMMON,
     * 19 for WICOM/XINCHIP and 25 for LPW all mean button 1). A key outside these groups changes
     * nothing.
     */
    protected void updateSwitchOnLineUI(SmartPanelConfigInfo.SwitchInfo switchInfo) {
        if (mActivity == null) {
            return;
        }
        boolean switchDeviceOnLine = mActivity.isSwitchDeviceOnLine(switchInfo);

        switch (switchInfo.getKey()) {
            case 1:
            case 19:
            case 25:
                tvSwitch1OfflineHint.setVisibility(switchDeviceOnLine ? View.GONE : View.VISIBLE);
                break;
            case 2:
            case 20:
            case 26:
                tvSwitch2OfflineHint.setVisibility(switchDeviceOnLine ? View.GONE : View.VISIBLE);
                break;
            case 3:
            case 21:
            case 27:
                tvSwitch3OfflineHint.setVisibility(switchDeviceOnLine ? View.GONE : View.VISIBLE);
                break;
        }
    }

    /**
     * An entry with an empty room code counts as an unconfigured slot: it shows the switch008
     * text, clears and hides the device name, and hides the offline hint, since an unbound slot
     * has no device to be offline. Every entry, configured or not, then gets its on/off look
     * refreshed.
     */
    protected void updateSwitchTextUI() {
        if (mActivity == null) {
            return;
        }
        for (SmartPanelConfigInfo.SwitchInfo switchInfo : mSwitchInfoList) {
            boolean switchDeviceOnLine = mActivity.isSwitchDeviceOnLine(switchInfo);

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
                        tvSwitch1OfflineHint.setVisibility(switchDeviceOnLine ? View.GONE : View.VISIBLE);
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
                        tvSwitch2OfflineHint.setVisibility(switchDeviceOnLine ? View.GONE : View.VISIBLE);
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
                        tvSwitch3OfflineHint.setVisibility(switchDeviceOnLine ? View.GONE : View.VISIBLE);
                        tvRoomDeviceNameSwitch3.setVisibility(View.VISIBLE);
                        tvRoomDeviceNameSwitch3.setText(switchInfo.getDeviceName());
                        tvRoomNameSwitch3.setText(switchInfo.getRoomName());
                    }
                    break;
            }
            updateSwitchStatusUI(switchInfo.getKey(), switchInfo.isStatus());
        }
    }

    /**
     * The drawable depends on both key and series category. Example: key 2 on series 22 uses the
     * two-way right drawable, while key 2 on any other series uses the numbered switch-2 drawable.
     * Key group 3 has only the numbered drawable. The status text switches between socket038 and
     * socket039.
     */
    protected void updateSwitchStatusUI(int switchKeyId, boolean isOn) {
        switch (switchKeyId) {
            case 1:
            case 19:
            case 25:
                if (mDeviceInfo.getSeriesCategory() == 18 || mDeviceInfo.getSeriesCategory() == 21) {
                    flSwitch1Btn.setBackgroundResource(isOn ? R.drawable.panel_switch_one_way_on_selector : R.drawable.panel_switch_one_way_off_selector);
                } else if (mDeviceInfo.getSeriesCategory() == 19 || mDeviceInfo.getSeriesCategory() == 22) {
                    flSwitch1Btn.setBackgroundResource(isOn ? R.drawable.panel_switch_two_way_left_on_selector : R.drawable.panel_switch_two_way_left_off_selector);
                } else {
                    flSwitch1Btn.setBackgroundResource(isOn ? R.drawable.panel_switch_1_on_selector : R.drawable.panel_switch_1_off_selector);
                }
                tvSwitch1Status.setText(isOn ? R.string.socket038 : R.string.socket039);
                break;
            case 2:
            case 20:
            case 26:
                if (mDeviceInfo.getSeriesCategory() == 19 || mDeviceInfo.getSeriesCategory() == 22) {
                    llySwitch2Btn.setBackgroundResource(isOn ? R.drawable.panel_switch_two_way_right_on_selector : R.drawable.panel_switch_two_way_right_off_selector);
                } else {
                    llySwitch2Btn.setBackgroundResource(isOn ? R.drawable.panel_switch_2_on_selector : R.drawable.panel_switch_2_off_selector);
                }
                tvSwitch2Status.setText(isOn ? R.string.socket038 : R.string.socket039);
                break;
            case 3:
            case 21:
            case 27:
                llySwitch3Btn.setBackgroundResource(isOn ? R.drawable.panel_switch_3_on_selector : R.drawable.panel_switch_3_off_selector);
                tvSwitch3Status.setText(isOn ? R.string.socket038 : R.string.socket039);
                break;
        }
    }

    /**
     * index is 0, 1 or 2 from UIClick, so mSwitchInfoList must have at least index + 1 entries.
     * The checks run in order: unconfigured slot (dialog for the main family user, toast for
     * others), entry not marked as a main-share device, then bound device offline
     * (common_mix_142).
     */
    protected void switchLight(int index) {
        if (mActivity == null) {
            return;
        }
        SmartPanelConfigInfo.SwitchInfo switchInfo = mSwitchInfoList.get(index);
        if (TextUtils.isEmpty(switchInfo.getRoomCode())) {
            if (HomeUtil.isMainUserFamily(MyApplication.getApp().getFamilyRoomInfo())) {
                mActivity.showSwitchNoConfigDialog();
            } else {
                showToast(R.string.switch1005);
            }
        } else if (!switchInfo.isMainShareDevice()) {
            showToast(R.string.switch079);//等同于面板未配置设备
        } else if (mActivity.isSwitchDeviceOnLine(switchInfo)) {
            // COMMON and WICOM choose open or close from the stored status, and XINCHIP sends the
            // inverted status as the target. LPW sends only the key to the panel's own mesh
            // address through executeSwitch and passes no desired state.
            if (lampType == PanelType.COMMON){
                if (switchInfo.isStatus()) {
                    SmartPanelSendCodeClient.getInstance().closeLight(switchInfo.getMeshAddress(), switchInfo.isDeviceOnLine(), switchInfo.isGatewayOnLine());
                } else {
                    SmartPanelSendCodeClient.getInstance().openLight(switchInfo.getMeshAddress(), switchInfo.isDeviceOnLine(), switchInfo.isGatewayOnLine());
                }
            }else if (lampType == PanelType.LPW){
                LPWPanelSendCodeClient.getInstance().executeSwitch(switchInfo.getKey(), Integer.parseInt(mDeviceInfo.getMeshAddress()), switchInfo.isDeviceOnLine(), switchInfo.isGatewayOnLine());
            }else if (lampType == PanelType.WICOM){
                if (switchInfo.isStatus()) {
                    PanelSwitchClient.getInstance().closeLight(switchInfo.getMac(), mDeviceInfo.getDeviceMac(), switchInfo.getKey());
                } else {
                    PanelSwitchClient.getInstance().openLight(switchInfo.getMac(), mDeviceInfo.getDeviceMac(), switchInfo.getKey());
                }
            }else if (lampType == PanelType.XINCHIP){
                if (HomeUtil.isWicomLamp(switchInfo.getConnectModel())) {
                    AdvertiseClient.getInstance().switchKey(mDeviceInfo.getDeviceMac(), switchInfo.getKey(), !switchInfo.isStatus());
                } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(switchInfo.getConnectModel())) {
                    SigmeshClient.getInstance().switchKey(mDeviceInfo.getDeviceMac(), switchInfo.getKey(), !switchInfo.isStatus());
                    // No status report is awaited: after 1000 ms the stored status is flipped and
                    // redrawn locally. The lambda reads isStatus when it runs, not when posted, so
                    // each posted flip inverts whatever value is current at that moment. Entries
                    // sent through AdvertiseClient get no local update here.
                    mHandler.postDelayed(()->{
                        switchInfo.setStatus(!switchInfo.isStatus());
                        updateSwitchStatusUI(switchInfo.getKey(), switchInfo.isStatus());
                    }, 1000L);
                }

            }
        } else {
            showToast(R.string.common_mix_142);
        }
    }

    /**
     * XINCHIP sends a single key-1 command with the target state over both transports, and after
     * 1000 ms sets only Sigmesh-model entries to that state. Other types send one command per
     * configured switch whose bound device is online.
     */
    protected void openOrCloseAll(boolean isOpen) {
        //信驰达只用进行全开全关
        if (lampType == PanelType.XINCHIP) {
            AdvertiseClient.getInstance().switchKey(mDeviceInfo.getDeviceMac(), 1, isOpen);
            SigmeshClient.getInstance().switchKey(mDeviceInfo.getDeviceMac(), 1, isOpen);
            // Sigmesh 灯的状态由 APP 自行更新
            mHandler.postDelayed(()->{
                for (SmartPanelConfigInfo.SwitchInfo info : mSwitchInfoList) {
                    if (HomeUtil.isSigmeshOrSigmeshWifiLamp(info.getConnectModel())) {
                        info.setStatus(isOpen);
                        updateSwitchStatusUI(info.getKey(), isOpen);
                    }
                }
            }, 1000);

        } else {
            if (mActivity == null) {
                return;
            }
            if (ListUtil.isEmpty(mSwitchInfoList)) {
                if (HomeUtil.isMainUserDevice(mDeviceInfo)) {
                    showToast(R.string.switch008);
                } else {
                    showToast(R.string.switch079);
                }
                return;
            }
            // isSetBindDevice becomes true after the first entry with a room code, online or not,
            // because the continue skips only empty slots. Example: slot 1 empty, slot 2 bound and
            // offline, slot 3 bound and online sends one command, to slot 3, with no toast.
            // Without slot 3 the result is common_mix_142.
            boolean isSetBindDevice = false;
            boolean isDeviceOnLine = false;
            for (SmartPanelConfigInfo.SwitchInfo info : mSwitchInfoList) {
                if (TextUtils.isEmpty(info.getRoomCode())) {
                    continue;
                } else if (mActivity.isSwitchDeviceOnLine(info)) {
                    isDeviceOnLine = true;
                    if (lampType == PanelType.COMMON){
                        SmartPanelSendCodeClient.getInstance().openOrCloseLight(info.getMeshAddress(), isOpen, info.isDeviceOnLine(), info.isGatewayOnLine());
                    }else if (lampType == PanelType.LPW){
                        LPWPanelSendCodeClient.getInstance().openOrCloseLight(info.getMeshAddress(), isOpen, info.isDeviceOnLine(), info.isGatewayOnLine());
                    }else if (lampType == PanelType.WICOM){
                        PanelSwitchClient.getInstance().switchAllLight(info.getMac(), mDeviceInfo.getDeviceMac(), info.getKey(), isOpen);
                    }
                }
                isSetBindDevice = true;
            }
            if (!isSetBindDevice) {
                if (HomeUtil.isMainUserDevice(mDeviceInfo)) {
                    showToast(R.string.switch008);
                } else {
                    showToast(R.string.switch079);
                }
            } else if (!isDeviceOnLine) {
                showToast(R.string.common_mix_142);
            }
        }
    }

    /**
     * The copy is taken before setEmptySwitchInfo clears the original, so deletedSwitchDevice
     * keeps the old binding while the entry in the config's own list is emptied in place.
     */
    protected void setDeletedSwitchDevice(SmartPanelConfigInfo.SwitchInfo deletedSwitchInfo) {
        SmartPanelConfigInfo.SwitchInfo switchInfo = (SmartPanelConfigInfo.SwitchInfo) deletedSwitchInfo.clone();
        deletedSwitchDevice.add(switchInfo);
        SmartPanelUtil.setEmptySwitchInfo(deletedSwitchInfo);
    }

    /**
     * The controllability check applies to every button. The instructions button is blocked while
     * the first-operation hint shows. Both all-off and all-on first require a config and at least
     * one configured main-share switch.
     */
    @OnClick({R.id.instructions_btn, R.id.fl_switch_1_btn, R.id.lly_switch_2_btn, R.id.lly_switch_3_btn, R.id.all_off_btn, R.id.open_all_btn})
    public void UIClick(View view) {
        if (mActivity == null) {
            return;
        }
        if (!HomeUtil.isControllable(mDeviceInfo, getActivity())) {
            return;
        }
        switch (view.getId()) {
            case R.id.instructions_btn:
                if (tvFirstOperationHint.getVisibility() == View.VISIBLE) {
                    if (HomeUtil.isMainUserDevice(mDeviceInfo)) {
                        showToast(R.string.switch008);
                    } else {
                        showToast(R.string.switch079);
                    }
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
            case R.id.all_off_btn:
                if (!isSwitchConfigDevice())return;
                if (isSwitchInfoEmpty()) {
                    return;
                }
                openOrCloseAll(false);
                break;
            case R.id.open_all_btn:
                if (!isSwitchConfigDevice())return;
                if (isSwitchInfoEmpty()) {
                    return;
                }
                openOrCloseAll(true);
                break;
        }
    }

    /**
     * Maps a button number 1 to 3 to the panel key for the current type. Example: LPW with index 2
     * gives 26, and WICOM with index 3 gives 21. Any other index, or any type outside these
     * branches, returns 1.
     */
    private int getSwitchKeyId(int index){
        int startSwitchKeyId = 1;
        if (lampType == PanelType.COMMON){
            if (index == 1){
                startSwitchKeyId = 1;
            }else if (index == 2){
                startSwitchKeyId = 2;
            }else if (index == 3){
                startSwitchKeyId = 3;
            }
        }else if (lampType == PanelType.LPW){
            if (index == 1){
                startSwitchKeyId = 25;
            }else if (index == 2){
                startSwitchKeyId = 26;
            }else if (index == 3){
                startSwitchKeyId = 27;
            }
        }else if (lampType == PanelType.WICOM || lampType == PanelType.XINCHIP){
            if (index == 1){
                startSwitchKeyId = 19;
            }else if (index == 2){
                startSwitchKeyId = 20;
            }else if (index == 3){
                startSwitchKeyId = 21;
            }
        }
        return startSwitchKeyId;
    }

    /**
     * Opens the editor for one switch, for the main user and an online panel only. The hint is
     * hidden first, which also unblocks isFirstOperation afterwards. A negative key, marking an
     * entry with no key yet, is replaced by the type's default for that button before the entry
     * goes into the bundle.
     */
    @OnLongClick({R.id.fl_switch_1_btn, R.id.lly_switch_2_btn, R.id.lly_switch_3_btn})
    public boolean UILongClick(View view) {
        if (!HomeUtil.isMainUserDevice(mDeviceInfo)) {
            showToast(R.string.common_frame_103);
            return true;
        }
        if (mActivity == null || !mActivity.isDeviceOnLine() || mDeviceInfo == null) {
            return true;
        }
        ivFirstOperationHint.setVisibility(View.GONE);
        tvFirstOperationHint.setVisibility(View.GONE);
        SmartPanelConfigInfo.SwitchInfo switchInfo = null;
        switch (view.getId()) {
            case R.id.fl_switch_1_btn:
                switchInfo = mSwitchInfoList.get(0);
                if (switchInfo.getKey() < 0){
                    switchInfo.setKey(getSwitchKeyId(1));
                }
                break;
            case R.id.lly_switch_2_btn:
                switchInfo = mSwitchInfoList.get(1);
                if (switchInfo.getKey() < 0){
                    switchInfo.setKey(getSwitchKeyId(2));
                }
                break;
            case R.id.lly_switch_3_btn:
                switchInfo = mSwitchInfoList.get(2);
                if (switchInfo.getKey() < 0){
                    switchInfo.setKey(getSwitchKeyId(3));
                }
                break;
        }
        if (switchInfo != null) {
            mSmartPanelConfigInfo = mActivity.createSmartPanelConfigInfo(mSmartPanelConfigInfo);
            Bundle bundle = new Bundle();
            bundle.putSerializable("SwitchInfo", switchInfo);

            bundle.putSerializable("SmartPanelConfigInfo", mSmartPanelConfigInfo);

            //首次进入智能面板配置按键页面开启引导
            if (SPUtils.getInstance().getBoolean(mDeviceInfo.getDeviceCode() + "first_config", true)) {
                bundle.putBoolean("COME_FROM_DETAIL_PAGES", true);
                startActivity(bundle, SmartPanelConfigGuideActivity.class);
            } else {
                startActivity(bundle, SmartPanelSwitchSetActivity.class);
            }

            SPUtils.getInstance().put(mDeviceInfo.getDeviceCode() + "first_config", false);
        }
        return true;
    }

    /**
     * 校验开关状态操作：不为配置设备提出提醒Toast
     *
     * @return true为空，false不为空
     */
    private boolean isSwitchInfoEmpty() {
        boolean isEmpty = true;
        if (!ListUtil.isEmpty(mSmartPanelConfigInfo.getSwitchInfo())) {
            for (SmartPanelConfigInfo.SwitchInfo info : mSmartPanelConfigInfo.getSwitchInfo()) {
                if (!TextUtils.isEmpty(info.getRoomCode()) && info.isMainShareDevice()) {
                    isEmpty = false;
                    break;
                }
            }
        }
        if (isEmpty) {
            if (HomeUtil.isMainUserDevice(mDeviceInfo)) {
                showToast(R.string.switch008);
            } else {
                showToast(R.string.switch079);
            }
        }
        return isEmpty;
    }

    /**
     * Runs a scene after the same guards as the countdown tile, and also requires the config to
     * hold scenes. A tile whose scene has no actions shows switch038. COMMON addresses the scene
     * by sceneId; the other types send its panel key.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (mActivity == null) {
            return;
        }
        if (!HomeUtil.isControllable(mDeviceInfo, getActivity())) {
            showToast(R.string.common_frame_103);
            return;
        }
        if (!isSwitchConfigDevice())return;
        if (!mActivity.isDeviceOnLine()){
            return;
        }
        if (isSwitchInfoEmpty()) {
            return;
        }
        if (ListUtil.isEmpty(mSmartPanelConfigInfo.getScene())) {
            if (HomeUtil.isMainUserDevice(mDeviceInfo)) {
                showToast(R.string.switch008);
            } else {
                showToast(R.string.switch079);
            }
            return;
        }
        SmartPanelConfigInfo.Scene scene = mSceneList.get(position);
        if (ListUtil.isEmpty(scene.getSceneInfo())){
            showToast(R.string.switch038);
        }else{
            if (lampType == PanelType.COMMON){
                SmartPanelSendCodeClient.getInstance().executeScene(Integer.parseInt(mDeviceInfo.getMeshAddress()), scene.getSceneId(), mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
            }else if (lampType == PanelType.LPW){
                LPWPanelSendCodeClient.getInstance().executeScene(scene.getPanelKey(),Integer.parseInt(mDeviceInfo.getMeshAddress()), false, false);
            }else if (lampType == PanelType.WICOM){
                PanelSwitchClient.getInstance().executeTask("FFFFFFFFFFFF", mDeviceInfo.getDeviceMac(), scene.getPanelKey(), 11);
            }else if (lampType == PanelType.XINCHIP){
                AdvertiseClient.getInstance().sceneKey(mDeviceInfo.getDeviceMac(),scene.getPanelKey());
                SigmeshClient.getInstance().sceneKey(mDeviceInfo.getDeviceMac(), scene.getPanelKey());
                // XINCHIP panels do not report Sigmesh lamp states back here, so the expected
                // states are applied locally from the scene's actions.
                updateSigmeshStateByScene(scene);
            }
        }
    }

    /**
     * After 1000 ms, each Sigmesh switch is matched against the scene actions by bound device
     * code, using the group code for small groups and the device code otherwise. Actions with
     * taskType 0 are skipped. When several actions match, the last one decides. Example: an action
     * bound to "G1" with taskType 2 turns on a group switch whose group code is "G1".
     */
    public void updateSigmeshStateByScene(SmartPanelConfigInfo.Scene scene){
        mHandler.postDelayed(()->{
            List<SmartPanelConfigInfo.Scene.SceneInfo> sceneInfos = scene.getSceneInfo();
            for (SmartPanelConfigInfo.SwitchInfo switchInfo : mSwitchInfoList){
                if (!HomeUtil.isSigmeshOrSigmeshWifiLamp(switchInfo.getConnectModel())){
                    continue;
                }
                if (switchInfo.getIsSmallGroup()){
                    if (StringUtil.isEmpty(switchInfo.getGroupCode())){
                        continue;
                    }
                    for (SmartPanelConfigInfo.Scene.SceneInfo sceneInfo : sceneInfos){
                        if (StringUtil.isEmpty(sceneInfo.getBoundDeviceCode()) || !switchInfo.getGroupCode().equals(sceneInfo.getBoundDeviceCode()) || sceneInfo.getTaskType() == 0){
                            continue;
                        }
                        //任务类型1为关，其余为开
                        boolean isOn = sceneInfo.getTaskType() != 1;
                        switchInfo.setStatus(isOn);
                        updateSwitchStatusUI(switchInfo.getKey(), isOn);
                    }
                }else{
                    if (StringUtil.isEmpty(switchInfo.getDeviceCode())){
                        continue;
                    }
                    for (SmartPanelConfigInfo.Scene.SceneInfo sceneInfo : sceneInfos){
                        if (StringUtil.isEmpty(sceneInfo.getBoundDeviceCode()) || !switchInfo.getDeviceCode().equals(sceneInfo.getBoundDeviceCode()) || sceneInfo.getTaskType() == 0){
                            continue;
                        }
                        boolean isOn = sceneInfo.getTaskType() != 1;
                        switchInfo.setStatus(isOn);
                        updateSwitchStatusUI(switchInfo.getKey(), isOn);
                    }
                }
            }
        }, 1000);

    }

    /**
     * Opens the scene editor with the pressed scene, under the same main-user, first-operation and
     * online guards as the countdown long press; the press is always consumed.
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        if (!HomeUtil.isMainUserDevice(mDeviceInfo)) {
            showToast(R.string.common_frame_103);
            return true;
        }
        if (isFirstOperation()) {
            return true;
        }
        if (mActivity != null) {
            if (!mActivity.isDeviceOnLine()){
                return true;
            }
            mSmartPanelConfigInfo = mActivity.createSmartPanelConfigInfo(mSmartPanelConfigInfo);
            Bundle bundle = new Bundle();
            bundle.putSerializable("Scene", mSceneList.get(position));
            bundle.putSerializable("SmartPanelConfigInfo", mSmartPanelConfigInfo);
            startActivity(bundle, SmartPanelSceneSetActivity.class);
        }
        return true;
    }

    /**
     * 获取面板配置信息相关设备
     *
     * @param mRelatedInfo
     */
    public void getDeviceConfigItem(DeviceRelatedInfo mRelatedInfo) {
        // With no related info there is nothing to merge, so the loading state is cleared and no
        // request is sent.
        if (mRelatedInfo == null) {
            mActivity.dismissLoading();
            return;
        }
        this.mRelatedInfo = mRelatedInfo;
        mDeviceApi.getDeviceConfigItem(mDeviceInfo.getDeviceCode())
                .enqueue(new CallBack<MeshRemoteConfigureInfo>() {
                    @Override
                    public void success(MeshRemoteConfigureInfo meshRemoteConfigureInfo) {
                        // Responses that arrive after the screen is finishing are dropped, so they
                        // touch no views.
                        if (isFinishing()) {
                            return;
                        }
                        // With no config record, the related info is merged alone and the method
                        // returns before notifyData.
                        if (meshRemoteConfigureInfo.getConfigItemInfo() == null) {
                            handleConfigInfo();
                            mActivity.dismissLoading();
                            return;
                        }
                        String configItem = meshRemoteConfigureInfo.getConfigItemInfo().getConfigItem();

                        // The config is parsed only when the text is non-empty, not the literal
                        // "null" and not the delete marker. After the merge, getDataByDevice lets
                        // the subclass read live data from the panel. In the other branch the
                        // merge runs without parsed config, so no config entries can fill in gaps.
                        if (!TextUtils.isEmpty(configItem)&& !configItem.equals("null") && !MeshConfig.DELETE_DEVICE_CONFIGUREINFO_NULL.equals(configItem)) {
                            Gson gson = new Gson();
                            mSmartPanelConfigInfo = gson.fromJson(meshRemoteConfigureInfo.getConfigItemInfo().getConfigItem(),
                                    SmartPanelConfigInfo.class);
                            handleConfigInfo();
                            getDataByDevice();
                        } else {

                            handleConfigInfo();
                        }

                        notifyData();
                        com.library.utils.LogUtil.e("BasePanelFragmentmSmartPanelConfigInfo:" + mSmartPanelConfigInfo.toString());
                    }

                    @Override
                    public void fail(int error) {
                        Logger.d("getDeviceConfigItem--code = " + error);
                        if (isFinishing()) {
                            return;
                        }
                        mActivity.dismissLoading();
                        // On failure the loading state is cleared and the error code is shown as a
                        // toast; the current config is left as it was.
                        ToastUtils.showToast(mContext, error);
                    }
                });
    }

    /**
     * 处理配置信息与相关设备信息
     */
    public void handleConfigInfo() {
        List<Integer> keyList = new ArrayList<>();
        for (DeviceRelatedInfo.MeshDeviceInfo deviceInfo : mRelatedInfo.getDevice()) {
            for (SmartPanelConfigInfo.SwitchInfo switchInfo : mSwitchInfoList) {
                // The key arrives as a string and is parsed on every comparison; a non-numeric key
                // throws NumberFormatException. The break after a match means each related device
                // updates at most one switch entry.
                int key = Integer.parseInt(deviceInfo.getKey());
                if (switchInfo.getKey() == key) {
                    keyList.add(key);
                    DevicelistInfo.DeviceInfo relatedDeviceInfo = HomeUtil.foundDeviceInfo(deviceInfo.getDeviceCode());
                    // A device missing from the local list falls back to the config entry with the
                    // same device code. It is marked as not a main-share device, has both online
                    // flags forced to true and keeps its previous status. When no config entry
                    // matches, only the room name and UI refresh below apply.
                    if (relatedDeviceInfo == null) {
                        //本地找不到设备时，沿用配置信息中的数据
                        if (mSmartPanelConfigInfo != null)
                        for (SmartPanelConfigInfo.SwitchInfo configInfo : mSmartPanelConfigInfo.getSwitchInfo()) {
                            if (configInfo.getDeviceCode().equals(deviceInfo.getDeviceCode())) {
                                switchInfo.setConnectModel(configInfo.getConnectModel());
                                switchInfo.setProductType(configInfo.getProductType());
                                switchInfo.setSeriesCategory(configInfo.getSeriesCategory());

                                switchInfo.setRoomCode(configInfo.getRoomCode());
                                switchInfo.setDeviceCode(configInfo.getDeviceCode());
                                switchInfo.setDeviceName(configInfo.getDeviceName());
                                switchInfo.setMainShareDevice(false);
                                switchInfo.setGatewayOnLine(true);
                                switchInfo.setDeviceOnLine(true);
                                switchInfo.setMeshAddress(configInfo.getMeshAddress());
                                switchInfo.setSigmeshAddress(configInfo.getSigmeshAddress());
                                switchInfo.setMac(configInfo.getMac());
                                break;
                            }
                        }
                    } else {
                        // A locally known device supplies live data: main-share is set to true,
                        // online flags are copied, and the on state is derived from brightness, so
                        // a brightness of 0 means off and any value above 0 means on.
                        switchInfo.setConnectModel(relatedDeviceInfo.getConnectModel());
                        switchInfo.setProductType(relatedDeviceInfo.getProductType());
                        switchInfo.setSeriesCategory(relatedDeviceInfo.getSeriesCategory());

                        switchInfo.setRoomCode(relatedDeviceInfo.getRoomCode());
                        switchInfo.setDeviceCode(relatedDeviceInfo.getDeviceCode());
                        switchInfo.setDeviceName(relatedDeviceInfo.getDeviceName());
                        switchInfo.setMainShareDevice(true);
                        switchInfo.setGatewayOnLine(relatedDeviceInfo.isGatewayOnLine());
                        switchInfo.setDeviceOnLine(relatedDeviceInfo.isDeviceOnLine());
                        switchInfo.setStatus(relatedDeviceInfo.getLightBrightness() > 0);
                        // Addresses are overwritten only when present, so an empty string keeps
                        // the earlier value and avoids a parse of an empty string.
                        if (!StringUtil.isEmpty(relatedDeviceInfo.getMeshAddress())) {
                            switchInfo.setMeshAddress(Integer.parseInt(relatedDeviceInfo.getMeshAddress()));
                        }
                        if (!StringUtil.isEmpty(relatedDeviceInfo.getSigmeshAddress())) {
                            switchInfo.setSigmeshAddress(Integer.parseInt(relatedDeviceInfo.getSigmeshAddress()));
                        }

                        switchInfo.setMac(relatedDeviceInfo.getDeviceMac());
                    }
                    // The room name comes from the local database by the related info's room code;
                    // an unknown room leaves the previous name in place.
                    FamilyRoomInfo roomInfo = DBHelper.getInstance().getRoomInfo(deviceInfo.getRoomCode());
                    if (roomInfo != null) {
                        switchInfo.setRoomName(roomInfo.getName());
                    }
                    updateSwitchStatusUI(key, switchInfo.isStatus());
                    updateSwitchOnLineUI(switchInfo);
                    break;
                }
            }
        }
        // Groups add their key to keyList whether or not the group exists locally, so a group
        // known only from the config keeps its config entry.
        for (DeviceRelatedInfo.GroupDeviceInfo deviceInfo : mRelatedInfo.getDeviceGroup()) {
            // Group entries take their room and group codes from the related info and are marked
            // as small groups, whether or not the group exists locally.
            for (SmartPanelConfigInfo.SwitchInfo switchInfo : mSwitchInfoList) {
                int key = Integer.parseInt(deviceInfo.getKey());
                if (switchInfo.getKey() == key) {
                    keyList.add(key);
                    switchInfo.setRoomCode(deviceInfo.getRoomCode());
                    switchInfo.setGroupCode(deviceInfo.getDeviceGroupCode());

                    switchInfo.setSmallGroup(true);
                    //先查询是否存在该实例,获取mac地址
                    FamilyRoomInfo groupInfo = DBHelper.getInstance().getGroupInfo(deviceInfo.getDeviceGroupCode());
                    // An unknown group falls back to the config entry with the same group code,
                    // under the same flag rules as unknown devices. A locally known group is
                    // marked main-share and online, named from the database, and given a MAC
                    // derived from its stored id through WiComUtil.
                    if (groupInfo == null) {
                        if (mSmartPanelConfigInfo != null)
                        for (SmartPanelConfigInfo.SwitchInfo configInfo : mSmartPanelConfigInfo.getSwitchInfo()) {
                            if (configInfo.getGroupCode().equals(deviceInfo.getDeviceGroupCode())) {
                                switchInfo.setConnectModel(configInfo.getConnectModel());
                                switchInfo.setProductType(configInfo.getProductType());
                                switchInfo.setSeriesCategory(configInfo.getSeriesCategory());

                                switchInfo.setRoomCode(configInfo.getRoomCode());
                                switchInfo.setDeviceCode(configInfo.getDeviceCode());
                                switchInfo.setDeviceName(configInfo.getDeviceName());
                                switchInfo.setMainShareDevice(false);
                                switchInfo.setGatewayOnLine(true);
                                switchInfo.setDeviceOnLine(true);
                                switchInfo.setMeshAddress(configInfo.getMeshAddress());
                                switchInfo.setSigmeshAddress(configInfo.getSigmeshAddress());
                                switchInfo.setMac(configInfo.getMac());
                                break;
                            }
                        }
                    } else {
                        switchInfo.setMainShareDevice(true);
                        switchInfo.setDeviceOnLine(true);
                        switchInfo.setDeviceName(groupInfo.getName());
                        String mac = WiComUtil.getMacById(groupInfo.getWicomId());
                        switchInfo.setMac(mac);
                    }
                    FamilyRoomInfo roomInfo = DBHelper.getInstance().getRoomInfo(deviceInfo.getRoomCode());
                    if (roomInfo != null) {
                        switchInfo.setRoomName(roomInfo.getName());
                    }

                    //更新一下组类的状态型号等知识
                    DevicelistInfo.DeviceInfo familyDeviceInfo = HomeUtil.getDeviceInfoByGroupCode(deviceInfo.getDeviceGroupCode());
                    if (familyDeviceInfo != null) {
                        switchInfo.setConnectModel(familyDeviceInfo.getConnectModel());
                        switchInfo.setProductType(familyDeviceInfo.getProductType());
                        switchInfo.setSeriesCategory(familyDeviceInfo.getSeriesCategory());
                    }

                    // The old member lists are copied before the setters below replace them, so
                    // the comparisons further down see the membership as it was before. Example:
                    // old MACs [a, b] and new MACs [a, b, c] differ, so the panel binding is
                    // rebuilt.
                    List<String> oldMeshAddress = new ArrayList<>();
                    List<String> newMeshAddress = new ArrayList<>();
                    List<String> oldSigmeshAddress = new ArrayList<>();
                    List<String> newSigmeshAddress = new ArrayList<>();
                    List<String> oldMacList = new ArrayList<>();
                    List<String> newMacList = new ArrayList<>();
                    //更新组类设备的实例
                    oldMeshAddress.addAll(switchInfo.getGroupDeviceMeshAddress());
                    newMeshAddress.addAll(SmartPanelUtil.getGroupDeviceAddresss(deviceInfo.getGroupDeviceCodes()));
                    oldSigmeshAddress.addAll(switchInfo.getGroupDeviceSigmeshAddress());
                    newSigmeshAddress.addAll(SmartPanelUtil.getGroupDeviceSigemshAddresss(deviceInfo.getGroupDeviceCodes()));
                    oldMacList.addAll(switchInfo.getGroupDeviceMacs());
                    newMacList.addAll(SmartPanelUtil.getGroupDeviceMacs(deviceInfo.getGroupDeviceCodes()));
                    switchInfo.setGroupDeviceMeshAddress(newMeshAddress);
                    switchInfo.setGroupDeviceSigmeshAddress(newSigmeshAddress);
                    switchInfo.setGroupDeviceMacs(newMacList);

                    if (!StringUtil.isEmpty(deviceInfo.getMeshAddress())) {
                        switchInfo.setMeshAddress(Integer.parseInt(deviceInfo.getMeshAddress()));
                    }
                    if (!StringUtil.isEmpty(deviceInfo.getSigmeshAddress())) {
                        switchInfo.setSigmeshAddress(Integer.parseInt(deviceInfo.getSigmeshAddress()));
                    }

                    //组类设备上下线相关逻辑
                    updateSwitchStatusUI(key, switchInfo.isStatus());
                    updateSwitchOnLineUI(switchInfo);
                    // Only the main user pushes membership changes to the panel; for others the
                    // break ends the search for this group after the UI update.
                    if (!HomeUtil.isMainUserDevice(mDeviceInfo)) {
                        break;
                    }
                    // A continue here skips the trailing break, so the remaining switch entries
                    // are still compared with this group's key. COMMON clears the key's group and
                    // then adds every member address, and LPW always delegates to
                    // updateGroupPanelKeyInfo with the old and new mesh addresses.
                    if (lampType == PanelType.COMMON){
                        if (SmartPanelUtil.isListEqual(oldMacList, newMacList)) {
                            continue;
                        }
                        isChangeGroupInnerDevice = true;
                        int meshAddress = Integer.parseInt(mDeviceInfo.getMeshAddress());
                        byte[] addresss = SmartPanelUtil.getGroupDeviceAddress(switchInfo.getGroupDeviceMeshAddress());
                        SmartPanelSendCodeClient.getInstance().clearGroupDeviceToSwitch(meshAddress, switchInfo.getKey(), mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
                        SmartPanelSendCodeClient.getInstance().addGroupDeviceToSwitch(meshAddress, switchInfo.getKey(), addresss, mDeviceInfo.isDeviceOnLine(), mDeviceInfo.isGatewayOnLine());
                    }else if (lampType == PanelType.LPW){
                        updateGroupPanelKeyInfo(switchInfo, oldMeshAddress, newMeshAddress);
                    }else if (lampType == PanelType.WICOM){
                        if (SmartPanelUtil.isListEqual(oldMacList, newMacList)) {
                            continue;
                        }
                        LogUtil.e("---组类设备发生变化，更新设备数据---");
                        PanelSwitchClient.getInstance().unBindGroup(switchInfo.getMac(), mDeviceInfo.getDeviceMac(), switchInfo.getKey());
                        PanelSwitchClient.getInstance().bindGroup(switchInfo.getMac(), mDeviceInfo.getDeviceMac(), switchInfo.getKey());
                    }else if (lampType == PanelType.XINCHIP){
                        // XINCHIP compares MAC lists for Wicom-model groups but Sigmesh address
                        // lists for Sigmesh groups. setNode is called before unbinding and
                        // rebinding so the Sigmesh commands target the group's address.
                        if (HomeUtil.isWicomLamp(switchInfo.getConnectModel())) {
                            if (SmartPanelUtil.isListEqual(oldMacList, newMacList)) {
                                continue;
                            }
                            PanelSwitchClient.getInstance().unBindGroup(switchInfo.getMac(), mDeviceInfo.getDeviceMac(), switchInfo.getKey());
                            PanelSwitchClient.getInstance().bindGroup(switchInfo.getMac(), mDeviceInfo.getDeviceMac(), switchInfo.getKey());
                        }else if (HomeUtil.isSigmeshLamp(switchInfo.getConnectModel())) {
                            if (SmartPanelUtil.isListEqual(oldSigmeshAddress, newSigmeshAddress)) {
                                continue;
                            }
                            SigmeshUtils.setNode(String.valueOf(switchInfo.getSigmeshAddress()));
                            SigmeshClient.getInstance().unBindKey(mDeviceInfo.getDeviceMac(), switchInfo.getKey());
                            SigmeshClient.getInstance().addBind(mDeviceInfo.getDeviceMac(), switchInfo.getKey());
                        }
                    }

                    break;
                }
            }
        }
        // Example: the config has keys 1 and 2 bound, but the related info lists only key 1. The
        // key-2 entry is copied into deletedSwitchDevice and emptied in place, and adding its key
        // to keyList stops a duplicate config entry with the same key from being handled twice.
        if (mSmartPanelConfigInfo != null && mSmartPanelConfigInfo.getSwitchInfo() != null) {
            for (SmartPanelConfigInfo.SwitchInfo configInfo : mSmartPanelConfigInfo.getSwitchInfo()) {
                LogUtil.e("BasePanelFragment , switchInfo:" + configInfo.getKey() + " , keyList:" + Arrays.toString(keyList.toArray()));
                if (!TextUtils.isEmpty(configInfo.getRoomCode()) && !keyList.contains(configInfo.getKey())) {
                    keyList.add(configInfo.getKey());
                    setDeletedSwitchDevice(configInfo);
                }
            }
        }
        for (int key : keyList) {
        }

        // The new switch list is a fresh ArrayList, so later structural changes to mSwitchInfoList
        // do not change the config's list, although both lists hold the same SwitchInfo objects.
        mSmartPanelConfigInfo = mActivity.createSmartPanelConfigInfo(mSmartPanelConfigInfo);
        mSmartPanelConfigInfo.setSwitchInfo(new ArrayList<>(mSwitchInfoList));

        // Pruning runs before the config reaches the host and before deleteSwitchBindDevice, so
        // both see the pruned scenes and countdown.
        deleteSceneAndTimerConfigInfo();
        mActivity.dismissLoading();

        if (mActivity != null){
            mActivity.setSmartPanelConfigInfo(mSmartPanelConfigInfo);
        }

        deleteSwitchBindDevice();
    }

    /**
     * 子类实现
     */
    protected abstract void deleteSwitchBindDevice();

    /**
     * 子类实现
     */
    protected abstract void updateGroupPanelKeyInfo(SmartPanelConfigInfo.SwitchInfo switchInfo, List<String> oldMeshAddress, List<String> newMeshAddress);

    /**
     * 信驰达使用：情景与定时不生效，未激活设备
     */
    private void deleteSceneAndTimerConfigInfo() {
        // XINCHIP only. Scene and countdown actions bound to a code that is not among the family's
        // current devices or groups are removed. Matching ignores case: a bound code "AB12" is
        // kept when the family has "ab12". Actions with an empty bound code are kept.
        if (lampType != PanelType.XINCHIP) {
            return;
        }
        List<DeviceListMultipleItem> deviceInfoList = DeviceInfoManager.getInstance().getCurrentAllDevicesWithGroup();
        List<String> familyDeviceMacList = new ArrayList<>();
        for (DeviceListMultipleItem item : deviceInfoList) {
            DevicelistInfo.DeviceInfo info = item.getDeviceInfo();
            // Groups are identified by their small-group code and single devices by their device
            // code, both lower-cased to match the lower-cased bound codes below.
            if (info.isGroup()) {
                familyDeviceMacList.add(info.getSmallGroupCode().toLowerCase());
            } else {
                familyDeviceMacList.add(info.getDeviceCode().toLowerCase());
            }

        }
        List<SmartPanelConfigInfo.Scene> sceneList = mSmartPanelConfigInfo.getScene();
        if (!ListUtil.isEmpty(sceneList)) {
            for (SmartPanelConfigInfo.Scene scene : sceneList) {
                List<SmartPanelConfigInfo.Scene.SceneInfo> deleteSceneInfo = new ArrayList<>();
                List<SmartPanelConfigInfo.Scene.SceneInfo> sceneInfo = scene.getSceneInfo();
                if (ListUtil.isEmpty(sceneInfo)) {
                    continue;
                }
                for (SmartPanelConfigInfo.Scene.SceneInfo info : sceneInfo) {
                    if (StringUtil.isEmpty(info.getBoundDeviceCode())) {
                        continue;
                    }
                    if (!familyDeviceMacList.contains(info.getBoundDeviceCode().toLowerCase())) {
                        deleteSceneInfo.add(info);
                    }
                }
                // Matches are gathered first and removed afterwards, because removing while
                // iterating the same list would throw ConcurrentModificationException.
                if (!deleteSceneInfo.isEmpty()) {
                    sceneInfo.removeAll(deleteSceneInfo);
                }
            }
        }

        // The countdown object is dereferenced without a check, so this path expects getCountdown
        // to be non-null.
        List<SmartPanelConfigInfo.Countdown.CountdownInfo> countdownInfoList = mSmartPanelConfigInfo.getCountdown().getCountDownInfo();
        if (!ListUtil.isEmpty(countdownInfoList)) {
            List<SmartPanelConfigInfo.Countdown.CountdownInfo> countdownInfos = new ArrayList<>();
            for (SmartPanelConfigInfo.Countdown.CountdownInfo info : countdownInfoList) {
                if (StringUtil.isEmpty(info.getBoundDeviceCode())) {
                    continue;
                }
                if (!familyDeviceMacList.contains(info.getBoundDeviceCode().toLowerCase())) {
                    countdownInfos.add(info);
                }
            }
            if (!countdownInfos.isEmpty()) {
                countdownInfoList.removeAll(countdownInfos);
            }
        }

    }

    private void setInitData(DevicelistInfo.DeviceInfo bindLightInfo) {
        Observable.just("")
                .observeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s){
                        //Wicom设备绑定按键与灯
                        try {
                            if (HomeUtil.isConnectWiCom(bindLightInfo.getConnectModel())) {
                                PanelSwitchClient.getInstance().setScene(bindLightInfo.getDeviceMac(), mDeviceInfo.getDeviceMac(), 13, true);
                            } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(bindLightInfo.getConnectModel())) {
                                SigmeshUtils.setNode(bindLightInfo.getSigmeshAddress());
                                SigmeshClient.getInstance().addBindScene(mDeviceInfo.getDeviceMac(), 13, true);
                            }

                            Thread.sleep(400);
                            if (HomeUtil.isConnectWiCom(bindLightInfo.getConnectModel())) {
                                PanelSwitchClient.getInstance().setScene(bindLightInfo.getDeviceMac(), mDeviceInfo.getDeviceMac(), 14, true);
                            } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(bindLightInfo.getConnectModel())) {
                                SigmeshClient.getInstance().addBindScene(mDeviceInfo.getDeviceMac(), 14, true);
                            }

                            Thread.sleep(400);
                            if (HomeUtil.isConnectWiCom(bindLightInfo.getConnectModel())) {
                                PanelSwitchClient.getInstance().setScene(bindLightInfo.getDeviceMac(), mDeviceInfo.getDeviceMac(), 15, true);
                            } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(bindLightInfo.getConnectModel())) {
                                SigmeshClient.getInstance().addBindScene(mDeviceInfo.getDeviceMac(), 15, true);
                            }

                            Thread.sleep(400);
                            if (HomeUtil.isConnectWiCom(bindLightInfo.getConnectModel())) {
                                PanelSwitchClient.getInstance().setScene(bindLightInfo.getDeviceMac(), mDeviceInfo.getDeviceMac(), 16, false);
                            } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(bindLightInfo.getConnectModel())) {
                                SigmeshClient.getInstance().addBindScene(mDeviceInfo.getDeviceMac(), 16, false);
                            }

                            Thread.sleep(400);
                            if (HomeUtil.isConnectWiCom(bindLightInfo.getConnectModel())) {
                                PanelSwitchClient.getInstance().setScene(bindLightInfo.getDeviceMac(), mDeviceInfo.getDeviceMac(), 17, true);
                            } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(bindLightInfo.getConnectModel())) {
                                SigmeshClient.getInstance().addBindScene(mDeviceInfo.getDeviceMac(), 17, true);
                            }

                            Thread.sleep(400);
                            SmartPanelConfigInfo.Countdown countdown = mSmartPanelConfigInfo.getCountdown();
                            if (countdown != null) {
                                if (HomeUtil.isConnectWiCom(bindLightInfo.getConnectModel())) {
                                    PanelSwitchClient.getInstance().setCountDown(bindLightInfo.getDeviceMac(), mDeviceInfo.getDeviceMac(), countdown.getDelay());
                                } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(bindLightInfo.getConnectModel())) {
                                    SigmeshClient.getInstance().bindCountDown(mDeviceInfo.getDeviceMac(), countdown.getDelay());
                                }
                            }

                            Thread.sleep(400);
                            //绑定对象灯为面板开关1
                            if (HomeUtil.isConnectWiCom(bindLightInfo.getConnectModel())) {
                                PanelSwitchClient.getInstance().bindSwitch(bindLightInfo.getDeviceMac(), mDeviceInfo.getDeviceMac(), 1);
                            } else if (HomeUtil.isSigmeshOrSigmeshWifiLamp(bindLightInfo.getConnectModel())) {
                                SigmeshClient.getInstance().addBind(mDeviceInfo.getDeviceMac(), 1);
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
     * Mesh 设备断开连接
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeshDeviceEvent(MeshDeviceEvent event) {
        // Events without arguments are ignored; the arguments are cast to the mesh library's
        // DeviceInfo.
        if (event == null || event.getDeviceEvent() == null || event.getDeviceEvent().getArgs() == null) {
            return;
        }
        DeviceInfo deviceInfo = (DeviceInfo) event.getDeviceEvent().getArgs();
        //状态4：已退出登录
        if (deviceInfo.status != 4) {
            return;
        }
        // When the mesh link logs out, every configured switch is marked as device-offline and its
        // recorded group member addresses are cleared, so group online state is rebuilt from later
        // status events. Gateway flags are left unchanged.
        for (SmartPanelConfigInfo.SwitchInfo switchInfo : mSwitchInfoList) {
            if (TextUtils.isEmpty(switchInfo.getRoomCode())) {
                continue;
            }
            //重置组类设备记录的在线地址
            if (!ListUtil.isEmpty(switchInfo.getGroupOnlineAddress())) {
                switchInfo.getGroupOnlineAddress().clear();
            }
            switchInfo.setDeviceOnLine(false);
            updateSwitchOnLineUI(switchInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStatusEvent(OnlineStatusEvent event) {
        if (isFinishing() || event == null) {
            return;
        }
        if (ListUtil.isEmpty(mSwitchInfoList)) {
            return;
        }
        // An event for the panel's own mesh address is handed to the subclass through updateUI and
        // does not touch the switch entries.
        if (mDeviceInfo != null && !TextUtils.isEmpty(mDeviceInfo.getMeshAddress()) && Integer.parseInt(mDeviceInfo.getMeshAddress()) == event.getMeshAddress()) {
            updateUI();
            return;
        }
        for (SmartPanelConfigInfo.SwitchInfo switchInfo : mSwitchInfoList) {
            if (TextUtils.isEmpty(switchInfo.getRoomCode())) {//不在配置情况下
                continue;
            }
            // Brightness above 0 means on. The first switch bound directly to the event's address
            // updates its gateway or device flag, depending on the event kind, along with its
            // status.
            boolean isOn = event.getBrightness() > 0;
            if (switchInfo.getMeshAddress() == event.getMeshAddress()) {
                if (event.isGateway()) {
                    switchInfo.setGatewayOnLine(event.isConnected());
                } else {
                    switchInfo.setDeviceOnLine(event.isConnected());
                }
                switchInfo.setStatus(isOn);
                updateSwitchStatusUI(switchInfo.getKey(), isOn);
                updateSwitchOnLineUI(switchInfo);
                break;
            }
            // Only group switches with a known member list go on; the event's address is looked up
            // among the members as a string.
            if (TextUtils.isEmpty(switchInfo.getGroupCode())) {
                continue;
            }
            List<String> groupOnlineAddress = switchInfo.getGroupOnlineAddress();
            List<String> groupDeviceMeshAddress = switchInfo.getGroupDeviceMeshAddress();
            List<String> gatewayOnlineAddress = switchInfo.getGatewayOnlineAddress();
            if (ListUtil.isEmpty(groupDeviceMeshAddress)) {
                continue;
            }
            String meshAddress = String.valueOf(event.getMeshAddress());
            if (groupDeviceMeshAddress.contains(meshAddress)) {
                if (event.isGateway()) {
                    // Each remove or add runs only when it changes the set, so every address is
                    // held at most once. Example: members ["5","6"] with a connected non-gateway
                    // event for 6 gives ["6"], so the group is device-online; a later disconnect
                    // for 6 empties the list and the group becomes device-offline.
                    if (gatewayOnlineAddress.contains(meshAddress) && !event.isConnected()) {
                        gatewayOnlineAddress.remove(meshAddress);
                    }
                    if (!gatewayOnlineAddress.contains(meshAddress) && event.isConnected()) {
                        gatewayOnlineAddress.add(meshAddress);
                    }
                } else {
                    if (groupOnlineAddress.contains(meshAddress) && !event.isConnected()) {
                        groupOnlineAddress.remove(meshAddress);
                    }
                    if (!groupOnlineAddress.contains(meshAddress) && event.isConnected()) {
                        groupOnlineAddress.add(meshAddress);
                    }
                }
                //组类设备上下线相关逻辑,主要用于记录组内网关上下线，标记两次（网关和单灯）
                updateSwitchStatusUI(switchInfo.getKey(), isOn);
                switchInfo.setStatus(isOn);
                switchInfo.setGatewayOnLine(gatewayOnlineAddress.size() > 0);
                switchInfo.setDeviceOnLine(groupOnlineAddress.size() > 0);
                updateSwitchOnLineUI(switchInfo);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmartPanelConfigInfo(SmartPanelConfigInfo smartPanelConfigInfo) {
        if (isFinishing()) {
            return;
        }
        mSmartPanelConfigInfo = smartPanelConfigInfo;
        notifyData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countdownView != null) {
            countdownView.stop();
        }
    }

    @Override
    public void onDestroy() {
        mActivity = null;
        super.onDestroy();
    }
}
