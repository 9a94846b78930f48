/*
 * Retrofit declaration of the backend endpoints, and every method returns Observable<String>.
 * Because the client registers the scalars converter first, each response reaches the caller as
 * raw text with no JSON mapping at this layer. The weather GETs put their arguments in the query
 * string. All other calls are form-encoded POSTs whose @Field names become the body keys. Paths
 * that start with a slash are resolved against the host of the base URL, so any path segment in
 * Http.baseUrl is replaced rather than extended.
 */
package cn.welnovel.lhzm.api.http;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit builds a proxy for this interface, and each annotated parameter becomes a query or form
 * entry named by its annotation, not by the Java parameter name. For example,
 * getProductUserGroupList("u1") posts userCode=u1.
 */
public interface ApiService {

    /**
     * 获取天气
     */
    @GET("v3/weather/now.json")
    Observable<String> getWeather
    (@Query("key") String key, @Query("location") String location,
     @Query("language") String language, @Query("unit") String unit);

    /**
     * Overload of the same endpoint, told apart by arity: seven parameters here against four
     * above. It sends ts, ttl, uid and sig in place of key.
     */
    @GET("v3/weather/now.json")
    Observable<String> getWeather
            (@Query("ts") String ts, @Query("ttl") String ttl,@Query("uid") String uid, @Query("sig") String sig,
             @Query("location") String location, @Query("language") String language,
             @Query("unit") String unit);


    //获取所有的相关信息（比如家庭，设备，群等数量相关信息）
    @FormUrlEncoded
    @POST("/app/user-family-info/getProductUserGroupList")
    Observable<String> getProductUserGroupList(
            @Field("userCode") String userCode);

    /**
     * 添加家庭
     */
    @FormUrlEncoded
    @POST("/app/user-family-info/userAddFamilyGroup")
    Observable<String> addFamilyGroup(
            @Field("userCode") String userCode,
            @Field("familyName") String familyName);

    /**
     * 删除家庭
     */
    @FormUrlEncoded
    @POST("/app/user-family-info/userRemoveFamilyGroup")
    Observable<String> removeFamilyGroup(
            @Field("userCode") String userCode,
            @Field("familyCode") String familyCode);

    /**
     * 修改用户组名
     */
    @FormUrlEncoded
    @POST("/app/user-family-info/updateUserGroupNme")
    Observable<String> updateGroupName(
            @Field("groupCode") String groupCode,
            @Field("name") String name);

    /**
     * 添加房间
     */
    @FormUrlEncoded
    @POST("/app/user-family-info/userAddRoomGroup")
    Observable<String> addRoomGroup(
            @Field("userCode") String userCode,
            @Field("familyCode") String familyCode,
            @Field("roomName") String roomName);

    /**
     * 添加群组
     */
    @FormUrlEncoded
    @POST("/app/user-family-info/userAddSmallGroup")
    Observable<String> userAddSmallGroup(
            @Field("userCode") String userCode,
            @Field("familyCode") String familyCode,
            @Field("roomCode") String roomCode,
            @Field("smallGroupName") String smallGroupName,
            @Field("deviceCodes") String deviceCodes);


    /**
     * 获取用户区域地址
     */
    @FormUrlEncoded
    @POST("/app/user-family-info/getUserFamilyAddress")
    Observable<String> getUserFamilyAddress(@Field("userCode") String userCode,
                                            @Field("familyCode") String familyCode);


    /**
     * 修改用户添加区域地址
     */
    @FormUrlEncoded
    @POST("/app/user-family-info/userUpdateFamilyAddress")
    Observable<String> userUpdateFamilyAddress(@Field("userCode") String userCode, @Field("familyCode") String familyCode,
                                               @Field("country") String country, @Field("province") String province,
                                               @Field("city") String city, @Field("region") String region,
                                               @Field("address") String address, @Field("longitude") String longitude,
                                               @Field("latitude") String latitude);

    /*
     * @param:mainUserCode : 分享者
     * @param:beShareUserCode : 被分享人
     * @param:familyCode : 家庭码
     */
    @FormUrlEncoded
    @POST("/app/user-family-share/getCanShareFamilyInfo")
    Observable<String> getCanShareFamilyInfo(@Field("mainUserCode") String mainUserCode,
                                             @Field("beShareUserCode") String beShareUserCode,
                                             @Field("familyCode") String familyCode);


    /*
     * @param:familyCode: 家庭ID
     * @param:mainUserCode：分享者
     * @param:beShareUserCode ：被分享者
     */

    @FormUrlEncoded
    @POST("/app/user-family-share/getFamilyShareDeviceInfo")
    Observable<String> getFamilyShareDeviceInfo(@Field("familyCode") String familyCode,
                                                @Field("mainUserCode") String mainUserCode,
                                                @Field("beShareUserCode") String beShareUserCode);

    /*
     * @param:shareMessageId 接收消息的ID
     */
    @FormUrlEncoded
    @POST("/app/user-family-share/getReceiveShareMessageDetails")
    Observable<String> getShareMessageDetails(@Field("shareMessageId") int shareMessageId);


    /**
     * Posts userCode, deviceCode and familyCode to the mesh device path; ApiHttp offers no wrapper
     * for this call.
     */
    @FormUrlEncoded
    @POST("/app/product-mesh/mainUserAddMeshDevice")
    Observable<String> addMeshDevice(@Field("userCode") String userCode,
                                     @Field("deviceCode") String deviceCode,
                                     @Field("familyCode") String familyCode);

}
