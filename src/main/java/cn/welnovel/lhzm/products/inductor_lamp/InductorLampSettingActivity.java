/*
 * Shows an inductor lamp settings screen whose layout comes from getViewId; init sets a fixed
 * title string and a tap on the back image finishes the activity.
 */
package cn.welnovel.lhzm.products.inductor_lamp;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;

import com.library.activity.BaseActivity;

public class InductorLampSettingActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView title;

    @OnClick(R.id.iv_back)
    public void onBack(View view) {
        finish();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        title.setText(this.getResources().getString(R.string.safe029));
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_inductor_lamp_setting;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }
}
