/*
 * Looks for cameras on the local network by UDP broadcast and collects the ids that arrive as
 * SYCameraDeviceInfoEvent. It then asks the server for their details and lists them for the user
 * to pick and pass to CameraBindActivity. The search ends after a fixed wait of 20 s, or 35 s when
 * opened from QR scanning. In QR mode each new id also restarts a 5 s timer that ends the search
 * early. Either path stops the broadcast and calls getDeviceInfo, which dismisses the loading
 * view. Selection is kept both as item check flags and in mSelectedDeviceList, and
 * setItemCheckState keeps the two in step.
 */
package cn.welnovel.lhzm.ui.activity.shangyun;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.CameraConnectAdapter;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelightInfo;
import cn.welnovel.lhzm.bean.ProSeriesInfo;
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.event.SYCameraDeviceInfoEvent;
import cn.welnovel.lhzm.shangyun.api.UdpBroadCastClient;
import cn.welnovel.lhzm.ui.activity.camera.CameraPowerActivity;
import cn.welnovel.lhzm.ui.activity.home.AreaSearchDeviceActivity;
import cn.welnovel.lhzm.util.DialogUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.orhanobut.logger.Logger;
import com.p2p.pppp_api.SignalCode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 扫描局域网摄像头
 */
public class CameraBroadCastActivity extends BaseActivity {

    private static final String TAG = "CameraBroadCastActivity";
    @BindView(R.id.toolbar_title)
    TextView tvTitle;
    @BindView(R.id.toolbar_right)
    TextView tvRight;
    @BindView(R.id.device_recyclerView)
    RecyclerView deviceRecyclerView;
    @BindView(R.id.to_connect)
    TextView toConnect;
    private Handler handler = new Handler();
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private List<DevicelightInfo.ResultBean> mDeviceResultBean;
    private CameraConnectAdapter mCameraConnectAdapter;
    /**
     * The subset of mDeviceResultBean that is ticked, in tick order. This list is what the connect
     * button passes on.
     */
    private ArrayList<DevicelightInfo.ResultBean> mSelectedDeviceList = new ArrayList<>();
    private int mSelectPos = -1;
    /**
     * Ids found so far, each followed by a comma; two events for A and B give "A,B,". Repeated ids
     * are appended again.
     */
    private volatile StringBuilder device_did;
    /**
     * The overall search timeout. The QR early stop cancels it so the server query runs only once.
     */
    private Subscription timeSubscription;
    private Subscription broadCastSubscription;
    private boolean isQrcodeAddDevice;//是否扫码添加

    @Override
    protected void onGetBundle(Bundle bundle) {
        isQrcodeAddDevice = bundle.getBoolean("qrcode_add_device", false);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        tvTitle.setText(R.string.common_mix_061);
        tvRight.setText(R.string.safe231);
        mDeviceResultBean = new ArrayList<>();
        device_did = new StringBuilder();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        deviceRecyclerView.setLayoutManager(linearLayoutManager);
        mCameraConnectAdapter = new CameraConnectAdapter(mDeviceResultBean);
        deviceRecyclerView.setAdapter(mCameraConnectAdapter);
        mCameraConnectAdapter.setOnItemClickListener(deviceClick);
        // Loading is dismissed in the server callbacks, when no did was found, or on a timer error.
        showLoading();
        //广播搜索
        scanBroadCastStart();
        //超时后停止搜索并且根据搜索到的did去查询设备信息
        broadCastDelay();
    }

    /**
     * 广播搜索摄像头
     */
    private void scanBroadCastStart() {
        Logger.d("scanBroadCastStart---------> ");
        // Receiving is turned on and subscribed before the request is sent, so replies that come
        // back quickly have a listener.
        UdpBroadCastClient.getInstance().setReceive(true);
        broadCastSubscription = UdpBroadCastClient.getInstance().receive();
        //广播发送
        UdpBroadCastClient.getInstance().sendBroadcastSearchDevice(SignalCode.packageRequestHeader(0, 0xF051), this);
    }

    private void stopBroadCast() {
        UdpBroadCastClient.getInstance().setReceive(false);
        unSubscribe(broadCastSubscription);
    }

    private void broadCastDelay() {
        // Emits once on the main thread, after 35 s in QR mode or 20 s otherwise.
        timeSubscription = Observable.timer(isQrcodeAddDevice ? 35 : 20, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (isFinishing()) return;
                //超时后停止搜索并且根据搜索到的did去查询设备信息
                handler.removeCallbacksAndMessages(null);
                stopBroadCast();
                getDeviceInfo();
            }
        }, new Action1<Throwable>() {

            @Override
            public void call(Throwable throwable) {
                Logger.e(TAG + "--throwable = " + throwable.toString());
                if (isFinishing()) return;
                dismissLoading();
            }
        });
    }

    private void notifyData(List<DevicelightInfo.ResultBean> result) {
        // An empty or null server list is treated as nothing found and shows the failure dialog.
        if (!ListUtil.isEmpty(result)) {
            //过滤摄像头类型
            ProSeriesInfo.ProSeries proSeries = MyApplication.getApp().getProSeries();
            // When no product series is set, only one camera generation is kept. If isAddCamera19
            // is true, only items passing is19Camera stay; otherwise only is17Camera items stay.
            // When a series is set, every result is kept.
            if (proSeries == null) {
                mDeviceResultBean.clear();
                boolean isAddCamera19 = MyApplication.getApp().isAddCamera19();
                for (DevicelightInfo.ResultBean item : result) {
                    item.getDeviceInfo().getProductType();
                    final int seriesCategory = item.getDeviceInfo().getSeriesCategory();
                    boolean is19Camera = HomeUtil.is19Camera(seriesCategory);
                    boolean is17Camera = HomeUtil.is17Camera(seriesCategory);
                    if (isAddCamera19) {//18/19设备
                        if (is19Camera) {
                            mDeviceResultBean.add(item);
                        }
                    } else if (is17Camera) {//17设备
                        mDeviceResultBean.add(item);
                    }
                }
            } else {
                mDeviceResultBean.clear();
                mDeviceResultBean.addAll(result);
            }
            mCameraConnectAdapter.notifyDataSetChanged();
        } else {
            showFailedDialog();
        }
    }

    private void getDeviceInfo() {
        String did_list = device_did.toString();
        Logger.d(TAG + "---did_list = " + did_list);
        // Empty means no event delivered an id before the search ended.
        if (TextUtils.isEmpty(did_list)) {
            dismissLoading();
            showFailedDialog();
            return;
        }
        ProSeriesInfo.ProSeries proSeries = MyApplication.getApp().getProSeries();
        // The series code is sent only when a series is set, followed by 1, the comma-separated
        // ids and the user's code.
        mDeviceApi.returnDeviceInfo(proSeries == null ? null : proSeries.getSeriesCode(), 1, did_list, Http.getUserCode()).enqueue(new CallBack<DevicelightInfo>() {
            @Override
            public void success(DevicelightInfo result) {
                Logger.d(TAG + "---DevicelightInfo = " + result);
                if (isFinishing()) return;
                dismissLoading();
                if (result == null) {
                    showFailedDialog();
                } else {
                    notifyData(result.getResult());
                }
            }

            @Override
            public void fail(int responseCode) {
                Logger.d(TAG + "---code = " + responseCode);
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                showFailedDialog();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSYCameraDeviceInfoEvent(SYCameraDeviceInfoEvent event) {
        if (isFinishing()) return;
        if (event != null) {
            device_did.append(event.getDevice_did()).append(",");
            //扫描二维码进来的,广播搜索 5秒后停止搜索并且根据搜索到的did去查询设备信息
            if (isQrcodeAddDevice) {
                // Each new id resets the 5 s wait. With ids arriving at 1 s and 3 s, the query
                // runs at 8 s, unless the overall timer fires first.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(() -> {
                    unSubscribe(timeSubscription);
                    stopBroadCast();
                    getDeviceInfo();
                }, 5000);
            }
        }
    }

    /**
     * A tap toggles the item only if it is not marked as added by someone else and it has user
     * info. That info must have no user name, or name this user as main user with status 1, which
     * is the same rule as isSelectable.
     */
    private BaseQuickAdapter.OnItemClickListener deviceClick = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            //点击每一项
            DevicelightInfo.ResultBean deviceInfo = mDeviceResultBean.get(position);
            DevicelightInfo.ResultBean.DeviceUserInfoBean deviceUserInfo = deviceInfo.getDeviceUserInfo();
            //其他人添加过了,不允许处理
            if (deviceInfo.isDeviceOtherAdd()) {
                return;
            }
            if (deviceUserInfo != null && (TextUtils.isEmpty(deviceUserInfo.getUserName()) ||
                    (!StringUtil.isEmpty(deviceUserInfo.getUserName()) && deviceUserInfo.getMainUserCode().equals(Http.getUserCode()) && deviceUserInfo.getStatus() == 1))) {
                // The current check state is passed; setItemCheckState flips it and updates the
                // selected list to match.
                setItemCheckState(false, deviceInfo.isCheck(), deviceInfo);
            }
        }
    };

    @Override
    public void onBackPressed() {
        quitConfigure();
    }

    private boolean isFullSelectionState = false;

    @OnClick({R.id.toolbar_back, R.id.toolbar_right, R.id.to_connect})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.toolbar_right:
                // Each tap on the right toolbar button switches between selecting every selectable
                // item and clearing the selection.
                isFullSelectionState = !isFullSelectionState;
                setItemCheckState(true, isFullSelectionState, null);
                break;
            case R.id.to_connect:
                // Nothing happens until at least one camera is ticked.
                if (ListUtil.isEmpty(mSelectedDeviceList)) {
                    return;
                }
                Bundle bundle = new Bundle();
                // Stored under the key that CameraBindActivity reads its device list from.
                bundle.putSerializable("device_code_more", mSelectedDeviceList);
                startActivity(bundle, CameraBindActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * For isAll, isCheck is the target state: true adds every selectable item not yet listed,
     * false unticks and removes every listed item. For a single item, isCheck is its state before
     * the flip. A ticked item is removed and an unticked one is added.
     */
    private void setItemCheckState(boolean isAll, boolean isCheck, DevicelightInfo.ResultBean resultBean) {
        if (isAll) {
            for (DevicelightInfo.ResultBean item : mDeviceResultBean) {
                if (isCheck) {
                    if (isSelectable(item) && !mSelectedDeviceList.contains(item)) {
                        item.setCheck(true);
                        mSelectedDeviceList.add(item);
                    }
                } else {
                    if (mSelectedDeviceList.contains(item)) {
                        item.setCheck(false);
                        mSelectedDeviceList.remove(item);
                    }
                }
            }
        } else {
            resultBean.setCheck(!resultBean.isCheck());
            if (isCheck) {//被选中的项
                if (mSelectedDeviceList.contains(resultBean)) {
                    mSelectedDeviceList.remove(resultBean);
                }
            } else {
                if (!mSelectedDeviceList.contains(resultBean)) {
                    mSelectedDeviceList.add(resultBean);
                }
            }
            // Full selection means every listed item is ticked. If one of three items cannot be
            // selected, single taps stop at 2 of 3 and the flag stays false.
            isFullSelectionState = mSelectedDeviceList.size() == mDeviceResultBean.size();
        }
        // The toolbar text and the connect button's background follow the new selection, and the
        // list is redrawn to show the changed check marks.
        tvRight.setText(getResources().getString(isFullSelectionState ? R.string.downlight054 : R.string.safe231));
        toConnect.setBackground(getResources().getDrawable(mSelectedDeviceList.size() > 0 ? R.drawable.selector_button_pressed_r100 : R.drawable.shape_but_unpre_r100));
        mCameraConnectAdapter.notifyDataSetChanged();
    }

    /**
     * Leaves the flow by closing this screen and the earlier setup screens.
     */
    private void quit() {
        AppManager.getAppManager().finishActivity(this);
        AppManager.getAppManager().finishActivity(CameraConfigureWifiActivity.class);
        AppManager.getAppManager().finishActivity(CameraPowerActivity.class);
        AppManager.getAppManager().finishActivity(CameraStartupActivity.class);
        AppManager.getAppManager().finishActivity(AreaSearchDeviceActivity.class);
    }

    /**
     * Used by select-all to skip items that a single tap would also refuse.
     */
    private boolean isSelectable(DevicelightInfo.ResultBean deviceInfo) {
        DevicelightInfo.ResultBean.DeviceUserInfoBean deviceUserInfo = deviceInfo.getDeviceUserInfo();
        return !deviceInfo.isDeviceOtherAdd() && deviceUserInfo != null && (TextUtils.isEmpty(deviceUserInfo.getUserName()) ||
                (!StringUtil.isEmpty(deviceUserInfo.getUserName()) && deviceUserInfo.getMainUserCode().equals(Http.getUserCode()) && deviceUserInfo.getStatus() == 1));
    }

    /**
     * Only the positive button acts, by leaving the flow; the negative button just closes the
     * dialog.
     */
    private void showFailedDialog() {
        Dialog dialog = DialogUtil.showBackHomeDialog(this, new DialogUtil.OnBtnClickListener() {
            @Override
            public void onPositive() {
                quit();
            }

            @Override
            public void onNegative() {
            }
        });
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_camera_broad_cast;
    }

    /**
     * Back and the toolbar back button go through this confirmation before quit runs.
     */
    private void quitConfigure() {
        NormalDialog dialog = new NormalDialog(this);
        dialog.setContent(R.string.safe312).setConfirmListener(new NormalDialog.onConfirmListener() {
            @Override
            public void confirmClick() {
                quit();
            }
        });
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the timeout, the receive subscription and any pending early stop, and turns
        // receiving off, so none of them fire after the screen is gone.
        unSubscribe(timeSubscription);
        unSubscribe(broadCastSubscription);
        handler.removeCallbacksAndMessages(null);
        stopBroadCast();
        super.onDestroy();
        mDeviceApi = null;
    }
}
