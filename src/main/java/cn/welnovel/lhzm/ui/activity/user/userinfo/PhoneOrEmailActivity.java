/*
 * Shows whether a phone number or an email address is bound to the account, and opens the screen
 * that binds or changes it. onGetBundle reads the mode flag and the current account. init then
 * picks the texts for that mode and calls showView, which switches between the bound and unbound
 * layouts and masks the account. Both click targets start BindPhoneOrEmailActivity with request
 * code RC_BIND. A successful result replaces mAccount, redraws the screen and sets mChange, so
 * that leaving the screen reports a result to the caller.
 */
package cn.welnovel.lhzm.ui.activity.user.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;

import com.library.activity.BaseActivity;
import com.library.utils.CheckUtil;
import com.library.utils.StatusBarUtils;

/**
 * 修改绑定的手机号或邮箱
 */
public class PhoneOrEmailActivity extends BaseActivity {

    @BindView(R.id.tv_not_bind_tip)
    TextView mTvNotBindTip;
    @BindView(R.id.btn_bind)
    Button mBtnBind;
    @BindView(R.id.rl_not_bind)
    RelativeLayout mRlNotBind;
    @BindView(R.id.tv_bind_tip)
    TextView mTvBindTip;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.tv_phone_tip)
    TextView mTvPhoneTip;
    @BindView(R.id.tv_change)
    TextView mBtnChange;
    @BindView(R.id.rl_had_bind)
    RelativeLayout mRlHadBind;
    @BindView(R.id.tv_phone_tip_has)
    TextView tvPhoneTipHas;
    /**
     * Read once from the "isEmail" extra; it selects the email texts and email masking instead of
     * the phone ones.
     */
    private boolean mIsBindEmail;
    /**
     * The account that is currently bound; an empty or missing value shows the unbound layout. It
     * is replaced by the value the bind screen returns.
     */
    private String mAccount;
    private final int RC_BIND = 101;
    /**
     * Set only after a successful bind result, which makes onBackPressed return a result instead
     * of a plain back.
     */
    private boolean mChange;//账户信息是否有改变

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        mIsBindEmail = bundle.getBoolean("isEmail", false);
        mAccount = bundle.getString("account");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_phone_or_email;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.common_frame_043);
        if (mIsBindEmail) {
            mTvNotBindTip.setText(R.string.common_mix_026);
            mTvBindTip.setText(R.string.common_mix_027);
            mBtnBind.setText(R.string.common_mix_027);
            // Email mode hides both phone tips; phone mode below shows only the tip in the unbound
            // layout.
            mTvPhoneTip.setVisibility(View.INVISIBLE);
            tvPhoneTipHas.setVisibility(View.INVISIBLE);
            mBtnChange.setText(R.string.common_mix_029);
        } else {
            mTvNotBindTip.setText(R.string.common_mix_022);
            mTvBindTip.setText(R.string.common_mix_023);
            mBtnBind.setText(R.string.common_mix_021);
            mTvPhoneTip.setVisibility(View.VISIBLE);
            tvPhoneTipHas.setVisibility(View.INVISIBLE);
            mBtnChange.setText(R.string.common_mix_024);
        }
        showView();
        // Routes the toolbar back arrow through onBackPressed, so that this path also reports a
        // changed account.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 根据是否已绑定显示对应布局，已绑定时显示打码后的账号
     */
    private void showView() {
        if (!CheckUtil.isNull(mAccount)) {
            if (mIsBindEmail) {
                // Masks the part before the @. It keeps the first and last word characters and the
                // domain, and puts four stars in between, so a five-character local part shows as
                // its first letter, ****, then its last letter.
                mTvAccount.setText(mAccount.replaceAll("(\\w?)(\\w+)(\\w)(@.+\\.[a-z]+(\\.[a-z]+)?)", "$1****$3$4"));
            } else {
                // Keeps the first three and last four digits of an eleven-digit run and replaces
                // the middle four with ****. A string without such a run is shown unchanged.
                mTvAccount.setText(mAccount.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
            }
            mRlHadBind.setVisibility(View.VISIBLE);
            mRlNotBind.setVisibility(View.GONE);
        } else {
            mRlNotBind.setVisibility(View.VISIBLE);
            mRlHadBind.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_bind, R.id.tv_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bind:
                //绑定手机或邮箱
                Bundle args = new Bundle();
                // A first bind sends no current account; the change branch below also passes
                // mAccount.
                args.putBoolean("isFirstBind", true);
                args.putBoolean("isEmail", mIsBindEmail);
                startForResult(args, RC_BIND, BindPhoneOrEmailActivity.class);
                break;
            case R.id.tv_change:
                //修改手机或邮箱
                args = new Bundle();
                args.putBoolean("isFirstBind", false);
                args.putBoolean("isEmail", mIsBindEmail);
                args.putString("account", mAccount);
                startForResult(args, RC_BIND, BindPhoneOrEmailActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed bind leaves mAccount, the layout and mChange as they were.
        if (resultCode != RESULT_OK) return;
        if (requestCode == RC_BIND) {
            // Takes the new account from the "account" extra and redraws both layouts with it.
            mAccount = data.getStringExtra("account");
            showView();
            mChange = true;
        }
    }

    @Override
    public void onBackPressed() {
        if (mChange) {
            // Tells the caller that the bound account changed, so it can refresh its own display.
            finishResult();
        } else {
            super.onBackPressed();
        }
    }

}
