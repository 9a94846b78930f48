/*
 * Binds the add-WiFi-light result activity's title, success count, device list, guide and next
 * views to its fields. Clicks on guide, next and the toolbar back button all go to one UIClick
 * method, which must tell them apart by the view it receives. Lookups run once in the constructor
 * and fail at once on a missing or mistyped view. unbind clears the fields and detaches all three
 * listeners, and may run only once.
 */
package cn.welnovel.lhzm.ui.activity.adddevice;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class AddWiFiLightResultActivity_ViewBinding implements Unbinder {
  private AddWiFiLightResultActivity target;

  /**
   * The three clickable views are kept apart from the activity fields so their listeners can still
   * be detached after those fields are nulled.
   */
  private View view7f090cf6;

  private View view7f090801;

  private View view7f090c0d;

  public AddWiFiLightResultActivity_ViewBinding(AddWiFiLightResultActivity target) {
    // Searches from the window's decor view, so the activity's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddWiFiLightResultActivity_ViewBinding(final AddWiFiLightResultActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvSuccessNumber = Utils.findRequiredViewAsType(source, R.id.tv_success_number, "field 'tvSuccessNumber'", TextView.class);
    target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rvDeviceList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_guide, "field 'tvGuide' and method 'UIClick'");
    // One found view serves as both the tvGuide field and a click source; castView checks that it
    // is a TextView.
    target.tvGuide = Utils.castView(view, R.id.tv_guide, "field 'tvGuide'", TextView.class);
    view7f090cf6 = view;
    // Debounced, so repeat taps in quick succession reach UIClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'UIClick'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", TextView.class);
    view7f090801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    // Toolbar back needs only a click handler, so it gets no field on the activity.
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
    AddWiFiLightResultActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvSuccessNumber = null;
    target.rvDeviceList = null;
    target.tvGuide = null;
    target.next = null;

    // Listeners are removed along with the references, so the views no longer call back into the
    // released activity.
    view7f090cf6.setOnClickListener(null);
    view7f090cf6 = null;
    view7f090801.setOnClickListener(null);
    view7f090801 = null;
    view7f090c0d.setOnClickListener(null);
    view7f090c0d = null;
  }
}
