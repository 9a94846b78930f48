/*
 * Attaches a click listener to the register button in GuideTouristRegisterActivity's layout and
 * forwards each click to its onViewClicked method. The listener is a debouncing one, so rapid
 * repeated clicks are filtered before they reach the activity. unbind detaches the listener and
 * may run only once.
 */
package cn.welnovel.lhzm.ui.activity.main;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class GuideTouristRegisterActivity_ViewBinding implements Unbinder {
  private GuideTouristRegisterActivity target;

  /**
   * Kept only so unbind can remove the listener it set.
   */
  private View view7f0a003d;

  @UiThread
  public GuideTouristRegisterActivity_ViewBinding(GuideTouristRegisterActivity target) {
    // Uses the window's decor view as the root, so the button is searched for in the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideTouristRegisterActivity_ViewBinding(final GuideTouristRegisterActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no btn_register; the text names the bound method
    // in that error.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
    view7f0a003d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call fails here, before the already-nulled view field could be touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a003d.setOnClickListener(null);
    view7f0a003d = null;
  }
}
