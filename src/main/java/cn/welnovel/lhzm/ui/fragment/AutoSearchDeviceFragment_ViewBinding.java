/*
 * Binds the views of AutoSearchDeviceFragment. The constructor finds each required view in the
 * source layout, assigns the typed ones to the fragment's fields, and routes clicks on six views
 * to target.viewClick through debouncing listeners. Those six views are also kept here so unbind
 * can detach their listeners. unbind is meant to be called once; it nulls the fragment's fields
 * and this object's references, and a second call throws.
 */
package cn.welnovel.lhzm.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class AutoSearchDeviceFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the bindings. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private AutoSearchDeviceFragment target;

  /**
   * Views that carry a click listener, kept only so unbind can remove it.
   */
  private View bluetoothScanningView;
  private View wifiScanningView;
  private View resetDeviceHelpView;
  private View ivSearchSeriesHelpView;
  private View llSeries17View;
  private View llSeries19View;

  public AutoSearchDeviceFragment_ViewBinding(final AutoSearchDeviceFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source, and the quoted text names the
    // field or method in that error.
    target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rvDeviceList'", RecyclerView.class);
    // Found once as a plain View, then cast to TextView, so the same view serves both the field
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.bluetooth_scanning, "field 'bluetoothScanning' and method 'viewClick'");
    target.bluetoothScanning = Utils.castView(view, R.id.bluetooth_scanning, "field 'bluetoothScanning'", TextView.class);
    bluetoothScanningView = view;
    // The debouncing listener drops clicks until its reset is posted to the main thread, so a fast
    // double tap reaches viewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wifi_scanning, "field 'wifiScanning' and method 'viewClick'");
    target.wifiScanning = Utils.castView(view, R.id.wifi_scanning, "field 'wifiScanning'", TextView.class);
    wifiScanningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.wifiDeviceHint = Utils.findRequiredViewAsType(source, R.id.wifi_device_hint, "field 'wifiDeviceHint'", TextView.class);
    target.ivSearchRotate = Utils.findRequiredViewAsType(source, R.id.iv_search_rotate, "field 'ivSearchRotate'", ImageView.class);
    target.ivSearchDescribe = Utils.findRequiredViewAsType(source, R.id.iv_search_describe, "field 'ivSearchDescribe'", TextView.class);
    target.tvAddDevice = Utils.findRequiredViewAsType(source, R.id.tv_add_device, "field 'tvAddDevice'", TextView.class);
    target.cameraHint = Utils.findRequiredViewAsType(source, R.id.camera_hint, "field 'cameraHint'", TextView.class);
    target.ivAutoSearchDevice = Utils.findRequiredViewAsType(source, R.id.iv_auto_search_device, "field 'ivAutoSearchDevice'", ImageView.class);
    // This view and the next three are bound only for clicks and have no field in the fragment.
    view = Utils.findRequiredView(source, R.id.reset_device_help, "method 'viewClick'");
    resetDeviceHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_series_help, "method 'viewClick'");
    ivSearchSeriesHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_series_17, "method 'viewClick'");
    llSeries17View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_series_19, "method 'viewClick'");
    llSeries19View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AutoSearchDeviceFragment target = this.target;
    // A second call finds target already null and throws instead of touching the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment release the views of its destroyed layout.
    target.rvDeviceList = null;
    target.bluetoothScanning = null;
    target.wifiScanning = null;
    target.wifiDeviceHint = null;
    target.ivSearchRotate = null;
    target.ivSearchDescribe = null;
    target.tvAddDevice = null;
    target.cameraHint = null;
    target.ivAutoSearchDevice = null;

    // Removing the listeners stops these views from keeping the fragment reachable through target.
    bluetoothScanningView.setOnClickListener(null);
    bluetoothScanningView = null;
    wifiScanningView.setOnClickListener(null);
    wifiScanningView = null;
    resetDeviceHelpView.setOnClickListener(null);
    resetDeviceHelpView = null;
    ivSearchSeriesHelpView.setOnClickListener(null);
    ivSearchSeriesHelpView = null;
    llSeries17View.setOnClickListener(null);
    llSeries17View = null;
    llSeries19View.setOnClickListener(null);
    llSeries19View = null;
  }
}
