/*
 * Shows a friend request taken from the "messageInfo" bundle entry and lets the user approve or
 * refuse it. init fills the avatar, name and details from that message without any network call.
 * Each button sends one request through UserApi while both buttons are disabled. On success,
 * result returns "shareStatus" 1 for approve or 2 for refuse with RESULT_OK and closes the screen;
 * on failure the buttons are re-enabled and a toast is shown.
 */
package cn.welnovel.lhzm.ui.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.UserApi;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.FamilyShareOrFriendMassage;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.library.utils.glide.GlideUtil;
import com.library.widget.SelectableRoundedImageView;
import com.orhanobut.logger.Logger;

/**
 * 功能描述:   好友申请详情
 */
public class FriendRequestDetailsActivity extends BaseActivity {
    @BindView(R.id.iv_user_avatar)
    SelectableRoundedImageView ivUserAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_details)
    TextView tvDetails;
    @BindView(R.id.refuse_add_btn)
    RelativeLayout refuseAddBtn;
    @BindView(R.id.approved_btn)
    RelativeLayout approvedBtn;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    
    /**
     * May be null. init then skips filling the views, and both actions stop with a toast instead
     * of calling the server.
     */
    private FamilyShareOrFriendMassage.MessageInfo mMessageInfo;
    /**
     * Service for both the approve and refuse calls; onDestroy clears it.
     */
    private UserApi mUserApi = Http.http.createApi(UserApi.class);

    @Override
    protected void onGetBundle(Bundle bundle) {
        mMessageInfo = (FamilyShareOrFriendMassage.MessageInfo) bundle.getSerializable("messageInfo");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(getText(R.string.common_mix_109));

        // Name and details keep their layout text when the message fields are null or empty.
        if (mMessageInfo != null){
            GlideUtil.loadPicture(mMessageInfo.getUserHeadImg(), ivUserAvatar, R.mipmap.icon_family_default_bg);
            if (!TextUtils.isEmpty(mMessageInfo.getUserName())) {
                tvUserName.setText(mMessageInfo.getUserName());
            }
            if (!TextUtils.isEmpty(mMessageInfo.getContent())){
                tvDetails.setText(mMessageInfo.getContent());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Removes this screen from the AppManager stack before the default back handling finishes
        // it.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_friend_request_details;
    }

    @OnClick({R.id.refuse_add_btn, R.id.approved_btn, R.id.toolbar_back})
    public void UIClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.refuse_add_btn:
                refuseAdd();
                break;
            case R.id.approved_btn:
                approved();
                break;
        }
    }

    /**
     * Disables both buttons during a request, so one tap cannot be followed by a second approve or
     * refuse.
     */
    private void setUIClickable(boolean isClickable) {
        approvedBtn.setClickable(isClickable);
        refuseAddBtn.setClickable(isClickable);
    }

    /**
     * Shared success path, holding the isFinishing check that the success callbacks rely on. The
     * status extra is set before onBackPressed, which adds no result of its own in this class, so
     * 1 or 2 reaches the caller unchanged.
     */
    private void result(int status) {
        if (isFinishing()) {
            return;
        }
        dismissLoading();
        Intent intent = new Intent();
        intent.putExtra("shareStatus", status);
        setResult(RESULT_OK, intent);
        onBackPressed();
    }

    /**
     * Approves the request by message id; success reports status 1.
     */
    private void approved() {
        if (mMessageInfo == null) {
            showToast(R.string.common_frame_173);
            return;
        }
        setUIClickable(false);
        showLoading();
        mUserApi.agreeFriend(mMessageInfo.getId()).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo entity) {
                result(1);
            }

            @Override
            public void fail(int code) {
                // A response that arrives after the screen has closed leaves its views alone.
                if (isFinishing()) {
                    return;
                }

                dismissLoading();

                // Re-enabling the buttons lets the user retry after a failed approve.
                setUIClickable(true);

                showToast(R.string.common_frame_173);
                Logger.e("--acceptFriend--code = " + code);
            }
        });
    }

    /**
     * Refuses the request by message id. Success reports status 2; failure re-enables the buttons
     * and shows the refuse-failure toast.
     */
    private void refuseAdd() {
        if (mMessageInfo == null){
            showToast(R.string.common_frame_174);
            return;
        }

        setUIClickable(false);
        showLoading();

        mUserApi.rejectFriend(mMessageInfo.getId())
                .enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo entity) {
                        result(2);
                    }

                    @Override
                    public void fail(int code) {
                        if (isFinishing()) {
                            return;
                        }

                        dismissLoading();

                        setUIClickable(true);

                        showToast(R.string.common_frame_174);
                        Logger.e("--rejectShare--code = " + code);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mUserApi = null;
    }
}
