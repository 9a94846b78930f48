/*
 * Shows a static inductor-lamp help layout with a light status bar, and ignores any bundle passed
 * in.
 */
package cn.welnovel.lhzm.products.inductor_lamp;

import android.os.Bundle;

import cn.welnovel.lhzm.R;

import com.library.activity.BaseActivity;
import com.library.utils.StatusBarUtils;

public class PIRQuestionActivity extends BaseActivity {
    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_inductor_lamp_question;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }
}
