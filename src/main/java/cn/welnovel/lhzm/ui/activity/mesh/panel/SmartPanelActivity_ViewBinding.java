/*
 * Binds SmartPanelActivity's views through ButterKnife. The constructor looks up the name and
 * update-hint views and attaches debouncing click listeners. The back button calls UIClick, and
 * both the config and set buttons call UIClick1. unbind clears these references and listeners, and
 * a second call throws IllegalStateException.
 */
package cn.welnovel.lhzm.ui.activity.mesh.panel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class SmartPanelActivity_ViewBinding implements Unbinder {
  private SmartPanelActivity target;

  private View viewToolbarBack;

  private View viewConfigBtn;

  private View viewSetBtn;

  public SmartPanelActivity_ViewBinding(SmartPanelActivity target) {
    // With no explicit source view, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SmartPanelActivity_ViewBinding(final SmartPanelActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a layout missing one of these ids fails here with a message
    // naming the field or method.
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.ivUpdateHint = Utils.findRequiredViewAsType(source, R.id.iv_update_hint, "field 'ivUpdateHint'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.config_btn, "method 'UIClick1'");
    viewConfigBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClick1(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_btn, "method 'UIClick1'");
    viewSetBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClick1(v);
      }
    });
  }

  @Override
  public void unbind() {
    SmartPanelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a second unbind throw instead of touching views that
    // are already null.
    this.target = null;

    target.tvDeviceName = null;
    target.ivUpdateHint = null;

    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewConfigBtn.setOnClickListener(null);
    viewConfigBtn = null;
    viewSetBtn.setOnClickListener(null);
    viewSetBtn = null;
  }
}
