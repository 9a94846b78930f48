/*
 * Lets the user edit a verification message and send a friend request for the account passed in
 * the bundle, then reports the outcome to the caller. onGetBundle stores the account, and init
 * pre-fills the message from the stored current user's nickname and sets up the clear icon for
 * etContent. Tapping send calls addFriendRequest, which posts through UserApi and shows a success
 * or failure panel. On success it sets RC_SEN_SUCCESS and finishes after 800 ms. On failure it
 * sets RC_SEN_FAIL and keeps the screen open, so another tap sends a new request.
 */
package cn.welnovel.lhzm.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.UserApi;
import cn.welnovel.lhzm.bean.UserDetailInfo;
import cn.welnovel.lhzm.util.ToastUtils;

import com.library.activity.BaseActivity;
import com.library.dto.EmptyDto;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.library.widget.ClearEditText;
import com.orhanobut.hawk.Hawk;

public class AddFriendValidateActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.iv_clean_cotent)
    ImageView ivCleanCotent;
    @BindView(R.id.et_validate)
    ClearEditText etValidate;

    @BindView(R.id.rl_send_success)
    RelativeLayout rlSendSuccess;
    @BindView(R.id.iv_success)
    ImageView ivSendState;
    @BindView(R.id.tv_send_state)
    TextView tvSendState;

    /**
     * 用于发送添加好友的账号信息
     */
    private String mAccount;
    /**
     * Created in the constructor from the shared Http instance, so it exists before any lifecycle
     * callback runs.
     */
    private UserApi mUserApi;

    /**
     * Handler() takes the looper of the thread that builds the activity, so the delayed finish
     * runs on the main thread.
     */
    Handler mHandler = new Handler();

    /**
     * Result codes read by AddFriendActivity.onActivityResult to choose its follow-up views.
     */
    public static final int RC_SEN_SUCCESS = 101;
    public static final int RC_SEN_FAIL = 102;

    public AddFriendValidateActivity() {
        this.mUserApi = Http.http.createApi(UserApi.class);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        mAccount = bundle.getString("account");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_add_friend_validate;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(cn.welnovel.lhzm.R.string.common_mix_105);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.button_send);

        // The current user record stored under "hawk_user" supplies the nickname for the message
        // template.
        UserDetailInfo.UserInfo user = Hawk.get("hawk_user");
        if(!StringUtil.isEmpty(user.getNickName())){
            // The formatted string is parsed as HTML, so markup in the template shows as styling
            // in etValidate.
            Spanned spanned = StringUtil.getFromHtmlString(String.format(getString(R.string.common_mix_107), user.getNickName()));
            etValidate.setText(spanned);
        }

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The clear icon follows whether etContent holds text: typing shows it, and
                // emptying the field hides it.
                if(!StringUtil.isEmpty(etContent.getText().toString())){
                    ivCleanCotent.setVisibility(View.VISIBLE);
                } else{
                    ivCleanCotent.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }


    @OnClick({R.id.tv_right, R.id.iv_clean_cotent})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // With no account, the send tap does nothing, with no request and no feedback.
                if (!StringUtil.isEmpty(mAccount)) {
                    addFriendRequest(mAccount);
                }
                break;
            case R.id.iv_clean_cotent:
                // Setting empty text fires the watcher, which hides the clear icon again.
                etContent.setText("");
                break;
        }
    }

    /**
     * 添加好友
     */
    private void addFriendRequest(String account) {
        // The loading indicator is dismissed in both success and fail before any other view
        // change.
        showLoading();

        // The trimmed message is sent together with Http.getUserCode() and the target account; the
        // "" prefix only concatenates it as a String.
        mUserApi.addFriend(Http.getUserCode(), account, ""+etValidate.getText().toString().trim()).enqueue(new CallBack<EmptyDto>() {

            @Override
            public void success(EmptyDto emptyDto) {
                dismissLoading();
                rlSendSuccess.setVisibility(View.VISIBLE);
                ivSendState.setImageResource(R.mipmap.send_validate_success);
                tvSendState.setText(R.string.common_mix_402);
                // The launching intent is returned as data; the caller only reads the result code.
                setResult(RC_SEN_SUCCESS, getIntent());
                // The 800 ms delay keeps the success panel on screen before finish returns control
                // to AddFriendActivity.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 800);
            }

            @Override
            public void fail(int errorCode) {
                dismissLoading();
                rlSendSuccess.setVisibility(View.VISIBLE);
                ivSendState.setImageResource(R.mipmap.send_validate_fail);
                tvSendState.setText(R.string.common_mix_234);
                Intent data = getIntent();
                // Unlike success, the screen does not finish here; if a later tap succeeds, that
                // setResult replaces this one.
                setResult(RC_SEN_FAIL, data);
                ToastUtils.showToast(mContext, errorCode);
            }

            @Override
            public void fialMsg(int code, String msg) {
                // After the base handling, a non-empty server message is also shown as a toast.
                super.fialMsg(code, msg);
                if(!StringUtil.isEmpty(msg)){
                    showToast(msg);
                }
            }
        });
    }
}
