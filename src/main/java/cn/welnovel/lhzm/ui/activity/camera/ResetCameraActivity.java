/*
 * Shows a two-step reset guide for the product series held by the application and can move on to
 * the mesh device scan screen. init reads the series from MyApplication, and initPage then sets
 * the step texts, the images and whether the next area is visible, based on product type and
 * series category. A next click checks the product type again before calling jumpNextPage.
 * jumpNextPage starts MeshDeviceScanActivity and then closes this screen. When
 * DeviceUtil.isOOrAbove is true and location is off, it shows a location dialog instead.
 */
package cn.welnovel.lhzm.ui.activity.camera;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ProSeriesInfo;
import cn.welnovel.lhzm.ui.activity.mesh.MeshDeviceScanActivity;
import cn.welnovel.lhzm.util.DeviceUtil;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.permissions.PermissionsUtils;
import cn.welnovel.lhzm.widget.dialog.PermissionsDialog;

import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.LocationUtils;
import com.library.utils.StatusBarUtils;

public class ResetCameraActivity extends BaseActivity {
    @BindView(R.id.tv_step1)
    TextView tvStep1;
    @BindView(R.id.tv_step2)
    TextView tvStep2;
    @BindView(R.id.iv_step1)
    ImageView ivStep1;
    @BindView(R.id.iv_step2)
    ImageView ivStep2;
    @BindView(R.id.lly_next)
    LinearLayout llyNext;
    /**
     * Series being reset, read once in init. When it is null, the next area is hidden and next
     * clicks are ignored.
     */
    private ProSeriesInfo.ProSeries mSeriesInfo;

    /**
     * No extras are read; all state comes from the application object in init.
     */
    @Override
    protected void onGetBundle(Bundle extras) {

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_reset_camera;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        // Must be set before initPage, which branches on this value.
        mSeriesInfo = MyApplication.getApp().getProSeries();
        setTitle(getString(R.string.safe012));
        initPage();
    }

    private void initPage() {
        // With no series, only the layout's default steps are shown and there is no way forward.
        if (mSeriesInfo == null) {
            llyNext.setVisibility(View.GONE);
            return;
        }
        // Type 1 hides next unless the category is 3 or 32. Types 4, 19 and 21 switch to the
        // light-reset texts and images but leave llyNext as the layout set it. Any other type
        // changes nothing.
        switch (mSeriesInfo.getProductType()) {
            case 1: //摄像头
                llyNext.setVisibility(View.GONE);
                // The is19Camera test runs first, so a category that passes it keeps next hidden
                // even if it is also 3 or 32.
                if (HomeUtil.is19Camera(mSeriesInfo.getSeriesCategory())) {
                    tvStep2.setText(R.string.safe308);
                } else if (mSeriesInfo.getSeriesCategory() == 3 || mSeriesInfo.getSeriesCategory() == 32) {
                    llyNext.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
            case 19:
            case 21:
                setTitle(R.string.remote003);
                LKLog.debug("test_rest_device______1");
                tvStep1.setText(getString(R.string.common_group_077));
                tvStep2.setText(getString(R.string.common_group_078));
                ivStep1.setImageResource(R.mipmap.icon_reset_meshlight_1);
                ivStep2.setImageResource(R.mipmap.icon_reset_meshlight_2);
                break;
        }
    }

    @OnClick(R.id.next)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next:
                if (mSeriesInfo == null) {
                    return;
                }
                // Types 2 and 5 also go forward, although initPage does not change the layout for
                // them. Type 1 goes forward only for categories 3 and 32, the same categories that
                // initPage made next visible for. Any other type does nothing.
                switch (mSeriesInfo.getProductType()) {
                    case 2:
                    case 4:
                    case 5:
                    case 19:
                    case 21:
                        jumpNextPage();
                        break;
                    case 1: //摄像头
                        if (mSeriesInfo.getSeriesCategory() == 3 || mSeriesInfo.getSeriesCategory() == 32) {
                            jumpNextPage();
                        }
                        break;
                }
                break;
        }
    }

    private void jumpNextPage() {
        if (DeviceUtil.isOOrAbove()) { //Android O 及以上需要开启定位
            // If location is off, no scan screen is started and the method returns before
            // finishing this activity.
            if (LocationUtils.isOPen(this)) {
                startActivity(MeshDeviceScanActivity.class);
            } else {
                showOpenBluetoothDialog();
                return;
            }
        } else {
            startActivity(MeshDeviceScanActivity.class);
        }
        // Runs only once the scan has started; the screen stays open while the location dialog
        // is shown.
        AppManager.getAppManager().finishActivity(ResetCameraActivity.class);
    }

    /**
     * The dialog is about the location service: its message is permission_010, and the callback
     * passed to PermissionsDialog calls PermissionsUtils.manualSetLocationService with 0.
     */
    private void showOpenBluetoothDialog() {
        String msg = mContext.getResources().getString(R.string.permission_010);
        PermissionsDialog dialog = new PermissionsDialog(mContext,msg, true, () -> {
            PermissionsUtils.manualSetLocationService(mContext,0);
        });
        dialog.show();
    }
}
