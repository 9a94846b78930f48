/*
 * Shows reset instructions for a pickup music lamp. Once Bluetooth is on, it moves to
 * MeshDeviceScanActivity and finishes itself through AppManager. With Bluetooth off, a lazily
 * built NormalDialog offers the system Bluetooth settings, and onDestroy dismisses it.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.ProSeriesInfo;
import cn.welnovel.lhzm.dialog.NormalDialog;

import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;

public class ResetPickupMusicLampActivity extends BaseActivity {

    @BindView(R.id.tv_reset_content1)
    TextView tvResetContent1;

    private ProSeriesInfo.ProSeries proSeries;

    private NormalDialog bluetoothDialog;//蓝牙弹窗提示

    @Override
    protected int getViewId() {
        return R.layout.activity_reset_pickup_music_lamp;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote003);
        // The pickup_light068 string is parsed as HTML so that its markup shows as styled text.
        Spanned fromHtmlString = StringUtil.getFromHtmlString(String.format(getString(R.string.pickup_light068)));
        tvResetContent1.setText(fromHtmlString);
    }
    private void showOpenBluetoothDialog() {
        // Built once and reused afterward. Confirming opens the system Bluetooth settings in a new
        // task.
        if (bluetoothDialog == null) {
            bluetoothDialog = new NormalDialog(this);
            bluetoothDialog.setContent(R.string.remote020).setConfirmListener(new NormalDialog.onConfirmListener() {
                @Override
                public void confirmClick() {
                    Intent intent = new Intent();
                    intent.setAction(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
        }
        // Nothing is shown while the activity is finishing or while the dialog is already visible.
        if (!isFinishing() && !bluetoothDialog.isShowing()) {
            bluetoothDialog.show();
        }
    }

    @OnClick({R.id.next_page})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next_page:
                //开启蓝牙
                if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    startActivity(MeshDeviceScanActivity.class);
                    // This screen finishes right after the scan screen starts, so back navigation
                    // does not return to these instructions.
                    AppManager.getAppManager().finishActivity(ResetPickupMusicLampActivity.class);
                } else {
                    showOpenBluetoothDialog();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so that the dialog does not outlive the activity
        // window.
        if (bluetoothDialog != null) {
            if (bluetoothDialog.isShowing()) {
                bluetoothDialog.dismiss();
            }
        }
        super.onDestroy();
    }
}
