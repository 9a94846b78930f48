/*
 * Binds the device-list RecyclerView and the add button of WiFiLightGroupAddDeviceFragment from an
 * inflated view, sends add-button clicks to the fragment's UIClick through a debouncing listener,
 * and undoes both in unbind.
 */
package cn.welnovel.lhzm.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class WiFiLightGroupAddDeviceFragment_ViewBinding implements Unbinder {
  private WiFiLightGroupAddDeviceFragment target;

  /**
   * Holds the add button itself, so that unbind can detach its click listener after the fragment's
   * own field has been nulled.
   */
  private View view7f090081;

  public WiFiLightGroupAddDeviceFragment_ViewBinding(
      final WiFiLightGroupAddDeviceFragment target, View source) {
    this.target = target;

    View view;
    target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rvDeviceList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_btn, "field 'addBtn' and method 'UIClick'");
    target.addBtn = Utils.castView(view, R.id.add_btn, "field 'addBtn'", TextView.class);
    view7f090081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WiFiLightGroupAddDeviceFragment target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDeviceList = null;
    target.addBtn = null;

    view7f090081.setOnClickListener(null);
    view7f090081 = null;
  }
}
