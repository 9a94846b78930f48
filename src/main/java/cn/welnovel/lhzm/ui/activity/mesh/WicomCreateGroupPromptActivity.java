/*
 * Activity that shows the create-group prompt layout under a fixed title; it reads nothing from
 * its bundle or saved state.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.os.Bundle;

import cn.welnovel.lhzm.R;

import com.library.activity.BaseActivity;

public class WicomCreateGroupPromptActivity extends BaseActivity {
    private static final String TAG = "WicomCreateGroupPromptActivity";


    @Override
    protected void onGetBundle(Bundle bundle) {
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(R.string.common_frame_422);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_create_group_prompt;
    }

}
