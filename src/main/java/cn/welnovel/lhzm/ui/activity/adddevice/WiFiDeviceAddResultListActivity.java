/*
 * Shows the outcome of adding the devices passed under selected_devices: every selected device is
 * listed, the successful ones are counted, and the next button's text depends on that count. On
 * next, the successful devices go to ModifyDeviceNameActivity under add_success_list. Both
 * SearchDeviceActivity and this screen are then finished, whether or not any device succeeded.
 */
package cn.welnovel.lhzm.ui.activity.adddevice;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.AddDeviceAdapter;
import cn.welnovel.lhzm.bean.DevicelightInfo;
import cn.welnovel.lhzm.ui.activity.mesh.ModifyDeviceNameActivity;

import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;

import java.util.ArrayList;

public class WiFiDeviceAddResultListActivity extends BaseActivity {
    @BindView(R.id.rv_device_list)
    RecyclerView rvDeviceList;
    @BindView(R.id.tv_guide)
    TextView tvGuide;
    @BindView(R.id.next)
    TextView next;
    private ArrayList<DevicelightInfo.ResultBean> selectedDeviceList;
    /**
     * Counted once in getAddDeviceResult; running that method again would add to the old count and
     * list.
     */
    private int successNumber;
    private AddDeviceAdapter addDeviceAdapter;
    private ArrayList<DevicelightInfo.ResultBean> addSuccessList = new ArrayList<>();

    @Override
    protected void onGetBundle(Bundle bundle) {
        selectedDeviceList = (ArrayList<DevicelightInfo.ResultBean>) bundle.getSerializable("selected_devices");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // 页面如果是亮色的,那么需要修改状态栏字体的颜色
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.common_group_038);
        next.setText(getResources().getString(R.string.remote017));
        tvGuide.setVisibility(View.GONE);

        // Without the bundle list the screen keeps its default button text and shows no rows, and
        // next only closes screens.
        if (selectedDeviceList != null) {
            initView();
        }
    }

    private void initView() {
        getAddDeviceResult();//获取设备添加结果
        // Example: 4 selected with 3 successes gives successNumber 3 and the common_frame_114
        // text; 0 successes keeps remote017.
        next.setText(successNumber==0 ? R.string.remote017: R.string.common_frame_114);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvDeviceList.setLayoutManager(mLinearLayoutManager);
        // The adapter gets the full selected list, so failed devices are shown too.
        addDeviceAdapter = new AddDeviceAdapter(selectedDeviceList, this);
        rvDeviceList.setAdapter(addDeviceAdapter);
    }

    private void getAddDeviceResult() {
        for (DevicelightInfo.ResultBean selectedDevice : selectedDeviceList) {
            if(selectedDevice.isAddMeshSuccess()){
                successNumber++;
                addSuccessList.add(selectedDevice);
            }
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_mesh_light_add_result_list;
    }

    @OnClick(R.id.next)
    public void onViewClicked(View view) {
        if(view.getId()==R.id.next){
            // 如果有添加成功的,那么跳转到修改名字页面
            Bundle bundle = new Bundle();
            // With no success no new screen opens; the two finishes below still run.
            if(successNumber > 0){
                bundle.putSerializable("add_success_list",addSuccessList);
                startActivity(bundle, ModifyDeviceNameActivity.class);
            }
            AppManager.getAppManager().finishActivity(SearchDeviceActivity.class);
            AppManager.getAppManager().finishActivity(WiFiDeviceAddResultListActivity.class);
        }
    }
}
