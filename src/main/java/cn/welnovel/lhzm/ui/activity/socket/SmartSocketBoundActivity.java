/*
 * Shows that a device is already bound to another account. It displays the device series picture
 * and a masked form of the bound user's name, both read from app-wide state in MyApplication. The
 * back button, the system back action and the right toolbar button all close this screen together
 * with the device setup screens through AppManager.
 */
package cn.welnovel.lhzm.ui.activity.socket;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelightInfo;
import cn.welnovel.lhzm.bean.ProSeriesInfo;
import cn.welnovel.lhzm.ui.activity.home.AreaSearchDeviceActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;

public class SmartSocketBoundActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.iv_device_type)
    SimpleDraweeView ivDeviceType;
    @BindView(R.id.tv_device_bound_hint)
    TextView tvDeviceBoundHint;

    @Override
    protected int getViewId() {
        return R.layout.activity_smart_socket_bound;
    }

    @Override
    protected void onGetBundle(Bundle savedInstanceState) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(getText(R.string.socket019));
        toolbarRight.setText(getText(R.string.common_group_024));

        DevicelightInfo.ResultBean resultBean = MyApplication.getApp().getResultBean();
        ProSeriesInfo.ProSeries proSeries = MyApplication.getApp().getProSeries();
        // Sets the image only when a series with a non-empty picture URI exists; otherwise the
        // view keeps its layout default.
        if (proSeries != null && !TextUtils.isEmpty(proSeries.getSeriesPicture())) {
            ivDeviceType.setImageURI(Uri.parse(proSeries.getSeriesPicture()));
        }

        String old, nowPhone;
        // Without a result bean the hint text stays as defined in the layout.
        if (resultBean != null) {
            old = resultBean.getDeviceUserInfo().getUserName();
            // Mask the middle of the bound account's e-mail or phone number
            if (old.contains("@")) {
                nowPhone = old.replaceAll("(\\w?)(\\w+)(\\w)(@.+\\.[a-z]+(\\.[a-z]+)?)", "$1****$3$4");
                // The masked name is inserted into the format string safe007.
                nowPhone = String.format(mContext.getString(R.string.safe007), nowPhone);
            } else {
                // Masks the four digits after the first three. For example, 13812345678 becomes
                // 138****5678; a name without a run of 11 digits stays unchanged.
                nowPhone = old.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                nowPhone = String.format(mContext.getString(R.string.safe007), nowPhone);
            }

            tvDeviceBoundHint.setText(nowPhone);
        }
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_right})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.toolbar_right:
                // Unlike back, this path only finishes the listed screens and does not call the
                // system back handling.
                backReAddDevice();
                break;
        }
    }

    @Override
    public void onBackPressed() {
       backReAddDevice();
        super.onBackPressed();
    }

    /**
     * Asks AppManager to finish this activity and each listed setup-flow screen class, from the
     * result screen back to the area device search.
     */
    private void backReAddDevice() {
        AppManager.getAppManager().finishActivity(this);
        AppManager.getAppManager().finishActivity(ConfigureResultActivity.class);
        AppManager.getAppManager().finishActivity(SocketConnectWiFiActivity.class);
        AppManager.getAppManager().finishActivity(ApModeConnectDevActivity.class);
        AppManager.getAppManager().finishActivity(ConfigureDefaultModeActivity.class);
        AppManager.getAppManager().finishActivity(ConfigureCompatibleModeActivity.class);
        AppManager.getAppManager().finishActivity(ConfigurePromptActivity.class);
        AppManager.getAppManager().finishActivity(AreaSearchDeviceActivity.class);
    }
}
