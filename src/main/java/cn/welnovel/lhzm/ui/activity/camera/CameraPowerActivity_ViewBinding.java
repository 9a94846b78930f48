/*
 * Connects CameraPowerActivity's bound TextViews and its three click targets to the layout, and
 * undoes the connection in unbind. The constructor looks up each view by id in the given root and
 * keeps the click targets so unbind can detach them later. Clicks on toolbar_back, next_hint_btn
 * and next_btn all go to UIClick, which tells them apart by view id.
 */
package cn.welnovel.lhzm.ui.activity.camera;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class CameraPowerActivity_ViewBinding implements Unbinder {
  private CameraPowerActivity target;

  private View nextHintBtnView;
  private View toolbarBackView;
  private View nextBtnView;

  /**
   * Binds against the window's decor view, so the content view must already be set when this runs.
   */
  public CameraPowerActivity_ViewBinding(CameraPowerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CameraPowerActivity_ViewBinding(final CameraPowerActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    // next_hint_btn is both a bound field and a click target, so it is looked up once and then
    // cast to TextView.
    view = Utils.findRequiredView(source, R.id.next_hint_btn, "field 'nextHintBtn' and method 'UIClick'");
    target.nextHintBtn = Utils.castView(view, R.id.next_hint_btn, "field 'nextHintBtn'", TextView.class);
    nextHintBtnView = view;
    // The debouncing listener drops a click that arrives before the previous click's re-enable has
    // run on the main thread, so a fast double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'UIClick'");
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CameraPowerActivity target = this.target;
    // A second call throws, because the first call sets target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvDescribe = null;
    target.nextHintBtn = null;

    // Detaching the listeners drops the anonymous classes' references to the activity once it is
    // unbound.
    nextHintBtnView.setOnClickListener(null);
    nextHintBtnView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
