/*
 * Shows the signed-in user's family-share messages as a paged list, fetched from FamilyShareApi
 * ten per page, inside a SmartRefreshLayout. Pulling down reloads page 1, and pulling up asks for
 * the next page. mPageNumber and mShareMessageList are the shared state, and the list is the
 * adapter's own data, so each change to it is followed by a notify call. A pending share message
 * (type 1, receive status 0) is handled in one of two ways: tapping the row opens
 * AcceptShareActivity for a result, and tapping its status button accepts at once through
 * RequestApi. Long-press confirms and then deletes a message on the server before its row is
 * removed.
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
import cn.welnovel.lhzm.adapter.FamilyShareMessageAdapter;
import cn.welnovel.lhzm.api.FamilyShareApi;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.FamilyShareOrFriendMassage;
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.event.AcceptShareSuccessEvenet;
import cn.welnovel.lhzm.ui.activity.share.AcceptShareActivity;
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

import org.greenrobot.eventbus.EventBus;

public class FamilyShareMessageActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {
    /**
     * Request code that links the AcceptShareActivity launch to its handling in onActivityResult.
     */
    private static final int REQUEST_SHARE_DETAILS = 1001;
    @BindView(R.id.share_message_recyclerView)
    RecyclerView shareMessageRecyclerView;
    @BindView(R.id.share_message_refresh)
    SmartRefreshLayout shareSmartRefreshLayout;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * Built over mShareMessageList itself, so edits to that list appear only after a notify call.
     */
    private FamilyShareMessageAdapter messageAdapter;
    private FamilyShareApi familyShareApi = Http.http.createApi(FamilyShareApi.class);
    private RequestApi requestApi = Http.http.createApi(RequestApi.class);
    /**
     * One-based page index: onRefresh sets it to 1, onLoadMore raises it before requesting, and a
     * failed load steps it back.
     */
    private int mPageNumber = 1;
    /**
     * Backing data for the adapter; page 1 replaces its contents and later pages are appended.
     */
    private List<FamilyShareOrFriendMassage.MessageInfo> mShareMessageList = new ArrayList<>();
    /**
     * Row of the message last opened or accepted, -1 until one is chosen; onActivityResult writes
     * the returned status into this row.
     */
    private int mSelectPos = -1;

    /**
     * 设置item点击监听器
     */
    private BaseQuickAdapter.OnItemClickListener clickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Skips a position that is past the end of the current list.
            if (!ListUtil.isEmpty(mShareMessageList) && position < mShareMessageList.size()) {
                FamilyShareOrFriendMassage.MessageInfo messageInfo = mShareMessageList.get(position);
                //判断是否为共享消息，且被分享用户未处理该共享
                if (messageInfo.getType() == 1 && messageInfo.getTargetUserReceiveStatus() == 0) {
                    // Remembers the row so the status returned by AcceptShareActivity can be
                    // written back to it.
                    mSelectPos = position;
                    Bundle bundle = new Bundle();
                    // The whole message is passed under "shareMessageInfo" for AcceptShareActivity
                    // to read.
                    bundle.putSerializable("shareMessageInfo", messageInfo);
                    startForResult(bundle, REQUEST_SHARE_DETAILS, AcceptShareActivity.class);
                }
            }
        }
    };
    /**
     * 设置item中control点击监听器
     */
    private BaseQuickAdapter.OnItemChildClickListener childClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
                case R.id.message_status_btn: {
                    if (!ListUtil.isEmpty(mShareMessageList) && position < mShareMessageList.size()) {
                        FamilyShareOrFriendMassage.MessageInfo messageInfo = mShareMessageList.get(position);
                        // Same pending-share filter as the row tap, so only unhandled share
                        // messages can be accepted from the button.
                        if (messageInfo.getType() == 1 && messageInfo.getTargetUserReceiveStatus() == 0) {
                            mSelectPos = position;
                            acceptShare(messageInfo);
                        }
                    }
                }
                break;
            }
        }
    };

    /**
     * 设置item中长按点击监听器
     */
    private BaseQuickAdapter.OnItemLongClickListener longClickListener = new BaseQuickAdapter.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
            showDeleteDialog(position);
            // Returning true marks the long-press as handled.
            return true;
        }
    };

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(getText(R.string.device_share_message));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        shareMessageRecyclerView.setLayoutManager(layoutManager);
        messageAdapter = new FamilyShareMessageAdapter(mShareMessageList);
        shareMessageRecyclerView.setAdapter(messageAdapter);

        shareSmartRefreshLayout.setRefreshHeader(new WaterDropHeader(this));
        shareSmartRefreshLayout.setEnableLoadMore(true);
        // Auto load-more is off, so the next page loads only when the user pulls up.
        shareSmartRefreshLayout.setEnableAutoLoadMore(false);
        shareSmartRefreshLayout.setOnRefreshListener(this);
        shareSmartRefreshLayout.setOnLoadMoreListener(this);

        messageAdapter.setOnItemLongClickListener(longClickListener);
        messageAdapter.setOnItemChildClickListener(childClickListener);
        messageAdapter.setOnItemClickListener(clickListener);

        // First load shows the spinner and requests page 1; the callback dismisses it.
        showLoading();
        getFamilyShareMsgList();
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    public void onBackPressed() {
        AppManager.getAppManager().finishActivity(FamilyShareMessageActivity.this);
        super.onBackPressed();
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

    private void getFamilyShareMsgList() {
        // Requests page mPageNumber with a page size of 10 for the user code held by Http.
        familyShareApi.getFamilyShareMessageList(Http.getUserCode(), mPageNumber, 10)
                .enqueue(new CallBack<FamilyShareOrFriendMassage>() {
                    @Override
                    public void success(FamilyShareOrFriendMassage familyShareMsg) {
                        Logger.d("--response = " + familyShareMsg);
                        dismissLoading();
                        // Runs on success as well as failure, so the layout that onRefresh or
                        // onLoadMore disabled is enabled again.
                        resetLoaMoreRefreshStatus();
                        // A null body or null list leaves the shown items as they are.
                        if (familyShareMsg != null && familyShareMsg.getList() != null) {
                            List<FamilyShareOrFriendMassage.MessageInfo> shareMessageList = familyShareMsg.getList();
                            // Page 1 replaces the list and later pages append; e.g. a refresh
                            // after two loaded pages clears 20 items and adds the new first 10.
                            if (mPageNumber == 1) {
                                mShareMessageList.clear();
                            }
                            mShareMessageList.addAll(shareMessageList);
                            messageAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void fail(int errorCode) {
                        dismissLoading();
                        // Undoes the increment made by onLoadMore, so the next attempt asks for
                        // the same page again; the guard keeps a failed refresh on page 1.
                        if (mPageNumber > 1) {
                            mPageNumber--;
                        }
                        resetLoaMoreRefreshStatus();
                        // The error code is handed to ToastUtils to show a matching message.
                        ToastUtils.showToast(mContext, errorCode);
                    }
                });
    }

    /**
     * 显示接受共享成功提示dialog
     *
     * @param messageInfo  消息item信息实体
     */
    private void showAcceptShareSuccessDialog(FamilyShareOrFriendMassage.MessageInfo messageInfo) {
        NormalDialog billingMethodDialog = new NormalDialog(this);
        String content;
        // shareType 2 selects one confirmation text; any other value selects the other.
        if (messageInfo.getShareType() == 2) {
            content = getString(R.string.common_frame_162);
        } else {
            content = getString(R.string.common_frame_408);
        }
        billingMethodDialog.setContent(content).isShowCancelBtn(false)
                .setConfirmListener(new NormalDialog.onConfirmListener() {
                    @Override
                    public void confirmClick() {
                        // Confirm closes this screen and then posts the event with the family code
                        // for subscribers.
                        FamilyShareMessageActivity.this.onBackPressed();
                        EventBus.getDefault().post(new AcceptShareSuccessEvenet(messageInfo.getFamilyCode()));
                    }
                });
        // Shows the dialog only while the activity is not finishing and the dialog is not already
        // showing.
        if (!isFinishing() && !billingMethodDialog.isShowing()) {
            billingMethodDialog.show();
        }
    }

    private void acceptShare(FamilyShareOrFriendMassage.MessageInfo messageInfo) {
        // An id of -1 gets a toast and no request.
        if (messageInfo.getId() == -1) {
            showToast(R.string.common_frame_163);
            return;
        }
        showLoading();
        requestApi.agreeFamilyShareV2(messageInfo.getId())
                .enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo data) {
                        // A reply that arrives while the screen is finishing is dropped without
                        // touching views.
                        if (isFinishing()) return;
                        dismissLoading();
                        // Finds the message's current row with indexOf rather than mSelectPos, so
                        // a list that changed during the request still gets the right row, and a
                        // message no longer present is skipped.
                        int acceptedPos = mShareMessageList.indexOf(messageInfo);
                        if (acceptedPos >= 0) {
                            // Status 1 takes the row out of the pending state that both click
                            // filters look for.
                            mShareMessageList.get(acceptedPos).setTargetUserReceiveStatus(1);
                            if (messageAdapter != null) {
                                messageAdapter.notifyItemChanged(acceptedPos);
                            }
                        }
                        // The success dialog appears even when the row is no longer in the list.
                        showAcceptShareSuccessDialog(messageInfo);
                    }

                    @Override
                    public void fail(int code) {
                        if (isFinishing()) return;
                        dismissLoading();
                        // ToastUtils.showToast reports a boolean; when it is true, a second toast
                        // with R.string.common_frame_163 follows.
                        boolean isShow = ToastUtils.showToast(FamilyShareMessageActivity.this, code);
                        if (isShow) {
                            showToast(R.string.common_frame_163);
                        }
                    }
                });
    }

    /**
     * 移除item提示dialog展示
     *
     * @param pos item position
     */
    private void showDeleteDialog(int pos) {
        NormalDialog deleteFamilyDialog = new NormalDialog(this);
        deleteFamilyDialog.setContent(getString(R.string.common_mix_157))
                .setConfirmListener(new NormalDialog.onConfirmListener() {
                    @Override
                    public void confirmClick() {
                        // Uses the position captured when the long-press happened.
                        deleteMessageById(pos);
                    }
                });
        if (!isFinishing() && !deleteFamilyDialog.isShowing()) {
            deleteFamilyDialog.show();
        }
    }

    private void deleteMessageById(int position) {
        showLoading();
        // Uses the index captured at long-press time to pick the message, and that message's
        // current row is removed on success.
        FamilyShareOrFriendMassage.MessageInfo deleteInfo = mShareMessageList.get(position);
        familyShareApi.deleteFamilyShareMessage(deleteInfo.getId())
                .enqueue(new CallBack<EmptyInfo>() {
                    @Override
                    public void success(EmptyInfo response) {
                        if (isFinishing()) return;
                        dismissLoading();
                        // Removes the row by its index at reply time, which may differ from the
                        // long-pressed position.
                        int removePos = mShareMessageList.indexOf(deleteInfo);
                        if (removePos >= 0) {
                            mShareMessageList.remove(removePos);
                            messageAdapter.notifyItemRemoved(removePos);
                        }
                        showToast(R.string.common_group_045);
                    }

                    @Override
                    public void fail(int errorCode) {
                        if (isFinishing()) return;
                        dismissLoading();
                        ToastUtils.showToast(mContext, errorCode);
                    }
                });
    }

    /**
     * 重置上拉加载/下拉刷新状态
     */
    private void resetLoaMoreRefreshStatus() {
        if (shareSmartRefreshLayout != null) {
            // Ends the refresh and load-more animations after a 1000 ms delay, then enables
            // refresh, load-more and the layout again.
            shareSmartRefreshLayout.finishRefresh(1000);
            shareSmartRefreshLayout.finishLoadMore(1000);
            shareSmartRefreshLayout.setEnableLoadMore(true);
            shareSmartRefreshLayout.setEnableRefresh(true);
            shareSmartRefreshLayout.setEnabled(true);
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_message;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets to page 1 and disables both gestures and the layout so no second request starts
        // before the callback calls resetLoaMoreRefreshStatus.
        mPageNumber = 1;
        shareSmartRefreshLayout.setEnableLoadMore(false);
        shareSmartRefreshLayout.setEnableRefresh(false);
        // Closes any load-more in progress so it does not linger during the refresh.
        shareSmartRefreshLayout.finishLoadMore();
        shareSmartRefreshLayout.setEnabled(false);
        getFamilyShareMsgList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        Logger.d("--onLoadMoreRequested--");
        // Advances the page before requesting; fail() steps it back so the same page is retried.
        mPageNumber++;
        // Disables the layout and both gestures until the request ends.
        shareSmartRefreshLayout.setEnabled(false);
        shareSmartRefreshLayout.setEnableLoadMore(false);
        shareSmartRefreshLayout.setEnableRefresh(false);
        getFamilyShareMsgList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SHARE_DETAILS) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // -1 is the default when no "shareStatus" extra came back; the row is then
                    // left as is.
                    int shareStatus = data.getIntExtra("shareStatus", -1);
                    if (shareStatus != -1) {
                        // Writes the status only when mSelectPos is below the list size.
                        if (!ListUtil.isEmpty(mShareMessageList)
                                && mSelectPos < mShareMessageList.size()) {
                            // Stores the status returned by AcceptShareActivity in the chosen row
                            // and redraws it.
                            mShareMessageList.get(mSelectPos).setTargetUserReceiveStatus(shareStatus);
                            if (messageAdapter != null) {
                                messageAdapter.notifyItemChanged(mSelectPos);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the API and listener references once the activity is destroyed.
        familyShareApi = null;
        longClickListener = null;
        childClickListener = null;
        clickListener = null;
    }
}
