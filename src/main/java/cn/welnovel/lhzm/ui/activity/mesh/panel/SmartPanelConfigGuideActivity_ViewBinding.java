/*
 * Binds SmartPanelConfigGuideActivity to its layout. The title view goes into the activity's
 * field. Both the back button and the start-configuration button send clicks to UIClick, which
 * tells them apart by view id. unbind clears the field and both listeners, and it may be called
 * only once.
 */
package cn.welnovel.lhzm.ui.activity.mesh.panel;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class SmartPanelConfigGuideActivity_ViewBinding implements Unbinder {
  private SmartPanelConfigGuideActivity target;

  private View view7f090c0d;

  /**
   * This field is kept only so that unbind can remove the start button's listener.
   */
  private View view7f090b25;

  @UiThread
  public SmartPanelConfigGuideActivity_ViewBinding(SmartPanelConfigGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmartPanelConfigGuideActivity_ViewBinding(final SmartPanelConfigGuideActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    view7f090c0d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    // The start button has no field in the activity; it is looked up only to attach the click
    // listener. If the id is missing from the layout, binding fails.
    view = Utils.findRequiredView(source, R.id.start_configuration_btn, "method 'UIClick'");
    view7f090b25 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartPanelConfigGuideActivity target = this.target;
    // A repeated unbind ends here with an exception, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;

    view7f090c0d.setOnClickListener(null);
    view7f090c0d = null;
    view7f090b25.setOnClickListener(null);
    view7f090b25 = null;
  }
}
