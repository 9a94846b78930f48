/*
 * Binds the cb_lan checkbox of WIFILampSetActivity to its cbLan field and forwards the checkbox's
 * clicks to onViewClicked through a debouncing listener. unbind clears the field and the listener,
 * and it may run only once because a second call throws.
 */
package cn.welnovel.lhzm.ui.activity.user;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class WIFILampSetActivity_ViewBinding implements Unbinder {
  private WIFILampSetActivity target;

  /**
   * Kept so unbind can detach the click listener from the checkbox after the field is cleared.
   */
  private View view2131296732;

  public WIFILampSetActivity_ViewBinding(WIFILampSetActivity target) {
    // Looks the checkbox up under the window's decor view, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WIFILampSetActivity_ViewBinding(final WIFILampSetActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cb_lan, "field 'cbLan' and method 'onViewClicked'");
    target.cbLan = Utils.castView(view, R.id.cb_lan, "field 'cbLan'", CheckBox.class);
    view2131296732 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WIFILampSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbLan = null;

    view2131296732.setOnClickListener(null);
    view2131296732 = null;
  }
}
