/*
 * Binds PanelSwitchXinchipActivity's views for ButterKnife: the constructor looks up the
 * device-name text and the update-hint image into the activity's fields. It also wires the back,
 * config and set buttons to UIClick and UIClick1. unbind undoes this once.
 */
package cn.welnovel.lhzm.products.panel_switch.xinchip.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class PanelSwitchXinchipActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which then rejects any further call.
   */
  private PanelSwitchXinchipActivity target;

  private View view7f090c0d;

  private View view7f090269;

  private View view7f090acb;

  public PanelSwitchXinchipActivity_ViewBinding(PanelSwitchXinchipActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PanelSwitchXinchipActivity_ViewBinding(final PanelSwitchXinchipActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when a view is missing or has the wrong type, instead of leaving the
    // field null.
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.ivUpdateHint = Utils.findRequiredViewAsType(source, R.id.iv_update_hint, "field 'ivUpdateHint'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    view7f090c0d = view;
    // Debouncing drops clicks that follow each other too quickly, so one tap calls the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.config_btn, "method 'UIClick1'");
    view7f090269 = view;
    // config_btn and set_btn share UIClick1, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_btn, "method 'UIClick1'");
    view7f090acb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick1(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PanelSwitchXinchipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceName = null;
    target.ivUpdateHint = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    view7f090c0d.setOnClickListener(null);
    view7f090c0d = null;
    view7f090269.setOnClickListener(null);
    view7f090269 = null;
    view7f090acb.setOnClickListener(null);
    view7f090acb = null;
  }
}
