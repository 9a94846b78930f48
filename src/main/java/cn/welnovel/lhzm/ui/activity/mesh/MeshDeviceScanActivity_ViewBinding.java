/*
 * Connects MeshDeviceScanActivity's annotated fields and click handlers to views in its layout,
 * and undoes that in unbind. The one-argument constructor takes the window's decor view as the
 * root, so it needs the content view to be set already. unbind sets every field and stored view
 * back to null after removing their listeners.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

/**
 * Looks up each bound view by id and wires search_again, page_back and connection_guide to
 * onViewClick.
 * findRequiredView throws if the layout lacks a view.
 */
public class MeshDeviceScanActivity_ViewBinding implements Unbinder {
  private MeshDeviceScanActivity target;

  /**
   * The three click-bound views are kept only so that unbind can remove their listeners.
   */
  private View view7f090a77;

  private View view7f09085c;

  private View view7f090186;

  public MeshDeviceScanActivity_ViewBinding(MeshDeviceScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MeshDeviceScanActivity_ViewBinding(final MeshDeviceScanActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.animLoading = Utils.findRequiredViewAsType(source, R.id.anim_loading, "field 'animLoading'", ImageView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.rlFailed = Utils.findRequiredViewAsType(source, R.id.rl_failed, "field 'rlFailed'", RelativeLayout.class);
    target.searchFailed = Utils.findRequiredViewAsType(source, R.id.search_failed, "field 'searchFailed'", TextView.class);
    target.connectionGuide = Utils.findRequiredViewAsType(source, R.id.connection_guide, "field 'connectionGuide'", TextView.class);
    target.searchRestart = Utils.findRequiredViewAsType(source, R.id.search_restart, "field 'searchRestart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_again, "method 'onViewClick'");
    view7f090a77 = view;
    // A DebouncingOnClickListener suppresses rapid repeat clicks before it forwards a click to
    // onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.page_back, "method 'onViewClick'");
    view7f09085c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.connection_guide, "method 'onViewClick'");
    view7f090186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MeshDeviceScanActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the activity no longer holds references to the views after
    // unbinding.
    target.tvTitle = null;
    target.animLoading = null;
    target.rlSearch = null;
    target.rlFailed = null;
    target.searchFailed = null;
    target.connectionGuide = null;
    target.searchRestart = null;

    view7f090a77.setOnClickListener(null);
    view7f090a77 = null;
    view7f09085c.setOnClickListener(null);
    view7f09085c = null;
    view7f090186.setOnClickListener(null);
    view7f090186 = null;
  }
}
