/*
 * Connects the confirm and reset buttons of DestroyAccountFailActivity to its onViewClicked. The
 * screen has no bound fields, so the binding only sets two listeners and later clears them. The
 * one-argument constructor passes the window's decor view as the search root.
 */
package cn.welnovel.lhzm.ui.activity.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class DestroyAccountFailActivity_ViewBinding implements Unbinder {
  private DestroyAccountFailActivity target;

  /**
   * Confirm button, kept so unbind can detach its listener.
   */
  private View view7f090197;

  /**
   * Reset button, kept so unbind can detach its listener.
   */
  private View view7f090199;

  public DestroyAccountFailActivity_ViewBinding(DestroyAccountFailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DestroyAccountFailActivity_ViewBinding(final DestroyAccountFailActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.but_confirm, "method 'onViewClicked'");
    view7f090197 = view;
    // Both buttons share one handler, and onViewClicked tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_reset, "method 'onViewClicked'");
    view7f090199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // No fields on the activity need clearing, so the field is checked and nulled directly without
    // a local copy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090197.setOnClickListener(null);
    view7f090197 = null;
    view7f090199.setOnClickListener(null);
    view7f090199 = null;
  }
}
