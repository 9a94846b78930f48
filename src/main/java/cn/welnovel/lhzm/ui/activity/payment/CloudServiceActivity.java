/*
 * Lists the user's devices in two sections, those with cloud service and those without.
 * requestData fetches them, and packageData flattens the two lists into cloudServices, with a
 * header row before each non-empty section. Failure and empty replies show an error panel or an
 * empty-data panel instead of the list. Tapping a device row opens an order detail or a package
 * list, depending on its payment flag. The reload button and each PaymentSuccessEvent on the main
 * thread fetch the list again.
 */
package cn.welnovel.lhzm.ui.activity.payment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.CloudServiceAdapter;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.bean.CloudServiceDeviceListInfo;
import cn.welnovel.lhzm.bean.SectionEntityCloudService;
import cn.welnovel.lhzm.event.PaymentSuccessEvent;
import cn.welnovel.lhzm.util.AreaUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe:云服务列表界面
 */
public class CloudServiceActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rc_list)
    RecyclerView rcList;
    @BindView(R.id.ll_empty)
    RelativeLayout llEmpty;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.reload)
    TextView reload;
    @BindView(R.id.banner_pic)
    ImageView bannerPic;
    /**
     * Section rows shared with the adapter; packageData rebuilds them in place.
     */
    List<SectionEntityCloudService> cloudServices=new ArrayList<>();

    private CloudServiceAdapter cloudServiceAdapter;
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    /**
     * Device code to name map, gathered from both sections and passed to the order list. It is
     * never cleared, so codes from earlier loads stay, and a repeated code keeps its latest name.
     */
    private HashMap<String, String> deviceNames = new HashMap<>();

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        mTvTitle.setText(R.string.safe432);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getResources().getString(R.string.safe502));
        setBannerPicture(bannerPic);
        initRecyclerView();
        requestData();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcList.setLayoutManager(linearLayoutManager);
        cloudServiceAdapter = new CloudServiceAdapter(this, cloudServices);
        // The banner image is added as an adapter header so it scrolls above the first section.
        setHeadView(cloudServiceAdapter);
        rcList.setAdapter(cloudServiceAdapter);
        cloudServiceAdapter.setOnItemClickListener(this);
    }

    private void setHeadView(CloudServiceAdapter adapter) {
        ImageView img = new ImageView(this);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        img.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter.addHeaderView(img);
        setBannerPicture(img);
    }

    private void setBannerPicture(ImageView img) {
        // Picks one of two banner images according to AreaUtil.isChinaServer.
        img.setImageResource(AreaUtil.isChinaServer() ? R.mipmap.cloud_service_banner_ali : R.mipmap.cloud_service_banner_aws);
    }

    private void requestData() {
        showLoading();
        requestApi.getUserDeviceList(Http.getUserCode()).enqueue(new CallBack<CloudServiceDeviceListInfo>() {
            @Override
            public void success(CloudServiceDeviceListInfo cloudServiceDeviceListInfo) {
                dismissLoading();
                packageData(cloudServiceDeviceListInfo);
            }

            @Override
            public void fail(int errCode) {
                dismissLoading();
                // On a request error the list is hidden and the panel shows the network-fail form
                // with reload visible.
                setListViewStatus(true);
                setViewEmptyStatus(false);
            }

            @Override
            public void onEmpty(int errCode) {
                super.onEmpty(errCode);
                dismissLoading();
                setListViewStatus(true);
                // On an empty reply the panel shows the empty-data form and reload is hidden.
                setViewEmptyStatus(true);
            }
        });
    }

    private void packageData(CloudServiceDeviceListInfo info) {
        // Cleared first so repeated loads, such as after a payment, don't duplicate rows.
        cloudServices.clear();
        //云服务的列表
        List<CloudServiceDeviceListInfo.CloudServiceDeviceInfo> cloudServiceDeviceList = info.getCloudList();
        if (cloudServiceDeviceList != null && !cloudServiceDeviceList.isEmpty()) {
            // A header row is added only for a non-empty section; for example, two paid devices
            // and no unpaid ones give a header, the first device and the second device.
            SectionEntityCloudService deviceListHeader = new SectionEntityCloudService(true, getResources().getString(R.string.safe437));
            cloudServices.add(deviceListHeader);
            for (CloudServiceDeviceListInfo.CloudServiceDeviceInfo infotemp : cloudServiceDeviceList) {
                deviceNames.put(infotemp.getDeviceCode(), infotemp.getName());
                // The second argument is true for devices from the cloud list and false in the
                // section below.
                cloudServices.add(new SectionEntityCloudService(infotemp, true));
            }
        }

        //没有服务的列表
        List<CloudServiceDeviceListInfo.CloudServiceDeviceInfo> noCloudServiceList = info.getUnCloudList();
        if (noCloudServiceList != null && !noCloudServiceList.isEmpty()) {
            SectionEntityCloudService unpaidOrderListHeader = new SectionEntityCloudService(true, getResources().getString(R.string.safe438));
            cloudServices.add(unpaidOrderListHeader);
            for (CloudServiceDeviceListInfo.CloudServiceDeviceInfo infotemp : noCloudServiceList) {
                deviceNames.put(infotemp.getDeviceCode(), infotemp.getName());
                cloudServices.add(new SectionEntityCloudService(infotemp, false));
            }
        }
        // When both sections are absent, the list is hidden and the empty-data panel is shown.
        setListViewStatus(cloudServices.isEmpty());
        setViewEmptyStatus(cloudServices.isEmpty());
        if (cloudServiceAdapter != null) {
            cloudServiceAdapter.notifyDataSetChanged();
        }
    }

    private void setListViewStatus(boolean dataIsEmpty) {
        rcList.setVisibility(dataIsEmpty ? View.GONE : View.VISIBLE);
        llEmpty.setVisibility(dataIsEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * @param dataIsEmpty false :请求异常，true：表示数据为空
     */
    private void setViewEmptyStatus(boolean dataIsEmpty) {
        // True selects the empty icon and text and hides reload; false selects the network-fail
        // icon and text and shows reload.
        ivStatus.setImageResource(dataIsEmpty ? R.mipmap.ic_device_empty : R.mipmap.icon_netfail);
        tvDesc.setText(getResources().getString(dataIsEmpty ? R.string.safe433 : R.string.safe448));
        reload.setVisibility(dataIsEmpty?View.GONE:View.VISIBLE);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_storage_service;
    }

    @Override
    protected void onGetBundle(Bundle savedInstanceState) {

    }

    @OnClick({R.id.tv_right, R.id.reload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                Bundle bundle = new Bundle();
                // The device-name map goes to MyOrderActivity as a serializable extra.
                bundle.putSerializable("device_name_list", deviceNames);
                startActivity(bundle, MyOrderActivity.class);
                break;
            case R.id.reload:
                requestData();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SectionEntityCloudService sectionEntitysClass = (SectionEntityCloudService) adapter.getItem(position);
        // Taps on section header rows do nothing.
        if (sectionEntitysClass.isHeader) {
            return;
        }
        Bundle bundle = new Bundle();
        // Paid rows pass the whole device object to the order detail screen; other rows pass only
        // the device code to the package list.
        if (sectionEntitysClass.isPayOrder) {
            bundle.putSerializable("bundle_key_device_cloud_service", sectionEntitysClass.t);
            startActivity(bundle, DeviceOrderDetailsActivity.class);
        } else {
            bundle.putString("device_code", sectionEntitysClass.t.getDeviceCode());
            startActivity(bundle, CloudSetmealListActivity.class);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paymentSuccessEvent(PaymentSuccessEvent event) {
        // No new load is started for a screen that is closing.
        if (isFinishing()){
            return;
        }
        requestData();
    }
}
