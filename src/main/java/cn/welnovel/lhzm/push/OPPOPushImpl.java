/*
 * Adapts OPPO HeytapPush to the IBasePush contract. init sets up the SDK, and registerPush reads
 * the key and secret from manifest meta-data, registers with mPushCallback and asks for
 * notification permission. The callback only logs registration, unregistration, status and error
 * results. Aliases are not supported, and enable or disable map to resume and pause.
 */
package cn.welnovel.lhzm.push;

import android.content.pm.ApplicationInfo;

import cn.welnovel.lhzm.base.MyApplication;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.library.utils.AppUtils;
import com.library.utils.LogUtil;
import com.orhanobut.logger.Logger;

public class OPPOPushImpl implements IBasePush {

    @Override
    public void init() {
        Logger.d("--OPPOPushImpl--init");
        // The second argument enables the SDK's debug output.
        HeytapPushManager.init(MyApplication.getApp(),true);
    }

    @Override
    public void registerPush() {

        ApplicationInfo appInfo = AppUtils.getApplicationInfo(MyApplication.getApp());
        // Registration is skipped entirely when the application info cannot be read.
        if(appInfo!=null){
            String oppo_appKey = appInfo.metaData.getString("OPPO_APPKEY");
            String oppo_appSecret = appInfo.metaData.getString("OPPO_APPSECRET");
            // mPushCallback is assigned as a field initializer during construction, so it is
            // already set when this runs.
            HeytapPushManager.register(MyApplication.getApp(), oppo_appKey, oppo_appSecret, mPushCallback);
            // Asks for notification permission only after register has been called.
            HeytapPushManager.requestNotificationPermission();

            LogUtil.e("====registerPush===oppo_appKey:"+oppo_appKey);
        }

    }

    @Override
    public void unregisterPush() {
        HeytapPushManager.unRegister();
    }

    @Override
    public void setAlias(String alias) {

    }

    @Override
    public void deleteAlias(String alias) {

    }

    @Override
    public void enablePush() {
        HeytapPushManager.resumePush();
    }

    @Override
    public void disablePush() {
        HeytapPushManager.pausePush();
    }

    @Override
    public String getRegId() {
        // Returns the id held by the SDK, which depends on the register call having completed.
        return HeytapPushManager.getRegisterID();
    }

    @Override
    public boolean isSupportPush() {
        return HeytapPushManager.isSupportPush(MyApplication.getApp());
    }

    @Override
    public int getPushType() {
        // Provider code 4.
        return 4;
    }

    /**
     * Every callback here only writes log output; no state in this class is changed by a result.
     */
    private ICallBackResultService mPushCallback = new ICallBackResultService() {

        @Override
        public void onRegister(int responseCode, String registerID,String packageName,String pushType ) {
            // Response code 0 is treated as success; otherwise the registerID argument is logged
            // as the message.
            if (responseCode == 0) {
                Logger.d("--注册成功--" + "registerId:" + registerID);
                LogUtil.d("--注册成功--" + "registerId:" + registerID);
            } else {
                Logger.d( "--注册失败--" + "code=" + responseCode + ",msg=" + registerID);
            }
        }

        @Override
        public void onUnRegister(int responseCode,String packageName,String pushType) {
            if (responseCode == 0) {
                Logger.d("--注销成功--" + "code=" + responseCode);
            } else {
                Logger.d( "--注销失败--" + "code=" + responseCode);
            }
        }

        @Override
        public void onGetPushStatus(int responseCode, int status) {
            // Logged as normal only when both the response code and the status are 0.
            if (responseCode == 0 && status == 0) {
                Logger.d("--Push状态正常--" + "code=" + responseCode + "," + "status=" + status);
            } else {
                Logger.d("--Push状态错误--" + "code=" + responseCode + "," + "status=" + status);
            }
        }

        @Override
        public void onGetNotificationStatus(int responseCode, int status) {
            if (responseCode == 0 && status == 0) {
                Logger.d("--通知状态正常--" + "code=" + responseCode + "," + "status=" + status);
            } else {
                Logger.d("--通知状态错误--" + "code=" + responseCode + "," + "status=" + status);
            }
        }

        @Override
        public void onSetPushTime(int responseCode, String pushTime) {
            Logger.d("--SetPushTime--" + "code=" + responseCode + "," + "result:" + pushTime);
        }

        @Override
        public void onError(int responseCode, String str,String packageName ,String pushType) {
            Logger.d("--onError--" + "code=" + responseCode + "," + "msg=" + str);
        }

    };
}
