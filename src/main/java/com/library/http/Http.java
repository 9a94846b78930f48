/*
 * Central HTTP configuration: picks a server base from the stored app_environment value, builds
 * one OkHttp client and Retrofit instance around Http.baseUrl, and hands out Retrofit service
 * proxies through createApi. Http.http stays null until initHttp runs, which first calls
 * AppInfoUtil.setRequestBaseUrl and then constructs the instance whose Retrofit captures baseUrl
 * once. Shared static state holds the current and pending base, user identifiers cached from Hawk
 * storage, and a request signature regenerated only once it is over three minutes old. The
 * remaining constants are endpoint paths resolved against that base.
 */
package com.library.http;

import com.library.utils.AppInfoUtil;
import com.library.utils.LogUtil;
import com.library.utils.MD5Util;
import com.library.utils.StringUtil;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @Dec 项目请求接口的 异步接口url，封装以及实现获取基本参数 不需要通过请求方法的函数实现
 */
public class Http {
    /**
     * Base the Retrofit instance is built with. The constructor reads it only once, so a later
     * change takes effect only through a new Http instance. setSwitchBaseUrl matches this value
     * against the server constants.
     */
    public static String baseUrl = "";
    /**
     * Pending base written by setBaseUrl and setSwitchBaseUrl; neither method copies it into
     * baseUrl.
     */
    public static String newBaseUrl = "";
    public static String current_url = "";
    /**
     * The three user fields are filled lazily from Hawk by getUserCode, getUserID and getToken.
     * While a field is empty, the next getter call reads storage again.
     */
    public static String user_code = "";
    public static String user_id = "";
    public static String user_token = "";
    /**
     * Signature and the millisecond time it was made, both set only by setRequestSign. A timestamp
     * of 0 means no signature exists yet, so the first setRequestSign call always creates one.
     */
    public static String requestSign;
    public static Long requestTimestamp = 0L;

    public static final String develop_url = "http://dev-server.example:9010";
    /**
     * The URL_ constants are the values stored under the Hawk key app_environment, which
     * getBaseUrl switches on.
     */
    public static final int URL_DEVELOP = 0;
    public static final String local_url = "http://192.168.3.52:9010";
    public static final String northAmericaTest_server_url = "https://test-app.na-server.example";
    public static final String china_server_url = "https://app.cn-server.example";
    public static final String northAmerica_server_url = "https://app.na-server.example";
    public static final String manka = "https://app.partner-one.example";
    public static final String xiaohe = "https://app.partner-two.example";
    public static final int URL_TEST = 1;
    public static final int URL_PRODUCTION = 2;
    public static final int URL_TEST_USA = 3;

    /**
     * Shared instance assigned by initHttp; it stays null until then.
     */
    public static Http http;
    private Retrofit mRetrofit;
    /**
     * Seconds, applied alike to the connect, write and read timeouts.
     */
    public static final long DEFAULT_TIMEOUT = 20;

    /**
     * 设置请求域名
     */
    public static String getBaseUrl() {
        // This local shadows the static current_url, so getBaseUrl never updates the field.
        String current_url;
        // Hawk returns URL_DEVELOP when the key is missing. For example, a stored 3 gives the
        // North America test server and 1 gives the China server. An unknown value such as 7 falls
        // to the default, the North America server, the same result as 2.
        switch (Hawk.get("app_environment", URL_DEVELOP)) {
            case URL_DEVELOP:
                current_url = develop_url;
                break;
            case URL_TEST:
                current_url = china_server_url;
                break;
            case URL_PRODUCTION:
                current_url = northAmerica_server_url;
                break;
            case URL_TEST_USA:
                current_url = northAmericaTest_server_url;
                break;
            default:
                current_url = northAmerica_server_url;
                break;
        }
        // Persists the default on first run, so later reads of app_environment find an explicit
        // value. The URL returned is the same either way.
        if (Hawk.get("app_environment") == null) {
            Hawk.put("app_environment", URL_DEVELOP);
        }
        Logger.d("getBaseUrl---current_url = " + current_url);
        return current_url;

    }

    /**
     * 设置baseurl
     */
    public static void setBaseUrl(String chooseUrl) {
        LogUtil.e("setBaseUrl ,chooseUrl：" + chooseUrl);
        // Only the pending base changes; the Retrofit already built in Http.http keeps its old
        // base.
        newBaseUrl = chooseUrl;
    }

    /**
     * 域名切换
     */
    public static void setSwitchBaseUrl() {
        // Toggles within two pairs: North America and China swap with each other, and the North
        // America test server and the local server swap with each other. The literals written in
        // two branches equal china_server_url and local_url. A baseUrl matching none of the four,
        // such as the develop server, leaves newBaseUrl unchanged.
        switch (baseUrl) {
            case northAmerica_server_url:
                newBaseUrl = "https://app.cn-server.example";
                break;
            case china_server_url:
                newBaseUrl = northAmerica_server_url;
                break;
            case northAmericaTest_server_url:
                newBaseUrl = "http://192.168.3.52:9010";
                break;
            case local_url:
                newBaseUrl = northAmericaTest_server_url;
                break;
        }
    }


    /**
     * Endpoint paths are relative to the base URL. As static final String compile-time constants,
     * they can be used as annotation values.
     */
    public static final String addDeviceRelated = "/app/product-related/addDeviceRelated";
    public static final String getUserWeather = "/app/system-weather/getUserWeather";// 请求天气信息
    public static final String getUserDeviceList2 = "/app/user-cloud/getUserDeviceList";// 设备列表接口
    /**
     * checkFirmwareUpdate and checkFirmwareUpdateV2 differ only by the V2 path suffix.
     * firmwareUpdate reuses the method name under system-info instead.
     */
    public static final String checkFirmwareUpdate = "/app/hardware-firmware/checkFirmwareUpdate";// 检查固件升级
    public static final String checkFirmwareUpdateV2 = "/app/hardware-firmware/checkFirmwareUpdateV2";// 检查固件升级
    public static final String firmwareUpdate = "/app/system-info/checkFirmwareUpdate";
    public static final String updateResult = "/app/hardware-firmware/updateResult";// 固件升级结果上传
    /**
     * Paths under /tourists/user mirror a matching /app endpoint, for example updateResult here
     * and getDeviceInfo, returnDeviceInfo and the music list below.
     */
    public static final String touristsUpdateResult = "/tourists/user/hardware-firmware/updateResult";
    public static final String getUserCloudJumpVideoListPageInfo = "/app/user-cloud/getUserCloudJumpVideoListPageInfo";
    public static final String getUserDeviceMessage = "/app/product-mes/getReceiveMessage";
    public static final String deleteDeviceMessage = "/app/product-mes/deleteMessage";
    public static final String getSystemMessageList = "/app/system-mes/getReceiveMessage";
    public static final String deleteSystemMessage = "/app/system-mes/deleteMessage";

    public static String getSign(String timestamp) {
        // Joins the fixed prefix, an ampersand and the timestamp string, then hashes the result
        // with MD5Util.md5Encrypt32Lower. Identical timestamps therefore give identical input
        // strings.
        return MD5Util.md5Encrypt32Lower("SIGN_SALT_PLACEHOLDER&" + timestamp);
    }

    /**
     * 初始化请求
     */
    public static void initHttp() {
        // Must run before construction, because the constructor passes Http.baseUrl to Retrofit,
        // which captures it at build time.
        AppInfoUtil.setRequestBaseUrl();
        // Replaces any earlier instance, so proxies from later createApi calls use whatever base
        // was current at this point. Proxies created earlier stay bound to the old Retrofit.
        Http.http = new Http();
    }

    /**
     * 请求构造配置
     */
    public Http() {

        // OkHttp runs application interceptors in the order they were added, so
        // RequestLogInterceptor receives each call before RequestHeaderInterceptor does.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new RequestLogInterceptor())
                .addInterceptor(new RequestHeaderInterceptor())
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();

        // Retrofit.Builder.client sets the call factory and the later callFactory call replaces
        // it, so requests go through CallFactoryProxy wrapping the same client. Retrofit rejects a
        // baseUrl that does not parse as an HTTP or HTTPS URL, so an empty baseUrl makes this
        // constructor throw.
        mRetrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(Http.baseUrl)
                .callFactory(new CallFactoryProxy(client))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static void setRequestSign() {
        Long now = System.currentTimeMillis();
        // Refreshes only when more than 180,000 ms (three minutes) have passed. For example, with
        // the last sign made at 1,000,000 ms, a call at 1,100,000 keeps it because the difference
        // is 100,000. A call at 1,180,001 makes a new sign with that time.
        if (now - requestTimestamp > 60 * 3 * 1000) {
            requestTimestamp = now;
            // The sign is computed from the same value just stored in requestTimestamp, so the
            // pair always matches.
            requestSign = getSign(String.valueOf(now));
        }
    }

    /**
     * 接口请求
     */
    public <T> T createApi(Class<T> clazz) {
        // Each call builds a Retrofit proxy for the given service type. Retrofit throws
        // IllegalArgumentException if clazz is not an interface.
        return mRetrofit.create(clazz);
    }

    public static String getUserCode() {
        // Hawk is read only while the cached code is empty. Once the field is filled, later
        // changes in Hawk are not seen until user_code is emptied again.
        if (StringUtil.isEmpty(user_code)) {
            user_code = Hawk.get("hawk_user_code");
        }
        return user_code;
    }

    public static String getUserID() {
        if (StringUtil.isEmpty(user_id)) {
            user_id = Hawk.get("hawk_user_id");
        }
        // The fallback is returned but not stored in user_id, so the next call reads Hawk again.
        if (StringUtil.isEmpty(user_id)) {
            return "100000";
        }
        return user_id;
    }

    public static String getToken() {
        // This getter has no fallback, so whatever Hawk holds, empty or missing, is returned as
        // is.
        if (StringUtil.isEmpty(user_token)) {
            user_token = Hawk.get("hawk_user_token");
        }
        return user_token;
    }

    /**
     * 登录、注册等功能接口
     */
    public static final String userLogin = "/app/user-info/login";// 用户登录
    public static final String login4ValidateCode = "/app/user-info/login4ValidateCode";// 验证码登录
    public static final String oneLogin = "/app/user-info/login4OneClick";// 一键登录
    public static final String register = "/app/user-info/register";// 用户注册
    public static final String rebinding = "/app/user-info/rebinding";// 用户绑定
    public static final String unsubscribe = "/app/user-info/unsubscribe";// 用户注销
    public static final String getValidateCode = "/app/user-info/getValidateCode";// 获取验证码
    public static final String checkValidateCode = "/app/user-info/checkValidateCode";// 验证验证号
    public static final String resetPassword = "/app/user-info/resetPassword";
    public static final String getUserInfo = "/app/user-info/getUserInfo";
    public static final String updateUserInfo = "/app/user-info/updateUserInfo";
    public static final String getCloudProtocol = "/app/system-info/getCloudProtocol";// 云协议
    public static final String getUserAgreement = "/app/system-info/getUserAgreement";
    public static final String uploadUserPicture = "/app/user-info/uploadUserPicture";// 上传头像
    public static final String updateUserPassword = "/app/user-info/updateUserPassword"; // 修改密码
    public static final String updateAliasName = "/app/user-info/updateAliasName"; // 更新昵称
    public static final String updateConnectMode = "/app/user-info/updateConnectMode";
    public static final String setPushInfo = "/app/user-info/setPushInfo";
    public static final String getHelpInfo = "/app/system-info/getHelpInfo";
    public static final String getAboutInfo = "/app/system-info/getAboutInfo";
    public static final String getCustomerServiceInfo = "/app/system-info/getCustomerServiceInfo";
    public static final String userFeedback = "/app/user-info/userFeedback";
    public static final String getGraphicCode = "/app/user-info/getGraphicCode";
    public static final String pushSwitch = "/app/user-push/pushSwitch";
    public static final String pushIntervalTime = "/app/user-push/pushIntervalTime";
    public static final String outLogin = "/app/user-info/outLogin";

    /**
     * 配置接口常量
     */
    public static final String getClassExtend = "/app/product-info/getClassExtend";
    /**
     * Same path as getClassExtend, so both constants reach one endpoint.
     */
    public static final String getNewClassExtend = "/app/product-info/getClassExtend";
    public static final String getDeviceInfo = "/app/product-info/getDeviceInfo"; // 获取设备基本信息
    public static final String tourGetDeviceInfo = "/tourists/user/getDeviceInfo";// 获取设备基本信息
    public static final String returnDeviceInfo = "/app/product-info/returnDeviceInfo";
    public static final String tourReturnDeviceInfo = "/tourists/user/returnDeviceInfo";
    public static final String setDeviceName = "/app/product-info/setDeviceName";
    public static final String setDeviceMac = "/app/product-info/setDeviceMac";
    public static final String getDeviceConfigItem = "/app/product-info/getDeviceConfigItem"; // 获取设备基本信息
    public static final String tourGetDeviceConfigItem = "/tourists/user/getDeviceConfigItem"; // 获取设备基本信息
    public static final String getRemoteSetDeviceCode = "/app/rfControllerSpecification/getByDeviceCode";
    public static final String setDeviceConfigItem = "/app/product-info/setDeviceConfigItem"; // 设置设备基本信息
    public static final String tourSetDeviceConfigItem = "/tourists/user/setDeviceConfigItem"; // 设置设备基本信息
    public static final String getUserDeviceList = "/app/product-info/getUserDeviceList"; // 获取用户设备
    public static final String getDeviceFunctionalList = "/app/product-info/getDeviceFunctionalList"; // 设备功能集合
    public static final String getDeviceFunctionalListv2 = "/app/product-info/getDeviceFunctionalListV2"; // 设备功能集合
    public static final String tourGetDeviceFunctionalList = "/tourists/user/getDeviceFunctionalListV2"; // 设备功能集合
    public static final String setDeviceListSort = "/app/product-info/setDeviceListSort"; // 设备排序集合
    public static final String getProRegionInfo = "/app/product-info/getProRegionInfo"; // 区域习惯信息
    public static final String getProSeriesList = "/app/product-info/getProSeriesList";
    public static final String setWifiInfo4BatchV2 = "/app/product-info/setWifiInfo4Batch"; // 批量设置wifi信息
    public static final String getMusicFromServer = "/app/music/find4Page";
    public static final String tourGetMusicFromServer = "/tourists/user/music/find4Page";
    public static final String getServerCountryConfig = "/app/system-info/getServerCountryConfig";
    public static final String checkSystemUpdate = "/app/system-info/checkSystemUpdate";
    public static final String getStatusForOpenedOrClosedModule = "/app/system-info/getFamilyModuleFlag";
    public static final String getUserDeviceAndSystemNotice = "/app/user-notice/getUserDeviceAndSystemNotice";
    public static final String roomGroupAlreadyAddDevice = "/app/user-family-info/getUserRoomGroupAlreadyAddDevice";
    public static final String userRoomGroupNotAddDevice = "/app/user-family-info/getUserRoomGroupNotAddDevice";
    public static final String userAddRoomGroupDevice = "/app/user-family-info/userAddRoomGroupDevice";
    public static final String getUserFamilyAddress = "/app/user-family-info/getUserFamilyAddress";
    public static final String updateUserGroupNme = "/app/user-family-info/updateUserGroupNme"; // 用户修改空间名称
    public static final String uploadSigmeshConfigToFamily = "/app/user-family-info/uploadSigmeshConfig";
    public static final String uploadSigmeshConfigToUser = "/app/user-info/uploadSigmeshConfig";
    /**
     * Ends with an open userCode query parameter, so whatever string is appended becomes its
     * value. For example, appending abc yields userCode=abc.
     */
    public static final String configureNetworkHelp = "/public/config-network/index?userCode=";


    //Sig mesh收藏
    public static final String getSigMeshfindDeviceSortNum = "/v2/collect/findDeviceSortNum";
    /**
     * The Sig mesh sort endpoints use the /v2/collect prefix rather than /app.
     */
    public static final String resetSigMeshDeviceSortNum = "/v2/collect/resetDeviceSortNum";
    public static final String setSigMeshFollowLight = "/v2/collect/setDeviceSortNum";


    //Sig mesh新建小组要上传的信息
    public static final String userAddSmallGroup4Sigmesh = "/app/user-family-info/userAddSmallGroup4Sigmesh";

    public static final String getUserReceivedFriendMessageList = "/app/user-friend/getReceiveMessage";
    public static final String getFriendAddMyList = "/app/user-friend/getFriendAddMyList";
    public static final String searchFriend = "/app/user-friend/searchFriend";
    public static final String addFriend = "/app/user-friend/addFriend";
    public static final String getFriendInfo = "/app/user-friend/getFriendInfo";
    public static final String checkDeviceIsPurchase = "/app/user-order/checkDeviceIsPurchase";
    public static final String checkDeviceIsPurchase2 = "/app/user-order-buy/checkDeviceIsPurchase";
    public static final String getUserNewSystemDeviceMsg = "/app/user-notice/getUserNewSystemDeviceMsg";
    public static final String getMyFriendList = "/app/user-friend/getMyFriendList";
    public static final String getUserAboutDeviceShareList = "/app/product-wifi/getUserAboutDeviceShareList";
    public static final String updateFriendRemark = "/app/user-friend/updateFriendRemark";
    public static final String rejectFriend = "/app/user-friend/rejectFriend";
    public static final String agreeFriend = "/app/user-friend/agreeFriend";
    public static final String deleteFriendMessage = "/app/user-friend/deleteMessage";
    public static final String userAgreeConnectDevice = "/app/product-wifi/userAgreeConnectDevice";
    public static final String userRejectConnectDevice = "/app/product-wifi/userRejectConnectDevice";
    public static final String checkUserIsAlreadyKnowMes = "/app/system-mes/checkUserIsAlreadyKnowMes";
    public static final String saveUserAlreadyKnowMes = "/app/system-mes/saveUserAlreadyKnowMes";
    public static final String getUserUseOrderInfo = "/app/user-cloud/getUserUseOrderInfo";

    /**
     * 视频
     */
    public static final String getUserCloudVideoUrl = "/app/user-cloud/getUserCloudVideoUrl";
    public static final String getUserCloudVideoDateList = "/app/user-cloud/getUserCloudVideoDateList";
    public static final String getUserCloudVideoList = "/app/user-cloud/getUserCloudVideoList";
    public static final String getUserCloudVideoById = "/app/user-cloud/getUserCloudVideo";
    public static final String getCloudPackage = "/app/user-order/getCloudPackage";

    /**
     * 导览页
     */
    public static final String getGuidePageList = "/app/user-guidepage/getList";
    public static final String setTopGuidePage = "/app/user-guidepage/setTop";
    public static final String delGuidePage = "/app/user-guidepage/del";
    public static final String uploadGuidePage = "/app/user-guidepage/uploadImage";

    /**
     * 设备联动接口
     */
    public static final String getRelatedListInfo = "/app/product-related/getRelatedListInfo";
    public static final String getDeviceRelated = "/app/product-related/getDeviceRelated";
    public static final String deleteDeviceRelated = "/app/product-related/delDeviceRelated";
    public static final String infoSearch = "/app/search-info/infoSearch";

    /**
     * 家庭接口
     */
    public static final String getProductUserGroupList = "/app/user-family-info/getProductUserGroupList";
    /**
     * The appWx_ constants use the /app/appWxmp prefix, or a /v2 or /v3 prefix, instead of the
     * /app/user-family-info paths.
     */
    public static final String appWx_getUserGroupList = "/app/appWxmp/getProductUserGroupList";

    public static final String userAddRoomGroup = "/app/user-family-info/userAddRoomGroup";
    public static final String userRemoveRoomGroup = "/app/user-family-info/userRemoveRoomGroup";
    public static final String userAddSmallGroup = "/app/user-family-info/userAddSmallGroup";
    public static final String userAddSmallGroupDevice = "/app/user-family-info/userAddSmallGroupDevice";
    public static final String userRemoveSmallGroupDevice = "/app/user-family-info/userRemoveSmallGroupDevice";
    public static final String userRemoveSmallGroup = "/app/user-family-info/userRemoveSmallGroup";
    public static final String userMoveRoomDeviceToOtherRoom = "/app/user-family-info/userMoveRoomDeviceToOtherRoom";
    public static final String userMoveSmallGroupToOtherRoom = "/app/user-family-info/userMoveSmallGroupToOtherRoom";
    public static final String userUpdateFamilyAddress = "/app/user-family-info/userUpdateFamilyAddress";
    public static final String userRemoveSmallGroup4CopyConfig = "/app/user-family-info/userRemoveSmallGroup4CopyConfig";
    public static final String userRemoveSmallGroupDevice4CopyConfig = "/app/user-family-info/userRemoveSmallGroupDevice4CopyConfig";

    public static final String addMeshDevice = "/app/product-mesh/mainUserAddMeshDevice";
    public static final String addFamilyGroup = "/app/user-family-info/userAddFamilyGroup";
    public static final String removeFamilyGroup = "/app/user-family-info/userRemoveFamilyGroup";
    public static final String removeMeshDevice = "/app/product-mesh/mainUserRemoveMeshDevice";
    public static final String getUserMeshList = "/app/product-mesh/getUserMeshList";
    public static final String getMainUserMeshAddress = "/app/product-mesh/getMainUserMeshAddress";
    public static final String delMainUserMeshAddress = "/app/product-mesh/delMainUserMeshAddress";
    public static final String mainUserAddMeshDevice4Sigmesh = "/app/product-mesh/mainUserAddMeshDevice4Sigmesh";
    public static final String mainUserAddNoGatewayMeshDevice = "/app/product-mesh/mainUserAddNoGatewayMeshDevice";

    public static final String userShareDevice = "/app/product-wifi/userShareDevice";
    public static final String mainUserAddWifiDevices = "/app/product-wifi/mainUserAddWifiDevices";
    public static final String addWifiDevice = "/app/product-wifi/mainUserAddWifiDevice";
    public static final String removeWifiDevice = "/app/product-wifi/mainUserRemoveWifiDevice";

    /**
     * 联动接口
     */
    public static final String addDeviceRelatedV2 = "/app/product-related/addDeviceRelatedV2";

    public static final String appWx_findSameSeriesDeviceList = "/v2/collect/findSameSeriesDeviceList";


    /**
     * 家庭分享接口
     */
    public static final String addFamilyShare = "/app/user-family-share/addFamilyShare";
    /**
     * Each V2 family-share path sits under /app/appWxmp/share, except getCanShareFamilyInfoV2,
     * which uses /v3/shareProduct.
     */
    public static final String addFamilyShareV2 = "/app/appWxmp/share/addFamilyShare";
    public static final String checkFamilyIsCanShareUser = "/app/user-family-share/checkFamilyIsCanShareUser";
    public static final String getFamilyShareDeviceInfo = "/app/user-family-share/getFamilyShareDeviceInfo";
    public static final String getFamilyShareDeviceInfoV2 = "/app/appWxmp/share/getFamilyShareDeviceInfo";
    public static final String getFamilyShareMessageList = "/app/user-family-share/getReceiveMessage";
    public static final String getShareMessageDetails = "/app/user-family-share/getReceiveShareMessageDetails";
    public static final String deleteFamilyShareMessage = "/app/user-family-share/deleteMessage";
    public static final String beShareUserReleaseFamilyShare = "/app/user-family-share/beShareUserReleaseFamilyShare";
    public static final String mainUserReleaseFamilyShare = "/app/user-family-share/mainUserReleaseFamilyShare";
    public static final String deleteFamilyShareV2 = "/app/appWxmp/share/deleteFamilyShare";

    public static final String getMainUserFamilyShareInfo = "/app/user-family-share/getMainUserFamilyShareInfo";
    public static final String getMainUserFamilyShareInfoV2 = "/app/appWxmp/share/getMainUserFamilyShareInfo";

    public static final String getBeShareUserReceiveFamilyShareInfo = "/app/user-family-share/getBeShareUserReceiveFamilyShareInfo";
    public static final String getBeShareUserReceiveFamilyShareInfoV2 = "/app/appWxmp/share/getBeShareUserReceiveFamilyShareInfo";

    public static final String agreeFamilyShare = "/app/user-family-share/beShareUserAgreeShareInvite";
    public static final String agreeFamilyShareV2 = "/app/appWxmp/share/beShareUserAgreeShareInvite";

    public static final String refuseFamilyShare = "/app/user-family-share/beShareUserRefuseShareInvite";
    public static final String getCanShareFamilyInfo = "/app/user-family-share/getCanShareFamilyInfo";
    public static final String getCanShareFamilyInfoV2 = "/v3/shareProduct/getCanShareFamilyInfo";

    /**
     * 微信小程序
     */
    public static final String appWx_getUserDeviceList = "/app/appWxmp/getUserDeviceList"; // 获取用户所有设备列表（小程序端使用）

    /**
     * 微信小程序------------排序
     */
    public static final String appWx_getDeviceSort = "/v3/userProductSort/find";
    public static final String appWx_setDeviceSort = "/v3/userProductSort/commit4app";


    /**
     * diy
     */
    public static final String getDiyList = "/app/lighteffect/deviceDiy/getByDeviceCode"; // 通过设备code获取DIY列表
    public static final String addDiyList = "/app/lighteffect/deviceDiy/add"; // 添加diy
    public static final String delDiyList = "/app/lighteffect/deviceDiy/del"; // 删除diy
    public static final String updateDiyList = "/app/lighteffect/deviceDiy/update";

    /**
     * 收藏颜色
     */
    public static final String addCollect = "/app/deviceColorFavorites/add";
    public static final String deleteCollect = "/app/deviceColorFavorites/delete";
    public static final String findByUserAndDevice = "/app/deviceColorFavorites/findByUserAndDevice";

    /**
     * 推送时段
     */
    public static final String getUnPushIntervalList = "/app/user-push/getUnpushIntervalList";
    public static final String updateUnPushInterval = "/app/user-push/updateUnpushInterval";
    public static final String addUnPushInterval = "/app/user-push/addUnpushInterval";
    public static final String delUnPushInterval = "/app/user-push/delUnpushInterval";

    // 支持的支付方式
    public static final String getPayPlatformList = "/app/pay-platform/getPayPlatformList";

    public static final String reportScreenshot = "/v2/fileupload/img";
    /**
     * Ends with a question mark, so text appended directly forms the query parameters.
     */
    public static final String paymentGuide = "/payment-guide?";
    /**
     * Has no leading slash, so URL resolution appends it to the base's path directory rather than
     * the host root. That gives the same result as a leading slash only when the base has no path.
     */
    public static final String user_pay_index = "h5/user-pay/index";
    public static final String tourCheckAppUpdate = "/tourists/user/checkAppUpdate";
    public static final String getDeviceOrder = "/app/user-cloud/getDeviceOrder";

    //云存储订购
    public static final String getCloudPackageList = "/app/user-order-buy/getCloudPackageList";
    public static final String getReadyPayOrderInfo = "/app/user-order/getReadyPayOrderInfo";
    /**
     * Each numbered 2 variant sends the same operation to /app/user-order-buy, while the
     * unnumbered constant keeps /app/user-order. checkDeviceIsPurchase and checkDeviceIsPurchase2
     * above follow the same split.
     */
    public static final String getReadyPayOrderInfo2 = "/app/user-order-buy/getReadyPayOrderInfo";
    public static final String unifiedorder = "/app/user-order-buy/wxpay/unifiedorder";
    public static final String getPaymentSign = "/app/user-order-buy/alipay/getSign";
    public static final String paySuccess = "/app/user-order/paySuccess";
    public static final String paySuccess2 = "/app/user-order-buy/paySuccess";
    public static final String getUserOrderList = "/app/user-order/getUserOrderList";
    public static final String cancelUserOrder = "/app/user-order-buy/cancelUserOrder";
    public static final String cleanUserTodayBuyOrder = "/app/user-order/cleanUserTodayBuyOrder";
    public static final String cleanUserTodayBuyOrder2 = "/app/user-order-buy/cleanUserTodayBuyOrder";

    //新braintree支付
    public static final String checkBrainTreeStripe = "/app/user-order-buy/checkBrainTreeStripe";
    public static final String getSign4PublicKey = "/app/user-order-buy/alipay/getSign4PublicKey";
    public static final String query4PublicKey = "/app/user-order-buy/alipay/query4PublicKey";
    public static final String getBrainTreeStripeAttr = "/app/user-order-buy/getBrainTreeStripeAttr";


    //pir
    public static final String getPIRByDate4Page = "/app/devicePir/getByDate4Page";
    public static final String delAll = "/app/devicePir/delAll";

    public static final String getPeriodStatistics = "/app/devicePir/getPeriodStatistics";//pir数据区间统计接口
    public static final String getDailyCount = "/app/devicePir/getDayCount";

    //sigmesh
    public static final String pushSwitchV2 = "/v3/device/pushSwitch";
    public static final String pushIntervalTimeV2 = "/v3/device/pushIntervalTime";

    // wicom
    public static final String userAddSmallGroupWicom = "/app/wicom/userAddSmallGroup";
    public static final String wifi2wicom = "/app/deviceConnectModelChange/wifi2wicom";
    /**
     * The path spells getAddibleDevice while the constant is named getAddableDevice; only the
     * string reaches the server.
     */
    public static final String getAddableDevice = "/app/wicom/getAddibleDevice";
    public static final String addWicomDevice = "/app/wicom/batchAdd";

    //上传举报信息
    public static final String report = "/app/huanxin-illegalreporting/add";

    /**
     * The tourist counterpart of getClassExtend, under /tourists/user.
     */
    public static final String getTourists = "/tourists/user/getClassExtend";

}
