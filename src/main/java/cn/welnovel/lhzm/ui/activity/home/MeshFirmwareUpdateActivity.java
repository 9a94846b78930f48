/*
 * Runs the firmware check and upgrade screen for one Bluetooth device, following one of three
 * paths: mesh lights go through TelinkLightService OTA, devices flagged isWicom go through
 * DownLightWIComClient, and devices for which HomeUtil.isXinchipPanel is true get a frame list
 * written through BluLeManager. In each path the current version is compared with the server's,
 * newFirmwareVersion is stored, the bottom button is shown, and a press either downloads the image
 * or starts the device update directly. Progress then comes back through EventBus subscribers and
 * BLE callbacks. These share upgradeStatus, otaCompleted, sendBytes/sendIndex and three Handlers,
 * whose delayed runnables carry the timeouts and the step order. Success posts
 * FirmwareUpgradeEvent and closes the page.
 */
package cn.welnovel.lhzm.ui.activity.home;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.le.ScanResult;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.api.gateway.GatewayClient;
import cn.welnovel.lhzm.api.mesh.MeshClient;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.MeshUtil;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelUtil;
import cn.welnovel.lhzm.api.wicom.WiComClient;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.api.wicom.downlight.event.WiComScanCallbackEvent;
import cn.welnovel.lhzm.api.wicom.downlight.event.WicomConnectEvent;
import cn.welnovel.lhzm.api.wicom.panel.BluLeManager;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.FirmwareUpdateInfo;
import cn.welnovel.lhzm.bean.FirmwareUpgradeInfo;
import cn.welnovel.lhzm.bean.MeshLightDeviceInfo;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.event.BluetoothStateEvent;
import cn.welnovel.lhzm.event.FirmwareUpgradeEvent;
import cn.welnovel.lhzm.event.MeshDeviceEvent;
import cn.welnovel.lhzm.event.MeshLightDeviceInfoEvent;
import cn.welnovel.lhzm.event.MeshLightScanEvent;
import cn.welnovel.lhzm.event.SigmeshLightDeviceInfoEvent;
import cn.welnovel.lhzm.event.SigmeshLightProgressEvent;
import cn.welnovel.lhzm.event.SigmeshLightUpdateEvent;
import cn.welnovel.lhzm.manger.BluetoothManager;
import cn.welnovel.lhzm.manger.ThreadPoolManager;
import cn.welnovel.lhzm.service.TelinkLightService;
import cn.welnovel.lhzm.ui.activity.camera.CameraPlayActivity;
import cn.welnovel.lhzm.ui.activity.camera.DeviceSafeLightSetActivity;
import cn.welnovel.lhzm.ui.activity.mesh.panel.PanelUpgradeOperationPromptActivity;
import cn.welnovel.lhzm.util.ByteUtil;
import cn.welnovel.lhzm.util.DeviceUtil;
import cn.welnovel.lhzm.util.GenerateCRCUtil;
import cn.welnovel.lhzm.util.HomeCacheUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.StorageUtils;
import cn.welnovel.lhzm.util.ToastUtils;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyvelia.sigmeshlib.bean.SMVM_MLO_UPDATE_PARAM;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.telink.bluetooth.light.DeviceInfo;
import com.telink.bluetooth.light.LeScanParameters;
import com.telink.bluetooth.light.OtaDeviceInfo;
import com.telink.bluetooth.light.Parameters;
import com.telink.util.Strings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeshFirmwareUpdateActivity extends BaseActivity {
    private static final String TAG = MeshFirmwareUpdateActivity.class.getSimpleName();
    /**
     * Loading timeout, 20,000 ms, passed to showLoading while the firmware download runs.
     */
    private static final int UPGRADED_TIMEOUT = 20 * 1000;
    /**
     * Base name for the cache file; the URL's extension is appended, so each download replaces the
     * previous image.
     */
    private static final String firmware_name = "mesh_light_firmware";
    /**
     * upgradeStatus moves from NOT_UPGRADED to READY_UPGRADED (start_upgrading or
     * prepareConnectDevice), then DURING_UPGRADE, and ends in UPDATE_SUCCESS or UPDATE_FAILED;
     * onBackPressed and the MeshDeviceEvent handler branch on it.
     */
    private static final int NOT_UPGRADED = 0;
    private static final int READY_UPGRADED = 1;
    private static final int DURING_UPGRADE = 2;
    private static final int UPDATE_SUCCESS = 3;
    private static final int UPDATE_FAILED = 4;
    /**
     * Page selectors for showFirmwarePage: 1 shows the version page, 2 the progress page, 3 the
     * remote wake-hint page.
     */
    private static final int FirmwareUpdate1 = 1;
    private static final int FirmwareUpdate2 = 2;
    private static final int FirmwareUpdate3 = 3;
    @BindView(R.id.remote_page)
    LinearLayout remotePage;
    @BindView(R.id.lly_wake_hint)
    LinearLayout llyWakeHint;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.tv_lpw_device_upgrade_hint)
    TextView tvLpwDeviceUpgradeHint;
    @BindView(R.id.iv_gif)
    ImageView ivGif;
    @BindView(R.id.start_upgrading)
    TextView startUpgrading;
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_tips_title)
    TextView tvTipsTitle;
    @BindView(R.id.tv_tips_describe)
    TextView tvTipsDescribe;
    @BindView(R.id.ll_first_page)
    LinearLayout llFirstPage;
    @BindView(R.id.iv_device_upgrade)
    ImageView ivDeviceUpgrade;
    @BindView(R.id.tv_latest_version)
    TextView tvLatestVersion;
    @BindView(R.id.tv_current_version_code)
    TextView tvCurrentVersionCode;
    @BindView(R.id.check_update_btn)
    TextView checkUpdateBtn;
    @BindView(R.id.btn_bottom)
    TextView btnBottom;
    @BindView(R.id.anim_loading_progress)
    TextView animLoadingProgress;
    @BindView(R.id.ll_upgrading)
    LinearLayout llUpgrading;
    @BindView(R.id.tv_update_tips_title)
    TextView tvUpdateTipsTitle;
    @BindView(R.id.tv_update_tips_describe)
    TextView tvUpdateTipsDescribe;
    @BindView(R.id.tv_failed_tips_describe)
    TextView tvFailedTipsDescribe;
    @BindView(R.id.upgrade_failed)
    LinearLayout llUpgradeFailed;
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    /**
     * Supplies the current version and mesh id from the bundle; when null, initView makes no
     * version request.
     */
    private MeshLightDeviceInfo firmwareInfo;
    /**
     * Falls back to the application-wide device when the bundle has none; most methods dereference
     * it without a null check.
     */
    private DevicelistInfo.DeviceInfo deviceInfoDto;
    private String deviceVersion;
    /**
     * Filled by either server check (requestFirmwareVersion or requestUpgrateInfo); the button
     * path and all success paths read getVersion() from it.
     */
    private FirmwareUpdateInfo.VersionInfoBean newFirmwareVersion;
    /**
     * Set at OTA status 50; on logout it chooses rescanning over reconnecting, and status 60 only
     * counts as success once it is true.
     */
    private boolean otaCompleted;
    private MeshLightDeviceInfo meshLightDeviceInfo;
    private int upgradeStatus = NOT_UPGRADED;
    /**
     * Four characters taken from bytes 2 to 5 of the downloaded image, compared with the
     * firmwareRevision reported after the device reconnects.
     */
    private String tarVersion;
    private byte[] firmware;
    /**
     * handler carries the isWicom timeouts, the panel write pacing and the long failure timeouts;
     * delayHandler carries the mesh OTA steps; finishHandler carries the final quit.
     */
    private Handler handler = new Handler();
    private Handler delayHandler = new Handler();
    private Handler finishHandler = new Handler();
    /**
     * Set in initView for product type 7, or type 17 that is not a common panel. It makes
     * prepareConnectDevice skip the connection check, makes login request device info instead of
     * OTA, and makes status 50 count as success.
     */
    private boolean isLPWDevice = false;

    private boolean isWicom = false;

    @Override
    protected void onGetBundle(Bundle bundle) {
        firmwareInfo = (MeshLightDeviceInfo) bundle.getSerializable("bundle_key_firmware_info");
        deviceInfoDto = (DevicelistInfo.DeviceInfo) bundle.getSerializable("bundle_key_device_item_info");
        if (deviceInfoDto == null) {
            // A null device here would fail at init, which reads its connect model right away.
            deviceInfoDto = MyApplication.getApp().getDeviceInfo();
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_mesh_firmware_update;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(R.string.safe162);
        // Read once here, then kept current by onBluetoothStateEvent; the bottom button is ignored
        // while this is false.
        isBluetoothEnabled = BluetoothManager.isBluetoothEnabled();
        isWicom = HomeUtil.isWiCom(deviceInfoDto.getConnectModel());
        initView();
        HomeCacheUtil.getInstance().setIsGoToSearchDevice(true);
    }

    private void initView() {
        // The label is only set when the bundle carries a non-empty version; otherwise it stays as
        // laid out until onStatusNotify fills it.
        if (firmwareInfo != null && !StringUtil.isEmpty(firmwareInfo.getDeviceVersion())) {
            deviceVersion = firmwareInfo.getDeviceVersion();
            String s = MeshLightUtils.packageFirmwareVersion(deviceVersion);
            tvCurrentVersionCode.setText(getString(R.string.remote073) + s);
        }
        if (null != deviceInfoDto) {
            int productType = deviceInfoDto.getProductType();
            // Type 7, and type 17 whose series is not a common panel, go to the wake-hint page
            // with no server call. Any other type, for example 17 with isCommonPanel true, queries
            // the server if both firmwareInfo and deviceVersion are present.
            if (productType != 7) {
                if (productType != 17 || SmartPanelUtil.isCommonPanel(deviceInfoDto.getSeriesCategory())) {
                    if (null != firmwareInfo && null != deviceVersion) {
                        requestFirmwareVersion(deviceVersion, String.valueOf(firmwareInfo.getDeviceMeshId()));
                    }
                } else {
                    isLPWDevice = true;
                    showFirmwarePage(FirmwareUpdate3);
                }
            } else {
                isLPWDevice = true;
                showFirmwarePage(FirmwareUpdate3);
            }
        }
        // The three tip texts are HTML strings converted to Spanned; firmwareUpdateState and
        // setPanelOTAUI may replace them later.
        tvTipsDescribe.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.hub013))));
        tvFailedTipsDescribe.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.hub013))));
        tvUpdateTipsDescribe.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.hub016))));
    }

    private boolean isBluetoothEnabled;

    private void setUpdateBtnStateUI() {
        // Only changes the look; the real gate is the isBluetoothEnabled check in onViewClicked.
        btnBottom.setBackgroundResource(isBluetoothEnabled ? R.drawable.shape_519dfc_border_r22_btn : R.drawable.shape_e2e2e2_border_r22_btn);
        btnBottom.setTextColor(getResources().getColor(isBluetoothEnabled ? R.color.color_519DFC : R.color.color_E2E2E2));
    }

    private void showFirmwarePage(int firmwareUpdate) {
        // Exactly one of the three containers is visible for values 1 to 3; only value 3 needs
        // extra setup below.
        llFirstPage.setVisibility(firmwareUpdate == FirmwareUpdate1 ? View.VISIBLE : View.GONE);
        llUpgrading.setVisibility(firmwareUpdate == FirmwareUpdate2 ? View.VISIBLE : View.GONE);
        remotePage.setVisibility(firmwareUpdate == FirmwareUpdate3 ? View.VISIBLE : View.GONE);
        switch (firmwareUpdate) {
            case FirmwareUpdate1:
                break;
            case FirmwareUpdate2:
                break;
            case FirmwareUpdate3:
                // Used as the height of the hint area, so on a 1080 px wide screen the area is 864
                // px tall and full width.
                int width = DeviceUtil.getScreenWidth(this) * 4 / 5;
                int productType = deviceInfoDto.getProductType();
                if (productType != 7) {
                    if (productType == 17) {
                        if (isLPWDevice) {
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width);
                            llyWakeHint.setLayoutParams(layoutParams);
                            Glide.with(this).load(R.drawable.panel_upgrade_hint).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivGif);
                            // Panels of this kind get an HTML hint whose links open an instruction
                            // screen through setStepClick; other type-17 devices get plain text.
                            if (HomeUtil.isXinchipPanel(deviceInfoDto.getProductType(),deviceInfoDto.getChipMaker())){
                                startUpgrading.setText(R.string.remote005);
                                Spanned spanned = StringUtil.getFromHtmlString(String.format(getResources().getString(R.string.switch0901)));

                                tvLpwDeviceUpgradeHint.setText(spanned);
                                // Without LinkMovementMethod the TextView would not deliver taps
                                // to the spans.
                                tvLpwDeviceUpgradeHint.setMovementMethod(LinkMovementMethod.getInstance());
                                setStepClick();

                            }else {
                                tvLpwDeviceUpgradeHint.setText(R.string.switch090);
                            }
                        }
                    }
                } else {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width);
                    llyWakeHint.setLayoutParams(layoutParams);
                    tvLpwDeviceUpgradeHint.setText(R.string.remote071);
                    // Series category 6 gets one animation; every other series gets the other.
                    int picId = deviceInfoDto.getSeriesCategory() == 6 ? R.drawable.gif_remote_update_normal : R.drawable.gif_remote_update_mini;
                    Glide.with(this).load(picId)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(ivGif);
                }
                break;
        }
    }

    private void setStepClick() {
         // Replaces each URLSpan produced from the HTML with a MyURLSpan over the same range, so a
         // tap opens PanelUpgradeOperationPromptActivity instead of a URL. Plain, non-Spannable
         // text is left alone.
         CharSequence text = tvLpwDeviceUpgradeHint.getText();
         if(text instanceof Spannable){
             int end = text.length();
             Spannable sp = (Spannable) tvLpwDeviceUpgradeHint.getText();
             URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
             SpannableStringBuilder style = new SpannableStringBuilder(text);
             // clearSpans also drops any styling spans, so only the re-added click spans remain on
             // the copied text.
             style.clearSpans();// should clear old spans
             for(URLSpan url : urls){
                 MyURLSpan myURLSpan = new MyURLSpan();
                 style.setSpan(myURLSpan,sp.getSpanStart(url),sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
             }
             tvLpwDeviceUpgradeHint.setText(style);
        }
    }

    private class MyURLSpan extends ClickableSpan {
            @Override
            public void onClick(View widget) {
                // Opens the prompt screen with no extras, whichever link was tapped.
                startActivity(null,PanelUpgradeOperationPromptActivity.class);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
               ds.setUnderlineText(false); //去掉下划线
                super.updateDrawState(ds);

            }
    }

    private void requestFirmwareVersion(String version, String meshId) {
        // Called from initView, the check button and onStatusNotify. Success always switches to
        // the version page, and a non-null versionInfo marks an update as available.
        showLoading();
        String code = deviceInfoDto.getDeviceCode();
        mDeviceApi.firmwareUpdate(version, code, meshId).enqueue(new CallBack<FirmwareUpdateInfo>() {
            @Override
            public void success(FirmwareUpdateInfo info) {
                // The response may arrive after the user has left, so no views are touched once
                // finishing.
                if (isFinishing()) return;
                dismissLoading();
                showFirmwarePage(FirmwareUpdate1);
                if (info != null && info.getVersionInfo() != null) {
                    newFirmwareVersion = info.getVersionInfo();
                    firmwareUpdateState(true);
                } else {
                    firmwareUpdateState(false);
                }
            }

            @Override
            public void fail(int errorCode) {
                if (isFinishing()) return;
                dismissLoading();
                ToastUtils.showToast(MeshFirmwareUpdateActivity.this, errorCode);
                firmwareUpdateState(false);
            }
        });
    }

    private void firmwareUpdateState(boolean isUpdate) {
        // True shows the upgrade button with the new version; false shows "latest" and the check
        // button. The button is INVISIBLE rather than GONE, so it keeps its place in the layout.
        if (isUpdate) {
            btnBottom.setVisibility(View.VISIBLE);
            checkUpdateBtn.setVisibility(View.GONE);
            tvLatestVersion.setText(getString(R.string.common_mix_095) + newFirmwareVersion.getVersion());
            ivDeviceUpgrade.setImageResource(R.mipmap.icon_upgrade_rocket);
            // Hides the tips for isWicom devices; the panel check below runs afterwards, so when
            // both apply the tips end up visible.
            if (isWicom) {
                tvTipsTitle.setVisibility(View.GONE);
                tvTipsDescribe.setVisibility(View.GONE);
            }
            if (HomeUtil.isXinchipPanel(deviceInfoDto.getProductType(),deviceInfoDto.getChipMaker())) {
                tvTipsTitle.setVisibility(View.VISIBLE);
                tvTipsDescribe.setVisibility(View.VISIBLE);
                tvTipsTitle.setText(R.string.downlight058);
                String firstLine = getResources().getString(R.string.switch073);
                String secondLine = getResources().getString(R.string.switch074);

                String text = firstLine + "\n" + secondLine;
                tvTipsDescribe.setText(text);
            }
            // Recolours the just-shown button to match the current Bluetooth state.
            setUpdateBtnStateUI();

        } else {
            btnBottom.setVisibility(View.INVISIBLE);
            checkUpdateBtn.setVisibility(View.VISIBLE);
            tvLatestVersion.setText(getString(R.string.common_group_069));
            if (isWicom) {
                // isWicom devices never get the manual re-check button.
                checkUpdateBtn.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.btn_again, R.id.btn_bottom, R.id.start_upgrading, R.id.toolbar_back, R.id.check_update_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_again:
            // Retry and the first press share this path. It needs Bluetooth and a known new
            // version. isWicom devices start their update directly; every other device, panels
            // included, downloads the image first.
            case R.id.btn_bottom:
                if (!isBluetoothEnabled) {
                    return;
                }
                if (null != newFirmwareVersion) {
                    if (isWicom) {
                        startUpgradingWicomDevice();
                    } else {
                        if (!StringUtil.isEmpty(newFirmwareVersion.getUrl())) {
                            downloadFirmware(newFirmwareVersion.getUrl());
                        }
                    }
                }
                break;
            case R.id.start_upgrading:
                // Marks READY_UPGRADED so later login and logout events are no longer ignored.
                upgradeStatus = READY_UPGRADED;
                if (HomeUtil.isXinchipPanel(deviceInfoDto.getProductType(),deviceInfoDto.getChipMaker())) {
                    startOtaPanel();
                } else {
                    if (isWicom) {
                        LogUtil.e("");
                        // The 10 s runnable reports failure unless onWiComLightEvent, onWiComEvent
                        // or the device-info event removes it first.
                        showLoading(10 * 1000);
                        handler.postDelayed(wicomUpdateFailRunnable, 10 * 1000);
                        DownLightWIComClient.getInstance().getDeviceInfo(deviceInfoDto.getDeviceMac());
                    } else {
                        startScan();
                    }
                }
                break;
            case R.id.check_update_btn:
                // Panels re-check using the version read from the last matching scan; other
                // devices repeat the original request with the stored version and mesh id.
                if (HomeUtil.isXinchipPanel(deviceInfoDto.getProductType(),deviceInfoDto.getChipMaker())){
                    requestUpgrateInfo(panelVersion);
                }else {
                    if (firmwareInfo != null && !TextUtils.isEmpty(deviceVersion)) {
                        checkUpdateBtn.setVisibility(View.GONE);
                        requestFirmwareVersion(deviceVersion, firmwareInfo.getDeviceMeshId());
                    }
                }
                break;
            case R.id.toolbar_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Version text parsed from the panel's advertisement by getPanelVersion.
     */
    private String panelVersion;
    /**
     * Stops repeated scan events from opening several connections; wicomUpdateFailRunnable clears
     * it so a later event can retry.
     */
    public boolean isWiconConnecting;
    private void startOtaPanel() {
        // One listener drives the whole panel path. A scan match stores updateMac and queries the
        // server. After download, connectBle leads to onStartWrite, and each successful write
        // schedules the next frame from sendBytes.
        BluLeManager.getInstance().startScan(new BluLeManager.BleListener() {


            @Override
            public void onScanResult(ScanResult result) {
                BluetoothDevice device = result.getDevice();
                // Colons are removed from both addresses and the comparison ignores case, so
                // either form matches.
                String scanMac = device.getAddress().replace(":", "");
                String deviceMac = deviceInfoDto.getDeviceMac().replace(":", "");

                if (scanMac.equalsIgnoreCase(deviceMac)) {

                    byte[] bytes = result.getScanRecord().getBytes();
                    panelVersion = getPanelVersion(bytes);
                    LogUtil.e("BluLeManager   onScanResult , scanMac:" + scanMac + " , deviceMac:" + deviceMac + " , panelVersion：" + panelVersion);
                    // Kept with its colons for the later connectBle call in getPanelSendBytes.
                    updateMac = device.getAddress();
                    BluLeManager.getInstance().stopScan();

                    requestUpgrateInfo(panelVersion);
                }


            }

            @Override
            public void onStartWrite(BluetoothGatt gatt) {

                // setPanelOTAUI returns early once DURING_UPGRADE is set, so its 8-minute timeout
                // is posted only once.
                setPanelOTAUI();

                // Sends frame 0 and advances sendIndex to 1; every later frame goes out from
                // onWriteStatus.
                byte[] bytes = sendBytes.get(sendIndex++);
                BluLeManager.getInstance().writeCharacteristic(gatt, bytes);

            }

            @Override
            public void onDevResp(BluetoothGatt gatt, byte[] result) {
                String value = ByteUtil.bytes2HexString(result);
                LogUtil.e("BluLeManager OTA 设备响应 value：" + value);
             // In this branch the frame at sendIndex is written again without advancing, and then
             // setPanelOTASuccess ends the page.
             if (value.equals("")){
              LogUtil.e("");
                byte[] bytes = sendBytes.get(sendIndex);
                BluLeManager.getInstance().writeCharacteristic(gatt, bytes);
                setPanelOTASuccess();
        }
            }

            @Override
            public void onWriteStatus(BluetoothGatt gatt, boolean result, byte[] value) {
                // A failed write does not advance; nothing more is sent until another callback
                // arrives or the 8-minute timeout fires.
                if (!result) return;
                handler.postDelayed(() -> {
                    // Each success sends the frame at sendIndex after 500 ms. With 10 frames this
                    // path writes indices up to 8 and stops once sendIndex reaches 9.
                    if (sendIndex < sendBytes.size() - 1) {
                        byte[] bytes = sendBytes.get(sendIndex++);
                        BluLeManager.getInstance().writeCharacteristic(gatt, bytes);
                    }
                }, 500);
            }

        });
    }
    public void setPanelOTAUI() {
        // Run on the UI thread because BluLeManager callbacks invoke it.
        runOnUiThread(() -> {
            dismissLoading();
            if (upgradeStatus == DURING_UPGRADE) return;
            upgradeStatus = DURING_UPGRADE;
            llFirstPage.setVisibility(View.GONE);
            llUpgradeFailed.setVisibility(View.GONE);
            llUpgrading.setVisibility(View.VISIBLE);
            tvUpdateTipsTitle.setVisibility(View.GONE);
            if (HomeUtil.isXinchipPanel(deviceInfoDto.getProductType(),deviceInfoDto.getChipMaker())) {
                tvUpdateTipsDescribe.setVisibility(View.GONE);
                tvTipsTitle.setVisibility(View.VISIBLE);
                tvTipsDescribe.setVisibility(View.VISIBLE);
                tvTipsTitle.setText(R.string.downlight058);
                tvTipsDescribe.setText(R.string.switch077);
            }else {
                tvUpdateTipsDescribe.setVisibility(View.VISIBLE);
                tvUpdateTipsDescribe.setText(getResources().getString(R.string.strip200));
            }
            // Shows the failure page after 8 minutes unless setPanelOTASuccess or onProgressEvent
            // clears handler first.
            handler.postDelayed(() -> {
                dismissLoading();
                upgradeStatus = UPDATE_FAILED;
                llUpgrading.setVisibility(View.GONE);
                llFirstPage.setVisibility(View.GONE);
                llUpgradeFailed.setVisibility(View.VISIBLE);
                tvFailedTipsDescribe.setVisibility(View.GONE);
            }, 8 * 60 * 1000);

        });
    }
    public void setPanelOTASuccess() {
        // Reports the new version to the server before clearing handler, which also drops any
        // queued frame writes and the 8-minute timeout.
        saveVersionToService(deviceInfoDto.getDeviceCode(), newFirmwareVersion.getVersion());
        handler.removeCallbacksAndMessages(null);
        upgradeStatus = UPDATE_SUCCESS;
        showToast(getString(R.string.remote077));
        EventBus.getDefault().post(new FirmwareUpgradeEvent(true, newFirmwareVersion.getVersion(), deviceInfoDto));
        AppManager.getAppManager().finishActivity(this);
    }
    private void saveVersionToService(String deviceCode,String panelVersion){
        // Converts with getRequestFirmwareVersion before sending; both callbacks are empty, so the
        // result of the report is ignored.
        String packageVersion = MeshLightUtils.getRequestFirmwareVersion(panelVersion);
        LogUtil.e("saveVersionToService deviceCode:"  + deviceCode + " , version:"  + panelVersion + " , packageNewVersion:"  + packageVersion);
        requestApi.updateResult(deviceCode, "1.0.0", packageVersion, 1).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo info) {
            }

            @Override
            public void fail(int errorCode) {
            }
        });
    }
    public String getPanelVersion(byte[] value) {
        // Walks the advertisement as length-prefixed structures in which the length covers the
        // type byte. For {02,01,06,05,FF,...}: length 2 at index 0, type 01 skipped so offset
        // becomes 3; length 5, type FF at index 4, so offset becomes 6. Up to 27 bytes from there
        // become the string, and the result is null if no FF structure is found.
        String maxVersion = null;
        int offset = 0;
        while (offset < value.length) {
            int length = value[offset++] & 0xFF;
            if (offset >= value.length) break;
            int type = value[offset] & 0xFF;
            if (type != 0xFF) { // check if manufacturer data
                offset += length;
                continue;
            }
            offset += 2;
            // The copy is bounded by the remaining record, not by the structure's own length.
            int size = Math.min(27, value.length - offset);
            if (size <= 0) break;
            byte[] data = new byte[size];
            System.arraycopy(value, offset, data, 0, data.length);
            maxVersion = new String(data);
            maxVersion = maxVersion.substring(maxVersion.lastIndexOf(""));
            break;
        }
        return maxVersion;
    }
    /**
     * A single timeout shared by the scan, connect and info steps of the isWicom path. Each step
     * removes it and posts it again, so only the step that stalls reports failure.
     */
    public Runnable wicomUpdateFailRunnable = new Runnable() {
        @Override
        public void run() {
            isWiconConnecting = false;
            if (isDestroyed()) return;
            dismissLoading();
            showToast(R.string.mesh_upgrade026);
        }
    };

    /**
     * Built off the main thread by getPanelSendBytes and consumed strictly in order through
     * sendIndex by the BluLeManager callbacks.
     */
    private ArrayList<byte[]> sendBytes=null;
    private int sendIndex = 0;
    public void startUpgradingWicomDevice() {
        // The guard keeps a second press from sending another update command and posting another
        // timeout.
        if (upgradeStatus == DURING_UPGRADE) return;
        upgradeStatus = DURING_UPGRADE;
        llFirstPage.setVisibility(View.GONE);
        llUpgradeFailed.setVisibility(View.GONE);
        llUpgrading.setVisibility(View.VISIBLE);
        tvUpdateTipsTitle.setVisibility(View.GONE);
        tvUpdateTipsDescribe.setVisibility(View.VISIBLE);
        tvUpdateTipsDescribe.setText(getResources().getString(R.string.strip091));
        // update
        DownLightWIComClient.getInstance().updateFirmware(deviceInfoDto.getDeviceMac(), true, 0, 0, 0, 0);
        // Reports failure after 5 minutes unless a 100% progress event clears handler first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                upgradeStatus = UPDATE_FAILED;
                llUpgrading.setVisibility(View.GONE);
                llFirstPage.setVisibility(View.GONE);
                llUpgradeFailed.setVisibility(View.VISIBLE);
                tvFailedTipsDescribe.setVisibility(View.GONE);
            }
        }, 5 * 60 * 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWiComLightEvent(WiComScanCallbackEvent event) {
        // Matches the scan result to this device by serial number, ignoring case.
        if (event.s.toUpperCase().equalsIgnoreCase(deviceInfoDto.getSerialNum())) {
            if (isWiconConnecting) return;
            handler.removeCallbacks(wicomUpdateFailRunnable);
            isWiconConnecting = true;
            LogUtil.e("" + event + "------" + deviceInfoDto.getSerialNum());
            LogUtil.e("---WICOM 设备开始连接---");
            // Restarts the 10 s timeout to cover the connection itself.
            handler.postDelayed(wicomUpdateFailRunnable, 10000);
            WiComClient.getInstance().connect(event.bluetoothDevice);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWiComEvent(WicomConnectEvent event) {
        // Disconnect events are ignored. On connect the info request waits 5 s and arms a fresh 10
        // s timeout for the reply.
        if (event.isConnect) {
            handler.removeCallbacks(wicomUpdateFailRunnable);
            LogUtil.e("");
            handler.postDelayed(() -> {
                LogUtil.e("");
                handler.postDelayed(wicomUpdateFailRunnable, 10 * 1000);
                DownLightWIComClient.getInstance().getDeviceInfo(deviceInfoDto.getDeviceMac());
            }, 5000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(SigmeshLightDeviceInfoEvent event) {
        // Only the foreground instance reacts, so an info reply meant for another screen does not
        // start a server check here.
        if (isDestroyed() || !isFront) return;
        LogUtil.e("---WICOM 获取到固件信息---" + event + "---" + deviceInfoDto.getDeviceMac());
        if (event.param.sn.equalsIgnoreCase(deviceInfoDto.getSerialNum())) {
            handler.removeCallbacks(wicomUpdateFailRunnable);
            // The version is converted here and converted again inside requestUpgrateInfo.
            String requestFirmwareVersion = MeshLightUtils.getRequestFirmwareVersion(event.param.ver);
            requestUpgrateInfo(requestFirmwareVersion);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(SigmeshLightUpdateEvent event) {
        if (isFinishing()) return;
        SMVM_MLO_UPDATE_PARAM param = event.param;
        // Only acknowledged replies with a non-zero mode get past these checks; enter and exit are
        // minutes turned into milliseconds since the epoch, so 90 becomes 5,400,000 ms.
        if (param.cmd_ack != 0) return;
        if (param.mode == 0) return;
        // enter time, given in minutes
        Date enter = new Date(param.enter * 60 * 1000);
        // exit time, given in minutes
        Date exit = new Date(param.exit * 60 * 1000);
        LogUtil.e("------SigmeshLightUpdateEvent-------" + event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressEvent(SigmeshLightProgressEvent event) {
        if (isFinishing()) return;
        // The absolute value is shown; the event is dropped when the device MAC is empty or
        // differs from dst, ignoring case.
        int progress = Math.abs(event.param.progress);
        LogUtil.e("" + progress);
        if (StringUtil.isEmpty(deviceInfoDto.getDeviceMac()) || !event.param.dst.equalsIgnoreCase(deviceInfoDto.getDeviceMac()))
            return;
        animLoadingProgress.setText(getResources().getString(R.string.downlight060) + progress + "%");
        dismissLoading();
        // At 100% the page ends the same way as setPanelOTASuccess, except that no version is
        // reported to the server.
        if (progress == 100) {
            handler.removeCallbacksAndMessages(null);
            upgradeStatus = UPDATE_SUCCESS;
            showToast(getString(R.string.remote077));
            EventBus.getDefault().post(new FirmwareUpgradeEvent(true, newFirmwareVersion.getVersion(), deviceInfoDto));
            AppManager.getAppManager().finishActivity(this);
        }
    }

    private void requestUpgrateInfo(String version) {
        showLoading();
        // Queries by user code and device code. A positive answer is repackaged as a
        // VersionInfoBean with the download URL, so the bottom button can later use the same
        // downloadFirmware path as mesh lights.
        String packageVersion = MeshLightUtils.getRequestFirmwareVersion(version);
        LogUtil.e("MeshFirmwareUpdateActivity requestUpgrateInfo ,ver:" + version);
        requestApi.checkFirmwareUpdate(Http.getUserCode(), packageVersion, deviceInfoDto.getDeviceCode()).enqueue(new CallBack<FirmwareUpgradeInfo>() {
            @Override
            public void success(FirmwareUpgradeInfo info) {
                if (isFinishing()) return;
                dismissLoading();
                showFirmwarePage(FirmwareUpdate1);
                if (info.isNeedUpgrade()) {
                    newFirmwareVersion = new FirmwareUpdateInfo.VersionInfoBean(info.getFirmwareVersion().getVersion());
                    newFirmwareVersion.setUrl(info.getFirmwareVersion().getDownloadUrl());
                    firmwareUpdateState(true);
                } else {
                    firmwareUpdateState(false);
                }
            }

            @Override
            public void fail(int errorCode) {
                // On failure only the loading indicator is removed; the page and the button state
                // stay as they were.
                dismissLoading();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // During an upgrade, back asks for confirmation; confirming calls quit, which also closes
        // the two camera screens.
        if (upgradeStatus == DURING_UPGRADE) {
            showReturnDialog();
        } else {
            super.onBackPressed();
        }
    }

    private CommonCenterDialog commonCenterDialog;

    private void showReturnDialog() {
        // Built once and reused; the title is chosen from isWicom when it is first built.
        if (null == commonCenterDialog) {
            String title = getResources().getString(isWicom ? R.string.strip092 : R.string.hub017);
            commonCenterDialog = new CommonCenterDialog(this, title, null, null, new CommonCenterDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    quit();
                }

                @Override
                public void onCancel() {
                }
            });
        }
        commonCenterDialog.show();
    }

    private void downloadFirmware(final String url) {
        // Builds <cache>/firmware/mesh_light_firmware.<ext>, so a URL ending in ".bin" gives
        // mesh_light_firmware.bin. mkdir creates only the last directory, and any old file is
        // deleted before the download starts.
        showLoading(UPGRADED_TIMEOUT);
        showToast(R.string.common_mix_250);
        String dir = StorageUtils.getCacheDirectory(mContext) + File.separator + "firmware";
        File dirFile = new File(dir);
        if (!dirFile.isDirectory()) {
            dirFile.mkdir();
        }
        final String meshLightUpdatePath = dir + File.separator + firmware_name + "." + url.substring(url.lastIndexOf(".") + 1);
        LogUtil.e("meshLightUpdatePath = " + meshLightUpdatePath);
        File firmwareFile = new File(meshLightUpdatePath);
        if (firmwareFile.exists()) {
            firmwareFile.delete();
        }
        FileDownloader.getImpl().create(url).setPath(meshLightUpdatePath).setListener(new FileDownloadLargeFileListener() {
            @Override
            protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {

            }

            @Override
            protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {

            }

            @Override
            protected void completed(BaseDownloadTask task) {
                LogUtil.e("---Downloader completed---");
                // The image must be in memory before either branch: panels turn it into frames,
                // and other devices push it through startOta.
                readFirmware(meshLightUpdatePath);
                if (HomeUtil.isXinchipPanel(deviceInfoDto.getProductType(),deviceInfoDto.getChipMaker())){
                    LogUtil.e("MeshFirmwareUpdateActivity firmware bytes:" + Arrays.toString(firmware));
                    getPanelSendBytes(firmware);
                }else {
                    prepareConnectDevice();
                }
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                LogUtil.e("---Downloader error ");
                // Only the loading indicator and a toast; upgradeStatus is not changed, so the
                // user can press the button again.
                dismissLoading();
                showToast(getString(R.string.safe132));
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }
        }).start();
    }
    private void getPanelSendBytes(byte[] firmware){
        // Runs on a pool thread, then calls connectBle, which leads to onStartWrite, so the frame
        // list is complete before the first write. The first 8 bytes are treated as a header and
        // left out of the payload, so the image must be at least 8 bytes long.
        ThreadPoolManager.getInstance().execute(() -> {
            if(null == firmware) return;
            byte[] bytes = new byte[firmware.length - 8];
            System.arraycopy(firmware, 8, bytes, 0, bytes.length);
            sendBytes = new ArrayList<>();
            sendBytes.add(new byte[]{(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x01, (byte) 0x00});
            // The length field is payload size minus 256; a 1000-byte payload gives 744. The CRC32
            // below covers the whole image, header included.
            byte[] lenBytes = ByteUtil.intToByteArray_Little(bytes.length - 256);
            byte[] crcBytes = ByteUtil.intToByteArray_Little(GenerateCRCUtil.generateCrc32(firmware, firmware.length));
            // Ceiling division: 1000 bytes gives 1000/256 = 3 with remainder 232, so 4 packets.
            // Only the low two bytes of the count go into the frame.
            int packetCount =  (bytes.length % 256 == 0) ? (bytes.length / 256) : (bytes.length / 256 + 1);
            byte[] cntBytes = ByteUtil.intToByteArray_Little(packetCount);

            sendBytes.add(new byte[]{(byte) 0x01, (byte) 0x00, (byte) 0x01,
                    (byte) 0x0f, (byte) 0x00, (byte) 0x10, (byte) 0x00, (byte) 0x20,
                    (byte) 0x00, lenBytes[0], lenBytes[1], lenBytes[2],
                    lenBytes[3], crcBytes[0], crcBytes[1], crcBytes[2],
                    crcBytes[3], cntBytes[0], cntBytes[1]});
            sendBytes.add(new byte[]{});
            sendBytes.add(new byte[]{});
            // split the image into 256-byte packets
            for (int i = 0; i < packetCount; i++) {
                byte[] bytesNum;
                // Every packet except the last is full; with 1000 bytes the last one starts at 768
                // and holds 232 bytes.
                int offset = i * 256;
                int fNum = bytes.length - offset;
                if (fNum >= 256) {
                    bytesNum = new byte[256];
                } else {
                    bytesNum = new byte[fNum];
                }
                System.arraycopy(bytes, offset, bytesNum, 0, bytesNum.length);
                sendBytes.add(new byte[]{});
                byte[] byteAddr = ByteUtil.intToByteArray_Little(i);
                byte[] crcBytesCmd = ByteUtil.intToByteArray_Little(GenerateCRCUtil.generateCrc32(bytesNum, bytesNum.length));
                // The command frame carries the packet index and the CRC32 of this packet, both
                // little-endian.
                sendBytes.add(new byte[]{(byte) 0x01, (byte) 0x00, (byte) 0x03,
                        (byte) 0x09, (byte) 0x00, byteAddr[0], byteAddr[1],
                        byteAddr[2], byteAddr[3], crcBytesCmd[0],
                        crcBytesCmd[1], crcBytesCmd[2], crcBytesCmd[3],
                        (byte) 0x00, (byte) 0x01});
                sendBytes.add(new byte[]{});
                sendBytes.add(new byte[]{});
                sendBytes.add(new byte[]{});
                // each packet is sent in at most two frames of 130 data bytes
                byte[] dts = null;
                // A 256-byte packet becomes one 133-byte frame with prefix 01 00 05 and one
                // 129-byte frame with prefix 02 00 05; the 232-byte packet gives 133 and 105
                // bytes. A packet of 130 bytes or fewer goes in a single frame.
                if (bytesNum.length > 130) {
                    dts = new byte[133];
                    dts[0] = (byte) 0x01;
                    dts[1] = (byte) 0x00;
                    dts[2] = (byte) 0x05;
                    System.arraycopy(bytesNum, 0, dts, 3, 130);
                    sendBytes.add(dts);
                    dts = new byte[bytesNum.length - 130 + 3];
                    dts[0] = (byte) 0x02;
                    dts[1] = (byte) 0x00;
                    dts[2] = (byte) 0x05;
                    System.arraycopy(bytesNum, 130, dts, 3, dts.length - 3);
                    sendBytes.add(dts);
                } else {
                    dts = new byte[bytesNum.length + 3];
                    dts[0] = (byte) 0x01;
                    dts[1] = (byte) 0x00;
                    dts[2] = (byte) 0x05;
                    System.arraycopy(bytesNum, 0, dts, 3, dts.length - 3);
                    sendBytes.add(dts);
                }
            }
            sendBytes.add(new byte[]{});
            sendBytes.add(new byte[]{});
            sendBytes.add(new byte[]{});
            sendBytes.add(new byte[]{});

            StringBuilder sBuilder=new StringBuilder();
            // Logs every frame as comma-separated hex, reusing one builder.
            for (int i = 0; i < sendBytes.size(); i++) {
                byte[] bytes1 = sendBytes.get(i);
                sBuilder.setLength(0);
                for (int j = 0; j < bytes1.length; j++) {
                    sBuilder.append(Integer.toHexString(bytes1[j]&0xFF)+", ");
                }
                LogUtil.e("MeshFirmwareUpdateActivity sendData:" + sBuilder.toString());
            }
            // Inside the lambda, this is the activity; updateMac is only set by a matching scan in
            // startOtaPanel.
            BluLeManager.getInstance().connectBle(this,updateMac);
        });
    }

    private void readFirmware(String meshLightUpdatePath) {
        // The whole file is read into firmware; an IOException leaves firmware and tarVersion as
        // they were.
        try (InputStream in = new FileInputStream(meshLightUpdatePath)) {
            firmware = new byte[in.available()];
            in.read(firmware);
            byte[] v = new byte[4];
            // tarVersion is the four bytes at offsets 2 to 5, decoded with the default charset.
            System.arraycopy(firmware, 2, v, 0, v.length);
            tarVersion = new String(v);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private String updateMac;
    private void prepareConnectDevice() {
        // Resets otaCompleted so a retry runs the full sequence. Non-LPW devices start at once
        // only if the app's connected device has this device's MAC as its serial number; otherwise
        // the scan, connect and login events lead back to startOta.
        upgradeStatus = READY_UPGRADED;
        otaCompleted = false;
        if (isLPWDevice) {
            startOta();
            return;
        }
        DeviceInfo deviceInfo = MyApplication.getApp().getConnectDevice();

        if (deviceInfo != null && !TextUtils.isEmpty(deviceInfoDto.getDeviceMac()) && deviceInfo.serialNumber.equals(deviceInfoDto.getDeviceMac())) {
            LogUtil.e("--prepareConnectDevice---startOta----");
            startOta();
        } else {
            LogUtil.e("--prepareConnectDevice---startScan----");
            startScan();
        }
    }

    /**
     * Several login events can arrive, so the DURING_UPGRADE guard lets only the first one start
     * the chain. Clearing delayHandler first drops any pending reconnect from a logout before the
     * 3 s step is posted.
     */
    synchronized private void startOta() {
        dismissLoading();
        LogUtil.e("---------startOta--------upgradeStatus:" + upgradeStatus);
        if (upgradeStatus == DURING_UPGRADE) return;
        upgradeStatus = DURING_UPGRADE;
        llFirstPage.setVisibility(View.GONE);
        llUpgradeFailed.setVisibility(View.GONE);
        llUpgrading.setVisibility(View.VISIBLE);
        delayHandler.removeCallbacksAndMessages(null);
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getDeviceOTAState();
            }
        }, 3000);
    }

    private void getDeviceOTAState() {
        // OTA control opcode
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xC7, 0, new byte[]{});
        LogUtil.e("---------get device ota state--------");
        delayHandler.postDelayed(deviceOtaStateTimeoutTask, 1000);
    }

    private Runnable deviceOtaStateTimeoutTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------get device ota state timeout--------");
            setDeviceOTAMode();
        }
    };

    private void setDeviceOTAMode() {
        // A missing mesh id gives 0; a non-numeric one would throw from parseInt.
        int meshAddress = (firmwareInfo == null || StringUtil.isEmpty(firmwareInfo.getDeviceMeshId())) ? 0 : Integer.parseInt(firmwareInfo.getDeviceMeshId());
        byte[] params = {};

        LogUtil.e("--------set device OTA mode--------");
        // OTA control opcode
        TelinkLightService.Instance().sendCommandNoResponse((byte) 0xC7, 0, params);
        delayHandler.postDelayed(otaModeCmdCheckTask, 500);
    }

    private Runnable otaModeCmdCheckTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("---------set mode timeout--------");
            onSetModeComplete();
        }
    };

    private void onSetModeComplete() {
        // Does nothing when the download could not be read; progress arrives as status 52 and the
        // end as status 50 or 51.
        LogUtil.e("---------start push firmware--------" + Arrays.toString(firmware));
        if (null != firmware) {
            TelinkLightService.Instance().startOta(firmware);
        }
    }

    private void startScan() {
        // The service is idled before scanning; only devices in this mesh are reported, for up to
        // 60 s, through MeshLightScanEvent.
        LogUtil.e("----startScan---meshName = " + deviceInfoDto.getMeshAccount());
        MeshConfig.setIsNewAddMeshDevice(true);
        TelinkLightService.Instance().idleMode(true);
        LeScanParameters params = Parameters.createScanParameters();
        params.setMeshName(deviceInfoDto.getMeshAccount());
        params.setTimeoutSeconds(60);
        TelinkLightService.Instance().startScan(params);
    }

    private void onLeScanInfo(DeviceInfo deviceInfo) {
        LogUtil.e("---onLeScanInfo---" + deviceInfo.serialNumber + "---" + deviceInfoDto.getDeviceMac());
        // The scan's serial number is matched against the stored MAC, ignoring case, and the real
        // macAddress is used to connect.
        if (deviceInfo.serialNumber.equalsIgnoreCase(deviceInfoDto.getDeviceMac())) {
            TelinkLightService.Instance().idleMode(true);
            LogUtil.e("连接当前升级设备--" + deviceInfo.serialNumber + "-" + deviceInfo.macAddress + "-----" + deviceInfoDto.getDeviceMac());
            TelinkLightService.Instance().connect(deviceInfo.macAddress, 20);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshLightScanEvent event) {
        int scanResult = event.getScanResult();
        switch (scanResult) {
            case 2: // scan timeout
                LogUtil.e("--LE_SCAN_TIMEOUT---");
                break;
            case 3: // scan completed
                dismissLoading();
                LogUtil.e("--LE_SCAN_COMPLETED---");
                break;
            case 1: // device found
                onLeScanInfo(event.getDeviceInfo());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightEvent(MeshDeviceEvent event) {
        // Shared handler for connection and OTA statuses; the args object is read as DeviceInfo
        // before the switch, and as OtaDeviceInfo for progress.
        int status = ((DeviceInfo) event.getDeviceEvent().getArgs()).status;
        switch (status) {
            case 3: // login
                // Logins before any upgrade attempt belong to other screens. Once a terminal state
                // is reached, the reconnect that follows closes this page.
                if (upgradeStatus == NOT_UPGRADED) return;
                LogUtil.e("---STATUS_LOGIN:" + status);
                if (upgradeStatus == UPDATE_FAILED || upgradeStatus == UPDATE_SUCCESS) {
                    quit();
                    return;
                }
                TelinkLightService.Instance().enableNotification();
                if (isLPWDevice){
                    // LPW devices ask for their info after login; the reply comes back through
                    // MeshLightDeviceInfoEvent to onStatusNotify, which refreshes the version
                    // check.
                    GatewayClient.getMeshLightDeviceInfo(Integer.parseInt(deviceInfoDto.getMeshAddress()),0,true,true);

                }else {
                    // After status 50 the device reconnects only so its new version can be read,
                    // so the image is not pushed again.
                    if (!otaCompleted) {
                        startOta();
                    }

                }
                break;
            case 1: // connected

                LogUtil.e("---STATUS_CONNECTED---");
                if (isLPWDevice){
                    loginMesh();
                }else {
                    LogUtil.e("---STATUS_CONNECTED:" + status);
                    // After a failure, non-LPW connects skip login, while LPW devices always log
                    // in.
                    if (upgradeStatus != UPDATE_FAILED) {
                        loginMesh();
                    }
                }
                break;
            case 4: // logout
                LogUtil.e("-STATUS_LOGOUT:" + status + "===otaCompleted:" + otaCompleted + "===upgradeStatus:" + upgradeStatus);
                // Logouts before the upgrade begins or after success are ignored.
                if (upgradeStatus == UPDATE_SUCCESS || upgradeStatus == NOT_UPGRADED || upgradeStatus == READY_UPGRADED)
                    return;
                delayHandler.removeCallbacksAndMessages(null);
                // After completion a new scan leads to the login and then the version check at
                // status 60; before completion the whole connect-and-OTA sequence is retried after
                // 2 s.
                if (otaCompleted) {
                    startScan();
                } else {
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            prepareConnectDevice();
                        }
                    }, 2000);
                }
                break;
            case 52: // OTA progress
                OtaDeviceInfo otaDeviceInfo = (OtaDeviceInfo) event.getDeviceEvent().getArgs();
                animLoadingProgress.setText(getString(R.string.downlight060) + otaDeviceInfo.progress + "%");
                // At 100% the percentage is replaced by a waiting message until status 50 arrives.
                if (otaDeviceInfo.progress == 100) {
                    animLoadingProgress.setText(getText(R.string.common_mix_251));
                }
                LogUtil.e("---STATUS_OTA_PROGRESS:" + status + "===progress:" + otaDeviceInfo.progress);
                break;
            case 50: // OTA completed
                LogUtil.e("---STATUS_OTA_COMPLETED:" + status);
                otaCompleted = true;
                // LPW devices count completion as success; other devices wait for status 60.
                if (isLPWDevice){
                    upgradeSuccess();
                }
                break;
            case 51: // OTA failure
                LogUtil.e("---STATUS_OTA_FAILURE:" + status);
                upgradeFailed();
                break;
            case 60: // get firmware completed
                LogUtil.e("---STATUS_GET_FIRMWARE_COMPLETED:" + status);
                String version = ((DeviceInfo) event.getDeviceEvent().getArgs()).firmwareRevision;
                LogUtil.e("------------tarVersion = " + tarVersion + ", version = " + version);
                // A version mismatch does nothing here, so the page stays on progress until
                // another event or a back press.
                if (otaCompleted && tarVersion.equals(version)) {
                    LogUtil.e("------------ota success------------------");
                    upgradeSuccess();
                }
                break;
            case 61: // get firmware failure
                LogUtil.e("---STATUS_GET_FIRMWARE_FAILURE:" + status);
                upgradeFailed();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void meshLightDeviceInfo(MeshLightDeviceInfoEvent event) {
        if (null != event) {
            if (null != deviceInfoDto && !StringUtil.isEmpty(deviceInfoDto.getMeshAddress())
                    && event.getMeshAddress() != Integer.valueOf(deviceInfoDto.getMeshAddress()).intValue()) {
                return;
            }
            onStatusNotify(event.getDeviceInfo());
        }
    }

    public void onStatusNotify(byte[] data) {
        // The payload is parsed into version and mesh id. A null parse leaves the label unchanged
        // and sends no request.
        meshLightDeviceInfo = MeshUtil.getDeviceVersionAndMeshId(data);
        if (null != meshLightDeviceInfo) {
            String packageFirmwareVersion = MeshLightUtils.packageFirmwareVersion(meshLightDeviceInfo.getDeviceVersion());
            tvCurrentVersionCode.setText(getString(R.string.remote073) + packageFirmwareVersion);
            requestFirmwareVersion(packageFirmwareVersion, meshLightDeviceInfo.getDeviceMeshId());
        }
    }

    private void loginMesh() {
        // Checks the mesh name and password but logs in with the mesh account; both are converted
        // to 16-byte arrays by Strings.stringToBytes.
        if (!TextUtils.isEmpty(deviceInfoDto.getMeshName()) && !TextUtils.isEmpty(deviceInfoDto.getMeshPassword())) {
            LogUtil.e("-------login---------" + deviceInfoDto.getMeshAccount());
            TelinkLightService.Instance().login(Strings.stringToBytes(deviceInfoDto.getMeshAccount(), 16), Strings.stringToBytes(deviceInfoDto.getMeshPassword(), 16));
        } else {
            LogUtil.e("-------login---------失败");
        }
    }

    private void upgradeFailed() {
        // The reconnect starts 1 s later, and autoConnectMesh closes the page 10 s after that
        // unless the user retries first.
        dismissLoading();
        upgradeStatus = UPDATE_FAILED;
        llUpgrading.setVisibility(View.GONE);
        llFirstPage.setVisibility(View.GONE);
        llUpgradeFailed.setVisibility(View.VISIBLE);
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                autoConnectMesh();
            }
        }, 1000);
    }

    private void upgradeSuccess() {
        // The status is set before the reconnect, so the login it causes takes the quit branch in
        // onLightEvent.
        upgradeStatus = UPDATE_SUCCESS;
        showToast(getString(R.string.remote077));
        autoConnectMesh();
        EventBus.getDefault().post(new FirmwareUpgradeEvent(true, newFirmwareVersion.getVersion(), deviceInfoDto));
    }

    private void autoConnectMesh() {
        // Only the reconnect is delayed for LPW devices, by 5 s; the quit timer below runs
        // regardless.
        showLoading();
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FamilyRoomInfo familyRoomInfo = MyApplication.getApp().getFamilyRoomInfo();
                MeshClient.getInstance().autoConnect(MeshFirmwareUpdateActivity.this, familyRoomInfo);
            }
        }, isLPWDevice ? 5000 : 0);
        // leave the page after 10 seconds
        finishHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                quit();
            }
        }, 10 * 1000);
    }

    private void quit() {
        // Closes this page and the two camera screens from the app's stack; the isDestroyed check
        // lets the timer, the dialog and a login all call it safely.
        if (!isDestroyed()) {
            dismissLoading();
            AppManager.getAppManager().finishActivityTransition(this);
            AppManager.getAppManager().finishActivity(CameraPlayActivity.class);
            AppManager.getAppManager().finishActivity(DeviceSafeLightSetActivity.class);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(BluetoothStateEvent event) {

        // Tracks the adapter so the button colour and its click check stay current.
        if (isFinishing() || event == null) return;
        int blueState = event.getBlueState();
        switch (blueState) {
            case BluetoothAdapter.STATE_ON:
                isBluetoothEnabled = true;
                setUpdateBtnStateUI();
                break;
            case BluetoothAdapter.STATE_OFF:
                isBluetoothEnabled = false;
                setUpdateBtnStateUI();
                // Losing Bluetooth mid-upgrade is treated as an OTA failure.
                if (upgradeStatus == DURING_UPGRADE) {
                    upgradeFailed();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // delayHandler and finishHandler are cleared so the OTA step chain and the delayed quit do
        // not run once the page is gone.
        delayHandler.removeCallbacksAndMessages(null);
        finishHandler.removeCallbacksAndMessages(null);
    }
}
