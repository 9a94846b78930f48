/*
 * Provides the screen where the signed-in user changes their password. The change button triggers
 * updateUserPassword, which reads the three masked fields and checks them locally. The old
 * password only has to be non-empty, while both new entries must pass verifyPwd and be equal. Only
 * then is the request sent through UserApi with the user code from Http. On success the screen
 * shows a toast and closes; on failure the message shown depends on the returned error code.
 */
package cn.welnovel.lhzm.ui.activity.user;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.UserApi;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.util.ToastUtils;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.CheckUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.library.widget.PasswordEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.et_old_pwd)
    PasswordEditText etOldPwd;

    @BindView(R.id.et_new_pwd)
    PasswordEditText etNewPwd;

    @BindView(R.id.et_new_pwd_again)
    PasswordEditText etNewPwdAgain;

    @BindView(R.id.btn_change)
    TextView btnChange;

    /**
     * Created once per activity instance, when the field is initialised, from the shared Http
     * client.
     */
    private UserApi mUserApi = Http.http.createApi(UserApi.class);

    @Override
    protected int getViewId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        mTvTitle.setText(getString(R.string.common_frame_051));
        mTvTitle.setVisibility(View.VISIBLE);
        // Each field gets the default typeface and its own PasswordTransformationMethod, so typed
        // characters are shown masked in the regular font.
        etOldPwd.setTypeface(Typeface.DEFAULT);
        etOldPwd.setTransformationMethod(new PasswordTransformationMethod());
        etNewPwd.setTypeface(Typeface.DEFAULT);
        etNewPwd.setTransformationMethod(new PasswordTransformationMethod());
        etNewPwdAgain.setTypeface(Typeface.DEFAULT);
        etNewPwdAgain.setTransformationMethod(new PasswordTransformationMethod());
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @OnClick({R.id.btn_change})
    public void onViewClicked(View view) {
        // Only the change button is wired to this handler, so there is a single case.
        switch (view.getId()) {
            case R.id.btn_change:
                updateUserPassword();
                break;
        }
    }

    private void updateUserPassword() {
        // Inputs are trimmed, so leading or trailing spaces neither count toward the 6 to 16
        // length nor get sent to the server.
        String oldPwd = etOldPwd.getText().toString().trim();
        String newPwd = etNewPwd.getText().toString().trim();
        String newPwdAgain = etNewPwdAgain.getText().toString().trim();
        if (CheckUtil.isNull(oldPwd)) {
            showToast(getString(R.string.common_mix_103));
            return;
        }
        // The format check runs before the equality check. For example, "abc12" typed twice (5
        // characters) shows the format message, not the mismatch message.
        if (verifyPwd(newPwd) && verifyPwd(newPwdAgain)) {
            if (!CheckUtil.checkEqual(newPwd, newPwdAgain)) {
                showToast(getString(R.string.common_mix_006));
                return;
            }
        } else {
            showToast(getString(R.string.common_frame_197));
            return;
        }
        // Reached only after every local check has passed; the old and new passwords are sent as
        // trimmed.
        mUserApi.updateUserPassword(Http.getUserCode(), oldPwd, newPwd).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo emptyInfo) {
                showToast(R.string.common_frame_016);
                finish();
            }

            @Override
            public void fail(int error) {
                // This one error code gets its own message; any other code is handed to
                // ToastUtils.showToast with the context.
                if (error == 100002) {
                    showToast(R.string.common_group_079);
                } else {
                    ToastUtils.showToast(mContext, error);
                }
            }
        });
    }

    /**
     * 由6-16位字母、数字或下划线组成
     */
    private boolean verifyPwd(String pwd) {
        // Null or empty input is rejected before any regex work.
        if (StringUtil.isEmpty(pwd))
            return false;
        // matches() requires the whole string to fit. "pass_123" (8 characters) passes, "pass-123"
        // fails on the hyphen, and a 17-character string fails on length. The pattern is compiled
        // again on every call.
        String regex = "[a-zA-Z0-9_]{6,16}";
        Pattern p = Pattern.compile(regex);
        Matcher mc = p.matcher(pwd);
        return mc.matches();
    }

    /**
     * Returns two flags: index 0 for the new password and index 1 for the repeated one. Each flag
     * is true when CheckUtil.isNull does not report the trimmed text and its length is 6 to 16;
     * unlike verifyPwd(String), it does not check which characters are used.
     */
    private boolean[] verifyPwd() {
        String newPwd = etNewPwd.getText().toString().trim();
        String newPwdAgain = etNewPwdAgain.getText().toString().trim();
        boolean[] has = new boolean[2];
        has[0] = !CheckUtil.isNull(newPwd) && newPwd.length() >= 6 && newPwd.length() <= 16;
        has[1] = !CheckUtil.isNull(newPwdAgain) && newPwdAgain.length() >= 6 && newPwdAgain.length() <= 16;
        return has;
    }
}
