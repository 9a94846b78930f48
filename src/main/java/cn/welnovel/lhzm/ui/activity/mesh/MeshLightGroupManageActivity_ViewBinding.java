/*
 * Binds MeshLightGroupManageActivity's views into its fields and sends clicks on the add and
 * dissolution buttons to its onViewClicked method. The constructor looks up each id in the given
 * root and stores the two clickable views itself. unbind may be called once; it nulls the
 * activity's fields and removes both listeners.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class MeshLightGroupManageActivity_ViewBinding implements Unbinder {
  private MeshLightGroupManageActivity target;

  /**
   * Separate reference, so unbind can still detach the listener after target.btnAdd has been set
   * to null.
   */
  private View btnAddClickView;

  private View btnDissolutionClickView;

  public MeshLightGroupManageActivity_ViewBinding(MeshLightGroupManageActivity target) {
    // Searches the whole decor view, so the ids may sit anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public MeshLightGroupManageActivity_ViewBinding(final MeshLightGroupManageActivity target,
      View source) {
    this.target = target;

    target.deviceAdded = Utils.findRequiredViewAsType(source, R.id.device_added, "field 'deviceAdded'", TextView.class);
    target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", TextView.class);
    btnAddClickView = view;
    // Both buttons share one handler, so onViewClicked must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dissolution, "field 'btnDissolution' and method 'onViewClicked'");
    target.btnDissolution = Utils.castView(view, R.id.btn_dissolution, "field 'btnDissolution'", TextView.class);
    btnDissolutionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.groupManagement = Utils.findRequiredViewAsType(source, R.id.group_management, "field 'groupManagement'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MeshLightGroupManageActivity target = this.target;
    // Throws on a repeated call because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceAdded = null;
    target.rcList = null;
    target.btnAdd = null;
    target.btnDissolution = null;
    target.groupManagement = null;

    // Runs after the fields are nulled, so it relies on the saved click views.
    btnAddClickView.setOnClickListener(null);
    btnAddClickView = null;
    btnDissolutionClickView.setOnClickListener(null);
    btnDissolutionClickView = null;
  }
}
