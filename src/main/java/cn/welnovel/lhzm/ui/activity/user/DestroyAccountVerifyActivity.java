/*
 * Second step of account deletion: it shows the cached account name and requires the entry to
 * match validationCodeView before the user can request a verification code or submit the deletion.
 * Both buttons go through onViewClicked, which checks that word code and the network state first.
 * The deletion path then opens a confirmation dialog, and confirming calls destroyAccount.
 * destroyAccount posts the reason fields from the launching bundle, the typed code, the account
 * taken from the user record that init reads from Hawk, and the area code, which is re-read from
 * Hawk on each call.
 */
package cn.welnovel.lhzm.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.AuthApi;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.UserDetailInfo;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.NetUtils;
import cn.welnovel.lhzm.util.ToastUtils;
import cn.welnovel.lhzm.widget.CountDownTextView;
import cn.welnovel.lhzm.widget.ValidationCodeView;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;

import com.library.activity.BaseActivity;
import com.library.api.AppApi;
import com.library.dto.EmptyDto;
import com.library.dto.ServerCountryConfigInfo;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.library.widget.ClearEditText;
import com.orhanobut.hawk.Hawk;

public class DestroyAccountVerifyActivity extends BaseActivity {

    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.validationCodeView)
    ValidationCodeView validationCodeView;
    @BindView(R.id.et_word_verify)
    ClearEditText etWordVerify;
    @BindView(R.id.tv_get_code)
    CountDownTextView mTvGetCode;
    @BindView(R.id.et_verification_code)
    ClearEditText etVerificationCode;

    /**
     * Built lazily on the first confirmation and reused afterwards, so its listener keeps calling
     * back into this activity.
     */
    private CommonCenterDialog commonCenterDialog;

    //用户账号注销原因序号
    private String reasonNum;
    //用户账号注销原因
    private String reasonContent;
    /**
     * Loaded once in init; when no record is cached it stays null and getAccount sends an empty
     * string.
     */
    private UserDetailInfo.UserInfo userInfo;
    /**
     * Both API proxies come from the shared Http client when the activity is constructed;
     * getCodeRequest uses mAuthApi and destroyAccount uses appApi.
     */
    private AuthApi mAuthApi = Http.http.createApi(AuthApi.class);
    private AppApi appApi = Http.http.createApi(AppApi.class);

    @Override
    protected int getViewId() {
        return R.layout.activity_destroy_account_verify;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Either key may be absent and leave the field null; destroyAccount turns an empty
        // reasonContent into "" but sends reasonNum unchanged.
        reasonNum = bundle.getString("destroy_account_reason");
        reasonContent = bundle.getString("destroy_account_reason_content");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.common_frame_202);

        // Hawk yields null when nothing is stored under this key; the account label then keeps its
        // layout text.
        userInfo = Hawk.get("hawk_user");
        if (userInfo != null && !StringUtil.isEmpty(userInfo.getUserName())) {
            tvAccount.setText(userInfo.getUserName());
        }
        initListener();
    }

    private void initListener() {
        // Swaps the button's look while the countdown runs: grey text and border at start, white
        // on green at stop, so the user can tell when a new code may be requested.
        mTvGetCode.setCountDownListener(new CountDownTextView.CountDownListener() {
            @Override
            public void start() {
                mTvGetCode.setTextColor(getResources().getColor(R.color.color_999999));
                mTvGetCode.setBackground(getResources().getDrawable(R.drawable.shape_e8e8e8_border_2dp));
            }

            @Override
            public void stop() {
                mTvGetCode.setTextColor(getResources().getColor(R.color.white));
                mTvGetCode.setBackground(getResources().getDrawable(R.drawable.shape_green_space_2dp));
            }
        });
    }

    /**
     * Both buttons first need the typed word code to match validationCodeView. btn_destroy also
     * needs a non-empty trimmed verification code, and it opens the dialog only when online. For
     * tv_get_code, the offline toast is suppressed while the countdown is running, so taps during
     * the countdown stay silent.
     */
    @OnClick({R.id.btn_destroy, R.id.tv_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_destroy://完成
                if (!checkWordCode()) {
                    return;
                }
                if (StringUtil.isEmpty(etVerificationCode.getText().toString().trim())) {
                    showToast(R.string.common_frame_006);
                    return;
                }
                if (NetUtils.isNetworkConnected()) {
                    showConfirmDialog();
                } else {
                    showToast(R.string.common_mix_330);
                }
                break;
            case R.id.tv_get_code:
                if (!checkWordCode()) {
                    return;
                }
                if (NetUtils.isNetworkConnected()) {
                    getCodeRequest();
                } else {
                    if (!mTvGetCode.isStart()) {
                        showToast(R.string.common_mix_330);
                    }
                }
                break;
        }

    }

    /**
     * Returns true only for a non-empty trimmed entry that isSameVerifyCode accepts. A mismatch
     * refreshes the shown code through undateCode and clears the field, so the user must type the
     * new code; an empty entry only shows a toast.
     */
    public boolean checkWordCode() {
        String wordCode = etWordVerify.getText().toString().trim();
        if (StringUtil.isEmpty(wordCode)) {
            showToast(R.string.common_frame_211);
            return false;
        }
        if (!validationCodeView.isSameVerifyCode(wordCode)) {
            showToast(R.string.common_frame_221);
            validationCodeView.undateCode();
            etWordVerify.setText("");
            return false;
        }
        return true;
    }

    /**
     * When the dialog is already showing, it is cancelled and shown again instead of stacking a
     * second one. Confirm checks the network again because it can change while the dialog is open.
     * Cancel closes this whole activity, not just the dialog.
     */
    public void showConfirmDialog() {
        String title = getResources().getString(R.string.common_frame_213);
        String content = getResources().getString(R.string.common_frame_214);

        if (commonCenterDialog == null) {
            commonCenterDialog = new CommonCenterDialog(mContext, title, content, new CommonCenterDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    if (NetUtils.isNetworkConnected()) {
                        destroyAccount();
                    } else {
                        showToast(R.string.common_mix_330);
                    }
                }

                @Override
                public void onCancel() {
                    AppManager.getAppManager().finishActivity(DestroyAccountVerifyActivity.class);
                }
            });
        }

        if (commonCenterDialog.isShowing()) {
            commonCenterDialog.cancel();
        }
        commonCenterDialog.show();
    }

    /**
     * The countdown starts only after the server reports success; a failure shows a toast chosen
     * by the error code. language is not declared here, so it is inherited from BaseActivity.
     */
    public void getCodeRequest() {
        showLoading();
        mAuthApi.getValidateCode(4, language, getAccount(), "123", getAreaCode()).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo data) {
                dismissLoading();
                showToast(R.string.common_frame_199);
                mTvGetCode.start();
            }

            @Override
            public void fail(int errorCode) {
                dismissLoading();
                ToastUtils.showToast(mContext, errorCode);
            }
        });
    }

    public void destroyAccount() {
        showLoading();
        // A null or empty reason is sent as an empty string.
        if (StringUtil.isEmpty(reasonContent)) {
            reasonContent = "";
        }

        String verifyCode = etVerificationCode.getText().toString().trim();


        // On success, local user data is cleared before DestroyAccountSuccessActivity opens and
        // this page closes. On failure, error 100005 only shows a toast and leaves the user here
        // to retry; any other code opens DestroyAccountFailActivity and closes this page.
        appApi.unsubscribe(getAreaCode(), getAccount(), reasonNum, reasonContent, verifyCode).enqueue(new CallBack<EmptyDto>() {

            @Override
            public void success(EmptyDto data) {
                dismissLoading();
                HomeUtil.clearUserInfo();
                startActivity((Bundle) null, DestroyAccountSuccessActivity.class);
                AppManager.getAppManager().finishActivity(DestroyAccountVerifyActivity.class);
            }

            @Override
            public void fail(int errorCode) {
                dismissLoading();
                if (errorCode == 100005) {
                    ToastUtils.showToast(mContext, errorCode);
                } else {
                    startActivity((Bundle) null, DestroyAccountFailActivity.class);
                    AppManager.getAppManager().finishActivity(DestroyAccountVerifyActivity.class);
                }
            }
        });

    }

    /**
     * Returns "" only when no user record was cached; the user name itself is returned without the
     * emptiness check used in init.
     */
    public String getAccount() {
        if (userInfo == null)
            return "";
        return userInfo.getUserName();
    }

    /**
     * Reads the country record from Hawk on every call instead of caching it, and returns "" when
     * none is stored.
     */
    public String getAreaCode() {
        ServerCountryConfigInfo.CountryInfo cin = Hawk.get("country_info");
        return cin == null ? "" : cin.getNameAbb();
    }
}
