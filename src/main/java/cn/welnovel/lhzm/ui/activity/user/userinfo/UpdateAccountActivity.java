/*
 * Lets the user set or change their username. init chooses SET or UPDATE depending on whether the
 * passed content is empty, fills the edit box and adds a watcher that undoes any edit pushing the
 * text past the length limit. Tapping save opens a CommonCenterDialog to confirm; confirming runs
 * updateUserNameRequest. That method checks the name locally, calls updateAliasName, writes the
 * name into the cached "hawk_user" record and finishes with it as the "username" result.
 * updateNicknameRequest is a second request path, through updateUserInfoNew, that updates either
 * the nickname or the username.
 */
package cn.welnovel.lhzm.ui.activity.user.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.UserApi;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.UserDetailInfo;
import cn.welnovel.lhzm.util.ToastUtils;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.CheckUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.library.widget.ClearEditText;
import com.orhanobut.hawk.Hawk;

public class UpdateAccountActivity extends BaseActivity {

    @BindView(R.id.tv_username_tip)
    TextView mTvUsernameTip;
    @BindView(R.id.btn_save)
    TextView mBtnSave;
    @BindView(R.id.et_name)
    ClearEditText mEtName;
    @BindView(R.id.tv_error_hint)
    TextView tvErrorHint;
    /**
     * Created when the activity object is constructed, before onGetBundle runs; both request
     * methods share it.
     */
    private UserApi mUserApi = Http.http.createApi(UserApi.class);
    private int mTypeInt;
    /**
     * The existing name passed in; an empty string selects Operate.SET and any other value selects
     * Operate.UPDATE.
     */
    private String mContentStr;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Chosen in init and read only in the success callback, where it picks the toast.
     */
    private Operate operate;

    @Override
    protected void onGetBundle(Bundle bundle) {
        mTypeInt = bundle.getInt("type");
        mContentStr = bundle.getString("content");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_update_account;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);

        tvRight.setVisibility(View.GONE);
        tvTitle.setVisibility(View.GONE);
        mTvUsernameTip.setVisibility(View.VISIBLE);
        if (mContentStr.equals("")) {
            operate = Operate.SET;
            mTvUsernameTip.setText(getResources().getString(R.string.strip122));
        } else {
            operate = Operate.UPDATE;
            mTvUsernameTip.setText(getResources().getString(R.string.strip121));
        }
        mEtName.setHint(R.string.common_mix_018);
        // Only a non-empty name is filled in. The cursor is then moved to the end so that typing
        // appends to the name.
        if (!CheckUtil.isNull(mContentStr)) {
            mEtName.setText(mContentStr);
        }
        mEtName.setSelection(mEtName.getText().length());
        mEtName.addTextChangedListener(textWatcher);
    }

    /**
     * Snapshot of the text taken before each edit; afterTextChanged restores it when an edit goes
     * over the limit.
     */
    private String editTextStr;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            editTextStr = mEtName.getText().toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit clears an error message that is showing.
            if (tvErrorHint.getText().toString().length() != 0) {
                tvErrorHint.setText("");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // If StringUtil.getsStringLength of the edited text is over 40, the snapshot from
            // beforeTextChanged is put back and the cursor moves to its end.
            if (StringUtil.getsStringLength(mEtName.getText().toString()) > 40) {
                mEtName.setText(editTextStr);
                mEtName.setSelection(mEtName.getText().toString().length());
            }
        }
    };

    @OnClick({R.id.btn_save, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // Trimmed, so a name made only of spaces counts as empty and shows the hint text
                // as a toast.
                String name = mEtName.getText().toString().trim();
                if (name.equals("")) {
                    showToast(getString(R.string.common_mix_018));
                    return;
                }
                // The request runs only from onConfirm; cancelling leaves the typed text in place
                // and sends nothing.
                CommonCenterDialog dialog = new CommonCenterDialog(mContext,
                        getResources().getString(R.string.strip130),
                        getResources().getString(R.string.common_frame_222),
                        getResources().getString(R.string.common_group_021),
                        new CommonCenterDialog.OnClickListener() {
                            @Override
                            public void onConfirm() {
                                updateUserNameRequest(name);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                dialog.show();
                break;
            case R.id.iv_back:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * SET is for a first username and UPDATE replaces one; in the code shown only the success
     * toast differs.
     */
    enum Operate {
        SET,
        UPDATE
    }

    private void updateUserNameRequest(final String userName) {
        // Names of five characters or fewer are rejected, so at least six are needed. This check
        // and the letter/digit check show the same toast.
        if(userName.length()<=5){
            showToast(getResources().getString(R.string.strip131));
            return;
        }
        //用户名不能为全字母或全数字
        if (!checkUserName(userName)){
            showToast(getResources().getString(R.string.strip131));
            return;
        }

        // Both callbacks dismiss the loading indicator before doing anything else.
        showLoading();
        mUserApi.updateAliasName(Http.getUserCode(),userName)
                .enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo data) {
                        dismissLoading();
                        Intent intent = new Intent();
                        // The cached user gets the name as both nickname and alias, so screens
                        // reading "hawk_user" show it. If nothing is cached, only the result
                        // intent carries the name.
                        UserDetailInfo.UserInfo userInfo = Hawk.get("hawk_user");
                        if (userInfo != null) {
                            userInfo.setNickName(userName);
                            userInfo.setAliasName(userName);
                            Hawk.put("hawk_user", userInfo);
                        }
                        intent.putExtra("username", userName);
                        switch (operate){
                            case SET:
                                showToast(getResources().getString(R.string.common_mix_122));
                                break;
                                case UPDATE:
                                    showToast(getResources().getString(R.string.strip139));
                                    break;
                        }
                        // Returns the new name to the caller under "username".
                        finishResult(intent);
                    }

                    @Override
                    public void fail(int errorCode) {
                        dismissLoading();
                        ToastUtils.showToast(mContext, errorCode);
                    }
                });
    }

    /**
     * 检测用户名，全字母或全数字时返回 false
     */
    private boolean checkUserName(String userName) {
        // matches needs the whole string to fit the pattern. So "abcdef" and "123456" are
        // rejected, while "abc123" or a name with an underscore passes.
        boolean ischeckName1 = userName.matches("[a-zA-Z]+");
        boolean ischeckName2 = userName.matches("[0-9]+");
        boolean ischeckName = ischeckName1 || ischeckName2;

        return !ischeckName;
    }


    //更新信息
    private void updateNicknameRequest(final String nickname, final String userName) {
        // The callback checks nickname first. If nickname is non-null, only it is cached and
        // returned under "name". Otherwise a non-null userName is cached and returned under
        // "username". With both null, the result intent carries no extra.
        showLoading();
        // Only the nickname and username positions after the user code are filled; every other
        // argument is null.
        mUserApi.updateUserInfoNew(Http.getUserCode(), nickname, userName, null, null, null, null, null, null, null, null, null)
                .enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo data) {
                        dismissLoading();

                        Intent intent = new Intent();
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
                    public void fail(int errorCode) {
                        dismissLoading();
                        ToastUtils.showToast(mContext, errorCode);
                    }
                });
    }
}
