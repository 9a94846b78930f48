/*
 * Shows the user's system messages as a paged pull-to-refresh list and lets a long press delete
 * one. init wires the list to mData and the refresh layout to this class, then loads page 1.
 * getSystemMessageList fetches page mPageNumber: page 1 replaces mData and later pages append to
 * it. onRefresh sets the counter to 1 and onLoadMore raises it, and a failed request lowers it
 * again. Both gestures switch pulling off until resetLoaMoreRefreshStatus switches it back on from
 * either callback.
 */
package cn.welnovel.lhzm.ui.activity.message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.SystemMessageAdapter;
import cn.welnovel.lhzm.api.UserApi;
import cn.welnovel.lhzm.bean.DeviceSystemMsgInfo;
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseActivity;
import com.library.dto.EmptyDto;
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

public class SystemMessageActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.share_message_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.share_message_recyclerView)
    RecyclerView listRecyclerView;

    /**
     * Backing list handed to the adapter by reference, so every change to it here must be followed
     * by a notify call for the list to redraw.
     */
    private List<DeviceSystemMsgInfo.MessageMode> mData = new ArrayList<>();

    private SystemMessageAdapter mAdapter;
    private UserApi mUserApi = Http.http.createApi(UserApi.class);

    /**
     * One-based index of the page last asked for, which fail rolls back and onRefresh resets.
     */
    protected int mPageNumber = 1;


    @Override
    protected int getViewId() {
        return R.layout.activity_message;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);

        toolbarTitle.setText(R.string.common_frame_058);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new SystemMessageAdapter(mData);
        listRecyclerView.setAdapter(mAdapter);

        WaterDropHeader header = new WaterDropHeader(this);
        smartRefreshLayout.setRefreshHeader(header);
        smartRefreshLayout.setEnableLoadMore(true);
        // Load-more fires only on an explicit pull-up at the bottom, not on merely scrolling
        // there.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        mAdapter.setOnItemLongClickListener(longClickMsg);

        // The loading indicator is dismissed in both the success and fail callbacks.
        showLoading();
        getSystemMessageList();
    }

    @Override
    public void onBackPressed() {
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @OnClick(R.id.toolbar_back)
    public void UIClick(View view) {
        if (view.getId() == R.id.toolbar_back) {
            onBackPressed();
        }
    }

    /**
     * 获取系统消息列表
     */
    public void getSystemMessageList() {
        Logger.d("--getDeviceMessageList--mPageNumber = " + mPageNumber);
        // Each request asks for page mPageNumber with a page size of 10.
        mUserApi.getSystemMessageList(Http.getUserCode(), mPageNumber, 10).enqueue(new CallBack<DeviceSystemMsgInfo>() {
            @Override
            public void success(DeviceSystemMsgInfo info) {
                dismissLoading();
                // Runs before the null check so the refresh and load-more indicators stop even
                // when the body has no list.
                resetLoaMoreRefreshStatus();
                // A null body or list leaves the shown items as they are.
                if (info != null && info.getList() != null) {
                    List<DeviceSystemMsgInfo.MessageMode> infoList = info.getList();
                    // Page 1 means a first load or a pull-to-refresh, so old rows are dropped; for
                    // example, a second page of 10 after 10 rows gives 20 rows.
                    if (mPageNumber == 1) {
                        mData.clear();
                    }
                    mData.addAll(infoList);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void fail(int code) {
                dismissLoading();
                // Undoes the increment from onLoadMore so the next pull asks for the same page
                // again. The counter never goes below 1.
                if (mPageNumber > 1) {
                    mPageNumber--;
                }
                resetLoaMoreRefreshStatus();
                ToastUtils.showToast(mContext, code);
            }
        });
    }

    //显示删除提示框
    private void showDeleteDialog(int position) {
        NormalDialog mNormalDialog = new NormalDialog(this);
        mNormalDialog.setContent(getString(R.string.common_mix_157)).setConfirmListener(new NormalDialog.onConfirmListener() {
            @Override
            public void confirmClick() {
                deleteMessageById(position);
            }
        });
        // The dialog is shown only while the activity is not finishing, so no window is opened for
        // a closing screen.
        if (!isFinishing() && !mNormalDialog.isShowing()) {
            mNormalDialog.show();
        }
    }

    //通过ID删除相应的消息
    private void deleteMessageById(int position) {
        showLoading();
        // The item is looked up by position when the request is built, and that same item is
        // removed on success wherever it is then.
        final DeviceSystemMsgInfo.MessageMode item = mData.get(position);
        mUserApi.deleteSystemMessage(item.getId()).enqueue(new CallBack<EmptyDto>() {
            @Override
            public void success(EmptyDto dto) {
                dismissLoading();
                int index = mData.indexOf(item);
                if (index >= 0) {
                    mData.remove(index);
                    // Only the removed row is notified, so the rest of the list is not rebound.
                    mAdapter.notifyItemRemoved(index);
                }
                showToast(R.string.common_group_045);
            }

            @Override
            public void fail(int code) {
                dismissLoading();
                ToastUtils.showToast(mContext, code);
            }
        });
    }

    /**
     * Ends both indicators after a 1000 ms delay and switches pulling back on, which onRefresh and
     * onLoadMore had turned off. The null check covers views that are already unbound.
     */
    private void resetLoaMoreRefreshStatus() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh(1000);
            smartRefreshLayout.finishLoadMore(1000);
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setEnableRefresh(true);
            smartRefreshLayout.setEnabled(true);
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPageNumber = 1;
        // Pulling stays off until the request ends, so a second gesture can't change mPageNumber
        // mid-request; finishLoadMore stops any load-more still animating.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.setEnabled(false);
        getSystemMessageList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        Logger.d("--onLoadMoreRequested--");
        // The page advances before the request is sent, and fail undoes this if the request fails.
        mPageNumber++;
        smartRefreshLayout.setEnabled(false);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);
        getSystemMessageList();
    }


    private BaseQuickAdapter.OnItemLongClickListener longClickMsg = new BaseQuickAdapter.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
            showDeleteDialog(position);
            return false;
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        mUserApi =null;
        longClickMsg=null;
    }
}
