/*
 * Shows the remote control reset instructions and picks the animation by the current product
 * series. On the next button it either moves on to the mesh device scan when Bluetooth is on, or
 * offers a dialog that opens the Bluetooth settings. Initialising this page also finishes any
 * AreaSearchDeviceActivity, and moving on to the scan finishes this one.
 */
package cn.welnovel.lhzm.ui.activity.home;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ProSeriesInfo;
import cn.welnovel.lhzm.ui.activity.mesh.MeshDeviceScanActivity;
import cn.welnovel.lhzm.util.DialogUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;

/**
 * 重置蓝牙遥控器页
 */
public class ResetRemoteControlActivity extends BaseActivity {

  @BindView(R.id.iv_hint)
  ImageView ivHint;
  @BindView(R.id.reset_content)
  TextView resetContent;
  /**
   * Read from the application in init; a null value leaves the hint image as the layout defines
   * it.
   */
  private ProSeriesInfo.ProSeries proSeries;
  /**
   * Remembered so that a repeated tap while the dialog is still showing does not open a second
   * one.
   */
  private Dialog bluetoothDialog;

  @Override
  protected void onGetBundle(Bundle bundle) {

  }

  @Override
  protected void init(Bundle savedInstanceState) {
    StatusBarUtils.StatusBarLightMode(this);
    setTitle(R.string.remote003);
    resetContent
        .setText(StringUtil.getFromHtmlString(String.format(getResources().getString(R.string.remote004))));
    proSeries = MyApplication.getApp().getProSeries();
    if (proSeries != null) {
      int seriesCode = proSeries.getSeriesCategory();
      // Only categories 6 and 7 load an animation; any other category leaves ivHint unchanged.
      if (seriesCode == 6){
        // SOURCE disk caching stores the original GIF data rather than resized results.
        Glide.with(this).load(R.drawable.gif_remote_reset_normal)
            .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivHint);
      }else if (seriesCode == 7){
        Glide.with(this).load(R.drawable.gif_remote_reset_mini)
            .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivHint);
      }
    }
    AppManager.getAppManager().finishActivity(AreaSearchDeviceActivity.class);
  }

  @Override
  protected int getViewId() {
    return R.layout.activity_reset_remote_control;
  }

  @OnClick({R.id.next})
  public void onViewClicked(View v) {

    if (v.getId() == R.id.next) {
      BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
      // Bluetooth is checked on every tap, so after turning it on in the settings the user can tap
      // again and proceed to the scan.
      if (mBluetoothAdapter.isEnabled()) {
        startActivity(new Bundle(), MeshDeviceScanActivity.class);
        AppManager.getAppManager().finishActivity(this);
      } else {
        // Null on the first tap. A dialog that has been dismissed is replaced by a new one.
        if (bluetoothDialog == null || !bluetoothDialog.isShowing()) {
          bluetoothDialog = DialogUtil.showConfirmDialog(mContext, getResources().getString(R.string.remote020),
              getString(R.string.common_group_021),
              getString(R.string.common_group_024), new DialogUtil.OnBtnClickListener() {
                @Override
                public void onPositive() {
                  Intent intent = new Intent();
                  intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  startActivity(intent);
                }

                @Override
                public void onNegative() {

                }
              }, false);
        }
      }
    }
  }
}
