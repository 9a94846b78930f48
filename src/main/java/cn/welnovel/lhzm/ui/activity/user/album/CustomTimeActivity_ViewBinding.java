/*
 * Connects CustomTimeActivity's two time labels and its three clickable views to the activity, and
 * disconnects them again. The constructor looks up each view by id in the source view and fails if
 * a required view is missing. Clicks on the three views go through debouncing listeners to
 * onViewClicked. unbind clears the label fields and removes the listeners.
 */
package cn.welnovel.lhzm.ui.activity.user.album;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class CustomTimeActivity_ViewBinding implements Unbinder {
  private CustomTimeActivity target;

  private View view7f090dab;

  private View view7f0906d4;

  private View view7f090672;

  @UiThread
  public CustomTimeActivity_ViewBinding(CustomTimeActivity target) {
    // With no explicit source view, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomTimeActivity_ViewBinding(final CustomTimeActivity target, View source) {
    this.target = target;

    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    view7f090dab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start_time, "method 'onViewClicked'");
    view7f0906d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_timer, "method 'onViewClicked'");
    view7f090672 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomTimeActivity target = this.target;
    // A second call to unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStartTime = null;
    target.mTvEndTime = null;

    // Removing each listener means these views no longer hold a reference to the activity.
    view7f090dab.setOnClickListener(null);
    view7f090dab = null;
    view7f0906d4.setOnClickListener(null);
    view7f0906d4 = null;
    view7f090672.setOnClickListener(null);
    view7f090672 = null;
  }
}
