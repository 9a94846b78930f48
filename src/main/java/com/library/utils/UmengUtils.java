/*
 * Forwards analytics calls to UmengManager: setup, log switching, page start and end tracking, and
 * named events for sockets, hubs, devices, friends, family, registration, purchases, images and
 * cloud-server clicks. Each method is static, keeps no state, runs no checks and passes its
 * arguments through unchanged, so callers use the class without an instance.
 */
package com.library.utils;

import android.content.Context;

import com.cyvelia.umenglib.UmengManager;

public class UmengUtils {
    /**
     * Passes a fixed false as the second argument, the same value init passes below.
     */
    public static void preInit(Context context){
        UmengManager.preInit(context,false);
    }
    /**
     * The page name is the class's fully qualified name, such as com.library.ui.MainActivity
     * rather than MainActivity, and onPageStart builds it the same way so start and end calls for
     * one class carry the same name. A null class throws NullPointerException before UmengManager
     * is reached.
     */
    public static void onPageEnd(Class<?> clsName){
        UmengManager.onPageEnd(clsName.getName());
    }
    public static void onPageStart(Class<?> clsName){
        UmengManager.onPageStart(clsName.getName());
    }
    public static void sendHomeSocketSuccessEvent(){
        UmengManager.sendHomeSocketSuccessEvent();
    }
    public static void sendDetailsSocketSuccessEvent(){
        UmengManager.sendDetailsSocketSuccessEvent();
    }
    public static void sendHubSuccessEvent(){
        UmengManager.sendHubSuccessEvent();
    }
    public static void addDeviceSuccessfully(){
        UmengManager.addDeviceSuccessfully();
    }
    /**
     * The three strings go to UmengManager in the same order they arrive.
     */
    public static void addDeviceFail(String device,String appName,String appVman){
        UmengManager.addDeviceFail(device,appName,appVman);
    }
    public static void userAddFrenid(){
        UmengManager.userAddFrenid();
    }
    public static void userAddDevice(){
        UmengManager.userAddDevice();
    }
    public static void familyEvent(){

        UmengManager.familyEvent();
    }

    public static void detailsCloudServerClickEvent(){

        UmengManager.detailsCloudServerClickEvent();
    }
    public static void regSucessEvent(){
        UmengManager.regSucessEvent();
    }
    public static void regFailEvent(){
        UmengManager.regFailEvent();
    }
    public static void noVipClickEvent(){
        UmengManager.noVipClickEvent();
    }
    public static void userBuySuccessEvent(String errMsg){
        UmengManager.userBuySuccessEvent(errMsg);
    }
    public static void changeImgEvent(){
        UmengManager.changeImgEvent();
    }
    public static void defultImgEvent(){
        UmengManager.defultImgEvent();
    }
    public static void postImgEvent(){
        UmengManager.postImgEvent();
    }
    public static void regEvent(){
        UmengManager.regEvent();
    }
    public static void AddSafeLightSuccessfullyEvent(){
        UmengManager.AddSafeLightSuccessfullyEvent();
    }

    public static void userCloudServerClick(){
        UmengManager.userCloudServerClick();
    }
    public static void sendHomeSocketEvent(){
        UmengManager.sendHomeSocketEvent();
    }
    public static void sendDetailsSocketEvent(){
        UmengManager.sendDetailsSocketEvent();
    }
    public static void sendHubEvent(){
        UmengManager.sendHubEvent();
    }

    /**
     * Like preInit, the second argument is always false here.
     */
    public static void init(Context context){
        UmengManager.init(context,false);
    }
    /**
     * The flag goes to UmengManager as given.
     */
    public static void setLogEnable(boolean isDebug) {
        UmengManager.setLogEnable(isDebug);
    }
}
