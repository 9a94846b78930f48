/*
 * Binds a PanelSwitchTelinkSwitchSetActivity's layout views to its fields and sends taps on four
 * views to its UIClick method, then undoes both in unbind. The constructor looks up each view by
 * resource id under a source view and casts it where a field needs a specific type. Each clickable
 * view is also kept in a private field so that unbind can detach its listener later. unbind may
 * run only once, because a second call finds the target already cleared and throws.
 */
package cn.welnovel.lhzm.products.panel_switch.telink.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class PanelSwitchTelinkSwitchSetActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null here is how unbind detects a
   * repeated call.
   */
  private PanelSwitchTelinkSwitchSetActivity target;

  private View view7f090c0e;

  private View view7f090e0d;

  private View view7f090a4d;

  private View view7f090c0d;

  public PanelSwitchTelinkSwitchSetActivity_ViewBinding(PanelSwitchTelinkSwitchSetActivity target) {
    // The decor view is the root of the activity's window, so any id in the activity's content can
    // be found under it.
    this(target, target.getWindow().getDecorView());
  }

  public PanelSwitchTelinkSwitchSetActivity_ViewBinding(final PanelSwitchTelinkSwitchSetActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The same view supplies both the field and the listener, so it is looked up once with
    // findRequiredView and then cast. The description string names both, so a missing or
    // wrong-typed view fails with a readable message.
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbarRight' and method 'UIClick'");
    target.toolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
    view7f090c0e = view;
    // The debouncing listener drops repeat clicks until the current one has been handled, so a
    // fast double tap calls UIClick once. All four views share UIClick, which must tell them apart
    // by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch_set_hint, "field 'tvSwitchSetHint' and method 'UIClick'");
    target.tvSwitchSetHint = Utils.castView(view, R.id.tv_switch_set_hint, "field 'tvSwitchSetHint'", TextView.class);
    view7f090e0d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    target.deviceRecyclerView = Utils.findRequiredViewAsType(source, R.id.device_recyclerView, "field 'deviceRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'UIClick'");
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", TextView.class);
    view7f090a4d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    // toolbar_back is bound only for its click and has no field on the activity, so view7f090c0d
    // is the only reference kept to it here.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    view7f090c0d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PanelSwitchTelinkSwitchSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarRight = null;
    target.tvSwitchSetHint = null;
    target.deviceRecyclerView = null;
    target.saveBtn = null;

    // Removing each listener before dropping its holder means a later click cannot reach UIClick
    // on the unbound activity.
    view7f090c0e.setOnClickListener(null);
    view7f090c0e = null;
    view7f090e0d.setOnClickListener(null);
    view7f090e0d = null;
    view7f090a4d.setOnClickListener(null);
    view7f090a4d = null;
    view7f090c0d.setOnClickListener(null);
    view7f090c0d = null;
  }
}
