/*
 * Shows a Bluetooth pairing hint screen whose texts depend on the product series stored in the
 * application, then moves on to mesh device scanning. init reads the series once and picks one of
 * three text sets by product type and series category. Each text set ends in setBluetoothLightUI,
 * which offers to open the system Bluetooth settings when Bluetooth is off. The next button checks
 * the same product types again before jumpNextPage, which on Android 8.0 and above requires
 * location to be on and otherwise asks for it.
 */
package cn.welnovel.lhzm.ui.activity.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ProSeriesInfo;
import cn.welnovel.lhzm.manger.BluetoothManager;
import cn.welnovel.lhzm.ui.activity.camera.ResetCameraActivity;
import cn.welnovel.lhzm.ui.activity.mesh.MeshDeviceScanActivity;
import cn.welnovel.lhzm.util.DeviceUtil;
import cn.welnovel.lhzm.util.DialogUtil;
import cn.welnovel.lhzm.util.permissions.PermissionsUtils;
import cn.welnovel.lhzm.widget.dialog.PermissionsDialog;

import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.LocationUtils;
import com.library.utils.StatusBarUtils;
import com.orhanobut.logger.Logger;

public class OpenBluetoothActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_hint_title)
    TextView tvHintTitle;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.hint_state_not)
    TextView hintStateNot;
    @BindView(R.id.right_pull)
    TextView rightPull;
    @BindView(R.id.rl_right_pull)
    LinearLayout rlRightPull;
    @BindView(R.id.next)
    TextView next;
    /**
     * Read once in init. When it is null, the layout's default texts remain and the next button
     * does nothing.
     */
    private ProSeriesInfo.ProSeries mSeriesInfo;

    @Override
    protected int getViewId() {
        return R.layout.activity_open_bluetooth_activity;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(getString(R.string.barn006));
        mSeriesInfo = MyApplication.getApp().getProSeries();
        if (mSeriesInfo != null) {
            Logger.d("mSeriesInfo.getProductType() = " + mSeriesInfo.getProductType() + ", SeriesCategory = " + mSeriesInfo.getSeriesCategory());
            // Type 1 changes the UI only for series category 3 or 32. Types 2, 4, 18, 19 and 21
            // share the down light texts, and type 5 uses the barn texts. Any other type or
            // category keeps the layout defaults and skips the Bluetooth check.
            switch (mSeriesInfo.getProductType()) {
                case 1:
                    if (mSeriesInfo.getSeriesCategory() == 3 || mSeriesInfo.getSeriesCategory() == 32) {
                        setBodySensorLightUI();
                    }
                    break;
                case 18:
                case 19:
                case 21:
                case 2:
                case 4:
                    setDownLightUI();
                    break;
                case 5:
                    setBarnLightUI();
                    break;
                default:
                    break;
            }
        }
    }

    private void updateUI(String hintStr) {
        // On API 24 and above the two-argument fromHtml is used with compact mode; older versions
        // only have the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvHintTitle.setText(Html.fromHtml(hintStr, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvHintTitle.setText(Html.fromHtml(hintStr));
        }
    }

    private void setBodySensorLightUI() {
        updateUI(getString(R.string.common_mix_260));
        hintStateNot.setText(R.string.common_mix_261);
        next.setText(R.string.common_mix_262);
        setBluetoothLightUI();
    }

    private void setBarnLightUI() {
        updateUI(getString(R.string.common_mix_259));
        hintStateNot.setText(R.string.barn004);
        next.setText(R.string.barn005);
        setBluetoothLightUI();
    }

    private void setDownLightUI() {
        updateUI(getString(R.string.barn003));
        hintStateNot.setText(R.string.common_mix_182);
        next.setText(R.string.common_mix_183);
        setBluetoothLightUI();
    }

    /**
     * Every series variant ends here, so the icon and the Bluetooth-off prompt are the same for
     * all of them.
     */
    private void setBluetoothLightUI() {
        ivIcon.setImageResource(R.mipmap.icon_bluetooth2);
        // Prompts only when Bluetooth is off. The positive button opens the system Bluetooth
        // settings in a new task, and the negative button does nothing.
        if (!BluetoothManager.isBluetoothEnabled()) {
            String title = getString(R.string.barn007);
            String btnStr = getString(R.string.barn008);
            DialogUtil.showNormalConfirmDialog(mContext, title, btnStr, new DialogUtil.OnBtnClickListener() {
                @Override
                public void onPositive() {
                    Intent bluetoothIntent = new Intent();
                    bluetoothIntent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                    bluetoothIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(bluetoothIntent);
                }

                @Override
                public void onNegative() {

                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @OnClick({R.id.next, R.id.rl_not_heard})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next:
                if (mSeriesInfo != null) {
                    // Mirrors init's type checks, with type 5 placed in the shared group here. A
                    // tap has no effect for type 1 outside categories 3 and 32, for example type 1
                    // with category 7, and for any unlisted type.
                    switch (mSeriesInfo.getProductType()) {
                        case 1:
                            if (mSeriesInfo.getSeriesCategory() == 3 || mSeriesInfo.getSeriesCategory() == 32) {
                                jumpNextPage();
                            }
                            break;
                        case 18:
                        case 19:
                        case 21:
                        case 2:
                        case 4:
                        case 5:
                            jumpNextPage();
                            break;
                        default:
                            break;
                    }
                }
                break;
            case R.id.rl_not_heard:
                // Opens the camera reset screen regardless of the series.
                startActivity(ResetCameraActivity.class);
                break;
        }
    }

    private void jumpNextPage() {
        //Android 8.0开始需要打开位置服务才能搜索到蓝牙设备
        if (DeviceUtil.isOOrAbove()) {
            // When location is off, a dialog is shown instead of scanning. Nothing re-runs this
            // method afterwards, so the user must tap next again once location is enabled.
            if (LocationUtils.isOPen(this)) {
                startActivity(MeshDeviceScanActivity.class);
            } else {
                showOpenBluetoothDialog();
            }
        } else {
            startActivity(MeshDeviceScanActivity.class);
        }
    }

    /**
     * The dialog asks for the location service: its action opens the location settings through
     * PermissionsUtils.
     */
    private void showOpenBluetoothDialog() {
        String msgInfo = mContext.getResources().getString(R.string.permission_010);
        PermissionsDialog dialog = new PermissionsDialog(mContext, msgInfo, true, () -> PermissionsUtils.manualSetLocationService(mContext, 0));
        dialog.show();
    }
}
