/*
 * Wraps the vivo push client for the shared IBasePush calls and reports push type 5, so
 * PushManager sends its reg ID as the vivo token. Every call goes through PushClient.getInstance
 * on the application context. Alias and on/off calls are asynchronous and report back through
 * IPushActionListener callbacks.
 */
package cn.welnovel.lhzm.push;

import cn.welnovel.lhzm.base.MyApplication;

import com.library.http.Http;
import com.library.utils.LogUtil;
import com.orhanobut.logger.Logger;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;

public class VIVOPushImpl implements IBasePush {

    private static final String TAG = "VIVOPushImpl";

    /**
     * Written only by the enablePush callback. It is true when the last turn-on reported state 0.
     */
    private boolean turnOnPushState = false;

    private IPushActionListener listener = new IPushActionListener() {
        @Override
        public void onStateChanged(int state) {
            Logger.d("--state = " + state);
        }
    };

    @Override
    public void init() {
        //调用初始化
        LogUtil.e("-vivo-init");
        PushClient.getInstance(MyApplication.getApp()).initialize();
        //检查状态
        try {
            // Only the manifest check's VivoPushException is caught and logged, and init carries
            // on past it.
            PushClient.getInstance(MyApplication.getApp()).checkManifest();
        } catch (VivoPushException e) {
            e.printStackTrace();
            Logger.d("-vivo-init--e = " + e.getMessage());
        }
    }

    @Override
    public void registerPush() {

    }

    @Override
    public void unregisterPush() {

    }

    @Override
    public void setAlias(String alias) {
        // The shared listener only logs the result state.
        PushClient.getInstance(MyApplication.getApp()).bindAlias(alias, listener);        //异步接口
    }

    @Override
    public void deleteAlias(String alias) {
        PushClient.getInstance(MyApplication.getApp()).unBindAlias(alias, listener);        //异步接口
    }

    @Override
    public void enablePush() {
        PushClient.getInstance(MyApplication.getApp()).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                Logger.d("--state = " + state);
                // State 0 counts as success, and only then is the current user code bound as the
                // alias. Any other state leaves the flag false.
                turnOnPushState = state == 0;
                if (turnOnPushState) {
                    setAlias(Http.getUserCode());
                }
            }
        });
    }

    @Override
    public void disablePush() {
        PushClient.getInstance(MyApplication.getApp()).turnOffPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                Logger.d("--state = " + state);
            }
        });
    }

    @Override
    public String getRegId() {
        return PushClient.getInstance(MyApplication.getApp()).getRegId();
    }

    @Override
    public boolean isSupportPush() {
        return PushClient.getInstance(MyApplication.getApp()).isSupport();
    }

    public boolean isTurnOnPushState() {
        return turnOnPushState;
    }

    @Override
    public int getPushType() {
        return 5;
    }

}
