/*
 * Lists sig-mesh lamp groups and ungrouped sig-mesh lamps of the current family, and lets the user
 * open an entry, make one locate itself, or add devices. On every resume the page's own device is
 * set as the node and the list is rebuilt. A background step builds group entries from the
 * database plus online data from HomeFragment.mData and appends matching single devices. Then the
 * main thread refills deviceInfos, which the adapter shares, and toggles the empty view. Locating
 * marks one entry, calls the mesh client, and starts a 20-second timer to clear the mark; the
 * timer is cancelled by a new locate or on destroy.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.SigMeshGatewayDeviceListAdapter;
import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.event.DeviceRenameEvent;
import cn.welnovel.lhzm.products.down_light.sigmesh.activity.DownLightSigMeshActivity;
import cn.welnovel.lhzm.ui.activity.adddevice.SearchDeviceActivity;
import cn.welnovel.lhzm.ui.fragment.HomeFragment;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigMeshBaseFragment;
import cn.welnovel.lhzm.util.HomeUtil;
import com.library.utils.StringUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DownLightSigMeshGatewayFragment extends SigMeshBaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    private static final String TAG = "DownLightSigMeshGatewayFragment";
    @BindView(R.id.rv_devices)
    RecyclerView rvDevices;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    private SigMeshGatewayDeviceListAdapter deviceListAdapter;
    /**
     * The same list object the adapter was built with; its contents are replaced in place so the
     * adapter keeps seeing it.
     */
    private ArrayList<DevicelistInfo.DeviceInfo> deviceInfos = new ArrayList<>();
    public DevicelistInfo.DeviceInfo mDeviceDto;

    /**
     * The pending timer that clears the locate mark; replaced on each locate.
     */
    private Subscription observablePostion;

    @Override
    protected int getViewId() {
        return R.layout.fragment_downlight_sigmesh_gateway;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        initRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the node on every resume because setPostion points it at the located entry.
        SigmeshUtils.setNode(mDeviceDto);
        LogUtil.e(TAG + " OnLifecycleEvent ->ON_RESUME");
        getDeviceList();
    }

    private void initRecyclerView(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvDevices.setLayoutManager(linearLayoutManager);
        deviceListAdapter = new SigMeshGatewayDeviceListAdapter(deviceInfos,mContext);
        deviceListAdapter.setOnItemClickListener(this);
        deviceListAdapter.setOnItemChildClickListener(this);
        rvDevices.setAdapter(deviceListAdapter);
    }

    //获取设备列表
    private void getDeviceList(){
        // With no family selected, the list is left as it was.
        FamilyRoomInfo familyRoomInfo = MyApplication.getApp().getFamilyRoomInfo();
        if(null != familyRoomInfo){
            getDeviceListForFamily(familyRoomInfo);
        }
    }

    private void getDeviceListForFamily(FamilyRoomInfo familyRoomInfo){
        // The first observeOn moves the map, with its database reads, onto the io scheduler; the
        // later observeOn brings the result back to the main thread for view updates.
        Observable.just(familyRoomInfo.getCode())
                .observeOn(Schedulers.io())
                .map(new Func1<String, ArrayList<DevicelistInfo.DeviceInfo>>() {
                    @Override
                    public ArrayList<DevicelistInfo.DeviceInfo> call(String s) {
                        ArrayList<DevicelistInfo.DeviceInfo> deviceInfoArrayList = new ArrayList<>();
                        // Each group under family code s becomes a synthetic entry marked as a
                        // group.
                        List<FamilyRoomInfo> familyRoomInfos = DBHelper.getInstance().getGroupListByUpSCode(s);
                        //设备分组
                        for(FamilyRoomInfo info : familyRoomInfos){
                            DevicelistInfo devicelistInfo = new DevicelistInfo();
                            DevicelistInfo.DeviceInfo groupDevice = devicelistInfo.new DeviceInfo();
                            groupDevice.setGroup(true);
                            groupDevice.setDeviceName(info.getName());
                            groupDevice.setFamilyCode(info.getUpSCode());
                            groupDevice.setRoomCode(info.getUpCode());
                            FamilyRoomInfo room = DBHelper.getInstance().getRoomInfo(info.getUpCode());
                            if(room != null) {
                                groupDevice.setRoomName(room.getName());
                            }
                            groupDevice.setSmallGroupCode(info.getCode());
                            groupDevice.setMeshAddress(info.getUserMeshAddress());
                            groupDevice.setSigmeshAddress(info.getSigmeshAddress());

                            // Runs before the connect-model check below, which reads groupDevice
                            // after this call.
                            HomeUtil.getGroupsDeviceInfo(groupDevice,info.getCode());

                            // Groups whose connect model is not a sig-mesh lamp are left out.
                            if (!HomeUtil.isSigmeshLamp(groupDevice.getConnectModel()))continue;

                            // These two online flags are set again further down from the counts
                            // gathered out of HomeFragment.mData.
                            Map<String,Boolean> onLineMap = HomeUtil.getGroupOnLineStatus(info.getUpCode(),info.getCode());
                            if(null != onLineMap){
                                groupDevice.setDeviceOnLine(onLineMap.get(MeshConfig.GROUP_MESH_ONLINE));
                                groupDevice.setGatewayOnLine(onLineMap.get(MeshConfig.GROUP_GATEWAY_ONLINE));
                            }

                            List<String> deviceOnLines = new ArrayList<>();
                            List<String> gatewayOnLines = new ArrayList<>();
                            // Collects the codes of this group's devices that are mesh-online and,
                            // separately, those that are gateway-online.
                            for(DeviceListMultipleItem multipleItem : HomeFragment.mData){
                                DevicelistInfo.DeviceInfo deviceInfo = multipleItem.getDeviceInfo();
                                if(null == deviceInfo)continue;
                                if(HomeUtil.isDeviceWithinGroup(info.getCode(),deviceInfo)){
                                    if(deviceInfo.isDeviceOnLine()){
                                        deviceOnLines.add(deviceInfo.getDeviceCode());
                                    }
                                    if(deviceInfo.isGatewayOnLine()){
                                        gatewayOnLines.add(deviceInfo.getDeviceCode());
                                    }
                                }
                            }
                            groupDevice.setGatewayOnlineDevice(gatewayOnLines);
                            groupDevice.setGatewayOnLine(gatewayOnLines.size() > 0);
                            groupDevice.setDeviceOnLine(deviceOnLines.size() > 0);
                            groupDevice.setGroupOnlineDevice(deviceOnLines);


                            // Builds the union so that a device online both ways counts once:
                            // deviceOnLines [A,B] and gatewayOnLines [B,C] give [A], then [A,B,C],
                            // so the count is 3.
                            List<String> total = new ArrayList<>();
                            total.addAll(deviceOnLines);
                            total.removeAll(gatewayOnLines);
                            total.addAll(gatewayOnLines);

                            groupDevice.setOnLineDeviceNum(total.size());
                            deviceInfoArrayList.add(groupDevice);
                        }
                        //再把单个设备加进去
                        for(DeviceListMultipleItem itemData : HomeFragment.mData){
                            DevicelistInfo.DeviceInfo deviceInfo = itemData.getDeviceInfo();
                            if(null == deviceInfo)continue;
                            if(!deviceInfo.getFamilyCode().equals(familyRoomInfo.getCode()))continue;
                            if(!StringUtil.isEmpty(deviceInfo.getSmallGroupCode()))continue;
                            if(!HomeUtil.isSigmeshLamp(deviceInfo.getConnectModel()))continue;
                            deviceInfoArrayList.add(itemData.getDeviceInfo());
                        }

                        return deviceInfoArrayList;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<DevicelistInfo.DeviceInfo>>() {
                    @Override
                    public void call(ArrayList<DevicelistInfo.DeviceInfo> data) {
                        // Cleared and refilled rather than reassigned, since the adapter holds
                        // this list.
                        deviceInfos.clear();
                        deviceInfos.addAll(data);
                        if(null != deviceListAdapter){
                            deviceListAdapter.notifyDataSetChanged();
                        }
                        // An empty result shows the placeholder and hides the list, and the
                        // reverse otherwise.
                        llEmpty.setVisibility(deviceInfos.isEmpty() ? View.VISIBLE : View.GONE);
                        rvDevices.setVisibility(deviceInfos.isEmpty() ? View.GONE : View.VISIBLE);
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped entry, which may be a group, becomes the application's current device before
        // DownLightSigMeshActivity is started.
        DevicelistInfo.DeviceInfo deviceInfo = (DevicelistInfo.DeviceInfo) adapter.getItem(position);
        MyApplication.getApp().setDeviceInfo(deviceInfo);
        startActivity(null, DownLightSigMeshActivity.class);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()){
            case R.id.iv_position:
                setPostion((DevicelistInfo.DeviceInfo) adapter.getItem(position));
                break;
        }
    }

    /**
     * Returns at once if the entry is already marked, so repeated taps within the 20 seconds send
     * nothing. Otherwise it unmarks every entry, marks this one, points the node at it, and asks
     * the client to locate. The node stays there until the next onResume.
     */
    public void setPostion(DevicelistInfo.DeviceInfo deviceInfo) {
        if (deviceInfo.isPostion()) return;
        for (DevicelistInfo.DeviceInfo info : deviceInfos) {
            info.setPostion(false);
        }
        deviceInfo.setPostion(true);
        deviceListAdapter.notifyDataSetChanged();
        SigmeshUtils.setNode(deviceInfo);
        SigmeshClient.getInstance().setLocation();

        // Cancels the earlier timer. Without this, locating A, then B, then A again within 20
        // seconds would let A's first timer clear the new mark early.
        unSubscribe(observablePostion);
        //20秒后清除定位标志
        observablePostion = Observable.timer(20,TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                deviceInfo.setPostion(false);
                deviceListAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick(R.id.btn_add)
    public void OnClick(View view) {
        if (view.getId() == R.id.btn_add) {
            // If the device is not controllable, nothing is opened.
            if (!HomeUtil.isControllable(mDeviceDto, mContext)) {
                return;
            }
            startActivity(null, SearchDeviceActivity.class);
        }
    }


    //更新设备名称
    public void deviceRename(DeviceRenameEvent event){
        // Renames only the first entry with the event's code; the adapter is not notified here, so
        // the new name shows on the next redraw.
        for(DevicelistInfo.DeviceInfo deviceInfo : deviceInfos){
            if(event.getCode().equals(deviceInfo.getDeviceCode())){
                deviceInfo.setDeviceName(event.getDeviceName());
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops a pending timer from touching the adapter after the fragment is destroyed.
        unSubscribe(observablePostion);
        super.onDestroy();
    }
}
