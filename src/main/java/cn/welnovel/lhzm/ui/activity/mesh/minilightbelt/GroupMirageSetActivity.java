/*
 * Lists the devices in the current device's small group and opens a mirage settings screen for the
 * tapped one. init reads the current device from MyApplication into the static mDeviceDto; when it
 * is null, the list is never built. On a tap, isFourOrFive picks MirageSet2Activity for result 1
 * or 2 and MirageSetActivity otherwise, passing the device and is_group_enter = true. isFourOrFive
 * reads mDeviceDto, so it depends on init having stored a device.
 */
package cn.welnovel.lhzm.ui.activity.mesh.minilightbelt;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.DeviceMirageSetListAdapter;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.manger.WrapContentLinearLayoutManager;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.NetUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseActivity;
import com.library.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GroupMirageSetActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rc_list)
    RecyclerView rcList;
    private DeviceMirageSetListAdapter mDeviceAdapter;
    private ArrayList<DevicelistInfo.DeviceInfo> deviceInfos;
    /**
     * Static so the static isFourOrFive can read it; it holds whatever device the last init
     * stored.
     */
    private static DevicelistInfo.DeviceInfo mDeviceDto;

    @Override
    protected int getViewId() {
        return R.layout.activity_group_mirage_set;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        // Placeholder title, replaced by the device name in initView once a device is present.
        setTitle(R.string.multicolor002);
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        if (mDeviceDto == null) {
            return;
        }
        initView();
    }

    private void initView() {
        setTitle(mDeviceDto.getDeviceName());
        LinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rcList.setLayoutManager(linearLayoutManager);

        // Group members are looked up by the current device's small group code.
        deviceInfos = MeshLightUtils.getDeviceListByGroupCode(mDeviceDto.getSmallGroupCode());
        mDeviceAdapter = new DeviceMirageSetListAdapter(deviceInfos);
        rcList.setAdapter(mDeviceAdapter);
        mDeviceAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DevicelistInfo.DeviceInfo deviceInfo = (DevicelistInfo.DeviceInfo) adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("device_info", deviceInfo);
        bundle.putBoolean("is_group_enter", true);
        // isFourOrFive may run twice here, and each call repeats the network check and the
        // database lookup.
        if (isFourOrFive() == 1 || isFourOrFive() == 2) {
            startActivity(bundle, MirageSet2Activity.class);
        }else {
            startActivity(bundle, MirageSetActivity.class);
        }

    }

    /**
     * Returns 0 when offline, when the customized code is "7", or when no rule matches. It returns
     * 1 when the page codes contain 3 and 4 with mirage support, and 2 when they contain 3 and 2
     * with mirage support. For example, "1,2,3" gives 2, and "2,3,4" gives 1 because the 3-and-4
     * rule is checked first.
     */
    public static int isFourOrFive() {
        if (!NetUtils.isNetworkConnected()) {
            return 0;
        }
        // A group is looked up by its small group code, a single device by its device code.
        String pageId = mDeviceDto.isGroup() ? mDeviceDto.getSmallGroupCode() : mDeviceDto.getDeviceCode();
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(pageId);
        String colorfulPageCode = commonLightInfo.getColorfulPageCode();
        // Exact string matching after splitting on commas, so an entry with surrounding spaces
        // such as " 3" would not count as 3.
        List<String> list = Arrays.asList(colorfulPageCode.split(","));
        //多彩系列1
        String One = String.valueOf(1);
        //多彩系列2
        String Two = String.valueOf(2);
        //多彩系列3
        String Three = String.valueOf(3);
        //多彩系列4
        String Four = String.valueOf(4);
        if (mDeviceDto.getCustomizedCode().equals("7")){
            return 0;
        }else if (list.contains(Three) && list.contains(Four) && commonLightInfo.getIsSupportMirage()) {
            return 1;
        } else if (list.contains(Three) && list.contains(Two) && commonLightInfo.getIsSupportMirage()) {
            return 2;
        } else {
            return 0;
        }
    }
}
