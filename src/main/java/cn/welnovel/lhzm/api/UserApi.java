/*
 * Declares the app's user, friend, message, order and guide-page HTTP endpoints as a Retrofit
 * interface, whose implementation comes from Retrofit.create and whose methods all use POST. Each
 * method only builds a Call; nothing is sent until the caller runs execute or enqueue, and a Call
 * runs once, so a retry needs clone. Responses are decoded into JsonResult wrapping the declared
 * payload type. The endpoints fall into two groups: relative "api/app/..." paths taking uuid, uid
 * or id values and mostly returning Dto types, and root-based "/app/..." paths mostly keyed by a
 * userCode and mostly returning Info types.
 */
package cn.welnovel.lhzm.api;

import cn.welnovel.lhzm.bean.CheckDeviceIsPurchaseInfo;
import cn.welnovel.lhzm.bean.CloudPackageListInfo;
import cn.welnovel.lhzm.bean.CustomerServiceInfo;
import cn.welnovel.lhzm.bean.DeviceSystemMsgInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.FamilyShareOrFriendMassage;
import cn.welnovel.lhzm.bean.FriendBaseInfo;
import cn.welnovel.lhzm.bean.GuidePageInfos;
import cn.welnovel.lhzm.bean.GuidePageUploadResult;
import cn.welnovel.lhzm.bean.MyAddNewFriendsListInfo;
import cn.welnovel.lhzm.bean.MyFriendsInfo;
import cn.welnovel.lhzm.bean.NewDeviceSystemMsgInfo;
import cn.welnovel.lhzm.bean.OrderListInfo;
import cn.welnovel.lhzm.bean.PayOrderInfo;
import cn.welnovel.lhzm.bean.UnreadInfo;
import cn.welnovel.lhzm.bean.UserDetailInfo;
import cn.welnovel.lhzm.dto.DeviceMessageDto;
import cn.welnovel.lhzm.dto.FamilyModuleFlagDTO;
import cn.welnovel.lhzm.dto.FirstMessageDto;
import cn.welnovel.lhzm.dto.FriendListDto;
import cn.welnovel.lhzm.dto.FriendRequestListDto;
import cn.welnovel.lhzm.dto.OrderListDto;
import cn.welnovel.lhzm.dto.SearchFriendDto;
import cn.welnovel.lhzm.dto.UnreadDto;
import cn.welnovel.lhzm.dto.UserInfoDto;

import com.library.dto.EmptyDto;
import com.library.http.JsonResult;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * No base URL appears here; the Retrofit instance that creates the proxy supplies it, and every
 * path below resolves against it.
 */
public interface UserApi {

    @FormUrlEncoded
    @POST("api/app/friends/addFriend.json")
    Call<JsonResult<EmptyDto>> addFriend(@Field("uuid") String uuid);

    @FormUrlEncoded
    @POST("api/app/friends/agreeFriends.json")
    Call<JsonResult<EmptyDto>> agreeFriends(@Field("id") String id);

    @FormUrlEncoded
    @POST("api/app/friends/delFriend.json")
    Call<JsonResult<EmptyDto>> delFriend(@Field("uid") String uid);

    @FormUrlEncoded
    @POST("api/app/friends/noteFriends.json")
    Call<JsonResult<EmptyDto>> noteFriends(@Field("note") String note, @Field("uid") String uid);

    @POST("api/app/user/getUserInfo.json")
    Call<JsonResult<UserInfoDto>> getUserInfo();

    @POST("api/app/friends/getFriends.json")
    Call<JsonResult<FriendListDto>> getFriends();

    @Multipart
    @POST("api/app/user/updateAvatar.json")
    Call<JsonResult<EmptyDto>> updateAvatar(@Part MultipartBody.Part multipartBodyPart);

    /**
     * The int type is written into the form as its decimal string, for example 2 becomes "type=2".
     */
    @FormUrlEncoded
    @POST("api/app/user/updateAccount.json")
    Call<JsonResult<EmptyDto>> updateAccount(@Field("account") String account, @Field("captcha") String captcha, @Field("type") int type);

    /**
     * pageNumber and pageSize pass through unchanged as form fields; where numbering starts is
     * decided by the server, not here.
     */
    @FormUrlEncoded
    @POST("api/app/mes/getTwoMesList.json")
    Call<JsonResult<List<DeviceMessageDto>>> getTwoMesList(@Field("type") int type, @Field("pageNumber") int pageNumber, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("api/app/order/getOrderList.json")
    Call<JsonResult<List<OrderListDto>>> getOrderList(@Field("pageNumber") int pageNumber, @Field("pageSize") int pageSize);

    /**
     * All ten profile fields go in one request; passing null for one omits that field from the
     * body, while an empty string sends it as present but blank.
     */
    @FormUrlEncoded
    @POST("api/app/user/updateUserInfo.json")
    Call<JsonResult<EmptyDto>> updateUserInfo(@Field("avatar") String avatar, @Field("area") String area, @Field("city") String city, @Field("province") String province, @Field("hobby") String hobby, @Field("nickName") String nickName, @Field("sex") String sex, @Field("mesReceive") String mesReceive, @Field("mesPanel") String mesPanel, @Field("userName") String userName);

    @POST("api/app/mes/getMesList.json")
    Call<JsonResult<FirstMessageDto>> getMesList();

    @POST("api/app/mes/getUnreadNum.json")
    Call<JsonResult<UnreadDto>> getUnreadNum();

    @FormUrlEncoded
    @POST("api/app/auth/getUserByhxid.json")
    Call<JsonResult<UserInfoDto>> getUserByhxid(@Field("hxid") String hxid);

    @FormUrlEncoded
    @POST("api/app/friends/getnewFriends.json")
    Call<JsonResult<List<FriendRequestListDto>>> getnewFriends(@Field("pageNumber") int pageNumber, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("api/app/friends/seachFriend.json")
    Call<JsonResult<SearchFriendDto>> searchFriend(@Field("text") String text);

    @FormUrlEncoded
    @POST("api/app/friends/getInfoByuuid.json")
    Call<JsonResult<SearchFriendDto>> getInfoByuuid(@Field("uuid") String uuid);

    /**
     * The payload type is the nested relation entity of FriendListDto, so this list reuses that
     * DTO's model instead of a separate bean.
     */
    @FormUrlEncoded
    @POST("api/app/friends/getShareRelations.json")
    Call<JsonResult<List<FriendListDto.FriendsEntity.AppUsrRelationEntity>>> getShareRelations(@Field("deviceId") String deviceId);


    /**
     * A path starting with "/" resolves against the host root of the base URL, dropping any path
     * the base URL carries, whereas the earlier "api/app/..." paths are appended to it.
     */
    @FormUrlEncoded
    @POST("/app/user-info/updateUserInfo")
    Call<JsonResult<EmptyInfo>> updateUserInfoNew(
            @Field("onlyCode") String onlyCode,
            @Field("nickName") String nickName,
            @Field("userName") String userName,
            @Field("phone") String phone,
            @Field("email") String email,
            @Field("sex") String sex,
            @Field("hobby") String hobby,
            @Field("country") String country,
            @Field("province") String province,
            @Field("city") String city,
            @Field("area") String area,
            @Field("mesReceive") String mesReceive
    );

    /**
     * Unlike updateUserInfoNew, which names the user by onlyCode, the password, remark, alias and
     * rebinding calls name the user by userCode.
     */
    @FormUrlEncoded
    @POST("/app/user-info/updateUserPassword")
    Call<JsonResult<EmptyInfo>> updateUserPassword(@Field("userCode") String userCode, @Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword);

    @FormUrlEncoded
    @POST("/app/user-friend/updateFriendRemark")
    Call<JsonResult<EmptyInfo>> updateFriendRemark(@Field("userCode") String userCode, @Field("friendCode") String friendCode, @Field("remark") String remark);

    @FormUrlEncoded
    @POST("/app/user-info/updateAliasName")
    Call<JsonResult<EmptyInfo>> updateAliasName(@Field("userCode") String userCode, @Field("aliasName") String aliasName);

    @FormUrlEncoded
    @POST("/app/user-info/rebinding")
    Call<JsonResult<EmptyInfo>> rebinding(
            @Field("userCode") String userCode,
            @Field("account") String account,
            @Field("code") String code,
            @Field("areaCode") String areaCode
    );

    /**
     * userCode and content must be RequestBody values the caller creates with a media type; each
     * element of images is added as its own part, so an empty list sends only the two text parts.
     */
    @Multipart
    @POST("/app/user-info/userFeedback")
    Call<JsonResult<EmptyInfo>> userFeedback(
            @Part("userCode") RequestBody userCode,
            @Part("content") RequestBody content,
            @Part List<MultipartBody.Part> images
    );

    /**
     * Paging here uses the field name pageNum, not the pageNumber used by the older list calls, so
     * a shared paging helper would have to map the names.
     */
    @FormUrlEncoded
    @POST("/app/system-mes/getReceiveMessage")
    Call<JsonResult<DeviceSystemMsgInfo>> getSystemMessageList(@Field("userCode") String userCode, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * Returns EmptyDto although most neighbouring /app calls return EmptyInfo; callers read the
     * result through whichever type is declared on each method.
     */
    @FormUrlEncoded
    @POST("/app/system-mes/deleteMessage")
    Call<JsonResult<EmptyDto>> deleteSystemMessage(@Field("messageId") int messageId);

    @FormUrlEncoded
    @POST("/app/user-friend/getFriendInfo")
    Call<JsonResult<FriendBaseInfo>> getFriendInfo(@Field("hxId") String hxId);


    @FormUrlEncoded
    @POST("/app/user-friend/getMyFriendList")
    Call<JsonResult<MyFriendsInfo>> getMyFriendList(@Field("userCode") String userCode);

    @FormUrlEncoded
    @POST("/app/user-friend/getFriendAddMyList")
    Call<JsonResult<MyAddNewFriendsListInfo>> getFriendAddMyList(@Field("userCode") String userCode);


    @FormUrlEncoded
    @POST("/app/user-friend/deleteMessage")
    Call<JsonResult<EmptyInfo>> deleteFriendMessage(@Field("messageId") int messageId);


    /**
     * agreeFriend and rejectFriend act on a single messageId, not on a pair of user codes as the
     * three-argument addFriend does.
     */
    @FormUrlEncoded
    @POST("/app/user-friend/agreeFriend")
    Call<JsonResult<EmptyInfo>> agreeFriend(@Field("messageId") int messageId);

    @FormUrlEncoded
    @POST("/app/user-friend/rejectFriend")
    Call<JsonResult<EmptyInfo>> rejectFriend(@Field("messageId") int messageId);


    @FormUrlEncoded
    @POST("/app/user-friend/getReceiveMessage")
    Call<JsonResult<FamilyShareOrFriendMassage>> getUserReceivedFriendMessageList(@Field("userCode") String userCode, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);


    /**
     * The result type is decoded from the server's JSON by the converter registered on the
     * Retrofit instance, as for every method here.
     */
    @FormUrlEncoded
    @POST("/app/user-order/checkDeviceIsPurchase")
    Call<JsonResult<CheckDeviceIsPurchaseInfo>> checkDeviceIsPurchase(@Field("userCode") String userCode, @Field("deviceCode") String deviceCode);

    @FormUrlEncoded
    @POST("/app/user-order/getCloudPackage")
    Call<JsonResult<CloudPackageListInfo>> getCloudPackage(@Field("userCode") String userCode);

    @FormUrlEncoded
    @POST("/app/user-order/getUserOrderList")
    Call<JsonResult<OrderListInfo>> getUserOrderList(@Field("userCode") String userCode, @Field("status") String status);


    @FormUrlEncoded
    @POST("/app/user-order/getReadyPayOrderInfo")
    Call<JsonResult<PayOrderInfo>> getReadyPayOrderInfo(@Field("userCode") String userCode, @Field("deviceCode") String deviceCode, @Field("packageCode") String packageCode);

    /**
     * orderNo and payResult are passed through unchanged as strings alongside the same userCode
     * used by getReadyPayOrderInfo.
     */
    @FormUrlEncoded
    @POST("/app/user-order/paySuccess")
    Call<JsonResult<EmptyInfo>> paySuccess(@Field("userCode") String userCode, @Field("orderNo") String orderNo, @Field("payResult") String payResult);


    /**
     * Retrofit treats each overload as its own method, so calling addFriend with three arguments
     * reaches this /app path while one argument reaches the older one.
     */
    @FormUrlEncoded
    @POST("/app/user-friend/addFriend")
    Call<JsonResult<EmptyDto>> addFriend(@Field("userCode") String userCode, @Field("friendCode") String friendCode, @Field("content") String content);


    /**
     * The searched account goes in the account field alongside the caller's userCode.
     */
    @FormUrlEncoded
    @POST("/app/user-friend/searchFriend")
    Call<JsonResult<UserDetailInfo>> searchNewFriend(@Field("userCode") String userCode, @Field("account") String account);




    @FormUrlEncoded
    @POST("/app/user-guidepage/getList")
    Call<JsonResult<GuidePageInfos>> getGuidePageList(@Field("userCode") String userCode);

    @FormUrlEncoded
    @POST("/app/user-guidepage/del")
    Call<JsonResult<EmptyInfo>> delGuidePage(@Field("onlyCode") String onlyCode);

    /**
     * Like uploadUserPicture, this mixes a named RequestBody part for userCode with an unnamed
     * file part whose headers the caller sets.
     */
    @Multipart
    @POST("/app/user-guidepage/uploadImage")
    Call<JsonResult<GuidePageUploadResult>> uploadGuidePage(@Part("userCode") RequestBody userCode, @Part MultipartBody.Part multipartBodyPart);



    /**
     * The boolean isTop is sent as the text "true" or "false".
     */
    @FormUrlEncoded
    @POST("/app/user-guidepage/setTop")
    Call<JsonResult<EmptyInfo>> setTopGuidePage(@Field("userCode") String userCode, @Field("onlyCode") String onlyCode, @Field("isTop") boolean isTop);


    /**
     * Parameterless like getUserInfo, so it also posts an empty body.
     */
    @POST("/app/system-info/getCustomerServiceInfo")
    Call<JsonResult<CustomerServiceInfo>> getCustomerServiceInfo();


    /**
     * Sends the caller-supplied clientVersion string as the only form field.
     */
    @FormUrlEncoded
    @POST("/app/system-info/getFamilyModuleFlag")
    Call<JsonResult<FamilyModuleFlagDTO>> getStatusForOpenedOrClosedModule(@Field("clientVersion") String clientVersion);

    /**
     * Both parts are required by the signature; userCode is a named text part and the picture is
     * an unnamed part built by the caller.
     */
    @Multipart
    @POST("/app/user-info/uploadUserPicture")
    Call<JsonResult<EmptyInfo>> uploadUserPicture(
            @Part("userCode") RequestBody userCode,
            @Part MultipartBody.Part multipartBodyPart
    );


    /**
     * Both user-notice calls take only userCode yet return different payload types, UnreadInfo
     * here and NewDeviceSystemMsgInfo below.
     */
    @FormUrlEncoded
    @POST("/app/user-notice/getUserDeviceAndSystemNotice")
    Call<JsonResult<UnreadInfo>> getUserDeviceAndSystemNotice(@Field("userCode") String userCode);

    @FormUrlEncoded
    @POST("/app/user-notice/getUserNewSystemDeviceMsg")
    Call<JsonResult<NewDeviceSystemMsgInfo>> getUserNewSystemDeviceMsg(@Field("userCode") String userCode);

}
