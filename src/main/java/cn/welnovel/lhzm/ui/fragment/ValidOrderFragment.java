/*
 * Shows the current user's device orders in a vertical list, with an empty panel that doubles as a
 * network-failure panel carrying a reload button. init builds the list and adapter first and only
 * then fires the request, so the adapter exists before any response arrives. Each successful
 * response refills the one order list, fills in device names from the fragment arguments, and then
 * switches between list and panel. A failed call shows the failure panel, and tapping reload
 * repeats the same request.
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

public class ValidOrderFragment extends BaseFragment {
    @BindView(R.id.rc_list)
    RecyclerView rcList;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);

    private MyOrderAdapter myOrderAdapter;
    /**
     * Handed to the adapter once and afterwards only cleared and refilled, never reassigned, so
     * notifyDataSetChanged works on the same object the adapter was given.
     */
    List<DeviceOrderInfo.OrderInfo> orderInfos = new ArrayList<>();
    @BindView(R.id.reload)
    TextView reload;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    public ValidOrderFragment() {
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_valid_order;
    }

    @Override
    protected void init(Bundle bundle) {
        // Must run before requestData, because the success callback writes into the list the
        // adapter was built with and notifies myOrderAdapter.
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


    @OnClick(R.id.reload)
    public void onViewClicked(View view) {
        int id = view.getId();
        // Within the binding shown, reload is the only view routed here, so this check just
        // ignores any other id.
        if (id == R.id.reload) {
            requestData();
        }
    }

    private void requestData() {
        showLoading();
        // Maps device code to the device name shown in the list
        HashMap<String, String> map = (HashMap<String, String>) getArguments().getSerializable("device_name_list");
        // The call is queued asynchronously, and either callback below hides the loading indicator
        // started above; the second argument is fixed at 1 for every request from this screen.
        requestApi.getMyDeviceOrder(Http.getUserCode(), 1).enqueue(new CallBack<DeviceOrderInfo>() {
            @Override
            public void success(DeviceOrderInfo deviceOrderInfo) {
                dismissLoading();
                // Clearing first means a repeat request, for example after reload, replaces the
                // old rows instead of appending duplicates.
                orderInfos.clear();
                orderInfos.addAll(deviceOrderInfo.getList());
                if (null != map) {
                    // An order whose code maps to a non-empty name gets that name, while a missing
                    // or empty entry is skipped so the existing name stays; with no map in the
                    // arguments, no names change.
                    for (DeviceOrderInfo.OrderInfo orderInfo : deviceOrderInfo.getList()) {
                        if (StringUtil.isEmpty(map.get(orderInfo.getDeviceCode()))) {
                            continue;
                        }
                        orderInfo.setDeviceName(map.get(orderInfo.getDeviceCode()));
                    }
                }
                if (null != myOrderAdapter)
                    myOrderAdapter.notifyDataSetChanged();
                // Zero orders swaps the list for the empty panel, and one or more rows bring the
                // list back.
                setRequestEmpty(orderInfos.isEmpty());
            }

            @Override
            public void fail(int i) {
                dismissLoading();
                setRequestFail();
            }
        });
    }

    /**
     * When not empty, only the two containers swap; the icon, text and reload button keep what an
     * earlier call set, but they stay hidden with the panel.
     */
    private void setRequestEmpty(boolean empty) {
        rcList.setVisibility(empty ? View.GONE : View.VISIBLE);
        llEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            ivStatus.setImageResource(R.mipmap.icon_order_empty);
            tvDesc.setText(R.string.safe449);
            // Retry is hidden because the request itself succeeded.
            reload.setVisibility(View.GONE);
        }
    }

    /**
     * After a failure, the visible reload button is the only way back into requestData.
     */
    private void setRequestFail() {
        rcList.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
        reload.setVisibility(View.VISIBLE);
        ivStatus.setImageResource(R.mipmap.icon_netfail);
        tvDesc.setText(R.string.safe448);
    }
}
