/*
 * Wires a SmartPanelSwitchSetActivity to its layout as a ButterKnife Unbinder. The constructor
 * binds the title, right-hand toolbar text, switch hint text, device list and save button to the
 * activity's fields. It routes clicks on the right toolbar text, the hint, save and back to the
 * activity's UIClick. unbind clears them once and throws on a repeat call.
 */
package cn.welnovel.lhzm.ui.activity.mesh.panel;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class SmartPanelSwitchSetActivity_ViewBinding implements Unbinder {
  private SmartPanelSwitchSetActivity target;

  private View view7f0a027c;

  private View view7f0a06f6;

  private View view7f0a06d9;

  private View view7f0a02d3;

  /**
   * The decor view serves as the search root, so this overload works only after the activity's
   * layout is in place.
   */
  public SmartPanelSwitchSetActivity_ViewBinding(SmartPanelSwitchSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SmartPanelSwitchSetActivity_ViewBinding(final SmartPanelSwitchSetActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // Found once and then cast, because this view is both stored as toolbarRight and given a click
    // listener; a wrong type throws IllegalStateException naming the field.
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbarRight' and method 'UIClick'");
    target.toolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
    view7f0a027c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    // The hint is a TextView, yet it also takes clicks that reach UIClick like the buttons do.
    view = Utils.findRequiredView(source, R.id.tv_switch_set_hint, "field 'tvSwitchSetHint' and method 'UIClick'");
    target.tvSwitchSetHint = Utils.castView(view, R.id.tv_switch_set_hint, "field 'tvSwitchSetHint'", TextView.class);
    view7f0a06f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    target.deviceRecyclerView = Utils.findRequiredViewAsType(source, R.id.device_recyclerView, "field 'deviceRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'UIClick'");
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", TextView.class);
    view7f0a06d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    // Back is bound for its click only, so no field on the activity refers to it.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    view7f0a02d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SmartPanelSwitchSetActivity target = this.target;
    // target doubles as the bound flag: non-null means bound, and it is cleared before the fields
    // so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarRight = null;
    target.tvSwitchSetHint = null;
    target.deviceRecyclerView = null;
    target.saveBtn = null;

    // Each listener holds the captured activity, so it is removed along with the view reference.
    view7f0a027c.setOnClickListener(null);
    view7f0a027c = null;
    view7f0a06f6.setOnClickListener(null);
    view7f0a06f6 = null;
    view7f0a06d9.setOnClickListener(null);
    view7f0a06d9 = null;
    view7f0a02d3.setOnClickListener(null);
    view7f0a02d3 = null;
  }
}
