/*
 * Shows the devices just added (passed in under "add_success_list") in an editable list so the
 * user can rename them, then sends the names to the server and closes. Each row posts its device
 * code and name view in a ModifyDeviceNameEvent, and bindEvent stores these in editList, which
 * both exit buttons read. Renaming runs on a pool thread: it checks that no field is blank,
 * enqueues one setDeviceName request per field with short pauses, then posts message 101 to the
 * main-thread handler, whose arg1 decides whether finishPage opens ChooseRoomActivity. Tapping a
 * row's locate icon sends an identify command over the transport matching the device's connect
 * model and highlights that row for 20 seconds.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.ModifyDeviceNameAdapter;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.mesh.CommonLightClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelightInfo;
import cn.welnovel.lhzm.event.ModifyDeviceNameEvent;
import cn.welnovel.lhzm.event.UpdateDeviceListEvent;
import cn.welnovel.lhzm.ui.activity.adddevice.SearchDeviceActivity;
import cn.welnovel.lhzm.ui.activity.family.ChooseRoomActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.growlight.GrowLightManager;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseActivity;
import com.library.dto.EmptyDto;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;
import com.library.utils.ThreadPoolUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ModifyDeviceNameActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    //设备名的最大长度
    public static final int DEVICE_NAME_MAX_LENGTH = 40;


    @BindView(R.id.rv_device_list)
    RecyclerView rvDeviceList;
    /**
     * Device list from the bundle; passed to the adapter and, on the Next path, forwarded to
     * ChooseRoomActivity.
     */
    private ArrayList<DevicelightInfo.ResultBean> mAddSuccessList;
    private ModifyDeviceNameAdapter mAdapter;
    /**
     * Created once per activity from the shared Http instance; only modifyDeviceName uses it.
     */
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Name input views keyed by device code, which startModify matches against each device's
     * onlyCode. Values are cast to EditText wherever read. Being a HashMap, iteration order (and
     * so request order) is unspecified, and a repeated code replaces the earlier view.
     */
    private Map<String, View> editList = new HashMap<>();

    @Override
    protected void onGetBundle(Bundle bundle) {
        mAddSuccessList = (ArrayList<DevicelightInfo.ResultBean>) bundle.getSerializable("add_success_list");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(R.string.remote031);
        LKLog.debug("dev_wicom_plant_location___come_in => ModifyDeviceNameActivity");
        // Only the first device's connect model decides whether duplicates are removed, so the
        // list must be non-empty. For WiCom, entries sharing a MAC collapse to one.
        if (HomeUtil.isWiCom(mAddSuccessList.get(0).getDeviceInfo().getConnectModel())) {
            Map<String, DevicelightInfo.ResultBean> mapAddSuccessList = new LinkedHashMap<>(); //过滤重复的设备,相同mac地址保留一个
            for (DevicelightInfo.ResultBean resultBean : mAddSuccessList) {
                String deviceMac = resultBean.getDeviceInfo().getMac();
                // put on an existing MAC replaces the value, but LinkedHashMap keeps the key's
                // first position: for MACs A, B, A the result is [second A, B].
                mapAddSuccessList.put(deviceMac, resultBean);
            }
            // Refilled in place rather than replaced, so the same list object is given to the
            // adapter and later to ChooseRoomActivity.
            mAddSuccessList.clear();
            for (DevicelightInfo.ResultBean resultBean : mapAddSuccessList.values()) {
                mAddSuccessList.add(resultBean);
            }
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvDeviceList.setLayoutManager(layoutManager);
        mAdapter = new ModifyDeviceNameAdapter(mAddSuccessList, this);
        rvDeviceList.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);

        // Unless devices are being added automatically, the search screen is finished here, so it
        // is not on the back stack behind this one.
        if (!MyApplication.getApp().isAutoAddLight()) {
            AppManager.getAppManager().finishActivity(SearchDeviceActivity.class);
        }
        // Posted once when the screen opens, before any rename has been sent.
        EventBus.getDefault().post(new UpdateDeviceListEvent());

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_modify_device_name;
    }


    @OnClick({R.id.iv_back_page, R.id.next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back asks for confirmation. On confirm it still submits the current names through
            // startModify(true), which closes the page without opening room selection.
            case R.id.iv_back_page:
                new CommonCenterDialog(this, getString(R.string.strip0032), null, null, new CommonCenterDialog.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        startModify(true);
                    }

                    @Override
                    public void onCancel() {
                    }
                })
                        .show();
                break;
            // Validates every registered field on the main thread and stops at the first blank or
            // out-of-range name with a toast, before anything is sent.
            case R.id.next:
                for (String key : editList.keySet()) {
                    String deviceName = ((EditText) editList.get(key)).getText().toString().trim();
                    if (StringUtil.isEmpty(deviceName)) {
                        showToast(R.string.common_mix_097);
                        return;
                    }

                    //按规则计算的设备名长度需在 1 到 DEVICE_NAME_MAX_LENGTH 之间
                    int deviceNameLength = com.library.utils.StringUtil.getRegExpLength(deviceName);
                    if (deviceNameLength < 1 || deviceNameLength > DEVICE_NAME_MAX_LENGTH) {
                        showToast(R.string.common_mix_277);
                        return;
                    }

                }
                startModify(false);
                break;
            default:
                break;
        }
    }

    /**
     * Type 2 comes from the Next path and hands the device list to ChooseRoomActivity before
     * closing. Any other value (1 from Back) only closes the page. The loading indicator shown by
     * startModify is dismissed first.
     */
    private void finishPage(int type) {
        dismissLoading();
        if (type == 2) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("add_success_list", mAddSuccessList);
            startActivity(bundle, ChooseRoomActivity.class);
        }
        AppManager.getAppManager().finishActivity(ModifyDeviceNameActivity.class);
    }

    /**
     * Runs on a pool thread because it sleeps. If any field is missing or blank, message 100
     * carries that device's list index and nothing is sent. Otherwise one request per field is
     * enqueued 100 ms apart, then after another 500 ms message 101 carries arg1 1 (flag true) or 2
     * (false). With three fields that is about 800 ms, and responses are not awaited.
     */
    private void startModify(boolean isChongzhidengguang) {
        showLoading();
        ThreadPoolUtils.execute(() -> {
            try {
                for (String key : editList.keySet()) {
                    EditText editText = (EditText) editList.get(key);
                    if (editText == null || StringUtil.isEmpty(editText.getText().toString().trim())) {
                        Message message = handler.obtainMessage(100);
                        // If no device's onlyCode matches the key, arg1 stays 0 and the list
                        // scrolls to the top.
                        for (int i = 0; i < mAddSuccessList.size(); i++) {
                            if (mAddSuccessList.get(i).getDeviceInfo().getOnlyCode().equals(key)) {
                                message.arg1 = i;
                                break;
                            }
                        }
                        if (editText != null) {
                            // The focus change is posted to the UI thread, since this code runs on
                            // the pool thread.
                            runOnUiThread(() -> editText.requestFocus());
                        }
                        message.sendToTarget();
                        return;
                    }
                }
                for (String key : editList.keySet()) {
                    String deviceName = ((EditText) editList.get(key)).getText().toString().trim();
                    modifyDeviceName(key, deviceName);
                    Thread.sleep(100);
                }
                Thread.sleep(500);

                Message message = handler.obtainMessage();
                message.what = 101;
                message.arg1 = isChongzhidengguang ? 1 : 2;
                message.sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Enqueues the rename for this device code under the current user code; neither callback takes
     * any action.
     */
    private void modifyDeviceName(String deviceCode, String deviceName) {
        mDeviceApi.setDeviceName(Http.getUserCode(), deviceCode, deviceName).enqueue(new CallBack<EmptyDto>() {
            @Override
            public void success(EmptyDto emptyDto) {

            }

            @Override
            public void fail(int errCode) {
            }
        });
    }

    /**
     * Delivered on the main thread, so editList is written there, while startModify reads it from
     * the pool thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindEvent(ModifyDeviceNameEvent event) {
        editList.put(event.deviceCode, event.view);
    }

    /**
     * Only the locate icon is handled. The row is highlighted first, then the first matching
     * branch sends the command: SIG mesh selects the node and calls setLocation; grow lamps use
     * WiCom by MAC or the grow-light manager by onlyCode; then Wi-Fi lamps by onlyCode and other
     * WiCom devices by MAC; anything else gets a find-location command to its mesh address.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        LKLog.debug("dev_wicom_plant_location_onItemChildClick => 1");
        int resourceId = view.getId();
        if (resourceId == R.id.iv_position) {
            DevicelightInfo.ResultBean bean = (DevicelightInfo.ResultBean) adapter.getItem(position);
            DevicelightInfo.ResultBean.DeviceInfoBean deviceInfo = bean.getDeviceInfo();
            setPostion(bean);
            if (HomeUtil.isSigmeshOrSigmeshWifiLamp(deviceInfo.getConnectModel())) {
                LogUtil.e("----onItemChildClick----setNode--" + bean.getDeviceInfo().getSigmeshAddress());
                // setLocation takes no address, so the node is selected beforehand.
                SigmeshUtils.setNode(deviceInfo.getSigmeshAddress());
                SigmeshClient.getInstance().setLocation();
            } else if (HomeUtil.isGrowLamp(deviceInfo.getProductType(), deviceInfo.getSeriesCategory())) {
                LKLog.debug("dev_wicom_plant_location_onItemChildClick => 2");
                if (HomeUtil.isWiCom(deviceInfo.getConnectModel())) {
                    LKLog.debug("dev_wicom_plant_location_onItemChildClick => 3");
                    DownLightWIComClient.getInstance().setLocation(deviceInfo.getMac());
                } else {
                    LKLog.debug("dev_wicom_plant_location_onItemChildClick => 4");
                    GrowLightManager.getInstance().positionLight(deviceInfo.getOnlyCode());
                }
            } else if (HomeUtil.isWiFiLamp(deviceInfo.getConnectModel())) {
                WiFiLightManager.getInstance().positionLight(deviceInfo.getOnlyCode());
            } else if (HomeUtil.isWiCom(deviceInfo.getConnectModel())) {
                DownLightWIComClient.getInstance().setLocation(deviceInfo.getMac());
            } else {
                CommonLightClient.getInstance().sendFindLocation(bean.getMeshAddress(), true, true);
            }
        }
    }

    /**
     * Returns early if this device is already highlighted. Otherwise it clears the flag on every
     * device so at most one row is highlighted, then restarts a 20-second main-thread timer that
     * clears it again. Cancelling the old timer leaves only the latest selection's timer pending.
     */
    public void setPostion(DevicelightInfo.ResultBean resultBean) {
        if (resultBean.isPostion()) return;
        for (DevicelightInfo.ResultBean bean : mAddSuccessList) bean.setPostion(false);
        resultBean.setPostion(true);
        mAdapter.notifyDataSetChanged();
        unSubscribe(observablePostion);
        observablePostion = Observable.timer(20, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        resultBean.setPostion(false);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Pending highlight timer; cancelled in onDestroy so it cannot refresh the adapter after the
     * activity is gone.
     */
    private Subscription observablePostion;

    @Override
    public void onDestroy() {
        unSubscribe(observablePostion);
        super.onDestroy();
    }


    /**
     * Bound to the main looper so startModify's pool thread can hand results to the UI. 101
     * finishes the page with arg1 as finishPage's type; 100 scrolls to the blank entry at arg1,
     * hides loading and shows the empty-name toast.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:
                    finishPage(msg.arg1);
                    break;
                case 100:
                    rvDeviceList.scrollToPosition(msg.arg1);
                    dismissLoading();
                    showToast(R.string.common_mix_097);
                    break;
                default:
                    break;
            }
        }
    };
}
