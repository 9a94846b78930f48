/*
 * Connects the activity's views and click handler from a root view. The recyclerview and
 * tv_mode_empty views are stored in the activity's fields, and clicks on tv_but reach
 * onViewClicked through a debouncing listener. unbind reverses this and may be called only once.
 */
package cn.welnovel.lhzm.ui.activity.mesh.minilightbelt;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class AutoLoopActivity_ViewBinding implements Unbinder {
  private AutoLoopActivity target;

  private View tvButView;

  public AutoLoopActivity_ViewBinding(AutoLoopActivity target) {
    // Without a given root view, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public AutoLoopActivity_ViewBinding(final AutoLoopActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tvModeEmpty = Utils.findRequiredViewAsType(source, R.id.tv_mode_empty, "field 'tvModeEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_but, "method 'onViewClicked'");
    tvButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AutoLoopActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.tvModeEmpty = null;

    tvButView.setOnClickListener(null);
    tvButView = null;
  }
}
