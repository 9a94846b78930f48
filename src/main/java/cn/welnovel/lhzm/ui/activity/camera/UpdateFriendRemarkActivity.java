/*
 * Lets the user change the remark shown for one friend. The friend's id and current remark come in
 * the launch bundle under "uid" and "name", and the current remark fills the edit field. Tapping
 * the right-hand title-bar text runs the checks in prepareName, then sends the trimmed text
 * through UserApi.updateFriendRemark. On success the same text goes back to the calling screen
 * under "name" through finishResult; on failure a toast shows the error code and the screen stays
 * open.
 */
package cn.welnovel.lhzm.ui.activity.camera;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.UserApi;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.util.EditUtil;
import com.library.utils.StringUtil;
import cn.welnovel.lhzm.util.ToastUtils;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.library.widget.ClearEditText;

public class UpdateFriendRemarkActivity extends BaseActivity {

    /**
     * Id of the friend whose remark is edited, read from the bundle; when it is null or empty,
     * prepareName stops the save before any request is made.
     */
    private String                                  mUid;
    private String                                  mName;
    @BindView(R.id.et_name)
    ClearEditText                                   mEtName;
    private UserApi                                 mUserApi;
    @BindView(R.id.tv_right)
    TextView                                        tvRight;
    @BindView(R.id.tv_add_remark)
    TextView                                        tvAddRemark;

    public UpdateFriendRemarkActivity() {
        // The API proxy is built in the constructor, so it exists before init or any click can
        // reach saveName.
        mUserApi = Http.http.createApi(UserApi.class);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        mName = bundle.getString("name");
        mUid = bundle.getString("uid");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_update_friend_remark;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.common_group_023));
        setTitle(getString(R.string.common_mix_111));
        mEtName.setHint(R.string.common_mix_113);
        tvAddRemark.setVisibility(View.VISIBLE);
        // The bundle may carry no "name", so the field is left empty in that case; otherwise the
        // cursor is moved to the end of the prefilled text.
        if (mName != null) {
            mEtName.setText(mName.trim());
            mEtName.setSelection(mEtName.getText().length());
        }
    }

    /**
     * Runs three checks in order and stops at the first that fails, showing its toast and
     * returning false: missing uid, empty field, then the length that StringUtil.getRegExpLength
     * gives for the trimmed text, which must fall in 1 to 40.
     */
    private boolean prepareName() {

        if (TextUtils.isEmpty(mUid)) {
            showToast(R.string.common_mix_123);
            return false;
        }

        if (EditUtil.isEmpty(mEtName)) {
            showToast(R.string.common_mix_102);
            return false;
        }
        int length = StringUtil.getRegExpLength(mEtName.getText().toString().trim());
        if (length < 1 || length > 40) {
            showToast(R.string.common_mix_277);
            return false;
        }

        return true;
    }

    @OnClick({R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                saveName();
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Takes this screen off the AppManager stack before the default back handling finishes it.
        AppManager.getAppManager().finishActivity(UpdateFriendRemarkActivity.class);
        super.onBackPressed();
    }

    private void saveName() {
        if (!prepareName()) return;
        showLoading();
        // The text is trimmed again here so the request and the returned extra carry the same
        // value that prepareName checked.
        final String newName = mEtName.getText().toString().trim();
        mUserApi.updateFriendRemark(Http.getUserCode(), mUid, newName).enqueue(new CallBack<EmptyInfo>() {

            @Override
            public void success(EmptyInfo info) {
                dismissLoading();
                Intent i = new Intent();
                i.putExtra("name", newName);
                finishResult(i);
            }

            @Override
            public void fail(int errCode) {
                // A reply that arrives after the screen started closing is ignored, so nothing
                // touches the dialog or shows a toast for a dead screen.
                if (isFinishing()) return;
                dismissLoading();
                ToastUtils.showToast(mContext, errCode);
            }
        });
    }
}
