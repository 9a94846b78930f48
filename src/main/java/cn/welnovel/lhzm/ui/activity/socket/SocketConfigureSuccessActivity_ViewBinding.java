/*
 * Butter Knife view binding for SocketConfigureSuccessActivity. It fills the title and name-field
 * fields from the layout and routes clicks on the back, edit and room buttons to UIClick. unbind
 * reverses this and can run only once.
 */
package cn.welnovel.lhzm.ui.activity.socket;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LoginAutoCompleteEdit;

public class SocketConfigureSuccessActivity_ViewBinding implements Unbinder {
  private SocketConfigureSuccessActivity target;

  /**
   * Kept only so unbind can detach this view's click listener; the other two view fields serve the
   * same purpose.
   */
  private View view7f090c0d;

  private View view7f09032e;

  private View view7f090222;

  public SocketConfigureSuccessActivity_ViewBinding(SocketConfigureSuccessActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public SocketConfigureSuccessActivity_ViewBinding(final SocketConfigureSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw when a view is missing or has another type.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.editDeviceName = Utils.findRequiredViewAsType(source, R.id.edit_device_name, "field 'editDeviceName'", LoginAutoCompleteEdit.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    view7f090c0d = view;
    // Debouncing listeners ignore a click that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_btn, "method 'UIClick'");
    view7f09032e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_room_btn, "method 'UIClick'");
    view7f090222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SocketConfigureSuccessActivity target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.editDeviceName = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    view7f090c0d.setOnClickListener(null);
    view7f090c0d = null;
    view7f09032e.setOnClickListener(null);
    view7f09032e = null;
    view7f090222.setOnClickListener(null);
    view7f090222 = null;
  }
}
