/*
 * Declares the backend HTTP endpoints the app calls, as a Retrofit service interface: a Retrofit
 * instance turns it into an implementation, and each method then builds a POST request with a
 * fixed path and a body made from its arguments. Every method except the screenshot upload sends
 * its arguments as form fields named by their @Field values, while that upload sends multipart
 * parts. Each method returns an unexecuted Call typed as JsonResult around a bean, so nothing goes
 * over the network until the caller runs execute or enqueue, and one Call can run only once unless
 * cloned. The methods cover cloud-package purchase and payment, firmware and device configuration,
 * colour favourites and DIY effects, mesh gateways and small groups, device ordering, and family
 * sharing. A set of paths under /tourists/ serves the same purposes without taking any user code.
 */
package cn.welnovel.lhzm.api;

import cn.welnovel.lhzm.bean.AddDeviceToGroupInfo;
import cn.welnovel.lhzm.bean.AddWicomDevice;
import cn.welnovel.lhzm.bean.AliPaySignInfo;
import cn.welnovel.lhzm.bean.BeShareUserReceiveFamilyShareInfo;
import cn.welnovel.lhzm.bean.BrainTreeStripeAttr;
import cn.welnovel.lhzm.bean.BrainTreeStripeResult;
import cn.welnovel.lhzm.bean.CheckDeviceIsPurchaseInfo;
import cn.welnovel.lhzm.bean.CloudServiceDeviceListInfo;
import cn.welnovel.lhzm.bean.CloudSetmealInfo;
import cn.welnovel.lhzm.bean.CollectListInfo;
import cn.welnovel.lhzm.bean.CreateGroupInfo;
import cn.welnovel.lhzm.bean.DeviceFunctionalInfo;
import cn.welnovel.lhzm.bean.DeviceListSortInfo;
import cn.welnovel.lhzm.bean.DeviceOrderInfo;
import cn.welnovel.lhzm.bean.DeviceRelatedInfo;
import cn.welnovel.lhzm.bean.DeviceSingleInfo;
import cn.welnovel.lhzm.bean.DevicelightInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.DiyDynamicInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.FamilyShareInfo;
import cn.welnovel.lhzm.bean.FirmwareUpgradeInfo;
import cn.welnovel.lhzm.bean.FirmwareUpgradeInfoV2;
import cn.welnovel.lhzm.bean.MainUserFamilyShareInfo;
import cn.welnovel.lhzm.bean.MeshAddressInfo;
import cn.welnovel.lhzm.bean.MeshDeviceRelatedPanelInfo;
import cn.welnovel.lhzm.bean.MeshFamilyRoomGroupInfo;
import cn.welnovel.lhzm.bean.MeshGroupDeviceInfo;
import cn.welnovel.lhzm.bean.MeshRemoteConfigureInfo;
import cn.welnovel.lhzm.bean.MiniLightBeltAddResultInfo;
import cn.welnovel.lhzm.bean.MirageCollectInfo;
import cn.welnovel.lhzm.bean.OneLoginInfo;
import cn.welnovel.lhzm.bean.PayPlatformList;
import cn.welnovel.lhzm.bean.PaymentOrderInfo;
import cn.welnovel.lhzm.bean.ProLightMirageInfo;
import cn.welnovel.lhzm.bean.ProLightMirageInfoTwo;
import cn.welnovel.lhzm.bean.QueryOrderInfo;
import cn.welnovel.lhzm.bean.RemoteSetListInfo;
import cn.welnovel.lhzm.bean.ReportInfo;
import cn.welnovel.lhzm.bean.ReportScreenshotInfo;
import cn.welnovel.lhzm.bean.SameSeriesDeviceInfo;
import cn.welnovel.lhzm.bean.ShareDeviceListInfo;
import cn.welnovel.lhzm.bean.SigMeshFollowLightInfo;
import cn.welnovel.lhzm.bean.VersionUpdateInfo;
import com.library.dto.WebInfo;
import cn.welnovel.lhzm.bean.WxPlaceOrderInfo;
import cn.welnovel.lhzm.dto.DiscoveryAddableDevice;
import cn.welnovel.lhzm.ui.fragment.music.MusicDOInfo;

import com.library.http.JsonResult;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Every path starts with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path segments the base URL has; with a base URL ending in /api/, getCloudPackageList
 * still posts to /app/user-order-buy/getCloudPackageList at the host root.
 */
public interface RequestApi {
    /**
     * For form-encoded methods, Retrofit leaves out a field whose argument is null, so a null
     * userCode here sends a body with no userCode field at all rather than the text "null".
     */
    @FormUrlEncoded
    @POST("/app/user-order-buy/getCloudPackageList")
    Call<JsonResult<CloudSetmealInfo>> getCloudPackageList(@Field("userCode") String userCode);

    /**
     * validType is an int, so Retrofit writes it as decimal text, and 2 goes out as validType=2.
     * getMyDeviceOrder posts to this same path but sends no deviceCode field.
     */
    @FormUrlEncoded
    @POST("/app/user-cloud/getDeviceOrder")
    Call<JsonResult<DeviceOrderInfo>> getDeviceOrder(@Field("userCode") String userCode,
                                                     @Field("deviceCode") String deviceCode,
                                                     @Field("validType") int validType);

    /**
     * Takes only userCode, so the server works out the device list from the user alone; the result
     * comes back as CloudServiceDeviceListInfo.
     */
    @FormUrlEncoded
    @POST("/app/user-cloud/getUserDeviceList")
    Call<JsonResult<CloudServiceDeviceListInfo>> getUserDeviceList(@Field("userCode") String userCode);

    /**
     * packagePriceId is declared as a String, so it passes through without any numeric conversion
     * and the caller controls its exact text.
     */
    @FormUrlEncoded
    @POST("/app/user-order-buy/getReadyPayOrderInfo")
    Call<JsonResult<PaymentOrderInfo>> getPaymentOrderInfo(@Field("userCode") String userCode,
                                                           @Field("deviceCode") String deviceCode,
                                                           @Field("packagePriceId") String packagePriceId);

    /**
     * Each of the ten arguments becomes its own form field under the snake-case name in its
     * annotation, and the fields appear in parameter order. Renaming a Java parameter leaves the
     * request unchanged, but editing an annotation string changes the field name the server reads.
     */
    @FormUrlEncoded
    @POST("/app/user-order-buy/alipay/getSign")
    Call<JsonResult<AliPaySignInfo>> getPaymentSign(@Field("userCode") String userCode,
                                                    @Field("orderNo") String orderNo,
                                                    @Field("app_id") String app_id,
                                                    @Field("biz_content") String biz_content,
                                                    @Field("charset") String charset,
                                                    @Field("method") String method,
                                                    @Field("notify_url") String notify_url,
                                                    @Field("sign_type") String sign_type,
                                                    @Field("timestamp") String timestamp,
                                                    @Field("version") String version);

    /**
     * Sends the same userCode, orderNo and type as getBrainTreeStripeAttr and adds payAttr as one
     * free-text field; type goes out as decimal text.
     */
    @FormUrlEncoded
    @POST("/app/user-order-buy/checkBrainTreeStripe")
    Call<JsonResult<BrainTreeStripeResult>> checkBrainTreeStripe(@Field("userCode") String userCode, @Field("orderNo") String orderNo, @Field("type") int type, @Field("payAttr") String payAttr);

    /**
     * Identifies the orders by user and device, not by order number as cancelUserOrder does.
     * Callers must use the method name with its leading capital letter exactly as declared.
     */
    @FormUrlEncoded
    @POST("/app/user-order-buy/cleanUserTodayBuyOrder")
    Call<JsonResult<EmptyInfo>> CleanUserTodayBuyOrder(@Field("userCode") String userCode, @Field("deviceCode") String deviceCode);

    /**
     * Identifies the order by orderNo alone, plus the user; the EmptyInfo type means no payload
     * bean is expected back.
     */
    @FormUrlEncoded
    @POST("/app/user-order-buy/cancelUserOrder")
    Call<JsonResult<EmptyInfo>> cancelUserOrder(@Field("userCode") String userCode, @Field("orderNo") String orderNo);

    /**
     * Besides the order, sends appId as a separate field; the result is read into
     * WxPlaceOrderInfo.
     */
    @FormUrlEncoded
    @POST("/app/user-order-buy/wxpay/unifiedorder")
    Call<JsonResult<WxPlaceOrderInfo>> unifiedorder(@Field("userCode") String userCode, @Field("orderNo") String orderNo, @Field("appId") String appId);

    /**
     * Sends the same three fields as query4PublicKey and differs only in path and response type.
     * getPaymentSign also returns AliPaySignInfo, but it sends ten fields instead of three.
     */
    @FormUrlEncoded
    @POST("/app/user-order-buy/alipay/getSign4PublicKey")
    Call<JsonResult<AliPaySignInfo>> getSign4PublicKey(@Field("userCode") String userCode, @Field("orderNo") String orderNo, @Field("appId") String appId);

    /**
     * Same userCode, orderNo and appId fields as getSign4PublicKey; the response is read into
     * QueryOrderInfo instead of a sign bean.
     */
    @FormUrlEncoded
    @POST("/app/user-order-buy/alipay/query4PublicKey")
    Call<JsonResult<QueryOrderInfo>> query4PublicKey(@Field("userCode") String userCode, @Field("orderNo") String orderNo, @Field("appId") String appId);

    /**
     * payResult is sent as one free-text field, so whatever string the caller builds reaches the
     * server unchanged apart from form encoding.
     */
    @FormUrlEncoded
    @POST("/app/user-order-buy/paySuccess")
    Call<JsonResult<EmptyInfo>> paySuccess(@Field("userCode") String userCode, @Field("orderNo") String orderNo, @Field("payResult") String payResult);

    /**
     * Shares its path with getDeviceOrder but has no deviceCode parameter, so the server receives
     * only userCode and validType.
     */
    @FormUrlEncoded
    @POST("/app/user-cloud/getDeviceOrder")
    Call<JsonResult<DeviceOrderInfo>> getMyDeviceOrder(@Field("userCode") String userCode, @Field("validType") int validType);

    /**
     * Takes the same three fields that checkBrainTreeStripe begins with, without payAttr; the
     * response is typed as BrainTreeStripeAttr.
     */
    @FormUrlEncoded
    @POST("/app/user-order-buy/getBrainTreeStripeAttr")
    Call<JsonResult<BrainTreeStripeAttr>> getBrainTreeStripeAttr(@Field("userCode") String userCode, @Field("orderNo") String orderNo, @Field("type") int type);

    /**
     * Checks one device for one user; the answer is read into CheckDeviceIsPurchaseInfo.
     */
    @FormUrlEncoded
    @POST("/app/user-order-buy/checkDeviceIsPurchase")
    Call<JsonResult<CheckDeviceIsPurchaseInfo>> checkDeviceIsPurchase(@Field("userCode") String userCode, @Field("deviceCode") String deviceCode);

    /**
     * Sends only a version string and no user code, unlike the other order endpoints in this
     * group.
     */
    @FormUrlEncoded
    @POST("/app/pay-platform/getPayPlatformList")
    Call<JsonResult<PayPlatformList>> getPayPlatformList(@Field("version") String version);

    /**
     * Under the tourists path and sends no user code; odmId, client and clientVersion are all
     * passed as plain strings.
     */
    @FormUrlEncoded
    @POST("/tourists/user/checkAppUpdate")
    Call<JsonResult<VersionUpdateInfo>> checkTourCheckAppUpdate(@Field("odmId") String odmId, @Field("client") String client, @Field("clientVersion") String clientVersion);

    /**
     * Sends areaCode, token and carrier and no userCode; the login result comes back as
     * OneLoginInfo.
     */
    @FormUrlEncoded
    @POST("/app/user-info/login4OneClick")
    Call<JsonResult<OneLoginInfo>> oneLogin(@Field("areaCode") String areaCode, @Field("token") String token, @Field("carrier") String carrier);

    /**
     * Multipart rather than form-encoded, so userCode has to be wrapped as a RequestBody before
     * the call and is sent as a part named "userCode". The image part has no name in its
     * annotation, which Retrofit only allows for a MultipartBody.Part, so the caller sets the part
     * name and filename when building img.
     */
    @Multipart
    @POST("/v2/fileupload/img")
    Call<JsonResult<ReportScreenshotInfo>> uploadReportScreenshot(@Part("userCode") RequestBody userCode, @Part MultipartBody.Part img);

    //Sigmesh 调光
    @FormUrlEncoded
    @POST("/v2/collect/resetDeviceSortNum")
    Call<JsonResult<SigMeshFollowLightInfo>> resetSigMeshDeviceSortNum(@Field("collectCode") String collectCode);

    //Sigmesh 调光 devices-devices
    @FormUrlEncoded
    @POST("/v2/collect/setDeviceSortNum")
    Call<JsonResult<SigMeshFollowLightInfo>> setSigMeshFollowLight(@Field("collectCode") String collectCode, @Field("deviceCodeSortNums") String deviceCodeSortNums);

    /**
     * This call and the reset and set calls above all use /v2/collect, are keyed by collectCode
     * and return SigMeshFollowLightInfo; this one sends nothing except collectCode.
     */
    @FormUrlEncoded
    @POST("/v2/collect/findDeviceSortNum")
    Call<JsonResult<SigMeshFollowLightInfo>> getSigMeshfindDeviceSortNum(@Field("collectCode") String collectCode);

    //获取pid extend
    @FormUrlEncoded
    @POST("/app/product-info/getClassExtend")
    Call<JsonResult<ProLightMirageInfo>> getClassExtend(@Field("deviceCode") String deviceCode);

    //获取pid extend
    @FormUrlEncoded
    @POST("/app/product-info/getClassExtend")
    Call<JsonResult<ProLightMirageInfoTwo.ChipTypeModel>> getNewClassExtend(@Field("deviceCode") String deviceCode);

    //检查固件更新
    @FormUrlEncoded
    @POST("/app/hardware-firmware/checkFirmwareUpdate")
    Call<JsonResult<FirmwareUpgradeInfo>> checkFirmwareUpdate(@Field("userCode") String userCode, @Field("version") String version, @Field("deviceCode") String deviceCode);

    //检查固件更新
    @FormUrlEncoded
    @POST("/app/hardware-firmware/checkFirmwareUpdateV2")
    Call<JsonResult<FirmwareUpgradeInfoV2>> checkFirmwareUpdateV2(@Field("userCode") String userCode, @Field("deviceCode") String deviceCode);

    /**
     * Sends the same four fields as updateResult, posted to the tourists path; result is an int
     * and goes out as decimal text.
     */
    @FormUrlEncoded
    @POST("/tourists/user/hardware-firmware/updateResult")
    Call<JsonResult<EmptyInfo>> touristsUpdateResult(@Field("deviceCode") String deviceCode, @Field("oldVersion") String oldVersion, @Field("newVersion") String newVersion, @Field("result") int result);

    /**
     * The same report as touristsUpdateResult but under /app; oldVersion and newVersion are passed
     * unchanged as strings.
     */
    @FormUrlEncoded
    @POST("/app/hardware-firmware/updateResult")
    Call<JsonResult<EmptyInfo>> updateResult(@Field("deviceCode") String deviceCode, @Field("oldVersion") String oldVersion, @Field("newVersion") String newVersion, @Field("result") int result);

    /**
     * pageNum and pageSize are Strings, so the caller passes text such as "1" and "20", and no
     * numeric check happens here.
     */
    @FormUrlEncoded
    @POST("/app/music/find4Page")
    Call<JsonResult<MusicDOInfo>> getMusicFromServer(@Field("pageNum") String pageNum, @Field("pageSize") String pageSize);

    /**
     * The tourists counterpart of getMusicFromServer, with the same two paging fields and the same
     * MusicDOInfo response.
     */
    @FormUrlEncoded
    @POST("/tourists/user/music/find4Page")
    Call<JsonResult<MusicDOInfo>> getTouristMusicFromServer(@Field("pageNum") String pageNum, @Field("pageSize") String pageSize);

    /**
     * Takes only userCode; the devices that can be added come back as DiscoveryAddableDevice.
     */
    @FormUrlEncoded
    @POST("/app/wicom/getAddibleDevice")
    Call<JsonResult<DiscoveryAddableDevice>> getAddableDevice(@Field("userCode") String userCode);

    /**
     * deviceCodes is one String, so Retrofit sends exactly one deviceCodes field; several codes
     * must be joined into that single value by the caller. Repeated fields would need an array or
     * Iterable parameter.
     */
    @FormUrlEncoded
    @POST("/app/wicom/batchAdd")
    Call<JsonResult<AddWicomDevice>> addWicomDeviceV2(@Field("userCode") String userCode, @Field("deviceCodes") String deviceCodes, @Field("familyCode") String familyCode);

    //收藏灯详情中的颜色、模式
    @FormUrlEncoded
    @POST("/app/deviceColorFavorites/add")
    Call<JsonResult<MirageCollectInfo>> addCollect(@Field("userCode") String userCode, @Field("deviceCode") String deviceCode, @Field("name") String name, @Field("marqueeType") String marqueeType, @Field("sceneId") String sceneId);

    //收藏幻影灯详情中的颜色、模式
    @FormUrlEncoded
    @POST("/app/deviceColorFavorites/add")
    Call<JsonResult<MirageCollectInfo>> addCollectMirage(@Field("userCode") String userCode, @Field("deviceCode") String deviceCode, @Field("marqueeTypeSecond") String marqueeTypeSecond,
                                                   @Field("sceneId") String sceneId,
                                                   @Field("nameCn") String nameCn,
                                                   @Field("nameEn") String nameEn,
                                                   @Field("nameJp") String nameJp,
                                                   @Field("nameDe") String nameDe,
                                                   @Field("nameFr") String nameFr,
                                                   @Field("nameEs") String nameEs,
                                                   @Field("nameIt") String nameIt,
                                                   @Field("nameRu") String nameRu,
                                                   @Field("scale") int scale);

    //查询灯详情中的颜色、模式
    @FormUrlEncoded
    @POST("/app/deviceColorFavorites/findByUserAndDevice")
    Call<JsonResult<CollectListInfo>> findByUserAndDevice(@Field("userCode") String userCode, @Field("deviceCode") String deviceCode);

    //删除  灯详情中的颜色、模式
    @FormUrlEncoded
    @POST("/app/deviceColorFavorites/delete")
    Call<JsonResult<EmptyInfo>> deleteCollect(@Field("onlyCode") String onlyCode);

    //云服务的举报
    @FormUrlEncoded
    @POST("/app/huanxin-illegalreporting/add")
    Call<JsonResult<ReportInfo>> setReport(@Field("reportUserCode") String reportUserCode,
                                           @Field("reportUserName") String reportUserName,
                                           @Field("targetUserCode") String targetUserCode,
                                           @Field("targetUserName") String targetUserName,
                                           @Field("title") String title,
                                           @Field("content") String content,
                                           @Field("imgs") String imgs);

    //获取灯类型云的协议
    @FormUrlEncoded
    @POST("/app/system-info/getCloudProtocol")
    Call<JsonResult<WebInfo>> getCloudProtocol(@Field("userCode") String userCode);

    /**
     * Lists DIY entries by deviceCode; the delete and update calls below address an entry by
     * onlyCode instead.
     */
    @FormUrlEncoded
    @POST("/app/lighteffect/deviceDiy/getByDeviceCode")
    Call<JsonResult<DiyDynamicInfo>> getDiyList(@Field("deviceCode") String deviceCode);

    //删除  DIY 灯效
    @FormUrlEncoded
    @POST("/app/lighteffect/deviceDiy/del")
    Call<JsonResult<EmptyInfo>> delDiyList(@Field("onlyCode") String onlyCode);

    /**
     * Creating an entry takes deviceCode and diyCode, while updateDiyList and delDiyList take
     * onlyCode, so a caller needs the onlyCode returned by the list before it can change or remove
     * an entry.
     */
    @FormUrlEncoded
    @POST("/app/lighteffect/deviceDiy/add")
    Call<JsonResult<EmptyInfo>> addDiyList(@Field("deviceCode") String deviceCode,
                                           @Field("diyCode") String diyCode,
                                           @Field("name") String name,
                                           @Field("img") String img,
                                           @Field("command") String command,
                                           @Field("content") String content);

    /**
     * Sends the same name, img, command and content fields as addDiyList but no deviceCode; a null
     * argument drops that field from the body.
     */
    @FormUrlEncoded
    @POST("/app/lighteffect/deviceDiy/update")
    Call<JsonResult<EmptyInfo>> updateDiyList(@Field("onlyCode") String onlyCode,
                                              @Field("name") String name,
                                              @Field("img") String img,
                                              @Field("command") String command,
                                              @Field("content") String content);

    /**
     * Identifies the device by userCode and deviceCode only; the EmptyInfo type means no payload
     * bean is expected back.
     */
    @FormUrlEncoded
    @POST("/app/product-wifi/mainUserRemoveWifiDevice")
    Call<JsonResult<EmptyInfo>> removeWifiDeviceV2(@Field("userCode") String userCode, @Field("deviceCode") String deviceCode);

    /**
     * pushInterval is an int sent as decimal text. Like pushSwitchV2 under the same /v3/device
     * prefix, it lists deviceCode before userCode.
     */
    @FormUrlEncoded
    @POST("/v3/device/pushIntervalTime")
    Call<JsonResult<EmptyInfo>> pushIntervalTimeV2(@Field("deviceCode") String deviceCode, @Field("userCode") String userCode, @Field("pushInterval") int pushInterval);

    /**
     * 根据网关获取mesh联动设备
     *
     * @param deviceCode 设备code
     */
    @FormUrlEncoded
    @POST("/app/product-related/getDeviceRelated")
    Call<JsonResult<DeviceRelatedInfo>> getDeviceRelatedV2(@Field("deviceCode") String deviceCode);

    /**
     * 根据网关查询Mesh在线灯/已经配置的联动面板灯
     */
    @FormUrlEncoded
    @POST("/app/product-related/getRelatedListInfo")
    Call<JsonResult<MeshDeviceRelatedPanelInfo>> getRelatedListInfoV2(@Field("deviceCode") String deviceCode, @Field("deviceGroupCode") String deviceGroupCode);

    /**
     * Sends the same userCode, deviceCodes and familyCode fields as addWicomDeviceV2 but posts to
     * a mesh path and reads MiniLightBeltAddResultInfo; deviceCodes is again one joined string.
     */
    @FormUrlEncoded
    @POST("/app/product-mesh/mainUserAddNoGatewayMeshDevice")
    Call<JsonResult<MiniLightBeltAddResultInfo>> mainUserAddNoGatewayMeshDeviceV2(@Field("userCode") String userCode, @Field("deviceCodes") String deviceCodes, @Field("familyCode") String familyCode);

    /**
     * Sends no user code; both deviceCodes and wifiInfo are single strings whose format the caller
     * sets.
     */
    @FormUrlEncoded
    @POST("/app/product-info/setWifiInfo4Batch")
    Call<JsonResult<EmptyInfo>> setWifiInfo4BatchV2(@Field("deviceCodes") String deviceCodes, @Field("wifiInfo") String wifiInfo);

    /**
     * Identifies the device by its serial number, not a device code, and sends the MAC as plain
     * text.
     */
    @FormUrlEncoded
    @POST("/app/product-info/setDeviceMac")
    Call<JsonResult<EmptyInfo>> setDeviceMacV2(@Field("userCode") String userCode, @Field("deviceSerialNum") String deviceSerialNum, @Field("deviceMac") String deviceMac);

    /**
     * Keyed only by deviceCode; the result is read into RemoteSetListInfo.
     */
    @FormUrlEncoded
    @POST("/app/rfControllerSpecification/getByDeviceCode")
    Call<JsonResult<RemoteSetListInfo>> getRemoteSetDeviceCode(@Field("deviceCode") String deviceCode);

    /**
     * The tourists path for single-device info; it sends no user code and returns
     * DeviceSingleInfo.
     */
    @FormUrlEncoded
    @POST("/tourists/user/getDeviceInfo")
    Call<JsonResult<DeviceSingleInfo>> getTouristDeviceInfo(@Field("deviceCode") String deviceCode);

    /**
     * Declares the same response type as getNewClassExtend, but posts to the tourists path.
     */
    @FormUrlEncoded
    @POST("/tourists/user/getClassExtend")
    Call<JsonResult<ProLightMirageInfoTwo.ChipTypeModel>> getTourists(@Field("deviceCode") String deviceCode);

    /**
     * 获取Mesh网关和网关下的灯设备
     */
    @FormUrlEncoded
    @POST("/app/product-info/getDeviceFunctionalList")
    Call<JsonResult<DeviceFunctionalInfo>> getDeviceFunctionalList(@Field("deviceCode") String deviceCode, @Field("firmwareVersion") String firmwareVersion);

    /**
     * Sends the same fields and declares the same response type as getDeviceFunctionalList and
     * differs only in the V2 path; the tourists version sends only deviceCode.
     */
    @FormUrlEncoded
    @POST("/app/product-info/getDeviceFunctionalListV2")
    Call<JsonResult<DeviceFunctionalInfo>> getDeviceFunctionalListv2(@Field("deviceCode") String deviceCode, @Field("firmwareVersion") String firmwareVersion);

    /**
     * Reads the configuration that setDeviceConfigItemV2 writes through the same product-info path
     * family; only deviceCode is sent.
     */
    @FormUrlEncoded
    @POST("/app/product-info/getDeviceConfigItem")
    Call<JsonResult<MeshRemoteConfigureInfo>> getDeviceConfigItemV2(@Field("deviceCode") String deviceCode);

    /**
     * configItem and version are plain strings, so any structure inside configItem is built by the
     * caller and sent as one field.
     */
    @FormUrlEncoded
    @POST("/app/product-info/setDeviceConfigItem")
    Call<JsonResult<EmptyInfo>> setDeviceConfigItemV2(@Field("deviceCode") String deviceCode, @Field("configItem") String configItem, @Field("version") String version);

    /**
     * Sends the same three fields as setDeviceConfigItemV2, posted under the tourists path.
     */
    @FormUrlEncoded
    @POST("/tourists/user/setDeviceConfigItem")
    Call<JsonResult<EmptyInfo>> setTouristDeviceConfigItem(@Field("deviceCode") String deviceCode, @Field("configItem") String configItem, @Field("version") String version);

    /**
     * type is an int sent as decimal text, and devices is one string field; the response type is
     * DevicelightInfo.
     */
    @FormUrlEncoded
    @POST("/tourists/user/returnDeviceInfo")
    Call<JsonResult<DevicelightInfo>> returnTouristDeviceInfo(@Field("seriesCode") String seriesCode, @Field("type") int type, @Field("devices") String devices);

    /**
     * The tourists counterpart of getDeviceConfigItemV2, with the same deviceCode field and
     * MeshRemoteConfigureInfo response.
     */
    @FormUrlEncoded
    @POST("/tourists/user/getDeviceConfigItem")
    Call<JsonResult<MeshRemoteConfigureInfo>> getTouristDeviceConfigItem(@Field("deviceCode") String deviceCode);

    /**
     * Unlike getDeviceFunctionalListv2, this sends no firmwareVersion field.
     */
    @FormUrlEncoded
    @POST("/tourists/user/getDeviceFunctionalListV2")
    Call<JsonResult<DeviceFunctionalInfo>> getTouristDeviceFunctionalList(@Field("deviceCode") String deviceCode);

    /**
     * 查询为用户添加的网关
     */
    @FormUrlEncoded
    @POST("/app/product-mesh/getMainUserMeshAddress")
    Call<JsonResult<MeshAddressInfo>> getMainUserMeshAddressV2(@Field("userCode") String userCode);

    /**
     * pushSwitch is an int, so 0 goes out as pushSwitch=0 and 1 as pushSwitch=1.
     */
    @FormUrlEncoded
    @POST("/v3/device/pushSwitch")
    Call<JsonResult<EmptyInfo>> pushSwitchV2(@Field("deviceCode") String deviceCode, @Field("userCode") String userCode, @Field("pushSwitch") int pushSwitch);

    /**
     * version is an int and comes first; of the six arguments, any that are null are left out of
     * the body, so a call without a collectCode sends only the other fields.
     */
    @FormUrlEncoded
    @POST("/app/user-family-info/getUserRoomGroupNotAddDevice")
    Call<JsonResult<SameSeriesDeviceInfo>> getUserRoomGroupNotAddDeviceV2(@Field("version") int version, @Field("collectCode") String collectCode, @Field("userCode") String userCode, @Field("familyCode") String familyCode, @Field("roomCode") String roomCode, @Field("deviceCode") String deviceCode);

    /**
     * The Sigmesh and WiCom group-creation calls below send the same version, user, family, room,
     * name and deviceCodes fields. The Sigmesh call adds sigmeshAddress, and the WiCom call lists
     * them in a different order and path, which has no effect because form fields are read by
     * name.
     */
    @FormUrlEncoded
    @POST("/app/user-family-info/userAddSmallGroup")
    Call<JsonResult<CreateGroupInfo>> userAddSmallGroupV2(@Field("version") int version, @Field("userCode") String userCode, @Field("familyCode") String familyCode, @Field("roomCode") String roomCode, @Field("smallGroupName") String smallGroupName, @Field("deviceCodes") String deviceCodes);

    /**
     * 查询小群组内已添加的设备
     */
    @FormUrlEncoded
    @POST("/app/user-family-info/getUserRoomGroupAlreadyAddDevice")
    Call<JsonResult<MeshGroupDeviceInfo>> getRoomGroupAlreadyAddDeviceV2(@Field("version") int version, @Field("familyCode") String familyCode, @Field("roomCode") String roomCode, @Field("smallGroupCode") String smallGroupCode);

    /**
     * Identifies the group by groupCode, while the other small-group calls use smallGroupCode.
     */
    @FormUrlEncoded
    @POST("/app/user-family-info/updateUserGroupNme")
    Call<JsonResult<EmptyInfo>> updateUserGroupNmeV2(@Field("groupCode") String groupCode, @Field("name") String name);

    /**
     * The Java parameter deviceCode goes out under the field name deviceCodes, because the wire
     * name comes from the annotation.
     */
    @FormUrlEncoded
    @POST("/app/user-family-info/userAddSmallGroupDevice")
    Call<JsonResult<AddDeviceToGroupInfo>> userAddSmallGroupDeviceV2(@Field("version") int version, @Field("smallGroupCode") String smallGroupCode, @Field("deviceCodes") String deviceCode);

    /**
     * Sends deviceCode under the name deviceCodes, as userAddSmallGroupDeviceV2 does, and also
     * sends familyCode and roomCode.
     */
    @FormUrlEncoded
    @POST("/app/user-family-info/userRemoveSmallGroupDevice")
    Call<JsonResult<EmptyInfo>> userRemoveSmallGroupDeviceV2(@Field("version") int version, @Field("userCode") String userCode, @Field("smallGroupCode") String smallGroupCode, @Field("deviceCodes") String deviceCode, @Field("familyCode") String familyCode, @Field("roomCode") String roomCode);

    /**
     * 将小群组转移到新的家庭和房间
     */
    @FormUrlEncoded
    @POST("/app/user-family-info/userMoveSmallGroupToOtherRoom")
    Call<JsonResult<EmptyInfo>> userMoveSmallGroupToOtherRoomV2(@Field("version") int version, @Field("smallGroupCode") String smallGroupCode, @Field("userCode") String userCode, @Field("toFamilyCode") String familyCode, @Field("toRoomCode") String roomCode);

    /**
     * Sends the same three fields as userRemoveSmallGroup4CopyConfigV2 and differs only in path,
     * so choosing the method chooses the server action.
     */
    @FormUrlEncoded
    @POST("/app/user-family-info/userRemoveSmallGroup")
    Call<JsonResult<EmptyInfo>> userRemoveSmallGroupV2(@Field("version") int version, @Field("userCode") String userCode, @Field("smallGroupCode") String smallGroupCode);

    /**
     * Takes the same version, userCode and smallGroupCode as userRemoveSmallGroupV2 and posts to
     * the 4CopyConfig path.
     */
    @FormUrlEncoded
    @POST("/app/user-family-info/userRemoveSmallGroup4CopyConfig")
    Call<JsonResult<EmptyInfo>> userRemoveSmallGroup4CopyConfigV2(@Field("version") int version, @Field("userCode") String userCode, @Field("smallGroupCode") String smallGroupCode);

    /**
     * 用户删除组拷度后的设备
     */
    @FormUrlEncoded
    @POST("/app/user-family-info/userRemoveSmallGroupDevice4CopyConfig")
    Call<JsonResult<EmptyInfo>> userRemoveSmallGroupDevice4CopyConfigV2(@Field("version") int version, @Field("userCode") String userCode, @Field("smallGroupCode") String smallGroupCode, @Field("deviceCodes") String deviceCodes);

    /**
     * 用户根据房间添加小群组
     *
     * @param version         版本号
     * @param userCode        用户code
     * @param familyCode      家庭code
     * @param roomCode        房间code
     * @param smallGroupName  群组名字
     * @param deviceCodes     设备的code，逗号分隔
     * @param sigmeshAddress  address
     */
    @FormUrlEncoded
    @POST("/app/user-family-info/userAddSmallGroup4Sigmesh")
    Call<JsonResult<CreateGroupInfo>> userAddSmallGroup4SigmeshV2(@Field("version") int version, @Field("userCode") String userCode,
                                                                  @Field("familyCode") String familyCode, @Field("roomCode") String roomCode,
                                                                  @Field("smallGroupName") String smallGroupName, @Field("deviceCodes") String deviceCodes,
                                                                  @Field("sigmeshAddress") String sigmeshAddress);

    /**
     * 用户根据房间添加 WiCom 小群组
     */
    @FormUrlEncoded
    @POST("/app/wicom/userAddSmallGroup")
    Call<JsonResult<CreateGroupInfo>> userAddSmallGroupWicomV2(@Field("version") int version, @Field("userCode") String userCode,
                                                               @Field("deviceCodes") String deviceCodes, @Field("familyCode") String familyCode,
                                                               @Field("roomCode") String roomCode, @Field("smallGroupName") String smallGroupName);

    /**
     * 为用户添加网关
     *
     * @param userCode     用户code
     * @param deviceCode   设备code
     * @param familyCode   家庭code
     * @param sigmeshAddress mesh网关地址
     */
    @FormUrlEncoded
    @POST("/app/product-mesh/mainUserAddMeshDevice4Sigmesh")
    Call<JsonResult<EmptyInfo>> mainUserAddMeshDevice4Sigmesh(@Field("userCode") String userCode, @Field("deviceCode") String deviceCode, @Field("familyCode") String familyCode, @Field("sigmeshAddress") String sigmeshAddress);

    //获取家庭,房间组
    @FormUrlEncoded
    @POST("/app/appWxmp/getProductUserGroupList")
    Call<JsonResult<MeshFamilyRoomGroupInfo>> appWx_getUserGroupList(@Field("userCode") String userCode);

    //获取灯的序号
    @FormUrlEncoded
    @POST("/v3/userProductSort/find")
    Call<JsonResult<DeviceListSortInfo>> appWx_getDeviceSort(@Field("userCode") String userCode, @Field("familyCode") String familyCode);

    //设置灯的序号 :deviceCodeSort
    @FormUrlEncoded
    @POST("/v3/userProductSort/commit4app")
    Call<JsonResult<EmptyInfo>> appWx_setDeviceSort(@Field("userCode") String userCode, @Field("familyCode") String familyCode, @Field("appSortContent") String appSortContent);

    //获取设备信息
    @FormUrlEncoded
    @POST("/app/appWxmp/getUserDeviceList")
    Call<JsonResult<DevicelistInfo>> appWx_getUserDeviceList(@Field("userCode") String userCode);

    //获取可分享的家庭信息
    @FormUrlEncoded
    @POST("/v3/shareProduct/getCanShareFamilyInfo")
    Call<JsonResult<FamilyShareInfo>> getCanShareFamilyInfoV2(@Field("mainUserCode") String mainUserCode, @Field("familyCode") String familyCode, @Field("beShareUserCode") String beShareUserCode);


    //添加Mesh网关
    @FormUrlEncoded
    @POST("/app/product-mesh/mainUserAddMeshDevice")
    Call<JsonResult<EmptyInfo>> addMeshDeviceV2(@Field("userCode") String userCode, @Field("deviceCode") String deviceCode, @Field("familyCode") String familyCode, @Field("meshAddress") String meshAddress);

    /**
     * Deletes by meshAddress together with userCode; no device code is sent.
     */
    @FormUrlEncoded
    @POST("/app/product-mesh/delMainUserMeshAddress")
    Call<JsonResult<EmptyInfo>> delMainUserMeshAddressV2(@Field("userCode") String userCode, @Field("meshAddress") String meshAddress);

    /**
     * Identifies the mesh device by deviceCode and userCode, while delMainUserMeshAddressV2 uses
     * the mesh address.
     */
    @FormUrlEncoded
    @POST("/app/product-mesh/mainUserRemoveMeshDevice")
    Call<JsonResult<EmptyInfo>> removeMeshDevicevV2(@Field("userCode") String userCode, @Field("deviceCode") String deviceCode);

    /**
     * 添加家庭分享
     */
    @FormUrlEncoded
    @POST("/app/appWxmp/share/addFamilyShare")
    Call<JsonResult<EmptyInfo>> addFamilyShareV2(@Field("familyShareInfo") String familyShareInfo);

    /**
     * shareType is an int sent as decimal text, together with the user and family codes.
     */
    @FormUrlEncoded
    @POST("/app/appWxmp/share/deleteFamilyShare")
    Call<JsonResult<EmptyInfo>> deleteFamilyShareV2(@Field("userCode") String userCode, @Field("familyCode") String familyCode, @Field("shareType") int shareType);

    /**
     * 获取家庭分享的设备信息
     */
    @FormUrlEncoded
    @POST("/app/appWxmp/share/getFamilyShareDeviceInfo")
    Call<JsonResult<ShareDeviceListInfo>> getFamilyShareDeviceInfoV2(@Field("shareType") int shareType, @Field("familyCode") String familyCode, @Field("mainUserCode") String mainUserCode, @Field("beShareUserCode") String beShareUserCode);

    /**
     * Takes only the user code; the received shares come back as
     * BeShareUserReceiveFamilyShareInfo.
     */
    @FormUrlEncoded
    @POST("/app/appWxmp/share/getBeShareUserReceiveFamilyShareInfo")
    Call<JsonResult<BeShareUserReceiveFamilyShareInfo>> getBeShareUserReceiveFamilyShareInfoV2(@Field("userCode") String userCode);

    /**
     * Scoped to one family with familyCode; the result is read into MainUserFamilyShareInfo.
     */
    @FormUrlEncoded
    @POST("/app/appWxmp/share/getMainUserFamilyShareInfo")
    Call<JsonResult<MainUserFamilyShareInfo>> getMainUserFamilyShareInfoV2(@Field("userCode") String userCode, @Field("familyCode") String familyCode);

    /**
     * shareMessageId is an int, so 42 goes out as shareMessageId=42; no user code is sent with it.
     */
    @FormUrlEncoded
    @POST("/app/appWxmp/share/beShareUserAgreeShareInvite")
    Call<JsonResult<EmptyInfo>> agreeFamilyShareV2(@Field("shareMessageId") int shareMessageId);

}
