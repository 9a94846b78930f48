/*
 * Retrofit service declaring the app's server calls. Each call's JSON body is parsed into a
 * JsonResult wrapping a typed payload, except the raw download. The paths start with a slash, so
 * Retrofit resolves them from the host root of the configured base URL.
 */
package com.library.api;

import com.library.dto.EmptyDto;
import com.library.dto.ServerCountryConfigInfo;
import com.library.dto.SigmeshConfigInfo;
import com.library.dto.WebInfo;
import com.library.http.JsonResult;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface AppApi {

    /**
     *通过code 查询此账号是否已阅读消息
     */
    @FormUrlEncoded
    @POST("/app/system-mes/checkUserIsAlreadyKnowMes")
    Call<JsonResult<EmptyDto>> checkUserIsAlreadyKnowMes(@Field("userCode") String targetUserCode);

    /**
     *app记录已阅
     */
    @FormUrlEncoded
    @POST("/app/system-mes/saveUserAlreadyKnowMes")
    Call<JsonResult<EmptyDto>> saveUserAlreadyKnowMes(@Field("type") int type, @Field("userCode") String targetUserCode);

    /**
     *注销账户
     */
    @FormUrlEncoded
    @POST("/app/user-info/unsubscribe")
    Call<JsonResult<EmptyDto>> unsubscribe(@Field("areaCode") String areaCode, @Field("account") String account, @Field("caseType") String desc, @Field("ceseDescription") String description, @Field("code") String code);

    /**
     * 云端临时存放SigmeshConfig
     */
    @Multipart
    @POST("/app/user-info/uploadSigmeshConfig")
    Call<JsonResult<SigmeshConfigInfo>> uploadSigmeshConfigToUser(@Part("userCode") RequestBody userCode, @Part MultipartBody.Part newSigmeshConfig);

    /**
     * 云端临时存放SigmeshConfig
     */
    @Multipart
    @POST("/app/user-family-info/uploadSigmeshConfig")
    Call<JsonResult<SigmeshConfigInfo>> uploadSigmeshConfigToFamily(@Part("familyCode") RequestBody familyCode, @Part MultipartBody.Part newSigmeshConfig);

    /**
     * 下载SigmeshConfig
     */
    @GET
    Call<ResponseBody> downloadSigmeshConfig(@Url String url);

    /**
     * 获取网站信息
     */
    @POST("/app/system-info/getAboutInfo")
    Call<JsonResult<WebInfo>> getAboutInfo();

    /**
     * 拉取服务器和国家的相关配置信息
     */
    @POST("/app/system-info/getServerCountryConfig")
    Call<JsonResult<ServerCountryConfigInfo>> getServerCountryConfig();

}
