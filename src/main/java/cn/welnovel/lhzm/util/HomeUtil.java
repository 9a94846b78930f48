/*
 * Static helpers that classify devices from their numeric product type, series category and
 * connection model, and query the shared home device list HomeFragment.mData to find devices by
 * code, mesh address, UUID or group. Group membership always goes through isDeviceWithinGroup,
 * which matches either a device's small group code or its collect-code list, and
 * getGroupsDeviceInfo folds a group's members into one aggregate record. Session helpers pair up:
 * saveUserInfo writes the login into Hawk and the static Http fields, while clearUserInfo, logout
 * and forceLogout undo it and reset the messaging, MQTT, mesh and Bluetooth layers. Two Rx
 * subscriptions live in static fields: a 50-second timer that marks stale devices offline, and a
 * push-alias delay that appOnDestroy cancels. Only isContainBluetoothDevice and
 * getGroupsDeviceInfo lock (both on HomeUtil.class); the other list walks read mData unguarded.
 */
package cn.welnovel.lhzm.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import selsaria.espressif.BluManager;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.home.DeviceListMultipleItem;
import cn.welnovel.lhzm.api.JsonParser;
import cn.welnovel.lhzm.api.iot.AWSIotConfig;
import cn.welnovel.lhzm.api.iot.MqttManager;
import cn.welnovel.lhzm.api.mesh.MeshConfig;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.SmartPanelConfigInfo;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelUtil;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigMeshBack;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.base.Constant;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.BeShareUserReceiveFamilyShareInfo;
import cn.welnovel.lhzm.bean.CustomerServiceInfo;
import cn.welnovel.lhzm.bean.DevicelightInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.SmartPanelDeviceInfo;
import cn.welnovel.lhzm.bean.UserDetailInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.event.SigmeshOffLineEvent;
import cn.welnovel.lhzm.push.PushManager;
import cn.welnovel.lhzm.service.MoveDetectionVideoDownloadService;
import cn.welnovel.lhzm.service.TelinkLightService;
import cn.welnovel.lhzm.ui.activity.main.GuideTouristRegisterActivity;
import cn.welnovel.lhzm.ui.activity.main.LoginActivity;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import cn.welnovel.lhzm.ui.activity.main.OneLoginActivity;
import cn.welnovel.lhzm.ui.activity.user.SettingActivity;
import cn.welnovel.lhzm.ui.fragment.HomeFragment;
import cn.welnovel.lhzm.util.wifilight.WiFiLightManager;
import cn.welnovel.lhzm.widget.SIMUtil;
import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.SPUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.cache.ContactsCacheUtils;
import com.hyphenate.easeui.domain.EaseUser;
import com.library.utils.StringUtil;
import com.library.activity.BaseActivity;
import com.library.activity.BaseFragment;
import com.library.activity.BindMeshBaseActivity;
import com.library.api.AppApi;
import com.library.dto.EmptyDto;
import com.library.dto.ServerCountryConfigInfo;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppInfoUtil;
import com.library.utils.AppManager;
import com.library.utils.CheckUtil;
import com.library.utils.LogUtil;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class HomeUtil {
    private static final String TAG = "HomeUtil";
    /**
     * Maps a device-family key to whether it is present; clearDeviceType resets four fixed keys to
     * false and setDeviceType writes any key, and both recreate the map if it was set to null.
     */
    public static Map<String, Boolean> containDeviceType = new HashMap<>();
    /**
     * Kept in a static field so intervalSetDeviceState can cancel the running timer before it
     * starts a new one, leaving at most one interval alive.
     */
    public static Subscription deviceStateSubscription;
    /**
     * Set by initJpush and cancelled in appOnDestroy; it is the only handle to the delayed alias
     * registration.
     */
    private static Subscription delayPushSubscription;

    /**
     * Fixed app-variant flags: of the four, only isXiaohesmartApp returns true, so callers testing
     * any of the others always get false.
     */
    public static boolean isXiaoheApp() {
        return false;
    }

    public static boolean isHomeLinkeApp() {
        return false;
    }

    public static boolean isXiaohesmartApp() {
        return true;
    }

    public static boolean isMankasmartApp() {
        return false;
    }

    /**
     * Same test as isWicomLamp and isConnectWiCom (connect model 7); the three are
     * interchangeable.
     */
    public static boolean isWiCom(int modelType) {
        return modelType == 7;
    }

    /**
     * Connect model 1 or 3 counts as WiFi here with no product filtering, so callers such as
     * isCanBoundToRemoteOrPanel and getGroupsDeviceInfo treat every model 1 device as WiFi, unlike
     * the three-argument overload below.
     */
    public static boolean isWiFiLamp(int connectModel) {
        return connectModel == 1 || connectModel == 3;
    }

    // 连接模式为1时需按产品类型和系列过滤
    public static boolean isWiFiLamp(int productType, int seriesCategory, int connectModel) {
        // For any model other than 1 the product and series are ignored and only model 3
        // qualifies.
        if (connectModel != 1) {
            return connectModel == 3;
        }
        // With model 1, product type 1 passes only for series 3 or 32 (the pair isInductionLight
        // accepts), product types 6 and 13 never pass, and every other product passes. Example:
        // product 1 series 12 gives false, product 2 with any series gives true, product 6 gives
        // false.
        return (productType != 1 || seriesCategory == 3 || seriesCategory == 32) && productType != 6 && productType != 13;
    }

    /**
     * A non-empty mesh address means Bluetooth unless it is exactly "10000" or "0"; the comparison
     * is on the literal string, so "00" or " 0" still count as an address.
     */
    public static boolean isBluetoothLamp(String mashAddress) {
        return !TextUtils.isEmpty(mashAddress)
                && !mashAddress.equals("10000")
                && !mashAddress.equals("0");
    }

    /**
     * A Bluetooth mesh address that does not belong to a pro lamp (product 8, series 25 or 27).
     */
    public static boolean isTelinkLamp(String mashAddress, int productType,int seriesCategory) {
        return isBluetoothLamp(mashAddress) && !isProLamp(productType,seriesCategory);
    }

    public static boolean isSigmeshLamp(int modelType) {
        return modelType == 5;
    }

    public static boolean isSigmeshWifiLamp(int modelType) {
        return modelType == 6;
    }

    /**
     * Same test as isConnectSigmesh: connect model 5 or 6.
     */
    public static boolean isSigmeshOrSigmeshWifiLamp(int modelType) {
        return modelType == 5 || modelType == 6;
    }

    /**
     * Decides whether a device may sit in several groups at once: connect models 5 and 6 always
     * can, model 7 can unless its series is an induction series (3 or 32), and every other model
     * is limited to one group. getFamilyDeviceList and getRoomDeviceList use this to decide
     * whether an already grouped device still appears on its own.
     */
    public static boolean isCanBindMoreGroup(int connectModel,int seriesCategory){
        if(isSigmeshOrSigmeshWifiLamp(connectModel)){
            return true; //sigmesh 支持多分组
        }
        if(isWicomLamp(connectModel)){
            if(!isInductionLight(seriesCategory)){
                return true; //非人体感应 支持多分组
            }
        }
        return false;
    }

    public static boolean isCanBoundToRemoteOrPanel(int connectModel, int seriesCategory) {
        // WiFi lamps (connect model 1 or 3) are rejected before the series is looked at; otherwise
        // only series 2, 4, 9, 11, 18 and 19 can be bound.
        if(isWiFiLamp(connectModel)) return false;
        switch (seriesCategory) {
            case 2:
            case 4:
            case 19:
            case 9:
            case 11:
            case 18:
                return true;
        }
        return false;
    }

    /**
     * The customized-code checks compare case-insensitively against a fixed digit string and call
     * a method on the argument, so a null code throws NullPointerException.
     */
    public static boolean isCustomHZ(String customizedCode) {
        return customizedCode.equalsIgnoreCase("1");
    }

    public static boolean isCustomDZ(String customizedCode) {
        return customizedCode.equalsIgnoreCase("7");
    }
    public static boolean isCustomPX(String customizedCode) {
        return customizedCode.equalsIgnoreCase("9");
    }

    /**
     * Cameras are product type 1 with series 1, 12, 31 or 34, combining the is17Camera, is19Camera
     * and is30Camera series tests.
     */
    public static boolean isCamera(int productType, int seriesCategory) {
        return productType == 1 && (seriesCategory == 1|| is19Camera(seriesCategory) || is30Camera(seriesCategory));
    }

    public static boolean isGateway(int productType) {
        return productType == 13;
    }

    /**
     * Pro lamps are product 8 with series 25 or 27; isProMirageLightBelt is the series 27 subset
     * and isGrowLamp (series 26) never overlaps.
     */
    public static boolean isProLamp(int productType, int seriesCategory) {
        return productType == 8 && (seriesCategory == 25 || seriesCategory == 27);
    }

    public static boolean isMirage(int productType) {
        return productType == 27;
    }

    /**
     * A panel (product 17) whose connect model is 4.
     */
    public static boolean isXinchipPanel(int productType, int connectModel) {
        return isPanel(productType) && connectModel == 4;
    }

    public static boolean isPanel(int productType) {
        return productType == 17;
    }

    public static boolean isRemote(int productType) {
        return productType == 7;
    }

    public static boolean isRgbLampBySeries(int productType) {
        return productType == 2 || productType == 8 || productType == 9;
    }

    //WicomLamp 灯连接方式
    public static boolean isWicomLamp(int connectModel) {
        return connectModel == 7;
    }

    /**
     * The model type is passed to isWicomLamp, so this is true only for a pro lamp whose
     * connection value is 7.
     */
    public static boolean isProWiconLamp(int productType, int seriesCategory, int modelType) {
        return isProLamp(productType, seriesCategory) && isWicomLamp(modelType);
    }

    public static boolean isConnectBlu(int connectModel) {
        return connectModel == 2;
    }

    public static boolean isConnectSigmesh(int connectModel) {
        return connectModel == 5 || connectModel == 6;
    }

    public static boolean isConnectWiCom(int connectModel) {
        return connectModel == 7;
    }

    public static boolean isConnectWifi(int connectModel) {
        return connectModel == 1;
    }


    /**
     * Series 10 or 11; series 11 is also one of the values isCanBoundToRemoteOrPanel accepts.
     */
    public static boolean isMicrowaveMineLight(int seriesCategory) {
        return seriesCategory == 10
                || seriesCategory == 11;
    }

    public static boolean isInductionLight(int seriesCategory) {
        return seriesCategory == 3
                || seriesCategory == 32;
    }

    public static boolean isDownLight(int seriesCategory) {
        return seriesCategory == 4;
    }

    /**
     * Like isCamera minus the series 34 camera, plus sockets (product 6) and gateways (product
     * 13).
     */
    public static boolean isPartWifiLamp(int productType,int seriesCategory) {
        return (productType == 1 && (seriesCategory == 1 || is19Camera(seriesCategory)))
                || productType == 6
                || productType == 13;
    }

    public static boolean isGrowLamp(int productType,int seriesCategory) {
        return productType == 8 && seriesCategory == 26;
    }

    /**
     * The three camera series helpers test only the series; isCamera adds the product type 1
     * requirement.
     */
    public static boolean is17Camera(int seriesCategory) {
        return seriesCategory == 1;
    }

    public static boolean is19Camera(int seriesCategory) {
        return seriesCategory == 12 || seriesCategory == 31;
    }

    public static boolean is30Camera(int seriesCategory) {
        return seriesCategory == 34;
    }

    //灯带
    public static boolean isLightBelt(int seriesCategory) {
        return seriesCategory == 8;
    }

    //ProLightBelt灯带
    public static boolean isProMirageLightBelt(int productType, int seriesCategory) {
        return productType == 8 && seriesCategory == 27;
    }

    //MIRAGE大块灯
    public static boolean isMirageRGB_M(int productType, int seriesCategory) {
        return productType == 2 && seriesCategory == 3;
    }

    //ProRS-MD灯
    public static boolean isSevenProLamp(int seriesCategory) {
        return seriesCategory == 25;
    }

    //暖蓝双色灯
    public static boolean isWarmBlueLamp(int productType, int seriesCategory) {
        return seriesCategory == 29;
    }

    /**
     * Remotes (product 7) always qualify; panels (product 17) qualify only when
     * SmartPanelUtil.isCommonPanel rejects their series, and a common panel falls out of the
     * switch to false, as does every other product.
     */
    public static boolean isLPWDevice(DevicelistInfo.DeviceInfo deviceInfo) {
        switch (deviceInfo.getProductType()) {
            case 7:
                return true;
            case 17:
                if (!SmartPanelUtil.isCommonPanel(deviceInfo.getSeriesCategory()))//普通版程序不支持
                    return true;
        }
        return false;
    }

    public static boolean isContainBluetoothDevice() {
        // Locks the same monitor as the synchronized static getGroupsDeviceInfo, so the two never
        // run at once, though other methods still read mData without the lock.
        synchronized (HomeUtil.class) {
            if (ListUtil.isEmpty(HomeFragment.mData))
                return false;
            for (int i = 0; i < HomeFragment.mData.size(); i++) {
                DeviceListMultipleItem deviceListMultipleItem = HomeFragment.mData.get(i);
                DevicelistInfo.DeviceInfo deviceInfo = deviceListMultipleItem.getDeviceInfo();
                if (deviceInfo != null) {
                    boolean isBluetoothLamp = isBluetoothLamp(deviceInfo.getMeshAddress());
                    boolean isWicomLamp = isWicomLamp(deviceInfo.getConnectModel());
                    boolean isProLamp = HomeUtil.isProLamp(deviceInfo.getProductType(), deviceInfo.getSeriesCategory());
                    boolean isSigmeshLamp = isSigmeshLamp(deviceInfo.getConnectModel());
                    // Returns on the first device that has a usable mesh address, uses connect
                    // model 7, is a pro lamp or uses connect model 5; model 6 alone does not match
                    // here.
                    if (isBluetoothLamp || isWicomLamp || isProLamp || isSigmeshLamp) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    //包含4合1
    public static boolean isFourInOneDevice(CommonLightInfo lightInfo) {
        // Requires mirage support plus a comma-separated page code containing both tokens "3" and
        // "4". Example: "1,3,4" gives true, while "3, 4" gives false because the split keeps the
        // leading space in " 4".
        if (lightInfo != null) {
            if (!lightInfo.getIsSupportMirage()) return false;
            String colorfulPageCode = lightInfo.getColorfulPageCode();
            if (!StringUtil.isEmpty(colorfulPageCode)) {
                List<String> strings = Arrays.asList(colorfulPageCode.split(","));
                return strings.contains(String.valueOf(3)) && strings.contains(String.valueOf(4));
            }
        }
        return false;
    }

    //包含5合1
    public static boolean isFiveInOneDevice(CommonLightInfo lightInfo) {
        // Same parsing as isFourInOneDevice but needs tokens "3" and "2". Example: "2,3" gives
        // true and "3" alone gives false.
        if (lightInfo != null) {
            if (!lightInfo.getIsSupportMirage()) return false;
            String colorfulPageCode = lightInfo.getColorfulPageCode();
            if (!StringUtil.isEmpty(colorfulPageCode)) {
                List<String> strings = Arrays.asList(colorfulPageCode.split(","));
                return strings.contains(String.valueOf(3)) && strings.contains(String.valueOf(2));
            }
        }
        return false;
    }

    /**
     * Returns a boxed Boolean: true at the first entry whose device info uses connect model 6,
     * false for a null list or no match, and entries without device info are skipped.
     */
    public static Boolean isIncludeSigmeshWifi(ArrayList<DevicelightInfo.ResultBean> resultBean) {
        Boolean isIncludeSigmesh = false;

        if (resultBean == null) {
            return isIncludeSigmesh;
        }

        for (DevicelightInfo.ResultBean bean : resultBean) {

            DevicelightInfo.ResultBean.DeviceInfoBean deviceInfo = bean.getDeviceInfo();
            if (deviceInfo == null) {
                continue;
            }
            if (!HomeUtil.isSigmeshWifiLamp(deviceInfo.getConnectModel())) {
                continue; //不是sigmesh wifi
            } else {
                return true;
            }
        }
        return isIncludeSigmesh;
    }

    /**
     * Product 1 with one of the two induction series, i.e. isInductionLight restricted to product
     * type 1.
     */
    public static boolean isInductionLamp(int productType,int seriesCategory) {
        return (productType == 1 && seriesCategory == 3) ||
                (productType == 1 && seriesCategory == 32);
    }

    //微景灯
    public static boolean isStreetLight(int productType) {
        return productType == 5;
    }

    //插座
    public static boolean isSocket(int productType) {
        return productType == 6;
    }

    /**
     * Scans mData for the first MAC equal ignoring case and returns that device's customized-code
     * check; every item is expected to carry device info with a MAC, since both are dereferenced
     * unguarded.
     */
    public static boolean isCustomHZByMac(String pradeMac) {
        for (DeviceListMultipleItem item : HomeFragment.mData) {
            DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
            LogUtil.e("HomeUtil isCustomHZByMac mac:" + deviceInfo.getDeviceMac() + ", mac:" + pradeMac);
            if (deviceInfo.getDeviceMac().equalsIgnoreCase(pradeMac)) {
                return HomeUtil.isCustomHZ(deviceInfo.getCustomizedCode());
            }
        }
        return false;
    }

    /**
     * Reads the login flag that saveUserInfo sets to true and clearUserInfo sets to false; it
     * defaults to false when the key was never written.
     */
    public static boolean isLogin() {
        return Hawk.get("hawk_has_login", false);
    }

    /**
     * Three overloads exist because BaseActivity, BindMeshBaseActivity and BaseFragment each
     * provide their own startActivity taking an extras argument and a target class; null is passed
     * as the extras.
     */
    public static void switchGuideTouristPage(BaseActivity activity) {
        activity.startActivity(null, GuideTouristRegisterActivity.class);
    }

    public static void switchGuideTouristPage(BindMeshBaseActivity activity) {
        activity.startActivity(null, GuideTouristRegisterActivity.class);
    }

    public static void switchGuideTouristPage(BaseFragment fragment) {
        fragment.startActivity(null, GuideTouristRegisterActivity.class);
    }

    public static boolean isLoginAndFamilyEmpty() {
        return isLogin() && MyApplication.getApp().getFamilyRoomInfo() != null;
    }

    /**
     * Product type 13 is the value isGateway tests; each item's device info is dereferenced
     * without a null check.
     */
    public static boolean isContainGatewayByDevices() {
        for (DeviceListMultipleItem item : HomeFragment.mData) {
            if (item.getDeviceInfo().getProductType() == 13) //是否包含网关
                return true;
        }
        return false;
    }

    public static boolean isCustomizedCamera() {
        DevicelistInfo.DeviceInfo deviceInfo = MyApplication.getApp().getDeviceInfo();
        // True only when the application's current device exists and has series 31, one of the two
        // series is19Camera accepts.
        return !(deviceInfo == null || deviceInfo.getSeriesCategory() != 31); //判断是否是19 定制摄像头
    }

    public static List<FamilyRoomInfo> getRoomList(String familyCode) {
        final List<FamilyRoomInfo> familyRoomInfoList = new ArrayList<>();
        // Observable.just with no scheduler emits on the calling thread, so the list is filled
        // before the return below; a database error is only logged and leaves the list empty.
        Observable.just(familyCode).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                List<FamilyRoomInfo> familyRoomInfos = DBHelper.getInstance().getRoomList(s);
                // An empty result from the database leaves the returned list empty rather than
                // replacing it.
                if (!ListUtil.isEmpty(familyRoomInfos)) {
                    familyRoomInfoList.clear();
                    familyRoomInfoList.addAll(familyRoomInfos);
                }
                Logger.e("--getRoomList--roomInfos = " + familyRoomInfos);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.e("--getRoomList--throwable = " + throwable);
            }
        });
        return familyRoomInfoList;
    }

    /**
     * Keeps devices whose family code equals familyCode exactly, so an empty familyCode selects
     * nothing. The walk also mutates the shared device objects: it replaces a null collect-code
     * list with an empty one and may force brightness to 100, and it does both even for hidden
     * devices.
     */
    public static List<DeviceListMultipleItem> getFamilyDeviceList(List<DeviceListMultipleItem> sourceList, String familyCode, boolean isGetInRoom) {
        List<DeviceListMultipleItem> multipleItemList = new ArrayList<>();
        if (!ListUtil.isEmpty(sourceList)) {
            int size = sourceList.size();
            for (int i = 0; i < size; i++) {
                DeviceListMultipleItem item = sourceList.get(i);
                DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
                if (deviceInfo != null) {
                    if (!StringUtil.isEmpty(deviceInfo.getFamilyCode())
                            && !StringUtil.isEmpty(familyCode)
                            && deviceInfo.getFamilyCode().equals(familyCode)) {
                        // Normalising a null collect-code list here lets later ListUtil.isEmpty
                        // and contains checks treat it as having no collect groups.
                        if(deviceInfo.getCollectCodeList() == null)
                            deviceInfo.setCollectCodeList(new ArrayList<>());
                        if(deviceInfo.getDeviceShow() ==1) { // 0  屏幕上隐藏 1  屏幕上显示
                            // Single-group devices that already belong to any collect group are
                            // left out of the visible list; multi-group capable devices are kept
                            // regardless.
                            if (isCanBindMoreGroup(deviceInfo.getConnectModel(), deviceInfo.getSeriesCategory())) // 这种类型的设备可以多分组
                                multipleItemList.add(item);
                            else if (ListUtil.isEmpty(deviceInfo.getCollectCodeList())) //只能一个分组 判断是否有分组集合
                                multipleItemList.add(item);
                        }
                        // Only in the family-wide view (isGetInRoom false) are members of the
                        // application's current action group set to brightness 100.
                        if (!isGetInRoom) {
                            String actionGroupCode = MyApplication.getApp().actionGroupCode;
                            if (!StringUtil.isEmpty(actionGroupCode) && isDeviceWithinGroup(actionGroupCode, deviceInfo))
                                deviceInfo.setLightBrightness(100);
                        }
                    }
                }
            }
        }
        return multipleItemList;
    }

    /**
     * Same family-code filter as getFamilyDeviceList but with no visibility or group rules and no
     * changes to the devices.
     */
    public static List<DeviceListMultipleItem> getFamilyDeviceListByFamilyCode(List<DeviceListMultipleItem> sourceList, String familyCode) {
        List<DeviceListMultipleItem> multipleItemList = new ArrayList<>();
        if (!ListUtil.isEmpty(sourceList)) {
            int size = sourceList.size();
            for (int i = 0; i < size; i++) {
                DeviceListMultipleItem item = sourceList.get(i);
                DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
                if (deviceInfo != null) {
                    if (!StringUtil.isEmpty(deviceInfo.getFamilyCode())
                            && !StringUtil.isEmpty(familyCode)
                            && deviceInfo.getFamilyCode().equals(familyCode)) {
                        multipleItemList.add(item);

                    }
                }
            }
        }
        return multipleItemList;
    }

    /**
     * Keeps devices in room id that either belong to no group at all or may join several groups,
     * so single-group devices already in a group are omitted. isUnboundGroup is called before the
     * null check but returns false on null itself.
     */
    public static List<DeviceListMultipleItem> getRoomDeviceList(List<DeviceListMultipleItem> sourceList, String id) {
        List<DeviceListMultipleItem> multipleItemList = new ArrayList<>();
        if (!ListUtil.isEmpty(sourceList)) {
            for (DeviceListMultipleItem item : sourceList) {
                DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
                boolean unboundGroup = isUnboundGroup(deviceInfo);
                if (deviceInfo != null) {
                    if (!TextUtils.isEmpty(deviceInfo.getRoomCode())
                            && deviceInfo.getRoomCode().equals(id) && (unboundGroup || isCanBindMoreGroup(deviceInfo.getConnectModel(), deviceInfo.getSeriesCategory()))) {
                        multipleItemList.add(item);
                    }
                }
            }
        }
        return multipleItemList;
    }

    /**
     * Room-only filter that, unlike getRoomDeviceList, also keeps grouped single-group devices.
     */
    public static List<DeviceListMultipleItem> getRoomDeviceListWithGroup(List<DeviceListMultipleItem> sourceList, String id) {
        List<DeviceListMultipleItem> multipleItemList = new ArrayList<>();
        if (!ListUtil.isEmpty(sourceList)) {
            for (DeviceListMultipleItem item : sourceList) {
                DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();

                if (deviceInfo != null) {
                    if (!TextUtils.isEmpty(deviceInfo.getRoomCode())
                            && deviceInfo.getRoomCode().equals(id)) {
                        multipleItemList.add(item);
                    }

                }
            }
        }
        return multipleItemList;
    }

    /**
     * Returns the first device whose mesh address equals the argument; a null argument never
     * matches because equals(null) is false, and an empty list yields null.
     */
    public static DevicelistInfo.DeviceInfo getDeviceInfoByMeshAddress(String meshAddress) {
        if (!ListUtil.isEmpty(HomeFragment.mData)) {
            int size = HomeFragment.mData.size();
            for (int i = 0; i < size; i++) {
                DeviceListMultipleItem item = HomeFragment.mData.get(i);
                DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
                if (deviceInfo != null) {
                    if (!TextUtils.isEmpty(deviceInfo.getMeshAddress()) && deviceInfo.getMeshAddress().equals(meshAddress))
                        return deviceInfo;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first member of the group that is online, or null when members exist but none is
     * online or the code is empty.
     */
    public static DevicelistInfo.DeviceInfo getOnlineDeviceInfoByGroupCode(String groupCode) {
        for (int i = 0; i < HomeFragment.mData.size(); i++) {
            DeviceListMultipleItem item = HomeFragment.mData.get(i);
            DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
            if (isDeviceWithinGroup(groupCode, deviceInfo)) {
                if (deviceInfo.isDeviceOnLine())
                    return deviceInfo;
            }
        }
        return null;
    }


    /**
     * Returns the first member regardless of online state, or null.
     */
    public static DevicelistInfo.DeviceInfo getDeviceInfoByGroupCode(String groupCode) {
        for (int i = 0; i < HomeFragment.mData.size(); i++) {
            DevicelistInfo.DeviceInfo deviceInfo = HomeFragment.mData.get(i).getDeviceInfo();
            if (isDeviceWithinGroup(groupCode, deviceInfo)) {
                return deviceInfo;
            }
        }
        return null;
    }
    /**
     * isGroup chooses the match mode: group membership via isDeviceWithinGroup, or exact device
     * code, where each item's device info and device code are dereferenced directly.
     */
    public static DeviceListMultipleItem getDeviceInfoByCode(String code ,boolean isGroup) {
        if(StringUtil.isEmpty(code)) return null;
        for (DeviceListMultipleItem item:HomeFragment.mData) {
            DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
            if(isGroup && isDeviceWithinGroup(code,deviceInfo)) return item;
            else if(!isGroup && deviceInfo.getDeviceCode().equals(code)) return item;
        }
        return null;
    }

    /**
     * Returns null, not an empty list, when the code is empty or no member matches; groupMessage
     * relies on that null check.
     */
    public static ArrayList<DeviceListMultipleItem> getDevicesByGroupcode(String groupcode){
        boolean isEmpty = TextUtils.isEmpty(groupcode);
        if(isEmpty) return null;
        ArrayList<DeviceListMultipleItem> list = null;
        for(int i = 0;i<HomeFragment.mData.size();i++){
            DeviceListMultipleItem dmi = HomeFragment.mData.get(i);
            if(isDeviceWithinGroup(groupcode,dmi.getDeviceInfo())){
                if(list == null)
                    list = new ArrayList<>();
                list.add(dmi);
            }
        }
        return list;
    }

    /**
     * Considers members using connect model 5 or 6 that are online directly or through a gateway.
     * A model 5 member is returned immediately; otherwise the last matching model 6 member wins.
     * Example: members [A model 6, B model 6, C model 5], all online, returns C; with only A and B
     * it returns B.
     */
    public static DevicelistInfo.DeviceInfo getSigmeshOnlineDevicesByGroupcode(String groupcode ){
        boolean isGroup = TextUtils.isEmpty(groupcode);
        if(isGroup) return null;
        DevicelistInfo.DeviceInfo device = null;

        for(int i = 0;i<HomeFragment.mData.size();i++){
            DevicelistInfo.DeviceInfo dmi = HomeFragment.mData.get(i).getDeviceInfo();
            if((dmi.isDeviceOnLine() || dmi.isGatewayOnLine()) && isSigmeshOrSigmeshWifiLamp(dmi.getConnectModel()) && isDeviceWithinGroup(groupcode,dmi)) {
                if(HomeUtil.isSigmeshLamp(dmi.getConnectModel())){
                    return dmi;
                }
                else device = dmi;
            }

        }
        return device;
    }

    /**
     * An empty code yields an empty list rather than null; members without a MAC are skipped.
     */
    public static List<String> getMacsByGroupcode(String groupcode ){
        ArrayList<String> macList = new ArrayList<>();
        if(StringUtil.isEmpty(groupcode)) return macList;
        for (DeviceListMultipleItem item:HomeFragment.mData) {
            DevicelistInfo.DeviceInfo dmi = item.getDeviceInfo();
            if(dmi != null && !StringUtil.isEmpty(dmi.getDeviceMac())&& isDeviceWithinGroup(groupcode,dmi)){
                macList.add(dmi.getDeviceMac());
            }
        }
        return macList;
    }

    /**
     * Fills the panel record with three parallel views of the group members (mesh address, MAC,
     * sigmesh address), each split into all members, online members and gateway-online members.
     */
    public static void getSmartPanelDeviceInfo(SmartPanelDeviceInfo panelDeviceInfo, String groupCode) {
        List<String> childMeshAddress = new ArrayList<>();
        List<String> onlineMeshAddress = new ArrayList<>();
        List<String> gatewayOnlineAddress = new ArrayList<>();

        List<String> macChildMeshAddress = new ArrayList<>();
        List<String> macOnlineMeshAddress = new ArrayList<>();
        List<String> macGatewayOnlineAddress = new ArrayList<>();

        List<String> sigmeshChildMeshAddress = new ArrayList<>();
        List<String> sigmeshOnlineMeshAddress = new ArrayList<>();
        List<String> sigmeshGatewayOnlineAddress = new ArrayList<>();



        boolean status = false;
        int deviceNum = 0;
        int groupDeviceNum = 0;
        for (DeviceListMultipleItem item : HomeFragment.mData) {
            DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
            if (isDeviceWithinGroup(groupCode, deviceInfo)) {
                childMeshAddress.add(deviceInfo.getMeshAddress());
                // Only the all-members MAC list is lowercased; the online and gateway MAC lists
                // keep the original case, so comparisons across these lists must ignore case.
                macChildMeshAddress.add(deviceInfo.getDeviceMac().toLowerCase());
                sigmeshChildMeshAddress.add(deviceInfo.getSigmeshAddress());
                groupDeviceNum ++;

                if (deviceInfo.isDeviceOnLine()) {
                    // Overwritten by each online member, so the last online member in list order
                    // decides. Example: A online at brightness 0 then B online at 50 gives true;
                    // in the reverse order it gives false.
                    status = deviceInfo.getLightBrightness() > 0;
                    deviceNum ++;

                    onlineMeshAddress.add(deviceInfo.getMeshAddress());
                    macOnlineMeshAddress.add(deviceInfo.getDeviceMac());
                    sigmeshOnlineMeshAddress.add(deviceInfo.getSigmeshAddress());
                }
                if(deviceInfo.isGatewayOnLine()){
                    gatewayOnlineAddress.add(deviceInfo.getMeshAddress());
                    macGatewayOnlineAddress.add(deviceInfo.getDeviceMac());
                    sigmeshGatewayOnlineAddress.add(deviceInfo.getSigmeshAddress());
                }
                // Also overwritten per member, so the panel takes connect model, product type and
                // series from the last member in the list.
                panelDeviceInfo.setConnectModel(deviceInfo.getConnectModel());
                panelDeviceInfo.setProductType(deviceInfo.getProductType());
                panelDeviceInfo.setSeriesCategory(deviceInfo.getSeriesCategory());

            }
        }


        panelDeviceInfo.setStatus(status);
        panelDeviceInfo.setGroupDeviceNum(groupDeviceNum);
        panelDeviceInfo.setOnLineDeviceNum(deviceNum);
        panelDeviceInfo.setDeviceOnLine(onlineMeshAddress.size() > 0);
        panelDeviceInfo.setGroupDeviceAddress(childMeshAddress);
        panelDeviceInfo.setGroupOnlineAddress(onlineMeshAddress);
        panelDeviceInfo.setGatewayOnlineAddress(gatewayOnlineAddress);

        panelDeviceInfo.setGroupDeviceMacs(macChildMeshAddress);
        panelDeviceInfo.setGroupOnlineMacs(macOnlineMeshAddress);
        panelDeviceInfo.setGatewayOnlineMacs(macGatewayOnlineAddress);

        panelDeviceInfo.setGroupDeviceSigmesh(sigmeshChildMeshAddress);
        panelDeviceInfo.setGroupOnlineSigmesh(sigmeshOnlineMeshAddress);
        panelDeviceInfo.setGatewayOnlineSigmesh(sigmeshGatewayOnlineAddress);

        // The address and MAC gateway lists always grow together, so either size alone would give
        // the same result.
        panelDeviceInfo.setGatewayOnLine(gatewayOnlineAddress.size() >0 || macGatewayOnlineAddress.size()>0);
    }


    /**
     * The first device whose code matches decides; a matching device that is offline returns false
     * without looking further.
     */
    public static boolean getDeviceOnlineByDeviceCode(String deviceCode) {
        if (ListUtil.isEmpty(HomeFragment.mData)) return false;
        for (DeviceListMultipleItem item : HomeFragment.mData) {
            DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
            if (deviceInfo != null && CheckUtil.checkEqual(deviceInfo.getDeviceCode(), deviceCode)) {
                return deviceInfo.isDeviceOnLine();
            }
        }
        return false;
    }

    /**
     * Same lookup as foundDeviceInfo below: first match by CheckUtil.checkEqual on the device
     * code, or null.
     */
    public static DevicelistInfo.DeviceInfo getDeviceByDeviceCode(String deviceCode) {
        if (ListUtil.isEmpty(HomeFragment.mData)) return null;
        for (DeviceListMultipleItem item : HomeFragment.mData) {
            DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
            if (deviceInfo != null && CheckUtil.checkEqual(deviceInfo.getDeviceCode(), deviceCode)) {
                return deviceInfo;
            }
        }
        return null;
    }

    /**
     * For a group record the code of its first online member is returned, found via the group's
     * small group code; an empty string means a null argument or no online member.
     */
    public static String getQueryDeviceCode(DevicelistInfo.DeviceInfo deviceInfo) {
        if (deviceInfo == null)
            return "";
        if (deviceInfo.isGroup()) {
            deviceInfo = HomeUtil.getOnlineDeviceInfoByGroupCode(deviceInfo.getSmallGroupCode());
            if (deviceInfo == null)
                return "";
            else
                return deviceInfo.getDeviceCode();
        } else
            return deviceInfo.getDeviceCode();

    }

    /**
     * Fills the switch record from the group's members and returns the first member found, or null
     * when the group has none.
     */
    public static DevicelistInfo.DeviceInfo getGroupOnlineAddress(SmartPanelConfigInfo.SwitchInfo switchInfo, String groupCode) {
        List<String> childMeshAddress = new ArrayList<>();
        List<String> onlineMeshAddress = new ArrayList<>();
        List<String> catEyeOnlineDevice = new ArrayList<>();

        List<String> macChildMeshAddress = new ArrayList<>();
        List<String> macOnlineMeshAddress = new ArrayList<>();
        List<String> macCatEyeOnlineDevice = new ArrayList<>();

        DevicelistInfo.DeviceInfo shareDevice = null;
        for (DeviceListMultipleItem item : HomeFragment.mData) {
            DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();

            if (deviceInfo == null || !isDeviceWithinGroup(groupCode, deviceInfo)) {
                continue;
            } else if (shareDevice == null) {
                shareDevice = deviceInfo;
            }
            childMeshAddress.add(deviceInfo.getMeshAddress());
            macChildMeshAddress.add(deviceInfo.getDeviceMac());
            if (deviceInfo.isDeviceOnLine()) {
                boolean status = deviceInfo.getLightBrightness() > 0;
                // Status is overwritten by each online member, and again by each gateway-online
                // member below, so the last such member in list order decides.
                switchInfo.setStatus(status);
                onlineMeshAddress.add(deviceInfo.getMeshAddress());

                macOnlineMeshAddress.add(deviceInfo.getDeviceMac());

            }

            if (deviceInfo.isGatewayOnLine()) {
                catEyeOnlineDevice.add(deviceInfo.getMeshAddress());

                macCatEyeOnlineDevice.add(deviceInfo.getDeviceMac());
                boolean catEyestatus = deviceInfo.getLightBrightness() > 0;
                switchInfo.setStatus(catEyestatus);
            }
        }
        // Both lists gain one entry per member, so this is true whenever the group has any member.
        switchInfo.setMainShareDevice(childMeshAddress.size() > 0 || macChildMeshAddress.size() > 0);

        switchInfo.setGroupOnlineAddress(onlineMeshAddress);
        switchInfo.setGroupOnlineMacs(macOnlineMeshAddress);
        switchInfo.setDeviceOnLine(onlineMeshAddress.size() > 0 || macOnlineMeshAddress.size() > 0);

        switchInfo.setGatewayOnlineAddress(catEyeOnlineDevice);
        switchInfo.setGatewayOnlineMacs(macCatEyeOnlineDevice);
        switchInfo.setGatewayOnLine(catEyeOnlineDevice.size() > 0 || macCatEyeOnlineDevice.size() > 0);
        return shareDevice;
    }



    /**
     * Writes the same sort number onto every member of the group so that members sort together.
     */
    public static void setGroupInfo(String groupCode, int sortNum) {

        for (int i = 0; i < HomeFragment.mData.size(); i++) {
            DeviceListMultipleItem item = HomeFragment.mData.get(i);

            DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
            if(isDeviceWithinGroup(groupCode, deviceInfo))
            {
                deviceInfo.setUserSortNum(sortNum);
            }

        }
    }
    /**
     * Builds an aggregate group record in place on deviceInfo from every member of groupcode.
     * Members that are WiFi lamps (model 1 or 3) are keyed by device code; others by a group
     * address: the sigmesh address for models 5 and 6, the lowercased MAC for model 7 and pro
     * lamps, else the mesh address. A member whose address is empty is counted in containList but
     * absent from the brightness map and the online lists.
     */
    synchronized public static void getGroupsDeviceInfo(DevicelistInfo.DeviceInfo deviceInfo,String groupcode) {
        if(StringUtil.isEmpty(groupcode)) return;
        boolean isOnline = false;
        boolean isGatewayOnLine = false;
        List<String> onlineList = new ArrayList<>();
        List<String> gatewayList = new ArrayList<>();
        List<String> containList = new ArrayList<>();

        Map<String,Integer> dmiMap = new HashMap<>();
        Map<String,String> wicomSNMap = new HashMap<>();


        DevicelistInfo.DeviceInfo sortsihDeviceInfo = null;
        boolean hasSigmeshWifi = false;
        for (DeviceListMultipleItem item :HomeFragment.mData) {
            DevicelistInfo.DeviceInfo dmi = item.getDeviceInfo();
            if(dmi == null || !isDeviceWithinGroup(groupcode, dmi))continue;
            containList.add(dmi.getDeviceCode());
            // Rhythm support and customized code are overwritten by every member, so the last
            // member wins unless the template step below overrides rhythm.
            deviceInfo.setIsSupportRhythm(dmi.getIsSupportRhythm());
            deviceInfo.setCustomizedCode(dmi.getCustomizedCode());
            // The template becomes the first member, then is replaced by each later member whose
            // isOnline() is true, so it ends as the last such member or the first member when none
            // qualify.
            if(sortsihDeviceInfo == null || dmi.isOnline())
            {
                sortsihDeviceInfo = dmi;
            }
            if(isWiFiLamp(dmi.getConnectModel())) {
                // Any WiFi member clears the aggregate's mesh address.
                deviceInfo.setMeshAddress("");
                dmiMap.put(dmi.getDeviceCode(),dmi.getLightBrightness());
                if (dmi.isDeviceOnLine()) {
                    onlineList.add(dmi.getDeviceCode());
                }
                if (dmi.isGatewayOnLine()) {
                    gatewayList.add(dmi.getDeviceCode());
                }
            }else {
                String groupAddress = null;
                if (isSigmeshOrSigmeshWifiLamp(dmi.getConnectModel())) {
                    groupAddress = dmi.getSigmeshAddress();
                    if(StringUtil.isEmpty(groupAddress)){
                        groupAddress = null;
                    }
                } else if (isWiCom(dmi.getConnectModel())) {
                    groupAddress = dmi.getDeviceMac().toLowerCase();
                } else if (isProLamp(dmi.getProductType(), dmi.getSeriesCategory())) {
                    groupAddress = dmi.getDeviceMac().toLowerCase();
                } else {
                    groupAddress = dmi.getMeshAddress();
                    if(StringUtil.isEmpty(groupAddress)){
                        groupAddress = null;
                    }
                }

                if(!StringUtil.isEmpty(groupAddress)) {
                    // The map is keyed by address, so two members with the same address collapse
                    // into one entry, which also shrinks the count used for virtual online below.
                    dmiMap.put(groupAddress, dmi.getLightBrightness());
                    if (isWiCom(dmi.getConnectModel())) {
                        wicomSNMap.put(groupAddress, dmi.getSerialNum());
                    }
                    if (dmi.isDeviceOnLine()) {
                        onlineList.add(groupAddress);
                    }
                    if (dmi.isGatewayOnLine()) {
                        gatewayList.add(groupAddress);
                    }
                }
            }
            if(isSigmeshWifiLamp(dmi.getConnectModel())){
                hasSigmeshWifi = true;
            }
        }

        deviceInfo.setGroupContaindeviceList(containList);//所有的组成员
        deviceInfo.setGatewayOnlineDevice(gatewayList);//网关在线的组成员
        isGatewayOnLine = gatewayList.size() > 0;
        deviceInfo.setGatewayOnLine(isGatewayOnLine);
        // Falls back to the gateway-online count when no member is directly online. Example: 0
        // online and 2 gateway-online gives 2.
        deviceInfo.setOnLineDeviceNum(onlineList.size()>0?onlineList.size():gatewayList.size());
        isOnline = onlineList.size()>0;
        deviceInfo.setDeviceOnLine(isOnline);
        deviceInfo.setGroupOnlineDevice(onlineList);
        deviceInfo.setGroupDevice(dmiMap);
        deviceInfo.setGroupWiComSN(wicomSNMap);
        deviceInfo.setGroupDeviceNum(containList.size());

        if(sortsihDeviceInfo != null) {
            deviceInfo.setIsMainser(sortsihDeviceInfo.getIsMainser());
            deviceInfo.setLightBrightness(sortsihDeviceInfo.getLightBrightness());
            if (!TextUtils.isEmpty(sortsihDeviceInfo.getLogo()))
                deviceInfo.setLogo(sortsihDeviceInfo.getLogo());
            if (isSigmeshOrSigmeshWifiLamp(sortsihDeviceInfo.getConnectModel())) {
                // A sigmesh template reports model 6 if any member uses model 6, otherwise 5, so
                // one model 6 member changes the whole group's model.
                deviceInfo.setConnectModel(hasSigmeshWifi ? 6 : 5);
            } else {
                deviceInfo.setConnectModel(sortsihDeviceInfo.getConnectModel());
            }
            deviceInfo.setProductType(sortsihDeviceInfo.getProductType());
            deviceInfo.setSeriesCategory(sortsihDeviceInfo.getSeriesCategory());
            deviceInfo.setProductNum(sortsihDeviceInfo.getProductNum());
            deviceInfo.setGroup(true);

            deviceInfo.setUserSortNum(sortsihDeviceInfo.getUserSortNum());
            deviceInfo.setId(sortsihDeviceInfo.getId());
            deviceInfo.setMainUserCode(sortsihDeviceInfo.getMainUserCode());
            deviceInfo.setWifiInfo(sortsihDeviceInfo.getWifiInfo());

            // When the template is virtually online but no member was counted online, the number
            // of keyed members becomes the online count.
            if(sortsihDeviceInfo.isVirtualOnLine() && deviceInfo.getOnLineDeviceNum() == 0) { //虚拟在线时以组成员数作为在线数
                int coid = dmiMap.size();
                deviceInfo.setOnLineDeviceNum(coid);
            }
            // A WiFi template keeps the rhythm value from the last member set earlier; otherwise
            // the template's value replaces it.
            if(!isWiFiLamp(sortsihDeviceInfo.getConnectModel()))
                deviceInfo.setIsSupportRhythm(sortsihDeviceInfo.getIsSupportRhythm());
        }

    }

    /**
     * Both flags start false. roomId is dereferenced, so it must be non-null. The first member in
     * the room and group that is online or gateway-online decides: mesh-online returns at once,
     * while gateway-online stops the scan, so a later mesh-online member is not seen.
     */
    public static Map<String, Boolean> getGroupOnLineStatus(String roomId, String groupCode) {
        Map<String, Boolean> map = new HashMap<>();
        map.put(MeshConfig.GROUP_MESH_ONLINE, false);
        map.put(MeshConfig.GROUP_GATEWAY_ONLINE, false);
        if (ListUtil.isEmpty(HomeFragment.mData)) return map;
        for (DeviceListMultipleItem item : HomeFragment.mData) {
            DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
            if (deviceInfo == null)
                continue;
            if (roomId.equals(deviceInfo.getRoomCode()) && isDeviceWithinGroup(groupCode, deviceInfo)) {
                if (deviceInfo.isDeviceOnLine()) {
                    map.put(MeshConfig.GROUP_MESH_ONLINE, true);
                    return map;
                } else if (deviceInfo.isGatewayOnLine()) {
                    map.put(MeshConfig.GROUP_GATEWAY_ONLINE, true);
                    break;
                }
            }
        }
        return map;
    }

    /**
     * Only product type 1 devices outside the induction series are matched by UUID; the match gets
     * move detection and an unread flag of 1 when isOnLine is true or 0 otherwise, and its index
     * is returned, or -1. uuid is dereferenced and must be non-null.
     */
    public static int foundDeviceInfoByUUid(List<DeviceListMultipleItem> sourceList, String uuid, boolean isOnLine) {
        if (ListUtil.isEmpty(sourceList)) return -1;
        int size = sourceList.size();
        for (int i = 0; i < size; i++) {
            DeviceListMultipleItem item = sourceList.get(i);
            if (item != null) {
                DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
                if (deviceInfo != null) {
                    if (deviceInfo.getProductType() == 1 && deviceInfo.getSeriesCategory() != 3 && deviceInfo.getSeriesCategory() != 32) {
                        if (uuid.equals(deviceInfo.getDeviceUiid())) {
                            deviceInfo.setMoveDetection(isOnLine);
                            deviceInfo.setDeviceVideoUnread(isOnLine ? 1 : 0);
                            return i;
                        }
                    }
                }
            }
        }
        return -1;
    }

    /**
     * First device in mData whose UUID matches via CheckUtil.checkEqual, or null.
     */
    public static DevicelistInfo.DeviceInfo foundDeviceInfoByUUid(String uuid) {
        if (ListUtil.isEmpty(HomeFragment.mData)) return null;
        for (DeviceListMultipleItem item : HomeFragment.mData) {
            DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
            if (deviceInfo != null && CheckUtil.checkEqual(deviceInfo.getDeviceUiid(), uuid)) {
                return deviceInfo;
            }
        }
        return null;
    }

    public static DevicelistInfo.DeviceInfo foundDeviceInfo(String deviceCode) {
        if (ListUtil.isEmpty(HomeFragment.mData)) return null;
        for (DeviceListMultipleItem item : HomeFragment.mData) {
            DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
            if (deviceInfo != null && CheckUtil.checkEqual(deviceInfo.getDeviceCode(), deviceCode)) {
                return deviceInfo;
            }
        }
        return null;
    }

    /**
     * Only gateway devices (product 13) are compared; sourceList is used without a null or empty
     * check and must be non-null.
     */
    public static DevicelistInfo.DeviceInfo foundDeviceInfoByDeviceCode(List<DeviceListMultipleItem> sourceList, String deviceCode) {
        int size = sourceList.size();
        for (int i = 0; i < size; i++) {
            DeviceListMultipleItem item = sourceList.get(i);
            if (item != null) {
                DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
                if (deviceInfo != null) {
                    if (deviceInfo.getProductType() == 13) {
                        if (deviceInfo.getDeviceCode().equals(deviceCode))
                            return deviceInfo;
                    }
                }
            }
        }
        return null;
    }

    /**
     * A null family counts as belonging to the current user; otherwise its user code must be
     * non-empty and equal Http.getUserCode().
     */
    public static boolean isMainUserFamily(FamilyRoomInfo familyRoomInfo) {
        if (familyRoomInfo == null)
            return true;
        return !TextUtils.isEmpty(familyRoomInfo.getUserCode()) && familyRoomInfo.getUserCode().equals(Http.getUserCode());
    }

    public static boolean isMainUserFamily(BeShareUserReceiveFamilyShareInfo.FamilyShareInfo familyInfo) {
        if (familyInfo == null) return true;
        return !TextUtils.isEmpty(familyInfo.getUserCode()) && familyInfo.getUserCode().equals(Http.getUserCode());
    }

    /**
     * The main user is marked by isMainser equal to 1.
     */
    public static boolean isMainUserDevice(DevicelistInfo.DeviceInfo deviceInfo) {
        return deviceInfo != null && deviceInfo.getIsMainser() == 1;
    }

    /**
     * On failure a toast is shown only for BaseActivity or BindMeshBaseActivity callers; other
     * activities just get false.
     */
    public static boolean isMainUserDevice(DevicelistInfo.DeviceInfo deviceInfo, Activity activity) {
        if (deviceInfo != null && deviceInfo.getIsMainser() == 1)
            return true;
        else {
            if (activity instanceof BaseActivity)
                ((BaseActivity) activity).showToast(R.string.common_frame_103);
            else if (activity instanceof BindMeshBaseActivity)
                ((BindMeshBaseActivity) activity).showToast(R.string.common_frame_103);
            return false;
        }
    }

    public static boolean isControllable(DevicelistInfo.DeviceInfo deviceInfo, Activity activity) {
        if (isControllable(deviceInfo))
            return true;
        else {
            if (activity instanceof BaseActivity)
                ((BaseActivity) activity).showToast(R.string.common_frame_103);
            else if (activity instanceof BindMeshBaseActivity)
                ((BindMeshBaseActivity) activity).showToast(R.string.common_frame_103);
            return false;
        }
    }

    /**
     * The toast is shown only when isToast is true; the SettingActivity branch is reached only for
     * an activity that is not a BaseActivity.
     */
    public static boolean isControllable(DevicelistInfo.DeviceInfo deviceInfo, Activity activity, boolean isToast) {
        if (isControllable(deviceInfo))
            return true;
        else {
            if (isToast) {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).showToast(R.string.common_frame_103);
                } else if (activity instanceof SettingActivity && isToast) {
                    ((SettingActivity) activity).showToast(R.string.common_frame_103);
                }
            }
            return false;
        }
    }

    /**
     * Controllable means main user or auth type 1; null is never controllable.
     */
    public static boolean isControllable(DevicelistInfo.DeviceInfo deviceInfo) {
        if(deviceInfo == null) {
            return false;
        }
        else return isMainUserDevice(deviceInfo) || deviceInfo.getAuthType() == 1;
    }

    /**
     * Needs both video permission and control permission; one toast is shown for either failure.
     */
    public static boolean isAllowWatchCloudVideo(DevicelistInfo.DeviceInfo deviceInfo, BaseActivity activity) {
        if (isAllowWatchCloudVideo(deviceInfo) && isControllable(deviceInfo))
            return true;
        else {
            activity.showToast(R.string.common_frame_103);
            return false;
        }
    }

    /**
     * Video access needs main-user status or video auth type 1; the log line records the inputs to
     * that decision.
     */
    public static boolean isAllowWatchCloudVideo(DevicelistInfo.DeviceInfo deviceInfo) {
        if(deviceInfo == null)
            return false;
        LogUtil.e("isAllowWatchCloudVideo ,Name:" + deviceInfo.getDeviceName() + " ,VideoAuthType:" + deviceInfo.getVideoAuthType() + " ,IsMainser:" + deviceInfo.getIsMainser());
        return isMainUserDevice(deviceInfo) || deviceInfo.getVideoAuthType() == 1;
    }

    /**
     * Cancels only the push delay; the device-state timer has its own unSubscriptionDeviceState.
     */
    public static void appOnDestroy() {
        if (delayPushSubscription != null)
            delayPushSubscription.unsubscribe();
    }

    public static boolean isXinchipBindDevices(int connectModel, int productType, int seriesCategory) {

        // Model 7 devices other than grow lamps, or any model 5 or 6 device.
        return (HomeUtil.isWicomLamp(connectModel) && !HomeUtil.isGrowLamp(productType, seriesCategory)) || isSigmeshOrSigmeshWifiLamp(connectModel);
    }

    public static void localReadDeviceInfo() {
        if (ListUtil.isEmpty(HomeFragment.mData))
            return;
        for (DeviceListMultipleItem item : HomeFragment.mData) {
            if (item == null) continue;
            DevicelistInfo.DeviceInfo deviceInfo = item.getDeviceInfo();
            if (deviceInfo == null) continue;
            int itemType = item.getItemType();
            // Only list items of type 3 or 5 are checked, and they use the stricter three-argument
            // WiFi test before a "state" shadow read is requested for each.
            if (itemType == 3 || itemType == 5) {
                if (HomeUtil.isWiFiLamp(deviceInfo.getProductType(), deviceInfo.getSeriesCategory(), deviceInfo.getConnectModel())) {
                    WiFiLightManager.getInstance().readShadow(deviceInfo, "state");
                }
            }
        }

    }

    public static String getPackageAreaData() {
        ServerCountryConfigInfo.CountryInfo countryInfo = Hawk.get("country_info");
        ServerCountryConfigInfo.ConfigInfo configInfo = Hawk.get("server_config_info");
        // Missing Hawk entries are passed as null country abbreviation or server URL rather than
        // skipped, along with a fixed app name string.
        return JsonParser.packageAreaData(countryInfo != null ? countryInfo.getNameAbb() : null,
                configInfo != null ? configInfo.getDeviceServerUrl() : null,
                "HomeLinking");

    }

    /**
     * Each customer-service entry is cached as a chat contact keyed by its chat id, so later
     * entries with the same id replace earlier ones.
     */
    public static void updateCustomerServiceInfo(List<CustomerServiceInfo.ListBean> listBeanList) {
        if (!ListUtil.isEmpty(listBeanList)) {
            for (CustomerServiceInfo.ListBean bean : listBeanList) {
                EaseUser user = new EaseUser(bean.getCsHxId());
                user.setNickname(bean.getCsName());
                user.setAvatar(bean.getCsHeadImg());
                user.setHxId(bean.getCsHxId());
                ContactsCacheUtils.getInstance().addUser(bean.getCsHxId(), user);
            }
        }
    }

    /**
     * Enables push, then sets the static Http session fields, drops the cached family so it is
     * reloaded for this user, and persists user, id, token, code and the login flag in Hawk;
     * isLogin reads that flag. The account name goes to SPUtils, and the user's own chat contact
     * is cached last.
     */
    public static void saveUserInfo(String user_token, UserDetailInfo.UserInfo info) {
        PushManager.getInstance().registerPush();
        PushManager.getInstance().enablePush();
        Http.user_id = info.getId();
        Http.user_token = user_token;
        Http.user_code = info.getOnlyCode();
        MyApplication.getApp().mFamilyRoomInfo = null;
        JPushInterface.getAlias(MyApplication.getApp(), 1001);
        Hawk.put("hawk_user", info);
        Hawk.put("hawk_user_id", info.getId());
        Hawk.put("hawk_user_token", user_token);
        Hawk.put("hawk_user_code", info.getOnlyCode());
        Hawk.put("hawk_has_login", true);
        SPUtils.getInstance().put("hawk_user_account", info.getUserName());
        EaseUser user = new EaseUser(info.getHxId());
        user.setNickname("" + info.getUserName());
        user.setAvatar(info.getHeadImage());
        user.setHxId(info.getHxId());
        ContactsCacheUtils.getInstance().addUser(info.getHxId(), user);
    }

    public static void clearUserInfo() {
        // The per-user keys, the launch-picture path and the push alias removal all read
        // Http.getUserCode(), so they must run before user_code is set to null further down.
        if (Http.getUserCode() != null) {
            Hawk.put(Http.getUserCode() + "SplashCode", "0000");
            Hawk.put(Http.getUserCode() + "0000", true);
            Hawk.put(Http.getUserCode() + "1111", true);
        }
        // The launch picture is stored under a folder named after the user code; it is removed
        // only if it exists.
        File file = new File(Constant.DEFAULT_PAGE_PATH + Http.getUserCode() + File.separator + AppInfoUtil.getLaunchPictureName());
        if (file.exists()) {
            file.delete();
        }
        DBHelper.getInstance().deleteFamilyRoomInfo();
        DBHelper.getInstance().clearDb();
        PushManager.getInstance().deleteAlias(Http.getUserCode());
        PushManager.getInstance().disablePush();
        Http.user_token = null;
        Http.user_code = null;
        Hawk.delete("hawk_session_id");
        Hawk.delete("hawk_user");
        // The login flag is set to false rather than deleted, so isLogin keeps working without
        // relying on its default.
        Hawk.put("hawk_has_login", false);
        Hawk.delete("top_message_user_name");
        Hawk.delete("hawk_contact_list");
        Hawk.delete("hawk_view_type");
        Hawk.delete("hawk_user_code");
        Hawk.delete("hawk_user_token");

        ContactsCacheUtils.getInstance().deleteAll();

        // Tears down live connections after the stored data: MQTT topics, the gateway state list,
        // the Telink service when one exists, Bluetooth and sigmesh data.
        MqttManager.getInstance().clearTopic();
        AWSIotConfig.gatewayStateList.clear();
        if (TelinkLightService.Instance() != null)
            TelinkLightService.Instance().idleMode(true);
        BluManager.getInstance().closeBlu(null);
        SigmeshUtils.resetData(true);
    }

    /**
     * The chat logout is asynchronous, so clearUserInfo runs without waiting for it. The next
     * screen is OneLoginActivity only when a SIM is present, ready and SIMUtil.isChinaOperator
     * agrees, otherwise LoginActivity; MainActivity is finished afterwards.
     */
    public static void logout(Context context) {
        emLogout();
        clearUserInfo();
        context.stopService(new Intent(context, MoveDetectionVideoDownloadService.class));
        MqttManager.getInstance().clearTopic();
        Intent intent = SIMUtil.hasSIMCard(context) && SIMUtil.isSIMCardReady(context) && SIMUtil.isChinaOperator(context) ? new Intent(context, OneLoginActivity.class) : new Intent(context, LoginActivity.class);
        context.startActivity(intent);
        LogUtil.e("HomeUtil finishMainActivity");
        AppManager.getAppManager().finishActivity(MainActivity.class);
    }

    /**
     * Unlike logout, this always opens LoginActivity with NEW_TASK and CLEAR_TASK so the existing
     * task is cleared, and passes the title and message as "force_title" and "force_content"
     * extras.
     */
    public static void forceLogout(Context context, String title, String msg) {
        emLogout();
        clearUserInfo();
        context.stopService(new Intent(context, MoveDetectionVideoDownloadService.class));
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("force_title", title);
        bundle.putString("force_content", msg);
        intent.putExtras(bundle);
        context.startActivity(intent);
        AppManager.getAppManager().finishActivity(MainActivity.class);
    }

    private static void emLogout() {
        // On error a second, blocking logout call is made; success and progress are only logged.
        EMClient.getInstance().logout(false, new EMCallBack() {

            @Override
            public void onSuccess() {
                Logger.e("--logout==onSuccess--");
            }

            @Override
            public void onProgress(int progress, String status) {
                Logger.e("--logout==onProgress = " + status);
            }

            @Override
            public void onError(final int code, final String error) {
                Logger.e("--logout==onError = " + error);
                EMClient.getInstance().logout(false);
            }
        });
    }

    public static void checkUserIsAlreadyKnowMes() {
        // Fire-and-forget request: both success and failure callbacks are empty, so the result is
        // ignored.
        Http.http.createApi(AppApi.class).checkUserIsAlreadyKnowMes(Http.getUserCode()).enqueue(new CallBack<EmptyDto>() {
            @Override
            public void success(EmptyDto data) {

            }

            @Override
            public void fail(int errCode) {

            }
        });
    }

    /**
     * Restarts the offline watchdog: with a zero initial delay the first pass runs at once on the
     * main thread and then every 50 seconds. Only connect model 6 and 7 devices are checked, and a
     * device counts as stale once more than 50000 ms have passed since its online timestamp.
     * Example: a timestamp 60000 ms old is marked offline, one 40000 ms old is left alone.
     */
    public static void intervalSetDeviceState() {
        unSubscriptionDeviceState();
        deviceStateSubscription = Observable.interval(0, 50, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(aLong -> {
            try {
                LogUtil.e("HomeUtil", "间隔50秒判断设备列表是否离线");
                long currenttime = System.currentTimeMillis();
                for (DeviceListMultipleItem dmi : HomeFragment.mData) {
                    DevicelistInfo.DeviceInfo deviceInfo = dmi.getDeviceInfo();
                    if(!HomeUtil.isSigmeshWifiLamp(deviceInfo.getConnectModel()) && !HomeUtil.isWiCom(deviceInfo.getConnectModel()))
                        continue;

                    LogUtil.e("HomeUtil intervalSetDeviceState, DeviceName:"+deviceInfo.getDeviceName() +" timemillis:"+(currenttime - deviceInfo.getOnlineTimeStamp() > 50000));
                    if (currenttime - deviceInfo.getOnlineTimeStamp() > 50000) {

                        if(HomeUtil.isWiCom(deviceInfo.getConnectModel()))
                        {
                            // A stale model 7 device loses both online flags and is announced by
                            // MAC with "-1" as the address.
                            deviceInfo.setDeviceOnLine(false);
                            deviceInfo.setGatewayOnLine(false);
                            EventBus.getDefault().post(new SigmeshOffLineEvent("-1",false, deviceInfo.getDeviceMac(),true));
                        }else{
                            // This return ends the whole pass, not just this device, so while a
                            // sigmesh node connection is active the remaining devices are not
                            // checked until the next tick.
                            if(SigMeshBack.getInstance().isSigmeshNodeConnSuccess)
                                return;
                            deviceInfo.setGatewayOnLine(false);
                            String tempAddress = deviceInfo.getMeshAddress();
                            // The sigmesh address replaces the mesh address for sigmesh models, so
                            // the offline event carries the address that sigmesh listeners key on.
                            if (isSigmeshOrSigmeshWifiLamp(deviceInfo.getConnectModel()))
                                tempAddress = deviceInfo.getSigmeshAddress();
                            EventBus.getDefault().post(new SigmeshOffLineEvent(tempAddress, false));
                        }

                    }

                }


            } catch (Exception e) {

            }
        });


    }

    /**
     * Safe to call repeatedly or before any timer was started; the field keeps the old,
     * unsubscribed handle.
     */
    public static void unSubscriptionDeviceState() {
        if (deviceStateSubscription != null && !deviceStateSubscription.isUnsubscribed()) {
            deviceStateSubscription.unsubscribe();
        }
    }

    /**
     * True when any member of the group, other than list items of type 5, has exactly this MAC;
     * the comparison is case-sensitive.
     */
    public static boolean groupMessage(String stringMac,String collectCode) {
        ArrayList<DeviceListMultipleItem> groupList = getDevicesByGroupcode(collectCode);
        if (groupList == null) return false;
        for (DeviceListMultipleItem device:groupList){
            if(device.getItemType() != 5)
                if(TextUtils.equals(stringMac,device.getDeviceInfo().getDeviceMac()))
                    return true;
        }
        return false;
    }

    /**
     * Unbound means no small group code and no collect codes; a null device is treated as bound.
     */
    public static boolean isUnboundGroup(DevicelistInfo.DeviceInfo deviceInfo) {
        if(deviceInfo == null) return false;
        return StringUtil.isEmpty(deviceInfo.getSmallGroupCode()) && ListUtil.isEmpty(deviceInfo.getCollectCodeList());
    }

    /**
     * A device is in a group if its small group code equals groupCode or its collect-code list
     * contains it. Example: small code "G1" with collect list ["G2"] matches "G1" and "G2" but not
     * "G3"; an empty groupCode matches nothing.
     */
    public static boolean isDeviceWithinGroup(String groupCode, DevicelistInfo.DeviceInfo deviceInfo) {
        if(StringUtil.isEmpty(groupCode))
            return false;
        if(deviceInfo == null) return false;
        String curGroupCode = deviceInfo.getSmallGroupCode();
        List<String> codeList = deviceInfo.getCollectCodeList();

        if (!TextUtils.isEmpty(curGroupCode) && groupCode.equals(curGroupCode) ||
                !ListUtil.isEmpty(codeList) && codeList.contains(groupCode))
            return true;
        else return false;
    }

    /**
     * Resets the four fixed keys to false; other keys written by setDeviceType keep their values.
     */
    public static void clearDeviceType(){
        if(containDeviceType == null){
            containDeviceType = new HashMap<>();
        }
        containDeviceType.put("SIGMESH",false);
        containDeviceType.put("WICOM",false);
        containDeviceType.put("TELINK",false);
        containDeviceType.put("TUTK",false);
    }

    public static void setDeviceType(String type,boolean isContain){
        if(containDeviceType == null){
            containDeviceType = new HashMap<>();
        }
        containDeviceType.put(type,isContain);
    }

    /** 获取视频播放地址 根据语言来更换URL */
    public static String getVoiceBoxUrl(String language){
        // The suffix is appended to every variant. Only the exact codes "zh" and "ja" select their
        // own page and anything else falls back to English; language must be non-null.
        String suffix = "&odmType=" + "4";
        if (language.equals("zh")){
            // 中
            return "http://www.app-guide.example/app/voide/guide/index?languageType=1" + suffix;

        }else if (language.equals("ja")){
            // 日
            return "http://www.app-guide.example/app/voide/guide/index?languageType=3" + suffix;

        }else {
            // 更换为英文播放
            return "http://www.app-guide.example/app/voide/guide/index?languageType=2" + suffix;
        }
    }

    /**
     * Runs only while PushManager reports it is not initialised; init, register and enable happen
     * at once, and the alias and push info are set 10 seconds later on the main thread using
     * whatever Http.getUserCode() holds then.
     */
    public static void initJpush() {
        if (!PushManager.isInitialized) {
            PushManager.getInstance().init();
            PushManager.getInstance().registerPush();
            PushManager.getInstance().enablePush();
            // Stored so appOnDestroy can cancel the pending alias call if the app is torn down
            // before the 10 seconds pass.
            delayPushSubscription = Observable.timer(10, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    LogUtil.e("-----registrationID = " + PushManager.getInstance().getRegId());
                    PushManager.getInstance().setAlias(Http.getUserCode());
                    PushManager.getInstance().setPushInfo();
                }
            });
        }

    }

}
