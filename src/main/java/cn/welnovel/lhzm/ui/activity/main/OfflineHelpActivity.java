/*
 * Shows offline help for Wi-Fi and mesh devices. init sets the toolbar title and fills two text
 * views with HTML string resources converted to Spanned text. The toolbar back button and the
 * system back key both go through onBackPressed, which removes this activity via AppManager before
 * the default back handling.
 */
package cn.welnovel.lhzm.ui.activity.main;

import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;

import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;

public class OfflineHelpActivity extends BaseActivity {
    @BindView(R.id.tv_wifi_device_offline_help)
    TextView tvWifiDeviceOfflineHelp;
    @BindView(R.id.tv_mesh_device_offline_help)
    TextView tvMeshDeviceOfflineHelp;
    @BindView(R.id.toolbar_title)
    TextView tvToolbarTitle;

    @Override
    protected int getViewId() {
        return R.layout.activity_offline_help;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        tvToolbarTitle.setText(R.string.remote046);
        // String.format with no arguments still reads % in the resource as a format specifier, so
        // a literal percent sign there must be written as %%.
        Spanned sp2 = StringUtil.getFromHtmlString(String.format(getString(R.string.remote085)));
        Spanned sp3 = StringUtil.getFromHtmlString(String.format(getString(R.string.remote090)));
        tvWifiDeviceOfflineHelp.setText(sp2);
        tvMeshDeviceOfflineHelp.setText(sp3);
    }

    @Override
    public void onBackPressed() {
        // Closes the activity through AppManager first, so its record of open activities is
        // updated as well.
        AppManager.getAppManager().finishActivity(OfflineHelpActivity.class);
        super.onBackPressed();
    }

    @OnClick({R.id.toolbar_back})
    public void UIClick(View v){
        // Only toolbar_back is bound to this handler, so this id check always holds for bound
        // clicks.
        if(v.getId() == R.id.toolbar_back){
            onBackPressed();
        }
    }


}
