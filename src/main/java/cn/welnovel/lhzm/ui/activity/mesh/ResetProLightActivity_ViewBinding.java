/*
 * Binds the two instruction text views of ResetProLightActivity and forwards debounced taps on
 * next_page to onViewClicked. unbind clears both fields and the listener, and throws if run twice.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class ResetProLightActivity_ViewBinding implements Unbinder {
  private ResetProLightActivity target;

  /**
   * Kept only so that unbind can detach the next_page listener, since the activity has no field
   * for that view.
   */
  private View view2131298310;

  public ResetProLightActivity_ViewBinding(ResetProLightActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source must contain all three ids, or a required lookup throws.
   */
  public ResetProLightActivity_ViewBinding(final ResetProLightActivity target, View source) {
    this.target = target;

    View view;
    target.tvResetContent1 = Utils.findRequiredViewAsType(source, R.id.tv_reset_content1, "field 'tvResetContent1'", TextView.class);
    target.tvResetContent2 = Utils.findRequiredViewAsType(source, R.id.tv_reset_content2, "field 'tvResetContent2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next_page, "method 'onViewClicked'");
    view2131298310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResetProLightActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.tvResetContent1 = null;
    target.tvResetContent2 = null;

    // Removing the listener drops the view's reference to the activity.
    view2131298310.setOnClickListener(null);
    view2131298310 = null;
  }
}
