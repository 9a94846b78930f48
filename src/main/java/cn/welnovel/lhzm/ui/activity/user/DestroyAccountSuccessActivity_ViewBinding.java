/*
 * Hooks the confirm button and the back arrow of DestroyAccountSuccessActivity to its
 * onViewClicked, which handles both the same way. No fields of the activity are bound, so unbind
 * only detaches the two listeners and clears the stored views. The one-argument constructor
 * searches from the window's decor view.
 */
package cn.welnovel.lhzm.ui.activity.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class DestroyAccountSuccessActivity_ViewBinding implements Unbinder {
  private DestroyAccountSuccessActivity target;

  /**
   * Confirm button, kept for unbind.
   */
  private View view7f090197;

  /**
   * Back arrow, kept for unbind.
   */
  private View view7f0904b3;

  public DestroyAccountSuccessActivity_ViewBinding(DestroyAccountSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DestroyAccountSuccessActivity_ViewBinding(final DestroyAccountSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.but_confirm, "method 'onViewClicked'");
    view7f090197 = view;
    // The debouncing listener drops rapid repeat taps, so a burst of taps does not queue several
    // calls to quit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_page, "method 'onViewClicked'");
    view7f0904b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090197.setOnClickListener(null);
    view7f090197 = null;
    view7f0904b3.setOnClickListener(null);
    view7f0904b3 = null;
  }
}
