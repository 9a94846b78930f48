/*
 * Shows numbered reset steps whose texts, images and button label depend on two things: the
 * configure mode stored in MyApplication and whether the shared ProSeries is product type 13. init
 * does all the setup in one pass. It starts from default strings, replaces some of them and shows
 * a fourth step when the mode is not 0, picks gateway or standard images, and renders each text as
 * HTML through updateUI. The confirm button reads the same mode again to choose the next screen,
 * ApModeConnectDevActivity or SocketConnectWiFiActivity.
 */
package cn.welnovel.lhzm.ui.activity.socket;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ProSeriesInfo;

import com.library.activity.BaseActivity;
import com.library.utils.StatusBarUtils;

public class ConfigurePromptActivity extends BaseActivity {


    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_configure_hint_1)
    TextView tvConfigureHint1;
    @BindView(R.id.prompt_icon1)
    ImageView promptIcon1;
    @BindView(R.id.tv_configure_step_1)
    TextView tvConfigureStep1;
    @BindView(R.id.prompt_icon2)
    ImageView promptIcon2;
    @BindView(R.id.tv_configure_step_2)
    TextView tvConfigureStep2;
    @BindView(R.id.prompt_icon3)
    ImageView promptIcon3;
    @BindView(R.id.tv_configure_step_3)
    TextView tvConfigureStep3;
    @BindView(R.id.confirm_flashing_btn)
    TextView confirmFlashingBtn;
    @BindView(R.id.lly_configure_step_4)
    LinearLayout llyConfigureStep4;
    @BindView(R.id.prompt_icon4)
    ImageView promptIcon4;
    @BindView(R.id.tv_configure_step_4)
    TextView tvConfigureStep4;
    /**
     * Loaded from MyApplication in init and used only there for the gateway check. It may be null.
     */
    private ProSeriesInfo.ProSeries proSeries;
    /**
     * Copied from MyApplication in init and read again in UIClick. The two mode screens store
     * either 0 or 1.
     */
    private int mConfigureMode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_configure_prompt;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        proSeries = MyApplication.getApp().getProSeries();
        // product type 13 shows the gateway prompts and images
        boolean isGateway = proSeries != null && proSeries.getProductType() == 13;
        mConfigureMode = MyApplication.getApp().getConfigureMode();
        boolean isDefaultMode = mConfigureMode == 0;
        // These start as the mode 0 strings. Other modes overwrite the hint and step 3 and add
        // step 4, while tvStep1Gateway replaces step 1 for gateways in every mode.
        String tvHint = getString(R.string.socket009);
        String tvStep1 = getString(R.string.socket010);
        String tvStep2 = getString(R.string.socket011);
        String tvStep3 = getString(R.string.socket012);
        String tvStep1Gateway = getString(R.string.hub008);
        // Mode 0 hides the fourth step row and labels the button socket005. Any other value, such
        // as 1, shows the row and uses socket015.
        if (isDefaultMode) {
            toolbarTitle.setText(getText(R.string.common_mix_326));
            llyConfigureStep4.setVisibility(View.GONE);
            confirmFlashingBtn.setText(getText(R.string.socket005));
        } else {
            toolbarTitle.setText(getText(R.string.common_mix_327));
            llyConfigureStep4.setVisibility(View.VISIBLE);
            confirmFlashingBtn.setText(getText(R.string.socket015));
            tvHint = getString(R.string.common_mix_328);
            tvStep1 = getString(R.string.socket010);
            tvStep2 = getString(R.string.socket011);
            tvStep3 = getString(R.string.socket016);
            String tvStep4 = getString(R.string.socket018);
            // Step 4 is rendered only in this branch. In mode 0 its text is never set, because the
            // row is gone.
            updateUI(tvConfigureStep4, tvStep4);
        }
        // Images are chosen apart from the text branch. For example, a gateway in mode 1 gets
        // gateway step1, step2, step4 and step4_ap, while any other product gets g1 to g4.
        promptIcon1.setImageResource(isGateway ? R.drawable.gateway_configure_wifi_step1 : R.drawable.configure_wifi_step_g1);
        promptIcon2.setImageResource(isGateway ? R.drawable.gateway_configure_wifi_step2 : R.drawable.configure_wifi_step_g2);
        promptIcon3.setImageResource(isGateway ? R.drawable.gateway_configure_wifi_step4 : R.drawable.configure_wifi_step_g3);
        // The nested choice gives: gateway with mode 0 shows gateway_configure_wifi_step4, gateway
        // with another mode shows gateway_configure_wifi_step4_ap, and a non-gateway shows
        // configure_wifi_step_g4. It is set even while its row is hidden.
        promptIcon4.setImageResource(isGateway ? isDefaultMode ? R.drawable.gateway_configure_wifi_step4 : R.drawable.gateway_configure_wifi_step4_ap : R.drawable.configure_wifi_step_g4);
        tvConfigureHint1.setText(tvHint);
        // updateUI replaces the plain text set just above, so the hint shows with its HTML markup
        // interpreted.
        updateUI(tvConfigureHint1, tvHint);
        updateUI(tvConfigureStep1, isGateway ? tvStep1Gateway : tvStep1);
        updateUI(tvConfigureStep2, tvStep2);
        updateUI(tvConfigureStep3, tvStep3);
    }

    /**
     * Parses the string as HTML so resource texts can carry markup. API 24 and later use the
     * overload with FROM_HTML_MODE_COMPACT, and older versions use the single-argument form.
     */
    private void updateUI(TextView tv, String data) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv.setText(Html.fromHtml(data, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tv.setText(Html.fromHtml(data));
        }
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @OnClick({R.id.toolbar_back, R.id.confirm_flashing_btn})
    public void UIClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                // Closes only this screen, returning to the activity below it on the stack.
                finish();
                break;
            case R.id.confirm_flashing_btn:
                // Only mode 1 opens the AP connect screen. A value of 0, or any other stored
                // value, goes to SocketConnectWiFiActivity, while init treated every non-zero
                // value like 1.
                if (mConfigureMode == 1) {
                    startActivity(new Intent(this, ApModeConnectDevActivity.class));
                } else {
                    startActivity(new Intent(this, SocketConnectWiFiActivity.class));
                }
                break;
        }
    }


}
