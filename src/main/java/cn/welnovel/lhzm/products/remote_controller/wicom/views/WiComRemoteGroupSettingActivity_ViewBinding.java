/*
 * Fills the activity's view fields by ID and routes clicks on the bind button to onViewClick;
 * unbind undoes both.
 */
package cn.welnovel.lhzm.products.remote_controller.wicom.views;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class WiComRemoteGroupSettingActivity_ViewBinding implements Unbinder {
  private WiComRemoteGroupSettingActivity target;

  private View bindingView;

  public WiComRemoteGroupSettingActivity_ViewBinding(WiComRemoteGroupSettingActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the ID is missing or the view has a different type. The button
   * gets a debouncing listener that forwards clicks to onViewClick.
   */
  public WiComRemoteGroupSettingActivity_ViewBinding(final WiComRemoteGroupSettingActivity target,
      View source) {
    this.target = target;

    target.familyRoomName = Utils.findRequiredViewAsType(source, R.id.family_room_name, "field 'familyRoomName'", TextView.class);
    target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rvDeviceList'", RecyclerView.class);
    target.noBinding = Utils.findRequiredViewAsType(source, R.id.no_binding, "field 'noBinding'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.binding, "field 'binding' and method 'onViewClick'");
    target.binding = Utils.castView(view, R.id.binding, "field 'binding'", TextView.class);
    bindingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    WiComRemoteGroupSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.familyRoomName = null;
    target.rvDeviceList = null;
    target.noBinding = null;
    target.binding = null;

    bindingView.setOnClickListener(null);
    bindingView = null;
  }
}
