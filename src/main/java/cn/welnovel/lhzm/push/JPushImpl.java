/*
 * Adapts JPush to the IBasePush contract. init turns on debug mode, grants collection consent,
 * starts the SDK and sets the country code to "us". Aliases go through JPush's alias API, support
 * follows whether push is stopped, and registration and enabling calls are no-ops.
 */
package cn.welnovel.lhzm.push;

import cn.welnovel.lhzm.base.MyApplication;
import cn.jiguang.api.JCoreInterface;
import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.orhanobut.logger.Logger;

public class JPushImpl implements IBasePush {

    @Override
    public void init() {
        Logger.d("--JPushImpl--init");
        JPushInterface.setDebugMode(true);
        // The collection consent is granted before JPushInterface.init runs.
        JCollectionAuth.setAuth(MyApplication.getApp(), true);
        JPushInterface.init(MyApplication.getApp());
        JCoreInterface.testCountryCode(MyApplication.getApp(), "us");
    }

    @Override
    public void registerPush() {

    }

    @Override
    public void unregisterPush() {

    }

    @Override
    public void setAlias(String alias) {

        // 1001 is the sequence number JPush passes back in its alias callback; setAlias and
        // deleteAlias use the same value.
        JPushInterface.setAlias(MyApplication.getApp(), 1001, alias);
    }

    @Override
    public void deleteAlias(String alias) {
        // Deletes whatever alias is currently bound; the alias argument is not used.
        JPushInterface.deleteAlias(MyApplication.getApp(), 1001);
    }

    @Override
    public void enablePush() {

    }

    @Override
    public void disablePush() {

    }

    @Override
    public String getRegId() {
        return JPushInterface.getRegistrationID(MyApplication.getApp());
    }

    @Override
    public boolean isSupportPush() {
        // Reports support as false once JPush push has been stopped on the device.
        return !JPushInterface.isPushStopped(MyApplication.getApp());
    }

    @Override
    public int getPushType() {
        // Provider code 0.
        return 0;
    }
}
