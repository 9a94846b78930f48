/*
 * Shows the signed-in user's received friend-request messages in a pull-to-refresh list and lets
 * the user open, accept or delete them. getFriendRequestMsgList fetches pages of 10 from UserApi.
 * A refresh resets to page 1 and replaces the list, and load-more asks for the next page and
 * appends it. The three adapter listeners record the touched row in mSelectPos before starting a
 * details screen, an accept request or a delete dialog. The later result handlers read that shared
 * index. The accept and delete callbacks find the row again with indexOf, because the list may
 * have changed while the request was in flight.
 */
package cn.welnovel.lhzm.ui.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.FriendRequestMessageAdapter;
import cn.welnovel.lhzm.api.UserApi;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.FamilyShareOrFriendMassage;
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.ui.activity.share.FriendRequestDetailsActivity;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 好友请求消息
 */
public class FriendRequestMessageActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.share_message_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.share_message_recyclerView)
    RecyclerView friendMessageRecyclerView;
    private FriendRequestMessageAdapter messageAdapter;
    /**
     * The API object is created when the activity is constructed and set to null in onDestroy.
     */
    private UserApi mUserApi = Http.http.createApi(UserApi.class);

    /**
     * One-based page index. onRefresh sets it to 1, onLoadMore increments it before requesting,
     * and a failed request on a later page rolls it back. For example, a failure on page 3 returns
     * it to 2, so the next load-more asks for page 3 again.
     */
    private int mPageNumber = 1;
    /**
     * Rows are changed in place and each change is followed by a notify call on messageAdapter,
     * which was built from this list in init.
     */
    private List<FamilyShareOrFriendMassage.MessageInfo> mFriendMessageList = new ArrayList<>();
    /**
     * Stays -1 until a row gesture sets it. The details result, accept and delete paths all act on
     * the row it names.
     */
    private int mSelectPos = -1;
    private static final int REQUEST_MESSAGE_DETAILS = 1001;

    // Tapping an unanswered friend request opens its details
    private BaseQuickAdapter.OnItemClickListener clickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Checking the position against the list size ignores clicks on positions the current
            // list no longer has.
            if (!ListUtil.isEmpty(mFriendMessageList) && position < mFriendMessageList.size()) {
                FamilyShareOrFriendMassage.MessageInfo info = mFriendMessageList.get(position);
                // Only rows with type 1 and receive status 0 react to a tap, and every other row
                // is ignored.
                if (info.getType() == 1 && info.getTargetUserReceiveStatus() == 0) {
                    mSelectPos = position;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("messageInfo", info);
                    // The details screen reports back through onActivityResult under request code
                    // 1001 with a "shareStatus" extra.
                    startForResult(bundle, REQUEST_MESSAGE_DETAILS, FriendRequestDetailsActivity.class);
                }
            }
        }
    };
    // The status button accepts an unanswered friend request directly
    private BaseQuickAdapter.OnItemChildClickListener childClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            if (view.getId() == R.id.message_status_btn
                    && !ListUtil.isEmpty(mFriendMessageList)
                    && position < mFriendMessageList.size()) {
                FamilyShareOrFriendMassage.MessageInfo info = mFriendMessageList.get(position);
                if (info.getType() == 1 && info.getTargetUserReceiveStatus() == 0) {
                    mSelectPos = position;
                    // Passes the message id rather than the position; acceptFriend rejects an id
                    // of -1 before sending anything.
                    acceptFriend(info.getId());
                }
            }
        }
    };
    /**
     * A long press on any row offers deletion. Returning true consumes the event.
     */
    private BaseQuickAdapter.OnItemLongClickListener longClickListener = new BaseQuickAdapter.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
            // Unlike the other two listeners, this one has no type, status or bounds check, so any
            // row can be offered for deletion.
            mSelectPos = position;
            showDeleteDialog();
            return true;
        }
    };


    @Override
    protected int getViewId() {
        return R.layout.activity_message;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(getText(R.string.common_mix_115));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        friendMessageRecyclerView.setLayoutManager(manager);
        messageAdapter = new FriendRequestMessageAdapter(mFriendMessageList);
        friendMessageRecyclerView.setAdapter(messageAdapter);
        smartRefreshLayout.setRefreshHeader(new WaterDropHeader(this));
        // Load-more stays enabled but is not triggered automatically when the list reaches its
        // end, so the user must pull up to fetch the next page.
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        messageAdapter.setOnItemLongClickListener(longClickListener);
        messageAdapter.setOnItemChildClickListener(childClickListener);
        messageAdapter.setOnItemClickListener(clickListener);

        // The first page is requested immediately; the loading indicator is dismissed in either
        // callback of that request.
        showLoading();
        getFriendRequestMsgList();
    }

    @Override
    public void onBackPressed() {
        // The activity is removed from AppManager's tracking before the default back handling
        // finishes it.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
    }

    @OnClick({R.id.toolbar_back})
    public void UIClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    private void getFriendRequestMsgList() {
        // Requests the current mPageNumber with a page size of 10 for the user code held by Http.
        mUserApi.getUserReceivedFriendMessageList(Http.getUserCode(), mPageNumber, 10)
                .enqueue(new CallBack<FamilyShareOrFriendMassage>() {
                    @Override
                    public void success(FamilyShareOrFriendMassage response) {
                        Logger.d("--response = " + response);
                        dismissLoading();
                        // The refresh and load-more state is reset before the null check, so the
                        // spinners stop and the layout is re-enabled even when the response
                        // carries no list.
                        resetLoaMoreRefreshStatus();
                        if (response == null || response.getList() == null) {
                            return;
                        }
                        List<FamilyShareOrFriendMassage.MessageInfo> list = response.getList();
                        // Page 1 replaces the list and later pages append to it. With 25 messages
                        // on the server, a refresh leaves 10 rows, and two load-mores add 10 and
                        // then 5.
                        if (mPageNumber == 1) {
                            mFriendMessageList.clear();
                        }
                        mFriendMessageList.addAll(list);
                        messageAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void fail(int code) {
                        dismissLoading();
                        if (mPageNumber > 1) {
                            mPageNumber--;
                        }
                        resetLoaMoreRefreshStatus();
                        ToastUtils.showToast(mContext, code);
                    }
                });
    }

    private void acceptFriend(int friendId) {
        if (friendId == -1) {
            showToast(R.string.common_frame_173);
            return;
        }
        showLoading();
        // The message object is captured now because mSelectPos may change or the list may be
        // reloaded before the response arrives.
        final FamilyShareOrFriendMassage.MessageInfo acceptedInfo = mFriendMessageList.get(mSelectPos);
        mUserApi.agreeFriend(friendId).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {
                // Returns early when the activity is finishing, so a late response does not touch
                // the dialog or the list.
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                int acceptedPos = mFriendMessageList.indexOf(acceptedInfo);
                if (acceptedPos >= 0) {
                    // The row is marked with status 1 locally instead of reloading the page. It is
                    // skipped when indexOf no longer finds the captured object.
                    mFriendMessageList.get(acceptedPos).setTargetUserReceiveStatus(1);
                    if (messageAdapter != null) {
                        messageAdapter.notifyItemChanged(acceptedPos);
                    }
                }
            }

            @Override
            public void fail(int code) {
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                showToast(R.string.common_frame_173);
                Logger.e("--acceptFriend--code = " + code);
            }
        });
    }

    private void showDeleteDialog() {
        NormalDialog dialog = new NormalDialog(this);
        dialog.setContent(getString(R.string.common_mix_157))
                .setConfirmListener(new NormalDialog.onConfirmListener() {
                    @Override
                    public void confirmClick() {
                        deleteMessageById();
                    }
                });
        // The dialog is shown only when the activity is not finishing, and deletion runs only
        // after the user confirms.
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    private void deleteMessageById() {
        showLoading();
        // Uses mSelectPos from the long press to pick the message, and that message's current
        // row is removed on success.
        final FamilyShareOrFriendMassage.MessageInfo deleteInfo = mFriendMessageList.get(mSelectPos);
        mUserApi.deleteFriendMessage(deleteInfo.getId()).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo response) {
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                int removePos = mFriendMessageList.indexOf(deleteInfo);
                if (removePos >= 0) {
                    mFriendMessageList.remove(removePos);
                    messageAdapter.notifyItemRemoved(removePos);
                }
                showToast(R.string.common_group_045);
            }

            @Override
            public void fail(int code) {
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                ToastUtils.showToast(mContext, code);
            }
        });
    }

    private void resetLoaMoreRefreshStatus() {
        if (smartRefreshLayout != null) {
            // The delay of 1000 ms keeps the header and footer visible briefly before they close.
            smartRefreshLayout.finishRefresh(1000);
            smartRefreshLayout.finishLoadMore(1000);
            // This re-enables everything that onRefresh and onLoadMore turned off while their
            // request was running.
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setEnableRefresh(true);
            smartRefreshLayout.setEnabled(true);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPageNumber = 1;
        // Disabling refresh, load-more and the layout itself keeps a second request from starting
        // and changing mPageNumber before this one completes.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.setEnabled(false);
        getFriendRequestMsgList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        Logger.d("--onLoadMoreRequested--");
        mPageNumber++;
        smartRefreshLayout.setEnabled(false);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);
        getFriendRequestMsgList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing "shareStatus" extra gives the default -1, and then the list is left unchanged.
        if (requestCode == REQUEST_MESSAGE_DETAILS && resultCode == RESULT_OK && data != null) {
            int status = data.getIntExtra("shareStatus", -1);
            if (status != -1) {
                // The status is written to the row at mSelectPos, which the tap listener set
                // before opening the details screen.
                if (!ListUtil.isEmpty(mFriendMessageList) && mSelectPos < mFriendMessageList.size()) {
                    mFriendMessageList.get(mSelectPos).setTargetUserReceiveStatus(status);
                    if (messageAdapter != null) {
                        messageAdapter.notifyItemChanged(mSelectPos);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The API and listener references are released after the base class has handled
        // destruction. Pending callbacks still return early through their isFinishing checks.
        mUserApi = null;
        longClickListener = null;
        childClickListener = null;
        clickListener = null;
    }

}
