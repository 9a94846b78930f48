/*
 * Offers two connection choices for adding a device, Wi-Fi plus Bluetooth or Bluetooth only, and
 * passes the scanned device list from its launch bundle on to the next setup screen. onGetBundle
 * stores the list and the device bean. onViewClicked builds a new bundle for the chosen path,
 * starts the matching screen and then finishes this one.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.DevicelightInfo;
import cn.welnovel.lhzm.bean.ScanBluetoothDeviceInfo;
import cn.welnovel.lhzm.ui.activity.shangyun.CameraConfigureWifiActivity;

import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;

import java.util.ArrayList;

public class ConnectionModeActivity extends BaseActivity {
    @BindView(R.id.tv_wifi_bt)
    TextView tvWifiBt;
    @BindView(R.id.tv_bt)
    TextView tvBt;
    private ArrayList<ScanBluetoothDeviceInfo> mScanWiComDeviceList;
    private DevicelightInfo.ResultBean.DeviceInfoBean deviceInfoBean;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // If either key is missing from the bundle, the field stays null and is forwarded as null.
        mScanWiComDeviceList = bundle.getParcelableArrayList("wicom_list_device_info");
        deviceInfoBean = (DevicelightInfo.ResultBean.DeviceInfoBean) bundle.getSerializable("scan_to_add_device_style");
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.common_frame_522);
        // With no arguments, String.format still reads % sequences in the resource, so a literal
        // percent sign there must be written as %%. The result is parsed as HTML so that markup in
        // the string renders as styled text.
        tvWifiBt.setText(StringUtil.getFromHtmlString(String.format(getResources().getString(R.string.common_frame_517))));
        tvBt.setText(StringUtil.getFromHtmlString(String.format(getResources().getString(R.string.common_frame_520))));
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_connection_mode;
    }

    @OnClick({R.id.btn_wifi_bt, R.id.btn_bt})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            // Only the Wi-Fi path tags the flow as wicome_wifi_light and forwards the device bean;
            // the Bluetooth path sends the list alone.
            case R.id.btn_wifi_bt:
                bundle.putParcelableArrayList("wicom_list_device_info", mScanWiComDeviceList);
                bundle.putString("wifi_light_type", "wicome_wifi_light");
                bundle.putSerializable("camera_device_info", deviceInfoBean);
                startActivity(bundle, CameraConfigureWifiActivity.class);
                break;
            case R.id.btn_bt:
                // The Bluetooth path hands mesh_connect_type 4 and the scanned list to the mesh
                // adding screen.
                bundle.putInt("mesh_connect_type", 4);
                bundle.putParcelableArrayList("wicom_list_device_info", mScanWiComDeviceList);
                startActivity(bundle, MeshLightAddingActivity.class);
                break;
        }
        // This runs after either branch, so the chooser closes as soon as a path has been started.
        AppManager.getAppManager().finishActivity(this);
    }
}
