/*
 * Shows what one user has shared with another within a family. onGetBundle reads the family, owner
 * and target user codes; init sets up the list and its empty view, then starts loading.
 * getFamilyShareInfo first requests type 2 and, only when that result is empty, falls back to
 * getDeviceShareInfo with type 3. Whichever call supplies data hands it to notifyData, which
 * refills the list the adapter was given.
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
import cn.welnovel.lhzm.adapter.share.ShareDetailsAdapter;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.bean.FamilyShareDeviceInfo;
import cn.welnovel.lhzm.bean.ShareDeviceListInfo;
import cn.welnovel.lhzm.util.ListUtil;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class ShareDetailsActivity extends BaseActivity {

    private static final String TAG = "ShareDetailsActivity";
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.share_details_recyclerView)
    RecyclerView shareDetailsRecyclerView;

    private RequestApi mRequestApi = Http.http.createApi(RequestApi.class);
    private Subscription getFamilyShareDeviceInfoSubscription;
    private ShareDetailsAdapter mAdapter;
    private List<FamilyShareDeviceInfo> mShareDeviceInfoList = new ArrayList<>();

    private String familyCode;  // 家庭编号
    private String mainUserCode;// 主用户编号
    private String beShareUserCode;// 被分享用户编号

    @Override
    protected int getViewId() {
        return R.layout.activity_share_details;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        familyCode = bundle.getString("familyCode");
        mainUserCode = bundle.getString("mainUserCode");
        beShareUserCode = bundle.getString("beShareUserCode");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(getText(R.string.common_frame_172));
        // 关闭recycler_view 的刷新闪烁动画
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) shareDetailsRecyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        shareDetailsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ShareDetailsAdapter(mShareDeviceInfoList);
        shareDetailsRecyclerView.setAdapter(mAdapter);
        // The empty view is attached before loading, so it is in place while the list is empty or
        // when no data arrives.
        setEmptyView();
        getFamilyShareInfo();
    }

    private void setEmptyView() {
        View view = View.inflate(ShareDetailsActivity.this, R.layout.empty_my_share, null);
        TextView tvEmpty = view.findViewById(R.id.tv_empty_hint);
        tvEmpty.setText(getText(R.string.common_frame_145));
        mAdapter.setEmptyView(view);
    }

    /**
     * Clears before refilling, so a null or empty result leaves the list empty and the empty view
     * visible.
     */
    private void notifyData(List<FamilyShareDeviceInfo> list) {
        mShareDeviceInfoList.clear();
        if (!ListUtil.isEmpty(list)) {
            mShareDeviceInfoList.addAll(list);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing, not even the loading indicator, when any of the three codes is missing. The
     * loading indicator stays up across the fallback request and is dismissed by whichever
     * callback ends the chain; a failed first request does not try the fallback.
     */
    private void getFamilyShareInfo() {
        if (TextUtils.isEmpty(familyCode) || TextUtils.isEmpty(mainUserCode) || TextUtils.isEmpty(beShareUserCode)) {
            return;
        }
        showLoading();
        mRequestApi.getFamilyShareDeviceInfoV2(2,familyCode,mainUserCode,beShareUserCode)
                .enqueue(new CallBack<ShareDeviceListInfo>() {
            @Override
            public void success(ShareDeviceListInfo response) {
                if (isFinishing())
                    return;
                // An empty first result starts the second request instead of showing the empty
                // state.
                if(ListUtil.isEmpty(response.getShareDeviceInfo())){
                    getDeviceShareInfo();
                }else {
                    dismissLoading();
                    notifyData(response.getShareDeviceInfo());
                }
            }

            @Override
            public void fail(int statusCode) {
                if (isFinishing())
                    return;
                dismissLoading();
            }
        });
    }

    /**
     * Same request with type 3 in place of 2; its result is shown as it comes, even when empty.
     */
    private void getDeviceShareInfo(){
        mRequestApi.getFamilyShareDeviceInfoV2(3,familyCode,mainUserCode,beShareUserCode)
                .enqueue(new CallBack<ShareDeviceListInfo>() {
            @Override
            public void success(ShareDeviceListInfo response) {
                if (isFinishing())
                    return;
                dismissLoading();
                List<FamilyShareDeviceInfo> list = response.getShareDeviceInfo();
                notifyData(list);
            }

            @Override
            public void fail(int statusCode) {
                if (isFinishing())
                    return;
                dismissLoading();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Passes the activity to AppManager's finishActivity before the default back handling
        // runs.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @OnClick({R.id.toolbar_back})
    public void UIClick(View view){
        switch (view.getId()){
            case R.id.toolbar_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onDestroy() {
        unSubscribe(getFamilyShareDeviceInfoSubscription);
        super.onDestroy();

    }
}
