/*
 * Binds MeshLightConfigDetailsActivity's title, hint and RecyclerView fields to views found in a
 * source view, and sends debounced clicks on toolbar_back to UIClick; unbind reverses this.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class MeshLightConfigDetailsActivity_ViewBinding implements Unbinder {
  private MeshLightConfigDetailsActivity target;

  private View toolbarBackView;

  public MeshLightConfigDetailsActivity_ViewBinding(MeshLightConfigDetailsActivity target) {
    // The single-argument form binds against the window's decor view, so the layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public MeshLightConfigDetailsActivity_ViewBinding(final MeshLightConfigDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvConfigDetailsHint = Utils.findRequiredViewAsType(source, R.id.tv_config_details_hint, "field 'tvConfigDetailsHint'", TextView.class);
    target.deviceInfoRecyclerView = Utils.findRequiredViewAsType(source, R.id.device_info_recyclerView, "field 'deviceInfoRecyclerView'", RecyclerView.class);
    // toolbar_back has no field on the activity; it is found only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeshLightConfigDetailsActivity target = this.target;
    // Bindings may be cleared once; a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvConfigDetailsHint = null;
    target.deviceInfoRecyclerView = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
