/*
 * Lets the user pick devices from a list passed in the bundle under return_series_devices, then
 * hands the picks to AutoAddingWifiDeviceActivity under selected_devices. setItemCheckState
 * updates each bean's check flag, shown by AddDeviceAdapter, together with selectedDeviceList. It
 * also refreshes the toolbar select-all text and the add button color. Taps on a row's check view
 * and on the toolbar select-all button both go through that method.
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
import cn.welnovel.lhzm.ui.activity.mesh.MeshLightToPrivateNetActivity;
import cn.welnovel.lhzm.util.ListUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.Dp2PxUtil;
import com.library.utils.StatusBarUtils;

import java.util.ArrayList;

public class SelectWifiDeviceListActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.rv_device_list)
    RecyclerView rvDeviceList;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.to_connect)
    TextView toConnect;
    private ArrayList<DevicelightInfo.ResultBean> resultBeans;
    /**
     * True when every device is selected; flipped by the select-all button and recomputed after
     * each single toggle.
     */
    private boolean isFullSelectionState = false;
    /**
     * Holds beans taken from resultBeans; this list is what gets sent on when the user adds.
     */
    private ArrayList<DevicelightInfo.ResultBean> selectedDeviceList = new ArrayList<>();
    private AddDeviceAdapter mAddDeviceAdapter;

    @Override
    protected void onGetBundle(Bundle bundle) {
        resultBeans = (ArrayList<DevicelightInfo.ResultBean>) bundle.getSerializable("return_series_devices");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // 页面如果是亮色的,那么需要修改状态栏字体的颜色
        StatusBarUtils.StatusBarLightMode(this);

        toolbarTitle.setText(R.string.common_frame_019);
        toolbarRight.setText(R.string.safe231);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvDeviceList.setLayoutManager(mLinearLayoutManager);
        mAddDeviceAdapter = new AddDeviceAdapter(resultBeans, this);
        rvDeviceList.setAdapter(mAddDeviceAdapter);
        mAddDeviceAdapter.setOnItemChildClickListener(this);

        View bottomVoid = new View(mContext);
        // An empty 44dp footer leaves blank space below the last row.
        bottomVoid.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, Dp2PxUtil.dip2px(mContext, 44.0F)));
        mAddDeviceAdapter.addFooterView(bottomVoid);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_auto_add_device;
    }

    @OnClick({R.id.toolbar_right, R.id.to_connect, R.id.toolbar_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_right://选择或取消全选
                isFullSelectionState = !isFullSelectionState;
                setItemCheckState(true, isFullSelectionState, null);
                break;
            case R.id.to_connect://Add
                /*如果是集合为空或者空集合,返回,并不做任何处理*/
                if (ListUtil.isEmpty(selectedDeviceList)) return;
                Bundle bundle = new Bundle();
                bundle.putSerializable("selected_devices", selectedDeviceList);
                startActivity(bundle, AutoAddingWifiDeviceActivity.class);
                // After the next screen starts, MeshLightToPrivateNetActivity is finished through
                // AppManager; this activity itself is not finished here.
                quit();
                break;
            case R.id.toolbar_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        DevicelightInfo.ResultBean bean = resultBeans.get(position);
        int checkSurfaceId = view.getId();
        if (checkSurfaceId == R.id.iv_check_view) {
            // The bean's check flag before the toggle decides whether it is removed or added.
            setItemCheckState(false, bean.isCheck(), bean);
        }
    }

    private void setItemCheckState(boolean isFullSelection, boolean isSelected, DevicelightInfo.ResultBean bean) {
        if (isFullSelection) {
            // Select-all adds only beans not yet in the list, and unselect-all removes only those
            // that are, so no bean is listed twice.
            for (DevicelightInfo.ResultBean resultBean : resultBeans) {
                if (isSelected) {
                    if (!selectedDeviceList.contains(resultBean)) {
                        resultBean.setCheck(true);
                        selectedDeviceList.add(resultBean);
                    }
                } else {
                    if (selectedDeviceList.contains(resultBean)) {
                        resultBean.setCheck(false);
                        selectedDeviceList.remove(resultBean);
                    }
                }
            }
        } else {
            // The flag flips first, while isSelected still holds the old value: a bean that was
            // checked is removed and one that was unchecked is added.
            bean.setCheck(!bean.isCheck());
            if (isSelected) {
                if (selectedDeviceList.contains(bean)) {
                    selectedDeviceList.remove(bean);
                }
            } else {
                if (!selectedDeviceList.contains(bean)) {
                    selectedDeviceList.add(bean);
                }
            }
            // Example: with 3 devices and 2 selected, checking the third makes the list size 3,
            // equal to resultBeans, so select-all turns on and the toolbar shows downlight054.
            isFullSelectionState = (selectedDeviceList.size() == resultBeans.size());
        }

        toolbarRight.setText(getResources().getString(isFullSelectionState ? R.string.downlight054 : R.string.safe231));
        // The add button is gray while nothing is selected and blue otherwise.
        toConnect.setBackgroundColor(getResources().getColor(selectedDeviceList.isEmpty() ? R.color.color_999999 : R.color.color_519DFC));
        mAddDeviceAdapter.notifyDataSetChanged();
    }

    private void quit() {
        AppManager.getAppManager().finishActivity(MeshLightToPrivateNetActivity.class);
    }
}
