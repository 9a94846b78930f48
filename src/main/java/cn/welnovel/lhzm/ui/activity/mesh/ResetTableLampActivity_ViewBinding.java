/*
 * Connects the annotated fields of ResetTableLampActivity to the views found under a root view and
 * routes clicks on the panel hint and next-page views to onViewClicked. The one-argument
 * constructor uses the window's decor view as that root. unbind clears the fields and the
 * listeners, and it may run only once.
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

public class ResetTableLampActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ResetTableLampActivity target;

  /**
   * Kept only so that unbind can remove the click listener from this view.
   */
  private View viewLlyPanelResetHint;

  private View viewNextPage;

  public ResetTableLampActivity_ViewBinding(ResetTableLampActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResetTableLampActivity_ViewBinding(final ResetTableLampActivity target, View source) {
    this.target = target;

    target.tvResetHint1 = Utils.findRequiredViewAsType(source, R.id.tv_reset_hint_1, "field 'tvResetHint1'", TextView.class);
    View view;
    // Throws if the layout lacks this id; the message names both the field and the click method
    // that need it.
    view = Utils.findRequiredView(source, R.id.lly_panel_reset_hint, "field 'llyPanelResetHint' and method 'onViewClicked'");
    target.llyPanelResetHint = Utils.castView(view, R.id.lly_panel_reset_hint, "field 'llyPanelResetHint'", LinearLayout.class);
    viewLlyPanelResetHint = view;
    // The debounced listener drops clicks that arrive too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.resetContent = Utils.findRequiredViewAsType(source, R.id.reset_content, "field 'resetContent'", TextView.class);
    target.rlResetHint = Utils.findRequiredViewAsType(source, R.id.rl_reset_hint, "field 'rlResetHint'", RelativeLayout.class);
    target.ivHint = Utils.findRequiredViewAsType(source, R.id.iv_hint, "field 'ivHint'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.next_page, "field 'nextPage' and method 'onViewClicked'");
    target.nextPage = Utils.castView(view, R.id.next_page, "field 'nextPage'", TextView.class);
    viewNextPage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ResetTableLampActivity target = this.target;
    // A second call fails rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvResetHint1 = null;
    target.llyPanelResetHint = null;
    target.resetContent = null;
    target.rlResetHint = null;
    target.ivHint = null;
    target.nextPage = null;

    // Removing the listeners drops the references the views hold back to the activity.
    viewLlyPanelResetHint.setOnClickListener(null);
    viewLlyPanelResetHint = null;
    viewNextPage.setOnClickListener(null);
    viewNextPage = null;
  }
}
