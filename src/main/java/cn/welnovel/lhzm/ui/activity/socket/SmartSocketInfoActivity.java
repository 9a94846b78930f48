/*
 * Shows read-only details of the smart socket currently held by the application object. Model and
 * MAC come straight from that object, the firmware version from the local database, and
 * manufacturer and serial number from a network request. init fills the static fields and then
 * starts both lookups, after showing a loading indicator that only the network path dismisses. The
 * two lookups write different text views, so they may finish in either order.
 */
package cn.welnovel.lhzm.ui.activity.socket;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DeviceSingleInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.SmartSocketInfo;
import cn.welnovel.lhzm.util.ToastUtils;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.orhanobut.logger.Logger;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SmartSocketInfoActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_device_model)
    TextView tvDeviceModel;
    @BindView(R.id.tv_device_manufacturer)
    TextView tvDeviceManufacturer;
    @BindView(R.id.tv_device_id)
    TextView tvDeviceId;
    @BindView(R.id.tv_firmware_version)
    TextView tvFirmwareVersion;
    @BindView(R.id.tv_device_mac_address)
    TextView tvDeviceMacAddress;

    /**
     * One API proxy is created per activity instance from the shared Http client.
     */
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    @Override
    protected int getViewId() {
        return R.layout.activity_smart_socket_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(getText(R.string.remote061));

        // With no selected device, every detail field keeps its layout default and no loading
        // indicator appears.
        DevicelistInfo.DeviceInfo deviceInfo = MyApplication.getApp().getDeviceInfo();
        if (deviceInfo != null) {
            tvDeviceModel.setText(deviceInfo.getProductNum());
            tvDeviceMacAddress.setText(deviceInfo.getDeviceMac());
            showLoading();
            // 读数据库 获取固件版本号
            getSmartSocket(deviceInfo.getDeviceCode());
            // 获取智能插座厂家和SN
            getDeviceInfo(deviceInfo);
        }
    }

    /**
     * 查询插座信息
     */
    private void getSmartSocket(final String deviceCode) {
        // just(1) only triggers the chain: observeOn(io) moves the database read off the main
        // thread, and the second observeOn returns to it before any view is touched.
        Observable.just(1).observeOn(Schedulers.io()).
                map(new Func1<Integer, SmartSocketInfo>() {
                    @Override
                    public SmartSocketInfo call(Integer integer) {
                        return DBHelper.getInstance().getSmartSocketInfo(deviceCode);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<SmartSocketInfo>() {
            @Override
            public void call(SmartSocketInfo deviceInfo) {
                // A missing record or empty version leaves the field unchanged; otherwise a
                // version such as "1.2" is shown as "V1.2".
                if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getVer())) {
                    tvFirmwareVersion.setText("V" + deviceInfo.getVer());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Database errors are only logged, and the firmware field keeps its previous text.
                Logger.e("SmartSocketInfoActivity--" + throwable.toString());
            }
        });
    }

    @OnClick({R.id.toolbar_back})
    public void UIClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back://返回
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Hands this activity to AppManager.finishActivity before the default back handling runs.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    /**
     * 获取设备信息
     */
    public void getDeviceInfo(DevicelistInfo.DeviceInfo deviceInfo) {
        // This early return stops the loading indicator shown by init from staying up when there
        // is no code to query.
        if (deviceInfo == null || TextUtils.isEmpty(deviceInfo.getDeviceCode())) {
            dismissLoading();
            return;
        }
        String deviceCode = deviceInfo.getDeviceCode();
        mDeviceApi.getDeviceInfo(deviceCode).enqueue(new CallBack<DeviceSingleInfo>() {
            @Override
            public void success(DeviceSingleInfo deviceSingleInfo) {
                // Once the activity is finishing, no views are updated and the loading indicator
                // is left as it is.
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                if (deviceSingleInfo != null) {
                    Logger.d("mDeviceSingleInfo = " + deviceSingleInfo);
                    DeviceSingleInfo.DeviceInfoBean deviceInfo = deviceSingleInfo.getDeviceInfo();
                    if (deviceInfo != null) {
                        tvDeviceManufacturer.setText(deviceInfo.getOdmName());
                        // An empty serial number keeps the field's previous text, whereas the
                        // manufacturer is overwritten whenever the info bean is present.
                        if (!TextUtils.isEmpty(deviceInfo.getOnlySerialNum())) {
                            tvDeviceId.setText(deviceInfo.getOnlySerialNum());
                        }
                    }

                }
            }

            @Override
            public void fail(int code) {
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                // The failure code is passed straight to ToastUtils for the message shown.
                ToastUtils.showToast(mContext, code);
            }
        });
    }
}
