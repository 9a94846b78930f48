package cn.welnovel.lhzm.ui.activity.home;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.AppConfig;
import cn.welnovel.lhzm.dialog.NormalDialog;
import cn.welnovel.lhzm.ui.activity.mesh.MeshDeviceScanActivity;

import com.blankj.utilcode.util.SPUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.library.activity.BaseActivity;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;

/**
 * Add-device step for series without their own reset screen: shows the chosen series' picture and
 * asks to power the device; "next" goes to the mesh scan once Bluetooth is on. The scan and adding
 * screens close this one when they are done.
 */
public class ConnectPowerActivity extends BaseActivity {
    private NormalDialog bluetoothDialog;

    @Override
    protected int getViewId() {
        return R.layout.activity_connect_power;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.remote003);
        String picture = SPUtils.getInstance().getString(AppConfig.SP_KEY_MESH_LIGHT_CHECK_PICTURE);
        if (!StringUtil.isEmpty(picture)) {
            ((SimpleDraweeView) findViewById(R.id.iv_device)).setImageURI(Uri.parse(picture));
        }
        findViewById(R.id.next_page).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter != null && adapter.isEnabled()) {
                    startActivity(MeshDeviceScanActivity.class);
                } else {
                    showOpenBluetoothDialog();
                }
            }
        });
    }

    /**
     * Confirming opens the system Bluetooth settings; the user then comes back and taps next again.
     */
    private void showOpenBluetoothDialog() {
        if (bluetoothDialog == null) {
            bluetoothDialog = new NormalDialog(this);
            bluetoothDialog.setContent(R.string.remote020).setConfirmListener(new NormalDialog.onConfirmListener() {
                @Override
                public void confirmClick() {
                    Intent intent = new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
        }
        if (!isFinishing() && !bluetoothDialog.isShowing()) {
            bluetoothDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        if (bluetoothDialog != null && bluetoothDialog.isShowing()) {
            bluetoothDialog.dismiss();
        }
        super.onDestroy();
    }
}
