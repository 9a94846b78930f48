/*
 * Shows and edits which group or room one key of a remote controller is bound to. The key number
 * and the controller's whole binding list arrive in the launching bundle, and the entry whose
 * keymap equals that key decides whether the bound page or the unbound page is shown. The bind
 * button either confirms an unbind or opens the group chooser. An unbind sends the command on a
 * pool thread, arms a 15 s failure message and sets isEnter. Main-thread EventBus handlers then
 * close the unbind or apply a new bind result, keeping bindControllerInfo, deviceInfoList and
 * configureListInfo in step, and the handler redraws the page.
 */
package cn.welnovel.lhzm.products.remote_controller.wicom.views;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.RemoteGroupSettingAdapter;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.ControllerConfigureInfo;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.RemoteInfo;
import cn.welnovel.lhzm.api.wicom.panel.event.WiComPanelEvent;
import cn.welnovel.lhzm.api.wicom.remotecontrol.WiComRemoteControlClient;
import cn.welnovel.lhzm.api.wicom.remotecontrol.event.WiComRemoteGroupBindEvent;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.event.BluetoothStateEvent;
import cn.welnovel.lhzm.event.MeshDeviceEvent;
import cn.welnovel.lhzm.event.MeshLightRemoteEvent;
import cn.welnovel.lhzm.event.OnlineStatusEvent;
import cn.welnovel.lhzm.event.RemoteGroupBindEvent;
import cn.welnovel.lhzm.util.DialogUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.NetUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseActivity;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.ThreadPoolUtils;
import com.telink.bluetooth.light.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WiComRemoteGroupSettingActivity extends BaseActivity {
    @BindView(R.id.family_room_name)
    TextView familyRoomName;
    @BindView(R.id.rv_device_list)
    RecyclerView rvDeviceList;
    @BindView(R.id.no_binding)
    RelativeLayout noBinding;
    @BindView(R.id.binding)
    TextView binding;
    /**
     * Backing list for the adapter, holding at most one entry, the current binding; every rebuild
     * clears it first.
     */
    private List<ControllerConfigureInfo.PackageControllerInfo> deviceInfoList = new ArrayList<>();
    private RemoteGroupSettingAdapter mDeviceAdapter;
    /**
     * Key index from the bundle; 2 to 5 each select their own title, and any other value keeps the
     * default title.
     */
    private int keyNumber;
    /**
     * The controller's full binding list, passed to and from the chooser; entries are removed and
     * added here so it matches this key's current binding.
     */
    private ArrayList<ControllerConfigureInfo.PackageControllerInfo> configureListInfo;
    /**
     * Entry for this key, or null when the key is unbound; the bind button unbinds when it is set
     * and opens the chooser when it is null.
     */
    private ControllerConfigureInfo.PackageControllerInfo bindControllerInfo = null;
    private DevicelistInfo.DeviceInfo currentExecuteDeviceInfo;
    /**
     * Created without a Looper argument, so messages run on the thread that built the activity and
     * go to handleMsg.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handleMsg(msg);
        }
    };

    /**
     * Message 100 ends an unbind attempt: it drops the loading view, then toasts success and shows
     * the unbound page if unBindSuccess is set, or toasts failure. Message 101 refreshes the list
     * rows after online, mesh or Bluetooth changes. Message 102 only reports failure.
     */
    private void handleMsg(Message msg) {
        switch (msg.what) {
            default:
                break;

            case 100:
                dismissLoading();
                if (unBindSuccess) {
                    showToast(R.string.remote127);
                    setPageUnbind();
                } else {
                    showToast(R.string.remote128);
                }
                break;

            case 101:
                // Null until setPageBind has run once.
                if (mDeviceAdapter != null)
                    mDeviceAdapter.notifyDataSetChanged();
                break;

            case 102:
                dismissLoading();
                if (!unBindSuccess) {
                    showToast(R.string.remote128);
                }
                break;
        }
    }

    /**
     * Message 1 is queued 15 s after an unbind starts and shows the failure toast. A confirmation
     * event or destroying the activity removes it.
     */
    Handler failHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showToast(R.string.remote128);
        }
    };
    /**
     * Reset to false when an unbind starts and set to true by either confirmation handler; message
     * 100 reads it to pick the toast.
     */
    private boolean unBindSuccess;
    /**
     * True from when the pool thread starts the unbind until a key-0 confirmation arrives or the
     * edit link is tapped; confirmations that arrive while it is false are ignored.
     */
    private boolean isEnter = false;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Same keys that jumpActivity writes, so the key number and list travel between this page
        // and the chooser.
        keyNumber = bundle.getInt("bundle_key_remotecontro_key_number");
        configureListInfo = (ArrayList<ControllerConfigureInfo.PackageControllerInfo>) bundle.getSerializable("BUNDLE_KEY_REMOTECONTRO_BIND_LIST");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_mesh_remote_group_setting;
    }

    @Override
    public void onDestroy() {
        // Drops a pending failure message so its toast cannot appear after the page is gone.
        failHandler.removeMessages(1);
        super.onDestroy();
    }

    private DevicelistInfo.DeviceInfo mDeviceDto;
    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        // Its MAC is sent as the hub address in unbind commands, and its family code scopes the
        // group lookup.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        initView();
    }

    /**
     * Picks the title from keyNumber, then takes the first list entry whose keymap equals
     * keyNumber. For example, keyNumber 3 with entries of keymap 2 and 3 binds to the second. A
     * null list or no match leaves the page unbound.
     */
    private void initView() {
        String title = getResources().getString(R.string.safe029);
        switch (keyNumber){
            case 2:
                title = getResources().getString(R.string.remote122);
                break;
            case 3:
                title = getResources().getString(R.string.remote123);
                break;
            case 4:
                title = getResources().getString(R.string.remote124);
                break;
            case 5:
                title = getResources().getString(R.string.remote125);
                break;
        }
        setTitle(title);

        if (configureListInfo != null){
            for (ControllerConfigureInfo.PackageControllerInfo packageControllerInfo :configureListInfo){
                LogUtil.e("=ControllerConfigureInfo="+packageControllerInfo.toString());
                if (packageControllerInfo.getKeymap() == keyNumber) {
                    bindControllerInfo = packageControllerInfo;
                    break;
                }
            }
        }

        if (bindControllerInfo != null){
            setPageBind(bindControllerInfo);
        } else {
            setPageUnbind();
        }
    }

    /**
     * Builds a new layout manager and adapter on every call and sets the one-row list. The room
     * caption is then resolved. For a group, the family's group with the same code is found and
     * its parent room is loaded. Otherwise the code is looked up as a device code. If no room is
     * found, the caption text is left as it was.
     */
    private void setPageBind(ControllerConfigureInfo.PackageControllerInfo remoteInfo){
        deviceInfoList.clear();
        deviceInfoList.add(remoteInfo);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvDeviceList.setLayoutManager(linearLayoutManager);
        mDeviceAdapter = new RemoteGroupSettingAdapter(deviceInfoList, this);
        rvDeviceList.setAdapter(mDeviceAdapter);
        mDeviceAdapter.setOnItemChildClickListener(onItemChildClickListener);
        FamilyRoomInfo familyRoomInfo;
        if (remoteInfo != null){
            familyRoomInfo = null;
            if (remoteInfo.isGroup()){
                List<FamilyRoomInfo> groupInfoList = DBHelper.getInstance().getGroupListByUpSCode(mDeviceDto.getFamilyCode());
                if (!groupInfoList.isEmpty()) {
                    // The loop has no break, so if several groups share the code, the last match
                    // sets the room.
                    for (FamilyRoomInfo familyRoomInfo1 : groupInfoList){
                        if (familyRoomInfo1.getCode().equals(remoteInfo.getGroupCode())){
                            familyRoomInfo = DBHelper.getInstance().getRoomInfo(familyRoomInfo1.getUpCode());
                        }
                    }
                }
            } else{
                familyRoomInfo = MeshLightUtils.getRoomInfoByDeviceCode(remoteInfo.getGroupCode());
            }
            if(familyRoomInfo != null){
                // The family name followed by the room in brackets, such as Home(Bedroom).
                familyRoomName.setText(MyApplication.getApp().getFamilyRoomInfo().getName() +"(" + familyRoomInfo.getName() + ")");
            }
        }

        binding.setText(getString(R.string.remote098));
        rvDeviceList.setVisibility(View.VISIBLE);
        noBinding.setVisibility(View.GONE);
        familyRoomName.setVisibility(View.VISIBLE);
    }

    /**
     * Only toggles the views and the button text; the list contents and the adapter stay as they
     * were.
     */
    private void setPageUnbind(){
        binding.setText(getString(R.string.remote050));
        rvDeviceList.setVisibility(View.GONE);
        noBinding.setVisibility(View.VISIBLE);
        familyRoomName.setVisibility(View.GONE);
    }

    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Clears isEnter so a late key-0 report no longer counts as an unbind, then opens the
            // chooser to pick another group.
            if (view.getId() == R.id.edit){
                isEnter = false;
                //重新选择
                jumpActivity();
            }
        }
    };

    /**
     * Panel confirmation path. Only a report with key 0 and cmd 0x01, received while an unbind is
     * outstanding, counts as success. It removes the entry from the shared list, posts an unbind
     * result for other subscribers and clears the binding before message 100 updates the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWiComPanelEvent(WiComPanelEvent event) {
        Log.e("onWiComPanelEvent", "unbind");
        if (!isEnter) {
            return;
        }
        Log.e("TestUnbindBug", "received WiComPanelEvent " + event.key + " = " + event.devAddr + " | " + (bindControllerInfo != null ? bindControllerInfo.getDeviceMac() : null));
        if (event.key == 0 && event.cmd == 0x01) {
            isEnter = false;
            unBindSuccess = true;
            // Cancels the 15 s failure message armed in showData, so no failure toast follows a
            // success.
            failHandler.removeMessages(1);
            if (bindControllerInfo != null){
                configureListInfo.remove(bindControllerInfo);
                WiComRemoteControlClient.getInstance().unBindGroup(bindControllerInfo.getDeviceMac(), mDeviceDto.getDeviceMac(), keyNumber);
                EventBus.getDefault().post(new WiComRemoteGroupBindEvent(false, keyNumber, bindControllerInfo.getDeviceMac(), bindControllerInfo.getGroupName(), bindControllerInfo.getGroupCode(), bindControllerInfo.getGroupLogo(), bindControllerInfo.getRoomName(), bindControllerInfo.getRoomName(), bindControllerInfo.isGroup(), bindControllerInfo.getGroupAddressList()));
                bindControllerInfo = null;
            }
            // Queued rather than run inline, so the page updates after this handler returns.
            handler.obtainMessage(100).sendToTarget();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindEvent(WiComRemoteGroupBindEvent event){
        LogUtil.e("=RemoteGroupBindEvent="+event.toString());
        if (bindControllerInfo != null)
            configureListInfo.remove(bindControllerInfo);
        deviceInfoList.clear();

        if (event.bind){
            // PackageControllerInfo is an inner class, so an outer instance is needed to create
            // it.
            ControllerConfigureInfo.PackageControllerInfo packageControllerInfo = new ControllerConfigureInfo().new PackageControllerInfo();
            packageControllerInfo.setDeviceMac(event.macAddress);
            packageControllerInfo.setKeymap(event.groupKey);
            packageControllerInfo.setGroupName(event.groupName);
            packageControllerInfo.setGroupCode(event.groupCode);
            packageControllerInfo.setGroupLogo(event.groupLogo);
            packageControllerInfo.setRoomName(event.roomName);
            packageControllerInfo.setRoomCode(event.roomCode);
            packageControllerInfo.setGroup(event.isGroup);
            deviceInfoList.add(packageControllerInfo);
            // the adapter only exists once a binding has been shown
            if (mDeviceAdapter != null)
                mDeviceAdapter.notifyDataSetChanged();

            bindControllerInfo = packageControllerInfo;
            configureListInfo.add(bindControllerInfo);
            setPageBind(bindControllerInfo);
        } else {
            setPageUnbind();
        }
    }

    /**
     * Needs a network connection; then a bound key asks to unbind and an unbound key opens the
     * chooser.
     */
    @OnClick(R.id.binding)
    public void onViewClick(View view){
        if(view.getId() == R.id.binding){
            if (!NetUtils.isNetworkConnected()) {
                showToast(R.string.common_mix_330);
                return;
            }
            if (bindControllerInfo != null) {
                showData();
            } else {
                jumpActivity();
            }
        }
    }

    /**
     * Confirming shows loading for up to 15 s, replaces any earlier failure message with a new one
     * due in 15 s, and sends the command on a pool thread. Success is only known when a
     * confirmation event arrives; otherwise message 1 fires and toasts failure.
     */
    private void showData(){
        DialogUtil.showNormalConfirmBlackDialog(mContext, getString(R.string.remote049), getString(R.string.common_group_024), new DialogUtil.OnBtnClickListener() {
            @Override
            public void onPositive() {
                showLoading(15000L);
                failHandler.removeMessages(1);
                failHandler.sendEmptyMessageDelayed(1,15000L);
                unBindSuccess = false;
                ThreadPoolUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Set on the pool thread just before the command is sent, so a
                            // confirmation is only accepted after sending has begun.
                            isEnter = true;
                            String deviceAdd = bindControllerInfo.getDeviceMac();
                            String hubAdd = mDeviceDto.getDeviceMac();
                            WiComRemoteControlClient.getInstance().unBindGroup(deviceAdd, hubAdd, keyNumber);
                            // Keeps the pool thread busy for 2 s after sending; the 15 s timeout
                            // runs on its own.
                            Thread.sleep(2000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }

            @Override
            public void onNegative() {

            }
        });
    }

    /**
     * Passes the current entry, which may be null, and the shared list to the chooser; page_form 1
     * marks this page as the caller.
     */
    private void jumpActivity(){
        Bundle bundle = new Bundle();
        bundle.putInt("page_form",1);        // 哪个页面跳转过来的
        bundle.putInt("bundle_key_remotecontro_key_number",keyNumber);
        bundle.putSerializable("bindControllerInfo",bindControllerInfo);
        bundle.putSerializable("BUNDLE_KEY_REMOTECONTRO_BIND_LIST",configureListInfo);
        startActivity(bundle, WiComRemoteChooseGroupActivity.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(OnlineStatusEvent event) {
        // Online changes only refresh the list rows.
        handler.obtainMessage(101).sendToTarget();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightRemoteEvent event) {
        // Mesh confirmation path; a null report is ignored.
        RemoteInfo remoteInfo = event.getInfo();
        if (remoteInfo == null) {
            return;
        }
        // A key-0 report is treated as an unbind only while one is outstanding, as on the panel
        // path.
        if (remoteInfo.getKey() == 0 && isEnter) {
            isEnter = false;
            unBindSuccess = true;
            failHandler.removeMessages(1);
            if (bindControllerInfo != null){
                configureListInfo.remove(bindControllerInfo);
                // Carries the group's mesh address, where the panel path carries the controller
                // MAC.
                EventBus.getDefault().post(new RemoteGroupBindEvent(false, keyNumber, bindControllerInfo.getGroupMeshAddress(), bindControllerInfo.getGroupName(), bindControllerInfo.getGroupCode(), bindControllerInfo.getGroupLogo(), bindControllerInfo.getRoomName(), bindControllerInfo.getRoomCode(), bindControllerInfo.isGroup(), bindControllerInfo.getGroupAddressList()));
                bindControllerInfo = null;
            }
            handler.obtainMessage(100).sendToTarget();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindEvent(RemoteGroupBindEvent event){
        LogUtil.e("=RemoteGroupBindEvent="+event.toString());
        if (bindControllerInfo != null)
            configureListInfo.remove(bindControllerInfo);
        deviceInfoList.clear();

        if (event.bind){
            ControllerConfigureInfo.PackageControllerInfo packageControllerInfo = new ControllerConfigureInfo().new PackageControllerInfo();
            packageControllerInfo.setGroupMeshAddress(event.meshAddress);
            packageControllerInfo.setKeymap(event.groupKey);
            packageControllerInfo.setGroupName(event.groupName);
            packageControllerInfo.setGroupCode(event.groupCode);
            packageControllerInfo.setGroupLogo(event.groupLogo);
            packageControllerInfo.setRoomName(event.roomName);
            packageControllerInfo.setRoomCode(event.roomCode);
            packageControllerInfo.setGroup(event.isGroup);
            deviceInfoList.add(packageControllerInfo);
            // the adapter only exists once a binding has been shown
            if (mDeviceAdapter != null)
                mDeviceAdapter.notifyDataSetChanged();

            bindControllerInfo = packageControllerInfo;
            configureListInfo.add(bindControllerInfo);
            setPageBind(bindControllerInfo);
        } else {
            setPageUnbind();
        }
    }

    /**
     * mesh连接状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeshDeviceEvent(MeshDeviceEvent event) {
        // Needs an event with args, which are cast to DeviceInfo; only status 4 refreshes the
        // list.
        if (event != null && event.getDeviceEvent() != null && event.getDeviceEvent().getArgs() != null) {
            DeviceInfo deviceInfo = (DeviceInfo) event.getDeviceEvent().getArgs();
            if (deviceInfo.status == 4) {
                meshOffLine();
            }
        }
    }

    /**
     * mesh断开
     */
    private void meshOffLine() {
        // Goes through message 101, so the rows redraw on the handler's thread.
        handler.obtainMessage(101).sendToTarget();
    }

    /**
     * 获取蓝牙状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        // Ignored once the activity is finishing.
        if (isFinishing())
            return;

        //蓝牙是否开启
        if (event != null && event.getBlueState() == 10) {
            meshOffLine();
        }
    }
}
