/*
 * Adapts Xiaomi MiPush to the IBasePush contract. init reads the app id and key from manifest
 * meta-data, overriding the static defaults, and then registers with MiPushClient. The other
 * methods delegate directly to MiPushClient for registration, aliases, enable or disable and the
 * registration id. Because the credentials are static, values set by init are shared by later
 * registerPush calls in every instance.
 */
package cn.welnovel.lhzm.push;

import android.content.pm.ApplicationInfo;

import cn.welnovel.lhzm.base.MyApplication;

import com.library.utils.AppUtils;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;
import com.orhanobut.logger.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

public class MiPushImpl implements IBasePush {

    /**
     * Defaults used when the manifest holds no value; init replaces them with meta-data entries
     * when present.
     */
    private static String xiaomi_appId = "YOUR_XIAOMI_APP_ID";
    private static String xiaomi_appKey = "YOUR_XIAOMI_APP_KEY";

    @Override
    public void init() {
        Logger.d("--MiPushImpl--init");
        ApplicationInfo appInfo = AppUtils.getApplicationInfo(MyApplication.getApp());
        if(appInfo!=null){
            // Assumes metaData is non-null whenever the application info exists.
            String appId = appInfo.metaData.getString("XIAOMI_APPID");
            String appKey = appInfo.metaData.getString("XIAOMI_APPKEY");
            // Keeps the text after the first hyphen, so "id-123" becomes "123"; with no hyphen
            // indexOf gives -1, so the whole string is kept.
            if(!StringUtil.isEmpty(appId))
                xiaomi_appId =appId.substring(appId.indexOf("-")+1);
            if(!StringUtil.isEmpty(appKey))
                xiaomi_appKey = appKey.substring(appKey.indexOf("-")+1);
        }
        LogUtil.e("====registerPush===xiaomi_appId:"+xiaomi_appId+"===xiaomi_appKey:"+xiaomi_appKey);
        // 注册push服务
        MiPushClient.registerPush(MyApplication.getApp(), xiaomi_appId, xiaomi_appKey);
    }

    @Override
    public void registerPush() {
        MiPushClient.registerPush(MyApplication.getApp(), xiaomi_appId, xiaomi_appKey);
    }

    @Override
    public void unregisterPush() {
        MiPushClient.unregisterPush(MyApplication.getApp());
    }

    @Override
    public void setAlias(String alias) {
        // The null third argument passes no category to MiPushClient.
        MiPushClient.setAlias(MyApplication.getApp(), alias, null);
    }

    @Override
    public void deleteAlias(String alias) {
        MiPushClient.unsetAlias(MyApplication.getApp(), alias, null);
    }

    @Override
    public void enablePush() {
        MiPushClient.enablePush(MyApplication.getApp());
    }

    @Override
    public void disablePush() {
        MiPushClient.disablePush(MyApplication.getApp());
    }

    @Override
    public String getRegId() {
        return MiPushClient.getRegId(MyApplication.getApp());
    }

    @Override
    public int getPushType() {
        // Provider code 3.
        return 3;
    }

    @Override
    public boolean isSupportPush() {
        return true;
    }
}
