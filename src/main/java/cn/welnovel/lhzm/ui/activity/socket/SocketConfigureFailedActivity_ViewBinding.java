/*
 * Binds SocketConfigureFailedActivity's four views. toolbarTitle is a plain field; the other three
 * also get debounced listeners that call UIClick, whose id switch chooses the action. unbind
 * clears the four fields and the three listeners, and throws if the bindings were already cleared.
 */
package cn.welnovel.lhzm.ui.activity.socket;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class SocketConfigureFailedActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses null to detect a second call.
   */
  private SocketConfigureFailedActivity target;

  /**
   * These three fields keep the clickable views only so unbind can detach their listeners.
   */
  private View view7f0804b3;

  private View view7f080749;

  private View view7f0804a7;

  /**
   * Searches from the decor view, so the layout must be set before this runs.
   */
  public SocketConfigureFailedActivity_ViewBinding(SocketConfigureFailedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SocketConfigureFailedActivity_ViewBinding(final SocketConfigureFailedActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with this description if the id is missing; castView then
    // requires an ImageView.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'UIClick'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    view7f0804b3 = view;
    // Debouncing matters here, because each button finishes several activities; a double tap runs
    // UIClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // Cast to TextView, so the layout must declare this button as a TextView or subclass.
    view = Utils.findRequiredView(source, R.id.switch_to_compatibility_mode_btn, "field 'switchToCompatibilityModeBtn' and method 'UIClick'");
    target.switchToCompatibilityModeBtn = Utils.castView(view, R.id.switch_to_compatibility_mode_btn, "field 'switchToCompatibilityModeBtn'", TextView.class);
    view7f080749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.return_to_re_add_device_btn, "field 'returnToReAddDeviceBtn' and method 'UIClick'");
    target.returnToReAddDeviceBtn = Utils.castView(view, R.id.return_to_re_add_device_btn, "field 'returnToReAddDeviceBtn'", TextView.class);
    view7f0804a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SocketConfigureFailedActivity target = this.target;
    // A repeated call fails here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, UIClick runs no more from this class, and the activity's fields are null.
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.switchToCompatibilityModeBtn = null;
    target.returnToReAddDeviceBtn = null;

    // Detaching each listener drops its reference to the activity; nulling the field releases the
    // view.
    view7f0804b3.setOnClickListener(null);
    view7f0804b3 = null;
    view7f080749.setOnClickListener(null);
    view7f080749 = null;
    view7f0804a7.setOnClickListener(null);
    view7f0804a7 = null;
  }
}
