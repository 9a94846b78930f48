/*
 * Shows the switches of a smart panel as a vertical list and opens a setup screen for the one the
 * user taps. onGetBundle keeps the SmartPanelConfigInfo passed under the key
 * "SmartPanelConfigInfo". init then runs initData, which copies that object's switch list into
 * mSwitchInfoList, before building the adapter on that same list. For initData to find anything,
 * onGetBundle must have run before init. A row tap passes the chosen SwitchInfo together with the
 * whole config to PanelSwitchWicomSwitchSetActivity. The toolbar back button and the system back
 * key both end in onBackPressed.
 */
package cn.welnovel.lhzm.products.panel_switch.wicom.activity;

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

public class PanelSwitchWicomConfigActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.switch_recyclerView)
    RecyclerView switchRecyclerView;

    private SmartPanelConfigAdapter mConfigAdapter;
    /**
     * Created once and never reassigned; the adapter is built with this same list instance, and
     * the item-click bounds check reads it too.
     */
    private List<SmartPanelConfigInfo.SwitchInfo> mSwitchInfoList = new ArrayList<>();
    /**
     * Stays null when the bundle is null or lacks the key; the cast throws ClassCastException if
     * another Serializable type is stored under that key.
     */
    private SmartPanelConfigInfo mSmartPanelConfigInfo;

    @Override
    protected int getViewId() {
        return R.layout.activity_panelswitch_wicom_config;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        if (bundle != null) {
            mSmartPanelConfigInfo = (SmartPanelConfigInfo) bundle.getSerializable("SmartPanelConfigInfo");
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(getString(R.string.switch030));

        // Runs before the adapter is created, so the adapter is constructed with the list already
        // filled.
        initData();

        switchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mConfigAdapter = new SmartPanelConfigAdapter(mSwitchInfoList);
        switchRecyclerView.setAdapter(mConfigAdapter);
        mConfigAdapter.setOnItemClickListener(this);

    }


    /**
     * 初始化数据
     */

    private void initData() {
        // When the config is missing or its switch list is empty, nothing is added and the list
        // shows no rows.
        if (mSmartPanelConfigInfo != null && !ListUtil.isEmpty(mSmartPanelConfigInfo.getSwitchInfo())) {
            mSwitchInfoList.addAll(mSmartPanelConfigInfo.getSwitchInfo());
        }
    }

    @Override
    public void onBackPressed() {
        // Asks AppManager to finish this activity first, then lets the default back handling run.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @OnClick({R.id.toolbar_back})
    public void UIClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.toolbar_back) {
            onBackPressed();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Skips taps whose position is past the list end; for example, with 3 switches a position
        // of 3 does nothing instead of throwing IndexOutOfBoundsException.
        if (!ListUtil.isEmpty(mSwitchInfoList) && position < mSwitchInfoList.size()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("SwitchInfo", mSwitchInfoList.get(position));
            bundle.putSerializable("SmartPanelConfigInfo", mSmartPanelConfigInfo);
            startActivity(bundle, PanelSwitchWicomSwitchSetActivity.class);
        }

    }
}
