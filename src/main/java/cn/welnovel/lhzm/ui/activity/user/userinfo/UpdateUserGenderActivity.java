/*
 * Lets the user pick a gender and saves it. The incoming "gendle" value marks the current choice:
 * 0 shows neither option selected, 1 the male row and 2 the female row. Tapping a row updates
 * mGendle and both check icons. The toolbar's right-hand text sends mGendle through
 * updateUserInfoNew, but only once an option has been chosen. On success, the cached "hawk_user"
 * record gets the new sex and the activity finishes with it under "gender".
 */
package cn.welnovel.lhzm.ui.activity.user.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.library.utils.StatusBarUtils;
import com.orhanobut.hawk.Hawk;

/**
 * 修改性别
 */
public class UpdateUserGenderActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_man)
    ImageView ivMan;
    @BindView(R.id.rl_man)
    RelativeLayout rlMan;
    @BindView(R.id.iv_woman)
    ImageView ivWoman;
    @BindView(R.id.rl_woman)
    RelativeLayout rlWoman;
    /**
     * 0 means none, 1 man and 2 woman. init, the click handler and the save request all share this
     * state.
     */
    private int mGendle;
    /**
     * Created when the activity object is constructed, before onGetBundle reads the current
     * gender.
     */
    private UserApi mUserApi = Http.http.createApi(UserApi.class);

    @Override
    protected void onGetBundle(Bundle bundle) {
        mGendle = bundle.getInt("gendle");
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_update_user_gender;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.common_frame_046);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.common_group_023);
        // A value other than 0, 1 or 2 matches no case and leaves the icons as the layout defines
        // them.
        switch (mGendle) {
            case 0:
                ivMan.setImageResource(R.mipmap.ic_normal);
                ivWoman.setImageResource(R.mipmap.ic_normal);
                break;
            case 1:
                ivMan.setImageResource(R.mipmap.ic_select);
                ivWoman.setImageResource(R.mipmap.ic_normal);
                break;
            case 2:
                ivMan.setImageResource(R.mipmap.ic_normal);
                ivWoman.setImageResource(R.mipmap.ic_select);
                break;
        }
    }


    @OnClick({R.id.rl_man, R.id.rl_woman,R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_man:
                // Each row tap sets the value and redraws both icons, so exactly one icon shows as
                // selected.
                mGendle = 1;
                ivMan.setImageResource(R.mipmap.ic_select);
                ivWoman.setImageResource(R.mipmap.ic_normal);
                break;
            case R.id.rl_woman:
                mGendle = 2;
                ivMan.setImageResource(R.mipmap.ic_normal);
                ivWoman.setImageResource(R.mipmap.ic_select);
                break;
            case R.id.tv_right:
                // With nothing chosen (0) a save tap is ignored, so no request is sent without a
                // gender.
                if (mGendle > 0) {
                    updateInfoRequest(mGendle);
                }
                break;
        }
    }

    private void updateInfoRequest(final int gendle) {
        showLoading();
        // The gender is sent as its decimal string, for example "2", and it is the only non-null
        // argument besides the user code.
        mUserApi.updateUserInfoNew(Http.getUserCode(), null, null, null, null,
                String.valueOf(gendle), null, null, null, null, null, null)
                .enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo data) {
                        dismissLoading();
                        showToast(getString(R.string.common_mix_117));

                        // Keeps the cached user in step with the server so other screens read the
                        // new sex. If nothing is cached, this step is skipped.
                        UserDetailInfo.UserInfo userInfo = Hawk.get("hawk_user");
                        if (userInfo != null) {
                            userInfo.setSex(gendle);
                            Hawk.put("hawk_user", userInfo);
                        }

                        Intent intent = new Intent();
                        // Returned to the calling screen as an int under "gender".
                        intent.putExtra("gender", gendle);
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
