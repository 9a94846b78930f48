/*
 * Shows the plug-in power step of camera setup and sends the user on to the next setup screen.
 * init reads the product series from MyApplication once and keeps it in proSeries. When
 * HomeUtil.is30Camera accepts the series category, init swaps the title and description and hides
 * the help button. UIClick repeats the same check on the next button to choose between the Wi-Fi
 * configuration screen and CameraStartupActivity, so the look of the screen and the next step
 * always agree.
 */
package cn.welnovel.lhzm.ui.activity.camera;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ProSeriesInfo;
import cn.welnovel.lhzm.ui.activity.shangyun.CameraConfigureWifiActivity;
import cn.welnovel.lhzm.ui.activity.shangyun.CameraPowerHelpActivity;
import cn.welnovel.lhzm.ui.activity.shangyun.CameraStartupActivity;
import cn.welnovel.lhzm.util.HomeUtil;

import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;

/**
 * 插电
 */
public class CameraPowerActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.next_hint_btn)
    TextView nextHintBtn;
    /**
     * Read once in init and null when the application holds no series, which makes both init and
     * the next button take the default path.
     */
    private ProSeriesInfo.ProSeries proSeries;
    private int cameraType;

    @Override
    protected int getViewId() {
        return R.layout.activity_camera_power;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(R.string.safe011);
        proSeries = MyApplication.getApp().getProSeries();
        // Only this branch replaces the text, so the safe011 title set above stays for any other
        // series or when none is set.
        if(proSeries != null && HomeUtil.is30Camera(proSeries.getSeriesCategory())){
            toolbarTitle.setText(getResources().getString(R.string.remote003));
            tvDescribe.setText(StringUtil.getFromHtmlString( String.format(getResources().getString(R.string.safe529))));
            // INVISIBLE rather than GONE keeps the button's space, so the layout around it does
            // not shift.
            nextHintBtn.setVisibility(View.INVISIBLE);
        }

    }



    @Override
    public void onBackPressed() {
        // Removes this screen from AppManager's stack before the default back handling finishes
        // it.
        AppManager.getAppManager().finishActivity(CameraPowerActivity.class);
        super.onBackPressed();
    }

    @OnClick({R.id.toolbar_back, R.id.next_hint_btn,R.id.next_btn})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                //返回
                onBackPressed();
                break;
            case R.id.next_hint_btn:
                //帮助
                startActivity(CameraPowerHelpActivity.class);
                break;
            // Uses the same check as init: the is30Camera path passes wifi_light_type=safety_light
            // to CameraConfigureWifiActivity, and any other or missing series opens
            // CameraStartupActivity.
            case R.id.next_btn:
                //下一步
                if(proSeries != null && HomeUtil.is30Camera(proSeries.getSeriesCategory())){
                    //安全家灯
                    Bundle bundle = new Bundle();
                    bundle.putString("wifi_light_type", "safety_light");
                    startActivity(bundle,CameraConfigureWifiActivity.class);
                }else {
                    startActivity(CameraStartupActivity.class);
                }

                break;

        }
    }
}
