/*
 * Edits the user's hobby. The field is prefilled from the "hobby" extra, and the save button in
 * the title bar validates the trimmed text and sends it as the hobby argument of the profile
 * update. On success, the cached user under "hawk_user" is updated and the hobby is returned to
 * the caller through finishResult; on failure, the error code is shown and the screen stays open.
 */
package cn.welnovel.lhzm.ui.activity.user.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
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
import com.orhanobut.hawk.Hawk;

public class HobbyActivity extends BaseActivity {
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_hobby)
    EditText mEtHobby;
    private String mHobby;
    private UserApi mUserApi = Http.http.createApi(UserApi.class);

    @Override
    protected void onGetBundle(Bundle bundle) {
        mHobby = bundle.getString("hobby");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.common_frame_047);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.common_group_023);

        // A missing hobby extra leaves the field empty. The cursor is placed after the prefilled
        // text, so typing appends to it.
        mEtHobby.setText(mHobby);
        mEtHobby.setSelection(mEtHobby.getText().length());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_hobby;
    }

    @OnClick(R.id.tv_right)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                saveRequest();
                break;
        }
    }

    private void saveRequest() {
        String hobby = mEtHobby.getText().toString().trim();
        // Validation runs on the trimmed text: blank input is refused, and so is anything over 100
        // characters. For example, 101 characters is rejected while exactly 100 is sent.
        if (CheckUtil.isNull(hobby)) {
            showToast(getString(R.string.common_mix_377));
            return;
        }
        if (hobby.length() > 100) {
            showToast(getString(R.string.common_mix_034));
            return;
        }
        showLoading();
        // The hobby is the seventh argument; every argument besides the user code and the hobby is
        // null.
        mUserApi.updateUserInfoNew(Http.getUserCode(), null, null, null, null,null, hobby, null, null,null,null,null)
                .enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo emptyInfo) {
                        dismissLoading();
                        // The cached user is updated only if one is stored, which keeps the cached
                        // profile in line with the value just saved.
                        UserDetailInfo.UserInfo user = (UserDetailInfo.UserInfo) Hawk.get("hawk_user");
                        if (user != null) {
                            user.setHobby(hobby);
                            Hawk.put("hawk_user", user);
                        }
                        Intent intent = new Intent();
                        // The trimmed hobby, as sent to the server, is returned to the caller
                        // under the key "hobby".
                        intent.putExtra("hobby", hobby);
                        finishResult(intent);
                    }

                    @Override
                    public void fail(int code) {
                        dismissLoading();
                        ToastUtils.showToast(mContext, code);
                    }
                });
    }
}
