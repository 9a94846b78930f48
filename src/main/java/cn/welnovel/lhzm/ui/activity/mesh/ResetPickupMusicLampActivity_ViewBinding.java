/*
 * Binds tvResetContent1 and a click listener on next_page in ResetPickupMusicLampActivity,
 * forwarding debounced taps to onViewClicked. unbind clears both and may be called only once.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class ResetPickupMusicLampActivity_ViewBinding implements Unbinder {
  private ResetPickupMusicLampActivity target;

  /**
   * Keeps the next_page view, which has no field in the activity, so that unbind can remove its
   * listener.
   */
  private View view2131298310;

  public ResetPickupMusicLampActivity_ViewBinding(ResetPickupMusicLampActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResetPickupMusicLampActivity_ViewBinding(final ResetPickupMusicLampActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvResetContent1 = Utils.findRequiredViewAsType(source, R.id.tv_reset_content1, "field 'tvResetContent1'", TextView.class);
    // Throws if next_page is missing from the layout, with a message naming onViewClicked.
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
    ResetPickupMusicLampActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.tvResetContent1 = null;

    view2131298310.setOnClickListener(null);
    view2131298310 = null;
  }
}
