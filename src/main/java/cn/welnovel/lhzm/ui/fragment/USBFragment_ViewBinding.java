/*
 * Binds USBFragment's four views from the inflated layout and routes clicks on the status icon to
 * UIClick. The constructor must run before the fragment uses these views; unbind clears them and
 * works only once.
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

public class USBFragment_ViewBinding implements Unbinder {
  private USBFragment target;

  private View ivUsbStatusView;

  public USBFragment_ViewBinding(final USBFragment target, View source) {
    this.target = target;

    View view;
    // A missing id throws an error that names both the field and the click method.
    view = Utils.findRequiredView(source, R.id.iv_usb_status, "field 'ivUsbStatus' and method 'UIClick'");
    target.ivUsbStatus = Utils.castView(view, R.id.iv_usb_status, "field 'ivUsbStatus'", ImageView.class);
    ivUsbStatusView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so only one toggle is sent per burst
    // of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.UIClick(clicked);
      }
    });
    target.tvUsbStatus = Utils.findRequiredViewAsType(source, R.id.tv_usb_status, "field 'tvUsbStatus'", TextView.class);
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.countdownView, "field 'countdownView'", CountdownView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
  }

  @Override
  public void unbind() {
    USBFragment target = this.target;
    // A second unbind call throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUsbStatus = null;
    target.tvUsbStatus = null;
    target.countdownView = null;
    target.tvTimer = null;

    // Removing the listener stops the icon from calling back into the unbound fragment.
    ivUsbStatusView.setOnClickListener(null);
    ivUsbStatusView = null;
  }
}
