/*
 * Connects ResetMeshLightActivity's six view fields to their views in the given root by id. Clicks
 * on the panel hint row and the next-page button are routed to onViewClicked through debouncing
 * listeners. The one-argument constructor uses the window's decor view as that root. unbind clears
 * the fields and both listeners, and can run only once.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class ResetMeshLightActivity_ViewBinding implements Unbinder {
  private ResetMeshLightActivity target;

  /**
   * Holds the next_page view so that unbind can detach its listener.
   */
  private View view2131298310;

  /**
   * Holds the lly_panel_reset_hint view for the same reason.
   */
  private View view2131298077;

  public ResetMeshLightActivity_ViewBinding(ResetMeshLightActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResetMeshLightActivity_ViewBinding(final ResetMeshLightActivity target, View source) {
    this.target = target;

    View view;
    target.tvResetHint1 = Utils.findRequiredViewAsType(source, R.id.tv_reset_hint_1, "field 'tvResetHint1'", TextView.class);
    // A required lookup fails with an exception naming the field and method when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.lly_panel_reset_hint, "field 'llyPanelResetHint' and method 'onViewClicked'");
    target.llyPanelResetHint = Utils.castView(view, R.id.lly_panel_reset_hint, "field 'llyPanelResetHint'", LinearLayout.class);
    view2131298077 = view;
    // DebouncingOnClickListener drops taps made in quick succession, so a double tap does not
    // start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.resetContent = Utils.findRequiredViewAsType(source, R.id.reset_content, "field 'resetContent'", TextView.class);
    target.rlResetHint = Utils.findRequiredViewAsType(source, R.id.rl_reset_hint, "field 'rlResetHint'", RelativeLayout.class);
    target.ivHint = Utils.findRequiredViewAsType(source, R.id.iv_hint, "field 'ivHint'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.next_page, "field 'nextPage' and method 'onViewClicked'");
    target.nextPage = Utils.castView(view, R.id.next_page, "field 'nextPage'", TextView.class);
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
    ResetMeshLightActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared first, so a second unbind hits the exception above.
    this.target = null;

    target.tvResetHint1 = null;
    target.llyPanelResetHint = null;
    target.resetContent = null;
    target.rlResetHint = null;
    target.ivHint = null;
    target.nextPage = null;

    // Listeners are removed so the views no longer reference the activity.
    view2131298077.setOnClickListener(null);
    view2131298077 = null;
    view2131298310.setOnClickListener(null);
    view2131298310 = null;
  }
}
