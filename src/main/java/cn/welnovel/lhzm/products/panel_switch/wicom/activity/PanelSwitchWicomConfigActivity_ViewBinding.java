/*
 * Connects PanelSwitchWicomConfigActivity to its layout. The constructor finds the title TextView
 * and the RecyclerView under the source view and stores them in the activity's fields. It also
 * sends clicks on toolbar_back to UIClick through a debouncing listener. unbind undoes this, and
 * it may run only once.
 */
package cn.welnovel.lhzm.products.panel_switch.wicom.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class PanelSwitchWicomConfigActivity_ViewBinding implements Unbinder {
  private PanelSwitchWicomConfigActivity target;

  /**
   * Holds the toolbar_back view only so unbind can remove its click listener; the activity has no
   * field for it.
   */
  private View view7f090c0d;

  public PanelSwitchWicomConfigActivity_ViewBinding(PanelSwitchWicomConfigActivity target) {
    // With no source given, the lookups search the window's decor view, so the whole content of
    // the activity.
    this(target, target.getWindow().getDecorView());
  }

  public PanelSwitchWicomConfigActivity_ViewBinding(final PanelSwitchWicomConfigActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.switchRecyclerView = Utils.findRequiredViewAsType(source, R.id.switch_recyclerView, "field 'switchRecyclerView'", RecyclerView.class);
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
    PanelSwitchWicomConfigActivity target = this.target;
    // Clearing target marks the binding as used, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.switchRecyclerView = null;

    // The listener captures target, so it is removed to stop the view from keeping the activity
    // reachable.
    view7f090c0d.setOnClickListener(null);
    view7f090c0d = null;
  }
}
