/*
 * Shows a mesh light's hardware details. The device comes from the bundle or, if none was passed,
 * from the application. init stops early if there is still no device; otherwise it may reveal the
 * follow-light row from a local database record and then fetches the device's details from the
 * server. Logged-in users query by a JSON string built from the device; guests query by device
 * code. Either success path passes the response to handleRequestInfo. That method copies it into a
 * MeshLightDeviceInfo, preferring a firmware version and serial number passed in the bundle, and
 * showPageView writes the values into the text views.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DeviceSingleInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.MeshLightDeviceInfo;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.ToastUtils;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;

public class MeshDeviceInfoActivity extends BaseActivity {
    /**
     * API clients are created from the shared Http instance each time the activity is constructed.
     */
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_top_light_set)
    ImageView ivTopLightSet;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.right_pull)
    TextView rightPull;
    @BindView(R.id.rl_right_pull)
    LinearLayout rlRightPull;
    @BindView(R.id.rl_voltage)
    RelativeLayout rlVoltage;
    @BindView(R.id.rl_temperature)
    RelativeLayout rlTemperature;
    @BindView(R.id.rl_color)
    RelativeLayout rlColor;
    @BindView(R.id.rl_cri)
    RelativeLayout rlCri;

    @BindView(R.id.tv_serial_number)
    TextView tvSerialNumber;
    @BindView(R.id.tv_hl_coding)
    TextView hlCoding;
    @BindView(R.id.tv_model)
    TextView tvModel;
    @BindView(R.id.tv_display_index)
    TextView tvDisplayIndex;
    @BindView(R.id.tv_power)
    TextView tvPower;
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    @BindView(R.id.tv_colour)
    TextView tvColour;
    @BindView(R.id.tv_bluetooth_max)
    TextView tvBluetoothMax;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_voltage)
    TextView tvVoltage;
    @BindView(R.id.hl_coding)
    RelativeLayout rlHlCoding;
    @BindView(R.id.tv_node)
    TextView tvNode;

    @Override
    protected int getViewId() {
        return R.layout.activity_mesh_device_info;
    }

    private DevicelistInfo.DeviceInfo mDeviceDto;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // A device passed in the bundle takes priority; otherwise the application's current device
        // is used, which may also be null.
        DevicelistInfo.DeviceInfo deviceInfo = (DevicelistInfo.DeviceInfo) bundle.getSerializable("device_info");
        if (deviceInfo != null) {
            mDeviceDto = deviceInfo;
        } else {
            mDeviceDto = MyApplication.getApp().getDeviceInfo();
        }
        // Either value may be absent; handleRequestInfo uses these two only when both are
        // non-empty.
        mDeviceVersion = bundle.getString("device_version");
        mSerialNumber = bundle.getString("serial_number");
    }

    private String mDeviceVersion;//固件版本
    private String mSerialNumber;//序列号
    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        // The title is set before the null check, so it shows even when no device details load.
        mTvTitle.setText(R.string.remote061);
        if (mDeviceDto == null) {
            return;
        }
        intiView();
        getDeviceInfo();
    }

    @BindView(R.id.ll_light)
    LinearLayout llLight;
    @BindView(R.id.rl_followlight)
    RelativeLayout rlFollowlight;

    @BindView(R.id.rl_serialno)
    RelativeLayout rlSerialno;
    @BindView(R.id.rl_power_consumption)
    RelativeLayout rlPowerConsumption;

    private void intiView() {
        // The database record is keyed by a device code derived from the device info; with no
        // record, or with the follow-light flag off, the row keeps its layout visibility.
        CommonLightInfo commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        if (commonLightInfo != null) {
            if (commonLightInfo.getIsFollowLight()) {
                rlFollowlight.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获取设备信息
     */
    public void getDeviceInfo() {
        showLoading(5000L);
        // Chooses the endpoint by login state; both callbacks share handleRequestInfo and the same
        // failure handling.
        if (HomeUtil.isLogin()) {
            String singleJson = MeshLightUtils.getSingleDeviceByDeviceInfo(mDeviceDto);
            mDeviceApi.getDeviceInfo(singleJson).enqueue(new CallBack<DeviceSingleInfo>() {
                @Override
                public void success(DeviceSingleInfo deviceSingleInfo) {
                    handleRequestInfo(deviceSingleInfo);
                }

                @Override
                public void fail(int errorCode) {
                    // On failure the loading is dismissed and the error code is shown as a toast;
                    // the fields keep their layout text.
                    dismissLoading();
                    ToastUtils.showToast(mContext, errorCode);
                }
            });
        } else {
            mRequestApi.getTouristDeviceInfo(mDeviceDto.getDeviceCode()).enqueue(new CallBack<DeviceSingleInfo>() {
                @Override
                public void success(DeviceSingleInfo deviceSingleInfo) {
                    handleRequestInfo(deviceSingleInfo);
                }

                @Override
                public void fail(int errorCode) {
                    dismissLoading();
                    ToastUtils.showToast(mContext, errorCode);
                }
            });
        }

    }


    /**
     * Dismisses the loading first, so the indicator goes away even when the response is null and
     * nothing is shown.
     */
    public void handleRequestInfo(DeviceSingleInfo deviceSingleInfo) {
        dismissLoading();
        if (deviceSingleInfo != null) {
            LogUtil.e("mDeviceSingleInfo = " + deviceSingleInfo);
            MeshLightDeviceInfo meshLightDeviceInfo = new MeshLightDeviceInfo();
            DeviceSingleInfo.DeviceClassInfoBean bean = deviceSingleInfo.getDeviceClassInfo();
            DeviceSingleInfo.DeviceInfoBean deviceInfoBean = deviceSingleInfo.getDeviceInfo();
            meshLightDeviceInfo.setOnlyCode(mDeviceDto.getDeviceCode());
            meshLightDeviceInfo.setProductNum(bean.getProductNum());
            meshLightDeviceInfo.setColorNum(bean.getColorNum());
            meshLightDeviceInfo.setLedPower(bean.getLedPower());
            meshLightDeviceInfo.setColorTemperature(bean.getColorTemperature());
            meshLightDeviceInfo.setLightBodyColor(bean.getLightBodyColor());
            meshLightDeviceInfo.setInputVoltage(bean.getInputVoltage());
            meshLightDeviceInfo.setHleCode(deviceInfoBean.getHleCode());
            meshLightDeviceInfo.setMac(deviceInfoBean.getMac());
            meshLightDeviceInfo.setFollowLightNode(bean.getFollowLightNode());
            // The bundle values are used only as a pair. For example, if a version was passed but
            // the serial number is empty, both the version and the serial number come from the
            // server response.
            if (!StringUtil.isEmpty(mDeviceVersion)&&!StringUtil.isEmpty(mSerialNumber)) {
                // The raw version string is formatted by packageFirmwareVersion before it is
                // stored for display.
                meshLightDeviceInfo.setDeviceVersion(MeshLightUtils.packageFirmwareVersion(mDeviceVersion));
                meshLightDeviceInfo.setSerialNumber(mSerialNumber);
            } else {
                meshLightDeviceInfo.setDeviceVersion(MeshLightUtils.packageFirmwareVersion(deviceInfoBean.getFirmwareVersion()));
                meshLightDeviceInfo.setSerialNumber(deviceInfoBean.getOnlySerialNum());
            }
            showPageView(meshLightDeviceInfo);
        }
    }

    private void showPageView(final MeshLightDeviceInfo info) {
        if (info != null) {
            setViewText(tvSerialNumber, info.getSerialNumber());
            setViewText(hlCoding, info.getHleCode());
            setViewText(tvModel, info.getProductNum());
            setViewText(tvDisplayIndex, info.getColorNum());
            setViewText(tvPower, info.getLedPower());
            setViewText(tvTemperature, info.getColorTemperature());
            setViewText(tvColour, info.getLightBodyColor());
            setViewText(tvBluetoothMax, info.getMac());
            setViewText(tvNode, info.getFollowLightNode());
            // The version is set directly instead of through setViewText, so an empty value
            // replaces the layout text here, unlike the other rows.
            tvVersion.setText(info.getDeviceVersion());
            // For product type 7 the voltage text depends only on the series category: 6 shows a
            // string resource, and any other value shows the fixed text "CR2032". Other product
            // types show the input voltage from the server.
            if (mDeviceDto.getProductType() == 7) {
                setViewText(tvVoltage, mDeviceDto.getSeriesCategory() == 6 ? getResources().getString(R.string.common_mix_304) : "CR2032");
            } else {
                setViewText(tvVoltage, info.getInputVoltage());
            }
        }
    }

    /**
     * Leaves the view unchanged when StringUtil.isEmpty reports the value as empty, so the
     * layout's default text stays in place.
     */
    private void setViewText(TextView view, String result) {
        if (!StringUtil.isEmpty(result))
            view.setText(result);
    }


}
