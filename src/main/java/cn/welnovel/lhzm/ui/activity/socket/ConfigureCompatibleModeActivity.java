/*
 * Shows the reset instructions for the setup path that records configure mode 1, then sends the
 * user on to the next step. init sets the toolbar texts and calls initView, which reads the shared
 * ProSeries from MyApplication and adjusts the screen for product types 13 and 6. Every click
 * arrives in UIClick. The two step buttons store mode 1 in MyApplication and then open
 * ConfigurePromptActivity or ApModeConnectDevActivity, and ConfigurePromptActivity reads that
 * stored mode back. The toolbar's right text opens ConfigureDefaultModeActivity, which stores mode
 * 0 the same way.
 */
package cn.welnovel.lhzm.ui.activity.socket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ProSeriesInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;

public class ConfigureCompatibleModeActivity extends BaseActivity {


    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.light_not_flashing_btn)
    TextView lightNotFlashingBtn;
    @BindView(R.id.next_step_btn)
    TextView nextStepBtn;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.title_icon)
    ImageView titleIcon;
    @BindView(R.id.iv_indicator_flash_fast)
    ImageView ivIndicatorFlashFast;
    @BindView(R.id.iv_indicator_flash_slow)
    ImageView ivIndicatorFlashSlow;
    @BindView(R.id.tv_reset_desc)
    TextView tvResetDesc;
    @BindView(R.id.ll_indicator)
    LinearLayout llIndicator;
    @BindView(R.id.ll_indicator_desc)
    LinearLayout llIndicatorDesc;
    /**
     * Only ever written with 1, just before it is passed to MyApplication.setConfigureMode, so its
     * starting value matches what gets stored.
     */
    private int mConfigureMode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_configure_compatible_mode;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(getText(R.string.socket119));
        toolbarRight.setText(getText(R.string.socket120));
        initView();
    }

    private void initView() {
        // When ProSeries is null, every view stays as the layout defines it.
        ProSeriesInfo.ProSeries proSeries = MyApplication.getApp().getProSeries();

        if (proSeries != null) {
            // Two independent switches. Type 13 gets the gateway icon and the hub025 prompt, and
            // type 6 reveals the reset description and both indicator rows. Any other type changes
            // nothing.
            switch (proSeries.getProductType()) {
                case 13:
                    titleIcon.setImageResource(R.mipmap.icon_reset_gateway);
                    tvPrompt.setText(getResources().getString(R.string.hub025));
                    break;
            }
            switch (proSeries.getProductType()) {
                case 6:
                    tvResetDesc.setVisibility(View.VISIBLE);
                    llIndicator.setVisibility(View.VISIBLE);
                    llIndicatorDesc.setVisibility(View.VISIBLE);
                    // Glide plays the fast and slow GIFs in the two indicator images and caches
                    // their source data on disk.
                    Glide.with(this).load(R.drawable.gif_indicator_flash_fast).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivIndicatorFlashFast);
                    Glide.with(this).load(R.drawable.gif_indicator_flash_slow).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivIndicatorFlashSlow);
                    break;
            }
        }
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }


    @Override
    public void onBackPressed() {
        // Passes this activity to AppManager.finishActivity before the default back handling runs.
        // toolbar_back calls this method too, so both ways out take the same path.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_right, R.id.light_not_flashing_btn, R.id.next_step_btn})
    public void UIClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.toolbar_right:
                // Opens the other reset screen on top of this one, and this screen stays on the
                // back stack.
                startActivity(new Intent(this, ConfigureDefaultModeActivity.class));
                break;
            case R.id.light_not_flashing_btn:
                // With mode 1 stored, ConfigurePromptActivity shows the four-step texts and its
                // confirm button opens ApModeConnectDevActivity.
                mConfigureMode = 1;
                MyApplication.getApp().setConfigureMode(mConfigureMode);
                startActivity(new Intent(this, ConfigurePromptActivity.class));
                break;
            case R.id.next_step_btn:
                // Stores the same mode 1 but skips the prompt screen and goes straight to the AP
                // connect screen.
                mConfigureMode = 1;
                MyApplication.getApp().setConfigureMode(mConfigureMode);
                startActivity(new Intent(this, ApModeConnectDevActivity.class));
                break;
        }
    }


}
