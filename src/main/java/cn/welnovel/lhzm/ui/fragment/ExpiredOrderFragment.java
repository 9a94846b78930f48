/*
 * Shows a list of device orders fetched for the current user with a query value of 0, and fills in
 * device names from a map passed in the fragment arguments. init builds a vertical RecyclerView
 * over the shared orderInfos list and then fires the first request. Each reply clears and refills
 * that same list before notifying the adapter, so the adapter always reads the newest data. The
 * empty state and the failure state share one placeholder layout, and the reload button is shown
 * only after a failed request.
 */
package cn.welnovel.lhzm.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.user.MyOrderAdapter;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.bean.DeviceOrderInfo;

import com.library.activity.BaseFragment;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpiredOrderFragment extends BaseFragment {

    @BindView(R.id.rc_list)
    RecyclerView rcList;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.reload)
    TextView reload;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    private MyOrderAdapter myOrderAdapter;
    /**
     * Shared by reference with MyOrderAdapter, so it is cleared and refilled in place and never
     * replaced.
     */
    List<DeviceOrderInfo.OrderInfo> orderInfos = new ArrayList<>();

    @Override
    protected int getViewId() {
        return R.layout.fragment_expired_order;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initRecyclerView();
        requestData();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcList.setLayoutManager(layoutManager);
        myOrderAdapter = new MyOrderAdapter(mContext, orderInfos);
        rcList.setAdapter(myOrderAdapter);
    }

    @OnClick({ R.id.reload})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.reload) {
            requestData();
        }
    }

    private void requestData() {
        showLoading();
        // Expected to be a map from device code to display name stored under device_name_list;
        // when the key is absent the map is null and the renaming loop below is skipped.
        HashMap deviceNameLists = (HashMap) getArguments().getSerializable("device_name_list");
        requestApi.getMyDeviceOrder(Http.getUserCode(),  0).enqueue(new CallBack<DeviceOrderInfo>() {
            @Override
            public void success(DeviceOrderInfo deviceOrderInfo) {
                dismissLoading();
                orderInfos.clear();
                orderInfos.addAll(deviceOrderInfo.getList());
                if (deviceNameLists!=null){
                    for (DeviceOrderInfo.OrderInfo list : deviceOrderInfo.getList()) {
                        // A code with no name, or an empty one, keeps the name the server sent;
                        // for example, a map {A1: Hall} renames only the orders whose device code
                        // is A1.
                        if (StringUtil.isEmpty((String)deviceNameLists.get(list.getDeviceCode()))) continue;
                        list.setDeviceName((String)deviceNameLists.get(list.getDeviceCode()));
                    }
                }
                if (myOrderAdapter != null)
                    myOrderAdapter.notifyDataSetChanged();
                // Decided after the refill, so a successful reply with no orders shows the empty
                // placeholder without a reload button.
                setRequestEmpty(orderInfos.isEmpty());
            }

            @Override
            public void fail(int code) {
                dismissLoading();
                setRequestFail();
            }
        });
    }


    private void setRequestEmpty(boolean empty) {
        // When the list is not empty only visibility changes; the icon and text from an earlier
        // empty or failed state stay in the hidden layout.
        rcList.setVisibility(empty ? View.GONE : View.VISIBLE);
        llEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            ivStatus.setImageResource(R.mipmap.icon_order_empty);
            tvDesc.setText(R.string.safe449);
            reload.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the empty state, failure shows the reload view, and a click on it runs requestData
     * again through onViewClicked.
     */
    private void setRequestFail() {
        rcList.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
        reload.setVisibility(View.VISIBLE);
        ivStatus.setImageResource(R.mipmap.icon_netfail);
        tvDesc.setText(R.string.safe448);
    }
}
