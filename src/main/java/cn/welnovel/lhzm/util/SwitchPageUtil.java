/*
 * Opens the device screen that matches a chosen device. A caller passes either an activity or a
 * fragment to switchPage, which stores it in static fields, sets a flag saying which one to use,
 * and calls onSwitch. onSwitch publishes the device to shared holders, then picks a target screen
 * from the product type and, within that, the connect model, series category, chip maker,
 * customized code, mesh address or update status. Every launch goes through the stored host with
 * an empty Bundle. Because host and flag are static, the host from the most recent switchPage call
 * is the one that launches.
 */
package cn.welnovel.lhzm.util;

import android.os.Bundle;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.products.bulb_light.telink.activity.BulbLightTelinkActivity;
import cn.welnovel.lhzm.products.bulb_light.wifi.activity.BulbLightWifiActivity;
import cn.welnovel.lhzm.products.down_light.sigmesh.activity.DownLightSigMeshActivity;
import cn.welnovel.lhzm.products.down_light.telink.activity.DownLightTelinkActivity;
import cn.welnovel.lhzm.products.down_light.wicom.activity.DownLightWicomActivity;
import cn.welnovel.lhzm.products.flood_light.telink.activity.FloodLightTelinkActivity;
import cn.welnovel.lhzm.products.inductor_lamp.WicomInductorLampActivity;
import cn.welnovel.lhzm.products.industrial_mining_light.telink.dimming.activity.NormalMineLightTelinkActivity;
import cn.welnovel.lhzm.products.industrial_mining_light.telink.microwave.activity.MicrowaveMineLightTelinkActivity;
import cn.welnovel.lhzm.products.linear_high_bay.telink.activity.LinearHighBayTelinkActivity;
import cn.welnovel.lhzm.products.linear_light.telink.activity.LinearLightTelinkActivity;
import cn.welnovel.lhzm.products.panel_light.telink.activity.PanelLightTelinkActivity;
import cn.welnovel.lhzm.products.panel_light.wifi.activity.PanelLightWifiActivity;
import cn.welnovel.lhzm.products.panel_switch.telink.activity.PanelSwitchTelinkActivity;
import cn.welnovel.lhzm.products.panel_switch.wicom.activity.PanelSwitchWicomActivity;
import cn.welnovel.lhzm.products.panel_switch.xinchip.activity.PanelSwitchXinchipActivity;
import cn.welnovel.lhzm.products.plant_lamp.wicom.WicomPlantLightActivity;
import cn.welnovel.lhzm.products.remote_controller.wicom.views.WiComRemoteControlActivity;
import cn.welnovel.lhzm.products.string_light.telink.activity.StringLightTelinkActivity;
import cn.welnovel.lhzm.products.stripe_light.pickup.activity.StripeLightPickupMusicActivity;
import cn.welnovel.lhzm.products.stripe_light.pro.activity.StripeLightProActivity;
import cn.welnovel.lhzm.products.stripe_light.telink.activity.StripeLightTelinkActivity;
import cn.welnovel.lhzm.products.stripe_light.wicom.common_light.activity.StripeLightWicomActivity;
import cn.welnovel.lhzm.products.stripe_light.wicom.hv_light.activity.HighVoltageWicomActivity;
import cn.welnovel.lhzm.products.stripe_light.wifi.plant_light.activity.PlantLightWifiActivity;
import cn.welnovel.lhzm.products.stripe_light.wifi.wifi_light.activity.StripeLightWifiActivity;
import cn.welnovel.lhzm.products.table_lamp.wicom.activity.TableLampActivity;
import cn.welnovel.lhzm.products.top_lgiht.telink.activity.TopLightTelinkActivity;
import cn.welnovel.lhzm.products.top_lgiht.wifi.activity.TopLightWifiActivity;
import cn.welnovel.lhzm.products.wall_pack.telink.activity.WallpackTelinkActivity;
import cn.welnovel.lhzm.products.wall_pack.wicom.activity.WallpackWicomActivity;
import cn.welnovel.lhzm.ui.activity.camera.CameraPlayActivity;
import cn.welnovel.lhzm.ui.activity.gateway.GatewayActivity;
import cn.welnovel.lhzm.ui.activity.mesh.BarnLampActivity;
import cn.welnovel.lhzm.ui.activity.mesh.InductorLampActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshMiniRemoteControlActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshRemoteControlActivity;
import cn.welnovel.lhzm.ui.activity.mesh.minilightbelt.HZCustomizedActivity;
import cn.welnovel.lhzm.ui.activity.shangyun.SYCameraPlayActivity;
import cn.welnovel.lhzm.ui.activity.shangyun.SYCameraPlayPlusActivity;
import cn.welnovel.lhzm.ui.activity.socket.USBSocketActivity;

import com.library.activity.BaseActivity;
import com.library.activity.BaseFragment;
import com.library.utils.LogUtil;

public class SwitchPageUtil {

    private static final String TAG = "SwitchPageUtil";
    /**
     * Host used when isActivitySwitch is true. It is only replaced, never cleared, so after a
     * fragment call it still holds the previous activity.
     */
    public static BaseActivity mActivity;
    /**
     * Host used when isActivitySwitch is false; like mActivity it keeps its last value between
     * calls.
     */
    public static BaseFragment mFragment;
    /**
     * Chooses the host for startActivity and upgradeTips: true after the activity overload, false
     * after the fragment one. It is rewritten on every switchPage call.
     */
    public static boolean isActivitySwitch = false;


    /**
     * Records the activity as host before dispatching, because onSwitch and its helpers read only
     * the static fields.
     */
    public static void switchPage(BaseActivity activity, DevicelistInfo.DeviceInfo deviceInfo) {
        SwitchPageUtil.mActivity = activity;
        isActivitySwitch = true;
        onSwitch(deviceInfo);
    }

    /**
     * Fragment form of the entry point; mActivity is left as it was and is ignored because the
     * flag becomes false.
     */
    public static void switchPage(BaseFragment fragment, DevicelistInfo.DeviceInfo deviceInfo) {
        SwitchPageUtil.mFragment = fragment;
        isActivitySwitch = false;
        onSwitch(deviceInfo);
    }

    /**
     * Dispatches on productType first, then runs connect or series tests inside each case. Within
     * a case the first true test wins, so the order of each else-if chain decides which screen a
     * device gets. A productType with no case, such as 3 or 14, and a case whose tests all fail,
     * both end with no screen and no message.
     */
    private static void onSwitch(DevicelistInfo.DeviceInfo mDeviceInfo) {
        // Cleared on every switch, including switches that start no screen.
        SigmeshClient.getInstance().onSwitchSigmeshDeviceInfo = null;
        // The device is stored in the application and in DownLightWIComClient before any launch,
        // so the opened screen can read it from either place; these writes happen even when
        // nothing is started.
        MyApplication.getApp().setDeviceInfo(mDeviceInfo);
        DownLightWIComClient.mDeviceInfo = mDeviceInfo;
        int productType = mDeviceInfo.getProductType();
        int connectModel = mDeviceInfo.getConnectModel();
        int seriesCategory = mDeviceInfo.getSeriesCategory();
        String customizedCode = mDeviceInfo.getCustomizedCode();
        switch (productType) {
            case 1:
                // The three series checks run before any connect-model test, so a device matching
                // one of them opens a camera play screen whatever its connect model is; a device
                // failing all five tests opens nothing.
                if (HomeUtil.is17Camera(seriesCategory)) {
                    startActivity(CameraPlayActivity.class);
                } else if (HomeUtil.is19Camera(seriesCategory)) {
                    startActivity(SYCameraPlayActivity.class);
                } else if (HomeUtil.is30Camera(seriesCategory)) {
                    startActivity(SYCameraPlayPlusActivity.class);
                } else if (HomeUtil.isConnectWiCom(mDeviceInfo.getConnectModel())) {
                    startActivity(WicomInductorLampActivity.class);
                } else if (HomeUtil.isConnectBlu(connectModel)) {
                    startActivity(InductorLampActivity.class);
                }
                break;
            case 2:
                // isConnectBlu is tested first, then isConnectWifi. isWicomLamp and
                // isConnectSigmesh devices here open the down-light screens; the Sigmesh one is
                // also used by types 4, 9, 11, 18 and 19.
                if (HomeUtil.isConnectBlu(connectModel)) {
                    startActivity(TopLightTelinkActivity.class);
                } else if (HomeUtil.isConnectWifi(connectModel)) {
                    startActivity(TopLightWifiActivity.class);
                } else if (HomeUtil.isWicomLamp(connectModel)) {
                    startActivity(DownLightWicomActivity.class);
                } else if (HomeUtil.isConnectSigmesh(connectModel)) {
                    startActivity(DownLightSigMeshActivity.class);
                }
                break;
            case 4:
                // Unlike case 2, the WiCom branch here uses isConnectWiCom and is tested after
                // Sigmesh.
                if (HomeUtil.isConnectBlu(connectModel)) {
                    startActivity(DownLightTelinkActivity.class);
                } else if (HomeUtil.isConnectSigmesh(connectModel)) {
                    startActivity(DownLightSigMeshActivity.class);
                } else if (HomeUtil.isConnectWiCom(connectModel)) {
                    startActivity(DownLightWicomActivity.class);
                }
                break;
            case 5:
                if (HomeUtil.isConnectBlu(connectModel)) {
                    // Only an isConnectBlu device opens a screen; other connect models are
                    // ignored.
                    startActivity(BarnLampActivity.class);
                }
                break;
            case 6:
                // upgradeTips blocks the launch while getUpdateStatus is 1. For example, status 1
                // shows the toast and opens nothing, while status 0 opens USBSocketActivity.
                if (upgradeTips(mDeviceInfo.getUpdateStatus())) {
                    startActivity(USBSocketActivity.class);
                }
                break;
            case 7:
                // An isConnectWiCom device opens the same remote screen whatever its series.
                // isConnectBlu devices are split by seriesCategory, and any value other than 6 or
                // 7 opens nothing.
                if (HomeUtil.isConnectWiCom(connectModel)) {
                    startActivity(WiComRemoteControlActivity.class);
                } else if (HomeUtil.isConnectBlu(connectModel)) {
                    if (seriesCategory == 6) {
                        startActivity(MeshRemoteControlActivity.class);
                    } else if (seriesCategory == 7) {
                        startActivity(MeshMiniRemoteControlActivity.class);
                    }
                }
                break;
            case 8:
                // The customized-code test runs before any connect-model test, so a device passing
                // isCustomHZ always opens HZCustomizedActivity.
                if (HomeUtil.isCustomHZ(mDeviceInfo.getCustomizedCode())) {
                    startActivity(HZCustomizedActivity.class);
                } else if (HomeUtil.isConnectWifi(connectModel)) {
                    // isGrowLamp gets the same productType and seriesCategory values read above,
                    // fetched again from the getters.
                    if (HomeUtil.isGrowLamp(mDeviceInfo.getProductType(), mDeviceInfo.getSeriesCategory())) {
                        startActivity(PlantLightWifiActivity.class);
                    } else {
                        startActivity(StripeLightWifiActivity.class);
                    }
                } else if (HomeUtil.isConnectBlu(connectModel)) {
                    // Only a device passing isProLamp checks the customized code. A code of
                    // exactly "5" opens the music screen, and any other code opens the pro screen.
                    if (HomeUtil.isProLamp(productType, seriesCategory)) {
                        if (customizedCode.equals("5")) {
                            startActivity(StripeLightPickupMusicActivity.class);
                        } else {
                            startActivity(StripeLightProActivity.class);
                        }
                    } else {
                        startActivity(StripeLightTelinkActivity.class);
                    }
                } else if (HomeUtil.isConnectWiCom(connectModel)) {
                    if (HomeUtil.isProLamp(productType, seriesCategory)) {
                        startActivity(StripeLightWicomActivity.class);
                    } else if (HomeUtil.isGrowLamp(mDeviceInfo.getProductType(), mDeviceInfo.getSeriesCategory())) {
                        // This branch starts the screen directly instead of through startActivity.
                        // It sends the same kind of empty Bundle but logs no target.
                        Bundle mBundle = new Bundle();
                        if (isActivitySwitch)
                            mActivity.startActivity(mBundle, WicomPlantLightActivity.class);
                        else
                            mFragment.startActivity(mBundle, WicomPlantLightActivity.class);
                    } else {
                        startActivity(HighVoltageWicomActivity.class);
                    }
                }
                break;
            case 9:
                // Any connect model that passes neither isWicomLamp nor isConnectSigmesh, Wi-Fi
                // included, falls through to the flood-light screen.
                if (HomeUtil.isWicomLamp(connectModel)) {
                    startActivity(DownLightWicomActivity.class);
                } else if (HomeUtil.isConnectSigmesh(connectModel)) {
                    startActivity(DownLightSigMeshActivity.class);
                } else {
                    startActivity(FloodLightTelinkActivity.class);
                }
                break;
            case 10:
                // An empty mesh address returns before any screen is chosen; cases 12 and 16 use
                // the same guard.
                if (com.library.utils.StringUtil.isEmpty(mDeviceInfo.getMeshAddress())) {
                    return;
                }
                // seriesCategory 8 opens the normal screen. For any other value
                // isMicrowaveMineLight decides, and a value failing it opens nothing.
                if (seriesCategory == 8
                ) {
                    startActivity(NormalMineLightTelinkActivity.class);
                } else {
                    if (HomeUtil.isMicrowaveMineLight(seriesCategory)) {
                        startActivity(MicrowaveMineLightTelinkActivity.class);
                    }
                }
                break;
            case 11:
                // Same fallback shape as case 9: anything not matched by the first two tests opens
                // WallpackTelinkActivity.
                if (HomeUtil.isWicomLamp(connectModel)) {
                    startActivity(WallpackWicomActivity.class);
                } else if (HomeUtil.isConnectSigmesh(connectModel)) {
                    startActivity(DownLightSigMeshActivity.class);
                } else {
                    startActivity(WallpackTelinkActivity.class);
                }
                break;
            case 12:
                if (com.library.utils.StringUtil.isEmpty(mDeviceInfo.getMeshAddress())) {
                    return;
                }
                // Reached only with a non-empty mesh address; no connect model is checked.
                startActivity(LinearHighBayTelinkActivity.class);
                break;
            case 13:
                // Gated by upgradeTips in the same way as case 6.
                if (upgradeTips(mDeviceInfo.getUpdateStatus())) {
                    startActivity(GatewayActivity.class);
                }
                break;
            case 16:
                if (com.library.utils.StringUtil.isEmpty(mDeviceInfo.getMeshAddress())) {
                    return;
                }
                // As in case 12, the mesh address is the only gate.
                startActivity(LinearLightTelinkActivity.class);
                break;
            case 17:
                // Chip maker 4 is tested before the connect model, so such a device opens the
                // Xinchip screen even when it also passes isConnectWiCom or isConnectBlu.
                if (mDeviceInfo.getChipMaker() == 4) {

                    startActivity(PanelSwitchXinchipActivity.class);
                } else if (HomeUtil.isConnectWiCom(connectModel)) {
                    startActivity(PanelSwitchWicomActivity.class);
                }
                // This check is separate from the if/else above and skips chip maker 4. A
                // Bluetooth panel switch without a mesh address returns here.
                if (mDeviceInfo.getChipMaker() != 4 && HomeUtil.isConnectBlu(connectModel)) {
                    if (com.library.utils.StringUtil.isEmpty(mDeviceInfo.getMeshAddress())) {
                        return;
                    }
                    startActivity(PanelSwitchTelinkActivity.class);
                }
                break;
            case 18:
                // Tried in the order isConnectWifi, isConnectBlu, isWicomLamp, isConnectSigmesh; a
                // device failing all four opens nothing. Case 19 uses the same order.
                if (HomeUtil.isConnectWifi(connectModel)) {
                    startActivity(BulbLightWifiActivity.class);
                } else if (HomeUtil.isConnectBlu(connectModel)) {
                    startActivity(BulbLightTelinkActivity.class);
                } else if (HomeUtil.isWicomLamp(connectModel)) {
                    startActivity(DownLightWicomActivity.class);
                } else if (HomeUtil.isConnectSigmesh(connectModel)) {
                    startActivity(DownLightSigMeshActivity.class);
                }
                break;
            case 19:
                if (HomeUtil.isConnectWifi(connectModel)) {
                    startActivity(PanelLightWifiActivity.class);
                } else if (HomeUtil.isConnectBlu(connectModel)) {
                    startActivity(PanelLightTelinkActivity.class);
                } else if (HomeUtil.isWicomLamp(connectModel)) {
                    startActivity(DownLightWicomActivity.class);
                } else if (HomeUtil.isConnectSigmesh(connectModel)) {
                    startActivity(DownLightSigMeshActivity.class);
                }
                break;
            case 20:
                // Types 20 and 21 open their screen with no further check.
                startActivity(StringLightTelinkActivity.class);
                break;
            case 21:
                startActivity(TableLampActivity.class);
                break;

        }
    }

    /**
     * Logs the target class name at error level, then launches it from the host chosen by
     * isActivitySwitch with an empty Bundle. It relies on switchPage having set that host; the
     * other host field is not read.
     */
    private static void startActivity(Class<?> target) {
        LogUtil.e(TAG + " target:" + target.getName());
        Bundle mBundle = new Bundle();
        if (isActivitySwitch) {
            mActivity.startActivity(mBundle, target);
        } else {
            mFragment.startActivity(mBundle, target);
        }
    }

    /**
     * Returns false and shows the strip095 toast on the current host when updateStatus is 1. Any
     * other value, such as 0 or 2, returns true and lets the caller open its screen.
     */
    private static boolean upgradeTips(int updateStatus) {
        if (updateStatus == 1) {
            if (isActivitySwitch) {
                mActivity.showToast(R.string.strip095);
            } else {
                mFragment.showToast(R.string.strip095);
            }
            return false;
        }
        return true;
    }
}
