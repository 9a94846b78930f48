/*
 * Lets the main user of a device pick a cloud-service package and go on to the order screen. init
 * calls checkDeviceIsPurchase for the device. A main user then gets the package list through
 * getCloudPackage, while any other user is sent straight to OrderDetailsActivity with user_type 2
 * and this screen finishes. handInfo groups the packages by cycle days into mData, which the
 * adapter shows. orderSelect keeps at most one package checked, and go_pay sends the checked
 * package's code along with the device.
 */
package cn.welnovel.lhzm.ui.activity.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.CommodityOrderPayListAdapter;
import cn.welnovel.lhzm.api.UserApi;
import cn.welnovel.lhzm.bean.CheckDeviceIsPurchaseInfo;
import cn.welnovel.lhzm.bean.CloudPackageListInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.PackCloudPackageListInfo;
import cn.welnovel.lhzm.util.DialogUtil;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class GooglePayActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.go_pay)
    TextView goPay;
    /**
     * Null when the bundle lacks device_info; init then makes no request and the list stays empty.
     */
    private DevicelistInfo.DeviceInfo mDeviceInfo;

    private CommodityOrderPayListAdapter mRvAdapter;
    /**
     * Groups of packages sharing one cycleDays value; the adapter holds this same list, so
     * handInfo refills it in place.
     */
    private ArrayList<PackCloudPackageListInfo> mData = new ArrayList<>();
    /**
     * The single checked package, or null; orderSelect keeps the check flags in step with this
     * field.
     */
    private CloudPackageListInfo.CloudPackageInfo selectOrderInfo;
    private UserApi mUserApi = Http.http.createApi(UserApi.class);


    @Override
    protected void onGetBundle(Bundle bundle) {
        mDeviceInfo = (DevicelistInfo.DeviceInfo) bundle.getSerializable("device_info");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_google_pay;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.safe063);
        initView();
        if (mDeviceInfo != null) {
            checkDeviceIsPurchase(mDeviceInfo.getDeviceCode());
        }
    }

    private void initView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(mLayoutManager);

        mRvAdapter = new CommodityOrderPayListAdapter(this, mData);
        rvList.setAdapter(mRvAdapter);
        ((DefaultItemAnimator) rvList.getItemAnimator())
                .setSupportsChangeAnimations(false);

        View header = View.inflate(mContext, R.layout.head_commodity_order, null);
        mRvAdapter.addHeaderView(header);
    }


    @OnClick(R.id.go_pay)
    public void onViewClicked(View view) {

        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.go_pay:

                // Every group is scanned for a checked package; each break ends only the inner
                // loop, and orderSelect is what keeps the checked package unique.
                CloudPackageListInfo.CloudPackageInfo info = null;
                for (PackCloudPackageListInfo packCloudPackageListInfo : mData) {
                    for (CloudPackageListInfo.CloudPackageInfo cloudPackageInfo : packCloudPackageListInfo.getList()) {
                        if (cloudPackageInfo.isCheck()) {
                            info = cloudPackageInfo;
                            break;
                        }
                    }
                }

                // With nothing checked the tap does nothing.
                if (info != null) {
                    bundle.putString("packageCode", info.getOnlyCode());
                    bundle.putSerializable("device_info", mDeviceInfo);
                    startActivity(bundle, OrderDetailsActivity.class);
                }

                break;
        }
    }

    public void checkDeviceIsPurchase(String deviceCode) {
        // This loading indicator stays up through getCloudPackage for a main user, and each
        // success or failure path dismisses it.
        showLoading();
        mUserApi.checkDeviceIsPurchase(Http.getUserCode(), deviceCode).enqueue(new CallBack<CheckDeviceIsPurchaseInfo>() {
            @Override
            public void success(final CheckDeviceIsPurchaseInfo checkDeviceIsPurchaseInfo) {
                // isMainUser is compared as the string "true"; any other string counts as a user
                // who is not the main user.
                if (checkDeviceIsPurchaseInfo.getIsMainUser().equals("true")) {
                    getCloudPackage();
                } else {
                    dismissLoading();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("device_info", mDeviceInfo);
                    // Users who are not the main user skip the package list: OrderDetailsActivity
                    // receives the device with user_type 2, and this screen finishes.
                    bundle.putInt("user_type", 2);
                    startActivity(bundle, OrderDetailsActivity.class);
                    finish();
                }
            }

            @Override
            public void fail(int errorCode) {
                dismissLoading();
                // Only codes 100018 and 100021 get a dialog, each with its own message, and its
                // positive button closes the screen; the negative button and all other codes leave
                // the screen open.
                if (errorCode == 100018) {
                    DialogUtil.showNormalConfirmWhiteDialog(GooglePayActivity.this, getString(R.string.common_mix_228), new DialogUtil.OnBtnClickListener() {
                        @Override
                        public void onPositive() {
                            GooglePayActivity.this.finish();
                        }

                        @Override
                        public void onNegative() {

                        }
                    });
                } else if (errorCode == 100021) {
                    DialogUtil.showNormalConfirmWhiteDialog(GooglePayActivity.this, getString(R.string.common_group_074), new DialogUtil.OnBtnClickListener() {
                        @Override
                        public void onPositive() {
                            GooglePayActivity.this.finish();
                        }

                        @Override
                        public void onNegative() {

                        }
                    });
                }
            }
        });
    }

    public void getCloudPackage() {
        mUserApi.getCloudPackage(Http.getUserCode()).enqueue(new CallBack<CloudPackageListInfo>() {
            @Override
            public void success(final CloudPackageListInfo cloudPackageListInfo) {
                dismissLoading();
                List<CloudPackageListInfo.CloudPackageInfo> list = cloudPackageListInfo.getList();
                // A null list leaves mData and the view unchanged.
                if (list != null) {
                    handInfo(list);
                }
            }

            @Override
            public void fail(int errorCode) {
                dismissLoading();
            }
        });
    }

    /**
     * Groups packages by equal cycleDays strings and keeps the incoming order within each group; a
     * new group takes the cycleDays and content of its first package. A group whose cycleDays
     * parses to 7 goes to the front, and any other is appended; for example, cycles 30, 7, 30, 365
     * give groups 7 (one), 30 (two), 365 (one).
     */
    private void handInfo(List<CloudPackageListInfo.CloudPackageInfo> list) {

        // Clearing first lets a repeat call rebuild the groups instead of adding duplicates.
        mData.clear();
        for (CloudPackageListInfo.CloudPackageInfo cloudPackageInfo : list) {
            PackCloudPackageListInfo info = null;
            for (PackCloudPackageListInfo pack : mData) {
                if (pack.getCycleDays().equals(cloudPackageInfo.getCycleDays())) {
                    info = pack;
                    break;
                }
            }

            if (info == null) {
                info = new PackCloudPackageListInfo();
                info.setCycleDays(cloudPackageInfo.getCycleDays());
                info.setContent(cloudPackageInfo.getContent());
                List<CloudPackageListInfo.CloudPackageInfo> cloudPackageInfos = new ArrayList<>();
                cloudPackageInfos.add(cloudPackageInfo);
                info.setList(cloudPackageInfos);

                // Integer.parseInt runs once per new group and throws if cycleDays is not numeric.
                if (Integer.parseInt(cloudPackageInfo.getCycleDays()) == 7) {
                    mData.add(0, info);
                } else {
                    mData.add(info);
                }
            } else {
                List<CloudPackageListInfo.CloudPackageInfo> cloudPackageInfos = info.getList();
                cloudPackageInfos.add(cloudPackageInfo);
            }
        }


        mRvAdapter.notifyDataSetChanged();
    }

    /**
     * 套餐切换
     *
     * @param orderInfo
     */
    public void orderSelect(CloudPackageListInfo.CloudPackageInfo orderInfo) {
        // Tapping the selected package again unchecks it and leaves nothing selected; tapping
        // another package moves the check to it.
        if (null != selectOrderInfo && selectOrderInfo.equals(orderInfo)) {
            orderInfo.setCheck(false);
            selectOrderInfo = null;
        } else {
            if (null != selectOrderInfo) {
                selectOrderInfo.setCheck(false);// 上一个选择置为false
            }
            if (null != orderInfo) {
                selectOrderInfo = orderInfo;
                orderInfo.setCheck(true);
            }
        }
        // The button color only reflects whether something is selected; taps are still handled
        // either way.
        goPay.setBackgroundColor(selectOrderInfo == null ? getResources().getColor(R.color.color_96C4FF) : getResources().getColor(R.color.color_519DFC));
        mRvAdapter.notifyDataSetChanged();
    }

}
