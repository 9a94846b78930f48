/*
 * Binds the time labels, next-day hint, timing picker and save button of
 * NetworkUpgradeSeletTimeActivity, and routes save taps to UIClick through a debouncing listener.
 * The save view is kept in this class as well as in the activity field, so unbind can detach its
 * listener. unbind nulls every bound field and throws on a second call.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.MeshLightTimingView;

public class NetworkUpgradeSeletTimeActivity_ViewBinding implements Unbinder {
  private NetworkUpgradeSeletTimeActivity target;

  private View viewSaveBtn;

  public NetworkUpgradeSeletTimeActivity_ViewBinding(NetworkUpgradeSeletTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NetworkUpgradeSeletTimeActivity_ViewBinding(final NetworkUpgradeSeletTimeActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvTomorrow = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow, "field 'tvTomorrow'", TextView.class);
    target.viewMeshLightTiming = Utils.findRequiredViewAsType(source, R.id.view_mesh_light_timing, "field 'viewMeshLightTiming'", MeshLightTimingView.class);
    // One lookup serves both the saveBtn field and the click handler; castView then checks that
    // the view is a TextView.
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'UIClick'");
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", TextView.class);
    viewSaveBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.UIClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    NetworkUpgradeSeletTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvTomorrow = null;
    target.viewMeshLightTiming = null;
    target.saveBtn = null;

    // Removing the listener means the view no longer refers to the activity after unbinding.
    viewSaveBtn.setOnClickListener(null);
    viewSaveBtn = null;
  }
}
