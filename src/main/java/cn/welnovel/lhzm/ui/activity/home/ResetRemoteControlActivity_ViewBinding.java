/*
 * Binds the hint image and reset text fields of a ResetRemoteControlActivity and sends clicks on
 * the next view to its onViewClicked. unbind reverses both and may be called only once.
 */
package cn.welnovel.lhzm.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class ResetRemoteControlActivity_ViewBinding implements Unbinder {
  private ResetRemoteControlActivity target;

  /**
   * The next view has no field on the activity, so this reference is what lets unbind remove its
   * listener.
   */
  private View view7f090801;

  public ResetRemoteControlActivity_ViewBinding(ResetRemoteControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResetRemoteControlActivity_ViewBinding(final ResetRemoteControlActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivHint = Utils.findRequiredViewAsType(source, R.id.iv_hint, "field 'ivHint'", ImageView.class);
    target.resetContent = Utils.findRequiredViewAsType(source, R.id.reset_content, "field 'resetContent'", TextView.class);
    // This lookup throws if the layout has no next view, because the click handler requires it.
    view = Utils.findRequiredView(source, R.id.next, "method 'onViewClicked'");
    view7f090801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResetRemoteControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHint = null;
    target.resetContent = null;

    // Detaching the listener drops its hidden reference to the activity.
    view7f090801.setOnClickListener(null);
    view7f090801 = null;
  }
}
