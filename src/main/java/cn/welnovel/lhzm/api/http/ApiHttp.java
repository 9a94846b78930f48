/*
 * Singleton facade that turns app calls into Retrofit Observables whose item is the raw response
 * body as a String. Weather calls go through RetrofitClient, built for a fixed weather base URL.
 * All family, room, group and share calls go through the ApiService that FamilyRetrofitClient
 * shares. Every method composes its Observable with RxSchedulers.io_main(), so callers get the
 * app's standard scheduler transform. The Observables come from Retrofit's RxJava adapter, so no
 * request is sent until something subscribes.
 */
package cn.welnovel.lhzm.api.http;

import cn.welnovel.lhzm.base.baserx.RxSchedulers;
import cn.welnovel.lhzm.util.LKLog;

import rx.Observable;

/**
 * @description 网络请求管理类(单例)
 */
public class ApiHttp {
    /**
     * The single instance, created lazily on the first getInstance() call and kept from then on.
     */
    private static ApiHttp instance;

    //获取ApiHttp实例
    public synchronized static ApiHttp getInstance() {
        if (instance == null)
            instance = new ApiHttp();
        return instance;
    }

    /**
     * Private, so getInstance() is the only way to get an instance.
     */
    private ApiHttp() {
    }

    /**
     * Signed variant: the caller supplies ts, ttl and sig, and a fixed uid is inserted between ttl
     * and sig. ApiService binds these arguments by position, so their order here must match its
     * seven-parameter getWeather exactly.
     */
    public Observable<String> getWeather(String ts, String ttl, String sig,
                                         String location, String language, String unit) {
        return RetrofitClient.getDefault("https://api.seniverse.com/").getWeather(ts, ttl,
                "YOUR_SENIVERSE_UID", sig, location, language, unit)
                .compose(RxSchedulers.io_main());
    }

    public Observable<String> getWeather(String location, String language, String unit) {
        // Logs entry to this key-based variant, which needs only location, language and unit from
        // the caller.
        LKLog.showWeather("enter this method");
        return RetrofitClient.getDefault("https://api.seniverse.com/").getWeather("YOUR_SENIVERSE_KEY",
                location, language, unit)
                .compose(RxSchedulers.io_main());
    }

    //获取用户下所有的区域组合信息
    public Observable<String> getProductUserGroupList(String userCode) {
        // The family service is looked up on each call, so a call made after
        // FamilyRetrofitClient.clear() gets a freshly built client.
        return FamilyRetrofitClient.getDefault().getProductUserGroupList(userCode)
                .compose(RxSchedulers.io_main());
    }

    public Observable<String> addFamilyGroup(String userCode, String familyName) {
        return FamilyRetrofitClient.getDefault().addFamilyGroup(userCode, familyName)
                .compose(RxSchedulers.io_main());
    }

    public Observable<String> removeFamilyGroup(String userCode, String familyCode) {
        return FamilyRetrofitClient.getDefault().removeFamilyGroup(userCode, familyCode)
                .compose(RxSchedulers.io_main());
    }

    public Observable<String> updateGroupName(String groupCode, String name) {
        return FamilyRetrofitClient.getDefault().updateGroupName(groupCode, name)
                .compose(RxSchedulers.io_main());
    }

    public Observable<String> addRoomGroup(String userCode, String familyCode, String roomName) {
        return FamilyRetrofitClient.getDefault().addRoomGroup(userCode, familyCode, roomName)
                .compose(RxSchedulers.io_main());
    }

    /**
     * deviceCodes is sent as a single form field; this method does not define how several codes
     * are joined.
     */
    public Observable<String> userAddSmallGroup(String userCode, String familyCode, String roomCode, String smallGroupName, String deviceCodes) {
        return FamilyRetrofitClient.getDefault().userAddSmallGroup(userCode, familyCode, roomCode, smallGroupName, deviceCodes)
                .compose(RxSchedulers.io_main());
    }

    /**
     * 获取用户区域详细地址
     */
    public Observable<String> getUserFamilyAddress(String userCode, String familyCode) {
        return FamilyRetrofitClient.getDefault().getUserFamilyAddress(userCode, familyCode)
                .compose(RxSchedulers.io_main());
    }


    /**
     * 修改家庭详细地址
     */
    public Observable<String> userUpdateFamilyAddress(String userCode, String familyCode, String country,
                                                      String province, String city,
                                                      String region, String address,
                                                      String longitude, String latitude) {
        // Nine strings, including longitude and latitude, are passed in ApiService's parameter
        // order; swapping any two sends the values under the wrong field names.
        return FamilyRetrofitClient.getDefault().userUpdateFamilyAddress(
                userCode, familyCode, country, province, city, region,
                address, longitude, latitude)
                .compose(RxSchedulers.io_main());
    }


    /*
     * @param:mainUserCode : 分享者
     * @param:beShareUserCode : 被分享人
     * @param:familyCode : 家庭码
     */
    public Observable<String> getCanShareFamilyInfo(String mainUserCode, String beShareUserCode, String familyCode) {
        return FamilyRetrofitClient.getDefault().getCanShareFamilyInfo(mainUserCode, beShareUserCode, familyCode)
                .compose(RxSchedulers.io_main());
    }

    /*
     * @param:familyCode: 家庭ID
     * @param:mainUserCode：分享者
     * @param:beShareUserCode ：被分享者
     */
    public Observable<String> getFamilyShareDeviceInfo(String familyCode, String mainUserCode, String beShareUserCode) {
        return FamilyRetrofitClient.getDefault().getFamilyShareDeviceInfo(familyCode, mainUserCode, beShareUserCode)
                .compose(RxSchedulers.io_main());
    }

    /*
     * @param:shareMessageId 接收消息的ID
     */
    public Observable<String> getShareMessageDetails(int shareMessageId) {
        // The int ID is posted as a form field, so Retrofit sends its decimal text, for example 42
        // becomes shareMessageId=42.
        return FamilyRetrofitClient.getDefault().getShareMessageDetails(shareMessageId)
                .compose(RxSchedulers.io_main());
    }

}
