/*
 * Shows the cloud storage packages a device can buy and passes the chosen one to the payment page.
 * With a device code from the bundle, it starts three independent requests: a purchase check that
 * loads the package list when the user is the main user, the device's order history, whose last
 * entry sets where a new period begins, and the service agreement opened from the agreement link.
 * Loaded packages are grouped by video cycle day into a horizontal title strip and a two-column
 * grid, whose lists are shared with their adapters. Selecting a title or a package updates those
 * lists, the checked flags, and the period and price text.
 */
package cn.welnovel.lhzm.ui.activity.payment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.CloudSetmealItemAdapter;
import cn.welnovel.lhzm.adapter.CloudSetmealSetMealAdapter;
import cn.welnovel.lhzm.adapter.CloudSetmealTitleAdapter;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.UserApi;
import cn.welnovel.lhzm.bean.CheckDeviceIsPurchaseInfo;
import cn.welnovel.lhzm.bean.CloudSetmealInfo;
import cn.welnovel.lhzm.bean.CloudSetmealTitleInfo;
import cn.welnovel.lhzm.bean.DeviceOrderInfo;
import com.library.dto.WebInfo;
import cn.welnovel.lhzm.util.AreaUtil;
import cn.welnovel.lhzm.util.DateUtils;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.util.ToastUtils;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog5;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseActivity;
import com.library.activity.WebViewLoadContentActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CloudSetmealListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.rv_title)
    RecyclerView rvTitle;
    @BindView(R.id.rv_set_meal)
    RecyclerView rvSetMeal;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.tv_how_buy)
    TextView tvHowBuy;
    @BindView(R.id.tv_agree_on)
    TextView tvAgreeOn;
    @BindView(R.id.tv_setmeal_time)
    TextView tvSetmealTime;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_comppany)
    TextView tvComppany;

    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    private UserApi userApi = Http.http.createApi(UserApi.class);
    private CloudSetmealTitleAdapter mCloudPackageTitleAdapter;
    private CloudSetmealSetMealAdapter mCloudPackageItemAdapter;
    /**
     * Backing list of the title strip, shared by reference with the title adapter; packageData
     * fills it once, and later only its check flags change.
     */
    private List<CloudSetmealTitleInfo> cloudSetmealTitles = new ArrayList<>();
    /**
     * Backing list of the package grid, shared with the grid adapter; it is cleared and refilled
     * in place, so the adapter must be notified after each change.
     */
    private List<CloudSetmealInfo.CloudSetmeal> cloudSetmealInfos = new ArrayList<>();
    /**
     * Packages keyed by video cycle day; each key becomes one title, and the grid shows the list
     * under the checked title's cycle day.
     */
    private HashMap<String, List<CloudSetmealInfo.CloudSetmeal>> cloudSetmealInfoMap = new HashMap<>();
    public String deviceCode;
    /**
     * Order passed in by the caller; a package with the same package id is pre-selected when the
     * list loads.
     */
    private DeviceOrderInfo.OrderInfo mUsedOrderInfo;
    private CommonCenterDialog5 commonCenterDialog5;
    private Boolean isEmptyOrder;
    /**
     * Last entry of the device's order list; when its end time is still in the future, the
     * displayed period starts there.
     */
    private DeviceOrderInfo.OrderInfo lastOrderInfo;
    /**
     * The package currently selected in the grid; go_buy sends it to the payment page only while
     * its check flag is set.
     */
    private CloudSetmealInfo.CloudSetmeal mCheckCloudSetmeal;
    /**
     * Agreement entry of type 3 from the protocol request; it stays null until that request
     * succeeds.
     */
    public WebInfo.ListBean cloudServicesContent;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Both keys must match what the launching screen puts in the bundle; a missing device code
        // makes init do nothing.
        deviceCode = bundle.getString("device_code");
        mUsedOrderInfo = (DeviceOrderInfo.OrderInfo) bundle.getSerializable("package_order_info");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_cloud_package_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.safe063);
        // Without a device code no view is set up and no request is sent. The three requests run
        // in parallel, so the order info may arrive after the package list has already been shown.
        if (StringUtil.unEmpty(deviceCode)) {
            initView();
            checkDeviceIsPurchase(deviceCode);
            requestOrder();
            requestProtocol();
        }
    }
    private void initView() {
        tvHowBuy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvHowBuy.getPaint().setAntiAlias(true);
        tvAgreeOn.setText(Html.fromHtml(getResources().getString(R.string.safe497)));
        // The company label depends on the server region.
        tvComppany.setText(getResources().getString(AreaUtil.isChinaServer() ? R.string.safe463 : R.string.safe423));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayout.HORIZONTAL);
        rvTitle.setLayoutManager(linearLayoutManager);
        mCloudPackageTitleAdapter = new CloudSetmealTitleAdapter(cloudSetmealTitles, this);
        rvTitle.setAdapter(mCloudPackageTitleAdapter);
        // Both adapters report clicks to this activity, and onItemClick tells them apart by
        // adapter type.
        mCloudPackageTitleAdapter.setOnItemClickListener(this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        gridLayoutManager.setOrientation(LinearLayout.VERTICAL);
        rvSetMeal.setLayoutManager(gridLayoutManager);
        mCloudPackageItemAdapter = new CloudSetmealSetMealAdapter(cloudSetmealInfos, this);
        rvSetMeal.setAdapter(mCloudPackageItemAdapter);
        mCloudPackageItemAdapter.setOnItemClickListener(this);
    }


    private void setHeadView(CloudSetmealItemAdapter mainEntranceAdapter) {
        View headView = View.inflate(this, R.layout.head_cloud_setmeal, null);

        ImageView ivTopBg = headView.findViewById(R.id.iv_top_bg);

        if (ivTopBg != null) {
            ivTopBg.setImageResource(AreaUtil.isChinaServer() ?
                    R.mipmap.icon_package_list_top_bg_xiaohe
                    : R.mipmap.icon_package_list_top_bg_homelinking);
        }

        mainEntranceAdapter.addHeaderView(headView);
    }
    private void requestOrder() {
        requestApi
                .getDeviceOrder(Http.getUserCode(),deviceCode,1)
                .enqueue(new CallBack<DeviceOrderInfo>() {
                    @Override
                    public void success(DeviceOrderInfo response) {
                        // Only the last element is kept; an empty or null list marks the device as
                        // having no order and leaves lastOrderInfo null.
                        final List<DeviceOrderInfo.OrderInfo> list = response.getList();

                        if (list == null || list.isEmpty()) {
                            isEmptyOrder = true;
                        } else {
                            lastOrderInfo = list.get(list.size() - 1);
                        }
                    }

                    @Override
                    public void fail(int errorCode) {
                        dismissLoading();
                    }
                });
    }
    private void requestProtocol() {
        requestApi.getCloudProtocol(Http.getUserCode()).enqueue(new CallBack<WebInfo>() {
            @Override
            public void success(WebInfo response) {
                final List<WebInfo.ListBean> list = response.getList();
                // Takes the first entry of type 3; if there is none, the agreement link opens
                // nothing.
                for(WebInfo.ListBean bean : list){
                    if(bean.getType() == 3){
                        cloudServicesContent = bean;
                        break;
                    }
                }
            }

            @Override
            public void fail(int errorCode) {

            }
        });
    }

    public void checkDeviceIsPurchase(String deviceCode) {
        // The indicator is dismissed in requestSetmealList's callbacks or in the failure branch
        // here.
        showLoading();
        requestApi
                .checkDeviceIsPurchase(Http.getUserCode(), deviceCode)
                .enqueue(new CallBack<CheckDeviceIsPurchaseInfo>() {
                    @Override
                    public void success(CheckDeviceIsPurchaseInfo response) {
                        // The list is loaded only when the main-user flag is non-empty and parses
                        // as true; Boolean.parseBoolean accepts only "true" in any letter case, so
                        // "1" or "yes" count as false.
                        if (StringUtil.unEmpty(response.getIsMainUser()) && Boolean.parseBoolean(response.getIsMainUser())) {
                            requestSetmealList();
                        }
                    }

                    @Override
                    public void fail(int errorCode) {
                        dismissLoading();
                        ToastUtils.showToast(mContext, errorCode);
                    }
                });
    }

    private void showNoPermissionDialog(String noPermissionText) {
        // Returns when the text is empty; the dialog is built once and reused, and confirming it
        // finishes this activity.
        if (!StringUtil.unEmpty(noPermissionText)) {
            return;
        }

        if (commonCenterDialog5 == null) {
            commonCenterDialog5 = new CommonCenterDialog5(mContext , new CommonCenterDialog5.OnClickListener() {
                @Override
                public void onConfirm() {
                    AppManager.getAppManager().finishActivity(CloudSetmealListActivity.class);
                }
            });
        }

        commonCenterDialog5.setContent(noPermissionText);
        commonCenterDialog5.setCanceledOnTouchOutside(false);
        commonCenterDialog5.show();
    }
    private void requestSetmealList() {
        requestApi.getCloudPackageList(Http.getUserCode()).enqueue(new CallBack<CloudSetmealInfo>() {
            @Override
            public void success(CloudSetmealInfo response) {
                dismissLoading();
                List<CloudSetmealInfo.CloudSetmeal> list = response.getList();
                // An empty list leaves both views empty; packageData relies on at least one
                // package to pick a default.
                if(list!=null && !list.isEmpty()){
                    packageData(list);
                }
            }

            @Override
            public void fail(int errorCode) {
                dismissLoading();
                ToastUtils.showToast(mContext,errorCode);
            }
        });
    }

    /**
     * Groups the packages by video cycle day and pre-selects the package of the order in use,
     * or the first title when there is none.
     */
    private void packageData(List<CloudSetmealInfo.CloudSetmeal> list) {

        // Grouping runs on an io thread, and its result is applied on the main thread, where the
        // adapters and text views are touched.
        Observable.just(list)
                .observeOn(Schedulers.io())
                .map(new Func1<List<CloudSetmealInfo.CloudSetmeal>, CloudSetmealInfo.CloudSetmeal>() {
                    @Override
                    public CloudSetmealInfo.CloudSetmeal call(List<CloudSetmealInfo.CloudSetmeal> cloudSetmeals) {

                        // Each package is appended to the list for its cycle day, and the list is
                        // created the first time that day appears, so server order is kept within
                        // a day. Example: cycle days "7", "30", "7" give two keys, with "7"
                        // holding two packages.
                        for (CloudSetmealInfo.CloudSetmeal cloudSetmeal : cloudSetmeals) {
                            List<CloudSetmealInfo.CloudSetmeal> cloudSetmealList = cloudSetmealInfoMap.get(cloudSetmeal.getVideoCycleDay());
                            if (cloudSetmealList == null) {
                                cloudSetmealList = new ArrayList<>();
                                cloudSetmealInfoMap.put(cloudSetmeal.getVideoCycleDay(), cloudSetmealList);
                            }
                            cloudSetmealList.add(cloudSetmeal);
                        }

                         CloudSetmealInfo.CloudSetmeal setCheckCloudSetmeal = null;
                        // Titles are added in the HashMap's iteration order, not in server order.
                        // A title is checked when one of its packages has the in-use order's
                        // package id; if several titles match, the last match visited becomes the
                        // selection.
                        for (Map.Entry<String, List<CloudSetmealInfo.CloudSetmeal>> entry : cloudSetmealInfoMap.entrySet()) {
                            // The day value is inserted into a formatted HTML string resource, and
                            // the markup is stripped to plain text for the title.
                            CharSequence packageTimeText = com.library.utils.StringUtil.getFromHtmlString(String.format(getResources().getString(R.string.safe471), entry.getKey()));
                            CloudSetmealTitleInfo CloudSetmealTitle = new CloudSetmealTitleInfo(entry.getKey(), packageTimeText.toString());
                            cloudSetmealTitles.add(CloudSetmealTitle);
                            List<CloudSetmealInfo.CloudSetmeal> value = entry.getValue();
                            for (CloudSetmealInfo.CloudSetmeal setmeal : value) {
                                if (mUsedOrderInfo != null && mUsedOrderInfo.getPackageId().equals(setmeal.getPackageId())) {
                                    CloudSetmealTitle.setCheck(true);
                                    setCheckCloudSetmeal = setmeal;
                                    break;
                                }
                            }
                        }

                        // With no matching package, the first title is checked, and the subscriber
                        // below picks that title's first package.
                        if (setCheckCloudSetmeal == null) {
                            cloudSetmealTitles.get(0).setCheck(true);
                        }

                        return setCheckCloudSetmeal;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CloudSetmealInfo.CloudSetmeal>() {
                    @Override
                    public void call(CloudSetmealInfo.CloudSetmeal cloudSetmeal) {
                        List<CloudSetmealInfo.CloudSetmeal> list;
                        // A null result means there is no pre-selection. Index 0 holds because
                        // packageData only runs with a non-empty list, so every title has at least
                        // one package.
                        if (cloudSetmeal == null) {
                            list = cloudSetmealInfoMap.get(cloudSetmealTitles.get(0).getCycleDay());
                            cloudSetmeal = list.get(0);
                        } else {
                            list = cloudSetmealInfoMap.get(cloudSetmeal.getVideoCycleDay());
                        }
                        // The chosen package is marked and remembered, so go_buy accepts it
                        // without a click.
                        cloudSetmeal.setCheck(true);
                        mCheckCloudSetmeal = cloudSetmeal;
                        cloudSetmealInfos.clear();
                        cloudSetmealInfos.addAll(list);
                        mCloudPackageTitleAdapter.notifyDataSetChanged();
                        mCloudPackageItemAdapter.notifyDataSetChanged();

                        setOrderView(cloudSetmeal);
                    }
                });
    }


    @OnClick({R.id.tv_how_buy, R.id.go_buy,R.id.tv_agree_on})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_how_buy:
                Bundle mBundle = new Bundle();
                mBundle.putString("title", getResources().getString(R.string.safe494));
                // The payment guide page gets the stored system language appended as its language
                // parameter.
                String urlEn = "https://web.payments.example/payment-guide?app=demoapp&platform=android&lng=";
                String u = SPUtils.getInstance("language").getString("system_language");
                urlEn = urlEn+u;
                LogUtil.e("------paymentGuide--------" + urlEn);
                mBundle.putString("url", urlEn);
                Intent intent = new Intent(mContext, WebViewLoadContentActivity.class);
                intent.putExtras(mBundle);
                startActivity(intent);
                break;

            case R.id.go_buy:
                // Buying needs the agreement box ticked first and then a checked package;
                // otherwise a toast says which is missing.
                if (!cbAgree.isChecked()) {
                    showToast(R.string.safe466);
                    return;
                }
                if (mCheckCloudSetmeal != null && mCheckCloudSetmeal.isCheck()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("device_code", deviceCode);
                    bundle.putSerializable("check_cloud_setmeal", mCheckCloudSetmeal);
                    startActivity(bundle, OrderPaymentPageActivity.class);
                } else {
                    showToast(R.string.safe467);
                }
                break;
            case R.id.tv_agree_on:
                // Clicks do nothing until the protocol request has found the agreement entry.
                if(cloudServicesContent != null){
                    Bundle b = new Bundle();
                    b.putString("title", cloudServicesContent.getTitle());
                    b.putString("url", cloudServicesContent.getContent());
                    Intent i = new Intent(mContext, WebViewLoadContentActivity.class);
                    i.putExtras(b);
                    startActivity(i);
                }
                break;

            default:
                break;

        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A title click unchecks every title, checks the clicked one and replaces the grid's
        // contents with that cycle day's packages. mCheckCloudSetmeal is left unchanged, so go_buy
        // still sends the last package selected, even if it is under another title.
        if (adapter instanceof CloudSetmealTitleAdapter) {
            for (CloudSetmealTitleInfo cloudSetmealTitle : cloudSetmealTitles) {
                cloudSetmealTitle.setCheck(false);
            }
            CloudSetmealTitleInfo title = (CloudSetmealTitleInfo) adapter.getItem(position);
            title.setCheck(true);
            List<CloudSetmealInfo.CloudSetmeal> list = cloudSetmealInfoMap.get(title.getCycleDay());
            cloudSetmealInfos.clear();
            cloudSetmealInfos.addAll(list);
            if (mCloudPackageTitleAdapter != null) {
                mCloudPackageTitleAdapter.notifyDataSetChanged();
            }
            if (mCloudPackageItemAdapter != null) {
                mCloudPackageItemAdapter.notifyDataSetChanged();
            }
        }
        // A package click moves the check flag from the previous selection to the clicked package
        // and refreshes the period and price.
        if (adapter instanceof CloudSetmealSetMealAdapter) {
            CloudSetmealInfo.CloudSetmeal cloudSetmeal = (CloudSetmealInfo.CloudSetmeal) adapter.getItem(position);
            if (mCheckCloudSetmeal != null) {
                mCheckCloudSetmeal.setCheck(false);
            }
            cloudSetmeal.setCheck(true);
            mCheckCloudSetmeal = cloudSetmeal;
            if (mCloudPackageItemAdapter != null) {
                mCloudPackageItemAdapter.notifyDataSetChanged();
            }
            setOrderView(cloudSetmeal);
        }

    }

    /**
     * Shows the period the package would cover and its price; both ends start at the same instant,
     * and only the end is advanced.
     */
    private void setOrderView(CloudSetmealInfo.CloudSetmeal cloudSetmeal){
        long currentTime = System.currentTimeMillis();
        long orderStartMillis = currentTime;
        long orderEndMillis = currentTime;

        // A running order extends the new period from its end time
        if(lastOrderInfo != null){
            // The end time is parsed as epoch milliseconds; a non-numeric value throws
            // NumberFormatException.
            final long l = Long.parseLong(lastOrderInfo.getOrderEndTime());
            if(l > currentTime){
                orderStartMillis = l;
                orderEndMillis = l;
            }
        }

        // Unit 3 adds one calendar month and unit 4 adds one calendar year; any other unit leaves
        // start and end equal. Calendar clamps the day, so January 31 plus one month gives the
        // last day of February.
        int packageTimeUnit = cloudSetmeal.getPackageTimeUnit();

        switch (packageTimeUnit){
            case 3:{
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(orderEndMillis);
                calendar.add(Calendar.MONTH, 1);
                orderEndMillis = calendar.getTimeInMillis();

                break;
            }
            case 4:{
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(orderEndMillis);
                calendar.add(Calendar.YEAR, 1);
                orderEndMillis = calendar.getTimeInMillis();
                break;
            }
        }

        String startTime = DateUtils.formatMillisecondToYearMonthDay(orderStartMillis);
        String endTime = DateUtils.formatMillisecondToYearMonthDay(orderEndMillis);
        tvSetmealTime.setText(startTime+"-"+ endTime);
        // The discount price is shown when it is non-empty and not the string "0". Example:
        // discount "0", price "9.9" and unit "$" show "$9.9".
        String price = StringUtil.unEmpty(cloudSetmeal.getDiscountPrice()) && !cloudSetmeal.getDiscountPrice().equals("0")? cloudSetmeal.getDiscountPrice() : cloudSetmeal.getPrice();
        tvTotalPrice.setText(cloudSetmeal.getPriceUnit()+price);
    }
}
