/*
 * Binds an OpenBluetoothActivity's view fields to views found under a root view. Clicks on the
 * next button and on the rl_not_heard row are both sent to the activity's onViewClicked. unbind
 * undoes every assignment and listener and may run only once.
 */
package cn.welnovel.lhzm.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class OpenBluetoothActivity_ViewBinding implements Unbinder {
  private OpenBluetoothActivity target;

  /**
   * Holds the next view so unbind can still detach its click listener after the field on the
   * activity is nulled.
   */
  private View view7f090801;

  /**
   * Holds the rl_not_heard view. It has a listener but no field on the activity, so this reference
   * is the only way unbind can reach it.
   */
  private View view7f0909b8;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set.
   */
  public OpenBluetoothActivity_ViewBinding(OpenBluetoothActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OpenBluetoothActivity_ViewBinding(final OpenBluetoothActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is absent or the view has a different type. The
    // quoted text names the member in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rightPull = Utils.findRequiredViewAsType(source, R.id.right_pull, "field 'rightPull'", TextView.class);
    target.rlRightPull = Utils.findRequiredViewAsType(source, R.id.rl_right_pull, "field 'rlRightPull'", LinearLayout.class);
    target.tvHintTitle = Utils.findRequiredViewAsType(source, R.id.tv_hint_title, "field 'tvHintTitle'", TextView.class);
    target.hintStateNot = Utils.findRequiredViewAsType(source, R.id.hint_state_not, "field 'hintStateNot'", TextView.class);
    // Looked up once and reused for both the field cast and the click listener.
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", TextView.class);
    view7f090801 = view;
    // The debouncing listener drops clicks that follow each other in rapid succession, so one tap
    // cannot call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_not_heard, "method 'onViewClicked'");
    view7f0909b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OpenBluetoothActivity target = this.target;
    // A second unbind fails here instead of dereferencing the already cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rightPull = null;
    target.rlRightPull = null;
    target.tvHintTitle = null;
    target.hintStateNot = null;
    target.next = null;
    target.ivIcon = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    view7f090801.setOnClickListener(null);
    view7f090801 = null;
    view7f0909b8.setOnClickListener(null);
    view7f0909b8 = null;
  }
}
