/*
 * Wires EditModeActivity's bound fields and its onViewClicked handler to views found under a root
 * view, and releases them again in unbind. The one-argument constructor uses the window's decor
 * view as that root. Both rl_select_time and tv_but route to onViewClicked through
 * DebouncingOnClickListener, which drops rapid repeat clicks. unbind may run only once.
 */
package cn.welnovel.lhzm.ui.activity.mesh.minilightbelt;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class EditModeActivity_ViewBinding implements Unbinder {
  private EditModeActivity target;

  /**
   * Kept so unbind can detach this view's click listener.
   */
  private View view7f0909fa;

  private View view7f090c4f;

  public EditModeActivity_ViewBinding(EditModeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditModeActivity_ViewBinding(final EditModeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, so a renamed or removed view fails
    // at bind time rather than later.
    target.line = Utils.findRequiredView(source, R.id.split_line, "field 'line'");
    target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
    target.rcSelect = Utils.findRequiredViewAsType(source, R.id.recyclerview_select, "field 'rcSelect'", RecyclerView.class);
    target.rcNormal = Utils.findRequiredViewAsType(source, R.id.recyclerview_normal, "field 'rcNormal'", RecyclerView.class);
    target.ivModeEmpty = Utils.findRequiredViewAsType(source, R.id.iv_mode_empty, "field 'ivModeEmpty'", ImageView.class);
    target.tvModeEmpty = Utils.findRequiredViewAsType(source, R.id.tv_mode_empty, "field 'tvModeEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_select_time, "method 'onViewClicked'");
    view7f0909fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_but, "method 'onViewClicked'");
    view7f090c4f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditModeActivity target = this.target;
    // A second unbind call fails loudly instead of dereferencing a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line = null;
    target.tvSelectTime = null;
    target.rcSelect = null;
    target.rcNormal = null;
    target.ivModeEmpty = null;
    target.tvModeEmpty = null;

    // Listeners are removed so the views no longer hold a reference to the activity.
    view7f0909fa.setOnClickListener(null);
    view7f0909fa = null;
    view7f090c4f.setOnClickListener(null);
    view7f090c4f = null;
  }
}
