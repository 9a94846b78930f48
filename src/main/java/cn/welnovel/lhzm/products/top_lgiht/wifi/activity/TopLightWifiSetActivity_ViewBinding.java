/*
 * Connects the views of the settings screen to fields of TopLightWifiSetActivity and sends clicks
 * on nine views to its UIClick method. Read-only text and image views are only assigned. Clickable
 * views that also have activity fields are assigned and get a listener. Four clickable views,
 * among them the back button, get a listener only. Every view that gets a listener is also kept in
 * a field here, so unbind can detach it. The order is bind once, then unbind once.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class TopLightWifiSetActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity is held until unbind sets it to null, which later marks the binding as
   * cleared.
   */
  private TopLightWifiSetActivity target;

  /**
   * Each view field holds a view that got a click listener, so unbind can remove it.
   */
  private View view7f090967;

  private View view7f090669;

  private View view7f0908fd;

  private View view7f09040e;

  private View view7f0908a0;

  private View view7f090968;

  private View view7f090655;

  private View view7f090c0d;

  private View view7f090a11;

  public TopLightWifiSetActivity_ViewBinding(TopLightWifiSetActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public TopLightWifiSetActivity_ViewBinding(final TopLightWifiSetActivity target, View source) {
    this.target = target;

    View view;
    // Missing required views make binding fail at the first absent one, with the given field name
    // in the message.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.hintUpdateImg = Utils.findRequiredViewAsType(source, R.id.hint_update_img, "field 'hintUpdateImg'", ImageView.class);
    // Found once, then cast to RelativeLayout and checked, so a wrong view type in the layout also
    // fails here.
    view = Utils.findRequiredView(source, R.id.rl_device_info_btn, "field 'rlDeviceInfoBtn' and method 'UIClick'");
    target.rlDeviceInfoBtn = Utils.castView(view, R.id.rl_device_info_btn, "field 'rlDeviceInfoBtn'", RelativeLayout.class);
    view7f090967 = view;
    // Every listener forwards to the same UIClick, which must tell the source apart by the view it
    // is given. Debouncing drops repeated quick clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_device_update_btn, "field 'llDeviceUpdateBtn' and method 'UIClick'");
    target.llDeviceUpdateBtn = Utils.castView(view, R.id.ll_device_update_btn, "field 'llDeviceUpdateBtn'", RelativeLayout.class);
    view7f090669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.remove_device_btn, "field 'removeDeviceBtn' and method 'UIClick'");
    target.removeDeviceBtn = Utils.castView(view, R.id.remove_device_btn, "field 'removeDeviceBtn'", RelativeLayout.class);
    view7f0908fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_manage, "field 'groupManage' and method 'UIClick'");
    target.groupManage = Utils.castView(view, R.id.group_manage, "field 'groupManage'", RelativeLayout.class);
    view7f09040e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    target.tvGroupManage = Utils.findRequiredViewAsType(source, R.id.tv_group_manage, "field 'tvGroupManage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.power_state, "field 'powerState' and method 'UIClick'");
    target.powerState = Utils.castView(view, R.id.power_state, "field 'powerState'", RelativeLayout.class);
    view7f0908a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    target.tvTimeZoneName = Utils.findRequiredViewAsType(source, R.id.tv_time_zone_name, "field 'tvTimeZoneName'", TextView.class);
    // The device name row, the guide, the back button and the time zone row are clickable only and
    // have no activity field.
    view = Utils.findRequiredView(source, R.id.rl_device_name_btn, "method 'UIClick'");
    view7f090968 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_configuration_guide, "method 'UIClick'");
    view7f090655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    view7f090c0d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time_zone_btn, "method 'UIClick'");
    view7f090a11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TopLightWifiSetActivity target = this.target;
    // A second unbind throws here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the ten fields assigned in the constructor are cleared. Views that had no field need no
    // clearing.
    target.toolbarTitle = null;
    target.tvDeviceName = null;
    target.hintUpdateImg = null;
    target.rlDeviceInfoBtn = null;
    target.llDeviceUpdateBtn = null;
    target.removeDeviceBtn = null;
    target.groupManage = null;
    target.tvGroupManage = null;
    target.powerState = null;
    target.tvTimeZoneName = null;

    // Listeners are detached from all nine stored views, and then the references are dropped, so
    // no click can reach the activity after unbind.
    view7f090967.setOnClickListener(null);
    view7f090967 = null;
    view7f090669.setOnClickListener(null);
    view7f090669 = null;
    view7f0908fd.setOnClickListener(null);
    view7f0908fd = null;
    view7f09040e.setOnClickListener(null);
    view7f09040e = null;
    view7f0908a0.setOnClickListener(null);
    view7f0908a0 = null;
    view7f090968.setOnClickListener(null);
    view7f090968 = null;
    view7f090655.setOnClickListener(null);
    view7f090655 = null;
    view7f090c0d.setOnClickListener(null);
    view7f090c0d = null;
    view7f090a11.setOnClickListener(null);
    view7f090a11 = null;
  }
}
