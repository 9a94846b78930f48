/*
 * Shows the signed-in user's profile and launches the screens that edit each part of it. The
 * profile comes from the user object cached by Hawk under hawk_user and the country data under
 * country_info. Most clicks open an editor with startForResult and a request code.
 * onActivityResult then copies the returned value into the matching view, but only when the result
 * is RESULT_OK. An avatar change passes through a storage-permission check, the image selector
 * built in initConfig and a multipart upload. After the upload the cached user gets the new image,
 * so other readers of hawk_user see it.
 */
package cn.welnovel.lhzm.ui.activity.user.userinfo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.UserApi;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.UserDetailInfo;
import cn.welnovel.lhzm.dialog.SelectActionSheetDialog;
import cn.welnovel.lhzm.util.ToastUtils;
import cn.welnovel.lhzm.util.permissions.PermissionsManager;
import cn.welnovel.lhzm.util.permissions.PermissionsUtils;
import cn.welnovel.lhzm.widget.SquareCircleImageView;
import cn.welnovel.lhzm.widget.dialog.PermissionsDialog;

import com.blankj.utilcode.util.SPUtils;
import com.library.activity.BaseActivity;
import com.library.dto.EmptyDto;
import com.library.dto.ServerCountryConfigInfo;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.library.utils.glide.GlideUtil;
import com.orhanobut.hawk.Hawk;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.Constant;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserInfoActivity extends BaseActivity {


    @BindView(R.id.iv_avatar)
    SquareCircleImageView mIvAvatar;
    @BindView(R.id.tv_username)
    TextView mTvUsername;
    @BindView(R.id.iv_q_code)
    ImageView mIvQCode;
    @BindView(R.id.tv_account_area)
    TextView tvAccountArea;

    @BindView(R.id.tv_gender)
    TextView mTvGender;

    @BindView(R.id.tv_phone_email)
    TextView tvPhoneEmail;

    @BindView(R.id.tv_phone_email_title)
    TextView tvPhoneEmailTitle;

    @BindView(R.id.tv_hobby)
    TextView mTvHobby;
    @BindView(R.id.tv_area)
    TextView mTvArea;

    /**
     * Request codes for startForResult. Each must differ from the others, because onActivityResult
     * picks its branch by this value alone.
     */
    private final int RC_HOBBY = 103;
    private final int RC_BIND = 102;
    private final int RC_UPDATE_NICK_NAME = 101;
    private final int RC_CAMERA_PERMISSION = 105;
    private static final int RC_SET_USER_NAME = 106;
    private static final int RC_SET_USER_GENDER = 107;

    private static final int RC_PIC = 104;

    /**
     * Snapshot of the cached user taken in getUserInfo; while it is null, every click is refused
     * with a toast.
     */
    private UserDetailInfo.UserInfo mUserInfo;
    private ISListConfig config;
    private UserApi mUserApi = Http.http.createApi(UserApi.class);

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.common_frame_039);
        initView();
        getUserInfo();
        initConfig();
    }

    private void initView() {
        // The country abbreviation picks the title for the value that getUserInfo shows beside it:
        // one title for CN, compared ignoring case, another for every other country. The area name
        // follows the app language. Nothing is set when no country is cached.
        ServerCountryConfigInfo.CountryInfo account_country_data = Hawk.get("country_info");
        if (null != account_country_data) {
            tvPhoneEmailTitle.setText(account_country_data.getNameAbb().equalsIgnoreCase("CN") ? getResources().getString(R.string.common_mix_014) : getResources().getString(R.string.common_frame_043));
            tvAccountArea.setText(isChinesesLanguage() ? account_country_data.getNameCn() : account_country_data.getNameEn());
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_user_info;
    }


    /**
     * 初始化选择器
     */
    private void initConfig() {
        // Single selection, cropped to a 1:1 square of 200 by 200, with a camera entry first. The
        // RC_PIC branch of onActivityResult reads the result list that this selector returns.
        config = new ISListConfig.Builder()
                // 是否多选
                .multiSelect(false)
                // 是否记住上次选中记录
                .rememberSelected(false)
                // 按钮背景色
                .btnBgColor(Color.TRANSPARENT)
                // 文字颜色
                .btnTextColor(Color.WHITE)
                // 状态栏颜色
                .statusBarColor(ContextCompat.getColor(mContext, R.color.color_519DFC))
                // 返回图标ResId
                .backResId(R.drawable.nav_back)
                // 标题
                .title(getString(R.string.common_frame_067))
                // 标题文字颜色
                .titleColor(Color.WHITE)
                // titleBgColor 标题条背景色
                .titleBgColor(ContextCompat.getColor(mContext, R.color.color_519DFC))
                // 裁剪大小
                .cropSize(1, 1, 200, 200)
                .needCrop(true)
                // 第一个是否显示相机
                .needCamera(true)
                // 最大选择图片数量
                .maxNum(9)
                .build();

        // Empties the selector library's shared list of picked images so an earlier selection is
        // not carried into this screen.
        Constant.imageList.clear();
    }

    private void getUserInfo() {
        mUserInfo = Hawk.get("hawk_user");
        ServerCountryConfigInfo.CountryInfo account_country_data = Hawk.get("country_info");
        // Returns before touching any view when nothing is cached or the avatar view is not bound,
        // which leaves the layout's defaults in place.
        if (mUserInfo == null || mIvAvatar == null) {
            return;
        }
        GlideUtil.loadPicture(mUserInfo.getHeadImage(), mIvAvatar, R.mipmap.me_icon_head_def);
        mTvUsername.setText(mUserInfo.getAliasName());

        if (null != account_country_data) {
            // CN accounts, compared ignoring case, show the phone number and others show the
            // email; with no cached country the field is left as laid out.
            tvPhoneEmail.setText(account_country_data.getNameAbb().equalsIgnoreCase("CN") ? mUserInfo.getPhone() : mUserInfo.getEmail());
        }
        // An empty hobby shows the placeholder as a hint with empty text, so the hobby editor
        // later receives an empty string from getText. An empty area instead puts the placeholder
        // in as real text.
        if (!TextUtils.isEmpty(mUserInfo.getHobby())) {
            mTvHobby.setText(mUserInfo.getHobby());
        } else {
            mTvHobby.setHint(R.string.common_mix_116);
            mTvHobby.setText("");
        }
        if (!TextUtils.isEmpty(mUserInfo.getArea())) {
            mTvArea.setText(mUserInfo.getArea());
        } else {
            mTvArea.setText(R.string.common_mix_116);
        }
        // Constant.getGenderStr turns the stored sex code into display text; the gender dialog and
        // the gender editor's result go through the same mapping.
        mTvGender.setText(cn.welnovel.lhzm.base.Constant.getGenderStr(mContext, mUserInfo.getSex()));
    }

    /**
     * Handles clicks on the listed views. An id with no case in the switch does nothing. Editors
     * are opened with startForResult so their answers come back to onActivityResult. The QR code
     * screen is opened with startActivity, so no result comes back.
     */
    @OnClick({2131297843, 2131298035, 2131297960, 2131297951, 2131297917, 2131297836, 2131297927})
    public void onViewClicked(View view) {
        if (mUserInfo == null) {
            showToast(getString(R.string.common_mix_119));
            return;
        }
        Bundle bundle;
        UserDetailInfo.UserInfo userInfo;
        switch (view.getId()) {
            // Opens UpdateAccountActivity with type 1 and the name currently shown. The reply
            // arrives under RC_SET_USER_NAME and is read from the username extra.
            case R.id.ll_username:
                bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putString("content", mTvUsername.getText().toString().trim());
                startForResult(bundle, RC_SET_USER_NAME, UpdateAccountActivity.class);
                break;
            case R.id.ll_avatar:
                checkPermission();
                break;
            case R.id.ll_gender:

                bundle = new Bundle();
                // Reads the sex from the Hawk cache, which the update callbacks rewrite, instead
                // of from the mUserInfo snapshot. The gendle key is left out when no user is
                // cached.
                userInfo = (UserDetailInfo.UserInfo) Hawk.get("hawk_user");
                if (userInfo != null) {
                    bundle.putInt("gendle", userInfo.getSex());
                }
                startForResult(bundle, RC_SET_USER_GENDER, UpdateUserGenderActivity.class);

                break;
            case R.id.ll_my_q_code:
                String account;
                // The QR code carries the phone when one is set, otherwise the email.
                if (!StringUtil.isEmpty(mUserInfo.getPhone())) {
                    account = mUserInfo.getPhone();
                } else {
                    account = mUserInfo.getEmail();
                }

                bundle = new Bundle();
                bundle.putString("nickname", mUserInfo.getNickName());
                bundle.putString("avatar", mUserInfo.getHeadImage());
                bundle.putString("uuid", mUserInfo.getOnlyCode());
                bundle.putString("account", account);
                startActivity(bundle, MyQRCodeActivity.class);
                break;
            case R.id.ll_hobby:
                bundle = new Bundle();
                bundle.putString("hobby", mTvHobby.getText().toString().trim());
                startForResult(bundle, RC_HOBBY, HobbyActivity.class);
                break;


        }
    }

    private void shoAvatarDialog() {
        SelectActionSheetDialog dialog = new SelectActionSheetDialog(mContext);
        dialog.setListener(new SelectActionSheetDialog.OnClickCallbackListener() {
            @Override
            public void onClickCallback(int position) {
            }
        });
        dialog.setTopAndBottomText(getString(R.string.common_frame_068), getString(R.string.common_mix_118)).show();
    }

    private void showGenderDialog() {
        SelectActionSheetDialog dialog = new SelectActionSheetDialog(mContext);
        dialog.setListener(new SelectActionSheetDialog.OnClickCallbackListener() {
            @Override
            public void onClickCallback(int position) {
                // Dialog positions start at 0 while sex codes start at 1: position 0 sends 1 and
                // position 1 sends 2. A negative position changes nothing. The label is set before
                // the request is sent.
                if (position >= 0) {
                    mTvGender.setText(cn.welnovel.lhzm.base.Constant.getGenderStr(mContext, position + 1));
                    updateInfoRequest(null, null, null, null, null, null, position + 1, null, null, 1);
                }
            }
        });
        dialog.show();
    }

    /**
     * The type argument tells the success callback which cached field to update. Only 1, the sex
     * change, is handled, but the cached user is written back either way.
     */
    private void updateInfoRequest(String userId, String nickname, String userName, String code, String account, String photo, int sex, String area, String hobby, final int type) {

        showLoading();
        // Sends sex as its decimal text; for example, 2 becomes "2".
        mUserApi.updateUserInfo(userId, nickname, userName, code, account, photo, sex + "", area, hobby, null).enqueue(new CallBack<EmptyDto>() {
            @Override
            public void success(EmptyDto emptyDto) {
                dismissLoading();
                showToast(getString(R.string.common_mix_117));
                UserDetailInfo.UserInfo userInfo = Hawk.get("hawk_user");
                if (userInfo != null) {
                    if (type == 1) {
                        userInfo.setSex(sex);
                    }
                    Hawk.put("hawk_user", userInfo);
                }
            }

            @Override
            public void fail(int error) {
                dismissLoading();
                ToastUtils.showToast(mContext, error);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored and the views stay unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case RC_BIND:
                getUserInfo();
                // Reloads the profile from the cache, then stores an empty string under
                // hawk_user_account in SPUtils.
                SPUtils.getInstance().put("hawk_user_account", "");
                break;
            case RC_HOBBY:
                mTvHobby.setText(data.getStringExtra("hobby"));
                break;
            case RC_PIC:
                // 返回图片地址
                List<String> pathList = data.getStringArrayListExtra("result");
                for (String path : pathList) {
                    LogUtil.e(path + "\n");
                }
                // Uses only the first path, since the selector allows a single pick. mUserInfo
                // takes the local path at once, while the cache is updated only after the upload
                // succeeds.
                if (pathList != null && pathList.size() > 0) {
                    updateAvatarRequest(pathList.get(0));
                    mUserInfo.setHeadImage(pathList.get(0));
                }
                break;

            case RC_SET_USER_NAME:
                mTvUsername.setText(data.getStringExtra("username"));
                break;

            case RC_SET_USER_GENDER:
                // A missing gender extra falls back to 0 before it is mapped to text.
                mTvGender.setText(cn.welnovel.lhzm.base.Constant.getGenderStr(mContext, data.getIntExtra("gender", 0)));
                break;
        }
    }

    private void updateAvatarRequest(final String path) {

        showLoading();

        File file = new File(path);
        // The image goes in a form part named uploadFile under the file's own name, and the user
        // code is sent as a second body with no media type.
        RequestBody uploadFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part uploadbody = MultipartBody.Part.createFormData("uploadFile", file.getName(), uploadFile);
        RequestBody userId = RequestBody.create(null, Http.getUserCode());
        mUserApi.uploadUserPicture(userId, uploadbody).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo emptyInfo) {

                dismissLoading();

                // The view check covers the case where the views are gone when the reply arrives.
                // The avatar is reloaded from the local file, and the same local path is stored as
                // the cached head image.
                if (mIvAvatar != null) {
                    GlideUtil.loadPicture(path, mIvAvatar, R.mipmap.me_icon_head_def);
                }
                UserDetailInfo.UserInfo userInfo = Hawk.get("hawk_user");
                if (userInfo != null) {
                    userInfo.setHeadImage(path);
                    Hawk.put("hawk_user", userInfo);
                }

            }

            @Override
            public void fail(int error) {
                dismissLoading();
                ToastUtils.showToast(mContext, error);
            }
        });
    }

    private void checkPermission() {
        PermissionsManager manager = PermissionsManager.getInstance(this);
        // Three outcomes. If the permission is held, the selector opens at once. If it was asked
        // for before, a dialog offers the app's system settings. If it was never asked for, the
        // request is recorded, the permission is requested, and the selector opens only when it is
        // granted.
        if (manager.checkPermission(manager.getPicturePermis())) {
            //文件读取权限
            ISNav.getInstance().toListActivity(this, config, RC_PIC);
        } else {
            if (PermissionsUtils.isRequestedStorage()) {//已经请求过 文件读取权限
                //显示提示框
                String content = getResources().getString(R.string.permission_014);
                PermissionsDialog dialog = new PermissionsDialog(mContext, content, true, () -> {
                    //去设置
                    PermissionsUtils.manualSetPermission(UserInfoActivity.this);
                });
                dialog.show();

            } else {
                //请求文件读取权限
                PermissionsUtils.setRequestedStorage();
                manager.requestPermission((permis, ok) -> {
                    if (ok) {
                        //允许文件读取权限
                        ISNav.getInstance().toListActivity(this, config, RC_PIC);
                    }
                }, manager.getPicturePermis());
            }
        }

    }

}
