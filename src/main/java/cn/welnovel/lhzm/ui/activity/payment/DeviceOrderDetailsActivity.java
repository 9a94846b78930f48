/*
 * Shows the cloud-service orders of one device as a list, with a header for the order whose
 * useStatus is 1 and a footer holding a remaining-days line, a video count and two buttons. The
 * device arrives in the bundle. init builds the list with its footer and then requestData fetches
 * the orders for that device code. On success, findUsedOrderInfo picks the order in use, and
 * setOrderDetailView moves it out of the list into the header, refills mOrderInfos and fills the
 * footer. paymentSuccessEvent repeats the same request, so the existing views are refreshed rather
 * than rebuilt.
 */
package cn.welnovel.lhzm.ui.activity.payment;

import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.DeviceOrderAdapter;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.bean.CloudServiceDeviceListInfo;
import cn.welnovel.lhzm.bean.DeviceOrderInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.event.PaymentSuccessEvent;
import cn.welnovel.lhzm.ui.activity.camera.MoveDetectionActivity;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.HomeUtil;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class
DeviceOrderDetailsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rc_list)
    RecyclerView rcList;
    /**
     * The adapter receives this same list instance, so setOrderDetailView refills it in place and
     * notifies; assigning a new list here would leave the adapter showing the old one.
     */
    List<DeviceOrderInfo.OrderInfo> mOrderInfos = new ArrayList<>();
    /**
     * Stays null until a response contains an order in use; after that it is reused, and later
     * responses only toggle its visibility.
     */
    private View headView;
    private TextView deviceName;
    private TextView effectiveTime;
    private TextView useState;
    /**
     * lastDay and totalVideo are footer views, found in setFootView before any request is sent.
     */
    private TextView lastDay;
    private TextView totalVideo;
    private DeviceOrderAdapter deviceOrderAdapter;

    private CloudServiceDeviceListInfo.CloudServiceDeviceInfo cloudServiceDeviceInfo;
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    /**
     * The order with useStatus 1 from the latest response, or null; it fills the header and is
     * passed on by pay_again even when null.
     */
    private DeviceOrderInfo.OrderInfo mUsedOrderInfo;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Null when the key is absent; init then sends no request and onClick returns at once.
        cloudServiceDeviceInfo = (CloudServiceDeviceListInfo.CloudServiceDeviceInfo) bundle.getSerializable("bundle_key_device_cloud_service");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        mTvTitle.setText(R.string.safe063);
        initRecyclerView();
        // Without a device code no request is made, so the list stays empty and no header is
        // built.
        if (cloudServiceDeviceInfo != null && !StringUtil.isEmpty(cloudServiceDeviceInfo.getDeviceCode())) {
            requestData(cloudServiceDeviceInfo.getDeviceCode());
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcList.setLayoutManager(manager);
        deviceOrderAdapter = new DeviceOrderAdapter(DeviceOrderDetailsActivity.this, mOrderInfos);
        // The footer is attached here, before any data, so its text views already exist when the
        // first response arrives.
        setFootView(deviceOrderAdapter);
        rcList.setAdapter(deviceOrderAdapter);
    }

    private void requestData(String deviceCode) {
        showLoading();
        requestApi.getDeviceOrder(Http.getUserCode(), deviceCode, 1).enqueue(new CallBack<DeviceOrderInfo>() {
            @Override
            public void success(DeviceOrderInfo data) {
                dismissLoading();
                // The order in use must be found first, because setOrderDetailView removes it from
                // the list by that exact reference.
                findUsedOrderInfo(data.getList());
                setOrderDetailView(data);
            }

            @Override
            public void fail(int code) {
                // On failure the list, header and footer keep whatever the previous response set.
                dismissLoading();
            }
        });
    }

    private void setOrderDetailView(DeviceOrderInfo data) {
        if (data == null){
            return;
        }
        // Removal by reference works because mUsedOrderInfo is an element of this same list, so
        // the order in use shows once, in the header, and not also as a row.
        if (null != mUsedOrderInfo){
            data.getList().remove(mUsedOrderInfo);
            setHeadView(deviceOrderAdapter);
        } else if (null != headView) {
            headView.setVisibility(View.GONE);
        }
        mOrderInfos.clear();
        if (null != data.getList()) {
            mOrderInfos.addAll(data.getList());
        }
        if (null != deviceOrderAdapter){
            deviceOrderAdapter.notifyDataSetChanged();
        }
        if (null != totalVideo){
            Spanned textSpanned = StringUtil.getFromHtmlString(
                    String.format(getResources().getString(R.string.safe450),data.getCloudCount()));
            totalVideo.setText(textSpanned);
        }
        if (null != lastDay){
            // A remaining time of 0 hides the line, and any other value shows it; for example, 30
            // formats the safe439 string with "30".
            lastDay.setVisibility(data.getRemainingTime() == 0 ? View.GONE : View.VISIBLE);
            Spanned textSpanned = StringUtil.getFromHtmlString(
                    String.format(getResources().getString(R.string.safe439),String.valueOf(data.getRemainingTime())));
            lastDay.setText(textSpanned);
        }
    }

    /**
     * Takes the first order with useStatus 1 and ignores later matches. A null list or no match
     * leaves mUsedOrderInfo null.
     */
    private void findUsedOrderInfo(List<DeviceOrderInfo.OrderInfo> list) {
        // The reset matters on a refresh after payment; otherwise a match from an older response
        // would survive a new list that lacks it.
        mUsedOrderInfo = null;
        if (null == list) {
            return;
        }
        for (DeviceOrderInfo.OrderInfo info :list){
            if (info.useStatus == 1){
                mUsedOrderInfo = info;
                break;
            }
        }
    }

    private void setHeadView(DeviceOrderAdapter mAdapter) {
        if (null == headView) {
            // Inflated once and added as the adapter's header; later calls only refresh its texts.
            headView = View.inflate(this, R.layout.head_device_order_details, null);
            deviceName = headView.findViewById(R.id.device_name);
            useState = headView.findViewById(R.id.use_state);
            effectiveTime = headView.findViewById(R.id.effective_time);
            mAdapter.addHeaderView(headView);
        }
        headView.setVisibility(View.VISIBLE);
        // The device's own name is preferred; when it is empty, the header shows the order's
        // package name, and the "" concatenation turns a null package name into the text "null".
        if (null != deviceName && !StringUtil.isEmpty(cloudServiceDeviceInfo.getName())) {
            deviceName.setText(cloudServiceDeviceInfo.getName());
        } else {
            deviceName.setText(""+mUsedOrderInfo.getPackageName());
        }
        // Both times are millisecond strings and are parsed with Long.parseLong, so each must be
        // numeric; if either is empty, the previous effective-time text stays.
        if (!StringUtil.isEmpty(mUsedOrderInfo.getOrderStartTime()) && !StringUtil.isEmpty(mUsedOrderInfo.getOrderEndTime())) {
            String str = DateUtils.formatMillisecondToYMDHM(Long.parseLong(mUsedOrderInfo.getOrderStartTime())) + "-" + DateUtils.formatMillisecondToYMDHM(Long.parseLong(mUsedOrderInfo.getOrderEndTime()));
            effectiveTime.setText(getResources().getString(R.string.safe442) + str);
        }
    }

    private void setFootView(DeviceOrderAdapter mAdapter) {
        View view = View.inflate(this, R.layout.footer_device_order_details, null);
        lastDay = view.findViewById(R.id.last_day);
        totalVideo = view.findViewById(R.id.total_video);
        TextView payAgain = view.findViewById(R.id.pay_again);
        TextView lookVideo = view.findViewById(R.id.look_video);
        payAgain.setOnClickListener(this);
        lookVideo.setOnClickListener(this);
        mAdapter.addFooterView(view);
    }

    @Override
    public void onClick(View v) {
        // Both buttons need the device, so without it every click is ignored.
        if (cloudServiceDeviceInfo == null) {
            return;
        }
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.pay_again:
                // mUsedOrderInfo is passed as-is, so the package screen can receive null when no
                // order is in use.
                bundle.putSerializable("package_order_info", mUsedOrderInfo);
                bundle.putString("device_code", cloudServiceDeviceInfo.getDeviceCode());
                startActivity(bundle, CloudSetmealListActivity.class);
                break;
            case R.id.look_video:
                // The device is looked up by its code through HomeUtil, and no screen opens if
                // none is found.
                DevicelistInfo.DeviceInfo deviceInfo = HomeUtil.foundDeviceInfo(cloudServiceDeviceInfo.deviceCode);
                if (deviceInfo == null) {
                    return;
                }
                bundle.putSerializable("device_info", deviceInfo);
                startActivity(bundle, MoveDetectionActivity.class);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paymentSuccessEvent(PaymentSuccessEvent event) {
        // A finishing activity skips the reload.
        if (isFinishing()) {
            return;
        }
        if (cloudServiceDeviceInfo != null && !StringUtil.isEmpty(cloudServiceDeviceInfo.getDeviceCode())) {
            requestData(cloudServiceDeviceInfo.getDeviceCode());
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_device_order_details;
    }
}
