/*
 * Account security screen: the password, the bound phone or e-mail, and account deletion each open
 * their own screen. The country saved under "country_info" chooses phone or e-mail, both for the
 * label and for the account shown. The account is read from the cached user under "hawk_user" and
 * shown masked. When nothing is bound yet, the bind screen opens for a result, and a successful
 * result triggers a refetch of the user so the display updates.
 */
package cn.welnovel.lhzm.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.AuthApi;
import cn.welnovel.lhzm.bean.UserDetailInfo;
import cn.welnovel.lhzm.ui.activity.user.userinfo.PhoneOrEmailActivity;

import com.library.activity.BaseActivity;
import com.library.dto.ServerCountryConfigInfo;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.orhanobut.hawk.Hawk;

/**
 * Account security: change the password, change (after verifying) or bind the account's phone number
 * ("CN") or e-mail (any other country), and delete the account.
 */
public class AccountSecurityActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the bind screen; onActivityResult acts only on it.
     */
    private static final int RC_BIND = 101;
    private final AuthApi mAuthApi = Http.http.createApi(AuthApi.class);
    private TextView tvAccount;

    @Override
    protected int getViewId() {
        return R.layout.activity_account_security;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.account_security);
        tvAccount = findViewById(R.id.tv_account);
        ((TextView) findViewById(R.id.tv_phone_email)).setText(isPhone() ? R.string.account_phone : R.string.account_email);
        findViewById(R.id.rl_change_password).setOnClickListener(this);
        findViewById(R.id.rl_phone_email).setOnClickListener(this);
        findViewById(R.id.rl_destroy_account).setOnClickListener(this);
        showAccount();
    }

    /**
     * The same country rule as VerifyPhoneEmailActivity: "CN" uses the phone number, others the e-mail.
     */
    private boolean isPhone() {
        ServerCountryConfigInfo.CountryInfo country = Hawk.get("country_info");
        // No saved country counts as e-mail.
        return country != null && "CN".equalsIgnoreCase(country.getNameAbb());
    }

    private String getAccount() {
        UserDetailInfo.UserInfo userInfo = Hawk.get("hawk_user");
        // A missing cached user gives null, which showAccount and onClick treat as nothing bound.
        if (userInfo == null) return null;
        return isPhone() ? userInfo.getPhone() : userInfo.getEmail();
    }

    private void showAccount() {
        String account = getAccount();
        if (StringUtil.isEmpty(account)) {
            // Nothing bound: the placeholder text is shown instead of an account.
            tvAccount.setText(R.string.common_mix_021);
        } else if (isPhone()) {
            // Masks the middle four digits of the first eleven-digit run; for example, 13812345678
            // becomes 138****5678.
            tvAccount.setText(account.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        } else {
            tvAccount.setText(account.replaceAll("(\\w?)(\\w+)(\\w)(@.+\\.[a-z]+(\\.[a-z]+)?)", "$1****$3$4"));
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_change_password) {
            startActivity(null, ChangePasswordActivity.class);
        } else if (id == R.id.rl_phone_email) {
            // Checked again on each click, so once an account is bound the button leads to
            // verification instead.
            if (StringUtil.isEmpty(getAccount())) {
                // Nothing bound yet: bind one, then reload the account.
                Bundle bundle = new Bundle();
                // Tells the bind screen whether to bind an e-mail or a phone, using the same
                // country rule.
                bundle.putBoolean("isEmail", !isPhone());
                startForResult(bundle, RC_BIND, PhoneOrEmailActivity.class);
            } else {
                startActivity(null, VerifyPhoneEmailActivity.class);
            }
        } else if (id == R.id.rl_destroy_account) {
            startActivity(null, DestroyAccountActivity.class);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled bind changes nothing.
        if (requestCode != RC_BIND || resultCode != RESULT_OK) return;
        mAuthApi.getUserInfo(Http.getUserCode()).enqueue(new CallBack<UserDetailInfo>() {
            @Override
            public void success(UserDetailInfo info) {
                // Overwrites the cached user so getAccount returns the newly bound value.
                Hawk.put("hawk_user", info.getUserInfo());
                showAccount();
            }

            @Override
            public void fail(int errCode) {

            }
        });
    }
}
