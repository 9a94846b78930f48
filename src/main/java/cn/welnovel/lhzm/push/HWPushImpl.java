/*
 * Adapts Huawei HMS push to the IBasePush contract. registerPush fetches a push token on an RxJava
 * io thread and caches it in mToken, which getRegId later returns. unregisterPush deletes that
 * token with the same scope and clears the cache. Aliases map to HMS topic subscribe and
 * unsubscribe, and enable or disable toggles HMS push delivery.
 */
package cn.welnovel.lhzm.push;

import android.text.TextUtils;

import cn.welnovel.lhzm.base.MyApplication;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessaging;
import com.orhanobut.logger.Logger;

import rx.Observable;
import rx.schedulers.Schedulers;

public class HWPushImpl implements IBasePush {
    /**
     * Scope string passed to both getToken and deleteToken; the two calls must use the same value.
     */
    private static final String TOKEN_SCOPE = "HCM";
    /**
     * Caches the app id read from the AGConnect config; it is reset on each registration and
     * refilled lazily when a token is deleted.
     */
    private String appId;
    /**
     * Set only by the background getToken work and cleared by deleteToken, so it stays null until
     * the first token request succeeds.
     */
    private String mToken;

    @Override
    public void init() {
        HMSAgent.init(MyApplication.getApp());
    }

    @Override
    public void registerPush() {
        // Clearing appId forces getToken to re-read it from the configuration rather than reuse an
        // older value.
        appId = null;
        getToken();
    }

    @Override
    public void unregisterPush() {
        deleteToken();
    }

    @Override
    public void setAlias(String alias) {
        // Passes the alias straight to HMS as a topic name, with no empty-value check as in the
        // FCM implementation.
        HmsMessaging.getInstance(MyApplication.getApp()).subscribe(alias);
    }

    @Override
    public void deleteAlias(String alias) {
        HmsMessaging.getInstance(MyApplication.getApp()).unsubscribe(alias);
    }

    @Override
    public void enablePush() {
        HmsMessaging.getInstance(MyApplication.getApp()).turnOnPush();
    }

    @Override
    public void disablePush() {
        HmsMessaging.getInstance(MyApplication.getApp()).turnOffPush();
    }

    @Override
    public String getRegId() {
        // Returns the cached token, which is null before registration completes or after
        // unregisterPush has run.
        return mToken;
    }

    @Override
    public boolean isSupportPush() {
        return true;
    }

    @Override
    public int getPushType() {
        return 2;
    }

    /**
     * Reads the value stored under the "client/app_id" key of the AGConnect services
     * configuration.
     */
    private String getAppId() {
        // 从配置文件中获取ID；
        return AGConnectServicesConfig.fromContext(MyApplication.getApp()).getString("client/app_id");
    }

    /**
     * getToken blocks, so it runs on the io scheduler; an ApiException is only printed, leaving
     * mToken unchanged.
     */
    private void getToken() {
        Observable.just("")
                .observeOn(Schedulers.io())
                .subscribe((it) -> {
                    try {
                        appId = getAppId();
                        mToken = HmsInstanceId.getInstance(MyApplication.getApp()).getToken(appId, TOKEN_SCOPE);
                        Logger.i( "--get token: " + mToken);
                    } catch (ApiException e) {
                        e.printStackTrace();
                    }
                }, (throwable) -> Logger.i("--throwable: " + throwable.toString()));
    }

    private void deleteToken() {
        Observable.just("")
                .observeOn(Schedulers.io())
                .subscribe((it) -> {
                    try {
                        // Falls back to reading the config when deletion runs without a prior
                        // registerPush in this instance.
                        if (TextUtils.isEmpty(appId)) {
                            appId = getAppId();
                        }
                        HmsInstanceId.getInstance(MyApplication.getApp()).deleteToken(appId, TOKEN_SCOPE);
                        // The cache is cleared only after deleteToken returns without throwing.
                        mToken = null;
                    } catch (ApiException e) {
                        e.printStackTrace();
                    }
                }, (throwable) -> Logger.i("--throwable: " + throwable.toString()));

    }
}
