/*
 * Logs the current user into the EMClient chat service when it is not already connected. The user
 * comes from Hawk under "hawk_user", and its HxId is the login name. The login runs on
 * ThreadPoolManager's pool, and its callbacks only write to the log, so callers get no result and
 * no error.
 */
package cn.welnovel.lhzm.manger;

import cn.welnovel.lhzm.api.AuthApi;
import cn.welnovel.lhzm.bean.UserDetailInfo;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.orhanobut.hawk.Hawk;

public class EMClientManager {

    private volatile static EMClientManager manager;
    private AuthApi mAuthApi = Http.http.createApi(AuthApi.class);
    private EMClientManager() {

    }

    // 单例模式
    public static EMClientManager getInstance() {
        if (manager == null) {
            synchronized (EMClientManager.class) {
                if (manager == null) {
                    manager = new EMClientManager();
                }
            }
        }
        return manager;
    }

    public void login() {
        // Nothing happens while the client reports a connection.
        if (!EMClient.getInstance().isConnected()) {
            getUserInfo();
        }
    }

    private void getUserInfo() {
        UserDetailInfo.UserInfo userInfo = Hawk.get("hawk_user");
        loginEase(userInfo);
    }

    private void loginEase(UserDetailInfo.UserInfo info) {
        // With no stored user, no login is attempted.
        if (info == null) {
            return;
        }
        LogUtil.e(" --loginEase--HxId(:" + info.getHxId());
        // The login call runs off the calling thread, and success, errors and progress are only
        // logged.
        ThreadPoolManager.getInstance().execute(() -> EMClient.getInstance().login(info.getHxId(), "EASEMOB_PASSWORD", new EMCallBack() {
            @Override
            public void onSuccess() {
                LogUtil.e(" --loginEase success--");
            }

            @Override
            public void onError(int i, String s) {
                LogUtil.e(" --loginEase onError = " + s);
            }

            @Override
            public void onProgress(int i, String s) {
                LogUtil.e(" --loginEase onProgress = " + s);
            }
        }));
    }

}
