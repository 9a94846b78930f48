/*
 * Shows upgrade precautions for one of two light types: the layout is chosen by type, and for
 * common lights only, the precautions text is filled from an HTML string resource. Callers must go
 * through startActivity, which stores the type in a static field that getViewId and init read; the
 * type is not carried in the intent.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;

import com.library.activity.BaseActivity;
import com.library.utils.StringUtil;

public class NetworkUpgradeDescribeActivity extends BaseActivity {
    /**
     * 通用灯
     */
    public static final int COMMON_LIGHT = 0;
    /**
     * Sig灯
     */
    public static final int SIGMESH_LIGHT = 1;

    private static int mLightType;
    @BindView(R.id.precautions)
    TextView precautions;

    public static void startActivity(BaseActivity activity, int lightType) {
        // Static, so every instance shares it, and it must be set before the activity is created.
        // Its default 0 equals COMMON_LIGHT.
        mLightType = lightType;
        activity.startActivity(NetworkUpgradeDescribeActivity.class);
    }

    @Override
    protected int getViewId() {
        return mLightType == SIGMESH_LIGHT ? R.layout.activity_network_upgrade_describe_sigmesh : R.layout.activity_network_upgrade_describe;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle(R.string.mesh_upgrade016);
        if (mLightType == COMMON_LIGHT) {
            precautions.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.mesh_upgrade015))));
        }
    }
}
