/*
 * Binds SmartPanelCountdownActivity to its layout. A title, a device list, a countdown time label
 * and a set-countdown button become fields of the activity. The set-countdown button and the back
 * button both send clicks to the activity's UIClick. unbind reverses every step and throws if it
 * is called twice.
 */
package cn.welnovel.lhzm.ui.activity.mesh.panel;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class SmartPanelCountdownActivity_ViewBinding implements Unbinder {
  private SmartPanelCountdownActivity target;

  private View view7f090acd;

  private View view7f090c0d;

  @UiThread
  public SmartPanelCountdownActivity_ViewBinding(SmartPanelCountdownActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmartPanelCountdownActivity_ViewBinding(final SmartPanelCountdownActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.deviceRecyclerView = Utils.findRequiredViewAsType(source, R.id.device_recyclerView, "field 'deviceRecyclerView'", RecyclerView.class);
    target.tvCountDownTime = Utils.findRequiredViewAsType(source, R.id.tv_count_down_time, "field 'tvCountDownTime'", TextView.class);
    // The set-countdown view serves both as a field and as a click source, so it is looked up once
    // and then cast to RelativeLayout. A different view type under that id fails with an
    // exception.
    view = Utils.findRequiredView(source, R.id.set_count_down_btn, "field 'setCountDownBtn' and method 'UIClick'");
    target.setCountDownBtn = Utils.castView(view, R.id.set_count_down_btn, "field 'setCountDownBtn'", RelativeLayout.class);
    view7f090acd = view;
    // The listener is debounced, so a quick double tap on the button calls UIClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    // The back button has no field. Only its listener holder is kept, in view7f090c0d, so that
    // unbind can remove the listener.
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
  @CallSuper
  public void unbind() {
    SmartPanelCountdownActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.deviceRecyclerView = null;
    target.tvCountDownTime = null;
    // The fields are set to null so the activity holds no views after unbind.
    target.setCountDownBtn = null;

    view7f090acd.setOnClickListener(null);
    view7f090acd = null;
    view7f090c0d.setOnClickListener(null);
    view7f090c0d = null;
  }
}
