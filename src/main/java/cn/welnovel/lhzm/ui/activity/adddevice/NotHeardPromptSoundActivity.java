/*
 * Shows a help screen with a light status bar and a title, and sets tvDescribe to a string
 * resource passed through StringUtil.getFromHtmlString.
 */
package cn.welnovel.lhzm.ui.activity.adddevice;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;

import com.library.activity.BaseActivity;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;

public class NotHeardPromptSoundActivity extends BaseActivity {
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    /**
     * Reads nothing from the launching bundle.
     */
    @Override
    protected void onGetBundle(Bundle bundle) {
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);

        setTitle(R.string.safe429);
        tvDescribe.setText(StringUtil.getFromHtmlString(String.format(getResources().getString(R.string.safe534))));
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_not_heard_prompt_sound;
    }
}
