/*
 * Shows a friend's details. The name comes from the contact passed in the bundle, while the phone,
 * email and avatar come from a user-info fetch by that friend's code. onGetBundle reads the
 * contact and the "from" flag before init uses them. The send button either closes the screen,
 * when it was opened from a chat, or opens ChatActivity for this friend. The avatar opens
 * PhotoScannedActivity, the remarks row edits the remark in UpdateFriendRemarkActivity and shows
 * the returned name, and the right toolbar text opens an action sheet whose first item deletes the
 * friend.
 */
package cn.welnovel.lhzm.ui.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.AuthApi;
import cn.welnovel.lhzm.api.UserApi;
import cn.welnovel.lhzm.bean.MyFriendsInfo;
import cn.welnovel.lhzm.bean.UserDetailInfo;
import cn.welnovel.lhzm.dialog.SelectActionSheetDialog;
import cn.welnovel.lhzm.ui.activity.camera.UpdateFriendRemarkActivity;
import cn.welnovel.lhzm.ui.activity.user.PhotoScannedActivity;
import cn.welnovel.lhzm.util.ToastUtils;

import com.library.activity.BaseActivity;
import com.library.dto.EmptyDto;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.CheckUtil;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.library.utils.glide.GlideUtil;
import com.library.widget.SelectableRoundedImageView;

import java.util.ArrayList;

/**
 * @explain：好友详情
 */
public class FriendDetailActivity extends BaseActivity{

    @BindView(R.id.iv_avatar)
    SelectableRoundedImageView mIvAvatar;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.tv_remarks)
    TextView mTvRemarks;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.tv_email_address)
    TextView tvEmailAddress;
    @BindView(R.id.btn_send)
    Button mBtnSend;
    @BindView(R.id.tv_right)
    TextView tvRight;

    /**
     * Contact read from "CONTACT_DTO"; while it is null, no data loads and the click actions
     * return early.
     */
    private MyFriendsInfo.ListBean contactDto;

    /**
     * Request code for the remark editor; onActivityResult checks it.
     */
    private final int RC_REMARK = 101;

    /**
     * True when opened from a chat; the send button then only closes this screen.
     */
    private boolean mFromChat;

    private AuthApi mAuthApi = Http.http.createApi(AuthApi.class);
    private UserApi mUserApi = Http.http.createApi(UserApi.class);
    private ArrayList<String> mImageUrlList = new ArrayList<>();

    @Override
    protected int getViewId() {
        return R.layout.activity_friend_detail;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // getBoolean yields false when "from" is absent.
        mFromChat = bundle.getBoolean("from");
        contactDto = (MyFriendsInfo.ListBean) bundle.getSerializable("CONTACT_DTO");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(getString(R.string.common_mix_109));
        tvRight.setText(getString(R.string.downlight014));
        // The right toolbar text is set but starts hidden.
        tvRight.setVisibility(View.GONE);
        // User info is fetched only when a contact was passed in.
        if (contactDto != null)
            getUserInfo(contactDto.getFriendCode());
    }

    private void getUserInfo(String userCode) {
        mAuthApi.getUserInfo(userCode).enqueue(new CallBack<UserDetailInfo>() {
            @Override
            public void success(UserDetailInfo userDetailInfo) {
                if (userDetailInfo != null)
                    setViewData(userDetailInfo.getUserInfo());
            }

            @Override
            public void fail(int errorCode) {

            }
        });
    }

    private void setViewData(UserDetailInfo.UserInfo userInfo) {
        if (contactDto == null)
            return;
        LogUtil.e("=setViewData=" + contactDto.toString());
        // A non-empty remark is shown in place of the friend name; appending "" turns the name
        // into a String, so a null name shows as the text "null".
        if (!CheckUtil.isNull(contactDto.getFriendRemark())) {
            mTvNickname.setText(contactDto.getFriendRemark());
        } else {
            mTvNickname.setText(contactDto.getFriendName() + "");
        }
        String phone = userInfo.getPhone();
        // Phone and email are shown after a ": " prefix, and only when non-empty.
        if(!StringUtil.isEmpty(phone)){
            tvPhoneNumber.setText(": "+phone);
        }
        String email = userInfo.getEmail();
        if(!StringUtil.isEmpty(email)){
            tvEmailAddress.setText(": "+email);
        }
        // Passes R.mipmap.icon_family_default_bg to GlideUtil as the default avatar image.
        GlideUtil.loadPicture(userInfo.getHeadImage(), mIvAvatar, R.mipmap.icon_family_default_bg);
    }

    @OnClick({R.id.btn_send, R.id.rl_remarks, R.id.iv_avatar, R.id.tv_right})
    public void onViewClicked(View view) {
        // One bundle, filled by whichever branch runs.
        Bundle mBundle = new Bundle();
        switch (view.getId()) {
            case R.id.btn_send:
                if (mFromChat) {
                    AppManager.getAppManager().finishActivity(FriendDetailActivity.class);
                } else {
                    if (contactDto == null)
                        return;
                    // Chat opens only when the friend has a hx id; the title is the remark if set,
                    // else the name, and this screen is then finished.
                    if (!CheckUtil.isNull(contactDto.getFriendHxId())) {
                        mBundle.putString("hx_id", contactDto.getFriendHxId());
                        if (!CheckUtil.isNull(contactDto.getFriendCode())) {
                            mBundle.putString("hx_code", contactDto.getFriendCode());
                        }
                        if (!CheckUtil.isNull(contactDto.getFriendRemark())) {
                            mBundle.putString("title", contactDto.getFriendRemark());
                        } else {
                            mBundle.putString("title", contactDto.getFriendName());
                        }
                        startActivity(mBundle, ChatActivity.class);
                        AppManager.getAppManager().finishActivity(FriendDetailActivity.class);
                    }
                }
                break;
            case R.id.iv_avatar:
                if (contactDto == null)
                    return;
                // Cleared on each tap so URLs do not accumulate; with no head image the viewer
                // still opens, with an empty list.
                mImageUrlList.clear();
                if (!StringUtil.isEmpty(contactDto.getFriendHeadImg())) {
                    mImageUrlList.add(contactDto.getFriendHeadImg());
                }
                mBundle.putStringArrayList("image_list", mImageUrlList);
                mBundle.putInt("current_index", 0);
                mBundle.putBoolean("USER_HEAD", true);
                startActivity(mBundle, PhotoScannedActivity.class);
                break;
            case R.id.rl_remarks:
                if (contactDto == null)
                    return;
                mBundle.putString("uid", contactDto.getFriendCode());
                // Uses the same remark-before-name rule as the nickname view.
                mBundle.putString("name", TextUtils.isEmpty(contactDto.getFriendRemark()) ? contactDto.getFriendName() : contactDto.getFriendRemark());
                startForResult(mBundle, RC_REMARK, UpdateFriendRemarkActivity.class);
                break;
            case R.id.tv_right:
                showDeleteDialog();
                break;
        }

    }

    private void showDeleteDialog() {
        new SelectActionSheetDialog(mContext).setTopAndBottomText(getString(R.string.common_mix_121), null)
                .setListener(new SelectActionSheetDialog.OnClickCallbackListener() {
                    @Override
                    public void onClickCallback(int index) {
                        // Only the first sheet item (index 0) deletes; any other index does
                        // nothing.
                        switch (index) {
                            case 0:
                                deleteFriendRequest();
                                break;
                        }
                    }
                }).show();
    }

    private void deleteFriendRequest() {
        if (contactDto == null) return;
        // No request is sent without a friend code.
        if (CheckUtil.isNull(contactDto.getFriendCode())) return;
        showLoading();
        mUserApi.delFriend(contactDto.getFriendCode()).enqueue(new CallBack<EmptyDto>() {
            @Override
            public void success(EmptyDto dto) {
                dismissLoading();
                showToast(getString(R.string.common_group_045));
                // After the success toast, finishResult is called.
                finishResult();
            }

            @Override
            public void fail(int code) {
                dismissLoading();
                ToastUtils.showToast(mContext, code);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case RC_REMARK:
                String remarkName = data.getStringExtra("name");
                // Saves the new remark into contactDto, so later chat titles and remark edits use
                // it.
                contactDto.setFriendRemark(remarkName);
                mTvNickname.setText(remarkName);
                break;
            default:
                break;
        }
    }

}
