/*
 * Edits either the nickname or the user name, chosen by the int type in the launch bundle: 1 means
 * nickname, any other value means user name. init relies on onGetBundle having already stored the
 * type and the prefilled content, and uses them to set the title, hint, tip and whether the field
 * can be edited. A text watcher caps the input length and the right-hand title text submits it. A
 * successful request updates the cached user under hawk_user and hands the new value back to the
 * caller in an Intent.
 */
package cn.welnovel.lhzm.ui.activity.user.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.UserApi;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.UserDetailInfo;
import cn.welnovel.lhzm.util.ToastUtils;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.CheckUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.library.widget.ClearEditText;
import com.orhanobut.hawk.Hawk;

public class UpdateUserNameActivity extends BaseActivity {

    @BindView(R.id.et_name)
    ClearEditText mEtName;
    @BindView(R.id.tv_username_tip)
    TextView mTvUsernameTip;
    @BindView(R.id.btn_save)
    Button mBtnSave;
    @BindView(R.id.tv_right)
    TextView tvRight;

    /**
     * Mode flag from the bundle. Bundle.getInt gives 0 when the key is missing, which selects
     * user-name mode.
     */
    private int mTypeInt;
    /**
     * Prefilled value; when it is null or empty the field starts blank and stays editable in both
     * modes.
     */
    private String mContentStr;

    private UserApi mUserApi = Http.http.createApi(UserApi.class);

    @Override
    protected void onGetBundle(Bundle bundle) {
        mTypeInt = bundle.getInt("type");
        mContentStr = bundle.getString("content");
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        StatusBarUtils.StatusBarLightMode(this);
        if (mTypeInt == 1) {
            setTitle(R.string.common_frame_042);
            mTvUsernameTip.setVisibility(View.GONE);
            mEtName.setHint(R.string.common_mix_019);
        } else {
            setTitle(R.string.common_frame_041);
            mTvUsernameTip.setVisibility(View.VISIBLE);
            mEtName.setHint(R.string.common_mix_018);
        }
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.common_group_023);
        if (!CheckUtil.isNull(mContentStr)) {
            mEtName.setText(mContentStr);
            // In user-name mode an existing value is locked: the field cannot be focused or
            // cleared, save is disabled, and the submit text is hidden, so onViewClicked cannot
            // send a change.
            if (mTypeInt == 0) {
                mEtName.setFocusable(false);
                mEtName.setEnabled(false);
                mEtName.setClearIconVisible(false);
                mBtnSave.setEnabled(false);
                tvRight.setVisibility(View.GONE);
            }
        }
        // Places the cursor after any prefilled text. The watcher is attached only after the
        // prefill, so the prefill itself is not checked.
        mEtName.setSelection(mEtName.getText().length());
        mEtName.addTextChangedListener(textWatcher);

    }

    /**
     * Snapshot of the text taken before each edit, used to roll back an edit that makes the text
     * too long.
     */
    private String editTextStr;
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            editTextStr = mEtName.getText().toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // When the length measured by StringUtil.getsStringLength goes over 40, the edit is
            // undone by restoring the snapshot, and the cursor moves to the end. The setText call
            // fires the watcher again, but with the earlier text, which was accepted before, so
            // the nested pass normally leaves it as it is.
            if (StringUtil.getsStringLength(mEtName.getText().toString()) > 40) {
                mEtName.setText(editTextStr);
                mEtName.setSelection(mEtName.getText().toString().length());
            }
        }
    };

    @Override
    protected int getViewId() {
        return R.layout.activity_update_user_name;
    }


    @OnClick(R.id.tv_right)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // Trimmed, so input made only of spaces counts as empty; it shows the current
                // mode's hint as a toast instead of sending a request.
                String contentStr = mEtName.getText().toString().trim();
                if (CheckUtil.isNull(contentStr)) {
                    if (mTypeInt == 1) {
                        showToast(getString(R.string.common_mix_019));
                    } else {
                        showToast(getString(R.string.common_mix_018));
                    }
                    return;
                }
                // Exactly one of the two arguments is non-null, and the success callback uses that
                // to choose which cached field and which result extra to set.
                if (mTypeInt == 1) {
                    updateNicknameRequest(contentStr, null);
                } else {
                    updateNicknameRequest(null, contentStr);
                }
                break;
        }
    }

    private void updateNicknameRequest(final String nickname, final String userName) {
        showLoading();
        // Sends only the user code and the one edited name; every other profile argument is null.
        mUserApi.updateUserInfoNew(Http.getUserCode(),
                nickname, userName,
                null, null, null,
                null, null, null, null,
                null, null).enqueue(new CallBack<EmptyInfo>() {

            @Override
            public void success(EmptyInfo info) {

                dismissLoading();
                Intent intent = new Intent();
                // For a nickname edit, the new value is set on the cached hawk_user object and
                // returned under the extra name. For a user-name edit, setUserName is used and the
                // extra is username. If no user is cached, only the result extra is set.
                if (nickname != null) {
                    UserDetailInfo.UserInfo userInfo = Hawk.get("hawk_user");
                    if (userInfo != null) {
                        userInfo.setNickName(nickname);
                        Hawk.put("hawk_user", userInfo);
                    }
                    intent.putExtra("name", nickname);
                } else if (userName != null) {
                    UserDetailInfo.UserInfo userInfo = Hawk.get("hawk_user");
                    if (userInfo != null) {
                        userInfo.setUserName(userName);
                        Hawk.put("hawk_user", userInfo);
                    }
                    intent.putExtra("username", userName);
                }
                finishResult(intent);
            }

            @Override
            public void fail(int error) {
                dismissLoading();
                // On failure the loading state ends and the screen stays open with the input
                // unchanged, so the user can submit again.
                ToastUtils.showToast(mContext, error);
            }
        });
    }
}
