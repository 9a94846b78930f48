/*
 * Connects the motion sensitivity screen's views to its fields, and sends clicks on the low,
 * middle and high sensitivity labels and on the toolbar back button to the activity's UIClick
 * method. The constructor looks up every view and fails if one is missing. unbind later releases
 * the views and listeners, and it may run only once after construction.
 */
package cn.welnovel.lhzm.ui.activity.shangyun;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class MotionDetectionSensitiveSetActivity_ViewBinding implements Unbinder {
  private MotionDetectionSensitiveSetActivity target;

  private View view7f090ddd;

  private View view7f090dde;

  private View view7f090ddc;

  /**
   * The back button is looked up only to receive clicks, with no activity field, so this is the
   * only reference unbind can use to remove its listener.
   */
  private View view7f090c0d;

  public MotionDetectionSensitiveSetActivity_ViewBinding(
      MotionDetectionSensitiveSetActivity target) {
    // Binds against the activity's decor view, so the layout must already be set; otherwise the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public MotionDetectionSensitiveSetActivity_ViewBinding(
      final MotionDetectionSensitiveSetActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sensitive_low, "field 'tvSensitiveLow' and method 'UIClick'");
    target.tvSensitiveLow = Utils.castView(view, R.id.tv_sensitive_low, "field 'tvSensitiveLow'", TextView.class);
    view7f090ddd = view;
    // DebouncingOnClickListener ignores a click that follows too quickly on a previous one, so a
    // double tap reaches UIClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sensitive_mid, "field 'tvSensitiveMid' and method 'UIClick'");
    target.tvSensitiveMid = Utils.castView(view, R.id.tv_sensitive_mid, "field 'tvSensitiveMid'", TextView.class);
    view7f090dde = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sensitive_high, "field 'tvSensitiveHigh' and method 'UIClick'");
    target.tvSensitiveHigh = Utils.castView(view, R.id.tv_sensitive_high, "field 'tvSensitiveHigh'", TextView.class);
    view7f090ddc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    // ivSensitive is bound as a field only; no listener is attached to it.
    target.ivSensitive = Utils.findRequiredViewAsType(source, R.id.iv_sensitive, "field 'ivSensitive'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    view7f090c0d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MotionDetectionSensitiveSetActivity target = this.target;
    // Clearing target first makes a second unbind call fail with this exception rather than clear
    // everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvSensitiveLow = null;
    target.tvSensitiveMid = null;
    target.tvSensitiveHigh = null;
    target.ivSensitive = null;

    // Removing each listener drops the anonymous class that holds the activity, so the views stop
    // referencing it after unbind.
    view7f090ddd.setOnClickListener(null);
    view7f090ddd = null;
    view7f090dde.setOnClickListener(null);
    view7f090dde = null;
    view7f090ddc.setOnClickListener(null);
    view7f090ddc = null;
    view7f090c0d.setOnClickListener(null);
    view7f090c0d = null;
  }
}
