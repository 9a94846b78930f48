/*
 * Shows the user's friend list beneath a header row that previews the newest friend request and an
 * unread badge. When the user is logged in, the list is fetched on each resume. It is also fetched
 * on certain message events and when the network becomes available. Each reply refills the shared
 * mFamilyMemberList, saves it with Hawk under friend_list, refreshes the adapter, and adds every
 * friend as an EaseUser to the contacts cache. Tapping a list row opens FriendDetailActivity with
 * that friend's entry.
 */
package cn.welnovel.lhzm.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.FamilyMemberAdapter;
import cn.welnovel.lhzm.api.UserApi;
import cn.welnovel.lhzm.base.AppConfig;
import cn.welnovel.lhzm.bean.MyFriendsInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.event.MessageEvent;
import cn.welnovel.lhzm.event.NetWorkChangEvent;
import cn.welnovel.lhzm.service.MoveDetectionVideoDownloadService;
import cn.welnovel.lhzm.ui.activity.main.LoginActivity;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import cn.welnovel.lhzm.ui.activity.message.FriendDetailActivity;
import cn.welnovel.lhzm.ui.activity.message.FriendRequestMessageActivity;
import cn.welnovel.lhzm.util.DeviceUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.easeui.cache.ContactsCacheUtils;
import com.hyphenate.easeui.domain.EaseUser;
import com.library.activity.BaseActivity;
import com.library.activity.BaseFragment;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StringUtil;
import com.library.utils.glide.GlideUtil;
import com.library.widget.SelectableRoundedImageView;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 家庭信息fragment
 */

public class FamilyFragment extends BaseFragment {

    private static final String TAG = "FamilyFragment";

    private UserApi mUserApi = Http.http.createApi(UserApi.class);
    @BindView(R.id.family_member_recyclerView)
    RecyclerView familyMemberRecyclerView;
    private FamilyMemberAdapter mAdapter;

    TextView tvFamilyMemberNickname;
    LinearLayout llyNewFamilyMember;
    SelectableRoundedImageView familyMemberAvatar;
    TextView mTvUnread;
    /**
     * The adapter holds this same list object, so notifyData clears and refills it in place and
     * then only needs to notify.
     */
    private List<MyFriendsInfo.ListBean> mFamilyMemberList = new ArrayList<>();
    private BaseQuickAdapter.OnItemClickListener familyMemberClick = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // An out-of-range position is ignored instead of letting get throw.
            if (position < 0 || position >= mFamilyMemberList.size()) {
                return;
            }
            MyFriendsInfo.ListBean friendBean = mFamilyMemberList.get(position);
            if (friendBean != null) {
                Bundle bundle = new Bundle();
                // The whole friend entry is passed under CONTACT_DTO, which requires ListBean to
                // be Serializable.
                bundle.putSerializable("CONTACT_DTO",friendBean);
                startActivity(bundle, FriendDetailActivity.class);
            }
        }
    };
    @Override
    protected int getViewId() {
        return R.layout.fragment_family;
    }

    /**
     * Turns off change animations, which assumes the default animator is a SimpleItemAnimator,
     * then attaches the adapter and adds the header. The header must come after mAdapter is
     * assigned, because addHeaderView calls mAdapter.addHeaderView.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        ((SimpleItemAnimator)familyMemberRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        familyMemberRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new FamilyMemberAdapter(mFamilyMemberList, 2);
        familyMemberRecyclerView.setAdapter(mAdapter);
        addHeaderView();
        mAdapter.setOnItemClickListener(familyMemberClick);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means that returning from the detail or request screens shows
        // fresh data, but only when the user is logged in.
        if (HomeUtil.isLogin()) {
            getFriendList();
        }
    }

    private void addHeaderView() {
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_family_member, null);
        tvFamilyMemberNickname = headerView.findViewById(R.id.tv_family_member_nickname);
        llyNewFamilyMember = headerView.findViewById(R.id.lly_new_family_member);
        familyMemberAvatar = headerView.findViewById(R.id.iv_family_member_avatar);
        mTvUnread = headerView.findViewById(R.id.tv_unread);
        llyNewFamilyMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A guest who taps the header is sent to the tourist guide page.
                if (!HomeUtil.isLogin()) {
                    HomeUtil.switchGuideTouristPage((BaseActivity) getActivity());
                    return;
                }
                Logger.d("FamilyFragment---AppConfig.getCurrentIndex() = " + AppConfig.getCurrentIndex());
                // When isLoginAndFamilyEmpty is false, the tap stops the video download service,
                // clears the family room data and the database, opens LoginActivity and finishes
                // the host activity.
                if(!HomeUtil.isLoginAndFamilyEmpty()) {
                    stopService(null, MoveDetectionVideoDownloadService.class);
                    DBHelper.getInstance().deleteFamilyRoomInfo();
                    DBHelper.getInstance().clearDb();
                    startActivity(null, LoginActivity.class);
                    AppManager.getAppManager().finishActivity(getActivity());
                    return;
                }
                // The friend request screen opens only when AppConfig's current index is 1; for
                // any other index the tap does nothing.
                if (AppConfig.getCurrentIndex() == 1) {
                    startActivity(null, FriendRequestMessageActivity.class);
                }
            }
        });
        //添加HeaderView
        mAdapter.addHeaderView(headerView);
    }

    /**
     * Reads the count from the host activity, so the host must be a MainActivity or the cast
     * throws. Counts from 1 to 99 show as digits, for example 150 shows as 99+, and zero or less
     * hides the badge while keeping its space.
     */
    public void updateUnreadUI() {
        // FamilyMessageFragment can call this during its own init, before this fragment has built
        // the header, so the badge may not exist yet.
        if (mTvUnread == null) {
            return;
        }
        if (((MainActivity)getActivity()).mFriendUnreadNum > 0) {
            mTvUnread.setVisibility(View.VISIBLE);
            if (((MainActivity)getActivity()).mFriendUnreadNum <= 99) {
                mTvUnread.setText(((MainActivity)getActivity()).mFriendUnreadNum+"");
            } else {
                mTvUnread.setText("99+");
            }
        } else {
            mTvUnread.setVisibility(View.INVISIBLE);
        }
    }

    private void notifyData(MyFriendsInfo friendsInfo) {
        MyFriendsInfo.NewFriendBean newFriendBean = friendsInfo.getNewFriend();
        updateUnreadUI();
        // With no request, or a request with an empty friend name, the header shows the default
        // avatar and placeholder text; otherwise it shows the request's content and the
        // requester's avatar.
        if (newFriendBean == null || TextUtils.isEmpty(newFriendBean.getFriendName())) {
            familyMemberAvatar.setImageResource(R.mipmap.icon_family_default_bg);
            tvFamilyMemberNickname.setText(getText(R.string.common_mix_108));
        } else {
            tvFamilyMemberNickname.setText(""+newFriendBean.getContent());
            GlideUtil.loadPicture(newFriendBean.getFriendHeadImg(),familyMemberAvatar, R.mipmap.icon_family_default_bg);
        }
        // The list is cleared even when the reply has no friends, so an empty reply empties the
        // screen, while the value stored in Hawk is written only when friends exist.
        mFamilyMemberList.clear();
        if (!ListUtil.isEmpty(friendsInfo.getList())) {
            mFamilyMemberList.addAll(friendsInfo.getList());
            Hawk.put("friend_list",mFamilyMemberList);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        handleData(friendsInfo);
    }

    public void getFriendList() {
        // A null reply is ignored and a failure is only logged, so the current list stays on
        // screen in both cases.
        mUserApi.getMyFriendList(Http.getUserCode()).enqueue(new CallBack<MyFriendsInfo>() {
            @Override
            public void success(MyFriendsInfo myFriendsInfo) {
                if (myFriendsInfo != null) {
                    notifyData(myFriendsInfo);
                }
            }

            @Override
            public void fail(int code) {
                Logger.e(TAG+"--code = " + code);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageFragment(MessageEvent event) {
        if (isFinishing()) return;
        if (event == null) return;
        // On Huawei devices any MessageEvent reloads the list; on other devices only type 3 does.
        if (DeviceUtil.isHuaWei() || event.getMessageType() == 3
        ) {
            getFriendList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChangEvent(NetWorkChangEvent event) {
        if(event == null ) return;
        if (isFinishing()) return;
        // The reload happens only when the event reports the network as available.
        if (event.isNetWorkStatus()) {
            //网络有变化之后 重新获取一次好友列表
            getFriendList();
        }
    }

    private void handleData(MyFriendsInfo friendsInfo) {
        List<MyFriendsInfo.ListBean> list = friendsInfo.getList();
        if (list == null) {
            return;
        }
        for (MyFriendsInfo.ListBean dto : list) {
            EaseUser easeUser = new EaseUser(dto.getFriendHxId());
            String nickName = dto.getFriendRemark();
            String friendName = dto.getFriendName();
            // The remark takes precedence over the friend name; for example, an empty remark with
            // the name Ann gives the nickname Ann.
            if (StringUtil.isEmpty(nickName)) {
                nickName = friendName;
            }
            easeUser.setNickname(nickName);
            easeUser.setAvatar(dto.getFriendHeadImg());
            easeUser.setHxId(dto.getFriendHxId());
            // Each friend in the reply is added by Hx ID; friends missing from a later reply are
            // not removed here.
            ContactsCacheUtils.getInstance().addUser(dto.getFriendHxId(),easeUser);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        familyMemberClick = null;
        Logger.d("FamilyFragment---onDestroyView---");
    }
}
