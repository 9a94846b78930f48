/*
 * Adapts Firebase Cloud Messaging to the IBasePush contract so callers can treat it like the other
 * push providers. Registration, unregistration and enable or disable are no-ops here; aliases are
 * mapped onto Firebase topic subscriptions. Topic calls are moved to a new thread through a
 * one-item RxJava stream. init must run first so that FirebaseMessaging.getInstance() has an
 * initialized FirebaseApp to use.
 */
package cn.welnovel.lhzm.push;

import android.text.TextUtils;

import cn.welnovel.lhzm.base.MyApplication;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.library.utils.LogUtil;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class FCMPushImpl implements IBasePush {

    private static final String TAG = "FCMPushImpl";

    @Override
    public void init() {
        Logger.d("--FCMPushImpl--init");
        // Initializes the default FirebaseApp from the application context, which the later
        // FirebaseMessaging.getInstance() calls depend on.
        FirebaseApp.initializeApp(MyApplication.getApp());
    }

    @Override
    public void registerPush() {

    }

    @Override
    public void unregisterPush() {

    }

    @Override
    public void setAlias(String alias) {
        // Empty or null aliases are ignored, so no topic subscription is attempted with a blank
        // name.
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        // The single dummy item only serves to run the subscribe call on a fresh thread instead of
        // the caller's thread.
        Observable.just(1)
                .observeOn(Schedulers.newThread())
                .subscribe((number) -> {
                    Logger.t("FcmPush").d("setTopic FcmPush ：" + alias);
                    FirebaseMessaging.getInstance().subscribeToTopic(alias);
                });
    }

    @Override
    public void deleteAlias(String alias) {
        if (TextUtils.isEmpty(alias)) {
            return;
        }

        Observable.just(1)
                .observeOn(Schedulers.newThread())
                .subscribe((number) -> {
                    Logger.t("FcmPush").d("delTopic FcmPush ：" + alias);
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(alias);
                });
    }

    @Override
    public void enablePush() {

    }

    @Override
    public void disablePush() {

    }

    @Override
    public String getRegId() {
        // The token arrives asynchronously and is only logged on success; a failed task or null
        // result is silently dropped.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        return;
                    }
                    if (task.getResult() != null) {
                        LogUtil.e(TAG + "getRegId ,RegId:" + task.getResult());
                    }
                });
        // Returns immediately with an empty string, without waiting for the token request above to
        // complete.
        return "";
    }

    @Override
    public boolean isSupportPush() {
        return true;
    }

    @Override
    public int getPushType() {
        // Provider code 6, distinct from the codes returned by the other IBasePush implementations
        // (0, 2, 3 and 4).
        return 6;
    }
}
