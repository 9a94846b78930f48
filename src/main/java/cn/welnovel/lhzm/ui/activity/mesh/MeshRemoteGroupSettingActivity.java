/*
 * Shows and changes what one key of a mesh remote controls. The key number and the remote's
 * binding list come from the bundle. initView picks the entry whose keymap equals the key and
 * shows either the bound page with its room or the unbound page. The binding button either opens
 * MeshRemoteChooseGroupActivity, or after confirmation sends a delete and a read through
 * RemoteControlClient on a worker thread. EventBus handlers take the results back: a key-0 remote
 * reading marks the unbind done, RemoteGroupBindEvent rebuilds the page, and status events post a
 * redraw through the handler.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.RemoteGroupSettingAdapter;
import cn.welnovel.lhzm.api.mesh.RemoteControlClient;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.ControllerConfigureInfo;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.RemoteInfo;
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

public class MeshRemoteGroupSettingActivity extends BaseActivity {

    /**
     * Adapter data. setPageBind and bindEvent clear it before adding, so it holds the single
     * current binding or nothing.
     */
    private List<ControllerConfigureInfo.PackageControllerInfo> deviceInfoList = new ArrayList<>();
    /**
     * The remote itself, read from application state. Its family code drives the room lookup and
     * its mesh address is sent with every command.
     */
    private DevicelistInfo.DeviceInfo mDeviceDto;
    private RemoteGroupSettingAdapter mDeviceAdapter;
    @BindView(R.id.family_room_name)
    TextView familyRoomName;

    @BindView(R.id.rv_device_list)
    RecyclerView rvDeviceList;

    @BindView(R.id.no_binding)
    RelativeLayout noBinding;

    @BindView(R.id.binding)
    TextView binding;

    /**
     * Entry of configureListInfo whose keymap equals keyNumber, or null when the key is unbound.
     * Its presence decides whether the binding button unbinds or opens the chooser.
     */
    private ControllerConfigureInfo.PackageControllerInfo bindControllerInfo = null;
    /**
     * Remote key edited by this page. Values 2 to 5 select a title, and any other value keeps the
     * default title.
     */
    private int keyNumber;
    private ArrayList<ControllerConfigureInfo.PackageControllerInfo> configureListInfo;

    /**
     * Built with the no-argument constructor on the main thread, so messages posted from the
     * worker thread are handled on the main thread, where views may be touched.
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

            case 100://解绑回调
                dismissLoading();
                // Code 100 is posted only after onLightEvent has set the flag, so the success
                // branch runs and the page switches to unbound.
                if (!unBindSuccess) {
                    showToast(R.string.remote128);
                    return;
                }
                showToast(R.string.remote127);
                setPageUnbind();
                break;

            case 101://在线状态  点名回调
                if (mDeviceAdapter != null) {
                    mDeviceAdapter.notifyDataSetChanged();
                }
                break;

            case 102://读取信息
                dismissLoading();
                // Posted by the worker about three seconds after sending. If no key-0 reading has
                // set the flag by then, the failure text shows here. On success, case 100 shows
                // the success text instead.
                if (!unBindSuccess) {
                    showToast(R.string.remote128);
                }
                break;


            default:
                break;
        }
    }

    /**
     * Reset to false before each unbind attempt and set true by a key-0 remote reading. It is read
     * by the handler cases 100 and 102.
     */
    private boolean unBindSuccess;

    @Override
    protected void onGetBundle(Bundle b) {
        // Keys must match those written in jumpActivity. A missing int yields 0, which gets the
        // default title and matches only a keymap of 0.
        keyNumber = b.getInt("bundle_key_remotecontro_key_number");
        // When this extra is missing, initView sees null and shows the unbound page.
        configureListInfo = (ArrayList<ControllerConfigureInfo.PackageControllerInfo>) b.getSerializable("BUNDLE_KEY_REMOTECONTRO_BIND_LIST");

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_mesh_remote_group_setting;
    }

    @Override
    protected void init(Bundle b) {

        StatusBarUtils.StatusBarLightMode(MeshRemoteGroupSettingActivity.this);
        // Must precede initView, because setPageBind reads this object's family code.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        initView();
    }

    private void initView() {
        // Default title for any key outside 2 to 5, for example 0 or 1.
        String key_name = this.getResources().getString(R.string.safe029);
        switch (keyNumber) {

            case 2:
                key_name = this.getResources().getString(R.string.remote122);
                break;
            case 3:
                key_name = this.getResources().getString(R.string.remote123);
                break;
            case 4:
                key_name = this.getResources().getString(R.string.remote124);
                break;
            case 5:
                key_name = this.getResources().getString(R.string.remote125);
                break;

        }
        setTitle(key_name);
        if (configureListInfo != null) {
            // The first matching entry wins. If two entries both have keymap 3, only the earlier
            // one is shown and unbound.
            for (ControllerConfigureInfo.PackageControllerInfo info : configureListInfo) {
                LogUtil.e("=ControllerConfigureInfo=" + info.toString());
                if (info.getKeymap() == keyNumber) {
                    bindControllerInfo = info;
                    break;
                }
            }
        }
        if (bindControllerInfo != null) {

            setPageBind(bindControllerInfo);
        } else {

            setPageUnbind();
        }
    }

    private void setPageBind(ControllerConfigureInfo.PackageControllerInfo controllerBindInfo) {
        // Clearing first keeps exactly one row even when bindEvent calls this again for a new
        // binding.
        deviceInfoList.clear();
        deviceInfoList.add(controllerBindInfo);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvDeviceList.setLayoutManager(layoutManager);
        // Each call builds a new layout manager and adapter, replacing the previous ones on the
        // RecyclerView.
        mDeviceAdapter = new RemoteGroupSettingAdapter(deviceInfoList, MeshRemoteGroupSettingActivity.this);
        rvDeviceList.setAdapter(mDeviceAdapter);
        mDeviceAdapter.setOnItemChildClickListener(onItemChildClickListener);
        FamilyRoomInfo roomInfo = null;
        if (controllerBindInfo != null) {
            // For a group binding, groupCode names a group; the room is that group's upCode
            // parent, and the last matching group wins. Otherwise groupCode is a device code, and
            // the room is looked up from the device.
            if (controllerBindInfo.isGroup()) {
                List<FamilyRoomInfo> groupList = DBHelper.getInstance().getGroupListByUpSCode(mDeviceDto.getFamilyCode());
                for (FamilyRoomInfo groupInfo : groupList) {
                    if (groupInfo.getCode().equals(controllerBindInfo.getGroupCode())) {
                        roomInfo = DBHelper.getInstance().getRoomInfo(groupInfo.getUpCode());
                    }
                }
            }else {
                roomInfo = MeshLightUtils.getRoomInfoByDeviceCode(controllerBindInfo.getGroupCode());
            }


            if (roomInfo != null) {
                // The label joins family and room names, e.g. family Home and room Bedroom give
                // "Home(Bedroom)". If no room is found, the label keeps its earlier text.
                familyRoomName.setText(MyApplication.getApp().getFamilyRoomInfo().getName() + "(" + roomInfo.getName() + ")");
            }
        }
        binding.setText(getString(R.string.remote098));
        rvDeviceList.setVisibility(View.VISIBLE);
        noBinding.setVisibility(View.GONE);
        familyRoomName.setVisibility(View.VISIBLE);
    }

    /**
     * Changes only text and visibility. deviceInfoList and the adapter keep their contents while
     * hidden.
     */
    private void setPageUnbind() {
        binding.setText(getString(R.string.remote050));
        rvDeviceList.setVisibility(View.GONE);
        noBinding.setVisibility(View.VISIBLE);
        familyRoomName.setVisibility(View.GONE);
    }

    /**
     * Only the row's edit child is handled. It opens the chooser, as the binding button does when
     * the key is unbound.
     */
    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            switch (view.getId()) {

                case R.id.edit:

                    jumpActivity();
                    break;

            }
        }


    };

    @OnClick({R.id.binding})
    public void onViewClick(View view) {

        if (view.getId() == R.id.binding) {

            // Checked before either branch, so without a network connection neither unbinding nor
            // the chooser proceeds.
            if (!NetUtils.isNetworkConnected()) {
                showToast(R.string.common_mix_330);
                return;
            }

            if (bindControllerInfo != null) {
                DialogUtil.showNormalConfirmBlackDialog(mContext, getString(R.string.remote049), getString(R.string.common_group_024), new DialogUtil.OnBtnClickListener() {
                    @Override
                    public void onPositive() {

                        showLoading();
                        unBindSuccess = false;
                        ThreadPoolUtils.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Finds an online device for the bound code. When none is
                                    // found, no command is sent and 102 is posted at once with the
                                    // flag still false, so the failure text shows.
                                    DevicelistInfo.DeviceInfo deviceInfo = MeshLightUtils.getOnlineDeviceInfoByDeviceCode(bindControllerInfo.getGroupCode(), bindControllerInfo.isGroup());
                                    if (deviceInfo != null) {
                                        // Deletes the binding to the group's mesh address from the
                                        // remote. One second later it reads the key back so the
                                        // remote reports its state. The final two-second wait
                                        // gives that report time to set unBindSuccess before 102
                                        // is handled.
                                        RemoteControlClient.getInstance().deleteDeviceSingleRemoteConfigure(bindControllerInfo.getGroupMeshAddress(), Integer.parseInt(mDeviceDto.getMeshAddress()), deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
                                        Thread.sleep(1000);
                                        RemoteControlClient.getInstance().readRemoter(Integer.parseInt(deviceInfo.getMeshAddress()), keyNumber, Integer.parseInt(mDeviceDto.getMeshAddress()), deviceInfo.isDeviceOnLine(), deviceInfo.isGatewayOnLine());
                                        Thread.sleep(2000);
                                    }
                                    handler.obtainMessage(102).sendToTarget();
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

            } else {
                jumpActivity();
            }
        }

    }

    /**
     * The chooser receives the same key and list extras this page read, plus a page_form of 1.
     */
    private void jumpActivity() {
        Bundle b = new Bundle();
        b.putInt("page_form", 1);
        b.putInt("bundle_key_remotecontro_key_number", keyNumber);
        b.putSerializable("BUNDLE_KEY_REMOTECONTRO_BIND_LIST", configureListInfo);
        startActivity(b, MeshRemoteChooseGroupActivity.class);
    }

    private DevicelistInfo.DeviceInfo currentExecuteDeviceInfo;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(OnlineStatusEvent event) {
        // The event's contents are not read. Any status change simply redraws the rows.
        handler.obtainMessage(101).sendToTarget();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightRemoteEvent event) {
        RemoteInfo info=event.getInfo();
        if (info == null) {
            return;
        }
        // A reading with key 0 is taken as the unbind having succeeded. The entry is dropped from
        // the list, and a RemoteGroupBindEvent with bind false is posted carrying the old
        // binding's fields.
        if (info.getKey()==0) {
            unBindSuccess = true;
            if (bindControllerInfo != null) {
                configureListInfo.remove(bindControllerInfo);
                EventBus.getDefault().post(new RemoteGroupBindEvent(false, keyNumber, bindControllerInfo.getGroupMeshAddress(),bindControllerInfo.getGroupName(),bindControllerInfo.getGroupCode(),bindControllerInfo.getGroupLogo(),bindControllerInfo.getRoomName(),bindControllerInfo.getRoomCode(), bindControllerInfo.isGroup(),bindControllerInfo.getGroupAddressList()));
                // Cleared only after the event is built, because the event reads its fields.
                bindControllerInfo = null;
            }
            handler.obtainMessage(100).sendToTarget();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindEvent(RemoteGroupBindEvent event) {
        LogUtil.e("=RemoteGroupBindEvent=" + event.toString());
        // Removes the replaced entry so configureListInfo does not keep the old binding for this
        // key.
        if (bindControllerInfo != null) {
            configureListInfo.remove(bindControllerInfo);
        }
        deviceInfoList.clear();
        if (event.bind) {
            // PackageControllerInfo is an inner class, so it needs an enclosing
            // ControllerConfigureInfo instance to be created.
            ControllerConfigureInfo.PackageControllerInfo info= new ControllerConfigureInfo().new PackageControllerInfo();
            info.setGroupMeshAddress(event.meshAddress);
            info.setKeymap(event.groupKey);
            info.setGroupName(event.groupName);
            info.setGroupCode(event.groupCode);
            info.setGroupLogo(event.groupLogo);
            info.setRoomName(event.roomName);
            info.setRoomCode(event.roomCode);
            info.setGroup(event.isGroup);
            deviceInfoList.add(info);
            if (mDeviceAdapter != null) {
                mDeviceAdapter.notifyDataSetChanged();
            }
            bindControllerInfo = info;
            // The new entry is added to the list that jumpActivity passes on, so a later chooser
            // visit sees the current binding.
            configureListInfo.add(bindControllerInfo);
            setPageBind(bindControllerInfo);
        } else {
            // For an unbind event only the layout changes. bindControllerInfo keeps whatever value
            // it had.
            setPageUnbind();
        }

    }

    private void meshOffLine() {
        // Posts the same redraw code as an online-status change.
        handler.obtainMessage(101).sendToTarget();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeshDeviceEvent(MeshDeviceEvent event) {

        // A null at any level ends the handler without a refresh.
        if (event != null) {
            if (event.getDeviceEvent() != null) {
                if (event.getDeviceEvent().getArgs() != null) {
                    DeviceInfo info = (DeviceInfo) event.getDeviceEvent().getArgs();

                    // 设备登录状态 4 时刷新列表
                    if (info.status == 4) {
                        meshOffLine();
                    }
                }
            }
        }
    }



    //蓝牙关闭时刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {
        // Events that arrive while the activity is finishing are ignored.
        if (isFinishing()) {
            return;
        }


        if (event != null) {
            int state = event.getBlueState();
            // Only STATE_OFF triggers the redraw. Turning on and the intermediate states are
            // ignored.
            if (state == BluetoothAdapter.STATE_OFF) {
                meshOffLine();
            }
        }

    }


}
