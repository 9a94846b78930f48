/*
 * Shows the Wi-Fi networks saved on the current device and lets the user edit one or add another.
 * The device comes from MyApplication. getConfigByDevice queries it through SigmeshClient or
 * DownLightWIComClient, depending on its connect model. Replies arrive as EventBus events that
 * refill ssidPaws, the list shared with WifiConfigAdapter. Both add and edit open
 * CameraConfigureWifiActivity with a slot index and close this screen.
 */
package cn.welnovel.lhzm.ui.activity.mesh.minilightbelt;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import selsaria.espressif.wicom.color.SMVM_MLO_WIFI;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.WifiConfigAdapter;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.api.wicom.downlight.event.WicomDeviceConfigWifiInfoEvent;
import cn.welnovel.lhzm.api.wicom.prolight.event.SMVM_MLO_WIFI_Event;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ConfigWifiInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.event.SigmeshLightConfigEvent;
import cn.welnovel.lhzm.ui.activity.shangyun.CameraConfigureWifiActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import com.library.utils.StringUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 配置wifi列表
 */
public class ConfigWifiListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    private static final String TAG = "ConfigWifiListActivity";

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rc_wifis)
    RecyclerView rcWifis;
    /**
     * Rows shown by WifiConfigAdapter; each accepted reply clears and refills them.
     */
    public ArrayList<ConfigWifiInfo> ssidPaws;
    @BindView(R.id.add_but)
    TextView addBut;

    private WifiConfigAdapter  wifiConfigAdapter;
    private ArrayList<SMVM_MLO_WIFI.SSIDPaw> wifiConfigList;
    private String mWiFiPass;
    private String mWiFiSsid;
    /**
     * Skips the query on the first resume, since init has already sent one.
     */
    private boolean isFirstOnResume = true;
    /**
     * True while a configuration request is outstanding. The first list reply accepted clears it,
     * so later or unrequested list replies are ignored.
     */
    private boolean isOpCofingAction;
    private DevicelistInfo.DeviceInfo deviceInfo;

    /**
     * Free slot for a new network, taken from getNotUsedIndex. It stays 0 until a device list
     * reply has been processed.
     */
    private int newIndex;
    private Handler handler = new Handler();
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);

    @Override
    protected int getViewId() {
        return R.layout.activity_config_wifi_list;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        mWiFiSsid = bundle.getString("configure_wifi_ssid");
        mWiFiPass = bundle.getString("configure_wifi_pass");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        deviceInfo = MyApplication.getApp().getDeviceInfo();
        toolbarTitle.setText(R.string.safe281);
        initRecyclerView();
        getConfigByDevice();
        addBut.setBackgroundResource(R.drawable.shape_00c281_r8_btn);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each later resume, such as returning from another screen, queries the device again.
        if(!isFirstOnResume){
            getConfigByDevice();
        }
        isFirstOnResume = false;
    }

    private void initRecyclerView() {
        ssidPaws = new ArrayList<>();
        LinearLayoutManager myLayoutManager = new LinearLayoutManager(this);
        myLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcWifis.setLayoutManager(myLayoutManager);
        wifiConfigAdapter = new WifiConfigAdapter(ssidPaws, mContext);
        rcWifis.setAdapter(wifiConfigAdapter);
        wifiConfigAdapter.setOnItemClickListener(this);
    }

    /**
     * 获取设备的wifi配置
     */
    private void getConfigByDevice() {
        if (deviceInfo == null) return;
        // For a connect model that is neither kind, the flag and loading are still set but no
        // request is sent.
        isOpCofingAction = true;
        showLoading(5000);
        if(HomeUtil.isSigmeshOrSigmeshWifiLamp(deviceInfo.getConnectModel())){
            SigmeshClient.getInstance().getConfigWifi();
        }else if(HomeUtil.isWicomLamp(deviceInfo.getConnectModel())){
            DownLightWIComClient.getInstance().getWifi(deviceInfo.getDeviceMac());
            // The second query follows half a second after the first.
            handler.postDelayed(() -> DownLightWIComClient.getInstance().getWifiConn(deviceInfo.getDeviceMac()),500);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightConfigEvent(SigmeshLightConfigEvent paramEvent) {
        LogUtil.e(TAG +" SigmeshLightConfigEvent, param:" + paramEvent.param.toString());

        // The event is logged before this check, so ignored events still appear in the log. A
        // reply counts only while a request is pending and the screen is in front.
        if (!isOpCofingAction || !isFront) return;
        isOpCofingAction = false;
        dismissLoading();
        String ssid = paramEvent.param.ssid;
        String pass = paramEvent.param.pass;
        ssidPaws.clear();
        // This path yields exactly one row, built from the ssid and password only.
        ssidPaws.add(new ConfigWifiInfo(ssid, pass));
        wifiConfigAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigEvent(SMVM_MLO_WIFI_Event ssmvm_mlo_wifi_event) {
        if (!isOpCofingAction || !isFront) return;
        isOpCofingAction = false;
        dismissLoading();
        LogUtil.e("---SMVM_MLO_WIFI_Event---" + ssmvm_mlo_wifi_event.smvm_mlo_wifi.toString());
        wifiConfigList = ssmvm_mlo_wifi_event.smvm_mlo_wifi.ssidPaw;
        // The flag is already cleared, so a reply without a list ends the request and keeps the
        // old rows.
        if(wifiConfigList == null) return;
        Collections.sort(wifiConfigList, new Comparator<SMVM_MLO_WIFI.SSIDPaw>() {
            @Override
            public int compare(SMVM_MLO_WIFI.SSIDPaw lhs, SMVM_MLO_WIFI.SSIDPaw rhs) {
                return lhs.index - rhs.index;
            }
        });
        // Five stored networks fill every slot from 0 to 4, so adding is hidden.
        addBut.setVisibility(wifiConfigList.size() >= 5 ? View.GONE : View.VISIBLE);
        newIndex = getNotUsedIndex(wifiConfigList);
        ssidPaws.clear();
        for (SMVM_MLO_WIFI.SSIDPaw ssidPaw : wifiConfigList) {
            ssidPaws.add(new ConfigWifiInfo(ssidPaw.ssid, ssidPaw.pwd, ssidPaw.index, ssidPaw.priority));
        }
        wifiConfigAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(WicomDeviceConfigWifiInfoEvent event) {
        LogUtil.e(TAG+" WicomDeviceConfigWifiInfoEvent , param"+event.param);
        // Not gated by the pending flag. Only events from this device's MAC, compared ignoring
        // case, that carry a non-empty ssid are used.
        if(!deviceInfo.getDeviceMac().equalsIgnoreCase(event.param.src))return;
        if(StringUtil.isEmpty(event.param.ssid))return;
        // Stored form is the ssid, two '#', then chn as an int. For ssid "Home" and chn 6 this
        // gives "Home##6", which the log splits on '#' into [Home, , 6].
        String wifiInfo = event.param.ssid+"##"+(int) event.param.chn;
        deviceInfo.setWifiInfo(wifiInfo);
        LogUtil.e("WicomDeviceConfigWifiInfoEvent  wifiInfo:"+wifiInfo+"   ,split:"+ Arrays.toString(wifiInfo.split("#")));
        // Sends the value to the server; both success and failure are ignored.
        requestApi.setWifiInfo4BatchV2(deviceInfo.getDeviceCode(),wifiInfo).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {

            }

            @Override
            public void fail(int code) {

            }
        });
    }

    /**
     * Returns the lowest slot from 0 to 4 that no entry uses, or 5 when all are used. The
     * parameter hides the ssidPaws field. Indexes {0, 1, 3} give 2, and an empty list gives 0.
     */
    public int getNotUsedIndex(ArrayList<SMVM_MLO_WIFI.SSIDPaw> ssidPaws) {
        int index = 0;
        for (int i = 0; i < 5; i++) {
            boolean isNotUsed = true;
            for (SMVM_MLO_WIFI.SSIDPaw ssidPaw : ssidPaws) {
                if (ssidPaw.index == i) {
                    isNotUsed = false;
                    break;
                }
            }
            if (isNotUsed) {
                index = i;
                break;
            }
            index = i + 1;
        }
        return index;
    }

    @OnClick({R.id.add_but, R.id.toolbar_back})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.add_but:
                Bundle bundle = new Bundle();
                // Any connect model that is not wicom is treated as sigmesh here.
                bundle.putString("wifi_light_type",
                        HomeUtil.isWicomLamp(deviceInfo.getConnectModel())
                        ?"config_wifi_to_wicom_deivce":"config_wifi_to_sigmesh_deivce");
                bundle.putInt("bundle_key_config_wifi_index",newIndex);
                startActivity(bundle, CameraConfigureWifiActivity.class);
                // After starting the next page, this list is closed through AppManager.
                AppManager.getAppManager().finishActivity(ConfigWifiListActivity.class);
                break;
            case R.id.toolbar_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ConfigWifiInfo configWifiInfo = (ConfigWifiInfo) adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("wifi_light_type",
                HomeUtil.isWicomLamp(deviceInfo.getConnectModel())
                        ?"config_wifi_to_wicom_deivce":"config_wifi_to_sigmesh_deivce");
        // Editing passes the entry's slot, its credentials and the devicewifi flag, none of which
        // the add path sends except the slot.
        bundle.putInt("bundle_key_config_wifi_index", configWifiInfo.index);
        bundle.putString("configure_wifi_ssid", configWifiInfo.ssid);
        bundle.putString("configure_wifi_pass", configWifiInfo.pwd);
        bundle.putBoolean("devicewifi", true);
        startActivity(bundle, CameraConfigureWifiActivity.class);
        AppManager.getAppManager().finishActivity(ConfigWifiListActivity.class);
    }
}
