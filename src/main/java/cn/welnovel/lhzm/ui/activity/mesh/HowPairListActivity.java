/*
 * Guides the user through pairing a remote with a light. It takes the device from the bundle or
 * from the application, and looks up the stored light record by that device's code. On start it
 * asks the server for the device's remote setups. If exactly one comes back, its guide opens
 * directly and this screen closes; otherwise the setups are listed and a tap opens that item's
 * guide. Three fixed remote rows pick one of two links each, based on isSupportMirage. Every guide
 * opens in HowPariActivity under the "pair_url" key.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.RemoteSetListAdapter;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.RemoteSetListInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.util.MeshLightUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;

import java.util.List;

public class HowPairListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {


    /**
     * Created in the constructor, so it is ready before onGetBundle and init run.
     */
    public RequestApi mRequestApi;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    public List<RemoteSetListInfo.RemoteSetInfo> remoteSetInfoListist;
    public CommonLightInfo mCommonLightInfo;
    private DevicelistInfo.DeviceInfo mDeviceInfo;

    public HowPairListActivity() {
        this.mRequestApi = Http.http.createApi(RequestApi.class);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_how_pair_list;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // The "device_info" entry may be absent, and then the cast yields null.
        DevicelistInfo.DeviceInfo deviceInfo = (DevicelistInfo.DeviceInfo) bundle.getSerializable("device_info");
        this.mDeviceInfo = deviceInfo;
        if (deviceInfo == null) {
            // Falls back to the device held by the application when the bundle did not carry one.
            this.mDeviceInfo = MyApplication.getApp().getDeviceInfo();
        }
        // The light record is looked up by the device code of the device chosen above.
        this.mCommonLightInfo = DBHelper.getInstance().getCommonLightInfo(
            MeshLightUtils.getDeviceCodeByDeviceInfo(this.mDeviceInfo));
    }

    @Override
    protected void init(Bundle bundle) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.rf_permissions_006);
        getList();
    }

    private void getList() {
        showLoading();
        // Relies on mDeviceInfo having been set by onGetBundle, which runs before init.
        mRequestApi.getRemoteSetDeviceCode(this.mDeviceInfo.getDeviceCode()).enqueue(new CallBack<RemoteSetListInfo>() {
            @Override
            public void success(RemoteSetListInfo remoteSetListInfo) {
                dismissLoading();
                // A null list leaves the screen without a list; an empty list falls through and
                // shows an empty RecyclerView.
                remoteSetInfoListist = remoteSetListInfo.getList();
                if (remoteSetInfoListist != null) {
                    // A single remote type opens its guide directly
                    if (remoteSetInfoListist.size() == 1) {
                        switchDetailPage(remoteSetInfoListist.get(0).getUrl());
                        // Closes this screen after starting the guide, so Back from the guide
                        // skips the one-item list.
                        AppManager.getAppManager().finishActivity(HowPairListActivity.this);
                        return;
                    }
                    // Reached for zero items or two or more.
                    initRecyclerView();
                }
            }

            @Override
            public void fail(int code) {
                // On failure the loading indicator is hidden and nothing is shown.
                dismissLoading();
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvList.setLayoutManager(linearLayoutManager);
        // The adapter gets the same list object that onItemClick indexes, so an adapter position
        // maps straight to an entry.
        RemoteSetListAdapter remoteSetListAdapter = new RemoteSetListAdapter(remoteSetInfoListist, this);
        rvList.setAdapter(remoteSetListAdapter);
        remoteSetListAdapter.setOnItemClickListener(this);
    }

    @OnClick({R.id.rl_romote_16, R.id.rl_romote_23, R.id.rl_romote_38})
    public void viewClick(View view) {
        // Stays empty if the clicked id matches none of the three cases, and an empty url is then
        // passed on.
        String str = "";
        // Without a stored light record the link cannot be chosen, so the click does nothing.
        if (this.mCommonLightInfo == null) {
            return;
        }
        // Picks between the two links of each row: the first link is used when this is true, the
        // second when it is false.
        boolean objectSupportMirage = MeshLightUtils.isSupportMirage(this.mCommonLightInfo, this.mDeviceInfo.getSeriesCategory());
        switch (view.getId()) {
            case R.id.rl_romote_16:
                str = objectSupportMirage ? "https://pcn.red/1-R22HRH" : "https://pcn.red/1-R22HRG";
                break;
            case R.id.rl_romote_23:
                str = objectSupportMirage ? "https://pcn.red/1-R22JRH" : "https://pcn.red/1-R22JRG";
                break;
            case R.id.rl_romote_38:
                str = objectSupportMirage ? "https://pcn.red/1-R22KRH" : "https://pcn.red/1-R22KRG";
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putString("pair_url", str);
        startActivity(bundle, HowPariActivity.class);
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // i is the tapped item's adapter position in remoteSetInfoListist.
        switchDetailPage(this.remoteSetInfoListist.get(i).getUrl());
    }

    /**
     * Shared by the single-item shortcut in getList and by list item taps.
     */
    public void switchDetailPage(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("pair_url", str);
        startActivity(bundle, HowPariActivity.class);
    }
}
