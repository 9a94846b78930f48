/*
 * Connects SYCameraUpgradeActivity to its layout. The constructor stores six views in the
 * activity's fields and gives the toolbar back button a debouncing listener that calls UIClick.
 * unbind reverses this once and throws if it is called again.
 */
package cn.welnovel.lhzm.ui.activity.shangyun;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class SYCameraUpgradeActivity_ViewBinding implements Unbinder {
  private SYCameraUpgradeActivity target;

  /**
   * Kept only so unbind can remove the back button's listener, since the activity has no field for
   * that view.
   */
  private View toolbarBackClick;

  public SYCameraUpgradeActivity_ViewBinding(SYCameraUpgradeActivity target) {
   this(target, target.getWindow().getDecorView());
  }

  public SYCameraUpgradeActivity_ViewBinding(SYCameraUpgradeActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so the layout must
    // contain all six views.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivStatusHint = Utils.findRequiredViewAsType(source, R.id.iv_status_hint, "field 'ivStatusHint'", ImageView.class);
    target.tvUpgradeHint = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_hint, "field 'tvUpgradeHint'", TextView.class);
    target.tvUpgradeHint2 = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_hint_2, "field 'tvUpgradeHint2'", TextView.class);
    target.tvUpgradeHint3 = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_hint_3, "field 'tvUpgradeHint3'", TextView.class);
    target.upgradeBtn = Utils.findRequiredViewAsType(source, R.id.upgrade_btn, "field 'upgradeBtn'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    toolbarBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SYCameraUpgradeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind fails at the check above.
    this.target = null;

    target.toolbarTitle = null;
    target.ivStatusHint = null;
    target.tvUpgradeHint = null;
    target.tvUpgradeHint2 = null;
    target.tvUpgradeHint3 = null;
    target.upgradeBtn = null;

    toolbarBackClick.setOnClickListener(null);
    toolbarBackClick = null;
  }
}
