/*
 * Binds MeshLightAddResultListActivity's device RecyclerView and three text views: tv_right,
 * tv_guide and next. All three text views send their clicks, debounced, to the single
 * onViewClicked method, which tells them apart by view id. unbind nulls the fields and removes
 * each listener.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class MeshLightAddResultListActivity_ViewBinding implements Unbinder {
  private MeshLightAddResultListActivity target;

  /**
   * Each clickable view is stored separately so unbind can detach the click listener it was given.
   */
  private View tvRightView;

  private View tvGuideView;

  private View nextView;

  public MeshLightAddResultListActivity_ViewBinding(MeshLightAddResultListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MeshLightAddResultListActivity_ViewBinding(final MeshLightAddResultListActivity target,
      View source) {
    this.target = target;

    View view;
    target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rvDeviceList'", RecyclerView.class);
    // Butter Knife's findRequiredView throws if the id is missing from the layout, so each of
    // these views must exist in the bound layout.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_guide, "field 'tvGuide' and method 'onViewClicked'");
    target.tvGuide = Utils.castView(view, R.id.tv_guide, "field 'tvGuide'", TextView.class);
    tvGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeshLightAddResultListActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDeviceList = null;
    target.tvRight = null;
    target.tvGuide = null;
    target.next = null;

    // Listeners are removed after the fields are cleared; the views are still reachable through
    // these stored references.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvGuideView.setOnClickListener(null);
    tvGuideView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
