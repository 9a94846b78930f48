/*
 * Lists the panels related to the mesh light or light group currently stored in MyApplication.
 * init reads that device, fills the hint text, and attaches an adapter backed by mPanelInfoList
 * before it requests the related panels from DeviceApi. On success, notifyData replaces the list's
 * contents; on failure, a toast shows the error code.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.mesh.MeshLightConfigDetailsAdapter;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.MeshDeviceRelatedPanelInfo;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.ToastUtils;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class MeshLightConfigDetailsActivity extends BaseActivity {

    /**
     * Created when the activity object is constructed, so Http.http must already be set up by
     * then.
     */
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private DevicelistInfo.DeviceInfo mDeviceInfo;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_config_details_hint)
    TextView tvConfigDetailsHint;
    @BindView(R.id.device_info_recyclerView)
    RecyclerView deviceInfoRecyclerView;
    /**
     * The adapter is given this same list instance, so it is changed in place rather than
     * replaced, and the adapter sees the new items.
     */
    private List<MeshDeviceRelatedPanelInfo.PanelInfo> mPanelInfoList = new ArrayList<>();
    private MeshLightConfigDetailsAdapter mConfigDetailsAdapter;

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_mesh_light_config_details;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);

        toolbarTitle.setText(R.string.switch088);
        mDeviceInfo = MyApplication.getApp().getDeviceInfo();
        // With no current device, the screen keeps only its title; no adapter is attached and no
        // request is made.
        if (mDeviceInfo == null) {
            return;
        }
        // The switch089 string is formatted with the device name as its single argument.
        String hint = String.format(getString(R.string.switch089), mDeviceInfo.getDeviceName());
        tvConfigDetailsHint.setText(hint);
        deviceInfoRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mConfigDetailsAdapter = new MeshLightConfigDetailsAdapter(mPanelInfoList);
        deviceInfoRecyclerView.setAdapter(mConfigDetailsAdapter);
        getRelatedListInfo();
    }

    @Override
    public void onBackPressed() {
        AppManager.getAppManager().finishActivity();
        super.onBackPressed();
    }

    @OnClick({R.id.toolbar_back})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
        }
    }

    private void notifyData(List<MeshDeviceRelatedPanelInfo.PanelInfo> list) {
        // Clearing first makes each result replace the previous items rather than add to them.
        mPanelInfoList.clear();
        if (ListUtil.isEmpty(list)) {
            return;
        }
        mPanelInfoList.addAll(list);
        mConfigDetailsAdapter.notifyDataSetChanged();
    }

    private void getRelatedListInfo() {
        showLoading();
        // Exactly one key is sent and the other stays null: a group sends its small group code,
        // and a single device sends its device code.
        String deviceCode = null;
        String groupCode = null;
        if (mDeviceInfo.isGroup()) {
            groupCode = mDeviceInfo.getSmallGroupCode();
        } else {
            deviceCode = mDeviceInfo.getDeviceCode();
        }
        mDeviceApi.getRelatedListInfo(deviceCode, groupCode).enqueue(new CallBack<MeshDeviceRelatedPanelInfo>() {
            @Override
            public void success(MeshDeviceRelatedPanelInfo response) {
                Logger.d("--response = " + response);
                dismissLoading();
                // A null response dismisses the loader but leaves the list untouched.
                if (response != null) {
                    notifyData(response.getList());
                }
            }

            @Override
            public void fail(int code) {
                Logger.d("--code = " + code);
                // Once the activity is finishing, a failure is ignored, so neither the dismiss nor
                // the toast runs.
                if (isFinishing()){
                    return;
                }
                dismissLoading();
                ToastUtils.showToast(mContext, code);
            }
        });


    }
}
