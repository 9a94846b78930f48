// Stand-in for the carrier one-click login SDK (com.rich.oauth.core.RichAuth) for this app. The phone number is
// the SIM's (TelephonyManager.getLine1Number); pre-login fails without one. Login answers the token
// "standin-oneclick-<phone>" with the carrier's operator type, then shows the login page (a dialog with the app's
// content view, the agreement box and the login button); the button reports an unticked box or the login click.
package com.rich.oauth.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;

import org.json.JSONObject;

public class RichAuth {
    private static final RichAuth INSTANCE = new RichAuth();
    private Dialog page;

    public static RichAuth getInstance() {
        return INSTANCE;
    }

    public void setDebugMode(boolean debug) {
    }

    public void setOverTime(long millis) {
    }

    private static String phone(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm == null ? null : tm.getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }

    /** "1" China Mobile, "2" China Unicom, "3" China Telecom, "0" other, from the SIM operator code. */
    public String getOperatorType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? "" : tm.getSimOperator();
        switch (op == null ? "" : op) {
            case "46000": case "46002": case "46004": case "46007": case "46008": return "1";
            case "46001": case "46006": case "46009": return "2";
            case "46003": case "46005": case "46011": return "3";
            default: return "0";
        }
    }

    public void preLogin(Activity activity, PreLoginCallback callback) {
        if (TextUtils.isEmpty(phone(activity))) callback.onPreLoginFailure("no SIM phone number");
        else callback.onPreLoginSuccess();
    }

    public void login(Activity activity, UIConfigBuild config, TokenCallback callback) {
        String phone = phone(activity);
        if (TextUtils.isEmpty(phone)) {
            callback.onTokenFailureResult("no SIM phone number");
            if (config.pageIn != null) config.pageIn.onAuthPageInFailure(new JSONObject());
            return;
        }
        callback.onTokenSuccessResult("standin-oneclick-" + phone, getOperatorType(activity));
        showPage(activity, config);
    }

    private void showPage(Activity activity, UIConfigBuild config) {
        closeOauthPage();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        if (config.contentView != null) {
            if (config.contentView.getParent() != null) ((ViewGroup) config.contentView.getParent()).removeView(config.contentView);
            // the app's own view takes what the carrier's terms and login button leave it
            root.addView(config.contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        CheckBox agree = new CheckBox(activity);
        agree.setText(config.protocolText);
        agree.setChecked(config.protocolSelected);
        root.addView(agree);
        Button login = new Button(activity);
        login.setText(config.loginText);
        root.addView(login);
        login.setOnClickListener(v -> {
            if (!agree.isChecked()) {
                if (config.unChecked != null) config.unChecked.onCheckboxChecked(activity, new JSONObject());
                return;
            }
            if (config.loginClick != null) config.loginClick.onLoginClickStart(activity, new JSONObject());
            if (config.loginClick != null) config.loginClick.onLoginClickComplete(activity, new JSONObject());
        });
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        dialog.setContentView(root);
        dialog.setOnCancelListener(d -> {
            if (config.back != null) config.back.onPressBackListener();
        });
        page = dialog;
        dialog.show();
        if (config.pageIn != null) config.pageIn.onAuthPageInSuccess(new JSONObject());
    }

    public void closeOauthPage() {
        if (page != null && page.isShowing()) page.dismiss();
        page = null;
    }

    /** Forgets the pre-login of this phone. */
    public void delscrip(Context context) {
        closeOauthPage();
    }
}
