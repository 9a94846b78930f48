/*
 * Declares the account endpoints as a Retrofit interface. Each method maps to one POST, and its
 * fields are sent form-encoded. Each returns a Call that does nothing until executed or enqueued,
 * and the body is parsed as JsonResult of the given type. Two path styles exist. Paths without a
 * leading slash, ending in .json, are resolved under the base URL's own path. Paths starting with
 * "/app/" are resolved from the host root, dropping any path in the base URL.
 */
package cn.welnovel.lhzm.api;

import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.LoginInfo;
import cn.welnovel.lhzm.bean.StorageOrderInfo;
import cn.welnovel.lhzm.bean.UserAgreementInfo;
import cn.welnovel.lhzm.bean.UserDetailInfo;
import cn.welnovel.lhzm.dto.LoginDto;

import com.library.dto.EmptyDto;
import com.library.dto.ServerCountryConfigInfo;
import com.library.http.JsonResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AuthApi {

    /**
     * Of the .json endpoints, login, register, forgetPwd and the two captcha requests send
     * loginType as an int.
     */
    @FormUrlEncoded
    @POST("api/app/auth/login.json")
    Call<JsonResult<LoginDto>> login(@Field("account") String account, @Field("loginType") int loginType, @Field("password") String password);

    @FormUrlEncoded
    @POST("api/app/auth/register.json")
    Call<JsonResult<LoginDto>> register(@Field("account") String account,@Field("loginType") int loginType,@Field("password")String password);

    @FormUrlEncoded
    @POST("api/app/auth/forgetPwd.json")
    Call<JsonResult<EmptyDto>> forgetPwd(@Field("account") String account,@Field("loginType") int loginType,@Field("password")String password);

    @FormUrlEncoded
    @POST("api/app/auth/getCaptchaNew.json")
    Call<JsonResult<EmptyDto>> getCaptchaNew(@Field("account") String account,@Field("loginType") int loginType);

    /**
     * Unlike the other .json calls, this check sends the captcha text without a loginType.
     */
    @FormUrlEncoded
    @POST("api/app/auth/checkCaptcha.json")
    Call<JsonResult<EmptyDto>> checkCaptcha(@Field("account") String account,@Field("captcha")String captcha);

    @FormUrlEncoded
    @POST("api/app/auth/getCaptchaOld.json")
    Call<JsonResult<EmptyDto>> getCaptchaOld(@Field("account") String account,@Field("loginType") int loginType);

    /**
     * Ends a session by sessionId. outLogin below does the same for the "/app/" endpoints, but
     * keys it by userCode.
     */
    @FormUrlEncoded
    @POST("api/app/user/logout.json")
    Call<JsonResult<EmptyDto>> logout(@Field("sessionId") String sessionId);

    /**
     * 新版登录
     * @param phone
     * @param password
     * @param areaCode
     * @return
     */
    @FormUrlEncoded
    @POST("/app/user-info/login")
    Call<JsonResult<LoginInfo>> userLogin(@Field("account") String phone, @Field("password") String password, @Field("areaCode") String areaCode);

    @FormUrlEncoded
    @POST("/app/user-info/outLogin")
    Call<JsonResult<EmptyInfo>> outLogin(@Field("userCode") String userCode);

    /**
     * 获取验证码
     * @return
     */
    @FormUrlEncoded
    @POST("/app/user-info/getValidateCode")
    Call<JsonResult<EmptyInfo>> getValidateCode(@Field("type") int type,@Field("language") String languageType,@Field("account")
        String account,@Field("graphicCode") String graphicCode,@Field("areaCode") String areaCode);
    /**
     * 检测验证码是否正确
     * @return
     */
    @FormUrlEncoded
    @POST("/app/user-info/checkValidateCode")
    Call<JsonResult<EmptyInfo>> checkValidateCode(@Field("account") String account,@Field("code")String code,@Field("areaCode") String areaCode);

    /**
     * 账号注册
     * @return
     */
    @FormUrlEncoded
    @POST("/app/user-info/register")
    Call<JsonResult<EmptyInfo>> toRegister(@Field("account") String account,@Field("password") String password,@Field("code") String code,@Field("areaCode") String areaCode);

    /**
     * 获取国家区号地址
     * @return
     */
    @POST("/app/system-info/getServerCountryConfig")
    Call<JsonResult<ServerCountryConfigInfo>> getServerCountryConfig();

    /**
     * 重置密码
     * @param account
     * @param password
     * @param code
     * @param areaCode
     * @return
     */
    @FormUrlEncoded
    @POST("/app/user-info/resetPassword")
    Call<JsonResult<EmptyInfo>> resetPassword(@Field("account") String account, @Field("password") String password, @Field("code") String code, @Field("areaCode") String areaCode);

    /**
     * connectMode is sent as a bare int. What its values mean is decided by the server.
     */
    @FormUrlEncoded
    @POST("/app/user-info/updateConnectMode")
    Call<JsonResult<EmptyInfo>> updateConnectMode(@Field("userCode") String userCode, @Field("connectMode") int connectMode);

    /**
     * 根据userCode获取用户信息
     * @param userCode
     * @return
     */
    @FormUrlEncoded
    @POST("/app/user-info/getUserInfo")
    Call<JsonResult<UserDetailInfo>> getUserInfo(@Field("userCode") String userCode);

    /**
     * 根据userCode获取用户使用存储列表
     * @param userCode 用户唯一标识
     * @param deviceCode 设备唯一标识
     * @return
     */
    @FormUrlEncoded
    @POST("/app/user-cloud/getUserUseOrderInfo")
    Call<JsonResult<StorageOrderInfo>> getUserUseOrderInfo(@Field("userCode") String userCode, @Field("deviceCode") String deviceCode);

    /**
     * 验证码登录
     * @param account
     * @param areaCode
     * @return
     */
    @FormUrlEncoded
    @POST("/app/user-info/login4ValidateCode")
    Call<JsonResult<LoginInfo>> login4ValidateCode(@Field("account") String account, @Field("areaCode") String areaCode, @Field("validateCode") String validateCode);

    /**
     * 获取用户协议
     * @param language
     * @return
     */
    @FormUrlEncoded
    @POST("/app/system-info/getUserAgreement")
    Call<JsonResult<UserAgreementInfo>> getUserAgreement(@Field("language") String language);
}
