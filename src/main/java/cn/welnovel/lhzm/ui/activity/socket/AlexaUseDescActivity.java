/*
 * Shows a voice-assistant usage help screen whose content is chosen by an int from the launch
 * bundle. onGetBundle stores use_desc_style, and initData reads it, so the bundle must be
 * delivered before init runs. initData fills the toolbar title, the example image and text, and
 * five hint lines from string resources, and the hints are rendered as HTML.
 */
package cn.welnovel.lhzm.ui.activity.socket;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;

import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;

public class AlexaUseDescActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_example)
    ImageView ivExample;
    @BindView(R.id.tv_example)
    TextView tvExample;
    @BindView(R.id.tv_echo_hint_1)
    TextView tvEchoHint1;
    @BindView(R.id.tv_echo_hint_2)
    TextView tvEchoHint2;
    @BindView(R.id.tv_echo_hint_3)
    TextView tvEchoHint3;
    @BindView(R.id.tv_echo_hint_4)
    TextView tvEchoHint4;
    @BindView(R.id.tv_echo_hint_5)
    TextView tvEchoHint5;


    /**
     * 0 selects the Alexa resources and 1 the Google Assistant ones. A missing bundle, or a bundle
     * without this key, leaves 0.
     */
    private int use_desc_style = 0;


    @Override
    protected int getViewId() {
        return R.layout.activity_alexa_use_desc;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        if (bundle != null) {
            use_desc_style = bundle.getInt("use_desc_style");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);

        initData();
    }

    private void initData() {
        // The hints start empty, so any style other than 0 or 1 blanks all five hint lines while
        // the title, image and example keep their layout values.
        String hint1 = "";
        String hint2 = "";
        String hint3 = "";
        String hint4 = "";
        String hint5 = "";
        switch (use_desc_style) {
            case 0:
                toolbarTitle.setText(getText(R.string.socket082));
                ivExample.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_amazon_alexa));
                tvExample.setText(getText(R.string.socket078));
                // Both styles share this first hint resource; the other four differ.
                hint1 = getString(R.string.socket063);
                hint2 = getString(R.string.socket068);
                hint3 = getString(R.string.socket069);
                hint4 = getString(R.string.socket072);
                hint5 = getString(R.string.socket071);
                break;
            case 1:
                toolbarTitle.setText(getText(R.string.socket083));
                ivExample.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_google_assistant));
                tvExample.setText(getText(R.string.socket080));
                hint1 = getString(R.string.socket063);
                hint2 = getString(R.string.socket065);
                hint3 = getString(R.string.socket066);
                hint4 = getString(R.string.socket067);
                hint5 = getString(R.string.socket075);
                break;
        }
        updateUI(tvEchoHint1, hint1);
        updateUI(tvEchoHint2, hint2);
        updateUI(tvEchoHint3, hint3);
        updateUI(tvEchoHint4, hint4);
        updateUI(tvEchoHint5, hint5);

    }

    /**
     * Html.fromHtml with a mode flag exists from API 24; older releases use the one-argument form.
     * In both, markup such as bold tags is rendered as styling rather than shown as text.
     */
    private void updateUI(TextView view, String text) {
        if (Build.VERSION.SDK_INT >= 24) {
            view.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
        } else {
            view.setText(Html.fromHtml(text));
        }
    }

    @Override
    public void onBackPressed() {
        // Lets AppManager finish this activity, then runs the default back handling.
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    /**
     * Only the back arrow is bound; any other id falls through with no action.
     */
    @OnClick({R.id.toolbar_back})
    public void UIClick(View view) {
        int id = view.getId();
        if (id == R.id.toolbar_back) {
            onBackPressed();
        }
    }
}
