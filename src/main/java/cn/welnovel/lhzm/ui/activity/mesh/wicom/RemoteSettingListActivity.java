/*
 * Lists the devices that share the small-group code of the current device held by the application
 * object, and opens the remote setting screen for the device the user taps. `init` sets the status
 * bar and title, then reads the current device and builds the list only when that device exists.
 * `initRecyclerView` fetches the group's devices. When that list is non-null, it wires a vertical
 * layout manager, an adapter over that list, and the click listener. A click passes the tapped
 * item to the next screen under the "device_info" key.
 */
package cn.welnovel.lhzm.ui.activity.mesh.wicom;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.DeviceInfoListAdapter;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.ui.activity.mesh.RemoteSettingActivity;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseActivity;
import com.library.utils.StatusBarUtils;

import java.util.ArrayList;

public class RemoteSettingListActivity extends BaseActivity {


    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Group members found by small-group code; the adapter is built over this list.
     */
    private ArrayList<DevicelistInfo.DeviceInfo> mGroupDeviceList;

    private DeviceInfoListAdapter mDeviceAdapter;

    private DevicelistInfo.DeviceInfo mDeviceDto;

    @Override
    protected int getViewId() {
        return R.layout.activity_device_info_list;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.rf_permissions_001);
        // The current device comes from the application object, not from the launching bundle,
        // which `onGetBundle` ignores.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // With no current device the RecyclerView never gets an adapter, so the screen shows an
        // empty list.
        if (mDeviceDto != null){
            initRecyclerView();
        }
    }

    private void initRecyclerView(){
        mGroupDeviceList = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());
        // A null group list leaves the screen empty in the same way; an empty but non-null list
        // still gets an adapter.
        if (mGroupDeviceList != null) {
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
            mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvList.setLayoutManager(mLinearLayoutManager);
            mDeviceAdapter = new DeviceInfoListAdapter(mGroupDeviceList, this);
            rvList.setAdapter(mDeviceAdapter);
            mDeviceAdapter.setOnItemClickListener(onItemClickListener);
        }
    }

    /**
     * This is a field initializer, so the listener already exists when `initRecyclerView`
     * registers it.
     */
    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The item comes from the adapter's data, which is the group list given to its
            // constructor, so `position` matches that list.
            DevicelistInfo.DeviceInfo item = (DevicelistInfo.DeviceInfo) adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("device_info",item);
            startActivity(bundle,RemoteSettingActivity.class);
        }
    };
}
