/*
 * First screen of account deletion. It shows explanatory text with the app's name filled in, and
 * it lets the user continue only once the rule checkbox is ticked. init fills the three text views
 * and relies on the bound fields already being set. The next button opens
 * DestroyAccountReasonActivity with no bundle, then finishes this screen through AppManager.
 */
package cn.welnovel.lhzm.ui.activity.user;

import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;

import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.AppUtils;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;

/**
 * @describe: 注销账号
 */
public class DestroyAccountActivity extends BaseActivity {


    @BindView(R.id.tv_titile_desc)
    TextView tvTitileDesc;
    @BindView(R.id.tv_content_desc)
    TextView tvContentDesc;
    @BindView(R.id.tv_user_agreement)
    TextView tvUserAgreement;
    @BindView(R.id.cb_rule)
    CheckBox cbRule;

    @Override
    protected int getViewId() {
        return R.layout.activity_destroy_account;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.common_frame_202);

        String appName = AppUtils.getAppName(mContext);

        // The content string is formatted with the app name and then parsed as HTML, so markup in
        // the resource shows as styled text; the title and agreement strings below are set as
        // plain text.
        Spanned spanned = StringUtil.getFromHtmlString(String.format(getString(R.string.common_frame_290), appName));
        tvContentDesc.setText(spanned);


        String titileDesc = String.format(mContext.getResources().getString(R.string.common_frame_203), appName);
        tvTitileDesc.setText(titileDesc);

        String userAgreement = String.format(mContext.getResources().getString(R.string.common_frame_204), appName);
        tvUserAgreement.setText(userAgreement);
    }

    @OnClick({R.id.but_next})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.but_next) {
            // If the box is unticked, a toast is shown and the user stays on this screen.
            if (!cbRule.isChecked()) {
                showToast(R.string.common_frame_218);
                return;
            }
            startActivity(null,DestroyAccountReasonActivity.class);
            // Finishing after starting the reason screen replaces this step instead of leaving it
            // on the stack underneath.
            AppManager.getAppManager().finishActivity(this);
        }
    }
}
