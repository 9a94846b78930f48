/*
 * Shows the user's device messages as a paged list with pull-to-refresh, ten items per request. A
 * message with a suitable video mark opens motion-detection playback, and a long press offers
 * deletion. `init` wires the list and refresh layout and loads page 1. `onRefresh` resets
 * `mPageNumber` to 1 and `onLoadMore` increments it, and both then call `getDeviceMessageList`,
 * which replaces the list on page 1 and appends on later pages. While a refresh or load-more
 * request runs, both gestures are switched off, and `resetLoaMoreRefreshStatus` switches them back
 * on when the server answers. `mDeviceMessageList` is shared by the adapter, the click handlers
 * and the network callbacks.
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
import cn.welnovel.lhzm.adapter.DeviceMessageAdapter;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.bean.DeviceSystemMsgInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.ui.activity.camera.MoveDetectionActivity;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseActivity;
import com.library.dto.EmptyDto;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class DeviceMessageActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {

    /**
     * Adapter positions are used directly as indexes into this list, so it must stay the list
     * given to the adapter and be changed only with a matching notify call.
     */
    private List<DeviceSystemMsgInfo.MessageMode> mDeviceMessageList = new ArrayList<>();

    @BindView(R.id.share_message_recyclerView)
    RecyclerView deviceMsgRecyclerView;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    private DeviceMessageAdapter messageAdapter;

    /**
     * The API proxy is created when the activity object is built and nulled in `onDestroy`.
     */
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    @BindView(R.id.share_message_refresh)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * The page about to be requested; 1 is the first page, which also means "replace the list".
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
        toolbarTitle.setText(R.string.safe161);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        deviceMsgRecyclerView.setLayoutManager(mLinearLayoutManager);
        messageAdapter = new DeviceMessageAdapter(mDeviceMessageList, mContext);
        deviceMsgRecyclerView.setAdapter(messageAdapter);
        smartRefreshLayout.setRefreshHeader(new WaterDropHeader(this));
        // Load-more runs only when the user pulls up at the end, never automatically on reaching
        // the last row.
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        messageAdapter.setOnItemClickListener(clickMsg);
        messageAdapter.setOnItemLongClickListener(longClickMsg);

        // The first load shows a loading indicator instead of the refresh header and leaves both
        // gestures enabled.
        showLoading();
        getDeviceMessageList();
    }

    private BaseQuickAdapter.OnItemClickListener clickMsg = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            final DeviceSystemMsgInfo.MessageMode mode = mDeviceMessageList.get(position);
            if (mode != null) {
                // A mark qualifies only when it is non-empty, is not "admin", contains an
                // underscore, and splits into at least three parts.
                if (StringUtil.isEmpty(mode.getDeviceVideoMark())) return;
                if (mode.getDeviceVideoMark().equals("admin")) return;
                if (!mode.getDeviceVideoMark().contains("_")) return;
                String deviceVideoMarks[] = mode.getDeviceVideoMark().split("_");
                // The third part is used as the time. For example, a mark of "a_b_c" splits into
                // "a", "b" and "c", and "c" becomes `move_detection_time`.
                if (deviceVideoMarks != null && deviceVideoMarks.length > 2) {
                    DevicelistInfo.DeviceInfo foundDevice = HomeUtil.foundDeviceInfo(mode.getDeviceCode());
                    // Playback opens only for a device found locally and only when `HomeUtil`
                    // allows cloud video for it; otherwise the tap does nothing.
                    if (foundDevice != null && HomeUtil.isAllowWatchCloudVideo(foundDevice, DeviceMessageActivity.this)) {
                        Logger.d("--messageMode = " + mode);
                        String timeStr1 = deviceVideoMarks[2];
                        // The date comes from the message's creation time, not from the mark.
                        String dateStr1 = DateUtils.getYearMonthDayByDate(mode.getCreateTime());
                        Logger.d("--time = " + timeStr1);
                        Logger.d("--date = " + dateStr1);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("device_info", foundDevice);
                        bundle.putString("move_detection_date", dateStr1);
                        bundle.putString("move_detection_time", timeStr1);
                        startActivity(bundle, MoveDetectionActivity.class);
                    }
                }
            }
        }
    };

    private BaseQuickAdapter.OnItemLongClickListener longClickMsg = new BaseQuickAdapter.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
            DeviceSystemMsgInfo.MessageMode messageMode = mDeviceMessageList.get(position);
            // A known device must be controllable before deletion is offered, while a message
            // whose device is not found can always be deleted. Returning true consumes the long
            // press so no normal click follows.
            DevicelistInfo.DeviceInfo deviceInfo = HomeUtil.foundDeviceInfo(messageMode.getDeviceCode());
            if (deviceInfo != null) {
                if (HomeUtil.isControllable(deviceInfo, DeviceMessageActivity.this)) {
                    showDeleteDialog(position);
                }
            } else showDeleteDialog(position);
            return true;
        }
    };

    @OnClick(R.id.toolbar_back)
    public void UIClick(View id) {
        switch (id.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
        }
    }

    public void getDeviceMessageList() {
        Logger.d("--getDeviceMessageList--mPageNumber = " + mPageNumber);
        // Page size is fixed at 10, and the user code comes from `Http`.
        mDeviceApi.getUserDeviceMessage(Http.getUserCode(), mPageNumber, 10).enqueue(new CallBack<DeviceSystemMsgInfo>() {
            @Override
            public void success(DeviceSystemMsgInfo deviceSystemMsgInfo) {
                dismissLoading();
                // The layout is unlocked before the body is checked, so a null body or list still
                // re-enables both gestures.
                resetLoaMoreRefreshStatus();
                if (deviceSystemMsgInfo != null) {
                    if (deviceSystemMsgInfo.getList() != null) {
                        List<DeviceSystemMsgInfo.MessageMode> list = deviceSystemMsgInfo.getList();
                        // Page 1 replaces the data; for example, a refresh after three pages turns
                        // the thirty rows shown into the ten just returned. A null list leaves the
                        // old rows in place.
                        if (mPageNumber == 1) mDeviceMessageList.clear();
                        mDeviceMessageList.addAll(list);
                        messageAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void fail(int error) {
                dismissLoading();
                // Undoes the increment so the next load-more retries the same page. A failed
                // refresh stays on page 1.
                if (mPageNumber > 1) mPageNumber--;
                resetLoaMoreRefreshStatus();
                ToastUtils.showToast(mContext, error);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The activity is removed from `AppManager`'s stack before the default handling finishes
        // it.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    private void showDeleteDialog(final int position) {
        NormalDialog normalDialog = new NormalDialog(this);
        normalDialog.setContent(getString(R.string.common_mix_157))
                .setConfirmListener(new NormalDialog.onConfirmListener() {
                    @Override
                    public void confirmClick() {
                        deleteMessageById(position);
                    }
                });
        // The dialog is not shown while the activity is finishing, where showing a window could
        // fail.
        if (!isFinishing() && !normalDialog.isShowing())
            normalDialog.show();
    }

    private void deleteMessageById(final int position) {
        showLoading();
        // The item is looked up by the index captured when the dialog opens, and that same item
        // is removed on success wherever it is then.
        final DeviceSystemMsgInfo.MessageMode item = mDeviceMessageList.get(position);
        mDeviceApi.deleteDeviceMessage(item.getId()).enqueue(new CallBack<EmptyDto>() {
            @Override
            public void success(EmptyDto emptyDto) {
                dismissLoading();
                // `indexOf` relies on `equals`, so if a refresh has meanwhile dropped the item, it
                // returns -1, no row is removed, and the toast still appears.
                int index = mDeviceMessageList.indexOf(item);
                if (index >= 0) {
                    mDeviceMessageList.remove(index);
                    // Only the removed row is notified, so the rows below it shift up without a
                    // full redraw.
                    messageAdapter.notifyItemRemoved(index);
                }
                showToast(R.string.common_group_045);
            }

            @Override
            public void fail(int error) {
                dismissLoading();
                ToastUtils.showToast(mContext, error);
            }
        });
    }

    private void resetLoaMoreRefreshStatus() {
        // Guards against the view field already being null when a response arrives.
        if (smartRefreshLayout != null) {
            // The integer argument delays the end of each animation by 1000 ms.
            smartRefreshLayout.finishRefresh(1000);
            smartRefreshLayout.finishLoadMore(1000);
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setEnableRefresh(true);
            smartRefreshLayout.setEnabled(true);
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The page is reset before the request so its success branch clears the list.
        mPageNumber = 1;
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);
        // Any load-more still showing is ended so it does not run alongside the refresh.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.setEnabled(false);
        getDeviceMessageList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        Logger.d("--onLoadMoreRequested--");
        // The increment happens before the request; the fail branch undoes it.
        mPageNumber++;
        smartRefreshLayout.setEnabled(false);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);
        getDeviceMessageList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the API proxy and both listeners once the activity is destroyed.
        mDeviceApi = null;
        clickMsg = null;
        longClickMsg = null;
    }
}
