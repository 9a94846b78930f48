package cn.welnovel.lhzm.util;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.RemoteControlClient;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;

/**
 * One-time hints per device and hint type, remembered in the app's preferences.
 */
public class PromptUtils {
    private static final long PROMPT_SHOW_MILLIS = 3000;

    private static String key(int type, String deviceCode) {
        return "first_into_prompt_" + type + "_" + deviceCode;
    }

    /** True the first time only. */
    private static boolean firstTime(int type, String deviceCode) {
        if (SPUtils.getInstance().getBoolean(key(type, deviceCode))) return false;
        SPUtils.getInstance().put(key(type, deviceCode), true);
        return true;
    }

    /** Shows the remote screen's hint view for 3 s the first time a key of that type is used. */
    public static void remoteFirstIntoPrompt(Context context, Handler handler, int type, String deviceCode, TextView prompt) {
        if (prompt == null || !firstTime(type, deviceCode)) return;
        prompt.setVisibility(View.VISIBLE);
        handler.postDelayed(() -> prompt.setVisibility(View.GONE), PROMPT_SHOW_MILLIS);
    }

    /** The long-press-to-edit hint, the first time a scene list of that device shows. */
    public static void toastFirstIntoPrompt(Context context, int type, String deviceCode) {
        if (firstTime(type, deviceCode)) ToastUtils.showShort(context.getString(R.string.remote083));
    }

    /**
     * Forgets the device's hints (types 1-5); for a remote (isRemote) also removes the keys it
     * bound in every lamp.
     */
    public static void removeRemotePrompt(String deviceCode, int meshAddress, boolean isRemote, boolean meshOnline, boolean gatewayOnline) {
        for (int type = 1; type <= 5; type++) SPUtils.getInstance().remove(key(type, deviceCode));
        if (isRemote) RemoteControlClient.getInstance().deleteDeviceSingleRemoteConfigure(0xFFFF, meshAddress, meshOnline, gatewayOnline);
    }
}
