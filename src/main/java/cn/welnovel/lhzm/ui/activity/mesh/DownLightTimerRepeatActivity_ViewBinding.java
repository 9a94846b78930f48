/*
 * Wires the timer-repeat screen's views into DownLightTimerRepeatActivity using ButterKnife. The
 * constructor copies seven repeat icons and the right-hand text view into the activity's fields.
 * It also routes clicks on tv_right and the seven rl_repeat rows to the activity's single
 * onViewClicked method. The same view objects are kept in this class's own fields, so unbind can
 * later clear the activity fields and detach every listener it set.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class DownLightTimerRepeatActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what marks the binding as already cleared.
   */
  private DownLightTimerRepeatActivity target;

  /**
   * Kept only so unbind can remove the click listeners. The activity gets no field for the
   * rl_repeat rows, only their click routing.
   */
  private View tvRightView;
  private View rl_repeat_0View;
  private View rl_repeat_1View;
  private View rl_repeat_2View;
  private View rl_repeat_3View;
  private View rl_repeat_4View;
  private View rl_repeat_5View;
  private View rl_repeat_6View;

  /**
   * Binds against the window's decor view, so this form works only after the activity has set its
   * content view; otherwise each required lookup fails.
   */
  public DownLightTimerRepeatActivity_ViewBinding(DownLightTimerRepeatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DownLightTimerRepeatActivity_ViewBinding(final DownLightTimerRepeatActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent from source or the view has another type, and the
    // quoted text names the field in that error message.
    target.ivRepeat0 = Utils.findRequiredViewAsType(source, R.id.iv_repeat_0, "field 'ivRepeat0'", ImageView.class);
    target.ivRepeat1 = Utils.findRequiredViewAsType(source, R.id.iv_repeat_1, "field 'ivRepeat1'", ImageView.class);
    target.ivRepeat2 = Utils.findRequiredViewAsType(source, R.id.iv_repeat_2, "field 'ivRepeat2'", ImageView.class);
    target.ivRepeat3 = Utils.findRequiredViewAsType(source, R.id.iv_repeat_3, "field 'ivRepeat3'", ImageView.class);
    target.ivRepeat4 = Utils.findRequiredViewAsType(source, R.id.iv_repeat_4, "field 'ivRepeat4'", ImageView.class);
    target.ivRepeat5 = Utils.findRequiredViewAsType(source, R.id.iv_repeat_5, "field 'ivRepeat5'", ImageView.class);
      target.ivRepeat6 = Utils.findRequiredViewAsType(source, R.id.iv_repeat_6, "field 'ivRepeat6'", ImageView.class);
      // tv_right is both a field and a click source, so it is found once as a plain View and then
      // cast, and the same object gets the listener.
      view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // All eight listeners forward to the same onViewClicked, which has to tell the views apart
    // from the view it receives. The debouncing listener drops a repeat click until it re-enables
    // itself on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_repeat_0, "method 'onViewClicked'");
    rl_repeat_0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_repeat_1, "method 'onViewClicked'");
    rl_repeat_1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_repeat_2, "method 'onViewClicked'");
    rl_repeat_2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_repeat_3, "method 'onViewClicked'");
    rl_repeat_3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_repeat_4, "method 'onViewClicked'");
    rl_repeat_4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_repeat_5, "method 'onViewClicked'");
    rl_repeat_5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
      view = Utils.findRequiredView(source, R.id.rl_repeat_6, "method 'onViewClicked'");
      rl_repeat_6View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DownLightTimerRepeatActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRepeat0 = null;
    target.ivRepeat1 = null;
    target.ivRepeat2 = null;
    target.ivRepeat3 = null;
    target.ivRepeat4 = null;
    target.ivRepeat5 = null;
      target.ivRepeat6 = null;
      target.tvRight = null;

    // Listeners are detached before the references are dropped, so views that outlive the activity
    // stop calling into it.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    rl_repeat_0View.setOnClickListener(null);
    rl_repeat_0View = null;
    rl_repeat_1View.setOnClickListener(null);
    rl_repeat_1View = null;
    rl_repeat_2View.setOnClickListener(null);
    rl_repeat_2View = null;
    rl_repeat_3View.setOnClickListener(null);
    rl_repeat_3View = null;
    rl_repeat_4View.setOnClickListener(null);
    rl_repeat_4View = null;
    rl_repeat_5View.setOnClickListener(null);
    rl_repeat_5View = null;
      rl_repeat_6View.setOnClickListener(null);
      rl_repeat_6View = null;
  }
}
