/*
 * Connects MeshRemoteGroupSettingActivity's four view fields to views found under its window or a
 * given root. Clicks on the binding button go through a debounced listener to onViewClick, which
 * matches the button by id. The button view is stored both on the activity and here, so unbind can
 * detach its listener after nulling the fields. A second unbind throws.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class MeshRemoteGroupSettingActivity_ViewBinding implements Unbinder {
  private MeshRemoteGroupSettingActivity target;

  /**
   * Reference to the binding button, kept only to remove its listener in unbind.
   */
  private View view2131296563;

  public MeshRemoteGroupSettingActivity_ViewBinding(MeshRemoteGroupSettingActivity target) {
    // Uses the window's decor view as the root, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public MeshRemoteGroupSettingActivity_ViewBinding(final MeshRemoteGroupSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.familyRoomName = Utils.findRequiredViewAsType(source, R.id.family_room_name, "field 'familyRoomName'", TextView.class);
    target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rvDeviceList'", RecyclerView.class);
    target.noBinding = Utils.findRequiredViewAsType(source, R.id.no_binding, "field 'noBinding'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.binding, "field 'binding' and method 'onViewClick'");
    target.binding = Utils.castView(view, R.id.binding, "field 'binding'", TextView.class);
    view2131296563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeshRemoteGroupSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.familyRoomName = null;
    target.rvDeviceList = null;
    target.noBinding = null;
    target.binding = null;

    view2131296563.setOnClickListener(null);
    view2131296563 = null;
  }
}
