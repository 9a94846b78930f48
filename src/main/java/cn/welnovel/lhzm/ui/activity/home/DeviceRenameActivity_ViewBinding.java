/*
 * Connects DeviceRenameActivity's annotated fields to views in its layout and routes clicks on the
 * toolbar back and right views to UIClick; unbind undoes both.
 */
package cn.welnovel.lhzm.ui.activity.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LoginAutoCompleteEdit;

public class DeviceRenameActivity_ViewBinding implements Unbinder {
  private DeviceRenameActivity target;

  /**
   * Holds the toolbar right view so unbind can remove its listener.
   */
  private View view7f090c0e;

  /**
   * Holds the toolbar back view, which has no activity field, so this is the only reference unbind
   * can use to clear its listener.
   */
  private View view7f090c0d;

  /**
   * Searches from the window's decor view, so the content view must already be set.
   */
  public DeviceRenameActivity_ViewBinding(DeviceRenameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceRenameActivity_ViewBinding(final DeviceRenameActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbarRight' and method 'UIClick'");
    target.toolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
    view7f090c0e = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so a double tap does not start two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    target.editRename = Utils.findRequiredViewAsType(source, R.id.edit_rename, "field 'editRename'", LoginAutoCompleteEdit.class);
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
    DeviceRenameActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarRight = null;
    target.editRename = null;

    view7f090c0e.setOnClickListener(null);
    view7f090c0e = null;
    view7f090c0d.setOnClickListener(null);
    view7f090c0d = null;
  }
}
