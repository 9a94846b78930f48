/*
 * Connects SocketFragment's annotated fields to views in its layout, and routes taps on the status
 * image to UIClick through a debouncing listener. unbind reverses every binding and removes that
 * listener.
 */
package cn.welnovel.lhzm.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.countdownview.CountdownView;

public class SocketFragment_ViewBinding implements Unbinder {
  private SocketFragment target;

  private View ivSocketStatusView;

  public SocketFragment_ViewBinding(final SocketFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw, using the given description, if the view is absent; castView also
    // throws if the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_socket_status, "field 'ivSocketStatus' and method 'UIClick'");
    target.ivSocketStatus = Utils.castView(view, R.id.iv_socket_status, "field 'ivSocketStatus'", ImageView.class);
    // Kept so unbind can remove the click listener later.
    ivSocketStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClick(v);
      }
    });
    target.tvSocketStatus = Utils.findRequiredViewAsType(source, R.id.tv_socket_status, "field 'tvSocketStatus'", TextView.class);
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.countdownView, "field 'countdownView'", CountdownView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
  }

  @Override
  public void unbind() {
    SocketFragment target = this.target;
    // A second unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSocketStatus = null;
    target.tvSocketStatus = null;
    target.countdownView = null;
    target.tvTimer = null;

    ivSocketStatusView.setOnClickListener(null);
    ivSocketStatusView = null;
  }
}
