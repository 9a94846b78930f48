/*
 * Connects a PanelSwitchButtonView to the child views of its layout and routes the three buttons'
 * taps and long presses to UIClick and UILongClick. The constructor finds each required view by
 * id, checks its type and stores it in the target's field. unbind reverses this by nulling those
 * fields and detaching the listeners; it may run only once, and a second call throws.
 */
package cn.welnovel.lhzm.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class PanelSwitchButtonView_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the target's fields; unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private PanelSwitchButtonView target;

  /**
   * The three button views are kept here because unbind must remove their listeners after the
   * target's fields have already been nulled.
   */
  private View flSwitch1View;
  private View llySwitch2View;
  private View llySwitch3View;

  public PanelSwitchButtonView_ViewBinding(PanelSwitchButtonView target) {
    // Uses the custom view itself as the root to search, which suits a view that inflates its
    // layout into itself.
    this(target, target);
  }

  public PanelSwitchButtonView_ViewBinding(final PanelSwitchButtonView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not found under source; the quoted text names the
    // field and both handler methods in that error.
    view = Utils.findRequiredView(source, R.id.fl_switch_1_btn, "field 'fl_switch_1_btn', method 'UIClick', and method 'UILongClick'");
    // castView throws with a descriptive message if the view found is not a FrameLayout.
    target.fl_switch_1_btn = Utils.castView(view, R.id.fl_switch_1_btn, "field 'fl_switch_1_btn'", FrameLayout.class);
    flSwitch1View = view;
    // DebouncingOnClickListener ignores further taps until the main thread has run its re-enable
    // step after the previous tap, so a fast double tap reports one onSwitchClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClick(v);
      }
    });
    // Long presses are not debounced, and the target's return value decides whether the event is
    // consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.UILongClick(v);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call, for views that need
    // only a field and no listeners.
    target.tv_room_name_switch_1 = Utils.findRequiredViewAsType(source, R.id.tv_room_name_switch_1, "field 'tv_room_name_switch_1'", TextView.class);
    target.tv_device_name_switch_1 = Utils.findRequiredViewAsType(source, R.id.tv_device_name_switch_1, "field 'tv_device_name_switch_1'", TextView.class);
    target.tv_switch_1_status = Utils.findRequiredViewAsType(source, R.id.tv_switch_1_status, "field 'tv_switch_1_status'", TextView.class);
    target.iv_first_operation_hint = Utils.findRequiredViewAsType(source, R.id.iv_first_operation_hint, "field 'iv_first_operation_hint'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lly_switch_2_btn, "field 'lly_switch_2_btn', method 'UIClick', and method 'UILongClick'");
    target.lly_switch_2_btn = Utils.castView(view, R.id.lly_switch_2_btn, "field 'lly_switch_2_btn'", LinearLayout.class);
    llySwitch2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClick(v);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.UILongClick(v);
      }
    });
    target.tv_room_name_switch_2 = Utils.findRequiredViewAsType(source, R.id.tv_room_name_switch_2, "field 'tv_room_name_switch_2'", TextView.class);
    target.tv_device_name_switch_2 = Utils.findRequiredViewAsType(source, R.id.tv_device_name_switch_2, "field 'tv_device_name_switch_2'", TextView.class);
    target.tv_switch_2_status = Utils.findRequiredViewAsType(source, R.id.tv_switch_2_status, "field 'tv_switch_2_status'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lly_switch_3_btn, "field 'lly_switch_3_btn', method 'UIClick', and method 'UILongClick'");
    target.lly_switch_3_btn = Utils.castView(view, R.id.lly_switch_3_btn, "field 'lly_switch_3_btn'", LinearLayout.class);
    llySwitch3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClick(v);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.UILongClick(v);
      }
    });
    target.tv_room_name_switch_3 = Utils.findRequiredViewAsType(source, R.id.tv_room_name_switch_3, "field 'tv_room_name_switch_3'", TextView.class);
    target.tv_device_name_switch_3 = Utils.findRequiredViewAsType(source, R.id.tv_device_name_switch_3, "field 'tv_device_name_switch_3'", TextView.class);
    target.tv_switch_3_status = Utils.findRequiredViewAsType(source, R.id.tv_switch_3_status, "field 'tv_switch_3_status'", TextView.class);
  }

  @Override
  public void unbind() {
    PanelSwitchButtonView target = this.target;
    // The first unbind sets target to null, so a second call lands here and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_switch_1_btn = null;
    target.tv_room_name_switch_1 = null;
    target.tv_device_name_switch_1 = null;
    target.tv_switch_1_status = null;
    target.iv_first_operation_hint = null;
    target.lly_switch_2_btn = null;
    target.tv_room_name_switch_2 = null;
    target.tv_device_name_switch_2 = null;
    target.tv_switch_2_status = null;
    target.lly_switch_3_btn = null;
    target.tv_room_name_switch_3 = null;
    target.tv_device_name_switch_3 = null;
    target.tv_switch_3_status = null;

    // Removing the listeners stops later taps from reaching UIClick and UILongClick on a view
    // whose fields are now null. It also drops the listeners' captured reference to target.
    flSwitch1View.setOnClickListener(null);
    flSwitch1View.setOnLongClickListener(null);
    flSwitch1View = null;
    llySwitch2View.setOnClickListener(null);
    llySwitch2View.setOnLongClickListener(null);
    llySwitch2View = null;
    llySwitch3View.setOnClickListener(null);
    llySwitch3View.setOnLongClickListener(null);
    llySwitch3View = null;
  }
}
