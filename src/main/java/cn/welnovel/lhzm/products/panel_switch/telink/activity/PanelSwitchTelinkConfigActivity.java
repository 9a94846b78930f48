/*
 * Shows the switch entries of a SmartPanelConfigInfo received in the launch bundle as a vertical
 * list, and opens PanelSwitchTelinkSwitchSetActivity for the tapped entry. onGetBundle must store
 * the config before init runs, because init reads it through initData. initData copies the entries
 * into mSwitchInfoList before the adapter is built over that same list. Taps are routed back
 * through onItemClick, and the back arrow and the system back key both leave through
 * onBackPressed.
 */
package cn.welnovel.lhzm.products.panel_switch.telink.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.mesh.SmartPanelConfigAdapter;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.SmartPanelConfigInfo;
import cn.welnovel.lhzm.util.ListUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class PanelSwitchTelinkConfigActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener{
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.switch_recyclerView)
    RecyclerView switchRecyclerView;

    private SmartPanelConfigAdapter mConfigAdapter;
    /**
     * Created eagerly so the adapter is never built over null; it is filled once, in initData, and
     * stays empty if the bundle carried no entries.
     */
    private List<SmartPanelConfigInfo.SwitchInfo> mSwitchInfoList = new ArrayList<>();
    private SmartPanelConfigInfo mSmartPanelConfigInfo;


    @Override
    protected void onGetBundle(Bundle bundle) {
        if (bundle != null) {
            // The key must match the one the launching screen used, and onItemClick forwards the
            // object under the same key; if it is absent the field stays null and the list shows
            // no rows.
            mSmartPanelConfigInfo = (SmartPanelConfigInfo) bundle.getSerializable("SmartPanelConfigInfo");
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_panelswitch_telink_config;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(getString(R.string.switch030));
        // Runs before the adapter is created, so the adapter starts with the filled list and no
        // notify call is needed.
        initData();
        switchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mConfigAdapter = new SmartPanelConfigAdapter(mSwitchInfoList);
        switchRecyclerView.setAdapter(mConfigAdapter);
        mConfigAdapter.setOnItemClickListener(this);
    }

    private void initData() {
        // A missing config or an empty switch list returns early, leaving mSwitchInfoList empty
        // and onItemClick a no-op.
        if (mSmartPanelConfigInfo == null || ListUtil.isEmpty(mSmartPanelConfigInfo.getSwitchInfo())){
            return;
        }
        mSwitchInfoList.addAll(mSmartPanelConfigInfo.getSwitchInfo());
    }

    @Override
    public void onBackPressed() {
        // Removes this activity from the AppManager stack before super finishes it.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }


    @OnClick({R.id.toolbar_back})
    public void UIClick(View view){
        if (view.getId() == R.id.toolbar_back) {
            onBackPressed();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rejects positions past the end, for example position 3 in a three-entry list, so a stale
        // tap cannot throw.
        if (ListUtil.isEmpty(mSwitchInfoList) || position >= mSwitchInfoList.size()) {
            return;
        }
        Bundle bundle = new Bundle();
        // Sends both the tapped entry and the whole config, so the next screen has the entry
        // together with the config it came from.
        bundle.putSerializable("SwitchInfo",mSwitchInfoList.get(position));
        bundle.putSerializable("SmartPanelConfigInfo",mSmartPanelConfigInfo);
        startActivity(bundle,PanelSwitchTelinkSwitchSetActivity.class);
    }
}
