/*
 * Binds InductorLampSettingActivity's title field to the tv_title view and routes debounced clicks
 * on iv_back to onBack; unbind clears the field and detaches the listener, and it may run only
 * once.
 */
package cn.welnovel.lhzm.products.inductor_lamp;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class InductorLampSettingActivity_ViewBinding implements Unbinder {
  private InductorLampSettingActivity target;

  /**
   * Back image kept only so unbind can remove its listener.
   */
  private View view7f0904ab;

  public InductorLampSettingActivity_ViewBinding(InductorLampSettingActivity target) {
    // The search root is the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public InductorLampSettingActivity_ViewBinding(final InductorLampSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    view7f0904ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InductorLampSettingActivity target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    view7f0904ab.setOnClickListener(null);
    view7f0904ab = null;
  }
}
