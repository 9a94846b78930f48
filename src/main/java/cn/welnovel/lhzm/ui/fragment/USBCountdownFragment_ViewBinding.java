/*
 * Binds USBCountdownFragment's views from the inflated layout and routes their clicks to UIClick.
 * The constructor looks up each required view by id and casts it into the fragment's field. For
 * the three clickable views it keeps a reference and installs a debouncing listener. unbind clears
 * the fields and removes those listeners, and it may run only once.
 */
package cn.welnovel.lhzm.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.WheelView;
import cn.welnovel.lhzm.widget.countdownview.CountdownView;

public class USBCountdownFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which lets a second unbind be detected.
   */
  private USBCountdownFragment target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View view7f09023a;

  private View view7f090842;

  private View view7f090580;

  public USBCountdownFragment_ViewBinding(final USBCountdownFragment target, View source) {
    this.target = target;

    View view;
    target.hourWheelView = Utils.findRequiredViewAsType(source, R.id.hour_wheelView, "field 'hourWheelView'", WheelView.class);
    target.minuteWheelView = Utils.findRequiredViewAsType(source, R.id.minute_wheelView, "field 'minuteWheelView'", WheelView.class);
    target.llySelectTime = Utils.findRequiredViewAsType(source, R.id.lly_select_time, "field 'llySelectTime'", LinearLayout.class);
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.countdownView, "field 'countdownView'", CountdownView.class);
    target.tvDeviceStatus = Utils.findRequiredViewAsType(source, R.id.tv_device_status, "field 'tvDeviceStatus'", TextView.class);
    // findRequiredView fails if the id is missing from the layout, and castView fails if the view
    // is not a CheckBox.
    view = Utils.findRequiredView(source, R.id.open_checkBox, "field 'openCheckBox' and method 'UIClick'");
    target.openCheckBox = Utils.castView(view, R.id.open_checkBox, "field 'openCheckBox'", CheckBox.class);
    view7f090842 = view;
    // ButterKnife's DebouncingOnClickListener drops repeated clicks in quick succession before
    // forwarding the view to UIClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_checkBox, "field 'closeCheckBox' and method 'UIClick'");
    target.closeCheckBox = Utils.castView(view, R.id.close_checkBox, "field 'closeCheckBox'", CheckBox.class);
    view7f09023a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_start_time, "field 'ivStartTime' and method 'UIClick'");
    target.ivStartTime = Utils.castView(view, R.id.iv_start_time, "field 'ivStartTime'", ImageView.class);
    view7f090580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
  }

  /**
   * Throws IllegalStateException when called a second time.
   */
  @Override
  public void unbind() {
    USBCountdownFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hourWheelView = null;
    target.minuteWheelView = null;
    target.llySelectTime = null;
    target.countdownView = null;
    target.tvDeviceStatus = null;
    target.openCheckBox = null;
    target.closeCheckBox = null;
    target.ivStartTime = null;
    target.tvStartTime = null;

    // Removing the listeners stops the views from calling back into the fragment after unbind.
    view7f090842.setOnClickListener(null);
    view7f090842 = null;
    view7f09023a.setOnClickListener(null);
    view7f09023a = null;
    view7f090580.setOnClickListener(null);
    view7f090580 = null;
  }
}
