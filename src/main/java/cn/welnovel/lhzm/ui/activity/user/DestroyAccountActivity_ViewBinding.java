/*
 * Binds DestroyAccountActivity's annotated fields to views in its layout and sends clicks on the
 * next button to its onViewClicked. The one-argument constructor searches from the activity
 * window's decor view. The two-argument constructor looks up each view as required, so a missing
 * id or a wrong view type fails while the binding is being built. unbind clears the activity's
 * fields and the button listener, and it may run only once.
 */
package cn.welnovel.lhzm.ui.activity.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class DestroyAccountActivity_ViewBinding implements Unbinder {
  private DestroyAccountActivity target;

  /**
   * Keeps the next button so unbind can detach its listener.
   */
  private View view7f090198;

  public DestroyAccountActivity_ViewBinding(DestroyAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DestroyAccountActivity_ViewBinding(final DestroyAccountActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitileDesc = Utils.findRequiredViewAsType(source, R.id.tv_titile_desc, "field 'tvTitileDesc'", TextView.class);
    target.tvContentDesc = Utils.findRequiredViewAsType(source, R.id.tv_content_desc, "field 'tvContentDesc'", TextView.class);
    target.tvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    target.cbRule = Utils.findRequiredViewAsType(source, R.id.cb_rule, "field 'cbRule'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.but_next, "method 'onViewClicked'");
    view7f090198 = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps opens the reason
    // screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DestroyAccountActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitileDesc = null;
    target.tvContentDesc = null;
    target.tvUserAgreement = null;
    target.cbRule = null;

    view7f090198.setOnClickListener(null);
    view7f090198 = null;
  }
}
