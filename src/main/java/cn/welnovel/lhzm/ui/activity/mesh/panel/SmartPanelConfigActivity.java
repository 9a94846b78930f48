/*
 * Shows the switches of a smart panel config in a vertical list and opens the settings screen for
 * the switch that is tapped. The config arrives as a serializable extra in onGetBundle. init
 * copies its switch list into mSwitchInfoList and hands that same list to the adapter. onItemClick
 * then passes both the chosen switch and the whole config on to SmartPanelSwitchSetActivity.
 * onGetBundle must run before init, because initData reads the config that onGetBundle stores.
 */
package cn.welnovel.lhzm.ui.activity.mesh.panel;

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

public class SmartPanelConfigActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.switch_recyclerView)
    RecyclerView switchRecyclerView;
    private SmartPanelConfigAdapter mConfigAdapter;
    /**
     * The adapter holds this list by reference. It stays empty when no config or no switches were
     * passed, so the screen shows an empty list.
     */
    private List<SmartPanelConfigInfo.SwitchInfo> mSwitchInfoList = new ArrayList<>();
    private SmartPanelConfigInfo mSmartPanelConfigInfo;

    @Override
    protected void onGetBundle(Bundle bundle) {
        if (bundle != null) {
            mSmartPanelConfigInfo = (SmartPanelConfigInfo) bundle.getSerializable("SmartPanelConfigInfo");
        }
    }

    @Override
    protected void init(Bundle bundle) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(getString(R.string.switch030));

        // The list is filled before the adapter is built, so the first layout already shows every
        // switch.
        initData();


        switchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mConfigAdapter = new SmartPanelConfigAdapter(mSwitchInfoList);
        switchRecyclerView.setAdapter(mConfigAdapter);

        mConfigAdapter.setOnItemClickListener(this);
    }

    private void initData() {
        if (mSmartPanelConfigInfo != null && !ListUtil.isEmpty(mSmartPanelConfigInfo.getSwitchInfo())) {
            mSwitchInfoList.addAll(mSmartPanelConfigInfo.getSwitchInfo());
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_smart_panel_config;
    }

    @Override
    public void onBackPressed() {
        // Asks AppManager to finish this activity and then runs the default back handling. The
        // toolbar back button also ends up here.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @OnClick({R.id.toolbar_back})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Guards against a position outside the list. For example, with three switches (indexes 0
        // to 2), position 3 opens nothing.
        if (!ListUtil.isEmpty(mSwitchInfoList) && position < mSwitchInfoList.size()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("SwitchInfo", mSwitchInfoList.get(position));
            // The whole config goes along with the single switch, so the next screen gets the
            // panel's full settings and not only one entry.
            bundle.putSerializable("SmartPanelConfigInfo", mSmartPanelConfigInfo);
            startActivity(bundle, SmartPanelSwitchSetActivity.class);
        }

    }

}
