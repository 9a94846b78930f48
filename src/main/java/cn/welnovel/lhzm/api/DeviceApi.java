/*
 * Declares a Retrofit service interface in which each method describes one HTTP POST for device
 * binding, sharing and passwords, rooms and groups, mesh addresses, push settings, devicePir
 * records, cloud video, firmware checks and content pages. Retrofit generates the implementation
 * at runtime, and each method returns an unexecuted Call whose reply is decoded into a JsonResult
 * wrapping the declared payload type. Most methods are form-encoded, so each @Field becomes a
 * name=value pair in the request body. Paths come in two styles. Those without a leading slash
 * resolve under the base URL's path, while those starting with a slash replace that path entirely,
 * so a base URL change affects the two groups differently.
 */
package cn.welnovel.lhzm.api;

import cn.welnovel.lhzm.bean.AddWicomDevice;
import cn.welnovel.lhzm.bean.CloudInfo;
import cn.welnovel.lhzm.bean.CloudVideoDateInfo;
import cn.welnovel.lhzm.bean.CloudVideoInfo;
import cn.welnovel.lhzm.bean.CloudVideoPageInfo;
import cn.welnovel.lhzm.bean.CloudVideoUrlInfo;
import cn.welnovel.lhzm.bean.DeviceMessagePushInfo;
import cn.welnovel.lhzm.bean.DeviceRelatedInfo;
import cn.welnovel.lhzm.bean.DeviceShareListInfo;
import cn.welnovel.lhzm.bean.DeviceSingleInfo;
import cn.welnovel.lhzm.bean.DeviceSystemMsgInfo;
import cn.welnovel.lhzm.bean.DevicelightInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.FirmwareUpdateInfo;
import cn.welnovel.lhzm.bean.MeshAddressInfo;
import cn.welnovel.lhzm.bean.MeshDeviceRelatedPanelInfo;
import cn.welnovel.lhzm.bean.MeshFamilyRoomGroupInfo;
import cn.welnovel.lhzm.bean.MeshGroupDeviceInfo;
import cn.welnovel.lhzm.bean.MeshListInfo;
import cn.welnovel.lhzm.bean.MeshRemoteConfigureInfo;
import cn.welnovel.lhzm.bean.MiniLightBeltAddResultInfo;
import cn.welnovel.lhzm.bean.ProRegionInfo;
import cn.welnovel.lhzm.bean.ProSeriesInfo;
import cn.welnovel.lhzm.bean.SearchUserOrDeviceInfo;
import cn.welnovel.lhzm.bean.VersionUpdateInfo;
import com.library.dto.WebInfo;
import cn.welnovel.lhzm.dto.AddMeshDto;
import cn.welnovel.lhzm.dto.AreaDto;
import cn.welnovel.lhzm.dto.CloudAlbumDto;
import cn.welnovel.lhzm.dto.DeviceInfoDto;
import cn.welnovel.lhzm.dto.MeshDto;
import cn.welnovel.lhzm.dto.ProductListDto;
import cn.welnovel.lhzm.dto.SeriesDto;
import cn.welnovel.lhzm.products.inductor_lamp.been.DailyCountModel;
import cn.welnovel.lhzm.products.inductor_lamp.been.PIRDate4Page;
import cn.welnovel.lhzm.products.inductor_lamp.been.PeriodStatisticsModel;

import com.library.dto.EmptyDto;
import com.library.http.JsonResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface DeviceApi {
    /**
     * Answers a connect request identified by id, with status as an int and startTime, endTime and
     * authType as strings the caller formats. The relative path resolves under the base URL's
     * path, unlike the slash-led paths further down.
     */
    @FormUrlEncoded
    @POST("api/app/device/agreeDeviceConnect.json")
    Call<JsonResult<EmptyDto>> agreeDeviceConnect(@Field("id") String id, @Field("status") int status, @Field("startTime") String startTime, @Field("endTime") String endTime, @Field("authType") String authType);

    /**
     * checkDevicePwd, closePwd and setDevicePwd send exactly the same three fields, gPassword,
     * dPassword and deviceId, so one set of arguments serves all three and only the endpoint
     * differs.
     */
    @FormUrlEncoded
    @POST("api/app/device/checkDevicePwd.json")
    Call<JsonResult<EmptyDto>> checkDevicePwd(@Field("gPassword") String gPassword, @Field("dPassword") String dPassword, @Field("deviceId") String deviceId);

    /**
     * The leading slash makes this resolve from the host root rather than under the base URL's
     * path.
     */
    @FormUrlEncoded
    @POST("/app/system-info/checkSystemUpdate")
    Call<JsonResult<VersionUpdateInfo>> checkSystemUpdate(@Field("userCode") String userCode, @Field("clientVersion") String clientVersion);

    @FormUrlEncoded
    @POST("api/app/device/closePwd.json")
    Call<JsonResult<EmptyDto>> closePwd(@Field("gPassword") String gPassword, @Field("dPassword") String dPassword, @Field("deviceId") String deviceId);

    /**
     * The decoded payload is a bare Integer rather than a bean type.
     */
    @FormUrlEncoded
    @POST("api/app/device/connectDevice.json")
    Call<JsonResult<Integer>> connectDevice(@Field("deviceId") String deviceId);

    /**
     * Shares the /app/devicePir prefix with getPIRByDate4Page, getDailyCount and
     * getPeriodStatistics. Those send only deviceCode, while this one also sends userCode.
     */
    @FormUrlEncoded
    @POST("/app/devicePir/delAll")
    Call<JsonResult<EmptyInfo>> delAll(@Field("deviceCode") String deviceCode, @Field("userCode") String userCode);

    @FormUrlEncoded
    @POST("api/app/mes/delMesById.json")
    Call<JsonResult<EmptyDto>> delMesById(@Field("id") String id);

    @FormUrlEncoded
    @POST("api/app/device/delshareDevice.json")
    Call<JsonResult<EmptyDto>> delshareDevice(@Field("shareId") String shareId);

    /**
     * The Java name differs from the endpoint name checkFirmwareUpdate. Three strings identify the
     * device and its current firmware.
     */
    @FormUrlEncoded
    @POST("/app/system-info/checkFirmwareUpdate")
    Call<JsonResult<FirmwareUpdateInfo>> firmwareUpdate(@Field("version") String version, @Field("deviceCode") String deviceCode, @Field("firmwareNum") String firmwareNum);

    @POST("/app/system-info/getAboutInfo")
    Call<JsonResult<WebInfo>> getAboutInfo();

    /**
     * page and pageSize are sent as strings here, unlike getFileList and the cloud video list,
     * which take ints. Callers must pass them already formatted, for example "1" and "20".
     */
    @FormUrlEncoded
    @POST("/app/devicePir/getByDate4Page")
    Call<JsonResult<PIRDate4Page>> getPIRByDate4Page(@Field("deviceCode") String deviceCode,@Field("date")String date,@Field("page")String page,@Field("pageSize")String pageSize);

    @FormUrlEncoded
    @POST("/app/devicePir/getDayCount")
    Call<JsonResult<DailyCountModel>> getDailyCount(@Field("deviceCode") String deviceCode);

    @FormUrlEncoded
    @POST("/app/product-info/getDeviceConfigItem")
    Call<JsonResult<MeshRemoteConfigureInfo>> getDeviceConfigItem(@Field("deviceCode") String deviceCode);

    /**
     * Overloaded with the next method, and Java picks the overload by argument count. This
     * one-argument form posts deviceCode to the slash-led product-info path and yields
     * DeviceSingleInfo. The three-argument form posts to the relative seriesDevice path and yields
     * DeviceInfoDto.
     */
    @FormUrlEncoded
    @POST("/app/product-info/getDeviceInfo")
    Call<JsonResult<DeviceSingleInfo>> getDeviceInfo(@Field("deviceCode") String deviceCode);

    @FormUrlEncoded
    @POST("api/app/seriesDevice/returnDeviceInfo.json")
    Call<JsonResult<DeviceInfoDto>> getDeviceInfo(@Field("sessionId") String sessionId, @Field("seriesCode") String seriesCode, @Field("uiids") String uiids);

    /**
     * deviceIds is one string field despite the plural name, so any joining of several ids happens
     * in the caller before the call.
     */
    @FormUrlEncoded
    @POST("api/app/device/getDeviceRole.json")
    Call<JsonResult<String>> getDeviceRole(@Field("deviceIds") String deviceIds);

    /**
     * pageNumber and pageSize are ints written as decimal text, for example
     * pageNumber=2&pageSize=10.
     */
    @FormUrlEncoded
    @POST("api/app/device/getFileList.json")
    Call<JsonResult<CloudAlbumDto>> getFileList(@Field("deviceId") String deviceId, @Field("pageNumber") int pageNumber, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("/app/system-info/getHelpInfo")
    Call<JsonResult<WebInfo>> getHelpInfo(@Field("userCode") String userCode);

    @FormUrlEncoded
    @POST("/app/devicePir/getPeriodStatistics")
    Call<JsonResult<PeriodStatisticsModel>> getPeriodStatistics(@Field("deviceCode") String deviceCode);

    @FormUrlEncoded
    @POST("/app/product-info/getProRegionInfo")
    Call<JsonResult<ProRegionInfo>> getProRegionInfo(@Field("userCode") String userCode);

    @FormUrlEncoded
    @POST("/app/product-info/getProSeriesList")
    Call<JsonResult<ProSeriesInfo>> getProSeriesList(@Field("regionCode") String regionCode, @Field("userCode") String userCode, @Field("seriesNum") String seriesNum);

    @FormUrlEncoded
    @POST("/app/user-family-info/getProductUserGroupList")
    Call<JsonResult<MeshFamilyRoomGroupInfo>> getProductUserGroupList(@Field("userCode") String userCode);

    @FormUrlEncoded
    @POST("/app/product-related/getDeviceRelated")
    Call<JsonResult<DeviceRelatedInfo>> getDeviceRelated(@Field("deviceCode") String deviceCode);

    /**
     * The leading slash plus the api segment makes this resolve to /api/app/... from the host
     * root. It therefore ignores any path in the base URL, even though its text looks like the
     * relative api/app paths.
     */
    @FormUrlEncoded
    @POST("/api/app/seriesDevice/getRegionList.json")
    Call<JsonResult<AreaDto>> getRegionList(@Field("sessionId") String sessionId);

    /**
     * deviceGroupCode is a separate field from deviceCode, and passing null drops it from the
     * body.
     */
    @FormUrlEncoded
    @POST("/app/product-related/getRelatedListInfo")
    Call<JsonResult<MeshDeviceRelatedPanelInfo>> getRelatedListInfo(@Field("deviceCode") String deviceCode, @Field("deviceGroupCode") String deviceGroupCode);

    /**
     * The method name spells UUid while the form field is uiid. The payload is a plain String.
     */
    @FormUrlEncoded
    @POST("api/app/auth/getRomByUiid.json")
    Call<JsonResult<String>> getRomByUUid(@Field("uiid") String uiid);

    /**
     * familyCode, roomCode and smallGroupCode go out as three independent string fields.
     */
    @FormUrlEncoded
    @POST("/app/user-family-info/getUserRoomGroupAlreadyAddDevice")
    Call<JsonResult<MeshGroupDeviceInfo>> getRoomGroupAlreadyAddDevice(@Field("familyCode") String familyCode, @Field("roomCode") String roomCode, @Field("smallGroupCode") String smallGroupCode);

    @FormUrlEncoded
    @POST("/app/product-mesh/getMainUserMeshAddress")
    Call<JsonResult<MeshAddressInfo>> getMainUserMeshAddress(@Field("userCode") String userCode);

    @FormUrlEncoded
    @POST("api/app/seriesDevice/getSeriesList.json")
    Call<JsonResult<SeriesDto>> getSeriesList(@Field("sessionId") String sessionId, @Field("regionCode") String regionCode);

    @FormUrlEncoded
    @POST("/app/user-push/getUnpushIntervalList")
    Call<JsonResult<DeviceMessagePushInfo>> getUnPushIntervalList(@Field("deviceCode") String deviceCode, @Field("userCode") String userCode);

    @FormUrlEncoded
    @POST("/app/product-wifi/getUserAboutDeviceShareList")
    Call<JsonResult<DeviceShareListInfo>> getUserAboutDeviceShareList(@Field("userCode") String userCode);

    /**
     * id is sent as an int and userCode as a string.
     */
    @FormUrlEncoded
    @POST("/app/user-cloud/getUserCloudVideo")
    Call<JsonResult<CloudInfo>> getUserCloudVideoById(@Field("id") int id, @Field("userCode") String userCode);

    @FormUrlEncoded
    @POST("/app/user-cloud/getUserCloudVideoDateList")
    Call<JsonResult<CloudVideoDateInfo>> getUserCloudVideoDateList(@Field("userCode") String userCode, @Field("deviceCode") String deviceCode, @Field("newDate") String newDate);

    /**
     * Combines a date filter with int paging, and pageNum and pageSize are written as decimal
     * text.
     */
    @FormUrlEncoded
    @POST("/app/user-cloud/getUserCloudVideoList")
    Call<JsonResult<CloudVideoInfo>> getUserCloudVideoList(@Field("userCode") String userCode, @Field("deviceCode") String deviceCode, @Field("date") String date, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * bucketName and fileKey go out as opaque strings, and the payload is CloudVideoUrlInfo.
     */
    @FormUrlEncoded
    @POST("/app/user-cloud/getUserCloudVideoUrl")
    Call<JsonResult<CloudVideoUrlInfo>> getUserCloudVideoUrl(@Field("userCode") String userCode, @Field("bucketName") String bucketName, @Field("fileKey") String fileKey);

    /**
     * Keyed by uiid rather than userCode or deviceCode, with the date and time strings sent
     * exactly as given.
     */
    @FormUrlEncoded
    @POST("/app/user-cloud/getUserCloudJumpVideoListPageInfo")
    Call<JsonResult<CloudVideoPageInfo>> getUserCloudJumpVideoListPageInfo(@Field("uiid") String uiid, @Field("date") String date, @Field("time") String time);

    @FormUrlEncoded
    @POST("/app/product-info/getUserDeviceList")
    Call<JsonResult<DevicelistInfo>> getUserDeviceList(@Field("userCode") String userCode);

    /**
     * The endpoint name getReceiveMessage differs from the Java name. It is paged with int pageNum
     * and pageSize.
     */
    @FormUrlEncoded
    @POST("/app/product-mes/getReceiveMessage")
    Call<JsonResult<DeviceSystemMsgInfo>> getUserDeviceMessage(@Field("userCode") String userCode, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * Overloaded with the next method by argument count. This two-argument form posts sessionId
     * and userId to /api/app/user-mesh and yields MeshDto. The one-argument form posts userCode to
     * /app/product-mesh and yields MeshListInfo.
     */
    @FormUrlEncoded
    @POST("/api/app/user-mesh/getUserMeshList.json")
    Call<JsonResult<MeshDto>> getUserMeshList(@Field("sessionId") String sessionId, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("/app/product-mesh/getUserMeshList")
    Call<JsonResult<MeshListInfo>> getUserMeshList(@Field("userCode") String userCode);

    @FormUrlEncoded
    @POST("/app/user-family-info/getUserRoomGroupNotAddDevice")
    Call<JsonResult<MeshGroupDeviceInfo>> getUserRoomGroupNotAddDevice(@Field("familyCode") String familyCode, @Field("roomCode") String roomCode, @Field("deviceCode") String deviceCode);

    @FormUrlEncoded
    @POST("/app/search-info/infoSearch")
    Call<JsonResult<SearchUserOrDeviceInfo>> infoSearch(@Field("userCode") String userCode, @Field("regionCode") String regionCode, @Field("searchCode") String searchCode);

    @POST
    Call<JsonResult<WebInfo>> loadUrlContent(@Url String url, @QueryMap Map<String, String> params);

    /**
     * Sends plural deviceCodes in one string, whereas addWifiDevice further down sends a single
     * deviceCode to mainUserAddWifiDevice. Both include familyCode.
     */
    @FormUrlEncoded
    @POST("/app/product-wifi/mainUserAddWifiDevices")
    Call<JsonResult<EmptyInfo>> mainUserAddWifiDevices(@Field("userCode") String userCode, @Field("deviceCodes") String deviceCodes, @Field("familyCode") String familyCode);

    /**
     * Takes the same three fields as the Wi-Fi batch add but is decoded into
     * MiniLightBeltAddResultInfo instead of EmptyInfo.
     */
    @FormUrlEncoded
    @POST("/app/product-mesh/mainUserAddNoGatewayMeshDevice")
    Call<JsonResult<MiniLightBeltAddResultInfo>> mainUserAddNoGatewayMeshDevice(@Field("userCode") String userCode, @Field("deviceCodes") String deviceCodes, @Field("familyCode") String familyCode);

    /**
     * A relative path with no fields, so this empty POST yields a ProductListDto payload.
     */
    @POST("api/app/order/productList.json")
    Call<JsonResult<ProductListDto>> productList();

    /**
     * intervalTime is an int written as decimal text, and no unit is stated in this interface.
     */
    @FormUrlEncoded
    @POST("/app/user-push/pushIntervalTime")
    Call<JsonResult<EmptyInfo>> pushIntervalTime(@Field("deviceCode") String deviceCode, @Field("userCode") String userCode, @Field("intervalTime") int intervalTime);

    /**
     * switchType is sent as a plain int, with no constants here to limit its values.
     */
    @FormUrlEncoded
    @POST("/app/user-push/pushSwitch")
    Call<JsonResult<EmptyInfo>> pushSwitch(@Field("deviceCode") String deviceCode, @Field("userCode") String userCode, @Field("switchType") int switchType);

    /**
     * Uses a relative path keyed by deviceId. removeMeshDevice and removeWifiDevice instead use
     * slash-led paths with userCode plus deviceCode.
     */
    @FormUrlEncoded
    @POST("api/app/device/removeDevice.json")
    Call<JsonResult<EmptyDto>> removeDevice(@Field("deviceId") String deviceId);

    @FormUrlEncoded
    @POST("/app/product-mesh/mainUserRemoveMeshDevice")
    Call<JsonResult<EmptyInfo>> removeMeshDevice(@Field("userCode") String userCode, @Field("deviceCode") String deviceCode);

    @FormUrlEncoded
    @POST("/app/product-wifi/mainUserRemoveWifiDevice")
    Call<JsonResult<EmptyInfo>> removeWifiDevice(@Field("userCode") String userCode, @Field("deviceCode") String deviceCode);

    /**
     * Only deviceCode is sent, and the payload is EmptyInfo.
     */
    @FormUrlEncoded
    @POST("/app/deviceConnectModelChange/wifi2wicom")
    Call<JsonResult<EmptyInfo>> wifi2wicom(@Field("deviceCode") String deviceCode);

    /**
     * type is an int and devices is a single string, sent together with seriesCode and userCode.
     */
    @FormUrlEncoded
    @POST("/app/product-info/returnDeviceInfo")
    Call<JsonResult<DevicelightInfo>> returnDeviceInfo(@Field("seriesCode") String seriesCode, @Field("type") int type, @Field("devices") String devices, @Field("userCode") String userCode);

    /**
     * configItem and version go out as strings, so any structured configuration must be serialized
     * by the caller first.
     */
    @FormUrlEncoded
    @POST("/app/product-info/setDeviceConfigItem")
    Call<JsonResult<EmptyInfo>> setDeviceConfigItem(@Field("deviceCode") String deviceCode, @Field("configItem") String configItem, @Field("version") String version);

    /**
     * sorts carries the whole ordering in one string field alongside userCode.
     */
    @FormUrlEncoded
    @POST("/app/product-info/setDeviceListSort")
    Call<JsonResult<EmptyInfo>> setDeviceListSort(@Field("userCode") String userCode, @Field("sorts") String sorts);

    @FormUrlEncoded
    @POST("/app/product-info/setDeviceMac")
    Call<JsonResult<EmptyInfo>> setDeviceMac(@Field("userCode") String userCode, @Field("deviceSerialNum") String deviceSerialNum, @Field("deviceMac") String deviceMac);

    /**
     * Two endpoints rename devices. This one sends userCode and deviceCode and returns EmptyDto,
     * while updateDeviceName sends deviceId and name on a relative path.
     */
    @FormUrlEncoded
    @POST("/app/product-info/setDeviceName")
    Call<JsonResult<EmptyDto>> setDeviceName(@Field("userCode") String userCode, @Field("deviceCode") String deviceCode, @Field("deviceName") String deviceName);

    @FormUrlEncoded
    @POST("api/app/device/setDevicePwd.json")
    Call<JsonResult<EmptyDto>> setDevicePwd(@Field("gPassword") String gPassword, @Field("dPassword") String dPassword, @Field("deviceId") String deviceId);

    /**
     * Sends six token fields in one request. Retrofit omits any null token from the form body, so
     * only the tokens the caller passes non-null are sent.
     */
    @FormUrlEncoded
    @POST("/app/user-info/setPushInfo")
    Call<JsonResult<EmptyInfo>> setPushInfo(@Field("userCode") String userCode, @Field("mobileType") String mobileType, @Field("apnsDeviceToken") String apnsDeviceToken, @Field("fcmDeviceToken") String fcmDeviceToken, @Field("huaweiDeviceToken") String huaweiDeviceToken, @Field("xiaomiDeviceToken") String xiaomiDeviceToken, @Field("oppoDeviceToken") String oppoDeviceToken, @Field("vivoDeviceToken") String vivoDeviceToken);

    /**
     * targetIds is one string. authType, startTime and endTime match the field names used by
     * agreeDeviceConnect.
     */
    @FormUrlEncoded
    @POST("api/app/device/shareDevice.json")
    Call<JsonResult<EmptyDto>> shareDevice(@Field("deviceId") String deviceId, @Field("authType") String authType, @Field("startTime") String startTime, @Field("endTime") String endTime, @Field("targetIds") String targetIds);

    @FormUrlEncoded
    @POST("api/app/device/updateDeviceName.json")
    Call<JsonResult<EmptyDto>> updateDeviceName(@Field("deviceId") String deviceId, @Field("name") String name);

    /**
     * groupCode and name are the only fields, and no userCode is sent.
     */
    @FormUrlEncoded
    @POST("/app/user-family-info/updateUserGroupNme")
    Call<JsonResult<EmptyInfo>> updateUserGroupNme(@Field("groupCode") String groupCode, @Field("name") String name);

    /**
     * Posts sessionId, userId and meshName on a slash-led /api path. It is the only method here
     * decoded into AddMeshDto.
     */
    @FormUrlEncoded
    @POST("/api/app/user-mesh/userAddMesh.json")
    Call<JsonResult<AddMeshDto>> userAddMesh(@Field("sessionId") String sessionId, @Field("userId") String userId, @Field("meshName") String meshName);

    @FormUrlEncoded
    @POST("/app/user-family-info/userAddRoomGroup")
    Call<JsonResult<EmptyInfo>> userAddRoomGroup(@Field("userCode") String userCode, @Field("familyCode") String familyCode, @Field("roomName") String roomName);

    /**
     * The room-level add sends userCode, familyCode, roomCode and deviceCodes.
     * userAddSmallGroupDevice below adds smallGroupCode and leaves out userCode.
     */
    @FormUrlEncoded
    @POST("/app/user-family-info/userAddRoomGroupDevice")
    Call<JsonResult<EmptyInfo>> userAddRoomGroupDevice(@Field("userCode") String userCode, @Field("familyCode") String familyCode, @Field("roomCode") String roomCode, @Field("deviceCodes") String deviceCodes);

    @FormUrlEncoded
    @POST("/app/user-family-info/userAddSmallGroupDevice")
    Call<JsonResult<EmptyInfo>> userAddSmallGroupDevice(@Field("familyCode") String familyCode, @Field("roomCode") String roomCode, @Field("smallGroupCode") String smallGroupCode, @Field("deviceCodes") String deviceCodes);

    @FormUrlEncoded
    @POST("/app/product-wifi/userAgreeConnectDevice")
    Call<JsonResult<EmptyInfo>> userAgreeConnectDevice(@Field("userCode") String userCode, @Field("deviceCode") String deviceCode);

    /**
     * Adds one device together with its meshAddress string. delMainUserMeshAddress takes the same
     * userCode and meshAddress pair.
     */
    @FormUrlEncoded
    @POST("/app/product-mesh/mainUserAddMeshDevice")
    Call<JsonResult<EmptyInfo>> addMeshDevice(@Field("userCode") String userCode, @Field("deviceCode") String deviceCode, @Field("familyCode") String familyCode, @Field("meshAddress") String meshAddress);

    @FormUrlEncoded
    @POST("/app/product-mesh/delMainUserMeshAddress")
    Call<JsonResult<EmptyInfo>> delMainUserMeshAddress(@Field("userCode") String userCode, @Field("meshAddress") String meshAddress);

    /**
     * The source and destination are given as separate family and room codes. A move within one
     * family therefore sends the same value in familyCode and toFamilyCode.
     */
    @FormUrlEncoded
    @POST("/app/user-family-info/userMoveRoomDeviceToOtherRoom")
    Call<JsonResult<EmptyInfo>> userMoveRoomDeviceToOtherRoom(@Field("userCode") String userCode, @Field("familyCode") String familyCode, @Field("roomCode") String roomCode, @Field("toFamilyCode") String toFamilyCode, @Field("toRoomCode") String toRoomCode, @Field("deviceCodes") String deviceCodes);

    @FormUrlEncoded
    @POST("/app/user-family-info/userMoveSmallGroupToOtherRoom")
    Call<JsonResult<EmptyInfo>> userMoveSmallGroupToOtherRoom(@Field("smallGroupCode") String smallGroupCode, @Field("toFamilyCode") String toFamilyCode, @Field("toRoomCode") String toRoomCode);

    /**
     * messageId is an int here, while userAgreeConnectDevice sends only userCode and deviceCode.
     */
    @FormUrlEncoded
    @POST("/app/product-wifi/userRejectConnectDevice")
    Call<JsonResult<EmptyInfo>> userRejectConnectDevice(@Field("userCode") String userCode, @Field("deviceCode") String deviceCode, @Field("messageId") int messageId);

    @FormUrlEncoded
    @POST("/app/user-family-info/userRemoveRoomGroup")
    Call<JsonResult<EmptyInfo>> userRemoveRoomGroup(@Field("userCode") String userCode, @Field("familyCode") String familyCode, @Field("roomCode") String roomCode);

    @FormUrlEncoded
    @POST("/app/user-family-info/userRemoveSmallGroup")
    Call<JsonResult<EmptyInfo>> userRemoveSmallGroup(@Field("userCode") String userCode, @Field("familyCode") String familyCode, @Field("roomCode") String roomCode, @Field("smallGroupCode") String smallGroupCode);

    /**
     * Sends the same four fields as userRemoveSmallGroup and differs only in its endpoint path.
     * The two userRemoveSmallGroupDevice variants pair up the same way.
     */
    @FormUrlEncoded
    @POST("/app/user-family-info/userRemoveSmallGroup4CopyConfig")
    Call<JsonResult<EmptyInfo>> userRemoveSmallGroup4CopyConfig(@Field("userCode") String userCode, @Field("familyCode") String familyCode, @Field("roomCode") String roomCode, @Field("smallGroupCode") String smallGroupCode);

    @FormUrlEncoded
    @POST("/app/user-family-info/userRemoveSmallGroupDevice")
    Call<JsonResult<EmptyInfo>> userRemoveSmallGroupDevice(@Field("userCode") String userCode, @Field("familyCode") String familyCode, @Field("roomCode") String roomCode, @Field("smallGroupCode") String smallGroupCode, @Field("deviceCodes") String deviceCodes);

    @FormUrlEncoded
    @POST("/app/user-family-info/userRemoveSmallGroupDevice4CopyConfig")
    Call<JsonResult<EmptyInfo>> userRemoveSmallGroupDevice4CopyConfig(@Field("userCode") String userCode, @Field("familyCode") String familyCode, @Field("roomCode") String roomCode, @Field("smallGroupCode") String smallGroupCode, @Field("deviceCodes") String deviceCodes);

    /**
     * isWholeTime is an int sent alongside the startTime and endTime strings, and both
     * mainUserCode and userCode are included.
     */
    @FormUrlEncoded
    @POST("/app/product-wifi/userShareDevice")
    Call<JsonResult<EmptyInfo>> userShareDevice(@Field("mainUserCode") String mainUserCode, @Field("userCode") String userCode, @Field("deviceCode") String deviceCode, @Field("isWholeTime") int isWholeTime, @Field("startTime") String startTime, @Field("endTime") String endTime, @Field("authType") String authType);

    /**
     * onlyCode selects the interval to change. delUnPushInterval sends the same field, and
     * addUnPushInterval returns the interval it created as
     * DeviceMessagePushInfo.UnPushIntervalInfo.
     */
    @FormUrlEncoded
    @POST("/app/user-push/updateUnpushInterval")
    Call<JsonResult<EmptyInfo>> updateUnPushInterval(@Field("deviceCode") String deviceCode, @Field("userCode") String userCode,@Field("onlyCode") String onlyCode, @Field("startTime") String startTime, @Field("endTime") String endTime);

    /**
     * Carries both the related and the delete codes for devices and groups in one request.
     * deleteDeviceRelated sends only the delete pair, and addDeviceRelatedV2 sends only the
     * related fields plus relatedDeviceKey.
     */
    @FormUrlEncoded
    @POST("/app/product-related/addDeviceRelated")
    Call<JsonResult<EmptyInfo>> addDeviceRelated(@Field("deviceCode") String deviceCode, @Field("relatedDeviceCode") String relatedDeviceCode, @Field("delDeviceCode") String delDeviceCode, @Field("relatedDeviceGroupCode") String relatedDeviceGroupCode,@Field("delDeviceGroupCode") String delDeviceGroupCode, @Field("relatedDeviceKey") String relatedDeviceKey);

    @FormUrlEncoded
    @POST("/app/product-related/delDeviceRelated")
    Call<JsonResult<EmptyInfo>> deleteDeviceRelated(@Field("deviceCode") String deviceCode, @Field("delDeviceCode") String delDeviceCode, @Field("delDeviceGroupCode") String delDeviceGroupCode);

    @FormUrlEncoded
    @POST("/app/product-related/addDeviceRelatedV2")
    Call<JsonResult<EmptyInfo>> addDeviceRelatedV2(@Field("deviceCode") String deviceCode, @Field("relatedDeviceCode") String relatedDeviceCode, @Field("relatedDeviceGroupCode") String relatedDeviceGroupCode, @Field("relatedDeviceKey") String relatedDeviceKey);

    @FormUrlEncoded
    @POST("/app/product-wifi/mainUserAddWifiDevice")
    Call<JsonResult<EmptyInfo>> addWifiDevice(@Field("userCode") String userCode, @Field("deviceCode") String deviceCode, @Field("familyCode") String familyCode);

    /**
     * Posts a batch of deviceCodes with familyCode to /app/wicom/batchAdd and decodes an
     * AddWicomDevice payload.
     */
    @FormUrlEncoded
    @POST("/app/wicom/batchAdd")
    Call<JsonResult<AddWicomDevice>> addWicomDevice(@Field("userCode") String userCode, @Field("deviceCodes") String deviceCodes, @Field("familyCode") String familyCode);

    /**
     * The payload type is the nested DeviceMessagePushInfo.UnPushIntervalInfo rather than a
     * top-level bean.
     */
    @FormUrlEncoded
    @POST("/app/user-push/addUnpushInterval")
    Call<JsonResult<DeviceMessagePushInfo.UnPushIntervalInfo>> addUnPushInterval(@Field("deviceCode") String deviceCode, @Field("userCode") String userCode, @Field("startTime") String startTime,@Field("endTime") String endTime);

    @FormUrlEncoded
    @POST("/app/user-push/delUnpushInterval")
    Call<JsonResult<EmptyInfo>> delUnPushInterval(@Field("deviceCode") String deviceCode, @Field("userCode") String userCode, @Field("onlyCode") String onlyCode);

    /**
     * messageId is an int here, unlike delMesById, which sends a string id on a relative path.
     */
    @FormUrlEncoded
    @POST("/app/product-mes/deleteMessage")
    Call<JsonResult<EmptyDto>> deleteDeviceMessage(@Field("messageId") int messageId);

    /**
     * Posts userCode and deviceCode to the user-order path, and the payload is EmptyInfo.
     */
    @FormUrlEncoded
    @POST("/app/user-order/cleanUserTodayBuyOrder")
    Call<JsonResult<EmptyInfo>> CleanUserTodayBuyOrder(@Field("userCode") String userCode, @Field("deviceCode") String deviceCode);

}
