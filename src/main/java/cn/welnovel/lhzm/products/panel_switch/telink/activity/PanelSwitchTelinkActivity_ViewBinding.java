/*
 * Wires the panel activity's layout to its fields and click handlers. The constructors look up two
 * required views into the activity's fields. They also attach debouncing listeners that send the
 * back button to UIClick and both config_btn and set_btn to UIClick1. unbind reverses each step,
 * clearing the fields and listeners; it can run only once, since a second call finds target null
 * and throws.
 */
package cn.welnovel.lhzm.products.panel_switch.telink.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class PanelSwitchTelinkActivity_ViewBinding implements Unbinder {
  private PanelSwitchTelinkActivity target;

  private View view2131299341;

  private View view2131296873;

  private View view2131299019;

  /**
   * Binds against the window's decor view, so the activity's content must already be set when this
   * runs.
   */
  public PanelSwitchTelinkActivity_ViewBinding(PanelSwitchTelinkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PanelSwitchTelinkActivity_ViewBinding(final PanelSwitchTelinkActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.ivUpdateHint = Utils.findRequiredViewAsType(source, R.id.iv_update_hint, "field 'ivUpdateHint'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    // The view is kept so that unbind can detach its listener later.
    view2131299341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.config_btn, "method 'UIClick1'");
    view2131296873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_btn, "method 'UIClick1'");
    view2131299019 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick1(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PanelSwitchTelinkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind throw instead of touching released
    // views.
    this.target = null;

    target.tvDeviceName = null;
    target.ivUpdateHint = null;

    view2131299341.setOnClickListener(null);
    view2131299341 = null;
    view2131296873.setOnClickListener(null);
    view2131296873 = null;
    view2131299019.setOnClickListener(null);
    view2131299019 = null;
  }
}
