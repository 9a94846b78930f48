/*
 * Connects the seven running-style buttons of DynamicRunningStyleView to its fields. Each button's
 * clicks go to onClick through Butterknife's debouncing listener, which drops rapid repeat clicks.
 * Every lookup requires the id to exist in the inflated layout and throws otherwise. unbind nulls
 * the target's fields, detaches every listener and clears its own references; a second call throws
 * IllegalStateException.
 */
package cn.welnovel.lhzm.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class DynamicRunningStyleView_ViewBinding implements Unbinder {
  private DynamicRunningStyleView target;

  /**
   * Separate copies of the button references, so unbind can still reach the buttons after nulling
   * the target's fields.
   */
  private View forwardClickView;
  private View imageClickView;
  private View inactClickView;
  private View reverseClickView;
  private View sunClickView;
  private View openClickView;
  private View closeClickView;

  public DynamicRunningStyleView_ViewBinding(DynamicRunningStyleView target) {
    // The target view is also the root searched for the buttons.
    this(target, target);
  }

  public DynamicRunningStyleView_ViewBinding(final DynamicRunningStyleView target, View source) {
    this.target = target;

    // The same local is reused for each button: look it up, assign it to the target field, keep it
    // for unbind, then attach the click listener.
    View view;
    view = Utils.findRequiredView(source, R.id.running_forward, "field 'running_forward' and method 'onClick'");
    target.running_forward = view;
    forwardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven buttons share one onClick, which tells them apart by the clicked view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.running_image, "field 'running_image' and method 'onClick'");
    target.running_image = view;
    imageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.running_inact, "field 'running_inact' and method 'onClick'");
    target.running_inact = view;
    inactClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.running_reverse, "field 'running_reverse' and method 'onClick'");
    target.running_reverse = view;
    reverseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.running_sun, "field 'running_sun' and method 'onClick'");
    target.running_sun = view;
    sunClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.running_open, "field 'running_open' and method 'onClick'");
    target.running_open = view;
    openClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.running_close, "field 'running_close' and method 'onClick'");
    target.running_close = view;
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DynamicRunningStyleView target = this.target;
    // Guards against a second unbind, when the fields would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.running_forward = null;
    target.running_image = null;
    target.running_inact = null;
    target.running_reverse = null;
    target.running_sun = null;
    target.running_open = null;
    target.running_close = null;

    // Removing the listeners drops the reference each anonymous listener holds to the target.
    forwardClickView.setOnClickListener(null);
    forwardClickView = null;
    imageClickView.setOnClickListener(null);
    imageClickView = null;
    inactClickView.setOnClickListener(null);
    inactClickView = null;
    reverseClickView.setOnClickListener(null);
    reverseClickView = null;
    sunClickView.setOnClickListener(null);
    sunClickView = null;
    openClickView.setOnClickListener(null);
    openClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
  }
}
