/*
 * Shows a static panel diagram page. init sets a light status bar and the title. The only action
 * is the toolbar back button, which finishes the activity through AppManager and then runs the
 * default back handling.
 */
package cn.welnovel.lhzm.ui.activity.mesh.panel;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;

import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;

public class SmartPanelDiagramActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @Override
    protected void init(Bundle bundle) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(R.string.switch055);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_smart_panel_diagram;
    }

    @Override
    public void onBackPressed() {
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

    /**
     * Nothing is read from the extras.
     */
    @Override
    protected void onGetBundle(Bundle bundle) {
    }
}
