/*
 * Drives the mini remote-controller screen of a mesh light system: it loads which single device or
 * group the remote is bound to, shows that target with its online state and night-light scene, and
 * sends key commands to the remote through RemoteControlClient. On start, the server binding list
 * (getDeviceRelated) is fetched first, then the stored configure item, and the two are reconciled
 * on the main thread before the UI is drawn and the bindings are re-sent to the mesh.
 * configureListInfo, boundGroupList and bindControllerInfo hold the shared binding state that the
 * click handlers, EventBus subscribers and server callbacks all read or rewrite. Bind and unbind
 * requests arrive as events, are saved on the server, and only after server success change the
 * local list, the view and the stored copy.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.gateway.GatewayUtils;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.RemoteControlClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.ControllerConfigureInfo;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.RemoteInfo;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.SceneModelInfo;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DeviceRelatedInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.MeshRemoteConfigureInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.event.BluetoothStateEvent;
import cn.welnovel.lhzm.event.DeviceRenameEvent;
import cn.welnovel.lhzm.event.MeshLightRemoteEvent;
import cn.welnovel.lhzm.event.MeshLightSceneInfoEvent;
import cn.welnovel.lhzm.event.RemoteGroupBindEvent;
import cn.welnovel.lhzm.manger.ThreadPoolManager;
import cn.welnovel.lhzm.products.remote_controller.telink.mini.activity.MiniRemoteControlTelinkSetActivity;
import cn.welnovel.lhzm.util.DialogUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.PromptUtils;
import cn.welnovel.lhzm.util.ToastUtils;

import com.blankj.utilcode.util.SPUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.library.utils.ThreadPoolUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * @class describe   mesh迷你遥控器
 */
public class MeshMiniRemoteControlActivity extends BaseActivity {
    @BindView(R.id.all_close)
    ImageView allClose;
    @BindView(R.id.iv_light_night)
    ImageView ivLightNight;
    @BindView(R.id.iv_timing15)
    ImageView ivTiming15;
    @BindView(R.id.device_icon)
    SimpleDraweeView deviceIcon;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.family_room_name)
    TextView familyRoomName;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.prompt)
    TextView prompt;
    @BindView(R.id.ll_brightness)
    LinearLayout llBrightness;
    @BindView(R.id.ll_temperature)
    LinearLayout llTemperature;
    @BindView(R.id.press_brightness_left)
    RelativeLayout pressBrightnessLeft;
    @BindView(R.id.press_brightness_right)
    RelativeLayout pressBrightnessRight;
    @BindView(R.id.press_temperature_left)
    RelativeLayout pressTemperatureLeft;
    @BindView(R.id.press_temperature_right)
    RelativeLayout pressTemperatureRight;
    @BindView(R.id.ll_no_binding)
    LinearLayout llNoBinding;
    @BindView(R.id.ll_binding)
    LinearLayout llBinding;
    @BindView(R.id.night_click)
    LinearLayout nightClick;
    @BindView(R.id.night_info)
    TextView nightInfo;
    @BindView(R.id.timing15)
    LinearLayout timing15;

    /**
     * Local list of remote-key bindings, parsed from the server config item and then pruned or
     * extended during reconciliation; the view only ever shows entry 0, and it is also handed to
     * the night-light and group-choose screens.
     */
    private ArrayList<ControllerConfigureInfo.PackageControllerInfo> configureListInfo = new ArrayList<>();
    private DevicelistInfo.DeviceInfo mDeviceDto;
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private NormalDialog panelDialog;
    private Gson gson = new Gson();
    /**
     * Groups from the server binding that matched an existing local entry; rebuilt on every
     * reconciliation and walked on a worker thread by resendConfigureInfoToGroups.
     */
    private List<ControllerConfigureInfo.PackageControllerInfo> boundGroupList = new ArrayList<>();
    /**
     * Binding currently shown on screen; set only by setRemoteInfoView, and the on/off, unbind and
     * scene-refresh actions do nothing while it is null.
     */
    private ControllerConfigureInfo.PackageControllerInfo bindControllerInfo;
    /**
     * Mesh address of the remote itself, parsed from the device's mesh address string; stays 0
     * when no device info is available.
     */
    private int mRemoterAddress;
    /**
     * Lazily cached device record for the bound target, filled by the first getMeshStatus or
     * getGatewayStatus call that finds one; nothing in this class resets it.
     */
    private DevicelistInfo.DeviceInfo currentExecuteDeviceInfo;
    /**
     * Passed through to MeshLightUtils.setRemoteDataToDevice when bindings are re-sent, so the
     * command format can follow the remote's product number.
     */
    private Boolean isOldVersion;
    private Dialog bluetoothDialog;

    @Override
    protected int getViewId() {
        return R.layout.activity_mesh_mini_remote_control;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }


    /**
     * Reads the device chosen elsewhere from the application object, derives the remote address
     * and version flag, wires the key listeners, then starts the server load that eventually fills
     * the binding list and the view.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto != null) {
            // Integer.parseInt throws NumberFormatException if the stored mesh address is not a
            // decimal number.
            mRemoterAddress = Integer.parseInt(mDeviceDto.getMeshAddress());
        }
        isOldVersion = MeshLightUtils.isOldVersionRemoteControl(mDeviceDto.getProductNum());
        initListener();
        // Must run after mDeviceDto is set, since the request uses its device code and every later
        // callback reads it.
        getRemoteBindGroupList();


    }

    private void initListener() {
        ivLightNight.setOnClickListener(onClickListener);
        ivTiming15.setOnClickListener(onClickListener);
        pressBrightnessLeft.setOnClickListener(onClickListener);
        pressBrightnessRight.setOnClickListener(onClickListener);
        pressTemperatureLeft.setOnClickListener(onClickListener);
        pressTemperatureRight.setOnClickListener(onClickListener);
        pressBrightnessLeft.setOnTouchListener(onTouchListener);
        pressBrightnessRight.setOnTouchListener(onTouchListener);
        pressTemperatureLeft.setOnTouchListener(onTouchListener);
        pressTemperatureRight.setOnTouchListener(onTouchListener);

    }

    /**
     * Every press first passes HomeUtil.isControllable; the mesh-online and gateway-online flags
     * are computed per press from the bound target, so commands pick their transport from the
     * current target state.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!HomeUtil.isControllable(mDeviceDto, MeshMiniRemoteControlActivity.this)) {
                return;
            }
            switch (view.getId()) {
                case R.id.iv_light_night://执行护眼灯
                    // The first argument selects the command kind (10 here, 1 for the four slider
                    // keys, 11 for timing) and the third carries the key code sent to the remote
                    // at mRemoterAddress.
                    RemoteControlClient.getInstance().executeRemoter(10, mRemoterAddress, 12, getMeshStatus(), getGatewayStatus());
                    break;
                case R.id.iv_timing15://执行定时 延时关闭
                    setTimingInfo(11);
                    break;
                case R.id.press_brightness_left://亮度减
                    // The four slider keys share command kind 1 and differ only in the key code, 2
                    // to 5.
                    RemoteControlClient.getInstance().executeRemoter(1, mRemoterAddress, 2, getMeshStatus(), getGatewayStatus());
                    break;
                case R.id.press_brightness_right://亮度加
                    RemoteControlClient.getInstance().executeRemoter(1, mRemoterAddress, 3, getMeshStatus(), getGatewayStatus());
                    break;
                case R.id.press_temperature_left://色温减
                    RemoteControlClient.getInstance().executeRemoter(1, mRemoterAddress, 4, getMeshStatus(), getGatewayStatus());
                    break;
                case R.id.press_temperature_right://色温加
                    RemoteControlClient.getInstance().executeRemoter(1, mRemoterAddress, 5, getMeshStatus(), getGatewayStatus());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sends the timing command and shows a one-time tip; a second tap within 300 ms of the
     * previous one sends code 15 instead of 9.
     */
    private void setTimingInfo(int timingType) {
        firstIntoPrompt(5);
        // Example: taps at 1000 ms and 1200 ms give a 200 ms gap, so the second tap sends 15; a
        // tap at 2000 ms after that gives 800 ms and sends 9.
        if (System.currentTimeMillis() - clickTime < 300) {
            RemoteControlClient.getInstance().executeRemoter(timingType, mRemoterAddress, 15, getMeshStatus(), getGatewayStatus());
        } else {
            RemoteControlClient.getInstance().executeRemoter(timingType, mRemoterAddress, 9, getMeshStatus(), getGatewayStatus());
        }
        // Updated after every tap, including fast ones, so a third quick tap is again measured
        // against the second.
        clickTime = System.currentTimeMillis();
    }

    /**
     * Time of the last timing tap in milliseconds; 0 at start, so the first tap always falls in
     * the 9 branch.
     */
    private long clickTime = 0;
    /**
     * Only swaps the shared background of the brightness or temperature bar to a left- or
     * right-pressed image on ACTION_DOWN and back to the normal image on ACTION_UP; other actions
     * leave it as it is.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (!HomeUtil.isControllable(mDeviceDto, MeshMiniRemoteControlActivity.this)) {
                return false;
            }
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (view.getId() == R.id.press_brightness_left) {
                        llBrightness.setBackgroundResource(R.mipmap.icon_mini_remote_but_press_left);
                    }
                    if (view.getId() == R.id.press_brightness_right) {
                        llBrightness.setBackgroundResource(R.mipmap.icon_mini_remote_but_press_right);
                    }
                    if (view.getId() == R.id.press_temperature_left) {
                        llTemperature.setBackgroundResource(R.mipmap.icon_mini_remote_but_press_left);
                    }
                    if (view.getId() == R.id.press_temperature_right) {
                        llTemperature.setBackgroundResource(R.mipmap.icon_mini_remote_but_press_right);
                    }
                    break;
                case MotionEvent.ACTION_UP:

                    if (view.getId() == R.id.press_brightness_left) {
                        llBrightness.setBackgroundResource(R.mipmap.icon_mini_remote_but_normal);
                    }
                    if (view.getId() == R.id.press_brightness_right) {
                        llBrightness.setBackgroundResource(R.mipmap.icon_mini_remote_but_normal);
                    }
                    if (view.getId() == R.id.press_temperature_left) {
                        llTemperature.setBackgroundResource(R.mipmap.icon_mini_remote_but_normal);
                    }
                    if (view.getId() == R.id.press_temperature_right) {
                        llTemperature.setBackgroundResource(R.mipmap.icon_mini_remote_but_normal);
                    }
                    break;
                default:
                    break;
            }
            // Returning false leaves the event unconsumed, so the click listener on the same view
            // still fires and sends the command.
            return false;
        }
    };

    /**
     * ButterKnife-bound handler for the header and bottom actions; each branch returns early on a
     * failed permission check without showing anything further.
     */
    @OnClick({R.id.all_close, R.id.ll_night, R.id.all_open, R.id.unbind, R.id.more, R.id.edit, R.id.ll_no_binding})
    public void onViewClick(View view) {
        if (!HomeUtil.isControllable(mDeviceDto, this)) {
            return;
        }
        Bundle bundle = new Bundle();

        switch (view.getId()) {
            case R.id.all_close:
                // 0x00 and 0x01 are sent as command kind 1 for the all-off and all-on keys, and
                // only when a binding is shown.
                if (bindControllerInfo != null)
                    RemoteControlClient.getInstance().executeRemoter(1, mRemoterAddress, 0x00, getMeshStatus(), getGatewayStatus());
                break;
            case R.id.ll_night:
                // The night-light screen edits the scene of a bound target, so an empty list shows
                // a toast instead; its result comes back to onActivityResult under request code
                // 1001.
                if (configureListInfo.size() == 0) {
                    showToast(R.string.remote126);
                    return;
                }
                bundle.putBoolean("mini_remote", true);
                bundle.putSerializable("BUNDLE_KEY_REMOTECONTRO_BIND_LIST", configureListInfo);
                startForResult(bundle, REQUEST_CODE_MINI_REMOTE_CONTROL_01, MeshRemoteNightLightActivity.class);
                break;
            case R.id.all_open:
                if (bindControllerInfo != null)
                    RemoteControlClient.getInstance().executeRemoter(1, mRemoterAddress, 0x01, getMeshStatus(), getGatewayStatus());
                break;
            case R.id.unbind:
                // Unbinding, settings and rebinding are allowed only for the main user's device;
                // other users get the same toast.
                if (!HomeUtil.isMainUserDevice(mDeviceDto)) {
                    showToast(R.string.common_frame_103);
                    return;
                }
                if (bindControllerInfo == null)
                    return;
                DialogUtil.showNormalConfirmBlackDialog(mContext, getString(R.string.remote049), getString(R.string.common_group_024), new DialogUtil.OnBtnClickListener() {
                    @Override
                    public void onPositive() {
                        showLoading();
                        // Runs on a pool thread because it sleeps; the loading indicator stays up
                        // until message 100 is handled on the main thread.
                        ThreadPoolUtils.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    RemoteControlClient.getInstance().deleteDeviceSingleRemoteConfigure(bindControllerInfo.getGroupMeshAddress(), Integer.parseInt(mDeviceDto.getMeshAddress()), getMeshStatus(), getGatewayStatus());
                                    // Sleeps 500 ms between the delete and the read so the two
                                    // mesh commands are not sent back to back.
                                    Thread.sleep(500);
                                    int meshAddress;
                                    // For a group the read goes to an online member's address
                                    // found by group code, otherwise straight to the bound
                                    // device's address.
                                    if (bindControllerInfo.isGroup()) {
                                        meshAddress = MeshLightUtils.getOnlineMeshAddressByGroupCode(bindControllerInfo.getGroupCode());
                                    } else {
                                        meshAddress = bindControllerInfo.getGroupMeshAddress();
                                    }
                                    // The 3-second sleep that follows leaves time for the device
                                    // reply to arrive; that reply is handled through
                                    // MeshLightRemoteEvent, where key 0 removes the binding on the
                                    // server.
                                    RemoteControlClient.getInstance().readRemoter(meshAddress, 1, Integer.parseInt(mDeviceDto.getMeshAddress()), getMeshStatus(), getGatewayStatus());
                                    //读取数据 获取缓存数据时间
                                    Thread.sleep(3 * 1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                // Sent after the try block, so loading is dismissed even if a
                                // sleep is interrupted.
                                handler.obtainMessage(100).sendToTarget();
                            }
                        });
                    }

                    @Override
                    public void onNegative() {

                    }
                });
                break;
            case R.id.more:
                if (!HomeUtil.isMainUserDevice(mDeviceDto)) {
                    showToast(R.string.common_frame_103);
                    return;
                }
                // Opens the settings screen with an empty bundle.
                startActivity(bundle, MiniRemoteControlTelinkSetActivity.class);
                break;
            case R.id.edit:
            case R.id.ll_no_binding:
                if (!HomeUtil.isMainUserDevice(mDeviceDto)) {
                    showToast(R.string.common_frame_103);
                    return;
                }
                jumpActivity();
                break;
            default:
                break;
        }
    }

    /**
     * Re-checks controllability even though the callers already checked permission, then opens the
     * group chooser with key number 1 and the current list.
     */
    private void jumpActivity() {
        if (!HomeUtil.isControllable(mDeviceDto, this)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_key_remotecontro_key_number", 1);
        bundle.putSerializable("BUNDLE_KEY_REMOTECONTRO_BIND_LIST", configureListInfo);
        startActivity(bundle, MeshRemoteChooseGroupActivity.class);
    }

    /**
     * Main-thread handler for loading and prompt messages; it is also passed to PromptUtils and
     * used for delayed hide actions.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handleMsg(msg);
        }
    };

    private void handleMsg(Message msg) {
        switch (msg.what) {

            // 100 only ends the loading state at the end of the unbind sequence.
            case 100:
                dismissLoading();
                break;
            // 101 redraws the binding view and, for the main user, shows the first-visit bind
            // prompt when nothing is bound.
            case 101:
                dismissLoading();
                setRemoteInfoView();
                //仅主账号设备才提示
                if (!HomeUtil.isMainUserDevice(mDeviceDto)) {
                    return;
                }
                if (configureListInfo.size() == 0) {
                    PromptUtils.remoteFirstIntoPrompt(mContext, handler, 4, mDeviceDto.getDeviceCode(), prompt);
                }

                break;
        }
    }


    /**
     * @param serviceBindInfo 解析服务器返回数据的绑定关系
     */
    private void queryBackgroundData(final DeviceRelatedInfo serviceBindInfo) {
        // Needs a device code; with none, the result of getDeviceRelated is dropped and loading is
        // left to its own timeout.
        if (mDeviceDto == null || StringUtil.isEmpty(mDeviceDto.getDeviceCode())) {
            return;
        }

        // Fetches the JSON config item saved for this remote; its groups become the local binding
        // list.
        mDeviceApi.getDeviceConfigItem(mDeviceDto.getDeviceCode()).enqueue(new CallBack<MeshRemoteConfigureInfo>() {
            @Override
            public void success(MeshRemoteConfigureInfo meshRemoteConfigureInfo) {
                if (meshRemoteConfigureInfo.getConfigItemInfo() != null) {
                    if (!StringUtil.isEmpty(meshRemoteConfigureInfo.getConfigItemInfo().getConfigItem())) {
                        ControllerConfigureInfo controllerConfigureInfo = gson.fromJson(meshRemoteConfigureInfo.getConfigItemInfo().getConfigItem(), ControllerConfigureInfo.class);
                        if (controllerConfigureInfo != null && controllerConfigureInfo.getGroups() != null) {
                            // The list is replaced only when the JSON parses to a non-null groups
                            // list; otherwise the previous entries stay.
                            configureListInfo.clear();
                            configureListInfo.addAll(controllerConfigureInfo.getGroups());
                            for (ControllerConfigureInfo.PackageControllerInfo pack : configureListInfo) {
                                // Every parsed entry starts as not contained; packageData flips
                                // matches to true and composeServiceBindInfo drops the rest.
                                pack.setContain(false);
                            }
                        }
                    }
                    //转码单字节key
                    MeshLightUtils.doubleByteToSingleByte(configureListInfo);
                }
                //解析服务器数据 获取本地数据 对比 结果 保存  主线程
                Observable.just("").observeOn(AndroidSchedulers.mainThread()).map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String data) {
                        // Reconciliation returns true when any local entry was removed, which
                        // drives the change dialog below.
                        return composeServiceBindInfo(serviceBindInfo);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean success) {
                                // Runs after the reconciliation: dialog if data changed, re-send
                                // of bindings to the mesh, then the view redraw.
                                dismissLoading();
                                if (success) {
                                    showDeviceChangeDialog();
                                }
                                //重新设置网络下绑定关系
                                resendConfigureInfoToGroups();
                                //设置数据UI
                                setRemoteInfoView();
                            }
                        });


            }

            @Override
            public void fail(int errorCode) {
                // On a failed config fetch only loading is dismissed; the view is not redrawn.
                dismissLoading();
            }
        });
    }

    /**
     * 解析服务器返回数据的绑定关系
     *
     * @param bindInfo
     * @return
     */
    private boolean composeServiceBindInfo(DeviceRelatedInfo bindInfo) {
        // Merges the server binding into configureListInfo: server extras are trimmed to one
        // target, that target is matched or added, unmatched local entries are removed from the
        // remote and the list, and the result is saved; a null input changes nothing and returns
        // false.
        if (bindInfo == null) {
            return false;
        }
        boolean isDataChange = false;
        // Cleared here so it only holds groups matched in this pass.
        boundGroupList.clear();

        // Returns the single surviving device or group, or null when the server lists none, in
        // which case every local entry is removed below.
        Object returnData = clearServerRubbishData(bindInfo);
        if (returnData != null) {//解析第一个数据
            if (returnData instanceof DeviceRelatedInfo.MeshDeviceInfo) {
                DeviceRelatedInfo.MeshDeviceInfo meshDeviceInfo = (DeviceRelatedInfo.MeshDeviceInfo) returnData;
                // The same parseInt rule applies to the server mesh address; the device code or
                // group code becomes the matching key.
                packageData(false, Integer.parseInt(meshDeviceInfo.getMeshAddress()), meshDeviceInfo.getDeviceCode(), meshDeviceInfo.getRoomCode(), meshDeviceInfo.getKey());
            } else if (returnData instanceof DeviceRelatedInfo.GroupDeviceInfo) {
                DeviceRelatedInfo.GroupDeviceInfo groupDeviceInfo = (DeviceRelatedInfo.GroupDeviceInfo) returnData;
                packageData(true, Integer.parseInt(groupDeviceInfo.getMeshAddress()), groupDeviceInfo.getDeviceGroupCode(), groupDeviceInfo.getRoomCode(), groupDeviceInfo.getKey());
            }
        }
        //修改本地数据状态 设备中的数据更新到后台数据  
        Iterator<ControllerConfigureInfo.PackageControllerInfo> iterator = configureListInfo.iterator();

        // Uses an explicit Iterator because entries are removed while walking the list.
        while (iterator.hasNext()) {
            ControllerConfigureInfo.PackageControllerInfo packageInfo = iterator.next();
            if (!packageInfo.isContain()) {//本地绑定的数据不在服务端，需要删除
                isDataChange = true;
                // Each removed entry is also cleared on the remote itself over mesh or gateway
                // before it leaves the list.
                RemoteControlClient.getInstance().deleteDeviceSingleRemoteConfigure(packageInfo.getGroupMeshAddress(), Integer.parseInt(mDeviceDto.getMeshAddress()), getMeshStatus(), getGatewayStatus());
                iterator.remove();
            }
        }

        // Saves the reconciled list for the remote, even when nothing changed.
        MeshLightUtils.updateDatabaseRemoteConfigInfo(configureListInfo, mDeviceDto, mDeviceApi, gson);

        return isDataChange;
    }

    /**
     * 设备换绑弹窗
     */
    public void showDeviceChangeDialog() {
        // Created once and reused, so repeated reconciliations do not stack dialogs.
        if (panelDialog == null) {
            panelDialog = new NormalDialog(this);
            panelDialog.setContent(R.string.switch071)
                    .isShowCancelBtn(false).setConfirmTxt(getString(R.string.remote024));
        }
        // Skipped while finishing or already showing.
        if (!isFinishing() && !panelDialog.isShowing()) {
            panelDialog.show();
        }
    }

    /**
     * 包装设备数据
     *
     * @param isGroup     是否是群组
     * @param meshAddrss  mesh地址
     * @param groupCode   设备code
     * @param roomCode    家庭code
     * @param currenteKey key值
     */
    private void packageData(boolean isGroup, int meshAddrss, String groupCode, String roomCode, String currenteKey) {

        // Marks the local entry whose group code equals the server code as contained; when there
        // is none, builds a new entry from the server values and local device or group info and
        // appends it.
        ControllerConfigureInfo.PackageControllerInfo currenteKeyInfo = null;

        for (ControllerConfigureInfo.PackageControllerInfo info : configureListInfo) {
            // groupCode must not be null here or equals throws; codes come from the server record.
            if (groupCode.equals(info.getGroupCode())) {
                info.setContain(true);
                currenteKeyInfo = info;
                if (isGroup) {
                    // Only groups that already existed locally are collected, so a newly created
                    // group entry is not re-sent by resendConfigureInfoToGroups.
                    boundGroupList.add(info);
                }
                break;
            }
        }
        // Name, logo and room name are filled only when a local device or group record is found;
        // otherwise they stay unset.
        if (currenteKeyInfo == null) {
            currenteKeyInfo = new ControllerConfigureInfo().new PackageControllerInfo();
            currenteKeyInfo.setContain(true);
            DevicelistInfo.DeviceInfo deviceInfo;
            if (isGroup) {
                deviceInfo = HomeUtil.getDeviceInfoByGroupCode(groupCode);
            } else {
                deviceInfo = HomeUtil.foundDeviceInfo(groupCode);
            }
            if (deviceInfo != null) {
                currenteKeyInfo.setGroupName(deviceInfo.getDeviceName());
                currenteKeyInfo.setGroupLogo(deviceInfo.getLogo());
                currenteKeyInfo.setRoomName(deviceInfo.getRoomName());
            }
            currenteKeyInfo.setGroupCode(groupCode);
            currenteKeyInfo.setGroupMeshAddress(meshAddrss);
            currenteKeyInfo.setRoomCode(roomCode);
            // The server key string must be a decimal integer, since Integer.valueOf throws
            // NumberFormatException otherwise.
            currenteKeyInfo.setKeymap(Integer.valueOf(currenteKey));
            currenteKeyInfo.setGroup(isGroup);
            configureListInfo.add(currenteKeyInfo);
        }
    }

    /**
     * 重新设置网络中遥控器配置的群组,在线程中发送
     */
    private void resendConfigureInfoToGroups() {
        // Pushes each matched group binding back to the remote on a pool thread, reading the
        // gateway online flags fresh for each entry; an interrupt stops the remaining entries.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (ControllerConfigureInfo.PackageControllerInfo info : boundGroupList) {
                        // The online flags here are the global gateway ones rather than the
                        // per-target values used for key presses.
                        MeshLightUtils.setRemoteDataToDevice(info.getGroupMeshAddress(), mRemoterAddress, Integer.valueOf(info.getKeymap()), GatewayUtils.getInstance().bluetoothOnline(), GatewayUtils.getInstance().iotOnline(), isOldVersion, info);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 清除服务器下发的垃圾数据
     *
     * @param bindInfo
     * @return
     */
    public Object clearServerRubbishData(DeviceRelatedInfo bindInfo) {
        // Keeps at most one binding from the server response and deletes the rest on the server
        // with a null bindInfo, so those deletes change no local data.
        Object object = null;
        List<DeviceRelatedInfo.MeshDeviceInfo> meshDeviceInfoArrayList = bindInfo.getDevice();
        DeviceRelatedInfo.MeshDeviceInfo meshDeviceInfo = null;
        for (DeviceRelatedInfo.MeshDeviceInfo info : meshDeviceInfoArrayList) {
            if (meshDeviceInfo == null) {
                meshDeviceInfo = info;
            } else {
                // Every device after the first is deleted.
                deleteDeviceRelated(null, false, info.getDeviceCode(), false);
            }
        }
        List<DeviceRelatedInfo.GroupDeviceInfo> groupDeviceInfoArrayList = bindInfo.getDeviceGroup();
        DeviceRelatedInfo.GroupDeviceInfo groupDeviceInfo = null;
        for (DeviceRelatedInfo.GroupDeviceInfo info : groupDeviceInfoArrayList) {
            // Groups are considered only when no device was kept; then the first group survives
            // and later ones are deleted.
            if (meshDeviceInfo == null) {
                if ((groupDeviceInfo == null)) {
                    groupDeviceInfo = info;
                } else {
                    deleteDeviceRelated(null, true, info.getDeviceGroupCode(), false);
                }

            } else {
                // A kept device wins, so every group is deleted.
                deleteDeviceRelated(null, true, info.getDeviceGroupCode(), false);
            }
        }

        // Example: two devices and one group give the first device; zero devices and two groups
        // give the first group; empty lists give null.
        if (meshDeviceInfo != null) {
            object = meshDeviceInfo;
        } else {
            object = groupDeviceInfo;
        }

        return object;
    }

    /**
     * 保存绑定数据到后台
     *
     * @param type       配置类型
     * @param isBind     是否绑定
     * @param bindInfo 要保存的遥控器配置信息
     */
    private void saveBackgroundData(int type, boolean isBind, ControllerConfigureInfo.PackageControllerInfo bindInfo) {

        // Applies the bind or unbind to configureListInfo through MeshLightUtils, redraws, then
        // saves the list, so the screen reflects the change before the save finishes.
        MeshLightUtils.setControllerConfigureInfo(type, isBind, configureListInfo, bindInfo);

        setRemoteInfoView();

        MeshLightUtils.updateDatabaseRemoteConfigInfo(configureListInfo, mDeviceDto, mDeviceApi, gson);

    }

    private void setRemoteInfoView() {
        // An empty list shows the no-binding layout and clears the night-light text.
        if (configureListInfo == null || configureListInfo.size() == 0) {
            llNoBinding.setVisibility(View.VISIBLE);
            llBinding.setVisibility(View.GONE);
            nightInfo.setText("");
            return;
        }
        // Only the first entry drives the screen, matching a remote with a single bound key.
        ControllerConfigureInfo.PackageControllerInfo info = configureListInfo.get(0);
        LogUtil.e("==setRemoteInfoView===" + configureListInfo.get(0).toString());
        // When MeshLightUtils.deviceStateChange reports the entry invalid, the screen shows as
        // unbound although the entry stays in the list.
        if (MeshLightUtils.deviceStateChange(info)) {
            llNoBinding.setVisibility(View.VISIBLE);
            llBinding.setVisibility(View.GONE);
            nightInfo.setText("");
        } else {
            llNoBinding.setVisibility(View.GONE);
            llBinding.setVisibility(View.VISIBLE);
            // Set here before the scene request so that getMeshStatus and getGatewayStatus can
            // resolve the target.
            bindControllerInfo = info;
            //获取遥控器当前保存的护眼灯数据
            CommonLightClient.getInstance().getScenesById(info.getGroupMeshAddress(), 0xF1, getMeshStatus(), getGatewayStatus());
            // The reply to the scene request for 0xF1 is handled in
            // onLightEvent(MeshLightSceneInfoEvent); groups look up their room by room code,
            // single devices by device code.
            FamilyRoomInfo familyRoomInfo;
            if (bindControllerInfo.isGroup()) {
                familyRoomInfo = DBHelper.getInstance().getRoomInfo(bindControllerInfo.getRoomCode());
            } else {
                familyRoomInfo = MeshLightUtils.getRoomInfoByDeviceCode(bindControllerInfo.getGroupCode());
            }
            if (familyRoomInfo != null) {
                // Shown as the current family name followed by the room name in parentheses, and
                // only when a room is found.
                familyRoomName.setText(MyApplication.getApp().getFamilyRoomInfo().getName() + "(" + familyRoomInfo.getName() + ")");
            }
            if (!StringUtil.isEmpty(bindControllerInfo.getGroupLogo())) {
                deviceIcon.setImageURI(Uri.parse(bindControllerInfo.getGroupLogo()));
            }
            // The group name may be null for entries built without local info, which then shows as
            // text after the label.
            name.setText(getResources().getString(R.string.remote048) + ":" + bindControllerInfo.getGroupName());
            setGroupStaus(info);
        }

    }

    /**
     * @param controllerInfo 绑定信息
     *                       刷新绑定设备或群组的在线状态
     */
    private void setGroupStaus(ControllerConfigureInfo.PackageControllerInfo controllerInfo) {
        // Groups show an online-count text; single devices show online or offline text and a
        // color, and nothing changes when the device is not found.
        if (controllerInfo.isGroup()) {
            List<DevicelistInfo.DeviceInfo> deviceInfos = MeshLightUtils.getDeviceInfosByGroupCode(controllerInfo.getGroupCode());
            int groupOnlineStatus = 0;
            for (DevicelistInfo.DeviceInfo deviceInfo : deviceInfos) {
                // A member counts once when either its mesh or gateway link is up; example: three
                // members with one mesh-online and one gateway-online gives 2, formatted with 2
                // and 3.
                groupOnlineStatus = groupOnlineStatus + ((deviceInfo.isDeviceOnLine() || deviceInfo.isGatewayOnLine()) ? 1 : 0);
            }
            status.setText(StringUtil.getFromHtmlString(String.format(mContext.getResources().getString(R.string.common_mix_297), groupOnlineStatus, deviceInfos.size())));
        } else {

            // Online here means either link being up, the same rule used for group members.
            DevicelistInfo.DeviceInfo deviceInfo = MeshLightUtils.getDeviceInfoByDeviceCode(controllerInfo.getGroupCode());
            if (deviceInfo != null) {
                status.setText((deviceInfo.isDeviceOnLine() || deviceInfo.isGatewayOnLine()) ? getResources().getString(R.string.common_group_029) : getResources().getString(R.string.common_group_030));
                status.setTextColor((deviceInfo.isDeviceOnLine() || deviceInfo.isGatewayOnLine()) ? getResources().getColor(R.color.color_F6984C) : getResources().getColor(R.color.color_999999));
            }
        }

    }


    /**
     * A remote reply with key 0 while a binding is shown is taken as the key being cleared, so the
     * binding is deleted on the server and then locally.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightRemoteEvent event) {
        RemoteInfo remoteInfo = event.getInfo();
        if (remoteInfo == null) {
            return;
        }
        // A copy is built with keymap 1 so the server-success path can pass it to
        // saveBackgroundData as an unbind.
        if (remoteInfo.getKey() == 0 && bindControllerInfo != null) {//删除绑定关系
            ControllerConfigureInfo.PackageControllerInfo bindInfo = new ControllerConfigureInfo().new PackageControllerInfo();
            bindInfo.setGroupMeshAddress(bindControllerInfo.getGroupMeshAddress());
            bindInfo.setKeymap(1);
            bindInfo.setGroupName(bindControllerInfo.getGroupName());
            bindInfo.setGroupCode(bindControllerInfo.getGroupCode());
            bindInfo.setGroupLogo(bindControllerInfo.getGroupLogo());
            bindInfo.setRoomName(bindControllerInfo.getRoomName());
            bindInfo.setRoomCode(bindControllerInfo.getRoomCode());
            bindInfo.setGroup(bindControllerInfo.isGroup());
            // isBind is false, so the later saveBackgroundData call removes the entry.
            deleteDeviceRelated(bindInfo, bindInfo.isGroup(), bindInfo.getGroupCode(), false);
        }

        // The view is redrawn at once, before the server delete returns; the local list changes
        // only after that.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setRemoteInfoView();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindEvent(RemoteGroupBindEvent event) {
        LogUtil.e("--------RemoteGroupBindEvent--------" + event);
        // Turns a bind or unbind request from the chooser screen into a keymap-1 entry, the only
        // key this remote uses here.
        ControllerConfigureInfo.PackageControllerInfo bindInfo = new ControllerConfigureInfo().new PackageControllerInfo();
        bindInfo.setKeymap(1);
        bindInfo.setGroupMeshAddress(event.meshAddress);
        bindInfo.setGroupName(event.groupName);
        bindInfo.setGroupCode(event.groupCode);
        bindInfo.setGroupLogo(event.groupLogo);
        bindInfo.setRoomName(event.roomName);
        bindInfo.setRoomCode(event.roomCode);
        bindInfo.setGroup(event.isGroup);
        bindInfo.setGroupAddressList(event.groupAddressList);
        // The event's bind flag selects the add or delete branch.
        bindGroupSaveService(bindInfo, event.bind);
    }


    /**
     * 处理设备返回的场景信息，0xf1为护眼灯场景
     *
     * @param event .
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightSceneInfoEvent event) {
        // Only scene id 0xF1 updates the text and ends loading; other scene replies are only
        // logged.
        SceneModelInfo sceneModelInfo = event.getSceneModelInfo();
        LogUtil.e("场景列表信息=SceneModelInfo===" + sceneModelInfo.toString());
        if (sceneModelInfo.getId() == 0xf1) {
            dismissLoading();
            // The colour temperature is 2700 plus 30 per raw step; example: a raw value of 50
            // shows 2700 + 1500 = 4200.
            nightInfo.setText(getResources().getString(R.string.remote042) + ":" + sceneModelInfo.getBrightness() + "%" + "  " + getResources().getString(R.string.remote043) + ":" + (2700 + sceneModelInfo.getTemperature() * 30) + "KB");
        }
    }

    /**
     * Request code for the night-light screen, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_MINI_REMOTE_CONTROL_01 = 1001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code from the night-light screen refreshes the scene; loading is hidden after
        // 5000 ms even if no reply arrives.
        if (requestCode == REQUEST_CODE_MINI_REMOTE_CONTROL_01) {
            if (bindControllerInfo != null) {
                showLoading();
                CommonLightClient.getInstance().getScenesById(bindControllerInfo.getGroupMeshAddress(), 0xF1, getMeshStatus(), getGatewayStatus());
                // The 0xF1 reply dismisses loading earlier through the scene event handler.
                handler.postDelayed(() -> dismissLoading(), 5000);
            }
        }
    }

    /**
     * 首次进页提示
     *
     * @param type 1:执行操作，2：双色、RGB更多功能提示，3：进组长按，4：进页绑定，5：定时及延时点击
     */
    private void firstIntoPrompt(int type) {
        // Shows each tip at most once per device and tip type, keyed in SharedPreferences by
        // prefix plus device code; it is skipped without device info.
        if (mDeviceDto == null) {
            return;
        }
        String funName = "";
        String info = "";
        switch (type) {
            case 1:
                funName = "prompt_remote_operating_";
                break;
            case 2:
                funName = "prompt_double_rgb_";
                info = getResources().getString(R.string.common_mix_303);
                break;
            case 3:
                funName = "prompt_group_longclick_";
                info = getResources().getString(R.string.remote083);
                break;
            case 4:
                funName = "prompt_group_bind_";
                info = getResources().getString(R.string.remote041);
                break;
            case 5:
                funName = "prompt_timing_click_";
                info = getResources().getString(R.string.common_mix_306);
                break;
        }
        // The flag is written before the tip is shown, so it counts as seen even if the screen
        // closes at once.
        if (!SPUtils.getInstance().getBoolean(funName + mDeviceDto.getDeviceCode(), false)) {
            SPUtils.getInstance().put(funName + mDeviceDto.getDeviceCode(), true);
            // Type 1 only records the flag; other types need non-empty text to show.
            if (type != 1 && !StringUtil.isEmpty(info)) {
                prompt.setVisibility(View.VISIBLE);
                prompt.setText(info);
                // The tip hides itself after 3000 ms.
                handler.postDelayed(() -> prompt.setVisibility(View.GONE), 3000);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        // Bluetooth off shows a dialog that opens the system Bluetooth settings; Bluetooth on
        // closes the last stored dialog.
        if (isFinishing()) {
            return;
        }
        if (event != null) {
            if (event.getBlueState() == BluetoothAdapter.STATE_OFF) {//关闭蓝牙提示开启
                // Each off event stores a new dialog in bluetoothDialog, so only the most recent
                // one is dismissed on the next on event.
                bluetoothDialog = DialogUtil.showBluetoothStatusDialog(mContext, getString(R.string.remote096), getString(R.string.remote024), new DialogUtil.OnBtnClickListener() {
                    @Override
                    public void onPositive() {
                        // 跳转至系统设置页面
                        startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                    }

                    @Override
                    public void onNegative() {

                    }
                });
            } else if (event.getBlueState() == BluetoothAdapter.STATE_ON) {//开启蓝牙
                // Only dismisses when a dialog exists and is showing.
                if (bluetoothDialog != null && bluetoothDialog.isShowing()) {
                    bluetoothDialog.dismiss();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceRenameEvent(DeviceRenameEvent event) {
        // Only the cached device name is updated; no view is redrawn here.
        if (event != null) {
            if (!TextUtils.isEmpty(event.getDeviceName())) {
                mDeviceDto.setDeviceName(event.getDeviceName());
            }
        }
    }

    /**
     * 获取设备在线
     *
     * @return
     */
    private boolean getMeshStatus() {
        // Returns the bound target's mesh-online flag, falling back to the global Bluetooth-online
        // flag when no binding exists or its code matches no single device, as for a group.
        if (currentExecuteDeviceInfo == null && bindControllerInfo != null) {
            currentExecuteDeviceInfo = MeshLightUtils.getDeviceInfoByDeviceCode(bindControllerInfo.getGroupCode());
        }
        if (currentExecuteDeviceInfo == null) {
            // Once a device is cached the fallback is not used again, since nothing here clears
            // the cache.
            return GatewayUtils.getInstance().bluetoothOnline();
        }
        return currentExecuteDeviceInfo.isDeviceOnLine();
    }

    /**
     * 获取设备网络是否在线
     *
     * @return
     */
    private boolean getGatewayStatus() {
        // Same lookup and cache as getMeshStatus, but returns the gateway-online flag, or the
        // global IoT-online flag as fallback.
        if (currentExecuteDeviceInfo == null && bindControllerInfo != null) {
            currentExecuteDeviceInfo = MeshLightUtils.getDeviceInfoByDeviceCode(bindControllerInfo.getGroupCode());
        }
        if (currentExecuteDeviceInfo == null) {
            return GatewayUtils.getInstance().iotOnline();
        }
        return currentExecuteDeviceInfo.isGatewayOnLine();
    }

    /**
     * For a bind, finds the existing entry with the same keymap and splits both codes into device
     * or group code by isGroup, then posts the new binding; for an unbind, deletes it on the
     * server; null input is ignored.
     */
    private void bindGroupSaveService(ControllerConfigureInfo.PackageControllerInfo bindInfo, boolean bind) {
        if (bindInfo == null)
            return;
        if (bind) {//绑定
            ControllerConfigureInfo.PackageControllerInfo comparePackageInfo = null;
            if (configureListInfo != null) {
                for (ControllerConfigureInfo.PackageControllerInfo pack : configureListInfo) {
                    // Keymap is compared by value; the new entry is always keymap 1, so this finds
                    // an entry already on the same key.
                    if (pack.getKeymap() == bindInfo.getKeymap()) {
                        comparePackageInfo = pack;
                        break;
                    }
                }
            }
            String curGroupCode = null;
            String curDeviceCode = null;
            String comGroupCode = null;
            String comDeviceCode = null;
            // Exactly one of the two current codes is non-null, chosen by isGroup.
            curDeviceCode = bindInfo.isGroup() ? null : bindInfo.getGroupCode();
            curGroupCode = bindInfo.isGroup() ? bindInfo.getGroupCode() : null;
            if (comparePackageInfo != null) {
                comDeviceCode = comparePackageInfo.isGroup() ? null : comparePackageInfo.getGroupCode();
                comGroupCode = comparePackageInfo.isGroup() ? comparePackageInfo.getGroupCode() : null;
            }
            // The server call carries only the current device or group code and the keymap.
            addDeviceRelated(curDeviceCode, comDeviceCode, curGroupCode, comGroupCode, bindInfo, bind);
        } else {
            // Passes bindInfo with isBind false so success removes it from the list.
            deleteDeviceRelated(bindInfo, bindInfo.isGroup(), bindInfo.getGroupCode(), false);
        }
    }

    /**
     * 增加遥控器绑定数据到服务器
     *
     * @param deviceCode
     * @param comDeviceCode
     * @param groupCode
     * @param comGroupCode
     * @param bindInfo
     * @param isBind
     */
    private void addDeviceRelated(String deviceCode, String comDeviceCode, String groupCode, String comGroupCode, ControllerConfigureInfo.PackageControllerInfo bindInfo, boolean isBind) {
        // Saves the binding on the server against this remote's device code, with the keymap as a
        // string; the local list, view and stored copy change only on success.
        mDeviceApi.addDeviceRelatedV2(mDeviceDto.getDeviceCode(), deviceCode, groupCode, String.valueOf(bindInfo.getKeymap())).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo data) {
                // Callbacks that arrive after the screen starts finishing are dropped.
                if (MeshMiniRemoteControlActivity.this.isFinishing()) {
                    return;
                }
                // Type 1 with the bind flag adds or replaces the entry through
                // MeshLightUtils.setControllerConfigureInfo.
                saveBackgroundData(1, isBind, bindInfo);
            }

            @Override
            public void fail(int code) {
                LogUtil.e("-addDeviceRelated-code = " + code);
                if (MeshMiniRemoteControlActivity.this.isFinishing()) {
                    return;
                }
                ToastUtils.showToast(mContext, code);
            }
        });
    }

    /**
     * 从服务器删除遥控器绑定数据
     *
     * @param bindInfo 删除绑定
     * @param isGroup  是否是群组
     * @param deviceCode
     * @param isBind
     */
    public void deleteDeviceRelated(final ControllerConfigureInfo.PackageControllerInfo bindInfo, boolean isGroup, String deviceCode, final boolean isBind) {
        // The code goes to the device slot or the group slot depending on isGroup, the other slot
        // being null; a null bindInfo makes it a server-only delete.
        mDeviceApi.deleteDeviceRelated(mDeviceDto.getDeviceCode(), isGroup ? null : deviceCode, !isGroup ? null : deviceCode).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo data) {
                // Local data is updated only when a binding object was given; clean-up deletes
                // from clearServerRubbishData pass null and stop here.
                if (bindInfo != null) {
                    saveBackgroundData(1, isBind, bindInfo);
                }
            }

            @Override
            public void fail(int code) {
                ToastUtils.showToast(mContext, code);
            }
        });
    }

    /**
     * 获取后台绑定数据
     */
    private void getRemoteBindGroupList() {
        // Shows loading with 5000 as its argument; success hands the server binding to
        // queryBackgroundData, failure ends loading and shows a toast.
        showLoading(5000);
        mDeviceApi.getDeviceRelated(mDeviceDto.getDeviceCode()).enqueue(new CallBack<DeviceRelatedInfo>() {
            @Override
            public void success(DeviceRelatedInfo data) {
                if (isFinishing()) {
                    return;
                }

                // The server binding is passed on and used only after the config item request
                // returns.
                queryBackgroundData(data);
            }

            @Override
            public void fail(int code) {
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                ToastUtils.showToast(mContext, code);
            }
        });
    }


}
