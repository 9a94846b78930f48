/*
 * Shows the profile of a user found by search and lets the current user start a friend request for
 * them. onGetBundle stores the user from the "user_info" extra, and init fills the name and avatar
 * only when that user is present. The add button opens AddFriendValidateActivity for a result
 * under RC_VALIDATE, and onActivityResult changes which views are visible depending on whether
 * that screen reports success or failure.
 */
package cn.welnovel.lhzm.ui.activity.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.UserDetailInfo;

import com.facebook.drawee.view.SimpleDraweeView;
import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;

public class AddFriendActivity extends BaseActivity {

    @BindView(R.id.iv_avatar)
    SimpleDraweeView mIvAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.ll_add)
    TextView mLlAdd;
    @BindView(R.id.tv_waiting)
    TextView mTvWaiting;
    @BindView(R.id.cl_friend)
    RelativeLayout mClFriend;
    @BindView(R.id.rl_send_validate)
    RelativeLayout rlSendValidate;

    /**
     * Set from the "user_info" extra; when null, the profile card stays hidden and tapping add
     * only shows a toast.
     */
    private UserDetailInfo.UserInfo mSearchUserInfo;

    /**
     * Request code passed to startForResult and matched in onActivityResult; results arriving
     * under any other code are ignored.
     */
    private final int RC_VALIDATE = 100;

    @Override
    protected void onGetBundle(Bundle bundle) {
        this.mSearchUserInfo = (UserDetailInfo.UserInfo)bundle.getSerializable("user_info");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.common_group_038);
        if(this.mSearchUserInfo != null){
            mClFriend.setVisibility(View.VISIBLE);
            mLlAdd.setVisibility(View.VISIBLE);
            if (mSearchUserInfo != null) {
                mTvName.setText(mSearchUserInfo.getNickName());
                // The avatar is set only for a non-empty URL; otherwise the view keeps whatever
                // image the layout gives it.
                if(!StringUtil.isEmpty(mSearchUserInfo.getHeadImage())) {
                    mIvAvatar.setImageURI(Uri.parse(mSearchUserInfo.getHeadImage()));
                }
            }
        } else{
            // INVISIBLE keeps the card's space in the layout, and mLlAdd keeps the visibility the
            // layout defines.
            mClFriend.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == RC_VALIDATE){
            // Both result codes are constants of AddFriendValidateActivity; any other code leaves
            // every view as it is.
            if(resultCode == AddFriendValidateActivity.RC_SEN_SUCCESS){
                if(mTvWaiting != null) {
                    mTvWaiting.setVisibility(View.VISIBLE);
                    // Swapping the add button for the waiting label removes the way to launch a
                    // second request from this screen.
                    mLlAdd.setVisibility(View.INVISIBLE);
                }

                rlSendValidate.setVisibility(View.VISIBLE);
            } else if(resultCode == AddFriendValidateActivity.RC_SEN_FAIL){
                rlSendValidate.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.ll_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_add:

                // The only-code is what gets sent as "account" to the validate screen, so an empty
                // one stops here with a toast.
                if(this.mSearchUserInfo == null || TextUtils.isEmpty(mSearchUserInfo.getOnlyCode())){
                    showToast(getString(R.string.socket019));
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("account", mSearchUserInfo.getOnlyCode());
                startForResult(bundle, RC_VALIDATE, AddFriendValidateActivity.class);
                break;
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_add_friend;
    }
}
