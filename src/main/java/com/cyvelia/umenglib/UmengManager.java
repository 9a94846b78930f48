package com.cyvelia.umenglib;

import android.content.Context;
import android.util.Log;

/**
 * Analytics front of the app. No analytics service is part of this build: each page and event is
 * only written to the log while logging is on.
 */
public class UmengManager {
    private static final String TAG = "UmengManager";
    private static boolean logEnable;

    public static void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public static void preInit(Context context, boolean isDebug) {
        event("preInit");
    }

    public static void init(Context context, boolean isDebug) {
        event("init");
    }

    public static void onPageStart(String page) {
        event("onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        event("onPageEnd " + page);
    }

    public static void addDeviceFail(String device, String appName, String appVersion) {
        event("addDeviceFail " + device + " " + appName + " " + appVersion);
    }

    public static void userBuySuccessEvent(String msg) {
        event("userBuySuccessEvent " + msg);
    }

    public static void regFailEvent() {
        event("regFailEvent");
    }

    public static void regEvent() {
        event("regEvent");
    }

    public static void userCloudServerClick() {
        event("userCloudServerClick");
    }

    public static void userAddFrenid() {
        event("userAddFrenid");
    }

    public static void userAddDevice() {
        event("userAddDevice");
    }

    public static void sendHubSuccessEvent() {
        event("sendHubSuccessEvent");
    }

    public static void sendHubEvent() {
        event("sendHubEvent");
    }

    public static void sendHomeSocketSuccessEvent() {
        event("sendHomeSocketSuccessEvent");
    }

    public static void sendHomeSocketEvent() {
        event("sendHomeSocketEvent");
    }

    public static void sendDetailsSocketSuccessEvent() {
        event("sendDetailsSocketSuccessEvent");
    }

    public static void sendDetailsSocketEvent() {
        event("sendDetailsSocketEvent");
    }

    public static void regSucessEvent() {
        event("regSucessEvent");
    }

    public static void postImgEvent() {
        event("postImgEvent");
    }

    public static void noVipClickEvent() {
        event("noVipClickEvent");
    }

    public static void familyEvent() {
        event("familyEvent");
    }

    public static void detailsCloudServerClickEvent() {
        event("detailsCloudServerClickEvent");
    }

    public static void defultImgEvent() {
        event("defultImgEvent");
    }

    public static void changeImgEvent() {
        event("changeImgEvent");
    }

    public static void addDeviceSuccessfully() {
        event("addDeviceSuccessfully");
    }

    public static void AddSafeLightSuccessfullyEvent() {
        event("AddSafeLightSuccessfullyEvent");
    }

    private static void event(String event) {
        if (logEnable) {
            Log.d(TAG, event);
        }
    }
}
