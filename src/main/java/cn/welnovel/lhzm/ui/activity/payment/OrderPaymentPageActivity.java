/*
 * Runs the checkout screen for a cloud-service package bought for one device. init resolves the
 * device, fetches the unpaid order and the list of payment platforms, and picks the camera link
 * used later for syncing. Confirming dispatches on the selected platform's pay mark to Google Play
 * Billing, Alipay, WeChat, Braintree or Stripe. Each flow ends either in server confirmation
 * followed by paymentSuccess, or in jumpResultPage(false). The flows share payOrderInfo, whose
 * order number every server call sends, plus checkCloudSetmeal, mCheckPlatform and the isPaying
 * tap guard.
 */
package cn.welnovel.lhzm.ui.activity.payment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.PayPlatformAdapter;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.AliPaySignInfo;
import cn.welnovel.lhzm.bean.BrainTreeStripeAttr;
import cn.welnovel.lhzm.bean.BrainTreeStripeResult;
import cn.welnovel.lhzm.bean.CloudSetmealInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.PayPlatformList;
import cn.welnovel.lhzm.bean.PayResult;
import cn.welnovel.lhzm.bean.PaymentOrderInfo;
import cn.welnovel.lhzm.bean.QueryOrderInfo;
import cn.welnovel.lhzm.bean.WxPlaceOrderInfo;
import cn.welnovel.lhzm.event.ContinuePaymentEvent;
import cn.welnovel.lhzm.event.PaymentSuccessEvent;
import cn.welnovel.lhzm.event.WeChatPaymentResultsEvent;
import cn.welnovel.lhzm.shangyun.api.SYConnectCamera;
import cn.welnovel.lhzm.tutk.MyCamera;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.OrderInfoUtil;
import cn.welnovel.lhzm.util.ToastUtils;

import com.alipay.sdk.app.PayTask;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.cyvelia.paylib.Braintree.BraintreeActivity;
import com.cyvelia.paylib.manager.PayManager;
import com.cyvelia.paylib.stripe.StripeActivity;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.library.utils.UmengUtils;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Acts as the item click listener of the platform list, so tapping a row changes the selected
 * payment method.
 */
public class OrderPaymentPageActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private static final String TAG = "OrderPaymentPageActivity";
    /**
     * Request code for StripeActivity, matched again in onActivityResult and
     * stripeBraintreeProcess.
     */
    public static final int STRIPE_REQ = 170;
    /**
     * Request code for BraintreeActivity, matched the same way as STRIPE_REQ.
     */
    public static final int BRAINTREE_REQ = 187;

    /**
     * Registered with the WeChat SDK and sent to the server when placing a WeChat order.
     */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /**
     * Sent to the server both when asking for the Alipay signature and when querying the order
     * afterwards.
     */
    private static final String ALIPAY_APP_ID = "YOUR_ALIPAY_APP_ID";
    /**
     * Handed to PayManager.init when a Stripe platform is in the list.
     */
    private static final String STRIPE_PUBLISHABLE_KEY = "YOUR_STRIPE_PUBLISHABLE_KEY";

    /**
     * Backs the adapter as the same list instance, so in-place edits followed by
     * notifyDataSetChanged refresh the rows.
     */
    private ArrayList<PayPlatformList.Platform> mPayPlatformList;
    private PayPlatformAdapter mPayPlatformAdapter;
    private String deviceCode;

    private IWXAPI mWxApi;
    /**
     * Package chosen on the previous screen; its price id, price unit and store product code are
     * read by several flows. When it is null, init does no setup.
     */
    private CloudSetmealInfo.CloudSetmeal checkCloudSetmeal;
    /**
     * Created during activity construction on the main thread, so the posted reset of isPaying
     * runs there too.
     */
    private Handler handler = new Handler();
    private DevicelistInfo.DeviceInfo mDeviceInfo;
    /**
     * Only one of mCamera and mSYConnectCamera is filled, depending on the device series checked
     * in getCurrentCamera.
     */
    private MyCamera mCamera;
    private SYConnectCamera mSYConnectCamera;
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    /**
     * Starts as the order passed in the bundle and is replaced when the server reports an unpaid
     * order.
     */
    private PaymentOrderInfo.OrderInfo payOrderInfo;


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.payment_amount)
    TextView paymentAmount;

    @BindView(R.id.confirm_payment)
    TextView confirmPayment;

    @BindView(R.id.lly_inductor_lamp_bg)
    LinearLayout llyInductorLampBg;

    /**
     * Selected platform; startPayment does nothing while this is null, for example when the
     * platform list failed to load.
     */
    private PayPlatformList.Platform mCheckPlatform;

    @Override
    protected int getViewId() {
        return R.layout.activity_order_payment_page;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Keys written by the screen that opens this page; a missing key leaves the field null.
        deviceCode = bundle.getString("device_code");
        checkCloudSetmeal = (CloudSetmealInfo.CloudSetmeal) bundle.getSerializable("check_cloud_setmeal");
        payOrderInfo = (PaymentOrderInfo.OrderInfo) bundle.getSerializable("CLOUD_SERVICES_ORDER");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.safe251);

        // Must run before the check below, because the check relies on mDeviceInfo being filled.
        getDeviceInfo();


        // Without a package or a device the page stays bare: no order, no platform list, and the
        // confirm button does nothing.
        if (checkCloudSetmeal != null && mDeviceInfo != null) {
            requestOrderInfo(checkCloudSetmeal);
            // The adapter list has to exist before getPayPlatformList's callback adds items to it.
            initRecyclerView();
            getPayPlatformList();
            getCurrentCamera();
        }

    }

    /**
     * Looks up the device by its code first and falls back to the device cached in the
     * application, so mDeviceInfo can still be null if both are empty.
     */
    public void getDeviceInfo() {
        if (!StringUtil.isEmpty(deviceCode)) {
            mDeviceInfo = HomeUtil.getDeviceByDeviceCode(deviceCode);
        }
        //查询为null，则从应用缓存中直接获取
        if (mDeviceInfo == null) {
            mDeviceInfo = MyApplication.getApp().getDeviceInfo();
        }
    }

    /**
     * Asks the server for the unpaid order of this device and package price. Only a non-null
     * unpaid order replaces payOrderInfo and shows the price; otherwise the bundle's order, if
     * any, stays in use.
     */
    private void requestOrderInfo(CloudSetmealInfo.CloudSetmeal checkCloudSetmeal) {
        showLoading();
        requestApi.getPaymentOrderInfo(Http.getUserCode(), deviceCode, checkCloudSetmeal.getPackagePriceId()).enqueue(new CallBack<PaymentOrderInfo>() {
            @Override
            public void success(PaymentOrderInfo paymentOrderInfo) {
                dismissLoading();
                if (paymentOrderInfo.getNotPayOrder() != null) {
                    payOrderInfo = paymentOrderInfo.getNotPayOrder();
                    setOrderView(payOrderInfo);
                }
            }

            @Override
            public void fail(int errCode) {
                dismissLoading();
                ToastUtils.showToast(mContext, errCode);
            }
        });



    }

    /**
     * Builds a vertical list whose adapter wraps mPayPlatformList and reports clicks back to
     * onItemClick.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mPayPlatformList = new ArrayList<>();
        mPayPlatformAdapter = new PayPlatformAdapter(mPayPlatformList);
        recyclerView.setAdapter(mPayPlatformAdapter);
        mPayPlatformAdapter.setOnItemClickListener(this);
    }

    /**
     * Keeps exactly one row checked by comparing each item with the tapped one through equals. For
     * rows [A, B, C], tapping B checks B, unchecks A and C, and makes B the current platform.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PayPlatformList.Platform platform = (PayPlatformList.Platform) adapter.getItem(position);
        if (platform == null) return;
        for (PayPlatformList.Platform item : mPayPlatformList) {
            if (platform.equals(item)) {
                item.setChecked(true);
                mCheckPlatform = platform;
            } else {
                item.setChecked(false);
            }
        }

        if (mPayPlatformAdapter != null) {
            mPayPlatformAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads the platforms enabled for the app. A failure is silent and leaves the list empty, so
     * nothing can be paid.
     */
    private void getPayPlatformList() {
        requestApi.getPayPlatformList("5.3.1").enqueue(new CallBack<PayPlatformList>() {
            @Override
            public void success(PayPlatformList payPlatformList) {
                ArrayList<PayPlatformList.Platform> platformList = payPlatformList.getPayPlatformList();
                // An empty list returns early; initPayPlatform depends on this, because it reads
                // index 0.
                if (platformList.isEmpty()) return;
                mPayPlatformList.addAll(platformList);
                initPayPlatform();

                if (mPayPlatformAdapter != null) {
                    mPayPlatformAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void fail(int errCode) {

            }
        });
    }

    /**
     * Scans every platform, remembering the last one flagged isDefault == 1, or index 0 if none is
     * flagged. The same pass prepares the WeChat API and the Stripe manager when their pay marks
     * appear, so wxPayment finds mWxApi only if a WeChat platform was listed.
     */
    private void initPayPlatform() {
        int position = 0;
        for (int i = 0; i < mPayPlatformList.size(); i++) {
            PayPlatformList.Platform platform = mPayPlatformList.get(i);
            if (platform == null) continue;

            if (platform.getIsDefault() == 1) {
                position = i;
            }
            if ("4".equals(platform.getPayMark())) { //微信
                mWxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID);
                mWxApi.registerApp(WX_APP_ID);
            } else if ("6".equals(platform.getPayMark())) { //Stripe
                PayManager.init(this, false, STRIPE_PUBLISHABLE_KEY);
            }
        }

        // Marks the chosen platform as selected before the list is reordered, so the selection
        // follows the object rather than its index.
        PayPlatformList.Platform platform = mPayPlatformList.get(position);
        platform.setChecked(true);
        mCheckPlatform = platform;
        // Collections.rotate moves the element at index i to (i + position) mod size. For [A, B,
        // C, D] with position 1 the list becomes [D, A, B, C]; position 0 leaves the order
        // unchanged.
        Collections.rotate(mPayPlatformList, position);

    }


    /**
     * Devices of the series tested by is19Camera use the application's SY connection. All others
     * use the TUTK camera, whose listeners are attached only while its session is connected.
     */
    private void getCurrentCamera() {
        if(HomeUtil.is19Camera(mDeviceInfo.getSeriesCategory())) {
            mSYConnectCamera = MyApplication.getApp().getSYConnectCamera();
        }else {
            mCamera = MyApplication.getApp().getCamera();
            //注册回调
            if (mCamera != null && mCamera.isSessionConnected()) {
                mCamera.registerIOTCListener(mCamera.mIOTCListener);
                mCamera.setOnReceiveDataListener(mListener);
                if(mCamera.mDataListener != null) {
                    // Invokes the camera's data listener directly with type 2 and no payload;
                    // mListener treats type 2 as a connection notice.
                    mCamera.mDataListener.onReceiveDataByte(mCamera, 2, null);
                }
            }
        }
    }

    /**
     * Concatenates the package's price unit with the order's discount price, so a unit of "$" and
     * a price of 9.9 display as "$9.9".
     */
    private void setOrderView(PaymentOrderInfo.OrderInfo orderInfo) {
        paymentAmount.setText(checkCloudSetmeal.getPriceUnit() + orderInfo.getDiscountPrice());
    }

    /**
     * Single handler bound to the confirm button.
     */
    @OnClick({R.id.confirm_payment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm_payment:
                // Ignores repeated taps for three seconds after the last accepted one;
                // startPayment clears the flag early when no order is available.
                if (isPaying) return;
                isPaying = true;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isPaying = false;
                    }
                }, 3000); //3秒钟
                //根据选择的支付平台 去进行下单
                startPayment();
                break;
        }

    }

    /**
     * Maps the platform's pay mark to a method index, then dispatches on that index. For example,
     * "3" gives 1, which leads to zfbPayment. Any unlisted mark leaves the index at -1, so no flow
     * starts.
     */
    private void startPayment() {
        if (mCheckPlatform == null) return;
        // Without an order number none of the flows can call the server, so the tap guard is
        // released and a toast is shown.
        if (payOrderInfo == null) {
            isPaying = false;
            showToast(R.string.safe427);
            return;
        }
        int method = -1;
        String payMark = mCheckPlatform.getPayMark();
        switch (payMark) {
            case "2": //google支付
                method = 0;
                break;
            case "3": //支付宝支付
                method = 1;
                break;
            case "4": //微信支付
                method = 2;
                break;
            case "5": //braintree
                method = 3;
                break;
            case "6": //stripe
                method = 4;
                break;
        }
        switch (method) {
            case 0:
                googlePaymentInit();
                break;
            case 1:
                zfbPayment();
                break;
            case 2:
                wxPayment();
                break;
            case 3:
                braintreePayment();
                break;
            case 4:
                stripePayment();
                break;
        }
    }

    /**
     * Asks the server for attribute type 1 of this order and passes its value as the client token
     * to BraintreeActivity. The outcome comes back through onActivityResult with BRAINTREE_REQ.
     */
    private void braintreePayment() {
        showLoading();
        requestApi.getBrainTreeStripeAttr(Http.getUserCode(), payOrderInfo.getOrderNo(), 1).enqueue(new CallBack<BrainTreeStripeAttr>() {
            @Override
            public void success(BrainTreeStripeAttr brainTreeStripeAttr) {
                String clientToken = brainTreeStripeAttr.getAttrValue();
                Intent intent = new Intent(mContext, BraintreeActivity.class);
                intent.putExtra("clientToken", clientToken);
                intent.putExtra("order_des", payOrderInfo.getPackageName());
                startActivityForResult(intent, BRAINTREE_REQ);
                // Suppresses the transition animation when BraintreeActivity opens.
                overridePendingTransition(0, 0);
            }

            @Override
            public void fail(int errCode) {
                dismissLoading();
                ToastUtils.showToast(mContext, errCode);
            }
        });

    }

    /**
     * Same exchange as braintreePayment, but with attribute type 2 passed as the client secret,
     * and the result arriving under STRIPE_REQ.
     */
    private void stripePayment() {
        showLoading();
        requestApi.getBrainTreeStripeAttr(Http.getUserCode(), payOrderInfo.getOrderNo(), 2).enqueue(new CallBack<BrainTreeStripeAttr>() {
            @Override
            public void success(BrainTreeStripeAttr brainTreeStripeAttr) {
                String clientSecret = brainTreeStripeAttr.getAttrValue();
                Intent intent = new Intent(mContext, StripeActivity.class);
                intent.putExtra("clientSecret", clientSecret);
                intent.putExtra("order_des", payOrderInfo.getPackageName());
                startActivityForResult(intent, STRIPE_REQ);
            }

            @Override
            public void fail(int errCode) {
                dismissLoading();
                ToastUtils.showToast(mContext, errCode);
            }
        });
    }

    /**
     * Alipay starts by fetching a server-made signature; there is no separate local step.
     */
    private void zfbPayment() {
        getParanSign();
    }

    /**
     * Receives the signed Alipay fields from the server and rebuilds the order string locally. An
     * empty sign, or a failed request, ends the flow silently apart from the log.
     */
    private void getParanSign() {
        LogUtil.e("----getParanSign---- come here");

        requestApi.getSign4PublicKey(Http.getUserCode(), payOrderInfo.getOrderNo(), ALIPAY_APP_ID).enqueue(new CallBack<AliPaySignInfo>() {
            @Override
            public void success(AliPaySignInfo aliPaySignInfo) {
                LogUtil.e("----getParanSign---- success " + aliPaySignInfo.toString());
                String sign = aliPaySignInfo.getSign();
                if (!StringUtil.isEmpty(sign)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("app_id", aliPaySignInfo.getApp_id());
                    params.put("biz_content", aliPaySignInfo.getBiz_content());
                    params.put("charset", aliPaySignInfo.getCharset());
                    params.put("method", aliPaySignInfo.getMethod());
                    params.put("notify_url", aliPaySignInfo.getNotify_url());
                    params.put("sign_type", aliPaySignInfo.getSign_type());
                    params.put("timestamp", aliPaySignInfo.getTimestamp());
                    params.put("version", aliPaySignInfo.getVersion());
                    // OrderInfoUtil joins the map into a parameter string, then the encoded
                    // signature is appended to form the final order string given to the Alipay
                    // SDK.
                    String orderInfo = OrderInfoUtil.buildOrderParam(params);
                    String encodedSign = OrderInfoUtil.encodedSign(sign);
                    String orderInfo2 = orderInfo + encodedSign;

                    LogUtil.e("----orderInfo2----" + orderInfo2);

                    startPaymentZfb(orderInfo2);
                }
            }

            @Override
            public void fail(int errCode) {
                LogUtil.e("----getParanSign---- fail " + errCode);
            }
        });

    }

    /**
     * PayTask.payV2 blocks until the Alipay UI finishes, so it runs on the io scheduler and the
     * result is handled back on the main thread.
     */
    private void startPaymentZfb(final String orderInfo) {
        LogUtil.e("orderInfo is " + orderInfo);
        Observable.just(orderInfo)
                .observeOn(Schedulers.io())
                .map(new Func1<String, PayResult>() {
                    @Override
                    public PayResult call(String orderInfo) {
                        PayTask aliPay = new PayTask(OrderPaymentPageActivity.this);
                        // Passing true asks the Alipay SDK to show its own loading indicator.
                        Map<String, String> result = aliPay.payV2(orderInfo, true);
                        LogUtil.e(TAG + result.toString());
                        PayResult payResult = new PayResult(result);
                        return payResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PayResult>() {
                    @Override
                    public void call(PayResult payResult) {
                        LogUtil.e(TAG + "----payResult：" + payResult);
                        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                        // Status 9000 triggers a server query, 6001 leaves the user on this page,
                        // and any other status opens the failure page.
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            QueryOrder();
                        } else if (TextUtils.equals(resultStatus, "6001")) { // 取消付款
                            // 该笔订单真实的支付结果，需要依赖服务端的异步通知
                        } else {
                            // 其他值就可以判断为支付失败，
                            jumpResultPage(false);
                        }
                    }
                });
    }

    /**
     * Tap guard shared by onViewClicked and startPayment.
     */
    private boolean isPaying = false;

    /**
     * Asks the server about the Alipay order. Any successful response counts as paid, whatever its
     * contents, and leads to paymentSuccess.
     */
    private void QueryOrder() {
        LogUtil.e("QueryOrder is come here");
        requestApi.query4PublicKey(Http.getUserCode(), payOrderInfo.getOrderNo(), ALIPAY_APP_ID).enqueue(new CallBack<QueryOrderInfo>() {
            @Override
            public void success(QueryOrderInfo queryOrderInfo) {
                LogUtil.e("QueryOrder call success method");
                showToast(R.string.safe258);
                paymentSuccess();
            }

            @Override
            public void fail(int errCode) {
                LogUtil.e("QueryOrder call fail method then code is " + errCode);
                ToastUtils.showToast(mContext, errCode);
            }
        });

    }


    /**
     * Requires mWxApi, which initPayPlatform creates only when a WeChat platform was listed. The
     * installed-app check runs before any order is placed with the server.
     */
    private void wxPayment() {
        if (mWxApi == null) return;
        if (!mWxApi.isWXAppInstalled()) {
            showToast(R.string.safe409);
            return;
        }
        requestApi.unifiedorder(Http.getUserCode(), payOrderInfo.getOrderNo(), WX_APP_ID).enqueue(new CallBack<WxPlaceOrderInfo>() {

            @Override
            public void success(WxPlaceOrderInfo wxPlaceOrderInfo) {
                if (wxPlaceOrderInfo != null) {
                    startPaymentWx(wxPlaceOrderInfo);
                }
            }

            @Override
            public void fail(int errCode) {
                showToast(R.string.safe427);
                // A failed server order closes this page through AppManager, not just the current
                // flow.
                AppManager.getAppManager().finishActivity(OrderPaymentPageActivity.class);
            }

        });
    }

    /**
     * Copies the server's prepay fields into a PayReq and hands it to the WeChat app. The final
     * outcome arrives later as a WeChatPaymentResultsEvent.
     */
    private void startPaymentWx(WxPlaceOrderInfo orderInfo) {
        try {
            PayReq payReq = new PayReq();
            payReq.appId = orderInfo.getAppid();
            payReq.partnerId = orderInfo.getPartnerid();
            payReq.prepayId = orderInfo.getPrepayid();
            payReq.nonceStr = orderInfo.getNoncestr();
            payReq.timeStamp = orderInfo.getTimestamp();
            payReq.packageValue = orderInfo.packageValue;
            payReq.sign = orderInfo.getSign();
            boolean result = mWxApi.sendReq(payReq);
            LogUtil.e("-----wx sendReq-----" + result);
        } catch (Exception e) {
            showToast(R.string.safe427);

        }
    }

    /**
     * Success goes to paymentSuccess and -1 to the failure page. Any other code, such as a user
     * cancel, keeps the user on this page without feedback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void weChatPaymentResultsEvent(WeChatPaymentResultsEvent event) {
        if (event.resp == null) return;
        LogUtil.e(TAG + "WeChatPaymentResultsEvent—" + event.resp.errCode);
        if (event.resp.errCode == 0) {// 微信支付：0-成功，-1错误，-2用户取消
            //处理成功回传客户端
            paymentSuccess();
        } else if (event.resp.errCode == -1) {
            //处理失败回传客户端
            showToast(R.string.safe427);
            jumpResultPage(false);
        } else {
            int code = event.resp.errCode;
        }
    }

    /**
     * Created lazily on the first Google payment, reused afterwards, and disconnected in
     * onDestroy.
     */
    private BillingClient mBillingClient;

    /**
     * 初始化操作
     */
    private void googlePaymentInit() {
        // Shows loading with a 10 * 1000 argument, because the billing connection and the product
        // query are both asynchronous.
        showLoading(10 * 1000);
        if (mBillingClient == null) {
            mBillingClient = BillingClient.newBuilder(mContext).setListener(mPurchasesUpdatedListener).enablePendingPurchases().build();
        }

        // A client that is not ready connects first and starts payGoods only when setup returns
        // OK. Other setup results and disconnects take no action.
        if (!mBillingClient.isReady()) {
            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult == null) return;
                    LogUtil.e(TAG + " startConnection， ResponseCode：" + billingResult.getResponseCode());
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        payGoods();
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {

                }
            });
        } else {
            payGoods();
        }
    }

    /**
     * Queries Play for the in-app product whose id is the package's pay product code. A billing
     * flow launches for each returned product with exactly that id. The purchase outcome arrives
     * in mPurchasesUpdatedListener, not here.
     */
    private void payGoods() {
        if (mBillingClient.isReady()) {
            String productId = checkCloudSetmeal.getPayProductCode();
            LogUtil.e(TAG + " ,ProductId:" + productId);

            List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build());

            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(productList)
                            .build();


            //Query Product Details
            mBillingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
                @Override
                public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                    LogUtil.e(TAG + "queryProductDetailsAsync ,ResponseCode：" + billingResult.getResponseCode() + " ,skuDetailsList:" + list.size());
                    // An unsuccessful query or a missing product launches nothing.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                        for (ProductDetails productDetails : list) {
                            LogUtil.e(TAG + " ,Response ProductId:" + productDetails.getProductId());
                            if (productDetails.getProductId().equals(productId)) {
                                List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
                                productDetailsParamsList.add(
                                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                                // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                                .setProductDetails(productDetails)
                                                .build()
                                );
                                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                        .setProductDetailsParamsList(productDetailsParamsList)
                                        .build();
                                // Launch the billing flow
                                BillingResult billingResult1 = mBillingClient.launchBillingFlow(mContext, billingFlowParams);
                                LogUtil.e("---launchBillingFlow---code:" + billingResult1.getResponseCode() + "---message:" + billingResult1.getDebugMessage());
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * 购买成功的回调
     */
    private PurchasesUpdatedListener mPurchasesUpdatedListener = new PurchasesUpdatedListener() {
        // Handles the billing flow's outcome. Purchases with OK are consumed and reported to the
        // server. ITEM_ALREADY_OWNED, reached only when no purchases came back, clears old
        // purchases and retries. Every other code opens the failure page.
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
            //if item newly purchased
            LogUtil.e(TAG + " onPurchasesUpdated debugMessage:" + billingResult.getDebugMessage());
            if (list != null && list.size() > 0) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    for (Purchase purchase : list) {
                        //有的订阅id和消耗品id一样,所以先挑选出消耗品的id进行消耗
                        if (purchase.getSkus().contains("" + checkCloudSetmeal.getPayProductCode()))
                            consume(purchase.getPurchaseToken(), false);


                        String originalJson = purchase.getOriginalJson(); //请妥善保存此购买数据格式化为字符串，以备日后可能需要为某个购买项目授予权限时使用。
                        String signature = purchase.getSignature();
                        LogUtil.e(TAG + "  buy success, originalJson:" + originalJson + " ,signature:" + signature);
                        // Reports to the server only when the purchase JSON, its signature and the
                        // order number are all non-empty. The report body is a JSON object with
                        // "data" holding the purchase JSON and "signData" holding the signature.
                        if (!StringUtil.isEmpty(originalJson) && !StringUtil.isEmpty(signature) && !StringUtil.isEmpty(payOrderInfo.getOrderNo())) {
                            JsonObject payResult = new JsonObject();
                            payResult.addProperty("data", originalJson);
                            payResult.addProperty("signData", signature);
                            String json = payResult.toString();
                            googlePaySuccess(payOrderInfo.getOrderNo(), payResult.toString());

                        }
                    }
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                //已拥有未消耗的商品，先查询并消耗
                queryUnConsume();
            } else {
                //处理购买失败扣款失败的回调结果
                LogUtil.e("===购买失败");
                // The failure page opens for every remaining code, including 1 (cancel), before
                // the code is logged.
                jumpResultPage(false);
                switch (billingResult.getResponseCode()) {
                    case -2:
                        LogUtil.e("----FEATURE_NOT_SUPPORTED---");
                        break;
                    case -1:
                        LogUtil.e("----服务未连接---");
                        break;
                    case 1:
                        LogUtil.e("----取消---");
                        break;
                    case 2:
                        LogUtil.e("----服务不可用---");
                        break;
                    case 3:
                        LogUtil.e("----购买不可用---");
                        break;
                    case 4:
                        LogUtil.e("----商品不存在---");
                        break;
                    case 5:
                        LogUtil.e("----提供给 API 的无效参数---");
                        break;
                    case 6:
                        LogUtil.e("----错误---");
                        break;
                    case 7:
                        LogUtil.e("----未消耗掉---");
                        break;
                    case 8:
                        LogUtil.e("----不可购买---");
                        break;
                }
            }
        }
    };

    /**
     * Lists the account's in-app purchases and consumes each acknowledged one with continuePay
     * set. Each such consume starts payGoods again, so two acknowledged purchases lead to two
     * payGoods calls.
     */
    private void queryUnConsume() {
        //查询未被消耗的购买项目

        PurchasesResponseListener purchasesResponseListener = new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                for (Purchase purchase : list) {
                    LogUtil.e("--------queryHistory---------" + purchase.isAcknowledged());
                    if (purchase.isAcknowledged()) {
                        consume(purchase.getPurchaseToken(), true);
                    }
                }
            }
        };

        QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();

        mBillingClient.queryPurchasesAsync(params, purchasesResponseListener);
    }

    /**
     * Sends the order number and the wrapped purchase data to the server. paymentSuccess runs only
     * if the activity is not finishing when the reply arrives.
     */
    private void googlePaySuccess(String orderNo, String payResult) {
        LogUtil.e(TAG + "  googlePaySuccess orderNo:" + orderNo + " ,payResult:" + payResult);
        showLoading();
        requestApi.paySuccess(Http.getUserCode(), orderNo, payResult).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo emptyInfo) {
                if (isFinishing()) return;
                dismissLoading();
                paymentSuccess();
            }

            @Override
            public void fail(int errCode) {
                dismissLoading();
                ToastUtils.showToast(mContext, errCode);
            }
        });
    }

    /**
     * 消耗购买
     *
     * @param purchaseToken
     */
    private void consume(final String purchaseToken, final boolean continuePay) {
        // Consumes the purchase token, ignoring the consume result. With continuePay, payGoods is
        // called right after consumeAsync is issued, without waiting for the consume to finish. A
        // client that is not ready reconnects first and does the same only after setup returns OK.
        LogUtil.e("----------------消耗-------------------");
        if (mBillingClient.isReady()) {
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                }
            };
            mBillingClient.consumeAsync(consumeParams, listener); //处理消耗品,购买成功后要做消耗的处理
            if (continuePay)
                payGoods();
        } else {
            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult1) {
                    if (billingResult1 != null && billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
                        ConsumeResponseListener listener = new ConsumeResponseListener() {
                            @Override
                            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                            }
                        };
                        mBillingClient.consumeAsync(consumeParams, listener);
                        if (continuePay)
                            payGoods();
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {

                }
            });

        }
    }

    /**
     * Common success path for every platform. It records the analytics event, opens the success
     * page, marks the device as bought, and posts PaymentSuccessEvent with the device code. Then
     * it asks the device to sync its cloud-service state.
     */
    private void paymentSuccess() {
        UmengUtils.userBuySuccessEvent(checkCloudSetmeal.getPackagePriceId());
        jumpResultPage(true);
        mDeviceInfo.setUserBuyOrder(1);
        EventBus.getDefault().post(new PaymentSuccessEvent(deviceCode));

        //设备已购买
        if(mDeviceInfo != null) {

            // SY-series devices get the sync command only while online. TUTK cameras get it
            // whenever mCamera exists, and a success reply comes back to mListener as data type
            // 8245.
            if(HomeUtil.is19Camera(mDeviceInfo.getSeriesCategory())) {
                if(mSYConnectCamera != null && mSYConnectCamera.isOnLine()) {
                    LogUtil.d("OrderDetailsActivity---同步设备购买云服务----");
                    mSYConnectCamera.setSyncCloudVideoCmd();
                }else {
                    LogUtil.d("OrderDetailsActivity---设备不在线----");
                }
            }else{
                if (mCamera != null) {
                    LogUtil.d("OrderDetailsActivity---同步设备购买云服务----");
                    mCamera.commandUPLOADING();
                }
            }
        }

    }

    /**
     * Opens PaymentResultActivity with the success flag under "bundle_key_add_devie_result"; this
     * page stays open underneath.
     */
    private void jumpResultPage(boolean account) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("bundle_key_add_devie_result", account);
        startActivity(bundle, PaymentResultActivity.class);
    }

    /**
     * Asks the server to cancel the current order; both outcomes are ignored.
     */
    private void cancelOrder() {
        requestApi.cancelUserOrder(Http.getUserCode(), payOrderInfo.getOrderNo()).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo emptyInfo) {

            }

            @Override
            public void fail(int errCode) {

            }
        });
    }

    /**
     * Result code 200 sends the returned info to the server, using pay method 2 for Stripe or 1
     * for Braintree, the same numbers used when fetching the attribute. Code 500 opens the failure
     * page, and any other code does nothing.
     */
    private void stripeBraintreeProcess(int requestCode, int resultCode, Intent data) {
        if (STRIPE_REQ == requestCode) {
            if (resultCode == 200) {
                //要去服务器端进行对支付结果的确认
                serverConfirm(data, 2);
            } else if (resultCode == 500) {
                // error
                jumpResultPage(false);
            }
        } else if (BRAINTREE_REQ == requestCode) {
            if (resultCode == 200) {
                //要去服务器端进行对支付结果的确认
                serverConfirm(data, 1);
            } else if (resultCode == 500) {
                // error
                jumpResultPage(false);
            } else {
                //cancel
            }
        }

    }

    /**
     * Forwards the "info" extra from the payment activity to the server. Its payResult flag
     * decides between paymentSuccess and the failure page. A request failure only hides the
     * loading indicator.
     */
    private void serverConfirm(Intent intent, int payMethod) {
        showLoading();
        String info = intent.getStringExtra("info");
        requestApi.checkBrainTreeStripe(Http.getUserCode(), payOrderInfo.getOrderNo(), payMethod, info).enqueue(new CallBack<BrainTreeStripeResult>() {
            @Override
            public void success(BrainTreeStripeResult brainTreeStripeResult) {
                boolean payResult = brainTreeStripeResult.isPayResult();
                if (payResult) {
                    paymentSuccess();
                } else {
                    jumpResultPage(false);
                }
                dismissLoading();
            }

            @Override
            public void fail(int errCode) {
                dismissLoading();
            }
        });
    }

    /**
     * Only the two payment request codes are forwarded; all other results are left to the base
     * class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (STRIPE_REQ == requestCode || BRAINTREE_REQ == requestCode) {
            stripeBraintreeProcess(requestCode, resultCode, data);
        }
    }

    /**
     * Closes the billing connection only when one is open and ready.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBillingClient != null && mBillingClient.isReady()) {
            mBillingClient.endConnection();
        }
    }

    /**
     * Receives ContinuePaymentEvent on the main thread and takes no action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void continuePaymentEvent(ContinuePaymentEvent continuePaymentEvent) {
    }


    /**
     * Logs messages from the TUTK camera. Type 2 comes from the direct call in getCurrentCamera,
     * and type 8245 follows the upload command sent in paymentSuccess. For 8245 the payload length
     * is read.
     */
    private MyCamera.OnReceiveDataListener mListener = new MyCamera.OnReceiveDataListener() {
        @Override
        public void onReceiveDataByte(MyCamera mCamera, int dataType, byte[] data) {
            if (dataType == 2) {//连接成功
                Logger.e("--连接上设备--");
            } else if (dataType == 8245) {//同步购买云服务相关信息成功
                Logger.e("--购买云服务同步设备端成功--" + data.length);
                LogUtil.e(TAG +"--购买云服务同步设备端成功--" + data.length);
            }
        }
    };
}
