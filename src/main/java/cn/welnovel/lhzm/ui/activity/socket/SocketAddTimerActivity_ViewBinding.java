/*
 * Binds SocketAddTimerActivity's layout into the activity. The constructor fills nine view fields
 * from the root and gives nine views debounced click listeners that all call the activity's
 * UIClick. The three check boxes are both fields and click targets. The back, name, opening-time,
 * closing-time, repeat and save views are click targets only, reachable solely through this
 * object's stored view fields. unbind reverses both parts and throws if called a second time.
 */
package cn.welnovel.lhzm.ui.activity.socket;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class SocketAddTimerActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks bindings that were already cleared.
   */
  private SocketAddTimerActivity target;

  /**
   * This and the eight fields below keep each clickable view only so that unbind can remove its
   * listener.
   */
  private View view7f0806a1;

  private View view7f08053c;

  private View view7f0806a2;

  private View view7f0804b3;

  private View view7f0805bf;

  private View view7f0805c0;

  private View view7f0805c2;

  private View view7f0805c3;

  private View view7f08057a;

  /**
   * Uses the window's decor view as the search root, so setContentView must have run first.
   */
  public SocketAddTimerActivity_ViewBinding(SocketAddTimerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SocketAddTimerActivity_ViewBinding(final SocketAddTimerActivity target, View source) {
    this.target = target;

    View view;
    // Plain fields are looked up and type-checked together; a missing id or a view of another
    // class throws IllegalStateException carrying the quoted description.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvTimerName = Utils.findRequiredViewAsType(source, R.id.tv_timer_name, "field 'tvTimerName'", TextView.class);
    // rlPortSelect is assigned but given no listener here, so taps on it reach no handler from
    // this class.
    target.rlPortSelect = Utils.findRequiredViewAsType(source, R.id.rl_port_select, "field 'rlPortSelect'", RelativeLayout.class);
    // A CheckBox flips its checked state before calling its click listener, so UIClick reads the
    // new state of whichever box was tapped.
    view = Utils.findRequiredView(source, R.id.socket_checkBox, "field 'socketCheckBox' and method 'UIClick'");
    target.socketCheckBox = Utils.castView(view, R.id.socket_checkBox, "field 'socketCheckBox'", CheckBox.class);
    view7f0806a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.usb_checkBox, "field 'usbCheckBox' and method 'UIClick'");
    target.usbCheckBox = Utils.castView(view, R.id.usb_checkBox, "field 'usbCheckBox'", CheckBox.class);
    view7f08053c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.socket_usb_checkBox, "field 'socketUsbCheckBox' and method 'UIClick'");
    target.socketUsbCheckBox = Utils.castView(view, R.id.socket_usb_checkBox, "field 'socketUsbCheckBox'", CheckBox.class);
    view7f0806a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    target.tvOpeningTime = Utils.findRequiredViewAsType(source, R.id.tv_opening_time, "field 'tvOpeningTime'", TextView.class);
    target.tvClosingTime = Utils.findRequiredViewAsType(source, R.id.tv_closing_time, "field 'tvClosingTime'", TextView.class);
    target.tvRepeat = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'tvRepeat'", TextView.class);
    // With only a method binding, the description names just UIClick and nothing is assigned to
    // the activity; this object holds the only reference to the view.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    view7f0804b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    // The four rows bound next share this pattern; UIClick must switch on their ids to tell them
    // apart.
    view = Utils.findRequiredView(source, R.id.rl_timer_name_btn, "method 'UIClick'");
    view7f0805bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_opening_time_btn, "method 'UIClick'");
    view7f0805c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_closing_time_btn, "method 'UIClick'");
    view7f0805c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_repeat_btn, "method 'UIClick'");
    view7f0805c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    // The save button gets the same debounced listener, so a quick double tap reaches UIClick
    // once.
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'UIClick'");
    view7f08057a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SocketAddTimerActivity target = this.target;
    // A repeated call sees null and fails fast rather than touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the nine assigned fields are cleared here; views bound only for UIClick have no
    // activity field.
    target.toolbarTitle = null;
    target.tvTimerName = null;
    target.rlPortSelect = null;
    target.socketCheckBox = null;
    target.usbCheckBox = null;
    target.socketUsbCheckBox = null;
    target.tvOpeningTime = null;
    target.tvClosingTime = null;
    target.tvRepeat = null;

    // Removing each listener drops the view's reference to the activity; nulling the field
    // releases the view from this object.
    view7f0806a1.setOnClickListener(null);
    view7f0806a1 = null;
    view7f08053c.setOnClickListener(null);
    view7f08053c = null;
    view7f0806a2.setOnClickListener(null);
    view7f0806a2 = null;
    view7f0804b3.setOnClickListener(null);
    view7f0804b3 = null;
    view7f0805bf.setOnClickListener(null);
    view7f0805bf = null;
    view7f0805c0.setOnClickListener(null);
    view7f0805c0 = null;
    view7f0805c2.setOnClickListener(null);
    view7f0805c2 = null;
    view7f0805c3.setOnClickListener(null);
    view7f0805c3 = null;
    view7f08057a.setOnClickListener(null);
    view7f08057a = null;
  }
}
