/*
 * Shows the reset instructions for the setup path that records configure mode 0 and sends the user
 * onward. init sets the toolbar title, blanks the toolbar's right text and calls initView.
 * initView reads the shared ProSeries from MyApplication and adjusts the icon, prompt and
 * indicator views for product types 13 and 6. UIClick handles all four bound clicks. The step
 * buttons store mode 0 in MyApplication before opening ConfigurePromptActivity or
 * SocketConnectWiFiActivity, and ConfigurePromptActivity reads that mode back. The toolbar's right
 * view opens ConfigureCompatibleModeActivity.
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

public class ConfigureDefaultModeActivity extends BaseActivity {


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
    @BindView(R.id.iv_indicator_flash)
    ImageView ivIndicatorFlash;
    @BindView(R.id.iv_indicator_flash_slow)
    ImageView ivIndicatorFlashSlow;
    @BindView(R.id.tv_reset_desc)
    TextView tvResetDesc;
    @BindView(R.id.ll_indicator)
    LinearLayout llIndicator;
    @BindView(R.id.ll_indicator_desc)
    LinearLayout llIndicatorDesc;
    /**
     * Only ever set to 0 and then handed to MyApplication.setConfigureMode, and its starting value
     * matches that.
     */
    private int mConfigureMode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_configure_default_mode;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(getText(R.string.socket119));
        // The right toolbar view gets empty text here, but it is still a UIClick target that opens
        // ConfigureCompatibleModeActivity when tapped.
        toolbarRight.setText("");
        initView();
    }

    private void initView() {
        ProSeriesInfo.ProSeries proSeries = MyApplication.getApp().getProSeries();

        // With no ProSeries, every view keeps its layout state.
        if (proSeries != null) {
            // Type 13 gets the gateway icon with the hub024 prompt, where the compatible screen
            // uses hub025. Type 6 reveals the reset description and both indicator rows, and other
            // types leave the screen unchanged.
            switch (proSeries.getProductType()) {
                case 13:
                    titleIcon.setImageResource(R.mipmap.icon_reset_gateway);
                    tvPrompt.setText(getResources().getString(R.string.hub024));
                    break;
            }
            switch (proSeries.getProductType()) {
                case 6:
                    tvResetDesc.setVisibility(View.VISIBLE);
                    llIndicator.setVisibility(View.VISIBLE);
                    llIndicatorDesc.setVisibility(View.VISIBLE);
                    // The fast GIF goes into ivIndicatorFlash, which is bound to
                    // iv_indicator_flash, not the iv_indicator_flash_fast id used by the
                    // compatible screen.
                    Glide.with(this).load(R.drawable.gif_indicator_flash_fast).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivIndicatorFlash);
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
        // Passes this activity to AppManager.finishActivity and then runs the default back
        // handling. toolbar_back uses the same method.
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
                startActivity(new Intent(this, ConfigureCompatibleModeActivity.class));
                break;
            case R.id.light_not_flashing_btn:
                // With mode 0 stored, ConfigurePromptActivity shows three steps with the fourth
                // hidden, and its confirm button leads to SocketConnectWiFiActivity.
                mConfigureMode = 0;
                MyApplication.getApp().setConfigureMode(mConfigureMode);
                startActivity(new Intent(this, ConfigurePromptActivity.class));
                break;
            case R.id.next_step_btn:
                // Goes straight to SocketConnectWiFiActivity, the same screen the prompt's confirm
                // button reaches in mode 0.
                mConfigureMode = 0;
                MyApplication.getApp().setConfigureMode(mConfigureMode);
                startActivity(new Intent(this, SocketConnectWiFiActivity.class));
                break;
        }
    }


}
