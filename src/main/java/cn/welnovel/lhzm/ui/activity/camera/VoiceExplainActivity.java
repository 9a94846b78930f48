/*
 * Static help screen: shows its layout with a light status bar and a fixed title, and reads
 * nothing from the launch bundle.
 */
package cn.welnovel.lhzm.ui.activity.camera;

import android.os.Bundle;

import cn.welnovel.lhzm.R;

import com.library.activity.BaseActivity;
import com.library.utils.StatusBarUtils;

public class VoiceExplainActivity extends BaseActivity {
    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_voice_explain;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        // The title is set straight on the inherited mTvTitle view, not through setTitle.
        mTvTitle.setText(R.string.safe019);
    }
}
