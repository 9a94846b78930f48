/*
 * Looks up the plant-light settings screen's views, assigns ten of them to activity fields and
 * sends taps on eight views to the activity's single UIClick method. The constructor does all
 * lookups and listener setup. unbind reverses this by nulling the fields, removing each listener
 * and releasing the activity, and it may run only once. The device name row, toolbar back and time
 * zone row are click targets with no activity field, and only this class's private fields reach
 * them later.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.plant_light.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class PlantLightWifiSetActivity_ViewBinding implements Unbinder {
  /**
   * Not null from construction until unbind.
   */
  private PlantLightWifiSetActivity target;

  private View view7f090967;

  private View view7f090669;

  private View view7f0908fd;

  private View view7f09040e;

  private View view7f0908a0;

  private View view7f090968;

  private View view7f090c0d;

  private View view7f090a11;

  /**
   * The search starts at the window's decor view, so the content layout must be set before this
   * runs.
   */
  public PlantLightWifiSetActivity_ViewBinding(PlantLightWifiSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlantLightWifiSetActivity_ViewBinding(final PlantLightWifiSetActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class makes the lookup throw with the quoted field named
    // in the message, and the constructor stops at that point.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.hintUpdateImg = Utils.findRequiredViewAsType(source, R.id.hint_update_img, "field 'hintUpdateImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_device_info_btn, "field 'rlDeviceInfoBtn' and method 'UIClick'");
    target.rlDeviceInfoBtn = Utils.castView(view, R.id.rl_device_info_btn, "field 'rlDeviceInfoBtn'", RelativeLayout.class);
    view7f090967 = view;
    // Every listener here passes the tapped view to UIClick, so UIClick must branch on the view's
    // id. The debouncing base ignores quick repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_device_update_btn, "field 'llDeviceUpdateBtn' and method 'UIClick'");
    target.llDeviceUpdateBtn = Utils.castView(view, R.id.ll_device_update_btn, "field 'llDeviceUpdateBtn'", RelativeLayout.class);
    view7f090669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.remove_device_btn, "field 'removeDeviceBtn' and method 'UIClick'");
    target.removeDeviceBtn = Utils.castView(view, R.id.remove_device_btn, "field 'removeDeviceBtn'", RelativeLayout.class);
    view7f0908fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_manage, "field 'groupManage' and method 'UIClick'");
    target.groupManage = Utils.castView(view, R.id.group_manage, "field 'groupManage'", RelativeLayout.class);
    view7f09040e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClick(v);
      }
    });
    target.tvGroupManage = Utils.findRequiredViewAsType(source, R.id.tv_group_manage, "field 'tvGroupManage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.power_state, "field 'powerState' and method 'UIClick'");
    target.powerState = Utils.castView(view, R.id.power_state, "field 'powerState'", RelativeLayout.class);
    view7f0908a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClick(v);
      }
    });
    target.tvTimeZoneName = Utils.findRequiredViewAsType(source, R.id.tv_time_zone_name, "field 'tvTimeZoneName'", TextView.class);
    // This lookup and the next two bind only a click, so the description names the method but no
    // field, and the view is kept only for unbind.
    view = Utils.findRequiredView(source, R.id.rl_device_name_btn, "method 'UIClick'");
    view7f090968 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    view7f090c0d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time_zone_btn, "method 'UIClick'");
    view7f090a11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target before clearing the fields means a second unbind throws instead of repeating
    // the work.
    PlantLightWifiSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Each listener captures the activity, so leaving it in place would keep the activity
    // reachable from its views.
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
    view7f090c0d.setOnClickListener(null);
    view7f090c0d = null;
    view7f090a11.setOnClickListener(null);
    view7f090a11 = null;
  }
}
