/*
 * Settings screen with one checkbox that mirrors the boolean "lan_add_device" in the default
 * SharedPreferences. init shows the stored value, defaulting to false, and each click writes the
 * new state back.
 */
package cn.welnovel.lhzm.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;

import com.blankj.utilcode.util.SPUtils;
import com.library.activity.BaseActivity;

public class WIFILampSetActivity extends BaseActivity {
    @BindView(R.id.cb_lan)
    CheckBox cbLan;

    @Override
    protected int getViewId() {
        return R.layout.activity_wifilamp_set;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }


    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(R.string.common_frame_300);
        boolean lanAddDevice = SPUtils.getInstance().getBoolean("lan_add_device", false);
        cbLan.setChecked(lanAddDevice);
    }

    @OnClick({R.id.cb_lan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_lan:
                // A CheckBox toggles itself before its click listener runs, so isChecked already
                // holds the new state that gets saved.
                boolean checked = cbLan.isChecked();
                SPUtils.getInstance().put("lan_add_device", checked);
                cbLan.setChecked(checked);
                break;
        }
    }
}
