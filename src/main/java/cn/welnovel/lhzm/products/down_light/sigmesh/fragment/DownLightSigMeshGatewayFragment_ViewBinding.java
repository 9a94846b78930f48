/*
 * Binds DownLightSigMeshGatewayFragment's list and empty-view fields to views found in a source
 * view. It also sends debounced clicks on btn_add to the fragment's OnClick method. unbind nulls
 * these fields and removes the listener, and throws if called a second time.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class DownLightSigMeshGatewayFragment_ViewBinding implements Unbinder {
  private DownLightSigMeshGatewayFragment target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View view7f090158;

  @UiThread
  public DownLightSigMeshGatewayFragment_ViewBinding(
      final DownLightSigMeshGatewayFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing from source or is not a RecyclerView.
    target.rvDevices = Utils.findRequiredViewAsType(source, R.id.rv_devices, "field 'rvDevices'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'OnClick'");
    view7f090158 = view;
    // Clicks that come too soon after a handled one are dropped before reaching OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownLightSigMeshGatewayFragment target = this.target;
    // A repeated unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDevices = null;
    target.llEmpty = null;

    view7f090158.setOnClickListener(null);
    view7f090158 = null;
  }
}
