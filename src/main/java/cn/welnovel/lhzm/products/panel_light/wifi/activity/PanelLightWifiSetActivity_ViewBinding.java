/*
 * Connects PanelLightWifiSetActivity's fields to its layout and sends clicks on nine views to the
 * activity's UIClick, in the ButterKnife pattern. The constructor finds each required view under
 * source; five clickable views also fill fields, while four are bound only for clicks. Each
 * clicked view is kept in a view7f... field so unbind can remove its listener. unbind clears
 * everything and throws if it is called again.
 */
package cn.welnovel.lhzm.products.panel_light.wifi.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class PanelLightWifiSetActivity_ViewBinding implements Unbinder {
  private PanelLightWifiSetActivity target;

  /**
   * These nine fields exist only to let unbind detach each click listener; they are filled in the
   * constructor.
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

  /**
   * Uses the window's decor view as the root, so the activity's content view must be set before
   * binding.
   */
  public PanelLightWifiSetActivity_ViewBinding(PanelLightWifiSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing view, or one of the wrong class, throws, with the quoted text naming the field or
   * method in the error.
   */
  public PanelLightWifiSetActivity_ViewBinding(final PanelLightWifiSetActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.hintUpdateImg = Utils.findRequiredViewAsType(source, R.id.hint_update_img, "field 'hintUpdateImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_device_info_btn, "field 'rlDeviceInfoBtn' and method 'UIClick'");
    target.rlDeviceInfoBtn = Utils.castView(view, R.id.rl_device_info_btn, "field 'rlDeviceInfoBtn'", RelativeLayout.class);
    view7f090967 = view;
    // The debounced listener suppresses rapid repeat taps. Every listener forwards to the same
    // UIClick, which has to branch on the clicked view.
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
    // tvGroupManage, like the other plain lookups, is display-only and gets no listener.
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
    // rl_device_name_btn, ll_configuration_guide, toolbar_back and rl_time_zone_btn have no
    // activity field and are looked up only to attach UIClick.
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

  /**
   * Reading target into a local and clearing this.target first makes a repeated call throw rather
   * than null the fields twice.
   */
  @Override
  public void unbind() {
    PanelLightWifiSetActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Only the ten field-backed views are cleared here; the four click-only views are reached
    // through the view7f... fields below.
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

    // Setting each listener to null breaks the link from the view to target held by the anonymous
    // listener, so the activity is not kept reachable through its views.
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
