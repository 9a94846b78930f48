/*
 * Lets the user enter a phone number or email (chosen by the isEmail extra), request a
 * verification code for it, and save it to the profile. The get-code button validates the account,
 * sends the code request and starts the countdown. Confirm validates account and code, checks the
 * code with the server, then calls updateAccountRequest, which validates again, writes the account
 * as either phone or email, and returns it to the caller. Both network calls send the region
 * abbreviation from the cached server config. Network callbacks check mTvGetCode for null before
 * touching the countdown, since the view can be unbound while a request is in flight.
 */
package cn.welnovel.lhzm.ui.activity.user.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.AuthApi;
import cn.welnovel.lhzm.api.UserApi;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.util.ToastUtils;
import cn.welnovel.lhzm.widget.CountDownTextView;

import com.blankj.utilcode.util.SPUtils;
import com.library.activity.BaseActivity;
import com.library.dto.EmptyDto;
import com.library.dto.ServerCountryConfigInfo;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.CheckUtil;
import com.library.utils.StatusBarUtils;
import com.orhanobut.hawk.Hawk;

public class BindPhoneOrEmailActivity extends BaseActivity {

    @BindView(R.id.tv_bind_tip)
    TextView mTvBindTip;
    @BindView(R.id.et_account)
    EditText mEtAccount;
    @BindView(R.id.et_num_code)
    EditText mEtNumCode;
    @BindView(R.id.tv_get_code)
    CountDownTextView mTvGetCode;
    @BindView(R.id.tv_confirm)
    TextView mBtnConfirm;
    @BindView(R.id.ll_next_step)
    LinearLayout mLlNextStep;
    private boolean mIsNextPage = false;
    private boolean mIsFirstBind;
    private boolean mIsBindEmail;
    private String mAccount;

    /**
     * Both API proxies are created once per activity instance from the shared Http client.
     */
    private AuthApi mAuthApi = Http.http.createApi(AuthApi.class);
    private UserApi mUserApi = Http.http.createApi(UserApi.class);

    @Override
    protected int getViewId() {
        return R.layout.activity_bind_phone_or_email;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // isFirstBind defaults to true when the extra is missing, while isEmail falls back to
        // false, so a caller that sends no extras gets the phone variant.
        mIsFirstBind = bundle.getBoolean("isFirstBind", true);
        mIsBindEmail = bundle.getBoolean("isEmail");
        mAccount = bundle.getString("account");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.common_mix_023);
        // The screen opens directly in the new-account layout, which also empties both fields and
        // clears their focus.
        secondStepView();
    }

    private void firstStepView() {
        //第一次验证原邮箱/原手机号
        mBtnConfirm.setText(R.string.common_group_023);
        if (mIsBindEmail) {
            mEtAccount.setHint(R.string.common_mix_030);
            mTvBindTip.setText(R.string.common_mix_027);
        } else {
            mEtAccount.setHint(R.string.common_mix_031);
            mTvBindTip.setText(R.string.common_mix_023);
        }
    }

    private void secondStepView() {
        //绑定新邮箱
        mBtnConfirm.setText(R.string.common_group_024);
        if (mIsBindEmail) {
            mEtAccount.setHint(R.string.common_mix_032);
            mTvBindTip.setText(R.string.common_mix_027);
        } else {
            mEtAccount.setHint(R.string.common_mix_033);
            mTvBindTip.setText(R.string.common_mix_023);
        }

        mEtNumCode.getText().clear();
        mEtAccount.getText().clear();
        mEtNumCode.clearFocus();
        mEtAccount.clearFocus();
    }

    @Override
    public void onDestroy() {
        // The countdown is stopped before the base teardown runs, so it does not keep ticking once
        // the screen is gone.
        mTvGetCode.stop();
        super.onDestroy();
    }



    /**
     * On confirm, verification starts. On get-code, the typed account is validated first and the
     * request is sent only if it passes, so an invalid account never starts the timer.
     */
    @OnClick({R.id.tv_get_code, R.id.tv_confirm, R.id.ll_next_step})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                checkCodeRequest();
                break;
            case R.id.tv_get_code:
                String account = mEtAccount.getText().toString().trim();
                if (!checkInput(account)) {
                    return;
                }
                getNewCodeRequest(account);
                // The countdown starts at once, before the send result is known; if the send
                // fails, getNewCodeRequest stops it again.
                mTvGetCode.start();
                break;
        }
    }

    /**
     * Verifies the typed code against the typed account; only when the server accepts it does
     * control pass to updateAccountRequest, which saves the account.
     */
    private void checkCodeRequest() {
        String account = mEtAccount.getText().toString().trim();
        String code = mEtNumCode.getText().toString().trim();
        if (!checkInput(account)) {
            return;
        }
        if (CheckUtil.isNull(code)) {
            // The code field's own hint doubles as the prompt shown when the field is empty.
            showToast(mEtNumCode.getHint().toString().trim());
            return;
        }
        showLoading();
        // The region abbreviation goes with the check; when no server config is cached, an empty
        // string is sent instead.
        ServerCountryConfigInfo.CountryInfo serverInfo = (ServerCountryConfigInfo.CountryInfo) Hawk.get("server_config_info");
        String nameAbb = "";
        if (serverInfo != null) {
            nameAbb = serverInfo.getNameAbb();
        }
        mAuthApi.checkValidateCode(account, code,nameAbb).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo info) {
                dismissLoading();
                // A null view means the bindings were cleared while the request was in flight, so
                // nothing further is done.
                if (mTvGetCode == null) {
                    return;
                }
                mTvGetCode.stop();
                mIsNextPage = true;
                updateAccountRequest();
            }

            @Override
            public void fail(int code) {
                dismissLoading();
                ToastUtils.showToast(mContext, code);
            }
        });
    }

    /**
     * 获取旧的验证码
     */
    private void getOldCodeRequest(String account) {
        int type = mIsBindEmail ? 2 : 1;
        mAuthApi.getCaptchaOld(account, type).enqueue(new CallBack<EmptyDto>() {
            @Override
            public void success(EmptyDto emptyDto) {
                //发送成功
            }

            @Override
            public void fail(int code) {
                if (mTvGetCode != null) {
                    mTvGetCode.stop();
                }
                ToastUtils.showToast(mContext, code);
            }
        });
    }


    /**
     * 检查手机/邮箱输入格式
     */
    private boolean checkInput(String account) {
        // An empty account shows the account field's hint. A malformed one shows the same message
        // for email and phone; for example, with mIsBindEmail true, the input "abc" fails
        // checkEmail and the method returns false.
        if (CheckUtil.isNull(account)) {
            showToast(mEtAccount.getHint().toString().trim());
            return false;
        }
        if (mIsBindEmail) {
            if (!CheckUtil.checkEmail(account)) {
                showToast(getString(R.string.common_mix_005));
                return false;
            }
        } else {
            if (!CheckUtil.checkPhone(account)) {
                showToast(getString(R.string.common_mix_005));
                return false;
            }
        }
        return true;
    }

    /**
     * 修改账号
     */
    private void updateAccountRequest() {
        // The fields are read again here rather than passed in, so the values they hold when
        // verification succeeds are the ones that get saved.
        String account = mEtAccount.getText().toString().trim();
        String code = mEtNumCode.getText().toString().trim();
        if (!checkInput(account)) {
            return;
        }
        if (CheckUtil.isNull(code)) {
            showToast(mEtNumCode.getHint().toString().trim());
            return;
        }
        // Exactly one of phone and email ends up non-null, picked by mIsBindEmail; every profile
        // argument after the user code apart from that one is null.
        String phone = null;
        String email = null;
        if (mIsBindEmail) {
            email = account;
        } else {
            phone = account;
        }
        showLoading();
        mUserApi.updateUserInfoNew(Http.getUserCode(), null, null, phone, email, null, null,null,null,null,null,null)
                .enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo emptyInfo) {
                        dismissLoading();
                        Intent intent = new Intent();
                        // The saved account is handed back to the caller under the key "account"
                        // through finishResult.
                        intent.putExtra("account", account);
                        finishResult(intent);
                    }

                    @Override
                    public void fail(int code) {
                        dismissLoading();
                        ToastUtils.showToast(mContext, code);
                    }
                });
    }

    /**
     * 获取新的验证码
     */
    private void getNewCodeRequest(String account) {
        // The request carries the language stored under "system_language" and the cached region
        // abbreviation, which is empty if no server config is stored.
        String language = SPUtils.getInstance("language").getString("system_language");
        ServerCountryConfigInfo.CountryInfo serverInfo = (ServerCountryConfigInfo.CountryInfo) Hawk.get("server_config_info");
        String nameAbb = "";
        if (serverInfo != null) {
            nameAbb = serverInfo.getNameAbb();
        }
        mAuthApi.getValidateCode(3, language, account, "123",nameAbb).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo info) {

            }

            @Override
            public void fail(int code) {
                // On failure, the countdown started in onViewClicked is stopped and the failure
                // code is reported in a toast.
                if (mTvGetCode != null) {
                    mTvGetCode.stop();
                }
                ToastUtils.showToast(mContext, code);
            }
        });
    }
}
