/*
 * Offers two entry points, a QR scan and a search, and each starts another screen with "add_type"
 * set to "2". The search hint depends on AreaUtil.isChinaServer(). The scan path checks camera
 * permission through PermissionsManager first. PermissionsUtils remembers whether the camera was
 * already requested, so after the first request a later denial opens a dialog guiding the user to
 * settings instead of a new system prompt.
 */
package cn.welnovel.lhzm.ui.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.util.AreaUtil;
import cn.welnovel.lhzm.util.permissions.PermType;
import cn.welnovel.lhzm.util.permissions.PermissionsManager;
import cn.welnovel.lhzm.util.permissions.PermissionsUtils;

import com.library.activity.BaseActivity;
import com.library.utils.PermissionUtils;
import com.library.utils.StatusBarUtils;

public class AreaSearchDeviceActivity extends BaseActivity {

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_search_hint)
    TextView tvSearchHint;
    @BindView(R.id.tv_scan_hint)
    TextView tvScanHint;

    /**
     * Defaults to 2 when the extra is absent; only the search path forwards it as
     * "wifi_light_type".
     */
    private int mType = 2;

    @Override
    protected void onGetBundle(Bundle bundle) {
        mType = bundle.getInt("wifi_light_type", 2);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_area_search_device;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        mTvTitle.setText(R.string.common_group_038);
        tvRight.setVisibility(View.GONE);

        setHintContent();
    }

    public void setHintContent(){
        CharSequence hintContent1 = getText(R.string.common_frame_184);
        // Servers outside China get the safe460 text in place of the default search hint.
        if(!AreaUtil.isChinaServer()){
            hintContent1 = getText(R.string.safe460);
        }
        tvSearchHint.setText(hintContent1);
        CharSequence hintContent2 = getText(R.string.common_frame_185);
        tvScanHint.setText(hintContent2);
    }

    @OnClick({R.id.rl_scanning, R.id.rl_search})
    public void onViewClicked(View view) {
        // This bundle reaches only the search screen; the scan path builds its own bundles without
        // "wifi_light_type".
        Bundle bundle = new Bundle();
        bundle.putInt("wifi_light_type", mType);
        switch (view.getId()) {
            case R.id.rl_scanning:
                checkPermission();
                break;
            case R.id.rl_search:
                //跳到搜索页面
                bundle.putString("add_type", "2");
                startActivity(bundle, SearchDeviceOrFriendActivity.class);
                break;
        }
    }

    private void checkPermission(){
        PermissionsManager permissionsManager = PermissionsManager.getInstance(this);
        if(permissionsManager.checkPermission(PermType.CAMERA)){
            Bundle bundle = new Bundle();
            bundle.putString("add_type", "2");
            startActivity(bundle, ScanQRCodeActivity.class);
        }else {
            // Once the camera has been requested, no second system prompt is shown and the user is
            // sent toward settings.
            if(PermissionsUtils.isRequestedCamera()) {
                PermissionUtils.guideSetPermissionDialog(this, getResources().getString(R.string.common_mix_1009));
            } else {
                // The flag is set before the request, so the next tap takes the settings path
                // whatever the user answers now.
                PermissionsUtils.setRequestedCamera();
                // The scanner opens only when shouldRational is true; the result argument is not
                // read here.
                permissionsManager.requestPermission((result, shouldRational) -> {
                    if(shouldRational){
                        Bundle bundle = new Bundle();
                        bundle.putString("add_type", "2");
                        startActivity(bundle, ScanQRCodeActivity.class);
                    }
                }, PermType.CAMERA);
            }
        }
    }
}
