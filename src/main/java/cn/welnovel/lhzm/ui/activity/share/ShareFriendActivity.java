/*
 * Shows the user's friend list as a single-choice list and sends the chosen friend on to the next
 * step of a share flow. `init` sets up the adapter over `mFamilyMemberList` and starts an
 * asynchronous friend-list request whose success callback fills that list. Taps update both
 * `mSelectPos` and each bean's selected flag. The next button then routes on
 * `AppConfig.getFromWhereToShare()`: mode 1 opens `SharePermissionActivity` with a family code,
 * mode 2 opens `ChatActivity` carrying the files from the bundle, and any other mode opens
 * `SelectFamilyActivity`.
 */
package cn.welnovel.lhzm.ui.activity.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.FamilyMemberAdapter;
import cn.welnovel.lhzm.api.FamilyShareApi;
import cn.welnovel.lhzm.api.UserApi;
import cn.welnovel.lhzm.base.AppConfig;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.BeShareUserReceiveFamilyShareInfo;
import cn.welnovel.lhzm.bean.MyFriendsInfo;
import cn.welnovel.lhzm.ui.activity.message.ChatActivity;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择分享好友
 */
public class ShareFriendActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_max_share_number_hint)
    TextView tvMaxShareNumberHint;
    @BindView(R.id.family_member_recyclerView)
    RecyclerView familyMemberRecyclerView;
    @BindView(R.id.next_btn)
    TextView nextBtn;

    /**
     * The adapter is built over `mFamilyMemberList` itself, so appending to that list and then
     * calling a notify method is how rows reach the screen.
     */
    private FamilyMemberAdapter mAdapter;   //家庭成员
    private UserApi mUserApi = Http.http.createApi(UserApi.class);
    private FamilyShareApi familyShareApi = Http.http.createApi(FamilyShareApi.class);
    /**
     * Filled only by `addAll` in the friend-list success callback; selection indexes below refer
     * to positions in this list.
     */
    private List<MyFriendsInfo.ListBean> mFamilyMemberList = new ArrayList<>();

    /**
     * Index of the selected row, with -1 meaning nothing is chosen yet. The click listener keeps
     * it in step with the bean's selected flag, so at most one bean is flagged.
     */
    private int mSelectPos = -1;

    /**
     * Optional. When present, its family code is used in `checkFamilyIsCanShareUser` instead of
     * the app's current family room.
     */
    private BeShareUserReceiveFamilyShareInfo.FamilyShareInfo mFamilyInfo;  //单独家庭分享

    /**
     * Not read on this screen; it is passed unchanged to `ChatActivity` in mode 2, together with
     * `shareFileIsVideo`.
     */
    private ArrayList<String> shareFileUrls;
    private boolean shareFileIsVideo;

    @Override
    protected int getViewId() {
        return R.layout.activity_share_friend;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Unchecked cast. `getSerializable` yields null when the key is absent, and null is then
        // forwarded as is.
        shareFileUrls = (ArrayList<String>) bundle.getSerializable("share_file_list_to_family");
        shareFileIsVideo = bundle.getBoolean("share_file_is_video");
        mFamilyInfo =  (BeShareUserReceiveFamilyShareInfo.FamilyShareInfo) bundle.getSerializable("family_room_info");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(R.string.common_frame_112);
        ((SimpleItemAnimator) familyMemberRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        familyMemberRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FamilyMemberAdapter(mFamilyMemberList, 1);
        familyMemberRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(familyMemberClick);

        // 添加EmptyView
        addEmptyView();
        // Called after the adapter and empty view are attached, so the callback's
        // `notifyDataSetChanged` has an adapter to refresh.
        getFamilyMemberList();

    }

    private void addEmptyView() {
        View emptyView = View.inflate(this, R.layout.empty_share_friend_list, null);
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    public void onBackPressed() {
        // Removes this activity from `AppManager`'s stack before the default back handling
        // finishes it.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @OnClick({R.id.toolbar_back, R.id.next_btn})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.next_btn:
                next();
                break;
            case R.id.toolbar_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }
    /**
     * 分享下一步
     */
    private void next() {
        String beShareCode = getSelectedFamilyMember();

        // Both checks are needed because `getSelectedFamilyMember` also returns null for an
        // out-of-range index, and a friend code can itself be empty.
        if (mSelectPos == -1 || TextUtils.isEmpty(beShareCode)) {
            showToast(R.string.common_frame_166);
            return;
        }
        //家庭分享-添加权限-1 已经选择了家庭，选择分享好友后，进入权限选择
        if (AppConfig.getFromWhereToShare() == 1) {
            checkFamilyIsCanShareUser(beShareCode);
        }

        //单独家庭分享-添加权限-2 已经进入了家庭分享，选择分享好友后，进入文件发送界面
        else if(AppConfig.getFromWhereToShare() == 2){
            // Bounds are checked again because this branch reads the bean directly rather than
            // through `getSelectedFamilyMember`.
            if (mSelectPos >= mFamilyMemberList.size()){
                return;
            }
            MyFriendsInfo.ListBean listBean = mFamilyMemberList.get(mSelectPos);
            if (listBean == null){
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("hx_id", listBean.getFriendHxId());
            // The chat title prefers the friend's remark and falls back to the friend's name when
            // the remark is empty.
            bundle.putString("title", StringUtil.isEmpty(listBean.getFriendRemark()) ? listBean.getFriendName() :listBean.getFriendRemark());
            bundle.putSerializable("share_file_list_to_family", shareFileUrls);
            bundle.putBoolean("share_file_is_video", shareFileIsVideo);
            startActivity(bundle, ChatActivity.class);
            // Only this branch closes the screen itself. In mode 1 it stays open until
            // `SharePermissionActivity.quit` finishes it.
            AppManager.getAppManager().finishActivity(this);
        }

        // 选择家庭分享-开始选择家庭 0 进入选择家庭界面
        else {
            Bundle bundle = new Bundle();
            bundle.putString("beShareUserCode", beShareCode);
            startActivity(bundle, SelectFamilyActivity.class);
        }
    }
    /**
     * 获取我的朋友列表
     */
    private void getFamilyMemberList() {
        // Both callbacks dismiss the loading indicator, so it never stays up after the request
        // ends.
        showLoading();
        mUserApi.getMyFriendList(Http.getUserCode()).enqueue(new CallBack<MyFriendsInfo>() {
            @Override
            public void success(MyFriendsInfo friendInfo) {
                dismissLoading();
                // With a null or empty result the list stays empty, so the adapter shows its empty
                // view. The hint and the next button are then not made visible.
                if (friendInfo == null || ListUtil.isEmpty(friendInfo.getList())) {

                    return;
                }

                // Appends rather than replaces. This is only correct because the request is made
                // once, from `init`.
                mFamilyMemberList.addAll(friendInfo.getList());
                mAdapter.notifyDataSetChanged();
                // The share-limit hint is hidden in mode 2 (direct chat sending) and shown in
                // every other mode.
                tvMaxShareNumberHint.setVisibility(AppConfig.getFromWhereToShare() == 2 ? View.GONE : View
                        .VISIBLE);
                nextBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void fail(int data) {
                dismissLoading();
                // The failure callback carries only an int, and that int is handed straight to
                // `ToastUtils`.
                ToastUtils.showToast(mContext, data);
            }
        });

    }

    /**
     * Single-choice toggle. For example, with row 2 selected, tapping row 5 clears bean 2 and
     * refreshes row 2, then flags bean 5, sets `mSelectPos` to 5 and refreshes row 5. Out-of-range
     * positions are ignored before any state changes.
     */
    private BaseQuickAdapter.OnItemClickListener familyMemberClick = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (position < 0 || ListUtil.isEmpty(mFamilyMemberList) || position >= mFamilyMemberList.size()) {
                return;
            }
            // The next button becomes usable only after the first valid tap.
            nextBtn.setClickable(true);
            nextBtn.setEnabled(true);

            //原选中项取消选中
            if (mSelectPos != -1&&mSelectPos<mFamilyMemberList.size()) {
                mFamilyMemberList.get(mSelectPos).setSelected(false);
                if (mAdapter != null) {
                    mAdapter.notifyItemChanged(mSelectPos);
                }
            }
            //当前点击项，选中
            mFamilyMemberList.get(position).setSelected(true);
            mSelectPos = position;
            if (mAdapter != null) {
                mAdapter.notifyItemChanged(position);
            }
        }
    };

    /**
     * Returns the selected friend's code, or null when nothing valid is selected. `next` treats
     * null and an empty code alike.
     */
    private String getSelectedFamilyMember() {
        if (mSelectPos==-1||ListUtil.isEmpty(mFamilyMemberList)||mSelectPos>=mFamilyMemberList.size()){
            return null;
        }
        MyFriendsInfo.ListBean listBean=mFamilyMemberList.get(mSelectPos);
        return listBean.getFriendCode();

    }

    /**
     * 家庭分享-添加权限-1
     * 已经选择了家庭，选择分享好友后，进入权限选择
     * @param beShareUserCode 被分享好友的code
     */
    private void checkFamilyIsCanShareUser(String beShareUserCode) {
        // Falls back to the family room held by `MyApplication` when no family info came in the
        // bundle.
        String familyCode = mFamilyInfo != null ? mFamilyInfo.getFamilyCode() : MyApplication.getApp()
                .getFamilyRoomInfo().getCode();
        if (TextUtils.isEmpty(beShareUserCode)||TextUtils.isEmpty(familyCode)) {
            showToast(getString(R.string.common_frame_167));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("familyCode", familyCode);
        bundle.putString("beShareUserCode", beShareUserCode);
        // This flag makes `SharePermissionActivity` skip its `prepareShare` checks and send share
        // type 2.
        bundle.putBoolean("is_share_family", true);
        startActivity(bundle, SharePermissionActivity.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the API references when the activity is destroyed.
        mUserApi = null;
        familyShareApi = null;
    }
}
