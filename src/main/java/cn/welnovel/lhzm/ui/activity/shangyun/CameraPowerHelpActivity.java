/*
 * Displays a static help screen with a titled toolbar, whose back button, like the system back
 * key, finishes the activity.
 */
package cn.welnovel.lhzm.ui.activity.shangyun;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;

import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;

public class CameraPowerHelpActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @Override
    protected void init(Bundle mBundle) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(R.string.safe011);
    }

    @Override
    protected void onGetBundle(Bundle mBundle) {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_camera_power_help;
    }

    /**
     * The toolbar back button also routes here, so both ways out call AppManager.finishActivity
     * before the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @OnClick({R.id.toolbar_back})
    public void UIClick(View view){

        switch(view.getId()){

            case R.id.toolbar_back:
                onBackPressed();
                break;
        }
    }
}
